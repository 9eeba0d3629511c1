package app.core

import app.core.TimeoutProtos.TimeoutConfig

/**
 * Serves only as a namespace for the nested wrapper and holds no state of its own.
 */
object TimeoutSettings {

    // Wraps a TimeoutConfig builder and exposes its fields as properties.
    class TimeoutSettingsWrapper private constructor(private val delegate: TimeoutConfig.Builder) {
        var connectTimeoutMs: Int
            get() = delegate.getConnectTimeoutMs()
            set(value) { delegate.setConnectTimeoutMs(value) }
        var readTimeoutMs: Int
            get() = delegate.getReadTimeoutMs()
            set(value) { delegate.setReadTimeoutMs(value) }
        var writeTimeoutMs: Int
            get() = delegate.getWriteTimeoutMs()
            set(value) { delegate.setWriteTimeoutMs(value) }
        var overallTimeoutMs: Int
            get() = delegate.getOverallTimeoutMs()
            set(value) { delegate.setOverallTimeoutMs(value) }

        /**
         * Each clear call goes straight to the matching builder method, so the getter then reports
         * whatever value the builder holds after clearing.
         */
        fun clearConnectTimeout() {
            delegate.clearConnectTimeoutMs()
        }

        fun clearReadTimeout() {
            delegate.clearReadTimeoutMs()
        }

        fun clearWriteTimeout() {
            delegate.clearWriteTimeoutMs()
        }

        fun clearOverallTimeout() {
            delegate.clearOverallTimeoutMs()
        }

        /**
         * Builds from the builder's current fields. The wrapper keeps the same builder afterwards,
         * so later changes can feed another build.
         */
        fun build(): TimeoutConfig = delegate.build()

        companion object FACTORY {
            fun wrap(builder: TimeoutConfig.Builder): TimeoutSettingsWrapper {
                return TimeoutSettingsWrapper(builder)
            }
        }

    }

}

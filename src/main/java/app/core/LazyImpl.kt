/*
 * Computes a value lazily and caches it in the field named by valueUpdater, which holds either
 * UNINITIALIZED or the value. Several threads may run the initializer at once, but a
 * compare-and-set keeps only the first stored result, and every caller returns that stored value.
 * When serialized, the object is replaced by an InitializedLazy holding the computed value.
 */
package app.core

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

private class LazyImpl<T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile
    private var initializer: (() -> T)? = initializer
    // Looked up by name in valueUpdater
    @Volatile
    private var dirXpj: Any? = UNINITIALIZED
    // A final field makes the constructed instance safely published
    private val publicationGuard: Any = UNINITIALIZED

    override val value: T
        get() {
            val currentValue = dirXpj
            if (currentValue !== UNINITIALIZED) {
                return currentValue as T
            }

            val initializerFunction = initializer
            if (initializerFunction != null) {
                val newValue = initializerFunction()
                // Only the thread that wins the swap drops the initializer and returns its own
                // result; the others fall through and read the winner's value.
                if (valueUpdater.compareAndSet(this, UNINITIALIZED, newValue)) {
                    // Once cleared, the lambda and anything it captures are no longer held.
                    initializer = null
                    return newValue
                }
            }

            return dirXpj as T
        }

    override fun isInitialized(): Boolean = dirXpj !== UNINITIALIZED

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Java serialization calls this, so serializing forces initialization first.
     */
    private fun writeReplace(): Any = InitializedLazy(value)

    companion object {
        private val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LazyImpl::class.java,
            Any::class.java,
            "dirXpj"
        )
    }
}

/*
 * Runs a block on an AutoCloseable and always closes it afterwards; if both the block and close
 * throw, the close failure is added as suppressed to the block's exception.
 */
package app.core

@SinceKotlin("1.2")
public inline fun <T : AutoCloseable, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        // Kept so closeFinally can tell a failed block from a normal return.
        exception = e
        throw e
    } finally {
        this.closeFinally(exception)
    }
}

@PublishedApi
@Throws(Exception::class)
@SinceKotlin("1.2")
internal fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

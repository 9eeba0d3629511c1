/*
 * Abstract base whose subclasses implement both invoke, for use as a function, and handle.
 */
package app.core

abstract class ThrowableHandler : HandlerBase(), (Throwable) -> Unit {
    abstract fun handle(ex: Throwable?)

}

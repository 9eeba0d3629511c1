/*
 * Holds one global mutable string set, statically visible to Java callers.
 */
package app.core

object StringSetRegistry {

    @JvmStatic
    val entries: MutableSet<String> = mutableSetOf<String>()
}

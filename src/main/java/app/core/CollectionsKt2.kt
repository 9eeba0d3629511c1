/*
 * Extension functions on MutableList that sort, shuffle or fill the list in place by delegating to
 * java.util.Collections. The public sort and sortWith skip the call for lists of zero or one
 * element. The private sort overload that takes a comparator and the sortWith overload that takes
 * a lambda are deprecated at ERROR level and throw.
 */
package app.core

import java.util.Random

fun <T : Comparable<T>> MutableList<T>.sort() {
    if (size > 1) java.util.Collections.sort(this)
}

@SinceKotlin("1.2")
private inline fun <T> MutableList<T>.shuffle() {
    java.util.Collections.shuffle(this)
}

@Deprecated("Use sortWith(Comparator(comparison)) instead.", ReplaceWith("this.sortWith(Comparator(comparison))"), DeprecationLevel.ERROR)
private inline fun <T> MutableList<T>.sortWith(comparison: (T, T) -> Int) {
    throw NotImplementedError()
}

@SinceKotlin("1.2")
private inline fun <T> MutableList<T>.fill(value: T) {
    java.util.Collections.fill(this, value)
}

/**
 * Comparator<in T> also accepts a comparator for any supertype of T, and Collections.sort keeps
 * equal elements in their original order.
 */
fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>) {
    if (size > 1) java.util.Collections.sort(this, comparator)
}

@Deprecated("Use sortWith(comparator) instead.", ReplaceWith("this.sortWith(comparator)"), DeprecationLevel.ERROR)
private inline fun <T> MutableList<T>.sort(comparator: Comparator<in T>) {
    throw NotImplementedError()
}

@SinceKotlin("1.2")
private inline fun <T> MutableList<T>.shuffle(random: Random) {
    java.util.Collections.shuffle(this, random)
}

package app.core

/**
 * A [Sequence] that can directly produce sequences of its first elements or of the elements after them.
 */
interface IndexedSequence<out T> : Sequence<T> {

    /**
     * Returns a sequence of the first [count] elements of this sequence.
     */
    fun take(count: Int): Sequence<T>

    /**
     * Returns a sequence of the elements of this sequence after the first [count] ones.
     */
    fun drop(count: Int): Sequence<T>
}

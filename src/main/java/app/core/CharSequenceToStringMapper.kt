/*
 * Stateless singleton usable wherever a (CharSequence) -> String function is expected, returning
 * the sequence's toString.
 */
package app.core

internal object CharSequenceToStringMapper : (CharSequence) -> String {
    override fun invoke(it: CharSequence): String = it.toString()
}

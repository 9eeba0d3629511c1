/*
 * Shared function instance that converts a CharSequence to a String with toString, holding no
 * state.
 */
package app.core

internal object CharSequenceToStringTransform : (CharSequence) -> String {
    override fun invoke(it: CharSequence): String = it.toString()
}

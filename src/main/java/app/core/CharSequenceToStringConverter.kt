/*
 * Singleton function object that turns any CharSequence into a String by calling its toString.
 */
package app.core

internal object CharSequenceToStringConverter : (CharSequence) -> String {
    override fun invoke(it: CharSequence): String = it.toString()
}

/*
 * A runtime-retained, documented annotation for type uses that carries a single name string.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.TYPE)
@SinceKotlin("1.1")
annotation class MarkerAnnotation2(val name: String)

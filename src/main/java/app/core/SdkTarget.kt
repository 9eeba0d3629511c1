/*
 * Marker annotation for functions, properties and constructors, kept in binaries but hidden from
 * reflection.
 */
package app.core

@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.CONSTRUCTOR
)
@Retention(AnnotationRetention.BINARY)
annotation class SdkTarget

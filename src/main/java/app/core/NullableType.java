package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class retention keeps this annotation in bytecode for tools but hides it from runtime
 * reflection.
 */
@Retention(RetentionPolicy.CLASS)
@TypeQualifierDefault(value = ElementType.TYPE_USE)
@Nullness(when = When.UNKNOWN)
public @interface NullableType {
}

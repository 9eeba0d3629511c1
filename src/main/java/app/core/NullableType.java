/*
 * Class-retained annotation that uses TypeQualifierDefault to apply Nonnull with When.UNKNOWN to
 * type uses, leaving their nullness unspecified for JSR-305 tools.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierDefault;
import javax.annotation.meta.When;

@Retention(RetentionPolicy.CLASS)
@TypeQualifierDefault(value = ElementType.TYPE_USE)
@Nonnull(when = When.UNKNOWN)
public @interface NullableType {
}

/*
 * Runtime-retained annotation for type uses and type parameters that bundles several
 * TypeAnnotation entries and names AnnotationHandler through HandledBy.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@HandledBy(value = AnnotationHandler.class)
public @interface Annotations {
    TypeAnnotation[] value();
}

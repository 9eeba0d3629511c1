/*
 * Runtime-retained annotation for types that holds a list of annotation classes, which can be read
 * back by reflection.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AnnotationGroup {
    /**
     * Defaults to an empty array, so a bare use names no annotation classes.
     */
    Class<? extends Annotation>[] value() default {};
}

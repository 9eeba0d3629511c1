/*
 * Class-retained annotation with an empty target, usable only as a member value inside other
 * annotations.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface ItemSpec {

    String[] value();

    String name() default "";

    boolean unique() default false;
}

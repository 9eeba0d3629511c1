/*
 * Annotation for local variables that names one of two iteration styles; its source retention
 * means it leaves no trace in compiled classes.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface IterationHint {

    enum IterationStyle {
        JAVA_ITERATOR,
        FAST_ENUMERATION
    }

    IterationStyle value();
}

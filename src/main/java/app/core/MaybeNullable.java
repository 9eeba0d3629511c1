package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierNickname;
import javax.annotation.meta.When;

/**
 * Type qualifier annotation indicating that a parameter or return value may
 * be {@code null}.
 * <p>
 * This annotation does not perform runtime validation.
 * <p>
 * Example:
 * <pre>{@code
 * @MaybeNullable
 * String findValue();
 * }</pre>
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Nonnull(when = When.MAYBE)
@TypeQualifierNickname
public @interface MaybeNullable {
}

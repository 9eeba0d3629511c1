package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import androidx.annotation.RequiresApi;

/**
 * Allowed on types only; kept in class files but not readable through reflection at run time.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@RequiresApi(16)
public @interface TokenizerConfig {
    /**
     * Name of tokenizer.
     * <p>
     * Default is simple.
     *
     * @return Name of tokenizer.
     */
    String tokenizer() default "simple";

    /**
     * Arguments of the {@link #tokenizer()}.
     *
     * @return Array of arguments.
     */
    String[] tokenizerArgs() default {};
}

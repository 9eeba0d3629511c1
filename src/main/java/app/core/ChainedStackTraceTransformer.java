/*
 * Shortens stack traces longer than maxLength. Shorter traces are returned as they are. Longer
 * ones pass through each transformer in turn, and anything still over the limit goes to a
 * StackTraceTrimmer built with the same maxLength.
 */
package app.core;

public class ChainedStackTraceTransformer implements StackTraceTransformer {

    private final int maxLength;
    private final StackTraceTransformer[] transformers;
    private final StackTraceTrimmer trimmer;

    public ChainedStackTraceTransformer(int maxLength, StackTraceTransformer... transformers) {
        this.maxLength = maxLength;
        this.transformers = transformers;
        trimmer = new StackTraceTrimmer(maxLength);
    }

    @Override
    public StackTraceElement[] transform(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxLength) {
            return stackTrace;
        }

        StackTraceElement[] result = stackTrace;
        for (StackTraceTransformer transformer : transformers) {
            // Once a transformer has brought the trace within the limit, the remaining
            // transformers are skipped.
            if (result.length <= maxLength) {
                break;
            }
            // Each transformer is given the previous output, so reductions accumulate across the
            // chain.
            result = transformer.transform(result);
        }

        if (result.length > maxLength) {
            result = trimmer.trim(result);
        }

        return result;
    }
}

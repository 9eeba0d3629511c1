package app.core;

/**
 * Callback that receives a result.
 */
public interface ResultCallback<T> {
    /**
     * Receives the result once per call. No nullability constraint is placed on T here.
     */
    void onResult(T result);
}

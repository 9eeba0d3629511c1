package app.core;

/**
 * A stage that receives items of type T and publishes items of type R.
 */
public interface Pipeline<T, R> extends ReactiveSubscriber<T>, ReactivePublisher<R> {
}

/*
 * Callbacks for the subscribe, item, error and completion events of an emitter-based stream.
 */
package app.core;

import io.reactivex.rxjava3.core.Emitter;

public interface EmitterCallback<T> {
    void onError(Emitter<T> emitter, Throwable error);
    void onNext(Emitter<T> emitter, T item);
    void onComplete();
    void onSubscribe(Emitter<T> emitter);
}

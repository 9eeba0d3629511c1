/*
 * Observable that, on subscribe, only passes EmptyDisposable.NEVER and then emits nothing: no
 * item, no error and no completion.
 */
package app.core;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class NeverObservable extends Observable {
    /**
     * One shared instance suffices because the class holds no state.
     */
    public static final Observable INSTANCE = new NeverObservable();

    private NeverObservable() {

    }


    @Override
    protected void subscribeActual(Observer observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}

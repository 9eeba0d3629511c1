package app.core;

/**
 * Shared instance that signals only onSubscribe, never a value, error or completion.
 */
public final class NeverObservable extends Observable {
    public static final Observable INSTANCE = new NeverObservable();

    private NeverObservable() {

    }


    @Override
    protected void subscribeActual(Observer observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}

package app.core;

/**
 * Signals a constant value.
 *
 * @param <T> the value type
 */
public final class SingleJust<T> extends AsyncSource<T> implements ScalarSupplier<T> {

    private final T value;

    public SingleJust(final T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        ScalarSupport.ScalarDisposable sd = new ScalarSupport.ScalarDisposable<T>(observer, value);
        // onSubscribe runs before run(), so the observer can dispose before the value is emitted.
        observer.onSubscribe(sd);
        sd.run();
    }

    @Override
    public T get() {
        return value;
    }

}

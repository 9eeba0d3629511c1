/*
 * Hands out a fresh Counter on each getInstance call and picks the implementation once, when the
 * class is initialized.
 */
package app.core;

import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicLong;

@ThreadSafe
final class CounterFactory {
    private static final Supplier<Counter> instanceSupplier;

    // Uses UnsafeCounter when it can be created, otherwise falls back to an AtomicLong-based counter.
    static {
        Supplier<Counter> supplier;
        // The probe instance is thrown away. Catching Throwable means errors such as a failed
        // class load also select the fallback, and the choice then holds for the life of the
        // class.
        try {
            new UnsafeCounter();
            supplier = new Supplier<Counter>() {
                @Override
                public Counter get() {
                    return new UnsafeCounter();
                }
            };
        } catch (Throwable unused) {
            supplier = new Supplier<Counter>() {
                @Override
                public Counter get() {
                    return new AtomicCounter();
                }
            };
        }
        instanceSupplier = supplier;
    }

    public static Counter getInstance() {
        return instanceSupplier.get();
    }

    /**
     * Each operation is a single atomic AtomicLong call; add accepts negative amounts, and values
     * wrap around on long overflow.
     */
    private static final class AtomicCounter extends AtomicLong implements Counter {
        @Override
        public void increment() {
            getAndIncrement();
        }

        @Override
        public void add(long j) {
            getAndAdd(j);
        }

        @Override
        public long current() {
            return get();
        }
    }
}

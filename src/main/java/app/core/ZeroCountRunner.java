/*
 * Synchronized counter that runs a callback whenever a decrement leaves it at or below zero, and
 * also when the callback is set while the count is already there.
 */
package app.core;

public class ZeroCountRunner {
    private int count = 0;
    private Runnable onZero;

    private void runIfZero() {
        if (count <= 0) {
            if (onZero != null)
                onZero.run();
        }
    }

    public synchronized void decrement() {
        --count;
        runIfZero();
    }

    public synchronized void increment() {
        ++count;
    }

    public synchronized void setOnZero(Runnable onZero) {
        this.onZero = onZero;
        runIfZero();
    }
}

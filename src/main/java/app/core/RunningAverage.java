/*
 * Keeps a float sum and a sample count to report their mean, returning 0 before any sample
 * arrives.
 */
package app.core;

public class RunningAverage {
    private int count;
    private float total;

    public float getAverage() {
        int i = this.count;
        if (i == 0) {
            return 0.0f;
        }
        return this.total / i;
    }

    public void addSample(float sample) {
        this.total += sample;
        int i = this.count + 1;
        this.count = i;
        // Halve both values before the counter overflows, keeping the average.
        if (i == Integer.MAX_VALUE) {
            this.total /= 2.0f;
            // E.g. count Integer.MAX_VALUE (2147483647) becomes 1073741823 while total is halved,
            // so the ratio stays nearly unchanged.
            this.count = i / 2;
        }
    }
}

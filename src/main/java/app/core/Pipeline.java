/*
 * A Reactive Streams stage that subscribes to T values and publishes R values.
 */
package app.core;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public interface Pipeline<T, R> extends Subscriber<T>, Publisher<R> {
}

/*
 * For each subscriber, subscribes the upstream with a MapSubscriber that carries the mapper and
 * the downstream; nothing happens until subscribe.
 */
package app.core;

public final class FlowableMap<T, U> extends ReactiveSource<U> {

    final ReactivePublisher<T> source;

    final Function<? super T, ? extends U> mapper;


    public FlowableMap(ReactivePublisher<T> source, Function<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(ReactiveSubscriber<? super U> downstream) {
        source.subscribe(new FlowableMapOperator.MapSubscriber<T, U>(downstream, mapper));
    }

}

/*
 * Keeps ResourceDecoder handlers grouped under string keys and answers type-based lookups across
 * every group. The keys list fixes the order in which groups are searched, and each group keeps
 * its own handler order. Results therefore come back ordered by key first, then by position within
 * that key. Every public method is synchronized on the instance, so registration, reordering and
 * lookup do not interleave.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.load.ResourceDecoder;

public class EventRouter {
    private final List<String> keys = new ArrayList<>();

    private final Map<String, List<Registration<?, ?>>> handlersByKey = new HashMap<>();

    @NonNull
    private synchronized List<Registration<?, ?>> getOrCreateRegistrations(@NonNull String key) {
        // Records a key the first time it is used by appending it to the end of the search order.
        if (!keys.contains(key)) keys.add(key);
        List<Registration<?, ?>> registrations = handlersByKey.get(key);
        if (registrations == null) {
            registrations = new ArrayList<>();
            handlersByKey.put(key, registrations);
        }
        return registrations;
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getHandlers(@NonNull Class<T> inputType, @NonNull Class<R> outputType) {
        List<ResourceDecoder<T, R>> handlers = new ArrayList<>();
        for (String key : keys) {
            List<Registration<?, ?>> keyHandlers = handlersByKey.get(key);
            if (keyHandlers == null) continue;
            for (Registration<?, ?> registration : keyHandlers) {
                // A registration matches when its input type accepts the queried input and its
                // output type is assignable to the queried output. For example, a handler
                // registered for Object to String is returned for a query of InputStream to
                // CharSequence.
                if (registration.matchesTypes(inputType, outputType)) handlers.add((ResourceDecoder<T, R>) registration.handler);
            }
        }
        return handlers;
    }

    public synchronized void reorderKeys(@NonNull List<String> newKeysOrder) {
        List<String> oldKeys = new ArrayList<>(keys);
        keys.clear();
        // Keys from the new order come first, followed by any earlier keys it omits, in their old
        // order. With keys [a, b, c] and newKeysOrder [c, x] the result is [c, x, a, b]. Key x has
        // no handlers yet, so lookups skip it.
        for (String key : newKeysOrder) keys.add(key);
        for (String key : oldKeys) {
            if (!newKeysOrder.contains(key)) keys.add(key);
        }
    }

    public synchronized <T, R> void addHandlerFirst(@NonNull String key, @NonNull ResourceDecoder<T, R> handler, @NonNull Class<T> eventInputType, @NonNull Class<R> eventOutputType) {
        // Index 0 puts this handler ahead of earlier ones under the same key, but keys earlier in
        // the search order are still searched first.
        getOrCreateRegistrations(key).add(0, new Registration<>(eventInputType, eventOutputType, handler));
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getOutputTypes(@NonNull Class<T> eventInputType, @NonNull Class<R> eventOutputType) {
        List<Class<R>> outputTypes = new ArrayList<>();
        for (String key : keys) {
            List<Registration<?, ?>> keyHandlers = handlersByKey.get(key);
            if (keyHandlers == null) continue;
            for (Registration<?, ?> registration : keyHandlers) {
                if (registration.matchesTypes(eventInputType, eventOutputType)) {
                    // Collects the registration's own output type rather than the queried one, and
                    // skips types already collected, so each type appears once in first-found
                    // order.
                    if (!outputTypes.contains(registration.outputType)) outputTypes.add((Class<R>) registration.outputType);
                }
            }
        }
        return outputTypes;
    }

    public synchronized <T, R> void addHandler(@NonNull String key, @NonNull ResourceDecoder<T, R> handler, @NonNull Class<T> eventInputType, @NonNull Class<R> eventOutputType) {
        getOrCreateRegistrations(key).add(new Registration<>(eventInputType, eventOutputType, handler));
    }

    private static class Registration<T, R> {
        private final Class<T> inputType;
        final Class<R> outputType;
        final ResourceDecoder<T, R> handler;

        public Registration(@NonNull Class<T> inputType, @NonNull Class<R> outputType, ResourceDecoder<T, R> handler) {
            this.inputType = inputType;
            this.outputType = outputType;
            this.handler = handler;
        }

        public boolean matchesTypes(@NonNull Class<?> candidateInputType, @NonNull Class<?> candidateOutputType) {
            return inputType.isAssignableFrom(candidateInputType) && candidateOutputType.isAssignableFrom(outputType);
        }
    }
}

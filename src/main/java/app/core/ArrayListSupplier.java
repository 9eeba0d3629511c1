/*
 * Both interfaces are served by one enum instance, and each call returns a new empty ArrayList,
 * ignoring any input. The factory methods only retype that instance.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

public enum ArrayListSupplier implements Supplier<List<Object>>, Function<Object, List<Object>> {
    INSTANCE;

    /**
     * The raw cast is sound for any T and O because both get and apply only return fresh empty
     * lists.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T, O> Function<O, List<T>> listFunction() {
        return (Function) INSTANCE;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Supplier<List<T>> listSupplier() {
        return (Supplier) INSTANCE;
    }

    @Override
    public List<Object> get() {
        return new ArrayList<>();
    }

    @Override
    public List<Object> apply(Object t) {
        return new ArrayList<>();
    }
}

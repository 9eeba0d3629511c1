package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A single stateless instance serves as both supplier and mapper. Every call returns a new empty
 * ArrayList.
 */
public enum ArrayListSupplier implements CollectionSupplier<List<Object>>, Mapper<Object, List<Object>> {
    INSTANCE;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T, O> Mapper<O, List<T>> listFunction() {
        // The unchecked cast holds because this instance never reads or stores elements.
        return (Mapper) INSTANCE;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> CollectionSupplier<List<T>> listSupplier() {
        return (CollectionSupplier) INSTANCE;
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

/*
 * A List backed by an ArrayList that keeps its element count in the AtomicInteger value it
 * inherits. Every method here that can change the size delegates to the ArrayList first, then
 * stores the new size with lazySet. size() and isEmpty() read that stored value rather than asking
 * the list. Read, set, iterator and view methods pass straight through to the backing list.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.annotations.NonNull;

/**
 * The inherited integer value is the published size; callers can read it through get() as well as
 * size().
 */
public final class CountedList<T> extends AtomicInteger implements List<T>, RandomAccess {
    private static final long serialVersionUID = 3972397474470203923L;

    /**
     * Backing storage; every element operation goes through this list.
     */
    final ArrayList<T> items;

    public CountedList() {
        items = new ArrayList<T>();
    }

    @Override
    public boolean add(T e) {
        boolean b = items.add(e);
        // lazySet is an ordered write without a full volatile fence, so another thread may see the
        // new count slightly later. Example: adding to an empty list makes items.size() 1, and the
        // counter becomes 1.
        lazySet(items.size());
        return b;
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> c) {
        boolean b = items.addAll(c);
        lazySet(items.size());
        return b;
    }

    @Override
    public void clear() {
        items.clear();
        // The size after clearing is known, so 0 is stored directly.
        lazySet(0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(final Object o) {
        if (o instanceof CountedList<?>) {
            return items.equals(((CountedList<T>) o).items);
        }
        return items.equals(o);
    }

    @Override
    public ListIterator<T> listIterator() {
        return items.listIterator();
    }

    @Override
    public boolean remove(final Object object) {
        boolean b = items.remove(object);
        lazySet(items.size());
        return b;
    }

    @Override
    public boolean removeAll(@NonNull final Collection<?> c) {
        boolean b = items.removeAll(c);
        lazySet(items.size());
        return b;
    }

    @Override
    public boolean retainAll(@NonNull final Collection<?> c) {
        boolean b = items.retainAll(c);
        lazySet(items.size());
        return b;
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public ListIterator<T> listIterator(final int location) {
        return items.listIterator(location);
    }

    @Override
    public <E> E[] toArray(@NonNull final E[] array) {
        return items.toArray(array);
    }

    public CountedList(final int capacity) {
        items = new ArrayList<T>(capacity);
    }

    @Override
    public void add(final int index, final T object) {
        items.add(index, object);
        lazySet(items.size());
    }

    @Override
    public boolean addAll(final int index, @NonNull final Collection<? extends T> c) {
        boolean b = items.addAll(index, c);
        lazySet(items.size());
        return b;
    }

    @Override
    public T remove(final int location) {
        T obj = items.remove(location);
        lazySet(items.size());
        return obj;
    }

    @Override
    public boolean contains(final Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(@NonNull final Collection<?> c) {
        return items.containsAll(c);
    }

    @Override
    public T get(final int location) {
        return items.get(location);
    }

    @Override
    public int hashCode() {
        // Uses the backing list's hash, which stays consistent with equals.
        return items.hashCode();
    }

    @Override
    public int indexOf(final Object object) {
        return items.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        // Reads the counter, so it agrees with size() rather than checking the list itself.
        return get() == 0;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(final Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public T set(final int location, final T object) {
        // Replacing an element leaves the size unchanged, so the counter is not touched.
        return items.set(location, object);
    }

    @Override
    public int size() {
        return get();
    }

    @Override
    public List<T> subList(final int start, final int end) {
        // Returns a view of the backing list itself, not of this wrapper.
        return items.subList(start, end);
    }

    @Override
    public String toString() {
        return items.toString();
    }
}

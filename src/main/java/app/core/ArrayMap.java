/*
 * Exposes a SimpleArrayMap as a full java.util.Map. The entry, key and value views all come from
 * one MapCollections object built on first use, and its hooks read and modify this map directly.
 * The bulk containsAll, removeAll and retainAll operations delegate to static MapCollections
 * helpers that receive this map.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A {@link Map} backed by a {@link SimpleArrayMap}, with lazily created
 * collection views.
 *
 * @param <K> The type of keys maintained by this map.
 * @param <V> The type of mapped values.
 *
 */
public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    /**
     * Null until a view method first calls getCollections; after that, this one instance serves
     * every later view request.
     */
    @Nullable
    MapCollections<K, V> collections;

    public ArrayMap() {
    }

    private MapCollections<K, V> getCollections() {
        if (collections == null) {
            // Each hook forwards to this map, so changes made through any view write straight into
            // the backing storage.
            collections = new MapCollections<K, V>() {
                @Override
                protected Map<K, V> colGetMap() {
                    return ArrayMap.this;
                }

                @Override
                protected void colClear() {
                    ArrayMap.this.clear();
                }

                @Override
                protected int colGetSize()  {
                    return ArrayMap.this.PjjRDq;
                }

                @Override
                protected Object colGetEntry(int index, int offset) {
                    // Each entry occupies two adjacent slots of dirXpj starting at index times
                    // two, and offset picks between them; for example, index 3 with offset 1 reads
                    // slot 7.
                    return ArrayMap.this.dirXpj[(index<<1) + offset];
                }

                @Override
                protected int colIndexOfKey(Object key)  {
                    return ArrayMap.this.KohkdU(key);
                }

                @Override
                protected int colIndexOfValue(Object value) {
                    return ArrayMap.this.WBmDia(value);
                }

                @Override
                protected void colPut(K key, V value) {
                    ArrayMap.this.put(key, value);
                }

                @Override
                protected V colSetValue(int index, V value) {
                    return ArrayMap.this.QGMZGC(index, value);
                }

                @Override
                protected void colRemoveAt(int index) {
                    ArrayMap.this.UbRGMW(index);
                }
            };
        }
        return collections;
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(SimpleArrayMap map) {
        super(map);
    }

    public boolean containsAll(@NonNull Collection<?> collection) {
        return MapCollections.QGMZGC(this, collection);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // vIgvYr is called once with the current PjjRDq plus the number of incoming entries,
        // before any insert; each entry is then added through put in the source map's iteration
        // order.
        vIgvYr(PjjRDq + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean removeAll(@NonNull Collection<?> collection) {
        return MapCollections.ILaDbH(this, collection);
    }

    public boolean retainAll(@NonNull Collection<?> collection) {
        return MapCollections.uyltfl(this, collection);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollections().ealvzx();
    }

    @Override
    public Set<K> keySet() {
        return getCollections().UDRxqt();
    }

    @Override
    public Collection<V> values() {
        return getCollections().UbRGMW();
    }
}

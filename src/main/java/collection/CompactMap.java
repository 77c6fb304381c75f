/*
 * Adds a lookup with a default to SimpleArrayMap, built on indexOfKey.
 */
package collection;

import androidx.collection.SimpleArrayMap;

/**
 * Array-backed map (androidx SimpleArrayMap) for small maps, with the getOrDefault lookup
 * GraphSorter uses for its edge lists.
 */
public class CompactMap<K, V> extends SimpleArrayMap<K, V> {

    /** The value stored for key, or defaultValue when key has no entry. */
    public V getOrDefault(Object key, V defaultValue) {
        int index = indexOfKey(key);
        // A negative index means no entry; a key stored with a null value still returns null, not
        // defaultValue.
        return index >= 0 ? valueAt(index) : defaultValue;
    }
}

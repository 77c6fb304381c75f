package collection;

import androidx.collection.ArrayMap;

/**
 * Array-backed java.util.Map (androidx ArrayMap) for small maps.
 */
public class CompactHashMap<K, V> extends ArrayMap<K, V> {
}

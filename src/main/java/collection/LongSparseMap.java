package collection;

import androidx.collection.LongSparseArray;

/**
 * Map from long keys to values (androidx LongSparseArray).
 */
public class LongSparseMap<E> extends LongSparseArray<E> {
}

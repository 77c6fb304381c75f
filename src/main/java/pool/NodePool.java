/*
 * Adds nothing to SimplePool: acquire gives null when empty, release gives false once full.
 */
package pool;

import androidx.core.util.Pools;

/**
 * Fixed-size object pool (androidx Pools.SimplePool) holding at most maxPoolSize released
 * instances for reuse.
 */
public class NodePool<T> extends Pools.SimplePool<T> {

    public NodePool(int maxPoolSize) {
        super(maxPoolSize);
    }
}

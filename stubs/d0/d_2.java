package d0;

import androidx.core.util.Pools;

/**
 * Stands for constraintlayout-core's shrunk Pools.SimplePool (package-private in the served
 * library), which its solver cache creates with room for 256 instances. Hands on to androidx
 * core's public SimplePool.
 */
public class d_2<T> extends Pools.SimplePool<T> {

    public d_2() {
        super(256);
    }
}

package g1;

import com.bumptech.glide.load.Key;

/** Stands for Glide's shrunk com.bumptech.glide.load.Key (a cache key, used as a load's signature). */
public interface b_2 extends Key {
}

package g1;

import com.bumptech.glide.load.Option;

/**
 * Stands for Glide's shrunk com.bumptech.glide.load.Option (a named load option). Option is final
 * in the served library, so this holds the real one.
 */
public final class d_2<T> {
    public final Option<T> option;

    public d_2(Option<T> option) {
        this.option = option;
    }
}

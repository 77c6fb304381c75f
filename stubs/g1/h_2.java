package g1;

import com.bumptech.glide.load.Transformation;

/** Stands for Glide's shrunk com.bumptech.glide.load.Transformation (a resource transformation). */
public interface h_2<T> extends Transformation<T> {
}

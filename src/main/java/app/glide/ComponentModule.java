/*
 * Deprecated hook that receives the Context, the Glide instance and its component Registry.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface ComponentModule {

    void applyOptions(Context context, Glide glide, Registry registry);

}

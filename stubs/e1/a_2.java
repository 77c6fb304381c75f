package e1;

import com.bumptech.glide.load.model.GlideUrl;

/** Stands for the shrunk model class the app's request builder loads: a URL for Glide (GlideUrl). */
public class a_2 extends GlideUrl {
    public a_2(String url) {
        super(url);
    }
}

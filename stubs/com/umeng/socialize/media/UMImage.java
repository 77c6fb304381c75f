// Stand-in for the Umeng share SDK's image content (not served): the bitmap to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public final Context context;
    public final Bitmap bitmap;

    /**
     * Umeng's version also accepts URLs, files.
     */
    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }
}

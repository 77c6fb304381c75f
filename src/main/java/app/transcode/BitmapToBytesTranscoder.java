/*
 * Turns a bitmap resource into JPEG bytes at quality 100, then frees the bitmap resource.
 */
package app.transcode;

import android.graphics.Bitmap;

import app.data.ByteArrayResource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;

public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int                   quality;

    public BitmapToBytesTranscoder() {
        format = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> transcoded, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        transcoded.get().compress(format, quality, byteArrayOutputStream);
        // The bitmap is recycled only after compress has written its bytes out, so the caller must
        // not use transcoded again.
        transcoded.recycle();
        // The result wraps the whole compressed buffer; options has no effect on it.
        return new ByteArrayResource(byteArrayOutputStream.toByteArray());
    }

}

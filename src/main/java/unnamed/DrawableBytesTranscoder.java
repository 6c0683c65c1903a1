/*
 * Converts a decoded Drawable resource into a byte-array resource by checking its runtime type. A
 * BitmapDrawable's bitmap is wrapped in a pooled BitmapResource and handed to the bitmap
 * transcoder. A GifDrawable resource is handed unchanged to the gif transcoder. Any other drawable
 * yields null. The pool and both transcoders are fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * This class receives a bitmap or gif resource and convert it to a byte[].
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;
    public DrawableBytesTranscoder(BitmapPool bitmapPool,
            ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }



    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();

        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped together with the pool, so the new resource is tied to the
            // pool that was passed in at construction.
            Resource<Bitmap> bitmapResource =
                    com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            // The incoming resource is reused as it is. The instanceof test above is what makes
            // the unchecked cast hold.
            return this.gifTranscoder.transcode(castToGifResource(toTranscode), options);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> castToGifResource(Resource<Drawable> resource) {
        // Java rejects a direct cast from Resource<Drawable> to Resource<GifDrawable>, so the cast
        // goes through a wildcard. Nothing is checked at runtime.
        return (Resource<GifDrawable>) (Resource<?>) resource;
    }
}

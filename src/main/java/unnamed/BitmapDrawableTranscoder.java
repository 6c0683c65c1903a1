/*
 * Turns a Bitmap resource into a BitmapDrawable resource by wrapping it in Glide's lazy drawable
 * resource, which pairs the bitmap with the stored Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

/** Transcodes {@link Bitmap}s to {@link BitmapDrawable}s. */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    /**
     * Preconditions.checkNotNull fails here when resources is null, so transcode never builds a
     * wrapper around a null Resources.
     */
    public BitmapDrawableTranscoder(Resources resources) {
        Preconditions.checkNotNull(resources);
        this.resources = resources;
    }

    @Override
    public Resource<BitmapDrawable> transcode(
            Resource<Bitmap> toTranscode, Options options) {
        // Options are not read; the wrapper is built from the stored Resources and the given
        // bitmap resource.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}

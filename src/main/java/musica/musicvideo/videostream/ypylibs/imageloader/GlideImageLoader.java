package musica.musicvideo.videostream.ypylibs.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views with Glide. The given drawable shows while the url loads and stays
 * when it fails; options, when not null, are applied before it.
 */
public class GlideImageLoader {

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        displayImage(context, imageView, url, null, placeholderRes);
    }

    public static void displayImage(Context context, ImageView imageView, String url, RequestOptions options, int placeholderRes) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (options != null) {
            request = request.apply(options);
        }
        request.placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Shows the drawable itself, replacing whatever an earlier load put in the view.
     */
    public static void displayImage(Context context, ImageView imageView, RequestOptions options, int drawableRes) {
        RequestBuilder<Drawable> request = Glide.with(context).load(drawableRes);
        if (options != null) {
            request = request.apply(options);
        }
        request.into(imageView);
    }
}

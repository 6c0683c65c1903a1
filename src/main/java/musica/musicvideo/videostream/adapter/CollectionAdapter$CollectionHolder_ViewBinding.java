/*
 * Looks up the views of a collection row by id, stores them in CollectionHolder, and nulls them
 * again in unbind. unbind can run only once; a repeat call throws IllegalStateException.
 */
package musica.musicvideo.videostream.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.ypylibs.view.MaterialIconView;

import butterknife.internal.Utils;

public class CollectionAdapter$CollectionHolder_ViewBinding implements Unbinder {
    private CollectionAdapter.CollectionHolder target;

    public CollectionAdapter$CollectionHolder_ViewBinding(CollectionAdapter.CollectionHolder target, View source) {
        this.target = target;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'mTvName'", TextView.class);
        target.mTvNumberMusic = Utils.findRequiredViewAsType(source, R.id.tv_number_music, "field 'mTvNumberMusic'", TextView.class);
        target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
        // Both the menu icon and the background are looked up as MaterialIconView, so the layout
        // must use that type for both ids or the lookup throws.
        target.mIconMenu = Utils.findRequiredViewAsType(source, R.id.icon_menu, "field 'mIconMenu'", MaterialIconView.class);
        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", MaterialIconView.class);
        target.mImgPlaylist = Utils.findRequiredViewAsType(source, R.id.img_playlist, "field 'mImgPlaylist'", ImageView.class);
    }

    @Override
    public void unbind() {
        CollectionAdapter.CollectionHolder target = this.target;
        // Clearing target before the fields makes a later unbind fail at once instead of clearing
        // the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvNumberMusic = null;
        target.mLayoutRoot = null;
        target.mIconMenu = null;
        target.mImgBg = null;
        target.mImgPlaylist = null;
    }
}

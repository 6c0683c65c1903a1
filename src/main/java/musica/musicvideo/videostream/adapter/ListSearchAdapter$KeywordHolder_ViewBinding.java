/*
 * Binds the keyword text, close icon and root layout of a search keyword row into KeywordHolder
 * and clears them on unbind. The root must be a RelativeLayout and the close icon a
 * MaterialIconView, or the lookups throw.
 */
package musica.musicvideo.videostream.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.ypylibs.view.MaterialIconView;

import butterknife.internal.Utils;

public class ListSearchAdapter$KeywordHolder_ViewBinding implements Unbinder {
    private ListSearchAdapter.KeywordHolder target;

    public ListSearchAdapter$KeywordHolder_ViewBinding(ListSearchAdapter.KeywordHolder target, View source) {
        this.target = target;
        target.mTvKeywordName = Utils.findRequiredViewAsType(source, R.id.tv_keyword_name, "field 'mTvKeywordName'", TextView.class);
        target.mImgClose = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'mImgClose'", MaterialIconView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ListSearchAdapter.KeywordHolder target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvKeywordName = null;
        target.mImgClose = null;
        target.mLayoutRoot = null;
    }
}

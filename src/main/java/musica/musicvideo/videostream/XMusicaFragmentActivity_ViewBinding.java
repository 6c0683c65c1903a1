/*
 * Wires the toolbar into an activity's field from its root view and clears it again on unbind;
 * subclass bindings call this constructor first and this unbind last.
 */
package musica.musicvideo.videostream;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views every screen may have: the toolbar, when the layout holds one.
 */
public class XMusicaFragmentActivity_ViewBinding implements Unbinder {
    private XMusicaFragmentActivity target;

    public XMusicaFragmentActivity_ViewBinding(XMusicaFragmentActivity target, View source) {
        this.target = target;
        // Optional lookup, so a layout without my_toolbar leaves mToolbar null instead of failing.
        target.mToolbar = Utils.findOptionalViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        XMusicaFragmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
    }
}

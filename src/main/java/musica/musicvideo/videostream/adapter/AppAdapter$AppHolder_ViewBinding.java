/*
 * Looks up each view of an app list row by its resource id and stores it in the matching AppHolder
 * field, then sets those fields back to null on unbind. The constructor needs the row's root view
 * as source. unbind works only once: it clears target first, so a second call throws.
 */
package musica.musicvideo.videostream.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import musica.musicvideo.videostream.R;

import butterknife.internal.Utils;

public class AppAdapter$AppHolder_ViewBinding implements Unbinder {
    private AppAdapter.AppHolder target;

    /**
     * Each required lookup throws an exception naming the field if source lacks the id or the view
     * has the wrong type.
     */
    public AppAdapter$AppHolder_ViewBinding(AppAdapter.AppHolder target, View source) {
        this.target = target;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvName'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        target.mTvInstall = Utils.findRequiredViewAsType(source, R.id.btn_install_now, "field 'mTvInstall'", TextView.class);
        target.mIconApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'mIconApps'", ImageView.class);
        target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    }

    @Override
    public void unbind() {
        AppAdapter.AppHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvDes = null;
        target.mTvInstall = null;
        target.mIconApps = null;
        target.mLayoutRoot = null;
    }
}

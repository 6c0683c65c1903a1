/*
 * Extends the base binding for the main screen. The super constructor sets the toolbar first, then
 * the four main-screen fields are looked up in the same source view. Unbind clears this class's
 * fields and then hands off to the base unbind, which clears the toolbar and throws if it has
 * already run.
 */
package musica.musicvideo.videostream;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;
import musica.musicvideo.videostream.ypylibs.view.YPYViewPager;

/**
 * Binds the main screen's app bar, tabs, pager and detail container.
 */
public class XMusicaMainActivity_ViewBinding extends XMusicaFragmentActivity_ViewBinding {
    private XMusicaMainActivity target;

    public XMusicaMainActivity_ViewBinding(XMusicaMainActivity target, View source) {
        super(target, source);
        this.target = target;
        // Required lookups: Butter Knife throws if any of these ids is missing or its view is of
        // another type, unlike the optional toolbar.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewpager'", YPYViewPager.class);
        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLayoutContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        XMusicaMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mAppBarLayout = null;
        target.mTabLayout = null;
        target.mViewpager = null;
        target.mLayoutContainer = null;
        // Runs last, so the base class clears mToolbar and its own target after this class is
        // done.
        super.unbind();
    }
}

/*
 * Binds the search fragment's seven layout views into its package-private fields and clears them
 * again on unbind.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.ypylibs.view.CircularProgressBar;
import musica.musicvideo.videostream.ypylibs.view.YPYViewPager;

import butterknife.internal.Utils;

/**
 * Holds the target only until unbind; a null target marks the bindings as already cleared.
 */
public class FragmentYTSearch_ViewBinding implements Unbinder {
    private FragmentYTSearch target;

    /**
     * Each lookup throws an exception naming the field if the id is missing from source or the
     * view has another type, so the layout must contain all seven views.
     */
    public FragmentYTSearch_ViewBinding(FragmentYTSearch target, View source) {
        this.target = target;

        target.mListHistoryView = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'mListHistoryView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_search, "field 'mProgressBar'", CircularProgressBar.class);
        target.mTvNoKeywordResult = Utils.findRequiredViewAsType(source, R.id.tv_no_keyword, "field 'mTvNoKeywordResult'", TextView.class);
        target.mLayoutSearchInfo = Utils.findRequiredViewAsType(source, R.id.layout_search_info, "field 'mLayoutSearchInfo'", LinearLayout.class);
        target.mLayoutKeyword = Utils.findRequiredViewAsType(source, R.id.layout_keyword, "field 'mLayoutKeyword'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_search, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_search, "field 'mViewPager'", YPYViewPager.class);
    }

    /**
     * Nulls every bound field so the fragment no longer holds views. The target reference is
     * cleared first, so a second call throws instead of running twice.
     */
    @Override
    public void unbind() {
        FragmentYTSearch target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListHistoryView = null;
        target.mProgressBar = null;
        target.mTvNoKeywordResult = null;
        target.mLayoutSearchInfo = null;
        target.mLayoutKeyword = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}

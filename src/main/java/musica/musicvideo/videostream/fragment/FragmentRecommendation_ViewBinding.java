/*
 * Attaches FragmentRecommendation's no-result text, list and progress indicator to views found by
 * id in its layout, and nulls those fields in unbind.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import musica.musicvideo.videostream.R;

import butterknife.internal.Utils;

public class FragmentRecommendation_ViewBinding implements Unbinder {
    private FragmentRecommendation target;

    public FragmentRecommendation_ViewBinding(FragmentRecommendation fragmentRecommend, View view) {
        this.target = fragmentRecommend;
        // findRequiredViewAsType throws when an id is missing or points at a view of another type,
        // so all three must exist.
        fragmentRecommend.mTvNoResult = Utils.findRequiredViewAsType(view, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
        fragmentRecommend.mListView = Utils.findRequiredViewAsType(view, R.id.list_datas, "field 'mListView'", RecyclerView.class);
        fragmentRecommend.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progressBar_player, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        FragmentRecommendation fragmentRecommend = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (fragmentRecommend == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragmentRecommend.mTvNoResult = null;
        fragmentRecommend.mListView = null;
        fragmentRecommend.mProgressBar = null;
    }
}

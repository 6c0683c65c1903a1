/*
 * Attaches FragmentCurrentQueue's three view fields to views found by id in the inflated layout,
 * and detaches them again in unbind.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import musica.musicvideo.videostream.R;

import butterknife.internal.Utils;

public class FragmentCurrentQueue_ViewBinding implements Unbinder {
    private FragmentCurrentQueue target;

    public FragmentCurrentQueue_ViewBinding(FragmentCurrentQueue fragmentCurrentQueue, View view) {
        this.target = fragmentCurrentQueue;
        // findRequiredViewAsType throws if a view with that id is missing or has another type, so
        // the layout must hold all three.
        fragmentCurrentQueue.mTvNoResult = Utils.findRequiredViewAsType(view, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
        fragmentCurrentQueue.mListView = Utils.findRequiredViewAsType(view, R.id.list_datas, "field 'mListView'", RecyclerView.class);
        fragmentCurrentQueue.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progressBar_player, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        FragmentCurrentQueue fragmentCurrentQueue = this.target;
        if (fragmentCurrentQueue == null) {
            // unbind works once; a second call throws because target was already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragmentCurrentQueue.mTvNoResult = null;
        fragmentCurrentQueue.mListView = null;
        fragmentCurrentQueue.mProgressBar = null;
    }
}

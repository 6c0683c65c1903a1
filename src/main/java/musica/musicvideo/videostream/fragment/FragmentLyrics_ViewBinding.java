/*
 * Binds FragmentLyrics' scroll container, lyrics text and progress indicator to views looked up by
 * id, and clears those fields in unbind.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import musica.musicvideo.videostream.R;

import butterknife.internal.Utils;

public class FragmentLyrics_ViewBinding implements Unbinder {
    private FragmentLyrics target;

    public FragmentLyrics_ViewBinding(FragmentLyrics fragmentLyrics, View view) {
        this.target = fragmentLyrics;
        // A missing id, or a view of the wrong type, makes findRequiredViewAsType throw.
        fragmentLyrics.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView_lyric, "field 'mScrollView'", ScrollView.class);
        fragmentLyrics.mTvLyrics = Utils.findRequiredViewAsType(view, R.id.tv_lyrics, "field 'mTvLyrics'", TextView.class);
        fragmentLyrics.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progressBar_lyrics, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        FragmentLyrics fragmentLyrics = this.target;
        if (fragmentLyrics == null) {
            // Calling unbind a second time throws, since the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragmentLyrics.mScrollView = null;
        fragmentLyrics.mTvLyrics = null;
        fragmentLyrics.mProgressBar = null;
    }
}

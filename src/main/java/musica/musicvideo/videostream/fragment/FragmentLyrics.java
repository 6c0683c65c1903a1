/*
 * Shows the lyrics of the player's current track. loadData hands loadLyrics to a background
 * executor. loadLyrics fetches lyrics through YoutubeApi only when the track has none and the
 * device is online, and stores the answer on the track object. It then posts showLyrics to the UI
 * thread, which swaps the loading indicator for the text or a no-data message.
 */
package musica.musicvideo.videostream.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaVideoPlayerActivity;

import unnamed.AdSlots;
import unnamed.BaseFragment;
import unnamed.NetworkUtils;
import unnamed.TaskRunner;
import unnamed.YoutubeApi;

public class FragmentLyrics extends BaseFragment implements AdSlots {

    ScrollView mScrollView;
    TextView mTvLyrics;
    AVLoadingIndicatorView mProgressBar;

    private XMusicaVideoPlayerActivity activity;

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lyrics, container, false);
    }

    @Override
    public void onViewReady() {
        this.activity = (XMusicaVideoPlayerActivity) getActivity();

        if (isReadyToLoad()) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (activity != null && !isLoadingState()) {
            setLoadingState(true);
            // loadLyrics runs off the UI thread, so every view change inside it is posted with
            // runOnUiThread.
            TaskRunner.getInstance().getLyricsExecutor().execute(this::loadLyrics);
        }
    }

    public void loadLyrics() {
        try {
            // Null views mean the layout is not bound, or no longer bound, so nothing is loaded.
            if (mTvLyrics != null && activity != null) {
                final YTItemObject music = activity.playerManager.getCurrentTrack();
                if (music != null) {
                    // Once lyrics are stored on the track, including the not-found marker, later
                    // calls show them without a new request. Offline, whatever is stored is shown.
                    if (TextUtils.isEmpty(music.getLyrics()) && NetworkUtils.isOnline(activity)) {
                        activity.runOnUiThread(() -> {
                            mProgressBar.setVisibility(View.VISIBLE);
                            mProgressBar.show();
                            mScrollView.setVisibility(View.GONE);
                        });

                        String lyrics = YoutubeApi.getLyrics(music.getName(), "YOUR_LYRICS_API_KEY");
                        // "-1" marks lyrics that were looked up but not found
                        music.setLyrics(TextUtils.isEmpty(lyrics) ? "-1" : lyrics);
                        activity.runOnUiThread(() -> showLyrics(music.getLyrics()));
                    } else {
                        activity.runOnUiThread(() -> showLyrics(music.getLyrics()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLyrics(final String lyrics) {
        try {
            // The null check skips the update when the views were unbound before the posted call
            // ran.
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.hide();
                mScrollView.setVisibility(View.VISIBLE);
                // Empty text and the not-found marker both show the no-data string.
                if (!TextUtils.isEmpty(lyrics) && !lyrics.equalsIgnoreCase("-1")) {
                    mTvLyrics.setText(lyrics);
                } else {
                    mTvLyrics.setText(R.string.title_no_data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

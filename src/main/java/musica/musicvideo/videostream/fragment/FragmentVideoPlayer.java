/*
 * Runs the player screen's controls. It reads the current track and player view from the
 * PlaylistManager singleton, shows the title, elapsed time and seek position, and turns button
 * taps into service actions sent through the hosting activity. onViewReady must run after the view
 * fields are bound. It stores the host activity, sets up the controls, then builds three child
 * pages in a pager whose order matches the tabs. A Handler loop refreshes the time labels every
 * second while playing; updatePlayButton starts or stops it and onDestroy clears it. Favorite
 * changes are pushed to the child pages and also broadcast.
 */
package musica.musicvideo.videostream.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.warkiz.widget.IndicatorSeekBar;
import com.weldetra.youtubeapi.view.YPYYoutubeView;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaVideoPlayerActivity;
import musica.musicvideo.videostream.youtubeplayer.playerservice.ServiceMarker;
import musica.musicvideo.videostream.ypylibs.view.CircularProgressBar;
import musica.musicvideo.videostream.ypylibs.view.MaterialIconView;
import musica.musicvideo.videostream.ypylibs.view.YPYViewPager;

import unnamed.BaseFragment;
import unnamed.MainPagerAdapter;
import unnamed.NetworkUtils;
import unnamed.AdSlots;
import unnamed.ApiClient;
import unnamed.PlaylistManager;
import unnamed.PlayerSettings;
import unnamed.DurationFormatter;

/**
 * The package-private view fields below are assigned by FragmentVideoPlayer_ViewBinding and set
 * back to null by its unbind, which is why several methods check them for null first.
 */
public class FragmentVideoPlayer extends BaseFragment implements AdSlots, View.OnClickListener, ServiceMarker, ApiClient {
    /**
     * Null until onViewReady runs, so methods that use it before then either guard on null or
     * would fail.
     */
    private XMusicaVideoPlayerActivity activity;
    /**
     * Shared by the progress loop; removeCallbacksAndMessages(null) drops every pending callback
     * on it, not only the progress update.
     */
    private Handler handler = new Handler();
    CircularProgressBar mProgressBarLoading;
    LinearLayout mBottomControl;
    YPYViewPager mViewPager;
    TabLayout mTabLayout;
    RelativeLayout mLayoutController;
    ImageView mBtnRepeat;
    MaterialIconView mBtnVolume;
    ImageView mBtnShuffle;
    FloatingActionButton mBtnPlay;
    TextView mTvCurrentPos;
    TextView mTvDuration;
    TextView mTvTitle;
    IndicatorSeekBar mSeekBar;
    private MainPagerAdapter pagerAdapter;
    private FragmentRecommendation recommendationFragment;
    private FragmentLyrics lyricsFragment;
    private FragmentCurrentQueue currentQueueFragment;
    /**
     * Insertion order sets the pager positions: 0 is the queue, 1 the suggestions and 2 the
     * lyrics, matching the tab order in setupTabsAndPages.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onClick(View view) {
        // Every click returns here when no track is selected, so repeat, shuffle and volume also
        // do nothing until a current track exists.
        YTItemObject song = PlaylistManager.getInstance().getCurrentTrack();
        if (null == song) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                activity.sendServiceAction(".action.ACTION_BACK_PRESS");
                break;
            case R.id.btn_thumbnail:
                activity.sendServiceAction(".action.ACTION_THUMB");
                PlaylistManager.getInstance().setMode(1);
                activity.sendPlayerBroadcast(".action.ACTION_FINISH_MAIN");
                break;
            case R.id.btn_close:
                activity.sendServiceAction(".action.STOP");
                break;
            case R.id.btn_prev:
                activity.sendServiceAction(".action.ACTION_PREVIOUS");
                break;
            case R.id.btn_next:
                activity.sendServiceAction(".action.ACTION_NEXT");
                break;
            case R.id.cb_repeat:
                // Repeat and shuffle are stored settings flipped in place, and the icon is then
                // redrawn by reading the stored value back.
                boolean repeat = !PlayerSettings.isRepeatOn(activity);
                PlayerSettings.setRepeatOn(activity, repeat);
                updateRepeatButton();
                break;
            case R.id.cb_shuffle:
                boolean shuffle = !PlayerSettings.isShuffleOn(activity);
                PlayerSettings.setShuffleOn(activity, shuffle);
                updateShuffleButton();
                break;
            case R.id.fb_play:
                activity.sendServiceAction(".action.ACTION_TOGGLE_PLAY");
                break;
            case R.id.img_share:
                activity.shareVideo(song);
                // Sharing is followed by dismissAndExit, so this screen does not stay open after a
                // share.
                activity.dismissAndExit();
                break;
            case R.id.btn_volume:
                toggleMute();
                break;
            case R.id.btn_full_screen:
                activity.sendServiceAction(".action.ACTION_FULL_SCREEN");
        }
    }

    @Override
    public void onDestroy() {
        // Clearing with null removes any pending updateProgress, so the self-reposting loop stops
        // and no longer touches this fragment's views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The icon is chosen from the state before the toggle: if the player was unmuted (isMuted
     * false), it is muted and the mute icon is shown, which matches what updateMuteIcon would
     * pick. Any exception is printed and swallowed.
     */
    public void toggleMute() {
        try {
            YPYYoutubeView playerYouTubeView = PlaylistManager.getInstance().getPlayerView();
            if (playerYouTubeView != null && mBtnVolume != null) {
                boolean isMuted = playerYouTubeView.isMuted();
                playerYouTubeView.setMuted(!isMuted);
                mBtnVolume.setText(Html.fromHtml(activity.getString(!isMuted ? R.string.icon_mute_audio : R.string.icon_unmute_audio)));
                activity.sendServiceAction(".action.ACTION_UPDATE_VOLUMNE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_player, container, false);
    }

    @Override
    public void onViewReady() {
        // The cast requires the host to be XMusicaVideoPlayerActivity; every later use of activity
        // depends on this assignment.
        activity = (XMusicaVideoPlayerActivity) getActivity();

        mViewPager.setPagingEnabled(true);
        mTabLayout.setTabTextColors(getResources().getColor(R.color.white_color_secondary_text),
                getResources().getColor(R.color.white));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mBtnPlay.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.float_bt_bg)));
        mBtnPlay.setRippleColor(activity.getResources().getColor(R.color.white_color_divider));
        // Order matters. setupControls calls refreshSongInfo, whose setLoading(true) and
        // propagateFavorite run while no child pages exist, so those page updates do nothing until
        // setupTabsAndPages has run.
        setupControls();
        setupTabsAndPages();
        // Runs after the pages exist, so if the player is idle, the spinner is shown and
        // refreshPages now reaches the child fragments.
        setLoading(PlaylistManager.getInstance().isPlayerIdle());
        // updatePlayButton clears any loop already started by setupControls before rescheduling,
        // so only one progress callback remains pending.
        updatePlayButton();
        updateMuteIcon();
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        // Only the queue and suggestion pages get refreshContent; the lyrics page is not refreshed
        // here.
        if (fragments != null && fragments.size() > 0) {
            if (currentQueueFragment != null) {
                currentQueueFragment.refreshContent();
            }
            if (recommendationFragment != null) {
                recommendationFragment.refreshContent();
            }
        }
    }

    /**
     * Maps a 0 to 100 percent value onto the duration. For example, progress 25 with a duration of
     * 240 gives 25 * 240 / 100.0 = 60.0, so it seeks to 60. The seek only happens in the two
     * player states checked, and errors are printed and ignored.
     */
    void seekToPercent(int progress) {
        try {
            YPYYoutubeView playerYouTubeView = activity.playerManager.getPlayerView();
            if ((playerYouTubeView.isReady() && playerYouTubeView.getState() == 1) ||
                    playerYouTubeView.getState() == 2) {
                playerYouTubeView.seekTo((int) (progress * playerYouTubeView.getDuration() / 100.0F));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupControls() {
        updateRepeatButton();
        updateShuffleButton();
        mSeekBar.setOnSeekChangeListener(new SeekBarChangeListener(this));
        refreshSongInfo();
        // The progress loop starts only if a track is already playing; otherwise updatePlayButton
        // starts it later.
        if (PlaylistManager.getInstance().isPlaying()) {
            scheduleProgressUpdate();
        }
    }

    private void setupTabsAndPages() {
        Bundle args;
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_current_queue));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_suggestion));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_lyrics));
        args = new Bundle();
        // Each page gets its own empty argument bundle; only the queue page is marked for initial
        // load.
        currentQueueFragment = (FragmentCurrentQueue) Fragment.instantiate(activity, FragmentCurrentQueue.class.getName(), args);
        fragments.add(currentQueueFragment);
        currentQueueFragment.setInitialLoad(true);
        args = new Bundle();
        recommendationFragment = (FragmentRecommendation) Fragment.instantiate(activity, FragmentRecommendation.class.getName(), args);
        fragments.add(recommendationFragment);
        args = new Bundle();
        lyricsFragment = (FragmentLyrics) Fragment.instantiate(activity, FragmentLyrics.class.getName(), args);
        fragments.add(lyricsFragment);
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (3) keeps every page alive, so reload and favorite calls
        // reach pages that are not on screen.
        mViewPager.setOffscreenPageLimit(fragments.size());

        // The two listeners keep the pager and the tab strip in step in both directions.
        mViewPager.addOnPageChangeListener(new TabPageChangeListener(this, mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
    }

    // Re-posts itself every second as long as a player view exists
    public void updateProgress() {
        // Labels and the seek bar change only when the duration is known and the position is not
        // past it, but the next tick is still scheduled. For example, a position of 30 with a
        // duration of 120 gives (float) 30 / 120 * 100 = 25; the float cast avoids integer
        // division, which would give 0 until the end.
        YPYYoutubeView playerYouTubeView = PlaylistManager.getInstance().getPlayerView();
        if (null != playerYouTubeView) {
            long currentTime = playerYouTubeView.getCurrentPos();
            long duration = playerYouTubeView.getDuration();
            if (duration > 0 && currentTime <= duration) {
                mTvCurrentPos.setText(DurationFormatter.format(currentTime * 1000));
                mTvDuration.setText(DurationFormatter.format(duration * 1000));
                int progress = (int) ((float) currentTime / duration * 100);
                mSeekBar.setProgress(progress);
            }
            // Rescheduling happens only while a player view exists; once it is null, the loop ends
            // until updatePlayButton or setupControls starts it again.
            scheduleProgressUpdate();
        }
    }

    private void scheduleProgressUpdate() {
        // Each call adds another pending callback, so callers that may already have a loop running
        // clear the handler first.
        handler.postDelayed(this::updateProgress, 1000);
    }

    private void updateShuffleButton() {
        boolean shuffleOn = PlayerSettings.isShuffleOn(activity);
        // When shuffle is on, the icon uses the color_accent_icon resource; when off, it uses the
        // activity's accentColor.
        activity.updateIcon(mBtnShuffle, shuffleOn ? activity.getResources().getColor(R.color.color_accent_icon) : activity.accentColor,
                R.drawable.ic_shuffle_white_36dp, false);
    }

    /**
     * For a new track, resets the time labels, pushes the track's favorite flag to the pages, sets
     * the title and shows the loading state, which also refreshes the pages. It does nothing
     * before onViewReady or when no track is selected.
     */
    public void refreshSongInfo() {
        if (activity != null) {
            YTItemObject ytItemObject = PlaylistManager.getInstance().getCurrentTrack();
            if (null != ytItemObject) {
                resetProgress();
                propagateFavorite(ytItemObject.getId(), ytItemObject.isFavorites());
                mTvTitle.setText(ytItemObject.getName());
                setLoading(true);
            }
        }
    }

    public void resetProgress() {
        // Only mTvDuration is checked; the binding sets and clears all of these views together.
        if (null != mTvDuration) {
            mTvDuration.setText("00:00");
            mTvCurrentPos.setText("00:00");
            mSeekBar.setProgress(0);
        }
    }

    /**
     * Shows a message when offline or while the player is idle. Otherwise it replaces the track
     * list with a clone of the caller's list, selects the given track, refreshes every page
     * including suggestions, and asks the service to play. ArrayList.clone is shallow, so later
     * changes to the caller's list do not change the queue, but the items themselves are shared.
     */
    public void playQueue(ArrayList<YTItemObject> list, YTItemObject track) {
        if (activity != null) {
            if (!NetworkUtils.isOnline(activity)) {
                activity.showMessage(R.string.info_lose_internet);
            } else {
                if (activity.playerManager.isPlayerIdle()) {
                    activity.showMessage(R.string.info_youtube_init);
                } else {
                    try {
                        activity.playerManager.setTracks((ArrayList<YTItemObject>) list.clone());
                        activity.playerManager.selectTrack(track);
                        refreshPages(true);
                        activity.sendServiceAction(".action.PLAY");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses the same offline and idle checks as playQueue, but keeps the current track list and
     * only selects the track. It resets the suggestion page's loading state without reloading any
     * page.
     */
    public void playSong(YTItemObject ytItemObject) {
        if (activity != null) {
            if (!NetworkUtils.isOnline(activity)) {
                activity.showMessage(R.string.info_lose_internet);
            } else {
                if (activity.playerManager.isPlayerIdle()) {
                    activity.showMessage(R.string.info_youtube_init);
                } else {
                    try {
                        activity.playerManager.selectTrack(ytItemObject);
                        if (recommendationFragment != null) {
                            recommendationFragment.setLoadingState(false);
                        }
                        activity.sendServiceAction(".action.PLAY");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The queue page is always reloaded. The suggestion page (only when the flag is set) and the
     * lyrics page have their loading state reset, but they reload only if they are the page
     * currently shown.
     */
    public void refreshPages(boolean isRefreshRecommendations) {
        if (currentQueueFragment != null) {
            currentQueueFragment.setLoadingState(false);
            currentQueueFragment.reload();
        }
        if (isRefreshRecommendations) {
            refreshRecommendationFragment();
        }
        refreshLyricsFragment();
    }

    public void refreshRecommendationFragment() {
        if (mViewPager != null && recommendationFragment != null) {
            recommendationFragment.setLoadingState(false);
            // Given the add order, indexOf returns 1 here, so the reload happens only while the
            // suggestions tab is showing.
            if (mViewPager.getCurrentItem() == fragments.indexOf(recommendationFragment)) {
                recommendationFragment.reload();
            }
        }
    }

    public void refreshLyricsFragment() {
        if (mViewPager != null && lyricsFragment != null) {
            lyricsFragment.setLoadingState(false);
            if (mViewPager.getCurrentItem() == fragments.indexOf(lyricsFragment)) {
                lyricsFragment.reload();
            }
        }
    }

    public void updateFavorite(String songId, boolean isFavorites) {
        if (activity != null) {
            // Posting to the UI thread means the page updates and the broadcast run on the main
            // thread, whichever thread calls updateFavorite.
            activity.runOnUiThread(() -> {
                propagateFavorite(songId, isFavorites);
                broadcastFavorite(songId, isFavorites);
            });
        }
    }

    public void broadcastFavorite(String songId, boolean isFavorites) {
        // The action and the inner action both carry the package-name prefix; the type extra is 7
        // when the song is marked favorite and 8 otherwise.
        Intent intent = new Intent(activity.getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        intent.putExtra("action", activity.getPackageName() + ".action.ACTION_FAVORITE");
        intent.putExtra("KEY_SONG_ID", songId);
        intent.putExtra("type", isFavorites ? 7 : 8);
        activity.sendBroadcast(intent);
    }

    /**
     * Only the queue and suggestion pages receive the flag. The size check makes this a no-op
     * before setupTabsAndPages has filled the list.
     */
    public void propagateFavorite(String songId, boolean isFavorites) {
        if (fragments != null && fragments.size() > 0) {
            if (currentQueueFragment != null) {
                currentQueueFragment.setSongFavorite(songId, isFavorites);
            }
            if (recommendationFragment != null) {
                recommendationFragment.setSongFavorite(songId, isFavorites);
            }
        }
    }

    private void updateRepeatButton() {
        if (mBtnRepeat != null) {
            boolean repeatOn = PlayerSettings.isRepeatOn(activity);
            // When repeat is on, the repeat-one icon is drawn in the accent icon color; when off,
            // the plain repeat icon is drawn in accentColor.
            activity.updateIcon(mBtnRepeat, repeatOn ? activity.getResources().getColor(R.color.color_accent_icon) : activity.accentColor,
                    repeatOn ? R.drawable.ic_repeat_one_white_36dp : R.drawable.ic_repeat_white_36dp, false);
        }
    }

    public void setLoading(boolean show) {
        if (mProgressBarLoading != null) {
            // The spinner and the bottom controls are shown alternately; INVISIBLE rather than
            // GONE keeps their layout space. Only showing the spinner triggers a full page
            // refresh.
            mProgressBarLoading.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            mBottomControl.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            if (show) refreshPages(true);
        }
    }


    public void updatePlayButton() {
        if (mBtnPlay != null) {
            boolean playing = PlaylistManager.getInstance().isPlaying();
            mBtnPlay.setImageResource(playing ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);
            // Both branches clear pending callbacks, so pausing stops the loop and playing
            // restarts exactly one.
            if (!playing) {
                handler.removeCallbacksAndMessages(null);
            } else {
                handler.removeCallbacksAndMessages(null);
                scheduleProgressUpdate();
            }
        }
    }

    public void updateMuteIcon() {
        try {
            YPYYoutubeView playerYouTubeView = PlaylistManager.getInstance().getPlayerView();
            if (playerYouTubeView != null && mBtnVolume != null) {
                boolean isMuted = playerYouTubeView.isMuted();
                // Reads the mute state without changing it and picks the icon directly from it,
                // unlike toggleMute, which picks from the state before its toggle.
                mBtnVolume.setText(Html.fromHtml(activity.getString(isMuted ? R.string.icon_mute_audio : R.string.icon_unmute_audio)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

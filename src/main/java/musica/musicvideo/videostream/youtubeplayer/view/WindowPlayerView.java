/*
 * Floating video player window. It inflates a layout holding an embedded player, wires that
 * player's init and state listeners, and builds a landscape control overlay with play, previous,
 * next, mute, exit and seek controls. Three Handlers carry the timed work: a ten-second readiness
 * watchdog, a one-second progress refresh that reschedules itself, and a two-second overlay
 * auto-hide. Commands leave as startService intents to VideoFloatService or as broadcasts with an
 * action extra. initView must run first, because it builds the themed context the layouts inflate
 * with. onRelease cancels all three Handlers and releases the player.
 */
package musica.musicvideo.videostream.youtubeplayer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.warkiz.widget.IndicatorSeekBar;
import com.weldetra.youtubeapi.view.YPYWindowFloatView;
import com.weldetra.youtubeapi.view.YPYYoutubeView;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaMainActivity;
import musica.musicvideo.videostream.youtubeplayer.playerservice.VideoFloatService;
import musica.musicvideo.videostream.youtubeplayer.playerservice.ServiceMarker;
import musica.musicvideo.videostream.ypylibs.view.MaterialIconView;

import unnamed.AdSlots;
import unnamed.IntentUtils;
import unnamed.LibraryManager;
import unnamed.ApiClient;
import unnamed.PlaylistManager;
import androidx.appcompat.view.ContextThemeWrapper;
import unnamed.DurationFormatter;

public class WindowPlayerView extends YPYWindowFloatView implements View.OnClickListener, ApiClient, ServiceMarker, AdSlots {
    /**
     * Ids of the overlay buttons that initControls routes to this view's onClick. A button missing
     * from this array gets no click handling from initControls.
     */
    public static final int[] landscapeControlIds;

    static {
        landscapeControlIds = new int[]{R.id.btn_play_land, R.id.btn_previous_land, R.id.btn_next_land, R.id.btn_exit_screen, R.id.btn_volume_land, R.id.btn_back_again};
    }

    public LibraryManager appSettings;
    private View floatView;
    /**
     * Runs the delayed overlay hide. Each setControlsVisible call clears it first, so only the
     * latest timer survives.
     */
    private Handler hideHandler;
    /**
     * Package-visible so YoutubeStateListener can cancel and restart the progress loop. It is
     * created in initFloatView and is null before that.
     */
    Handler progressHandler;
    /**
     * Holds only the ten-second readiness check that setupYoutubeListeners posts.
     */
    private Handler initTimeoutHandler;
    /**
     * Flipped only by toggleFullScreen. While it is true, touches on the player show the overlay,
     * and back leaves full screen instead of closing the window.
     */
    private boolean fullScreen;
    private TextView currentTimeView;
    private TextView durationView;
    private MaterialIconView playButton;
    private MaterialIconView volumeButton;

    IndicatorSeekBar seekBar;
    private RelativeLayout container;
    YPYYoutubeView youtubeView;
    private ImageView touchImage;
    private WindowPlayerListener listener;

    /**
     * Light, no-action-bar theme wrapper built in initView. The player layout, the overlay and the
     * dialog are all inflated through it, so they use that theme.
     */
    private ContextThemeWrapper themedContext;

    /**
     * Set when initControls builds the overlay and cleared when hideControlView removes it. Null
     * means there are no overlay widgets to update.
     */
    private View controlLayout;

    /**
     * Set by pausePlayback and cleared by user play, next, previous and loads. While it is set, a
     * state-1 report makes YoutubeStateListener pause the player again, and ArtworkCallback reads
     * it through isPendingPlay for the notification.
     */
    boolean pendingPlay;

    /**
     * Stops open-video dialogs from stacking. It is set when a dialog is shown and cleared by that
     * dialog's OK button, its cancel listener or its dismiss listener.
     */
    boolean dialogShowing;

    public WindowPlayerView(Context context) {
        super(context);
    }

    public WindowPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets the overlay to zero time and zero progress before a new video loads. Nothing happens
     * unless the overlay and all of its widgets exist.
     */
    private void setUpInfoForTrack(YTItemObject track) {
        if (track != null && this.controlLayout != null && this.durationView != null && this.currentTimeView != null && this.seekBar != null) {
            this.durationView.setText("00:00");
            this.currentTimeView.setText("00:00");
            this.seekBar.setProgress(0.0F);
        }

    }

    /**
     * Builds the overlay only once, since a second call while controlLayout is set does nothing.
     * It attaches click and seek listeners, syncs the mute and play icons, starts a progress
     * refresh and leaves the overlay hidden. themedContext and container must already exist.
     */
    private void initControls() {
        if (this.controlLayout == null) {
            this.controlLayout = LayoutInflater.from(this.themedContext).inflate(R.layout.item_video_control, null);
            int count = landscapeControlIds.length;

            for (int index = 0; index < count; ++index) {
                this.controlLayout.findViewById(landscapeControlIds[index]).setOnClickListener(this);
            }

            this.volumeButton = this.controlLayout.findViewById(R.id.btn_volume_land);
            this.currentTimeView = this.controlLayout.findViewById(R.id.tv_current_time_land);
            this.durationView = this.controlLayout.findViewById(R.id.tv_duration_land);
            this.playButton = this.controlLayout.findViewById(R.id.btn_play_land);
            this.seekBar = this.controlLayout.findViewById(R.id.seekBar1_land);
            this.seekBar.setOnSeekChangeListener(new PlaybackSeekListener(this));
            this.updateMuteIcon();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.container.addView(this.controlLayout, params);
            // Before the player is ready, the play button keeps whatever text the layout gives it
            // until the next state change calls updatePlayIcon.
            if (this.youtubeView.isReady()) {
                this.updatePlayIcon(this.youtubeView.getState());
            }

            // Fills in the time and the seek bar at once, and also schedules the repeating
            // one-second refresh.
            this.updateProgress();

            // The overlay starts hidden. A touch in full screen, or setMinimizePlayer, decides its
            // visibility later.
            this.setControlsVisible(false, false);
        }

    }

    /**
     * Uses initTimeoutHandler, so it only works after initFloatView has created the Handlers.
     */
    private void setupYoutubeListeners() {
        this.youtubeView.setOnInitYoutubeListener(new YoutubeInitListener(this));
        this.youtubeView.setOnYoutubeStateListener(new YoutubeStateListener(this));
        // stop the service if the player is still not ready after 10 seconds
        this.initTimeoutHandler.postDelayed(() -> {
            try {
                // The timer does nothing once the player is ready, and it also copes with a
                // released player whose youtubeView is null.
                if (youtubeView != null && !youtubeView.isReady()) {
                    showToastRes(R.string.info_init_error);
                    sendServiceAction(".action.STOP");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 10000L);
    }

    /**
     * Posts one updateProgress a second from now. Because updateProgress calls back here, a single
     * call starts a loop that runs until progressHandler's callbacks are removed.
     */
    final void scheduleProgressUpdate() {
        progressHandler.postDelayed(this::updateProgress, 1000);
    }

    public boolean isPendingPlay() {
        return this.pendingPlay;
    }

    public ImageView getImgTouchTotal() {
        return this.touchImage;
    }

    /**
     * The popup is dragged and tapped only while the player is shown as the popup.
     */
    public boolean isTouchEnabled() {
        return this.isMinimizePlayer();
    }

    /**
     * Needs a ready player; otherwise it only shows a toast. It clears pendingPlay so the new
     * video is not paused on start, then loads the helper's next track. A null track leaves
     * playback as it is.
     */
    public void playNext() {
        if (!this.youtubeView.isReady()) {
            this.showToastRes(R.string.info_youtube_init);
        } else {
            this.pendingPlay = false;
            YTItemObject track = this.helper.getNextTrack(this.context);
            if (track != null) {
                this.loadTrack(track, false);
            }
        }

    }

    public void showControlView() {
        try {
            this.initControls();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only when the player is not minimized. It cancels the hide timer, detaches and drops
     * the overlay, then tells the listener the player closed. When minimized, the call does
     * nothing.
     */
    public void hideControlView() {
        if (!this.isMinimizePlayer()) {
            try {
                this.hideHandler.removeCallbacksAndMessages(null);
                if (this.controlLayout != null) {
                    this.container.removeView(this.controlLayout);
                    this.controlLayout = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            WindowPlayerListener playerListener = this.listener;
            if (playerListener != null) {
                playerListener.onPlayerClosed();
            }
        }

    }

    /**
     * State 1 pauses and state 2 plays. A state-2 play that was pending also asks the service to
     * refresh its notification. Any other state only clears pendingPlay. The toggle broadcast is
     * sent in every case.
     */
    public void togglePlayPause() {
        if (this.youtubeView.getState() == 1) {
            this.pendingPlay = false;
            this.youtubeView.pause();
        } else if (this.youtubeView.getState() == 2) {
            if (this.pendingPlay) {
                this.pendingPlay = false;
                this.sendServiceAction(".action.ACTION_UPDATE_NOTIFICATION");
            }

            this.youtubeView.play();
        } else {
            this.pendingPlay = false;
        }

        this.sendPlayerBroadcast(".action.ACTION_TOGGLE_PLAY");
    }

    /**
     * Progress is an integer percent: position 30 of duration 120 gives 30/120*100 = 25. A zero
     * duration, or a position past the end, skips the widget update. Both values are multiplied by
     * 1000 before DurationFormatter formats them.
     */
    public void updateProgress() {
        long currentPos = this.youtubeView.getCurrentPos();
        long duration = this.youtubeView.getDuration();
        if (duration > 0L && currentPos <= duration) {
            int progress = (int) ((float) currentPos / (float) duration * 100.0F);
            if (this.controlLayout != null && this.currentTimeView != null && this.seekBar != null) {
                this.currentTimeView.setText(DurationFormatter.format(currentPos * 1000L));
                this.durationView.setText(DurationFormatter.format(duration * 1000L));
                this.seekBar.setProgress(progress);
            }
        }

        // Runs whatever the values were, which keeps the one-second loop alive.
        this.scheduleProgressUpdate();
    }

    /**
     * Same flow as playNext, but with the helper's previous track.
     */
    public void playPrevious() {
        if (!this.youtubeView.isReady()) {
            this.showToastRes(R.string.info_youtube_init);
        } else {
            this.pendingPlay = false;
            YTItemObject track = this.helper.getPreviousTrack(this.context);
            if (track != null) {
                this.loadTrack(track, false);
            }
        }

    }

    /**
     * Marks play as pending even when the player is not ready or not in state 1, so a later
     * state-1 report makes YoutubeStateListener pause it. Pause is called right away only in state
     * 1.
     */
    public void pausePlayback() {
        try {
            if (this.youtubeView != null) {
                this.pendingPlay = true;
                if (this.youtubeView.isReady() && this.youtubeView.getState() == 1) {
                    this.youtubeView.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // btn_back_again and btn_exit_screen both toggle full screen. A tap on img_touch_total,
        // the popup's touch image, is passed to the listener.
        switch (view.getId()) {
            case R.id.btn_back_again:
                this.toggleFullScreen();
                break;
            case R.id.btn_exit_screen:
                this.toggleFullScreen();
                break;
            case R.id.btn_next_land:
                this.playNext();
                break;
            case R.id.btn_play_land:
                this.togglePlayPause();
                break;
            case R.id.btn_previous_land:
                this.playPrevious();
                break;
            case R.id.btn_volume_land:
                this.toggleMute();
                break;
            case R.id.img_touch_total:
                WindowPlayerListener touchListener = this.listener;
                if (touchListener != null) {
                    touchListener.onTouched();
                }
                break;
            default:
        }

    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration != null) {
            try {
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    this.container.setLayoutParams(params);
                } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelOffset(R.dimen.height_youtube_player));
                    this.container.setLayoutParams(params);
                    if (this.controlLayout != null) {
                        this.setControlsVisible(false, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // youtubeView is nulled so a later onRelease skips the second release; the queued
        // updateProgress, which reads it, goes first.
        progressHandler.removeCallbacksAndMessages(null);
        try {
            if (this.youtubeView != null) {
                this.youtubeView.release();
                this.youtubeView.destroy();
                this.youtubeView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates with themedContext, so initView must set that first. All three Handlers are created
     * before setupYoutubeListeners posts its timeout, and the player view is handed to the helper.
     */
    public void initFloatView() {
        this.floatView = LayoutInflater.from(this.themedContext).inflate(R.layout.float_new_video_player, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(this.floatView, params);
        this.touchImage = this.floatView.findViewById(R.id.img_touch_total);
        this.touchImage.setOnClickListener(this);
        ImageView touchView = this.floatView.findViewById(R.id.img_touch);
        touchView.setOnTouchListener((view, event) -> {
            if (this.isMinimizePlayer()) {
                // While minimized the touch is consumed here. Otherwise it passes on, after
                // showing the overlay with auto-hide if the player is full screen.
                return true;
            } else {
                if (this.fullScreen) {
                    this.setControlsVisible(true, true);
                }

                return false;
            }
        });
        this.container = this.floatView.findViewById(R.id.layout_container);
        this.youtubeView = this.floatView.findViewById(R.id.youtube_view);
        // Readiness is reported later, through YoutubeInitListener's onInit.
        this.youtubeView.loadPlayer("https://videoplayer.example/player.html");
        hideHandler = new Handler();
        initTimeoutHandler = new Handler();
        progressHandler = new Handler();
        this.helper.setPlayerView(this.youtubeView);
        this.setupYoutubeListeners();
    }

    /**
     * Only flips the flag and informs the listener; this view changes no layout here.
     */
    public void toggleFullScreen() {
        this.fullScreen = !this.fullScreen;
        WindowPlayerListener playerListener = this.listener;
        if (playerListener != null) {
            playerListener.onFullScreenChanged(this.fullScreen);
        }

    }

    /**
     * Flips the player's mute state, refreshes the volume icon from the player's new value, and
     * sends the ACTION_UPDATE_VOLUMNE action to the service.
     */
    public void toggleMute() {
        try {
            if (this.youtubeView != null) {
                boolean muted = this.youtubeView.isMuted();
                this.youtubeView.setMuted(!muted);
                this.updateMuteIcon();
                this.sendServiceAction(".action.ACTION_UPDATE_VOLUMNE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the mute state from the player, not from a local flag, so the icon follows the player.
     * It is skipped until initControls has found volumeButton.
     */
    public void updateMuteIcon() {
        try {
            if (this.youtubeView != null && this.volumeButton != null) {
                boolean muted = this.youtubeView.isMuted();
                this.volumeButton.setText(Html.fromHtml(this.context.getString(muted ? R.string.icon_mute_audio : R.string.icon_unmute_audio)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setMinimizePlayer(boolean minimize) {
        super.setMinimizePlayer(minimize);
        if (this.touchImage != null) {
            this.touchImage.setVisibility(this.isMinimizePlayer() ? View.VISIBLE : View.GONE);
            if (minimize) {
                this.setControlsVisible(false, true);
            }
        }

    }

    /**
     * Always cancels a pending hide first, so each call restarts the two-second timer. Visibility
     * changes only when the helper's getMode returns 2 or 3 and the overlay exists. With autoHide,
     * the overlay goes GONE two seconds later even if it was just shown.
     */
    private void setControlsVisible(boolean visible, boolean autoHide) {
        this.hideHandler.removeCallbacksAndMessages(null);
        if (this.helper.getMode() == 2 || this.helper.getMode() == 3) {
            if (this.controlLayout != null) {
                this.controlLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (autoHide) {
                    this.hideHandler.postDelayed(() -> {
                        if (this.controlLayout != null) {
                            this.controlLayout.setVisibility(View.GONE);
                        }

                    }, 2000L);
                }
            }
        }

    }

    /**
     * A non-null listener gets onPlayerReady at once, before any track loads. Passing null
     * detaches the listener with no callback.
     */
    public void setOnWindowPlayerListener(WindowPlayerListener playerListener) {
        this.listener = playerListener;
        if (playerListener != null) {
            playerListener.onPlayerReady();
        }

    }

    @Override
    public void initView() {
        this.appSettings = LibraryManager.getInstance(this.context);
        this.themedContext = new ContextThemeWrapper(this.context, R.style.AppThemeLight_No_Actionbar);
        this.initFloatView();
    }

    @Override
    public void onRelease() {
        super.onRelease();

        progressHandler.removeCallbacksAndMessages(null);
        this.hideHandler.removeCallbacksAndMessages(null);
        this.initTimeoutHandler.removeCallbacksAndMessages(null);

        try {
            if (this.youtubeView != null) {
                this.youtubeView.release();
                this.youtubeView.destroy();
                this.youtubeView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false when the player has been released or throws.
     */
    public boolean isMuted() {
        try {
            return this.youtubeView != null ? this.youtubeView.isMuted() : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Converts a percent into a position in the player's duration units: 25 percent of 120 is
     * 25*120/100 = 30. The seek runs in state 1 once the player is ready, or in state 2.
     */
    void seekToPercent(int percent) {
        try {
            if (this.youtubeView.isReady() && this.youtubeView.getState() == 1 || this.youtubeView.getState() == 2) {
                int position = (int) (percent * this.youtubeView.getDuration() / 100.0F);
                this.youtubeView.seekTo(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Action strings are suffixes: the package name is put in front, and the intent reaches
     * VideoFloatService through startService.
     */
    public void sendServiceAction(String action) {
        Intent intent = new Intent(this.context, VideoFloatService.class);
        intent.setAction(this.context.getPackageName() + action);
        this.context.startService(intent);
    }

    /**
     * Needs a ready player and a track with a non-empty id; otherwise it shows a toast or does
     * nothing. It broadcasts loading, calls the listener's onPlayerReady, selects the track in the
     * helper only when select is true, resets the overlay, and starts the video at time 0.
     */
    public void loadTrack(YTItemObject track, boolean select) {
        if (!this.youtubeView.isReady()) {
            this.showToastRes(R.string.info_youtube_init);
        } else {
            try {
                if (track != null && !TextUtils.isEmpty(track.getId())) {
                    this.sendPlayerBroadcast(".action.ACTION_LOADING");
                    if (this.listener != null) {
                        this.listener.onPlayerReady();
                    }

                    if (select) {
                        this.helper.selectTrack(track);
                    }

                    this.setUpInfoForTrack(track);
                    this.youtubeView.loadVideoAtTime(track.getId(), 0L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * State 1 shows the pause icon and any other state shows the play icon. Nothing changes while
     * the overlay is not built.
     */
    void updatePlayIcon(int state) {
        if (state == 1) {
            if (this.controlLayout == null) return;
            if (this.playButton != null)
                this.playButton.setText(Html.fromHtml(this.context.getString(R.string.icon_pause)));
        } else {
            if (this.controlLayout == null) return;
            if (this.playButton != null)
                this.playButton.setText(Html.fromHtml(this.context.getString(R.string.icon_play)));
        }

    }

    /**
     * All player events share one broadcast action. Receivers tell them apart by the action extra,
     * which is the package name plus the given suffix.
     */
    public void sendPlayerBroadcast(String action) {
        Intent intent = new Intent(this.context.getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        intent.putExtra("action", this.context.getPackageName() + action);
        this.context.sendBroadcast(intent);
    }

    /**
     * Shown only when no dialog is up, the URL is non-empty and the playlist has tracks. OK opens
     * the URL and, if tracks remain, stops the service. Cancel has no handler of its own; the
     * dismiss and cancel listeners clear dialogShowing.
     */
    public void showOpenVideoDialog(String url) {
        try {
            if (!this.dialogShowing && !TextUtils.isEmpty(url) && PlaylistManager.getInstance().hasTracks()) {
                // Set before the dialog is built, so another intercepted URL arriving meanwhile is
                // ignored.
                this.dialogShowing = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(this.themedContext);
                builder.setMessage(R.string.info_view_video);
                builder.setTitle(R.string.title_info);
                builder.setNegativeButton(R.string.title_cancel, null);
                builder.setPositiveButton(R.string.title_ok, (dialogInterface, which) -> {
                    this.dialogShowing = false;
                    IntentUtils.openLink(this.context, url);
                    if (PlaylistManager.getInstance().hasTracks()) {
                        this.sendServiceAction(".action.STOP");
                    }

                });
                builder.setOnDismissListener(new DialogDismissListener(this));
                builder.setOnCancelListener(new DialogCancelListener(this));
                Dialog dialog = builder.create();
                // application overlay on API 26+, system alert before
                int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                // The type must be set before show so that the dialog opens as an overlay window.
                dialog.getWindow().setType(windowType);
                // keep screen on, show when locked, turn screen on, dismiss keyguard
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back first leaves full screen. Only otherwise does it close the overlay and return to
        // the main activity.
        if (this.fullScreen) {
            this.toggleFullScreen();
        } else {
            this.hideControlView();
            this.sendPlayerBroadcast(".action.ACTION_FINISH_ACTIVITY");

            try {
                // The main activity opens only while the library manager is not loading. NEW_TASK
                // lets startActivity run from a context that is not an activity.
                if (!LibraryManager.getInstance(this.context).isLoading()) {
                    Intent intent = new Intent(this.context, XMusicaMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Callbacks to the window's owner: taps on the minimized touch image, full-screen changes,
     * readiness when the listener is set and before each load, and closing from hideControlView.
     */
    public interface WindowPlayerListener {
        void onTouched();

        void onFullScreenChanged(boolean fullScreen);

        void onPlayerReady();

        void onPlayerClosed();
    }
}

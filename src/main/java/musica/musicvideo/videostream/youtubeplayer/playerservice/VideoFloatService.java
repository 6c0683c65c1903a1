/*
 * Hosts a video player in system overlay windows and switches one WindowPlayerView between three
 * LayoutParams sets: a small draggable popup with a separate control bar window under it, a
 * full-width view docked below the header, and full screen. Commands arrive as start intents whose
 * action is the package name plus a ServiceMarker suffix, sent by the notification receiver, the
 * screen receiver and other callers, and onStartCommand dispatches them. The first play builds the
 * popup and control bar; later plays load the current track into the existing player, and stop
 * removes both windows, clears the playlist and ends the service. DragTouchListener and
 * PlayerViewListener share the package-private sizes, params and views, and floatParams and
 * controlParams must keep the bar at popupHeight below the popup. The service also posts a
 * foreground notification built from RemoteViews and broadcasts player events.
 */
package musica.musicvideo.videostream.youtubeplayer.playerservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaVideoPlayerActivity;
import musica.musicvideo.videostream.youtubeplayer.view.WindowPlayerView;
import musica.musicvideo.videostream.ypylibs.view.MaterialIconView;

import unnamed.ApiClient;
import unnamed.BackgroundTask;
import unnamed.DisplayUtils;
import unnamed.PlaylistManager;
import unnamed.PrefsHelper;
import unnamed.VersionUtils;

public class VideoFloatService extends Service implements ServiceMarker, ApiClient {
    /**
     * Separate overlay window with the close and volume buttons; null until addControlView runs
     * and again after stopPlayer.
     */
    View controlView;
    /**
     * Null before the first play command and after stopPlayer; most commands do nothing while it
     * is null.
     */
    WindowPlayerView playerView;

    /**
     * Artwork shown in the notification; recycled and nulled before each reload and on stop.
     */
    Bitmap thumbnail;

    /**
     * Display size in pixels, read by updateScreenSize.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Popup size in pixels, from updatePopupSize.
     */
    int popupWidth;
    int popupHeight;
    /**
     * Height of the control bar window, also used as bottom margin when a drag is clamped.
     */
    int batteryHeight;
    private int playerHeight;

    WindowManager.LayoutParams playerParams;
    WindowManager.LayoutParams fullParams;
    WindowManager.LayoutParams floatParams;
    WindowManager.LayoutParams controlParams;

    private NotificationManager notificationManager;
    private View saverLayout;
    WindowManager windowManager;
    private Notification notification;

    /**
     * Shared singleton; its integer mode is read here, in updatePopupSize and in
     * DragTouchListener.
     */
    PlaylistManager playbackManager;

    /**
     * Kept so stopPlayer can cancel a load still running.
     */
    private BackgroundTask thumbLoadTask;
    private ImageView closeButton;
    private MaterialIconView volumeButton;

    /**
     * Registered once in onCreate and unregistered in onDestroy.
     */
    private PowerBroadcastOnOffReceiver screenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        int layout_parm_type;
        // From Oreo on, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layout_parm_type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layout_parm_type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        this.playerHeight = getResources().getDimensionPixelOffset(R.dimen.height_youtube_player);
        // Docked layout: full width, fixed player height, portrait; its y is set below the header
        // further down.
        this.playerParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, this.playerHeight, layout_parm_type, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        this.playerParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Replaces the flags given to the constructor.
        this.playerParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.playerParams.gravity = Gravity.TOP | Gravity.LEFT;

        // fullParams covers the whole screen. PlayerViewListener.onFullScreenChanged switches the
        // player to it.
        this.fullParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, layout_parm_type, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        this.fullParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        this.fullParams.gravity = Gravity.TOP | Gravity.LEFT;

        this.fullParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        this.playerParams.dimAmount = 1.0f;

        this.playerParams.y = getResources().getDimensionPixelOffset(R.dimen.header_control_height);
        // Must run before floatParams is built because it sets popupWidth and popupHeight;
        // floatParams is still null here, so only the size part takes effect.
        updatePopupSize();
        this.floatParams = new WindowManager.LayoutParams(this.popupWidth, this.popupHeight, layout_parm_type, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        this.floatParams.gravity = Gravity.TOP | Gravity.LEFT;
        // FLAG_NOT_FOCUSABLE keeps key input with whatever is behind the popup.
        this.floatParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        this.batteryHeight = getResources().getDimensionPixelOffset(R.dimen.small_battery_height);
        // The control bar is as wide as the popup and batteryHeight tall.
        this.controlParams = new WindowManager.LayoutParams(this.popupWidth, this.batteryHeight, layout_parm_type, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        this.controlParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.controlParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Screen size is read only after all params exist; false skips repositioning the popup,
        // which startPlayback does on first play.
        updateScreenSize(false);
        playbackManager = PlaylistManager.getInstance();

        registerScreenReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        String packageName = getPackageName();
        // A missing action does nothing; START_NOT_STICKY means the system does not recreate the
        // service after killing it.
        if (TextUtils.isEmpty(action)) {
            return START_NOT_STICKY;
        }
        if (action.equals(packageName + ACTION_PLAY)) {
            // The notification is posted before the player is built.
            showNotification(false);
            startPlayback();
        } else if (action.equals(packageName + ACTION_PLAYER_TOGGLE_PLAY)) {
            if (playerView != null) {
                playerView.togglePlayPause();
            }
        } else if (action.equals(packageName + ACTION_PLAYER_SHOW_DETAIL)) {
            if (playerView != null) {
                playbackManager.setMode(3);
                openDetailActivity();
            }
        } else if (action.equals(packageName + ACTION_PLAYER_DETAIL_BOTTOMSHEET)) {
            if (playerView != null) {
                playbackManager.setMode(2);
                expandPlayer();
            }
        } else if (action.equals(packageName + ACTION_PLAYER_SCREEN_OFF)) {
            // Pauses and switches the notification to the lock layout, which has no next or play
            // buttons.
            if (playerView != null) {
                playerView.pausePlayback();
                showNotification(true);
            }
        } else if (action.equals(packageName + ACTION_PLAYER_UPDATE_THEME)) {
            if (playerView != null) {
                updateTheme();
            }
        } else if (action.equals(packageName + ACTION_PLAYER_UPDATE_VOLUMNE)) {
            if (playerView != null) {
                updateVolumeIcon();
            }
        } else if (action.equals(packageName + ACTION_PLAYER_UPDATE_NOTIFICATION)) {
            if (playerView != null) {
                // Rebuilds the notification; isPendingPlay selects the screen-off variant.
                showNotification(playerView.isPendingPlay());
            }
        } else if (action.equals(packageName + ACTION_PLAYER_STOP)) {
            stopPlayer();
        } else if (action.equals(packageName + ACTION_PLAYER_THUMB)) {
            if (playerView != null) {
                // Returns to the popup with its control bar; setMinimizePlayer(false) is called
                // only when the mode was not already 1.
                if (playbackManager.getMode() != 1) {
                    this.playerView.setMinimizePlayer(false);
                }
                playbackManager.setMode(1);
                playerView.hideControlView();
                setControlViewShown(true);
            }
        } else if (action.equals(packageName + ACTION_PLAYER_NEXT)) {
            if (playerView != null) {
                showNotification(false);
                playerView.playNext();
            }
        } else if (action.equals(packageName + ACTION_PLAYER_PREVIOUS)) {
            if (playerView != null) {
                showNotification(false);
                playerView.playPrevious();
            }
        } else if (action.equals(packageName + ACTION_PLAYER_POPUP_SIZE)) {
            if (playerView != null) {
                // Re-reads the size preset and moves the popup back to its default corner.
                updatePopupSize();
            }
        } else if (action.equals(packageName + ACTION_PLAYER_BACK)) {
            if (playerView != null) {
                playerView.onBackPressed();
            }
        } else if (action.equals(packageName + ACTION_PLAYER_FULL_SCREEN)) {
            if (playerView != null) {
                playerView.toggleFullScreen();
            }
        } else if (action.equals(packageName + ACTION_PLAYER_UPDATE_POS)) {
            if (playerView != null) {
                // A default of -1 marks a missing extra; both coordinates must be present, and
                // each is cut to an int, so 120.7 becomes 120.
                float posX = intent.getFloatExtra("posX", -1f);
                float posY = intent.getFloatExtra("posY", -1f);
                boolean save_mode = intent.getBooleanExtra("save_mode", false);
                if (posX != -1f && posY != -1f) {
                    this.floatParams.x = (int) posX;
                    this.floatParams.y = (int) posY;
                    this.playerView.setMinimizePlayer(true);
                    windowManager.updateViewLayout(this.playerView, this.floatParams);
                    // save_mode true keeps the control bar hidden off-screen.
                    setControlViewShown(!save_mode);
                }
            }
        }
        return START_NOT_STICKY;
    }

    private void startPlayback() {
        try {
            // The first call builds the popup; later calls load the current track into the
            // existing player.
            if (this.playerView == null) {
                updatePopupSize();
                this.playerView = new WindowPlayerView(this);
                this.playerView.setOnWindowPlayerListener(new PlayerViewListener(this));
                playbackManager.setMode(1);
                this.playerView.setMinimizePlayer(true);
                // Default spot near the right edge: with screenWidth 1080, popupWidth 400 and a 32
                // pixel margin, x is 648.
                this.floatParams.x = screenWidth - popupWidth - getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
                this.floatParams.y = getResources().getDimensionPixelOffset(R.dimen.pos_youtube_player);
                // The drag listener is attached before the view is added to the window manager.
                setTouchListener();
                windowManager.addView(this.playerView, this.floatParams);

                // The control bar is placed right under the popup before it is added.
                this.controlParams.x = this.floatParams.x;
                this.controlParams.y = this.floatParams.y + this.popupHeight;
                addControlView();
                sendPlayerBroadcast(ACTION_LOADING);
            } else {
                playerView.loadTrack(playbackManager.getCurrentTrack(), false);
                showSystemUi();
            }
        } catch (Exception e) {
            // Setup failures are only logged; the service keeps running. A popup the window manager
            // refused is dropped, so the next play builds it again.
            e.printStackTrace();
            if (this.playerView != null && this.playerView.getParent() == null) {
                this.playerView.onRelease();
                this.playerView = null;
            }
        }
    }

    // Popup size comes from the chosen preset, falling back to the default dimensions.
    private void updatePopupSize() {
        try {

            // The preset index selects from both dp arrays; an index outside either array throws
            // and the catch uses the default dimensions.
            int sizeIndex = PrefsHelper.getPopupSize(this);

            final int[] widths = getResources().getIntArray(R.array.list_width_popup_float);
            final int[] heights = getResources().getIntArray(R.array.list_height_popup_float);
            int width = (int) DisplayUtils.convertDpToPixel(this, widths[sizeIndex]);
            int height = (int) DisplayUtils.convertDpToPixel(this, heights[sizeIndex]);

            popupWidth = width;
            this.popupHeight = height;
        } catch (Exception e) {
            e.printStackTrace();
            popupWidth = getResources().getDimensionPixelOffset(R.dimen.width_player_float);
            this.popupHeight = getResources().getDimensionPixelOffset(R.dimen.height_player_float);
        }

        try {
            // Null during the call from onCreate, so only the sizes are set then.
            if (this.floatParams != null) {

                this.floatParams.width = popupWidth;
                this.floatParams.height = this.popupHeight;
                // Resets the popup to its default corner, dropping any dragged position.
                this.floatParams.x = screenWidth - popupWidth - getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
                this.floatParams.y = getResources().getDimensionPixelOffset(R.dimen.pos_youtube_player);

                if (this.controlParams != null) {
                    this.controlParams.width = popupWidth;
                    this.controlParams.x = this.floatParams.x;
                    this.controlParams.y = this.floatParams.y + this.popupHeight;
                }

                // Windows are relaid out only in mode 1; in other modes the new values apply at
                // the next layout update of those windows.
                if (playbackManager.getMode() == 1) {
                    if (playerView != null) {
                        windowManager.updateViewLayout(this.playerView, this.floatParams);
                        if (this.controlView != null) {
                            windowManager.updateViewLayout(this.controlView, this.controlParams);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by a tap on the popup and by the show-detail command. FLAG_ACTIVITY_NEW_TASK is
     * required to start an activity from a service context, and CLEAR_TOP brings an existing
     * instance forward instead of stacking another.
     */
    void openDetailActivity() {
        setControlViewShown(false);
        sendPlayerBroadcast(ACTION_GO_TO_DETAIL);
        playbackManager.setMode(3);
        Intent activityIntent = new Intent(this, XMusicaVideoPlayerActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activityIntent);

        if (playerView != null) {
            expandPlayer();
        }
    }

    /**
     * Immersive flags on the player view hide status and navigation bars during full screen; the
     * KitKat check guards SYSTEM_UI_FLAG_IMMERSIVE.
     */
    void hideSystemUi() {
        if (this.playerView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Frees the bitmap pixels and nulls the field so later notification builds fall back to the
     * default image.
     */
    private void recycleThumbnail() {
        try {
            if (thumbnail != null) {
                thumbnail.recycle();
                thumbnail = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bar only once; controlParams must already hold its position, since the view is
     * added with them.
     */
    private void addControlView() {
        if (controlView == null) {
            controlView = LayoutInflater.from(this).inflate(R.layout.item_float_control, null);
            closeButton = controlView.findViewById(R.id.btn_close_thumb);
            volumeButton = controlView.findViewById(R.id.btn_volumne_thumb);
            saverLayout = this.controlView.findViewById(R.id.layout_root_saver);

            saverLayout.setBackgroundColor(PrefsHelper.getStart(this));

            closeButton.setOnClickListener(v -> stopPlayer());
            volumeButton.setOnClickListener(v -> {
                if (playerView != null) {
                    playerView.toggleMute();
                }
            });
            windowManager.addView(controlView, controlParams);
        }
    }

    /**
     * Drags and taps are read from the image view returned by getImgTouchTotal; if it is null the
     * popup cannot be dragged.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void setTouchListener() {
        if (this.playerView != null) {
            ImageView imgTouch = this.playerView.getImgTouchTotal();
            if (imgTouch != null) {
                imgTouch.setOnTouchListener(new DragTouchListener(this));
            }
        }
    }

    /**
     * Called when the player is ready; the old bitmap is recycled before a new ArtworkCallback
     * load starts.
     */
    void loadThumbnail() {
        recycleThumbnail();
        YTItemObject videoItem = playbackManager.getCurrentTrack();
        if (videoItem != null) {
            thumbLoadTask = new BackgroundTask(new ArtworkCallback(this, videoItem));
            thumbLoadTask.execute();
        }
    }

    /**
     * Hides the control bar, then docks the player full width below the header with its own
     * controls shown; any failure is only logged.
     */
    void expandPlayer() {
        try {
            setControlViewShown(false);
            this.playerView.setMinimizePlayer(false);
            this.playerParams.x = 0;
            this.playerParams.y = getResources().getDimensionPixelOffset(R.dimen.header_control_height);
            windowManager.updateViewLayout(this.playerView, this.playerParams);
            this.playerView.showControlView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showSystemUi() {
        if (this.playerView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Realigns the bar under the popup at its current position; this is how the bar is shown
     * again.
     */
    private void updateControlPosition() {
        if (this.controlView != null) {
            this.controlParams.x = this.floatParams.x;
            this.controlParams.y = this.floatParams.y + this.popupHeight;
            windowManager.updateViewLayout(this.controlView, this.controlParams);
        }
    }

    private void updateTheme() {
        try {
            if (saverLayout != null) {
                saverLayout.setBackgroundColor(PrefsHelper.getStart(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the default display's pixel size; true also reapplies the popup size and default
     * position, as done on configuration changes.
     */
    private void updateScreenSize(boolean updatePopup) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            if (updatePopup) {
                updatePopupSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerScreenReceiver() {
        try {
            // Guards against registering the receiver twice.
            if (this.screenReceiver != null) {
                return;
            }
            this.screenReceiver = new PowerBroadcastOnOffReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            // Also listens for the recents toggle sent by the system UI.
            filter.addAction("com.android.systemui.recent.action.TOGGLE_RECENTS");
            registerReceiver(this.screenReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hidden control bar is moved off-screen to the left instead of being removed.
    void setControlViewShown(boolean show) {
        if (this.controlView != null) {
            if (show) {
                updateControlPosition();
            } else {
                // x of minus popupWidth puts the bar's right edge at 0, so with popupWidth 400 it
                // spans -400 to 0, fully off-screen; the window stays attached, so showing it is
                // only a relayout.
                this.controlParams.x = -this.popupWidth;
                windowManager.updateViewLayout(controlView, controlParams);
            }
        }
    }

    /**
     * Broadcasts the stop first, drops foreground state and its notification, then cancels the
     * artwork load, frees the bitmap and removes both windows. Nulling playerView and controlView
     * lets a later play command rebuild them.
     */
    public void stopPlayer() {
        sendPlayerBroadcast(ACTION_PLAYER_STOP);
        stopForeground(true);
        stopSelf();
        try {
            if (this.thumbLoadTask != null) {
                this.thumbLoadTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recycleThumbnail();
        try {
            if (playerView != null) {
                windowManager.removeViewImmediate(playerView);
                playerView.onRelease();
                playerView = null;
            }
            if (controlView != null) {
                windowManager.removeViewImmediate(controlView);
                controlView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        playbackManager.clear();

        stopSelf();
    }

    public void updateVolumeIcon() {
        try {
            if (this.playerView != null && volumeButton != null) {
                boolean muted = playerView.isMuted();
                // The icon is a glyph string resource rendered through Html.fromHtml on the icon
                // view.
                volumeButton.setText(Html.fromHtml(getString(muted ? R.string.icon_mute_audio : R.string.icon_unmute_audio)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the foreground notification with id 1, replacing the earlier one on each call. The
     * screen-off variant uses the lock layout with an error message and only the stop button.
     * Tapping the notification body sends the show-detail action to VideoIntentReceiver.
     */
    void showNotification(boolean isScreenOff) {
        try {
            String packageName = getPackageName();
            Intent destIntent = new Intent(getApplicationContext(), VideoIntentReceiver.class);

            destIntent.setAction(getPackageName() + ACTION_PLAYER_SHOW_DETAIL);
            destIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, destIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Channel id and name are the package name plus ServiceMarker suffixes.
            String channel = getPackageName() + NOTIFICATION_CHANNEL_ID;
            String channelName = getPackageName() + NOTIFICATION_CHANNEL_NAME;
            if (VersionUtils.isOreoOrLater()) {
                try {
                    NotificationChannel notificationChannel = new NotificationChannel(channel, channelName, NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationManager.createNotificationChannel(notificationChannel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setSmallIcon(R.drawable.ic_notification_24dp);
            builder.setColor(getResources().getColor(R.color.colorPrimaryDark));
            builder.setShowWhen(false);
            if (VersionUtils.isOreoOrLater()) {
                builder.setChannelId(channel);
            }

            YTItemObject currentTrack = playbackManager.getCurrentTrack();
            // Falls back to the loading text when no track is current; the screen-off message
            // overrides either.
            String songName = currentTrack != null ? currentTrack.getName() : getString(R.string.info_loading);
            if (isScreenOff) {
                songName = getString(R.string.info_youtube_error_notification);
            }
            PendingIntent stopIntent;
            PendingIntent nextIntent = null;
            PendingIntent playIntent = null;
            Intent intent;
            //stop action
            intent = new Intent(this, VideoIntentReceiver.class);
            intent.setAction(getPackageName() + ACTION_PLAYER_STOP);
            // All three actions share request code 100; they stay separate PendingIntents because
            // their actions differ.
            stopIntent = PendingIntent.getBroadcast(this, 100, intent, 0);

            if (!isScreenOff) {
                // next action
                intent = new Intent(this, VideoIntentReceiver.class);
                intent.setAction(packageName + ACTION_PLAYER_NEXT);
                nextIntent = PendingIntent.getBroadcast(this, 100, intent, 0);

                //play action
                intent = new Intent(this, VideoIntentReceiver.class);
                intent.setAction(packageName + ACTION_PLAYER_TOGGLE_PLAY);
                playIntent = PendingIntent.getBroadcast(this, 100, intent, 0);
            }

            RemoteViews simpleContentView = new RemoteViews(getPackageName(), isScreenOff ? R.layout.item_small_notification_music_lock : R.layout.item_small_notification_music);
            // Html.fromHtml renders markup or entities in the title.
            simpleContentView.setTextViewText(R.id.tv_song, Html.fromHtml(songName));
            try {
                // The isRecycled check covers a bitmap freed by recycleThumbnail while still
                // referenced.
                if (thumbnail != null && !thumbnail.isRecycled()) {
                    simpleContentView.setImageViewBitmap(R.id.img_play, thumbnail);
                } else {
                    simpleContentView.setImageViewResource(R.id.img_play, R.drawable.ic_rect_img_default);
                }
            } catch (Exception e) {
                e.printStackTrace();
                simpleContentView.setImageViewResource(R.id.img_play, R.drawable.ic_rect_img_default);
            }
            simpleContentView.setOnClickPendingIntent(R.id.btn_stop, stopIntent);

            if (nextIntent != null) {
                simpleContentView.setOnClickPendingIntent(R.id.btn_next, nextIntent);
            }
            if (playIntent != null) {
                simpleContentView.setOnClickPendingIntent(R.id.btn_play, playIntent);
            }
            // The play button shows pause while playing and play otherwise.
            if (!isScreenOff) {
                if (PlaylistManager.getInstance().isPlaying()) {
                    simpleContentView.setImageViewResource(R.id.btn_play, R.drawable.ic_pause_white_36dp);
                } else {
                    simpleContentView.setImageViewResource(R.id.btn_play, R.drawable.ic_play_arrow_white_36dp);
                }
            }
            builder.setContent(simpleContentView);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            this.notification = builder.build();
            this.notification.contentIntent = contentIntent;
            // FLAG_NO_CLEAR keeps the notification through a clear-all.
            this.notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(1, this.notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every event goes out under one broadcast action, with the package-prefixed event in the
     * "action" extra.
     */
    private void sendPlayerBroadcast(String action) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(getPackageName() + ACTION_BROADCAST_PLAYER);
        broadcastIntent.putExtra("action", getPackageName() + action);
        sendBroadcast(broadcastIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.screenReceiver != null) {
                // Pairs with registerScreenReceiver; the field is nulled so a second call does
                // nothing.
                unregisterReceiver(this.screenReceiver);
                this.screenReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns system broadcasts into service start commands; configuration changes are handled in
     * place by recomputing the screen size.
     */
    public class PowerBroadcastOnOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String intentAction = intent.getAction();
                    if (!TextUtils.isEmpty(intentAction)) {

                        if (intentAction.equals("android.intent.action.SCREEN_OFF")) {
                            sendServiceAction(context, ".action.ACTION_SCREEN_OFF");
                        } else if (intentAction.equals("android.intent.action.SCREEN_ON")) {
                            sendServiceAction(context, ".action.ACTION_SCREEN_ON");
                        } else if (intentAction.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                            // Closing system dialogs and toggling recents both send the same thumb
                            // suffix, returning the player to the popup.
                            sendServiceAction(context, ".action.ACTION_THUMB");
                        } else if (intentAction.equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                            updateScreenSize(true);
                        } else if (intentAction.equals("com.android.systemui.recent.action.TOGGLE_RECENTS")) {
                            sendServiceAction(context, ACTION_PLAYER_THUMB);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sends the command only while the playlist holds tracks; an empty or null list sends
         * nothing.
         */
        public void sendServiceAction(Context context, String action) {
            try {
                ArrayList<YTItemObject> videoItems = PlaylistManager.getInstance().getTracks();
                if (videoItems != null && videoItems.size() > 0) {
                    Intent startIntent = new Intent(context, VideoFloatService.class);
                    startIntent.setAction(context.getPackageName() + action);
                    context.startService(startIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

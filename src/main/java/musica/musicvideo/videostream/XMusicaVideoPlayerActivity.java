package musica.musicvideo.videostream;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import musica.musicvideo.videostream.fragment.FragmentVideoPlayer;
import musica.musicvideo.videostream.youtubeplayer.playerservice.ServiceMarker;

import unnamed.PlayerController;

/**
 * The player screen. It holds FragmentVideoPlayer; the service lays the expanded player window
 * over its top. The player's broadcasts keep the fragment in step: a loading track shows the
 * spinner, and playing or pausing it hides the spinner again.
 */
public class XMusicaVideoPlayerActivity extends XMusicaFragmentActivity implements ServiceMarker {
    /**
     * Tint of the repeat and shuffle buttons while they are off.
     */
    public int accentColor;
    private FragmentVideoPlayer playerFragment;
    private PlayerController playerController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accentColor = getResources().getColor(R.color.white_color_secondary_text);
        playerController = new PlayerController(this, this::onPlayerEvent);
        // A screen brought back after being recreated already holds its fragment.
        playerFragment = (FragmentVideoPlayer) getSupportFragmentManager().findFragmentById(R.id.container);
        if (playerFragment == null) {
            playerFragment = new FragmentVideoPlayer();
            getSupportFragmentManager().beginTransaction().add(R.id.container, playerFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Released first, so no event reaches the fragment once its views are gone.
        if (playerController != null) {
            playerController.release();
            playerController = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPlayerEvent(String id, String action, int param) {
        super.onPlayerEvent(id, action, param);
        String packageName = getPackageName();
        if (action.equals(packageName + ACTION_LOADING)) {
            playerFragment.refreshSongInfo();
            playerFragment.updatePlayButton();
        } else if (action.equals(packageName + ACTION_PLAY)) {
            // Sent when the track plays or pauses, so it has left its loading state.
            playerFragment.setLoading(false);
            playerFragment.updatePlayButton();
        } else if (action.equals(packageName + ACTION_PLAYER_TOGGLE_PLAY) || action.equals(packageName + ".action.ACTION_COMPLETE")) {
            playerFragment.updatePlayButton();
        } else if (action.equals(packageName + ACTION_PLAYER_STOP) || action.equals(packageName + ".action.ACTION_FINISH_ACTIVITY")
                || action.equals(packageName + ".action.ACTION_FINISH_MAIN")) {
            // Stopped, sent back or shrunk to the popup: the screen closes.
            finish();
        }
    }

    /**
     * The back key does what the screen's back button does: the service shrinks the player and
     * brings back the main screen.
     */
    @Override
    public boolean handleBackPress() {
        sendServiceAction(ACTION_PLAYER_BACK);
        return true;
    }

    /**
     * The queue page lists a copy of the queue, so it reads the queue again.
     */
    @Override
    public void onQueueUpdated() {
        super.onQueueUpdated();
        runOnUiThread(() -> playerFragment.refreshPages(false));
    }

    /**
     * This screen marks the video in its pages and tells the other screens itself.
     */
    @Override
    public void onFavoriteChanged(String id, boolean isFavorite, boolean broadcast) {
        if (broadcast && playerFragment != null) {
            playerFragment.updateFavorite(id, isFavorite);
        } else {
            super.onFavoriteChanged(id, isFavorite, broadcast);
        }
    }

    /**
     * Same envelope as the service's: one broadcast action, the event in the "action" extra.
     */
    public void sendPlayerBroadcast(String action) {
        Intent intent = new Intent(getPackageName() + ACTION_BROADCAST_PLAYER);
        intent.putExtra("action", getPackageName() + action);
        sendBroadcast(intent);
    }

    /**
     * Shows the drawable tinted with color, as the view's image or, with background set, as its
     * background.
     */
    public void updateIcon(ImageView view, int color, int drawableRes, boolean background) {
        Drawable icon = DrawableCompat.wrap(getIcon(drawableRes).mutate());
        DrawableCompat.setTint(icon, color);
        if (background) {
            view.setBackground(icon);
        } else {
            view.setImageDrawable(icon);
        }
    }

    /**
     * "View channel": the channel is kept for the main screen, which opens it when it shows
     * again, and the player goes back to the main screen as from the back button.
     */
    public void saveVideoAndReturn(YTItemObject item) {
        database.setHeader(item.getChannelId(), item.getAuthor());
        sendServiceAction(ACTION_PLAYER_BACK);
    }
}

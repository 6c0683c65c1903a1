/*
 * Each scenario first runs playFromPlaylist, which builds the main activity, opens a playlist,
 * taps a row and catches the PLAY intent. It then builds VideoFloatService by hand, starts it with
 * that intent, and takes the player's WebView and its Java bridge into the web and page fields.
 * Robolectric only records service starts, so the service sees a later intent only when deliver()
 * hands it over. Most helpers therefore run idle() and then deliver() after each tap or state
 * report. lastCommand() reads the player command as the WebView's last URL. Every helper that uses
 * main, service, web or page needs playFromPlaylist to run first.
 */
package musica.musicvideo.videostream;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.weldetra.youtubeapi.view.YPYYoutubeView;
import com.weldetra.youtubeapi.view.YoutubeJsInterface;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import musica.musicvideo.videostream.model.PlaylistModel;
import musica.musicvideo.videostream.youtubeplayer.playerservice.VideoFloatService;
import unnamed.DurationFormatter;
import unnamed.LibraryManager;
import unnamed.PlaylistManager;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playback as a user starts it: a video tapped on a playlist screen reaches VideoFloatService as
 * the app's own intent. The WebView runs no script here, so the test plays the player page's part
 * through YoutubeJsInterface, and reads the page's commands as the WebView's loaded URLs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-mdpi")
public class PlayerTest {
    /**
     * Titles on the "Aurora Vale - Essentials" playlist. The wrap tests show its queue of six
     * starts with PAPER and NORTH and ends with HONEY.
     */
    private static final String PAPER = "Aurora Vale - Paper Lanterns (Official Video)";
    private static final String NORTH = "Aurora Vale - Northern Lights (Official Video)";
    private static final String GLASS = "Aurora Vale - Glass Harbor [Lyric Video]";
    private static final String HONEY = "Kalani Brooks - Honey Rain ft. Aurora Vale";
    private Application app;
    /**
     * Set by playFromPlaylist and shared by all helpers of one test.
     */
    private XMusicaMainActivity main;
    private VideoFloatService service;
    private YPYYoutubeView web;
    private YoutubeJsInterface page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.useStandInServer(app);
    }

    // ---- the jobs ----

    @Test
    public void tappingAPlaylistVideoStartsThePlayerWindowAndNotification() {
        playFromPlaylist(NORTH);
        // A positive width shows the popup window was laid out with a size.
        assertTrue(window().getLayoutParams().width > 0);
        View shown = notificationView();
        assertEquals(NORTH, text(shown, R.id.tv_song));
        for (int id : new int[]{R.id.btn_play, R.id.btn_next, R.id.btn_stop}) {
            assertEquals(View.VISIBLE, shown.findViewById(id).getVisibility());
        }
        // The tapped video is loaded from second 0.
        assertEquals("javascript:loadVideoAtTime(\"avNorthLgt1\", 0);", lastCommand());
        // The whole playlist of six became the queue, not just the tapped video.
        assertEquals(6, PlaylistManager.getInstance().getTracks().size());
        // the artwork comes from the server: the stand-in's thumbnails are 320 pixels wide
        assertTrue(TestSupport.waitFor(() -> {
            Drawable art = ((ImageView) notificationView().findViewById(R.id.img_play)).getDrawable();
            return art instanceof BitmapDrawable && ((BitmapDrawable) art).getBitmap().getWidth() == 320;
        }, 5000));
    }

    @Test
    public void playerScreenShowsWhatThePlayerReportsAndItsButtonsDriveIt() {
        playFromPlaylist(NORTH);
        XMusicaVideoPlayerActivity screen = openPlayerScreen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar1).getVisibility());
        // State 1 is what the page reports while playing. It shows the bottom controls and lets
        // the play button pause.
        report(1);
        page.onCurrentTimeChanged(30, 120);
        // Advances the clock by one second, so posted UI updates from the time report run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View shown = screen.getWindow().getDecorView();
        assertEquals(NORTH, text(shown, R.id.tv_song));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_bottom_control).getVisibility());
        assertEquals(DurationFormatter.format(30000), text(shown, R.id.tv_current_time));
        assertEquals(DurationFormatter.format(120000), text(shown, R.id.tv_duration));
        SeekBar seekBar = screen.findViewById(R.id.seekBar1);
        // 30 of 120 seconds gives 30 / 120 = 25 percent, so the seek bar shows 25.
        assertEquals(25, seekBar.getProgress());

        tap(screen, R.id.fb_play);
        // While playing, the play button sends pauseVideo. After state 2, paused, it sends
        // playVideo.
        assertEquals("javascript:pauseVideo();", lastCommand());
        report(2);
        tap(screen, R.id.fb_play);
        assertEquals("javascript:playVideo();", lastCommand());
        seekBar.setProgress(50);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Progress 50 of a 120-second video gives 0.5 × 120 = 60, so releasing the seek bar sends
        // seekTo(60).
        assertEquals("javascript:seekTo(60);", lastCommand());
        tap(screen, R.id.btn_volume);
        assertEquals("javascript:mute();", lastCommand());
        // Muting updates both the player screen's button and the popup bar's button.
        assertEquals(app.getString(R.string.icon_mute_audio), text(shown, R.id.btn_volume));
        assertEquals(app.getString(R.string.icon_mute_audio), text(bar(), R.id.btn_volumne_thumb));
    }

    @Test
    public void queuePageTapPlaysRemovesPlaysNextAndMarksAFavourite() {
        playFromPlaylist(PAPER);
        report(1);
        XMusicaVideoPlayerActivity screen = openPlayerScreen();
        // Page 0 of the player screen is the queue.
        View queue = pageView(screen, 0);
        // Tapping a queued row loads that video.
        tap(row(queue, GLASS));
        assertEquals("javascript:loadVideoAtTime(\"avGlassHbr1\", 0);", lastCommand());
        report(1);

        // Removing NORTH takes it out of both the queue and the list. HONEY is then set to play
        // after the current GLASS, so next loads it.
        choose(row(queue, NORTH), R.string.title_remove_from_playlist);
        assertNull(PlaylistManager.getInstance().findTrack("avNorthLgt1"));
        assertNull(row(queue, NORTH));
        choose(row(queue, HONEY), R.string.title_play_next);
        tap(screen, R.id.btn_next);
        assertEquals("javascript:loadVideoAtTime(\"kbHoneyRan1\", 0);", lastCommand());

        tap(row(queue, PAPER).findViewById(R.id.btn_favorite));
        // The favourite is saved to list 7 of the library, which is polled because saving can
        // finish later.
        assertTrue(TestSupport.waitFor(() -> ids(LibraryManager.getInstance(app).getList(7)).contains("avPaprLant1"), 5000));
        assertEquals(app.getString(R.string.icon_favorite), text(row(queue, PAPER), R.id.btn_favorite));
    }

    @Test
    public void suggestionsPageAddsToTheQueueAndATapPlaysThemAsANewQueue() {
        playFromPlaylist(PAPER);
        report(1);
        XMusicaVideoPlayerActivity screen = openPlayerScreen();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View suggestions = pageView(screen, 1);
        assertTrue(TestSupport.waitFor(() -> row(suggestions, HONEY) != null, 10000));
        List<String> related = ids(PlaylistManager.getInstance().getQueueTracks());
        // The related list holds 15 videos and leaves out the playing one.
        assertEquals(15, related.size());
        assertFalse(related.contains("avPaprLant1"));

        choose(row(suggestions, "The Midnight Foxes - Neon Alley (Official Video)"), R.string.title_add_to_queue);
        // Sunday Gold goes to index 1, after PAPER at 0. Neon Alley is appended to the queue of 6,
        // which now has 6 + 2 = 8 entries, so it sits at index 7.
        choose(row(suggestions, "Kalani Brooks - Sunday Gold (Official Video)"), R.string.title_play_next);
        List<String> queued = ids(PlaylistManager.getInstance().getTracks());
        assertEquals("kbSundayGd1", queued.get(1));
        assertEquals("mfNeonAlly1", queued.get(7));

        // Tapping a suggestion replaces the whole queue with the related list and plays the tapped
        // video.
        tap(row(suggestions, HONEY));
        assertEquals("javascript:loadVideoAtTime(\"kbHoneyRan1\", 0);", lastCommand());
        assertEquals(related, ids(PlaylistManager.getInstance().getTracks()));
    }

    @Test
    public void lyricsPageShowsTheServersLyricsOrNoData() {
        playFromPlaylist(NORTH);
        report(1);
        XMusicaVideoPlayerActivity screen = openPlayerScreen();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(2).select();
        TextView lyrics = screen.findViewById(R.id.tv_lyrics);
        // NORTH has lyrics on the server. After next, GLASS has none, so the page shows the
        // no-data text.
        assertTrue(TestSupport.waitFor(() -> lyrics.getText().toString().startsWith("Cold hands on a borrowed coat"), 10000));
        tap(screen, R.id.btn_next);
        assertTrue(TestSupport.waitFor(() -> lyrics.getText().toString().equals(app.getString(R.string.title_no_data)), 10000));
    }

    @Test
    public void notificationButtonsReachTheServiceThroughTheReceiver() throws Exception {
        playFromPlaylist(PAPER);
        report(1);
        // Each button comes from a freshly applied notification view. idle() and deliver() in
        // tap() pass on any service intent the click causes.
        tap(notificationView().findViewById(R.id.btn_play));
        assertEquals("javascript:pauseVideo();", lastCommand());
        report(2);
        tap(notificationView().findViewById(R.id.btn_play));
        assertEquals("javascript:playVideo();", lastCommand());
        tap(notificationView().findViewById(R.id.btn_next));
        assertEquals("javascript:loadVideoAtTime(\"avNorthLgt1\", 0);", lastCommand());
        report(1);
        // Sends the notification's content intent. After it reaches the service, the service
        // starts the player screen.
        shadowOf(service).getLastForegroundNotification().contentIntent.send();
        idle();
        deliver();
        assertEquals(XMusicaVideoPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Stop makes the service stop itself, release the player and empty the queue.
        tap(notificationView().findViewById(R.id.btn_stop));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("javascript:releasePlayer();", lastCommand());
        assertFalse(PlaylistManager.getInstance().hasTracks());
    }

    @Test
    public void popupDragsWithItsBarATapOpensThePlayerScreenAndCloseStops() {
        playFromPlaylist(PAPER);
        View window = window();
        View bar = bar();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        int x = params.x;
        int y = params.y;
        View touch = window.findViewById(R.id.img_touch_total);
        // Down at (300, 300) and up at (200, 360) moves the popup by -100 in x and +60 in y. The
        // bar window takes the same x.
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 360, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 360, 0));
        assertEquals(x - 100, params.x);
        assertEquals(y + 60, params.y);
        assertEquals(params.x, ((WindowManager.LayoutParams) bar.getLayoutParams()).x);
        // A drag this long is not a tap, so no player screen is opened.
        assertNull(shadowOf(app).getNextStartedActivity());

        openPlayerScreen().finish();
        // Closing from the bar stops the service. The queue is then null, not just empty.
        bar.findViewById(R.id.btn_close_thumb).performClick();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(PlaylistManager.getInstance().getTracks());
    }

    @Test
    public void popupSizeAndThemeSettingsApplyToThePopup() {
        playFromPlaylist(PAPER);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window().getLayoutParams();
        int width = params.width;
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_popup_size));
        ListView sizes = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clicks the third size straight on the list. The service gets the change through
        // deliver() and widens the popup.
        sizes.performItemClick(null, 2, 2);
        idle();
        deliver();
        assertEquals(2, PrefsHelper.getPopupSize(app));
        assertTrue(params.width > width);

        View bar = bar();
        int before = ((ColorDrawable) bar.getBackground()).getColor();
        // Back from the playlist shows the tabs again. Tab 3 holds the theme list.
        main.onBackPressed();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        idle();
        RecyclerView themes = null;
        // The theme page is found by its fragment's simple class name, and its RecyclerView is
        // found inside that fragment's view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("ThemeFragment")) {
                themes = (RecyclerView) find(fragment.getView(), RecyclerView.class);
            }
        }
        RecyclerView list = themes;
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() > 2, 5000));
        // Picking the third theme changes the bar's colour to the start colour stored in the
        // preferences.
        list.getChildAt(2).performClick();
        idle();
        deliver();
        assertNotEquals(before, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(PrefsHelper.getStart(app), ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void endedVideoPlaysTheNextOrWithRepeatOneTheSame() {
        playFromPlaylist(PAPER);
        report(1);
        // State 0, ended, moves on to the next track, NORTH.
        report(0);
        assertEquals("javascript:loadVideoAtTime(\"avNorthLgt1\", 0);", lastCommand());
        XMusicaVideoPlayerActivity screen = openPlayerScreen();
        report(1);
        // One tap on the repeat box turns repeat-one on, so the next ended state reloads NORTH
        // instead of moving on.
        tap(screen, R.id.cb_repeat);
        tap(screen, R.id.fb_play);
        report(0);
        assertEquals("javascript:loadVideoAtTime(\"avNorthLgt1\", 0);", lastCommand());
        assertEquals("avNorthLgt1", PlaylistManager.getInstance().getCurrentTrack().getId());
    }

    @Test
    public void screenOffPausesAndShowsTheLockNotification() {
        playFromPlaylist(PAPER);
        report(1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        deliver();
        assertEquals("javascript:pauseVideo();", lastCommand());
        View shown = notificationView();
        assertEquals(app.getString(R.string.info_youtube_error_notification), text(shown, R.id.tv_song));
        assertNull(shown.findViewById(R.id.btn_next));
        // played again from the player screen, the notification is the usual one again
        report(2);
        tap(openPlayerScreen(), R.id.fb_play);
        assertEquals("javascript:playVideo();", lastCommand());
        report(1);
        assertEquals(PAPER, text(notificationView(), R.id.tv_song));
    }

    // ---- the rules they rest on ----

    @Test
    public void nextAndPreviousWrapRoundTheQueueAndShuffleLeavesTheOrder() {
        playFromPlaylist(PAPER);
        report(1);
        XMusicaVideoPlayerActivity screen = openPlayerScreen();
        // In the queue of six starting with PAPER, previous from PAPER at index 0 wraps to HONEY
        // at index 5, and next wraps back to PAPER.
        tap(screen, R.id.btn_prev);
        assertEquals("javascript:loadVideoAtTime(\"kbHoneyRan1\", 0);", lastCommand());
        tap(screen, R.id.btn_next);
        assertEquals("javascript:loadVideoAtTime(\"avPaprLant1\", 0);", lastCommand());
        tap(screen, R.id.cb_repeat);
        // With repeat-one on, the next button still moves to the following track.
        tap(screen, R.id.btn_next);
        assertEquals("javascript:loadVideoAtTime(\"avNorthLgt1\", 0);", lastCommand());

        tap(screen, R.id.cb_shuffle);
        // The list object is taken once after shuffle is turned on. Every index is measured in it,
        // so the order of the list itself is what gets tested.
        ArrayList<YTItemObject> tracks = PlaylistManager.getInstance().getTracks();
        Set<Integer> steps = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            int from = tracks.indexOf(PlaylistManager.getInstance().getCurrentTrack());
            tap(screen, R.id.btn_next);
            // The forward step modulo 6, for example from index 5 to 1 gives (1 - 5 + 6) % 6 = 2.
            // More than one distinct step over 30 taps shows next no longer always moves by one.
            steps.add((tracks.indexOf(PlaylistManager.getInstance().getCurrentTrack()) - from + 6) % 6);
        }
        assertTrue(steps.size() > 1);
    }

    @Test
    public void removingThePlayingVideoPlaysTheNextOneAndEmptyingTheQueueStops() {
        playFromPlaylist(NORTH);
        report(1);
        XMusicaVideoPlayerActivity screen = openPlayerScreen();
        View queue = pageView(screen, 0);
        choose(row(queue, NORTH), R.string.title_remove_from_playlist);
        // Removing the playing NORTH loads the following track, GLASS.
        assertEquals("javascript:loadVideoAtTime(\"avGlassHbr1\", 0);", lastCommand());
        RecyclerView list = (RecyclerView) find(queue, RecyclerView.class);
        // Removes the first row until the list is empty. The service then stops itself and the
        // player screen finishes.
        while (list.getChildCount() > 0) {
            choose(list.getChildAt(0), R.string.title_remove_from_playlist);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fullscreenShrinkAndCloseMoveOrEndThePlayer() {
        playFromPlaylist(PAPER);
        report(1);
        XMusicaVideoPlayerActivity screen = openPlayerScreen();
        View window = window();
        tap(screen, R.id.btn_full_screen);
        // Fullscreen makes the popup window fill the height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.getLayoutParams().height);
        // in fullscreen a touch shows the overlay, whose buttons drive the player
        window.findViewById(R.id.img_touch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(window.findViewById(R.id.btn_next_land).isShown());
        tap(window.findViewById(R.id.btn_next_land));
        assertEquals("javascript:loadVideoAtTime(\"avNorthLgt1\", 0);", lastCommand());
        tap(window.findViewById(R.id.btn_exit_screen));
        // Leaving fullscreen keeps the full width but not the full height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.getLayoutParams().width);
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.getLayoutParams().height);

        // The thumbnail button finishes the screen and returns to a sized popup whose touch layer
        // is visible.
        tap(screen, R.id.btn_thumbnail);
        assertTrue(screen.isFinishing());
        assertTrue(window.getLayoutParams().width > 0);
        assertEquals(View.VISIBLE, window.findViewById(R.id.img_touch_total).getVisibility());
        openPlayerScreen();
        // The system close-dialogs broadcast leaves the popup as it is.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle();
        deliver();
        assertEquals(View.VISIBLE, window.findViewById(R.id.img_touch_total).getVisibility());

        screen = openPlayerScreen();
        // Close finishes the screen, stops the service and removes the popup window.
        tap(screen, R.id.btn_close);
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(window.isAttachedToWindow());
    }

    @Test
    public void shareAndViewChannelLeaveThePlayerScreenForThePopup() {
        playFromPlaylist(PAPER);
        report(1);
        XMusicaVideoPlayerActivity screen = openPlayerScreen();
        tap(screen, R.id.img_share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text ends with the video's watch link.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://www.youtube.com/watch?v=avPaprLant1"));
        assertTrue(screen.isFinishing());
        assertEquals(View.VISIBLE, window().findViewById(R.id.img_touch_total).getVisibility());

        screen = openPlayerScreen();
        // "View channel" from the queue sets the library title to the channel id and leaves the
        // player screen for the popup.
        choose(row(pageView(screen, 0), NORTH), R.string.title_view_channel);
        assertEquals("UCauroraValeMusic", LibraryManager.getInstance(app).getTitle());
        assertTrue(screen.isFinishing());
        assertEquals(View.VISIBLE, window().findViewById(R.id.img_touch_total).getVisibility());
    }

    @Test
    public void beforeThePlayerIsReadyTapsWaitAndAfterTenSecondsItStops() {
        // The page never reports ready. A tap on another video only shows the init toast and keeps
        // PAPER current.
        playFromPlaylist(PAPER, false);
        XMusicaVideoPlayerActivity screen = openPlayerScreen();
        tap(row(pageView(screen, 0), NORTH));
        assertEquals(app.getString(R.string.info_youtube_init), ShadowToast.getTextOfLatestToast());
        assertEquals("avPaprLant1", PlaylistManager.getInstance().getCurrentTrack().getId());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(row(pageView(screen, 0), NORTH));
        // With no network, the same tap shows the lost-connection toast.
        assertEquals(app.getString(R.string.info_lose_internet), ShadowToast.getTextOfLatestToast());

        // Ten seconds without a ready report gives the init error toast. After deliver() the
        // service has stopped and the screen finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(app.getString(R.string.info_init_error), ShadowToast.getTextOfLatestToast());
        deliver();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPopupWindowRemovedWhileItsOverlayShowsLeavesNoProgressUpdateBehind() {
        playFromPlaylist(PAPER);
        report(1);
        View window = window();
        tap(openPlayerScreen(), R.id.btn_full_screen);
        window.findViewById(R.id.img_touch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(window);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(window.isAttachedToWindow());
    }

    @Test
    public void queueSelectsOnlyATrackItHoldsAndKeepsItsOwnListHandedBack() {
        PlaylistManager queue = PlaylistManager.getInstance();
        YTItemObject paper = new YTItemObject("avPaprLant1", PAPER, null, "Aurora Vale");
        YTItemObject north = new YTItemObject("avNorthLgt1", NORTH, null, "Aurora Vale");
        queue.setTracks(new ArrayList<>(Arrays.asList(paper, north)));
        // selectTrack returns true only for a track the queue holds.
        assertTrue(queue.selectTrack(north));
        assertFalse(queue.selectTrack(new YTItemObject("kbHoneyRan1", HONEY, null, "Kalani Brooks")));
        // Handing back the queue's own list keeps the same two tracks in the same order.
        queue.setTracks(queue.getTracks());
        assertEquals(Arrays.asList("avPaprLant1", "avNorthLgt1"), ids(queue.getTracks()));
    }

    // ---- the way the app gets there, and what a user sees ----

    private void playFromPlaylist(String title) {
        playFromPlaylist(title, true);
    }

    /** Opens a playlist on the main screen, taps the video titled title and, with ready, lets the page report ready. */
    private void playFromPlaylist(String title, boolean ready) {
        // A new main activity per call. The playlist is opened directly through openPlaylist with
        // the id PLavEssentials.
        main = Robolectric.buildActivity(XMusicaMainActivity.class).setup().get();
        PlaylistModel model = new PlaylistModel(1, "Aurora Vale - Essentials", null);
        model.setPlaylistId("PLavEssentials");
        main.openPlaylist(model);
        // One-element arrays let the lambdas store the row and the intent they find.
        View[] row = new View[1];
        TestSupport.waitFor(() -> {
            Fragment detail = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_LIST");
            row[0] = detail != null && detail.getView() != null ? row(detail.getView(), title) : null;
            return row[0] != null;
        }, 10000);
        // Tapping the row makes the app start the service. The shadow only records that start, so
        // the test waits for the intent and checks it is PLAY.
        row[0].performClick();
        Intent[] play = new Intent[1];
        TestSupport.waitFor(() -> (play[0] = shadowOf(app).getNextStartedService()) != null, 5000);
        assertEquals(app.getPackageName() + ".action.PLAY", play[0].getAction());
        // The service is created by hand and given the same intent, as the system would do.
        service = Robolectric.buildService(VideoFloatService.class, play[0]).create().get();
        service.onStartCommand(play[0], 0, 1);
        web = PlaylistManager.getInstance().getPlayerView();
        // The page's bridge is the object the service added to the WebView under the name
        // PlayerJavaInterface.
        page = (YoutubeJsInterface) shadowOf(web).getJavascriptInterface("PlayerJavaInterface");
        if (ready) {
            page.onPlayerReady();
        }
        // Runs posted work and hands the service what the start caused.
        idle();
        deliver();
    }

    /** Taps the popup and starts the player screen the service asks for. */
    private XMusicaVideoPlayerActivity openPlayerScreen() {
        View touch = window().findViewById(R.id.img_touch_total);
        // Down and up 2 pixels apart count as a tap, not a drag, so the service starts the player
        // screen, which is then built from that intent.
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 52, 50, 0));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(XMusicaVideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        XMusicaVideoPlayerActivity screen = Robolectric.buildActivity(XMusicaVideoPlayerActivity.class, open).setup().get();
        idle();
        return screen;
    }

    /** The page reports a player state; the service gets what the player sends it. */
    private void report(int state) {
        // States as used here: 0 ended, 1 playing, 2 paused.
        page.onPlayerStateChanged(state);
        idle();
        deliver();
    }

    /** Hands the service every intent started for it since the last call. */
    private void deliver() {
        Intent intent;
        // Each delivered intent may start more. The loop takes them too, until none is left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
            idle();
        }
    }

    private void tap(XMusicaVideoPlayerActivity screen, int id) {
        tap(screen.findViewById(id));
    }

    private void tap(View view) {
        view.performClick();
        idle();
        deliver();
    }

    /** Opens a list row's menu and picks the option titled optionRes. */
    private void choose(View row, int optionRes) {
        // Opens the row's menu sheet, finds the option by its string, and taps its nearest
        // clickable parent.
        row.findViewById(R.id.icon_menu).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View option = find(sheet.getWindow().getDecorView(), app.getString(optionRes));
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        tap(option);
    }

    private View notificationView() {
        // Inflates the last foreground notification's RemoteViews into a new view each call, so
        // every read sees the latest notification.
        return shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
    }

    private View pageView(XMusicaVideoPlayerActivity screen, int index) {
        // The player fragment in the container holds the pages as child fragments. index picks one
        // in the child manager's list: 0 is the queue, 1 the suggestions.
        Fragment player = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        return player.getChildFragmentManager().getFragments().get(index).getView();
    }

    /**
     * Each item is cast to YTItemObject.
     */
    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(((YTItemObject) item).getId());
        }
        return ids;
    }

    private String lastCommand() {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The player window: the WebView's root, added to the window manager by the service. */
    private View window() {
        return web.getRootView();
    }

    /** The control bar window under the popup. */
    private View bar() {
        WindowManager manager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The first window in the window manager that contains the close-thumb button. Null if
        // there is none.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (view.findViewById(R.id.btn_close_thumb) != null) {
                return view;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row (its clickable root) showing title, scrolled to where needed, or null. */
    private static View row(View root, String title) {
        View view = find(root, title);
        RecyclerView list = (RecyclerView) find(root, RecyclerView.class);
        // If the title is not laid out yet, the list is scrolled to each position in turn until
        // the title appears or the positions run out.
        for (int i = 0; view == null && list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            view = find(list, title);
        }
        // Climbs to the row's root view. The result is null when the title was never found.
        while (view != null && view.getId() != R.id.layout_root) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first shown view that is a text view showing what, or of class what. */
    private static View find(View view, Object what) {
        // Any subtree that is not VISIBLE is skipped, and since the search starts at the root, so
        // is everything under a hidden parent. Text is matched exactly.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

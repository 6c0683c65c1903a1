/*
 * Robolectric tests that drive the main activity the way a user would: the tabs and pager, the
 * menu items and the intents they start, search, the popup-size dialog, back handling, the item
 * options sheet, playlist creation and the player broadcasts. Most tests build the activity
 * through start(), which also waits until none of its loading fragments is still loading. Views
 * are then found by the text they show and tapped through the nearest clickable parent. Service
 * intents queue up in the shadow application until drainServices reads and clears them, so a test
 * drains once before the action it checks so that earlier intents are not counted.
 */
package musica.musicvideo.videostream;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import musica.musicvideo.videostream.model.YTCollectionModel;
import musica.musicvideo.videostream.ypylibs.view.YPYViewPager;
import unnamed.LoadingFragment;
import unnamed.OptionsMenuDialog;
import unnamed.PlaylistManager;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A title the tests expect on the "Top 20 This Week" playlist. It also marks the home list,
     * which must be gone once the search screen shows.
     */
    private static final String PAPER_LANTERNS = "Aurora Vale - Paper Lanterns (Official Video)";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each activity the tests build loads its content the way
        // TestSupport.useStandInServer sets up.
        TestSupport.useStandInServer(app);
    }

    @Test
    public void startsOnFourTabsAndATabTapChangesThePage() {
        // This test builds the activity directly instead of through start(), so it does not wait
        // for the fragments to finish loading; only the tab strip and the pager are checked.
        XMusicaMainActivity activity = Robolectric.buildActivity(XMusicaMainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        YPYViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Top chart", tabs.getTabAt(0).getText().toString());
        tabs.getTabAt(2).select();
        // The pager change may arrive through posted work, so the test polls for up to two seconds
        // instead of asserting at once.
        TestSupport.waitFor(() -> pager.getCurrentItem() == 2, 2000);
        assertEquals(2, pager.getCurrentItem());
        // A swipe moves the pager, and the tabs follow it.
        pager.setCurrentItem(3);
        // The tab strip follows the pager the same way, so the selected tab is polled as well.
        TestSupport.waitFor(() -> tabs.getSelectedTabPosition() == 3, 2000);
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void menuItemsSendTheirIntents() {
        XMusicaMainActivity activity = start();
        // The store link is built from the running package name, so the rate and share checks hold
        // for any application id.
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        shadowOf(activity).clickMenuItem(R.id.action_rate_me);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
        // Besides opening the store page, the rate item records in the preferences that the app
        // was rated.
        assertTrue(PrefsHelper.isRateApp(activity));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share, terms and privacy open through a chooser, which chosen() unwraps. Rate and
        // contact start their intent directly, so they are read with getNextStartedActivity.
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        shadowOf(activity).clickMenuItem(R.id.action_term_of_conditional);
        assertEquals("https://policies.example/terms-of-service", chosen(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_privacy_policy);
        assertEquals("https://policies.example/privacy-policy", chosen(activity).getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_contact_us);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@mail.example", mail.getDataString());
    }

    @Test
    public void searchShowsTheSearchScreenWithTheTypedWords() {
        XMusicaMainActivity activity = start();
        // The search view may not exist right after setup, so the test waits up to five seconds
        // for the activity to set the field.
        TestSupport.waitFor(() -> activity.searchView != null, 5000);
        // Passing true submits the query, which is what opens the search screen.
        activity.searchView.setQuery("midnight foxes", true);
        View root = activity.getWindow().getDecorView();
        assertNotNull(waitForText(root, "The Midnight Foxes - Neon Alley (Official Video)"));
        // The search results live in a fragment added under the tag TAG_FRAGMENT_DETAIL_SEARCH.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_SEARCH"));
        // The home playlist title must not be among the texts TestSupport.texts collects from the
        // window once the search screen is up.
        assertFalse(TestSupport.texts(root).contains(PAPER_LANTERNS));
    }

    @Test
    public void popupSizeDialogSavesTheChoiceAndTellsTheService() {
        XMusicaMainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_popup_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        // The choice list is the first ListView found in the dialog's view tree.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // With no earlier choice, the first size, position 0, is the checked one.
        assertEquals(0, list.getCheckedItemPosition());
        // Discards the service intents started so far, so the final check sees only the one this
        // click causes.
        drainServices();
        // Picking position 2 closes the dialog, stores 2 as the popup size and sends the service
        // exactly one intent, ending in .action.ACTION_POPUP_SIZE.
        shadowOf(list).performItemClick(2);
        assertFalse(dialog.isShowing());
        assertEquals(2, PrefsHelper.getPopupSize(activity));
        assertEquals(Arrays.asList(".action.ACTION_POPUP_SIZE"), drainServices());
    }

    @Test
    public void startsWithNoAdAndBackFromEachPlaylistShowsTheTabsAgain() {
        XMusicaMainActivity activity = start();
        // No ad banner is shown at start, and none is shown after three playlist opens either.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ads).getVisibility());
        View root = activity.getWindow().getDecorView();
        // The third open asks for an interstitial; none is ever filled, so the playlist opens.
        for (int i = 0; i < 3; i++) {
            // Tapping the playlist card opens its list. While the list shows, the tab strip is
            // hidden.
            tap(waitForText(root, "Top 20 This Week"));
            assertNotNull(waitForText(root, PAPER_LANTERNS));
            assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
            // Back from a playlist shows the tabs again, hides the container and restores the
            // "Home" title, without finishing the activity.
            activity.onBackPressed();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_layout).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
            assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        }
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ads).getVisibility());
    }

    @Test
    public void backOnTheTabsOffersTheRateDialogOnEverySixthStart() {
        // This start is the sixth: the count goes from 5 to 6.
        PrefsHelper.setOpenAppCount(app, 5);
        XMusicaMainActivity activity = start();
        // Setting the count to 5 before start() makes this start the sixth, so back on the tabs
        // shows the rate dialog instead of finishing.
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNotNull(findText(rate.getWindow().getDecorView(), "Rate this app"));
        assertFalse(activity.isFinishing());
        // The neutral button of the rate dialog lets the activity finish.
        tap(((MaterialDialog) rate).getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(activity.isFinishing());

        // The seventh start exits at once.
        XMusicaMainActivity next = start();
        // On the seventh start, back finishes at once without a new dialog. The latest dialog is
        // still the earlier rate dialog.
        next.onBackPressed();
        assertTrue(next.isFinishing());
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backWithTracksQueuedLeavesThePlayerInItsPopup() {
        XMusicaMainActivity activity = start();
        // One queued track is enough for back to hand the player over to its popup.
        PlaylistManager.getInstance().setTracks(new ArrayList<>(Arrays.asList(video("avPaprLant1", "UCauroraValeMusic"))));
        // Clears earlier service intents, so only those caused by back are checked.
        drainServices();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back finishes the activity, sends the service ACTION_THUMB to show the popup, and keeps
        // the queue.
        assertTrue(drainServices().contains(".action.ACTION_THUMB"));
        assertTrue(PlaylistManager.getInstance().hasTracks());
    }

    @Test
    public void optionsSheetOfAVideoShowsItsEntriesAndAddsItToTheQueue() {
        XMusicaMainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        tap(waitForText(root, "Top 20 This Week"));
        View row = waitForText(root, PAPER_LANTERNS);
        // Climbs from the title text to the row that holds the menu icon.
        while (row.findViewById(R.id.icon_menu) == null) {
            row = (View) row.getParent();
        }
        drainServices();
        tap(row.findViewById(R.id.icon_menu));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof OptionsMenuDialog && sheet.isShowing());
        // All six texts of the sheet, in the order the dialog's views hold them.
        assertEquals(Arrays.asList("Options", "Add to queue", "Play next", "Add to playlist", "View channel", "Share"),
                TestSupport.texts(sheet.getWindow().getDecorView()));
        tap(findText(sheet.getWindow().getDecorView(), "Add to queue"));
        assertFalse(sheet.isShowing());
        // After "Add to queue" the sheet is gone, the video is the current track, and the service
        // gets ACTION_THUMB and then PLAY, in that order.
        assertEquals("avPaprLant1", PlaylistManager.getInstance().getCurrentTrack().getId());
        assertEquals(Arrays.asList(".action.ACTION_THUMB", ".action.PLAY"), drainServices());
    }

    @Test
    public void sheetEntriesFollowTheItemsPlaceInQueueCollectionAndScreen() {
        XMusicaMainActivity activity = start();
        // A queue of three with the first selected. The sheet depends on whether the item is
        // current, already queued, in a collection, or shown on a search screen.
        YTItemObject current = video("avPaprLant1", "UCauroraValeMusic");
        YTItemObject third = video("mfNeonAlly1", "UCmidnightFoxes");
        PlaylistManager.getInstance().setTracks(new ArrayList<>(Arrays.asList(current, video("kbSundayGd1", "UCkalaniBrooks"), third)));
        PlaylistManager.getInstance().selectTrack(current);

        // For the playing item, both queue entries are left out.
        assertEquals(Arrays.asList("Options", "Add to playlist", "View channel", "Share"), sheetOf(activity, current, null, false));
        // For an item queued further on, only "Play next" is offered.
        assertEquals(Arrays.asList("Options", "Play next", "Add to playlist", "View channel", "Share"), sheetOf(activity, third, null, false));
        // No channel, in a collection: removal instead of adding, and no channel entry.
        assertEquals(Arrays.asList("Options", "Add to queue", "Play next", "Remove from playlist", "Share"),
                sheetOf(activity, video("rmCorazon01", null), new YTCollectionModel("Mine"), false));
        // On a search screen the channel entry is left out.
        assertEquals(Arrays.asList("Options", "Add to queue", "Play next", "Add to playlist", "Share"),
                sheetOf(activity, video("rmCorazon01", "UCrosaMarin"), null, true));
    }

    @Test
    public void sheetEntriesPlayNextShareAndViewChannel() {
        XMusicaMainActivity activity = start();
        YTItemObject current = video("avPaprLant1", "UCauroraValeMusic");
        PlaylistManager.getInstance().setTracks(new ArrayList<>(Arrays.asList(current, video("kbSundayGd1", "UCkalaniBrooks"))));
        PlaylistManager.getInstance().selectTrack(current);
        // Built with its own title and author, unlike video(), so the shared text and the channel
        // screen can be checked.
        YTItemObject item = new YTItemObject("mfNeonAlly1", "Neon Alley", null, "The Midnight Foxes");
        item.setChannelId("UCmidnightFoxes");

        tapSheetEntry(activity, item, "Play next");
        // "Play next" puts the item at index 1, right after the current track at index 0.
        assertEquals("mfNeonAlly1", PlaylistManager.getInstance().getTracks().get(1).getId());
        // The queued copy keeps the channel, for its own "View channel" entry.
        assertEquals("UCmidnightFoxes", PlaylistManager.getInstance().getTracks().get(1).getChannelId());

        tapSheetEntry(activity, item, "Share");
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text contains the video id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("mfNeonAlly1"));

        // The channel screen lists that channel's videos.
        tapSheetEntry(activity, item, "View channel");
        View root = activity.getWindow().getDecorView();
        // A title the channel screen is expected to list for that channel; the action bar then
        // shows the author's name.
        assertNotNull(waitForText(root, "The Midnight Foxes - Run Wild"));
        assertEquals("The Midnight Foxes", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void addToPlaylistAsksForANameSavesThePlaylistAndRemoveTakesTheVideoOut() {
        XMusicaMainActivity activity = start();
        YTItemObject item = video("mfNeonAlly1", "UCmidnightFoxes");
        // This test starts with no collection saved, so "Add to playlist" opens the create dialog
        // instead of a list of playlists.
        tapSheetEntry(activity, item, "Add to playlist");
        // No playlist yet: the create-playlist dialog asks for the name.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_collection_name)).setText("Road trip");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The save is polled for up to five seconds in the activity's database list 3, which
        // collections() reads.
        TestSupport.waitFor(() -> collections(activity).size() == 1, 5000);
        YTCollectionModel saved = collections(activity).get(0);
        assertEquals("Road trip", saved.getName());
        // The new playlist's name also has to appear in the window.
        TestSupport.waitFor(() -> findText(activity.getWindow().getDecorView(), "Road trip") != null, 5000);
        assertNotNull(findText(activity.getWindow().getDecorView(), "Road trip"));
        // The video was added to the new playlist as part of creating it.
        assertEquals(1, saved.getNumberVideos());

        // Passing the saved collection makes the sheet offer "Remove from playlist" in place of
        // adding.
        activity.showItemOptions(null, item, saved, false, false);
        settle();
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove from playlist"));
        // Removal is polled until the playlist's video count drops to 0.
        TestSupport.waitFor(() -> saved.getNumberVideos() == 0, 5000);
        assertTrue(saved.getNumberVideos() == 0);
    }

    @Test
    public void playerBroadcastsReachTheMainScreen() {
        XMusicaMainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        assertNotNull(waitForText(root, "My favorites"));
        assertFalse(TestSupport.texts(root).contains("1 video"));
        // Writes the favourite straight into database list 7. The broadcast that follows, whose
        // type is also 7, makes the screen reload and show the count of 1.
        activity.database.addFirst(7, video("avPaprLant1", "UCauroraValeMusic"));
        broadcast(".action.ACTION_FAVORITE", 7);
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("1 video"), 2000);
        assertTrue(TestSupport.texts(root).contains("1 video"));

        PlaylistManager.getInstance().setTracks(new ArrayList<>(Arrays.asList(video("mfNeonAlly1", "UCmidnightFoxes"))));
        // STOP from the player empties the queue. ACTION_FINISH_MAIN closes the main activity.
        broadcast(".action.STOP", -1);
        assertFalse(PlaylistManager.getInstance().hasTracks());

        broadcast(".action.ACTION_FINISH_MAIN", -1);
        assertTrue(activity.isFinishing());
    }

    // ---- helpers ----

    /** Lets the main looper's clock run on, so posted frames (layout of a new window) are drawn. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }


    /**
     * Builds, creates, starts and resumes the activity, then waits up to 15 seconds until every
     * fragment in activity.fragments reports that it is no longer loading. Each fragment is cast
     * to LoadingFragment.
     */
    private XMusicaMainActivity start() {
        XMusicaMainActivity activity = Robolectric.buildActivity(XMusicaMainActivity.class).setup().get();
        TestSupport.waitFor(() -> {
            for (Fragment fragment : activity.fragments) {
                if (((LoadingFragment) fragment).isLoading()) {
                    return false;
                }
            }
            return true;
        }, 15000);
        return activity;
    }

    private static YTItemObject video(String id, String channelId) {
        // The title is derived from the id, for example "avPaprLant1 title", and the author is
        // always "author". Only the id and the channel matter to the tests that use it.
        YTItemObject item = new YTItemObject(id, id + " title", null, "author");
        item.setChannelId(channelId);
        return item;
    }

    private void broadcast(String action, int type) {
        // Wraps the package-prefixed action in the player broadcast, as the player sends it. The
        // song id is always avPaprLant1 and type carries the list number. settle() lets the
        // receiver run before the caller checks anything.
        Intent intent = new Intent(app.getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        intent.putExtra("action", app.getPackageName() + action);
        intent.putExtra("KEY_SONG_ID", "avPaprLant1");
        intent.putExtra("type", type);
        app.sendBroadcast(intent);
        settle();
    }

    private static List<String> sheetOf(XMusicaMainActivity activity, YTItemObject item, YTCollectionModel collection, boolean search) {
        // Opens the sheet for the item, with the collection and search flags given. The other flag
        // is false.
        activity.showItemOptions(null, item, collection, false, search);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Waits for the dialog's window to be laid out before reading its texts. Cancelling and
        // settling afterwards closes the sheet before the next call opens another.
        settle();
        List<String> texts = TestSupport.texts(sheet.getWindow().getDecorView());
        sheet.cancel();
        settle();
        return texts;
    }

    private static void tapSheetEntry(XMusicaMainActivity activity, YTItemObject item, String entry) {
        // Uses the shorter showItemOptions overload, with no collection, settles, taps the entry
        // by its text and settles again.
        activity.showItemOptions(null, item, false);
        settle();
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry));
        settle();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<YTCollectionModel> collections(XMusicaMainActivity activity) {
        // List 3 of the activity's database holds the saved collections. A null list becomes an
        // empty one, so size checks work before the first save.
        ArrayList<YTCollectionModel> list = activity.database.getList(3);
        return list != null ? list : new ArrayList<>();
    }

    /** The intent inside the chooser the activity started last. */
    private static Intent chosen(XMusicaMainActivity activity) {
        // Consumes the next started activity and fails unless it is a chooser. The wrapped intent
        // comes from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The action suffixes of the service intents started since the last call. */
    private List<String> drainServices() {
        List<String> actions = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Cuts off the package prefix, so "<package>.action.PLAY" becomes ".action.PLAY". The
            // loop stops when the shadow has no more started services, which leaves the queue
            // empty.
            actions.add(intent.getAction().substring(app.getPackageName().length()));
        }
        return actions;
    }

    private static View waitForText(View root, String text) {
        // Polls for up to 15 seconds and then searches once more. If the text never appears the
        // result is null, and the caller's assertNotNull or tap fails.
        TestSupport.waitFor(() -> findText(root, text) != null, 15000);
        return findText(root, text);
    }

    /** The shown TextView under view whose text is text, or null. */
    private static View findText(View view, String text) {
        // Hidden subtrees are skipped, so text on pages that are not shown never matches.
        // String.valueOf turns a null text into "null" instead of throwing.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first view of the given class. Unlike findText, it also looks
     * inside views that are not shown.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps. */
    private static void tap(View view) {
        // Climbs until a view with a click listener is found, so a tap on a label reaches the row
        // or button that handles it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }
}

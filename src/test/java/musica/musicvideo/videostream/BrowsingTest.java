/*
 * Drives XMusicaMainActivity under Robolectric the way a user would, with a fresh activity for
 * each test pointed at the server that TestSupport.useStandInServer sets up. Each test taps rows
 * by their exact visible text, opens screens, and then asserts on the fragments, lists,
 * preferences and started-service intents that result. The private helpers fall into two groups.
 * One group navigates: open the Top 20 playlist, search, pick a tab, go back, use a row's menu,
 * and fill and confirm a dialog. The other group looks things up: a fragment by class or tag, a
 * view by text, and the drained service actions. Calls to TestSupport.waitFor whose condition
 * never holds only pause for their timeout before the next step.
 */
package musica.musicvideo.videostream;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import musica.musicvideo.videostream.fragment.CollectionListFragment;
import musica.musicvideo.videostream.fragment.FragmentYTSearch;
import musica.musicvideo.videostream.fragment.GenreFragment;
import musica.musicvideo.videostream.fragment.ThemeFragment;
import musica.musicvideo.videostream.fragment.TopChartFragment;
import unnamed.LibraryManager;
import unnamed.PlaylistManager;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browsing screens, driven from the main screen as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    /**
     * Rows and headers are located by comparing these strings with TextView text using equals, so
     * each one must match the displayed title exactly.
     */
    private static final String TOP20 = "Top 20 This Week";
    private static final String V1 = "Aurora Vale - Paper Lanterns (Official Video)";
    private static final String V2 = "The Midnight Foxes - Neon Alley (Official Video)";
    private static final String V3 = "Kalani Brooks - Sunday Gold (Official Video)";
    /**
     * V20 is the last of the 20 playlist rows, so reaching it makes await scroll until the second
     * page has loaded.
     */
    private static final String V20 = "Kalani Brooks - Open Road (Visualizer)";
    /**
     * Both fields are rebuilt in setUp for each test; the activity has already been taken through
     * Robolectric's full setup lifecycle when a test starts.
     */
    private Application app;
    private XMusicaMainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is set before the activity is built, because building it starts the screen
        // loads that the tests then wait for.
        TestSupport.useStandInServer(app);
        activity = Robolectric.buildActivity(XMusicaMainActivity.class).setup().get();
    }

    @Test
    public void topChartShowsBannersAndPlaylistsAndOpensThem() {
        // tab finds the chart fragment that is already attached, and list takes its list_datas
        // RecyclerView.
        RecyclerView chart = list(tab(TopChartFragment.class));
        tap(chart, TOP20);
        // The detail screen is identified by the playlist id in its arguments, which is looked up
        // under the TAG_FRAGMENT_DETAIL_LIST tag.
        assertEquals("PLcrTop20", screen("TAG_FRAGMENT_DETAIL_LIST").getArguments().getString("playlist_id"));
        back();
        // The banner pager is searched inside the chart RecyclerView, so it lives in one of the
        // list's rows.
        ViewPager banners = chart.findViewById(R.id.view_pager);
        assertEquals(3, banners.getAdapter().getCount());
        // tap only finds text in views that are currently laid out, so this banner must be on a
        // page the pager has built.
        tap(banners, "New Releases");
        assertEquals("PLcrNewReleases", screen("TAG_FRAGMENT_DETAIL_LIST").getArguments().getString("playlist_id"));
        back();
        tap(chart, "Top Charts");
        // The see-more screen fills asynchronously, so its first entry is awaited before any row
        // is tapped.
        RecyclerView more = list(screen("TAG_FRAGMENT_SEE_MORE"));
        await(more, "Pop Hits");
        tap(more, TOP20);
        await(list(screen("TAG_FRAGMENT_DETAIL_LIST")), V1);
    }

    @Test
    public void discoverTabOpensAGenrePlaylist() {
        // Index 1 of tab_layout is the tab whose fragment these steps look up as GenreFragment.
        selectTab(1);
        tap(list(tab(GenreFragment.class)), "Rock");
        Fragment detail = screen("TAG_FRAGMENT_DETAIL_LIST");
        assertEquals("PLcrRockClassics", detail.getArguments().getString("playlist_id"));
        await(list(detail), "Iron Meadow - Copper Skies (Official Video)");
    }

    @Test
    public void playlistScreenPagesOnScrollAndPlaysFromTheTappedVideo() {
        RecyclerView videos = openTop20();
        // The header is bound at adapter position 0, above the video rows, and shows the title and
        // the video count.
        View header = videos.getLayoutManager().findViewByPosition(0);
        assertTrue(TestSupport.texts(header).containsAll(Arrays.asList(TOP20, "20 videos")));
        // 15 a page: the last rows come with the second page as the list scrolls down.
        tap(videos, V20);
        // serviceActions drains every intent started so far, so this only checks that a PLAY
        // action was among them.
        assertTrue(serviceActions().contains(app.getPackageName() + ".action.PLAY"));
        PlaylistManager queue = PlaylistManager.getInstance();
        assertEquals(V20, queue.getCurrentTrack().getName());
        // The queue holds all 20 videos, not only the tapped one, while its current track is the
        // tapped row.
        assertEquals(20, queue.getTracks().size());
    }

    @Test
    public void playlistCacheServesBothPagesAgainWithinItsLifetime() {
        tap(openTop20(), V20);
        // Both pages are in the queue at this point, because tapping V20 required the second page.
        List<String> first = queueNames();
        assertEquals(20, first.size());
        back();
        // The list's server is gone, so only the cache can fill the screen, pages and all.
        System.setProperty("musica.server.youtube", "http://127.0.0.1:1/youtube/v3/");
        tap(openTop20(), V20);
        // Comparing the ordered name lists shows that both cached pages came back in their
        // original order.
        assertEquals(first, queueNames());
    }

    @Test
    public void collectionsTabCreatesRenamesPlaysAndDeletesAPlaylist() {
        selectTab(2);
        RecyclerView collections = list(tab(CollectionListFragment.class));
        await(collections, "History");
        // A collection with no videos shows the count text "0 video"; this is checked before
        // anything is added.
        assertTrue(TestSupport.texts(collections).contains("0 video"));
        collections.findViewById(R.id.btn_add_collection).performClick();
        typeAndConfirm("Road Trip");
        await(collections, "Road Trip");
        menuOf(collections, "Road Trip", "Play playlist");
        // Playing an empty playlist shows the info_no_video_collection toast, and this step checks
        // that toast.
        assertEquals(app.getString(R.string.info_no_video_collection), ShadowToast.getTextOfLatestToast());
        menuOf(collections, "Road Trip", "Rename playlist");
        typeAndConfirm("Night Drive");
        await(collections, "Night Drive");
        menuOf(collections, "Night Drive", "Delete playlist");
        confirm();
        // waitFor's result is asserted so that a row still present after 5 seconds fails the test
        // instead of passing silently.
        assertTrue(TestSupport.waitFor(() -> find(collections, "Night Drive") == null, 5000));
        // The stored list is checked as well as the screen, so the delete must have reached
        // LibraryManager.
        assertEquals(0, LibraryManager.getInstance(app).getList(3).size());
    }

    @Test
    public void historyFavoritesAndAPlaylistShowTheirVideos() {
        RecyclerView videos = openTop20();
        // Playing V1 is what later puts it into History.
        tap(videos, V1);
        View row = rowOf(videos, V2);
        row.findViewById(R.id.btn_favorite).performClick();
        // The row's own menu icon opens a dialog; choosing "Add to playlist" opens the name
        // dialog, and typing a new name creates the playlist with V2 in it.
        row.findViewById(R.id.icon_menu).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add to playlist");
        typeAndConfirm("Road Trip");
        // Back returns from the playlist screen to the main tabs before the Collections tab is
        // chosen.
        back();
        selectTab(2);
        RecyclerView collections = list(tab(CollectionListFragment.class));
        tap(collections, "History");
        await(list(screen("TAG_FRAGMENT_DETAIL_OFFLINE_LIST")), V1);
        back();
        tap(collections, "My favorites");
        await(list(screen("TAG_FRAGMENT_DETAIL_OFFLINE_LIST")), V2);
        back();
        tap(collections, "Road Trip");
        await(list(screen("TAG_FRAGMENT_DETAIL_OFFLINE_LIST")), V2);
    }

    @Test
    public void favoriteToggleShowsAtOnceAndCountsInTheCollectionsHeader() {
        RecyclerView videos = openTop20();
        TextView heart = rowOf(videos, V3).findViewById(R.id.btn_favorite);
        assertEquals("Favorite", heart.getText().toString());
        heart.performClick();
        // The label changes on the click itself, with no wait, which shows the favourite state is
        // applied immediately.
        assertEquals("Favorited", heart.getText().toString());
        back();
        selectTab(2);
        RecyclerView collections = list(tab(CollectionListFragment.class));
        TextView favorites = collections.findViewById(R.id.tv_number_favorite);
        // The header count is refreshed asynchronously, so it is polled until it shows "1 video".
        assertTrue(TestSupport.waitFor(() -> "1 video".equals(favorites.getText().toString()), 5000));
        tap(collections, "My favorites");
        RecyclerView favoriteList = list(screen("TAG_FRAGMENT_DETAIL_OFFLINE_LIST"));
        TextView shown = rowOf(favoriteList, V3).findViewById(R.id.btn_favorite);
        assertEquals("Favorited", shown.getText().toString());
        // Clicking the heart again from the favourites list removes V3, both from the list and
        // from the store.
        shown.performClick();
        assertTrue(TestSupport.waitFor(() -> find(favoriteList, V3) == null, 5000));
        assertEquals(0, LibraryManager.getInstance(app).getList(7).size());
    }

    @Test
    public void searchFillsTheVideoTabAtOnceAndTheOtherTabsWhenSelected() {
        // Submitting a query fills only the video page at once; the other pages load when their
        // tabs are selected.
        FragmentYTSearch search = search("aurora vale");
        await(list(page(search, 32)), "Aurora Vale - Paper Lanterns (Official Video)");
        RecyclerView channels = list(page(search, 33));
        // Before its tab is selected, the channel page has either no adapter or an empty one.
        assertTrue(channels.getAdapter() == null || channels.getAdapter().getItemCount() == 0);
        TabLayout tabs = search.getView().findViewById(R.id.tab_search);
        tabs.getTabAt(1).select();
        await(list(page(search, 31)), "Aurora Vale - Northern Lights (Full Album)");
        tabs.getTabAt(2).select();
        await(list(page(search, 30)), "Aurora Vale - Essentials");
        tabs.getTabAt(3).select();
        // The channel list was looked up before its tab was selected, and the same view is filled
        // once tab 3 is chosen.
        tap(channels, "Aurora Vale");
        await(list(screen("TAG_FRAGMENT_SEARCH_DETAIL_CHANNEL")), "Aurora Vale - Glass Harbor [Lyric Video]");
    }

    @Test
    public void searchHistoryEntryIsRemovedAndAnEmptySearchIsRefused() {
        View root = search("paper lanterns").getView();
        // Back leaves the results for the keyword page, where the search is in the history.
        back();
        assertEquals(View.GONE, root.findViewById(R.id.layout_search_info).getVisibility());
        RecyclerView history = root.findViewById(R.id.list_history);
        View entry = rowOf(history, "paper lanterns");
        // Submitting an empty query must change nothing: the info layout stays hidden and the
        // history still holds exactly one entry.
        new SearchMenuListener(activity).onQueryTextSubmit("");
        assertEquals(View.GONE, root.findViewById(R.id.layout_search_info).getVisibility());
        assertEquals(1, LibraryManager.getInstance(app).getList(10).size());
        // The entry view was captured before the empty submit, so its close icon removes the same
        // history row.
        entry.findViewById(R.id.icon_close).performClick();
        assertTrue(TestSupport.waitFor(() -> find(history, "paper lanterns") == null, 5000));
        assertEquals(0, LibraryManager.getInstance(app).getList(10).size());
    }

    @Test
    public void hotKeywordChipsWrapIntoLeftAlignedRows() {
        // The search box's listener with no words opens the search screen on its keyword page.
        new SearchMenuListener(activity).onQueryTextSubmit("");
        View root = screen("TAG_FRAGMENT_DETAIL_SEARCH").getView();
        // The chips come in the history list's header once the hot keywords arrive.
        await(root, "midnight foxes");
        RecyclerView chips = root.findViewById(R.id.list_chips);
        // Eight keywords give eight chip children, and every one of them must be laid out at once.
        assertEquals(8, chips.getChildCount());
        View first = chips.getChildAt(0);
        View last = chips.getChildAt(7);
        assertEquals(first.getTop(), chips.getChildAt(1).getTop());
        // A left edge past first.getRight() - 1 means the second chip starts at or after the first
        // chip's right edge, so the two do not overlap.
        assertTrue(chips.getChildAt(1).getLeft() > first.getRight() - 1);
        // The last chip lies below the first row, so the chips have wrapped.
        assertTrue(last.getTop() >= first.getBottom());
        int rows = 0;
        // Every chip whose left edge equals the first chip's left edge starts a row, so counting
        // them counts left-aligned rows.
        for (int i = 0; i < 8; i++) {
            if (chips.getChildAt(i).getLeft() == first.getLeft()) rows++;
        }
        assertTrue(rows >= 2);
    }

    @Test
    public void viewChannelFromAVideoMenuListsThatChannelsVideos() {
        // Search results name the video's own channel (a playlist's rows name the playlist's owner).
        menuOf(list(page(search("paper lanterns"), 32)), V1, "View channel");
        await(list(screen("TAG_FRAGMENT_VIEW_DETAIL_CHANNEL")), "Aurora Vale - Slow Tide (Acoustic)");
    }

    @Test
    public void themeTapSavesTheColoursTellsTheServiceAndRepaints() {
        selectTab(3);
        RecyclerView themes = list(tab(ThemeFragment.class));
        // Child 1 is tapped below, so the wait requires at least two laid-out theme rows.
        assertTrue(TestSupport.waitFor(() -> themes.getChildCount() > 1, 10000));
        int[] start = app.getResources().getIntArray(R.array.start_colors);
        int[] mid = app.getResources().getIntArray(R.array.mid_colors);
        int[] end = app.getResources().getIntArray(R.array.end_colors);
        // This call drains the intents started earlier, so the later check sees only those started
        // by the tap.
        serviceActions();
        themes.getChildAt(1).performClick();
        assertEquals(start[1], PrefsHelper.getStart(activity));
        assertEquals(mid[1], PrefsHelper.getMid(activity));
        assertEquals(end[1], PrefsHelper.getEnd(activity));
        assertTrue(serviceActions().contains(app.getPackageName() + ".action.ACTION_UPDATE_THEME"));
        int[] shown = ((GradientDrawable) activity.getToolbar().getBackground()).getColors();
        // The toolbar gradient has three stops when the mid colour is non-zero and two when it is
        // zero; for example, mid[1] == 0 expects {start[1], end[1]}.
        assertArrayEquals(mid[1] != 0 ? new int[]{start[1], mid[1], end[1]} : new int[]{start[1], end[1]}, shown);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_layout).getVisibility());
    }

    // ---- how a user gets there ----

    private RecyclerView openTop20() {
        // The method returns only after the first row has appeared, so callers get a populated
        // list.
        tap(list(tab(TopChartFragment.class)), TOP20);
        RecyclerView videos = list(screen("TAG_FRAGMENT_DETAIL_LIST"));
        await(videos, V1);
        return videos;
    }

    private FragmentYTSearch search(String words) {
        // searchView is not available straight after setup, so it is polled; setQuery with true
        // submits the query as the search key would.
        assertTrue(TestSupport.waitFor(() -> activity.searchView != null, 5000));
        activity.searchView.setQuery(words, true);
        TestSupport.waitFor(() -> false, 200);
        return (FragmentYTSearch) screen("TAG_FRAGMENT_DETAIL_SEARCH");
    }

    private void selectTab(int index) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(index).select();
        TestSupport.waitFor(() -> false, 200);
    }

    private void back() {
        activity.onBackPressed();
        TestSupport.waitFor(() -> false, 100);
    }

    private void menuOf(RecyclerView list, String row, String action) {
        // Because rowOf returns the list's direct child, icon_menu is looked up inside that row
        // only.
        rowOf(list, row).findViewById(R.id.icon_menu).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action);
    }

    private void typeAndConfirm(String text) {
        // This relies on the name dialog already being the most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_collection_name)).setText(text);
        confirm();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> false, 200);
    }

    // ---- what the user sees ----

    private <T extends Fragment> T tab(Class<T> type) {
        // Returns the first top-level fragment of the given class and fails the test with an
        // AssertionError when there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private Fragment screen(String tag) {
        // Screens pushed by the activity are found by tag, and a missing one fails the test with
        // the tag as its message.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    private static Fragment page(FragmentYTSearch search, int type) {
        // The search screen's pages are its child fragments, told apart by the int "type" in their
        // arguments.
        for (Fragment fragment : search.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("type") == type) return fragment;
        }
        throw new AssertionError("no page " + type);
    }

    private static RecyclerView list(Fragment fragment) {
        // The fragment's view must already exist; every screen used here keeps its list under
        // list_datas.
        return fragment.getView().findViewById(R.id.list_datas);
    }

    private static List<String> queueNames() {
        List<String> names = new ArrayList<>();
        for (YTItemObject track : PlaylistManager.getInstance().getTracks()) names.add(track.getName());
        return names;
    }

    /** Waits for a row showing the text, scrolling down the list as a user would. */
    private static View await(View root, String text) {
        // Each poll checks for the text and, when the root is a RecyclerView, scrolls it down 300
        // pixels so that later rows get bound; the wait gives up after 10 seconds with the message
        // "shows <text>".
        assertTrue("shows " + text, TestSupport.waitFor(() -> {
            if (find(root, text) != null) return true;
            if (root instanceof RecyclerView) root.scrollBy(0, 300);
            return false;
        }, 10000));
        return find(root, text);
    }

    private static View rowOf(RecyclerView list, String text) {
        View view = await(list, text);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    private static void tap(View root, String text) {
        View view = await(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        TestSupport.waitFor(() -> false, 200);
    }

    private static View find(View view, String text) {
        // A depth-first search that skips any view that is not VISIBLE, and its whole subtree, so
        // hidden layouts never match; text must be exactly equal.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<String> serviceActions() {
        List<String> actions = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) actions.add(intent.getAction());
        return actions;
    }
}

/*
 * Calls the app's data layer directly against the server that TestSupport.useStandInServer sets
 * up. It covers YoutubeApi search, playlist, channel, related-video and lyrics requests, the
 * LibraryManager store, and the activity's playlist and video caches. setUp points the app at the
 * server and reads the API key through LibraryManager. tearDown empties the PlaylistManager
 * singleton's queue so that it does not carry into the next test. The restart tests destroy an
 * activity, release LibraryManager and build a new activity before reading back. The lifetime test
 * advances Robolectric's clock, which the caches read because of the instrumentedPackages setting.
 */
package musica.musicvideo.videostream;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;
import com.weldetra.youtubeapi.youtube.model.YTTotalObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import musica.musicvideo.videostream.model.HotKeywordModel;
import musica.musicvideo.videostream.model.PlaylistModel;
import musica.musicvideo.videostream.model.YTCollectionModel;
import unnamed.LibraryManager;
import unnamed.PlaylistManager;
import unnamed.UrlUtils;
import unnamed.YoutubeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The YouTube calls, the lyrics search and the stored lists, as the screens and the activity use them. */
@RunWith(RobolectricTestRunner.class)
// SearchCache and DocumentCache read Robolectric's clock, so a test can let the cache lifetime run out.
@Config(instrumentedPackages = {"unnamed.SearchCache", "unnamed.DocumentCache"})
public class DataTest {
    private Application app;
    // The key is read from LibraryManager in each setUp and passed to every YoutubeApi call.
    private String key;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.useStandInServer(app);
        key = LibraryManager.getInstance(app).getApiKey(app);
    }

    @After
    public void tearDown() {
        PlaylistManager.getInstance().clear();
    }

    @Test
    public void searchGivesVideosWithDurationsPageByPageAndPlaylistsOrChannels() {
        // searchVideos takes a query that is already encoded, which is why the restart test below
        // passes "paper+lanterns" directly.
        String q = UrlUtils.encode("dj solstice");
        YTTotalObject first = YoutubeApi.searchVideos(app, key, q, null, 3, true);
        // With 3 results a page, the five matches come back as 3 and then 2, and the second page
        // has no next-page token.
        YTTotalObject last = YoutubeApi.searchVideos(app, key, q, first.getNextPageToken(), 3, true);
        List<String> durations = new ArrayList<>();
        for (YTItemObject item : join(first, last)) {
            assertTrue(item.getName(), item.getName().startsWith("DJ Solstice - "));
            durations.add(item.getId() + " " + item.getStrDuration());
        }
        // Durations are formatted as m:ss, or as h:mm:ss once they pass an hour; for example, the
        // mix shows 1:02:10.
        assertEquals(Arrays.asList("djPulseThr1 3:15", "djAfterglw1 6:24", "djDeepOrbt1 5:37",
                "djTidalRad1 2:49", "djSumMix191 1:02:10"), durations);
        assertTrue(first.isResultOk() && last.isResultOk());
        assertNull(last.getNextPageToken());

        YTTotalObject playlists = YoutubeApi.searchVideosWithType(app, key, UrlUtils.encode("aurora vale"), "playlist", null, 10, false);
        // ids appends each item's getType value to its id, so these lists also check the kind of
        // each result.
        assertEquals(Arrays.asList("PLavEssentials 2", "PLavNorthernAlbum 2"), ids(playlists.getListItemObjects(), true));
        YTTotalObject channels = YoutubeApi.searchVideosWithType(app, key, UrlUtils.encode("aurora"), "channel", null, 10, false);
        assertEquals(Arrays.asList("UCauroraValeMusic 3"), ids(channels.getListItemObjects(), true));
    }

    @Test
    public void playlistAndChannelListsComeBackPageByPageAndRelatedVideosToo() {
        YTTotalObject first = YoutubeApi.getPlaylistItems(app, key, "playlistItems?", "PLcrTop20", null, 15);
        // The 20 Top 20 videos split into pages of 15 and 5; the second page is requested with the
        // first page's token.
        YTTotalObject second = YoutubeApi.getPlaylistItems(app, key, "playlistItems?", "PLcrTop20", first.getNextPageToken(), 15);
        assertEquals(15, first.getListItemObjects().size());
        assertEquals(5, second.getListItemObjects().size());
        assertNull(second.getNextPageToken());
        YTItemObject video = first.getListItemObjects().get(0);
        assertEquals(1, video.getType());
        // Video ids are 11 characters long, the length of a YouTube video id.
        assertEquals(11, video.getId().length());

        YTTotalObject channelVideos = YoutubeApi.getChannelVideos(app, key, "UCauroraValeMusic", null, 3);
        assertEquals(Arrays.asList("avLantLive1 1", "avSlowTide1 1", "avGlassHbr1 1"), ids(channelVideos.getListItemObjects(), true));
        assertNotNull(channelVideos.getNextPageToken());
        // The same method with the "playlists?" path lists a channel's playlists when given a
        // channel id.
        YTTotalObject channelLists = YoutubeApi.getPlaylistItems(app, key, "playlists?", "UCauroraValeMusic", null, 10);
        assertEquals(Arrays.asList("PLavEssentials 2", "PLavNorthernAlbum 2"), ids(channelLists.getListItemObjects(), true));

        YTTotalObject related = YoutubeApi.getRelatedVideos(app, key, "avPaprLant1", 15, null);
        List<String> found = ids(related.getListItemObjects(), true);
        assertTrue(found.toString(), found.contains("avNorthLgt1 1"));
        // The video the related list was asked for is not among its results.
        assertFalse(found.contains("avPaprLant1 1"));
    }

    @Test
    public void lyricsComeBackForTheVideoTitleAndNoneWhenNotFound() {
        assertTrue(YoutubeApi.getLyrics("Aurora Vale - Paper Lanterns (Official Video)", "YOUR_LYRICS_API_KEY")
                .startsWith("We folded every wish"));
        assertTrue(YoutubeApi.getLyrics("Kalani Brooks - Honey Rain ft. Aurora Vale", "YOUR_LYRICS_API_KEY")
                .startsWith("Porch swing"));
        // getLyrics returns null when no lyrics exist for a title, as well as when the lyrics
        // server cannot be reached.
        assertNull(YoutubeApi.getLyrics("Aurora Vale - Slow Tide (Acoustic)", "YOUR_LYRICS_API_KEY"));
        assertNull(YoutubeApi.getLyrics("Iron Meadow - Copper Skies (Official Video)", "YOUR_LYRICS_API_KEY"));
    }

    @Test
    public void anErrorBodyOrAnUnreachableServerGivesNoData() throws Exception {
        // An error body from the server still gives an object, but one whose isResultOk is false;
        // an unreachable server gives null instead.
        YTTotalObject gone = YoutubeApi.getPlaylistItems(app, key, "playlistItems?", "PLremovedList", null, 15);
        assertNotNull(gone);
        assertFalse(gone.isResultOk());
        System.setProperty("musica.server.youtube", "http://127.0.0.1:1/youtube/v3/");
        System.setProperty("musica.server.lyrics", "http://127.0.0.1:1/");
        try {
            assertNull(YoutubeApi.searchVideos(app, key, "aurora", null, 5, true));
            assertNull(YoutubeApi.getLyrics("Aurora Vale - Paper Lanterns", "YOUR_LYRICS_API_KEY"));
        } finally {
            // Restores the server addresses even if an assertion fails, so later calls in the run
            // reach the server again.
            TestSupport.useStandInServer(app);
        }
    }

    @Test
    public void favouritesHistoryOwnPlaylistsAndSearchesAreBackAfterRestart() {
        ActivityController<XMusicaMainActivity> controller = Robolectric.buildActivity(XMusicaMainActivity.class).setup();
        XMusicaMainActivity activity = controller.get();
        YTItemObject video = YoutubeApi.searchVideos(app, key, "paper+lanterns", null, 1, true).getListItemObjects().get(0);
        activity.setFavorite(video, true);
        activity.addVideoToNowPlaying(video, false);
        activity.saveCollection(false, null, video, "Road trip", null);
        new SearchMenuListener(activity).onQueryTextSubmit("paper lanterns");
        // The saves complete asynchronously, so the four lists are polled until each holds exactly
        // one entry.
        assertTrue(TestSupport.waitFor(() -> activity.database.getList(7).size() == 1
                && activity.database.getList(3).size() == 1 && activity.database.getList(9).size() == 1
                && activity.database.getList(10).size() == 1, 5000));
        controller.pause().stop().destroy();
        // The activity is destroyed and LibraryManager is released before a new activity is built,
        // so the reads below go through the new instance.
        LibraryManager.getInstance(app).release();

        LibraryManager library = Robolectric.buildActivity(XMusicaMainActivity.class).setup().get().database;
        YTItemObject favourite = (YTItemObject) library.getList(7).get(0);
        assertEquals(video.getId(), favourite.getId());
        // The favourite flag is kept as well as the id.
        assertTrue(favourite.isFavorites());
        assertEquals(video.getName(), ((YTItemObject) library.getList(8).get(0)).getName());
        YTCollectionModel playlist = (YTCollectionModel) library.getList(3).get(0);
        assertEquals("Road trip", playlist.getName());
        assertEquals(video.getId(), playlist.getListYTModels().get(0).getId());
        assertEquals("paper lanterns", ((HotKeywordModel) library.getList(10).get(0)).getName());
    }

    @Test
    public void searchCacheServesFetchedPlaylistsAndTheirVideosAgain() {
        XMusicaMainActivity activity = Robolectric.buildActivity(XMusicaMainActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> hasLoadedList(activity.getWindow().getDecorView()), 15000));
        // Waiting for a loaded list first makes sure the chart playlists exist before they are
        // read back from the activity.
        PlaylistModel top20 = activity.loadPlaylists(-6, 1L).get(0);
        assertEquals("PLcrTop20", top20.getPlaylistId());

        // as the playlist screen stores its first two pages
        YTTotalObject first = YoutubeApi.getPlaylistItems(activity, key, "playlistItems?", top20.getPlaylistId(), null, 15);
        YTTotalObject second = YoutubeApi.getPlaylistItems(activity, key, "playlistItems?", top20.getPlaylistId(), first.getNextPageToken(), 15);
        for (YTTotalObject page : Arrays.asList(first, second)) {
            for (YTItemObject video : page.getListItemObjects()) {
                // Each video is tagged with its playlist and with the token of the page that
                // follows its own, as the screen does before storing.
                video.setPlaylistKey(top20.getId());
                video.setNextToken(page.getNextPageToken());
            }
        }
        activity.cacheVideos(first.getListItemObjects(), 0, top20.getId());
        // The second argument is the position of the page's first row: 0 for the first page, and
        // 15 for the second, after the first page's 15 rows.
        activity.cacheVideos(second.getListItemObjects(), 15, top20.getId());

        // The whole stored playlist comes back in order: 20 videos, the 15 from the first page
        // followed by the 5 from the second.
        ArrayList<YTItemObject> cached = activity.loadVideos(top20.getId(), false, 0, 0);
        assertEquals(ids(join(first, second), false), ids(cached, false));
        // Row 14, the last row of the first page, keeps that page's next-page token, so scrolling
        // can continue from the cache.
        assertEquals(first.getNextPageToken(), cached.get(14).getNextToken());
        assertEquals(first.getListItemObjects().get(0).getName(), cached.get(0).getName());
    }

    @Test
    public void searchCacheIsBackAfterRestartAndFetchedAgainAfterItsLifetime() {
        ActivityController<XMusicaMainActivity> controller = Robolectric.buildActivity(XMusicaMainActivity.class).setup();
        assertTrue(TestSupport.waitFor(() -> hasLoadedList(controller.get().getWindow().getDecorView()), 15000));
        List<String> charts = names(controller.get().loadPlaylists(-5, 0L));
        // The first three chart names are recorded so they can be compared after the restart.
        assertEquals(Arrays.asList("Top Charts", "Moods", "Genres"), charts.subList(0, 3));
        controller.pause().stop().destroy();
        LibraryManager.getInstance(app).release();

        XMusicaMainActivity again = Robolectric.buildActivity(XMusicaMainActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> hasLoadedList(again.getWindow().getDecorView()), 15000));
        // Eleven hours after the restart, the list is still served unchanged.
        ShadowSystemClock.advanceBy(Duration.ofHours(11));
        assertEquals(charts, names(again.loadPlaylists(-5, 0L)));
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        // Two more hours, 13 in total, and loadPlaylists returns null, so the stored lists expire
        // somewhere between 11 and 13 hours.
        assertNull(again.loadPlaylists(-5, 0L));
    }

    private static ArrayList<YTItemObject> join(YTTotalObject first, YTTotalObject second) {
        ArrayList<YTItemObject> all = new ArrayList<>(first.getListItemObjects());
        all.addAll(second.getListItemObjects());
        return all;
    }

    private static List<String> ids(List<YTItemObject> items, boolean withType) {
        List<String> out = new ArrayList<>();
        for (YTItemObject item : items) {
            out.add(withType ? item.getId() + " " + item.getType() : item.getId());
        }
        return out;
    }

    private static List<String> names(List<PlaylistModel> playlists) {
        List<String> out = new ArrayList<>();
        for (PlaylistModel playlist : playlists) {
            out.add(playlist.getName());
        }
        return out;
    }

    // This is true as soon as any shown RecyclerView in the tree has an adapter with at least one
    // item; RecyclerViews are not searched further inside.
    private static boolean hasLoadedList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasLoadedList(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}

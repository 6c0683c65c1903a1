/*
 * Paged list of YouTube items for one tab. For types 34 and 36 it lists the playlists of the id
 * from its arguments; for any other type it searches mQuery for channels (type 33) or playlists.
 * loadRemoteData fetches the first page and loadNextPage each later one, both storing the
 * response's next-page token, which alone decides whether paging continues. Queries arrive through
 * setSearchQuery, which only marks the list stale for the next load.
 */
package musica.musicvideo.videostream.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;
import com.weldetra.youtubeapi.youtube.model.YTTotalObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.adapter.YTPlaylistAdapter;
import musica.musicvideo.videostream.model.ResultModel;

import unnamed.AdVideoHost;
import unnamed.LibraryManager;
import unnamed.NetworkUtils;
import unnamed.UrlUtils;
import unnamed.YoutubeApi;

public class PlaylistListFragment extends XMusicaListFragment<YTItemObject> {
    /**
     * Replaced by every successful load; empty or null means there are no further pages. A failed
     * load leaves it unchanged.
     */
    private String mNextPageToken;
    private String mPlaylistId;
    private String mQuery;
    /**
     * The last query accepted by setSearchQuery, compared ignoring case so that repeats are
     * skipped.
     */
    private String mLastQuery;

    @Override
    public AdVideoHost createAdapter(ArrayList<YTItemObject> datas) {
        YTPlaylistAdapter playlistAdapter =
                new YTPlaylistAdapter(activity, datas);
        playlistAdapter.setOnItemClickListener(object -> activity.openSearchResult(object, screenType));
        return playlistAdapter;
    }

    @Override
    public boolean hasNextPage(final int page) {
        // Pages continue only while the last response gave a next-page token; page is not
        // consulted.
        return !TextUtils.isEmpty(mNextPageToken);
    }

    /**
     * When both an item count and a page cap are set, the base class decides and a missing token
     * overrides it with false. When either is unset, the token alone decides. For example, with 12
     * items, 3 pages and a token present, the result is whatever the base class allows.
     */
    @Override
    public boolean canLoadMore(final int page) {
        final boolean hasPageLimits = (mNumberItemPerPage > 0 && mMaxPage > 0);
        if (hasPageLimits) {
            final boolean allowLoadMore = super.canLoadMore(page);
            if (TextUtils.isEmpty(mNextPageToken)) {
                return false;
            } else {
                return allowLoadMore;
            }
        } else {
            return !TextUtils.isEmpty(mNextPageToken);
        }
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        if(args != null) {
            mPlaylistId = args.getString("id");
        }
    }

    /**
     * Returns null when offline or when the response is null or not ok. The first request passes
     * no page token. Returned items go through markFavorites before they are handed back.
     */
    @Override
    public ResultModel<YTItemObject> loadRemoteData() {
        if (NetworkUtils.isOnline(activity)) {
            String apiKey = activity.database.getApiKey(activity);
            YTTotalObject list;
            // these types list the playlists of an id instead of searching
            if (screenType == 34
                    || screenType == 36) {
                list = YoutubeApi.getPlaylistItems(activity, apiKey,
                        "playlists?", mPlaylistId,
                        null, mNumberItemPerPage);

            } else {
                list = YoutubeApi.searchVideosWithType(activity, apiKey, mQuery,
                        screenType == 33
                                ? "channel" : "playlist", null, mNumberItemPerPage, false);
            }

            if (list != null && list.isResultOk()) {
                mNextPageToken = list.getNextPageToken();
                ResultModel<YTItemObject> result = new ResultModel<>(HttpURLConnection.HTTP_OK, "");
                ArrayList<YTItemObject> datas = list.getListItemObjects();
                activity.database.markFavorites(datas);
                result.setListModels(datas);
                return result;
            }
        }
        return null;
    }

    @Override
    public void setUpUI() {
        setUpListLayout();
        mRootView.setBackgroundColor(activity.getResources().getColor(R.color.color_background));
    }

    @Override
    public ArrayList<YTItemObject> prepareList(ArrayList<YTItemObject> datas) {
        return LibraryManager.getInstance(activity).addAds(activity, datas);
    }

    /**
     * Does nothing when the query is empty, the view is not ready, or the query equals the last
     * one ignoring case, so reselecting a tab after the same search does not reload.
     * FragmentYTSearch passes an already encoded query. For type 31, an encoded "Album " is put in
     * front of it.
     */
    public void setSearchQuery(String query) {
        try {
            if(!TextUtils.isEmpty(query) && activity != null
                    && mRecyclerView != null && (mLastQuery == null || !mLastQuery.equalsIgnoreCase(query))) {
                mLastQuery = query;
                if (screenType == 31) {
                    mQuery = UrlUtils.encode("Album ") + query;
                } else {
                    mQuery = query;
                }
                // Only marks the page stale; the load happens on the next loadData, such as
                // when the tab is selected.
                setLoadingState(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same branches as loadRemoteData but passes the stored token. Without a token
     * nothing is requested and null is returned.
     */
    @Override
    public ResultModel<YTItemObject> loadNextPage(int page, int nextPosition) {
        if (NetworkUtils.isOnline(activity) && !TextUtils.isEmpty(mNextPageToken)) {
            YTTotalObject list;
            String apiKey = activity.database.getApiKey(activity);
            if (screenType == 34
                    || screenType == 36) {
                list = YoutubeApi.getPlaylistItems(activity, apiKey,
                        "playlists?", mPlaylistId,
                        mNextPageToken, mNumberItemPerPage);
            } else {
                list = YoutubeApi.searchVideosWithType(activity, apiKey, mQuery,
                        screenType == 33
                                ? "channel" : "playlist", mNextPageToken, mNumberItemPerPage, false);
            }
            if (list != null && list.isResultOk()) {
                mNextPageToken = list.getNextPageToken();
                ResultModel<YTItemObject> result = new ResultModel<>(HttpURLConnection.HTTP_OK, "");
                ArrayList<YTItemObject> datas = list.getListItemObjects();
                activity.database.markFavorites(datas);
                result.setListModels(datas);
                return result;
            }
        }
        return null;
    }
}

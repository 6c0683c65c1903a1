package musica.musicvideo.videostream.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;
import com.weldetra.youtubeapi.youtube.model.YTTotalObject;

import java.util.ArrayList;

import musica.musicvideo.videostream.adapter.VideoAdapter;
import musica.musicvideo.videostream.model.ResultModel;

import unnamed.AdVideoHost;
import unnamed.LibraryManager;
import unnamed.NetworkUtils;
import unnamed.YoutubeApi;

/**
 * Videos of a search (type 32, query from startSearch), of a channel (34 from a channel result,
 * 36 from an item menu) or of a playlist (35); the channel or playlist comes in the "id" argument.
 * Pages follow the next-page token.
 */
public class SearchVideoFragment extends XMusicaListFragment<YTItemObject> {
    private String mQuery;
    private String mId;
    private String mNextPageToken;

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        if (args != null) {
            mId = args.getString("id");
        }
    }

    @Override
    public void setUpUI() {
        setUpListLayout();
    }

    /**
     * Searches for an already encoded query at once, or as soon as the page is shown.
     */
    public void startSearch(String query) {
        mQuery = query;
        reload();
    }

    @Override
    public AdVideoHost createAdapter(ArrayList<YTItemObject> listModels) {
        VideoAdapter adapter = new VideoAdapter(activity, listModels, null);
        adapter.setOnItemClickListener(item -> performAction(() -> activity.playVideosFrom(item, listData, skipAds)));
        adapter.setOptionsListener(new VideoItemListener(this));
        return adapter;
    }

    @Override
    public ResultModel<YTItemObject> loadRemoteData() {
        mNextPageToken = null;
        return loadPage(null);
    }

    @Override
    public ResultModel<YTItemObject> loadNextPage(int page, int nextPosition) {
        return !TextUtils.isEmpty(mNextPageToken) ? loadPage(mNextPageToken) : null;
    }

    @Override
    public boolean hasNextPage(int page) {
        return !TextUtils.isEmpty(mNextPageToken);
    }

    @Override
    public ArrayList<YTItemObject> prepareList(ArrayList<YTItemObject> list) {
        if (!skipAds) {
            return LibraryManager.getInstance(activity).addAds(activity, list);
        }
        return super.prepareList(list);
    }

    /**
     * Null when offline, when a search has no query yet, or when the request fails; the token is
     * kept then, so the same page is asked again.
     */
    private ResultModel<YTItemObject> loadPage(String pageToken) {
        if (!NetworkUtils.isOnline(activity)) {
            return null;
        }
        String apiKey = activity.database.getApiKey(activity);
        int maxResults = mNumberItemPerPage > 0 ? mNumberItemPerPage : 15;
        YTTotalObject list;
        if (screenType == 34 || screenType == 36) {
            list = YoutubeApi.getChannelVideos(activity, apiKey, mId, pageToken, maxResults);
        } else if (screenType == 35) {
            list = YoutubeApi.getPlaylistItems(activity, apiKey, "playlistItems?", mId, pageToken, maxResults);
        } else if (!TextUtils.isEmpty(mQuery)) {
            list = YoutubeApi.searchVideos(activity, apiKey, mQuery, pageToken, maxResults, true);
        } else {
            return null;
        }
        if (list != null && list.isResultOk()) {
            mNextPageToken = list.getNextPageToken();
            ArrayList<YTItemObject> datas = list.getListItemObjects();
            activity.database.markFavorites(datas);
            ResultModel<YTItemObject> result = new ResultModel<>(200, "");
            result.setListModels(datas);
            return result;
        }
        return null;
    }
}

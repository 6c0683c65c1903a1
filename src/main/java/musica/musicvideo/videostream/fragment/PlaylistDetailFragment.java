/*
 * Lists the videos of one playlist-like screen, chosen by screenType, under a header with artwork,
 * title, video count and a shuffle button. Type 11 is a network playlist: it loads cached rows,
 * fetches 15 items per page through YoutubeApi, and keeps the paging cursor in nextPageToken.
 * Types 12, 7 and 8 read the current collection and database lists 7 and 8. readArguments must
 * fill the playlist fields, and setUpUI must inflate the header, before createAdapter. Each
 * fetched video is stamped with the playlist key and the next token, so a later cache load can
 * resume paging.
 */
package musica.musicvideo.videostream.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;
import com.weldetra.youtubeapi.youtube.model.YTTotalObject;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.adapter.VideoAdapter;
import musica.musicvideo.videostream.model.ResultModel;
import musica.musicvideo.videostream.model.YTCollectionModel;
import musica.musicvideo.videostream.ypylibs.imageloader.GlideImageLoader;

import unnamed.AdVideoHost;
import com.bumptech.glide.request.RequestOptions;
import unnamed.LibraryManager;
import unnamed.NetworkUtils;
import unnamed.TaskRunner;
import unnamed.YoutubeApi;

public class PlaylistDetailFragment extends XMusicaListFragment<YTItemObject> implements View.OnClickListener {
    /**
     * Artwork URL from the arguments; getArtWorkUrl returns it only for type 11.
     */
    private String artWorkUrl;
    /**
     * Paging cursor: cleared before the first fetch, advanced by each page, and restored from
     * cache in getListByType. When it is empty, paging stops.
     */
    private String nextPageToken;

    private String playlistId;
    /**
     * Stamped on every fetched video and used as the cache key for loadVideos and cacheVideos; 0
     * when the argument is missing.
     */
    private long playlistKey;
    private String playlistName;
    /**
     * Count from the arguments, shown for type 11 instead of the number of rows loaded.
     */
    private long numberVideos;

    private ImageView artWorkView;
    private TextView playlistNameView;
    private TextView songCountView;
    private View headerView;
    private View shuffleButton;
    private RequestOptions options;

    private void setUpHeader() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_header_detail_track, null);
        artWorkView = headerView.findViewById(R.id.img_song);
        playlistNameView = headerView.findViewById(R.id.tv_name_of_playlist);
        songCountView = headerView.findViewById(R.id.tv_number_songs);
        shuffleButton = headerView.findViewById(R.id.btn_shuffle);
        shuffleButton.setOnClickListener(this);
        playlistNameView.setText(getPlaylistTitle());
        // Called after songCountView and shuffleButton are assigned, which refreshCountText relies
        // on.
        refreshCountText();
    }

    private void loadArtWork() {
        try {
            String artWorkUrl = getArtWorkUrl();
            // A URL that is empty or does not start with "http" shows the default music drawable;
            // otherwise the URL loads with a grey placeholder.
            if (TextUtils.isEmpty(artWorkUrl) || !artWorkUrl.startsWith("http")) {
                GlideImageLoader.displayImage(activity, artWorkView, options, R.drawable.ic_rect_music_default);
            } else {
                GlideImageLoader.displayImage(activity, artWorkView, artWorkUrl, options, R.drawable.circle_grey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if image loading threw, so the count stays current.
        refreshCountText();
    }

    @Override
    public AdVideoHost createAdapter(ArrayList<YTItemObject> listModels) {
        VideoAdapter adapter = new VideoAdapter(activity, listModels, headerView);
        // A row tap is handed to the network IO executor and goes through performAction before
        // playing from that item over the loaded list.
        adapter.setOnItemClickListener(item -> TaskRunner.getInstance().getNetworkIO().execute(() -> performAction(() -> activity.playVideosFrom(item, listData, skipAds))));
        adapter.setOptionsListener(new PlaylistDetailItemListener(this));
        loadArtWork();

        return adapter;
    }

    @Override
    public ArrayList<YTItemObject> getListByType(int type) {
        if (type == 12) {
            YTCollectionModel collection = activity.database.getCurrentCollection();
            if (collection != null) {
                ArrayList<YTItemObject> listVideos = collection.getListYTModels();
                activity.database.markFavorites(listVideos);
                return listVideos;
            }
        } else if (type == 11) {
            ArrayList<YTItemObject> listVideos = activity.loadVideos(playlistKey, false, 0, 0);
            if (listVideos != null && listVideos.size() > 0) {
                // Restores the cursor from the last cached video, e.g. with 30 cached rows the
                // token stored on row 29, so the next page follows on from the cache.
                this.nextPageToken = listVideos.get(listVideos.size() - 1).getNextToken();
                activity.database.markFavorites(listVideos);
            }
            return listVideos;
        }
        return super.getListByType(type);
    }

    /**
     * Reloads only when the given type matches this screen, so other detail screens ignore the
     * call.
     */
    public void reloadForType(int type) {
        if (screenType == type && activity != null) {
            refreshData();
            loadArtWork();
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The artwork for types 7 and 12 comes from the list or collection contents, so it is
        // reloaded after the data changes.
        if (this.screenType == 7 || screenType == 12) {
            if (activity != null) {
                loadArtWork();
            }
        }
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle arg = getArguments();
        if (arg != null) {
            this.playlistId = arg.getString("playlist_id");
            // Missing long arguments default to 0; missing strings stay null.
            this.playlistKey = arg.getLong("playlist_key", 0);
            this.playlistName = arg.getString("playlist_name");
            String playlistArtWork = arg.getString("playlist_art_work");
            this.artWorkUrl = playlistArtWork;
            this.numberVideos = arg.getLong("playlist_number_video", 0);
        }
    }

    @Override
    public ResultModel<YTItemObject> loadRemoteData() {
        ResultModel<YTItemObject> model = null;
        // Returns null when offline, when there is no playlist id, or when the API result is not
        // OK.
        if (NetworkUtils.isOnline(activity)) {
            if (!TextUtils.isEmpty(playlistId)) {
                // Cleared first so that a failed fetch leaves no token and paging stays off.
                nextPageToken = null;
                String apiKey = activity.database.getApiKey(activity);
                YTTotalObject ytTotalObject = YoutubeApi.getPlaylistItems(activity, apiKey, "playlistItems?", playlistId, null, 15);
                if (ytTotalObject != null && ytTotalObject.isResultOk()) {
                    nextPageToken = ytTotalObject.getNextPageToken();
                    model = new ResultModel<>(200, "");
                    ArrayList<YTItemObject> listVideos = ytTotalObject.getListItemObjects();
                    activity.database.markFavorites(listVideos);
                    if (listVideos != null && listVideos.size() > 0) {
                        for (YTItemObject video : listVideos) {
                            video.setPlaylistKey(playlistKey);
                            // Each video carries the token for the page after it, which
                            // getListByType reads back from the last cached row.
                            video.setNextToken(nextPageToken);
                        }
                        // The first page is cached from offset 0; later pages from the number of
                        // rows already shown, so their indexes follow on.
                        activity.cacheVideos(listVideos, 0, playlistKey);
                    }
                    model.setListModels(listVideos);
                }
            }
        }
        return model;
    }

    @Override
    public void onClick(View v) {
        // Starts playback at the first row of listData with the whole list, and only when the list
        // has rows.
        if (v.getId() == R.id.btn_shuffle) {
            if (this.listData != null && this.listData.size() > 0) {
                activity.playVideosFrom(listData.get(0), listData, skipAds);
            }
        }
    }

    @Override
    public void setUpUI() {
        setUpListLayout();
        setUpHeader();
        options = new RequestOptions();
    }

    /**
     * Artwork by screen type: the argument URL for 11, the first entry's artwork for lists 7 and
     * 8, and the collection artwork for 12. An unknown type, empty list, missing collection or
     * exception gives null.
     */
    public String getArtWorkUrl() {
        try {
            if (activity != null) {
                if (screenType == 11) {
                    return artWorkUrl;
                } else if (screenType == 7) {
                    ArrayList<YTItemObject> listFavorite = activity.database.getList(7);
                    if (listFavorite != null && listFavorite.size() > 0) {
                        YTItemObject video = listFavorite.get(0);
                        return video.getArtWorkUrl();
                    }
                } else if (screenType == 12) {
                    YTCollectionModel currentCollection = activity.database.getCurrentCollection();
                    if (currentCollection != null) {
                        return currentCollection.getArtWork();
                    }
                } else if (screenType == 8) {
                    ArrayList<YTItemObject> listHistory = activity.database.getList(8);
                    if (listHistory != null && listHistory.size() > 0) {
                        return listHistory.get(0).getArtWorkUrl();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Count by screen type; an unknown type or missing collection gives 0, and a null list counts
     * as 0.
     */
    public long getVideoCount() {
        if (screenType == 11) {
            return numberVideos;
        } else if (screenType == 7) {
            ArrayList<YTItemObject> listFavorite = activity.database.getList(7);
            return listFavorite != null ? listFavorite.size() : 0;
        } else if (screenType == 12) {
            YTCollectionModel currentCollection = activity.database.getCurrentCollection();
            if (currentCollection != null) {
                return currentCollection.getNumberVideos();
            }
        } else if (screenType == 8) {
            ArrayList<YTItemObject> listHistory = activity.database.getList(8);
            return listHistory != null ? listHistory.size() : 0;
        }
        return 0;
    }

    /**
     * Title by screen type; null for other types or when there is no current collection.
     */
    public String getPlaylistTitle() {
        if (screenType == 11) {
            return playlistName;
        } else if (screenType == 7) {
            return activity.getString(R.string.title_my_favorite);
        } else if (screenType == 12) {
            YTCollectionModel currentCollection = activity.database.getCurrentCollection();
            if (currentCollection != null) {
                return currentCollection.getName();
            }
        } else if (screenType == 8) {
            return activity.getString(R.string.title_history);
        }
        return null;
    }

    public void refreshCountText() {
        if (songCountView != null && activity != null) {
            long ct = getVideoCount();
            // Counts of 0 and 1 use the singular format, e.g. 0 shows format_number_video with
            // "0".
            String s = ct <= 1 ? String.format(activity.getString(R.string.format_number_video), String.valueOf(ct)) : String.format(activity.getString(R.string.format_number_videos), String.valueOf(ct));
            songCountView.setText(s);

            if (headerView != null) {
                boolean hasVideos = listData != null && listData.size() > 0;
                // The shuffle button is hidden while listData is null or empty.
                shuffleButton.setVisibility(hasVideos ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public ArrayList<YTItemObject> prepareList(ArrayList<YTItemObject> moreList) {
        // Unless skipAds is set, each new page goes through LibraryManager.addAds before it is
        // shown.
        if (!skipAds) {
            LibraryManager libraryManager = LibraryManager.getInstance(activity);
            return libraryManager.addAds(activity, moreList);
        }
        return super.prepareList(moreList);
    }

    @Override
    public boolean hasNextPage(int page) {
        // The page is ignored. Paging needs both a playlist id and a token, so only
        // network-backed playlists load more.
        return !TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(nextPageToken);
    }

    @Override
    public boolean canLoadMore(int page) {
        // Uses the same test as hasNextPage.
        return !TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(nextPageToken);
    }

    /**
     * nextPosition is the cache offset for the new rows. Returns null when offline, when either
     * the id or the token is missing, or when the API call fails; in that case nextPageToken is
     * left unchanged, so the same page can be asked for again.
     */
    @Override
    public ResultModel<YTItemObject> loadNextPage(int page, int nextPosition) {
        if (NetworkUtils.isOnline(activity)) {
            if (!TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(nextPageToken)) {
                String apiKey = activity.database.getApiKey(activity);
                YTTotalObject ytTotalObject = YoutubeApi.getPlaylistItems(activity, apiKey, "playlistItems?", playlistId, nextPageToken, 15);
                if (ytTotalObject != null && ytTotalObject.isResultOk()) {
                    // Advanced before the videos are stamped, so each new row carries the cursor
                    // for the page after it. An empty token from the API ends paging.
                    nextPageToken = ytTotalObject.getNextPageToken();
                    ResultModel<YTItemObject> model = new ResultModel<>(200, "");
                    ArrayList<YTItemObject> listVideos = ytTotalObject.getListItemObjects();
                    activity.database.markFavorites(listVideos);
                    if (listVideos != null && listVideos.size() > 0) {
                        for (YTItemObject video : listVideos) {
                            video.setPlaylistKey(playlistKey);
                            video.setNextToken(nextPageToken);
                        }
                        activity.cacheVideos(listVideos, nextPosition, playlistKey);
                    }
                    model.setListModels(listVideos);
                    return model;
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_track_recyclerview;
    }

    /**
     * Shifts by one for the header row given to the adapter, e.g. index 0 updates adapter row 1.
     */
    @Override
    public void notifyItemUpdated(int position) {
        super.notifyItemUpdated(position + 1);
    }

    @Override
    public void onActionResult(String action, boolean ok) {
        super.onActionResult(action, ok);
        // On the favorites screen any action result, successful or not, reloads the list on the UI
        // thread.
        if (screenType == 7) {
            Activity activity = this.activity;
            if (activity != null)
                activity.runOnUiThread(this::refreshData);
        }
    }
}

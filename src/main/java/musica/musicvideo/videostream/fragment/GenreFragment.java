/*
 * Shows genre playlists in a grid, loaded first from the local playlist cache and then from a JSON
 * catalog when online. A successful fetch is written back to the same cache slot, so the next
 * local load finds it. setUpUI works out the tile width before the grid is set up, and
 * createAdapter passes it to GenreAdapter.
 */
package musica.musicvideo.videostream.fragment;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.adapter.GenreAdapter;
import musica.musicvideo.videostream.model.PlaylistModel;
import musica.musicvideo.videostream.model.ResultModel;

import unnamed.AdVideoHost;
import unnamed.JsonResultFetcher;
import unnamed.NetworkUtils;
import unnamed.ServerUrls;

public class GenreFragment extends XMusicaListFragment<PlaylistModel> {

    /**
     * Tile width in pixels, computed in setUpUI and passed to the adapter.
     */
    private int spaceWidth;

    @Override
    public AdVideoHost createAdapter(ArrayList<PlaylistModel> listModels) {
        GenreAdapter adapter = new GenreAdapter(activity, listModels, spaceWidth);
        adapter.setOnItemClickListener(model -> activity.showPlaylistDetail(model));
        return adapter;
    }

    @Override
    public ArrayList<PlaylistModel> loadLocalData() {
        // The cache key -4 with 0L must match the one used by cachePlaylists below.
        return activity.loadPlaylists(-4, 0L);
    }

    @Override
    public ResultModel<PlaylistModel> loadRemoteData() {
        // Returns null when offline or when the fetch throws. Any non-null result is returned, but
        // only a result that is OK gets cached.
        try {
            if (NetworkUtils.isOnline(activity)) {
                ResultModel<PlaylistModel> model = JsonResultFetcher.fetch(ServerUrls.catalog() + "musica/genres.json");
                if (model != null && model.isResultOk()) {
                    activity.cachePlaylists(model.getListModels(), -4, 0L);
                }
                return model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setUpUI() {
        // For example, a 1080 px screen with a 16 px margin gives 1080 - 48 = 1032, times 0.75 =
        // 774, halved = 387 px.
        int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        float space_width = activity.getScreenWidth() - margin * 3;
        space_width = (float) (space_width * 0.75);
        spaceWidth = (int) (space_width / 2);
        setUpGridLayout();
    }
}

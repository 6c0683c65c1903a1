/*
 * Shows in a grid the child playlists of the one parent whose id comes in the "id" argument. The
 * data comes from list 1 of activity.database, which TopChartFragment fills with parents that have
 * their children attached. loadRemoteData returns null, so this screen gets no remote data.
 */
package musica.musicvideo.videostream.fragment;

import android.os.Bundle;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.adapter.GenreAdapter;
import musica.musicvideo.videostream.model.PlaylistModel;
import musica.musicvideo.videostream.model.ResultModel;

import unnamed.AdVideoHost;

public class SeeMorePlaylistFragment extends XMusicaListFragment<PlaylistModel> {
	private int columnWidth;

	private long playlistId;

	@Override
	public ArrayList<PlaylistModel> loadLocalData() {
		try {
			ArrayList<PlaylistModel> lstPlaylist = activity.database.getList(1);
			// Returns the children of the first parent with a matching id. No match, a missing or
			// empty list, or any exception all give null.
			if (lstPlaylist != null && lstPlaylist.size() > 0) {
				for (PlaylistModel playlist : lstPlaylist) {
					if (playlist.getId() == playlistId) {
						return playlist.getListChilds();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ResultModel<PlaylistModel> loadRemoteData() {
		return null;
	}

	@Override
	public void setUpUI() {
		int space = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
		// Example: a 1080 px screen with a 16 px margin gives (1080 - 48) * 0.75 = 774, so
		// columnWidth = 387.
		int viewWidth = (int) ((activity.getScreenWidth() - 3f * space) * 0.75f);
		columnWidth = (int) (viewWidth / 2f);

		setUpListLayout();
	}

	@Override
	public AdVideoHost createAdapter(ArrayList<PlaylistModel> listData) {
		GenreAdapter genreAdapter = new GenreAdapter(activity, listData, columnWidth);
		genreAdapter.setOnItemClickListener(model -> activity.openPlaylist(model));
		return genreAdapter;
	}

	@Override
	public void readArguments() {
		super.readArguments();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without an "id" key playlistId becomes -1, and with no bundle it keeps its default
			// of 0.
			playlistId = bundle.getLong("id", -1L);
		}
	}
}

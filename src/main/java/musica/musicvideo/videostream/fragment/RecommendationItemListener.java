/*
 * Adapts VideoAdapter item callbacks for the recommendation list. A menu tap opens the fragment's
 * options menu for that item, and a favorite toggle passes the item and its new state to the
 * activity.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import musica.musicvideo.videostream.adapter.VideoAdapter;

class RecommendationItemListener implements VideoAdapter.ItemActionListener {
	final FragmentRecommendation fragment;

	RecommendationItemListener(FragmentRecommendation fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuClick(View view, YTItemObject item) {
		fragment.showOptionsMenu(item);
	}

	@Override
	public void onFavoriteClick(YTItemObject item, boolean newState) {
		fragment.activity.setFavorite(item, newState);
	}
}

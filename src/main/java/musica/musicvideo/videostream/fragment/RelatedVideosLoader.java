/*
 * Fetches up to 15 related items for one video and posts the outcome to the UI thread through
 * runOnUiThread. A live fragment gets the results displayed; a destroyed one still has them queued
 * for playback.
 */
package musica.musicvideo.videostream.fragment;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;
import com.weldetra.youtubeapi.youtube.model.YTTotalObject;

import java.util.ArrayList;

import unnamed.LibraryManager;
import unnamed.PlaylistManager;
import unnamed.YoutubeApi;

class RelatedVideosLoader implements Runnable {
	final FragmentRecommendation fragment;
	final YTItemObject item;
	public ArrayList<YTItemObject> relatedItems;

	RelatedVideosLoader(FragmentRecommendation fragment, YTItemObject item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void run() {
		final String apiKey = LibraryManager.getInstance(fragment.getContext()).getApiKey(fragment.activity);
		YTTotalObject dataObject = YoutubeApi.getRelatedVideos(fragment.activity, apiKey, item.getId(), 15, null);
		// On a null or failed response, relatedItems stays null and the playlist id is left
		// unchanged, so showResults receives null.
		if (dataObject != null && dataObject.isResultOk()) {
			relatedItems = dataObject.getListItemObjects();
			PlaylistManager.getInstance().setPlaylistId(item.getId());
		}
		fragment.activity.runOnUiThread(() -> {
			if (!fragment.destroyed) {
				fragment.mProgressBar.hide();
				fragment.showResults(relatedItems, true);
			} else {
				// The fragment was destroyed before the fetch finished, so a non-empty result
				// becomes the playback queue instead of being shown.
				if (relatedItems != null && relatedItems.size() > 0) {
					PlaylistManager.getInstance().setQueueTracks(relatedItems);
				}
			}
		});

	}
}

/*
 * Shows videos related to the player's current track and lets the user queue, play or share them.
 * loadRecommendations reuses the list cached in PlaylistManager when the playlist id matches the
 * current track id and nothing is shown yet. For a different track it starts a RelatedVideosLoader
 * on a background executor and shows the progress indicator. showResults builds the adapter over
 * the list, and after onDestroy it only stores non-empty results in PlaylistManager. Tapping a row
 * hands the whole list and the tapped item to the parent FragmentVideoPlayer.
 */
package musica.musicvideo.videostream.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaVideoPlayerActivity;
import musica.musicvideo.videostream.adapter.VideoAdapter;

import unnamed.AdSlots;
import unnamed.BaseFragment;
import unnamed.NetworkUtils;
import unnamed.OptionsMenuBuilder;
import unnamed.OptionsMenuDialog;
import unnamed.PlaylistManager;
import unnamed.TaskRunner;

public class FragmentRecommendation extends BaseFragment implements AdSlots {
    XMusicaVideoPlayerActivity activity;
    RecyclerView mListView;
    AVLoadingIndicatorView mProgressBar;
    TextView mTvNoResult;

    /**
     * Set at the end of onDestroy and not reset. showResults checks it so that results arriving
     * after destruction never reach the views.
     */
    boolean destroyed;

    /**
     * The list the adapter shows; the row-click handler passes it to playQueue.
     */
    private ArrayList<YTItemObject> items;
    private VideoAdapter adapter;
    private OptionsMenuDialog optionsDialog;

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_video_player, container, false);
    }

    @Override
    public void onViewReady() {
        this.activity = (XMusicaVideoPlayerActivity) getActivity();
        mListView.setNestedScrollingEnabled(false);
        activity.setupList(mListView, null);

        if (isReadyToLoad()) {
            loadData();
        }
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (activity != null && !isLoadingState()) {
            setLoadingState(true);
            loadRecommendations();
        }
    }

    public void loadRecommendations() {
        // When offline, only the message text changes; the list, indicator and text keep their
        // visibility.
        if (!NetworkUtils.isOnline(getContext())) {
            mTvNoResult.setText(R.string.info_lose_internet);
            return;
        }
        mTvNoResult.setText(R.string.title_no_data);

        YTItemObject itemObject = PlaylistManager.getInstance().getCurrentTrack();
        // With no current track the id is null, which leads to the no-result branch below.
        String currentTrackId = itemObject != null ? itemObject.getId() : null;
        String playQueueId = PlaylistManager.getInstance().getPlaylistId();
        // Reuse the cached list when it was loaded for the current track
        if (!TextUtils.isEmpty(currentTrackId) && playQueueId != null && playQueueId.equalsIgnoreCase(currentTrackId) && adapter == null) {
            ArrayList<YTItemObject> tracks = PlaylistManager.getInstance().getQueueTracks();
            // The cache is used only on first display, while adapter is null. An empty cache falls
            // through to the checks below.
            if (tracks != null && tracks.size() > 0) {
                mTvNoResult.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mProgressBar.hide();
                showResults(tracks, false);
                return;
            }
        }
        // Example: current id "abc" with playlist id "abc" and an empty cache lands here and shows
        // the no-result text if nothing is displayed yet. A playlist id of "xyz", or null, goes to
        // the else branch and loads.
        if (TextUtils.isEmpty(currentTrackId) || (playQueueId != null && playQueueId.equalsIgnoreCase(currentTrackId))) {
            if (adapter == null) {
                mTvNoResult.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mProgressBar.hide();
            }
        } else {
            // The list and message stay hidden while the loader runs, so only the indicator is
            // visible.
            mListView.setVisibility(View.GONE);
            mTvNoResult.setVisibility(View.GONE);

            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
            TaskRunner.getInstance().getRelatedExecutor().execute(new RelatedVideosLoader(this, itemObject));
        }
    }

    @Override
    public void onDestroy() {
        dismissOptionsDialog();
        super.onDestroy();
        destroyed = true;
    }


    public void showOptionsMenu(YTItemObject itemObject) {
        try {
            // Unlike the current queue menu, add to queue appears only for tracks the player
            // manager cannot find, and play next appears whenever isNearTrack is false.
            boolean showAddQueue = activity.playerManager.findTrack(itemObject.getId()) == null;
            boolean isNearCurrent = activity.playerManager.isNearTrack(itemObject.getId());
            OptionsMenuBuilder builder = new OptionsMenuBuilder(activity, R.style.AppTheme_BottomSheetDialog);
            builder.setMode(0);
            builder.setCancelable(true);
            builder.setTint(getResources().getColor(R.color.colorAccent));
            builder.setTitle(R.string.title_options);
            builder.setTitleEnabled();
            builder.setItemListener(menuItem -> onOptionSelected(itemObject, menuItem.getItemId()));
            {
                if (showAddQueue) {
                    builder.addItem(R.id.action_add_queue, R.string.title_add_to_queue, activity.getIcon(R.drawable.ic_add_to_queue_24dp));
                }
            }
            if (!isNearCurrent) {
                builder.addItem(R.id.action_play_next, R.string.title_play_next, activity.getIcon(R.drawable.ic_queue_play_next_24dp));
            }
            if (!TextUtils.isEmpty(itemObject.getChannelId())) {
                builder.addItem(R.id.action_view_channel, R.string.title_view_channel, activity.getIcon(R.drawable.ic_info_outline_black_24dp));
            }
            builder.addItem(R.id.action_share, R.string.title_share, activity.getIcon(R.drawable.ic_share_24dp));

            optionsDialog = builder.create();
            // Cancelling clears optionsDialog through dismissOptionsDialog, so onDestroy does not
            // try to dismiss a cancelled sheet.
            optionsDialog.setOnCancelListener(dialog -> dismissOptionsDialog());
            optionsDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissOptionsDialog() {
        try {
            if (optionsDialog != null) {
                optionsDialog.dismiss();
                optionsDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When freshResults is true, the adapter is detached and the list is cached even if empty or
     * null. When freshResults is false, as on the cached path, nothing is re-saved.
     */
    void showResults(ArrayList<YTItemObject> objects, boolean freshResults) {
        // After destruction only keep the results for later use
        if (destroyed) {
            if (objects != null && objects.size() > 0) {
                PlaylistManager.getInstance().setQueueTracks(objects);
            }
            return;
        }
        if (freshResults) {
            mListView.setAdapter(null);
            PlaylistManager.getInstance().setQueueTracks(objects);
        }

        // items is replaced even by null or an empty list, and either one shows the no-result
        // text.
        this.items = objects;
        if (items != null && items.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mTvNoResult.setVisibility(View.GONE);
            // A fresh adapter per call means the row handlers act on this call's items.
            adapter = new VideoAdapter(getContext(), items, null, true);
            mListView.setAdapter(adapter);
            // Only a FragmentVideoPlayer parent reacts, and it gets the whole shown list plus the
            // tapped item.
            adapter.setOnItemClickListener(itemObject -> {
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null && parentFragment instanceof FragmentVideoPlayer) {
                    ((FragmentVideoPlayer) parentFragment).playQueue(items, itemObject);
                }
            });
            adapter.setOptionsListener(new RecommendationItemListener(this));
        } else {
            mListView.setVisibility(View.GONE);
            mTvNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This only redraws the row at the index setFavoriteById returns. A negative index means no match.
     * The redraw is posted to the UI thread.
     */
    public void setSongFavorite(String songId, boolean favorite) {
        try {
            if (activity != null && adapter != null) {
                int index = activity.database.setFavoriteById(items, songId, favorite);
                if (index >= 0) {
                    activity.runOnUiThread(() -> adapter.notifyItemChanged(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each choice is handed to the activity; unlike the current queue, nothing in this fragment's
     * list changes. Unknown ids are ignored.
     */
    private void onOptionSelected(YTItemObject itemObject, int actionId) {
        switch (actionId) {
            case R.id.action_add_queue: {
                activity.addVideoToNowPlaying(itemObject, false);
            }
            break;
            case R.id.action_play_next: {
                activity.addToPlayQueue(itemObject, false);
            }
            break;
            case R.id.action_share: {
                activity.shareVideo(itemObject);
                activity.dismissAndExit();
            }
            break;
            case R.id.action_view_channel: {
                activity.saveVideoAndReturn(itemObject);
            }
            break;
        }
    }
}

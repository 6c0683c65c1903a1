/*
 * Shows the player's current track list in a RecyclerView and lets the user act on single rows.
 * Once the view is ready, loadData copies PlaylistManager's tracks. showResults then installs a
 * fresh VideoAdapter over that copy, or shows the no-result text when the copy is empty. Tapping a
 * row asks the parent FragmentVideoPlayer to play it. The per-row options menu can move a track to
 * play next, remove it, open its channel or share it, keeping the fragment's copy, the player
 * manager and the playback service in step. setSongFavorite lets outside code redraw a row whose
 * favorite flag changed.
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
import unnamed.OptionsMenuBuilder;
import unnamed.OptionsMenuDialog;
import unnamed.PlaylistManager;

/**
 * Needs an XMusicaVideoPlayerActivity host, since onViewReady casts getActivity to it and most
 * actions go through that activity's playerManager.
 */
public class FragmentCurrentQueue extends BaseFragment implements AdSlots {
    XMusicaVideoPlayerActivity activity;
    RecyclerView mListView;
    AVLoadingIndicatorView mProgressBar;
    TextView mTvNoResult;

    /**
     * The fragment's own copy of the track list. Rows are removed or moved here alongside the
     * player manager, and the list is cleared and dropped when it is replaced and on destroy.
     */
    private ArrayList<YTItemObject> queue;
    private VideoAdapter adapter;
    private OptionsMenuDialog optionsDialog;

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_video_player, container, false);
    }

    @Override
    public void onViewReady() {
        // Any other host activity makes this cast throw ClassCastException. The stored reference
        // gates loadData, refreshContent and setSongFavorite.
        this.activity = (XMusicaVideoPlayerActivity) getActivity();
        mListView.setNestedScrollingEnabled(false);
        activity.setupList(mListView, null);

        // Loading waits until BaseFragment's isReadyToLoad reports true.
        if (isReadyToLoad()) {
            loadData();
        }
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        if (adapter != null && activity != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // The loading flag blocks a second load while one is marked as in progress.
        if (activity != null && !isLoadingState()) {
            setLoadingState(true);
            loadQueue();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing first keeps an open options dialog from outliving the fragment.
        dismissOptionsDialog();

        if (queue != null) {
            queue.clear();
            queue = null;
        }
        super.onDestroy();
    }


    public void showOptionsMenu(YTItemObject itemObject) {
        try {
            // Play next is offered only when the track is in the player's list and isNearTrack is
            // false. notInQueue is true when findTrack finds nothing.
            boolean isNearCurrent = activity.playerManager.isNearTrack(itemObject.getId());
            boolean notInQueue = activity.playerManager.findTrack(itemObject.getId()) == null;
            OptionsMenuBuilder builder = new OptionsMenuBuilder(activity, R.style.AppTheme_BottomSheetDialog);
            builder.setMode(0);
            builder.setCancelable(true);
            builder.setTint(getResources().getColor(R.color.colorAccent));
            builder.setTitle(R.string.title_options);
            builder.setTitleEnabled();
            builder.setItemListener(menuItem -> onOptionSelected(itemObject, menuItem.getItemId()));

            // Remove and share are always offered; view channel needs a non-empty channel id.
            builder.addItem(R.id.action_remove_playlist, R.string.title_remove_from_playlist, activity.getIcon(R.drawable.ic_remove_from_queue_24dp));
            if (!isNearCurrent && !notInQueue) {
                builder.addItem(R.id.action_play_next, R.string.title_play_next, activity.getIcon(R.drawable.ic_queue_play_next_24dp));
            }
            if (!TextUtils.isEmpty(itemObject.getChannelId())) {
                builder.addItem(R.id.action_view_channel, R.string.title_view_channel, activity.getIcon(R.drawable.ic_info_outline_black_24dp));
            }
            builder.addItem(R.id.action_share, R.string.title_share, activity.getIcon(R.drawable.ic_share_24dp));

            optionsDialog = builder.create();
            // Cancelling the sheet clears optionsDialog through dismissOptionsDialog, so the field
            // does not keep a cancelled dialog.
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
     * Toggles the progress indicator against the list. Turning loading on also hides the no-result
     * text, while turning it off leaves that text for showResults to set.
     */
    private void showLoading(boolean show) {
        if (show) {
            mTvNoResult.setVisibility(View.GONE);
        }
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
        } else {
            mProgressBar.hide();
        }
        mListView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void loadQueue() {
        if (activity != null) {
            ArrayList<YTItemObject> tracks = PlaylistManager.getInstance().getTracks();
            // A null track list leaves the screen unchanged.
            if (tracks != null) {
                // The shallow copy lets showResults, onDestroy and the option handlers clear or
                // reorder the fragment's list without touching the list PlaylistManager returned.
                ArrayList<YTItemObject> results = (ArrayList<YTItemObject>) tracks.clone();
                showResults(results, false);
            }
        }
    }

    /**
     * When keepOnEmpty is false, the list is always replaced, even by an empty one. When keepOnEmpty
     * is true, an empty or null list is ignored and the old one stays.
     */
    private void showResults(ArrayList<YTItemObject> objects, boolean keepOnEmpty) {
        showLoading(false);
        if (!keepOnEmpty || (objects != null && objects.size() != 0)) {
            // Detaching the adapter before the old list is cleared keeps the RecyclerView from
            // drawing rows of a list that is being emptied.
            mListView.setAdapter(null);
            // Only the previous copy is emptied; loadQueue passes a new clone, so the incoming
            // list is a different object.
            if (queue != null) {
                queue.clear();
                queue = null;
            }
            this.queue = objects;
            if (queue != null && queue.size() > 0) {
                mTvNoResult.setVisibility(View.GONE);
                // A new adapter is built for each non-empty list, so row clicks and options act on
                // this list.
                adapter = new VideoAdapter(getContext(), queue, null, true);
                mListView.setAdapter(adapter);
                // Rows are played by the parent FragmentVideoPlayer; with any other parent, or
                // none, a tap does nothing.
                adapter.setOnItemClickListener(itemObject -> {
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment != null && parentFragment instanceof FragmentVideoPlayer) {
                        ((FragmentVideoPlayer) parentFragment).playSong(itemObject);
                    }
                });
                adapter.setOptionsListener(new CurrentQueueItemListener(this));
            } else {
                mTvNoResult.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This only redraws the row at the index setFavoriteById returns. A negative index means no match.
     * The redraw is posted to the UI thread, so callers may be on any thread.
     */
    public void setSongFavorite(String songId, boolean favorite) {
        try {
            if (activity != null && adapter != null) {
                int index = activity.database.setFavoriteById(queue, songId, favorite);
                if (index >= 0) {
                    activity.runOnUiThread(() -> adapter.notifyItemChanged(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a menu choice to the player manager and to the fragment's copy, then refreshes the
     * rows. Ids not listed here are ignored.
     */
    private void onOptionSelected(YTItemObject itemObject, int actionId) {
        switch (actionId) {
            case R.id.action_play_next: {
                // The local list changes only if insertTrackNext reports success. Example: rows
                // [A, B, C, D] with D chosen become [A, D, B, C], so D sits right after the first
                // row.
                if (activity.playerManager.insertTrackNext(itemObject)) {
                    queue.remove(itemObject);
                    queue.add(1, itemObject);
                    refreshContent();
                    refreshParentLyrics();
                }
            }
            break;
            case R.id.action_remove_playlist: {
                // Whether the track is current is read before removeTrack runs, so the check sees
                // the state from before the removal.
                boolean isCurrentTrack = PlaylistManager.getInstance().isCurrentTrack(itemObject.getId());
                activity.playerManager.removeTrack(itemObject.getId());
                queue.remove(itemObject);
                refreshContent();
                // Example: with rows [A, B] and A current, removing A leaves one row, so the
                // service is told to skip ahead and lyrics refresh. Removing the only row leaves
                // zero rows and sends stop instead.
                int queueSize = queue.size();
                if (isCurrentTrack && queueSize > 0) {
                    activity.sendServiceAction(".action.ACTION_NEXT");
                    refreshParentLyrics();
                }
                if (queueSize == 0) {
                    activity.sendServiceAction(".action.STOP");
                }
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

    /**
     * Calls refreshLyricsFragment only when the parent is a FragmentVideoPlayer; under any other
     * parent it does nothing.
     */
    private void refreshParentLyrics() {
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment == null || !(parentFragment instanceof FragmentVideoPlayer))) {
            ((FragmentVideoPlayer) parentFragment).refreshLyricsFragment();
        }
    }
}

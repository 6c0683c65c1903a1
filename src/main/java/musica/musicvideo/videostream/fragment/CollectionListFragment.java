/*
 * Shows the user's saved collections in a list topped by a header with history and favorite video
 * counts, plus buttons to open those two lists or add a collection. setUpUI inflates the header
 * before createAdapter hands it to CollectionAdapter, and both refresh the counts. Tapping a row
 * opens the collection; its menu button opens a bottom sheet to play, rename or delete it. Rename,
 * add and delete all end in refreshData so the list reloads after the database changes.
 */
package musica.musicvideo.videostream.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.adapter.CollectionAdapter;
import musica.musicvideo.videostream.model.ResultModel;
import musica.musicvideo.videostream.model.YTCollectionModel;

import unnamed.AdVideoHost;
import unnamed.OptionsMenuBuilder;
import unnamed.OptionsMenuDialog;
import unnamed.TaskRunner;

public class CollectionListFragment extends XMusicaListFragment<YTCollectionModel> implements View.OnClickListener {

    /**
     * The bottom sheet currently open, or null once dismissed or cancelled; a new one is built for
     * each menu tap.
     */
    private OptionsMenuDialog dlgBottomSheet;
    private View headerView;
    private TextView favoriteCountView;
    private TextView historyCountView;

    /**
     * Dismisses and forgets the sheet so the next showOptionsMenu starts from null; failures while
     * dismissing are only printed.
     */
    private void dismissBottomSheet() {
        try {
            if (dlgBottomSheet != null) {
                dlgBottomSheet.dismiss();
                dlgBottomSheet = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, then removes the collection from store 3 on the disk IO executor so
     * the UI thread does no database work.
     */
    private void confirmDeleteCollection(YTCollectionModel model) {
        if (activity != null) {
            activity.showConfirmDialog(R.string.title_confirm, getString(R.string.info_delete_collection), R.string.title_ok, R.string.title_cancel, () -> TaskRunner.getInstance().getDiskIO().execute(() -> {
                // Only a successful removal logs the event and reloads the list, back on the UI
                // thread; a failed one changes nothing visible.
                if (activity.database.remove(3, model)) {
                    activity.runOnUiThread(() -> {
                        activity.logSelectContent("DeleteCollection", model.getName());
                        refreshData();
                    });
                }
            }));
        }
    }

    /**
     * Reads list 8, which onClick opens under the history title, and counts its entries; a null
     * list counts as 0.
     */
    public void refreshHistoryCount() {
        if (historyCountView != null && activity != null) {
            ArrayList<YTItemObject> listHistory = activity.database.getList(8);
            int count = 0;
            if (listHistory != null) {
                count = listHistory.size();
            }
            // Counts of 0 and 1 use the singular format and larger counts the plural, e.g. 3 gives
            // format_number_videos with "3".
            final String s = count <= 1 ? String.format(activity.getString(R.string.format_number_video), String.valueOf(count)) : String.format(activity.getString(R.string.format_number_videos), String.valueOf(count));
            // Posted to the UI thread, so this method can also be called from a background thread.
            activity.runOnUiThread(() -> historyCountView.setText(s));
        }
    }

    /**
     * Needs initHeaderView to have run through setUpUI first, so headerView holds the inflated
     * header when it is passed to the adapter.
     */
    @Override
    public AdVideoHost createAdapter(ArrayList<YTCollectionModel> listModels) {
        CollectionAdapter collectionAdapter = new CollectionAdapter(activity, listModels, headerView);
        collectionAdapter.setOnItemClickListener(ytCollectionModel -> activity.openCollection(ytCollectionModel));
        collectionAdapter.setMenuClickListener((view, ytCollectionModel) -> showOptionsMenu(view, ytCollectionModel));
        // Counts are refreshed each time a new adapter is built, so they follow any change made
        // since the header was created.
        refreshHistoryCount();
        refreshFavoriteCount();
        return collectionAdapter;
    }

    /**
     * Handles the three header buttons wired in initHeaderView; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_recent_added) {
            activity.logSelectContent("GoToScreen", "HistoryScreen");
            activity.openOfflineList(activity.getString(R.string.title_history), 8);
        } else if (id == R.id.btn_favorite) {
            activity.logSelectContent("GoToScreen", "FavoriteScreen");
            activity.openOfflineList(activity.getString(R.string.title_my_favorite), 7);
        } else if (id == R.id.btn_add_collection) {
            // Opens the collection dialog in add mode (false, no model); refreshData runs when it
            // completes.
            activity.showCollectionDialog(false, null, null, () -> refreshData());
        }
    }

    @Override
    public void setUpUI() {
        setUpListLayout();
        initHeaderView();
    }

    /**
     * Inflates the header with no parent, wires its buttons to this fragment and fills both counts
     * right away.
     */
    public void initHeaderView() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_header_collection, null);
        favoriteCountView = headerView.findViewById(R.id.tv_number_favorite);
        historyCountView = headerView.findViewById(R.id.tv_number_history);
        headerView.findViewById(R.id.btn_recent_added).setOnClickListener(this);
        headerView.findViewById(R.id.btn_favorite).setOnClickListener(this);
        headerView.findViewById(R.id.btn_add_collection).setOnClickListener(this);
        refreshFavoriteCount();
        refreshHistoryCount();
    }

    public void refreshFavoriteCount() {
        if (favoriteCountView != null && activity != null) {
            ArrayList<YTItemObject> listFavorite = activity.database.getList(7);
            int count = 0;
            if (listFavorite != null) {
                count = listFavorite.size();
            }
            final String s = count <= 1 ? String.format(activity.getString(R.string.format_number_video), String.valueOf(count)) : String.format(activity.getString(R.string.format_number_videos), String.valueOf(count));
            activity.runOnUiThread(() -> favoriteCountView.setText(s));
        }
    }

    /**
     * Builds a bottom sheet with play, rename and delete entries; the listener picks the action by
     * menu item id, and any exception while building it is printed and the sheet is not shown.
     */
    private void showOptionsMenu(View v, YTCollectionModel collectionModel) {
        try {
            if (activity != null) {
                OptionsMenuBuilder mBuilder = new OptionsMenuBuilder(activity, R.style.AppTheme_BottomSheetDialog);
                mBuilder.setMode(0);
                mBuilder.setExpanded(true);
                mBuilder.setTint(getResources().getColor(R.color.colorAccent));
                mBuilder.setItemListener(item -> {
                    int itemId = item.getItemId();
                    if (itemId == R.id.action_play_all) {
                        if (collectionModel != null) {
                            ArrayList<YTItemObject> listVideos = collectionModel.getListYTModels();
                            // Play starts at the first video and passes the whole list; an empty
                            // or null list shows a message instead.
                            if (listVideos != null && listVideos.size() > 0) {
                                activity.playVideosFrom(listVideos.get(0), listVideos, true);
                            } else {
                                activity.showMessage(R.string.info_no_video_collection);
                            }
                        }
                    } else if (itemId == R.id.action_rename_playlist) {
                        if (collectionModel != null) {
                            // Rename reuses the collection dialog with true and the chosen model,
                            // then reloads the list.
                            activity.showCollectionDialog(true, collectionModel, null, () -> refreshData());
                        }
                    } else if (itemId == R.id.action_delete_playlist) {
                        if (collectionModel != null) {
                            confirmDeleteCollection(collectionModel);
                        }
                    }
                });
                mBuilder.setTitle(R.string.title_options);
                mBuilder.setTitleEnabled();

                mBuilder.addItem(R.id.action_play_all, R.string.title_play_collection, activity.getIcon(R.drawable.ic_playlist_play_24dp));
                mBuilder.addItem(R.id.action_rename_playlist, R.string.title_rename_collection, activity.getIcon(R.drawable.ic_edit_24dp));
                mBuilder.addItem(R.id.action_delete_playlist, R.string.title_delete_collection, activity.getIcon(R.drawable.ic_delete_24dp));
                dlgBottomSheet = mBuilder.create();
                dlgBottomSheet.setOnCancelListener(dialog -> dismissBottomSheet());
                dlgBottomSheet.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shifts the index by one for the header row passed to the adapter, e.g. model index 0 updates
     * adapter row 1.
     */
    @Override
    public void notifyItemUpdated(int position) {
        super.notifyItemUpdated(position + 1);
    }

    /**
     * Returns null: this screen fetches nothing over the network.
     */
    @Override
    public ResultModel<YTCollectionModel> loadRemoteData() {
        return null;
    }
}

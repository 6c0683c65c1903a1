package musica.musicvideo.videostream;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;

import butterknife.ButterKnife;
import musica.musicvideo.videostream.fragment.XMusicaListFragment;
import musica.musicvideo.videostream.model.YTCollectionModel;
import musica.musicvideo.videostream.youtubeplayer.playerservice.VideoFloatService;

import unnamed.AdCallback;
import unnamed.AdMobProvider;
import unnamed.AdProvider;
import unnamed.BaseFragment;
import unnamed.DebugLog;
import unnamed.LibraryManager;
import unnamed.NetworkUtils;
import unnamed.PlaylistManager;
import unnamed.PrefsHelper;
import unnamed.TaskRunner;

/**
 * Base of the app's screens. onCreate requests the window features, sets the layout, binds the
 * views, takes the toolbar as action bar, applies the theme colours and then calls initAds, where
 * subclasses finish their own set-up. Detail screens are fragments stacked in a container; their
 * tags are kept in backStack, the last one on top.
 */
public abstract class XMusicaFragmentActivity extends AppCompatActivity {
    public LibraryManager database;
    public PlaylistManager playerManager;
    protected ArrayList<String> backStack = new ArrayList<>();
    protected SearchView searchView;
    protected AdProvider interstitialAd;
    protected Drawable backIcon;
    /** True while the screen is shown; cleared when it is being left for good. */
    protected boolean visible;
    /** True from onResume until a player event says the player screen is opening. */
    protected boolean resumed;
    protected boolean active;
    protected boolean destroyed;
    Toolbar mToolbar;
    private boolean paused;
    private MenuItem searchItem;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before any content is added.
        configureWindow();
        super.onCreate(savedInstanceState);
        database = LibraryManager.getInstance(getApplicationContext());
        playerManager = PlaylistManager.getInstance();
        // The lists are read back from disk once per library instance.
        if (!database.isReady()) {
            database.reload(getApplicationContext());
            database.setReady(true);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        showBackground();
        initAds();
    }

    protected void configureWindow() {
    }

    /**
     * Paints the toolbar with the theme gradient saved in the preferences. A middle colour of 0
     * means the theme has only two stops.
     */
    public void showBackground() {
        if (mToolbar != null) {
            int start = PrefsHelper.getStart(this);
            int mid = PrefsHelper.getMid(this);
            int end = PrefsHelper.getEnd(this);
            int[] colors = mid != 0 ? new int[]{start, mid, end} : new int[]{start, end};
            mToolbar.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        }
    }

    /**
     * Sets up the banner in R.id.layout_ads, when the layout has one, and the interstitial.
     */
    public void initAds() {
        AdMobProvider provider = new AdMobProvider(getApplicationContext(), "YOUR_ADMOB_BANNER_ID", "YOUR_ADMOB_INTERSTITIAL_ID", "YOUR_TEST_DEVICE_ID");
        provider.initializeSdk("YOUR_ADMOB_APP_ID");
        provider.loadInterstitial();
        View layoutAds = findViewById(R.id.layout_ads);
        if (layoutAds instanceof ViewGroup) {
            provider.showBanner((ViewGroup) layoutAds, true);
        }
        interstitialAd = provider;
    }

    /**
     * The toolbar's up arrow for detail screens, white like the toolbar text.
     */
    public void initViews() {
        Drawable icon = getIcon(R.drawable.abc_ic_ab_back_material);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, Color.WHITE);
        }
        backIcon = icon;
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        resumed = true;
        if (paused) {
            paused = false;
            onResumeAfterPause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    public void onResumeAfterPause() {
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        releasePlayback();
        super.onDestroy();
    }

    /**
     * Back is offered to handleBackPress first; a screen is only left once no list is loading.
     */
    @Override
    public void onBackPressed() {
        if (!handleBackPress() && !hasLoadingFragment()) {
            super.onBackPressed();
        }
    }

    /**
     * True when the press was used up here: an open search box closes first, then the screen on
     * top may use it, as the search screen does to go back from its results.
     */
    public boolean handleBackPress() {
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
            return true;
        }
        String tag = getLastFragmentTag();
        Fragment top = tag != null ? getSupportFragmentManager().findFragmentByTag(tag) : null;
        return top instanceof BaseFragment && ((BaseFragment) top).onBackPressed();
    }

    public boolean hasLoadingFragment() {
        return false;
    }

    public boolean exitScreen() {
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes back like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves this screen and lets the player go on in its popup. A screen already being left
     * (visible cleared) only minimizes the player.
     */
    public void dismissAndExit() {
        sendServiceAction(".action.ACTION_THUMB");
        if (visible) {
            visible = false;
            finish();
        }
    }

    /**
     * Lets go of the ads this screen holds: when it is destroyed, or already when it closes while
     * the queue plays on in the popup.
     */
    public void releasePlayback() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * The player stopped and emptied its queue.
     */
    public void stopPlayback() {
        playerManager.clear();
        onQueueUpdated();
    }

    /**
     * Called after the queue changed; may come from a background thread.
     */
    public void onQueueUpdated() {
        runOnUiThread(this::refreshAll);
    }

    public void refreshAll() {
        notifyListFragments(getPackageName() + ".action.ACTION_PLAYLIST", true);
    }

    /**
     * Hands an action result to every list screen, also those inside other screens' pagers.
     */
    public void notifyListFragments(String message, boolean stopIfNoDiffList) {
        notifyListFragments(getSupportFragmentManager(), message, stopIfNoDiffList);
    }

    private void notifyListFragments(FragmentManager manager, String message, boolean stopIfNoDiffList) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof XMusicaListFragment) {
                ((XMusicaListFragment<?>) fragment).onActionResult(message, stopIfNoDiffList);
            }
            if (fragment.isAdded()) {
                notifyListFragments(fragment.getChildFragmentManager(), message, stopIfNoDiffList);
            }
        }
    }

    /**
     * Events of the player's broadcasts: id is the song id, action the full action string and
     * param the int extra. Subclasses react to the ones they care about.
     */
    public void onPlayerEvent(String id, String action, int param) {
    }

    /**
     * The favourite flag of a video changed: the lists re-read the flags and, with broadcast set,
     * the other screens are told through the player broadcast.
     */
    public void onFavoriteChanged(String id, boolean isFavorite, boolean broadcast) {
        notifyListFragments(getPackageName() + ".action.ACTION_FAVORITE", isFavorite);
        if (broadcast) {
            Intent intent = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
            intent.putExtra("action", getPackageName() + ".action.ACTION_FAVORITE");
            intent.putExtra("KEY_SONG_ID", id);
            intent.putExtra("type", isFavorite ? 7 : 8);
            sendBroadcast(intent);
        }
    }

    /**
     * Adds the video to or removes it from the favourites (slot 7) off the UI thread.
     */
    public void setFavorite(YTItemObject item, boolean favorite) {
        TaskRunner.getInstance().getDiskIO().execute(() -> {
            item.setFavorites(favorite);
            if (favorite) {
                database.addFirst(7, item.cloneObject());
            } else {
                database.remove(7, item);
            }
            database.markFavorites((ArrayList<YTItemObject>) database.getList(8));
            database.markFavorites((ArrayList<YTItemObject>) database.getList(9));
            runOnUiThread(() -> onFavoriteChanged(item.getId(), favorite, true));
        });
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * titleRes 0 keeps the current title.
     */
    public void setupToolbar(int titleRes, boolean displayHome) {
        if (titleRes != 0) {
            setTitleRes(titleRes);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(displayHome);
        }
    }

    /**
     * Lets the toolbar's home button report its taps; the up arrow itself is shown by detail
     * screens.
     */
    public void setDisplayHomeUp(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setTitleRes(int titleRes) {
        setActionBarTitle(getString(titleRes));
    }

    public void setupSearchView(Menu menu, int itemId, SearchView.OnQueryTextListener listener) {
        searchItem = menu.findItem(itemId);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.title_search));
        searchView.setOnQueryTextListener(listener);
    }

    /**
     * Before a search screen opens: the search box lets go of the keyboard.
     */
    public void prepareScreen() {
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    public String getLastFragmentTag() {
        return backStack.size() > 0 ? backStack.get(backStack.size() - 1) : null;
    }

    /**
     * Adds a screen on top; hideId, when not 0, is the container whose current fragment is hidden
     * under it.
     */
    public void addScreen(String tag, int containerId, String fragmentClass, int hideId, Bundle args) {
        addScreen(tag, containerId, fragmentClass, hideId != 0 ? getSupportFragmentManager().findFragmentById(hideId) : null, args);
    }

    /**
     * Adds a screen on top, hiding the screen tagged hideTag under it.
     */
    public void addScreen(String tag, int containerId, String fragmentClass, String hideTag, Bundle args) {
        addScreen(tag, containerId, fragmentClass, !TextUtils.isEmpty(hideTag) ? getSupportFragmentManager().findFragmentByTag(hideTag) : null, args);
    }

    private void addScreen(String tag, int containerId, String fragmentClass, Fragment hidden, Bundle args) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hidden != null) {
            transaction.hide(hidden);
        }
        transaction.add(containerId, Fragment.instantiate(this, fragmentClass, args), tag);
        transaction.commitNowAllowingStateLoss();
        backStack.add(tag);
    }

    /**
     * Removes the top screen; with showPrevious the one under it comes back with its title.
     */
    public void popScreen(boolean showPrevious) {
        if (backStack.size() == 0) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment top = manager.findFragmentByTag(backStack.remove(backStack.size() - 1));
        if (top != null) {
            manager.beginTransaction().remove(top).commitNowAllowingStateLoss();
        }
        String tag = getLastFragmentTag();
        Fragment previous = showPrevious && tag != null ? manager.findFragmentByTag(tag) : null;
        if (previous != null) {
            manager.beginTransaction().show(previous).commitNowAllowingStateLoss();
            Bundle args = previous.getArguments();
            String name = args != null ? args.getString("name_screen") : null;
            if (!TextUtils.isEmpty(name)) {
                setActionBarTitle(name);
            }
        }
    }

    public boolean popBackScreen() {
        if (backStack.size() == 0) {
            return false;
        }
        popScreen(true);
        return true;
    }

    public void clearBackStack() {
        while (backStack.size() > 0) {
            popScreen(false);
        }
    }

    public MaterialDialog.Builder createDialog(int titleRes, int negativeRes, int positiveRes) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(titleRes);
        builder.titleColor(getResources().getColor(R.color.dialog_color_text));
        builder.contentColor(getResources().getColor(R.color.dialog_color_hint_text));
        builder.negativeText(negativeRes);
        builder.negativeColor(getResources().getColor(R.color.dialog_color_hint_text));
        builder.positiveText(positiveRes);
        builder.positiveColor(getResources().getColor(R.color.colorAccent));
        return builder;
    }

    public void showConfirmDialog(int titleRes, String message, int positiveRes, int negativeRes, AdCallback callback) {
        MaterialDialog.Builder builder = createDialog(titleRes, negativeRes, positiveRes);
        builder.content(message);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        builder.build().show();
    }

    /**
     * Asks for a playlist name: a new playlist (holding item, when given) or, with isEdit, the
     * new name of model. TextInputCallback saves it on OK.
     */
    public void showCollectionDialog(boolean isEdit, YTCollectionModel model, YTItemObject item, AdCallback callback) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_collection_name, null);
        EditText input = view.findViewById(R.id.edt_collection_name);
        if (isEdit && model != null) {
            input.setText(model.getName());
            input.setSelection(input.length());
        }
        MaterialDialog.Builder builder = createDialog(isEdit ? R.string.title_rename_collection : R.string.title_add_collection, R.string.title_cancel, R.string.title_ok);
        builder.customView(view, false);
        builder.callback(new TextInputCallback(this, input, isEdit, model, item, callback));
        builder.build().show();
    }

    /**
     * Lists the playlists to put item in, first a choice for a new one.
     */
    public void showAddToPlaylistDialog(YTItemObject item, AdCallback callback) {
        ArrayList<YTCollectionModel> collections = (ArrayList<YTCollectionModel>) database.getList(3);
        if (collections == null || collections.size() == 0) {
            showCollectionDialog(false, null, item, callback);
            return;
        }
        CharSequence[] names = new CharSequence[collections.size() + 1];
        names[0] = getString(R.string.title_add_collection);
        for (int i = 0; i < collections.size(); i++) {
            names[i + 1] = collections.get(i).getName();
        }
        MaterialDialog.Builder builder = createDialog(R.string.title_add_to_playlist, R.string.title_cancel, 0);
        builder.items(names);
        builder.itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
            if (which == 0) {
                showCollectionDialog(false, null, item, callback);
            } else {
                YTCollectionModel model = collections.get(which - 1);
                TaskRunner.getInstance().getDiskIO().execute(() -> {
                    addToCollection(model, item);
                    runOnUiThread(() -> onSaved(callback));
                });
            }
            return true;
        });
        builder.build().show();
    }

    /**
     * Saves the name typed in the playlist dialog: renames model when isEdit, otherwise creates a
     * playlist; item, when given, goes into it. The callback runs on the UI thread once saved.
     */
    public void saveCollection(boolean isEdit, YTCollectionModel model, YTItemObject item, String name, AdCallback callback) {
        String title = name != null ? name.trim() : "";
        if (TextUtils.isEmpty(title)) {
            showMessage(R.string.info_collection_name_empty);
            return;
        }
        boolean sameName = isEdit && model != null && title.equals(model.getName());
        if (!sameName && database.containsPlaylist(title)) {
            showMessage(R.string.info_collection_exists);
            return;
        }
        TaskRunner.getInstance().getDiskIO().execute(() -> {
            YTCollectionModel collection = model;
            if (isEdit && collection != null) {
                collection.setName(title);
                database.refreshList(3);
            } else {
                collection = new YTCollectionModel(title);
                database.addFirst(3, collection);
            }
            if (item != null) {
                addToCollection(collection, item);
            }
            runOnUiThread(() -> onSaved(callback));
        });
    }

    /**
     * The video is kept in the downloads slot (9), from which playlists are filled on the next
     * start, and its id goes first in the playlist.
     */
    private void addToCollection(YTCollectionModel model, YTItemObject item) {
        if (model.addYTModel(item, true) != null) {
            database.addFirst(9, item.cloneObject());
            database.refreshList(3);
        }
    }

    private void onSaved(AdCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
        notifyListFragments(getPackageName() + ".action.ACTION_PLAYLIST", true);
    }

    /**
     * Plays list from item on. Fragments call this from a worker thread; ad placeholder rows are
     * left out of the queue.
     */
    public void playVideosFrom(YTItemObject item, ArrayList<YTItemObject> list, boolean skipAds) {
        runOnUiThread(() -> {
            if (!NetworkUtils.isOnline(this)) {
                showMessage(R.string.info_lose_internet);
                return;
            }
            ArrayList<YTItemObject> tracks = new ArrayList<>();
            for (YTItemObject video : list) {
                if (skipAds || !video.isShowAds()) {
                    tracks.add(video);
                }
            }
            startQueue(item, tracks, true);
        });
    }

    /**
     * "Add to queue": appended to the queue, or played when nothing is queued. fromHistory marks
     * a video taken from the history, which is not recorded there again.
     */
    public void addVideoToNowPlaying(YTItemObject item, boolean fromHistory) {
        if (!playerManager.hasTracks()) {
            startQueue(item, newQueue(item), !fromHistory);
        } else if (playerManager.addTrack(item)) {
            onQueueUpdated();
        }
    }

    /**
     * "Play next": put right after the current video, or played when nothing is queued.
     */
    public void addToPlayQueue(YTItemObject item, boolean fromHistory) {
        if (!playerManager.hasTracks()) {
            startQueue(item, newQueue(item), !fromHistory);
        } else if (playerManager.insertTrackNext(item)) {
            onQueueUpdated();
        }
    }

    private ArrayList<YTItemObject> newQueue(YTItemObject item) {
        ArrayList<YTItemObject> tracks = new ArrayList<>();
        tracks.add(item);
        return tracks;
    }

    /**
     * Sets the queue, selects item, records it in the history (slot 8) and has the player service
     * play it.
     */
    private void startQueue(YTItemObject item, ArrayList<YTItemObject> tracks, boolean record) {
        playerManager.setTracks(tracks);
        playerManager.selectTrack(item);
        if (record) {
            database.addFirst(8, item.cloneObject());
        }
        sendServiceAction(".action.PLAY");
        onQueueUpdated();
    }

    public void shareVideo(YTItemObject item) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, item.getName());
            share.putExtra(Intent.EXTRA_TEXT, item.getName() + "\nhttps://www.youtube.com/watch?v=" + item.getId());
            startActivity(Intent.createChooser(share, getString(R.string.title_menu_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens url in a browser; title heads the app chooser.
     */
    public void openShowUrl(String title, String url) {
        try {
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends action (a suffix such as ".action.PLAY") to the player service.
     */
    public void sendServiceAction(String action) {
        Intent intent = new Intent(this, VideoFloatService.class);
        intent.setAction(getPackageName() + action);
        startService(intent);
    }

    /**
     * Counts this start towards the rate prompt, which handleBackPress shows on every sixth
     * count until the app is rated.
     */
    public void countAppOpen() {
        if (!PrefsHelper.isRateApp(this)) {
            PrefsHelper.setOpenAppCount(this, PrefsHelper.getOpenAppCount(this) + 1);
        }
    }

    public boolean canShowInterstitial() {
        // No interstitial breaks in while videos are queued.
        return interstitialAd != null && !playerManager.hasTracks();
    }

    public void showView(int viewId, boolean show) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showMessage(int messageRes) {
        runOnUiThread(() -> Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show());
    }

    public void logSelectContent(String category, String value) {
        DebugLog.log("SelectContent", category + ": " + value);
    }

    public Drawable getIcon(int drawableRes) {
        return ContextCompat.getDrawable(this, drawableRes);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A vertical list, with divider between rows when given.
     */
    public void setupList(RecyclerView recyclerView, Drawable divider) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (divider != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(divider);
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * A grid of spanCount columns; the dividers, when given, go between columns and between
     * rows.
     */
    public void setUpGridWithDivider(RecyclerView recyclerView, int spanCount, Drawable columnDivider, Drawable rowDivider) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        if (columnDivider != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
            decoration.setDrawable(columnDivider);
            recyclerView.addItemDecoration(decoration);
        }
        if (rowDivider != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(rowDivider);
            recyclerView.addItemDecoration(decoration);
        }
    }
}

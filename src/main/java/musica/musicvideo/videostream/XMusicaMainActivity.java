/*
 * Runs the app's main screen: a four-tab pager for the home lists, plus a full-screen container
 * that replaces the tabs while detail screens are stacked on the back stack inherited from the
 * base activity. Every screen-opening method follows the same steps: it sets a title, switches to
 * detail mode, fills a Bundle and calls addScreen with the last fragment tag, or 0 when there is
 * none. onCreate builds the tabs, and initAds then goes home, creates the player controller, opens
 * searchCache and shows any pending channel. Menu picks, item option sheets and player-service
 * actions are routed to these screens and to the tab fragments. The cache methods store and read
 * playlists and videos in searchCache under timestamp keys.
 */
package musica.musicvideo.videostream;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.io.File;
import java.util.ArrayList;

import musica.musicvideo.videostream.fragment.FragmentYTSearch;
import musica.musicvideo.videostream.fragment.SearchVideoFragment;
import musica.musicvideo.videostream.fragment.CollectionListFragment;
import musica.musicvideo.videostream.fragment.PlaylistDetailFragment;
import musica.musicvideo.videostream.fragment.GenreFragment;
import musica.musicvideo.videostream.fragment.TopChartFragment;
import musica.musicvideo.videostream.fragment.SeeMorePlaylistFragment;
import musica.musicvideo.videostream.fragment.ThemeFragment;
import musica.musicvideo.videostream.model.PlaylistModel;
import musica.musicvideo.videostream.model.YTCollectionModel;
import musica.musicvideo.videostream.youtubeplayer.playerservice.ServiceMarker;
import musica.musicvideo.videostream.ypylibs.behavior.FixAppBarLayoutBehavior;
import musica.musicvideo.videostream.ypylibs.view.YPYViewPager;

import unnamed.LoadingFragment;
import unnamed.MainPagerAdapter;
import unnamed.PlayerController;
import unnamed.OptionsMenuBuilder;
import unnamed.OptionsMenuDialog;
import unnamed.NetworkUtils;
import unnamed.SearchCache;
import unnamed.IntentUtils;
import unnamed.LibraryManager;
import unnamed.JsonResultFetcher;
import unnamed.PrefsHelper;
import unnamed.PlaylistManager;
import androidx.core.view.ViewCompat;

/**
 * onCreate reads mAppBarLayout, mTabLayout, mViewpager and mLayoutContainer right after
 * super.onCreate with no lookup of its own, so they must already be set by then; setupTabs only
 * looks up the tab layout and pager when they are still null.
 */
public class XMusicaMainActivity extends XMusicaFragmentActivity implements ServiceMarker {

    AppBarLayout mAppBarLayout;
    TabLayout mTabLayout;
    YPYViewPager mViewpager;
    FrameLayout mLayoutContainer;
    /**
     * Holds the single bottom sheet from showItemOptions; each new sheet overwrites it, and
     * dismissOptionsSheet both closes it and clears it.
     */
    private OptionsMenuDialog optionsSheet;
    /**
     * Set before handing off to the share chooser, the email app or a video share, so that the
     * next dismissAndExit call is absorbed once instead of exiting.
     */
    private boolean awaitingExternalResult;
    /**
     * The four tab fragments are kept as fields so that refresh calls can reach them directly; all
     * are created in setupTabs.
     */
    private TopChartFragment topChartFragment;
    private GenreFragment discoverFragment;
    private CollectionListFragment offlineFragment;
    private ThemeFragment themesFragment;
    /**
     * Order matches the tab order, index 0 to 3; the pager adapter and hasLoadingFragment both
     * walk this list.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    PlayerController playerController;
    /**
     * Created and opened in initAds, then closed and nulled in onDestroy; every cache method
     * checks for null, so it does nothing before initAds or after destroy.
     */
    private SearchCache searchCache;
    private MainPagerAdapter pagerAdapter;
    /**
     * Counts the openPlaylist calls that pass canShowInterstitial; the ad runs on every third one.
     */
    private int adCounter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_bar_main;
    }

    /**
     * Enters detail mode only when the back stack is empty; when the channel is opened from
     * another detail screen, the container is left as it is.
     */
    private void showChannelDetail(String id, String name) {
        try {
            if(backStack!=null&&backStack.size()==0)
                setDetailMode(true);
            // An empty name falls back to the generic channel title, and name_screen below uses
            // the same fallback.
            setActionBarTitle(!TextUtils.isEmpty(name)?name:getString(R.string.title_view_channel));
            logSelectContent("GoToScreen","ViewDetailChannelScreen");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 36);
            bundle.putBoolean("allow_more", true);
            bundle.putBoolean("read_cache", true);
            bundle.putBoolean("allow_refresh", false);
            bundle.putBoolean("allow_show_no_data", false);
            bundle.putString("id", id);
            bundle.putString("name_screen", TextUtils.isEmpty(name)? getString(R.string.title_view_channel) :name);
            // An empty last tag selects the addScreen overload that takes 0, and any other value
            // passes the tag itself; every screen-opening method below makes this same split.
            String tag = getLastFragmentTag();
            if(TextUtils.isEmpty(tag)) {
                addScreen("TAG_FRAGMENT_VIEW_DETAIL_CHANNEL", R.id.container, SearchVideoFragment.class.getName(), 0, bundle);
            }else{
                addScreen("TAG_FRAGMENT_VIEW_DETAIL_CHANNEL", R.id.container, SearchVideoFragment.class.getName(),tag, bundle);
            }
        }catch (Exception e){
            // Failures are only printed, so callers get no signal that the screen was not added.
            e.printStackTrace();
        }
    }

    /**
     * Reads the stack size once and calls popScreen(false) exactly that many times; a null stack
     * gives zero pops.
     */
    private void popAllScreens(){
        try{
            int size=backStack!=null?backStack.size():0;
            if (size>0){
                for (int i = 0; i < size; i++) {
                    popScreen(false);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Unlike showChannelDetail, always switches to detail mode. A null model throws on the first
     * line and is caught, so no screen opens.
     */
    public void showPlaylistDetail(PlaylistModel model){
        try {
            setActionBarTitle(model.getName());
            setDetailMode(true);
            logSelectContent("GoToScreen","DetailPlaylistScreen");
            logSelectContent("ViewPlaylist",model.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("type", 11);
            bundle.putString("name_screen", model.getName());
            bundle.putBoolean("allow_more", true);
            bundle.putBoolean("read_cache", true);
            bundle.putBoolean("allow_show_no_data", false);
            bundle.putString("playlist_id", model.getPlaylistId());
            bundle.putLong("playlist_key", model.getId());
            bundle.putString("playlist_name", model.getName());
            bundle.putLong("playlist_number_video", model.getNumberVideo());
            bundle.putString("playlist_art_work", model.getArtWork());
            String tag = getLastFragmentTag();
            if(TextUtils.isEmpty(tag)) {
                addScreen("TAG_FRAGMENT_DETAIL_LIST", R.id.container, PlaylistDetailFragment.class.getName(), 0, bundle);
            }else{
                addScreen("TAG_FRAGMENT_DETAIL_LIST", R.id.container, PlaylistDetailFragment.class.getName(), tag, bundle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes a channel id and name left in database title and subtitle, opens that channel, and
     * then clears both with setHeader(null,null) so a later resume does not open it again. Called
     * from both initAds and onResumeAfterPause.
     */
    private void openPendingChannel(){
        try{
            String id=database.getTitle();
            String name=database.getSubtitle();
            if (!TextUtils.isEmpty(id)){
                showChannelDetail(id,name);
                database.setHeader(null,null);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Nulling after dismiss makes repeat calls, such as the cancel listener followed by onDestroy,
     * do nothing.
     */
    private void dismissOptionsSheet() {
        try {
            if (optionsSheet != null) {
                optionsSheet.dismiss();
                optionsSheet = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the back stack, selects tab 0 and restores the home title; it does not call
     * setDetailMode(false) itself.
     */
    private void goHome(){
        clearBackStack();
        showPage(0);
        setTitleRes(R.string.title_home_screen);
    }

    /**
     * Does nothing until the pager has been found.
     */
    public void showPage(int page) {
        if (mViewpager != null) {
            mViewpager.setCurrentItem(page);
        }
    }

    /**
     * Each call makes a new controller, which onDestroy releases.
     */
    private void initPlayer() {
        playerController = new PlayerController(this, new PlayerListener(this));
    }

    /**
     * Adds four tabs and four fragments in the same order, with bundle types 1 to 4 for tabs 0 to
     * 3. If either view cannot be found, nothing is set up and the pager has no adapter.
     */
    private void setupTabs() {
        if (mTabLayout == null) {
            mTabLayout = findViewById(R.id.tab_layout);
        }
        if (mViewpager == null) {
            mViewpager = findViewById(R.id.view_pager);
        }
        if (mTabLayout != null && mViewpager != null) {
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_tab_top_chart));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_tab_discover));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_tab_playlist));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_tab_themes));
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putBoolean("is_tab", true);
            bundle.putBoolean("read_cache", true);
            bundle.putBoolean("cache_when_no_data", true);
            topChartFragment = (TopChartFragment) Fragment.instantiate(this, TopChartFragment.class.getName(), bundle);
            fragments.add(topChartFragment);
            // Banner loading is started on the top-chart fragment right after it is instantiated,
            // before the pager attaches it.
            topChartFragment.loadBanners(true);

            bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putBoolean("is_tab", true);
            bundle.putBoolean("read_cache", true);
            bundle.putBoolean("cache_when_no_data", true);
            discoverFragment = (GenreFragment) Fragment.instantiate(this, GenreFragment.class.getName(), bundle);
            fragments.add(discoverFragment);

            bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putBoolean("is_tab", true);
            bundle.putBoolean("offline_data", true);
            bundle.putBoolean("allow_refresh", false);
            bundle.putBoolean("allow_show_no_data", true);
            offlineFragment = (CollectionListFragment) Fragment.instantiate(this, CollectionListFragment.class.getName(), bundle);
            fragments.add(offlineFragment);

            bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putBoolean("is_tab", true);
            bundle.putBoolean("offline_data", true);
            bundle.putBoolean("allow_refresh", false);
            themesFragment = (ThemeFragment) Fragment.instantiate(this, ThemeFragment.class.getName(), bundle);
            fragments.add(themesFragment);

            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
            mViewpager.setAdapter(pagerAdapter);
            // The limit equals the fragment count (4), which keeps every tab page alive so direct
            // refresh calls still reach it.
            mViewpager.setOffscreenPageLimit(fragments.size());
            // The two listeners keep the pager and the tab strip in step in both directions.
            mViewpager.addOnPageChangeListener(new TabPageChangeListener(this,mTabLayout));
            mTabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        }
    }


    /**
     * Preselects the stored size index; the callback's which is the chosen index, which is saved
     * and then sent to the service as a popup-size action.
     */
    private void showPopupSizeDialog(){

        MaterialDialog.Builder builder = createDialog(R.string.title_popup_size, R.string.title_cancel, 0);

        builder.items(R.array.list_popup_size);
        builder.itemsCallbackSingleChoice(PrefsHelper.getPopupSize(this), (dialog, view, which, text) -> {
            dialog.dismiss();
            try {
                logSelectContent("ChoosePopupSize","Size_"+which);
                PrefsHelper.setPopupSize(this,which);
                sendServiceAction(".action.ACTION_POPUP_SIZE");
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        });
        // Makes the callback fire on each tap, so a choice applies at once; no positive button is
        // given (0).
        builder.alwaysCallSingleChoiceCallback();
        builder.build().show();
    }

    @Override
    public void dismissAndExit() {
        if (awaitingExternalResult) {
            awaitingExternalResult = false;
            visible = false;
            sendServiceAction(".action.ACTION_THUMB");
        } else {
            super.dismissAndExit();
        }
    }

    @Override
    public void initAds() {
        super.initAds();
        goHome();
        initPlayer();
        countAppOpen();
        initViews();
        searchCache = new SearchCache(this);
        File file =database.getCacheDir(getApplicationContext());
        if (file != null)
            searchCache.open(file,"musica_db");
        openPendingChannel();
    }

    @Override
    public void onResumeAfterPause() {
        super.onResumeAfterPause();
        resumed=true;
        openPendingChannel();
    }

    @Override
    public void onQueueUpdated() {
        runOnUiThread(()->{
            refreshAll();
            reloadOfflineFragments();
        });
    }

    /**
     * Refreshes the offline tab and, if an offline list detail is open, reloads it with type 12,
     * which is the type openCollection uses.
     */
    public void reloadListFragments() {
        if (offlineFragment != null) {
            offlineFragment.refreshData();
        }
        PlaylistDetailFragment playlistDetailFragment = (PlaylistDetailFragment) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_OFFLINE_LIST");
        if (playlistDetailFragment != null)
            playlistDetailFragment.reloadForType(12);
    }

    /**
     * Same lookup as reloadListFragments, but it refreshes the history count on the tab and
     * reloads the open offline list with type 8.
     */
    public void reloadOfflineFragments() {
        if (offlineFragment != null) {
            offlineFragment.refreshHistoryCount();
        }
        PlaylistDetailFragment playlistDetailFragment = (PlaylistDetailFragment) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_OFFLINE_LIST");
        if (playlistDetailFragment != null)
            playlistDetailFragment.reloadForType(8);
    }

    /**
     * The key listener returns true for back, so back cannot close the dialog; the rate, cancel
     * and exit buttons are all handled by RateDialogCallback.
     */
    public void showRateDialog() {
        MaterialDialog.Builder builder = createDialog(R.string.rate_dialog_title, R.string.title_cancel, R.string.title_rate_me);
        builder.positiveColor(getResources().getColor(R.color.dialog_color_hint_text));
        builder.negativeColor(getResources().getColor(R.color.colorAccent));
        builder.contentColor(getResources().getColor(R.color.dialog_color_text));
        builder.neutralColor(getResources().getColor(R.color.dialog_color_hint_text));
        builder.content(R.string.rate_dialog_message);
        builder.neutralText(R.string.title_exit);
        builder.callback(new RateDialogCallback(this));
        builder.keyListener((dialog, keyCode, event)->{
            return keyCode==KeyEvent.KEYCODE_BACK;
        });
        builder.build().show();
    }

    /**
     * Swaps the container against the tab strip and pager, and turns the up arrow on or off. There
     * are no null checks, so the views and the action bar must exist before the first call.
     * Leaving detail mode restores the home title.
     */
    public void setDetailMode(boolean isDetail) {
        mLayoutContainer.setVisibility(isDetail ? View.VISIBLE : View.GONE);
        mTabLayout.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        mViewpager.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(isDetail);
        getSupportActionBar().setDisplayShowHomeEnabled(isDetail);
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        mAppBarLayout.setExpanded(true);
        if (isDetail) {
            getToolbar().setNavigationIcon(backIcon);
        }else{
            setTitleRes(R.string.title_home_screen);
        }
    }

    @Override
    public void finish() {
        super.finish();
        database.setLoading(false);
    }

    @Override
    public boolean handleBackPress() {
        if (super.handleBackPress()) {
            return true;
        } else if (popBackScreen()) {
            if (backStack != null && backStack.size() == 0)
                setDetailMode(false);
            return true;
        } else if (PlaylistManager.getInstance().hasTracks()) {
            if (topChartFragment != null) {
                topChartFragment.releaseResources();
            }
            releasePlayback();
            visible = false;
            dismissAndExit();
            finish();
            return true;
        } else {
            // Example: open count 12 and not rated, so the count becomes 13 and the dialog shows,
            // consuming back; the next press sees 13 % 6 = 1 and returns false.
            if (PrefsHelper.getOpenAppCount(this) % 6 == 0 && !PrefsHelper.isRateApp(this)) {
                PrefsHelper.setOpenAppCount(this, PrefsHelper.getOpenAppCount(this) + 1);
                showRateDialog();
                return true;
            } else {
                if (topChartFragment != null) {
                    topChartFragment.releaseResources();
                }
                return false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LibraryManager.getInstance(getApplicationContext()).setLoading(true);
        super.onCreate(savedInstanceState);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        params.setBehavior(new FixAppBarLayoutBehavior());
        setDisplayHomeUp(true);
        active = true;
        mTabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal_color), getResources().getColor(R.color.tab_text_focus_color));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ViewCompat.setElevation(mTabLayout, 0);
        mViewpager.setPagingEnabled(true);
        findViewById(R.id.img_touch).setOnTouchListener((v,e)->{return true;});
        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            setupSearchView(menu, R.id.action_search, new SearchMenuListener(this));
            searchView.setOnSuggestionListener(new SearchSuggestionListener(this));
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        dismissOptionsSheet();
        if (searchCache!=null){
            searchCache.close();
            searchCache=null;
        }
        try{
            if (playerController!=null){
                playerController.release();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_rate_me: {
                logSelectContent("GoToScreen","RateMeScreen");
                // Marks the app as rated as soon as the store page is opened, which stops the rate
                // prompt in handleBackPress.
                IntentUtils.openLink(this, String.format("https://play.google.com/store/apps/details?id=%1$s",getPackageName()));
                PrefsHelper.setRateApp(this, true);
                break;
            }

            case R.id.action_share: {
                logSelectContent("GoToScreen","TellAFriendScreen");
                // Another app comes to the front here, so dismissAndExit must absorb the next
                // call.
                awaitingExternalResult = true;
                String url = String.format("https://play.google.com/store/apps/details?id=%1$s",getPackageName()) ;
                // Formats the app name and the store URL into the share text resource.
                String text = String.format(getString(R.string.info_share_app),
                        getString(R.string.app_name), url);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/*");
                share.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(share, getString(R.string.title_menu_share)));
                break;
            }

            case R.id.action_term_of_conditional: {
                logSelectContent("GoToScreen","TermOfUseScreen");
                openShowUrl(getString(R.string.title_term_service), "https://policies.example/terms-of-service");
                break;
            }


            case R.id.action_privacy_policy: {
                logSelectContent("GoToScreen","PrivacyPolicyScreen");
                openShowUrl(getString(R.string.title_privacy_policy), "https://policies.example/privacy-policy");
                break;
            }

            case R.id.action_contact_us: {
                logSelectContent("GoToScreen","ContactScreen");
                awaitingExternalResult = true;
                IntentUtils.sendEmail(this, "contact@mail.example", "", "");
                break;
            }

            case R.id.action_popup_size:{
                logSelectContent("GoToScreen","ChoosePopupScreen");
                showPopupSizeDialog();
                break;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (resumed&&PlaylistManager.getInstance().hasTracks()){
            dismissAndExit();
        }
    }

    @Override
    public boolean hasLoadingFragment() {
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof LoadingFragment) {
                    final boolean isLoading = ((LoadingFragment) fragment).isLoading();
                    if (isLoading) {
                        showMessage(R.string.info_loading_data);
                        return true;
                    }
                }
            }
        }
        return super.hasLoadingFragment();
    }

    /**
     * A null model is ignored; the model's numeric id goes in as a long under "id".
     */
    public void openSeeMorePlaylist(PlaylistModel model) {
        if (model != null) {
            setActionBarTitle(model.getName());
            logSelectContent("SeeMorePlaylist",model.getName());
            logSelectContent("GoToScreen","ViewMoreScreen");
            setDetailMode(true);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 6);
            bundle.putBoolean("read_cache", true);
            bundle.putBoolean("offline_data", true);
            bundle.putBoolean("allow_refresh", false);
            bundle.putLong("id", model.getId());
            String tag = getLastFragmentTag();
            if(TextUtils.isEmpty(tag)) {
                addScreen("TAG_FRAGMENT_SEE_MORE", R.id.container, SeeMorePlaylistFragment.class.getName(), 0, bundle);
            }else{
                addScreen("TAG_FRAGMENT_SEE_MORE", R.id.container, SeeMorePlaylistFragment.class.getName(), tag, bundle);
            }
        }
    }

    /**
     * Passes no collection and isSearch false, so the sheet offers "add to playlist" and may offer
     * "view channel".
     */
    public void showItemOptions(View anchor, YTItemObject item, boolean fromHistory) {
        showItemOptions(anchor, item, null, fromHistory, false);
    }

    public void showItemOptions(View anchor, YTItemObject item, boolean fromHistory, boolean isSearch) {
        showItemOptions(anchor, item, null, fromHistory, isSearch);
    }

    /**
     * The remove-or-add playlist entry depends on whether collectionModel is given; "view channel"
     * needs a non-empty channel id and a non-search caller; "share" is always added. Picks go to
     * handleItemAction with the same item and flags, and the thumb action is sent after the sheet
     * is shown.
     */
    public void showItemOptions(View anchor, YTItemObject item, YTCollectionModel collectionModel, boolean fromHistory, boolean isSearch) {
        try {
            // The "add to queue" entry is shown only when findTrack returns null for this item,
            // and "play next" only when nearCurrent is false, so an item can offer both, either or
            // neither.
            boolean notQueued = playerManager.findTrack(item.getId()) == null;
            boolean nearCurrent = playerManager.isNearTrack(item.getId());
            OptionsMenuBuilder builder = new OptionsMenuBuilder(this, R.style.AppTheme_BottomSheetDialog);
            builder.setMode(0);
            builder.setAnchor(mAppBarLayout);
            builder.setCancelable(true);
            builder.setTint(getResources().getColor(R.color.colorAccent));
            builder.setTitle(R.string.title_options);
            builder.setTitleEnabled();
            builder.setItemListener(menuItem-> {
                handleItemAction(item, collectionModel, menuItem.getItemId(), fromHistory);
            });

            if (notQueued) {
                builder.addItem(R.id.action_add_queue, R.string.title_add_to_queue, getIcon(R.drawable.ic_add_to_queue_24dp));
            }
            if (!nearCurrent)
                builder.addItem(R.id.action_play_next, R.string.title_play_next, getIcon(R.drawable.ic_queue_play_next_24dp));
            if (collectionModel != null) builder.addItem(R.id.action_remove_playlist, R.string.title_remove_from_playlist, getIcon(R.drawable.ic_remove_from_queue_24dp));
            else builder.addItem(R.id.action_add_playlist, R.string.title_add_to_playlist, getIcon(R.drawable.ic_playlist_add_24dp));
            if (!TextUtils.isEmpty(item.getChannelId()) && !isSearch)
                builder.addItem(R.id.action_view_channel, R.string.title_view_channel,  getIcon(R.drawable.ic_info_outline_black_24dp));

            builder.addItem(R.id.action_share, R.string.title_share,  getIcon(R.drawable.ic_share_24dp));

            optionsSheet = builder.create();
            optionsSheet.setOnCancelListener(dialog -> dismissOptionsSheet());
            optionsSheet.show();
            sendServiceAction(".action.ACTION_THUMB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the query is empty and forceReload is false. With a search screen already
     * open, a stack of 2 pops one screen and a stack of 3 or more pops two before searching again;
     * otherwise the whole stack is cleared and a new search screen is added at base 0.
     */
    void openSearch(String query, boolean forceReload) {
        try {
            if (!TextUtils.isEmpty(query))
                logSelectContent("SearchKeyWord3", query+"_"+ JsonResultFetcher.getId());
            if (!TextUtils.isEmpty(query) || forceReload) {
                prepareScreen();
                FragmentYTSearch fragmentYTSearch = (FragmentYTSearch) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_SEARCH");
                if (fragmentYTSearch != null) {
                    int size = backStack != null ? backStack.size() : 0;
                    if (size > 1) {
                        popBackScreen();
                        if (size > 2)
                            popBackScreen();
                    }
                    fragmentYTSearch.search(query, true);
                } else {
                    popAllScreens();
                    setTitleRes(R.string.title_search);
                    setDetailMode(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("name_screen", getString(R.string.title_search));
                    addScreen("TAG_FRAGMENT_DETAIL_SEARCH", R.id.container, FragmentYTSearch.class.getName(), 0, bundle);
                    logSelectContent("GoToScreen","SearchScreen");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs searchCache, a non-empty list and a positive playlistId. On page 0, when the key is
     * not valid, saveItemsForPlaylist runs and the timestamp is refreshed. Items are then numbered
     * from page+1: page 0 with three items gives 1, 2, 3, and page 20 gives 21, 22, 23.
     */
    public void cacheVideos(ArrayList<YTItemObject> videoItems, int page, long playlistId) {
        try {
            if (searchCache != null && videoItems != null && videoItems.size() > 0 && playlistId > 0) {
                String key = "videoofpl-" + String.valueOf(playlistId);
                if (page == 0 && !searchCache.isCacheValid(key)) {
                    searchCache.saveItemsForPlaylist(playlistId);
                    searchCache.updateTimestamp(key);
                }
                int topIndex = page;
                for (YTItemObject item : videoItems) {
                    ++topIndex;
                    item.setTopIndex(topIndex);
                    searchCache.save(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each action has its own try, so a failure in one is only printed and the sheet's pick is
     * lost.
     */
    private void handleItemAction(YTItemObject item, YTCollectionModel collectionModel, int id, boolean fromHistory) {
        switch (id) {

            case R.id.action_add_queue: {
                try {
                    logSelectContent("AddToQueue",item.getName());
                    addVideoToNowPlaying(item, fromHistory);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.action_remove_playlist: {
                try {
                    logSelectContent("RemoveFromCollection",item.getName());
                    // The completion callback is posted to the UI thread; it refreshes the open
                    // offline list and then the list fragments.
                    database.removeFromPlaylist(item, collectionModel, ()->{
                        runOnUiThread(()->{
                            PlaylistDetailFragment playlistDetailFragment = (PlaylistDetailFragment) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_OFFLINE_LIST");
                            if (playlistDetailFragment != null) {
                                playlistDetailFragment.refreshData();
                            }
                            reloadListFragments();
                        });
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            }

            case R.id.action_add_playlist: {
                try {
                    logSelectContent("AddToCollection",item.getName());
                    showAddToPlaylistDialog(item,()->{
                        reloadListFragments();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.action_play_next: {
                try {
                    logSelectContent("PlayNext",item.getName());
                    addToPlayQueue(item, fromHistory);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.action_view_channel: {
                try {
                    logSelectContent("ViewDetailChannel",item.getName()+"-"+item.getChannelId());
                    showChannelDetail(item.getChannelId(), item.getAuthor());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.action_share:{
                try {
                    // Marks that another app is about to come forward before sharing, as the menu
                    // share does.
                    awaitingExternalResult = true;
                    logSelectContent("SelectShare",item.getName());
                    shareVideo(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void notifyListFragments(String message, boolean stopIfNoDiffList) {
        super.notifyListFragments(message, stopIfNoDiffList);
        if (offlineFragment!=null)
            offlineFragment.refreshFavoriteCount();
    }

    /**
     * A result of type 3 opens screen type 34 under the search channel tag. Any other result opens
     * type 35, whose tag depends on the caller's type: 36 gives the channel list tag and
     * everything else gives the search list tag. Type 31 only changes the logged names, and both
     * branches use SearchVideoFragment.
     */
    public void openSearchResult(YTItemObject result, int type) {
        try {
            setActionBarTitle(result.getName());
            setDetailMode(true);
            int screenType;
            String screenTag;
            String fragmentClass;
            Bundle bundle = new Bundle();
            if (result.getType() == 3) {
                logSelectContent("GoToScreen","SearchDetailChannelScreen");
                logSelectContent("DetailSearchChannel", result.getId() + "-" + result.getName());
                screenType = 34;
                screenTag = "TAG_FRAGMENT_SEARCH_DETAIL_CHANNEL";
                fragmentClass = SearchVideoFragment.class.getName();
            } else {
                screenType = 35;
                if (type == 36) {
                    screenTag = "TAG_FRAGMENT_VIEW_DETAIL_LIST_CHANNEL";
                }else{
                    screenTag = "TAG_FRAGMENT_SEARCH_DETAIL_LIST";
                }

                logSelectContent(type==31?
                        "DetailSearchAlbum":"DetailSearchPlaylist", result.getId() + "-" + result.getName());
                logSelectContent("GoToScreen",type==31?
                        "SearchDetailAlbumScreen":"SearchDetailPlaylistScreen");
                fragmentClass = SearchVideoFragment.class.getName();
            }
            bundle.putInt("type", screenType);
            bundle.putBoolean("allow_more", true);
            bundle.putBoolean("read_cache", true);
            bundle.putBoolean("allow_show_no_data", false);
            bundle.putString("id", result.getId());
            bundle.putString("name_screen", result.getName());
            String tag = getLastFragmentTag();
            if(TextUtils.isEmpty(tag)) {
                addScreen(screenTag, R.id.container, fragmentClass, 0, bundle);
            }else{
                addScreen(screenTag, R.id.container, fragmentClass, tag, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The detail always opens, either at once or from the interstitial callback. Example: the
     * third and sixth eligible calls show the ad, while the others open directly; an exception
     * also ends in a direct open.
     */
    public void openPlaylist(PlaylistModel model) {
        try {
            if (model!=null&&
                    canShowInterstitial()){
                ++adCounter;
                if (adCounter%3==0&&interstitialAd!=null){
                    interstitialAd.showLoopInterstitial(()->{
                        showPlaylistDetail(model);
                    });
                    return;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        showPlaylistDetail(model);
    }

    /**
     * Sets the current collection in database first, then opens the offline list with type 12.
     */
    public void openCollection(YTCollectionModel model) {
        if (model != null) {
            database.setCurrentCollection(model);
            logSelectContent("GoToScreen","DetailCollectionScreen");
            openOfflineList(model.getName(), 12);
        }
    }

    /**
     * Every offline list shares one tag, which the reload methods and handleItemAction look up.
     */
    public void openOfflineList(String name, int type) {
        logSelectContent("ShowCollection",name);
        setActionBarTitle(name);
        setDetailMode(true);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("allow_more", false);
        bundle.putBoolean("offline_data", true);
        bundle.putBoolean("read_cache", true);
        bundle.putBoolean("allow_refresh", false);
        bundle.putBoolean("allow_show_no_data", false);

        String tag = getLastFragmentTag();
        if(TextUtils.isEmpty(tag)) {
            addScreen("TAG_FRAGMENT_DETAIL_OFFLINE_LIST", R.id.container, PlaylistDetailFragment.class.getName(), 0, bundle);
        }else{
            addScreen("TAG_FRAGMENT_DETAIL_OFFLINE_LIST", R.id.container, PlaylistDetailFragment.class.getName(), tag, bundle);

        }
    }

    @Override
    public void onPlayerEvent(String id, String action, int param) {
        super.onPlayerEvent(id, action, param);
        if (action.equalsIgnoreCase(getPackageName() +
                ".action.ACTION_FAVORITE")) {
            onFavoriteChanged(id,param==7,false);
        } else if (action.equalsIgnoreCase(getPackageName() +
                ".action.ACTION_PLAYLIST")) {
            reloadListFragments();
        } else if (action.equalsIgnoreCase(getPackageName() +
                ".action.ACTION_GO_TO_DETAIL")) {
            resumed=false;
        } else if (action.equalsIgnoreCase(getPackageName() +
                ".action.ACTION_HISTORY")) {
            reloadOfflineFragments();
        }else if (action.equalsIgnoreCase(getPackageName() +
                ".action.STOP")){
            stopPlayback();
            if (NetworkUtils.isOnline(this)){
                showView(R.id.layout_ads,true);
            }
        }else if (action.equalsIgnoreCase(getPackageName() +
                ".action.ACTION_FINISH_MAIN")) {
            visible=false;
            playerManager.setMode(0);
            finish();
        }
    }

    /**
     * Key example: page 2 and parent 0 give "pl-timestamp_2", and parent 5 gives
     * "pl-timestamp_2_5". Each playlist is tagged with page and parent, so loadPlaylists can read
     * it back by the same pair.
     */
    public void cachePlaylists(ArrayList<PlaylistModel> playlists, int page, long parent) {
        try {
            if (searchCache != null && playlists != null && playlists.size() > 0) {
                String key = "pl-timestamp_" + String.valueOf(page);
                if (parent > 0) {
                    key += "_" + String.valueOf(parent);
                }
                searchCache.updateTimestamp(key);
                searchCache.savePlaylists(page,parent);
                for (PlaylistModel playlist : playlists) {
                    playlist.setPlaylistType(page);
                    playlist.setParentId(parent);
                    searchCache.save(playlist);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds exactly the same key as cachePlaylists; the int page joins the string the same way
     * String.valueOf does.
     */
    public ArrayList<PlaylistModel> loadPlaylists(int page, long parent) {
        try {
            if (searchCache != null) {
                String key = "pl-timestamp_" + page;
                if (parent > 0) {
                    key += "_" + String.valueOf(parent);
                }
                // Stored rows are returned when there is no network or isCacheValid reports true;
                // otherwise this returns null and the caller has to fetch.
                if (!NetworkUtils.isOnline(this) || searchCache.isCacheValid(key)) {
                    return searchCache.getPlaylists(page,parent);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null also results when searchCache is closed or reading throws.
        return null;
    }

    /**
     * Uses the same key as cacheVideos; a playlistId of zero or less returns null without touching
     * the cache, and from and to are passed through unchanged.
     */
    public ArrayList<YTItemObject> loadVideos(long playlistId, boolean isSearch, int from, int to) {
        try {
            if (searchCache != null && playlistId>0) {
                String key = "videoofpl-" + String.valueOf(playlistId);
                // Same rule as loadPlaylists: stored items come back offline or when isCacheValid
                // is true, otherwise null.
                if (!NetworkUtils.isOnline(this) || searchCache.isCacheValid(key)) {
                    return searchCache.getPlaylistItems(playlistId, isSearch, from, to);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}

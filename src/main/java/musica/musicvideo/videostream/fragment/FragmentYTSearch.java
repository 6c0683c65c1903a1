/*
 * Search screen that shows hot keywords and saved search history until a query is run, then swaps
 * to a four-tab pager of results. onViewReady builds the tabs, inflates the chips header and calls
 * loadData. loadData reads keywords from the network and history from the database on a background
 * executor, then hands both to showKeywordResults on the UI thread. Running a query, for example
 * from a history row or a keyword chip, goes through search. search may record the query in
 * history and then pushes the encoded keyword into every tab fragment. The loading state blocks
 * repeat keyword fetches, and mDestroyed drops results that arrive after onDestroy.
 */
package musica.musicvideo.videostream.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaMainActivity;
import musica.musicvideo.videostream.adapter.ChipSearchAdapter;
import musica.musicvideo.videostream.adapter.ListSearchAdapter;
import musica.musicvideo.videostream.model.HotKeywordModel;
import musica.musicvideo.videostream.model.ResultModel;
import musica.musicvideo.videostream.ypylibs.view.CircularProgressBar;
import musica.musicvideo.videostream.ypylibs.view.YPYViewPager;

import unnamed.AdSlots;
import unnamed.BaseFragment;
import unnamed.JsonResultFetcher;
import unnamed.NetworkUtils;
import unnamed.MainPagerAdapter;
import unnamed.TaskRunner;
import unnamed.UrlUtils;
import androidx.core.view.ViewCompat;

public class FragmentYTSearch extends BaseFragment implements AdSlots {
    RecyclerView mListHistoryView;
    CircularProgressBar mProgressBar;
    TextView mTvNoKeywordResult;
    LinearLayout mLayoutSearchInfo;
    RelativeLayout mLayoutKeyword;
    TabLayout mTabLayout;
    YPYViewPager mViewPager;
    /**
     * Pager pages in tab order: index 0 video, 1 album, 2 playlist, 3 channel.
     * SearchTabSelectedListener reads it by tab position, and onDestroy sets it to null.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    private XMusicaMainActivity mActivity;
    private ListSearchAdapter mListSearchAdapter;
    private ArrayList<HotKeywordModel> mKeywordList;
    /**
     * The same list object handed to the history adapter; its size decides whether the history
     * title and divider show.
     */
    private ArrayList<HotKeywordModel> mHistoryList;
    /**
     * Set first thing in onDestroy; showKeywordResults returns at once while it is true, so a
     * fetch that finishes after destruction touches no views.
     */
    private boolean mDestroyed;
    private ChipSearchAdapter mChipSearchAdapter;
    private RecyclerView mChipsRecyclerView;
    private View mHeaderView;
    private View mHistoryTitleView;
    private View mDividerView;
    private SearchVideoFragment mVideoFragment;
    private PlaylistListFragment mAlbumFragment;
    private PlaylistListFragment mPlaylistFragment;
    private PlaylistListFragment mChannelFragment;
    private MainPagerAdapter mPagerAdapter;

    /**
     * Lays chips out in left-aligned rows of at most six, filling each row before wrapping, with
     * the small_margin dimension as both the horizontal and vertical gap.
     */
    private void setupChipsLayout() {
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mActivity)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(6)
                .setGravityResolver(position -> Gravity.LEFT)
                .setOrientation(1)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_FILL_VIEW)
                .withLastRow(true)
                .build();

        mChipsRecyclerView.setLayoutManager(chipsLayoutManager);

        int spacing = mActivity.getResources().getDimensionPixelOffset(R.dimen.small_margin);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(spacing, spacing);
        mChipsRecyclerView.addItemDecoration(itemDecoration);

    }

    /**
     * Builds the header that holds the keyword chips, the history title and the divider. It must
     * exist before keyword results arrive, because showKeywordResults passes mHeaderView to the
     * history adapter and sets the chips adapter on mChipsRecyclerView. updateHeaderVisibility
     * does nothing while mHistoryTitleView is still null.
     */
    private void inflateHeader() {
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.item_header_search, null);
        mDividerView = mHeaderView.findViewById(R.id.divider_history);
        mChipsRecyclerView = mHeaderView.findViewById(R.id.list_chips);
        mHistoryTitleView = mHeaderView.findViewById(R.id.tv_history);
        setupChipsLayout();
    }

    /**
     * Creates the four tabs and their fragments in the same order, since tab position is used as
     * the index into mFragments. The video page asks for 15 items a page and the others 12, each
     * capped at 3 pages, with load-more on and refresh off. Any exception is logged and leaves
     * setup wherever it stopped.
     */
    private void setupTabs() {
        try {
            mTabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal_color),
                    getResources().getColor(R.color.tab_text_focus_color));
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            ViewCompat.setElevation(mTabLayout, 0f);
            mViewPager.setPagingEnabled(true);

            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_search_tab_video));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_search_tab_album));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_search_tab_playlist));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_search_tab_channel));

            // video results
            Bundle args = new Bundle();
            args.putInt("type", 32);
            args.putBoolean("is_tab", true);
            args.putBoolean("allow_more", true);
            args.putBoolean("allow_refresh", false);
            args.putInt("number_item_page", 15);
            args.putInt("max_page", 3);

            mVideoFragment = (SearchVideoFragment) Fragment.instantiate(
                    mActivity,
                    SearchVideoFragment.class.getName(), args);
            mFragments.add(mVideoFragment);

            // album results
            args = new Bundle();
            args.putInt("type", 31);
            args.putBoolean("is_tab", true);
            args.putBoolean("allow_more", true);
            args.putBoolean("allow_refresh", false);
            args.putInt("number_item_page", 12);
            args.putInt("max_page", 3);

            mAlbumFragment = (PlaylistListFragment) Fragment.instantiate(
                    mActivity,
                    PlaylistListFragment.class.getName(), args);
            mFragments.add(mAlbumFragment);

            // playlist results
            args = new Bundle();
            args.putInt("type", 30);
            args.putBoolean("is_tab", true);
            args.putBoolean("allow_more", true);
            args.putBoolean("allow_refresh", false);
            args.putInt("number_item_page", 12);
            args.putInt("max_page", 3);

            mPlaylistFragment = (PlaylistListFragment) Fragment.instantiate(
                    mActivity,
                    PlaylistListFragment.class.getName(), args);
            mFragments.add(mPlaylistFragment);

            // channel results
            args = new Bundle();
            args.putInt("type", 33);
            args.putBoolean("is_tab", true);
            args.putBoolean("allow_more", true);
            args.putBoolean("allow_refresh", false);
            args.putInt("number_item_page", 12);
            args.putInt("max_page", 3);

            mChannelFragment = (PlaylistListFragment) Fragment.instantiate(
                    mActivity,
                    PlaylistListFragment.class.getName(), args);
            mFragments.add(mChannelFragment);

            mPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), mFragments);
            mViewPager.setAdapter(mPagerAdapter);
            // With four pages the limit is 4, so every page stays alive and keeps its loaded
            // results while the user switches tabs.
            mViewPager.setOffscreenPageLimit(mFragments.size());

            mViewPager.addOnPageChangeListener(new SearchPageChangeListener(this, mTabLayout));

            // Selecting a tab calls loadData on that page, which is when a page that only stored a
            // query from search fetches it.
            mTabLayout.addOnTabSelectedListener(new SearchTabSelectedListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the fragment loaded at the start of the fetch, so a second loadData call before
     * results arrive does not start another one.
     */
    private void showLoading() {
        try {
            mTvNoKeywordResult.setVisibility(View.GONE);

            // Both the history list and the search results are hidden while the keyword fetch
            // runs, leaving only the spinner on screen.
            mListHistoryView.setVisibility(View.GONE);
            mLayoutSearchInfo.setVisibility(View.GONE);

            mProgressBar.setVisibility(View.VISIBLE);

            setLoadingState(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateHeaderVisibility() {
        if (mHistoryTitleView != null) {  // if HeaderView exist
            boolean isHistoryVisible = (mHistoryList != null && mHistoryList.size() > 0);
            mHistoryTitleView.setVisibility(isHistoryVisible ? View.VISIBLE : View.GONE);
            mDividerView.setVisibility(isHistoryVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * UI-thread half of loadData. It stores both lists, hides the spinner and, when histories is
     * non-null, builds a new history adapter, attaching the chips header only when there is at
     * least one keyword. The loading state is not reset here, so later loadData calls do nothing.
     * For example, offline with an empty history: keywords is null, so the adapter gets no header
     * and the no-keyword text is shown.
     */
    public void showKeywordResults(final ArrayList<HotKeywordModel> histories, final ArrayList<HotKeywordModel> keywords) {
        if (mDestroyed) {
            return;
        }
        try {
            mProgressBar.setVisibility(View.GONE);
            mKeywordList = keywords;
            mHistoryList = histories;

            boolean hasKeyword = (keywords != null && keywords.size() > 0);

            if (histories != null) {
                if (hasKeyword) {
                    mListSearchAdapter = new ListSearchAdapter(mActivity, histories, mHeaderView);
                } else {
                    mListSearchAdapter = new ListSearchAdapter(mActivity, histories);
                }
                mListHistoryView.setVisibility(View.VISIBLE);
                mListHistoryView.setAdapter(mListSearchAdapter);

                // The delete runs on the executor off the UI thread, and the history views are
                // refreshed back on the UI thread afterwards.
                mListSearchAdapter.setRemoveListener(item -> TaskRunner.getInstance().getExecutor().execute(() -> {
                    mActivity.database.remove(10, item);
                    mActivity.runOnUiThread(() -> refreshHistory());
                }));

                // A saved entry is searched with false, so it is not written to history a second
                // time.
                mListSearchAdapter.setOnItemClickListener(item -> {
                    // Search here
                    search(item.getName(), false);
                });
            }

            // The no-keyword text appears only when neither list has entries, for example offline
            // with no saved history. When keywords exist, the chips get an adapter whose clicks
            // search and record the keyword.
            if (!hasKeyword && (keywords == null || keywords.size() == 0)
                    && (histories == null || histories.size() == 0)) {
                mTvNoKeywordResult.setVisibility(View.VISIBLE);
            } else if (hasKeyword) {
                mChipSearchAdapter = new ChipSearchAdapter(mActivity, keywords);
                mChipsRecyclerView.setAdapter(mChipSearchAdapter);

                mChipSearchAdapter.setOnItemClickListener(item -> {
                    // Search here
                    search(item.getName(), true);
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even after a caught exception, so the title and divider still follow the stored
        // history list.
        updateHeaderVisibility();
    }

    @Override
    public void onViewReady() {
        // mActivity is set before anything else because loadData and search both return without
        // acting while it is null.
        mActivity = (XMusicaMainActivity) getActivity();
        mActivity.setupList(mListHistoryView, null);
        setupTabs();
        // inflateHeader must precede loadData; see inflateHeader.
        inflateHeader();
        loadData();
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        try {
            // Each page is cast to BaseFragment; a failed cast is caught below, logged, and ends
            // the loop for the remaining pages.
            if (mFragments != null && mFragments.size() > 0) {
                for (Fragment fragment : mFragments) {
                    ((BaseFragment) fragment).refreshContent();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed while the keyword spinner is showing. Otherwise it closes the results
        // and brings back the keyword layout. Only when neither case applies is false returned,
        // leaving the back press to the caller.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            return true;
        } else if (mLayoutSearchInfo != null && mLayoutSearchInfo.getVisibility() == View.VISIBLE) {
            setSearchInfoVisible(false);
            return true;
        }
        return false;
    }

    @Override
    public void notifyListData() {
        super.notifyListData();
        try {
            // Only pages that are XMusicaListFragment instances are told to refresh their lists;
            // other page types are skipped.
            if (mFragments != null && mFragments.size() > 0 && mViewPager != null) {
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof XMusicaListFragment) {
                        XMusicaListFragment listFragment = (XMusicaListFragment) fragment;
                        listFragment.notifyListData();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // Does nothing before onViewReady has set mActivity, or once loaded. setSearchInfoVisible is
        // unrelated; only setLoadingState(false) reopens it.
        if (mActivity != null && mListHistoryView != null && !isLoadingState()) {
            showLoading();

            // The network fetch and the database reads run off the UI thread; every outcome
            // returns through runOnUiThread.
            TaskRunner.getInstance().getExecutor().execute(() -> {
                ArrayList<HotKeywordModel> keywords = null;
                try {
                    // When offline, or when the response is null or not ok, keywords stay null and
                    // only history can be shown.
                    if (NetworkUtils.isOnline(mActivity)) {
                        ResultModel<HotKeywordModel> result = JsonResultFetcher.fetchHotKeywords(mActivity);
                        keywords = (result != null && result.isResultOk()) ? result.getListModels() : null;
                    }
                    ArrayList<HotKeywordModel> histories =
                            mActivity.database.getList(10);
                    // A null history read clears that list in the database and reads it once more.
                    // The second read may still be null, which showKeywordResults treats as no
                    // history.
                    if (histories == null) {
                        mActivity.database.clearList(mActivity, 10);
                        histories = mActivity.database.getList(10);
                    }
                    ArrayList<HotKeywordModel> finalHistories = histories;
                    ArrayList<HotKeywordModel> finalKeywords = keywords;
                    mActivity.runOnUiThread(() -> showKeywordResults(finalHistories, finalKeywords));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Nothing was read: the spinner goes, and the next loadData tries again.
                    mActivity.runOnUiThread(() -> {
                        setLoadingState(false);
                        showKeywordResults(null, null);
                    });
                }
            });
        }
    }

    /**
     * Called after a history entry is removed or added. It reloads the adapter, and when no chips
     * adapter exists and the history list is on screen, it shows or hides the no-keyword text by
     * whether mHistoryList has entries.
     */
    public void refreshHistory() {
        try {
            if (mListSearchAdapter != null) {
                mListSearchAdapter.refreshList();
            }
            if (mTvNoKeywordResult != null && mChipSearchAdapter == null) {
                if (mListHistoryView != null && mListHistoryView.getVisibility() == View.VISIBLE) {
                    boolean hasHistory = (mHistoryList != null && mHistoryList.size() > 0);
                    mTvNoKeywordResult.setVisibility(hasHistory ? View.GONE : View.VISIBLE);
                }
            }
            updateHeaderVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Set before the cleanup so that a keyword fetch still running is ignored when it reports
        // back.
        mDestroyed = true;
        try {
            if (mFragments != null && mFragments.size() > 0) {
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof XMusicaListFragment) {
                        XMusicaListFragment listFragment = (XMusicaListFragment) fragment;
                        // Each list page releases its data before the list is emptied and nulled;
                        // the other methods check mFragments for null before using it.
                        listFragment.releaseData();
                    }
                }
                mFragments.clear();
                mFragments = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (mKeywordList != null) {
                mKeywordList.clear();
                mKeywordList = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_datas, parent, false);
    }

    /**
     * The results layout and the keyword layout are shown in turn: one visible and the other gone.
     */
    private void setSearchInfoVisible(boolean isVisible) {
        try {
            if (mLayoutSearchInfo != null) {
                mLayoutSearchInfo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                mLayoutKeyword.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ignores empty keywords and calls made before onViewReady. The results layout is shown at
     * once. When asked, the keyword is added at the front of the history list, with the current
     * time, on the executor. Back on the UI thread, history and header are refreshed and the pager
     * jumps to the video tab without animation.
     */
    public void search(final String keyword, boolean isAddToHistory) {
        if (!TextUtils.isEmpty(keyword) && mActivity != null && mListHistoryView != null) {
            setSearchInfoVisible(true);
            TaskRunner.getInstance().getExecutor().execute(() -> {
                if (isAddToHistory) {
                    HotKeywordModel item = new HotKeywordModel(System.currentTimeMillis(),
                            keyword, "");
                    mActivity.database.addFirst(10, item);
                }
                mActivity.runOnUiThread(() -> {
                    try {
                        updateHeaderVisibility();

                        if (isAddToHistory) {
                            refreshHistory();
                        }
                        if (mFragments != null && mFragments.size()
                                > 0 && mViewPager != null) {
                            // The video page starts its search right away; the other pages only
                            // store the query and load it when their tab is selected. The keyword
                            // is URL-encoded before it is handed over.
                            mViewPager.setCurrentItem(0, false);
                            for (Fragment fragment : mFragments) {
                                if (fragment instanceof SearchVideoFragment) {
                                    SearchVideoFragment listFragment = (SearchVideoFragment) fragment;
                                    listFragment.startSearch(UrlUtils.encode(keyword));
                                } else if (fragment instanceof PlaylistListFragment) {
                                    PlaylistListFragment listFragment = (PlaylistListFragment) fragment;
                                    listFragment.setSearchQuery(UrlUtils.encode(keyword));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
            });
        }
    }
}

package musica.musicvideo.videostream.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaMainActivity;
import musica.musicvideo.videostream.model.ResultModel;

import unnamed.AdVideoHost;
import unnamed.BaseFragment;
import unnamed.LoadingFragment;
import unnamed.TaskRunner;

/**
 * Base of the list screens. The arguments pick the sources: read_cache tries loadLocalData first,
 * offline_data takes the list from loadLocalData only (by default the library slot of the screen
 * type), and otherwise loadRemoteData fetches it; with cache_when_no_data the list is then read
 * back through loadLocalData, which also covers a failed fetch. Loading runs on the network executor, and the list reaches createAdapter on the
 * UI thread. A page loads once it is resumed and shown; pull-to-refresh and load-more go through
 * the same hooks.
 */
public abstract class XMusicaListFragment<T> extends BaseFragment implements LoadingFragment {
    protected XMusicaMainActivity activity;
    protected int screenType;
    protected View mRootView;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    protected AdVideoHost adapter;
    protected ArrayList<T> listData;
    protected boolean destroyed;
    protected boolean skipAds;
    protected int mNumberItemPerPage;
    protected int mMaxPage;

    private TextView mTvNoResult;
    private View mProgressBar;
    private boolean isTab;
    private boolean readCache;
    private boolean offlineData;
    private boolean allowMore;
    private boolean allowRefresh;
    private boolean allowShowNoData;
    private boolean cacheWhenNoData;
    private volatile boolean loading;
    private boolean loadingMore;
    private int pageCount;
    /**
     * Counts loads, so the result of a load that a newer one replaced is dropped.
     */
    private int loadId;

    public abstract AdVideoHost createAdapter(ArrayList<T> listData);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    public void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            screenType = args.getInt("type");
            isTab = args.getBoolean("is_tab");
            readCache = args.getBoolean("read_cache");
            offlineData = args.getBoolean("offline_data");
            allowMore = args.getBoolean("allow_more");
            allowRefresh = args.getBoolean("allow_refresh", true);
            allowShowNoData = args.getBoolean("allow_show_no_data", true);
            cacheWhenNoData = args.getBoolean("cache_when_no_data");
            mNumberItemPerPage = args.getInt("number_item_page");
            mMaxPage = args.getInt("max_page");
        }
    }

    public int getLayoutId() {
        return R.layout.fragment_list_recyclerview;
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mRecyclerView = mRootView.findViewById(R.id.list_datas);
        mRefreshLayout = mRootView.findViewById(R.id.layout_refresh);
        mTvNoResult = mRootView.findViewById(R.id.tv_no_result);
        mProgressBar = mRootView.findViewById(R.id.progressBar1);
        return mRootView;
    }

    @Override
    public void onViewReady() {
        activity = (XMusicaMainActivity) getActivity();
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(allowRefresh);
            mRefreshLayout.setOnRefreshListener(this::refreshData);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Also called after each layout, so a first page that fits the screen loads more.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (adapter != null && layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        setUpUI();
    }

    /**
     * Configures the list and any header after the views exist, before the first createAdapter.
     */
    public void setUpUI() {
    }

    public void setUpListLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public void setUpGridLayout() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    /**
     * A pager page that is not shown yet waits until it becomes the current page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (activity != null && !isLoadingState()) {
            setLoadingState(true);
            startLoad(false);
        }
    }

    /**
     * Loads the list again, skipping the cache that a first load would try.
     */
    public void refreshData() {
        if (activity != null) {
            setLoadingState(true);
            startLoad(true);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private void startLoad(boolean refresh) {
        final int id = ++loadId;
        loading = true;
        loadingMore = false;
        mTvNoResult.setVisibility(View.GONE);
        if (mRefreshLayout == null || !mRefreshLayout.isRefreshing()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        TaskRunner.getInstance().getNetworkIO().execute(() -> {
            ArrayList<T> list = null;
            try {
                list = loadList(refresh);
                if (list != null) {
                    list = prepareList(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ArrayList<T> result = list;
            activity.runOnUiThread(() -> {
                if (id == loadId) {
                    showList(result);
                }
            });
        });
    }

    private ArrayList<T> loadList(boolean refresh) {
        ArrayList<T> list = null;
        if (offlineData || (readCache && !refresh)) {
            list = loadLocalData();
        }
        if ((list == null || list.size() == 0) && !offlineData) {
            ResultModel<T> result = loadRemoteData();
            if (result != null && result.isResultOk()) {
                list = result.getListModels();
            }
            // The fetch saved what it got, so the cache now holds it as a first load would have
            // read it; when the fetch failed, the cache may still have an older copy.
            if (cacheWhenNoData) {
                ArrayList<T> cached = loadLocalData();
                if (cached != null && cached.size() > 0) {
                    list = cached;
                }
            }
        }
        return list;
    }

    private void showList(ArrayList<T> list) {
        loading = false;
        if (destroyed || mRecyclerView == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        // Set before createAdapter, which may read it.
        listData = list != null ? list : new ArrayList<>();
        pageCount = listData.size() > 0 ? 1 : 0;
        adapter = createAdapter(listData);
        mRecyclerView.setAdapter(adapter);
        mTvNoResult.setVisibility(allowShowNoData && listData.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends the next page when allow_more is set and the subclass reports one. The page count
     * and the number of rows shown so far go to loadNextPage.
     */
    private void loadMore() {
        if (!allowMore || loading || loadingMore || destroyed || listData == null || listData.size() == 0
                || !hasNextPage(pageCount) || !canLoadMore(pageCount)) {
            return;
        }
        loadingMore = true;
        final int id = loadId;
        final int page = pageCount;
        final int nextPosition = listData.size();
        TaskRunner.getInstance().getNetworkIO().execute(() -> {
            ArrayList<T> list = null;
            try {
                ResultModel<T> result = loadNextPage(page, nextPosition);
                if (result != null && result.isResultOk() && result.getListModels() != null) {
                    list = prepareList(result.getListModels());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ArrayList<T> moreList = list;
            activity.runOnUiThread(() -> {
                if (id != loadId) {
                    return;
                }
                loadingMore = false;
                if (!destroyed && listData != null && moreList != null && moreList.size() > 0) {
                    listData.addAll(moreList);
                    pageCount++;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        });
    }

    public ArrayList<T> loadLocalData() {
        return getListByType(screenType);
    }

    /**
     * The library slot of a screen type, e.g. 3 collections, 4 themes, 7 favorites, 8 history.
     */
    public ArrayList<T> getListByType(int type) {
        return activity.database.getList(type);
    }

    public ResultModel<T> loadRemoteData() {
        return null;
    }

    public ResultModel<T> loadNextPage(int page, int nextPosition) {
        return null;
    }

    public boolean hasNextPage(int page) {
        return false;
    }

    /**
     * With max_page set, at most that many pages are shown.
     */
    public boolean canLoadMore(int page) {
        return mMaxPage <= 0 || page < mMaxPage;
    }

    /**
     * Post-processes each loaded batch, e.g. to insert ad rows.
     */
    public ArrayList<T> prepareList(ArrayList<T> list) {
        return list;
    }

    @Override
    public void notifyListData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws one row; may be called from any thread.
     */
    public void notifyItemUpdated(int position) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Told after an item action such as a favorite change; may arrive off the UI thread.
     */
    public void onActionResult(String action, boolean ok) {
        if (activity != null) {
            activity.runOnUiThread(this::notifyListData);
        }
    }

    /**
     * Runs an action of a row on the UI thread while this screen is alive.
     */
    public void performAction(Runnable action) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (!destroyed) {
                    action.run();
                }
            });
        }
    }

    /**
     * Leaves a detail screen; a tab page stays.
     */
    public void closeFragment() {
        if (!isTab && activity != null) {
            activity.popBackScreen();
        }
    }

    /**
     * Lets go of the list when the screen holding this page goes away.
     */
    public void releaseData() {
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        adapter = null;
        listData = null;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}

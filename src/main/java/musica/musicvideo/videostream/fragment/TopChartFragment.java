/*
 * Builds the top-chart screen: a grid of parent playlists, each followed by up to eight of its
 * children, with an optional header whose banner pager moves on every 10 s. Local loading reads
 * cached lists under key -5 (parents), key -6 with the parent id (children) and key -3 (banners).
 * Remote loading fetches two JSON files and writes them under the same keys. Both loaders set
 * topChartList and featuredList, which createAdapter reads, so a loader has to run first. setUpUI
 * builds the header views, so it too must come before createAdapter.
 */
package musica.musicvideo.videostream.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.adapter.BannerPagerAdapter;
import musica.musicvideo.videostream.adapter.TopChartAdapter;
import musica.musicvideo.videostream.model.PlaylistModel;
import musica.musicvideo.videostream.model.ResultModel;

import unnamed.AdVideoHost;
import unnamed.JsonResultFetcher;
import unnamed.NetworkUtils;
import unnamed.ServerUrls;

public class TopChartFragment extends XMusicaListFragment<PlaylistModel> {
	private int columnWidth;

	/**
	 * Banner playlists from loadBanners; their count also sets how far auto-scroll goes before
	 * wrapping.
	 */
	private ArrayList<PlaylistModel> featuredList;
	private ViewPager bannerPager;
	private LinearLayout pageIndicatorLayout;
	/**
	 * Bound to the looper of the thread that creates the fragment. It carries only the auto-scroll
	 * callback, and every reschedule and release clears that callback.
	 */
	private Handler handler = new Handler();
	private BannerPagerAdapter bannerAdapter;

	/**
	 * Flattened grid data built by attachChildPlaylists: each parent followed by at most eight of
	 * its children.
	 */
	private ArrayList<PlaylistModel> topChartList;
	private View headerView;

	@Override
	public ArrayList<PlaylistModel> loadLocalData() {
		// Parents are cached under key -5 with parent id 0; attachChildPlaylists loads each
		// parent's children separately.
		ArrayList<PlaylistModel> listData = activity.loadPlaylists(-5, 0L);
		if (listData != null && listData.size() > 0) {
			topChartList = attachChildPlaylists(listData, false);
			// Cache slot 1 gets the parent list with children attached by setListChilds;
			// SeeMorePlaylistFragment searches it by playlist id.
			activity.database.setList(1, listData);
		}

		// Banners load even when no parents are cached, but createAdapter returns null without
		// parents.
		featuredList = loadBanners(false);
		return topChartList;
	}

	@Override
	public ResultModel<PlaylistModel> loadRemoteData() {
		// Offline returns before either field is touched, so values from an earlier load remain.
		if (!NetworkUtils.isOnline(activity)) {
			return null;
		}
		ResultModel<PlaylistModel> result = JsonResultFetcher.fetch(ServerUrls.content() + "musica/featured_datas.json");
		if (result != null && result.isResultOk()) {
			ArrayList<PlaylistModel> listData = result.getListModels();
			if (listData != null && listData.size() > 0) {
				// Only a non-empty list is cached, so an empty response leaves the previous cache
				// in place.
				activity.cachePlaylists(listData, -5, 0L);
			}
			// A null or empty list makes topChartList null.
			topChartList = attachChildPlaylists(listData, true);
		}

		// Banners are fetched whether or not the playlist request succeeded; the method still
		// returns only the playlist result.
		featuredList = loadBanners(true);
		return result;
	}

	@Override
	public void onDestroy() {
		try {
			// destroyed is set first so a pending auto-scroll callback stops; releaseResources
			// also removes those callbacks.
			destroyed = true;
			mRefreshLayout.setEnabled(false);
			releaseResources();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();

		// The list is cleared only after super.onDestroy has returned.
		if (topChartList != null) {
			topChartList.clear();
			topChartList = null;
		}
	}

	@Override
	public void setUpUI() {
		int space = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
		// Same sizing as SeeMorePlaylistFragment: a 1080 px screen with a 16 px margin gives
		// columnWidth 387.
		int viewWidth = (int) ((activity.getScreenWidth() - 3f * space) * 0.75f);
		columnWidth = (int) (viewWidth / 2f);
		// Two spans; PageSpanSizeLookup decides for each position how many spans an item takes.
		activity.setUpGridWithDivider(mRecyclerView, 2, null, null);
		((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanSizeLookup(new PageSpanSizeLookup(this));

		// The header must exist before createAdapter uses bannerPager and pageIndicatorLayout.
		initHeaderView();
	}

	@Override
	public AdVideoHost createAdapter(ArrayList<PlaylistModel> listData) {
		// Stops any running auto-scroll before the pager may get a new adapter.
		handler.removeCallbacksAndMessages(null);
		if (topChartList == null || topChartList.size() == 0) {
			return null;
		}
		boolean hasFeatured = false;
		// Once the fragment is destroyed, banner setup is skipped and the adapter gets no header.
		if (featuredList != null && featuredList.size() > 0 && !destroyed) {
			hasFeatured = true;
			pageIndicatorLayout.removeAllViews();
			bannerAdapter = new BannerPagerAdapter(activity, featuredList);
			bannerPager.setAdapter(bannerAdapter);
			bannerPager.clearOnPageChangeListeners();
			bannerPager.addOnPageChangeListener(new PageChangeListener(this));
			bannerAdapter.setOnBannerClickListener(model -> activity.openPlaylist(model));
		}
		// The header row is passed only when banners were set up, so without banners the grid
		// starts directly with playlists.
		TopChartAdapter topChartAdapter = new TopChartAdapter(activity, topChartList, columnWidth,
				hasFeatured ? headerView : null);
		topChartAdapter.setOnItemClickListener(model -> {
			if (model.isParent()) {
				activity.openSeeMorePlaylist(model);
			} else {
				activity.openPlaylist(model);
			}
		});

		// createPageIndicators adds nothing for fewer than two banners.
		createPageIndicators(featuredList != null ? featuredList.size() : 0);
		// scheduleAutoScroll does nothing when the fragment is destroyed or there are no banners.
		scheduleAutoScroll();

		return topChartAdapter;
	}

	/**
	 * Returns banner playlists. A remote success caches them under key -3; a remote failure or
	 * local mode reads key -3 instead, and local mode also stores the result in database list 5.
	 * An exception returns whatever was assigned before it, possibly null.
	 */
	public ArrayList<PlaylistModel> loadBanners(boolean remote) {
		ArrayList<PlaylistModel> result = null;
		try {
			if (remote) {
				ResultModel<PlaylistModel> bannerResult = JsonResultFetcher.fetch(ServerUrls.content() + "musica/top_banner.json");
				if (bannerResult != null && bannerResult.isResultOk()) {
					result = bannerResult.getListModels();
					activity.cachePlaylists(result, -3, 0L);
				} else {
					result = activity.loadPlaylists(-3, 0L);
				}
			} else {
				result = activity.loadPlaylists(-3, 0L);
				activity.database.setList(5, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Inflated without a parent view; TopChartAdapter is handed it as the header row.
	 */
	private void initHeaderView() {
		headerView = LayoutInflater.from(activity).inflate(R.layout.item_header_top_chart, null);
		bannerPager = headerView.findViewById(R.id.view_pager);
		pageIndicatorLayout = headerView.findViewById(R.id.layout_page);
	}

	/**
	 * Adds one dot per page, with the first one active. Every dot is sized to the active diameter,
	 * and inactive dots get padding so the drawn image shrinks to the inactive diameter.
	 */
	private void createPageIndicators(int pageCount) {
		if (pageCount < 2) {
			return;
		}
		try {
			LinearLayout.LayoutParams lp;
			int indicatorImageWidth = activity.getResources().getDimensionPixelSize(R.dimen.pager_bullet_indicator_active_dot_diameter);
			int inactiveDotWidth = activity.getResources().getDimensionPixelSize(R.dimen.pager_bullet_indicator_inactive_dot_diameter);
			int spaceWidth = activity.getResources().getDimensionPixelSize(R.dimen.small_margin);
			// Example: an active diameter of 10 px and an inactive one of 6 px give (10 - 6) / 2 =
			// 2 px on each side, leaving a 6 px dot.
			int itemPadding = (int) ((indicatorImageWidth - inactiveDotWidth) / 2f);

			for (int i = 0; i < pageCount; i++) {
				ImageView itemIndicator = new ImageView(activity);
				itemIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
				lp = new LinearLayout.LayoutParams(indicatorImageWidth, indicatorImageWidth);
				// Spacing goes between dots only, never before the first.
				lp.leftMargin = (i != 0) ? spaceWidth : 0;

				pageIndicatorLayout.addView(itemIndicator, lp);
				itemIndicator.setImageResource((i == 0) ? R.drawable.circle_page_active : R.drawable.circle_page_inactive);
				if (i != 0) {
					itemIndicator.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
				} else {
					itemIndicator.setPadding(0, 0, 0, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the dot at selectedPosition active and the rest inactive, using the same padding as
	 * createPageIndicators. Out-of-range positions and layouts with fewer than two dots are
	 * ignored.
	 */
	final void updatePageIndicator(int selectedPosition) {
		try {
			int pageCount = pageIndicatorLayout.getChildCount();
			if (selectedPosition < 0 || selectedPosition >= pageCount) {
				return;
			}
			if (pageCount < 2) {
				return;
			}
			int indicatorImageWidth = activity.getResources().getDimensionPixelSize(R.dimen.pager_bullet_indicator_active_dot_diameter);
			int inactiveDotWidth = activity.getResources().getDimensionPixelSize(R.dimen.pager_bullet_indicator_inactive_dot_diameter);
			int itemPadding = (int) ((indicatorImageWidth - inactiveDotWidth) / 2f);

			for (int i = 0; i < pageCount; i++) {
				ImageView itemIndicator = (ImageView) pageIndicatorLayout.getChildAt(i);
				itemIndicator.setImageResource((i == selectedPosition) ? R.drawable.circle_page_active : R.drawable.circle_page_inactive);
				if (i == selectedPosition) {
					itemIndicator.setPadding(0, 0, 0, 0);
				} else {
					itemIndicator.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts one advance 10000 ms ahead. The callback moves to the next page, wraps from the last
	 * page to 0, and reschedules itself, so one chain runs until the fragment is destroyed or the
	 * callbacks are removed.
	 */
	private void scheduleAutoScroll() {
		try {
			if (destroyed) {
				return;
			}
			// Clearing first keeps a single chain alive even when this is called again.
			handler.removeCallbacksAndMessages(null);
			final int pageCount = featuredList != null ? featuredList.size() : 0;
			if (pageCount > 0 && !destroyed) {
				handler.postDelayed(() -> {
					// Checked again because the fragment may be destroyed during the delay.
					if (!destroyed) {
						try {
							int nextPage = bannerPager.getCurrentItem() + 1;
							// Example: with 3 banners on page 2, nextPage 3 wraps to 0.
							if (nextPage >= pageCount) {
								nextPage = 0;
							}
							bannerPager.setCurrentItem(nextPage, true);
							scheduleAutoScroll();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 10000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Interleaves each parent with its first eight children at most. Remote mode caches each
	 * parent's embedded children under key -6 with the parent id. Local mode loads them from there
	 * and attaches them with setListChilds, which is how SeeMorePlaylistFragment later finds them.
	 * A null or empty input, or any exception, returns null.
	 */
	private ArrayList<PlaylistModel> attachChildPlaylists(ArrayList<PlaylistModel> listData, boolean remote) {
		try {
			if (listData != null && listData.size() > 0) {
				ArrayList<PlaylistModel> newList = new ArrayList<>();
				for (PlaylistModel pl : listData) {
					newList.add(pl);
					ArrayList<PlaylistModel> childList;
					if (remote) {
						childList = pl.getListChilds();
						activity.cachePlaylists(childList, -6, pl.getId());
					} else {
						childList = activity.loadPlaylists(-6, pl.getId());
						pl.setListChilds(childList);
					}
					if (childList == null || childList.size() == 0) {
						// A parent without children still appears, on its own.
						continue;
					}
					int count = childList.size();
					// Example: 12 children add subList(0, 8), while 5 children add all 5.
					if (count > 8) {
						count = 8;
					}
					List<PlaylistModel> sub = childList.subList(0, count);
					newList.addAll(sub);
				}
				return newList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stops auto-scroll and detaches the banner adapter. The handler is cleared every time, but
	 * featuredList is cleared only if an adapter had been created.
	 */
	public void releaseResources() {
		try {
			handler.removeCallbacksAndMessages(null);
			if (bannerAdapter != null) {
				bannerPager.setAdapter(null);
				if (featuredList != null) {
					featuredList.clear();
					featuredList = null;
				}
				bannerAdapter = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Turns a tab selection into a load of the matching search page and a pager move to it.
 */
package musica.musicvideo.videostream.fragment;

import com.google.android.material.tabs.TabLayout;

import unnamed.BaseFragment;

class SearchTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FragmentYTSearch search;

    SearchTabSelectedListener(FragmentYTSearch fragmentYTSearch) {
        search = fragmentYTSearch;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        final int position = tab.getPosition();
        // Tab position indexes mFragments, so tabs and pages must be added in the same order.
        // loadData runs before the move so that a stored query starts loading.
        BaseFragment fragment = (BaseFragment) search.mFragments.get(position);
        fragment.loadData();
        search.mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

/*
 * Keeps the tab strip in step with pager swipes through TabLayout's own page-change listener; the
 * stored search fragment is not read here.
 */
package musica.musicvideo.videostream.fragment;

import com.google.android.material.tabs.TabLayout;

class SearchPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {
    final FragmentYTSearch search;

    SearchPageChangeListener(FragmentYTSearch fragmentYTSearch, TabLayout tabLayout) {
        super(tabLayout);
        search = fragmentYTSearch;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        super.onPageScrollStateChanged(state);
    }
}

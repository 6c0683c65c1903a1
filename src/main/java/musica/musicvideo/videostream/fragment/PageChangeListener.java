/*
 * Forwards the selected page index from a ViewPager to TopChartFragment so it can update its page
 * indicator. The scroll callbacks do nothing.
 */
package musica.musicvideo.videostream.fragment;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TopChartFragment pagerFragment;

    PageChangeListener(TopChartFragment fragment) {
        pagerFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pagerFragment.updatePageIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

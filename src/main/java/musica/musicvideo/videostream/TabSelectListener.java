/*
 * Turns a tab selection into a page change on the main screen; unselect and reselect are ignored.
 */
package musica.musicvideo.videostream;

import com.google.android.material.tabs.TabLayout;

/**
 * Selecting a tab shows its page; tab n is page n.
 */
class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final XMusicaMainActivity activity;

    TabSelectListener(XMusicaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab index is the page index, so tabs and pages must share one order.
        activity.showPage(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

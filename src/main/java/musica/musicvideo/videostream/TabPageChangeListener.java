package musica.musicvideo.videostream;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the main screen's tabs in step with its pager when the pages are swiped.
 */
class TabPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {
    TabPageChangeListener(XMusicaMainActivity activity, TabLayout tabLayout) {
        super(tabLayout);
    }
}

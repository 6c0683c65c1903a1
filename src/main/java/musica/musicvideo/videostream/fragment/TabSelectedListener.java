package musica.musicvideo.videostream.fragment;

import com.google.android.material.tabs.TabLayout;

import unnamed.BaseFragment;

/**
 * Selecting a player tab loads its page, then shows it.
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FragmentVideoPlayer player;

    TabSelectedListener(FragmentVideoPlayer fragmentVideoPlayer) {
        player = fragmentVideoPlayer;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position indexes fragments directly, so tabs and pages must stay in the same
        // order.
        final int position = tab.getPosition();
        ((BaseFragment) player.fragments.get(position)).loadData();
        player.mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

/*
 * Keeps a TabLayout in step with page swipes through the material library's listener. The
 * scroll-state override only calls the superclass.
 */
package musica.musicvideo.videostream.fragment;

import com.google.android.material.tabs.TabLayout;

class TabPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {
	final FragmentVideoPlayer fragment;

	TabPageChangeListener(FragmentVideoPlayer fragment, TabLayout tabLayout) {
		super(tabLayout);
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		super.onPageScrollStateChanged(state);
	}
}

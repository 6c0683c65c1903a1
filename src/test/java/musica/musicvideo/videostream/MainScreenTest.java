package musica.musicvideo.videostream;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import musica.musicvideo.videostream.ypylibs.view.YPYViewPager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useStandInServer(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startsOnFourTabsAndATabTapChangesThePage() {
        XMusicaMainActivity activity = Robolectric.buildActivity(XMusicaMainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        YPYViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Top chart", tabs.getTabAt(0).getText().toString());
        tabs.getTabAt(2).select();
        TestSupport.waitFor(() -> pager.getCurrentItem() == 2, 2000);
        assertEquals(2, pager.getCurrentItem());
    }
}

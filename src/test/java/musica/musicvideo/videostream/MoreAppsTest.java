/*
 * Robolectric tests of the more-apps screen: the feed list and what it leaves out, a row's install
 * link, the back and quit buttons, and the screen closing itself when the feed cannot be used. The
 * feed address is taken from the musica.server.content system property, set first by
 * TestSupport.useStandInServer and then changed by the failure test to a missing path and to a
 * local server that returns an empty list. Each case builds a fresh activity and waits for it to
 * finish or fill its list.
 */
package musica.musicvideo.videostream;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private Application app;
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The base address is kept so the failure test can point the feed at a path under it.
        base = TestSupport.useStandInServer(app);
    }

    @Test
    public void showsTheFeedsAppsWithoutThisOneAndATapOpensTheLink() {
        XMoreAppsActivity activity = Robolectric.buildActivity(XMoreAppsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_apps);
        // The list fills after loading, so the test waits until the adapter exists and at least
        // one row is laid out.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0, 15000);
        // Four apps in the feed; the one with this app's package is left out.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        List<String> texts = TestSupport.texts(row);
        assertTrue(texts.contains("Pocket Radio"));
        assertTrue(texts.contains("Listen to internet radio stations."));
        ImageView icon = row.findViewById(R.id.img_apps);
        // The icon loads later, so the test polls until the ImageView holds a bitmap.
        TestSupport.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable, 15000);
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);

        row.findViewById(R.id.btn_install_now).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Install opens the listed app's store page, built from its package, without finishing
        // this screen.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pocketradio", open.getDataString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOpensTheMainScreenAndQuitCloses() {
        XMoreAppsActivity activity = Robolectric.buildActivity(XMoreAppsActivity.class).setup().get();
        // Back starts the main activity and finishes this one. Quit only finishes, and starts
        // nothing.
        activity.findViewById(R.id.btn_back).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(XMusicaMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        XMoreAppsActivity other = Robolectric.buildActivity(XMoreAppsActivity.class).setup().get();
        other.findViewById(R.id.btn_quit).performClick();
        assertTrue(other.isFinishing());
        assertEquals(null, shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void closesWhenTheFeedFailsOrIsEmptyOrTheDeviceIsOffline() throws Exception {
        // A path under base that the test expects to fail makes the screen close itself.
        System.setProperty("musica.server.content", base + "missing/");
        assertTrue(closes());

        // Port 0 lets the system pick a free port. The server answers every path with a success
        // status and an empty "datas" list.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"status\":200,\"msg\":\"success\",\"datas\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        empty.start();
        try {
            System.setProperty("musica.server.content", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            assertTrue(closes());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            empty.stop(0);
        }

        // Restores the normal feed, so the last case depends only on the missing network.
        TestSupport.useStandInServer(app);
        // With no active network the screen finishes during setup, so no waiting is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        XMoreAppsActivity offline = Robolectric.buildActivity(XMoreAppsActivity.class).setup().get();
        assertTrue(offline.isFinishing());
    }

    private static boolean closes() {
        XMoreAppsActivity activity = Robolectric.buildActivity(XMoreAppsActivity.class).setup().get();
        // Returns whether the activity finished within 15 seconds.
        return TestSupport.waitFor(activity::isFinishing, 15000);
    }
}

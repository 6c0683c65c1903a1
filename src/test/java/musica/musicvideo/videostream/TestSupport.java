package musica.musicvideo.videostream;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;
import unnamed.LibraryManager;
import unnamed.PlaylistManager;

import static org.robolectric.Shadows.shadowOf;

/** Joins the app to the stand-in server the way the start command does, and waits as a user would. */
public final class TestSupport {
    private static StandInServer server;

    private TestSupport() {
    }

    /**
     * Starts the stand-in server once, points every server setting at it, signs the app's package and
     * drops what a former test left in the process-wide singletons, as a new process would.
     */
    public static synchronized String useStandInServer(Context context) throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        String base = server.baseUrl();
        System.setProperty("musica.server.youtube", base + "youtube/v3/");
        System.setProperty("musica.server.content", base);
        System.setProperty("musica.server.catalog", base);
        System.setProperty("musica.server.lyrics", base);
        PackageInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x0d, 0x06, 0x09})};
        PlaylistManager manager = PlaylistManager.getInstance();
        manager.clear();
        manager.setPlayerView(null);
        manager.setQueueTracks(null);
        manager.setPlaylistId(null);
        LibraryManager.getInstance(context).release();
        // ButterKnife's click debounce is re-armed by a posted task; a test that ended before it
        // ran leaves every debounced button of the next tests dead.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        return base;
    }

    /** Runs the main looper until the condition holds, while background work goes on; false on time-out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

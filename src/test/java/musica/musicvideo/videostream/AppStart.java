package musica.musicvideo.videostream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): runs the app under Robolectric against the stand-in server, prints
 * the texts of the main screen once its data is loaded and saves a picture of it to target/main-screen.png.
 * It is not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        String base = TestSupport.useStandInServer(RuntimeEnvironment.getApplication());
        System.out.println("Stand-in server at " + base);
        XMusicaMainActivity activity = Robolectric.buildActivity(XMusicaMainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestSupport.waitFor(() -> hasLoadedList(root), 15000);
        TestSupport.waitFor(() -> false, 3000); // lets the thumbnails arrive

        System.out.println("---- main screen ----");
        for (String text : TestSupport.texts(root)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- saved " + png.getAbsolutePath());
    }

    private static boolean hasLoadedList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasLoadedList(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Walks the app's own start path and saves a screenshot at each step. Each pass of the loop builds
 * the activity named by the current intent, runs its looper for a while, and draws its window to a
 * PNG. It then asks AppStartTest.next for the intent that activity started. The walk ends at
 * MainActivity after its tabs are shown, or when no further intent comes. The shots counter is
 * shared by the loop and snap: it numbers the files in order, and while it is zero it marks the
 * first screen.
 */
package net.zennotia.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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
import java.time.Duration;

import net.zennotia.reader.ui.AppStartTest;
import net.zennotia.reader.ui.activity.ChooseTagActivity;
import net.zennotia.reader.ui.activity.MainActivity;
import novel.kuaikan.webnovel.ireader.R;

/**
 * The start command (README): {@code mvn test -Dtest=RunApp}. Starts the server stand-in, launches
 * the manifest's launcher activity under Robolectric with reader.api pointed at the stand-in,
 * follows the screens the app opens by itself and writes a PNG of each to target/screens/. On the
 * first-run chooser it picks the first category as a user would, and on the main screen it shows
 * each tab. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    /**
     * Relative to the working directory, so the images land under the project's target folder when
     * run through Maven.
     */
    private final File dir = new File("target/screens");
    /**
     * Count of images written so far; zero until the first snap.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        System.out.println("server stand-in: " + TestServer.start().getApi());
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest has no launcher activity, in which case the loop never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        dir.mkdirs();
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // The splash is drawn as it opens; later screens once their data is in.
            settle(shots == 0 ? 1 : 40);
            snap(activity, "");
            if (activity instanceof MainActivity) {
                // Each tab is clicked, given time to load, and saved with the tab's resource name
                // as suffix, for example "-rb_me".
                for (int tab : new int[]{R.id.rb_category, R.id.rb_bookshelf, R.id.rb_me}) {
                    activity.findViewById(tab).performClick();
                    settle(40);
                    snap(activity, "-" + activity.getResources().getResourceEntryName(tab));
                }
                // Nothing after the main screen is followed.
                return;
            }
            if (activity instanceof ChooseTagActivity) {
                System.out.println("  (choosing the first category and starting, as a user would)");
                RecyclerView cates = activity.findViewById(R.id.cate_list);
                // The first child is the first row laid out, so the settle above must have let the
                // list bind its data; with no rows getChildAt gives null and this throws.
                cates.getChildAt(0).findViewById(R.id.tag).performClick();
                activity.findViewById(R.id.start).performClick();
            }
            // Null when the activity started nothing, which ends the loop.
            intent = AppStartTest.next(activity);
        }
    }

    /** Lets the screen take in the server's replies and lay itself out (40 steps: about a second). */
    private static void settle(int steps) throws InterruptedException {
        // Each step moves the main looper clock 50 ms and sleeps 25 ms of real time, so 40 steps
        // run 2 s of looper time and take at least 1 s.
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private void snap(Activity activity, String suffix) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out; Bitmap.createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Pre-increment makes the first file start with 1, for example "1-SplashActivity.png" and
        // later "4-MainActivity-rb_me.png".
        File png = new File(dir, ++shots + "-" + activity.getClass().getSimpleName() + suffix + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getName() + " -> " + png.getPath());
    }
}

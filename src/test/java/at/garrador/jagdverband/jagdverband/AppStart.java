/*
 * Drives start-up through SplashActivity under Robolectric on a fixed 360 by 640 dp xxhdpi screen
 * with native graphics, so the decor views draw real pixels into the screenshots.
 */
package at.garrador.jagdverband.jagdverband;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import webservice.WebServices;

/**
 * The start (README): the host's part of a phone. Starts the stand-in services with stubs' sample data, launches
 * SplashActivity with the launcher intent, lets its timer run, follows to the next screen and writes a screenshot
 * of each screen to target/screens/. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Points the Firebase database and storage read in this run at the sample JSON file and
        // folder; both are set before FirebaseInitProvider is created below.
        System.setProperty("firebase.database.json", "stubs/sample/database.json");
        System.setProperty("firebase.storage.dir", "stubs/sample/storage");
        WebServices.start(new File("stubs/sample/webservices.json"));
        // A phone creates the manifest's FirebaseInitProvider when the process starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "at.garrador.jagdverband.jagdverband.ktn.firebaseinitprovider");
        // The try/finally stops WebServices even when an assertion or the timeout ends the test.
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            screenshot(splash, "1-SplashActivity");
            Intent next = null;
            // Polls for up to 10000 ms: each pass runs the main looper's pending tasks, where the
            // splash timer's work lands, then checks for a started activity, sleeping 50 ms
            // between passes.
            for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) throw new AssertionError("The splash screen opened no next screen");
            // Robolectric records the intent but starts nothing, so the screen class is loaded
            // from the intent's component name and built by hand; this needs an explicit intent.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity second = Robolectric.buildActivity(screen, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(second, "2-" + screen.getSimpleName());
        } finally {
            WebServices.stop();
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size from setup() on the qualifier's screen;
        // PNG is lossless, so the quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // mkdirs creates target/screens when it is missing and does nothing when it exists.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + ": target/screens/" + name + ".png");
    }
}

/*
 * A manual run rather than a check: it boots the app on Robolectric against BackendServer,
 * launches whichever activity the manifest marks as launcher, taps one control to reach
 * HomeActivity, and saves a PNG of each screen for a person to look at. Nothing is asserted beyond
 * every step succeeding.
 */
package com.branodex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.branodex.app.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import device.MediaStoreProvider;

/**
 * Starts the app the way Android does, on Robolectric: the backend stand-in comes up and the app is
 * pointed at it, the media provider stand-in is registered, Robolectric creates HZSApplication and the
 * manifest's launcher activity, and the screen is written to target/start.png. "Just look" then opens the
 * home screen, which loads its dashboard from the stand-in: target/start-home.png.
 * Run: mvn -B test -Dtest=AppStart (not part of mvn test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Runs first, so BackendServer and a fresh Volley queue are in place before the launcher
        // activity sends any request.
        System.out.println("backend stand-in: " + Jobs.server());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        // The class comes from the package manager's launch intent, so the run follows the
        // manifest rather than a named activity; setup drives it through create, start, resume and
        // layout.
        Activity guide = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        screenshot(guide, "target/start.png");

        guide.findViewById(203).performClick();
        Activity home = Jobs.next(guide, HomeActivity.class);
        // The plain sleep lets network threads finish; await with a condition that is already true
        // then runs the main looper exactly once to deliver what they posted.
        Thread.sleep(2000); // the dashboard's requests and images
        Jobs.await(() -> true);
        screenshot(home, "target/start-home.png");
    }

    private static void screenshot(Activity activity, String file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap rejects a zero width or
        // height; the configured 360x640 dp at xxhdpi, three pixels per dp, is a 1080x1920-pixel
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " -> " + file);
    }
}

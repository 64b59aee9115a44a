/*
 * Checks that a front-view dot picker made through the layout-inflation constructor still records
 * a tap as one point in pointList. The tap helper, shared with the side-view test, presses and
 * lifts a finger, drawing the view after each event so the magnifier shown while pressing is
 * rendered too. Then it runs the main looper.
 */
package com.branodex.app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawFrontDotFrameLayoutTest {

    @Test
    public void aFrontPictureDeclaredInALayoutTakesADot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty attribute set selects the two-argument constructor that inflation uses, without
        // needing a layout file.
        DrawFrontDotFrameLayout dots = new DrawFrontDotFrameLayout(activity, Robolectric.buildAttributeSet().build());  // as a layout inflates it
        activity.setContentView(dots);
        tap(dots, 200, 300);
        // pointList is reachable from the test package, so the recorded points are counted
        // directly.
        assertEquals(1, dots.pointList.size());
    }

    /** A finger put down at (x, y), shown with its magnifier, and lifted; the view is drawn on the way. */
    static void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Drawing onto a 480 by 800 bitmap gives the view a real canvas for its magnifier without
        // a screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.draw(canvas);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        view.draw(canvas);
        // Work the view posts during the tap runs before the caller checks the points.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

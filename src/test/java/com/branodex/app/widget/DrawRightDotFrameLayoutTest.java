/*
 * Checks that the side-view dot picker, built through the layout-inflation constructor, records
 * one point for one tap.
 */
package com.branodex.app.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawRightDotFrameLayoutTest {

    @Test
    public void aSidePictureDeclaredInALayoutTakesADot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawRightDotFrameLayout dots = new DrawRightDotFrameLayout(activity, Robolectric.buildAttributeSet().build());  // as a layout inflates it
        activity.setContentView(dots);
        // The front-view test's tap is reused, so both pickers get the same down, draw, up and
        // draw sequence.
        DrawFrontDotFrameLayoutTest.tap(dots, 200, 300);
        assertEquals(1, dots.pointList.size());
    }
}

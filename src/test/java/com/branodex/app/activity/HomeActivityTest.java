/*
 * Tests the home screen's back handling, where a first press only shows a hint and a quick second
 * press finishes the activity. A second test checks that recreating the home screen leaves exactly
 * one tab in container 205. Each test starts the backend itself.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.branodex.app.Jobs;
import com.branodex.app.widget.UserEvaluationWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void leaveByPressingBackTwice() throws InterruptedException {
        Jobs.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // First press: only the hint toast appears and the screen stays open.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", Jobs.toast());
        Thread.sleep(2100); // too late for a second press: the hint again
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The late press counted as a first press again, so the hint was shown a second time
        // instead of closing.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        // Pressed right after the hint, this press finishes the activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRecreatedHomeScreenShowsOneTab() {
        Jobs.server();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Jobs.await(() -> Jobs.find(home.findViewById(205), UserEvaluationWidget.class) != null);  // the dashboard has loaded
        controller.recreate();
        // Runs the recreated activity's pending main-thread work before counting, so a duplicated
        // tab would already be attached.
        shadowOf(Looper.getMainLooper()).idle();
        // One child means the restored tab was reused rather than a second one being added next to
        // it.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(205)).getChildCount());
    }
}

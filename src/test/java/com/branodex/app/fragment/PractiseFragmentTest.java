/*
 * Checks that the result screen's practise plan can still take its network answer after the user
 * has left the screen. An account and an evaluation are made through Jobs, and the result screen
 * is opened for them. Volley's queue is then stopped, so the plan request opened by the practise
 * tab stays pending while the activity is paused, stopped and destroyed. Restarting the queue
 * delivers the late answer, and the test passes once the answer has been handled without throwing.
 */
package com.branodex.app.fragment;

import com.android.volley.RequestQueue;
import com.branodex.app.Jobs;
import com.branodex.app.activity.EvaluationResultActivity;
import com.branodex.app.service.volley.VolleyUtils;
import com.branodex.app.widget.VideoItem;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The result screen's practise plan (PractiseFragment). */
@RunWith(RobolectricTestRunner.class)
public class PractiseFragmentTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void aPlanArrivingAfterItsScreenWasLeftIsLaidAsideQuietly() throws Exception {
        String phone = Jobs.account("pass123");
        Jobs.evaluation(phone, "{\"3\":2}");
        ActivityController<EvaluationResultActivity> controller =
                Robolectric.buildActivity(EvaluationResultActivity.class, Jobs.viewResult(phone, "pass123")).setup();
        // mRequestQueue is private inside the VolleyUtils instance, so reflection is the only way
        // here to reach the queue that the screen's requests run through; stopping it holds every
        // answer that comes after.
        Field field = VolleyUtils.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        RequestQueue network = (RequestQueue) field.get(VolleyUtils.getInstance(controller.get()));
        network.stop();  // a slow network: the plan's answer waits
        controller.get().findViewById(205).performClick();  // the practise tab
        Jobs.await(() -> true);
        ViewGroup tabs = (ViewGroup) controller.get().findViewById(208);
        // The reference is kept before the destroy so the test can still look into the view after
        // the activity is gone.
        View plan = tabs.getChildAt(tabs.getChildCount() - 1);  // the practise tab's view, added last
        controller.pause().stop().destroy();  // the user goes back before it arrives
        network.start();
        // The wait ends when the detached plan view holds a VideoItem, which shows the late answer
        // was laid out rather than dropped with an exception.
        Jobs.await(() -> Jobs.find(plan, VideoItem.class) != null);
    }
}

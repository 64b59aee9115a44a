/*
 * Checks the first-launch guide's slides and its three buttons. It then builds every activity
 * declared in the manifest, using a logged-in user and the extras the app passes, and collects
 * each failure instead of stopping at the first. Both tests use the backend started in setUp.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.branodex.app.Jobs;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.entity.EvaluationVedioPracticesEntity;
import com.branodex.app.service.entity.UserInfoEntity;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void firstLookShowsFourSlidesAndItsThreeWaysIn() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewGroup root = (ViewGroup) guide.findViewById(android.R.id.content);
        ViewPager pager = Jobs.find(root, ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());

        // Each button is checked against the next started activity, in order: login, register,
        // then the home screen without logging in.
        guide.findViewById(201).performClick();
        Jobs.next(guide, LoginActivity.class);
        guide.findViewById(202).performClick();
        Jobs.next(guide, RegisterActivity.class);
        guide.findViewById(203).performClick();
        Jobs.next(guide, HomeActivity.class);
    }

    @Test
    public void everyActivityInTheManifestOpens() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Activities are read from the manifest package, com.branodex.com, which differs from the
        // Java package of the classes.
        ActivityInfo[] activities = pm.getPackageInfo("com.branodex.com", PackageManager.GET_ACTIVITIES).activities;
        // Fixes the declared count, so adding or removing a screen in the manifest fails here
        // rather than leaving the loop silently covering a different set.
        assertEquals(25, activities.length);
        // Some screens read the current user while starting, so a minimal user with id, phone and
        // gender is set before any are built.
        HZSApplication.getInstance().setUserEntity((UserInfoEntity) new UserInfoEntity().parseJson(new JSONObject(
                "{\"id\":1,\"username\":\"n\",\"phone\":\"13800000000\",\"_links\":{\"headImage\":{\"href\":\"\"},\"userInfo\":{\"gender\":1}}}")));
        StringBuilder failed = new StringBuilder();
        for (ActivityInfo info : activities) {
            // the extras the app starts these screens with
            Intent intent = new Intent().setClassName("com.branodex.com", info.name).putExtra("id", 1)
                    .putExtra("vedioitem", new EvaluationVedioPracticesEntity().parseJson(new JSONObject("{}")));
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            // Throwable is caught so an error in one screen is recorded and the loop goes on to
            // the rest.
            try {
                Robolectric.buildActivity(type, intent).setup();
            } catch (Throwable e) {
                java.io.StringWriter w = new java.io.StringWriter();
                e.printStackTrace(new java.io.PrintWriter(w));
                // Each trace is cut to its first 1500 characters, so the combined message stays
                // readable when many screens fail.
                failed.append(info.name).append(": ").append(w.toString(), 0, Math.min(1500, w.toString().length())).append("\n");
            }
        }
        // Comparing with an empty string makes the assertion message list every failed screen with
        // its trace.
        assertEquals("", failed.toString());
    }
}

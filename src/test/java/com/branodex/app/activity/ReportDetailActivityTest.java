package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.branodex.app.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReportDetailActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
        Jobs.freshQueue();
    }

    @Test
    public void aKinectEvaluationOpensItsReport() throws Exception {
        EvaluationResultActivity result = lastResult("13800000000", "demo123");  // the demo account's Kinect evaluations
        report(result).performClick();
        ReportDetailActivity report = Jobs.next(result, ReportDetailActivity.class);
        WebView web = Jobs.find(report.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = report.getAssets().open("index.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function addImages(str)"));
        }
        Jobs.await(() -> {  // the page is handed the report images 1.5 s after they arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(web).getLastLoadedUrl().startsWith("javascript:addImages(");
        });
        String images = shadowOf(web).getLastLoadedUrl().replace("\\", "");
        for (int i = 1; i <= 6; i++) {
            assertTrue(images, images.contains("{\"img\":\"" + Jobs.server() + "/files/report/3_" + i + ".png\"}"));
        }
    }

    @Test
    public void anAppMadeEvaluationAsksForKinect() {
        String phone = Jobs.account();
        Jobs.evaluation(phone, "{\"3\":2}");
        EvaluationResultActivity result = lastResult(phone, "pass123");
        report(result).performClick();
        assertTrue(Jobs.dialog().contains("您尚未生成评估报告,请使用Kinect评测."));
    }

    /** The result tab's report row (its id is also the activity's container's). */
    private static View report(EvaluationResultActivity result) {
        return ((ViewGroup) result.findViewById(0xd0)).getChildAt(0).findViewById(0xd0);
    }

    private static EvaluationResultActivity lastResult(String phone, String password) {
        HomeActivity home = Jobs.login(phone, password);
        Jobs.await(() -> home.findViewById(501).getVisibility() == View.VISIBLE);
        home.findViewById(501).performClick();
        EvaluationResultActivity result = Jobs.next(home, EvaluationResultActivity.class);
        Jobs.await(() -> Jobs.texts(result.getWindow().getDecorView()).contains("示意图|正面"));
        return result;
    }
}

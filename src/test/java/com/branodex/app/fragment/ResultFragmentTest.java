package com.branodex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.branodex.app.Jobs;
import com.branodex.app.activity.EvaluationResultActivity;
import com.branodex.app.activity.HomeActivity;
import com.branodex.app.widget.ResultGroupItemWidget;
import com.branodex.app.widget.imageloader.ImageLoadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {

    @Before
    public void setUp() {
        Jobs.server();
        Jobs.freshQueue();
    }

    @Test
    public void readTheResultPagesAndTheirDetails() {
        String phone = Jobs.account();
        Jobs.evaluation(phone, "{\"1\":6,\"12\":8}");  // two side findings, scores 79
        HomeActivity home = Jobs.login(phone, "pass123");
        Jobs.await(() -> home.findViewById(501).getVisibility() == View.VISIBLE);
        home.findViewById(501).performClick();  // view result
        ActivityController<EvaluationResultActivity> controller =
                Robolectric.buildActivity(EvaluationResultActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        View screen = controller.get().getWindow().getDecorView();
        Jobs.await(() -> Jobs.texts(screen).contains("|良好:79.0|"));

        page(screen, "正面").findViewById(201).performClick();  // details of a front without findings
        assertEquals("姿势很标准,继续保持", Jobs.toast());
        View side = page(screen, "侧面发现2项体态问题:\n头部前伸 6°\n膝关节超伸 8°|");
        Jobs.await(() -> Jobs.find(side, ImageLoadView.class).getDrawable() != null);  // its picture
        assertTrue(Jobs.texts((View) side.getParent()).contains("正常状态"));  // the next page: the standard posture

        side.findViewById(201).performClick();
        PopupWindow details = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(6, Jobs.find(details.getContentView(), ViewPager.class).getAdapter().getCount());  // 4 wiki pages, endless
        Jobs.await(() -> urls(details.getContentView()).contains("/files/article/13.html"));  // each page loads its wiki article
        assertTrue(urls(details.getContentView()).contains("/files/article/18.html"));
        details.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(details.isShowing());

        screen.findViewById(0xd1).performClick();
        assertTrue(Jobs.dialog().contains("左右滑动☜ ☞可全面了解您的健康状态走势."));
        ShadowDialog.getLatestDialog().findViewById(703).performClick();

        controller.pause().stop().restart().start().resume();  // back to the screen
        assertTrue(Jobs.texts(screen).contains("|良好:79.0|"));
        page(screen, "侧面发现2项").findViewById(201).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The pages the web views under the view loaded. */
    private static String urls(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl() + " ";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(urls(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** The result page (the first of a front or side pager) whose texts start so. */
    private static View page(View view, String text) {
        if (view instanceof ResultGroupItemWidget && Jobs.texts(view).startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = page(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Tests the evaluation result screen under Robolectric against the backend that setUp starts. Each
 * test creates an account and an evaluation through Jobs, builds EvaluationResultActivity from the
 * Jobs.viewResult intent, and waits with Jobs.await for the asynchronously loaded texts before
 * clicking anything. The helpers loaded, plan and report share that build-then-wait path, and page
 * walks the view tree to find one result page by its leading text. Texts are matched against
 * Jobs.texts output; the expected strings show its pieces separated by '|', so a match can be
 * anchored at a piece boundary.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.branodex.app.Jobs;
import com.branodex.app.player.PlayerController;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.ResultGroupItemWidget;
import com.branodex.app.widget.VideoItem;
import com.branodex.app.widget.imageloader.ImageLoadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The result screen of an evaluation: its result tab (ResultFragment), its report and its practise tab (PractiseFragment). */
@RunWith(RobolectricTestRunner.class)
public class EvaluationResultActivityTest {

    @Before
    public void setUp() {
        // Runs before every test so the activities built below have a backend to load their data
        // from.
        Jobs.server();
    }

    @Test
    public void readTheResultPagesAndTheirDetails() {
        String phone = Jobs.account("pass123");
        Jobs.evaluation(phone, "{\"1\":6,\"12\":8}");  // two side findings, scores 79
        ActivityController<EvaluationResultActivity> controller =
                Robolectric.buildActivity(EvaluationResultActivity.class, Jobs.viewResult(phone, "pass123")).setup();
        View screen = controller.get().getWindow().getDecorView();
        // The result arrives asynchronously; searching for pages before this text shows would find
        // none and return null.
        Jobs.await(() -> Jobs.texts(screen).contains("|良好:79.0|"));

        page(screen, "正面姿势很标准").findViewById(201).performClick();  // details
        assertEquals("姿势很标准,继续保持", Jobs.toast());
        // The trailing '|' anchors the match at the end of the finding list, so the page whose
        // text is exactly this list is chosen.
        View side = page(screen, "侧面发现2项体态问题:\n头部前伸 6°\n膝关节超伸 8°|");
        // The page's picture loads separately, so the test waits until its drawable is set.
        Jobs.await(() -> Jobs.find(side, ImageLoadView.class).getDrawable() != null);  // its picture
        assertTrue(Jobs.texts((View) side.getParent()).contains("正常状态"));  // the next page: the standard posture

        side.findViewById(201).performClick();
        PopupWindow details = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Four articles plus two wrap-around copies give 6: a copy of the last before the first
        // and, for the endless swipe, a copy of the first after the last.
        assertEquals(6, Jobs.find(details.getContentView(), ViewPager.class).getAdapter().getCount());  // wiki 13, 18, 16, 21, endless
        Jobs.await(() -> Jobs.find(details.getContentView(), WebView.class) != null);
        WebView first = Jobs.find(details.getContentView(), WebView.class);  // the copy of the last, before the first
        // The leading copy shows the last article, 21, so its URL ends in 21.html, not 13.html.
        // Appending "" turns a still-null URL into the text "null", so endsWith does not throw
        // while waiting.
        Jobs.await(() -> (shadowOf(first).getLastLoadedUrl() + "").endsWith("/files/article/21.html"));
        // Back pressed inside the popup must close the popup itself.
        details.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(details.isShowing());

        // Sends the activity to the background and back; the score must still be shown and the
        // details popup must open again afterwards.
        controller.pause().stop().restart().start().resume();  // back to the screen
        assertTrue(Jobs.texts(screen).contains("|良好:79.0|"));
        page(screen, "侧面发现2项").findViewById(201).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aKinectEvaluationOpensItsReport() {
        EvaluationResultActivity result = loaded("13800000000", "demo123");  // the demo account's last evaluation: Kinect-made
        report(result).performClick();
        ReportDetailActivity report = Jobs.next(result, ReportDetailActivity.class);
        WebView web = Jobs.find(report.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        // Each poll advances the main looper by 500 ms, so the 1.5 s delay has passed after about
        // three polls, when the loaded URL switches from the asset page to the addImages call.
        Jobs.await(() -> {  // the page is handed the images 1.5 s after they arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(web).getLastLoadedUrl().startsWith("javascript:addImages(");
        });
        // Removing backslashes turns escaped quotes and slashes in the JavaScript argument into
        // plain ones, so the plain-text comparison below can match.
        String images = shadowOf(web).getLastLoadedUrl().replace("\\", "");
        assertTrue(images, images.contains("[{\"img\":\"" + BackendServer.start() + "/files/report/3_1.png\"},{"));
        // Six occurrences of the path split the URL into seven pieces.
        assertEquals(7, images.split("/files/report/3_").length);  // its six report images
    }

    @Test
    public void anAppMadeEvaluationHasNoReport() {
        String phone = Jobs.account("pass123");
        // An evaluation created through Jobs, not made with Kinect, so the result has no report to
        // open.
        Jobs.evaluation(phone, "{\"3\":2}");
        report(loaded(phone, "pass123")).performClick();
        assertTrue(Jobs.dialog().contains("您尚未生成评估报告,请使用Kinect评测."));
    }

    @Test
    public void followThePlanAndWatchAVideo() {
        String phone = Jobs.account("pass123");
        Jobs.evaluation(phone, "{\"3\":2}");
        EvaluationResultActivity result = plan(phone);
        // A fresh plan: day 0 of 14, nothing completed, and its first action, 收下巴, at 120 s and
        // not yet done.
        assertTrue(Jobs.texts(result.findViewById(208)).contains("|0/14天|视频时长|9分0秒|动作数|4组|完成数|0组|未完成|收下巴|时间|120s|"));

        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer the app creates, so the test can check the one the video
        // screen starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Gives the video URL a 120000 ms duration, shown as 02:00 in the controls and passed by
        // the 121 s idle below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BackendServer.start() + "/files/practice/1.mp4"), new ShadowMediaPlayer.MediaInfo(120000, 0));
        Jobs.find(result.getWindow().getDecorView(), VideoItem.class).performClick();
        // The video screen is built from the intent the item's click started, so it gets the same
        // extras.
        ActivityController<VedioDetailActivity> controller =
                Robolectric.buildActivity(VedioDetailActivity.class, shadowOf(result).getNextStartedActivity()).setup();
        View screen = controller.get().getWindow().getDecorView();
        assertTrue(Jobs.texts(screen).contains("收下巴|背靠墙站立,下巴水平向后收,保持五秒。"));
        Jobs.await(() -> players.get(0).isPlaying());
        PlayerController controls = Jobs.find(screen, PlayerController.class);
        assertTrue(Jobs.texts(controls).contains("/02:00|"));
        // The same control toggles playback: the first click pauses, the second resumes.
        controls.findViewById(200).performClick();
        assertFalse(players.get(0).isPlaying());
        controls.findViewById(200).performClick();
        assertTrue(players.get(0).isPlaying());
        controls.findViewById(201).performClick();  // full screen
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        // Requesting landscape does not change the configuration by itself here, so the test
        // applies the landscape qualifier and delivers the change; the header must then hide.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, Jobs.find(screen, HeaderWidget.class).getVisibility());

        // Advancing 121 s of looper time runs past the 120 s end, which triggers the completion
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("视频播放完成", Jobs.toast());
        controller.pause().stop();
        // A new result screen reloads the plan, so its counters reflect the completion just
        // recorded.
        View again = plan(phone).findViewById(208);  // the plan shows the practice done
        assertTrue(Jobs.texts(again).contains("|1/14天|视频时长|9分0秒|动作数|4组|完成数|1组|已完成|收下巴|"));
        // 7 is one of 14 days as a whole number: 1 × 100 / 14 = 7.14, with the fraction dropped.
        assertEquals(7, Jobs.find(again, ProgressBar.class).getProgress());  // 1 of 14 days
    }

    @Test
    public void aRecreatedResultScreenShowsOneResultTab() {
        String phone = Jobs.account("pass123");
        Jobs.evaluation(phone, "{\"3\":2}");
        ActivityController<EvaluationResultActivity> controller =
                Robolectric.buildActivity(EvaluationResultActivity.class, Jobs.viewResult(phone, "pass123")).setup();
        Jobs.await(() -> Jobs.texts(controller.get().getWindow().getDecorView()).contains("示意图|正面"));
        // Recreation restores the tab already attached to 208; if the activity also added a new
        // one, the container would hold two children and the count below would fail.
        controller.recreate();
        Jobs.await(() -> Jobs.texts(controller.get().getWindow().getDecorView()).contains("示意图|正面"));
        assertEquals(1, ((ViewGroup) controller.get().findViewById(208)).getChildCount());
    }

    /**
     * Builds the result screen and waits until the result tab's first texts appear, so callers can
     * click its rows right away.
     */
    private static EvaluationResultActivity loaded(String phone, String password) {
        EvaluationResultActivity result = Robolectric.buildActivity(EvaluationResultActivity.class, Jobs.viewResult(phone, password)).setup().get();
        Jobs.await(() -> Jobs.texts(result.getWindow().getDecorView()).contains("示意图|正面"));
        return result;
    }

    /** The result tab's report row (its id, 0xd0, is also the activity's container's). */
    private static View report(EvaluationResultActivity result) {
        // The activity's findViewById would return the container itself, because it is the first
        // view with 0xd0 (208); starting from the container's first child finds the row inside the
        // tab instead.
        return ((ViewGroup) result.findViewById(0xd0)).getChildAt(0).findViewById(0xd0);
    }

    /**
     * Opens the result screen, switches to the practise tab, and waits for the first video item,
     * which appears only once the plan has loaded.
     */
    private static EvaluationResultActivity plan(String phone) {
        EvaluationResultActivity result = Robolectric.buildActivity(EvaluationResultActivity.class, Jobs.viewResult(phone, "pass123")).setup().get();
        result.findViewById(205).performClick();  // the practise tab
        Jobs.await(() -> Jobs.find(result.getWindow().getDecorView(), VideoItem.class) != null);
        return result;
    }

    /** The first result page of the front or side pager whose texts start so. */
    private static View page(View view, String text) {
        // Depth-first, parent before children: a matching widget is returned without searching
        // inside it, and the loop stops at the first match. It returns null when nothing matches,
        // so the caller fails on its click.
        View found = view instanceof ResultGroupItemWidget && Jobs.texts(view).startsWith(text) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = page(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}

/*
 * Runs a whole posture evaluation from the dashboard to the result screen. The steps are: the hint
 * screen, the profile and photos in StartEvaluationActivity, marking points on the front and side
 * photos, tapping pain areas, and the scored result. Submitting StartEvaluationActivity checks in
 * order: height, then front photo, then side photo. Each refusal is a toast, so the test can show
 * one step passed by seeing the next message. pick opens a row's popup and presses one of its
 * buttons. touch maps coordinates relative to the marking layer onto the screen. setUp provides
 * the server, the media provider and mounted storage, as the photos need them.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branodex.app.Jobs;
import com.branodex.app.widget.ResultGroupWidget;
import com.branodex.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class WholeEvaluationTest {

    @Before
    public void setUp() {
        Jobs.server();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void evaluateFromTheDashboardToTheResult() throws Exception {
        HomeActivity home = Jobs.login(Jobs.account("pass123"), "pass123");
        // Waits until the dashboard shows other people's scores, since a new account has none of
        // its own yet.
        Jobs.await(() -> Jobs.texts(home.getWindow().getDecorView()).contains("评分:"));  // none yet: the others' scores
        home.findViewById(303).performClick();
        EvalutionHintActivity hint = Jobs.next(home, EvalutionHintActivity.class);
        hint.findViewById(0xcf).performClick();
        StartEvaluationActivity start = Jobs.next(hint, StartEvaluationActivity.class);

        Jobs.header(start, 201);
        assertEquals("请完善身高.", Jobs.toast());  // a new account's profile has no height
        // Confirming each popup with its defaults (rows 203 height, 204 weight, 206 birth year)
        // gives the 150, 60 and 1990 checked below.
        pick(start, 202, R.id.btn_male);
        pick(start, 203, R.id.btn_ok);
        pick(start, 204, R.id.btn_ok);
        pick(start, 206, R.id.btn_ok);
        assertTrue(Jobs.texts(start.findViewById(207)).startsWith("性别|男|身高|150|CM|体重|60|KG|出生年份|1990|"));
        Jobs.header(start, 201);
        assertEquals("正面拍照有问题", Jobs.toast());

        byte[] picture = Files.readAllBytes(Paths.get("stubs/server/files/posture/standard_front.png"));
        pick(start, 208, 201);  // the front photo from the camera
        Intent camera = shadowOf(start).getNextStartedActivity();
        try (OutputStream out = start.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture);
        }
        shadowOf(start).receiveResult(camera, Activity.RESULT_OK, null);
        Jobs.header(start, 201);
        assertEquals("侧面拍照有问题", Jobs.toast());
        pick(start, 209, 202);  // the side photo from the gallery
        Intent gallery = shadowOf(start).getNextStartedActivity();
        // The gallery pick is backed by a real temp file and a MediaStore row whose DATA column
        // names it, so the returned URI can be resolved to that file.
        File file = File.createTempFile("side", ".png");
        Files.write(file.toPath(), picture);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        shadowOf(start).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(start.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row)));
        Jobs.header(start, 201);
        // With both photos present, submit opens DrewFrontDotActivity, but only after work the
        // test has to wait for.
        Jobs.await(() -> shadowOf(start).peekNextStartedActivity() != null);
        DrewFrontDotActivity front = Jobs.next(start, DrewFrontDotActivity.class);

        // A touch that goes down and up at the same spot places a point. The third touch starts on
        // the second point and ends at (200,70), moving that point instead of adding one.
        touch(front, 100, 50, 100, 50);
        touch(front, 250, 40, 250, 40);
        touch(front, 250, 40, 200, 70);  // drags the second point into place
        for (int[] p : new int[][] {{100, 130}, {200, 100}, {100, 190}, {200, 200}, {100, 260}, {200, 260}, {130, 330}}) {
            touch(front, p[0], p[1], p[0], p[1]);
        }
        // Only nine front points exist at this point, and submitting is refused.
        Jobs.header(front, 201);
        assertEquals("为了准确评估,请按需求描完所有点", Jobs.toast());
        // The misplaced tenth point is undone with 200 and replaced at (170,330), which completes
        // the front set.
        touch(front, 40, 400, 40, 400);
        Jobs.header(front, 200);  // undo
        touch(front, 170, 330, 170, 330);
        ((ViewGroup) front.findViewById(200).getParent()).getChildAt(2).performClick();  // the hand icon
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(7, Jobs.find(help.getContentView(), ViewPager.class).getAdapter().getCount());  // 5 pictures, endless
        // The back key dismisses the help popup.
        help.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(help.isShowing());
        Jobs.header(front, 201);
        DrewRightDotActivity right = Jobs.next(front, DrewRightDotActivity.class);

        // Five points are enough for the side photo.
        for (int[] p : new int[][] {{150, 50}, {140, 100}, {140, 200}, {150, 280}, {130, 360}}) {
            touch(right, p[0], p[1], p[0], p[1]);
        }
        Jobs.header(right, 201);
        Jobs.await(() -> shadowOf(right).peekNextStartedActivity() != null);
        SymptomActivity symptom = Jobs.next(right, SymptomActivity.class);  // the pain box was ticked
        symptom.findViewById(203).performClick();
        symptom.findViewById(203).performClick();
        // Two taps on area 203 must show the front_z_1 drawable.
        assertEquals(R.drawable.front_z_1, shadowOf(((ImageView) symptom.findViewById(203)).getDrawable()).getCreatedFromResId());
        Jobs.header(symptom, 201);
        assertTrue(Jobs.dialog().contains("我们的专家为你准备了康复方案,快去练习吧!"));
        ShadowDialog.getLatestDialog().findViewById(703).performClick();
        EvaluationResultActivity result = Jobs.next(symptom, EvaluationResultActivity.class);

        // The result loads later, so the test waits for an angle sign before reading the front and
        // side findings.
        Jobs.await(() -> Jobs.texts(result.getWindow().getDecorView()).contains("°"));  // the stand-in scored the points' angles
        String shown = Jobs.texts(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("头部侧倾 11°\n高低肩 16°\n骨盆侧倾 5°"));
        assertTrue(shown, shown.contains("头部前伸 11°\n膝关节屈曲 21°\n身体前倾 2°"));
        ViewGroup box = (ViewGroup) Jobs.find(result.getWindow().getDecorView(), ResultGroupWidget.class).getParent();
        ViewPager pages = Jobs.find(box.getChildAt(box.getChildCount() - 1), ViewPager.class);
        assertEquals(3, pages.getAdapter().getCount());  // findings, standard, the uploaded pictures
    }

    @Test
    public void aClearedHeightAsksForTheHeight() {
        Jobs.login();
        // Clearing the height field to an empty string must trigger the same prompt as a profile
        // with no height.
        StartEvaluationActivity start = Robolectric.buildActivity(StartEvaluationActivity.class).setup().get();
        Jobs.type(start, 203, "");
        Jobs.header(start, 201);
        assertEquals("请完善身高.", Jobs.toast());
    }

    @Test
    public void aFrontPhotoTakenWhileTheScreenIsRecreatedIsKept() throws Exception {
        Jobs.login();
        ActivityController<StartEvaluationActivity> controller = Robolectric.buildActivity(StartEvaluationActivity.class).setup();
        pick(controller.get(), 208, 201);  // the front photo from the camera
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        try (OutputStream out = controller.get().getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(Paths.get("stubs/server/files/posture/standard_front.png")));
        }
        // The camera result is delivered to the recreated instance, so the photo's output URI must
        // survive recreation.
        controller.recreate();  // the system needed the memory while the camera was open
        StartEvaluationActivity start = controller.get();
        shadowOf(start).receiveResult(camera, Activity.RESULT_OK, null);
        Jobs.header(start, 201);
        // The side-photo message shows that the front-photo check passed.
        assertEquals("侧面拍照有问题", Jobs.toast());  // the front one is there
    }

    /**
     * Clicks a row of the form, then the button with the given id in the most recently shown
     * popup. A row that opens no popup would make getLatestPopupWindow return the wrong window or
     * none.
     */
    private static void pick(Activity activity, int row, int button) {
        activity.findViewById(row).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /** A finger down at one point of the marking layer (below the header) and up at another. */
    private static void touch(Activity activity, int x, int y, int toX, int toY) {
        // Point coordinates start at the bottom edge of header 200, so the header's on-screen top
        // plus its height is added to both y values.
        View header = activity.findViewById(200);
        int[] at = new int[2];
        header.getLocationOnScreen(at);
        int top = at[1] + header.getHeight();
        Jobs.swipe(activity, x, top + y, toX, top + toY, 0);
    }
}

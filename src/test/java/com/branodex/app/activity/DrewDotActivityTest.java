/*
 * Drives the two dot-marking screens directly with the extras the front screen would pass. Without
 * photos in HZSApplication both refuse to submit; with photos and five marked points, a submission
 * the backend refuses shows its message and closes the loading dialog.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.branodex.app.Jobs;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.entity.TakePictureEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DrewDotActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
        // External storage reports as mounted, so storage checks in the screens see it as
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void withoutThePhotosBothMarkingScreensAskForThePoints() {
        // the app was restarted on a marking screen: the photos it held in memory are gone
        Activity front = Robolectric.buildActivity(DrewFrontDotActivity.class, new Intent().putExtra("id", 1)).setup().get();
        Jobs.header(front, 200);
        Jobs.header(front, 201);
        assertEquals("为了准确评估,请按需求描完所有点", Jobs.toast());
        ShadowToast.reset();
        Activity right = Robolectric.buildActivity(DrewRightDotActivity.class, angles(1)).setup().get();
        Jobs.header(right, 200);
        Jobs.header(right, 201);
        assertEquals("为了准确评估,请按需求描完所有点", Jobs.toast());
    }

    @Test
    public void aPictureUploadTheServerRefusesClosesTheLoadingDialog() throws Exception {
        File photo = new File("stubs/server/files/posture/standard_front.png");
        // The front photo is placed as a file in external storage and the side one as a bitmap in
        // HZSApplication, the two places this setup fills.
        Files.copy(photo.toPath(), Paths.get(Environment.getExternalStorageDirectory().getPath(), "front.jpg"));
        TakePictureEntity pictures = new TakePictureEntity();
        pictures.setRight(BitmapFactory.decodeFile(photo.getPath()));
        ((HZSApplication) RuntimeEnvironment.getApplication()).setTakePictureEntity(pictures);
        Activity right = Robolectric.buildActivity(DrewRightDotActivity.class, angles(0)).setup().get(); // no such evaluation
        // Five taps at increasing heights, each y measured from the header's bottom edge.
        for (int[] p : new int[][] {{150, 50}, {140, 100}, {140, 200}, {150, 280}, {130, 360}}) {
            touch(right, p[0], p[1]);
        }
        Jobs.header(right, 201);
        assertEquals("评测不存在", Jobs.toast());
        // The loading dialog is the latest one shown; it must be closed once the refusal arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The intent the front screen opens the side one with: the evaluation's id and the front angles. */
    private static Intent angles(int id) {
        // id selects the evaluation; List carries five angles as an ArrayList<Double>, which the
        // Intent stores as a Serializable.
        return new Intent().putExtra("id", id).putExtra("List", new ArrayList<>(Arrays.asList(1.0, 2.0, 3.0, 4.0, 5.0)));
    }

    /** A tap at a point of the marking layer (below the header). */
    private static void touch(Activity activity, int x, int y) {
        View header = activity.findViewById(200);
        int[] at = new int[2];
        header.getLocationOnScreen(at);
        // The marking layer starts under the header, so y 50 lands 50 pixels below the header's
        // bottom edge; x is used as given.
        int top = at[1] + header.getHeight();
        // Zero moves makes swipe a single down and up, which is a tap.
        Jobs.swipe(activity, x, top + y, x, top + y, 0);
    }
}

package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.branodex.app.Jobs;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.entity.UserInfoDetailEntity;
import com.branodex.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import device.MediaStoreProvider;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfomationActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
        // Registers the provider under the media authority, so the MediaStore insert and the
        // camera output stream below resolve to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Logs in with the password every test's account uses, opens the user tab, and follows its row
     * 205 to the profile screen.
     */
    private static PersonalInfomationActivity profile(String phone) {
        HomeActivity home = Jobs.login(phone, "secret1");
        Jobs.userTab(home).findViewById(205).performClick();
        return Jobs.next(home, PersonalInfomationActivity.class);
    }

    @Test
    public void editTheProfileWithThePickersAndTheNextLoginReturnsIt() throws Exception {
        String phone = Jobs.account("secret1");
        PersonalInfomationActivity profile = profile(phone);
        Jobs.type(profile, 203, "改名了");
        profile.findViewById(205).performClick();
        Jobs.popup().findViewById(R.id.btn_male).performClick();
        // Each picker opens a popup; its first ImageButton moves the value one step up, and OK
        // writes it into the row.
        for (int row : new int[] {206, 207, 209}) { // weight, height, year: one step up, then OK
            profile.findViewById(row).performClick();
            Jobs.find(Jobs.popup(), ImageButton.class).performClick();
            Jobs.popup().findViewById(R.id.btn_ok).performClick();
        }
        assertEquals("男", Jobs.find(profile.findViewById(205), EditText.class).getText().toString());
        // 151 is one step above where the height picker stood; weight and year move the same way
        // and read 61 and 1991 after the save.
        assertEquals("151", Jobs.find(profile.findViewById(207), EditText.class).getText().toString());
        profile.findViewById(201).performClick(); // save
        Dialog saving = ShadowDialog.getLatestDialog();
        // The save runs while a dialog shows, so the test waits for that dialog to close before
        // logging in again.
        Jobs.await(() -> !saving.isShowing());

        // A fresh login reloads the user from the backend, so the values checked below are what
        // the save stored.
        Jobs.login(phone, "secret1");
        assertEquals("改名了", HZSApplication.getInstance().getUserEntity().getUserMessageEntity().getUsername());
        UserInfoDetailEntity info = HZSApplication.getInstance().getUserEntity().getUserLinksEntity().getUserInfoDetailEntity();
        // The male button is stored as gender 1.
        assertEquals(1, info.getGender());
        assertEquals(61, info.getWeight());
        assertEquals(151, info.getHeight());
        assertEquals(1991, info.getYear());
    }

    @Test
    public void changeTheAvatarFromTheGallery() throws Exception {
        String phone = Jobs.account("secret1");
        PersonalInfomationActivity profile = profile(phone);
        profile.findViewById(301).performClick();
        Jobs.popup().findViewById(202).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A media row whose DATA column points at a real image file, so the picked URI can be
        // resolved to a path.
        ContentValues picked = new ContentValues();
        picked.put(MediaStore.Images.Media.DATA, new File("stubs/server/files/avatar/2.png").getAbsolutePath());
        // The result is delivered to the activity's own gallery request, carrying the URI of the
        // inserted row as the picked image.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picked)));
        assertAvatarShownAndUploaded(profile, phone);
    }

    @Test
    public void aClearedWeightKeepsTheSavedOneWhileTheRestIsSaved() {
        String phone = Jobs.account("secret1");
        PersonalInfomationActivity profile = profile(phone);
        // The name carries the weight, "体重65" and then "体重", so the second save can be told apart
        // after the reload.
        for (String weight : new String[] {"65", ""}) {
            Jobs.type(profile, 203, "体重" + weight);
            Jobs.type(profile, 206, weight);
            profile.findViewById(201).performClick(); // save
            Dialog saving = ShadowDialog.getLatestDialog();
            Jobs.await(() -> !saving.isShowing());
        }
        // The empty weight did not replace 65 in the stored user.
        assertEquals(65, HZSApplication.getInstance().getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getWeight());

        Jobs.login(phone, "secret1");
        // The name of the second save arrived, so that save went through even with the weight left
        // empty.
        assertEquals("体重", HZSApplication.getInstance().getUserEntity().getUserMessageEntity().getUsername());
        assertEquals(65, HZSApplication.getInstance().getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getWeight());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedBecomesTheAvatar() throws Exception {
        // Marks external storage as mounted, which the camera path needs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String phone = Jobs.account("secret1");
        Jobs.login(phone, "secret1");
        ActivityController<PersonalInfomationActivity> controller = Robolectric.buildActivity(PersonalInfomationActivity.class).setup();
        controller.get().findViewById(301).performClick();
        Jobs.popup().findViewById(201).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        // Writes the photo into the output URI the camera intent names, as the camera app would.
        try (OutputStream out = controller.get().getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(Paths.get("stubs/server/files/avatar/1.png")));
        }
        // The result below reaches the new instance, so the output URI must survive recreation for
        // the photo to be found.
        controller.recreate(); // the system needed the memory while the camera was open
        PersonalInfomationActivity profile = controller.get();
        // No data intent: a camera that writes to the output URI returns none, so the activity
        // must use the URI it kept.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        assertAvatarShownAndUploaded(profile, phone);
    }

    /** The picked picture shows as the avatar, and the next login carries its uploaded link. */
    private static void assertAvatarShownAndUploaded(PersonalInfomationActivity profile, String phone) {
        ImageView avatar = (ImageView) profile.findViewById(301);
        // Waits for a decoded bitmap 96 pixels wide, which shows the picked image has been
        // processed and displayed.
        Jobs.await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96);

        Jobs.login(phone, "secret1");
        // After a fresh login, the head-image link must point at an uploaded file on the backend,
        // showing that the upload was stored.
        String href = HZSApplication.getInstance().getUserEntity().getUserLinksEntity().getUserHeaderImageEntity().getHref();
        assertTrue(href.startsWith(BackendServer.start() + "/files/upload/"));
    }
}

/*
 * Drives registration end to end: RegisterActivity takes a phone number and asks for a code, then
 * RegisterInformationActivity takes the code, password and nickname and opens LoginActivity when
 * the server accepts them. setUp runs before every test. It calls Jobs.server, registers
 * MediaStoreProvider under the "media" authority and reports external storage as mounted, so
 * camera and gallery avatars have somewhere to be written and read. codeSentTo and fill are the
 * shared steps. The code typed in always comes from BackendServer.smsCode for the same phone, so a
 * test can pass a right or a deliberately wrong one.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.branodex.app.Jobs;
import com.branodex.app.common.HZSApplication;
import com.branodex.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;
import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
        // Registering the provider under "media" makes MediaStore content URIs resolve inside the
        // test, such as the camera's EXTRA_OUTPUT and the gallery pick.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its card in
    }

    /** RegisterActivity asks for a code, then RegisterInformationActivity sends code, nickname and password. */
    private RegisterInformationActivity codeSentTo(String phone) {
        // setup() takes the activity through create, start and resume, so view 202 exists before
        // anything is typed into it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Jobs.type(register, 202, phone);
        register.findViewById(203).performClick();
        // The next screen starts after the code request finishes. peek leaves the intent queued so
        // that Jobs.next can still take it.
        Jobs.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        return Jobs.next(register, RegisterInformationActivity.class);
    }

    /**
     * Types the code into 306, the password into 304 and a fixed nickname into 400, then submits
     * with 307. registerWithAnSmsCodeThenLogIn later reads that nickname back from the logged-in
     * user.
     */
    private static void fill(Activity info, String code, String password) {
        Jobs.type(info, 306, code);
        Jobs.type(info, 304, password);
        Jobs.type(info, 400, "新朋友");
        info.findViewById(307).performClick();
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() {
        // The same number is used for the code request, the code lookup and the later login, so
        // all three refer to one account.
        String phone = Jobs.phone();
        RegisterInformationActivity info = codeSentTo(phone);
        fill(info, BackendServer.smsCode(phone), "secret1");
        Jobs.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Jobs.next(info, LoginActivity.class);

        Jobs.login(phone, "secret1");
        assertEquals("新朋友", HZSApplication.getInstance().getUserEntity().getUserMessageEntity().getUsername());
    }

    @Test
    public void theAvatarTakenWithTheCameraIsUploadedShownAndRegistered() throws Exception {
        String phone = Jobs.phone();
        RegisterInformationActivity info = codeSentTo(phone);
        // Clicking the avatar (309) opens a popup, and its view 201 is the camera choice. That
        // choice must start ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT URI.
        info.findViewById(309).performClick();
        Jobs.popup().findViewById(201).performClick();
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test plays the camera: it writes a PNG into the URI the activity handed out, then
        // returns RESULT_OK with no data, which is what a camera does when EXTRA_OUTPUT is set.
        try (OutputStream out = info.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(Paths.get("stubs/server/files/avatar/1.png")));
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView avatar = (ImageView) info.findViewById(309);
        // A bitmap width of exactly 96 shows that the written file was decoded and scaled into the
        // avatar view.
        Jobs.await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96);

        fill(info, BackendServer.smsCode(phone), "secret1");
        Jobs.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Jobs.next(info, LoginActivity.class);
        Jobs.login(phone, "secret1");
        String href = HZSApplication.getInstance().getUserEntity().getUserLinksEntity().getUserHeaderImageEntity().getHref();
        // The href must lie under the server's upload path, which shows the avatar was uploaded
        // and tied to the new account.
        assertTrue(href.startsWith(BackendServer.start() + "/files/upload/"));
    }

    @Test
    public void badPhonesAShortPasswordAndAWrongCodeShowTheirMessages() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With no phone entered, 203 shows the prompt toast. "12345" is too short and gets the
        // format error, and neither case starts an activity.
        register.findViewById(203).performClick();
        assertEquals(register.getString(R.string.input_phone_num_title), Jobs.toast());
        Jobs.type(register, 202, "12345");
        register.findViewById(203).performClick();
        assertEquals(register.getString(R.string.input_phone_error), Jobs.toast());
        assertNull(shadowOf(register).getNextStartedActivity());

        String phone = Jobs.phone();
        RegisterInformationActivity info = codeSentTo(phone);
        ShadowToast.reset();
        // "abc12" has five characters and is refused locally with the password toast. Appending
        // "0" to the real code makes it wrong, so the server's refusal is toasted and
        // LoginActivity never opens.
        fill(info, BackendServer.smsCode(phone), "abc12");
        assertEquals(info.getString(R.string.input_pass_error_title), Jobs.toast());
        ShadowToast.reset();
        fill(info, BackendServer.smsCode(phone) + "0", "secret1");
        assertEquals("验证码错误", Jobs.toast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void theAvatarTakenWhileTheScreenIsRecreatedIsUploadedAndShown() throws Exception {
        // Opens RegisterInformationActivity directly with the phoneString extra, skipping the code
        // request.
        ActivityController<RegisterInformationActivity> controller = Robolectric.buildActivity(
                RegisterInformationActivity.class, new Intent().putExtra("phoneString", Jobs.phone())).setup();
        controller.get().findViewById(309).performClick();
        Jobs.popup().findViewById(201).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        try (OutputStream out = controller.get().getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(Paths.get("stubs/server/files/avatar/1.png")));
        }
        // The result goes to the new instance, so the avatar only appears if the output URI
        // outlives the destroyed activity through its saved state.
        controller.recreate(); // the system needed the memory while the camera was open
        RegisterInformationActivity info = controller.get();
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView avatar = (ImageView) info.findViewById(309);
        Jobs.await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96);
    }

    @Test
    public void registeringGoesOnAfterPickingAPictureTheGalleryNoLongerHas() {
        String phone = Jobs.phone();
        RegisterInformationActivity info = codeSentTo(phone);
        info.findViewById(309).performClick();
        // Popup view 202 is the gallery choice. Row 1 does not exist in the provider, yet
        // registration must still reach LoginActivity.
        Jobs.popup().findViewById(202).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));

        fill(info, BackendServer.smsCode(phone), "secret1");
        Jobs.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Jobs.next(info, LoginActivity.class);
    }
}

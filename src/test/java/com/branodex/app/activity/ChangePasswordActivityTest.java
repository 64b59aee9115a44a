/*
 * Changes a fresh account's password through the personal centre, then checks that only the new
 * password logs in, both by hand and through the next start's automatic login. changePassword does
 * the shared steps and leaves the app on LoginActivity.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.branodex.app.Jobs;
import com.branodex.app.common.HZSApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void changeThePasswordWhileLoggedIn() throws Exception {
        String phone = changePassword("fresh33");

        Jobs.tryLogin(phone, "secret1");
        // tryLogin resets toasts before it tries, so this toast is the refusal of the old
        // password.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        Jobs.login(phone, "fresh33");
    }

    @Test
    public void theNextStartLogsInWithTheNewPassword() throws Exception {
        String phone = changePassword("fresh33");
        HZSApplication.getInstance().setUserEntity(null); // the next start: LoginPreference kept, memory empty
        // Clears the success toast so that only a toast from the automatic login can end the wait
        // below.
        ShadowToast.reset();

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Jobs.next(guide, HomeActivity.class);
        Jobs.await(() -> HZSApplication.getInstance().getUserEntity() != null || ShadowToast.getLatestToast() != null);
        // No toast means the wait ended on the stored user, not on a refused login.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(phone, HZSApplication.getInstance().getUserEntity().getUserMessageEntity().getPhone());
    }

    /** Logs a new account (password secret1) in and changes its password through the personal centre; returns its phone. */
    private static String changePassword(String password) {
        String phone = Jobs.account("secret1");
        // Remembered so the wait below can tell when a new code has been sent.
        String registrationCode = BackendServer.smsCode(phone);
        HomeActivity home = Jobs.login(phone, "secret1");
        View user = Jobs.userTab(home);
        // Item 2 of the personal centre's list is the one that opens ChangePasswordActivity, as
        // the next line asserts.
        shadowOf(Jobs.find(user, ListView.class)).performItemClick(2);
        ChangePasswordActivity change = Jobs.next(home, ChangePasswordActivity.class);
        change.findViewById(302).performClick();
        // The new code is read straight from BackendServer, as the user would read it from the
        // SMS.
        Jobs.await(() -> !registrationCode.equals(BackendServer.smsCode(phone)));

        Jobs.type(change, 209, BackendServer.smsCode(phone));
        Jobs.type(change, 207, password);
        change.findViewById(300).performClick();
        assertEquals("密码修改成功", Jobs.toast());
        Jobs.next(change, LoginActivity.class);
        return phone;
    }
}

/*
 * Logs in through LoginActivity against the backend. A wrong password shows an error and starts
 * nothing. The demo account's real password then opens HomeActivity, stores the user in
 * HZSApplication, and keeps the login state and password in LoginPreference.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.branodex.app.Jobs;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.utils.LoginPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, 202, "13800000000");
        Jobs.type(login, 203, "wrong-password");
        login.findViewById(207).performClick();
        assertEquals("手机号或密码错误", Jobs.toast());
        // A failed login must not open another screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        Jobs.type(login, 203, "demo123");
        login.findViewById(207).performClick();
        // The login answer arrives asynchronously, so the test waits until a screen has been
        // started before checking which one.
        Jobs.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Jobs.next(login, HomeActivity.class);
        assertEquals("13800000000", HZSApplication.getInstance().getUserEntity().getUserMessageEntity().getPhone());
        // Called before the static getters below; its return value is not used.
        LoginPreference.getInstance(login);
        assertTrue(LoginPreference.getUserLoginState());
        // The stored password is the one typed, so a later automatic login can reuse it.
        assertEquals("demo123", LoginPreference.getUserPass());
    }
}

/*
 * Checks logging out from the personal centre: a tap on the user tab's log-out entry opens a
 * dialog, and its confirm button clears the login. After that the application holds no user and
 * the stored login state and password are cleared. The home screen then starts LoginActivity.
 */
package com.branodex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.branodex.app.Jobs;
import com.branodex.app.activity.HomeActivity;
import com.branodex.app.activity.LoginActivity;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.utils.LoginPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void logOutFromThePersonalCentre() throws Exception {
        HomeActivity home = Jobs.login(Jobs.account("secret1"), "secret1");
        Jobs.userTab(home).findViewById(201).performClick();
        ShadowDialog.getLatestDialog().findViewById(703).performClick(); // confirm

        assertNull(HZSApplication.getInstance().getUserEntity());
        // The returned instance is unused; the static getters below read the stored login only
        // after this call.
        LoginPreference.getInstance(home);
        assertFalse(LoginPreference.getUserLoginState());
        assertEquals("", LoginPreference.getUserPass());
        // Jobs.next is given LoginActivity as the screen home is expected to start next after the
        // log-out.
        Jobs.next(home, LoginActivity.class);
    }
}

/*
 * Checks that a login kept from an earlier start sends GuideActivity straight to HomeActivity, and
 * that the app then fills in the user again in the background.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.branodex.app.Jobs;
import com.branodex.app.common.HZSApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void aKeptLoginGoesStraightHomeAndLogsInSilently() throws Exception {
        String phone = Jobs.account("secret1");
        Jobs.login(phone, "secret1");
        HZSApplication.getInstance().setUserEntity(null); // the next start: LoginPreference kept, memory empty

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Jobs.next(guide, HomeActivity.class);
        assertNull(guide.findViewById(201)); // no guide slides, no login button
        // Waits for the background login to store a user; the phone then shows it is the account
        // registered above.
        Jobs.await(() -> HZSApplication.getInstance().getUserEntity() != null);
        assertEquals(phone, HZSApplication.getInstance().getUserEntity().getUserMessageEntity().getPhone());
    }
}

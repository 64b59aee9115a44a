package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.branodex.app.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        String phone = Jobs.account("secret1");
        String registrationCode = BackendServer.smsCode(phone);
        HomeActivity home = Jobs.login(phone, "secret1");
        View user = Jobs.userTab(home);
        shadowOf(Jobs.find(user, ListView.class)).performItemClick(2);
        ChangePasswordActivity change = Jobs.next(home, ChangePasswordActivity.class);
        change.findViewById(302).performClick();
        Jobs.await(() -> !registrationCode.equals(BackendServer.smsCode(phone)));

        Jobs.type(change, 209, BackendServer.smsCode(phone));
        Jobs.type(change, 207, "fresh33");
        change.findViewById(300).performClick();
        assertEquals("密码修改成功", Jobs.toast());
        Jobs.next(change, LoginActivity.class);

        Jobs.tryLogin(phone, "secret1");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        Jobs.login(phone, "fresh33");
    }
}

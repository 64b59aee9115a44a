/*
 * Tests the forgotten-password screen. A reset is reached from LoginActivity and uses an SMS code
 * read back from BackendServer; logins afterwards show that the old password is rejected and the
 * new one works. A second test checks the phone-format check on the get-code button.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.branodex.app.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
        String phone = Jobs.account("secret1");
        // The code sent at registration; a different code replacing it shows that the get-code
        // click sent a new SMS.
        String registrationCode = BackendServer.smsCode(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(205).performClick();
        ForgetPasswordActivity forget = Jobs.next(login, ForgetPasswordActivity.class);
        Jobs.type(forget, 202, phone);
        forget.findViewById(302).performClick();
        // Sending the code is asynchronous, so the test waits for the stored code to change before
        // typing it.
        Jobs.await(() -> !registrationCode.equals(BackendServer.smsCode(phone)));

        Jobs.type(forget, 209, BackendServer.smsCode(phone));
        Jobs.type(forget, 207, "fresh22");
        Jobs.type(forget, 206, "fresh23");
        // The two password fields differ, so the reset must be refused with the mismatch toast.
        forget.findViewById(300).performClick();
        assertEquals("两次输入密码不一致", Jobs.toast());
        // Clears the recorded toasts, so the next toast read can only come from the second
        // attempt.
        ShadowToast.reset();
        Jobs.type(forget, 206, "fresh22");
        forget.findViewById(300).performClick();
        assertEquals("找回密码成功", Jobs.toast());
        Jobs.next(forget, LoginActivity.class);

        Jobs.tryLogin(phone, "secret1");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        Jobs.login(phone, "fresh22");
    }

    @Test
    public void aMistypedPhoneLeavesGetCodeReadyForTheCorrectedNumber() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // Ten digits, one short of an eleven-digit mobile number, so the format check rejects it.
        Jobs.type(forget, 202, "1380000000");
        forget.findViewById(302).performClick();
        assertEquals("手机号码格式不正确", Jobs.toast());
        // A rejected number must leave the button enabled, so the corrected number can be sent.
        assertTrue(forget.findViewById(302).isEnabled());
    }
}

package com.branodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** What the job tests share: the backend stand-in the app is pointed at, and waiting for its answers. */
public final class Jobs {

    /** Starts the stand-in (once) and points ApiConstant.BASE_URL at it; call before the app sends a request. */
    public static String server() {
        String url = BackendServer.start();
        System.setProperty("app.base_url", url);
        return url;
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until a toast shows; returns its text. */
    public static String toast() {
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view of the type in the tree under the given one, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the first text field under the view with that id. */
    public static void type(Activity activity, int id, String text) {
        find(activity.findViewById(id), EditText.class).setText(text);
    }

    /** Opens the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int accounts;

    /** A phone number no earlier run of this JVM has used. */
    public static String phone() {
        return "1395" + String.format("%07d", (System.currentTimeMillis() / 1000 * 10 + accounts++) % 10_000_000);
    }

    /** Registers a fresh account at the stand-in itself (a precondition, not an app job); returns its phone. */
    public static String account(String password) throws Exception {
        String phone = phone();
        post("/v3/sms", "mobile=" + phone);
        post("/v3/user", "username=n&phone=" + phone + "&password=" + password + "&verification=" + BackendServer.smsCode(phone));
        return phone;
    }

    private static void post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(BackendServer.start() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** Logs in through LoginActivity as a user does; returns the HomeActivity it opens. */
    public static com.branodex.app.activity.HomeActivity login(String phone, String password) {
        return next(tryLogin(phone, password), com.branodex.app.activity.HomeActivity.class);
    }

    /** Types phone and password into a new LoginActivity and taps login; returns it once it has opened a screen or shown a toast. */
    public static Activity tryLogin(String phone, String password) {
        ShadowToast.reset();
        Activity login = Robolectric.buildActivity(com.branodex.app.activity.LoginActivity.class).setup().get();
        type(login, 202, phone);
        type(login, 203, password);
        login.findViewById(207).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Opens HomeActivity's personal-centre tab; returns the UserFragment's view. */
    public static View userTab(Activity home) {
        home.findViewById(203).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) home.findViewById(205);
        return tabs.getChildAt(tabs.getChildCount() - 1);
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Gives each test the fresh request queue a new process has, and leaves one behind: the app's static
     * VolleyUtils would keep a test's queue, where a request whose answer was never delivered (the test
     * ended first) holds back every later request to the same URL. Use as a @Rule.
     */
    public static org.junit.rules.TestRule newProcess() {
        return new org.junit.rules.ExternalResource() {
            @Override
            protected void before() {
                dropRequestQueue();
            }

            @Override
            protected void after() {
                dropRequestQueue();
            }
        };
    }

    private static void dropRequestQueue() {
        try {
            java.lang.reflect.Field utils = com.branodex.app.service.volley.VolleyUtils.class.getDeclaredField("mInstance");
            java.lang.reflect.Field queue = com.branodex.app.service.volley.VolleyUtils.class.getDeclaredField("mRequestQueue");
            utils.setAccessible(true);
            queue.setAccessible(true);
            if (utils.get(null) != null) {
                com.android.volley.RequestQueue old = (com.android.volley.RequestQueue) queue.get(utils.get(null));
                old.cancelAll(request -> true);
                old.stop();
                utils.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

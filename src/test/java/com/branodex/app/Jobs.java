/*
 * Shared helpers for the Robolectric job tests, which drive real activities against BackendServer.
 * Tests call server() before anything sends a request; the app's Volley threads then talk to the
 * backend while await, toast and dialog run the main looper until a result arrives. Other helpers
 * find views, type, tap, swipe and follow started activities, while call, account and evaluation
 * prepare data on the backend over HTTP without the app. The static accounts counter is the only
 * state kept between calls.
 */
package com.branodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.branodex.app.activity.HomeActivity;
import com.branodex.app.activity.LoginActivity;
import com.branodex.app.service.volley.VolleyUtils;
import com.branodex.app.widget.HeaderWidget;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** What the job tests share: the backend stand-in the app is pointed at, and waiting for its answers. */
public final class Jobs {

    /**
     * Starts the stand-in (once) and points ApiConstant.BASE_URL at it; call in @Before, before the app sends
     * a request. Each test also gets the fresh Volley queue a new process has: the app's static VolleyUtils
     * would keep an earlier test's queue, where a request whose answer that test's end dropped holds back
     * every later GET of its url.
     */
    public static String server() {
        String url = BackendServer.start();
        System.setProperty("app.base_url", url);
        try {
            Field instance = VolleyUtils.class.getDeclaredField("mInstance");
            Field queue = VolleyUtils.class.getDeclaredField("mRequestQueue");
            instance.setAccessible(true);
            queue.setAccessible(true);
            // On the first test of a process the singleton is still null and there is nothing to
            // reset; afterwards the old queue is stopped before its holder is dropped.
            if (instance.get(null) != null) {
                ((RequestQueue) queue.get(instance.get(null))).stop();
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return url;
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    public static void await(BooleanSupplier done) {
        // A fixed 15-second budget for the whole wait, measured on the wall clock because the
        // network threads run in real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before the check delivers anything already posted, so a condition made true
            // by a posted callback is seen on this pass.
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
        // Any toast since the last ShadowToast.reset satisfies this, so callers reset first when
        // an earlier toast could be mistaken for the new one.
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view of the type in the tree under the given one, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The start view itself is checked first, so find(x, type) returns x when it already has
        // that type; null means no match anywhere below.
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
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be followed once; tryLogin only peeks, so this can still take it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Counts phone numbers made in this JVM, so calls within the same second get different
     * numbers.
     */
    private static int accounts;

    /** A phone number no earlier run of this JVM has used. */
    public static String phone() {
        // Seconds times ten plus the counter, kept to seven digits: at second 1234567 with counter
        // 0 this is 12345670 mod 10000000, giving 13952345670, which isMobileNO accepts.
        return "1395" + String.format("%07d", (System.currentTimeMillis() / 1000 * 10 + accounts++) % 10_000_000);
    }

    /** Registers a fresh account at the stand-in itself (a precondition, not an app job); returns its phone. */
    public static String account(String password) {
        String phone = phone();
        // The SMS request comes first so BackendServer has a code for this phone to read back into
        // the registration.
        call("/v3/sms", "mobile=" + phone);
        // The username is u plus the phone's last six digits: 13952345670 gives u345670.
        call("/v3/user", "username=u" + phone.substring(5) + "&password=" + password + "&phone=" + phone
                + "&verification=" + BackendServer.smsCode(phone));
        return phone;
    }

    /** As that account (password pass123), makes an evaluation on the stand-in, finished with the angles (JSON, {"3":4}) unless null; returns its id. */
    public static int evaluation(String phone, String angles) {
        call("/v3/user/login", "username=" + phone + "&password=pass123");
        // The regex keeps the digits after the first "id": of a one-line answer, so {"id":42,...}
        // gives 42; an answer without it is left whole and parseInt throws.
        String id = call("/v3/evaluate-data", "gender=1&height=170&weight=60&year=1990&pain=0").replaceAll(".*?\"id\":(\\d+).*", "$1");
        if (angles != null) {
            // Sent as JSON because it starts with a brace, for example {"pid":42,"angle":{"3":4}}.
            call("/v3/evaluate-angle", "{\"pid\":" + id + ",\"angle\":" + angles + "}");
        }
        return Integer.parseInt(id);
    }

    /** POSTs a form (or a JSON object) to the stand-in; returns its answer. */
    public static String call(String path, String body) {
        try {
            // Writing a body makes HttpURLConnection send a POST; an error status makes
            // getInputStream throw, which becomes an AssertionError.
            HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.start() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the demo account in through LoginActivity; returns the HomeActivity the login opens. */
    public static HomeActivity login() {
        return login("13800000000", "demo123");
    }

    /** Logs in through LoginActivity as a user does; returns the HomeActivity it opens. */
    public static HomeActivity login(String phone, String password) {
        return next(tryLogin(phone, password), HomeActivity.class);
    }

    /** Types phone and password into a new LoginActivity and taps login; returns it once it has opened a screen or shown a toast. */
    public static Activity tryLogin(String phone, String password) {
        ShadowToast.reset();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, 202, phone);
        type(login, 203, password);
        login.findViewById(207).performClick();
        // peek rather than get leaves the started intent for next() in login(); a toast ends the
        // wait when the login is refused.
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

    /** Logs in and taps "view result" on the dashboard; returns the intent that opens the last evaluation's result. */
    public static Intent viewResult(String phone, String password) {
        HomeActivity home = login(phone, password);
        // Waits for 501 to show before tapping it; the returned intent is taken off the queue and
        // is null if the tap started nothing.
        await(() -> home.findViewById(501).getVisibility() == View.VISIBLE);
        home.findViewById(501).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the header's back (200) or menu (201) control. */
    public static void header(Activity activity, int id) {
        ((ViewGroup) find(activity.getWindow().getDecorView(), HeaderWidget.class)).getChildAt(0).findViewById(id).performClick();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Runs the main looper until a dialog other than a progress one shows; returns its texts as texts() gives them. */
    public static String dialog() {
        // A one-element array, because the lambda can only capture effectively final locals, so
        // the found dialog comes back through it.
        Dialog[] shown = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Keeps the last shown non-progress dialog in show order; once one is found it
                // stays chosen even if it later closes.
                shown[0] = d.isShowing() && !(d instanceof ProgressDialog) ? d : shown[0];
            }
            return shown[0] != null;
        });
        return texts(shown[0].getWindow().getDecorView());
    }

    /** The texts of the shown text views under the view, depth first, each followed by "|". */
    public static String texts(View view) {
        // A TextView's own text ends the descent; a hidden one, or one under a hidden parent, adds
        // nothing. Shown views A and B give "A|B|", so "|X|" matches one whole text.
        if (view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** The page a ViewPager shows: its child laid out at the current item, or null before layout. */
    public static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays item i out at a left of i times its width: at width 1080 the current
            // item 2 is the child at left 2160.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger put down at (x, y) on the screen, drawn in the given number of moves to (toX, toY) and lifted. */
    public static void swipe(Activity activity, int x, int y, int toX, int toY, int moves) {
        long t = SystemClock.uptimeMillis();
        // Down, moves and up share downTime t; event times step 100 ms per move, so the gesture
        // has a speed.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * i / moves, y + (toY - y) * i / moves, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // With moves 0 the loop is skipped and down is followed by up at the same point, which is
        // a tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + moves * 100 + 50, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}

package com.branodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branodex.app.activity.HomeActivity;
import com.branodex.app.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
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

    /** Logs the demo account in on LoginActivity; returns the HomeActivity the login opens. */
    public static HomeActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, 202, "13800000000");
        type(login, 203, "demo123");
        login.findViewById(207).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, HomeActivity.class);
    }

    /** Runs the main looper until a dialog other than a progress one shows; returns its shown texts joined by "|". */
    public static String dialog() {
        Dialog[] shown = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                shown[0] = d.isShowing() && !(d instanceof ProgressDialog) ? d : shown[0];
            }
            return shown[0] != null;
        });
        return texts(shown[0].getWindow().getDecorView());
    }

    /** The shown texts under the view, depth first, joined by "|". */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        texts(view, texts);
        return texts.toString();
    }

    private static void texts(View view, StringBuilder into) {
        if (view instanceof TextView && view.isShown()) {
            into.append(into.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The page a ViewPager shows: its child laid out at the current item, or null before layout. */
    public static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}

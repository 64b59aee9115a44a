/*
 * Checks the evaluation dashboard in HomeActivity. Logged out, it shows the number of participants
 * and other people's scores, and the record and evaluate actions lead to login. With a finished
 * evaluation, it shows the user's score, rank and practice plan instead of the evaluate button. A
 * scrolled plan list must draw each badge from its own row's state. dashboard opens HomeActivity
 * logged out and waits for UserEvaluationWidget. joined pulls the participant count out of the
 * page text.
 */
package com.branodex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branodex.app.Jobs;
import com.branodex.app.activity.EvaluationRecordActivity;
import com.branodex.app.activity.HomeActivity;
import com.branodex.app.activity.LoginActivity;
import com.branodex.app.widget.PostureExerciseItem;
import com.branodex.app.widget.PostureExerciseWidget;
import com.branodex.app.widget.UserEvaluationWidget;
import com.branodex.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EvaluationFragmentTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void loggedOutItShowsTheCountAndOtherPeoplesScores() {
        // The count is read before and after one new evaluation, so it must grow by exactly one,
        // whatever earlier tests left on the server.
        int before = joined(dashboard());
        String phone = Jobs.account("pass123");
        Jobs.evaluation(phone, "{\"3\":4}");  // scores 94
        HomeActivity home = dashboard();
        assertEquals(before + 1, joined(home));
        // The listing names the user as "u" followed by the phone from its sixth character on.
        assertTrue(Jobs.texts(home.getWindow().getDecorView()).contains("|u" + phone.substring(5) + "|评分:94|"));

        Jobs.header(home, 201);  // the record icon
        Jobs.next(home, LoginActivity.class);
        home.findViewById(303).performClick();  // evaluate now
        // Logged out, "evaluate now" asks for registration in a dialog, and confirming with 703
        // opens LoginActivity.
        assertTrue(Jobs.dialog().contains("请先注册登录再进行评测"));
        ShadowDialog.getLatestDialog().findViewById(703).performClick();
        Jobs.next(home, LoginActivity.class);
    }

    @Test
    public void withAFinishedEvaluationItShowsItsScoreRankAndPlan() {
        String phone = Jobs.account("pass123");
        Jobs.evaluation(phone, "{\"1\":70}");  // scores 0, so it beats nobody
        HomeActivity home = Jobs.login(phone, "pass123");
        Jobs.await(() -> Jobs.find(home.getWindow().getDecorView(), PostureExerciseWidget.class) != null);
        String shown = Jobs.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|0|已有") && shown.contains("|您击败了0.0%的人|"));
        // With an evaluation, the evaluate button 303 is hidden and 501 is shown in its place.
        assertEquals(View.GONE, home.findViewById(303).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(501).getVisibility());
        assertTrue(shown, shown.contains("|0 / 14天|完成度:0%|收下巴|"));

        Jobs.header(home, 201);
        Jobs.next(home, EvaluationRecordActivity.class);
    }

    @Test
    public void scrollingThePlanShowsEachPracticeDoneOrNotByItsBadge() {
        String phone = Jobs.account("pass123");
        Jobs.evaluation(phone, "{\"3\":2}");
        // Posting id=1 to the scheme log records the first practice as done before login.
        Jobs.call("/v3/scheme-log", "id=1");  // the first practice, done today
        HomeActivity home = Jobs.login(phone, "pass123");
        Jobs.await(() -> Jobs.find(home.getWindow().getDecorView(), PostureExerciseWidget.class) != null);
        ListView list = Jobs.find(Jobs.find(home.getWindow().getDecorView(), PostureExerciseWidget.class), ListView.class);
        list.scrollListBy(list.getChildAt(1).getTop() + 1);  // the done first row scrolls off and its view is reused
        // Idling the main looper lets the list lay out and rebind the reused rows before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView badge = ((PostureExerciseItem) list.getChildAt(i)).getFinishTv();
            // A "done" badge must have the blue background and any other badge the red one, so a
            // row reused from the done first row cannot keep the wrong colour.
            assertEquals(badge.getText().equals("已完成") ? R.drawable.score_blue : R.drawable.score_red,
                    shadowOf(badge.getBackground()).getCreatedFromResId());
        }
        // After the scroll, the list's last row is visible.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    private static HomeActivity dashboard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Jobs.await(() -> Jobs.find(home.getWindow().getDecorView(), UserEvaluationWidget.class) != null);
        return home;
    }

    private static int joined(HomeActivity home) {
        // (?s) lets .* cross line breaks, and the group keeps only the digits of the participant
        // count. If the phrase is missing, the whole text is returned unchanged and parseInt
        // throws.
        return Integer.parseInt(Jobs.texts(home.getWindow().getDecorView()).replaceAll("(?s).*已有(\\d+)人参与评测.*", "$1"));
    }
}

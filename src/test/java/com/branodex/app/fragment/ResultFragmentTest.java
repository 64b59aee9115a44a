/*
 * Checks the two tabs of the evaluation result screen against the backend started by Jobs.server.
 * One test opens the screen straight from an evaluation id, with no login intent. The other reads
 * the scores, pauses and resumes the activity, and checks that the top diagram still carries its
 * text. Jobs.texts frames each shown text with "|", so each contains check matches one whole
 * label.
 */
package com.branodex.app.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.branodex.app.Jobs;
import com.branodex.app.activity.EvaluationResultActivity;
import com.branodex.app.widget.ResultGroupWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The result screen's tabs: the result (ResultFragment) and the practise plan (PractiseFragment). */
@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void aResultOpenedByItsIdLoadsBeforeTheHomeScreenHasShownOne() {
        int id = Jobs.evaluation(Jobs.account("pass123"), "{\"1\":6,\"12\":8}");  // scores 79
        // Only the evaluationID extra is given, so the screen must load the evaluation itself
        // rather than take one the home screen already fetched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationResultActivity.class).putExtra("evaluationID", id);
        View screen = Robolectric.buildActivity(EvaluationResultActivity.class, intent).setup().get().getWindow().getDecorView();
        Jobs.await(() -> Jobs.texts(screen).contains("|良好:79.0|"));
    }

    @Test
    public void theDiagramsStayFilledWhenTheScreenIsLeftAndResumed() {
        String phone = Jobs.account("pass123");
        Jobs.evaluation(phone, "{\"1\":6,\"12\":8}");
        ActivityController<EvaluationResultActivity> controller =
                Robolectric.buildActivity(EvaluationResultActivity.class, Jobs.viewResult(phone, "pass123")).setup();
        View screen = controller.get().getWindow().getDecorView();
        Jobs.await(() -> Jobs.texts(screen).contains("|良好:79.0|"));

        // A pause followed by a resume replays the lifecycle calls that could reset the diagrams
        // without rebuilding the activity.
        controller.pause().resume();
        // The parent of ResultGroupWidget holds the front diagrams; its last child is drawn above
        // the others, so that is the one whose text is checked.
        ViewGroup front = (ViewGroup) Jobs.find(screen, ResultGroupWidget.class).getParent();
        Jobs.await(() -> Jobs.texts(front.getChildAt(front.getChildCount() - 1)).contains("正面姿势很标准"));  // the diagram on top
    }
}

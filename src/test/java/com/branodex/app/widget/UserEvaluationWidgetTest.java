/*
 * Checks with Robolectric that a UserEvaluationWidget, built through its attribute-set
 * constructor, placed in a running Activity and given one person parsed from JSON, shows that
 * person's username and score.
 */
package com.branodex.app.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branodex.app.Jobs;
import com.branodex.app.service.entity.EvaluationPersonEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserEvaluationWidgetTest {

    @Test
    public void aListDeclaredInALayoutShowsThePeopleItIsGiven() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserEvaluationWidget people = new UserEvaluationWidget(activity, Robolectric.buildAttributeSet().build());  // as a layout inflates it
        activity.setContentView(people);
        people.setDataSource(Collections.singletonList(new EvaluationPersonEntity().parseJson(
                new JSONObject("{\"avatar\":\"\",\"username\":\"小林\",\"score\":\"88\"}"))));
        // The same string is passed as the failure message, so a failing run prints what
        // Jobs.texts returned.
        assertTrue(Jobs.texts(people), Jobs.texts(people).contains("|小林|评分:88|"));
    }
}

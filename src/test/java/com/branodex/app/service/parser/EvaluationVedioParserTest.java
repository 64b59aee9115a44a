/*
 * Checks that a training plan answer with no practices still parses, giving an empty practice list
 * and the finished-days count.
 */
package com.branodex.app.service.parser;

import static org.junit.Assert.assertEquals;

import com.branodex.app.service.entity.EvaluationVedioEntity;
import com.branodex.app.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluationVedioParserTest {

    @Test
    public void aPlanWithoutPracticesStillShowsItsFinishedDays() {
        String answer = "{\"status\":\"200\",\"message\":{\"id\":3,\"finish\":{\"finish_time\":2,\"scheme_time\":10}}}";
        // StringUtils.parserResultList turns the parser's result into a typed list from a
        // prototype entity; the plan is its first element.
        EvaluationVedioEntity plan = StringUtils.parserResultList(new EvaluationVedioParser().executeToObject(answer), new EvaluationVedioEntity()).get(0);
        assertEquals(0, plan.getPracticesList().size());
        assertEquals(2, plan.getEvaluationVedioFinishEntity().getFinish_time());
    }
}

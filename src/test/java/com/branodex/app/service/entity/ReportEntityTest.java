/*
 * Checks that ReportEntity.parseJson keeps the report's own id apart from the evaluation id, and
 * that an answer without report_images is still read.
 */
package com.branodex.app.service.entity;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportEntityTest {

    @Test
    public void aReportKeepsItsOwnIdBesideItsEvaluation() throws Exception {
        // parseJson's result is cast back to ReportEntity, so its return type must be one that
        // ReportEntity fits.
        ReportEntity report = (ReportEntity) new ReportEntity().parseJson(
                new JSONObject("{\"id\":5,\"evaluate_id\":9,\"report_url\":\"http://h/r/9\",\"report_images\":[\"http://h/1.png\"]}"));
        assertEquals(5, report.getId());
        assertEquals(9, report.getEvaluate_id());
    }

    @Test
    public void aReportWithoutImagesIsStillRead() throws Exception {
        ReportEntity report = (ReportEntity) new ReportEntity().parseJson(new JSONObject("{\"id\":5,\"evaluate_id\":9,\"report_url\":\"http://h/r/9\"}"));
        // Reading report_url shows parsing went past the missing images rather than stopping
        // early.
        assertEquals("http://h/r/9", report.getReport_url());
    }
}

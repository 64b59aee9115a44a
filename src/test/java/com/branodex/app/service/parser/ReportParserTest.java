/*
 * Checks that ReportParser counts a successful answer without report images as a service error and
 * throws ServiceException.
 */
package com.branodex.app.service.parser;

import com.branodex.app.service.exception.ServiceException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportParserTest {

    @Test(expected = ServiceException.class)
    public void aReportAnswerWithoutImagesIsAServiceError() {
        new ReportParser().executeToObject("{\"status\":\"200\",\"message\":{\"evaluate_id\":3,\"report_url\":\"\"}}");
    }
}

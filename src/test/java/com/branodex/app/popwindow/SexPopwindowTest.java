/*
 * Checks that the sex choice pop-up shows three options in order: male, female and cancel. It is
 * set directly as an activity's content, and Jobs.texts reads its texts.
 */
package com.branodex.app.popwindow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.branodex.app.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SexPopwindowTest {

    @Test
    public void theSexChoiceOffersMaleFemaleAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SexPopwindow choice = new SexPopwindow(activity);
        activity.setContentView(choice);
        assertEquals("男|女|取消|", Jobs.texts(choice));
    }
}

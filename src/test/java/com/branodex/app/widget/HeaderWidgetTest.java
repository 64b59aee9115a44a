/*
 * Checks that a HeaderWidget built as inflation builds it shows, once given a header type, only
 * the title string for that type.
 */
package com.branodex.app.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.branodex.app.Jobs;
import com.branodex.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderWidgetTest {

    @Test
    public void aHeaderDeclaredInALayoutShowsTheTitleOfTheTypeItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderWidget header = new HeaderWidget(activity, Robolectric.buildAttributeSet().build());  // as a layout inflates it
        activity.setContentView(header);
        header.setHeaderType(17);  // the settings header
        // The single "|" means the header shows no other text besides the settings title.
        assertEquals(activity.getString(R.string.setting) + "|", Jobs.texts(header));
    }
}

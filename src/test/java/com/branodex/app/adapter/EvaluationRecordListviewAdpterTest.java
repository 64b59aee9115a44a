/*
 * Guards the reuse path of EvaluationRecordListviewAdpter.getView. The row built for the first
 * record (source 2) is passed back as convertView for the second record (source 1). That reused
 * row must then show the phone icon, which proves the icon is set on every bind and not kept from
 * the earlier record. Records are built from JSON through EvaluationRecordItemEntity.parseJson.
 */
package com.branodex.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.branodex.app.service.entity.EvaluationRecordItemEntity;
import com.branodex.app.widget.EvaluationRecordListviewItem;
import com.branodex.com.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EvaluationRecordListviewAdpterTest {

    @Test
    public void aPhoneMadeRecordShowsThePhoneIconInARowThatShowedADeviceOne() throws Exception {
        // A bare resumed Activity is enough as the adapter's context, and the ListView serves only
        // as the parent argument.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        EvaluationRecordListviewAdpter adapter = new EvaluationRecordListviewAdpter(activity, Arrays.asList(
                record("{\"id\":2,\"score\":\"87\",\"complete\":2,\"source\":2,\"created_at\":1502000000}"),
                record("{\"id\":7,\"score\":\"94\",\"complete\":2,\"source\":1,\"created_at\":1505000000}")));
        View row = adapter.getView(0, null, list);
        row = adapter.getView(1, row, list);  // the row scrolled off is reused, as a list does
        assertEquals(R.drawable.machine_phone,
                shadowOf(((EvaluationRecordListviewItem) row).getImageView().getBackground()).getCreatedFromResId());
    }

    /**
     * JSON parse errors surface as exceptions that fail the test.
     */
    private static EvaluationRecordItemEntity record(String json) throws Exception {
        return new EvaluationRecordItemEntity().parseJson(new JSONObject(json));
    }
}

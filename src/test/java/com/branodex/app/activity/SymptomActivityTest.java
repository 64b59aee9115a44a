/*
 * Checks that SymptomActivity sends the tapped pain areas of an evaluation to the server, with one
 * level per area key. Each click on an area view advances its level, and the header button 201
 * submits the map for the evaluation id passed in the intent. For a missing evaluation, the
 * server's refusal is shown as a toast.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.branodex.app.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SymptomActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void everyMarkedAreaReachesTheServerWithItsLevel() {
        // A fresh account with one evaluation supplies the id that both the activity and
        // BackendServer.painMap use.
        int id = Jobs.evaluation(Jobs.account("pass123"), null);
        SymptomActivity symptom = Robolectric.buildActivity(SymptomActivity.class, new Intent().putExtra("id", id)).setup().get();
        // {view, taps}: front 1 moderate, 5 mild, 6 mild, 12 severe, 13 round to none; side 2 mild, 5 severe
        for (int[] area : new int[][] {{203, 2}, {207, 1}, {208, 1}, {304, 3}, {305, 4}, {307, 1}, {400, 3}}) {
            // Each area's view is clicked as many times as its second number says, all in array
            // order.
            for (int i = 0; i < area[1]; i++) {
                symptom.findViewById(area[0]).performClick();
            }
        }
        Jobs.header(symptom, 201);
        // The map is sent after the click returns, so the test waits until the server has stored
        // one for this id.
        Jobs.await(() -> BackendServer.painMap(id) != null);
        // side 2 shares key 20 with front 3, side 5 key 23 with front 6: the higher level of each pair
        assertEquals("{18=2, 19=0, 20=1, 21=0, 22=1, 23=3, 24=0, 25=0, 26=0, 27=0, 28=0, 29=3, 30=0}", BackendServer.painMap(id));
    }

    @Test
    public void aPainMapTheServerRefusesShowsItsMessage() {
        // No evaluation has id 0, so submitting even one marked area is refused by the server.
        SymptomActivity symptom = Robolectric.buildActivity(SymptomActivity.class, new Intent().putExtra("id", 0)).setup().get(); // no such evaluation
        symptom.findViewById(203).performClick();
        Jobs.header(symptom, 201);
        assertEquals("评测不存在", Jobs.toast());
    }
}

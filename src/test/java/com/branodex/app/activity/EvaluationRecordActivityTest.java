package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.branodex.app.Jobs;
import com.branodex.app.service.entity.EvaluationRecordItemEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EvaluationRecordActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
        Jobs.freshQueue();
    }

    @Test
    public void browseTwoPagesAndOpenARecord() {
        String phone = Jobs.account();
        int unfinished = Jobs.evaluation(phone, null);  // the oldest: alone on page 2
        int newest = 0;
        for (int i = 0; i < 10; i++) {
            newest = Jobs.evaluation(phone, "{\"3\":" + i + "}");
        }
        HomeActivity home = Jobs.login(phone, "pass123");
        Jobs.await(() -> home.findViewById(501).getVisibility() == View.VISIBLE);
        Jobs.header(home, 201);  // the record icon
        EvaluationRecordActivity records = Jobs.next(home, EvaluationRecordActivity.class);
        PullToRefreshListView pull = Jobs.find(records.getWindow().getDecorView(), PullToRefreshListView.class);
        ListView list = pull.getRefreshableView();
        Jobs.await(() -> list.getCount() == 12);  // 10 rows between the pull header and footer
        assertEquals(newest, row(list, 1).getId());

        drag(records, pull);  // scrolls to the end of page 1
        drag(records, pull);  // pulls up for page 2
        Jobs.await(() -> list.getCount() == 13);
        assertEquals(newest, row(list, 1).getId());
        assertEquals(newest - 9, row(list, 10).getId());
        assertEquals(unfinished, row(list, 11).getId());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());  // the last page: no more pull-up

        list.performItemClick(null, 11, 0);
        assertTrue(Jobs.dialog().contains("评测未完成,不能提供结果展示."));
        list.performItemClick(null, 1, 0);
        assertEquals(newest, Jobs.next(records, EvaluationResultActivity.class).getIntent().getIntExtra("evaluationID", -1));
    }

    private static EvaluationRecordItemEntity row(ListView list, int position) {
        return (EvaluationRecordItemEntity) list.getAdapter().getItem(position);
    }

    /** A finger drawn up from near the bottom of the view. */
    private static void drag(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 25, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - 250, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}

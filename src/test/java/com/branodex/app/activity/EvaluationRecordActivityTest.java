/*
 * Opens the evaluation records from the home header and checks paging: ten rows per page, a
 * pull-up that loads the next page, the end of the list stopping pull-up, and a pull-up that fails
 * offline leaving the list ready for another try. Data is made directly on BackendServer before
 * login, so the list order depends only on creation order.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.branodex.app.Jobs;
import com.branodex.app.service.entity.EvaluationRecordItemEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class EvaluationRecordActivityTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void browseTwoPagesAndOpenARecord() {
        String phone = Jobs.account("pass123");
        int unfinished = Jobs.evaluation(phone, null);  // the oldest: alone on page 2
        int newest = 0;
        for (int i = 0; i < 10; i++) {
            newest = Jobs.evaluation(phone, "{\"3\":" + i + "}");
        }
        HomeActivity home = Jobs.login(phone, "pass123");
        Jobs.header(home, 201);  // the record icon
        EvaluationRecordActivity records = Jobs.next(home, EvaluationRecordActivity.class);
        PullToRefreshListView pull = Jobs.find(records.getWindow().getDecorView(), PullToRefreshListView.class);
        ListView list = pull.getRefreshableView();
        Jobs.await(() -> list.getCount() == 12);  // 10 rows between the pull header and footer
        // Position 0 is the pull header, so the first record is at position 1.
        assertEquals(newest, row(list, 1).getId());

        int[] at = new int[2];
        pull.getLocationOnScreen(at);
        // 20 pixels above the list's lower edge on screen, so each drag starts inside the list.
        int bottom = at[1] + pull.getHeight() - 20;
        Jobs.swipe(records, 160, bottom, 160, bottom - 250, 10);  // scrolls to the end of page 1
        Jobs.swipe(records, 160, bottom, 160, bottom - 250, 10);  // pulls up for page 2
        Jobs.await(() -> list.getCount() == 13);
        assertEquals(newest, row(list, 1).getId());
        // Rows run newest first, one id apart: row k holds newest-(k-1), so row 10 is newest-9 and
        // row 11 is the unfinished evaluation made first.
        assertEquals(newest - 9, row(list, 10).getId());
        assertEquals(unfinished, row(list, 11).getId());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());  // the last page: no more pull-up

        // Clicking the unfinished record opens a dialog instead of a result screen.
        list.performItemClick(null, 11, 0);
        assertTrue(Jobs.dialog().contains("评测未完成,不能提供结果展示."));
        list.performItemClick(null, 1, 0);
        EvaluationResultActivity result = Jobs.next(records, EvaluationResultActivity.class);
        Jobs.await(() -> Jobs.texts(result.getWindow().getDecorView()).contains("|优秀:87.0|"));  // the newest: angle 9, scores 87
    }

    @Test
    public void aPullUpThatFailsOfflineStopsSpinningAndTheNextOneLoadsThatPage() throws IOException {
        String phone = Jobs.account("pass123");
        for (int i = 0; i < 11; i++) {
            Jobs.evaluation(phone, null);
        }
        HomeActivity home = Jobs.login(phone, "pass123");
        Jobs.header(home, 201);
        EvaluationRecordActivity records = Jobs.next(home, EvaluationRecordActivity.class);
        PullToRefreshListView pull = Jobs.find(records.getWindow().getDecorView(), PullToRefreshListView.class);
        ListView list = pull.getRefreshableView();
        Jobs.await(() -> list.getCount() == 12);
        int[] at = new int[2];
        pull.getLocationOnScreen(at);
        int bottom = at[1] + pull.getHeight() - 20;
        Jobs.swipe(records, 160, bottom, 160, bottom - 250, 10);

        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there.
        int port;
        try (ServerSocket gone = new ServerSocket(0)) {
            port = gone.getLocalPort();
        }
        ProxySelector direct = ProxySelector.getDefault();
        // Connections that ask the default ProxySelector now go through a proxy nobody answers, so
        // the request fails as if offline; the finally restores the old selector for later tests.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", port)));  // offline
        try {
            ShadowToast.reset();
            Jobs.swipe(records, 160, bottom, 160, bottom - 250, 10);
            assertEquals("网络连接失败", Jobs.toast());
        } finally {
            ProxySelector.setDefault(direct);
        }
        // The failed load must not leave the list refreshing; the next pull-up then asks for page
        // 2 again and gets it.
        assertFalse(pull.isRefreshing());
        Jobs.swipe(records, 160, bottom, 160, bottom - 250, 10);
        Jobs.await(() -> list.getCount() == 13);
    }

    private static EvaluationRecordItemEntity row(ListView list, int position) {
        // getItem counts the pull header, so positions match the list's and not the data's.
        return (EvaluationRecordItemEntity) list.getAdapter().getItem(position);
    }
}

/*
 * Opens the screens reached only through IntentUtils jump methods. Each is launched from a bare
 * Activity, and Jobs.next turns that activity's next started intent into the target screen. The
 * tests cover the points screen, the report image pager for a Kinect and a non-Kinect evaluation,
 * and the update screen's download. The download's shown state follows the status changes the test
 * pushes through the update screen's content URI.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branodex.app.Jobs;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.widget.imageloader.CircleImageViewLoadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens nothing in the app opens, reached through their IntentUtils jumps. */
@RunWith(RobolectricTestRunner.class)
public class IntentUtilsScreensTest {

    /**
     * Base URL returned by Jobs.server, used to build the download URL.
     */
    private String server;
    /**
     * A plain activity to launch from; the jump methods need a context to start the next screen.
     */
    private Activity from;

    @Before
    public void setUp() {
        server = Jobs.server();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void myPoints() {
        IntentUtils.jumpIntegralActivity(from);
        IntegralActivity points = Jobs.next(from, IntegralActivity.class);
        assertEquals("我的积分|昵称|积分|", Jobs.texts(points.getWindow().getDecorView()));
        // The avatar must already have a drawable once the screen is set up.
        assertNotNull(Jobs.find(points.findViewById(android.R.id.content), CircleImageViewLoadView.class).getDrawable());
    }

    @Test
    public void theSixReportImages() {
        IntentUtils.jumpReportActivity(from, 1);
        ReportActivity report = Jobs.next(from, ReportActivity.class);
        ViewPager pager = Jobs.find(report.findViewById(android.R.id.content), ViewPager.class);
        // The pager's adapter is set only after the report loads, so its count is read once the
        // adapter appears.
        Jobs.await(() -> pager.getAdapter() != null);
        assertEquals(6, pager.getAdapter().getCount());
        // Index 5 is the sixth and last image.
        pager.setCurrentItem(5);
        // Waits until the last page shows a decoded bitmap, not some other drawable standing in
        // while it loads.
        Jobs.await(() -> ((ImageView) Jobs.page(pager)).getDrawable() instanceof BitmapDrawable);
        BitmapDrawable last = (BitmapDrawable) ((ImageView) Jobs.page(pager)).getDrawable();
        assertEquals("300x400", last.getBitmap().getWidth() + "x" + last.getBitmap().getHeight());

        IntentUtils.jumpReportActivity(from, 3); // an evaluation made without Kinect
        Jobs.next(from, ReportActivity.class);
        assertEquals("您尚未生成评估报告,请使用Kinect评测.", Jobs.toast());
    }

    @Test
    public void downloadWithItsState() {
        String url = server + "/files/app/posture-1.1.apk";
        IntentUtils.jumpUpdateActivity(from, url);
        UpdateActivity update = Jobs.next(from, UpdateActivity.class);
        update.findViewById(200).performClick();
        DownloadManager downloads = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        // The click must have queued exactly this URL as the first download request.
        DownloadManager.Request download = shadowOf(downloads).getRequest(0);
        assertEquals(url, shadowOf(download).getUri().toString());
        assertEquals("下载中..", state(update, download, DownloadManager.STATUS_RUNNING));
        assertEquals("下载完成", state(update, download, DownloadManager.STATUS_SUCCESSFUL));
        // The completion broadcast names download id 0.
        update.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Jobs.await(() -> true); // its receiver only logs the file
        update.findViewById(202).performClick();
        // Clicking 202 removes the queued request, and the status text goes back to its initial
        // "status".
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertEquals("status", ((TextView) update.findViewById(201)).getText().toString());
    }

    /** The download is in that state, as the download provider tells its observers; returns the state shown. */
    private static String state(UpdateActivity update, DownloadManager.Request download, int status) {
        // Only the status is changed here; the activity sees it when its observer re-reads the
        // download.
        shadowOf(download).setStatus(status);
        // Notifying CONTENT_URI is what makes the activity's observer query the download and
        // update its text.
        update.getContentResolver().notifyChange(UpdateActivity.CONTENT_URI, null);
        Jobs.await(() -> true);
        return ((TextView) update.findViewById(201)).getText().toString();
    }
}

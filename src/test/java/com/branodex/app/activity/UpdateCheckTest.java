/*
 * Covers the update path: a version check from the settings list, the download that
 * UpdateIntentService hands to DownloadManager, and the install intent that HomeActivity starts
 * once a download completes. UpdateActivity is tested on its own. Its ACTION_BT button starts a
 * download that it watches through a content observer on CONTENT_URI. It shows a failure in
 * STATUS_TV and stops observing when destroyed. download builds the activity's intent, and ended
 * simulates DownloadManager finishing request 0.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.branodex.app.Jobs;
import com.branodex.app.service.UpdateIntentService;
import com.branodex.app.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void checkForAnUpdateDownloadAndInstallIt() {
        String server = Jobs.server();
        HomeActivity home = Jobs.login();
        home.findViewById(203).performClick();
        Jobs.await(() -> true);
        // Menu row 4 opens SettingActivity, and its item 3 runs the version check.
        Jobs.find(home.getSupportFragmentManager().findFragmentById(205).getView(), ListView.class).performItemClick(null, 4, 0);
        SettingActivity settings = Jobs.next(home, SettingActivity.class);
        ListView items = Jobs.find(settings.findViewById(android.R.id.content), ListView.class);

        // The package info is changed in place, so each check compares against the versionName set
        // just before it. With "1.1" the check reports up to date, and with "1.0" it offers an
        // update.
        PackageInfo installed = shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName());
        installed.versionName = "1.1"; // the stand-in's version
        items.performItemClick(null, 3, 0);
        assertEquals("温馨提示|当前已是最新版本|确定|", Jobs.dialog());
        DialogUtils.dialog.findViewById(703).performClick();

        installed.versionName = "1.0";
        items.performItemClick(null, 3, 0);
        assertEquals("温馨提示|发现新版本!那还不赶快更新...|确定|取消|", Jobs.dialog());
        DialogUtils.dialog.findViewById(703).performClick();
        // Confirming starts UpdateIntentService. The test builds the service from that intent and
        // runs handleIntent directly, which enqueues request 0 with DownloadManager.
        Robolectric.buildIntentService(UpdateIntentService.class, shadowOf(settings).getNextStartedService()).create().handleIntent();
        DownloadManager.Request download = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(server + "/files/app/posture-1.1.apk", shadowOf(download).getUri().toString());

        // A failed download opens nothing. A successful one opens the downloaded file with
        // ACTION_VIEW and the package-archive MIME type.
        assertNull(ended(home, download, DownloadManager.STATUS_FAILED));
        Intent install = ended(home, download, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(Intent.ACTION_VIEW + " " + shadowOf(download).getDestination() + " application/vnd.android.package-archive",
                install.getAction() + " " + install.getData() + " " + install.getType());
        // No toast appeared at any point in the run.
        assertEquals(0, ShadowToast.shownToastCount()); // nor did HomeActivity's own check at start say anything
    }

    @Test
    public void aFailedDownloadShowsWhyItFailed() {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, download()).setup().get();
        update.findViewById(UpdateActivity.ACTION_BT).performClick();
        DownloadManager manager = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        // The status is set on the request first. notifyChange then wakes the activity's observer,
        // which reads the status and writes the failure text.
        shadowOf(shadowOf(manager).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        update.getContentResolver().notifyChange(UpdateActivity.CONTENT_URI, null);
        Jobs.await(() -> true);
        assertEquals("下载失败", ((TextView) update.findViewById(UpdateActivity.STATUS_TV)).getText().toString());
    }

    @Test
    public void leavingTheUpdateScreenStopsWatchingTheDownload() {
        ActivityController<UpdateActivity> controller = Robolectric.buildActivity(UpdateActivity.class, download()).setup();
        controller.get().findViewById(UpdateActivity.ACTION_BT).performClick();
        // Clicking twice must still leave one observer, so repeated clicks do not stack
        // registrations. Destroying the activity must remove it.
        controller.get().findViewById(UpdateActivity.ACTION_BT).performClick();
        ContentResolver resolver = controller.get().getContentResolver();
        assertEquals(1, shadowOf(resolver).getContentObservers(UpdateActivity.CONTENT_URI).size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(resolver).getContentObservers(UpdateActivity.CONTENT_URI).isEmpty());
    }

    /** The intent that opens UpdateActivity for the stand-in's package. */
    private static Intent download() {
        // The apk URL is built from the address Jobs.server returns. These tests have no setUp, so
        // this is their only call to it.
        return new Intent().putExtra("updateUrl", Jobs.server() + "/files/app/posture-1.1.apk");
    }

    /** The download ends with that status, as DownloadManager tells; returns what HomeActivity opens then. */
    private static Intent ended(HomeActivity home, DownloadManager.Request download, int status) {
        // Sets the final status, then broadcasts DOWNLOAD_COMPLETE with id 0, the id of the first
        // request in the tests. It returns the next activity HomeActivity started, or null if
        // none.
        shadowOf(download).setStatus(status);
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Jobs.await(() -> true);
        return shadowOf(home).getNextStartedActivity();
    }
}

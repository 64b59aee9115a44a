/*
 * Runs on the IntentService worker thread. It reads the AndroidDetailEntity from the "versionItem"
 * extra and hands a download of its url to the system DownloadManager, which saves the file in the
 * public Downloads directory under AppConstant.Version.APPNAME. The method returns as soon as the
 * download is queued, and the file arrives later.
 */
package com.branodex.app.service;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.branodex.app.constants.AppConstant;
import com.branodex.app.service.entity.AndroidDetailEntity;

/**
 * 下载新版本安装包，下载完成后由HomeActivity的广播接收器安装。
 */
public class UpdateIntentService extends IntentService {

    public UpdateIntentService() {
        super("UpdateIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent must carry this extra. Without it item is null and the next line throws.
        AndroidDetailEntity item = (AndroidDetailEntity) intent.getSerializableExtra("versionItem");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.getUrl()));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setMimeType("application/vnd.android.package-archive");
        // The notification stays after completion, so the finished download remains visible to the
        // user.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, AppConstant.Version.APPNAME);
        request.setTitle(item.getVersion());
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
    }
}

/*
 * Starts the system package installer on an apk file path through a VIEW intent.
 */
package com.branodex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens the system installer for a downloaded apk.
 */
public class AutoInstall {

	/**
	 * 安装apk
	 * 
	 * @param context
	 *            应用程序上下文
	 * @param filePath
	 *            apk文件的路径
	 */
	public static void installApp(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-Activity context, such as the application, start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

/*
 * Builds a small screen in code that downloads an update through the system DownloadManager and
 * shows its live status and progress. Pressing the action button enqueues the URL from the intent
 * extra "updateUrl", stores the returned id and registers a content observer on the downloads
 * provider. Each change the observer sees is posted to the handler, which calls queryDownState to
 * read that id's row and update the two text views. A completion receiver is active only between
 * onResume and onPause and only logs the saved file's Uri, while the remove button deletes the
 * tracked download and resets the texts.
 */
package com.branodex.app.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 实现自动跟新功能，实时显示下栽进度，可移除下载。
 */
public class UpdateActivity extends Activity implements View.OnClickListener {
	private String updateUrl;// 更新地址
	/**
	 * Id returned by enqueue, shared by queryDownState and both remove calls; it stays 0 until the
	 * action button is first pressed.
	 */
	private long downLoadId;// 下载标示
	private DownLoadObserver mDownLoadObserver;
	private DownloadManager mDownLoadManager;
	// 监听下载变化的Uri。
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
	private RelativeLayout rootLayout;// 跟布局
	/**
	 * These ids serve both as RelativeLayout anchors in initView and as the cases matched in
	 * onClick, so they must stay distinct.
	 */
	public static final int ACTION_BT = 200;
	private Button action_bt;// 操作按键
	public static final int STATUS_TV = 201;
	private TextView status_tv;// 显示状态
	public static final int REMOVE_BT = 202;
	private Button remove_bt;
	private TextView progress_tv;
	/**
	 * 用于更新的消息。
	 */
	public static final int DOWNLOADING_STATE = 300;
	/**
	 * 用于更新的handler。
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOADING_STATE:
				queryDownState();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 通过监听Uri，监听文件的改变。
	 */
	private class DownLoadObserver extends ContentObserver {

		public DownLoadObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// The observer is built with a null handler, so onChange arrives off the UI thread;
			// posting a message moves the cursor query and view updates onto the handler's thread.
			mHandler.sendEmptyMessage(DOWNLOADING_STATE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here and only used when the action button is pressed.
		updateUrl = getIntent().getStringExtra("updateUrl");
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		// initView also fetches the DownloadManager and builds the observer, so both exist before
		// any click can reach them.
		initView();
	}

	/**
	 * 初始化当前界面UI显示。
	 */
	private void initView() {
		action_bt = new Button(this);
		action_bt.setId(ACTION_BT);
		action_bt.setText("onClcik");
		RelativeLayout.LayoutParams action_btParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		action_btParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		action_btParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		action_bt.setLayoutParams(action_btParams);
		rootLayout.addView(action_bt);
		remove_bt = new Button(this);
		remove_bt.setId(REMOVE_BT);
		remove_bt.setText("remove");
		RelativeLayout.LayoutParams remove_btParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The views stack top to bottom as action button, remove button, status, progress; each
		// BELOW rule works because the anchor's id was set before the rule refers to it.
		remove_btParams.addRule(RelativeLayout.BELOW, ACTION_BT);
		remove_btParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		remove_bt.setLayoutParams(remove_btParams);
		rootLayout.addView(remove_bt);

		status_tv = new TextView(this);
		status_tv.setId(STATUS_TV);
		status_tv.setText("status");
		status_tv.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams status_tvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		status_tvParams.addRule(RelativeLayout.BELOW, REMOVE_BT);
		status_tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		status_tvParams.topMargin = 10;
		status_tv.setLayoutParams(status_tvParams);
		rootLayout.addView(status_tv);
		// progress
		progress_tv = new TextView(this);
		progress_tv.setText("progress");
		progress_tv.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams progress_tvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progress_tvParams.addRule(RelativeLayout.BELOW, STATUS_TV);
		progress_tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		progress_tvParams.topMargin = 10;
		progress_tv.setLayoutParams(progress_tvParams);
		rootLayout.addView(progress_tv);
		action_bt.setOnClickListener(this);
		remove_bt.setOnClickListener(this);
		mDownLoadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		mDownLoadObserver = new DownLoadObserver(null);
	}

	private void setDefaultState() {
		status_tv.setText("status");
		progress_tv.setText("progress");
	}

	/**
	 * 设定下载进度。
	 * 
	 * @param downLoadSize
	 * @param totalSize
	 */
	private void setProgressTv(int downLoadSize, int totalSize) {
		StringBuffer sb = new StringBuffer();
		sb.append(byteToM(downLoadSize));
		sb.append("/");
		sb.append(byteToM(totalSize));
		progress_tv.setText(sb.toString());
	}

	/**
	 * 将byte 转换成为合适单位。
	 * 
	 * @param fileSize
	 * @return
	 */
	private String byteToM(int fileSize) {
		String returnStr;
		// Only an exact 0 gives the short "0M"; any other value goes through the two-decimal
		// format.
		if (fileSize == 0) {
			returnStr = "0M";
		} else {
			// Integer division first drops the leftover bytes, then a double division gives
			// megabytes: 1536000 gives ki 1500 and mi 1.4648, shown as "1.46M"; -1 gives ki 0 and
			// "0.00M".
			int ki = fileSize / 1024;
			double mi = Double.parseDouble(ki + "") / 1024;
			// String.format uses the default locale, so the decimal separator may be a comma.
			returnStr = String.format("%.2f", mi) + "M";
		}
		return returnStr;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause; unregisterReceiver throws for a receiver that is not registered, so
		// the two calls must stay symmetric, and completion broadcasts sent while paused are not
		// seen.
		registerDownLoadReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unRegisterDownLoadReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The observer is released only here, so progress queries keep running while the screen is
		// paused.
		getContentResolver().unregisterContentObserver(mDownLoadObserver);
	}

	/**
	 * 注册下载监听器。
	 */
	private void registerDownLoadReceiver() {
		registerReceiver(downLoadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * 反注册下载监听器。
	 */
	private void unRegisterDownLoadReceiver() {
		unregisterReceiver(downLoadReceiver);
	}

	/**
	 * 开始下载。
	 */
	private void startDownAction(final String downLoadUrl, final String downLoadTitle) {
		Uri uri = Uri.parse(downLoadUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);// 执行下载请求
		// 设定属性。
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(true);// 设置允许roaming下载
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The extension is taken from the URL; an unknown or missing one leaves the MIME type
		// null, which is passed on as is.
		String name = MimeTypeMap.getFileExtensionFromUrl(downLoadUrl);
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(name);
		request.setMimeType(mimeString);
		request.setShowRunningNotification(true);// 设置显示通知栏
		request.setVisibleInDownloadsUi(true);// 设置visible下载
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);// 下载进行时显示通知。
		// 设置下载路径。
		// newer DownloadManagers take only a standard public folder
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downLoadTitle);
		// 设定标题描述。
		request.setTitle("title");
		request.setDescription("描述描述描述描述");

		request.allowScanningByMediaScanner();
		// Overwrites the stored id, so an earlier download keeps running but is no longer queried
		// or removable from this screen.
		downLoadId = mDownLoadManager.enqueue(request);
		// Unregistering first means repeated presses leave one registration of the observer
		// instead of stacking several.
		getContentResolver().unregisterContentObserver(mDownLoadObserver);
		getContentResolver().registerContentObserver(CONTENT_URI, true, mDownLoadObserver);

	}

	// 下载完成时记录下载文件信息。
	private BroadcastReceiver downLoadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Fires for any completed download, not only downLoadId; a missing extra gives -1, for
			// which no file Uri is found.
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			Uri fileUri = mDownLoadManager.getUriForDownloadedFile(id);
			// 下载失败时没有文件Uri。
			if (fileUri == null)
				return;
			Log.d("downLoadState", "fileUri : " + fileUri.toString() + " ; fileUriPath : "
					+ fileUri.getPath() + " ; fileUriEncodedPath" + fileUri.getEncodedPath());
		}
	};

	/**
	 * 查询下载状态。
	 */
	private void queryDownState() {
		// Looks up only the stored id; with no matching row, such as before any enqueue, nothing
		// changes and the cursor is still closed.
		DownloadManager.Query mQuery = new DownloadManager.Query();
		mQuery.setFilterById(downLoadId);
		Cursor cursor = mDownLoadManager.query(mQuery);
		if (cursor.moveToFirst()) {
			// 状态信号。
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			// 原因。
			int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
			int fileSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			int bytesDLSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
			// Progress text is updated for running, paused and successful states; a failure clears
			// it instead.
			switch (status) {
			case DownloadManager.STATUS_PENDING:// 等待状态
				status_tv.setText("等待");
				break;
			case DownloadManager.STATUS_RUNNING:
				status_tv.setText("下载中..");
				setProgressTv(bytesDLSize, fileSize);
				break;
			case DownloadManager.STATUS_PAUSED:// 下载暂停。
				switch (reason) {
				case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
					status_tv.setText("等待网络连接");
					break;
				case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
					status_tv.setText("下载数据超出移动数据范围，等待wifi连接下载..");
					break;
				default:
					status_tv.setText("暂停");
					break;
				}
				setProgressTv(bytesDLSize, fileSize);
				break;
			case DownloadManager.STATUS_SUCCESSFUL:// 下载成功。
				status_tv.setText("下载完成");
				setProgressTv(bytesDLSize, fileSize);
				break;
			case DownloadManager.STATUS_FAILED:
				// Resets both texts first, then the status is overwritten with the reason-specific
				// message.
				setDefaultState();
				switch (reason) {
				case DownloadManager.ERROR_DEVICE_NOT_FOUND:
					status_tv.setText("未找到外部存储设备");
					break;
				case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
					status_tv.setText("下载的目录文件已存在");
					break;
				case DownloadManager.ERROR_INSUFFICIENT_SPACE:
					status_tv.setText("SD卡已满，内存空间不足");
					break;
				default:
					status_tv.setText("下载失败");
					break;
				}
				// 清除之前的下载。
				mDownLoadManager.remove(downLoadId);
				break;
			default:
				break;
			}
		}
		cursor.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ACTION_BT:
			Toast.makeText(this, "onclick Action...", Toast.LENGTH_SHORT).show();
			startDownAction(updateUrl, "HZSapp.apk");
			break;
		case REMOVE_BT:
			// Cancels and deletes the tracked download; the content observer stays registered.
			mDownLoadManager.remove(downLoadId);
			setDefaultState();
			break;
		default:
			break;
		}
	}

}

/*
 * Builds the main screen in code: a three-tab bottom menu, with a container above it where each
 * tab's fragment is shown. Tabs switch by hiding the visible fragment and then showing the chosen
 * one, adding it first if needed; defalutTab holds the visible fragment and the select helpers
 * restyle the menu. At start the activity also sends one request for the android detail data. It
 * registers a receiver that hands each successfully completed download to AutoInstall; that
 * receiver reads mDownLoadManager, which initView sets before registration, and is unregistered in
 * onDestroy. A second back press within two seconds closes the activity.
 */
package com.branodex.app.activity;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.fragment.BaseFragment;
import com.branodex.app.fragment.EvaluationFragment;
import com.branodex.app.fragment.UserFragment;
import com.branodex.app.fragment.WikiFragment;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.AndroidDetailParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.AutoInstall;
import com.branodex.com.R;
import com.umeng.analytics.MobclickAgent;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 根目录
	 */
	private RelativeLayout rootLayout;
	/**
	 * 容器
	 */
	public static final int CONTAINERLAYOUT = 205;
	/**
	 * Fills the space above the bottom menu and hosts the fragments; its id CONTAINERLAYOUT is the
	 * container id every fragment transaction uses.
	 */
	private RelativeLayout containerLayout;
	/**
	 * 底部菜单
	 */
	public static final int BOTTOMMENULAYOUT = 204;
	/**
	 * 检测
	 */
	public static final int HOMELAYOUT = 201;
	/**
	 * The icon and label of each tab are kept as fields so the select helpers can swap drawables
	 * and colours after creation.
	 */
	private ImageView homeImg;
	private TextView homeTv;

	
	/**
	 * 百科
	 */
	public static final int BAIKELAYOUT = 202;
	private ImageView baikeImg;
	private TextView baikeTv;
	
	/**
	 * 用户
	 */
	public static final int USERLAYOUT = 203;
	private ImageView userImg;
	private TextView userTv;
	/**
	 * 选项卡
	 */
	private BaseFragment defalutTab;
	/**
	 * Each tab fragment is created once in initView and kept. Only the evaluation fragment is
	 * added at start; the other two are added on their first tap. defalutTab, just above, names
	 * the fragment currently shown.
	 */
	private EvaluationFragment  mEvaluationFragment;
	private WikiFragment mBaikeFragment;
	private UserFragment mUserFragment;

	/**
	 * 两秒内退出程序 START
	 */
	private long WAITTIME = 2000;
	/**
	 * Time of the last back press that showed the exit toast, in milliseconds; starting at 0 puts
	 * the first press outside the 2000 ms window.
	 */
	private long TOUTHTIME = 0;
	/**
	 * 两秒内退出程序 END
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No fragments are restored: initView adds the tabs afresh each time.
		super.onCreate(null);
		rootLayout = new RelativeLayout(this);
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
		registerDownLoadReceiver();
	}
	
	@Override
	public void onResume(){
		// Analytics calls paired across resume and pause, each made before the superclass call.
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	public void onPause(){
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Matches the registration made in onCreate, so the receiver is tied to this activity's
		// lifetime.
		unRegisterDownLoadReceiver();
		super.onDestroy();
	}

	/**
	 * Must run before registerDownLoadReceiver because it sets mDownLoadManager, which the
	 * receiver queries. It builds the bottom menu, then the tab contents, then the container, and
	 * finally adds the first fragment and sends the detail request.
	 */
	private void initView(){
		/**
		 * 下载管理
		 */
		mDownLoadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		/**
		 * 底部菜单Lyaout布局
		 */
		LinearLayout bottomMenuLayout = new LinearLayout(this);
		bottomMenuLayout.setId(BOTTOMMENULAYOUT);
		bottomMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomMenuLayout.setBackgroundColor(Color.WHITE);
		// The menu is 145 units high and pinned to the bottom; the container's ABOVE rule finds it
		// by its id.
		LayoutParams bottomMenuLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(145));
		bottomMenuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomMenuLayout.setLayoutParams(bottomMenuLayoutParams);
		rootLayout.addView(bottomMenuLayout);
		/**
		 * 检测
		 */
		RelativeLayout homeLayout = new RelativeLayout(this);
		homeLayout.setId(HOMELAYOUT);
		homeLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LinearLayout.LayoutParams homeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Each tab takes weight 1 from a wrap-content start, so the three share the width equally.
		homeLayoutParams.weight = 1;
		homeLayout.setLayoutParams(homeLayoutParams);
		bottomMenuLayout.addView(homeLayout);
		homeLayout.setOnClickListener(this);
		/**
		 * 百科
		 */
		RelativeLayout baikeLayout = new RelativeLayout(this);
		baikeLayout.setId(BAIKELAYOUT);
		baikeLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LinearLayout.LayoutParams baikeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		baikeLayoutParams.weight = 1;
		baikeLayout.setLayoutParams(baikeLayoutParams);
		bottomMenuLayout.addView(baikeLayout);
		baikeLayout.setOnClickListener(this);
		/**
		 * 用户
		 */
		RelativeLayout userLayout = new RelativeLayout(this);
		userLayout.setId(USERLAYOUT);
		userLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LinearLayout.LayoutParams userLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		userLayoutParams.weight = 1;
		userLayout.setLayoutParams(userLayoutParams);
		bottomMenuLayout.addView(userLayout);
		userLayout.setOnClickListener(this);
		LinearLayout homeBodyLayout = new LinearLayout(this);
		homeBodyLayout.setOrientation(LinearLayout.VERTICAL);
		homeBodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams homeBodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		homeBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		homeBodyLayout.setLayoutParams(homeBodyLayoutParams);
		homeLayout.addView(homeBodyLayout);
		homeImg = new ImageView(this);
		// Starts in the selected style; homeSelected later sets the look of all three tabs again.
		homeImg.setBackgroundResource(R.drawable.home_selected);
		LinearLayout.LayoutParams homeImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(70));
		homeImg.setLayoutParams(homeImgParams);
		homeBodyLayout.addView(homeImg);
		homeTv = new TextView(this);
		homeTv.setText(getString(R.string.poture_health));
		homeTv.setTextColor(Color.rgb(0, 160, 227));
		homeTv.setTextSize(resolution.px2sp2px(30));
		LinearLayout.LayoutParams homeTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		homeTvParams.topMargin = resolution.px2dp2pxHeight(8);
		homeTv.setLayoutParams(homeTvParams);
		homeBodyLayout.addView(homeTv);
		LinearLayout baikeBodyLayout = new LinearLayout(this);
		baikeBodyLayout.setOrientation(LinearLayout.VERTICAL);
		baikeBodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams baikeBodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		baikeBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		baikeBodyLayout.setLayoutParams(baikeBodyLayoutParams);
		baikeLayout.addView(baikeBodyLayout);
		baikeImg = new ImageView(this);
		baikeImg.setBackgroundResource(R.drawable.baike_normal);
		LinearLayout.LayoutParams baikeImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(70));
		baikeImg.setLayoutParams(baikeImgParams);
		baikeBodyLayout.addView(baikeImg);
		baikeTv = new TextView(this);
		baikeTv.setText(getString(R.string.baike_title));
		baikeTv.setTextColor(Color.rgb(97, 97, 97));
		baikeTv.setTextSize(resolution.px2sp2px(30));
		LinearLayout.LayoutParams baikeTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		baikeTvParams.topMargin = resolution.px2dp2pxHeight(8);
		baikeTv.setLayoutParams(baikeTvParams);
		baikeBodyLayout.addView(baikeTv);
		LinearLayout userBodyLayout = new LinearLayout(this);
		userBodyLayout.setOrientation(LinearLayout.VERTICAL);
		userBodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams userBodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		userBodyLayout.setLayoutParams(userBodyLayoutParams);
		userLayout.addView(userBodyLayout);
		userImg = new ImageView(this);
		userImg.setBackgroundResource(R.drawable.user_normal);
		LinearLayout.LayoutParams userImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(70));
		userImg.setLayoutParams(userImgParams);
		userBodyLayout.addView(userImg);
		userTv = new TextView(this);
		userTv.setText(getString(R.string.user_title));
		userTv.setTextColor(Color.rgb(97, 97, 97));
		userTv.setTextSize(resolution.px2sp2px(30));
		LinearLayout.LayoutParams userTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userTvParams.topMargin = resolution.px2dp2pxHeight(8);
		userTv.setLayoutParams(userTvParams);
		userBodyLayout.addView(userTv);
		containerLayout = new RelativeLayout(this);
		containerLayout.setId(CONTAINERLAYOUT);
		containerLayout.setBackgroundColor(Color.GRAY);
		LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// With match-parent height, ALIGN_PARENT_TOP and ABOVE the menu, the container stretches
		// from the top of the screen down to the top of the menu rather than running under it.
		containerLayoutParams.addRule(RelativeLayout.ABOVE, BOTTOMMENULAYOUT);
		containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		containerLayout.setLayoutParams(containerLayoutParams);
		rootLayout.addView(containerLayout);
		/**
		 * 初始化选项卡
		 */
		mEvaluationFragment = new EvaluationFragment();
		mBaikeFragment = new WikiFragment();
		mUserFragment = new UserFragment();
		// The evaluation tab is shown first, so its fragment becomes defalutTab and the menu is
		// styled to match.
		addFragment(mEvaluationFragment,true);
		homeSelected();

		// Sent once per onCreate; the reply goes to androidCallback.
		androidDetail();
	}
	
	/**
	 * Each helper sets all three tabs, so exactly one looks selected whatever the previous state.
	 * The chosen tab gets blue text and its selected drawable; the others get grey text and their
	 * normal drawables.
	 */
	private void homeSelected(){
		homeImg.setBackgroundResource(R.drawable.home_selected);
		homeTv.setTextColor(Color.rgb(0, 160, 227));
		baikeImg.setBackgroundResource(R.drawable.baike_normal);
		baikeTv.setTextColor(Color.rgb(97, 97, 97));
		userImg.setBackgroundResource(R.drawable.user_normal);
		userTv.setTextColor(Color.rgb(97, 97, 97));
	}
	
	private void baikeSelected(){
		homeImg.setBackgroundResource(R.drawable.home_normal);
		homeTv.setTextColor(Color.rgb(97, 97, 97));
		baikeImg.setBackgroundResource(R.drawable.baike_selected);
		baikeTv.setTextColor(Color.rgb(0, 160, 227));
		userImg.setBackgroundResource(R.drawable.user_normal);
		userTv.setTextColor(Color.rgb(97, 97, 97));
	}
	
	private void userSelected(){
		homeImg.setBackgroundResource(R.drawable.home_normal);
		homeTv.setTextColor(Color.rgb(97, 97, 97));
		baikeImg.setBackgroundResource(R.drawable.baike_normal);
		baikeTv.setTextColor(Color.rgb(97, 97, 97));
		userImg.setBackgroundResource(R.drawable.user_selected);
		userTv.setTextColor(Color.rgb(0, 160, 227));
	}
	
	/**
	 * Adds the fragment to the container and commits at once; it is recorded as defalutTab even
	 * when isShow is false and it was hidden.
	 */
	private void addFragment(BaseFragment fragment, boolean isShow) {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.add(CONTAINERLAYOUT, fragment);
		if (isShow) {
			ft.show(fragment);
		} else {
			ft.hide(fragment);
		}
		ft.commit();
		defalutTab = fragment;
	}
	
	/**
	 * Trace: at start defalutTab is the evaluation fragment. A tap on the wiki tab hides it, adds
	 * the wiki fragment because it is not yet added, shows it and makes it defalutTab. Tapping the
	 * wiki tab again only restyles the menu, since the target equals defalutTab and no transaction
	 * runs. Hidden fragments stay added, so returning to a tab shows the same instance.
	 */
	@Override
	public void onClick(View v) {
		BaseFragment indexTab = null;
		switch (v.getId()) {
		case HOMELAYOUT:
			indexTab = mEvaluationFragment;
			homeSelected();
			break;
		case BAIKELAYOUT:
			indexTab = mBaikeFragment;
			baikeSelected();
			break;
		case USERLAYOUT:
			indexTab = mUserFragment;
			userSelected();
			break;	
		default:
			break;
		}
		if(indexTab != defalutTab){
			FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
			ft.hide(defalutTab);
			if (!indexTab.isAdded()) {
				ft.add(CONTAINERLAYOUT, indexTab);
			}
			ft.show(indexTab).commit();
			defalutTab = indexTab;
		}
	}
	
	/**
	 * Parses the reply with AndroidDetailParser into an ApiResult. A ServiceException from
	 * parsing, or a Volley error, is reported through showErrorTitle with its message.
	 */
	private VolleyController.VolleyCallback androidCallback = new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(int statusCode, String response) {
			try {
				AndroidDetailParser	androidDetailParser = new AndroidDetailParser();
				ApiResult result = androidDetailParser.executeToObject(response);
				if(result.getDataList() != null){
					result.getDataList().size();
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			showErrorTitle(error.getMessage());
		}
	};
	
	private void androidDetail(){
		requestGetUrl(ApiConstant.API_URL_ANDROID_DETAIL, androidCallback);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is handled. Example: a press at 10000 ms shows the toast
		// and stores 10000. A press at 11500 comes 1500 ms later, under 2000, so the activity
		// finishes; one at 12500 would instead show the toast again and restart the window.
		// Returning true stops the default back handling on the first press.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - TOUTHTIME >= WAITTIME) {
				Toast.makeText(this, R.string.onekey_exit, Toast.LENGTH_SHORT).show();
				TOUTHTIME = currentTime;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 安装
	 */
	private BroadcastReceiver downLoadReceiver = new BroadcastReceiver() {
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void onReceive(Context context, Intent intent) {
			// A missing id extra gives -1.
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// the file is the download's local uri: on newer Android getUriForDownloadedFile gives a content uri
			Cursor cursor = mDownLoadManager.query(new DownloadManager.Query().setFilterById(id));
			// A file uri is taken only when the query returns a row whose status is successful;
			// the cursor is closed on both outcomes before any return.
			Uri fileUri = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
					? Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))) : null;
			cursor.close();
			// no file for a failed or unknown download
			if (fileUri == null) {
				return;
			}
			Log.d("downLoadState", "downloaded"
					+ " ; fileUri : " + fileUri.toString() + " ; fileUriPath : " + fileUri.getPath() + " ; fileUriEncodedPath"+fileUri.getEncodedPath());
			// The local uri's path is passed on as a plain file path to the install step.
			AutoInstall.installApp(HomeActivity.this,fileUri.getPath());
		}
	};
	/**
	 * Listens for the download-complete broadcast for as long as the activity lives, from onCreate
	 * to onDestroy.
	 */
	private void registerDownLoadReceiver() {
		registerReceiver(downLoadReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	private void unRegisterDownLoadReceiver() {
		unregisterReceiver(downLoadReceiver);
	}
	/**
	 * 下载管理
	 */
	private DownloadManager mDownLoadManager;
}

/*
 * Shows one encyclopedia article. onCreate builds the whole layout in code: a header, a title row,
 * a source and date row, and a scrolling body. It then requests the article by the "id" intent
 * extra. The response callback fills in the title, the source and a yyyy-MM-dd date on the main
 * thread. It then starts a worker thread that turns the HTML body into styled text, downloading
 * each embedded image and scaling it to the screen width. The worker posts the result through
 * MyHandler, which sets the body text. The header menu opens a share sheet built from the loaded
 * item.
 */
package com.branodex.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.WikiDetailEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.WikiDetailParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 百科详情
 */
public class WikiDetailActivity extends BaseActivity {

	// view id
	private static final int HEADERWIDGET = 200;
	/**
	 * These ids let RelativeLayout rules point at sibling views, so they must differ from one
	 * another for BELOW and RIGHT_OF to resolve to the intended view.
	 */
	private static final int TITLELAYOUT = 201;
	private static final int SOURCELAYOUT = 202;
	private static final int SOURCETV = 203;

	/**
	 * Worker that converts the HTML body; one is created for each successful response.
	 */
	private Thread thread;
	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget;
	private TextView titleTextView;
	private TextView sourceTextView;
	private TextView timeTextView;
	private TextView contantTextView;
	/**
	 * Raw HTML body of the article, set in the response callback before the worker reads it.
	 */
	private String content;
	private String id;
	private String imgurl;

	/**
	 * Created in the response callback before the worker starts, so the worker's sendMessage finds
	 * it set.
	 */
	private MyHandler myHandler;
	/**
	 * These fields are written by the image getter on the worker thread, once per image in the
	 * HTML.
	 */
	private Bitmap decodeStream;
	URL url = null;
	InputStream stream = null;

	Drawable drawable = null;

	/**
	 * Stays null until a response parses; menuAction checks it so sharing does nothing before the
	 * article loads.
	 */
	private WikiDetailEntity item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 根布局
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		this.setContentView(rootLayout);

		// initView must run first, because the response callback writes into the text views it
		// creates.
		initView();
		this.getDatas();

	}

	/*
	 * 初始化视图
	 */
	private void initView() {
		id = getIntent().getStringExtra("id");

		// 标题栏
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.WIKIDETAIL, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		((LayoutParams) headerWidget.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// 标题布局
		RelativeLayout titleLayout = new RelativeLayout(this);
		titleLayout.setBackgroundColor(Color.WHITE);
		titleLayout.setId(TITLELAYOUT);
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(100));
		titleLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		titleLayout.setLayoutParams(titleLayoutParams);
		rootLayout.addView(titleLayout);

		// 标题
		titleTextView = new TextView(this);
		titleTextView.setText("");
		titleTextView.setTextSize(resolution.px2sp2px(45));
		titleTextView.setTextColor(Color.BLACK);
		LayoutParams titleTextViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextViewparams.leftMargin = resolution.px2dp2pxWidth(60);
		titleTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTextView.setLayoutParams(titleTextViewparams);
		titleLayout.addView(titleTextView);

		// 来源
		RelativeLayout sourceLayout = new RelativeLayout(this);
		sourceLayout.setBackgroundColor(Color.WHITE);
		sourceLayout.setId(SOURCELAYOUT);
		LayoutParams sourceLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(50));
		sourceLayoutParams.addRule(RelativeLayout.BELOW, TITLELAYOUT);
		sourceLayout.setLayoutParams(sourceLayoutParams);
		rootLayout.addView(sourceLayout);

		sourceTextView = new TextView(this);
		sourceTextView.setId(SOURCETV);
		sourceTextView.setText("");
		sourceTextView.setTextSize(resolution.px2sp2px(40));
		sourceTextView.setTextColor(Color.GRAY);
		LayoutParams sourceTextViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sourceTextViewparams.leftMargin = resolution.px2dp2pxWidth(60);
		sourceTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		sourceTextView.setLayoutParams(sourceTextViewparams);
		sourceLayout.addView(sourceTextView);

		// 时间
		timeTextView = new TextView(this);
		timeTextView.setText("");
		timeTextView.setTextSize(resolution.px2sp2px(40));
		timeTextView.setTextColor(Color.GRAY);
		LayoutParams timeTextViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeTextViewparams.leftMargin = resolution.px2dp2pxWidth(60);
		timeTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Places the date to the right of the source text, which is why the source view is given
		// the SOURCETV id.
		timeTextViewparams.addRule(RelativeLayout.RIGHT_OF, SOURCETV);
		timeTextView.setLayoutParams(timeTextViewparams);
		sourceLayout.addView(timeTextView);

		// 文章主体内容布局
		ScrollView contantLayout = new ScrollView(this);
		contantLayout.setBackgroundResource(R.color.background_white);
		contantLayout.setVerticalScrollBarEnabled(false);
		LayoutParams contantLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The body scroll view fills the space below the source row, inset by the margins set
		// next.
		contantLayoutParams.addRule(RelativeLayout.BELOW, SOURCELAYOUT);
		contantLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
		contantLayoutParams.bottomMargin = resolution.px2dp2pxHeight(20);
		contantLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
		contantLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
		contantLayout.setLayoutParams(contantLayoutParams);
		rootLayout.addView(contantLayout);

		// 文章内容
		contantTextView = new TextView(this);
		contantTextView.setText("");
		contantTextView.setTextSize(resolution.px2sp2px(40));
		LayoutParams contantTextViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contantTextViewparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contantTextView.setLayoutParams(contantTextViewparams);
		contantLayout.addView(contantTextView);
	}

	/**
	 * Back closes the screen; menu shares the loaded article.
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
		@Override
		public void backAction() {
			finish();
		}

		@Override
		public void menuAction() {
			// 分享 (once the article has loaded)
			if (item != null) {
				showShare();
			}
		}
	};

	/*
	 * 获取详情数据
	 */
	private void getDatas() {
		// The dialog shown here is dismissed at the start of both the error and the success
		// callback.
		ProgressDialogUtil.showProgress(this, getString(R.string.result_load_data));
		// The article id is appended directly to the detail API path.
		requestGetUrl(ApiConstant.API_WIKI_DETAIL_STRING + id, callback);
	}

	/*
	 * 请求回调
	 */
	@SuppressLint("SimpleDateFormat")
	private VolleyController.VolleyCallback callback = new VolleyController.VolleyCallback() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// On error only the dialog is dismissed; the views stay empty and item stays null, so
			// the share menu does nothing.
			ProgressDialogUtil.dismiss();
		}

		@Override
		public void onResponse(int statusCode, String response) {
			ProgressDialogUtil.dismiss();
			try {
				WikiDetailParser parser = new WikiDetailParser();
				ApiResult result = parser.executeToObject(response);
				// Takes the first parsed entry; from here item is non-null and sharing becomes
				// possible.
				item = StringUtils.parserResultList(result, new WikiDetailEntity()).get(0);

				titleTextView.setText(item.getTitle());
				sourceTextView.setText(item.getSource());
				// created_at is in seconds and Date wants milliseconds, e.g. 86400 becomes
				// 86,400,000 ms, one day after the epoch.
				Date date = new Date(item.getCreated_at() * 1000);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				simpleDateFormat.format(date);
				// The date is formatted in the device's default time zone.
				timeTextView.setText(simpleDateFormat.format(date));

				content = item.getContent();

				// Constructed on the main thread here, so the handler is bound to the main looper
				// and handleMessage runs there.
				myHandler = new MyHandler(WikiDetailActivity.this);

				// 在子线程中解析HTML并下载其中的图片
				thread = new Thread(new Runnable() {
					// One Message is obtained for each runnable and sent once, after the whole
					// body is parsed.
					Message msg = Message.obtain();

					@Override
					public void run() {
						// Html.fromHtml calls getDrawable once per img tag, synchronously on the
						// calling thread, so each download blocks the worker and not the UI.
						Html.ImageGetter imageGetter = new Html.ImageGetter() {
							@Override
							public Drawable getDrawable(String source) {
								// imgurl ends up holding the source of the last image requested.
								imgurl = source;
								DisplayMetrics dm = new DisplayMetrics();
								getWindowManager().getDefaultDisplay().getMetrics(dm);
								int density = (int) dm.density;
								int nowWidth = dm.widthPixels;
								int heightPixels = dm.heightPixels;
								drawable = null;
								try {

									url = new URL(source);
									stream = url.openStream();
									BitmapFactory.Options opt = new BitmapFactory.Options();
									opt.inJustDecodeBounds = true;
									opt.inPreferredConfig = Bitmap.Config.RGB_565;
									opt.inPurgeable = true;
									opt.inInputShareable = true;
									opt.inJustDecodeBounds = false;
									// inJustDecodeBounds was set back to false above, so this
									// decodes the full bitmap, in RGB_565 with two bytes per pixel
									// and no alpha.
									decodeStream = BitmapFactory.decodeStream(stream, null, opt);
									stream.close();
									drawable = new BitmapDrawable(decodeStream);
									// 按屏幕宽度等比缩放图片
									double argument = 0.04;
									// The target width is the screen width minus 4% on each side,
									// and the height keeps the aspect ratio. For a 1080-wide
									// screen the target is 993.6; a 500x250 image gives pich
									// (int)(250*993.6/500) = 496 and bounds 993x496.
									int pich = (int) (drawable.getIntrinsicHeight() * ((nowWidth - nowWidth * 2 * argument) / drawable
											.getIntrinsicWidth()));
									drawable.setBounds(0, 0, (int) (nowWidth - nowWidth * 2 * argument), pich);

								} catch (MalformedURLException e) {
								} catch (IOException e) {
								} catch (Exception e) {
								}
								// When any step throws, the getter returns null, so no earlier
								// image is shown in this one's place.
								return drawable;
							}
						};
						try {
							// Runs on the worker; every image in the body is fetched before this
							// returns.
							CharSequence charSequence = Html.fromHtml(content, imageGetter, null);
							// The what code must match the one MyHandler checks, or the text is
							// never shown.
							msg.what = 0x101;
							msg.obj = charSequence;
							myHandler.sendMessage(msg);
						} catch (Exception e) {
						}
					}
				});
				thread.start();
			} catch (ServiceException e) {
				// On a parse failure an error title is shown and no worker is started.
				showErrorTitle(e.getMessage());
			}
		}
	};

	/**
	 * Delivers the worker's parsed body to the UI; it holds the activity only through a
	 * WeakReference.
	 */
	class MyHandler extends Handler {
		WeakReference<WikiDetailActivity> mActivity;

		public MyHandler(WikiDetailActivity activity) {
			mActivity = new WeakReference<WikiDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {// 在主线程中把解析好的内容显示到界面上
			final WikiDetailActivity activity = mActivity.get();

			if (msg.what == 0x101) {
				// obj is the styled text with image drawables that Html.fromHtml produced on the
				// worker.
				contantTextView.setText((CharSequence) msg.obj);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * 显示分享菜单
	 */
	private void showShare() {
		// The share library is initialised each time before the share sheet is built.
		ShareSDK.initSDK(this);

		// Every share field comes from the loaded item, and the article URL is used both as the
		// title link and as the share link.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(item.getTitle());
		// 标题链接
		oks.setTitleUrl(item.getUrl());
		// 分享文本
		oks.setText(item.getIntroduction());
		// 图片地址
		oks.setImageUrl(item.getImage());
		// 分享链接
		oks.setUrl(item.getUrl());
		// 评论
		oks.setComment("好姿势推荐");
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl("http://www.posture.example");

		// 启动分享GUI
		oks.show(this);
	}

}

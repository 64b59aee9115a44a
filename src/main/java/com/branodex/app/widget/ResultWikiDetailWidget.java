/*
 * Shows a web page inside a white full-size panel that it reaches in one of two ways. Built from
 * an entity, it sends a GET for the detail path plus the entity id through VolleyController,
 * parses the reply with WikiDetailParser and loads the first result's url into the WebView. Built
 * from a url, it loads that url directly. init() picks the path by whether url is empty, so the
 * field must be set before init() runs. Request and parse failures appear as short toasts, and a
 * back key-down is consumed and passed to the optional BackActionCallback.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.EvaluateDescribWikiIDEntity;
import com.branodex.app.service.entity.WikiDetailEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.WikiDetailParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.com.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ResultWikiDetailWidget extends RelativeLayout {

	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget; // 导航栏
	private WebView webview;
	private ResolutionUtil resolution;
	private EvaluateDescribWikiIDEntity item;
	private BackActionCallback backActionCallback;
	/**
	 * Stays null in the entity constructor, which is what sends init() down the network path.
	 */
	private String url ;

	public ResultWikiDetailWidget(Context context, EvaluateDescribWikiIDEntity item) {
		super(context);
		this.item = item;
		resolution = new ResolutionUtil(getContext());
		init();
	}
	
	public ResultWikiDetailWidget(Context context,String url, BackActionCallback backActionCallback) {
		super(context);
		this.url = url;
		this.backActionCallback = backActionCallback;
		resolution = new ResolutionUtil(getContext());
		init();
	}
	
	/**
	 * Moves the panel's top edge down by 150 and its bottom edge up by 50 scaled units. The layout
	 * params are changed in place, so the new margins apply on the parent's next layout pass.
	 */
	public void setViewChage(){
		LayoutParams rootLayoutParams = (LayoutParams) rootLayout.getLayoutParams();
		rootLayoutParams.topMargin = resolution.px2dp2pxHeight(150);
		rootLayoutParams.bottomMargin =resolution.px2dp2pxHeight(50);
	}

	private void init() {
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.WHITE);
		LayoutParams rootLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);

		webview = new WebView(getContext());
		LayoutParams webview_arams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(webview_arams);
		rootLayout.addView(webview);

		webview.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
		webview.getSettings().setSupportZoom(true); //设置可以支持缩放
		
		// 130 means the page starts at 130 percent of its normal size.
		webview.setInitialScale(130); // 设置缩放的百分比

		// Both constructors assign their fields before they call init(), and this check relies on
		// that.
		if(TextUtils.isEmpty(url)) {
			getDatas();
		} else {
			webview.loadUrl(url);
		}
	}

	private void getDatas() {
		requestGetUrl(ApiConstant.API_WIKI_DETAIL_STRING
				+ item.getId(), callback);
	}
	
	/**
	 * Instance field initializers run right after super(context) and before the constructor body,
	 * so this callback already exists when init() calls getDatas().
	 */
	private VolleyController.VolleyCallback callback = new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(int statusCode, String result) {
			ProgressDialogUtil.dismiss();
			try {
				WikiDetailParser parser = new WikiDetailParser();
				ApiResult baseResult = parser.executeToObject(result);
				// Only the first parsed entity is used, and only ServiceException is caught here
				// and shown as a toast.
				WikiDetailEntity mWikiDetailEntity = StringUtils
						.parserResultList(baseResult, new WikiDetailEntity())
						.get(0);
				webview.loadUrl(mWikiDetailEntity.getUrl());
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			ToastUtil.showShortToast(getContext(), getVolleyErrorTitle(error));
		}

	};

	protected void requestGetUrl(String sub_url, VolleyController.VolleyCallback callback) {
		VolleyController controller = new VolleyController(getContext(),
				callback);
		// With no extra arguments the path is sent as it is.
		controller.requestGetAction(urlFormat(sub_url));
	}
	
	/**
	 * With arguments, each one is cast to String, URL-encoded as UTF-8 and put into the format
	 * string, so urlFormat("q=%s", "a b") gives "q=a+b". Without arguments the path is returned
	 * untouched.
	 */
	private static String urlFormat(String sub_url, Object... args) {
		if (args != null && args.length > 0) {
			for (int i = 0; i < args.length; i++) {
				args[i] = urlEncode((String) args[i]);
			}
			sub_url = String.format(sub_url, args);
		}
		return sub_url;
	}

	private static String urlEncode(String url) {
		// Null or empty input and an encoding failure all yield an empty string.
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		try {
			return URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			Log.i("msg", e.getMessage());
		}
		return "";
	}
	
	// 解析错误，并显示
	protected String getVolleyErrorTitle(VolleyError error) {
		// Timeouts are checked first. Server and auth failures get the status code appended,
		// network and no-connection errors share one message, and anything else falls back to the
		// generic network message.
		if (error instanceof TimeoutError) {
			return getResources().getString(R.string.time_out_error);
		} else if (error instanceof ServerError
				|| error instanceof AuthFailureError) {
			return getServiceError(error);
		} else if (error instanceof NetworkError
				|| error instanceof NoConnectionError) {
			return getContext().getString(R.string.connection_error);
		} else {
			return getContext().getString(R.string.network_error);
		}
	}
	
	private String getServiceError(VolleyError error) {
		NetworkResponse result = error.networkResponse;
		// A failure that carries a response reads like "<connection_error> : 500"; without a
		// response, only the message is shown.
		if (result != null) {
			return getContext().getString(R.string.connection_error) + " : "
					+ result.statusCode;
		}
		return getContext().getString(R.string.connection_error);
	}

	/**
	 * 显示错误提示.
	 * 
	 * @param msg
	 *            内容
	 */
	public void showErrorTitle(String msg) {
		ToastUtil.showShortToast(getContext(), msg);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down is handled, so the matching back key-up still reaches super. The back key
		// is consumed even when no callback is set.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				if (backActionCallback != null)
					backActionCallback.backAction();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public interface BackActionCallback {
		public void backAction();
	}

}

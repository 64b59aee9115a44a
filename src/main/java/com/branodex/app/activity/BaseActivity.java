/*
 * Shared base for the app's activities. onCreate logs the subclass name, creates the resolution
 * helper that subclasses use for sizing, and locks the orientation. Each request helper builds one
 * new VolleyController for this activity and the caller's callback. GET, POST and PUT URLs pass
 * through urlFormat first, while upload and JSON URLs are sent as given. getVolleyErrorTitle maps
 * a failed request to a user-facing message from string resources.
 */
package com.branodex.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.utils.ToastUtil;
import com.branodex.com.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
	protected ResolutionUtil resolution;
	protected boolean isLogin = false;
	protected static final String CHAR_SET = "utf-8";
	protected boolean isActive = true;
	protected static final int PAGESIZE = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tags the log with the concrete subclass name, so it shows which screen was opened.
		Log.d("Activity",this.getClass().getSimpleName());
		resolution = new ResolutionUtil(BaseActivity.this);
		// NOSENSOR ignores rotation, keeping every screen in the device's natural orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

	}

	public void showErrorTitle(String msg) {
		ToastUtil.showShortToast(this, msg);
	}

	/**
	 * 当URL存在中文字符转码时进行编码；
	 */
	private static String urlFormat(String url, Object... params) {
		// Each param is URL-encoded in place, which changes the caller's array, and then
		// substituted into the format string. Every param must be a String or the cast throws.
		// With no params, as in every call in this class, the URL comes back unchanged.
		if (params != null && params.length > 0) {
			for (int i = 0; i < params.length; i++) {
				params[i] = urlEncode((String) params[i]);
			}
			url = String.format(url, params);
		}
		return url;
	}

	/**
	 * 按照UTF-8的格式进行编码
	 */
	private static String urlEncode(String param) {
		// Null or empty input yields "", and a failed encoding is logged and also yields "". For
		// example, "a b" becomes "a+b" under UTF-8.
		String encodedParam = "";
		if (TextUtils.isEmpty(param)) {

		} else {
			try {
				encodedParam = URLEncoder.encode(param, CHAR_SET);
			} catch (UnsupportedEncodingException e) {
				Log.i("msg", e.getMessage());
			}
		}
		return encodedParam;
	}

	/**
	 * get请求
	 */
	protected void requestGetUrl(String url, VolleyController.VolleyCallback volleyCallback) {
		// A fresh controller is created for each request, tied to this activity and the given
		// callback.
		VolleyController volleyController = new VolleyController(this, volleyCallback);
		volleyController.requestGetAction(urlFormat(url));
	}

	protected void requestPostUrl(String url, Map<String, String> bodyMaps, Map<String, String> headers, VolleyController.VolleyCallback volleyCallback) {
		VolleyController volleyController = new VolleyController(this, volleyCallback);
		volleyController.requestPostAction(urlFormat(url), bodyMaps, headers);
	}

	/**
	 * 发送put请求
	 */
	protected void requestPutUrl(String url, Map<String, String> bodyMaps, Map<String, String> headers, VolleyController.VolleyCallback volleyCallback) {
		VolleyController volleyController = new VolleyController(this, volleyCallback);
		volleyController.requestPutAction(urlFormat(url), bodyMaps, headers);
	}

	/**
	 * 发送带文件的请求
	 */
	protected void requestUpLoadFile(String url, Map<String, File> fileParts, Map<String, String> bodyMaps, Map<String, String> headers, VolleyController.VolleyCallback volleyCallback) {
		VolleyController volleyController = new VolleyController(this, volleyCallback);
		volleyController.requestUpLoadFileAction(url, fileParts, bodyMaps, headers);
	}

	protected void requestJsonAction(String url, JSONObject jsonRequest, VolleyController.VolleyCallback volleyCallback) {
		VolleyController volleyController = new VolleyController(this, volleyCallback);
		// Always sends POST, whatever the JSON body holds.
		volleyController.requestJsonAction(Request.Method.POST, url, jsonRequest);
	}

	protected String getVolleyErrorTitle(final VolleyError error) {
		// Order matters: timeouts are checked first, then server and auth failures, which carry
		// the HTTP status, then connection problems. Any other error gets the generic network
		// message.
		if (error instanceof TimeoutError) {
			return getResources().getString(R.string.time_out_error);
		} else if (error instanceof ServerError || error instanceof AuthFailureError) {
			return getServiceError(error);
		} else if (error instanceof NetworkError || error instanceof NoConnectionError) {
			return getString(R.string.connection_error);
		}
		return getString(R.string.network_error);
	}

	private String getServiceError(VolleyError error) {
		// For a response with status 500 this returns the connection error text followed by " :
		// 500"; without a response only the text is returned.
		NetworkResponse response = error.networkResponse;
		if (response != null) {
			return getString(R.string.connection_error) + " : " + response.statusCode;
		}
		return getString(R.string.connection_error);
	}
}

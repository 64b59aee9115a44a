/*
 * Shows a report as a set of images inside a bundled HTML page. onCreate reads "pid" from the
 * launching intent and builds a full-screen WebView with JavaScript turned on. It loads the local
 * page and at once sends a GET for that pid. The response is parsed into a list of strings, and
 * each string is wrapped as {"img": value} in a JSON array. That array is handed to the page's
 * addImages function 1.5 seconds later. A progress dialog covers the time from the request to the
 * response or error.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.ReportParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.ToastUtil;
import com.branodex.com.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDetailActivity extends BaseActivity{
	
	private static final String URL="file:///android_asset/index.html";
	private RelativeLayout rootLayout;
	private WebView mWebView;
	private int pid;
	private List<String> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, and 0 is still appended to the request URL.
		pid = getIntent().getIntExtra("pid", 0);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		// The root layout must exist before initView, because initView adds the WebView to it.
		setContentView(rootLayout);
		initView();
	}
	
	private void initView(){
		mWebView = new WebView(this);
		RelativeLayout.LayoutParams mWebViewParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(mWebViewParams);
		rootLayout.addView(mWebView);
		// JavaScript has to be on because the data is delivered later through a javascript: URL
		// that calls addImages.
		mWebView.getSettings().setJavaScriptEnabled(true);	
		mWebView.loadUrl(URL);	
		mWebView.requestFocus();
		// The request starts while the page is still loading, so injection timing depends on the
		// delay in setWebViewDatas, not on a page-load event.
		getReport();
	}
	
	private void getReport(){
		ProgressDialogUtil.showProgress(this, getString(R.string.load_data_str));
		// The pid is appended to the end of the constant, so pid 42 requests the constant followed
		// by "42".
		requestGetUrl(ApiConstant.API_URL_RRPORT+pid, getReportCallback);
	}
	
	
	
	
	private VolleyController.VolleyCallback getReportCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String response) {
        	// The dialog is dismissed before parsing, so it closes whether parsing succeeds or
        	// throws.
        	ProgressDialogUtil.dismiss();
        	try {
        		ReportParser parser = new ReportParser();
        		 ApiResult result = parser.executeToObject(response);
        		 // The parsed strings are kept in the list field, which getIntentData reads next.
        		 list = result.getStringList();
        		getIntentData();
        	} catch (ServiceException e) {
				// On a parse failure nothing is sent to the page, and the WebView keeps showing
				// the static HTML.
				showErrorTitle(e.getMessage());
			}
        }
        @Override
        public void onErrorResponse(VolleyError error) {
        	ProgressDialogUtil.dismiss();
        	ToastUtil.showShortToast(ReportDetailActivity.this,  getVolleyErrorTitle(error));
        }
    };
    
    @SuppressWarnings("rawtypes")
	private void getIntentData(){
        List<String> itemList = new ArrayList<String>();
        // The null check sits in the loop condition, so a null list gives an empty itemList and
        // addImages still runs with "[]".
        for(int i=0;list != null && i<list.size();i++){
        	itemList.add(list.get(i));
        }
        setWebViewDatas(itemList);
    }
    
    private void setWebViewDatas(final List itemList) {
		// The call runs a fixed 1500 ms after the response arrives, on the WebView's UI thread.
		mWebView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// pass the data as a properly escaped JavaScript string literal
				mWebView.loadUrl("javascript:addImages("+JSONObject.quote(getDatas(itemList))+")");
				ProgressDialogUtil.dismiss();
			}
		}, 1500);
	}
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private String getDatas(List itemList){
        try {
        	JSONArray array = new JSONArray();
            for (int i = 0; i < itemList.size(); i++) {
                JSONObject json = new JSONObject();
                json.put("img", itemList.get(i));
                array.put(json);
            }
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
		return null;
    }

}

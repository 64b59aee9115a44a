/*
 * Builds a settings screen in code, with no layout XML. It has a header with a back action, a push
 * row with an icon, a label and a checkbox, and a four-entry list below. List taps are routed by
 * position. Position 0 opens about, 1 opens feedback, 2 asks to clear the image cache, and 3 runs
 * a version check. The version check sends a GET and compares the first returned entity's version
 * string with the installed one. It then shows either an up-to-date notice or a prompt that starts
 * the update service with that entity. Every dialog goes through DialogUtils, and each callback
 * closes the dialog with DialogUtils.dismissDialog.
 */
package com.branodex.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.adapter.SettingListAdapter;
import com.branodex.app.service.entity.AndroidDetailEntity;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.AndroidDetailParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.DialogUtils;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.AlertDialogWidget;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget;
	private ListView settingList;
	private CheckBox checkBox;
	/**
	 * These ids are set on views so that RelativeLayout rules such as BELOW and RIGHT_OF can refer
	 * to them.
	 */
	private static final int SETTINGDATEILLIST=201;	
	private static final int PUSHLAYOUT=202;	
	public static final int DOWNLOADING_STATE = 300;
	private String updateUrl;
    private static final int ICONIMG = 202;
    private static final int HEADERWIDGET = 200;
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
	@SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
    	public void handleMessage(android.os.Message msg) {
    		switch (msg.what) {
			default:
				break;
			}
    	};
    };
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(243, 244, 245));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}
	
	private void initView(){
		// The header is added first with the HEADERWIDGET id, so the push row can be placed BELOW
		// it.
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.SETTING, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);

		
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setId(PUSHLAYOUT);
		relativeLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		// The row height of 150 and the top margin of 30 go through the resolution conversions
		// rather than being used as raw pixels.
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150F));
		relativeLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		relativeLayoutParams.topMargin = resolution.px2dp2pxHeight(30F);
		relativeLayout.setLayoutParams(relativeLayoutParams);
		rootLayout.addView(relativeLayout);
		
		ImageView iconImg = new ImageView(this);
		iconImg.setId(ICONIMG);
		iconImg.setBackgroundResource(R.drawable.icon_tuisong);
		RelativeLayout.LayoutParams iconImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(70f), resolution.px2dp2pxWidth(70f));
		iconImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconImgParams.leftMargin = resolution.px2dp2pxWidth(50f);
		iconImg.setLayoutParams(iconImgParams);
		relativeLayout.addView(iconImg);
		
		TextView titleTv = new TextView(this);
		// The text size also goes through the resolution conversion, so 45 is not used directly as
		// the size.
		titleTv.setTextSize(resolution.px2sp2px(45));
		titleTv.setTextColor(Color.BLACK);
		titleTv.setText("推送");
		RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTvParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
		titleTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTvParams.leftMargin = resolution.px2dp2pxWidth(50);
		titleTv.setLayoutParams(titleTvParams);
		relativeLayout.addView(titleTv);
		
		checkBox = new CheckBox(this);
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT)); // 用另一幅图片替换，这样就可以隐藏掉原来的图片。
        checkBox.setBackgroundResource(R.drawable.push_selector); // 直接设置背景。将要显示的图片放这里。
        // The checkbox starts checked every time this screen is created.
        checkBox.setChecked(true);
        RelativeLayout.LayoutParams checkParams =  new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(150F),resolution.px2dp2pxHeight(100F));
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkParams.addRule(RelativeLayout.CENTER_VERTICAL);
        checkParams.rightMargin = resolution.px2dp2pxWidth(30F);
        checkBox.setLayoutParams(checkParams);
        relativeLayout.addView(checkBox);
		
        
		// A strip 4 units high along the bottom of the push row, inset 30 on each side, draws a
		// separator line.
		ImageView bottomImg = new ImageView(this);
		bottomImg.setBackgroundColor(Color.rgb(247, 247, 247));
		RelativeLayout.LayoutParams bottomImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(4F));
		bottomImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomImgParams.leftMargin = resolution.px2dp2pxWidth(30F);
		bottomImgParams.rightMargin = resolution.px2dp2pxWidth(30F);
		bottomImg.setLayoutParams(bottomImgParams);
		relativeLayout.addView(bottomImg);
		
		settingList = new ListView(this);
		// A transparent selector and a divider height of 0 remove the ListView's default press
		// highlight and row dividers.
		settingList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		settingList.setId(SETTINGDATEILLIST);
		settingList.setDividerHeight(0);
		RelativeLayout.LayoutParams settingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		settingParams.addRule(RelativeLayout.BELOW, PUSHLAYOUT);
		settingList.setLayoutParams(settingParams);
	
		rootLayout.addView(settingList);
		// The image order must match the order of the string array and the positions 0–3 in
		// mOnItemClickListener; reordering one without the others makes taps open the wrong
		// action.
		List<Integer> listImg = new ArrayList<Integer>();
		listImg.add(R.drawable.icon_guanyuwomen);
		listImg.add(R.drawable.icon_fankui);
		listImg.add(R.drawable.icon_qingchuhuancun);	
		listImg.add(R.drawable.icon_gengxin);		
		SettingListAdapter adapter = new SettingListAdapter(this, Arrays.asList(this.getResources().getStringArray(R.array.user_settingdateil_array)),listImg);
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(mOnItemClickListener);
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {   
		@Override 
		public void onItemClick(AdapterView<?> parent, View view, int position,long id)
		{   
			switch (position) {
			case 0:
				IntentUtils.jumpAboutUsActivity(SettingActivity.this);
				break;
			case 1:
				IntentUtils.jumpFeedBackActivity(SettingActivity.this);
				break;
			case 2:
				// Confirming clears both the memory cache and the disc cache of the shared
				// ImageLoader, then opens a second notice; cancelling only closes the dialog.
				DialogUtils.showAlertDialog(SettingActivity.this, "提示", "是否清除缓存?", 2, null,
						-1, null, new AlertDialogWidget.ActionCallback() {
							@Override
							public void viewClick(){
							}
							@Override
							public void confirm() {
								// The confirmation dialog is closed before showClear opens the
								// next one through the same DialogUtils.
								DialogUtils.dismissDialog();
								ImageLoader.getInstance().clearMemoryCache();
								ImageLoader.getInstance().clearDiscCache();
								showClear();
							}

							@Override
							public void cancle() {
								DialogUtils.dismissDialog();
							}
						});
				break;
			case 3:
				androidDetail();
				break;
			default:
				break;
			}
		} 
	};
	
	/**
	 * A notice shown after the cache is cleared; confirm and cancel both just close it.
	 */
	private void showClear(){
		DialogUtils.showAlertDialog(this,
				"缓存清理完成", null, 1,
				null ,-1,null, new AlertDialogWidget.ActionCallback() {
					@Override
					public void viewClick(){}
					@Override
					public void confirm() {
						DialogUtils.dismissDialog();
					}
					@Override
					public void cancle() {
						DialogUtils.dismissDialog();
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		// No view ids are handled, so every click falls to the default branch.
		switch (v.getId()) {
		
		default:
			break;
		}
	}
	
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
		@Override
		public void backAction() {
			finish();
		}
		@Override
		public void menuAction() {
		}
	};
		
	/**
	 * Uses exact string equality, so installed "1.2" against server "1.2.0" counts as different
	 * and prompts for an update. Any mismatch prompts, whichever side is higher.
	 */
	private void checkVersion(final AndroidDetailEntity item){
		final String version = StringUtils.getVersion(this);
		if (version.equals(item.getVersion())) {
			DialogUtils.showAlertDialog(this,
					"温馨提示", "当前已是最新版本", 1,
					null ,-1,null, new AlertDialogWidget.ActionCallback() {
						@Override
						public void viewClick(){
						}
						@Override
						public void confirm() {
							DialogUtils.dismissDialog();
						}

						@Override
						public void cancle() {
							
						}
					});
		} else {
			DialogUtils.showAlertDialog(this,
					"温馨提示", "发现新版本!那还不赶快更新...", 2,
					null ,-1,null, new AlertDialogWidget.ActionCallback() {
						@Override
						public void viewClick(){
						}
						@Override
						public void confirm() {
							// Starts the update service with the server entity, then closes the
							// prompt.
							IntentUtils.StartUpdateIntentService(SettingActivity.this, item);
							DialogUtils.dismissDialog();
						}
						@Override
						public void cancle() {
							DialogUtils.dismissDialog();
						}
					});
		}
	}
	
	
	/**
	 * Builds a "downloaded/total" text; for example, 5242880 and 10485760 give "5.00M/10.00M".
	 */
	private void setProgressTv(int downLoadSize, int totalSize){
		StringBuffer sb = new StringBuffer();
		sb.append(byteToM(downLoadSize));
		sb.append("/");
		sb.append(byteToM(totalSize));
	}
	
	private String byteToM(int fileSize) {
		String size ;
        if (fileSize == 0) {
            size = "0M";
        } else {
        	// The integer division drops partial kilobytes first: 1536000 bytes gives 1500 KB,
        	// then 1.4648, then "1.46M". Any non-zero size under 1024 bytes gives "0.00M", while
        	// exactly 0 gives "0M". String.format uses the default locale, so the decimal
        	// separator can be a comma.
        	int ki = fileSize / 1024;
        	// Parsing ki+"" only converts the int kilobyte count to a double before dividing.
        	double mi = (Double.parseDouble(ki+"")) / 1024;
        	size = String.format("%.2f", mi) + "M";
        }
        return size;
    }
	
    private void androidDetail() {
		ProgressDialogUtil.showProgress(this, getString(R.string.load_data_str));
		requestGetUrl(ApiConstant.API_URL_ANDROID_DETAIL, androidCallback);
	}
    
    private VolleyController.VolleyCallback androidCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String response) {
        	// The dialog is dismissed first on the success path too, so it never stays open after
        	// a reply.
        	ProgressDialogUtil.dismiss();
        	try {
        		AndroidDetailParser parser = new AndroidDetailParser();
        		 ApiResult result = parser.executeToObject(response);
        		 // A null or empty data list returns silently, with no dialog or message.
        		 if (result.getDataList()==null||result.getDataList().size()==0) {
     				return;
     			}
         		// Only the first parsed entity is used for the comparison.
         		List<AndroidDetailEntity> listEntity = StringUtils.parserResultList(result, new AndroidDetailEntity());
        		checkVersion(listEntity.get(0));
        	} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
        }
        @Override
        public void onErrorResponse(VolleyError error) {
        	ProgressDialogUtil.dismiss();
        	// Network errors go to ToastUtil.testShow, while parse errors above go to
        	// showErrorTitle.
        	ToastUtil.testShow(SettingActivity.this, getVolleyErrorTitle(error));
        }
    };
}

/*
 * Lets the user type feedback and post it to the server. The header's menu action is the submit
 * trigger: commitFeedBookAction rejects an empty box with a toast, and otherwise commitFeedBook
 * shows a progress dialog and posts the text under the "content" key. feedbackCallback closes that
 * progress dialog on each outcome. It then either parses the reply and, on success, clears the box
 * and shows a confirmation dialog, or reports the parser's or Volley's error. The back action only
 * finishes the activity.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.FeedbackParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.DialogUtils;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.AlertDialogWidget;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 反馈界面
 */

public class FeedBackActivity extends BaseActivity {
	/**
	 * Id given to the header so the EditText's BELOW rule can refer to it.
	 */
	private final static int HEADERWIDGET = 0x0000c9;
	private EditText contentTv;
	private HeaderWidget headerWidget;
	private RelativeLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		LayoutParams rootLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.FEED_BACK,
				headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		// The header's params are cast to RelativeLayout.LayoutParams and changed in place, before
		// the first layout pass applies them.
		LayoutParams headerLayoutParams = (LayoutParams) headerWidget
				.getLayoutParams();
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// 内容
		contentTv = new EditText(this);
		contentTv.setTextSize(resolution.px2sp2px(40));
		contentTv.setBackgroundResource(R.drawable.edit_bg);
		// Gravity TOP makes typing start at the top of the tall box instead of the vertical
		// center.
		contentTv.setGravity(Gravity.TOP);
		LayoutParams contentTvParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(800));
		contentTvParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		contentTvParams.topMargin = resolution.px2dp2pxHeight(30);
		contentTvParams.leftMargin = resolution.px2dp2pxWidth(30);
		contentTvParams.rightMargin = resolution.px2dp2pxWidth(30);
		contentTv.setLayoutParams(contentTvParams);
		rootLayout.addView(contentTv);
	}

	/**
	 * HeaderWidget 配置
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void menuAction() {
			// The header's menu button acts as the submit button.
			commitFeedBookAction();
		}

		@Override
		public void backAction() {
			finish();
		}
	};

	/**
	 * 提交反馈
	 */
	private void commitFeedBookAction() {
		String contentstr = contentTv.getText().toString();
		// TextUtils.isEmpty is true only for null or zero length, so whitespace-only input such as
		// "   " passes this check and is sent as is.
		if (TextUtils.isEmpty(contentstr)) {
			ToastUtil.showShortToast(this, "还是说点什么吧.");
		} else {
			commitFeedBook(contentstr);

		}
	}

	/**
	 * 提交反馈
	 */
	private void commitFeedBook(String feedback) {
		// The progress dialog opens before the request, and both callback branches dismiss it, so
		// a finished request never leaves it showing.
		ProgressDialogUtil.showProgress(this,
				getString(R.string.result_load_data));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("content", feedback);
		requestPostUrl(ApiConstant.API_URL_FEEDBACK, bodyMap, null,
				feedbackCallback);
	}

	/**
	 * 提交反馈的请求回调
	 */
	private VolleyController.VolleyCallback feedbackCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(int statusCode, String result) {
			// Dismissing comes first, so the dialog closes even if parsing throws.
			ProgressDialogUtil.dismiss();
			try {
				FeedbackParser feedbackparser = new FeedbackParser();
				// executeToObject signals a rejected reply by throwing ServiceException. The text
				// is cleared only after it returns, so a failed submission keeps the user's text
				// for another try.
				feedbackparser.executeToObject(result);
				contentTv.setText("");
				showSuccessDialog();
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}

		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			// Transport-level failures show as a toast, while replies the parser rejects go
			// through showErrorTitle.
			ToastUtil.showShortToast(FeedBackActivity.this,
					getVolleyErrorTitle(error));
		}
	};

	/**
	 * @Description 显示反馈成功对话框
	 */
	private void showSuccessDialog() {
		// Confirm and cancel both just close the dialog, and viewClick does nothing, so the dialog
		// only acknowledges the submission.
		DialogUtils.showAlertDialog(this, "我们收到您的反馈啦", null,
				1, null, -1, null,
				new AlertDialogWidget.ActionCallback() {

					@Override
					public void viewClick() {
					}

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
}

/*
 * Shows one video practice item: a header, a player and its title and HTML description, all built
 * in code from the serialized entity passed as "vedioitem". The player asks for full or small
 * screen through ScreenCallback, which locks the orientation; onConfigurationChanged then resizes
 * the player and hides or shows the header. Filling in the texts also posts the item's id to the
 * finish-video API, whose callback ignores both reply and error. The player is told to stop in
 * onStop.
 */
package com.branodex.app.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.player.MyPlayerItem;
import com.branodex.app.player.PlayerController;
import com.branodex.app.service.entity.EvaluationVedioPracticesEntity;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.widget.HeaderWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频详情。
 */
public class VedioDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 实例item。
	 */
	private MyPlayerItem item;
	/**
	 * Ids used only as BELOW anchors, so the player sits under the header and the text block under
	 * the player.
	 */
	private static final int HEADERWIDGET = 201;
	private static final int VEDIO = 202;
	private RelativeLayout rootLayout;
	/**
	 * 实例头布局。
	 */
	private HeaderWidget headerWidget;
	/**
	 * 实例私有的视频对象。
	 */
	private EvaluationVedioPracticesEntity itemEntity;
	/**
	 * 视频标题。
	 */
	private TextView vedionameTextView;
	/**
	 * 视频描述。
	 */
	private TextView vedioDetailTextView;
	/**
	 * 屏幕切换监听器。
	 */
	private PlayerController.ScreenCallback screenCallback = new PlayerController.ScreenCallback() {

		@Override
		public void onSimallAction() {
			changeSimallAction();
		}

		@Override
		public void onBigAction() {
			changeBigAction();
		}
	};
	/**
	 * 头布局点击事件。
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void menuAction() {

		}

		@Override
		public void backAction() {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once; the video, name, description and id used later all come from this entity, so
		// the extra must be present.
		itemEntity = (EvaluationVedioPracticesEntity) getIntent().getSerializableExtra("vedioitem");
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(243, 244, 245));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}

	/**
	 * 初始化UI布局。
	 */
	private void initView() {
		// 初始化头布局
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.VEDIODETAIL, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		((RelativeLayout.LayoutParams) headerWidget.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// end
		// 初始化video。
		item = new MyPlayerItem(this, screenCallback);
		item.setId(VEDIO);
		RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(600));
		itemParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		item.setLayoutParams(itemParams);
		rootLayout.addView(item);
		item.setOnClickListener(this);
		// Playback is started right after the player view is attached.
		item.setPlayAction(itemEntity.getVideo());
		// end
		// 下面的titile等说明。
		RelativeLayout instructionRelativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams instructionLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		instructionLayoutParams.topMargin = resolution.px2dp2pxHeight(100);
		instructionLayoutParams.bottomMargin = resolution.px2dp2pxHeight(100);
		instructionLayoutParams.leftMargin = resolution.px2dp2pxWidth(100);
		instructionLayoutParams.rightMargin = resolution.px2dp2pxWidth(100);
		instructionLayoutParams.addRule(RelativeLayout.BELOW, VEDIO);
		instructionRelativeLayout.setLayoutParams(instructionLayoutParams);
		rootLayout.addView(instructionRelativeLayout);
		// 视频标题显示。
		vedionameTextView = new TextView(this);
		vedionameTextView.setText("标题");
		vedionameTextView.setTextColor(Color.BLACK);
		vedionameTextView.setTextSize(resolution.px2sp2px(48));
		RelativeLayout.LayoutParams vedionameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		vedionameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		vedionameTextView.setLayoutParams(vedionameParams);
		instructionRelativeLayout.addView(vedionameTextView);
		// end
		// 视频描述。
		vedioDetailTextView = new TextView(this);
		vedioDetailTextView.setTextColor(Color.GRAY);
		vedioDetailTextView.setTextSize(resolution.px2sp2px(42));
		// Lets a description longer than the view scroll inside it.
		vedioDetailTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		RelativeLayout.LayoutParams vedioDetailTextViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		vedioDetailTextViewParams.topMargin = resolution.px2dp2pxHeight(180);
		vedioDetailTextViewParams.leftMargin = resolution.px2dp2pxWidth(160);
		vedioDetailTextViewParams.rightMargin = resolution.px2dp2pxWidth(140);
		vedioDetailTextViewParams.bottomMargin = resolution.px2dp2pxHeight(100);
		vedioDetailTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		vedioDetailTextView.setLayoutParams(vedioDetailTextViewParams);
		instructionRelativeLayout.addView(vedioDetailTextView);
		// Must run last because it writes into the text views created above.
		setData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape makes the player fill the whole layout and removes the header from layout;
		// portrait restores the 600 height and shows the header again.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) item.getLayoutParams();
			itemParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			itemParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			headerWidget.setVisibility(View.GONE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) item.getLayoutParams();
			itemParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			itemParams.height = resolution.px2dp2pxHeight(600);
			headerWidget.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the player whenever the screen is no longer visible.
		item.onStop();
	}

	@Override
	public void onClick(View v) {
		// Only the player has this activity as click listener, so every click is passed on to it.
		item.onClickAction();
	}

	private void changeSimallAction() {
		// 转向竖屏。
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void changeBigAction() {
		// 转向横屏。
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * Both methods are empty, so the finish report is sent without checking its outcome.
	 */
	private final VolleyController.VolleyCallback callback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(int httpCode, String responseString) {

		}

		@Override
		public void onErrorResponse(VolleyError errorMessage) {

		}
	};

	/**
	 * 设定数据。
	 */
	private void setData() {
		vedionameTextView.setText(itemEntity.getName());
		// The description is parsed as HTML, so its tags are rendered as styling, not shown as
		// text.
		vedioDetailTextView.setText(Html.fromHtml(itemEntity.getDescription()));
		// Runs once per onCreate, so each opening of the screen reports the video again.
		FinishVedio(itemEntity.getId());
	}

	/**
	 * 上报视频记录。
	 */
	private void FinishVedio(int id) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		// The id is sent as a decimal string under key "id", e.g. 42 becomes "42".
		bodyMap.put("id", id + "");
		requestPostUrl(ApiConstant.API_FINISH_VEDIO, bodyMap, null, callback);
	}
}

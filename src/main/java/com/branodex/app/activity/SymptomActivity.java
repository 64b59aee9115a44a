/*
 * Builds, entirely in code, a screen with a pain-level legend and two body diagrams: a front view
 * with 13 tappable regions and a side view with 7. Each tap on a region moves that region's level
 * through 0, 1, 2, 3 and back to 0, stores it in frontArray or leftArray, and swaps the region's
 * overlay to the drawable for that level. When the header's menu action fires, the two arrays are
 * merged into one map keyed by area code and wrapped with the id taken from the launching Intent.
 * That entity is serialized with Gson and posted through requestJsonAction, and a dialog then
 * offers the evaluation result screen or the home screen. Server replies go through SymptomParser,
 * and parse or network errors are shown to the user.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.PainEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.SymptomParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.DialogUtils;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.AlertDialogWidget;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener: every hotspot ImageView registers it, and onClick uses
 * the tapped view's id to tell which region was hit.
 */
public class SymptomActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Top-level container created in onCreate; initView adds the header and the white content
	 * panel to it, so it must exist before initView runs.
	 */
	private RelativeLayout rootLayout;
	/**
	 * Raw Map rebuilt on every save. Its keys are Integer area codes from 18 to 30, and after the
	 * merge loop in getParameter its values are decimal strings.
	 */
	private Map painMap;

	private HZSApplication app;

	// 前面
	private ImageView front_l_1View;
	/**
	 * Front hotspots are kept as fields so onClick can hand the tapped view to changeViewColor.
	 * The view numbered n pairs with frontArray[n - 1] and with column n - 1 of frontDraws.
	 */
	private ImageView front_l_2View;
	private ImageView front_l_3View;
	private ImageView front_l_4View;
	private ImageView front_l_5View;
	private ImageView front_l_6View;
	private ImageView front_l_7View;
	private ImageView front_l_8View;
	private ImageView front_l_9View;
	private ImageView front_l_10View;
	private ImageView front_l_11View;
	private ImageView front_l_12View;
	private ImageView front_l_13View;

	/**
	 * Current pain level per region, from 0 (none) to 3. Index i of frontArray belongs to
	 * front_l_(i+1)View, and index i of leftArray to left_l_(i+1)View. Java zero-fills int arrays,
	 * so every region starts with no overlay.
	 */
	private int frontArray[] = new int[13];
	private int leftArray[] = new int[7];

	// 左边
	private ImageView left_l_1View;
	private ImageView left_l_2View;
	private ImageView left_l_3View;
	private ImageView left_l_4View;
	private ImageView left_l_5View;
	private ImageView left_l_6View;
	private ImageView left_l_7View;

	/**
	 * Header bar with the back and menu actions; its callbacks are headerCallback below.
	 */
	private HeaderWidget headerWidget;

	/**
	 * View ids that RelativeLayout rules refer to: the content panel is placed BELOW HEADERWIDGET
	 * and the body row BELOW SYMPTOMHIT. Each id must be set on its view before layout resolves
	 * the rules.
	 */
	private static final int HEADERWIDGET = 201;
	private static final int SYMPTOMHIT = 202;

	// 前面位置
	private static final int FRONT1 = HEADERWIDGET + 2;
	/**
	 * Hotspot ids are offsets from HEADERWIDGET: FRONT1 to FRONT7 are 203 to 209, and FRONT8 to
	 * FRONT13 are 300 to 305. They must stay distinct from each other and from every other id,
	 * because onClick switches on them.
	 */
	private static final int FRONT2 = HEADERWIDGET + 3;
	private static final int FRONT3 = HEADERWIDGET + 4;
	private static final int FRONT4 = HEADERWIDGET + 5;
	private static final int FRONT5 = HEADERWIDGET + 6;
	private static final int FRONT6 = HEADERWIDGET + 7;
	private static final int FRONT7 = HEADERWIDGET + 8;
	private static final int FRONT8 = HEADERWIDGET + 99;
	private static final int FRONT9 = HEADERWIDGET + 100;
	private static final int FRONT10 = HEADERWIDGET + 101;
	private static final int FRONT11 = HEADERWIDGET + 102;
	private static final int FRONT12 = HEADERWIDGET + 103;
	private static final int FRONT13 = HEADERWIDGET + 104;

	// 左边位置
	private static final int LEFT1 = HEADERWIDGET + 105;
	/**
	 * LEFT1 to LEFT4 are 306 to 309 and LEFT5 to LEFT7 are 400 to 402, so no side id collides with
	 * a front id or with 201 or 202.
	 */
	private static final int LEFT2 = HEADERWIDGET + 106;
	private static final int LEFT3 = HEADERWIDGET + 107;
	private static final int LEFT4 = HEADERWIDGET + 108;
	private static final int LEFT5 = HEADERWIDGET + 199;
	private static final int LEFT6 = HEADERWIDGET + 200;
	private static final int LEFT7 = HEADERWIDGET + 201;

	/**
	 * Id taken from the launching Intent. It is sent as the entity's pid and forwarded to the
	 * evaluation result screen.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read from the "id" extra before anything else; Bundle.getInt returns 0 when that key is
		// absent.
		id = getIntent().getExtras().getInt("id");
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		// Light gray root; the white content panel inside it has 30-unit margins, so it shows as a
		// framed card.
		rootLayout.setBackgroundColor(Color.rgb(243, 244, 245));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		// The layout is built in code with no XML, so every child view is attached by initView
		// after this call.
		setContentView(rootLayout);
		app = (HZSApplication) getApplication();
		// initView needs rootLayout already created, because it adds every other view to it.
		initView();
	}

	private void initView() {
		// The header is built with the SYMPTOM header type and headerCallback. That callback field
		// is already set here because field initializers run when the activity object is
		// constructed, before onCreate.
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.SYMPTOM, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		// The params are read back after addView and cast to RelativeLayout.LayoutParams. addRule
		// changes that same object, so the top alignment takes effect without another
		// setLayoutParams call.
		LayoutParams headerWidgetParams = (LayoutParams) headerWidget.getLayoutParams();
		headerWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout symptomLayout = new RelativeLayout(this);
		symptomLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		LayoutParams symptomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Content panel sits under the header and is inset by 30 design units on all four sides,
		// each passed through resolution's width converter.
		symptomLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		symptomLayoutParams.leftMargin = resolution.px2dp2pxWidth(30);
		symptomLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
		symptomLayoutParams.topMargin = resolution.px2dp2pxWidth(30);
		symptomLayoutParams.bottomMargin = resolution.px2dp2pxWidth(30);
		symptomLayout.setLayoutParams(symptomLayoutParams);
		rootLayout.addView(symptomLayout);

		// 疼痛分级的线性布局
		LinearLayout symptomhitLayout = new LinearLayout(this);
		// The legend row gets SYMPTOMHIT so the body row can be placed below it.
		symptomhitLayout.setId(SYMPTOMHIT);
		LayoutParams symptomhitLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		symptomhitLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
		symptomhitLayoutParams.leftMargin = resolution.px2dp2pxHeight(60);
		symptomhitLayout.setLayoutParams(symptomhitLayoutParams);
		symptomLayout.addView(symptomhitLayout);

		// 疼痛分级提示
		TextView symptomhitTv = new TextView(this);
		// The legend reads left to right: title, then a label and a color square for mild,
		// moderate and severe. The order follows the order of addView calls, because a
		// LinearLayout is horizontal by default.
		symptomhitTv.setText(getString(R.string.tengtongjibie));
		symptomhitTv.setTextSize(resolution.px2sp2px(40));
		LinearLayout.LayoutParams symptomhitTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		symptomhitTvParams.topMargin = resolution.px2dp2pxWidth(30);
		symptomhitTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		symptomhitTv.setLayoutParams(symptomhitTvParams);
		symptomhitLayout.addView(symptomhitTv);

		// 轻度
		TextView mildTv = new TextView(this);
		mildTv.setText(getString(R.string.mild));
		mildTv.setTextSize(resolution.px2sp2px(40));
		LinearLayout.LayoutParams mildTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mildTvParams.topMargin = resolution.px2dp2pxWidth(30);
		mildTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		mildTv.setLayoutParams(mildTvParams);
		symptomhitLayout.addView(mildTv);

		// 轻度
		ImageView mildcolorTv = new ImageView(this);
		// Each legend swatch is a fixed 40 by 40 ImageView whose background is the level's color
		// resource.
		mildcolorTv.setBackgroundResource(R.color.mildcolor);
		LinearLayout.LayoutParams mildcolorTvParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(40));
		mildcolorTvParams.topMargin = resolution.px2dp2pxWidth(30);
		mildcolorTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		mildcolorTv.setLayoutParams(mildcolorTvParams);
		symptomhitLayout.addView(mildcolorTv);

		// 中度
		TextView moderateTv = new TextView(this);
		moderateTv.setText(getString(R.string.moderate));
		moderateTv.setTextSize(resolution.px2sp2px(40));
		LinearLayout.LayoutParams moderateTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		moderateTvParams.topMargin = resolution.px2dp2pxWidth(30);
		moderateTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		moderateTv.setLayoutParams(moderateTvParams);
		symptomhitLayout.addView(moderateTv);

		// 中度
		ImageView moderatecolorTv = new ImageView(this);
		moderatecolorTv.setBackgroundResource(R.color.moderatecolor);
		LinearLayout.LayoutParams moderatecolorTvParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(40));
		moderatecolorTvParams.topMargin = resolution.px2dp2pxWidth(30);
		moderatecolorTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		moderatecolorTv.setLayoutParams(moderatecolorTvParams);
		symptomhitLayout.addView(moderatecolorTv);

		// 重度
		TextView severeTv = new TextView(this);
		severeTv.setText(getString(R.string.severe));
		severeTv.setTextSize(resolution.px2sp2px(40));
		LinearLayout.LayoutParams severeTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		severeTvParams.topMargin = resolution.px2dp2pxWidth(30);
		severeTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		severeTv.setLayoutParams(severeTvParams);
		symptomhitLayout.addView(severeTv);

		// 重度颜色
		ImageView severecolorTv = new ImageView(this);
		severecolorTv.setBackgroundResource(R.color.severecolor);
		LinearLayout.LayoutParams severecolorTvParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(40));
		severecolorTvParams.topMargin = resolution.px2dp2pxWidth(30);
		severecolorTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		severecolorTv.setLayoutParams(severecolorTvParams);
		symptomhitLayout.addView(severecolorTv);

		// 疼痛的线性布局
		LinearLayout symptompainsLayout = new LinearLayout(this);
		// Holds the front and side panels. As a default horizontal LinearLayout it places them
		// side by side, each panel 510 by 1600 design units, below the legend with a 60-unit gap.
		LayoutParams symptompainsLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		symptompainsLayoutParams.addRule(RelativeLayout.BELOW, SYMPTOMHIT);
		symptompainsLayoutParams.topMargin = resolution.px2dp2pxHeight(60);
		symptompainsLayout.setLayoutParams(symptompainsLayoutParams);
		symptomLayout.addView(symptompainsLayout);

		// 前面
		RelativeLayout frontsymptompainsLayout = new RelativeLayout(this);
		LayoutParams frontsymptompainsLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(510),
				resolution.px2dp2pxHeight(1600));
		frontsymptompainsLayout.setLayoutParams(frontsymptompainsLayoutParams);
		symptompainsLayout.addView(frontsymptompainsLayout);

		// 前面的图像
		ImageView frontImageView = new ImageView(this);
		// Body outline used as a background. The hotspots are added after it, so RelativeLayout
		// draws them on top and they receive the taps.
		frontImageView.setBackgroundResource(R.drawable.pain_front);
		RelativeLayout.LayoutParams frontImageViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(380), resolution.px2dp2pxHeight(1400));
		frontImageViewParams.topMargin = resolution.px2dp2pxWidth(80);
		frontImageViewParams.leftMargin = resolution.px2dp2pxWidth(100);
		frontImageView.setLayoutParams(frontImageViewParams);
		frontsymptompainsLayout.addView(frontImageView);

		// 前面的疼痛的图像
		front_l_1View = new ImageView(this);
		// Each hotspot is an empty ImageView positioned over the outline by top and left margins.
		// It shows nothing until changeViewColor sets an overlay, but it takes taps because its
		// size is fixed and it has a click listener.
		front_l_1View.setId(FRONT1);
		RelativeLayout.LayoutParams front_l_1ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(150), resolution.px2dp2pxHeight(200));
		front_l_1ViewParams.topMargin = resolution.px2dp2pxHeight(95);
		front_l_1ViewParams.leftMargin = resolution.px2dp2pxWidth(215);
		front_l_1View.setLayoutParams(front_l_1ViewParams);
		front_l_1View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_1View);

		// 前面的疼痛的图像
		front_l_2View = new ImageView(this);
		front_l_2View.setId(FRONT2);
		RelativeLayout.LayoutParams front_l_2ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(100), resolution.px2dp2pxHeight(150));
		front_l_2ViewParams.topMargin = resolution.px2dp2pxHeight(308);
		front_l_2ViewParams.leftMargin = resolution.px2dp2pxWidth(127);
		front_l_2View.setLayoutParams(front_l_2ViewParams);
		front_l_2View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_2View);

		// 前面的疼痛的图像
		front_l_4View = new ImageView(this);
		// Hotspots are added in the order 1, 2, 4, 3 and so on. The add order only decides which
		// of two overlapping views is drawn above the other and gets the touch first.
		front_l_4View.setId(FRONT4);
		RelativeLayout.LayoutParams front_l_4ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(100), resolution.px2dp2pxHeight(150));
		front_l_4ViewParams.topMargin = resolution.px2dp2pxHeight(303);
		front_l_4ViewParams.leftMargin = resolution.px2dp2pxWidth(367);
		front_l_4View.setLayoutParams(front_l_4ViewParams);
		front_l_4View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_4View);

		// 前面的疼痛的图像
		front_l_3View = new ImageView(this);
		front_l_3View.setId(FRONT3);
		RelativeLayout.LayoutParams front_l_3ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(100), resolution.px2dp2pxHeight(150));
		front_l_3ViewParams.topMargin = resolution.px2dp2pxHeight(390);
		front_l_3ViewParams.leftMargin = resolution.px2dp2pxWidth(250);
		front_l_3View.setLayoutParams(front_l_3ViewParams);
		front_l_3View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_3View);

		// 前面的疼痛的图像
		front_l_5View = new ImageView(this);
		front_l_5View.setId(FRONT5);
		RelativeLayout.LayoutParams front_l_5ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(110));
		front_l_5ViewParams.topMargin = resolution.px2dp2pxHeight(512);
		front_l_5ViewParams.leftMargin = resolution.px2dp2pxWidth(107);
		front_l_5View.setLayoutParams(front_l_5ViewParams);
		front_l_5View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_5View);

		// 前面的疼痛的图像
		front_l_7View = new ImageView(this);
		front_l_7View.setId(FRONT7);
		RelativeLayout.LayoutParams front_l_7ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(110));
		front_l_7ViewParams.topMargin = resolution.px2dp2pxHeight(512);
		front_l_7ViewParams.leftMargin = resolution.px2dp2pxWidth(410);
		front_l_7View.setLayoutParams(front_l_7ViewParams);
		front_l_7View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_7View);

		// 前面的疼痛的图像
		front_l_6View = new ImageView(this);
		front_l_6View.setId(FRONT6);
		RelativeLayout.LayoutParams front_l_6ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(270), resolution.px2dp2pxHeight(100));
		front_l_6ViewParams.topMargin = resolution.px2dp2pxHeight(630);
		front_l_6ViewParams.leftMargin = resolution.px2dp2pxWidth(158);
		front_l_6View.setLayoutParams(front_l_6ViewParams);
		front_l_6View.setOnClickListener(this);
		// This region is wide and short, 270 by 100 units, and centered between the outline's
		// sides at left margin 158.
		frontsymptompainsLayout.addView(front_l_6View);

		// 前面的疼痛的图像
		front_l_8View = new ImageView(this);
		front_l_8View.setId(FRONT8);
		RelativeLayout.LayoutParams front_l_8ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(160), resolution.px2dp2pxHeight(160));
		front_l_8ViewParams.topMargin = resolution.px2dp2pxHeight(725);
		front_l_8ViewParams.leftMargin = resolution.px2dp2pxWidth(50);
		front_l_8View.setLayoutParams(front_l_8ViewParams);
		front_l_8View.setOnClickListener(this);
		// Regions 8 and 9 form a mirrored pair at the same top margin, 725, with left margins 50
		// and 394; regions 10 and 11 and regions 12 and 13 are paired the same way further down.
		frontsymptompainsLayout.addView(front_l_8View);

		// 前面的疼痛的图像
		front_l_9View = new ImageView(this);
		front_l_9View.setId(FRONT9);
		RelativeLayout.LayoutParams front_l_9ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(160), resolution.px2dp2pxHeight(160));
		front_l_9ViewParams.topMargin = resolution.px2dp2pxHeight(725);
		front_l_9ViewParams.leftMargin = resolution.px2dp2pxWidth(394);
		front_l_9View.setLayoutParams(front_l_9ViewParams);
		front_l_9View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_9View);

		// 前面的疼痛的图像
		front_l_10View = new ImageView(this);
		front_l_10View.setId(FRONT10);
		RelativeLayout.LayoutParams front_l_10ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(95), resolution.px2dp2pxHeight(120));
		front_l_10ViewParams.topMargin = resolution.px2dp2pxHeight(1020);
		front_l_10ViewParams.leftMargin = resolution.px2dp2pxWidth(170);
		front_l_10View.setLayoutParams(front_l_10ViewParams);
		front_l_10View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_10View);

		// 前面的疼痛的图像
		front_l_11View = new ImageView(this);
		front_l_11View.setId(FRONT11);
		RelativeLayout.LayoutParams front_l_11ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(95), resolution.px2dp2pxHeight(120));
		front_l_11ViewParams.topMargin = resolution.px2dp2pxHeight(1020);
		front_l_11ViewParams.leftMargin = resolution.px2dp2pxWidth(308);
		front_l_11View.setLayoutParams(front_l_11ViewParams);
		front_l_11View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_11View);

		// 前面的疼痛的图像
		front_l_12View = new ImageView(this);
		front_l_12View.setId(FRONT12);
		RelativeLayout.LayoutParams front_l_12ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(90), resolution.px2dp2pxHeight(130));
		front_l_12ViewParams.topMargin = resolution.px2dp2pxHeight(1255);
		front_l_12ViewParams.leftMargin = resolution.px2dp2pxWidth(170);
		front_l_12View.setLayoutParams(front_l_12ViewParams);
		front_l_12View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_12View);

		// 前面的疼痛的图像
		front_l_13View = new ImageView(this);
		front_l_13View.setId(FRONT13);
		RelativeLayout.LayoutParams front_l_13ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(90), resolution.px2dp2pxHeight(130));
		front_l_13ViewParams.topMargin = resolution.px2dp2pxHeight(1255);
		front_l_13ViewParams.leftMargin = resolution.px2dp2pxWidth(314);
		front_l_13View.setLayoutParams(front_l_13ViewParams);
		front_l_13View.setOnClickListener(this);
		frontsymptompainsLayout.addView(front_l_13View);

		// 左边
		RelativeLayout leftsymptompainsLayout = new RelativeLayout(this);
		// Side panel, the same size as the front panel, placed to its right by the horizontal
		// LinearLayout.
		LayoutParams leftsymptompainsLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(510),
				resolution.px2dp2pxHeight(1600));
		leftsymptompainsLayout.setLayoutParams(leftsymptompainsLayoutParams);
		symptompainsLayout.addView(leftsymptompainsLayout);

		// 左边的图像
		ImageView rightImageView = new ImageView(this);
		// Side outline, offset 80 units from the top and left of its panel. Its hotspots are
		// positioned relative to this panel, not to the front one.
		rightImageView.setBackgroundResource(R.drawable.pain_left);
		RelativeLayout.LayoutParams rightImageViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(380), resolution.px2dp2pxHeight(1400));
		rightImageViewParams.topMargin = resolution.px2dp2pxWidth(80);
		rightImageViewParams.leftMargin = resolution.px2dp2pxWidth(80);
		rightImageView.setLayoutParams(rightImageViewParams);
		leftsymptompainsLayout.addView(rightImageView);

		// 左边边的疼痛
		left_l_1View = new ImageView(this);
		// Side hotspots use the LEFT ids, so onClick routes them to leftArray and leftDraws.
		left_l_1View.setId(LEFT1);
		RelativeLayout.LayoutParams left_l_1ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(200), resolution.px2dp2pxHeight(200));
		left_l_1ViewParams.topMargin = resolution.px2dp2pxHeight(95);
		left_l_1ViewParams.leftMargin = resolution.px2dp2pxWidth(164);
		left_l_1View.setLayoutParams(left_l_1ViewParams);
		left_l_1View.setOnClickListener(this);
		leftsymptompainsLayout.addView(left_l_1View);

		// 左边的疼痛
		left_l_2View = new ImageView(this);
		left_l_2View.setId(LEFT2);
		RelativeLayout.LayoutParams left_l_2ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(105), resolution.px2dp2pxHeight(150));
		left_l_2ViewParams.topMargin = resolution.px2dp2pxHeight(305);
		left_l_2ViewParams.leftMargin = resolution.px2dp2pxWidth(256);
		left_l_2View.setLayoutParams(left_l_2ViewParams);
		left_l_2View.setOnClickListener(this);
		leftsymptompainsLayout.addView(left_l_2View);

		// 左边的疼痛
		left_l_3View = new ImageView(this);
		left_l_3View.setId(LEFT3);
		RelativeLayout.LayoutParams left_l_3ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(72), resolution.px2dp2pxHeight(85));
		left_l_3ViewParams.topMargin = resolution.px2dp2pxHeight(510);
		left_l_3ViewParams.leftMargin = resolution.px2dp2pxWidth(283);
		left_l_3View.setLayoutParams(left_l_3ViewParams);
		left_l_3View.setOnClickListener(this);
		leftsymptompainsLayout.addView(left_l_3View);

		// 左边的疼痛
		left_l_4View = new ImageView(this);
		left_l_4View.setId(LEFT4);
		RelativeLayout.LayoutParams left_l_4ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(144), resolution.px2dp2pxHeight(85));
		left_l_4ViewParams.topMargin = resolution.px2dp2pxHeight(640);
		left_l_4ViewParams.leftMargin = resolution.px2dp2pxWidth(242);
		left_l_4View.setLayoutParams(left_l_4ViewParams);
		left_l_4View.setOnClickListener(this);
		leftsymptompainsLayout.addView(left_l_4View);

		// 左边的疼痛
		left_l_5View = new ImageView(this);
		left_l_5View.setId(LEFT5);
		RelativeLayout.LayoutParams left_l_5ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(106), resolution.px2dp2pxHeight(120));
		left_l_5ViewParams.topMargin = resolution.px2dp2pxHeight(750);
		left_l_5ViewParams.leftMargin = resolution.px2dp2pxWidth(210);
		left_l_5View.setLayoutParams(left_l_5ViewParams);
		left_l_5View.setOnClickListener(this);
		leftsymptompainsLayout.addView(left_l_5View);

		// 左边的疼痛
		left_l_6View = new ImageView(this);
		left_l_6View.setId(LEFT6);
		RelativeLayout.LayoutParams left_l_6ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(150), resolution.px2dp2pxHeight(150));
		left_l_6ViewParams.topMargin = resolution.px2dp2pxHeight(948);
		left_l_6ViewParams.leftMargin = resolution.px2dp2pxWidth(212);
		left_l_6View.setLayoutParams(left_l_6ViewParams);
		left_l_6View.setOnClickListener(this);
		leftsymptompainsLayout.addView(left_l_6View);

		// 左边的疼痛
		left_l_7View = new ImageView(this);
		left_l_7View.setId(LEFT7);
		RelativeLayout.LayoutParams left_l_7ViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(106), resolution.px2dp2pxHeight(150));
		left_l_7ViewParams.topMargin = resolution.px2dp2pxHeight(1173);
		left_l_7ViewParams.leftMargin = resolution.px2dp2pxWidth(270);
		left_l_7View.setLayoutParams(left_l_7ViewParams);
		left_l_7View.setOnClickListener(this);
		leftsymptompainsLayout.addView(left_l_7View);
	}

	/**
	 * 疼痛图片的图片
	 */
	private int frontDraws[][] = { {
			R.drawable.front_l_1, // 轻度
			R.drawable.front_l_2,
			R.drawable.front_l_3,
			R.drawable.front_l_4,
			R.drawable.front_l_5,
			R.drawable.front_l_6,
			R.drawable.front_l_7,
			R.drawable.front_l_8,
			R.drawable.front_l_9,
			R.drawable.front_l_10,
			R.drawable.front_l_11,
			R.drawable.front_l_12,
			R.drawable.front_l_13, }, {
			R.drawable.front_z_1, // 中度
			R.drawable.front_z_2,
			R.drawable.front_z_3,
			R.drawable.front_z_4,
			R.drawable.front_z_5,
			R.drawable.front_z_6,
			R.drawable.front_z_7,
			R.drawable.front_z_8,
			R.drawable.front_z_9,
			R.drawable.front_z_10,
			R.drawable.front_z_11,
			R.drawable.front_z_12,
			R.drawable.front_z_13, }, {
			R.drawable.front_h_1, // 严重
			R.drawable.front_h_2,
			R.drawable.front_h_3,
			R.drawable.front_h_4,
			R.drawable.front_h_5,
			R.drawable.front_h_6,
			R.drawable.front_h_7,
			R.drawable.front_h_8,
			R.drawable.front_h_9,
			R.drawable.front_h_10,
			R.drawable.front_h_11,
			R.drawable.front_h_12,
			R.drawable.front_h_13 } };

	/**
	 * frontDraws above and leftDraws here are indexed as [level - 1][region index]. Row 0 is mild,
	 * row 1 moderate and row 2 severe, and each row has one drawable per region: 13 for the front
	 * and 7 for the side, matching the lengths of frontArray and leftArray. A new region needs a
	 * new column in all three rows.
	 */
	private int leftDraws[][] = { {
			R.drawable.left_l_1, // 轻度
			R.drawable.left_l_2,
			R.drawable.left_l_3,
			R.drawable.left_l_4,
			R.drawable.left_l_5,
			R.drawable.left_l_6,
			R.drawable.left_l_7 }, {
			R.drawable.left_z_1, // 中度
			R.drawable.left_z_2,
			R.drawable.left_z_3,
			R.drawable.left_z_4,
			R.drawable.left_z_5,
			R.drawable.left_z_6,
			R.drawable.left_z_7 }, {
			R.drawable.left_h_1, // 严重
			R.drawable.left_h_2,
			R.drawable.left_h_3,
			R.drawable.left_h_4,
			R.drawable.left_h_5,
			R.drawable.left_h_6,
			R.drawable.left_h_7 } };

	@Override
	public void onClick(View v) {
		// Each case does the same two steps for one region: it advances the level with
		// wrap-around, then redraws that region. For example, frontArray[4] at 3 becomes 0 and its
		// overlay is cleared, while at 1 it becomes 2 and frontDraws[1][4] is shown.
		switch (v.getId()) {
		case FRONT1:
			// 疼痛的等级
			frontArray[0] = frontArray[0] == 3 ? 0 : frontArray[0] + 1;
			changeViewColor(front_l_1View, true, 0, frontArray[0]);
			break;
		case FRONT2:
			// 疼痛的等级
			frontArray[1] = frontArray[1] == 3 ? 0 : frontArray[1] + 1;
			changeViewColor(front_l_2View, true, 1, frontArray[1]);
			break;
		case FRONT3:
			// 疼痛的等级
			frontArray[2] = frontArray[2] == 3 ? 0 : frontArray[2] + 1;
			changeViewColor(front_l_3View, true, 2, frontArray[2]);
			break;
		case FRONT4:
			// 疼痛的等级
			frontArray[3] = frontArray[3] == 3 ? 0 : frontArray[3] + 1;
			changeViewColor(front_l_4View, true, 3, frontArray[3]);
			break;
		case FRONT5:
			// 疼痛的等级
			frontArray[4] = frontArray[4] == 3 ? 0 : frontArray[4] + 1;
			changeViewColor(front_l_5View, true, 4, frontArray[4]);
			break;
		case FRONT6:
			// 疼痛的等级
			frontArray[5] = frontArray[5] == 3 ? 0 : frontArray[5] + 1;
			changeViewColor(front_l_6View, true, 5, frontArray[5]);
			break;
		case FRONT7:
			// 疼痛的等级
			frontArray[6] = frontArray[6] == 3 ? 0 : frontArray[6] + 1;
			changeViewColor(front_l_7View, true, 6, frontArray[6]);
			break;
		case FRONT8:
			// 疼痛的等级
			frontArray[7] = frontArray[7] == 3 ? 0 : frontArray[7] + 1;
			changeViewColor(front_l_8View, true, 7, frontArray[7]);
			break;
		case FRONT9:
			// 疼痛的等级
			frontArray[8] = frontArray[8] == 3 ? 0 : frontArray[8] + 1;
			changeViewColor(front_l_9View, true, 8, frontArray[8]);
			break;
		case FRONT10:
			// 疼痛的等级
			frontArray[9] = frontArray[9] == 3 ? 0 : frontArray[9] + 1;
			changeViewColor(front_l_10View, true, 9, frontArray[9]);
			break;
		case FRONT11:
			// 疼痛的等级
			frontArray[10] = frontArray[10] == 3 ? 0 : frontArray[10] + 1;
			changeViewColor(front_l_11View, true, 10, frontArray[10]);
			break;
		case FRONT12:
			// 疼痛的等级
			frontArray[11] = frontArray[11] == 3 ? 0 : frontArray[11] + 1;
			changeViewColor(front_l_12View, true, 11, frontArray[11]);
			break;
		case FRONT13:
			// 疼痛的等级
			frontArray[12] = frontArray[12] == 3 ? 0 : frontArray[12] + 1;
			changeViewColor(front_l_13View, true, 12, frontArray[12]);
			break;
		// Side cases pass false, so changeViewColor reads from leftDraws with the side region's
		// index.
		case LEFT1:
			// 疼痛的等级
			leftArray[0] = leftArray[0] == 3 ? 0 : leftArray[0] + 1;
			changeViewColor(left_l_1View, false, 0, leftArray[0]);
			break;
		case LEFT2:
			// 疼痛的等级
			leftArray[1] = leftArray[1] == 3 ? 0 : leftArray[1] + 1;
			changeViewColor(left_l_2View, false, 1, leftArray[1]);
			break;
		case LEFT3:
			// 疼痛的等级
			leftArray[2] = leftArray[2] == 3 ? 0 : leftArray[2] + 1;
			changeViewColor(left_l_3View, false, 2, leftArray[2]);
			break;
		case LEFT4:
			// 疼痛的等级
			leftArray[3] = leftArray[3] == 3 ? 0 : leftArray[3] + 1;
			changeViewColor(left_l_4View, false, 3, leftArray[3]);
			break;
		case LEFT5:
			// 疼痛的等级
			leftArray[4] = leftArray[4] == 3 ? 0 : leftArray[4] + 1;
			changeViewColor(left_l_5View, false, 4, leftArray[4]);
			break;
		case LEFT6:
			// 疼痛的等级
			leftArray[5] = leftArray[5] == 3 ? 0 : leftArray[5] + 1;
			changeViewColor(left_l_6View, false, 5, leftArray[5]);
			break;
		case LEFT7:
			// 疼痛的等级
			leftArray[6] = leftArray[6] == 3 ? 0 : leftArray[6] + 1;
			changeViewColor(left_l_7View, false, 6, leftArray[6]);
			break;
		}
	}

	// 改变颜色
	private void changeViewColor(ImageView v, boolean front, int idx, int degree) {
		// Level 0 clears the overlay by passing resource id 0, which leaves the hotspot
		// transparent but still tappable.
		if (degree == 0) {
			v.setImageResource(0);
		} else {
			// Levels 1 to 3 select row degree - 1 in the chosen table. For example, front = true,
			// idx = 12 and degree = 3 gives frontDraws[2][12]. The caller must keep degree in 0 to
			// 3 and idx within the table's column count; onClick only produces those values.
			v.setImageResource((front ? frontDraws : leftDraws)[degree - 1][idx]);
		}
	}

	/**
	 * Header callbacks: the menu action sends the current levels and then offers navigation, and
	 * the back action simply closes the screen.
	 */
	HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void menuAction() {
			// 保存数据到服务器
			save();
			// The dialog opens right after save() queues the request. It does not wait for the
			// server reply, and neither confirm nor cancle depends on how the request turned out.
			DialogUtils.showAlertDialog(SymptomActivity.this, "温馨提示", "我们的专家为你准备了康复方案,快去练习吧!",
					2, null, -1, null, new AlertDialogWidget.ActionCallback() {
						@Override
						public void viewClick() {
						}

						@Override
						public void confirm() {
							// 跳到评估结果页
							DialogUtils.dismissDialog();
							// The same id that was sent as pid is passed on, so the result screen
							// can load this evaluation.
							IntentUtils.jumpEvaluationResultActivity(SymptomActivity.this, id);
						}

						@Override
						public void cancle() {
							// 退到首页
							DialogUtils.dismissDialog();
							// Cancelling goes to the home screen instead of the result screen.
							IntentUtils.jumpHomeActivity(SymptomActivity.this);
						}
					});
		}

		@Override
		public void backAction() {
			// Back finishes without saving, and the levels are lost because they live only in this
			// activity's fields.
			finish();
		}
	};

	/**
	 * Building the payload and sending it both happen inside getParameter.
	 */
	private void save() {
		getParameter();
	}

	// 获得数据
	private void getParameter() {
		// A fresh map on every save means repeated menu taps post the current state rather than
		// piling onto old entries.
		painMap = new HashMap();
		// 左边
		painMap.put(18, leftArray[0]);
		// Side regions map to fixed area codes 18, 20, 21, 22, 23, 28 and 30. All of them fall
		// inside the 18 to 30 range that the front loop writes next.
		painMap.put(20, leftArray[1]);
		painMap.put(21, leftArray[2]);
		painMap.put(22, leftArray[3]);
		painMap.put(23, leftArray[4]);
		painMap.put(28, leftArray[5]);
		painMap.put(30, leftArray[6]);
		// 疼痛的位置 (a key shared with a side area keeps the higher level)
		for (int i = 0; i < frontArray.length; i++) {
			// Front index i uses key i + 18, so the 13 front regions cover keys 18 to 30. Each key
			// is visited once, so any side value read here is still the Integer stored above. It
			// is replaced by the max, converted to a string: with frontArray[2] = 1 and
			// leftArray[1] = 3, key 20 becomes "3". Keys with no side entry get only the front
			// level, so key 19 becomes String.valueOf(frontArray[1]).
			painMap.put(i + 18, Math.max(frontArray[i], painMap.containsKey(i + 18) ? (Integer) painMap.get(i + 18) : 0) + "");
		}
		// Gson turns the entity, including the raw map, into a JSON string.
		Gson gson = new Gson();
		// 疼痛的总类
		PainEntity painentity = new PainEntity();
		// String concatenation gives the decimal form of id, so 42 becomes "42".
		String pid = "" + id;
		if (pid != "") {
			painentity.setPid(pid);
		}
		// The merged map goes into the entity that is serialized next.
		painentity.setPainMap(painMap);
		// The Gson string is parsed again into an org.json JSONObject because requestJsonAction
		// takes that type. A JSONException is only printed, which leaves jsonObject null for the
		// call below.
		String painString = gson.toJson(painentity);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(painString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posts the levels to the pain evaluation endpoint; the reply or the failure arrives
		// through callback below.
		requestJsonAction(ApiConstant.API_URL_EVALUATION_PAIN, jsonObject, callback);
	}

	// 回掉处理
	private VolleyController.VolleyCallback callback = new VolleyController.VolleyCallback() {
		// Handles a successful HTTP reply by parsing its body.
		@Override
		public void onResponse(int statusCode, String response) {
			try {
				// SymptomParser builds an ApiResult from the raw response text. A ServiceException
				// it throws ends up in the catch below.
				SymptomParser parser = new SymptomParser();
				ApiResult result = parser.executeToObject(response);
				new ArrayList();
				result.getDataList();
			} catch (ServiceException e) {
				// Parse failures show the exception's message through showErrorTitle instead of
				// crashing the screen.
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Network or HTTP failures reported by Volley show a short toast whose text comes from
			// getVolleyErrorTitle.
			ToastUtil.showShortToast(SymptomActivity.this, getVolleyErrorTitle(error));
		}
	};
}

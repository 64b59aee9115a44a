/*
 * Builds the about screen entirely in code. onCreate sets a full-screen light grey RelativeLayout
 * as the content view, then initView stacks a header, a centred icon, a one-line slogan and a long
 * scrollable description one below another. Each child is placed with a BELOW rule that points at
 * the id of the view above it, so those ids must be set before layout resolves the rules. Sizes
 * and margins pass through the resolution helper created in BaseActivity, and the header's back
 * callback closes the activity.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.constants.AppConstant;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;

public class AboutUsActivity extends BaseActivity {

	/**
	 * Consecutive ids for the three views that other views are anchored to; the icon and title ids
	 * each follow the previous id by one.
	 */
	private static final int HEADERWIDGET = 0x000000c9;
	private static final int ICON = HEADERWIDGET + 1;
	private static final int TITLE = ICON + 1;
	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget;
	/**
	 * Handed to the header widget; backAction finishes this activity and returns to whatever
	 * started it.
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
		// Must run first, because the base class creates the resolution helper that initView uses
		// for every size and margin.
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(0xf3, 0xf4, 0xf5));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}

	private void initView() {
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.ABOUT_US, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		// The cast holds because the header has just been added to a RelativeLayout and now
		// carries its params; pinning it to the top gives the icon something to sit below.
		RelativeLayout.LayoutParams headerRelativeLayoutParams = (RelativeLayout.LayoutParams) headerWidget
				.getLayoutParams();
		headerRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		ImageView imageView = new ImageView(this);
		imageView.setId(ICON);
		imageView.setBackgroundResource(R.drawable.icon_about_us);
		// The icon is 200 by 200 units before scaling, centred horizontally under the header with
		// a 50-unit gap.
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(200), resolution.px2dp2pxHeight(200));
		imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		imgParams.topMargin = resolution.px2dp2pxHeight(50);
		imageView.setLayoutParams(imgParams);
		rootLayout.addView(imageView);

		TextView titletextView = new TextView(this);
		titletextView.setId(TITLE);
		// Fixed slogan, centred under the icon.
		titletextView.setText("好姿势,好身体----蓝木助你一生健康");
		titletextView.setTextColor(Color.BLACK);
		titletextView.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams titletextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titletextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titletextViewParams.addRule(RelativeLayout.BELOW, ICON);
		titletextViewParams.topMargin =resolution.px2dp2pxHeight(50);
		titletextView.setLayoutParams(titletextViewParams);
		rootLayout.addView(titletextView);

		TextView contanttextView = new TextView(this);
		contanttextView.setText("      好姿势APP是蓝木（北京）医疗科技有限公司开发的核心产品之一，是国内第一款在线人体姿势评估及个性化运动康复与康复方案制定的软件。由清华大学医学专家团队整合多项国内外运动康复医学的最新技术与研究成果，从关注人体姿势健康出发，以整体的观点，结合互联网技术开发完成。是人体姿势评估与矫正、颈肩腰腿痛病人医疗康复与医疗健身的在线指导工具。\n"
				+ "      蓝木（北京）医疗科技有限公司是一家专业从事人体姿势评估、颈肩腰腿痛患者医疗健身与康复的技术与产品研发，互联网服务的公司。公司开发的好姿势APP与红外体感姿势评估与医疗康复与医疗健身运动康复训练系统，为广大的颈肩腰腿痛病患及不良姿势的朋友们、相关专业医生与健身教练提供了一个互联网交流与服务的平台，提供了整合式、专业化的医疗康复与医疗健身运动训练方案。实现了广大病患与亚健康人群的医院内康复、居家康复、自我疗愈的有机结合。公司愿与国内专业人士合作，为改善国人姿势健康，远离颈肩腰腿痛，预防脊柱与关节过早老化，提高生活质量，贡献自己的知识与力量。公司的愿景：让国人体态优美、过上无痛而快乐的生活。\n"
				+ "      蓝木（北京）医疗科技有限公司公司由蓝木（北京）国际医学研究院发展而来，成立于2013年5月，是北京市股权交易中心新四板展示企业，康复医学会战略合作伙伴。\n"
				+ "       蓝木（北京）医疗科技有限公司是一家专业从事人体姿势评估、颈肩腰腿痛病人的医疗健身与康复的技术、产品研发、推广与服务的公司。公司有强大的合作医疗专家团队，拥有实用新型专利1项、软件著作权2项。合作专家出版的科普类畅销书《要小心！你的坏姿势》，在国内多家电视台进行过健康讲座，深受患者喜爱。\n"
				+ "       公司开发的慢性疼痛G-posture在线诊疗系统、好姿势APP、研发的专业康复器具及人体姿势评估技术为医疗机构、医务人员、病患提供了整合式、专业化的医疗康复与医疗健身方案。实现了病人医院内康复、居家康复、自我疗愈的有机结合。\n"
				+ "       公司的愿景：让国人体态优美、过上无痛而快乐的生活。");

		contanttextView.setTextColor(Color.BLACK);
		contanttextView.setTextSize(resolution.px2sp2px(42));
		// Lets the long description scroll inside its own view when it runs past the bottom of the
		// screen, since the layout has no ScrollView.
		contanttextView.setMovementMethod(new ScrollingMovementMethod());
		RelativeLayout.LayoutParams contanttextViewViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Side margins of 30 units keep the text off the screen edges, and it sits 50 units below
		// the title.
		contanttextViewViewParams.leftMargin = resolution.px2dp2pxWidth(30);
		contanttextViewViewParams.rightMargin = resolution.px2dp2pxWidth(30);
		contanttextViewViewParams.addRule(RelativeLayout.BELOW, TITLE);
		contanttextViewViewParams.topMargin = resolution.px2dp2pxHeight(50);
		contanttextView.setLayoutParams(contanttextViewViewParams);
		rootLayout.addView(contanttextView);

	}

}

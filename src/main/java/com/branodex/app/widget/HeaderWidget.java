/*
 * Builds a fixed-height, blue title bar for app screens and fills it with one of many layouts
 * chosen by an int header type. Most layouts have a back control on the left, a centred title and
 * sometimes a right-hand action. init creates the inner bar once, then initHeader dispatches on
 * headerType to a private builder that adds child views to rootLayout; setHeaderType clears those
 * children and runs the dispatch again when the type changes. Every view given a click listener
 * uses this widget as the listener and carries one of two fixed ids, and onClick maps those ids to
 * the two HeaderCallback methods. The resolution helper must exist before any builder runs,
 * because the builders take their sizes from it.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.constants.AppConstant.HeaderTypes;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

/**
 * Extends RelativeLayout so it can be placed in a layout file or created in code. It is the one
 * click listener for every control it creates, so a tap is routed by view id rather than by a
 * separate listener per control.
 */
public class HeaderWidget extends RelativeLayout implements View.OnClickListener{
	/**
	 * Created in init before any view is sized; every builder reads widths, heights, margins and
	 * text sizes from it, so a builder run before init would hit a null reference.
	 */
	private ResolutionUtil resolution;
	/**
	 * The inner bar that holds all header content. The widget adds only this one child itself, and
	 * setHeaderType empties and refills it rather than replacing it.
	 */
	private RelativeLayout rootLayout;
	/**
	 * The type currently shown. setHeaderType compares against it to skip rebuilding, and
	 * initHeader reads it to pick the builder, so it must be assigned before initHeader runs.
	 */
	private int headerType;
	/**
	 * View id given to each left-hand control, either a back container or a left text label;
	 * onClick turns a tap on a view with this id into backAction.
	 */
	private static final int BACKLAYOUT = 200;
	/**
	 * View id given to each right-hand control, either an icon container or a text label; onClick
	 * turns a tap on it into menuAction. Each builder uses each id at most once, and the bar is
	 * cleared before every rebuild, so at most one view per id sits in the bar at a time.
	 */
	private static final int MENUACTION = 201;
	/**
	 * Receiver of the two tap events. Only the three-argument constructor sets it and there is no
	 * setter, so a widget built by inflation keeps it null and its taps are dropped by the null
	 * checks in onClick.
	 */
	private HeaderCallback callback;
	
	
	/**
	 * Contract for the screen hosting the bar: backAction is called for a tap on a BACKLAYOUT
	 * control and menuAction for a MENUACTION control. Neither method receives the header type, so
	 * the host must know which layout it asked for; in the drawing headers the left text label
	 * also arrives as backAction.
	 */
	public interface HeaderCallback{
		void backAction();
		void menuAction();
	}
	
	/**
	 * callback may be null.
	 */
	public HeaderWidget(Context context, int headerType , HeaderCallback callback){
		super(context);
		this.callback = callback;
		// init builds the content for the given type at once, so the bar is complete when the
		// constructor returns; unlike setHeaderType, no equality check applies here.
		init(headerType);
	}

	/**
	 * Inflation constructor. It builds the empty bar of type 0, with no callback; setHeaderType
	 * then fills it.
	 */
	public HeaderWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		// headerType starts at 0 here, so a later setHeaderType(0) matches it and returns without
		// building anything; any other value clears the bar and builds that type.
		init(0);
	}

	/**
	 * Same as the two-argument inflation constructor.
	 */
	public HeaderWidget(Context context, AttributeSet attrs , int defStyle) {
		super(context, attrs, defStyle);
		init(0);
	}
	
	/**
	 * Rebuilds the bar only when the type changes. For example, a bar showing HEADER_LOGIN that is
	 * given HEADER_LOGIN again keeps its views, while HEADER_REGISTER clears them and runs the
	 * register builder. The callback is not touched, so the same receiver handles the new
	 * controls.
	 */
	public void setHeaderType(int headerType){
		if(this.headerType != headerType){
			this.headerType = headerType;
			// Clearing first is required: builders only add views, so without this the old title
			// and controls would stay in the bar, and two views could carry the same BACKLAYOUT or
			// MENUACTION id.
			rootLayout.removeAllViews();
			// Reads the field assigned just above, so the assignment has to come first.
			initHeader();
		}
	}
	
	/**
	 * One-time setup shared by all constructors. It records the type, creates the sizing helper
	 * and the inner bar, attaches the bar, then builds its content. Running it again would add a
	 * second inner bar; setHeaderType calls initHeader directly and reuses the existing bar.
	 */
	private void init(int headerType){
		
		this.headerType = headerType;
		
		// Built from this view's context before the bar, because the bar's height below and every
		// builder's sizes come from it.
		resolution = new ResolutionUtil(getContext());
		
		rootLayout = new RelativeLayout(getContext());
		// Fixed background for every header type; builders add views on top of it and never change
		// it.
		rootLayout.setBackgroundColor(Color.rgb(61, 147, 231));
		// Full width, with a height taken from resolution.px2dp2pxHeight(140). LayoutParams takes
		// pixel values, so whatever that call returns is used directly as the bar's height. Inside
		// this class the unqualified LayoutParams is the inherited RelativeLayout.LayoutParams,
		// which is why addRule is available here and in every builder.
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(140));
		// Pins the bar to the top of the widget, so any extra height the widget is given lies
		// below the bar.
		rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.setLayoutParams(rootLayoutParams);
		// This is the only child the widget adds to itself; everything the builders create goes
		// into rootLayout, which is what setHeaderType clears.
		addView(rootLayout);
		
		// Must run after rootLayout exists, because every builder adds its views to rootLayout.
		initHeader();
		
	}
	
	// Builds the header content for the current header type
	private void initHeader(){
		
		// Each of the AppConstant.HeaderTypes values selects one builder.
		switch (headerType) {
		case HeaderTypes.HEADER_USER:
			initUserHeaderView();
			break;

		case HeaderTypes.HEADER_EVALUATION:
			initEvalutionHeaderView();
			break;
			
		case HeaderTypes.HEADER_BAIKE:
			initBaikeHeaderView();
			break;
		case HeaderTypes.HEADER_LOGIN:
			initLoginHeaderView();
			break;
		case HeaderTypes.HEADER_REGISTER:
			initRegisterHeaderView();
			break;
		case HeaderTypes.INTEGRAL_TYPE:
			initIntegralHeaderView();
			break;
		case HeaderTypes.EVALUTION_RECORD:
			initEvaluationRecordView();
			break;
		case HeaderTypes.MY_MESSAGE:
			initMyMessageView();
			break;
		case HeaderTypes.CHANGE_PASSWORD:
			initChangePasswordView();
			break;
		case HeaderTypes.SETTING:
			initSettingView();
			break;
		case HeaderTypes.ABOUT_US:
			initaboutusView();
			break;
		case HeaderTypes.FEED_BACK:
			initfeedbackView();
			break;
		case HeaderTypes.FORGETPASSWORD:
			initforgetpasswordView();
			break;
		case HeaderTypes.EVALUTION_HINT:
			initevalutionhintView();
			break;
		case HeaderTypes.START_EVALUATION:
			initstartevaluationView();
			break;
		case HeaderTypes.DREW_FRONT_DOT:
			initdrewfrontdotView();
			break;
		case HeaderTypes.DREW_RIGHT_DOT:
			initdrewrightdotView();
			break;
		case HeaderTypes.PERSONAL_INFORMATION:
			initpersonalinformationView();
			break;
		case HeaderTypes.POSTURE_EXERCISE:
			initpostureexerciseView();
			break;
		case HeaderTypes.SYMPTOM:
			initsymptomView();
			break;
		case HeaderTypes.WIKIDETAIL:
			initwikidetailView();
			break;
		case HeaderTypes.VEDIODETAIL:
			initvediodetailView();
			break;
		case HeaderTypes.REPORT:
			initReportView();
			break;
		// A type with no case leaves rootLayout empty: the coloured bar still shows, but with no
		// title and nothing to tap.
		default:
			break;
		}
		
	}

	/**
	 * Report header: back control on the left and a centred title, with no right-hand action, so
	 * only backAction can fire. Most builders repeat this pattern: a tappable RelativeLayout sized
	 * from resolution with 80 by 80 that carries BACKLAYOUT, with a 52 by 52 back arrow centred
	 * inside it.
	 */
	private void initReportView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		// onClick switches on this id; a view with the listener but without one of the two ids
		// would fall to the default branch and nothing would happen.
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		// The listener goes on the container, not on the arrow image. An ImageView is not
		// clickable by default, so a tap anywhere in the 80 by 80 area, including on the 52 by 52
		// icon, reaches this container.
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		// CENTER_INSIDE keeps the drawable's aspect ratio and only shrinks it when it is larger
		// than the 52 by 52 box; it never enlarges it.
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.pingcebaogao);
		// TextView.setTextSize(float) treats its argument as scaled pixels, so the value from
		// px2sp2px(60) is applied in sp; action labels elsewhere pass 50, so they render smaller
		// than titles.
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title is centred on the whole bar, and no rules tie it to the side controls, so its
		// position does not depend on whether a back or action control exists; a long title can
		// reach under them.
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		// Added after the back container, so where the two overlap the title is drawn on top.
		rootLayout.addView(title_tv);
	}

	/**
	 * Same arrangement as the report header with a different title string: back control and title
	 * only.
	 */
	private void initvediodetailView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.vedio);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
	}

	/**
	 * Wiki-detail header: back control, centred title and a share icon on the right. The right
	 * container mirrors the back container (80 by 80, vertically centred) but aligns to the
	 * parent's right edge and carries MENUACTION, so a tap on share reaches menuAction.
	 */
	private void initwikidetailView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.baike);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
		
		RelativeLayout shareLayout = new RelativeLayout(getContext());
		shareLayout.setId(MENUACTION);
		LayoutParams shareLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		shareLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// A margin of 8 keeps the share container off the right edge; the text actions in other
		// headers use 20 instead.
		shareLayoutParams.rightMargin = resolution.px2dp2pxWidth(8);
		shareLayout.setLayoutParams(shareLayoutParams);
		rootLayout.addView(shareLayout);
		shareLayout.setOnClickListener(this);
		
		ImageView shareImageView = new ImageView(getContext());
		shareImageView.setImageResource(R.drawable.btn_share);
		shareImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The share icon box is 70 by 70, larger than the 52 by 52 back arrow, inside the same 80
		// by 80 container.
		LayoutParams shareImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(70));
		shareImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		shareImageView.setLayoutParams(shareImageViewLayoutParams);
		shareLayout.addView(shareImageView);
		
	}

	/**
	 * Symptom header: back control, centred title and a text action on the right. The action is a
	 * plain TextView rather than a container, so its tap area is only the text's wrap-content
	 * bounds; the 20-unit right margin lies outside it.
	 */
	private void initsymptomView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.tongdianbiaozhu);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
		TextView action_tv = new TextView(getContext());
		// The TextView itself carries MENUACTION and the listener, so the label is the click
		// target; onClick cannot tell this label apart from the icon containers of other headers.
		action_tv.setId(MENUACTION);
		action_tv.setText(R.string.tijiao);
		action_tv.setTextSize(resolution.px2sp2px(50));
		action_tv.setTextColor(Color.WHITE);
		
		LayoutParams action_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_RIGHT together with CENTER_VERTICAL places the label at the right edge,
		// vertically centred, independent of the title.
		action_tv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		action_tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
		action_tv_params.rightMargin = resolution.px2dp2pxWidth(20);
		action_tv.setLayoutParams(action_tv_params);
		
		rootLayout.addView(action_tv);
		action_tv.setOnClickListener(this);
		
	}

	/**
	 * Personal-information header: same arrangement as the symptom header (back control, centred
	 * title, right text action on MENUACTION), differing only in its two strings.
	 */
	private void initpersonalinformationView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.gerenziliao);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
		TextView action_tv = new TextView(getContext());
		action_tv.setId(MENUACTION);
		action_tv.setText(R.string.baocun);
		action_tv.setTextSize(resolution.px2sp2px(50));
		action_tv.setTextColor(Color.WHITE);
		
		LayoutParams action_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		action_tv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		action_tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
		action_tv_params.rightMargin = resolution.px2dp2pxWidth(20);
		action_tv.setLayoutParams(action_tv_params);
		
		rootLayout.addView(action_tv);
		action_tv.setOnClickListener(this);
		
	}

	/**
	 * Posture-exercise header: back control and centred title only; no MENUACTION view is added,
	 * so menuAction cannot fire for this type.
	 */
	private void initpostureexerciseView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.chongxinceshi);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
	}

	/**
	 * Front-dot header: no back arrow. A text label on the left showing R.string.revoke carries
	 * BACKLAYOUT, so tapping it calls backAction, and a right text label carries MENUACTION for
	 * menuAction; the host must treat that backAction according to this type.
	 */
	private void initdrewfrontdotView() {
		TextView header_tv = new TextView(getContext());
		header_tv.setId(BACKLAYOUT);
		header_tv.setText(R.string.revoke);
		header_tv.setTextSize(resolution.px2sp2px(50));
		header_tv.setTextColor(Color.WHITE);
		
		LayoutParams header_tvparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		header_tvparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		header_tvparams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 20-unit left margin matches the 20-unit right margin of the right-hand label, so
		// both labels sit the same distance from their edges.
		header_tvparams.leftMargin = resolution.px2dp2pxWidth(20);
		header_tv.setLayoutParams(header_tvparams);
		
		rootLayout.addView(header_tv);
		header_tv.setOnClickListener(this);
		
		TextView login_center_tv = new TextView(getContext());
		login_center_tv.setText(R.string.zhengmianmiaodian);
		login_center_tv.setTextSize(resolution.px2sp2px(60));
		login_center_tv.setTextColor(Color.WHITE);
		
		LayoutParams login_center_tvparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		login_center_tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		login_center_tv.setLayoutParams(login_center_tvparams);
		
		rootLayout.addView(login_center_tv);
		
		TextView action_tv = new TextView(getContext());
		action_tv.setId(MENUACTION);
		action_tv.setText(R.string.next);
		action_tv.setTextSize(resolution.px2sp2px(50));
		action_tv.setTextColor(Color.WHITE);
		
		LayoutParams action_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		action_tv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		action_tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
		action_tv_params.rightMargin = resolution.px2dp2pxWidth(20);
		action_tv.setLayoutParams(action_tv_params);
		
		rootLayout.addView(action_tv);
		action_tv.setOnClickListener(this);
		
	}

	/**
	 * Right-dot header: the same three views and ids as the front-dot header, differing only in
	 * the title string. Here each listener is attached before its view is added; the order has no
	 * effect, since onClick only needs the id when a tap arrives.
	 */
	private void initdrewrightdotView() {
		TextView revoke_tv = new TextView(getContext());
		revoke_tv.setText(R.string.revoke);
		revoke_tv.setId(BACKLAYOUT);
		revoke_tv.setTextSize(resolution.px2sp2px(50));
		revoke_tv.setTextColor(Color.WHITE);
		
		LayoutParams revoke_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		revoke_tv_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		revoke_tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
		revoke_tv_params.leftMargin = resolution.px2dp2pxWidth(20);
		revoke_tv.setLayoutParams(revoke_tv_params);
		
		revoke_tv.setOnClickListener(this);
		
		rootLayout.addView(revoke_tv);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.cemianmiaodian);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
		TextView action_tv = new TextView(getContext());
		action_tv.setText(R.string.next);
		action_tv.setId(MENUACTION);
		action_tv.setTextSize(resolution.px2sp2px(50));
		action_tv.setTextColor(Color.WHITE);
		
		LayoutParams action_tv_params = new LayoutParams(
		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		action_tv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		action_tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
		action_tv_params.rightMargin = resolution.px2dp2pxWidth(20);
		action_tv.setLayoutParams(action_tv_params);
		
		action_tv.setOnClickListener(this);
		
		rootLayout.addView(action_tv);
		
	}

	/**
	 * Start-evaluation header: back control, centred title and a right text action carrying
	 * MENUACTION, the same arrangement as the feedback header apart from the strings.
	 */
	private void initstartevaluationView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.kaishipingce);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
		TextView action_tv = new TextView(getContext());
		action_tv.setId(MENUACTION);
		action_tv.setText(R.string.next);
		action_tv.setTextSize(resolution.px2sp2px(50));
		action_tv.setTextColor(Color.WHITE);
		
		LayoutParams action_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		action_tv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		action_tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
		action_tv_params.rightMargin = resolution.px2dp2pxWidth(20);
		action_tv.setLayoutParams(action_tv_params);
		
		action_tv.setOnClickListener(this);
		
		rootLayout.addView(action_tv);
		action_tv.setOnClickListener(this);
		
	}

	/**
	 * Evaluation-hint header: back control and centred title only, so only backAction can fire.
	 */
	private void initevalutionhintView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.pingcetishi);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
	}

	/**
	 * Forgot-password header: back control and title, but the back container is 120 wide and as
	 * tall as the bar, so the tap target covers the full bar height at the left edge instead of an
	 * 80 by 80 square.
	 */
	private void initforgetpasswordView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		// The width comes from px2dp2pxWidth(120), while MATCH_PARENT makes the height that of
		// rootLayout, the px2dp2pxHeight(140) value.
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(120), LayoutParams.MATCH_PARENT);
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The arrow stays 52 by 52 and centred, so it sits at the same height as in the 80-tall
		// containers; only its horizontal centre moves, to half of 120 rather than half of 80.
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.forget_password);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
	}

	/**
	 * Feedback header: back control, centred title and a right text action carrying MENUACTION.
	 */
	private void initfeedbackView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.feed_back);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
		TextView action_tv = new TextView(getContext());
		action_tv.setId(MENUACTION);
		action_tv.setText(R.string.send);
		action_tv.setTextSize(resolution.px2sp2px(50));
		action_tv.setTextColor(Color.WHITE);
		
		LayoutParams action_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		action_tv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		action_tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
		action_tv_params.rightMargin = resolution.px2dp2pxWidth(20);
		action_tv.setLayoutParams(action_tv_params);
		
		rootLayout.addView(action_tv);
		action_tv.setOnClickListener(this);
		
	}

	/**
	 * About-us header: back control and centred title only.
	 */
	private void initaboutusView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.about_us);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
	}

	/**
	 * Settings header: back control and centred title only.
	 */
	private void initSettingView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.setting);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
	}

	/**
	 * Change-password header: back control and title only, using the 80 by 80 back container
	 * rather than the full-height one of the login, register and forgot-password headers.
	 */
	private void initChangePasswordView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.change_password);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
	
	}

	/**
	 * My-messages header: back control and centred title only.
	 */
	private void initMyMessageView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.mymessage_title);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
	
	}

	/**
	 * Evaluation-record header: back control and centred title only.
	 */
	private void initEvaluationRecordView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.evaluationrecord_title);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
	
	}

	/**
	 * Integral header: back control and centred title only.
	 */
	private void initIntegralHeaderView() {
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.integral_title);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
	
	}

	/**
	 * User header: title only. No child gets a listener, so neither callback method can fire for
	 * this type.
	 */
	private void initUserHeaderView(){
		TextView user_tv = new TextView(getContext());
		user_tv.setText(R.string.user_title);
		user_tv.setTextSize(resolution.px2sp2px(60));
		user_tv.setTextColor(Color.WHITE);
		
		LayoutParams user_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		user_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		user_tv.setLayoutParams(user_tv_params);
		
		rootLayout.addView(user_tv);
		
	}
	
	/**
	 * Baike header: title only, like the user header, so taps do nothing; the wiki-detail type
	 * instead adds a back control and share around a different title string.
	 */
	private void initBaikeHeaderView(){
		TextView baike_tv = new TextView(getContext());
		baike_tv.setText(R.string.baike_title);
		baike_tv.setTextSize(resolution.px2sp2px(60));
		baike_tv.setTextColor(Color.WHITE);
		
		LayoutParams baike_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		baike_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		baike_tv.setLayoutParams(baike_tv_params);
		
		rootLayout.addView(baike_tv);
		
	}
	
	/**
	 * Evaluation header: no back control. The right-hand container carries MENUACTION with a 60 by
	 * 60 icon inside and a 20-unit right margin, and the title is centred, so only menuAction can
	 * fire.
	 */
	private void initEvalutionHeaderView(){
		
		RelativeLayout resultLayout = new RelativeLayout(getContext());
		resultLayout.setId(MENUACTION);
		LayoutParams resultLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
		resultLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		resultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		resultLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
		resultLayout.setLayoutParams(resultLayoutParams);
		rootLayout.addView(resultLayout);
		resultLayout.setOnClickListener(this);
		
		// This image sits in the MENUACTION container on the right and shows
		// R.drawable.icon_record, not the back arrow.
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.icon_record);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(60), resolution.px2dp2pxHeight(60));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		resultLayout.addView(backImageView);
		
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.poture_title);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
	}
	
	/**
	 * Register header: a 120-wide, full-height back area on the left and a centred title, the same
	 * arrangement as the login and forgot-password headers.
	 */
	private void initRegisterHeaderView(){
		
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(120), LayoutParams.MATCH_PARENT);
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.register_title);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);
		
	}
	/**
	 * Login header: the same layout as the register header apart from the title string.
	 */
	private void initLoginHeaderView(){
		
		RelativeLayout backLayout = new RelativeLayout(getContext());
		backLayout.setId(BACKLAYOUT);
		LayoutParams backLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(120), LayoutParams.MATCH_PARENT);
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this);
		
		ImageView backImageView = new ImageView(getContext());
		backImageView.setImageResource(R.drawable.header_left_back);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams backImageViewLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(52));
		backImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backImageView.setLayoutParams(backImageViewLayoutParams);
		backLayout.addView(backImageView);
		
		TextView title_tv = new TextView(getContext());
		title_tv.setText(R.string.login_title);
		title_tv.setTextSize(resolution.px2sp2px(60));
		title_tv.setTextColor(Color.WHITE);
		
		LayoutParams title_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_tv.setLayoutParams(title_tv_params);
		
		rootLayout.addView(title_tv);

	}

	/**
	 * Routes every tap from the bar's controls. For example, in the login header a tap on the left
	 * area reports id 200, matches BACKLAYOUT and calls backAction; in the wiki-detail header a
	 * tap on the share area reports 201, matches MENUACTION and calls menuAction.
	 */
	@Override
	public void onClick(View view) {
		// The case labels are private static final ints, so they are compile-time constants;
		// BACKLAYOUT and MENUACTION must keep distinct values or this switch will not compile.
		switch (view.getId()) {
		case BACKLAYOUT:
			// A null callback, as with an inflated widget, simply drops the tap; nothing else in
			// this class reacts to it.
			if(callback != null){
				callback.backAction();
			}
			break;
		case MENUACTION:
			// Same null guard as above, so a right-hand control on a widget without a receiver
			// does nothing when tapped.
			if(callback != null){
				callback.menuAction();
			}
			break;
		default:
			break;
		}
		
	}

}

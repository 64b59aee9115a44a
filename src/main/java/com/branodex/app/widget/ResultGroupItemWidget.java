/*
 * Builds in code one page of a result pager with two overlapping layouts, both hidden until the
 * caller makes one visible: a description layout with a picture, text and a details row, and a
 * picture layout with a status title. setDataOne fills the first layout and hands any wiki id list
 * to an InfoGroupWidget held in a focusable PopupWindow. Clicking the details row opens that popup
 * over the view given to the constructor, and the widget's back callback closes it. setDatTwo
 * fills the second layout, and requestGetUrl sends a GET through VolleyController after passing
 * the url through urlFormat.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.constants.AppConstant.FontOrRightValue;
import com.branodex.app.service.entity.EvaluateDescribEntity;
import com.branodex.app.service.entity.SkeletonEntity;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.imageloader.ImageLoadView;
import com.branodex.com.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ResultGroupItemWidget extends RelativeLayout implements View.OnClickListener{
	
	private RelativeLayout rootLayout;
	//两种显示类型的布局
	private RelativeLayout typeOneLayout,typeTwoLayout;
	//两种显示类型的图片
	private ImageLoadView oneImg, twoImg;
	//描述文字和状态标题
	private TextView oneTitle, zhuangkuangTitle;
	
	private InfoGroupWidget mInfoGroupWidget;
	/**
	 * Created once in init with mInfoGroupWidget as its content; focusable is true, so it takes
	 * touch and key input while shown.
	 */
	private PopupWindow mPopupWindow;

	private ResolutionUtil resolution;
	/**
	 * View ids set in init. ONEIMG (200) is the anchor for the title's RIGHT_OF rule and
	 * INFOLAYOUT (201) is what onClick matches, so the two must stay different.
	 */
	private static final int ONEIMG = 200;
	private static final int INFOLAYOUT = ONEIMG+1;
	/**
	 * Parent view passed to showAtLocation in onClick; the popup uses it to find the window it is
	 * shown over.
	 */
	private View rootView;
	/**
	 * The last non-null entity given to setDataOne; onClick reads it, and a later null call does
	 * not clear it.
	 */
	private EvaluateDescribEntity item;
	
	/**
	 * Handed to the InfoGroupWidget so it can close the popup that holds it; the isShowing check
	 * makes a back call do nothing while the popup is closed.
	 */
	private InfoGroupWidget.BackActionCallback backActionCallback = new InfoGroupWidget.BackActionCallback() {	
		@Override
		public void back() {
			if(mPopupWindow!=null && mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
			}
		}
	};
	
	/**
	 * rootLayout is kept as the popup anchor, and init builds every child view, so the widget is
	 * complete after construction.
	 */
	public ResultGroupItemWidget(Context context,View rootLayout) {
		super(context);
		rootView = rootLayout;
		init();
	}
	
	private void init(){
		// Every size, margin and text size below goes through this ResolutionUtil rather than raw
		// pixel values.
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		
		// First layout: picture on the left, text to its right, and the details row at the bottom
		// right.
		typeOneLayout = new RelativeLayout(getContext());
		LayoutParams typeOneLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		typeOneLayout.setLayoutParams(typeOneLayoutParams);
		rootLayout.addView(typeOneLayout);

		oneImg = new ImageLoadView(getContext());
		oneImg.setId(ONEIMG);
		LayoutParams oneImgParams = new LayoutParams(resolution.px2dp2pxWidth(450), LayoutParams.MATCH_PARENT);
		oneImgParams.leftMargin = resolution.px2dp2pxWidth(20);
		oneImgParams.topMargin = resolution.px2dp2pxHeight(20);
		oneImgParams.bottomMargin = resolution.px2dp2pxHeight(20);
		oneImg.setLayoutParams(oneImgParams);
		typeOneLayout.addView(oneImg);
		
		oneTitle = new TextView(getContext());
		oneTitle.setTextSize(resolution.px2sp2px(30));
		oneTitle.setTextColor(Color.BLACK);
		LayoutParams oneTitleParams = new LayoutParams(resolution.px2dp2pxWidth(400), LayoutParams.WRAP_CONTENT);
		// RIGHT_OF needs the image's id, which is why oneImg gets setId before this rule is built.
		oneTitleParams.addRule(RelativeLayout.RIGHT_OF, ONEIMG);
		oneTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		oneTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
		oneTitle.setLayoutParams(oneTitleParams);
		typeOneLayout.addView(oneTitle);
		
		LinearLayout infoLayout = new LinearLayout(getContext());
		infoLayout.setId(INFOLAYOUT);
		infoLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams infoLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		infoLayoutParams.rightMargin = resolution.px2dp2pxWidth(150);
		infoLayoutParams.bottomMargin = resolution.px2dp2pxWidth(40);
		infoLayout.setLayoutParams(infoLayoutParams);
		typeOneLayout.addView(infoLayout);
		// A click anywhere on the row, icon or label, reaches onClick, which matches it by
		// INFOLAYOUT.
		infoLayout.setOnClickListener(this);
		
		ImageView infoImg = new ImageView(getContext());
		infoImg.setBackgroundResource(R.drawable.result_details);
		LinearLayout.LayoutParams infoImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(50),resolution.px2dp2pxWidth(50));
		infoImgParams.gravity=Gravity.CENTER_VERTICAL;
		infoImg.setLayoutParams(infoImgParams);
		infoLayout.addView(infoImg);
		
		TextView infoTitle = new TextView(getContext());
		infoTitle.setTextColor(Color.GRAY);
		infoTitle.setTextSize(resolution.px2sp2px(30));
		infoTitle.setText("详情");
		LinearLayout.LayoutParams infoTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoTitleParams.leftMargin = resolution.px2dp2pxWidth(10);
		infoTitleParams.gravity = Gravity.CENTER_VERTICAL;
		infoTitle.setLayoutParams(infoTitleParams);
		infoLayout.addView(infoTitle);
		
		
		
		// The second layout fills the same root as the first, so the two sit on top of each other.
		typeTwoLayout = new RelativeLayout(getContext());
		LayoutParams typeTwoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		typeTwoLayout.setLayoutParams(typeTwoLayoutParams);
		rootLayout.addView(typeTwoLayout);
		
		zhuangkuangTitle = new TextView(getContext());
		zhuangkuangTitle.setTextColor(Color.GRAY);
		zhuangkuangTitle.setTextSize(resolution.px2sp2px(30));
		LayoutParams zhuangkuangTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		zhuangkuangTitleParams.topMargin=resolution.px2dp2pxHeight(20);
		zhuangkuangTitleParams.leftMargin=resolution.px2dp2pxWidth(20);
		zhuangkuangTitle.setLayoutParams(zhuangkuangTitleParams);
		typeTwoLayout.addView(zhuangkuangTitle);
		
		twoImg = new ImageLoadView(getContext());
		LayoutParams twoImgParams = new LayoutParams(resolution.px2dp2pxWidth(500), LayoutParams.MATCH_PARENT);
		twoImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		twoImgParams.topMargin=resolution.px2dp2pxHeight(20);
		twoImgParams.bottomMargin=resolution.px2dp2pxHeight(20);
		twoImg.setLayoutParams(twoImgParams);
		typeTwoLayout.addView(twoImg);
		
		// Neither layout shows until the caller calls showOneType or showTwoType; showing both
		// would draw one over the other.
		typeOneLayout.setVisibility(View.GONE);
		typeTwoLayout.setVisibility(View.GONE);
		
		// The popup and its content are built once per item widget and reused for every click;
		// setDataOne only refills the content.
		mInfoGroupWidget = new InfoGroupWidget(getContext(),backActionCallback);
		mPopupWindow = new PopupWindow(mInfoGroupWidget, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true); 
	
		
	}
	
	/**
	 * With null, only the title is set to the no-feedback message; the picture, popup data and
	 * item keep their earlier state.
	 */
	public void setDataOne(EvaluateDescribEntity item){
		if(item==null){
			oneTitle.setText("没有您的姿势问题的反馈信息");
		}else{
			this.item =item;
			oneImg.setImageUrl(item.getPicture());
			// The regex matches a literal backslash followed by n, so a description sent as a,
			// backslash, n, b shows a and b on two lines. getDescribe must not return null here.
			String describe=item.getDescribe().replaceAll("\\\\n", "\n");
			oneTitle.setText(describe);
			
			// The popup content is filled only when the wiki id list has entries; onClick repeats
			// the same test before opening it.
			if(item.getWikiIdList()!=null && item.getWikiIdList().size()!=0){
				mInfoGroupWidget.setSourceData(item.getWikiIdList());
			}
		}
	}
	
	/**
	 * A type equal to FONT picks the frontal picture; every other value picks the side picture.
	 */
	public void setDatTwo(SkeletonEntity item,int type){
		if(type==FontOrRightValue.FONT){
			twoImg.setImageUrl(item.getFrontal_picture());
		}else{
			twoImg.setImageUrl(item.getSide_picture());
		}
		
		// Only types 0, 2 and 3 set a title. Any other value, such as 1, leaves zhuangkuangTitle
		// as it was, which is empty on a new widget.
		switch (item.getType()) {
		case 0:
			zhuangkuangTitle.setText("正常状态");
			break;
		case 2:
			zhuangkuangTitle.setText("当前状态");
			break;
		case 3:
			zhuangkuangTitle.setText("严重状态");
			break;
		}
		
	}
	
	public void showOneType(){
		typeOneLayout.setVisibility(View.VISIBLE);
	}
	
	public void showTwoType(){
		typeTwoLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case INFOLAYOUT:
			// item stays null until setDataOne gets a non-null entity, so a click before that only
			// shows a toast.
			if(item==null){
				ToastUtil.showShortToast(getContext(), "没有您的姿势问题的反馈信息");
			}else{
				if(item.getWikiIdList()!=null && item.getWikiIdList().size()!=0){
					// Shown over rootView's window with BOTTOM gravity; the last two arguments are
					// the x and y offsets from that placement.
					mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, LayoutParams.MATCH_PARENT, resolution.px2dp2pxWidth(1730));
				}else{
					// A non-null item with no wiki ids gets this toast instead of an empty popup.
					ToastUtil.showShortToast(getContext(), "姿势很标准,继续保持");
				}
				
			}
			break;

		}
	}
	
	/**
	 * With no arguments the url is sent as it is, so a literal '%' stays as written.
	 */
	protected void requestGetUrl(String url, VolleyController.VolleyCallback callback) {
		// A new VolleyController is made for each request, carrying the callback that receives the
		// result.
		VolleyController volleyController = new VolleyController(getContext(), callback);
		volleyController.requestGetAction(urlFormat(url));
	}

	/**
	 * Each param must be a String. It is URL-encoded in place in the varargs array and then
	 * substituted by String.format, e.g. urlFormat("q=%s", "a b") gives "q=a+b".
	 */
	private static String urlFormat(String url, Object... params) {
		if (params != null && params.length > 0) {
			for (int i = 0; i < params.length; ++i) {
				params[ i ] = urlEncode((String) params[ i ]);
			}
			return String.format(url, params);
		}
		return url;
	}

	private static String urlEncode(String param) {
		// Null and empty both yield an empty string, so a missing value becomes an empty part
		// instead of the text "null".
		if (TextUtils.isEmpty(param)) {
			return "";
		}
		String str = "";
		try {
			str = URLEncoder.encode(param, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// If the encoding is rejected, the message is logged and the empty str is returned.
			Log.i("msg", e.getMessage());
		}
		return str;
	}
	
}

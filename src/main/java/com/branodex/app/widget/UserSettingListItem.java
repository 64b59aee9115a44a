/*
 * Builds, in code, one settings row: an icon on the left, a title to its right, an arrow image at
 * the right edge and a thin divider strip along the bottom, all inside an inner RelativeLayout of
 * fixed height. Only the single-argument constructor calls init, so with the two XML-style
 * constructors no children are created and every getter returns null. Callers fill the row through
 * the getters, for example by setting the icon drawable and the title text.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

public class UserSettingListItem extends RelativeLayout {

	/**
	 * Used as the icon's view id so the title can be placed RIGHT_OF it; it only needs to be
	 * unique among rootLayout's children.
	 */
	private final static int ICONIMG = 200;
	private RelativeLayout rootLayout;
	private ImageView iconImg;
	private TextView titleTv;
	
	private ResolutionUtil resolution;
	
	public UserSettingListItem(Context context) {
		super(context);
		init();
	}

	public UserSettingListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserSettingListItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	private void init(){
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		// The inner rootLayout, not this view, carries the background and the px2dp2pxHeight(150)
		// height; this view only wraps it.
		rootLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
		rootLayout.setLayoutParams(rootLayoutParams);
		this.addView(rootLayout);
		
		iconImg = new ImageView(getContext());
		// The RIGHT_OF rule on the title looks up this id. Without it, RelativeLayout ignores the
		// rule and the title lands at the left edge, over the icon.
		iconImg.setId(ICONIMG);
		LayoutParams iconImgParams = new LayoutParams(resolution.px2dp2pxWidth(70), resolution.px2dp2pxWidth(70));
		iconImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconImgParams.leftMargin = resolution.px2dp2pxWidth(50);
		iconImg.setLayoutParams(iconImgParams);
		rootLayout.addView(iconImg);
		
		titleTv = new TextView(getContext());
		titleTv.setTextSize(resolution.px2sp2px(45));
		titleTv.setTextColor(Color.BLACK);
		// The title wraps its text and is only positioned by rules: right of the icon with a
		// px2dp2pxWidth(50) gap, and centred vertically like the icon.
		LayoutParams titleTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTvParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
		titleTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTvParams.leftMargin = resolution.px2dp2pxWidth(50);
		titleTv.setLayoutParams(titleTvParams);
		rootLayout.addView(titleTv);
		
		ImageView goIcon = new ImageView(getContext());
		goIcon.setBackgroundResource(R.drawable.icon_go);
		LayoutParams goIconParams = new LayoutParams(resolution.px2dp2pxWidth(39),resolution.px2dp2pxWidth(39));
		goIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		goIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		goIconParams.rightMargin = resolution.px2dp2pxWidth(30);
		goIcon.setLayoutParams(goIconParams);
		rootLayout.addView(goIcon);
		
		// This image has only a background colour and a height of px2dp2pxHeight(4). It is inset
		// 30 on each side and pinned to the bottom to act as the row's divider. It is added last,
		// so it draws over any earlier child at the bottom edge.
		ImageView bottomImg = new ImageView(getContext());
		bottomImg.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams bottomImgParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(4));
		bottomImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomImgParams.leftMargin = resolution.px2dp2pxWidth(30);
		bottomImgParams.rightMargin = resolution.px2dp2pxWidth(30);
		bottomImg.setLayoutParams(bottomImgParams);
		rootLayout.addView(bottomImg);
	}
	
	

	/**
	 * Returns the inner layout that holds the background, so a caller changes the row's look here
	 * rather than on this view.
	 */
	public RelativeLayout getRootLayout() {
		return rootLayout;
	}

	public ImageView getIconImg() {
		return iconImg;
	}

	public TextView getTitleTv() {
		return titleTv;
	}
	
	
}

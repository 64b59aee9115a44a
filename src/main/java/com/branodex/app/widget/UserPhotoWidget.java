/*
 * Shows a choice sheet anchored to the bottom over a translucent black backdrop. The sheet has a
 * white row for taking a picture, a white row for picking one and a grey cancel row. onClick()
 * routes clicks on the rows by view id to the matching UserPhotoCallback method. Only the
 * constructor that takes a callback sets it, so a sheet built from XML attributes still renders
 * its rows but ignores clicks.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

public class UserPhotoWidget extends RelativeLayout implements View.OnClickListener {
	
	private RelativeLayout rootLayout;
	private RelativeLayout takePictureLayout;
	private RelativeLayout selectedPictureLayout;
	private RelativeLayout cancleLayout;
	private ResolutionUtil resolution;
	private UserPhotoCallback callback;
	/**
	 * Ids for the three rows. onClick() tells the rows apart by these values, so they must stay
	 * distinct.
	 */
	private static final int TAKEPICTUREID = 201;
	private static final int SELECTEDPICTURE = 202;
	private static final int CANCLEID = 203;

	public UserPhotoWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public UserPhotoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public UserPhotoWidget(Context context, UserPhotoCallback userCallback) {
		super(context);
		callback = userCallback;
		init();
	}
	
	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setPadding(resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(30), resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(30));
		// Alpha 100 of 255 makes the backdrop black at roughly 39 percent opacity.
		rootLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		
		LinearLayout bodyLayout = new LinearLayout(getContext());
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Pins the column of rows to the bottom of the padded backdrop.
		bodyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);
		
		takePictureLayout = getContentLayout(getContext().getResources().getString(R.string.user_take_picture));
		takePictureLayout.setId(TAKEPICTUREID);
		takePictureLayout.setOnClickListener(this);
		bodyLayout.addView(takePictureLayout);
		
		selectedPictureLayout = getContentLayout(getContext().getResources().getString(R.string.user_selected_picture));
		selectedPictureLayout.setId(SELECTEDPICTURE);
		selectedPictureLayout.setOnClickListener(this);
		bodyLayout.addView(selectedPictureLayout);
		// The cast holds because getContentLayout() creates LinearLayout params. Together with the
		// take row's 20 unit bottom margin, this 30 unit top margin leaves a 50 unit gap between
		// the two white rows.
		LinearLayout.LayoutParams selectedParams = (LinearLayout.LayoutParams) selectedPictureLayout.getLayoutParams();
		selectedParams.topMargin = resolution.px2dp2pxHeight(30);
		
		cancleLayout = new RelativeLayout(getContext());
		cancleLayout.setId(CANCLEID);
		cancleLayout.setOnClickListener(this);
		cancleLayout.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams cancleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
		// Likewise, the selected row's 20 unit bottom margin plus these 30 units leaves a 50 unit
		// gap above cancel.
		cancleLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
		cancleLayout.setLayoutParams(cancleLayoutParams);
		bodyLayout.addView(cancleLayout);
		
		TextView titleText = new TextView(getContext());
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(resolution.px2sp2px(35));
		titleText.setText(getContext().getResources().getString(R.string.user_cancle));
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(titleTextParams);
		cancleLayout.addView(titleText);
		
		addView(rootLayout);
	}
	
	/**
	 * Builds one white row 120 units tall with centred black text and a 20 unit bottom margin. Its
	 * params are LinearLayout ones because the rows go into the vertical bodyLayout.
	 */
	private RelativeLayout getContentLayout(String textName) {
		RelativeLayout itemLayout = new RelativeLayout(getContext());
		itemLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
		itemLayoutParams.bottomMargin = resolution.px2dp2pxHeight(20);
		itemLayout.setLayoutParams(itemLayoutParams);
		
		TextView titleText = new TextView(getContext());
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(resolution.px2sp2px(35));
		titleText.setText(textName);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(titleTextParams);
		itemLayout.addView(titleText);
		
		return itemLayout;
	}

	@Override
	public void onClick(View v) {
		// Ids other than these three are ignored, and a null callback turns every row into a
		// no-op.
		switch (v.getId()) {
		case TAKEPICTUREID:
			if (null != callback) callback.takePictureAction();
			break;
		case SELECTEDPICTURE:
			if (null != callback) callback.selectedPicture();
			break;
		case CANCLEID:
			if (null != callback) callback.cancle();
			break;
		}
	}

	public interface UserPhotoCallback{
		public void takePictureAction();
		
		public void selectedPicture();
		
		public void cancle();
	}
}

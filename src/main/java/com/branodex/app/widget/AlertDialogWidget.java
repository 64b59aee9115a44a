/*
 * Builds a dialog-like panel entirely in code and reports taps through ActionCallback. The
 * constructor picks one of two builders. init lays out a title and message area over a grey
 * divider and a row of confirm and cancel cells. initIcon lays out an icon over a message with no
 * buttons. Both builders give views fixed ids, which serve twice: as RelativeLayout anchors (the
 * divider sits BELOW TOPLAYOUTID, the button area BELOW TOPIMGID) and as the keys onClick switches
 * on. The callback field is set before either builder runs, and onClick reads it only at tap time.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

/**
 * Dialog-style view built in code, with one of two layouts. When iconResource is -1 it shows a
 * title, a message and buttons; otherwise it shows an icon above a message. Clicks are routed to
 * the callback by the fixed view ids below.
 */
public class AlertDialogWidget extends RelativeLayout implements View.OnClickListener {

	/**
	 * Fixed view ids shared by the layout rules and by onClick. Two views in the same panel must
	 * not share one, or the BELOW rules and the click switch would resolve to the wrong view.
	 */
	public static final int TOPLAYOUTID = 701;
	public static final int TOPIMGID = 702;
	public static final int CONFIRMLAYOUTID = 703;
	public static final int CANCLELAYOUTID = 704;
	public static final int ROOTLAYOUTID = 705;

	/**
	 * Created by whichever builder runs; it stays null for instances made through the two-argument
	 * and three-argument constructors.
	 */
	private ResolutionUtil resolution;
	/**
	 * May be null; onClick checks it before every call.
	 */
	private ActionCallback callback;

	/**
	 * confirm fires for the confirm cell and cancle for the cancel cell. viewClick fires for the
	 * top area in the icon layout, or for the whole panel in button mode 0.
	 */
	public interface ActionCallback {
		void confirm();

		void cancle();
		
		void viewClick();
	}

	/**
	 * iconResource is either -1 or a drawable resource id for the icon. In the icon case, strTitle,
	 * strMessage, buttonCount, buttonMessage and isFromVersion are all ignored.
	 */
	public AlertDialogWidget(Context context, String strTitle, String strMessage, int buttonCount, String buttonMessage, int iconResource, String iconMessage, ActionCallback callback,boolean isFromVersion) {
		super(context);

		this.callback = callback;
		if (iconResource == -1) {
			init(strTitle, strMessage, buttonCount, buttonMessage,isFromVersion);
		} else {
			initIcon(iconResource, iconMessage);
		}

	}

	/**
	 * Builds no child views and leaves callback null, so an instance made this way has no children
	 * and never invokes a callback.
	 */
	public AlertDialogWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlertDialogWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Icon variant: the icon and message are stacked in a vertical LinearLayout centred vertically
	 * in a fixed-height top area. That whole area is the only click target and is routed to
	 * viewClick.
	 */
	private void initIcon(int iconResource, String iconMessage) {
		resolution = new ResolutionUtil(getContext());

		RelativeLayout rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundResource(R.drawable.dialog_bg);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Inset by 50 design units on each side, converted by ResolutionUtil, so the panel stays
		// horizontally centred but narrower than its parent.
		rootLayoutParams.leftMargin = resolution.px2dp2pxWidth(50f);
		rootLayoutParams.rightMargin = resolution.px2dp2pxWidth(50f);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);

		RelativeLayout topLayout = new RelativeLayout(getContext());
		topLayout.setId(TOPLAYOUTID);
		// Fixed height of 280 design units. The message container is centred vertically inside it,
		// so short content sits in the middle of the area.
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(280f));
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topLayout.setLayoutParams(topLayoutParams);
		rootLayout.addView(topLayout);
		topLayout.setOnClickListener(this);

		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.addRule(RelativeLayout.BELOW, TOPIMGID);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		rootLayout.addView(bottomLayout);

		LinearLayout messageContainer = new LinearLayout(getContext());
		messageContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams messageContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		messageContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		messageContainer.setLayoutParams(messageContainerParams);
		topLayout.addView(messageContainer);

		ImageView icon_img = new ImageView(getContext());
		// The drawable is set as the background, so under WRAP_CONTENT the ImageView takes the
		// drawable's intrinsic size.
		icon_img.setBackgroundResource(iconResource);
		LinearLayout.LayoutParams icon_imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		icon_imgParams.gravity = Gravity.CENTER_HORIZONTAL;
		icon_img.setLayoutParams(icon_imgParams);
		messageContainer.addView(icon_img);

		TextView tv_message = new TextView(getContext());
		tv_message.setTextSize(resolution.px2sp2px(40f));
		tv_message.setTextColor(Color.BLACK);
		tv_message.setText(iconMessage);
		tv_message.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams tv_messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_messageParams.topMargin = resolution.px2dp2pxHeight(10f);
		tv_messageParams.leftMargin = resolution.px2dp2pxWidth(30f);
		tv_messageParams.rightMargin = resolution.px2dp2pxWidth(30f);
		tv_message.setLayoutParams(tv_messageParams);
		messageContainer.addView(tv_message);
	}

	/**
	 * Suppresses the deprecation warning from Resources.getColor(int), used below for the message
	 * colour.
	 */
	@SuppressWarnings("deprecation")
	private void init(String strTitle, String strMessage, int buttonCount, String buttonMessage,boolean isFromVersion) {
		// Button variant. Views are added in dependency order: the top area gets its id before the
		// divider refers to it, and the divider gets its id before the button area refers to it.
		resolution = new ResolutionUtil(getContext());

		RelativeLayout rootLayout = new RelativeLayout(getContext());
		rootLayout.setId(ROOTLAYOUTID);
		rootLayout.setBackgroundResource(R.drawable.dialog_bg);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rootLayoutParams.leftMargin = resolution.px2dp2pxWidth(50f);
		rootLayoutParams.rightMargin = resolution.px2dp2pxWidth(50f);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);

		RelativeLayout topLayout = new RelativeLayout(getContext());
		topLayout.setId(TOPLAYOUTID);
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(280f));
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topLayout.setLayoutParams(topLayoutParams);
		rootLayout.addView(topLayout);

		ImageView topImg = new ImageView(getContext());
		topImg.setId(TOPIMGID);
		// Grey divider, 2 units high, under the top area. The button area hangs below it, so
		// hiding both in mode 0 lets the panel end at the top area.
		topImg.setBackgroundColor(Color.rgb(225, 225, 225));
		RelativeLayout.LayoutParams topImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2f));
		topImgParams.addRule(RelativeLayout.BELOW, TOPLAYOUTID);
		topImg.setLayoutParams(topImgParams);
		rootLayout.addView(topImg);

		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.addRule(RelativeLayout.BELOW, TOPIMGID);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		rootLayout.addView(bottomLayout);

		LinearLayout messageContainer = new LinearLayout(getContext());
		messageContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams messageContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		messageContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		messageContainer.setLayoutParams(messageContainerParams);
		topLayout.addView(messageContainer);

		TextView tv_title = new TextView(getContext());
		tv_title.setTextSize(resolution.px2sp2px(45f));
		tv_title.setTextColor(Color.BLACK);
		tv_title.setText(strTitle);
		tv_title.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams tv_titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_titleParams.leftMargin = resolution.px2dp2pxWidth(10f);
		tv_titleParams.rightMargin = resolution.px2dp2pxWidth(10f);
		tv_title.setLayoutParams(tv_titleParams);
		messageContainer.addView(tv_title);

		TextView tv_message = new TextView(getContext());
		tv_message.setTextSize(resolution.px2sp2px(30f));
		tv_message.setTextColor(getResources().getColor(R.color.dialog_message_bg));
		tv_message.setText(strMessage);
		tv_message.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams tv_messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_messageParams.topMargin = resolution.px2dp2pxHeight(40f);
		tv_messageParams.leftMargin = resolution.px2dp2pxWidth(30f);
		tv_messageParams.rightMargin = resolution.px2dp2pxWidth(30f);
		tv_message.setLayoutParams(tv_messageParams);
		messageContainer.addView(tv_message);

		// A null or empty message is removed with GONE rather than INVISIBLE. This keeps its
		// 40-unit top margin from pushing the title off the vertical centre.
		if (TextUtils.isEmpty(strMessage)) {
			tv_message.setVisibility(View.GONE);
		}

		LinearLayout buttonContainer = new LinearLayout(getContext());
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		// The button row has a fixed height of 130 design units and fills the panel width.
		RelativeLayout.LayoutParams buttonContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130f));
		buttonContainer.setLayoutParams(buttonContainerParams);
		bottomLayout.addView(buttonContainer);

		RelativeLayout confirmLayout = new RelativeLayout(getContext());
		confirmLayout.setId(CONFIRMLAYOUTID);
		LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Both cells use weight 1 on a WRAP_CONTENT width. With both visible they split the spare
		// row width evenly; when cancel is GONE, the confirm cell takes the whole row.
		confirmLayoutParams.weight = 1f;
		confirmLayout.setLayoutParams(confirmLayoutParams);
		buttonContainer.addView(confirmLayout);
		// In mode 0 the confirm cell gets no listener, so it is not clickable. A tap on it falls
		// through to rootLayout, which reports viewClick instead of confirm.
		if (buttonCount != 0) {
			confirmLayout.setOnClickListener(this);
		}

		TextView confirmTtitle = new TextView(getContext());
		confirmTtitle.setTextSize(resolution.px2sp2px(40f));
		confirmTtitle.setTextColor(Color.rgb(44, 125, 210));
		confirmTtitle.setText(getResources().getString(R.string.confim));
		RelativeLayout.LayoutParams confirmTtitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		confirmTtitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		confirmTtitle.setLayoutParams(confirmTtitleParams);
		confirmLayout.addView(confirmTtitle);

		RelativeLayout cancleLayout = new RelativeLayout(getContext());
		cancleLayout.setId(CANCLELAYOUTID);
		LinearLayout.LayoutParams cancleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		cancleLayoutParams.weight = 1f;
		cancleLayout.setLayoutParams(cancleLayoutParams);
		buttonContainer.addView(cancleLayout);
		// Cancel always gets a listener; the modes below hide it with GONE instead of leaving it
		// unwired.
		cancleLayout.setOnClickListener(this);

		// A 2-unit vertical line on the cancel cell's left edge separates the two cells. Because
		// it lives inside the cancel cell, it disappears whenever that cell is hidden.
		ImageView cancleLeftLine = new ImageView(getContext());
		cancleLeftLine.setBackgroundColor(Color.rgb(225, 225, 225));
		RelativeLayout.LayoutParams cancleLeftLineParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(2f),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		cancleLeftLineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cancleLeftLine.setLayoutParams(cancleLeftLineParams);
		cancleLayout.addView(cancleLeftLine);

		TextView cancleTtitle = new TextView(getContext());
		cancleTtitle.setTextSize(resolution.px2sp2px(40f));
		cancleTtitle.setTextColor(Color.rgb(44, 125, 210));
		cancleTtitle.setText(getResources().getString(R.string.cancle));
		RelativeLayout.LayoutParams cancleTtitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		cancleTtitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		cancleTtitle.setLayoutParams(cancleTtitleParams);
		cancleLayout.addView(cancleTtitle);

		// buttonCount modes: 1 shows confirm only. 0 shows no confirm callback: with
		// buttonMessage it shows a single button labelled with that text, and without it the
		// whole button row and divider are hidden. Any other value shows both buttons.
		if (buttonCount == 1) {
			cancleLayout.setVisibility(View.GONE);
		}

		if (buttonCount == 0) {
			if (!TextUtils.isEmpty(buttonMessage)) {
				confirmTtitle.setText(buttonMessage);
				cancleLayout.setVisibility(View.GONE);
			} else {
				cancleLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				topImg.setVisibility(View.GONE);
			}
			// Mode 0 makes the whole panel the tap target; onClick routes ROOTLAYOUTID to
			// viewClick.
			rootLayout.setOnClickListener(this);
		}
		// This runs after the mode 0 branch, so it also replaces a buttonMessage label. In the
		// two-button case, cancel is labelled as update now, so cancle() means the user chose to
		// update.
		if (isFromVersion) {
			// buttonCount 0 takes the else branch. The single visible cell then reads
			// later_update, and the hidden cancel cell is labelled now_update.
			if (buttonCount == 1) {
				confirmTtitle.setText(getResources().getString(R.string.now_update));
			}else {
				confirmTtitle.setText(getResources().getString(R.string.later_update));
			cancleTtitle.setText(getResources().getString(R.string.now_update));
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatch is by view id only, and ids not listed here are ignored. TOPLAYOUTID has a
		// listener only in the icon layout and ROOTLAYOUTID only in button mode 0, so both map to
		// viewClick without clashing.
		switch (view.getId()) {
		case TOPLAYOUTID:
			if (callback != null) {
				callback.viewClick();
			}
			break;
		case CONFIRMLAYOUTID:
			if (callback != null) {
				callback.confirm();
			}
			break;
		case CANCLELAYOUTID:
			if (callback != null) {
				callback.cancle();
			}
			break;
		case ROOTLAYOUTID:
			if (callback != null) {
				callback.viewClick();
			}
			break;
		}
	}
}

/*
 * Builds a user page in code: a fixed-height header image at the top and, below it, a list of
 * setting rows. SettingListAdapter feeds the list with the user_setting_array strings and a
 * matching list of icon ids. Tapping a row at positions 0 to 4 passes a fixed label to
 * ToastUtil.testShow. Only the single-argument constructor runs init, so the other two
 * constructors leave the view empty. createItem builds a horizontal pair of title and value text
 * in white from a TextView the caller supplies.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.adapter.SettingListAdapter;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.utils.ToastUtil;
import com.branodex.com.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserWidget extends RelativeLayout{

	/**
	 * Given to the header as its view id, so the list can be placed BELOW it.
	 */
	private final static int HEADERLAYOUT = 200;
	
	private RelativeLayout rootLayout;
	private TextView nameTv;
	private ImageView sexImg;
	private TextView carNoTv;
	private TextView useTypeTv;
	private ResolutionUtil resolution;
	
	public UserWidget(Context context) {
		super(context);
		init();
	}

	public UserWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	private void init(){
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		this.addView(rootLayout);
		
		RelativeLayout headerLayout = new RelativeLayout(getContext());
		headerLayout.setId(HEADERLAYOUT);
		headerLayout.setBackgroundResource(R.drawable.user_header_bg);
		// The header height is fixed at px2dp2pxHeight(500). The list below starts at that height
		// plus its own top margin.
		LayoutParams headerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(500));
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerLayout.setLayoutParams(headerLayoutParams);
		rootLayout.addView(headerLayout);
		
		ListView settingList = new ListView(getContext());
		// The transparent selector and the zero divider height hide the list's own press highlight
		// and separators. Only what each row draws is shown.
		settingList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		settingList.setDividerHeight(0);
		LayoutParams settingListParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// If the header had no id, this rule would be ignored and the list would start at the top,
		// drawn over the header.
		settingListParams.addRule(RelativeLayout.BELOW, HEADERLAYOUT);
		settingListParams.topMargin = resolution.px2dp2pxHeight(30);
		settingList.setLayoutParams(settingListParams);
		rootLayout.addView(settingList);
		
		// The five icon ids are listed in row order next to the user_setting_array strings handed
		// to SettingListAdapter. The click switch below handles positions 0 to 4, which matches
		// these five entries.
		List<Integer> iconList = new ArrayList<Integer>();
		iconList.add(R.drawable.icon_jifen);
		iconList.add(R.drawable.icon_jilu);
		iconList.add(R.drawable.icon_xiaoxi);
		iconList.add(R.drawable.icon_xiugaimima);
		iconList.add(R.drawable.icon_shezhi);
		SettingListAdapter adapter = new SettingListAdapter(getContext(),Arrays.asList(getContext().getResources().getStringArray(R.array.user_setting_array)),iconList);
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(mOnItemClickListener);
	}
	
	/**
	 * This listener is created when its field is initialised, before the constructor body runs, so
	 * it already exists when init attaches it to the list.
	 */
	private android.widget.AdapterView.OnItemClickListener mOnItemClickListener = new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position is the tapped row's index in the adapter. Only 0 to 4 do anything, and
			// each shows a fixed label. Any further row falls to default and the tap is ignored.
			switch (position) {
			case 0:
				ToastUtil.testShow(getContext(), "我的积分");
				break;
			case 1:
				ToastUtil.testShow(getContext(), "评测记录");
				break;
			case 2:
				ToastUtil.testShow(getContext(), "我的消息");
				break;
			case 3:
				ToastUtil.testShow(getContext(), "修改密码");
				break;
			case 4:
				ToastUtil.testShow(getContext(), "设   置");
				break;

			default:
				break;
			}
		}
	};
	
	
	/**
	 * Returns a new horizontal row made of a white title label and the caller's tvValue, both
	 * sized with px2sp2px(40). The value sits px2dp2pxWidth(70) to the right of the title. tvValue
	 * is changed in place and added as a child, so it must not already have a parent, or addView
	 * throws.
	 */
	private LinearLayout createItem(String title,TextView tvValue,String value){
		LinearLayout linearLayoutItem = new LinearLayout(getContext());
		linearLayoutItem.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams linearLayoutItemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayoutItem.setLayoutParams(linearLayoutItemParams);
		
		TextView titleView = new TextView(getContext());
		titleView.setText(title);
		titleView.setTextSize(resolution.px2sp2px(40));
		titleView.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(titleViewParams);
		linearLayoutItem.addView(titleView);
		
		tvValue.setText(value);
		tvValue.setTextColor(Color.WHITE);
		tvValue.setTextSize(resolution.px2sp2px(40));
		LinearLayout.LayoutParams tvValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvValueParams.leftMargin = resolution.px2dp2pxWidth(70);
		tvValue.setLayoutParams(tvValueParams);
		linearLayoutItem.addView(tvValue);
		
		return linearLayoutItem;
	}
	
}

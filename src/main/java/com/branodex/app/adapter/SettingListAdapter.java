/*
 * Supplies settings rows from parallel name and icon lists. Position i uses names.get(i) and
 * icons.get(i), so icons must be at least as long as names. getView builds a new
 * UserSettingListItem on every call and ignores convertView.
 */
package com.branodex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.widget.UserSettingListItem;

import java.util.List;

/**
 * 设置列表的适配器。
 */
public class SettingListAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> names;
	private List<Integer> icons;

	private ResolutionUtil resolution;

	public SettingListAdapter(Context context, List<String> names,
			List<Integer> icons) {
		this.mContext = context;
		this.names = names;
		this.icons = icons;

		// Made once here and used by getView for the spacing margin.
		resolution = new ResolutionUtil(context);
	}

	public int getCount() {
		// The row count follows names only; icons is not checked.
		return names == null ? 0 : names.size();
	}

	public Object getItem(int position) {
		return names.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		UserSettingListItem view = new UserSettingListItem(mContext);
		// 第6项与上一项之间留出间距
		if (position == 5) {
			RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) view
					.getRootLayout().getLayoutParams();
			// Changes the root layout's existing params in place, giving the sixth row (index 5) a
			// gap above it.
			rootLayoutParams.topMargin = resolution.px2dp2pxHeight(40);
		}
		view.getIconImg().setBackgroundResource(
				icons.get(position));
		view.getTitleTv().setText(names.get(position));
		return view;
	}
}

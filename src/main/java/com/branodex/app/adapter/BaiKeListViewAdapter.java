/*
 * Adapts wiki list entries to WikiListViewItem rows, showing each entry's image URL, title and
 * introduction. A new row view gets a ViewHolder stored as its tag, and a recycled row reads the
 * holder back so its child views are not looked up again.
 */
package com.branodex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branodex.app.service.entity.WikiListsItemEntity;
import com.branodex.app.widget.WikiListViewItem;
import com.branodex.app.widget.imageloader.ImageLoadView;

import java.util.List;

/**
 * 百科列表Adapter
 */
public class BaiKeListViewAdapter extends BaseAdapter {

	private Context ctx;

	private List<WikiListsItemEntity> dataLists;

	/**
	 * 构造函数
	 * 
	 * @param ctx
	 * @param dataLists
	 */
	public BaiKeListViewAdapter(Context ctx, List<WikiListsItemEntity> dataLists) {
		this.ctx = ctx;
		this.dataLists = dataLists;
	}

	/**
	 * 替换数据
	 * 
	 * @param datas
	 */
	public void replaceDatas(List<WikiListsItemEntity> datas) {
		// The list is held by reference; notifyDataSetChanged makes the list view query getCount
		// again and redraw.
		this.dataLists = datas;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list gives zero rows, so getView is not asked for any position.
		return dataLists == null ? 0 : dataLists.size();
	}

	public Object getItem(int location) {
		return dataLists.get(location);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across replaceDatas.
		return position;
	}

	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder holder = null;
		if (converView == null) {
			converView = new WikiListViewItem(ctx);
			holder = new ViewHolder();
			holder.imageView = ((WikiListViewItem) converView).getImageView();
			holder.titleView = ((WikiListViewItem) converView).getTitleView();
			holder.valueView = ((WikiListViewItem) converView).getValueView();

			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		// All three fields are rewritten on every call, because a recycled row still shows the
		// previous entry's values.
		holder.imageView.setImageUrl(dataLists.get(position).getImage());
		holder.titleView.setText(dataLists.get(position).getTitle());
		holder.valueView.setText(dataLists.get(position).getIntroduction());

		return converView;
	}

	public class ViewHolder {
		public ImageLoadView imageView;
		public TextView titleView;
		public TextView valueView;
	}
}

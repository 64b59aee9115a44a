/*
 * Binds evaluation records to EvaluationRecordListviewItem rows, using the same tagged-holder
 * recycling as the other list adapters. Each row shows a device icon chosen by the source, a
 * rating word with the raw score, a completion label from the complete code, and the creation
 * time. getScore both returns the word and colours the title's background, so it must be given the
 * row's own title view.
 */
package com.branodex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branodex.app.service.entity.EvaluationRecordItemEntity;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.widget.EvaluationRecordListviewItem;
import com.branodex.app.widget.imageloader.ImageLoadView;
import com.branodex.com.R;

import java.util.List;

/**
 * 评测列表ListView的适配器
 */
public class EvaluationRecordListviewAdpter extends BaseAdapter {

	private Context ctx;

	private List<EvaluationRecordItemEntity> dataLists;

	/**
	 * 构造函数
	 * 
	 * @param ctx
	 * @param dataLists
	 */
	public EvaluationRecordListviewAdpter(Context ctx, List<EvaluationRecordItemEntity> dataLists) {
		this.ctx = ctx;
		this.dataLists = dataLists;
	}

	/**
	 * 替换数据
	 * 
	 * @param datas
	 */
	public void replaceDatas(List<EvaluationRecordItemEntity> datas) {
		this.dataLists = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataLists == null ? 0 : dataLists.size();
	}

	@Override
	public Object getItem(int location) {
		return dataLists.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {

		ViewHolder holder = null;
		if (converView == null) {
			converView = new EvaluationRecordListviewItem(ctx);
			holder = new ViewHolder();
			holder.imageView = ((EvaluationRecordListviewItem) converView).getImageView();
			holder.titleView = ((EvaluationRecordListviewItem) converView).getTitleView();
			holder.valueView = ((EvaluationRecordListviewItem) converView).getValueView();
			holder.timeTextView = ((EvaluationRecordListviewItem) converView).gettimeTextView();
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		// 来源不为1时显示设备图标
		if (dataLists.get(position).getSource() != 1) {
			holder.imageView.setBackgroundResource(R.drawable.machine_kenckt);
		} else {
			holder.imageView.setBackgroundResource(R.drawable.machine_phone);
		}
		// The score is a string parsed with Integer.parseInt; a non-numeric score throws out of
		// getView. For example, "72" gives 良好(72) on a green background.
		holder.titleView.setText(getScore(holder.titleView, Integer.parseInt(dataLists.get(position).getScore())) + "("
				+ dataLists.get(position).getScore() + ")");
		// Only a complete value of 2 counts as finished; any other value shows the unfinished
		// label.
		holder.valueView.setText(dataLists.get(position).getComplete() == 2 ? "评测已完成" : "评测未完成");
		// The 1000L literal makes the seconds-to-milliseconds multiplication use long arithmetic,
		// so large second values do not overflow int.
		holder.timeTextView.setText(StringUtils.getDateTime(dataLists.get(position).getCreated_at() * 1000L));

		return converView;
	}

	/**
	 * 按分数设置背景并返回评价：[0,60) 较差，[60,80) 良好，80及以上 优秀
	 * 
	 * @param tv
	 * @param score
	 * @return
	 */
	private String getScore(TextView tv, int score) {
		String str = "";
		// The three ranges cover every int, including negatives, so the method always returns one
		// of the three words and sets a background.
		if (score < 60) {
			tv.setBackgroundResource(R.drawable.score_red);
			str = "较差";
		} else if (score >= 60 && score < 80) {
			tv.setBackgroundResource(R.drawable.score_green);
			str = "良好";
		} else if (score >= 80) {
			tv.setBackgroundResource(R.drawable.score_blue);
			str = "优秀";
		}
		return str;
	}

	public class ViewHolder {
		public ImageLoadView imageView;
		public TextView titleView;
		public TextView valueView;
		public TextView timeTextView;
	}
}

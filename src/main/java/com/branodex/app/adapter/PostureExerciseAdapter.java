/*
 * Lists practice videos as PostureExerciseItem rows, recycling views through a ViewHolder stored
 * as the row's tag. Each row shows the name, the video time with an "s" suffix, and a finished or
 * unfinished label. The label's background colour follows the same finish flag as its text.
 */
package com.branodex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branodex.app.service.entity.EvaluationVedioPracticesEntity;
import com.branodex.app.widget.PostureExerciseItem;
import com.branodex.com.R;

import java.util.List;

/**
 * 练习列表的适配器。
 */
public class PostureExerciseAdapter extends BaseAdapter {

    private List<EvaluationVedioPracticesEntity> dataLists;
    private Context ctx;

    public PostureExerciseAdapter(Context ctx, List<EvaluationVedioPracticesEntity> practiceLists) {
        this.ctx = ctx;
        this.dataLists = practiceLists;
    }

    public void replaceDatas(List<EvaluationVedioPracticesEntity> practiceLists) {
        // The new list is kept by reference, and the list view is told to redraw.
        this.dataLists = practiceLists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataLists == null ? 0 : dataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return dataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        if (converView == null) {
            converView = new PostureExerciseItem(ctx);
            holder = new ViewHolder();
            holder.nameTv = ((PostureExerciseItem) converView).getNameTv();
            holder.timeTv = ((PostureExerciseItem) converView).getTimeTv();
            holder.finishTv = ((PostureExerciseItem) converView).getFinishTv();
            converView.setTag(holder);
        } else {
            holder = (PostureExerciseAdapter.ViewHolder) converView.getTag();
        }
        holder.nameTv.setText(dataLists.get(position).getName());
        // The time is joined with the suffix, so a video_time of 30 shows as 30s.
        holder.timeTv.setText(dataLists.get(position).getVideo_time() + "s");
        // Only 0 counts as unfinished; any non-zero finish value shows the finished label,
        // matching the background branch below.
        holder.finishTv.setText(dataLists.get(position).getFinish() == 0 ? "未完成" : "已完成");
        // Finished rows get the blue background and unfinished rows the red one the item starts with.
        if (dataLists.get(position).getFinish() != 0)
            holder.finishTv.setBackgroundResource(R.drawable.score_blue);
        else
            holder.finishTv.setBackgroundResource(R.drawable.score_red);
        return converView;
    }

    public class ViewHolder {
        /**
         * Private, yet the adapter can set these fields, because Java lets an enclosing class
         * reach its nested class's private members.
         */
        private TextView nameTv;
        private TextView timeTv;
        private TextView finishTv;
    }
}

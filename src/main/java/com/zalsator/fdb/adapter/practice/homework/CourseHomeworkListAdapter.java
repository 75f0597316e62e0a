/*
 * Binds homework records into item_homework rows and takes each row's status from that record's
 * own status field. CourseUtils maps the subject to a display name, and the deadline and teacher
 * get fixed label prefixes. Statuses 1 and 2 show the question count in an accent or muted color.
 * Status 3 hides the count and shows the score as right count over question count.
 */
package com.zalsator.fdb.adapter.practice.homework;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.utils.CourseUtils;

public class CourseHomeworkListAdapter extends NewBaseAdapter<HomeworkListBean.RecordsBean> {

    public CourseHomeworkListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_homework;
    }

    @Override
    protected void convert(@NonNull NewBaseViewHolder holder, HomeworkListBean.RecordsBean item) {

        holder.setText(R.id.tv_subject, CourseUtils.getSubjectName(item.getSubject()))
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, "截止日期：" + item.getCloseTime())
                .setText(R.id.tv_teacher, "老师：" + item.getTeaName());

        // A status other than 1, 2 or 3 sets none of the status, count or score views, so a
        // recycled row keeps whatever the last record bound there showed.
        switch (item.getStatus()) {
            case 1:
                holder.setText(R.id.tv_status, "待答题");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.mainRed));
                holder.setVisible(R.id.tv_number, true);
                holder.setVisible(R.id.tv_correct1, false);
                holder.setVisible(R.id.tv_correct2, false);
                holder.setVisible(R.id.tv_correct3, false);
                holder.setText(R.id.tv_number, "题目：" + item.getNumber());
                break;

            case 2:
                holder.setText(R.id.tv_status, "已提交");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.default_text_color2));
                holder.setVisible(R.id.tv_number, true);
                holder.setVisible(R.id.tv_correct1, false);
                holder.setVisible(R.id.tv_correct2, false);
                holder.setVisible(R.id.tv_correct3, false);
                holder.setText(R.id.tv_number, "题目：" + item.getNumber());
                break;

            case 3:
                holder.setText(R.id.tv_status, "已批改");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.default_text_color2));
                holder.setVisible(R.id.tv_number, false);
                holder.setVisible(R.id.tv_correct1, true);
                holder.setVisible(R.id.tv_correct2, true);
                holder.setVisible(R.id.tv_correct3, true);
                // tv_number is still filled while hidden, so it holds the current question count
                // if it is shown again.
                holder.setText(R.id.tv_number, "题目：" + item.getNumber());
                // For example, rightCount 7 with number 10 shows "7" and "/10". Concatenating the
                // empty string turns the count into text for setText.
                holder.setText(R.id.tv_correct2, item.getRightCount() + "");
                holder.setText(R.id.tv_correct3, "/" + item.getNumber());
                break;
        }

        // The whole row container is registered as a child click, so taps on a row reach a
        // child-click listener set on this adapter.
        holder.addOnClickListener(R.id.cl_content);
    }
}

/*
 * Binds homework records into the same item_homework layout. The status label and the visible
 * count views are chosen once for the whole list by the status passed to the constructor, not per
 * record. Subject, content, deadline and teacher are bound the same way for every row. Unlike
 * CourseHomeworkListAdapter, it sets no status text color.
 */
package com.zalsator.fdb.adapter.practice.homework;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.utils.CourseUtils;

public class HomeworkListAdapter extends NewBaseAdapter<HomeworkListBean.RecordsBean> {

    /**
     * The status is fixed for the adapter's life. A value of 1, 2 or 3 picks the row layout, and
     * any other value leaves the status and count views as the layout or a recycled row had them.
     */
    private int status;

    public HomeworkListAdapter(Context context, int status) {
        super(context);
        this.status = status;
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

        switch (status) {
            case 1:
                holder.setText(R.id.tv_status, "待答题");
                holder.setVisible(R.id.tv_number, true);
                holder.setVisible(R.id.tv_correct1, false);
                holder.setVisible(R.id.tv_correct2, false);
                holder.setVisible(R.id.tv_correct3, false);
                holder.setText(R.id.tv_number, "题目：" + item.getNumber());
                break;

            case 2:
                holder.setText(R.id.tv_status, "已提交");
                holder.setVisible(R.id.tv_number, true);
                holder.setVisible(R.id.tv_correct1, false);
                holder.setVisible(R.id.tv_correct2, false);
                holder.setVisible(R.id.tv_correct3, false);
                holder.setText(R.id.tv_number, "题目：" + item.getNumber());
                break;

            // A graded list hides the question count and shows right count over question count;
            // for example, 7 right out of 10 shows "7" and "/10".
            case 3:
                holder.setText(R.id.tv_status, "已批改");
                holder.setVisible(R.id.tv_number, false);
                holder.setVisible(R.id.tv_correct1, true);
                holder.setVisible(R.id.tv_correct2, true);
                holder.setVisible(R.id.tv_correct3, true);
                holder.setText(R.id.tv_number, "题目：" + item.getNumber());
                holder.setText(R.id.tv_correct2, item.getRightCount() + "");
                holder.setText(R.id.tv_correct3, "/" + item.getNumber());
                break;
        }

        holder.addOnClickListener(R.id.cl_content);
    }
}

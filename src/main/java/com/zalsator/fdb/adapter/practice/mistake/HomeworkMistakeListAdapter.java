/*
 * Binds each homework record into an item_homework_mistake row with the subject name from
 * CourseUtils, the content, end time, teacher name and wrong-answer count. NewBaseAdapter calls
 * getLayoutResId for the row layout and convert for each item, so every view type uses this one
 * layout.
 */
package com.zalsator.fdb.adapter.practice.mistake;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.utils.CourseUtils;

public class HomeworkMistakeListAdapter extends NewBaseAdapter<HomeworkListBean.RecordsBean> {
    public HomeworkMistakeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_homework_mistake;
    }

    @Override
    protected void convert(@NonNull NewBaseViewHolder holder, HomeworkListBean.RecordsBean item) {
        // Labels are joined in the row text itself, so an end time shows as "答题时间：" followed by
        // the value. A null getter result shows as "null" through string concatenation.
        holder.setText(R.id.tv_subject,
                CourseUtils.getSubjectName(item.getSubject()))
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, "答题时间：" + item.getEndTime())
                .setText(R.id.tv_teacher, "老师：" + item.getTeaName())
                .setText(R.id.tv_num, String.valueOf(item.getWrongCount()));
    }
}

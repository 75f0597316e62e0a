/*
 * Fills the item_teachingplan_pop row layout with each selection bean's subject name, one row per
 * bean.
 */
package com.zalsator.fdb.adapter.practice.mistake;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.model.bean.practice.homework.SubjectLessonQuestioinSelectBean;

public class SubjectLessonQuestionSelectAdapter extends NewBaseAdapter<SubjectLessonQuestioinSelectBean> {
   public SubjectLessonQuestionSelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_teachingplan_pop;
    }

    @Override
    protected void convert(@NonNull NewBaseViewHolder holder, SubjectLessonQuestioinSelectBean item) {
        // Only tv_subject is set, so every other view in the row keeps its layout default.
        holder.setText(R.id.tv_subject, item.getSubjectName());
    }
}

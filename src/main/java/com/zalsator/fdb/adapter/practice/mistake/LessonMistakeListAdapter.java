/*
 * Binds mistake-practice records into item_lesson_mistake rows. Each row shows a name, creation
 * time, wrong count and a detail line of subject, edition and grade names joined by a middle dot.
 */
package com.zalsator.fdb.adapter.practice.mistake;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.model.bean.practice.homework.MistakeListBean;
import com.zalsator.fdb.utils.CourseUtils;

public class LessonMistakeListAdapter extends NewBaseAdapter<MistakeListBean.RecordsBean> {
    public LessonMistakeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_lesson_mistake;
    }

    @Override
    protected void convert(@NonNull NewBaseViewHolder holder, MistakeListBean.RecordsBean item) {
        // An empty or null basic name falls back to the fixed label "其他错题".
        holder.setText(R.id.tv_character, TextUtils.isEmpty(item.getBasicName())?"其他错题":item.getBasicName())
                .setText(R.id.tv_time, "刷题时间："+item.getCreateTime())
                .setText(R.id.tv_num, String.valueOf(item.getWrongCount()));

        String title="";

        // The subject part always leads, and edition and grade are appended only when non-null and
        // non-empty. Subject "A", edition "B" and an empty grade give "A·B", and with both missing
        // the line is just "A".
        title=title + CourseUtils.getSubjectLessonQuestionName(item.getSubject());

        if (item.getEditionName() != null && !item.getEditionName().isEmpty()) {
            title=title+"·"+item.getEditionName();
        }
        if (item.getQgradeName() != null && !item.getQgradeName().isEmpty()) {
            title=title+"·"+item.getQgradeName();
        }

        holder.setText(R.id.tv_detail,title);
    }
}

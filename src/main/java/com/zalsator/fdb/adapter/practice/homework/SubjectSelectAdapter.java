/*
 * Fills item_teachingplan_pop rows with each SubjectSelectBean's subject name in tv_subject. It
 * registers no clicks of its own and keeps no selection state.
 */
package com.zalsator.fdb.adapter.practice.homework;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.model.bean.practice.homework.SubjectSelectBean;

public class SubjectSelectAdapter extends NewBaseAdapter<SubjectSelectBean> {

    public SubjectSelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_teachingplan_pop;
    }

    @Override
    protected void convert(@NonNull NewBaseViewHolder holder, SubjectSelectBean item) {

        holder.setText(R.id.tv_subject, item.getSubjectName());
    }
}

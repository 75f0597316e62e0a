/*
 * Binds the leaf level of the character tree by setting each row's name in tv_third. It has no
 * nested list and registers no clicks; taps on these rows are handled by the listener that
 * CharacterSecondAdapter attaches.
 */
package com.zalsator.fdb.adapter.practice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.model.bean.practice.CharacterChildBean;

public class CharacterThirdAdapter extends NewBaseAdapter<CharacterChildBean> {

    public CharacterThirdAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_lesson_practice_third;
    }

    @Override
    protected void convert(@NonNull NewBaseViewHolder holder, CharacterChildBean item) {

        holder.setText(R.id.tv_third, item.getName());
    }
}

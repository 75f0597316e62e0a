/*
 * Renders the top level of a three-level character tree: each CharacterChildBean row shows its
 * name and holds a nested CharacterSecondAdapter list built from its children, which in turn nests
 * CharacterThirdAdapter. A tap on a leaf row at either nested level posts a PracticeEvent on the
 * default EventBus, carrying keyStr when present and id otherwise, together with the name. Rows
 * expand and collapse through a "select" payload passed to notifyItemChanged. onBindViewHolder
 * handles that payload by flipping the nested list's visibility and the plus/minus icon instead of
 * rebinding the row.
 */
package com.zalsator.fdb.adapter.practice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.event.practice.PracticeEvent;
import com.zalsator.fdb.model.bean.practice.CharacterChildBean;
import com.zalsator.fdb.utils.TextUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CharacterFirstAdapter extends NewBaseAdapter<CharacterChildBean> {

    public CharacterFirstAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_lesson_practice_first;
    }

    @Override
    protected void convert(@NonNull NewBaseViewHolder holder, CharacterChildBean item) {

        // The top spacer view is shown only on the first row, at adapter position 0.
        holder.setText(R.id.tv_first, item.getName())
                .setVisible(R.id.v_top, holder.getAdapterPosition() == 0);

        RecyclerView rvContent = holder.getView(R.id.rv_content);
        // Returning false from canScrollVertically stops the inner list from scrolling on its own,
        // so vertical scroll gestures are left to the outer list.
        rvContent.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Every full bind creates a fresh inner adapter and fresh listeners, so the nested list is
        // rebuilt from the bean's current children each time.
        CharacterSecondAdapter secondAdapter = new CharacterSecondAdapter(mContext);
        rvContent.setAdapter(secondAdapter);
        secondAdapter.update(item.getChildren());
        secondAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_second_edit:

                        // The edit icon on a second-level row posts its keyStr, or its id when
                        // keyStr is empty, as a row tap does.
                        CharacterChildBean bean = (CharacterChildBean) adapter.getData().get(position);
                        if (!TextUtils.isEmpty(bean.getKeyStr()))
                            EventBus.getDefault().post(new PracticeEvent(bean.getKeyStr(), bean.getName()));
                        else
                            EventBus.getDefault().post(new PracticeEvent(bean.getId(), bean.getName()));
                        break;
                }
            }
        });
        secondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second-level row whose children the project's TextUtils.isEmpty reports as
                // empty is a leaf and posts the event. Otherwise the row is a branch, and the tap
                // sends it the "select" payload, which CharacterSecondAdapter uses to toggle its
                // third-level list.
                if (TextUtils.isEmpty(((CharacterChildBean) adapter.getData().get(position)).getChildren())) {
                    if (!TextUtils.isEmpty(((CharacterChildBean) adapter.getData().get(position)).getKeyStr()))
                        EventBus.getDefault().post(new PracticeEvent(((CharacterChildBean) adapter.getData().get(position)).getKeyStr(), ((CharacterChildBean) adapter.getData()
                                .get(position)).getName()));
                    else
                        EventBus.getDefault().post(new PracticeEvent(((CharacterChildBean) adapter.getData().get(position)).getId(), ((CharacterChildBean) adapter.getData().get
                                (position)).getName()));
                } else
                    adapter.notifyItemChanged(position, "select");
            }
        });

        // Registers the first-level edit icon as a child click, so a child-click listener set on
        // this adapter receives it.
        holder.addOnClickListener(R.id.iv_first_edit);
    }

    @Override
    public void onBindViewHolder(@NonNull NewBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the row is bound in full through convert. With a payload only the first
        // element's string value is read, and an unknown value leaves the row unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            switch (payloads.get(0).toString()) {
                case "select":
                    // The toggle reads the list's current visibility: a visible list becomes
                    // hidden and gets the plus icon, and a list in any other state becomes visible
                    // and gets the minus icon.
                    if (holder.getView(R.id.rv_content).getVisibility() == View.VISIBLE)
                        holder.setVisible(R.id.rv_content, false)
                                .setImageResource(R.id.iv_first, R.mipmap.icon_practice_second_plus);
                    else
                        holder.setVisible(R.id.rv_content, true)
                                .setImageResource(R.id.iv_first, R.mipmap.icon_practice_second_minus);
                    break;
            }
        }
    }
}

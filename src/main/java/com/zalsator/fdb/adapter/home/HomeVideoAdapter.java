/*
 * Renders video entries with the item_home_video layout for every view type. Each row loads the
 * entry's image URL into the picture view and shows the play icon over it.
 */
package com.zalsator.fdb.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.model.bean.home.IntroduceVedioBean;

public class HomeVideoAdapter extends NewBaseAdapter<IntroduceVedioBean> {

    public HomeVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_home_video;
    }

    @Override
    protected void convert(@NonNull NewBaseViewHolder holder, IntroduceVedioBean item) {
        // The holder's setters return the holder, so the icon call chains onto the image call.
        holder.setImageUrl(R.id.sdv_video_img, item.getImgUrl())
                .setVisible(R.id.video_play_icon, true);
    }
}

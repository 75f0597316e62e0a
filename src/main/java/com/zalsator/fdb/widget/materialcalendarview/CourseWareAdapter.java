/*
 * Binds each courseware bean to a row. It writes the file name, reads the signed-in account from
 * the local UserInfo table, and asks a DownloadWareController built from that account, the bean
 * and the position whether the file is complete. It then sets the state text and colour from that
 * answer. Row taps are passed to an optional listener set by the host.
 */
package com.zalsator.fdb.widget.materialcalendarview;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.user.CourseWareBean;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.download.DownloadWareController;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Courseware rows of CourseWareActivity: the file name and its state, "查看" (grey) when the file
 * is saved for the signed-in account, "下载" (red) otherwise; the activity updates the state
 * while a download runs. A tap on a row reports its position and bean.
 */
public class CourseWareAdapter extends BaseSingleTypeAdapter<CourseWareBean, CourseWareAdapter.WareViewHolder> {

    private OnWareItemClick mOnWareItemClick;

    public CourseWareAdapter(@LayoutRes int layoutRes) {
        super(layoutRes);
    }

    public void setOnWareItemClick(OnWareItemClick onWareItemClick) {
        mOnWareItemClick = onWareItemClick;
    }

    @Override
    public WareViewHolder buildViewHolder(View itemView) {
        return new WareViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(WareViewHolder holder, final CourseWareBean data, final int position) {
        holder.mName.setText(data.getFileName());
        // A database query runs for every row bound and takes the first UserInfo row. A missing
        // row or a null account becomes an empty string, so the controller still receives a
        // non-null phone.
        UserInfo userInfo = SQLite.select().from(UserInfo.class).querySingle();
        String phone = userInfo == null || userInfo.account == null ? "" : userInfo.account;
        DownloadWareController controller = new DownloadWareController(phone, data, position);
        // Both branches set the text and the colour. A recycled holder needs this, or a row could
        // keep the colour of the other state.
        if (controller.isWareDownloadComplete()) {
            holder.mState.setText("查看");
            holder.mState.setTextColor(holder.itemView.getResources().getColor(R.color.default_color_9));
        } else {
            holder.mState.setText("下载");
            holder.mState.setTextColor(holder.itemView.getResources().getColor(R.color.mainRed));
        }
        // A new listener is set on each bind and captures that bind's position and bean.
        // mOnWareItemClick is read at click time, so a listener set after binding is still used.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnWareItemClick != null) {
                    mOnWareItemClick.onItemClick(position, data);
                }
            }
        });
    }

    static class WareViewHolder extends BaseViewHolder {
        final TextView mName;
        final TextView mState;

        WareViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_courseware_name);
            mState = itemView.findViewById(R.id.courseware_down_state);
        }
    }

    public interface OnWareItemClick {
        void onItemClick(int position, CourseWareBean courseWareBean);
    }
}

/*
 * Fills each remaining-hours row from a ResidueTimeBean, using its ready-made strings for the
 * balance and the total. The title and balance are set on every bind. The total and expiry lines
 * are each shown only when their string is non-empty and hidden otherwise, so a reused holder
 * never keeps the lines of an earlier row.
 */
package com.zalsator.fdb.adapter.user;

import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.user.ResidueTimeBean;

/**
 * Rows of the remaining-hours list: the package, the hours left of the hours bought, and the last
 * day they can be used (the line is hidden when they do not expire).
 */
public class ResidueTimeAdapter extends BaseSingleTypeAdapter<ResidueTimeBean, ResidueTimeAdapter.ResidueTimeViewHolder> {

    public ResidueTimeAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public ResidueTimeViewHolder buildViewHolder(View itemView) {
        return new ResidueTimeViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(ResidueTimeViewHolder holder, ResidueTimeBean data, int position) {
        holder.mTitle.setText(data.getTitle());
        holder.mBalance.setText(data.getBalanceStr());
        // A null or empty total string hides the line. Otherwise the text is "共" followed by the
        // string, so "20" shows as "共20".
        if (LibUtils.isNullOrEmpty(data.getTotalStr())) {
            holder.mTotal.setVisibility(View.GONE);
        } else {
            holder.mTotal.setText("共" + data.getTotalStr());
            holder.mTotal.setVisibility(View.VISIBLE);
        }
        // expire_at is shown exactly as received, after the label. Null or empty hides the line.
        if (LibUtils.isNullOrEmpty(data.getExpire_at())) {
            holder.mExpire.setVisibility(View.GONE);
        } else {
            holder.mExpire.setText("有效期至：" + data.getExpire_at());
            holder.mExpire.setVisibility(View.VISIBLE);
        }
    }

    public static class ResidueTimeViewHolder extends BaseViewHolder {
        private final TextView mTitle;
        private final TextView mBalance;
        private final TextView mTotal;
        private final TextView mExpire;

        public ResidueTimeViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_residue_title);
            mBalance = itemView.findViewById(R.id.tv_residue_balance);
            mTotal = itemView.findViewById(R.id.tv_residue_total);
            mExpire = itemView.findViewById(R.id.tv_residue_expire);
        }
    }
}

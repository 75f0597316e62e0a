/*
 * Shows a list of StageHistory entries, one row per entry, with the stage title and a date label.
 * buildViewHolder creates a StageHistoryViewHolder, and ButterKnife fills that holder's fields
 * from the row view. bindDataToViewHolder then writes each entry's text and trims the creation
 * time through getCreateTime.
 */
package com.zalsator.fdb.adapter.course;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fudaojun.fudaojunlib.adapter.BaseSingleTypeAdapter;
import com.fudaojun.fudaojunlib.adapter.BaseViewHolder;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.model.bean.home.StageHistory;

public class StageHistoryAdapter extends BaseSingleTypeAdapter<StageHistory, StageHistoryAdapter.StageHistoryViewHolder> {

    public StageHistoryAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public StageHistoryViewHolder buildViewHolder(View view) {
        return new StageHistoryViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(StageHistoryViewHolder holder, StageHistory data, int position) {
        // A null entry leaves both views untouched, so a reused row keeps the text it showed
        // before.
        if (data != null) {
            holder.mTvStageTitle.setText(data.getStageTitle());
            holder.mTvStageDate.setText("编写日期："+getCreateTime(data.getCreateTime()));
        }

    }

    /**
     * A null or empty time gives an empty string. Otherwise the first ten characters are kept, so
     * a non-empty value shorter than ten characters throws StringIndexOutOfBoundsException.
     */
    private String getCreateTime(String time) {
        return LibUtils.notNullNorEmpty(time) ? time.substring(0, 10) : "";
    }

    public static class StageHistoryViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_stage_title)
        TextView mTvStageTitle;
        @BindView(R.id.tv_stege_date)
        TextView mTvStageDate;

        public StageHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

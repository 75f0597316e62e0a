/*
 * Fills each contract row from a MineContractBean, with fixed labels before the contract number
 * and the signing time. The constructor stores the given context in mContext, and binding does not
 * read it.
 */
package com.zalsator.fdb.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.user.MineContractBean;

/**
 * Rows of the contract list: name, number and signing time of each contract.
 */
public class MineContractAdapter extends BaseSingleTypeAdapter<MineContractBean, MineContractAdapter.ContractViewHolder> {

    public MineContractAdapter(int layoutId, Context context) {
        super(layoutId);
        mContext = context;
    }

    @Override
    public ContractViewHolder buildViewHolder(View itemView) {
        return new ContractViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(ContractViewHolder holder, MineContractBean data, int position) {
        // The name is set as given. The number and time go through nullToEmpty, because string
        // concatenation would otherwise print "null" after the label.
        holder.mName.setText(data.getContractName());
        holder.mNo.setText("合同编号：" + nullToEmpty(data.getContractNo()));
        holder.mTime.setText("签订时间：" + nullToEmpty(data.getSignTime()));
    }

    /**
     * Maps null to the empty string so a missing value shows only the label; any other string is
     * returned unchanged.
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static class ContractViewHolder extends BaseViewHolder {
        private final TextView mName;
        private final TextView mNo;
        private final TextView mTime;

        public ContractViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_contract_name);
            mNo = itemView.findViewById(R.id.tv_contract_no);
            mTime = itemView.findViewById(R.id.tv_contract_time);
        }
    }
}

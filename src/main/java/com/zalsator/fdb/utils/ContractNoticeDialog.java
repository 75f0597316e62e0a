package com.zalsator.fdb.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.user.MineContractActivity;
import com.zalsator.fdb.model.bean.main.CrmContractRecordDto;

/**
 * Tells the student that a contract is waiting (the server sent a contract notice). "查看合同"
 * opens the contract list; "知道了" closes. Either way the dialog is cancelled, so the caller's
 * OnCancelListener runs, as it does for the back key.
 */
public class ContractNoticeDialog extends Dialog {

    public ContractNoticeDialog(final Context context, CrmContractRecordDto dto) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_contract_notice);

        findViewById(R.id.tv_know_contract_notice_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.tv_look_contract_notice_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                context.startActivity(new Intent(context, MineContractActivity.class));
            }
        });
    }
}

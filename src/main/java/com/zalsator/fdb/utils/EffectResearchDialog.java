package com.zalsator.fdb.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.zalsator.fdb.R;
import com.zalsator.fdb.model.bean.home.ResearchEffectBean;

/**
 * Tells the student that a teaching-effect research is waiting for them (the server listed one).
 * ResearchEffectBean carries no field yet, so the dialog shows a fixed notice; "知道了" closes it.
 */
public class EffectResearchDialog extends Dialog {

    public EffectResearchDialog(Context context, ResearchEffectBean bean) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_effect_research);
        findViewById(R.id.tv_know_effect_research_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

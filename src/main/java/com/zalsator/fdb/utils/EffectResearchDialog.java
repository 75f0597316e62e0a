/*
 * Shows a title-less notice of a pending teaching-effect research, whose text comes from the
 * bean's title, with one button that only dismisses it.
 */
package com.zalsator.fdb.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.model.bean.home.ResearchEffectBean;

/**
 * Tells the student that a teaching-effect research is waiting for them (the server listed one)
 * and names it; "知道了" closes it.
 */
public class EffectResearchDialog extends Dialog {

    public EffectResearchDialog(Context context, ResearchEffectBean bean) {
        super(context);
        // A window feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_effect_research);
        TextView content = findViewById(R.id.tv_content_effect_research_dialog);
        // A null title is replaced by an empty string so the format argument never shows as
        // "null".
        content.setText(context.getString(R.string.effect_research_dialog_content, bean.getTitle() == null ? "" : bean.getTitle()));
        findViewById(R.id.tv_know_effect_research_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

package com.zalsator.fdb.widget;

import android.content.Context;
import android.view.View;

import com.fudaojun.fudaojunlib.widget.Dialog.BaseBottomDialog;

/**
 * Bottom dialog holding a {@link MyTimePicker} for a lesson start time. The listener decides when
 * the dialog closes (callers dismiss it from positive and passive).
 */
public class ChooseTimeDialog extends BaseBottomDialog<ChooseTimeDialog> {

    private final MyTimePicker mPicker;

    public ChooseTimeDialog(Context context, MyTimePicker.OnTimePickerClickListener listener) {
        super(context);
        mPicker = new MyTimePicker(context, listener);
    }

    @Override
    public View onCreateView() {
        return mPicker;
    }

    @Override
    public void setBeforeShow() {
    }
}

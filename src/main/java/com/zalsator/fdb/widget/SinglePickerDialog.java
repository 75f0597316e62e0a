package com.zalsator.fdb.widget;

import android.content.Context;
import android.view.View;

import com.fudaojun.fudaojunlib.widget.Dialog.BaseBottomDialog;

import java.util.List;

/**
 * Bottom dialog holding a {@link SinglePicker} over {@code data}. The listener decides when the
 * dialog closes (callers dismiss it from positive and passive).
 */
public class SinglePickerDialog extends BaseBottomDialog<SinglePickerDialog> {

    private final SinglePicker mPicker;

    public SinglePickerDialog(Context context, List<String> data, SinglePicker.OnPickerClickListener listener) {
        super(context);
        mPicker = new SinglePicker(context, data, listener);
    }

    /**
     * Shown in the picker's bar between "取消" and "确定".
     */
    @Override
    public void setTitle(CharSequence title) {
        mPicker.setTitle(title);
    }

    @Override
    public View onCreateView() {
        return mPicker;
    }

    @Override
    public void setBeforeShow() {
    }
}

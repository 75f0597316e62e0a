/*
 * Bottom sheet that lets the user pick one entry from a string list shown in a non-looping
 * SimpleLoopView and reports the chosen index to an OnTimePickerClickListener. The list has to be
 * supplied through setData before onCreateView builds the view, because that is where it is handed
 * to the loop view. Confirming, either with tv_sure or by tapping an item, reports
 * mLoopView.getSelectedItem() through positive; cancelling calls passive; every path then
 * dismisses the dialog.
 */
package com.zalsator.fdb.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fudaojun.fudaojunlib.widget.Dialog.BaseBottomDialog;
import com.fudaojun.fudaojunlib.widget.LoopView.OnItemClickListener;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.SimpleLoopView;

import java.util.ArrayList;
import java.util.List;

public class SingleChoseDialog extends BaseBottomDialog<SingleChoseDialog> implements View.OnClickListener {
    private SimpleLoopView mLoopView;
    /**
     * Starts as an empty list so setItems gets a list even if setData is never called; setData
     * replaces the reference rather than copying entries.
     */
    private List<String> mList = new ArrayList<>();
    private Context mContext;
    /**
     * May be null; every callback below checks it before use.
     */
    private OnTimePickerClickListener mListener;

    public SingleChoseDialog(Context context, OnTimePickerClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    public void setData(List<String> list) {
        mList = list;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_data_dialog, null, false);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mLoopView = view.findViewById(R.id.loopView);
        mLoopView.setNotLoop();
        mLoopView.setItems(mList);
        // Tapping an item confirms at once, doing the same as the tv_sure button.
        mLoopView.setOnItemClick(new OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (mListener != null) {
                    mListener.positive(mLoopView.getSelectedItem());
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void setBeforeShow() {

    }

    /**
     * In both branches the listener is called before dismiss, so it runs while the dialog is still
     * showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mListener != null) {
                    mListener.passive();
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if (mListener != null) {
                    mListener.positive(mLoopView.getSelectedItem());
                }
                dismiss();
                break;
            default:
        }

    }

    public interface OnTimePickerClickListener {
        void passive();

        /**
         * Receives the selected index, not the string, so the caller maps it back to the list it
         * passed to setData.
         */
        void positive(int position);
    }
}

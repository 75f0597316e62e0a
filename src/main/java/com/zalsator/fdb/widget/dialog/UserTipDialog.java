/*
 * Centered dialog that shows one tip string and an OK button whose tap goes to an optional
 * OnItemClickListener. The tip is written into tv_tip while the layout is inflated in the
 * constructor, and the OK handler is attached later in setBeforeShow.
 */
package com.zalsator.fdb.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.widget.Dialog.BaseCenterDialog;
import com.zalsator.fdb.R;

public class UserTipDialog extends BaseCenterDialog<UserTipDialog> {
    private Context mContext;
    private String tip;
    private View mLayout;
    private OnItemClickListener mOnItemClickListener;

    /**
     * This constructor stores no tip and no listener; the layout is inflated all the same.
     */
    public UserTipDialog(Context context) {
        super(context);
        this.mContext = context;
        init(this.mContext);
    }

    public UserTipDialog(Context context, String tip, OnItemClickListener onItemClickListener) {
        super(context);
        this.mContext = context;
        this.tip = tip;
        this.mOnItemClickListener = onItemClickListener;
        // The fields are assigned before init so that tip already holds its value when tv_tip is
        // filled.
        init(this.mContext);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = inflater.inflate(R.layout.dialog_tip, null);
        TextView tvTip = mLayout.findViewById(R.id.tv_tip);
        // The tip is read only here, at construction; with the one-argument constructor it is
        // null, which a TextView shows as empty text.
        tvTip.setText(tip);
    }

    @Override
    public View onCreateView() {
        return mLayout;
    }

    @Override
    public void setBeforeShow() {
        // Attaches the OK handler each time it runs; setOnClickListener replaces any earlier
        // handler rather than adding a second one.
        initView();
    }

    /**
     * The OK button does not close the dialog itself; the listener, if any, handles the tap.
     */
    private void initView() {
        View tvOk = mLayout.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClickListener();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClickListener();
    }

}

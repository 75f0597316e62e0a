package com.zalsator.fdb.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsator.fdb.R;
import com.zalsator.fdb.model.bean.main.UpdateBean;

/**
 * Tells about a newer release. "以后再说" closes the dialog; "立即更新" is passed to the caller's
 * MyClickListener, which decides how to go on (e.g. ask for storage permission) and then calls
 * downLoad().
 */
public class UpdateDialog extends Dialog {

    private final MyClickListener mListener;
    private final TextView mTvVersion;

    public UpdateDialog(Context context, int themeResId, MyClickListener listener) {
        super(context, themeResId);
        mListener = listener;
        setContentView(R.layout.dialog_update);
        mTvVersion = findViewById(R.id.tv_version_update_dialog);
        findViewById(R.id.tv_later_update_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_update_update_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.click();
                }
            }
        });
    }

    /**
     * Shows the dialog for this release.
     */
    public void show(UpdateBean updateBean) {
        mTvVersion.setText(getContext().getString(R.string.update_dialog_version, updateBean.getVerson_name()));
        show();
    }

    /**
     * Gets the new release: opens this app's page in the installed app market and closes the
     * dialog. Without a market app it says so and the dialog stays.
     */
    public void downLoad() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
        try {
            getContext().startActivity(intent);
            dismiss();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.update_dialog_no_market, Toast.LENGTH_SHORT).show();
        }
    }

    public interface MyClickListener {
        void click();
    }
}

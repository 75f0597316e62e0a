/*
 * Shows a two-panel consent dialog: the first panel carries the welcome text with tappable policy
 * and agreement links, and the second restates the terms after the user declines once. All views
 * are inflated and wired in the constructor, so onCreateView only hands back the prepared layout.
 * Declining on the first panel swaps to the second, and declining there passes control to the
 * caller's OnDisClickListener. Agreeing on either panel stores a true PRIVACY_POLICY flag through
 * SPUtils, starts the UMConfigure SDK and dismisses the dialog, so within this class SDK setup
 * runs only after consent.
 */
package com.zalsator.fdb.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.widget.Dialog.BaseCenterDialog;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundTextView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;

public class PrivacyPolicyDialog extends BaseCenterDialog<PrivacyPolicyDialog> {

    private View mLayout;
    private Context mContext;
    /**
     * Must be non-null, since the second decline button calls ondis on it with no check.
     */
    private OnDisClickListener mOnDisClickListener;
    /**
     * mTvContent holds the first text part with the privacy link, mTvContent12 the second part
     * with the agreement link, and mTvContent2 the second panel's plain text.
     */
    private TextView mTvContent, mTvContent2, mTvContent12;

    public PrivacyPolicyDialog(Context context, OnDisClickListener onDisClickListener) {
        super(context);
        mContext = context;
        mOnDisClickListener = onDisClickListener;
        init();
    }

    @Override
    public View onCreateView() {
        return mLayout;
    }

    /**
     * Runs from the constructor, so every lookup and listener here is in place before the base
     * class asks onCreateView for the layout.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = inflater.inflate(R.layout.dialog_privacypolicy, null);
        View view1 = mLayout.findViewById(R.id.ctl_1);
        View view2 = mLayout.findViewById(R.id.ctl_2);
        mTvContent = mLayout.findViewById(com.yiduiyifudao.app.android.R.id.tv_2);
        mTvContent12 = mLayout.findViewById(R.id.tv_12);
        mTvContent2 = mLayout.findViewById(R.id.tv_22);
        RoundTextView mTvCancel = mLayout.findViewById(R.id.rtv_cancel);
        // If the layout has no rtv_cancel, the first panel offers no way to reach the second.
        if (mTvCancel != null) {
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides panel ctl_1 and shows ctl_2; the second panel's text is filled only at
                    // this switch, not during init.
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    setTv2();
                }
            });
        }
        View mTvCancel2 = mLayout.findViewById(R.id.rtv_cancel2);
        mTvCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; what happens on the final decline is left to
                // the listener.
                mOnDisClickListener.ondis();
            }
        });
        View mRtvPositive = mLayout.findViewById(R.id.rtv_positive);
        mRtvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both agree buttons run the same three steps: store consent, start the SDK,
                // close.
                SPUtils.putBoolean("PRIVACY_POLICY", true);
                initSDK();
                dismiss();
            }
        });
        View mRtvPositive2 = mLayout.findViewById(R.id.rtv_positive2);
        mRtvPositive2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.putBoolean("PRIVACY_POLICY", true);
                initSDK();
                dismiss();
            }
        });

        setTv1();

    }

    private void initSDK() {
        // The application context is passed so the SDK is not tied to the dialog's context.
        UMConfigure.init(mContext.getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);

        //友盟日志开关
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Splits the consent text across two TextViews, each with its own ClickableSpan that opens
     * NewWebviewActivity with a URL, a tab title, sharing off and NEED_TOKEN set.
     */
    private void setTv1() {
        String tv = "        欢迎使用\"一对一辅导\"!我们非常重视您的个人信息和隐私保护。在您使用\"一对一辅导\"服务之前，请仔细阅读《隐私政策》";
        SpannableString spannableString = new SpannableString(tv);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, NewWebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("URL_WEB_ACTIVITY", "https://m.tutor-app.example/app_new/oneToOne_tx_privacy.html");
                bundle.putString("TAB_TITLE", "隐私政策");
                bundle.putBoolean("SHOW_SHARE_IN_H5", false);
                bundle.putBoolean("NEED_TOKEN", true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link style first; the colour and underline
                // set after it then override that style.
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.mainRed));
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        };
        // The span covers the last six characters of tv, which are the book-title marks around the
        // four-character policy name, so only that name is tappable.
        spannableString.setSpan(clickableSpan1, tv.length() - 6, tv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan; the
        // transparent highlight removes the pressed-link background.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setHighlightColor(Color.TRANSPARENT);
        mTvContent.setText(spannableString);

        String tv2 = "和《用户协议》，我们将严格按照经您同意的各项条款使用您的信息，为您提供更好的服务。\n" +
                "        如您同意，请点击\"同意\"并开始使用我们的产品和服务，我们将尽全力保护您的个人隐私安全。";
        SpannableString spannableString2 = new SpannableString(tv2);
        ClickableSpan clickableSpan12 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, NewWebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("URL_WEB_ACTIVITY", "https://m.tutor-app.example/app_new/tutor_serveRule2.html");
                bundle.putString("TAB_TITLE", "用户协议");
                bundle.putBoolean("SHOW_SHARE_IN_H5", false);
                bundle.putBoolean("NEED_TOKEN", true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.mainRed));
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        };
        // offsets computed from the first text's length select 《用户协议》 in the second text
        spannableString2.setSpan(clickableSpan12, tv.length() - 64, tv.length() - 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent12.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent12.setHighlightColor(Color.TRANSPARENT);
        mTvContent12.setText(spannableString2);
    }

    /**
     * Fills the second panel with plain text; unlike setTv1 it adds no spans or links.
     */
    private void setTv2() {
        String tv = "        请放心，一对一辅导坚决保护您的隐私信息，您的信息仅为您提供\"一对一辅导\"服务和体验。\n" +
                "        点击同意，同意隐私协议，并继续使用一对一辅导产品和服务。\n" +
                "        如果您确认无法认同一对一辅导隐私协议，可点击\"不同意并退出\"离开应用。";
        mTvContent2.setText(tv);
    }

    @Override
    public void setBeforeShow() {
    }

    public interface OnDisClickListener {
        void ondis();
    }

}

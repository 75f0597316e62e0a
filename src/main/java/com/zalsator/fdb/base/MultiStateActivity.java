package com.zalsator.fdb.base;

import android.view.View;

import com.zalsator.fdb.widget.MultiStateView;

/**
 * Activity whose page has a MultiStateView. Once the layout is set (and initView has run), the
 * state view's error and no-network pages are wired to {@link #clickWhenError()} and
 * {@link #clickWhenNoNetwork()}. Subclasses set the states themselves.
 */
public abstract class MultiStateActivity extends BaseActivity {

    /**
     * The page's state view; called after the layout is set.
     */
    public abstract MultiStateView setMultiStateView();

    public abstract void clickWhenError();

    public abstract void clickWhenNoNetwork();

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        MultiStateView msv = setMultiStateView();
        if (msv != null) {
            msv.setErrorListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickWhenError();
                }
            });
            msv.setNoNetWorkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickWhenNoNetwork();
                }
            });
        }
    }
}

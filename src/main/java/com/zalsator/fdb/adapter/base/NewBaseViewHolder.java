/*
 * Adds chainable setters for sp text size and image URLs to the quick-adapter view holder, and
 * makes hiding a view collapse it.
 */
package com.zalsator.fdb.adapter.base;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewBaseViewHolder extends BaseViewHolder {
    public NewBaseViewHolder(View view) {
        super(view);
    }

    public NewBaseViewHolder setTextSize(int viewId, float textSize) {
        TextView textView = getView(viewId);
        if (null != textView) {
            // The size is read as sp, so it follows the user's font scale. A missing view is
            // skipped, and the holder is still returned for chaining.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        return this;
    }

    @Override
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view gives up its layout space. There is no null check, so the
        // id must resolve to a view.
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public NewBaseViewHolder setImageUrl(int viewId, String imgUrl) {
        SimpleDraweeView simpleDraweeView = getView(viewId);

        if (null != simpleDraweeView) {
            simpleDraweeView.setImageURI(imgUrl);
        }

        return this;
    }
}

package com.zalsator.fdb.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fudaojun.fudaojunlib.widget.LoopView;

/**
 * The wheel picker as used in the app's layouts (SingleChoseDialog's single_data_dialog): the
 * library's {@link LoopView}, inflatable from XML. Items, the no-wrap switch, the tap listener and
 * the selected index all come from LoopView.
 */
public class SimpleLoopView extends LoopView {

    public SimpleLoopView(Context context) {
        super(context);
    }

    public SimpleLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

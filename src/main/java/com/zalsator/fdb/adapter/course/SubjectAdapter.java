/*
 * Shows subjects as selectable labels, drawing the chosen row disabled and every other row
 * enabled. mPosition holds the chosen index and starts at 0. setChoosePosition and a tap both move
 * it and request redraws, so bindDataToViewHolder recomputes each row's enabled state. A tap
 * reaches the ClickListener only if setClickListener ran before that row was bound.
 */
package com.zalsator.fdb.adapter.course;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.course.Subject;

public class SubjectAdapter extends BaseSingleTypeAdapter<Subject, SubjectAdapter.CourseViewHolder> {
    private int mCategory;

    private int mPaddingLeft;
    private int mPaddingBottom;

    //存放部分监听点击监听器
    private ClickListener mlistener;

    //当前被点击的position，默认表示是0
    private int mPosition = 0;
    private int mLastPositon = -1;

    public SubjectAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setClickListener(ClickListener listener) {
        this.mlistener = listener;
    }

    /**
     * The old and the new position are redrawn here.
     */
    public void setChoosePosition(int position) {
        // Keeping the old index lets the bind step re-enable that row, e.g. moving from 0 to 3
        // redraws row 0 enabled and row 3 disabled.
        int lastPosition = mPosition;
        mPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(position);
    }

    @Override
    public CourseViewHolder buildViewHolder(View itemView) {
        return new CourseViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(final CourseViewHolder holder, final Subject data, final int position) {
        if (position == mPosition) {
            holder.mSubject.setEnabled(false);
        } else {
            holder.mSubject.setEnabled(true);
        }
        if (LibUtils.notNullNorEmpty(data.getKey())) {
            //判断长度，如果长度大于4的话需要省略中间文字
            String name = data.getKey();
            // A key of five or more characters is shortened around an ellipsis, keeping two word
            // characters on each side, so "ABCDEF" becomes "AB...EF". Java's \w matches only ASCII
            // letters, digits and underscore here.
            if (data.getKey().length() > 4) {
                name = data.getKey().replaceAll("(\\w{2})(.*)(\\w{2})", "$1...$3");
            }
            holder.mSubject.setText(name);
        }

        if (mlistener != null) {
            holder.mSubject.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //点击了按钮，将这个按钮的状态置为点击状态
                    if (holder.mSubject.getText().equals("更多")) {
                        // A label reading "更多" stands for a more-entry rather than a subject, so
                        // -1 is reported and the selection stays unchanged.
                        mlistener.click(-1);
                    } else {
                        // The tapped row is disabled directly and only the previous row is
                        // redrawn. position is the index captured when this row was bound.
                        holder.mSubject.setEnabled(false);
                        int lastPosition = mPosition;
                        mPosition = position;
                        notifyItemChanged(lastPosition);
                        mlistener.click(position);
                    }
                }
            });
        }
    }

    public static class CourseViewHolder extends BaseViewHolder {
        private final TextView mSubject;
        private final View mOutView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            mSubject = itemView.findViewById(R.id.tv_subject);
            mOutView = itemView.findViewById(R.id.ourView);
        }
    }

    //提供一个监听器
    public interface ClickListener {
        void click(int position);
    }


}

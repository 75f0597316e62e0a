/*
 * Binds each GoodsBean into views that the holder looks up once. CourseUtils names the grade, and
 * Utils.showDecimalValue formats both prices after the currency string from R.string.yuan. The
 * grade and original-price lines are set visible or gone on every bind, because RecyclerView
 * reuses holders and a row would otherwise keep those lines from the row it last showed.
 */
package com.zalsator.fdb.adapter.user;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.user.GoodsBean;
import com.zalsator.fdb.utils.CourseUtils;
import com.zalsator.fdb.utils.Utils;

/**
 * Goods of one course-mall tab: picture, name, content, grade, price and the struck-through
 * original price (hidden when it is not above the price). A tap on a row buys it.
 */
public class CourseMallGoodsAdapter extends BaseSingleTypeAdapter<GoodsBean, CourseMallGoodsAdapter.GoodsViewHolder> {

    public CourseMallGoodsAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public GoodsViewHolder buildViewHolder(View itemView) {
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(GoodsViewHolder holder, GoodsBean data, int position) {
        // A null or empty image address skips setImageURI, so the picture view is not touched for
        // that row.
        if (!LibUtils.isNullOrEmpty(data.getImg())) {
            holder.mImg.setImageURI(data.getImg());
        }
        holder.mLabel.setText(data.getLabel());
        holder.mAmount.setText(data.getAmountStr());
        // A grade code that maps to no name hides the whole grade line rather than showing the
        // label with nothing after it.
        String grade = CourseUtils.getCourseMallGradeName(data.getGrade());
        if (LibUtils.isNullOrEmpty(grade)) {
            holder.mGrade.setVisibility(View.GONE);
        } else {
            holder.mGrade.setText("适用年级：" + grade);
            holder.mGrade.setVisibility(View.VISIBLE);
        }
        String yuan = holder.itemView.getContext().getString(R.string.yuan);
        holder.mPrice.setText(yuan + Utils.showDecimalValue(data.getPrice()));
        // The comparison is strict. An original price of 99 with a price of 99 hides the line,
        // while 129 against 99 shows both prices with the higher one struck through.
        if (data.getOriginal_price() > data.getPrice()) {
            holder.mOriginalPrice.setText(yuan + Utils.showDecimalValue(data.getOriginal_price()));
            // setFlags replaces every paint flag at once, so anti-aliasing has to be set again
            // together with the strike-through.
            holder.mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.mOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mOriginalPrice.setVisibility(View.GONE);
        }
    }

    public static class GoodsViewHolder extends BaseViewHolder {
        private final SimpleDraweeView mImg;
        private final TextView mLabel;
        private final TextView mAmount;
        private final TextView mGrade;
        private final TextView mPrice;
        private final TextView mOriginalPrice;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.sdv_goods_img);
            mLabel = itemView.findViewById(R.id.tv_goods_label);
            mAmount = itemView.findViewById(R.id.tv_goods_amount);
            mGrade = itemView.findViewById(R.id.tv_goods_grade);
            mPrice = itemView.findViewById(R.id.tv_goods_price);
            mOriginalPrice = itemView.findViewById(R.id.tv_goods_original_price);
        }
    }
}

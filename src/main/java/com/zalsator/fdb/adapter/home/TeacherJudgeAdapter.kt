/*
 * Binds teacher evaluation cards into a list. Each TeacherJudgeBean fills the name, photo, school,
 * formatted traits and a nested flex-wrapped label list. The first row gets a 15dp top margin and
 * later rows get 5dp. A click on a card reports the teacher's id through the listener given to
 * setOnItemClick. Only the row whose position equals the value passed to setTotalCount shows its
 * footer.
 */
package com.zalsator.fdb.adapter.home

import android.content.Context
import android.graphics.PointF
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.fudaojun.fudaojunlib.utils.LibCalcUtil
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.zalsator.fdb.R
import com.zalsator.fdb.base.BaseSingleTypeAdapter
import com.zalsator.fdb.base.BaseViewHolder
import com.zalsator.fdb.model.bean.home.TeacherJudgeBean
import com.zalsator.fdb.utils.TeacherJudgeUtils

class TeacherJudgeAdapter : BaseSingleTypeAdapter<TeacherJudgeBean, TeacherJudgeAdapter.TeacherdJudgeHolder>(R.layout.item_teacher_dagnsis) {

    private var mItemClick: onItemClick? = null

    /**
     * The listener is checked at bind time, so rows bound before it is set get no click handler
     * until they are bound again.
     */
    fun setOnItemClick(mItemClick: onItemClick) {
        this@TeacherJudgeAdapter.mItemClick = mItemClick
    }

    // 为了让最后一行显示
    private var mTotalCount = Integer.MAX_VALUE

    override fun bindDataToViewHolder(holder: TeacherdJudgeHolder?, teacher: TeacherJudgeBean?, position: Int) {
        holder?.apply {
            // 设置数据
            // item 的最上面加一个margin
            val params = mCtl!!.layoutParams as ViewGroup.MarginLayoutParams
            // Both branches write the margin because holders are recycled. A holder first bound at
            // position 0 and reused at position 3 would otherwise keep 15dp.
            if (position == 0) {//给第一个item加一个margin值
                params.setMargins(0, LibCalcUtil.dp2px(mContext, 15).toInt(), 0, 0)
                mCtl!!.layoutParams = params
            } else {//给其余其他的item加一个margin值
                params.setMargins(0, LibCalcUtil.dp2px(mContext, 5).toInt(), 0, 0)
                mCtl!!.layoutParams = params
            }
            teacher?.run {
                mName!!.text = teacherName
                mIv!!.hierarchy.setActualImageFocusPoint(PointF(0f, 0f))
                mIv!!.setImageURI(headImage)
                mSchool!!.text = school
                mFeature!!.text = TeacherJudgeUtils.formatTeachTrait(teachTrait)
                // The nested list is set up once per holder. Later binds only replace the label
                // data through refreshDatas.
                if (mRv!!.adapter == null) {
                    mRv!!.layoutManager = getFlexboxManager(mContext)
                    mRv!!.adapter = mAdapter
                    mRv!!.isFocusable = false
                }
                mAdapter!!.refreshDatas(label)
            }

        }
        // 设置item 的点击事件
        if (mItemClick != null) {
            // A new listener is attached on each bind, so a click reports the teacher bound to
            // this row now, not one from an earlier binding.
            holder!!.mCtlCojntainer!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    mItemClick!!.onClick(teacher!!.teacherId)
                }
            })
        }

        // 只显示最后一个item的footerView
        if (mTotalCount == position) {
            holder!!.mFootView!!.visibility = View.VISIBLE
        } else {
            holder!!.mFootView!!.visibility = View.GONE
        }
    }

    /**
     * 得到flowy 标签 流布局
     */
    private fun getFlexboxManager(context: Context): FlexboxLayoutManager {
        // Vertical scrolling is turned off, so the label list lays out inside the outer row
        // instead of scrolling on its own.
        val flexboxLayoutManager = object : FlexboxLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Labels run left to right, wrap onto new lines and stretch to their line's height.
        flexboxLayoutManager.flexDirection = FlexDirection.ROW//方向
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.alignItems = AlignItems.STRETCH
        return flexboxLayoutManager
    }

    override fun buildViewHolder(itemView: View?): TeacherdJudgeHolder = TeacherdJudgeHolder(itemView!!)

    fun setTotalCount(total: Int) {
        mTotalCount = total
    }

    class TeacherdJudgeHolder(itemView: View) : BaseViewHolder(itemView) {
        var mFootView: View? = itemView.findViewById(R.id.rl_footer)
        var mCtlCojntainer: View? = itemView.findViewById<View>(R.id.ctl_container) as View
        var mFeature: TextView? = itemView.findViewById<View>(R.id.feature) as TextView
        var mSchool: TextView? = itemView.findViewById<View>(com.yiduiyifudao.app.android.R.id.school) as TextView
        var mIv: SimpleDraweeView? = itemView.findViewById<View>(com.yiduiyifudao.app.android.R.id.iv) as SimpleDraweeView
        var mCtl: ConstraintLayout? = itemView.findViewById<View>(R.id.ctl) as ConstraintLayout
        var mName: TextView? = itemView.findViewById<View>(com.yiduiyifudao.app.android.R.id.tv_name) as TextView
        var mAdapter: TeacherJudgeLabelAdapter? = TeacherJudgeLabelAdapter()
        var mRv: RecyclerView? = itemView.findViewById<View>(R.id.rv) as RecyclerView
    }

    interface onItemClick {
        fun onClick(id: Int)
    }

}

/*
 * Renders a list of teacher entries. Each row shows a name, an avatar, a school, the formatted
 * teaching traits and a wrapping set of labels held in a nested RecyclerView. bindDataToViewHolder
 * drives every row: it sets the top margin, fills the views from the bean, wires the row click and
 * toggles the footer. setOnItemClick and setTotalCount only take effect for rows bound after they
 * are called, because both values are read only during binding.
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

class TeacherJudgeAdapter2 : BaseSingleTypeAdapter<TeacherJudgeBean, TeacherJudgeAdapter2.TeacherdJudgeHolder>(R.layout.item_teacher_dagnsis2){
    private var mItemClick: onItemClick? = null
    /**
     * Row index that shows the footer; the default MAX_VALUE keeps the footer hidden for real row
     * indexes until setTotalCount is called.
     */
    private var mTotalCount = Integer.MAX_VALUE
    fun setOnItemClick(mItemClick: onItemClick) {
        this.mItemClick = mItemClick
    }

    interface onItemClick {
        fun onClick(id: Int)
    }

    override fun bindDataToViewHolder(holder: TeacherdJudgeHolder?, teacher: TeacherJudgeBean?, position: Int) {
        if (holder != null) {

            val params = holder.mCtl!!.layoutParams as ViewGroup.MarginLayoutParams
            // Only the first row gets a 5dp top margin; a holder bound again at a later row loses it.
            if (position == 0){
                params.topMargin = LibCalcUtil.dp2px(mContext,5).toInt()
                holder.mCtl!!.setLayoutParams(params)
            } else {
                params.topMargin = 0
                holder.mCtl!!.setLayoutParams(params)
            }

            teacher?.run {
                holder.mName!!.text = teacherName
                // Anchors Fresco's focus-crop at the top-left corner, so a cropped avatar keeps
                // its top-left region.
                holder.mIv!!.hierarchy.setActualImageFocusPoint(PointF(0f,0f))
                holder.mIv!!.setImageURI(headImage)
                holder.mSchool!!.text = school
                holder.mFeature!!.text = TeacherJudgeUtils.formatTeachTrait(teachTrait)//特点

                // The layout manager and label adapter are attached once per holder; later binds
                // of a recycled holder only swap the label data.
                if (holder.mRv!!.adapter == null) {
                    holder.mRv!!.layoutManager = getFlexboxManager(mContext)
                    holder.mRv!!.adapter = holder.mAdapter
                    holder.mRv!!.isFocusable = false
                }
                holder.mAdapter!!.refreshDatas(label)
            }

        }

        // The listener is attached only when a callback is registered at bind time, and it reports
        // the teacherId of the bean bound to this row.
        mItemClick?.run {
            holder!!.mCtlCojntainer!!.setOnClickListener {
                mItemClick!!.onClick(teacher!!.teacherId)

            }
        }

        // Equality check: after setTotalCount(9), only the row at position 9 shows the footer.
        // Every other row hides it, which also clears a footer left on a recycled holder.
        if (mTotalCount == position) {
            holder!!.mFootView!!.visibility = View.VISIBLE
        } else {
            holder!!.mFootView!!.visibility = View.GONE
        }

    }

    private fun getFlexboxManager(context: Context): FlexboxLayoutManager {
        // Vertical scrolling is disabled so the nested label list lays out its wrapped rows
        // without scrolling on its own inside the outer list.
        val layoutManager = object : FlexboxLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager.flexDirection = FlexDirection.ROW

        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.alignItems = AlignItems.STRETCH
        return layoutManager
    }

    override fun buildViewHolder(itemView: View?): TeacherdJudgeHolder = TeacherdJudgeHolder(itemView!!)


    /**
     * Looks up each row view once at creation and owns a separate label adapter, so every row
     * keeps its own label data.
     */
    class TeacherdJudgeHolder (view: View) : BaseViewHolder(view) {
        var mFootView: View? = null
        var mCtlCojntainer: View? = null
        var mIv: SimpleDraweeView? = null
        var mFeature: TextView? = null
        var mSchool: TextView? = null
        var mName: TextView? = null
        var mCtl: ConstraintLayout? = null
        var mRv: RecyclerView? = null
        var mAdapter: TeacherJudgeLabelAdapter? = null

        init {
            mName = view.findViewById<View>(R.id.tv_name) as TextView
            mFootView = view.findViewById(R.id.rl_footer)
            mCtlCojntainer = view.findViewById<View>(R.id.ctl_container) as View
            mIv = view.findViewById<View>(R.id.iv) as SimpleDraweeView
            mCtl = view.findViewById<View>(R.id.ctl) as ConstraintLayout
            mFeature = view.findViewById<View>(R.id.feature) as TextView
            mSchool = view.findViewById<View>(R.id.school) as TextView

            mAdapter = TeacherJudgeLabelAdapter()
            mRv = view.findViewById<View>(R.id.rv) as RecyclerView
        }
    }

    fun setTotalCount(total:Int){
        mTotalCount = total
    }
}

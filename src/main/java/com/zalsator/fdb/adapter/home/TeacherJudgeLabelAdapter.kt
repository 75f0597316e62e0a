/*
 * Shows each string of a list as one label item, filling a single TextView per item;
 * TeacherJudgeAdapter2 uses it for the labels of each teacher row.
 */
package com.zalsator.fdb.adapter.home

import android.view.View
import android.widget.TextView

import com.zalsator.fdb.R
import com.zalsator.fdb.base.BaseSingleTypeAdapter
import com.zalsator.fdb.base.BaseViewHolder

class TeacherJudgeLabelAdapter : BaseSingleTypeAdapter<String, TeacherJudgeLabelAdapter.TeacherdDagnosisLabelHolder>(R.layout.item_teacher_dagnosis_lable) {
    override fun bindDataToViewHolder(holder: TeacherdDagnosisLabelHolder?, t: String?, position: Int) {
        if (holder != null) {
            holder.mTv!!.text = t
        }
    }

    override fun buildViewHolder(itemView: View?): TeacherdDagnosisLabelHolder = TeacherdDagnosisLabelHolder(itemView)

    class TeacherdDagnosisLabelHolder(itemView: View?) : BaseViewHolder(itemView) {
        var mTv: TextView? = null


        init {
            // The TextView is found once when the holder is created; binding then only replaces
            // its text.
            mTv = itemView!!.findViewById<View>(R.id.rtv) as TextView
        }
    }
}

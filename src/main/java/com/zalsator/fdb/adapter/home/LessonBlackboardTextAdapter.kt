/*
 * Shows lesson blackboard text as images. Each String item is treated as an image URI and loaded
 * into the row's SimpleDraweeView from item_lesson_blackboard_text.
 */
package com.zalsator.fdb.adapter.home

import android.view.View

import com.facebook.drawee.view.SimpleDraweeView
import com.zalsator.fdb.R
import com.zalsator.fdb.base.BaseSingleTypeAdapter
import com.zalsator.fdb.base.BaseViewHolder

/**
 * *黑板板书文字adapter
 */
class LessonBlackboardTextAdapter : BaseSingleTypeAdapter<String, LessonBlackboardTextAdapter.LessonBlackboardTextHolder>(R.layout.item_lesson_blackboard_text) {

    override fun buildViewHolder(itemView: View?): LessonBlackboardTextHolder = LessonBlackboardTextHolder(itemView!!)

    override fun bindDataToViewHolder(holder: LessonBlackboardTextHolder?, t: String?, position: Int) {
        holder?.apply {
            // A null item sets nothing, so a recycled row keeps the image from its earlier
            // binding.
            t?.run {
                mImg!!.setImageURI(this)
            }
        }
    }

    class LessonBlackboardTextHolder(itemview: View) : BaseViewHolder(itemview) {
        var mImg: SimpleDraweeView? = itemview.findViewById<View>(R.id.sdv) as SimpleDraweeView
    }
}

/*
 * Binds each society notice row from its notifyItem, and uses the user's society (mySociety) to
 * choose between the accept and reject buttons and the status text. The society can arrive after
 * the list does. updateMySociety swaps it in and rebinds every row, so the buttons appear once
 * existSociety is known to be true. Deleting is left to the listener set with
 * setOnMyClickListener, which gets the row's item when the more button is tapped.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import callback.GenericDataListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.SocietyNotifyItemEntity

/**
 * Rows of the society helper's notices. An application or impeachment still open (applyStatus 0)
 * shows the accept/reject buttons, a handled one its status; the more button asks to delete the
 * row (onDataEighth).
 */
class SocietyNotifyAdapter(list: MutableList<SocietyNotifyItemEntity>?, mySociety: MySocietyBean?) :
    BaseQuickAdapter<SocietyNotifyItemEntity, BaseViewHolder>(R.layout.item_view_message_list, list) {

    /**
     * Null until the society is loaded, and every row counts as handled while it stays null.
     */
    private var mySociety: MySocietyBean? = mySociety
    private var myClickListener: GenericDataListener<SocietyNotifyItemEntity>? = null

    /** Takes the user's society once it is loaded and redraws the rows. */
    fun updateMySociety(mySociety: MySocietyBean) {
        this.mySociety = mySociety
        notifyDataSetChanged()
    }

    fun setOnMyClickListener(listener: GenericDataListener<SocietyNotifyItemEntity>?) {
        myClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: SocietyNotifyItemEntity) {
        val notifyItem = item.notifyItem
        // The society's display name is preferred, and a notice without society_udbi falls back to
        // the raw societyNo.
        holder.setText(R.id.iv_message_title, notifyItem.society_udbi?.displayName ?: notifyItem.societyNo)
        holder.setText(R.id.iv_message_content, notifyItem.changer_udbi?.displayName ?: notifyItem.operator_udbi?.displayName)
        // A row is pending only while applyStatus is 0 and the loaded society has existSociety
        // true. For example, applyStatus 0 with a null society shows the status text instead of
        // the buttons.
        val pending = notifyItem.applyStatus == 0 && mySociety?.existSociety == true
        holder.getViewOrNull<View>(R.id.ll_operation_new_request)?.visibility = if (pending) View.VISIBLE else View.GONE
        holder.getViewOrNull<View>(R.id.tv_request_ok)?.visibility = if (pending) View.VISIBLE else View.GONE
        holder.getViewOrNull<View>(R.id.tv_request_reject)?.visibility = if (pending) View.VISIBLE else View.GONE
        holder.getViewOrNull<View>(R.id.tv_request_status)?.visibility = if (pending) View.GONE else View.VISIBLE
        // The status text is set even while it is hidden. Any applyStatus other than 0, 1 or 2
        // reads as expired.
        holder.setText(R.id.tv_request_status, when (notifyItem.applyStatus) { 0 -> "待处理"; 1 -> "已同意"; 2 -> "已拒绝"; else -> "已失效" })
        // The listener is read when the button is tapped, not when the row is bound, so a listener
        // set later still receives taps.
        holder.getViewOrNull<View>(R.id.iv_more_action)?.setOnClickListener {
            myClickListener?.onDataEighth(item)
        }
    }
}

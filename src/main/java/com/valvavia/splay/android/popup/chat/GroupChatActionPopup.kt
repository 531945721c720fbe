/*
 * Shows a bottom popup that lists the given actions vertically, each row showing the action's
 * description and a checkbox for its selected state, with dark or light layouts picked by
 * darkTheme. Callers must set the item and child click listeners before calling showPopup, because
 * onCreate reads them only once while building the adapter, and setting them later leaves the list
 * unchanged.
 */
package com.valvavia.splay.android.popup.chat

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.splay.android.bean.ActionBean

@SuppressLint("ViewConstructor")
class GroupChatActionPopup(
    private val hostAty: SlyActivity,
    private val actionList: List<ActionBean>,
    // Defaults to whether the app's current theme is the dark one.
    val darkTheme: Boolean = (Theme.DARK.ordinal == Theme.darkOrdinal),
) : BaseBottomPopupView(hostAty) {

    var mOnItemClickListener: StBaseAdapter.DebouncedItemClickListener? = null

    /**
     * If set, onCreate also registers the checkbox as a clickable child view.
     */
    var mOnItemChildClickListener: StBaseAdapter.DebouncedItemChildClickListener? = null

    fun showPopup(): GroupChatActionPopup {
        XPopup.Builder(hostAty)
            .animationDuration(200).asCustom(this)
            .show()
        return this
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView?>(com.valvavia.sly.android.R.id.recyclerView)?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(hostAty, LinearLayoutManager.VERTICAL, false)
            // Rows follow the same darkTheme flag as the popup layout, so they match their
            // container.
            val itemResId = if (darkTheme) {
                R.layout.item_view_popup_action_dark
            } else {
                R.layout.item_view_popup_action
            }
            // The adapter gets a mutable copy of actionList, so later changes to the caller's list
            // do not reach it.
            val adapter = object : StBaseAdapter<ActionBean, BaseViewHolder>(itemResId, actionList.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: ActionBean) {
                    holder.getViewOrNull<TextView>(R.id.action)?.apply {
                        text = item.des
                    }
                    holder.getViewOrNull<CheckBox>(R.id.action_selected)?.apply {
                        isChecked = item.isSelected
                    }
                }
            }
            mOnItemClickListener?.apply { adapter.setOnItemClickListener(this) }
            mOnItemChildClickListener?.apply {
                adapter.addChildClickViewIds(R.id.action_selected)
                adapter.setOnItemChildClickListener(this)
            }
            this.adapter = adapter
        }
        findViewById<View?>(R.id.tv_cancel)?.setOnClickListener(this)
    }

    /**
     * darkTheme is fixed at construction, so the body layout chosen here cannot change afterwards.
     */
    override fun getImplLayoutId() = if (darkTheme) {
        R.layout.popup_group_chat_action_dark
    } else {
        R.layout.popup_group_chat_action
    }
}

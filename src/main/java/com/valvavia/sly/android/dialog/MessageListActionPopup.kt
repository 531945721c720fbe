/*
 * Shows an attached menu with copy and delete entries, and either entry can be hidden through the
 * constructor flags. A tap forwards the tapped view to the ClickListener from setOnMyClickListener
 * and then dismisses. With no listener set, a tap only dismisses.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.AttachPopupView
import com.valvavia.sly.android.R
import callback.ClickListener
import kotlinx.android.synthetic.main.popup_attach_message_list_action.view.*

class MessageListActionPopup(
    context: Context, private val showCopy: Boolean = true, private val showDelete: Boolean = true
) : AttachPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null

    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_attach_message_list_action
    }

    override fun onCreate() {
        super.onCreate()
        // Hidden entries are set to GONE, so they take no space in the menu.
        if (!showCopy) {
            tv_message_copy.visibility = View.GONE
        }
        if (!showDelete) {
            tv_message_delete.visibility = View.GONE
        }
        tv_message_copy.setOnClickListener(this)
        tv_message_delete.setOnClickListener(this)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }

}

/*
 * Centered popup that shows the given description and closes after either of its two buttons is
 * pressed.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

/**
 * 对内部用户的邀请
 *
 * @property clickListener
 * @property description
 *
 * @param context
 * @param description
 */
class InternalInvitePopup(context: Context, private val description: String?) : CenterPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null

    /**
     * Cancel and confirm share this handler and forward the tapped view, so the listener tells
     * them apart by id; the popup dismisses either way, even with no listener set.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.upgradeDesc).text = description
        findViewById<Button>(R.id.cancel).setOnClickListener(this)
        findViewById<Button>(R.id.confirm).setOnClickListener(this)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_internal_invite
    }

    override fun getMaxWidth(): Int {
        // Caps the popup width at the leave_sort_popup_width dimension.
        return context.resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    //设置监听
    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }

}

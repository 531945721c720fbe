/*
 * Shows a centered message with cancel and ok buttons. A tap on either button forwards the tapped
 * view to the ClickListener given through setOnMyClickListener and then dismisses, so the caller
 * tells the buttons apart by the view. With no listener set, a tap only dismisses.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import callback.ClickListener

class MemberPopup(
    context: Context, private val message: String?, private val cancelText: String = ""
) : CenterPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null

    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_member

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.content_tv).text = message
        // An empty cancelText keeps the layout's own cancel label.
        if (!TextUtils.isEmpty(cancelText)) {
            findViewById<TextView>(R.id.cancel_tv).text = cancelText
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.ok_tv).setOnClickListener(this)
    }

    override fun getMaxWidth(): Int = resources.getDimensionPixelSize(R.dimen.game_popup_width)

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }
}

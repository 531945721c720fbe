/*
 * Shows a centred dialog whose edit field is prefilled with roomName. Both the ok and cancel views
 * go through onClick, which forwards the tapped view to the registered ClickListener and then
 * dismisses. A listener can tell the buttons apart by view id and read getRelayName for the edited
 * text.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

class StartRelayPopup(context: Context, private val roomName: String?) :
    CenterPopupView(context), View.OnClickListener {
    private var clickListener: ClickListener? = null
    override fun getImplLayoutId(): Int = R.layout.popup_start_relay

    override fun getMaxWidth(): Int =
        resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)

    /**
     * The listener runs before dismiss, so getRelayName can still read the field inside the
     * callback.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<EditText>(R.id.relay_name_et).setText(roomName)
        findViewById<TextView>(R.id.ok_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(this)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Closes any keyboard the edit field opened, whichever button closed the dialog.
        KeyboardUtils.hideSoftInput(this)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }

    fun getRelayName(): String {
        return findViewById<EditText>(R.id.relay_name_et).text.toString()
    }
}

package com.valvavia.sly.android.dialog.room

import android.content.Context
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.BaseCenterPopupView

/**
 * Asks for the id of a party room to search. "OK" goes to mClickFastListener and leaves the popup
 * open; cancel and close dismiss it.
 */
class RoomPartySearchPopup(context: Context) : BaseCenterPopupView(context, false) {

    /**
     * The text typed so far, or null before the popup is created.
     */
    val input: String?
        get() = findViewById<EditText?>(R.id.ic_popup_room_party_search_input)?.text?.toString()

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_party_search
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.ic_popup_room_party_search_ok).setOnClickListener(this)
        findViewById<View>(R.id.ic_popup_room_party_search_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.ic_popup_room_party_search_close).setOnClickListener { dismiss() }
        findViewById<EditText>(R.id.ic_popup_room_party_search_input).requestFocus()
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        KeyboardUtils.hideSoftInput(this)
    }

    fun showPopup(callback: XPopupCallback? = null): RoomPartySearchPopup {
        XPopup.Builder(context)
            .setPopupCallback(callback)
            .asCustom(this)
            .show()
        return this
    }
}

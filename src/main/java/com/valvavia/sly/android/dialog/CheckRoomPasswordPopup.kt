/*
 * Asks for a room password in a centered popup. The ok and cancel taps go to the registered
 * listener, and the popup does not close by itself. The listener reads the entry through
 * getRoomPassword, which returns it Base64-encoded. The input field takes focus when the popup
 * opens, and the soft keyboard is hidden when it closes.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.analytics.android.sdk.util.Base64Coder
import com.valvavia.sly.android.R

class CheckRoomPasswordPopup(context: Context) : CenterPopupView(context),
    View.OnClickListener {

    private var clickListener: ClickListener? = null

    /**
     * Unlike the other popups, this one does not dismiss here; the listener decides whether to
     * close or keep it open, for example after a wrong password.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.ok_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(this)
        // Focus goes to the password field at creation so typing can start at once.
        findViewById<EditText>(R.id.room_password_et).requestFocus()
    }

    override fun onDismiss() {
        // The keyboard is hidden before the base dismissal runs, so it does not linger over the
        // screen below.
        KeyboardUtils.hideSoftInput(this)
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_check_room_password
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    fun setOnMyClickListener(onClickListener: ClickListener){
        this.clickListener = onClickListener
    }

    fun getRoomPassword():String?{
        // The field is read when this is called, so the result reflects the current text; call it
        // while the popup's views still exist.
        return Base64Coder.encodeString(findViewById<EditText>(R.id.room_password_et)?.text.toString())
    }

    //region viewbinding like

        private val viewCache = mutableMapOf<Int, View>()

        fun clearViewCache() {
            viewCache.clear()
        }

        /**
         * Each id is looked up once; null results are returned without being stored.
         */
        fun getCachedView(resId: Int): View? =
            viewCache.getOrPut(resId) { findViewById<View?>(resId) ?: return null }
    //endregion

}

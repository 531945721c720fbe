package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import callback.ClickListener

/**
 * @ClassName AddAccountPopup
 * 添加登录账户Popup
 */
class AddAccountPopup(context: Context) : CenterPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null

    override fun getImplLayoutId(): Int = R.layout.popup_add_account

    override fun getMaxWidth(): Int = resources.getDimensionPixelSize(R.dimen.select_account_popup_width)

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.item_close).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.ok_tv).setOnClickListener(this)
    }

    /**
     * Close, cancel and ok all dismiss. The listener runs first, so it can still read the account
     * name and password.
     */
    override fun onClick(view: View?) {
        clickListener?.onClick(view)
        dismiss()
    }

    /**
     * Returns the raw text, not trimmed, and it may be empty.
     */
    fun getAccountName(): String = findViewById<EditText>(R.id.account_edit).text.toString()

    fun getAccountPassword(): String = findViewById<EditText>(R.id.password_edit).text.toString()

    fun showPopup(){
        // Keyboard handling is turned off and outside touch and back press are ignored, so only
        // the three buttons close the popup.
        XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .autoFocusEditText(false)
            .autoOpenSoftInput(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(this)
            .show()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }
}

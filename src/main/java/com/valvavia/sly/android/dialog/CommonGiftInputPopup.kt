/*
 * A centered dialog with a title, a text field and cancel and confirm buttons, inflated from a
 * dark or a light layout. Each button click first stores non-empty input in messagetext and then
 * calls the listener. Only cancel closes the dialog, so after confirm the listener decides whether
 * to close it.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R

/**
 * darkTheme defaults to whether Theme.darkOrdinal equals Theme.DARK's ordinal.
 */
class CommonGiftInputPopup(
    context: Context,
    private val title: String?,
    private val darkTheme: Boolean = Theme.DARK.ordinal == Theme.darkOrdinal
) :
    CenterPopupView(context), View.OnClickListener {

    private var onMyClickListener: ClickListener? = null
    var messagetext: String? = null

    override fun onClick(v: View?) {
        val editText = findViewById<EditText>(R.id.message_text)
        // Empty input leaves messagetext at its previous value, which is null if nothing was
        // entered before.
        if (!TextUtils.isEmpty(editText.text)) {
            messagetext = editText.text.toString()
        }
        onMyClickListener?.onClick(v)
        if (v?.id == R.id.btn_cancel) {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return if (darkTheme) R.layout.dialog_common_gift_input_dark else R.layout.dialog_common_gift_input
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<TextView>(R.id.title_tv)
        val cancelBtn = findViewById<Button>(R.id.btn_cancel)
        val ensureBtn = findViewById<Button>(R.id.btn_ensure)
        tvTitle.text = title
        cancelBtn.text = "取消"
        ensureBtn.text = "确定"
        cancelBtn.setOnClickListener(this)
        ensureBtn.setOnClickListener(this)
        findViewById<EditText>(R.id.message_text).requestFocus()
    }

    /**
     * Hides the soft keyboard on any dismissal, including one triggered by the listener.
     */
    override fun onDismiss() {
        super.onDismiss()
        KeyboardUtils.hideSoftInput(this)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }
}

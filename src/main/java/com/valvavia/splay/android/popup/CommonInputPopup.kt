/*
 * Shows a centred text-input dialog tied to a host activity, prefilled with messageStr, with an
 * optional hint line. onCreate sets the title and the fixed cancel and confirm labels, focuses the
 * edit field and opens the keyboard after 300 ms. Both buttons go through onClick, which copies
 * non-empty input into messagetext before calling the listener, so the listener can read it there.
 * Cancel always closes the dialog. Confirm closes it only when the field is non-empty and
 * shouldDismiss is true. showInputPopup turns off back-press and outside-touch dismissal and
 * returns the same instance.
 */
package com.valvavia.splay.android.popup

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.XPopup
import callback.ClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity

/**
 * 通用输入弹窗
 */
open class CommonInputPopup(
    val hostActivity: SlyActivity,
    private val title: String?,
    private val messageStr: String?,
    private val isShowHint: Boolean = false,
    private val hintMessage: String? = null,
    private val darkTheme: Boolean = hostActivity.isDarkTheme()
) : CenterPopupView(hostActivity), View.OnClickListener {
    private var clickListener: ClickListener? = null
    /**
     * Holds the last non-empty input. Confirming an empty field leaves the earlier value in place.
     */
    var messagetext: String? = null
    /**
     * Read after the listener runs, so a listener that sets it to false keeps the dialog open
     * after a confirm with text.
     */
    var shouldDismiss = true


    /**
     * 设置弹框点击事件
     *
     * @param onClickListener
     */
    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    override fun onClick(v: View?) {
        val et_message: EditText = findViewById(R.id.message_text)
        if (!TextUtils.isEmpty(et_message.text)) {
            messagetext = et_message.text.toString()
        }
        clickListener?.onClick(v)
        // Confirm with an empty field calls the listener but keeps the dialog and keyboard up.
        // Cancel closes whatever the field holds.
        if ((v?.id == R.id.cancel_tv) || (!TextUtils.isEmpty(et_message.text) && shouldDismiss)) {
            dismiss()
            // 隐藏软键盘
            KeyboardUtils.hideSoftInput(this)
        }
    }

    public override fun onCreate() {
        super.onCreate()
        val title: TextView = findViewById(R.id.title_tv)
        val cancel: Button = findViewById(R.id.cancel_tv)
        val sure: Button = findViewById(R.id.sure_tv)
        val hintTV: TextView = findViewById(R.id.tv_change_name_hint)
        // Visibility changes only when isShowHint is true. Otherwise the hint keeps the layout's
        // own visibility.
        if (isShowHint) {
            hintTV.visibility = View.VISIBLE
            // An empty or null hintMessage leaves the hint view's layout text as it is.
            if (!TextUtils.isEmpty(hintMessage)) {
                hintTV.text = hintMessage
            }
        }

        title.text = this.title
        cancel.text = "取消"
        sure.text = "确定"
        cancel.setOnClickListener(this)
        sure.setOnClickListener(this)
        val et_message: EditText = findViewById(R.id.message_text)
        et_message.setText(this.messageStr)
        et_message.requestFocus()
        // Waits 300 ms after onCreate before asking for the soft keyboard on the focused field.
        // Handler() posts to the looper of the thread running onCreate.
        Handler().postDelayed({ showKeyboard(et_message) }, 300)
    }

    /**
     * 显示键盘
     * @param editText
     */
    private fun showKeyboard(editText: EditText) {
        KeyboardUtils.showSoftInput(editText)
    }

    /**
     * 根据主题选择布局
     *
     * @return
     */
    override fun getImplLayoutId(): Int {
        return if (darkTheme) R.layout.popup_common_input_dark else R.layout.popup_common_input
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    fun showInputPopup(): CommonInputPopup {
        XPopup
            .Builder(hostActivity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
        // Returns the same popup so the caller can keep the reference it has just shown.
        return this
    }
}

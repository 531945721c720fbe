/*
 * Shows a centred popup with a title, an editable field pre-filled with messageStr, an optional
 * hint line and cancel/confirm buttons, and opens the soft keyboard shortly after it is built.
 * Both buttons go to onClick. onClick copies non-empty input into messagetext before calling the
 * registered ClickListener, so the listener can read the entered text there. Whether the popup
 * then closes depends on which button was tapped, the field's content and shouldDismiss.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

/**
 * 带输入框的弹窗
 */
public class CommonInputPopup(
    context: Context,
    private val title: String?,
    private val messageStr: String?,
    private val isShowHint: Boolean = false,
    private val hintMessage: String? = null
) : CenterPopupView(context), View.OnClickListener {
    private var clickListener: ClickListener? = null
    /**
     * Keeps the last non-empty input. Clearing the field does not reset it, so an earlier value
     * stays readable.
     */
    public var messagetext: String? = null
    override fun onClick(v: View?) {
        val messageEt = findViewById<EditText>(R.id.message_text)//获取输入框的内容
        if (!TextUtils.isEmpty(messageEt.text)) {
            messagetext = messageEt.text.toString()
        }
        clickListener?.onClick(v)
        // Cancel always closes the popup. Confirm closes it only when there is text and
        // shouldDismiss is true, so confirm on an empty field leaves the popup open.
        if ((v != null && v.id == R.id.cancel_tv) || (!TextUtils.isEmpty(messageEt.text) && shouldDismiss)) {
            dismiss()
            KeyboardUtils.hideSoftInput(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val titleTv: TextView = findViewById<TextView>(R.id.title_tv)
        val cancelBtn: Button = findViewById<Button>(R.id.cancel_tv)
        val okBtn: Button = findViewById<Button>(R.id.ok_tv)
        val tvChangeNameHint: TextView = findViewById<TextView>(R.id.tv_change_name_hint)
        if (isShowHint) {
            tvChangeNameHint.visibility = View.VISIBLE
            // Without hintMessage the hint view keeps the text from its layout.
            if (!TextUtils.isEmpty(hintMessage)) tvChangeNameHint.text = hintMessage
        }
        titleTv.text = title
        cancelBtn.text="取消"
        okBtn.text="确定"
        cancelBtn.setOnClickListener(this)
        okBtn.setOnClickListener(this)
        val messageEt = findViewById<EditText>(R.id.message_text)
        messageEt.setText(messageStr)
        messageEt.requestFocus()
        // Handler() binds to the current thread's looper, and the keyboard request runs 300 ms
        // later rather than immediately.
        Handler().postDelayed(Runnable { showKeyboard(messageEt) }, 300)
    }

    /**
     * Set to false to keep the popup open on confirm even when text is present; cancel still
     * closes it.
     */
    var shouldDismiss = true
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_input
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    companion object {
        fun showKeyboard(editText: EditText) {
            KeyboardUtils.showSoftInput(editText)
        }
    }
    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun findCachedView(value: Int): View? {
        // A null lookup is not cached, so a missing id is searched again on each call; clearViews
        // empties the cache.
        val view = viewCache[value] ?: findViewById<View>(value).apply {
            this?.let { viewCache[value] = it }
        }
        return view
    }

    fun clearViews() {
        viewCache.clear()
    }
}

/*
 * A bottom sheet where the user types a phone number to share a card. onCreate routes the send and
 * close clicks to this popup. It also attaches a watcher that enables the send button only while
 * the input passes AppUtil.isPhoneValid. Clicks go to the listener without dismissing, so the
 * caller closes the sheet, for example by reading sendMessage and then calling
 * resetInputAndDismiss.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import callback.ClickListener
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.AppUtil

/**
 * 分享卡片对话框
 */
class ShareCardPopup(
    context: Context,
) : BottomPopupView(context), View.OnClickListener {
    private val viewCache = mutableMapOf<Int, View>()

    private var onMyClickListener: ClickListener? = null

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }

    /**
     * Clearing the field before dismissing means a reused instance opens with empty input.
     */
    fun resetInputAndDismiss() {
        findViewById<EditText>(R.id.send_text_et).setText("")
        dismiss()
    }

    /**
     * Unlike the confirm popups, this does not dismiss, and the close_img tap is forwarded too.
     */
    override fun onClick(v: View?) {
        onMyClickListener?.onClick(v)
    }

    override fun onCreate() {
        LogUtils.d("CommentInputMessagePopup -> onCreate")
        super.onCreate()
        val sendBtn = findViewById<Button>(R.id.pop_send_btn)
        val sendMsgText = findViewById<EditText>(R.id.send_text_et)
        val closeImg = findViewById<ImageView>(R.id.close_img)

        sendBtn.setOnClickListener(this)
        closeImg.setOnClickListener(this)
        // The check runs after every edit, so typing, pasting or deleting updates the button at
        // once.
        sendMsgText.addTextChangedListener(ShareCardTextWatcher(sendBtn, sendMsgText))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.share_card_sly_view
    }

    /**
     * Declared nullable but always returns a string, trimmed on each read; " 123 " becomes "123".
     */
    val sendMessage: String?
        get() = findViewById<EditText>(R.id.send_text_et).text.toString().trim()

    /** 快速findViewById，带有缓存 */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /** 清楚View缓存 */
    fun clearViewCache() {
        viewCache.clear()
    }

    private class ShareCardTextWatcher(private val button: Button, private val text: EditText) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Reads the EditText itself rather than s and validates the untrimmed text, while
            // sendMessage trims.
            val isValid: Boolean = AppUtil.isPhoneValid(text.text.toString())
            button.isEnabled = isValid
        }
    }
}

/*
 * Bottom-sheet text input for a peer-to-peer message. onCreate wires the keyboard action, a text
 * watcher and the send button, whose click is forwarded to the listener set by
 * setOnMyClickListener. The caller then reads the text with getSendMessage and calls clearInput to
 * empty the field and close the sheet.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R

class P2PInputMessagePopup(context: Context) : BottomPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null

    /**
     * Empties the field before dismissing, so a reopened sheet starts blank.
     */
    fun clearInput() {
        findViewById<EditText>(R.id.chat_input).setText("")
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.p2p_input_message_view
    }

    override fun onCreate() {
        LogUtils.d("CommentInputMessagePopup -> onCreate")
        super.onCreate()
        val sendBtn = findViewById<Button>(R.id.chat_send)
        val inputMessageEt = findViewById<EditText>(R.id.chat_input)
        val inputWordNumTv = findViewById<TextView>(R.id.input_word_num_tv)
        // The keyboard action is handed to SendOnEditorAction together with the send button.
        inputMessageEt.setOnEditorActionListener(SendOnEditorAction(sendBtn))
        sendBtn.setOnClickListener(this)
        // The watcher receives the field, the button and the counter view.
        inputMessageEt.addTextChangedListener(InputTextWatcher(inputMessageEt, sendBtn, inputWordNumTv))
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    //获取输入的信息
    fun getSendMessage(): String? {
        // The text is trimmed, so whitespace-only input returns an empty string rather than null.
        return findViewById<EditText>(R.id.chat_input).text.toString().trim()
    }

    /**
     * Only forwards the click: the sheet stays open until the caller calls clearInput or dismiss.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

}

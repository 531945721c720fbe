/*
 * Bottom sheet for writing a society recruitment message. It shows the society name, prefills the
 * editor with any given text, keeps a character counter and the send button state in step with the
 * text, and passes send taps to an outside ClickListener. The caller registers that listener with
 * setOnMyClickListener. When the listener fires, the caller reads the message with getSendMessage,
 * which rebuilds the text from the editor's spans so that mentions come out encoded. Closing
 * through the cross icon empties the editor before dismissing.
 */
package com.valvavia.sly.android.dialog.society

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import callback.ClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.sly.android.view.CommEditText
import com.valvavia.sly.android.view.TextChangeWatcher

class SocietyRecruitsInputPopup(context: Context,
                                private val societyName: String = "",
                                private val contentStr:String?=null) : BottomPopupView(context),
    View.OnClickListener {

    private var myClickListener: ClickListener? = null

    /**
     * Walks the editor's span list in order. Spans without a libleId add their showText, and spans
     * with one are added through ContentFormatter.encodeMention. A null or empty list yields an
     * empty string, never null.
     */
    fun getSendMessage(): String? {
        val commInputSpanViewArr = findViewById<CommEditText>(R.id.comm_edit_text).getSpanTextList()
        var sendMessage = ""

        val textLength = commInputSpanViewArr?.size
        if (textLength != null) {
            if (textLength > 0) {
                commInputSpanViewArr.forEach {
                    if (TextUtils.isEmpty(it.libleId)) {
                        sendMessage += it.showText
                    } else {
                        sendMessage += ContentFormatter.encodeMention(it.libleId, it.libleName)
                    }
                }
            }
        }
        return sendMessage
    }
    /**
     * Empties the editor first, then dismisses. The close icon uses this, so text typed before
     * closing is dropped.
     */
    fun clearText(){
        findViewById<EditText>(R.id.comm_edit_text).setText("")
        dismiss()
    }

    override fun onCreate() {
        LogUtils.d("SocietyRecruitsInputPopup -> onCreate")
        super.onCreate()

        val btnSend = findViewById<Button>(R.id.btn_send)
        val etContent = findViewById<CommEditText>(R.id.comm_edit_text)
        val tvCurrSize = findViewById<TextView>(R.id.tv_add_title_number)
        val ivClose = findViewById<ImageView>(R.id.society_square_close)
        findViewById<TextView>(R.id.tv_society_name).text=societyName
        etContent.setText(contentStr)
        ivClose.setOnClickListener(object:DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                clearText()
            }
        })

        etContent.setOnEditorActionListener(EditorActionSendListener(btnSend))

        btnSend.setOnClickListener(this)
        val myCountLimitCallback = CountLimitCallback(etContent, btnSend,tvCurrSize)

        etContent.addTextChangedListener(TextChangeWatcher(myCountLimitCallback))
    }

    class CountLimitCallback(
        private val text: CommEditText,
        private val button: Button,
        private val countView: TextView
    ) :
        TextChangeWatcher.TextChangeCallback {
        /**
         * Empty text disables send and shows 0/50. Otherwise the counter shows the length against
         * 50; for example, "abc" gives 3/50 with send enabled.
         */
        override fun onTextChanged() {
            if (TextUtils.isEmpty(text.text.toString())) {
                button.isEnabled=false
                countView.text = "0/50"
                return
            }
            countView.text = "${text.text.toString().length}/50"
            button.isEnabled = text.text.toString().length>=1
        }

        override fun onAtInput() {
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.society_square_content_edit_view
    }

    /**
     * Only the send button is registered here. Without a listener set through
     * setOnMyClickListener, the tap does nothing.
     */
    override fun onClick(view: View?) {
        myClickListener?.onClick(view)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        myClickListener = onClickListener
    }
}

/*
 * A chat input bar that lets the user type text or pick from an emoji panel, and passes sends and
 * emoji picks to roomInputMsgCallback. Typed text goes through sendMessage, which trims a trailing
 * line break and reports it only when something is left. The view keeps two flags:
 * emojiPanelShown, and keepPanelOpen, which stops the input from closing while the keyboard is
 * swapped for the emoji panel. The caller is expected to feed keyboard-driven margin changes into
 * applyBottomMargin, where a zero value closes the whole bar unless one of those flags is set.
 */
package com.valvavia.sly.android.thirdgame.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ViewRoomInputMsgBinding
import com.valvavia.sly.android.view.AdCallback

class RoomInputMsgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * onSend gets the text after trailing line breaks are trimmed, and never an empty string;
     * onFaceSelected is forwarded from the face panel.
     */
    interface RoomInputMsgCallback {
        fun onSend(content: String)
        fun onFaceSelected(faceName: String, faceUrl: String)
    }

    var roomInputMsgCallback: RoomInputMsgCallback? = null

    // true while the emoji panel is shown instead of the keyboard
    private var emojiPanelShown = false

    // set when switching to the emoji panel so the closing keyboard does not hide the input
    private var keepPanelOpen = false

    private val viewBinding: ViewRoomInputMsgBinding

    init {
        viewBinding = ViewRoomInputMsgBinding.inflate(LayoutInflater.from(context), this)
        bindListeners()
    }

    private fun bindListeners() {
        viewBinding.emptyView.setOnClickListener { hideInput() }

        viewBinding.faceIcon.setOnClickListener {
            // faceIcon works as a toggle: it opens the keyboard while the emoji panel is up, and
            // opens the panel otherwise.
            if (emojiPanelShown) showKeyboard() else showEmojiPanel()
        }

        viewBinding.sendText.setOnClickListener { sendMessage() }

        viewBinding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // The result is negated, so a successful send leaves the action unconsumed, and an
                // empty input consumes it.
                sendMessage().not()
            } else false
        }

        viewBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace counts as content here, so "  " enables the button even though
                // sendMessage may still send it.
                viewBinding.sendText.isEnabled = !TextUtils.isEmpty(s.toString())
            }
        })

        // ACTION_DOWN switches from the emoji panel back to the keyboard; returning false lets the
        // EditText still handle the touch, for example to place the cursor.
        viewBinding.editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                showKeyboard()
            }
            false
        }

        with(viewBinding.facePanel) {
            mDarkTheme = false
            mFacePaneViewContact = object : AdCallback {
                override fun onAdEvent(faceName: String, faceUrl: String) {
                    roomInputMsgCallback?.onFaceSelected(faceName, faceUrl)
                }

                // Closing the panel is turned into one simulated delete key press on the EditText.
                override fun onAdClosed() {
                    sendDeleteKey()
                }

                override fun onAdVisibilityChanged(show: Boolean) {
                    // faceIcon visibility follows whatever the face panel reports about its own
                    // visibility.
                    viewBinding.faceIcon.visibility = if (show) VISIBLE else GONE
                }
            }
        }
    }

    fun show() {
        KeyboardUtils.showSoftInput(viewBinding.editText)
        this.visibility = VISIBLE
    }

    /**
     * If zero arrives right after showEmojiPanel, keepPanelOpen is still true, so the bar stays
     * visible with the panel in place of the keyboard.
     */
    fun applyBottomMargin(value: Int) {
        if (value == 0) {
            if (!keepPanelOpen && !emojiPanelShown) {
                hideInput()
            }
        } else {
            // keepPanelOpen only needs to survive the zero report from the closing keyboard, so
            // the next non-zero value clears it.
            keepPanelOpen = false
            val lp = viewBinding.bottomInput.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = value
            viewBinding.bottomInput.layoutParams = lp
        }
    }

    /**
     * Any typed text is discarded when the bar closes.
     */
    fun hideInput() {
        clearInputText()
        hideEmojiPanel()
        KeyboardUtils.hideSoftInput(viewBinding.editText)
        this.visibility = GONE
    }

    fun showEmojiPanel() {
        emojiPanelShown = true
        // The flag must be set before hideSoftInput, so the margin update that follows the closing
        // keyboard finds it set.
        keepPanelOpen = true
        viewBinding.editText.clearFocus()
        viewBinding.faceIcon.setImageResource(R.drawable.ic_input_keyboard)
        viewBinding.facePanel.visibility = VISIBLE
        KeyboardUtils.hideSoftInput(viewBinding.editText)
    }

    fun hideEmojiPanel() {
        emojiPanelShown = false
        viewBinding.faceIcon.setImageResource(R.drawable.ic_input_emoji)
        viewBinding.facePanel.visibility = GONE
    }

    private fun showKeyboard() {
        emojiPanelShown = false
        viewBinding.facePanel.visibility = GONE
        viewBinding.editText.requestFocus()
        viewBinding.faceIcon.setImageResource(R.drawable.ic_input_emoji)
        KeyboardUtils.showSoftInput(viewBinding.editText)
    }

    fun clearInputText() {
        viewBinding.editText.editableText.clear()
    }

    /**
     * A DOWN and UP pair is fed straight to the EditText's key handlers, so it deletes as a DEL
     * key would at the cursor.
     */
    private fun sendDeleteKey() {
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        viewBinding.editText.onKeyDown(KeyEvent.KEYCODE_DEL, down)
        viewBinding.editText.onKeyUp(KeyEvent.KEYCODE_DEL, up)
    }

    private fun normalizeContent(content: String): String =
        if (content.isNotEmpty()) trimTrailingNewlines(content) else content

    /**
     * A trailing CRLF such as "hi\r\n" becomes "hi": the \n is removed first, which leaves the \r
     * at the end for the second pass.
     */
    private fun trimTrailingNewlines(value: String): String {
        var result = value
        result = result.replace(Regex("\\n$"), "")
        result = result.replace(Regex("\\r$"), "")
        return result
    }

    /**
     * Returns true whenever non-empty text remains, even if no callback is set; the field is not
     * cleared here.
     */
    private fun sendMessage(): Boolean {
        return normalizeContent(viewBinding.editText.text.toString()).let {
            if (it.isNotEmpty()) {
                roomInputMsgCallback?.onSend(it)
                true
            } else {
                false
            }
        }
    }

}

/*
 * Runs a chat panel over a game: a message list fed by addMessage, a text field, and a face panel
 * that takes the soft keyboard's place. Input leaves through gameMsgInputCallback: typed text goes
 * through sendMessage once trailing line breaks are trimmed, and faces come from the face panel's
 * callback. Two flags coordinate layout. emojiPaneShown tracks the active input mode, and
 * panelPinned keeps the panel lifted while the keyboard hides for the face panel.
 * onKeyboardHeightChanged reads both flags when the host reports a keyboard height, and hidePanel
 * resets the panel and hides the view.
 */
package com.valvavia.sly.android.thirdgame.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ViewGameMsgPanelBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.nim.adapter.GameRoomMsgAdapter
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.view.AdCallback
import com.valvavia.sly.android.listener.MessageItemListener

/**
 * 游戏内消息面板：消息列表、输入框与表情面板
 */
class GameMsgPanelView : FrameLayout {

    /**
     * Built lazily on first access, which is setupRecyclerView during construction, so addMessage
     * always finds it already attached to the list.
     */
    private val msgAdapter by lazy { createMsgAdapter() }

    //是否处于表情包状态
    private var emojiPaneShown = false

    //刚切换到表情面板，键盘收起时保留底部边距
    private var panelPinned = false

    /**
     * Receives both outgoing text (via onFailed) and chosen faces (via onStateChanged). When it is
     * null, input is dropped, but sendMessage still clears the field.
     */
    var gameMsgInputCallback: LoadingEventListener? = null

    // ---------- view binding ----------
    private lateinit var viewBinding: ViewGameMsgPanelBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Inflating attaches the layout to this view. It must come before setupRecyclerView and
        // setupListeners, which both read the lateinit binding.
        viewBinding = ViewGameMsgPanelBinding.inflate(LayoutInflater.from(context), this, true)
        setupRecyclerView()
        setupListeners()
    }

    private fun setupListeners() {
        viewBinding.emptyView.setOnClickListener { onPanelToggleClick(it) }
        viewBinding.faceIcon.setOnClickListener { onEmojiButtonClick(it) }
        viewBinding.sendText.setOnClickListener { onSendButtonClick(it) }
        viewBinding.editText.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener onEditorAction(v, actionId, event)
        }

        viewBinding.editText.setOnTouchListener { v, event ->
            return@setOnTouchListener onEditTouch(v, event)
        }

        // Face picks are forwarded with their name and URL, visibility reports show or hide the
        // toggle icon, and onAdClosed deletes one character through sendBackspace.
        viewBinding.facePanel.mFacePaneViewContact = object : AdCallback {
            override fun onAdEvent(faceName: String, faceUrl: String) {
                gameMsgInputCallback?.onStateChanged(faceName, faceUrl)
            }

            override fun onAdVisibilityChanged(isVisible: Boolean) {
                viewBinding.faceIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
            }

            override fun onAdClosed() {
                sendBackspace()
            }
        }
    }

    //展示输入框面板
    fun showInputPanel() {
        KeyboardUtils.showSoftInput(viewBinding.editText)
        visibility = View.VISIBLE
    }

    // 添加消息，isTop 为 true 时插入到顶部
    fun addMessage(bean: IMessageBean, isTop: Boolean) {
        if (isTop) {
            msgAdapter.addData(0, bean)
        } else {
            msgAdapter.addData(bean)
            scrollToBottom()
        }
    }

    //按房间设置面板尺寸和背景图
    fun applyRoomBackground(roomId: Long) {
        viewBinding.panel.setSizeByRatio(360, 190)
        // With no cached file the path is null, createFromPath returns null, and the panel is left
        // without a background.
        viewBinding.panel.background =
            BitmapDrawable.createFromPath(
                ResourceCache.findCachedFile(
                    roomId.toString(),
                    "bg_jianbianbeijing"
                )?.absolutePath
            )
    }

    /**
     * 初始化表情按钮颜色与消息列表
     */
    private fun setupRecyclerView() {
        viewBinding.faceIcon.imageTintList = ColorStateList.valueOf(Color.parseColor("#45FFFFFF"))
        with(viewBinding.recyclerView) {
            layoutManager = LinearLayoutManager(this@GameMsgPanelView.context)
            adapter = msgAdapter
        }
    }

    // ---------- actions ----------
    private fun onPanelToggleClick(view: View) {
        hidePanel()
    }

    /**
     * 表情
     */
    private fun onEmojiButtonClick(view: View) {
        if (emojiPaneShown) {
            showKeyboard()
        } else {
            showEmojiPane()
        }
    }

    /**
     * 发送
     */
    private fun onSendButtonClick(view: View) {
        sendMessage()
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The result is inverted: empty input returns true, consuming the send action, while a
            // sent message returns false so default handling continues.
            return !sendMessage()
        }
        return false
    }

    private fun onEditTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            showKeyboard()
        }
        // Returning false lets the EditText still handle the touch, so cursor placement and focus
        // work as usual while the face panel is dismissed.
        return false
    }

    /**
     * 滚动到最后一条消息
     */
    private fun scrollToBottom() {
        // Only called right after an append, so the list holds at least one item and position is
        // never below 0.
        val position = msgAdapter.data.size - 1
        viewBinding.recyclerView.scrollToPosition(position)
    }

    private fun showKeyboard() {
        emojiPaneShown = false
        viewBinding.facePanel.visibility = View.GONE
        viewBinding.editText.requestFocus()
        viewBinding.faceIcon.setImageResource(R.drawable.ic_input_emoji)
        KeyboardUtils.showSoftInput(viewBinding.editText)
    }

    private fun showEmojiPane() {
        emojiPaneShown = true
        // Set before the keyboard hides, so the height-0 report that follows keeps the bottom
        // margin; the next non-zero height clears it.
        panelPinned = true
        viewBinding.editText.clearFocus()
        viewBinding.faceIcon.setImageResource(R.drawable.ic_input_keyboard)
        viewBinding.facePanel.visibility = View.VISIBLE
        KeyboardUtils.hideSoftInput(viewBinding.editText)
    }

    // 键盘高度变化时调整面板底部边距
    fun onKeyboardHeightChanged(height: Int) {
        // Example: after showEmojiPane, a report of 0 keeps the old margin. After showKeyboard,
        // once a non-zero height has cleared panelPinned, a later report of 0 finds both flags
        // false and drops the margin to 0.
        if (height == 0) {
            if (!panelPinned && !emojiPaneShown) {
                setPanelBottomMargin(0)
            }
        } else {
            panelPinned = false
            setPanelBottomMargin(height)
        }
    }

    private fun setPanelBottomMargin(bottomMargin: Int) {
        val viewPanel = viewBinding.panel
        val params = viewPanel.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottomMargin
        viewPanel.layoutParams = params
    }

    private fun sendMessage(): Boolean {
        val content = normalizeContent(viewBinding.editText.text.toString())
        if (content.isEmpty()) {
            return false
        }
        // The trimmed text is what gets passed on; whitespace-only text is not empty and is still
        // sent.
        gameMsgInputCallback?.onFailed(content)
        clearInput()
        return true
    }

    private fun sendBackspace() {
        // A synthetic KEYCODE_DEL down/up pair delivered straight to the EditText uses its own
        // deletion, removing the character before the cursor or the selection.
        val downEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val upEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        viewBinding.editText.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent)
        viewBinding.editText.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent)
    }

    private fun clearInput() {
        viewBinding.editText.editableText.clear()
    }

    private fun hidePanel() {
        clearInput()
        hideEmojiPane()
        KeyboardUtils.hideSoftInput(viewBinding.editText)
        // The margin is reset directly because panelPinned is not cleared here, so a later
        // height-0 report alone would keep the old margin.
        setPanelBottomMargin(0)
        visibility = View.GONE
    }

    private fun hideEmojiPane() {
        emojiPaneShown = false
        viewBinding.faceIcon.setImageResource(R.drawable.ic_input_emoji)
        viewBinding.facePanel.visibility = View.GONE
    }


    //自定义适配器
    private fun createMsgAdapter() = GameRoomMsgAdapter(MsgListener())

    private fun normalizeContent(content: String): String {
        // Example: "hi\r\n" loses the \n and then the \r, giving "hi"; a lone "\n" becomes empty
        // and sendMessage rejects it.
        return if (content.isEmpty()) content else trimTrailingNewlines(content)
    }

    //去除内容尾部的断行
    private fun trimTrailingNewlines(param: String): String {
        // Strips a trailing LF first and then a trailing CR, so CR LF endings go while breaks
        // between words stay.
        return param.replace("\\n$".toRegex(), "").replace("\\r$".toRegex(), "")
    }

    class MsgListener : MessageItemListener {
        override fun onItemClick(mid: Long) {

        }

        override fun onUserAvatarClick(mid: Long?): Boolean {
            return false
        }
    }
}

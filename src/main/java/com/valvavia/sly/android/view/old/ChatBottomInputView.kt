/*
 * Bottom chat input bar with a text field and, below it, a panel area that shows an emoji, audio,
 * game or "more" panel sized like the soft keyboard. observeKeyboardHeight writes the shared state
 * (keyboardVisible, panelVisible, panelHeight, currentPanel) that switchPanel, showPanel and
 * hidePanel read to decide whether to swap panels, animate the area open, or hand control back to
 * the keyboard. Taps on icons and child panels are forwarded to mChatInputViewContact. The
 * measured keyboard height is saved in SharedPreferenceUtil, so the first opening already matches
 * it. The context must be an Activity, because the soft input mode is set on its window.
 */
package com.valvavia.sly.android.view.old

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.ait.AitWatcherEditView
import com.valvavia.sly.android.databinding.ViewChatBottomInputOldBinding
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.KeyboardHeightProvider
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.CodeCallback
import com.valvavia.sly.android.view.AdCallback
import com.valvavia.sly.android.view.AudioPanelContact
import com.valvavia.sly.android.view.PartyGameListener
import com.valvavia.sly.android.view.WebEventListener
import java.io.File
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class ChatBottomInputView @JvmOverloads constructor(
    context: Context?, val attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * currentPanel holds one of these values, 0 before any switch, or -1 after hidePanel.
     */
    interface PanelType {
        companion object {
            const val PANEL_EMOJI = 1
            const val PANEL_AUDIO = 2
            const val PANEL_GAME = 3
            const val PANEL_MORE = 4
            const val PANEL_EXTRA = 5
        }
    }

    // 状态变量
    private var panelHeight = 0
    /**
     * Set to true by showPanel before the keyboard-hidden callback arrives, so that callback keeps
     * the panel area open instead of collapsing it.
     */
    private var panelVisible = false
    /**
     * Written only by the keyboard height callback in observeKeyboardHeight.
     */
    private var keyboardVisible = false
    /**
     * switchPanel compares against this, so a second tap on the same open panel brings back the
     * keyboard.
     */
    private var currentPanel = 0

    // 回调接口
    var mChatInputViewContact: PartyGameListener? = null

    /**
     * Inflating with this view as parent puts the layout's children into this LinearLayout; it
     * must be declared above the init block so the binding exists when initAttrs runs.
     */
    private val viewBinding: ViewChatBottomInputOldBinding =
        ViewChatBottomInputOldBinding.inflate(LayoutInflater.from(context), this)
    val btnSend: Button
        get() = viewBinding.button
    val inputMessageEt: AitWatcherEditView
        get() = viewBinding.inputTextEdit

    // 当前会话类型
    private var _sessionType: SessionTypeEnum = SessionTypeEnum.P2P
    /**
     * Setting the session type also refreshes the ivMore icon.
     */
    var mSessionType: SessionTypeEnum
        get() = _sessionType
        set(value) {
            _sessionType = value
            updatePersonalCardIcon()
        }

    init {
        initAttrs()
        initListeners()
    }

    /**
     * The cast fails if the view was built with a context that is not an Activity; only the soft
     * input mode methods use it.
     */
    private val activity: Activity
        get() = context as Activity


    /**
     * panelHeight starts as the saved keyboard height, or 280dp when none has been saved yet,
     * until observeKeyboardHeight reports a real one.
     */
    private fun initAttrs() {
        orientation = VERTICAL
        // 安全获取键盘高度
        panelHeight = if (SharedPreferenceUtil.getKeyboardHeight() > 0) {
            SharedPreferenceUtil.getKeyboardHeight()
        } else {
            SizeUtils.dp2px(280f)
        }

        try {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ChatBottomInputView)
            // 按样式属性下标读取：3 礼物、1 游戏、2 更多、5 提示文字、6 提示文字颜色
            viewBinding.ivGift.visibility = if (typedArray.getBoolean(3, true)) VISIBLE else GONE
            viewBinding.ivGame.visibility = if (typedArray.getBoolean(1, true)) VISIBLE else GONE
            viewBinding.ivMore.visibility = if (typedArray.getBoolean(2, true)) VISIBLE else GONE
            // When attribute 5 is missing, the hint from the layout is kept; attribute 6 likewise
            // falls back to the current hint color.
            val hintText =
                typedArray.getString(5) ?: viewBinding.inputTextEdit.hint
            val hintTextColor =
                typedArray.getColor(6, viewBinding.inputTextEdit.currentHintTextColor)
            viewBinding.inputTextEdit.hint = hintText
            viewBinding.inputTextEdit.setHintTextColor(hintTextColor)
            typedArray.recycle()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns false for text that is empty or only whitespace.
     */
    fun hasContent(showToast: Boolean = true): Boolean {
        val trim = viewBinding.inputTextEdit.text.toString()
        return !trim.isBlankOrNull()
    }

    private fun initListeners() {
        viewBinding.inputTextEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The first non-blank input turns the AI polish hint flag off for good, so later input
            // skips the write.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.trim()?.length ?: 0
                if (length > 0) {
                    //输入了文字  检测是否展示AI润色提示
                    if (SharedPreferenceUtil.isAiPolishHintChat()) {
                        SharedPreferenceUtil.setAiPolishHintChat(false)
                    }
                }
            }
        })

        // Returning false lets the EditText still handle the touch itself (focus, cursor
        // placement) after the keyboard is requested.
        viewBinding.inputTextEdit.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) showKeyboard()
            false
        }

        viewBinding.ivMore.setOnClickListener {
            if (mSessionType == SessionTypeEnum.P2P) {
                mChatInputViewContact?.onProgress(2)
            } else {
                mChatInputViewContact?.onProgress(2)
            }
        }
        viewBinding.ivFace.setOnClickListener { switchPanel(PanelType.PANEL_EMOJI) }
        viewBinding.ivAudio.setOnClickListener {
            mChatInputViewContact?.onStart()
        }
        viewBinding.ivGame.setOnClickListener { mChatInputViewContact?.onCancel() }
        viewBinding.ivGift.setOnClickListener { mChatInputViewContact?.onProgress(0) }
        // The more panel passes the chosen action id unchanged to onProgress.
        viewBinding.morePanelView.onActionClickListener = { id -> mChatInputViewContact?.onProgress(id) }
        // isAdBlocked answers from the listener's isReady and gives false when no listener is set.
        viewBinding.facePanelView.mFacePaneViewContact = (object : AdCallback {
            override fun isAdBlocked(): Boolean {
                return mChatInputViewContact?.isReady() ?: false
            }

            override fun onAdEvent(faceName: String, faceUrl: String) {
                mChatInputViewContact?.onError(faceName, faceUrl)
            }

            override fun onAdVisibilityChanged(isVisible: Boolean) {
                viewBinding.ivFace.visibility = if (isVisible) VISIBLE else GONE
            }
        })
        viewBinding.audioPanelView.mAudioPanelContact = (object : AudioPanelContact {
            override fun onAudioRecorded(file: File, length: Long) {
                mChatInputViewContact?.onFileDownloaded(file, length)
            }
        })
        viewBinding.gamePanelView.onGameSendListener = { normalBean, levelBean ->
            mChatInputViewContact?.onGameDetail(normalBean, levelBean)
        }
        viewBinding.chatFaceHorizontalView.mFaceItemViewContact = (object : WebEventListener {
            override fun onWebEvent(faceName: String, faceUrl: String) {
                mChatInputViewContact?.onError(faceName, faceUrl)
            }
        })

    }

    val isKeyboardVisible: Boolean
        get() = keyboardVisible

    /**
     * showPanel sets the panel area alpha to 1, while hidePanel and a keyboard-shown event set it
     * to 0, so alpha tells a visible panel apart from space reserved under the keyboard.
     */
    val isPanelOpen: Boolean
        get() = !keyboardVisible && viewBinding.panelView.alpha == 1.0f

    /**
     * Call once with the host activity; a height above 0 means the keyboard is shown, and 0 means
     * it is hidden.
     */
    fun observeKeyboardHeight(activity: Activity) {
        KeyboardHeightProvider(activity, object : CodeCallback {
            override fun onCode(height: Int) {
                if (height > 0) {
                    viewBinding.chatFacePreview.visibility = View.GONE
                    panelHeight = height
                    panelVisible = false
                    keyboardVisible = true
                    // ADJUST_NOTHING keeps the window from resizing, since the transparent panel
                    // area below already takes the keyboard's room.
                    applyResizeInputMode()


                    // The area is sized to the keyboard but kept transparent; e.g. an 800px
                    // keyboard gives an 800px invisible area, so swapping to a panel later only
                    // changes alpha and nothing jumps.
                    viewBinding.panelView.alpha = 0f
                    viewBinding.panelView.layoutParams.height = height
                    viewBinding.panelView.requestLayout()

                    SharedPreferenceUtil.setKeyboardHeight(height)
                } else {
                    // Keyboard gone: if a panel took its place the area stays, otherwise the area
                    // is collapsed.
                    keyboardVisible = false
                    if (!panelVisible) {
                        hidePanel()
                    }
                }

                restoreEmojiIcon()
                // The listener gets the raw height 100 ms later, 0 when the keyboard hid.
                postDelayed({ mChatInputViewContact?.onPlayerCountChanged(height) }, 100)
            }
        })
    }

    fun showAudioPanel() {
        switchPanel(PanelType.PANEL_AUDIO)
    }


    fun showGamePanel() {
        switchPanel(PanelType.PANEL_GAME)
    }

    private fun applyResizeInputMode() {
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    /**
     * ADJUST_RESIZE is used once the panel area is collapsed, so the window shrinks for the
     * keyboard again.
     */
    private fun applyPanInputMode() {
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    /**
     * 切换面板
     */
    private fun switchPanel(panelType: Int) {
        viewBinding.chatFacePreview.visibility = View.GONE
        // With the keyboard up, the area already has the keyboard's height, so the panel just
        // replaces it. With the area at 0, it first grows to panelHeight. Otherwise a tap on the
        // open panel, e.g. emoji tapped twice, gives the keyboard back.
        if (keyboardVisible) {
            showPanel(panelType)
        } else if (viewBinding.panelView.layoutParams.height == 0) {
            animatePanelHeight(viewBinding.panelView, 0, panelHeight) {
                showPanel(panelType)
                applyResizeInputMode()
            }
        } else {
            if (currentPanel == panelType) showKeyboard() else showPanel(panelType)
        }
        // Set at once, even while the opening animation is still running.
        currentPanel = panelType
    }


    /**
     * Over 200 ms, each frame reassigns layoutParams so the new height is laid out; the callback
     * runs from onAnimationEnd only.
     */
    private fun animatePanelHeight(view: View, start: Int, end: Int, listener: (Animator) -> Unit) {
        val animator = ValueAnimator.ofInt(start, end).apply {
            duration = 200
            addUpdateListener {
                val value = it.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = value
                view.layoutParams = layoutParams
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) = listener(animation)
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        animator.start()
    }

    /**
     * Hiding the keyboard and clearing focus lets the panel take the keyboard's place;
     * hideAllPanels first makes sure only one panel and one highlighted icon remain.
     */
    private fun showPanel(panelType: Int) {
        viewBinding.panelView.alpha = 1.0f
        KeyboardUtils.hideSoftInput(viewBinding.inputTextEdit)
        viewBinding.inputTextEdit.clearFocus()
        panelVisible = true
        // Receives true here, and false from showKeyboard and hidePanel.
        mChatInputViewContact?.onLoadingChanged(true)
        hideAllPanels()

        when (panelType) {
            PanelType.PANEL_EMOJI -> {
                viewBinding.facePanelView.visibility = VISIBLE
                viewBinding.ivFace.setImageResource(R.drawable.ic_input_keyboard)
            }

            PanelType.PANEL_MORE -> {
                viewBinding.morePanelView.visibility = VISIBLE
                // Highlight tint; resetIconTints restores the default one, while the emoji icon
                // swaps its image instead of its tint.
                viewBinding.ivMore.imageTintList = ColorStateList.valueOf(Color.parseColor("#B3FA77"))
            }

            PanelType.PANEL_AUDIO -> {
                viewBinding.audioPanelView.visibility = VISIBLE
                viewBinding.ivAudio.imageTintList = ColorStateList.valueOf(Color.parseColor("#B3FA77"))
            }

            PanelType.PANEL_GAME -> {
                viewBinding.gamePanelView.visibility = VISIBLE
                viewBinding.ivGame.imageTintList = ColorStateList.valueOf(Color.parseColor("#B3FA77"))
            }
        }
    }


    private fun hideAllPanels() {
        viewBinding.morePanelView.visibility = GONE
        viewBinding.facePanelView.visibility = GONE
        viewBinding.audioPanelView.visibility = GONE
        viewBinding.gamePanelView.visibility = GONE
        resetIconTints()
    }

    private fun resetIconTints() {
        viewBinding.ivFace.setImageResource(R.drawable.ic_input_emoji)
        viewBinding.ivAudio.imageTintList = ColorStateList.valueOf(Color.parseColor("#4D4D4D"))
        viewBinding.ivGame.imageTintList = ColorStateList.valueOf(Color.parseColor("#4D4D4D"))
        viewBinding.ivMore.imageTintList = ColorStateList.valueOf(Color.parseColor("#4D4D4D"))
    }

    /**
     * Runs after each keyboard change: with the keyboard up, every icon goes back to default;
     * otherwise an open emoji panel keeps the keyboard image on ivFace.
     */
    private fun restoreEmojiIcon() {
        if (keyboardVisible) resetIconTints() else if (currentPanel == PanelType.PANEL_EMOJI) viewBinding.ivFace.setImageResource(
            R.drawable.ic_input_keyboard
        )
    }

    /**
     * panelVisible is left as is here; the next keyboard-shown callback clears it.
     */
    private fun showKeyboard() {
        KeyboardUtils.showSoftInput(viewBinding.inputTextEdit)
        viewBinding.inputTextEdit.requestFocus()
        mChatInputViewContact?.onLoadingChanged(false)
    }


    /**
     * Collapses the area to 0 and sets currentPanel to -1, so the next switchPanel animates open
     * from zero; it also shows chatFacePreview, which the other paths hide.
     */
    fun hidePanel() {
        viewBinding.chatFacePreview.visibility = VISIBLE
        applyPanInputMode()
        viewBinding.inputTextEdit.requestFocus()
        viewBinding.panelView.layoutParams.height = 0
        viewBinding.panelView.alpha = 0f
        viewBinding.panelView.requestLayout()
        mChatInputViewContact?.onLoadingChanged(false)
        currentPanel = -1
        hideAllPanels()
    }


    private fun updatePersonalCardIcon() {
        if (mSessionType == SessionTypeEnum.P2P) {
            viewBinding.ivMore.setImageResource(R.drawable.ic_chat_personal_card)
        } else {
            viewBinding.ivMore.setImageResource(R.drawable.ic_chat_personal_card)
        }
    }
}

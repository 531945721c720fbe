/*
 * A chat input bar that pairs a text field, send button and icon row with one shared panel area
 * below, which holds the emoji, audio, game and "more" panels. listenKeyboardHeight feeds each
 * soft-keyboard height into panelHeight and sizes panelView to match while keeping it invisible
 * (alpha 0), so swapping keyboard and panel does not shift the layout. togglePanel and showPanel
 * reveal a panel by setting alpha to 1 and hiding the keyboard, and hidePanel collapses the area
 * to zero height. These methods share the keyboardShown, panelShown and panelType state. User
 * actions and panel events are forwarded to mChatInputViewContact.
 */
package com.valvavia.sly.android.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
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
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.ait.AitWatcherEditView
import com.valvavia.sly.android.databinding.ViewChatBottomInputBinding
import com.valvavia.sly.android.util.CodeCallback
import com.valvavia.sly.android.util.KeyboardHeightProvider
import com.valvavia.sly.android.util.SharedPreferenceUtil
import java.io.File

/**
 * The context must be an Activity, because the activity getter casts it. mFloating is still false
 * when init runs, so construction always calls setSoftInputMode on that activity's window.
 */
class ChatBottomInputView @JvmOverloads constructor(
    context: Context?, val attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 会话类型
     */
    var mSessionType: SessionTypeEnum = SessionTypeEnum.P2P
        set(value) {
            // Keeps the "more" icon in step with each session type change.
            field = value
            updateMoreIcon()
        }
    /**
     * Height in px that togglePanel animates the panel area open to. initAttrs sets it first, and
     * each positive keyboard height reported in listenKeyboardHeight replaces it.
     */
    private var panelHeight = 0
    /**
     * Only the keyboard height callback in listenKeyboardHeight writes this, so it stays false
     * until that method has been called.
     */
    private var keyboardShown = false
    /**
     * showPanel sets this true and a keyboard appearing sets it false. When the keyboard hides, it
     * decides whether the panel area is kept or collapsed.
     */
    private var panelShown = false
    /**
     * The last type passed to togglePanel, or -1 after hidePanel. A repeat click on the open
     * panel's icon uses it to switch back to the keyboard.
     */
    private var panelType = 0
    /**
     * inflate with this as parent attaches the child views during construction.
     */
    private var viewBinding: ViewChatBottomInputBinding =
        ViewChatBottomInputBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initializer does not run the setter; the assignment in initAttrs does, which applies the
     * colors below.
     */
    var mDarkTheme: Boolean = Theme.DARK.ordinal == Theme.darkOrdinal
        set(value) {
            field = value
            if (value) {
                viewBinding.inputTextEdit.setBackgroundResource(R.drawable.shape_comment_input_bg_dark)
                viewBinding.inputTextEdit.setTextColor(
                    viewBinding.inputTextEdit.resources.getColor(
                        R.color.white
                    )
                )
                viewBinding.inputTextEdit.setHintTextColor(
                    viewBinding.inputTextEdit.resources.getColor(
                        R.color.white_50
                    )
                )


                viewBinding.button.setBackgroundResource(R.drawable.selector_shop_popup_btn_status_0_dark)
                viewBinding.button.setTextColor(viewBinding.button.resources.getColorStateList(R.color.chat_input_send_selector_dark2))


                viewBinding.ivFace.imageTintList = resources.getColorStateList(R.color.white_70)
                viewBinding.ivAudio.imageTintList = resources.getColorStateList(R.color.white_70)
                viewBinding.ivGame.imageTintList = resources.getColorStateList(R.color.white_70)
                viewBinding.ivMore.imageTintList = resources.getColorStateList(R.color.white_70)

            } else {
                viewBinding.inputTextEdit.setBackgroundResource(R.drawable.shape_comment_input_bg)
                viewBinding.inputTextEdit.setTextColor(
                    viewBinding.inputTextEdit.resources.getColor(
                        R.color.color_333333
                    )
                )
                viewBinding.inputTextEdit.setHintTextColor(
                    viewBinding.inputTextEdit.resources.getColor(
                        R.color.color_b8becc
                    )
                )


                viewBinding.button.setBackgroundResource(R.drawable.comment_input_send_btn_selector)
                viewBinding.button.setTextColor(viewBinding.button.resources.getColorStateList(R.color.chat_input_send_selector))

                viewBinding.ivFace.imageTintList = resources.getColorStateList(R.color.color_333333)
                viewBinding.ivAudio.imageTintList = resources.getColorStateList(R.color.color_333333)
                viewBinding.ivGame.imageTintList = resources.getColorStateList(R.color.color_333333)
                viewBinding.ivMore.imageTintList = resources.getColorStateList(R.color.color_333333)
            }

            // Child panels get the same theme flag so they restyle along with the bar.
            viewBinding.audioPanelView.mDarkTheme = value
            viewBinding.facePanelView.mDarkTheme = value
        }

    var mFloating = false // 是否是悬浮

    /**
     * Read from styled attribute index 7, defaulting to 0.
     */
    var mLocation = 0

    /**
     * Receives every user action. While it is null, the safe calls drop events and
     * isReady/isPlaying count as false.
     */
    var mChatInputViewContact: ChatInputViewContact? = null

    /**
     * initAttrs runs before initListeners, which copies the already resolved mDarkTheme into
     * audioPanelView again.
     */
    init {
        initAttrs()
        initListeners()

        adjustSoftInputMode()
    }


    fun initAttrs() {
        orientation = VERTICAL

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // 默认面板高度：优先使用保存的键盘高度
        panelHeight = if (SharedPreferenceUtil.getKeyboardHeight() > 0) {
            if (isLandscape) {
                SizeUtils.dp2px(180f)
            } else {
                SharedPreferenceUtil.getKeyboardHeight()
            }
        } else if (isLandscape) {
            SizeUtils.dp2px(180f)
        } else {
            SizeUtils.dp2px(280f)
        }

        try {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ChatBottomInputView
            )
            // Boolean attributes at indexes 3, 1 and 2 default to true, so an icon stays visible
            // unless its attribute is set to false.
            viewBinding.ivGift.visibility =
                if (typedArray.getBoolean(3, true)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            viewBinding.ivGame.visibility =
                if (typedArray.getBoolean(1, true)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            viewBinding.ivMore.visibility =
                if (typedArray.getBoolean(2, true)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // When the attribute is absent, the hint already set in the layout is kept.
            val inputText = typedArray.getString(5) ?: viewBinding.inputTextEdit.hint
            val hintColor = typedArray.getColor(6, 0)
            viewBinding.inputTextEdit.hint = inputText
            viewBinding.inputTextEdit.setHintTextColor(hintColor)

            mLocation = typedArray.getInt(7, 0)
            // This assignment runs the setter, which restyles the edit text, including its hint
            // color, the send button and the icons.
            mDarkTheme =
                typedArray.getBoolean(0, Theme.DARK.ordinal == Theme.darkOrdinal)

            // Recycling releases the TypedArray once all values have been read.
            typedArray.recycle()
        } catch (e: Exception) {
        }
    }

    fun initListeners() {
        viewBinding.inputTextEdit.addTextChangedListener(InputTextWatcher())
        // Returning false lets the EditText still handle the touch, for example to place the
        // cursor. ACTION_DOWN also opens the keyboard and reports onLoadingChanged(false).
        viewBinding.inputTextEdit.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                showKeyboard()
            }
            false
        }

        viewBinding.ivMore.setOnClickListener { onMoreClick() }
        viewBinding.ivFace.setOnClickListener { onEmojiClick() }
        // Asks the contact to open the voice panel instead of toggling a panel here.
        viewBinding.ivAudio.setOnClickListener { onImageClick() }
        viewBinding.ivGame.setOnClickListener { onGameClick() }
        viewBinding.ivGift.setOnClickListener { onGiftClick() }

        viewBinding.morePanelView.onActionClickListener = { actionType ->
            mChatInputViewContact?.onActionClick(actionType)
        }

        // 表情
        viewBinding.facePanelView.mFacePaneViewContact = object : AdCallback {
            override fun isAdBlocked(): Boolean = mChatInputViewContact?.isReady() ?: false
            override fun onAdEvent(faceName: String, faceUrl: String) {
                mChatInputViewContact?.onSendFace(faceName, faceUrl)
            }

            override fun onAdVisibilityChanged(visible: Boolean) {
                viewBinding.ivFace.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
        viewBinding.audioPanelView.mDarkTheme = mDarkTheme
        viewBinding.audioPanelView.mAudioPanelContact = object : AudioPanelContact {
            override fun onAudioRecorded(file: File, duration: Long) {
                mChatInputViewContact?.onAudioRecordSuccess(file, duration)
            }
        }
        //小游戏点击
        viewBinding.gamePanelView.onGameSendListener = { info, data ->
            mChatInputViewContact?.onGameInvite(info, data)
        }

        // 表情
        viewBinding.chatFaceHorizontalView.mFaceItemViewContact = object : WebEventListener {
            override fun onWebEvent(faceName: String, faceUrl: String) {
                mChatInputViewContact?.onSendFace(faceName, faceUrl)
            }
        }

    }


    /**
     * Throws ClassCastException if the view was built with a non-Activity context.
     */
    private val activity: Activity
        get() = context as Activity

    /**
     * 处理图片点击事件
     */
    private fun onImageClick() {
        mChatInputViewContact?.onOpenVoicePanel()
    }

    /**
     * 处理游戏点击事件
     */
    private fun onGameClick() {
        mChatInputViewContact?.onOpenGamePanel()
    }

    /**
     * 处理礼物点击事件
     */
    private fun onGiftClick() {
        // Gift clicks go out as action code 0, and the "more" icon below sends action code 2.
        mChatInputViewContact?.onActionClick(0)
    }

    private fun onMoreClick() {
        if (mSessionType == SessionTypeEnum.P2P) {
            mChatInputViewContact?.onActionClick(2)
        } else {
            mChatInputViewContact?.onActionClick(2)
        }
    }

    private fun onEmojiClick() {
        togglePanel(PanelType.TYPE_EMOJI)
    }

    /**
     * 切换面板显示状态
     */
    fun togglePanel(clickedType: Int) {
        viewBinding.chatFacePreview.visibility = View.GONE
        if (keyboardShown) {
            showPanel(clickedType)
        } else {
            if (viewBinding.panelView.layoutParams.height == 0) {
                animatePanelHeight(viewBinding.panelView, 0, panelHeight) {
                    showPanel(clickedType)
                }
            } else {
                if (panelType == clickedType) {
                    showKeyboard()
                } else {
                    showPanel(clickedType)
                }
            }
        }
        panelType = clickedType
    }

    /**
     * 显示指定类型的面板
     */
    fun showPanel(type: Int) {
        viewBinding.panelView.alpha = 1f

        KeyboardUtils.hideSoftInput(viewBinding.inputTextEdit)

        viewBinding.inputTextEdit.clearFocus()

        panelShown = true

        mChatInputViewContact?.onLoadingChanged(true)

        hidePanels()

        val primaryColor = if (mDarkTheme) {
            resources.getColorStateList(R.color.colorTextTheme)
        } else {
            ColorStateList.valueOf(Color.parseColor("#B3FA77"))
        }

        when (type) {
            PanelType.TYPE_EMOJI -> {
                // The emoji icon switches to a keyboard image while its panel is open, and
                // updateIconTints switches it back.
                viewBinding.facePanelView.visibility = View.VISIBLE
                viewBinding.ivFace.setImageResource(R.drawable.ic_input_keyboard)
            }

            PanelType.TYPE_IMAGE -> {
                viewBinding.audioPanelView.visibility = View.VISIBLE
                viewBinding.ivAudio.imageTintList = primaryColor
            }

            PanelType.TYPE_GAME -> {
                viewBinding.gamePanelView.visibility = View.VISIBLE
                viewBinding.ivGame.imageTintList = primaryColor
            }

            PanelType.TYPE_MORE -> {
                viewBinding.morePanelView.visibility = View.VISIBLE
                viewBinding.ivMore.imageTintList = primaryColor
            }
        }
    }

    /**
     * 隐藏所有面板
     */
    fun hidePanels() {
        viewBinding.morePanelView.visibility = View.GONE
        viewBinding.facePanelView.visibility = View.GONE
        viewBinding.audioPanelView.visibility = View.GONE
        viewBinding.gamePanelView.visibility = View.GONE
        updateIconTints()
    }

    /**
     * Does not touch keyboardShown or the panel; those change once the height callback reports the
     * keyboard.
     */
    fun showKeyboard() {
        KeyboardUtils.showSoftInput(viewBinding.inputTextEdit)
        viewBinding.inputTextEdit.requestFocus()

        mChatInputViewContact?.onLoadingChanged(false)
    }

    /**
     * 动画面板高度变化
     */
    fun animatePanelHeight(
        target: View, start: Int, end: Int, onEnd: (Animator) -> Unit
    ) {
        ValueAnimator.ofInt(start, end).apply {
            duration = 200
            addUpdateListener { animation ->
                applyAnimatedHeight(target, animation)
            }
            addListener(AnimationEndListener(onEnd))
            start()
        }
    }

    /**
     * 应用动画高度值
     */
    private fun applyAnimatedHeight(target: View, animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // Reassigning layoutParams through setLayoutParams requests a layout on every frame, so
        // the new height is applied.
        target.layoutParams = target.layoutParams.apply { height = value }
    }

    /**
     * 动画结束监听器
     */
    private class AnimationEndListener(private val onEnd: (Animator) -> Unit) :
        Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) = onEnd(animation)
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * 判断键盘是否显示
     */
    fun isKeyboardShown(): Boolean = keyboardShown

    /**
     * 判断面板是否可见
     */
    fun isPanelVisible(): Boolean = !keyboardShown && viewBinding.panelView.alpha == 1f

    /**
     * 更新"更多"按钮图标
     */
    fun updateMoreIcon() {
        if (mSessionType == SessionTypeEnum.P2P) {
            viewBinding.ivMore.setImageResource(R.drawable.ic_chat_personal_card)
        } else {
            viewBinding.ivMore.setImageResource(R.drawable.ic_chat_personal_card)
        }
    }

    /**
     * 适配软键盘模式
     */
    fun adjustSoftInputMode() {
        // ADJUST_NOTHING stops the window from resizing for the keyboard. The panel area fills the
        // keyboard's height instead.
        if (!mFloating) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    /**
     * 软键盘弹出时调整布局大小
     */
    fun resetSoftInputMode() {
        // Switches the window to resizing for the keyboard, bypassing the panel-height scheme.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    val inputMessageEt: AitWatcherEditView
        get() = viewBinding.inputTextEdit

    fun getBtnSend(): Button = viewBinding.button

    /**
     * 设置底部操作区域可见性
     */
    fun setBottomActionAreaEnable(enable: Boolean) {
        viewBinding.actionLl.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * 输入框内容变化监听器
     */
    private class InputTextWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // Whitespace-only input trims to length 0 and leaves the flag alone. The first
            // non-blank text clears the AI polish hint flag.
            val inputMessage = s?.trim()?.toString().orEmpty()
            val length = inputMessage.length
            if (length > 0 && SharedPreferenceUtil.isAiPolishHintChat()) {
                SharedPreferenceUtil.setAiPolishHintChat(false)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * 面板类型配置
     */
    interface PanelType {
        /**
         * showPanel has no branch for TYPE_OTHER, so toggling it hides every panel while the area
         * stays open.
         */
        companion object {
            const val TYPE_EMOJI = 1 //表情
            const val TYPE_IMAGE = 2
            const val TYPE_GAME = 3 //游戏
            const val TYPE_MORE = 4 //更多
            const val TYPE_OTHER = 5 //其他
        }
    }

    /**
     * 监听键盘高度变化并更新布局
     */
    fun listenKeyboardHeight(activity: Activity) {
        // code is the keyboard height in px: above 0 means shown, and 0 or below means hidden.
        // Each call creates a new provider.
        KeyboardHeightProvider(activity, object : CodeCallback {
            override fun onCode(code: Int) {
                if (code > 0) {
                    // 键盘弹出
                    viewBinding.chatFacePreview.visibility = View.GONE
                    // Example: a keyboard of 850 px sets panelHeight and the invisible panel area
                    // to 850 and saves 850 for the next construction. A later panel switch then
                    // needs only alpha 1.
                    panelHeight = code
                    panelShown = false
                    keyboardShown = true

                    // 设置面板透明并匹配键盘高度
                    viewBinding.panelView.alpha = 0f
                    viewBinding.panelView.layoutParams.height = code
                    viewBinding.panelView.requestLayout()

                    // 保存键盘高度
                    SharedPreferenceUtil.setKeyboardHeight(code)
                } else {
                    // 键盘隐藏
                    keyboardShown = false
                    // If showPanel caused the hide, panelShown is true and the area is kept for
                    // the panel. Otherwise it collapses.
                    if (!panelShown) {
                        hidePanel()
                    }
                }

                // 更新表情图标状态
                restoreEmojiIcon()

                // 延迟通知状态变化
                this@ChatBottomInputView.postDelayed({
                    mChatInputViewContact?.onPlayerCountChanged(code)
                }, 100)
            }
        })
    }

    /**
     * 隐藏面板
     */
    fun hidePanel() {
        if (mChatInputViewContact?.isPlaying() == true) {
            viewBinding.chatFacePreview.visibility = View.VISIBLE
        }
        viewBinding.inputTextEdit.requestFocus()
        viewBinding.panelView.layoutParams.height = 0
        viewBinding.panelView.alpha = 0f
        viewBinding.panelView.requestLayout()
        mChatInputViewContact?.onLoadingChanged(false)
        panelType = -1
        hidePanels()
    }

    /**
     * 恢复表情图标状态
     */
    fun restoreEmojiIcon() {
        // With the keyboard up, all icons are reset. With the emoji panel still last selected, the
        // keyboard image is kept on the emoji icon.
        if (keyboardShown) {
            updateIconTints()
        } else if (panelType == PanelType.TYPE_EMOJI) {
            viewBinding.ivFace.setImageResource(R.drawable.ic_input_keyboard)
        }
    }

    /**
     * 更新图标颜色
     */
    fun updateIconTints() {
        // Resets the emoji icon image and gives the four action icons the neutral tint of the
        // current theme.
        viewBinding.ivFace.setImageResource(R.drawable.ic_input_emoji)

        val colorStateList = if (mDarkTheme) {
            resources.getColorStateList(R.color.white_70)
        } else {
            ColorStateList.valueOf(Color.parseColor("#4D4D4D"))
        }

        viewBinding.ivFace.imageTintList = colorStateList
        viewBinding.ivAudio.imageTintList = colorStateList
        viewBinding.ivGame.imageTintList = colorStateList
        viewBinding.ivMore.imageTintList = colorStateList
    }

    /**
     * Public entry points that let the host open a panel by type through togglePanel.
     */
    fun showPanelType2() {
        togglePanel(PanelType.TYPE_IMAGE)
    }

    fun showPanelType3() {
        // 显示游戏面板
        togglePanel(PanelType.TYPE_GAME)
    }

    fun showPanelType5() {
        togglePanel(PanelType.TYPE_OTHER)
    }
}

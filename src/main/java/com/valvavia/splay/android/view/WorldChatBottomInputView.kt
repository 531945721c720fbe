/*
 * A chat input bar that switches between the soft keyboard and a fixed-height panel container
 * holding an emoji, game-invite or frequent-phrase panel. The container's height follows the last
 * keyboard height reported by KeyboardHeightProvider and cached in shared preferences, so swapping
 * keyboard for panel keeps the input row in place. The flags keyboardVisible, panelVisible and
 * currentPanel decide what togglePanel does next, and listenKeyboardHeight must be called with the
 * host activity for keyboard changes to reach them. User actions and panel events are forwarded to
 * mChatInputViewContact, and the host window's soft input mode is switched, so the context must be
 * an Activity.
 */
package com.valvavia.splay.android.view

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
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.ait.AitWatcherEditView
import com.valvavia.sly.android.databinding.ViewWorldChatBottomInputBinding
import com.valvavia.sly.android.util.CodeCallback
import com.valvavia.sly.android.util.KeyboardHeightProvider
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.AdCallback
import com.valvavia.sly.android.view.ChatInputViewContact

/**
 * 聊天界面下方输入框view
 */
class WorldChatBottomInputView @JvmOverloads constructor(
    context: Context?,
    val attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Ids passed to togglePanel and kept in currentPanel; showPanel only has branches for 1, 3, 5
     * and 6, so an id such as 2 hides every panel while the container stays open.
     */
    interface PanelType {
        companion object {
            const val PANEL_EMOJI = 1 // 表情
            const val PANEL_TYPE_2 = 2
            const val PANEL_TYPE_3 = 3 // 面板 游戏邀请
            const val PANEL_TYPE_4 = 4

            const val PANEL_GAME = 5
            const val PANEL_OFTEN = 6
        }
    }

    // 获取Activity
    private val activity: Activity get() = context as Activity

    // 日志标签
    val TAG = "WorldChatBottomInputView"

    /**
     * Inflated with this view as parent in init, before any code reads it.
     */
    private var viewBinding: ViewWorldChatBottomInputBinding

    /**
     * Filled from styled attribute index 7, defaulting to 0.
     */
    var mLocation = 0

    /**
     * Compared with Theme.DARK.ordinal to pick icon tints.
     */
    var mThemeType = Theme.darkOrdinal

    // 回调接口
    var mChatInputViewContact: ChatInputViewContact? = null

    // 面板状态
    private var panelHeight = 0
    /**
     * True while a panel, not the keyboard, fills the container; showPanel sets it, collapsePanel
     * and a rising keyboard clear it.
     */
    private var panelVisible = false
    private var keyboardVisible = false
    /**
     * Last toggled panel id: 0 at start, -1 after collapsePanel.
     */
    private var currentPanel = 0

    // 是浮动模式
    var mFloating = false

    // 分享入口开关
    var mEnableShareRoom = true
        set(value) {
            // The initial true is stored directly without running this setter; the setter first
            // runs from initAttributes, once viewBinding exists.
            field = value
            viewBinding.shareIcon.visibility = if (value) View.VISIBLE else View.GONE
        }


    /**
     * Binding must come first because initAttributes and initListeners write to its views.
     */
    init {
        // 初始化视图绑定
        viewBinding = ViewWorldChatBottomInputBinding.inflate(LayoutInflater.from(context), this)

        // 初始化属性
        initAttributes()

        // 初始化事件
        initListeners()

    }

    /**
     * Worked example: with a cached height of 900 px, portrait gives 900 and landscape gives
     * dp2px(180); with no cache, portrait gives dp2px(280).
     */
    private fun initAttributes() {
        this.orientation = VERTICAL

        // 设置面板高度
        val isHorizontal = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val cacheKeyboardHeight = SharedPreferenceUtil.getKeyboardHeight()
        panelHeight = if (cacheKeyboardHeight > 0) {
            if (isHorizontal) SizeUtils.dp2px(180f) else cacheKeyboardHeight
        } else {
            SizeUtils.dp2px(if (!isHorizontal) 280f else 180f)
        }

        // 解析XML属性（按 ChatBottomInputView 属性下标读取）
        try {
            // Values are read by raw index; any exception is swallowed, leaving hint, location and
            // share flag at their defaults.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatBottomInputView)
            val inputHint = typedArray.getString(5)
            val hintTextColor = typedArray.getColor(
                6,
                0
            )
            viewBinding.aitEditView.setHint(inputHint)
            viewBinding.aitEditView.setHintTextColor(hintTextColor)

            mLocation =
                typedArray.getInt(7, 0)

            // Goes through the setter, so the share icon's visibility follows the attribute.
            mEnableShareRoom =
                typedArray.getBoolean(4, true)

            typedArray.recycle()
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * Restores the emoji icon and the theme's plain share tint; hidePanels calls it before any
     * panel is shown.
     */
    private fun refreshToolbarIcons() {
        viewBinding.faceIcon.setImageResource(R.drawable.ic_input_emoji)
        viewBinding.shareIcon.imageTintList = ColorStateList.valueOf(
            if (mThemeType == Theme.DARK.ordinal) Color.WHITE else Color.parseColor("#4D4D4D")
        )
    }

    /**
     * Shows the keyboard and reports onLoadingChanged(false), the opposite of showPanel.
     */
    fun focusInput() {
        KeyboardUtils.showSoftInput(viewBinding.aitEditView)
        viewBinding.aitEditView.requestFocus()
        mChatInputViewContact?.onLoadingChanged(false)
    }

    private fun showPanel(index: Int) {
        // Alpha is reset because the keyboard callback sets the container to alpha 0.
        viewBinding.panelView.alpha = 1f
        KeyboardUtils.hideSoftInput(viewBinding.aitEditView)
        viewBinding.aitEditView.clearFocus()
        panelVisible = true
        mChatInputViewContact?.onLoadingChanged(true)

        // 隐藏所有面板
        hidePanels()

        // 显示指定面板
        when (index) {
            PanelType.PANEL_EMOJI -> {
                viewBinding.facePanelView.visibility = View.VISIBLE
                viewBinding.faceIcon.setImageResource(R.drawable.ic_input_keyboard)
            }
            // Same game panel as PANEL_GAME, but the share icon is also tinted to mark it active.
            PanelType.PANEL_TYPE_3 -> {
                viewBinding.gamePanelView.visibility = View.VISIBLE
                viewBinding.shareIcon.imageTintList = ColorStateList.valueOf(
                    if (mThemeType == Theme.DARK.ordinal) Color.WHITE else Color.parseColor("#B3FA77")
                )
            }
            PanelType.PANEL_GAME -> {
                viewBinding.gamePanelView.visibility = View.VISIBLE
            }
            PanelType.PANEL_OFTEN -> {
                viewBinding.oftenPanelView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * While the keyboard is up, icons return to normal; with the emoji panel open, the face icon
     * offers the keyboard instead.
     */
    private fun refreshToggleIcon() {
        if (keyboardVisible) {
            refreshToolbarIcons()
        } else if (currentPanel == PanelType.PANEL_EMOJI) {
            viewBinding.faceIcon.setImageResource(R.drawable.ic_input_keyboard)
        }
    }

    /**
     * When not floating, the window is told not to resize, so the panel container alone takes the
     * keyboard's space.
     */
    private fun setAdjustResizeMode() {
        if (!mFloating) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * Animates the view's layout height over 200 ms, writing layoutParams each frame; onEnd runs
     * from the end listener.
     */
    private fun animateHeight(view: View, from: Int, to: Int, onEnd: (Animator) -> Unit) {
        Log.i(TAG, "animHeight $from -> $to")
        ValueAnimator.ofInt(from, to).apply {
            duration = 200
            addUpdateListener {
                val value = it.animatedValue as Int
                val params = view.layoutParams
                params.height = value
                view.layoutParams = params
            }
            addListener(AnimatorEndListener(onEnd))
            start()
        }
    }

    /**
     * Adapts a lambda to AnimatorListener, forwarding only onAnimationEnd.
     */
    class AnimatorEndListener(private val callback: (Animator) -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            callback(animation)
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Trace: keyboard up switches straight to the panel; keyboard down with a closed container
     * (height 0) grows it to panelHeight, then shows; tapping the open panel's own id again brings
     * back the keyboard; any other id just switches panels.
     */
    private fun togglePanel(type: Int) {

        if (keyboardVisible) {
            showPanel(type)
        } else if (viewBinding.panelView.layoutParams.height == 0) {
            animateHeight(viewBinding.panelView, 0, panelHeight) {
                showPanel(type)
                setAdjustResizeMode()
            }
        } else if (currentPanel == type) {
            focusInput()
        } else {
            showPanel(type)
        }
        // Set at once, even while the grow animation is still running.
        currentPanel = type
    }

    private fun hidePanels() {
        viewBinding.facePanelView.visibility = View.GONE
        viewBinding.gamePanelView.visibility = View.GONE
        viewBinding.oftenPanelView.visibility = View.GONE
        refreshToolbarIcons()
    }

    /**
     * Closes the container instantly with no animation and hands sizing back to window resizing
     * via setPanMode.
     */
    fun collapsePanel() {

        setPanMode()
        viewBinding.aitEditView.requestFocus()

        // 关闭面板
        viewBinding.panelView.layoutParams.height = 0
        viewBinding.panelView.requestLayout()
        mChatInputViewContact?.onLoadingChanged(false)
        panelVisible = false
        currentPanel = -1
        hidePanels()
    }

    private fun initListeners() {
        viewBinding.aitEditView.addTextChangedListener(InputTextWatcher())
        // Returning false lets the EditText still handle the touch, place the cursor and take
        // focus.
        viewBinding.aitEditView.setOnTouchListener { _, event ->
            onInputTouch(event)
        }

        viewBinding.faceIcon.setOnClickListener { view ->
            onEmojiClick(view)
        }

        viewBinding.shareIcon.setOnClickListener { view ->
            onShareClick(view)
        }

        viewBinding.oftenIcon.setOnClickListener { view ->
            onOftenClick(view)
        }

        viewBinding.facePanelView.mFacePaneViewContact = (object: AdCallback {

            override fun isAdBlocked(): Boolean {
                // With no contact set, this reports false.
                return mChatInputViewContact?.isReady() ?: false
            }

            override fun onAdEvent(face: String, url: String) {
                mChatInputViewContact?.onFaceSend(face, url)
            }

            override fun onAdVisibilityChanged(isVisible: Boolean) {
                // The face icon is shown or hidden to match what the emoji panel reports.
                viewBinding.faceIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        })

        viewBinding.gamePanelView.onGameSendListener = { detailGameRule, gameLevel ->
            mChatInputViewContact?.onGameInvite(detailGameRule, gameLevel)
        }

        viewBinding.oftenPanelView.onItemSendListener = {
            mChatInputViewContact?.onSendText(it?.des)
        }
    }

    private fun onInputTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            focusInput()
        }
        return false
    }

    private fun onEmojiClick(view: View) {
        togglePanel(PanelType.PANEL_EMOJI)

    }

    private fun onShareClick(view: View) {
        // The share icon does not open a panel itself; the contact gets PANEL_TYPE_3 and may call
        // showPanelType3.
        mChatInputViewContact?.onActionClick(PanelType.PANEL_TYPE_3)
    }

    private fun onOftenClick(view: View) {
        showOftenPanel()
    }

    // 公开方法
    fun isKeyboardVisible(): Boolean {
        return keyboardVisible
    }

    fun isPanelReady(): Boolean {
        // True only when a panel fills the container and the keyboard path has not faded it to
        // alpha 0.
        return !keyboardVisible && panelVisible && viewBinding.panelView.alpha == 1f
    }

    fun validateInput(showToast: Boolean = true): Boolean {
        viewBinding.aitEditView.text.toString()
        return true
    }

    class InputTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * The first non-blank text turns the AI polish hint flag off for good.
         */
        override fun afterTextChanged(s: Editable?) {
            val length = s?.trim()?.length ?: 0
            if (length > 0) {
                if (SharedPreferenceUtil.isAiPolishHintChat()) {
                    SharedPreferenceUtil.setAiPolishHintChat(false)
                }
            }
        }
    }

    // 监听键盘高度
    fun listenKeyboardHeight(activity: Activity) {

        KeyboardHeightProvider(activity, object : CodeCallback {

            override fun onCode(code: Int) {

                Log.i(TAG, "onKeyboardChanged ${code}")

                // A positive code is the keyboard height in px; for example 800 resizes the
                // container to 800, hidden, ready to swap in a panel, and caches it.
                if (code > 0) {
                    panelHeight = code
                    panelVisible = false
                    keyboardVisible = true
                    setAdjustResizeMode()

                    // 隐藏自身
                    this@WorldChatBottomInputView.alpha = 0f
                    viewBinding.panelView.alpha = 0f

                    val layoutParams = viewBinding.panelView.layoutParams
                    layoutParams.height = panelHeight
                    viewBinding.panelView.requestLayout()

                    SharedPreferenceUtil.setKeyboardHeight(code)
                } else {
                    keyboardVisible = false
                    // If no panel replaced the keyboard, the empty container is closed.
                    if (!panelVisible) {
                        collapsePanel()
                    }
                }
                refreshToggleIcon()

                // After 100 ms the bar becomes visible again and the contact receives the raw
                // code, including 0 on close.
                postDelayed({ // 显示自身

                    this@WorldChatBottomInputView.alpha = 1f
                    mChatInputViewContact?.onKeyboardChanged(code)
                }, 100)
            }
        })
    }

    fun refreshOftenPanel(id: Long) {
        // The message id is passed straight to the frequent-phrase panel.
        viewBinding.oftenPanelView.sendMessage(id)
    }

    fun showGamePanel() {
        togglePanel(PanelType.PANEL_GAME)
    }

    fun showPanelType2() {
        togglePanel(PanelType.PANEL_TYPE_2)
    }

    fun showPanelType3() {
        togglePanel(PanelType.PANEL_TYPE_3)
    }

    fun showOftenPanel() {
        togglePanel(PanelType.PANEL_OFTEN)
    }

    fun getBtnSend(): Button {
        return viewBinding.sendButton
    }

    fun getInputMessageEt(): AitWatcherEditView {
        return viewBinding.aitEditView
    }

    fun setPanMode() {
        // Sets ADJUST_RESIZE so the window shrinks for the keyboard; used whenever the container
        // is closed.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


}

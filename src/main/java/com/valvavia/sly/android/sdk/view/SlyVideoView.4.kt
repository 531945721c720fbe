package com.valvavia.sly.android.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.valvavia.sly.android.sdk.bean.CustomKeyBean;
import com.valvavia.sly.android.sdk.bean.GameConfigInfo;
import com.valvavia.sly.android.sdk.bean.VirtualKey;
import com.valvavia.sly.android.sdk.listener.EventObserver;
import com.valvavia.sly.android.sdk.popup.ConfigVirtualKeyPopup;
import com.valvavia.sly.android.sdk.popup.GamePadPopup;
import com.valvavia.sly.android.sdk.util.KeyboardUtil;
import com.valvavia.sly.android.sdk.util.LogUtils;
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils;
import eo.b_2;
import org.webrtc.RendererCommon;

class SlyVideoView(context: Context) : FrameLayout(context),
    View.OnGenericMotionListener, View.OnTouchListener, WebrtcVideoView.InputCallbacks,
    WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents, b_2 {

    internal var currentEditVk: VirtualKey? = null

    internal lateinit var mVideoView: WebrtcVideoView
    private lateinit var mKeyboardInputEt: EditText

    private var mConnectionState: String? = null

    internal var mTouchSendEventTime: Long = 0

    internal var mEventObserver: EventObserver? = null

    internal var mKeyboardUtil: KeyboardUtil? = null

    //半部分触控的时候起点Y轴
    private var mTouchDownY = 0f

    //半部分触控的时候起点X轴
    private var mTouchDownX = 0f

    //移动半部分触控的时候原点Y轴
    private var mInnerCenterY = 0f

    //移动半部分触控的时候原点X轴
    private var mInnerCenterX = 0f

    //左侧打开半部分的触控页面
    private var mOpenLeftHalfScreenRocker: VirtualRockerView? = null

    //右侧打开半部分的触控页面
    private var mOpenRightHalfScreenRocker: VirtualRockerView? = null

    /**
     * -1 means no pad id; every gamepad-mode check requires another value.
     */
    internal var mPadId = -1

    private var virtualViews = ArrayList<BaseFloatView>()

    private var mergeVkList = ArrayList<BaseFloatView>()

    internal lateinit var mCvkHead: LinearLayout

    internal lateinit var mCvkSave: TextView

    private var mCurrentIsFullscreen = false

    private var mChangeCustomKeyBean: CustomKeyBean? = null

    private var mStatus = 0

    internal var type = 303

    private var mHasControl = true

    internal val mHandler = object : Handler(Looper.getMainLooper()) {}

    private fun cacheGameConfig(gameConfigInfo: GameConfigInfo) {
        saveGameConfigInfo(gameConfigInfo)
        mEventObserver?.onUpdateGameConfigInfo()
    }

    private fun checkCanShowGamePadL(): Boolean {
        val config = getGameConfigInfo()
        if (config != null) {
            val currentUseKey = config.currentUseKey
            // currentUseKey must hold an underscore followed by an integer, or split/toInt throws
            // here. Only a second segment of 2 with a pad id set (not -1) enables half-screen
            // rockers.
            if (currentUseKey != null && currentUseKey.split("_")[1].toInt() == 2 && mPadId != -1) {
                for (virtualView in virtualViews) {
                    if (virtualView is VirtualRockerView && virtualView.type == 302) {
                        if (virtualView.isOpenLeftHalfScreenRocker) {
                            // The first matching rocker is cached for later touch handling.
                            mOpenLeftHalfScreenRocker = virtualView
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun checkCanShowGamePadR(): Boolean {
        val config = getGameConfigInfo()
        if (config != null) {
            val currentUseKey = config.currentUseKey
            if (currentUseKey != null && currentUseKey.split("_")[1].toInt() == 2 && mPadId != -1) {
                for (virtualView in virtualViews) {
                    if (virtualView is VirtualRockerView && virtualView.type == 303) {
                        if (virtualView.isOpenRightHalfScreenRocker) {
                            mOpenRightHalfScreenRocker = virtualView
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun checkCurrentGamePadMode(event: MotionEvent): Boolean {
        val config = getGameConfigInfo()
        if (config != null) {
            val currentUseKey = config.currentUseKey
            if (currentUseKey != null && currentUseKey.split("_")[1].toInt() == 2 && mPadId != -1) {
                val currentMouseModel = getCurrentMouseModel()
                if (currentMouseModel != null && currentMouseModel == 1) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            LogUtils.i("SlyVideoView", "checkCurrentGamePadMode: downX:${event.x}, downY:${event.y}")
                            mInnerCenterX = event.x
                            mInnerCenterY = event.y
                            mTouchDownX = mInnerCenterX
                            mTouchDownY = mInnerCenterY
                            // Both the rocker origin and the down point start at the touch
                            // position. Message 12294 is posted 60 ms later on the main looper.
                            mHandler.sendEmptyMessageDelayed(12294, 60L)
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            LogUtils.i("SlyVideoView", "checkCurrentGamePadMode: upX:${event.x}, upY:${event.y}")
                            // Drops the pending 12294 message so it cannot fire after the finger
                            // lifts. Then a zero rocker offset recentres the stick remotely.
                            mHandler.removeMessages(12294)
                            sendPadRockerMessage(type, 0, 0)
                            mTouchDownX = 0f
                            mTouchDownY = 0f
                            mInnerCenterX = mTouchDownX
                            mInnerCenterY = mTouchDownY
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Records the time of the latest move event.
                            mTouchSendEventTime = System.currentTimeMillis()
                            updateMoveStatus(event)
                        }

                        else -> {

                        }
                    }
                    // Every action is consumed in this mode, including ones not handled above.
                    return true
                }
            }
        }
        return false
    }

    private fun changeVirtualKey() {
        LogUtils.i("SlyVideoView", "changeVirtualKey: $mHasControl")
        if (!mHasControl) {
            removeAllVirtualViews()
        } else {
            // Keys are shown only when fullscreen and the state is exactly "CONNECTED". Otherwise
            // nothing is shown or removed.
            if (mCurrentIsFullscreen && TextUtils.equals(mConnectionState, "CONNECTED")) {
                showVirtualKey()
            }
        }
    }

    // With an empty input box the delete key is forwarded to the remote side
    private fun onKeyboardInputKey(view: View, keyCode: Int, event: KeyEvent?): Boolean {
        LogUtils.i("SlyVideoView", "applyEvent: action:${event?.action}, keyCode:$keyCode")
        // Only with an empty box does DEL go remote as key 42 (down flag 1, up flag 0). Otherwise
        // it edits local text. Without mKeyboardUtil, vk code 0 and scan code 42 are sent.
        if (TextUtils.isEmpty(mKeyboardInputEt.text)) {
            val action = event?.action
            if (action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendKeyboardMessage(
                            2097154, mKeyboardUtil?.getVkCode(42) ?: 0,
                            mKeyboardUtil?.getScanCode(42) ?: 42.toShort(), 1, 0
                        )
                    )
                }
            } else if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendKeyboardMessage(
                        2097154, mKeyboardUtil?.getVkCode(42, true) ?: 0,
                        mKeyboardUtil?.getScanCode(42) ?: 42.toShort(), 0, 0
                    )
                )
            }
        }
        // Returning false lets the EditText still process the key itself.
        return false
    }

    // Sends the typed text once the IME reports "done"
    private fun onKeyboardInputEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        LogUtils.i(
            "SlyVideoView",
            "textView:${view.text}, actionId:$actionId, mKeyboardInputEt：${mKeyboardInputEt.isFocusable}"
        )
        if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(view.text)) {
            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendStringInputMessage(2097424, view.text.toString()))
            // Clearing the box makes the next DEL go to the remote side again.
            mKeyboardInputEt.setText(null)
        }
        return false
    }

    private fun onCvkSaveClick(view: View) {
        // The button label doubles as the mode flag, so these exact strings must match the text
        // set elsewhere.
        if (TextUtils.equals(mCvkSave.text, "合并为按键轮盘")) {
            //轮盘合并
            initCvHeadView()
            mCvkSave.text = "保存"
            setCvkMode()
            if (currentEditVk != null) {
                // Member views are removed before the combined wheel is added in their place.
                mergeVkList.map {
                    removeAjView(it)
                }
                // A fresh GameConfigInfo supplies default transparency and icon/label flags, not
                // the saved config.
                val gameConfig = GameConfigInfo()
                // Types 600 and above build a tool wheel. Lower types build a key wheel.
                if (currentEditVk!!.type >= 600) {
                    //工具轮盘
                    addVirtualToolbarView(
                        currentEditVk!!.type,
                        currentEditVk!!.combinationWheel,
                        currentEditVk!!.sizeGear,
                        currentEditVk!!.leftMargin,
                        currentEditVk!!.topMargin,
                        gameConfig.keyTransparency * 5,
                        gameConfig.isKeyIcon, gameConfig.isKeyExplain
                    )
                } else {
                    addVirtualWheelView(
                        currentEditVk!!.type, currentEditVk!!.combinationWheel, currentEditVk!!.labelOne,
                        currentEditVk!!.labelTwo, currentEditVk!!.sizeGear, currentEditVk!!.leftMargin,
                        currentEditVk!!.topMargin, gameConfig.keyTransparency * 5,
                        gameConfig.isKeyIcon, gameConfig.isKeyExplain
                    )
                }
                // Reset so the next merge starts without a target.
                currentEditVk = null
            } else {
                mergeVkList.map {
                    if (it is KeyPressViewNew) it.switchSelect(0)
                    if (it is MouseViewNew) it.switchSelect(0)
                }
            }
            // The selection list is emptied on both paths before switching to status 2.
            mergeVkList.clear()
            setMStatus(2)
        } else {
            if (TextUtils.equals(mCvkSave.text, "保存")) {
                mChangeCustomKeyBean = null
            }
            showVirtualKey()
            mCvkHead.visibility = GONE
            mCvkSave.isEnabled = true
            mCvkSave.text = "保存"
            mEventObserver?.onShowHideFloatBall(true)
        }
    }

    private fun onGamePadClick(view: View) {
        val gamePadPopup = GamePadPopup(context)
        gamePadPopup.setOnMyClickListener(GamePadPopupClickListener(this))
        bj.b_2.b_3(context)
            .T(false)
            .R(false)
            .O(false)
            .S(false)
            .r(gamePadPopup)
            .show()
    }

    private fun clickMouse(
        type: Int,
        sizeGear: Int,
        labelOne: String,
        labelTwo: String,
        leftMargin: Float,
        topMargin: Float,
        alpha: Int,
        isShowIcon: Boolean,
        isShowText: Boolean,
        keyMode: Int,
        frequencyValue: Int
    ) {
        MouseViewNew(context, type, labelOne, labelTwo, isShowIcon, isShowText, keyMode).apply {
            // When merging into currentEditVk, the new view is preselected with the next index and
            // appended.
            if (mStatus == 3 && currentEditVk != null) {
                switchSelect(mergeVkList.size)
                mergeVkList.add(this)
            }
            this.frequencyValue = frequencyValue
            setOnTouchKeyListener(ClickMouseTouchKeyListener(type, this@SlyVideoView, this))
            setOnMyTouchListener { _: View?, _: MotionEvent -> }
            setOnClickListener(
                View.OnClickListener {
                    if (mStatus == 3) {
                        // Refuses a ninth selection. Once eight views are in mergeVkList, only
                        // already-selected views can be toggled.
                        if (!this.isSelected && mergeVkList.size > 7) {
                            showToast("最多只能选中8个按键进行合成哦")
                            return@OnClickListener
                        }

                        // Only the view whose selectKeyNum equals the current list size may be
                        // deselected, so selection numbers stay in order.
                        if (this.isSelected && this.selectKeyNum != mergeVkList.size) {
                            showToast("请从最后一个选中按键进行取消")
                            return@OnClickListener
                        }

                        // switchSelect returning true means the view became selected.
                        if (this.switchSelect(mergeVkList.size)) {
                            mergeVkList.add(this)
                        } else {
                            mergeVkList.remove(this)
                        }
                    } else {
                        val editKeyPopup = ConfigVirtualKeyPopup(
                            context, type, this.sizeGear, this.keyMode, this.frequencyValue, keyPressBean
                        )
                        editKeyPopup.setOnConfigVkListener(ConfigVkListener(this, this@SlyVideoView))
                        bj.b_2.b_3(context)
                            .T(false)
                            .R(false)
                            .o0(PopupAnimation.ScaleAlphaFromCenter)
                            .r(editKeyPopup)
                            .show()

                    }
                }
            )
            when (mStatus) {
                0 -> {
                    setAlpha(180)
                    addAjView(this)
                }

                2, 3 -> {
                    // All-zero margins and alpha mean no saved placement, so the default position
                    // is used.
                    if (leftMargin == 0f && topMargin == 0f && alpha == 0) {
                        setAlpha(180)
                        addAjView(this)
                    } else {
                        setAlpha(180)
                        this.sizeGear = sizeGear
                        addAjView(this, leftMargin, topMargin)
                    }
                }

                1, 4 -> {
                    // Stored alpha is transparency. For example, alpha 75 gives 255 - 75 = 180
                    // opacity.
                    setAlpha(255 - alpha)
                    setInterceptTouchEvent(false)
                    this.sizeGear = sizeGear
                    addAjView(this, leftMargin, topMargin)
                }
            }
        }
    }
}

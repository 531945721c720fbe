package com.valvavia.sly.android.sdk.view

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Vibrator
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseView
import com.google.gson.JsonObject
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.internetbar.sdk.input.ControllerHandler
import com.valvavia.internetbar.sdk.input.InputCaptureProvider
import com.valvavia.internetbar.sdk.input.TouchContext
import com.valvavia.internetbar.sdk.input.UsbDriverService
import com.valvavia.sly.android.sdk.R
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.manager.SocketManager
import com.valvavia.sly.android.sdk.popup.ConfigVirtualKeyPopup
import com.valvavia.sly.android.sdk.util.KeyboardUtil
import com.valvavia.sly.android.sdk.util.ScreenUtils
import org.webrtc.RendererCommon
import popup.PopupBuilder

/**
 * webRTC视频View
 */
class SlyVideoView(context: Context) : FrameLayout(context),
    View.OnGenericMotionListener, View.OnTouchListener,

    WebrtcVideoView.InputCallbacks, WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents,
    BaseView {

    companion object {
        private const val BACK_CODE = 8197
        private const val CONNECT_CHECK_FAIL_CODE = 8208
        private const val CONNECT_TIMEOUT = 12291
        private const val CONNECT_TIMEOUT_CODE = 8196
        private const val COUNT_TIME = 12292
        private const val DEPLANE_CODE = 8201
        const val GAME_LOAD_FILE_CODE = 8211
        const val GAME_OVER_CODE = 8195
        private const val GET_CONNECT_INFO_ERROR_CODE = 8224
        const val GET_CONNECT_INFO_FAIL_CODE = 8194
        private const val HEARTBEAT_TIME = 12290
        private const val LAUNCH_GAME_TIMEOUT_CODE = 8214
        private const val LOADING_TIME = 12289
        const val LOAD_ARCHIVE_CODE = 8213
        private const val LOAD_ARCHIVE_TIMEOUT_CODE = 8216
        const val OPERATE_TIMEOUT_CODE = 8210
        const val OTHER_CLIENT_CONNECT_CODE = 8209
        const val RECONNECT_CODE = 8198
        private const val REQUEST_ADD_PAD = 4103
        private const val REQUEST_CONNECT_INFO = 4099
        private const val REQUEST_GAME_CONFIG = 4097
        private const val REQUEST_GAME_FILE = 4100
        private const val REQUEST_LOAD_ARCHIVE = 4102
        private const val REQUEST_MY_VB_DEL = 4118
        private const val REQUEST_MY_VB_DETAIL = 4116
        const val REQUEST_MY_VB_LIST_ONE = 4114
        const val REQUEST_MY_VB_LIST_TWO = 4115
        private const val REQUEST_MY_VB_SAVE = 4117
        private const val REQUEST_SAVE_ARCHIVE = 4101
        private const val REQUEST_USE_ARCHIVE_TYPE = 4104
        private const val REQUEST_VB_DETAIL_ONE = 4105
        private const val REQUEST_VB_DETAIL_THREE = 4113
        private const val REQUEST_VB_DETAIL_TWO = 4112
        const val RESTART_GAME_CODE = 8199
        const val SAVE_ARCHIVE_CODE = 8212
        private const val SAVE_GAME_CONFIG = 4098
        private const val SEND_GAME_PAD_TIME = 12294
        private const val SIGNAL_CONNECT_FAIL_CODE = 8193
        private const val STYLUS_DOWN_DEAD_ZONE_DELAY = 100
        private const val STYLUS_DOWN_DEAD_ZONE_RADIUS = 20
        private const val STYLUS_UP_DEAD_ZONE_DELAY = 150
        private const val STYLUS_UP_DEAD_ZONE_RADIUS = 50
        private const val TAG = "SlyVideoView"
        private const val THREE_FINGER_TAP_THRESHOLD = 300
        private const val TOUCH_SEND_EVENT_TIME = 12293
        /**
         * Directions are bit flags: LEFT 1, RIGHT 2, UP 4, DOWN 8. Diagonals are their sums, for
         * example UP_LEFT 5 = 4 | 1 and DOWN_RIGHT 10 = 8 | 2.
         */
        private const val TRANSLATOR_DOWN = 8
        private const val TRANSLATOR_DOWN_LEFT = 9
        private const val TRANSLATOR_DOWN_RIGHT = 10
        private const val TRANSLATOR_LEFT = 1
        private const val TRANSLATOR_RIGHT = 2
        private const val TRANSLATOR_UP = 4
        private const val TRANSLATOR_UP_LEFT = 5
        private const val TRANSLATOR_UP_RIGHT = 6
        private const val USE_ARCHIVE_TYPE_CODE = 8217
        const val VIDEO_CONNECT_FAIL_CODE = 8215
    }

    lateinit var mVideoView: WebrtcVideoView

    private var mHasControl = true

    lateinit var mCvkHead: LinearLayout
    lateinit var mCvkCombinationKey: TextView
    private lateinit var mCvkMessage: TextView
    lateinit var mCvkMore: ImageButton
    lateinit var mCvkSave: TextView
    lateinit var mCvkKeyboard: TextView
    lateinit var mCvkKeyWheel: TextView
    private lateinit var mCvkKeyboardMouse: TextView
    private lateinit var mCvkCommon: TextView
    private lateinit var mCvkGamePad: TextView
    private lateinit var mCvkMouseRocker: TextView
    private lateinit var mCvkInfo: ImageView
    private lateinit var mCvkClose: ImageView

    private var mStatus = 0//当前状态
    private var mStartGameTime: Long = 0
    private var mStartUpSuccess = false

    private var inputCaptureProvider: InputCaptureProvider? = null
    private var controllerHandler: ControllerHandler? = null

    private var lastAbsTouchUpTime: Long = 0
    private var lastAbsTouchUpX = 0f
    private var lastAbsTouchUpY = 0f

    private var lastAbsTouchDownTime: Long = 0
    private var lastAbsTouchDownX: Float = 0f
    private var lastAbsTouchDownY: Float = 0f

    private var modifierFlags = 0
    private var lastButtonState = 0

    private var mouseNavButtons = false

    @JvmField
    var mTouchMotionEvent: MotionEvent? = null

    private var mConnectionState: String? = null

    @JvmField
    var signalReason: String? = null

    @JvmField
    var mLoadState: Int = 0

    @JvmField
    internal val mLastRtcStatsMap = HashMap<String, Any>()

    private var mBootType = 0

    /**
     * Holds at most two touch contexts. Unused slots stay null.
     */
    private val touchContextMap = arrayOfNulls<TouchContext>(2)

    private var grabbedInput = true

    private var grabComboDown = false

    private var threeFingerDownTime: Long = 0

    private var mVibrator: Vibrator? = null

    private var startGameTime: Long = 0
    private var usbDriver = true

    private var mOpenLeftHalfScreenRocker: VirtualRockerView? = null
    private var mOpenRightHalfScreenRocker: VirtualRockerView? = null
    private lateinit var mRockerTouchView: RockerTouchView
    private lateinit var mLeftRockerTouchView: RockerTouchView
    private var mInnerCenterX = 0f
    private var mInnerCenterY = 0f
    private var mOutRadius = 0.8f

    private var mTouchDownX = 0f
    private var mTouchDownY = 0f

    private var mWebrtcConnecting = false

    @JvmField
    var mKeyboardUtil: KeyboardUtil? = null

    var mPadId: Int = -1

    private lateinit var mSoftInputFl: FrameLayout

    private var virtualViews = ArrayList<BaseFloatView>()
    private var mergeVkList = ArrayList<BaseFloatView>()

    private var mMoreItems: Array<String?>? = null

    var type: Int = 303
    private lateinit var mKeyboardInputEt: EditText

    var mPointerUpIndex: ArrayList<Int> = ArrayList()
    private var mChildCount = 0

    private var mCurrentIsFullscreen = false

    private var mCustomKeyBean: CustomKeyBean? = null

    private var mChangeCustomKeyBean: CustomKeyBean? = null

    private var mSpecialVk = 0

    //视频分辨率相关
    @JvmField
    var mVideoWidth = 0f

    @JvmField
    var mVideoHeight = 0f

    @JvmField
    var mConnectInfo: ConnectInfo? = null

    @JvmField
    var mConnectBean: ConnectBean? = null

    @JvmField
    var mQuality: Int = 1

    @JvmField
    var mEventObserver: EventObserver? = null

    /**
     * Volatile so that a manager assigned on one thread is seen by reads on another.
     */
    @Volatile
    @JvmField
    var mSocketManager: SocketManager? = null

    @JvmField
    var mTouchSendEventTime: Long = 0

    var mReportList = ArrayList<JsonObject>() //上报信息

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    @JvmField
    internal val mHandler: Handler = object : Handler(Looper.getMainLooper()) {}

    /*
 * 服务连接回调
 */
    private val usbDriverServiceConnection = object : ServiceConnection {
        // The cast fails if any other binder is delivered. The listener is the controllerHandler
        // held at this moment, which may still be null.
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            (binder as UsbDriverService.UsbDriverBinder).setListener(controllerHandler)
            connectedToUsbDriverService = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only the flag is cleared on disconnect. The listener set on the binder is not reset
            // here.
            connectedToUsbDriverService = false
        }
    }

    // 切换输入捕获状态
    private val toggleGrab = Runnable { grabbedInput = !grabbedInput }

    @JvmField
    var currentEditVk: VirtualKey? = null

    private var connectedToUsbDriverService = false

    init {
        inflate(context)
    }

    //添加虚拟view
    private fun addAjView(view: BaseFloatView, leftMarginPro: Float = 0f, topMarginPro: Float = 0f) {
        // Every virtual view is recorded in virtualViews before it is attached, so the list covers
        // all views added through this method.
        virtualViews.add(view)
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Both proportions at zero means no saved position, so the default placement is used. A
        // key saved at exactly (0, 0) is therefore also moved to the default spot.
        if (topMarginPro == 0f && leftMarginPro == 0f) {
            if (view is VirtualRockerView) {
                lp.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.rocker_left_margin),
                    context.resources.getDimensionPixelSize(R.dimen.rocker_top_margin), 0, 0
                )
            } else {
                // Keys without a saved position are centered horizontally under a fixed top
                // margin, so several such keys overlap.
                lp.gravity = Gravity.CENTER_HORIZONTAL
                lp.topMargin = context.resources.getDimensionPixelSize(R.dimen.key_top_margin)
            }
        } else {
            if (view is VirtualRockerView) {
                // Types below 304 treat the saved point as the rocker's center, so half the
                // interval size is subtracted. For example, 0.5 * 1080 - 100 gives a margin of
                // 440. Types 304 and above treat the point as the top-left corner.
                if (view.getType() < 304) {
                    // toInt truncates toward zero, so margins can drift by up to a pixel from the
                    // proportion.
                    lp.topMargin =
                        (topMarginPro * ScreenUtils.getScreenHeight() - view.getHalfIntervalSize()).toInt()
                    lp.leftMargin =
                        (leftMarginPro * ScreenUtils.getScreenWidth() - view.getHalfIntervalSize()).toInt()
                } else {
                    lp.topMargin = (topMarginPro * ScreenUtils.getScreenHeight()).toInt()
                    lp.leftMargin = (leftMarginPro * ScreenUtils.getScreenWidth()).toInt()
                }
            } else {
                lp.topMargin = (topMarginPro * ScreenUtils.getScreenHeight()).toInt()
                lp.leftMargin = (leftMarginPro * ScreenUtils.getScreenWidth()).toInt()
            }
        }
        addView(view, lp)
    }



    //编辑初始化虚拟按键
    private fun addKeyboard(
        type: Int, primaryCode: Int, combinationWheel: List<VirtualKey>?,
        labelOne: String?, labelTwo: String?, sizeGear: Int, xPro: Float, yPro: Float, alphaLevel: Int,
        openRightHalfScreenRocker: Boolean, openLeftHalfScreenRocker: Boolean, mode: Int,
        frequencyValue: Int, combinationKeyMode: Int, combinationKeyTimeInterval: Int
    ) {
        val keyPressView = KeyPressViewNew(context, type)

        // In status 3 with a key being edited, a newly created key is preselected and appended
        // without the mode or eight-key checks that a click applies.
        if (mStatus == 3) {
            if (currentEditVk != null) { //如果是有选择编辑，默认添加到编辑
                keyPressView.switchSelect(mergeVkList.size)
                mergeVkList.add(keyPressView)
            }
        }

        keyPressView.setText(
            primaryCode,
            labelOne,
            labelTwo,
            openRightHalfScreenRocker,
            openLeftHalfScreenRocker,
            combinationWheel,
            mode
        )
        keyPressView.setFrequencyValue(frequencyValue)
        keyPressView.setCombinationKeyMode(combinationKeyMode)
        keyPressView.setCombinationKeyTimeInterval(combinationKeyTimeInterval)

        keyPressView.setOnTouchKeyListener(KeyTouchListener(keyPressView, this))
        // The alpha is 0 on ACTION_DOWN, otherwise (255 - 25) * 0.5 / 255, about 0.451. The `!!`
        // throws if mKeyboardUtil has not been set before the first touch.
        keyPressView.setOnMyTouchListener { view, event -> mKeyboardUtil!!.setAlphaValue(if (event.action == MotionEvent.ACTION_DOWN) 0f else (255 - 5 * 5) * 0.5f / 255) }
        //按键配置修改监听
        keyPressView.setOnClickListener { v: View? ->
            if (mStatus == 3) {
                // Keys in modes 2, 3 and 4 cannot be selected for merging.
                if (keyPressView.getKeyMode() == 2 || keyPressView.getKeyMode() == 3 || keyPressView.getKeyMode() == 4) {
                    showToast("该按键不支持合并")
                    return@setOnClickListener
                }
                // A size above 7 means eight keys are already selected, so a ninth selection is
                // refused. Deselecting is still allowed.
                if (!keyPressView.isSelected() && mergeVkList.size > 7) {
                    showToast("最多只能选中8个按键进行合成哦")
                    return@setOnClickListener
                }
                // A selected key may only be deselected if its select number equals
                // mergeVkList.size. This keeps the merge list a stack that shrinks only from the
                // end.
                if (keyPressView.isSelected() && keyPressView.getSelectKeyNum() != mergeVkList.size) {
                    showToast("请从最后一个选中按键进行取消")
                    return@setOnClickListener
                }
                // switchSelect's result decides the list change: true appends the key, false
                // removes it.
                if (keyPressView.switchSelect(mergeVkList.size)) {
                    mergeVkList.add(keyPressView)
                } else {
                    mergeVkList.remove(keyPressView)
                }
            } else {
                val view = ConfigVirtualKeyPopup(
                    context, keyPressView.getType(),
                    keyPressView.getSizeGear(), keyPressView.getKeyMode(),
                    keyPressView.getText(), keyPressView.getZhjList(),
                    keyPressView.getFrequencyValue(), keyPressView.getCombinationKeyMode(),
                    keyPressView.getCombinationKeyTimeInterval()
                )
                view.setOnConfigVkListener(
                    ConfigVkListener(
                        this@SlyVideoView,
                        keyPressView,
                        primaryCode,
                        labelOne,
                        openRightHalfScreenRocker,
                        openLeftHalfScreenRocker,
                        combinationWheel,
                        mode
                    )
                )
                PopupBuilder.Builder(context).popupAnimation(PopupAnimation.NoAnimation).destroyOnDismiss(true).asCustom(view)
                    .show()
            }
        }
        // Status 0 always uses default placement. Statuses 2 and 3 restore the saved position and
        // size only when one exists. Statuses 1 and 4 apply the user alpha and stop intercepting
        // touches. Any other status builds the view with its listeners but never attaches it.
        when (mStatus) {
            0 -> {
                keyPressView.setAlpha(180)
                addAjView(keyPressView)
            }

            2, 3 -> {
                if (xPro == 0f && yPro == 0f) {
                    keyPressView.setAlpha(180)
                    addAjView(keyPressView)
                } else {
                    keyPressView.setAlpha(180)
                    keyPressView.setSizeGear(sizeGear)
                    addAjView(keyPressView, xPro, yPro)
                }
            }

            1, 4 -> {
                // alphaLevel arrives already multiplied by 5, so level 10 gives alpha 255 - 50 =
                // 205.
                keyPressView.setAlpha(255 - alphaLevel)
                keyPressView.setInterceptTouchEvent(false)
                keyPressView.setSizeGear(sizeGear)
                addAjView(keyPressView, xPro, yPro)
            }
        }
    }



    /**
     * 添加虚拟按键
     *
     * @param isRefresh 是否先清除已有的虚拟按键
     */
    fun addVirtualKey(
        virtualKeys: List<VirtualKey>, alphaLevel: Int,
        openRightHalfScreenRocker: Boolean,
        openLeftHalfScreenRocker: Boolean, isRefresh: Boolean
    ) {
        // With isRefresh false, the new keys are appended to the views already shown, not
        // substituted for them.
        if (isRefresh) {
            removeAllVirtualViews()
        }
        for (data in virtualKeys) {
            // Types are dispatched by range. 504..511 are built like keyboard keys, and types
            // outside every range (for example 512..599 or 700 and above) are silently skipped.
            when (data.type) {
                in 100..199 -> {
                    // Every builder receives alphaLevel * 5 rather than the raw level.
                    addKeyboard(
                        data.type,
                        data.primaryCode,
                        data.combinationWheel,
                        data.labelOne,
                        data.labelTwo,
                        data.sizeGear,
                        data.leftMargin,
                        data.topMargin,
                        alphaLevel * 5,
                        openRightHalfScreenRocker,
                        openLeftHalfScreenRocker,
                        data.mode, data.frequencyValue,
                        data.combinationKeyMode,
                        data.combinationKeyTimeInterval
                    )
                }
                in 200..299 -> {
                    clickMouse(
                        data.type,
                        data.sizeGear,
                        data.labelOne,
                        data.labelTwo,
                        data.leftMargin,
                        data.topMargin,
                        alphaLevel * 5,
                        openRightHalfScreenRocker,
                        openLeftHalfScreenRocker,
                        data.mode, data.frequencyValue
                    )
                }
                in 300..399 -> {
                    // Unlike the other branches, wheels take the rocker flags from each key's own
                    // data, not from this method's parameters.
                    clickWheel(
                        data.type,
                        data.sizeGear,
                        data.leftMargin,
                        data.topMargin,
                        data.isOpenRightHalfScreenRocker,
                        data.isOpenLeftHalfScreenRocker,
                        alphaLevel * 5
                    )
                }
                in 400..499 -> { //组合轮盘添加
                    // A combination wheel needs at least two entries. A null or single-entry list
                    // adds nothing.
                    if (data.combinationWheel != null && data.combinationWheel.size > 1) {
                        addVirtualWheelView(
                            data.type, data.combinationWheel,
                            data.labelOne, data.labelTwo, data.sizeGear, data.leftMargin,
                            data.topMargin,
                            alphaLevel * 5,
                            openRightHalfScreenRocker,
                            openLeftHalfScreenRocker
                        )
                    }
                }
                in 500..503 -> {
                    clickNoRuleView(
                        data.type, data.labelOne, data.labelTwo, data.sizeGear,
                        data.leftMargin, data.topMargin, alphaLevel * 5,
                        openRightHalfScreenRocker,
                        openLeftHalfScreenRocker, data.mode, data.frequencyValue, data.uiStyle
                    )
                }
                in 504..511 -> {
                    addKeyboard(
                        data.type,
                        data.primaryCode,
                        data.combinationWheel,
                        data.labelOne,
                        data.labelTwo,
                        data.sizeGear,
                        data.leftMargin,
                        data.topMargin,
                        alphaLevel * 5,
                        openRightHalfScreenRocker,
                        openLeftHalfScreenRocker,
                        data.mode, data.frequencyValue,
                        data.combinationKeyMode,
                        data.combinationKeyTimeInterval
                    )
                }
                in 600..699 -> {
                    // A toolbar needs at least two entries. A null or single-entry list adds
                    // nothing.
                    if (data.combinationWheel != null && data.combinationWheel.size > 1) {
                        addVirtualToolbarView(
                            data.type, data.combinationWheel,
                            data.sizeGear, data.leftMargin, data.topMargin, alphaLevel * 5,
                            openRightHalfScreenRocker, openLeftHalfScreenRocker
                        )
                    }
                }
            }
        }
    }
}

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
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.manager.SocketManager
import com.valvavia.sly.android.sdk.popup.ConfigVirtualKeyPopup
import com.valvavia.sly.android.sdk.util.KeyboardUtil
import com.blankj.utilcode.util.ScreenUtils
import org.webrtc.RendererCommon
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.hardware.input.InputManager
import android.os.Build
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.InputDevice
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo;
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.lxj.xpopup.XPopup
import com.valvavia.internetbar.sdk.input.AbsoluteTouchContext
import com.valvavia.internetbar.sdk.input.InputCaptureManager
import com.valvavia.internetbar.sdk.input.KeyboardPacket
import com.valvavia.internetbar.sdk.input.KeyboardTranslator
import com.valvavia.internetbar.sdk.input.RelativeTouchContext
import com.valvavia.internetbar.sdk.input.UsbDriverListener
import com.valvavia.sly.android.sdk.bean.CommonSmBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.GameFileBean
import com.valvavia.sly.android.sdk.bean.GlobalGameConfig
import com.valvavia.sly.android.sdk.bean.KeyPressBean
import com.valvavia.sly.android.sdk.bean.UseArchiveTypeBean
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.sdk.bean.VbConfig
import com.valvavia.sly.android.sdk.bean.WheelVk
import com.valvavia.sly.android.sdk.http.ApiException
import com.valvavia.sly.android.sdk.http.ResponseItem
import com.valvavia.sly.android.sdk.listener.OnMyClickListener
import com.valvavia.sly.android.sdk.manager.SharedPreferencesManager
import com.valvavia.sly.android.sdk.popup.GamePadPopup;
import com.valvavia.sly.android.dialog.GamePopup
import com.valvavia.sly.android.sdk.popup.KeyboardPopup
import com.valvavia.sly.android.sdk.popup.MouseRockerPopup
import com.valvavia.sly.android.sdk.popup.SetVbNamePopup
import com.valvavia.sly.android.sdk.popup.ZhjGamePadPopup
import com.valvavia.sly.android.sdk.popup.ZhjKeyboardPopup
import com.valvavia.sly.android.sdk.track.TrackDssp
import com.valvavia.sly.android.sdk.track.cloudgame_sdk_boot
import com.valvavia.sly.android.sdk.util.AppUtils
import com.blankj.utilcode.util.CacheMemoryUtils
import com.blankj.utilcode.util.EncodeUtils
import com.valvavia.sly.android.sdk.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.sdk.util.HttpUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import com.blankj.utilcode.util.SpanUtils
import java.io.IOException
import kotlin.experimental.inv
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.PeerConnection
import com.valvavia.sly.android.common.SignalSocketListener

/**
 * webRTC视频View
 */
class SlyVideoView : FrameLayout, View.OnGenericMotionListener, View.OnTouchListener, WebrtcVideoView.InputCallbacks, WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents, BaseView {

    /**
     * Holds the integer codes the view passes around, plus static helpers that forward a key or
     * menu event to the given view. Many call sites in the body use the literal numbers instead of
     * these names, so changing a value here alone does not change what they send or match.
     */
    companion object {
        // Virtual-key editor modes (the option tab shown by setCvkOptionStatus).
        const val VIRTUAL_KEY_MOUSE = 1
        const val VIRTUAL_KEY_KEYBOARD = 2
        const val VIRTUAL_KEY_KEYBOARD_MOUSE = 3
        const val VIRTUAL_KEY_GAMEPAD = 4
        const val VIRTUAL_KEY_COMBINE = 5
        const val VIRTUAL_KEY_WHEEL = 6
        // Editor states set through setMStatus (3 is the merge selection the key views check).
        const val EDIT_STATUS_FINISH = 1
        const val MERGE_STATUS_START = 3
        const val ADD_STATUS_START = 5
        const val MOUSE_STATUS_START = 6
        // Boot result reported when the game fails while running (1..3 are the start results).
        const val GAME_SDK_RUN_FAIL = 4
        /**
         * The values from 8193 to 8224 are result codes handed to AppUtils.getJSONObject for
         * observer callbacks. The values from 4097 to 4118 are HTTP request codes that error()
         * switches on. The values from 12289 to 12294 are the message codes posted to mHandler.
         */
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
        /**
         * These four dead-zone values match the literals that updateMousePosition tests. A stylus
         * press or hover within 150 ms and 50 px of the last lift is dropped, and an up or move
         * within 100 ms and 20 px of the last press is dropped.
         */
        private const val STYLUS_DOWN_DEAD_ZONE_DELAY = 100
        private const val STYLUS_DOWN_DEAD_ZONE_RADIUS = 20
        private const val STYLUS_UP_DEAD_ZONE_DELAY = 150
        private const val STYLUS_UP_DEAD_ZONE_RADIUS = 50
        private const val TAG = "SlyVideoView"
        /**
         * Same value as the 300 ms window in moveScreen, where a lift soon after a third finger
         * touched down counts as a three-finger tap.
         */
        private const val THREE_FINGER_TAP_THRESHOLD = 300
        private const val TOUCH_SEND_EVENT_TIME = 12293
        /**
         * The direction values are bit sets: LEFT is 1, RIGHT 2, UP 4 and DOWN 8. Each diagonal is
         * the sum of two of them, so UP_LEFT is 4 + 1 = 5 and DOWN_RIGHT is 8 + 2 = 10.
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

        /**
         * These static helpers take the target view explicitly and only forward to its members;
         * any position or view argument they do not pass on is ignored. This one routes a key
         * touch to moveScreen.
         */
        private fun addKeyboardTouch(videoView: SlyVideoView, view: View, event: MotionEvent) {
            videoView.moveScreen(view, event)
        }

        /**
         * Does nothing when no observer is registered.
         */
        private fun applyEventWheelToolbar(videoView: SlyVideoView, view: View) {
            if (videoView.mEventObserver != null) {
                videoView.mEventObserver!!.onShowWheelToolbarInfo()
            }
        }

        /**
         * Only the item text matters, because moreItemClick matches entries by text; the position
         * argument is not used.
         */
        private fun applyEventMoreItem(videoView: SlyVideoView, position: Int, moreItem: String) {
            videoView.moreItemClick(moreItem)
        }

        private fun applyEventMouseRockerPopup(videoView: SlyVideoView, view: View) {
            videoView.showMouseRockerPopup()
        }

        private fun applyEventKeyboardPopup(videoView: SlyVideoView, view: View) {
            videoView.showKeyboardPopup()
        }

        /**
         * Opens the same popup as applyEventMouseRockerPopup, but with its delay flag set.
         */
        private fun applyEventMouseRockerOn(videoView: SlyVideoView, view: View) {
            videoView.showMouseRockerPopup(true)
        }

        /**
         * A bean in mode 1 gets the keyboard combination popup; any other mode, or no bean at all,
         * gets the gamepad one. The view must be a KeyPressViewNew, or the cast throws
         * ClassCastException.
         */
        private fun applyEventZhj(videoView: SlyVideoView, view: View) {
            videoView.apply {
                if (mCustomKeyBean?.mode == 1) {
                    showZhj(view as KeyPressViewNew)
                } else {
                    showGamePadZhj(view as KeyPressViewNew)
                }
            }
        }

        /**
         * Switches the editor head bar into merge mode, which sets mStatus to 3.
         */
        private fun applyEventMerger(videoView: SlyVideoView, view: View) {
            videoView.mergerButton()
        }

        private fun clickMouseTouch(videoView: SlyVideoView, view: View, event: MotionEvent) {
            videoView.moveScreen(view, event)
        }

        /**
         * These aliases repeat earlier values: 4104 is REQUEST_USE_ARCHIVE_TYPE, 4114 is
         * REQUEST_MY_VB_LIST_ONE, 4116 is REQUEST_MY_VB_DETAIL, 4117 is REQUEST_MY_VB_SAVE and
         * 4118 is REQUEST_MY_VB_DEL. Either name therefore reaches the same request code.
         */
        const val REQUEST_GAME_SDK_GF_USE = 4104 //已使用存档类型（共用/独立）

        const val REQUEST_VBS = 4114 // 获取配置列表

        const val REQUEST_VB_DETAIL = 4116 // 获取配置详情

        const val SAVE_VB = 4117 // 保存配置

        const val DEL_VB = 4118 // 删除配置
    }

    /**
     * Assigned from the inflated layout in inflate. Every outgoing input message goes through its
     * sendDcMessage, so it must exist before any input handler runs.
     */
    lateinit var mVideoView: WebrtcVideoView

    /**
     * The setter is renamed on the JVM because the property's default setter would have the same
     * signature as the explicit setMHasControl function. That function also refreshes the keys
     * through changeVirtualKey, so assigning the property directly skips the refresh.
     */
    @set:JvmName("setMHasControlValue")
    var mHasControl = true

    /**
     * Views of the key editor's head bar; the visibility of mCvkHead is also what isCustomSetKey
     * reports.
     */
    lateinit var mCvkHead: LinearLayout
    lateinit var mCvkCombinationKey: TextView
    private lateinit var mCvkMessage: TextView
    lateinit var mCvkMore: ImageButton
    /**
     * The text of mCvkSave doubles as state: while it reads the merge label, the button merges the
     * selection; otherwise it saves the layout.
     */
    lateinit var mCvkSave: TextView
    lateinit var mCvkKeyboard: TextView
    lateinit var mCvkKeyWheel: TextView
    private lateinit var mCvkKeyboardMouse: TextView
    private lateinit var mCvkCommon: TextView
    private lateinit var mCvkGamePad: TextView
    private lateinit var mCvkMouseRocker: TextView
    private lateinit var mCvkButton: TextView // the highlighted mode tab
    private lateinit var mCvkInfo: ImageView
    private lateinit var mCvkClose: ImageView

    /**
     * Current control mode; decides how virtual toolbar views are configured and placed.
     */
    private var mStatus = 0//当前状态
    /**
     * Time of the last accepted startGame call, used to refuse another call within 5 seconds;
     * destroy resets it to 0.
     */
    private var mStartGameTime: Long = 0
    /**
     * Set only when the remote side reports state 100. Until then, handleMotionEvent and both key
     * handlers pass every event through unhandled.
     */
    private var mStartUpSuccess = false

    /**
     * Obtained in initParams. It enables, disables and queries pointer capture and reads relative
     * mouse axes.
     */
    private var inputCaptureProvider: InputCaptureProvider? = null
    /**
     * 捕获控制器的输入并将其映射成按键信息
     */
    private var controllerHandler: ControllerHandler? = null

    /**
     * Time and position of the last stylus or eraser lift. updateMousePosition reads them to drop
     * a hover or press that follows the lift too closely.
     */
    private var lastAbsTouchUpTime: Long = 0
    private var lastAbsTouchUpX = 0f
    private var lastAbsTouchUpY = 0f

    /**
     * Time and position of the last stylus or eraser press, used to ignore small moves just after
     * it.
     */
    private var lastAbsTouchDownTime: Long = 0
    private var lastAbsTouchDownX: Float = 0f
    private var lastAbsTouchDownY: Float = 0f

    /**
     * Bit set of the Ctrl, Shift and Alt flags currently held, kept up to date by
     * handleSpecialKeys from key down and key up events.
     */
    private var modifierFlags = 0
    /**
     * Mouse button state of the previous pointer event; XOR with the new state gives the buttons
     * that changed.
     */
    private var lastButtonState = 0

    /**
     * While false, a mouse's back key is sent as mouse button 2, and the BUTTON_BACK and
     * BUTTON_FORWARD bits are not forwarded.
     */
    private var mouseNavButtons = false

    /**
     * Latest touch event in absolute touch mode. It is kept while a finger is down and cleared on
     * up or cancel, and message 12293 (TOUCH_SEND_EVENT_TIME) is armed alongside it.
     */
    @JvmField
    var mTouchMotionEvent: MotionEvent? = null

    /**
     * Name of the latest PeerConnectionState. Several paths compare it with the exact text
     * CONNECTED before drawing keys or starting WebRTC.
     */
    var mConnectionState: String? = null

    /**
     * 失败原因
     */
    @JvmField
    var signalReason: String? = null

    /**
     * Values written in this file: 4 while signalling starts, 1 for a reconnect or codec switch, 2
     * after back, 3 during a restart, 5 while an archive loads, and 0 once startup succeeds or on
     * destroy. First-frame handling checks for 1, and the game-over state is ignored while the
     * value is 3.
     */
    @JvmField
    var mLoadState: Int = 0

    /**
     * Cleared whenever a reconnect message is sent and on destroy.
     */
    @JvmField
    internal val mLastRtcStatsMap = HashMap<String, Any>()

    /**
     * 1 普通启动游戏 2 后台启动游戏 5 重连游戏
     */
    private var mBootType = 0

    /**
     * Two slots, one per tracked pointer index; a pointer with action index 2 or more gets no
     * context. initTouchContext fills both slots and must run before relative-touch move events
     * arrive.
     */
    private val touchContextMap = arrayOfNulls<TouchContext>(2)

    /**
     * Toggled by toggleGrab. While false, pointer events are not handled and translated keys are
     * not sent.
     */
    private var grabbedInput = true

    /**
     * True between the press of Ctrl+Shift+Z and its release, so that another key arriving
     * meanwhile also toggles the grab.
     */
    private var grabComboDown = false

    /**
     * Uptime of the last third-finger press; a lift within 300 ms of it counts as a three-finger
     * tap.
     */
    private var threeFingerDownTime: Long = 0

    /**
     * 触感反馈
     */
    private var mVibrator: Vibrator? = null

    /**
     * Start time for the duration_time of tracked boot events. It is reset at each start, restart,
     * reconnect and archive load.
     */
    private var startGameTime: Long = 0
    /**
     * Always true here, so initParams always binds the USB driver service.
     */
    private var usbDriver = true

    //左侧打开半部分的触控页面
    private var mOpenLeftHalfScreenRocker: VirtualRockerView? = null
    //右侧打开半部分的触控页面
    private var mOpenRightHalfScreenRocker: VirtualRockerView? = null
    /**
     * Full-area touch surfaces that act as half-screen sticks, the right one for type 303 and the
     * left one for type 302. updateShankControl shows them and removeAllVirtualViews hides them.
     */
    private lateinit var mRockerTouchView: RockerTouchView
    //摇杆
    private lateinit var mLeftRockerTouchView: RockerTouchView
    //移动半部分触控的时候原点X轴
    private var mInnerCenterX = 0f
    //移动半部分触控的时候原点Y轴
    private var mInnerCenterY = 0f
    /**
     * Clamp radius in pixels for the touch-driven stick in updateMoveStatus. Any move longer than
     * 0.8 px is cut to this length, so almost every move sends a full-length step in its
     * direction.
     */
    private var mOutRadius = 0.8f

    //半部分触控的时候起点X轴
    private var mTouchDownX = 0f
    //半部分触控的时候起点Y轴
    private var mTouchDownY = 0f

    /**
     * Buried record of return value (webrtc established or not established, game startup time)
     */
    private var mWebrtcConnecting = false

    /**
     * Assigned by showKeyboard and dropped by stopFullScreen and destroy. The key senders
     * dereference it with !!, so they need it to be set.
     */
    @JvmField
    var mKeyboardUtil: KeyboardUtil? = null

    /**
     * Remote pad slot, -1 while none is assigned. updateShankControl takes it from the player
     * field, and message 270532623 with ret 0 resets it; pad messages and sendControllerInput
     * depend on it.
     */
    var mPadId: Int = -1

    /**
     * Holder of the text field used for remote soft-keyboard input; it is shown only while the
     * system keyboard is open for that field.
     */
    private lateinit var mSoftInputFl: FrameLayout

    /**
     * Every virtual key view added through addAjView, in insertion order. These are also the last
     * children of this layout, which removeAllVirtualViews relies on.
     */
    private var virtualViews = ArrayList<BaseFloatView>()
    /**
     * Views selected for merging, in selection order. A view's select number equals its position
     * in this list, which the deselect check relies on.
     */
    private var mergeVkList = ArrayList<BaseFloatView>()

    /**
     * Entries of the editor's more menu. customSet rebuilds them from whether the set is official
     * or personal and from its mode.
     */
    private var mMoreItems: Array<String?>? = null

    /**
     * Rocker type used when the touch screen drives the stick in gamepad mode; 303 routes
     * sendPadRockerMessage to the right stick.
     */
    var type: Int = 303
    /**
     * Remote text input field whose delete and done events are forwarded to the remote side.
     */
    private lateinit var mKeyboardInputEt: EditText

    /**
     * Action indexes of pointers lifted while other fingers stay down. The list is cleared at the
     * first press, at the last lift and on cancel.
     */
    var mPointerUpIndex: ArrayList<Int> = ArrayList()
    /**
     * Child count right after inflation; virtual key views are always appended after these fixed
     * children.
     */
    private var mChildCount = 0

    /**
     * Keys, pointer events and key events are only handled while this is true. startFullScreen
     * sets it, stopFullScreen clears it, and a tv client sets it in startGame.
     */
    private var mCurrentIsFullscreen = false

    /**
     * Key set open in the editor. When mChangeCustomKeyBean is set, it takes precedence over this
     * one in setCvkMode and saveVirtualKey.
     */
    var mCustomKeyBean: CustomKeyBean? = null

    // 掌机键鼠
    private var mChangeCustomKeyBean: CustomKeyBean? = null

    private var mSpecialVk = 0

    //视频分辨率相关
    @JvmField
    var mVideoWidth = 0f

    // 视频屏幕高度
    @JvmField
    var mVideoHeight = 0f

    /**
     * Connection information
     */
    @JvmField
    var mConnectInfo: ConnectInfo? = null

    // Data information returned after successful connection
    @JvmField
    var mConnectBean: ConnectBean? = null

    /**
     * Refreshed as a side effect of each getGlobalGameConfig call; it is 1 when no global config
     * exists.
     */
    @JvmField
    var mQuality: Int = 1

    /**
     * Receives every state and error callback. destroy sets it to null, so callbacks after that
     * are dropped.
     */
    @JvmField
    var mEventObserver: EventObserver? = null

    /**
     * Created in initParams when absent, and disconnected and set to null in destroy.
     */
    @Volatile
    @JvmField
    var mSocketManager: SocketManager? = null

    /**
     * Wall-clock time of the last forwarded touch; it is set on down and move and zeroed on up and
     * cancel.
     */
    @JvmField
    var mTouchSendEventTime: Long = 0

    var mReportList = ArrayList<JsonObject>() //上报信息

    /**
     * Bound to the main looper, so every delayed timeout, heartbeat and repeat message is handled
     * on the UI thread.
     */
    internal val mHandler: SlyVideoViewHandler = SlyVideoViewHandler(this, Looper.getMainLooper())

    /*
 * 服务连接回调
 */
    private val usbDriverServiceConnection = object : ServiceConnection {
        // Hands controllerHandler to the service's binder as its listener. initParams creates the
        // handler before binding, so it is already in place when this runs.
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            (binder as UsbDriverService.UsbDriverBinder).setListener(controllerHandler)
            connectedToUsbDriverService = true
        }

        // Only the flag changes here; the listener set on connect is not cleared.
        override fun onServiceDisconnected(name: ComponentName) {
            connectedToUsbDriverService = false
        }
    }

    // 切换输入捕获状态
    private val toggleGrab = Runnable { toggleGrab(this@SlyVideoView) }

    /**
     * Wheel or toolbar key being edited. While it is set in merge mode, newly added keys join the
     * selection.
     */
    @JvmField
    var currentEditVk: VirtualKey? = null

    /**
     * Set while the USB driver service is connected; cleared on disconnect and in destroy.
     */
    private var connectedToUsbDriverService = false

    /**
     * Records whether bindService succeeded. destroy unbinds only when it is true, because
     * unbinding a connection that was never bound throws.
     */
    private var boundToUsbDriverService = false


    //添加虚拟view
    private fun addAjView(view: BaseFloatView, leftMarginPro: Float = 0f, topMarginPro: Float = 0f) {
        // The view is recorded before it is attached, so removeAjView, removeAllVirtualViews,
        // saveVirtualKey and keyTransparencyChanged all see it.
        virtualViews.add(view)
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Both ratios at zero means there is no saved place. Rockers then go to the rocker margins
        // from dimens, and other keys are centred horizontally at the key top margin.
        if (topMarginPro == 0f && leftMarginPro == 0f) {
            if (view is VirtualRockerView) {
                lp.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.rocker_left_margin),
                    context.resources.getDimensionPixelSize(R.dimen.rocker_top_margin), 0, 0
                )
            } else {
                lp.gravity = Gravity.CENTER_HORIZONTAL
                lp.topMargin = context.resources.getDimensionPixelSize(R.dimen.key_top_margin)
            }
        } else {
            if (view is VirtualRockerView) {
                // Saved ratios are fractions of the screen size. Rockers below type 304 store
                // their centre, so half their interval size is subtracted: topMarginPro 0.5 on a
                // 1080 px screen with a half size of 100 gives a top margin of 440.
                // covertVirtualKey adds the half back when saving.
                if (view.getType() < 304) {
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
        // Attached last, once the layout params are complete.
        addView(view, lp)
    }



    //编辑初始化虚拟按键
    private fun addKeyboard(
        type: Int, primaryCode: Int, combinationWheel: List<VirtualKey>? = null,
        labelOne: String? = null, labelTwo: String? = null, sizeGear: Int = 0, xPro: Float = 0f, yPro: Float = 0f, alphaLevel: Int = 0,
        openRightHalfScreenRocker: Boolean = false, openLeftHalfScreenRocker: Boolean = false, mode: Int = 0,
        frequencyValue: Int = 0, combinationKeyMode: Int = 0, combinationKeyTimeInterval: Int = 0
    ) {
        // Builds one keyboard-style key and places it according to mStatus; the type is kept for
        // saving and for the config popup.
        val keyPressView = KeyPressViewNew(context, type)

        // In merge mode (3), while a wheel or toolbar is open for editing, a new key is selected
        // at once and numbered after the current selection.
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

        // AddKeyboardListener handles the press and release of this key.
        keyPressView.setOnTouchKeyListener(AddKeyboardListener(keyPressView, this))
        // On press the keyboard helper's alpha becomes 0. On any other action it becomes (255 -
        // 25) * 0.5 / 255, about 0.451.
        keyPressView.setOnMyTouchListener { view, event -> mKeyboardUtil!!.setAlphaValue(if (event.action == MotionEvent.ACTION_DOWN) 0f else (255 - 5 * 5) * 0.5f / 255) }
        //按键配置修改监听
        keyPressView.setOnClickListener { v: View? ->
            if (mStatus == 3) {
                // Keys in modes 2, 3 and 4 cannot be merged.
                if (keyPressView.getKeyMode() == 2 || keyPressView.getKeyMode() == 3 || keyPressView.getKeyMode() == 4) {
                    showToast("该按键不支持合并")
                    return@setOnClickListener
                }
                // A size above 7 means eight keys are already chosen, which is the limit.
                if (!keyPressView.isSelected() && mergeVkList.size > 7) {
                    showToast("最多只能选中8个按键进行合成哦")
                    return@setOnClickListener
                }
                // Keys can only be deselected from the end. With three keys chosen, tapping key
                // number 2 is refused, because 2 differs from the list size of 3.
                if (keyPressView.isSelected() && keyPressView.getSelectKeyNum() != mergeVkList.size) {
                    showToast("请从最后一个选中按键进行取消")
                    return@setOnClickListener
                }
                // switchSelect returns true when the key became selected, so it joins the list;
                // otherwise it is removed from the list.
                if (keyPressView.switchSelect(mergeVkList.size)) {
                    mergeVkList.add(keyPressView)
                } else {
                    mergeVkList.remove(keyPressView)
                }
            } else {
                // Outside merge mode, a tap opens the config popup seeded with this key's current
                // settings, and ConfigVkListener applies the choices back to the view.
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
                // The popup is destroyed on dismiss, so each tap builds a fresh one.
                XPopup.Builder(context).popupAnimation(PopupAnimation.NoAnimation).isDestroyOnDismiss(true).asCustom(view)
                    .show()
            }
        }
        // Placement by mStatus: 0 puts the key at the default spot with alpha 180; 2 and 3
        // (editing) use the saved ratios when present. 1 and 4 use the configured alpha and saved
        // ratios and stop intercepting touches, so presses reach the key. Any other status adds
        // nothing, not even to virtualViews.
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
                // alphaLevel already carries the transparency level times five, so level 10 gives
                // an alpha of 255 - 50 = 205.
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
        openLeftHalfScreenRocker: Boolean, isRefresh: Boolean = true
    ) {
        // With isRefresh the existing keys are removed first; passing false appends to them.
        if (isRefresh) {
            removeAllVirtualViews()
        }
        // Each saved key is dispatched by its type range, and a type outside every range, such as
        // 512 to 599 or 700 and above, is skipped. The transparency level is multiplied by five
        // here for every builder.
        for (data in virtualKeys) {
            when (data.type) {
                in 100..199 -> {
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
                    // Rockers take their half-screen flags from the saved key itself. The other
                    // builders get the method's arguments instead.
                    clickWheel(
                        data.type,
                        data.sizeGear,
                        data.leftMargin,
                        data.topMargin,
                        data.openRightHalfScreenRocker,
                        data.openLeftHalfScreenRocker,
                        alphaLevel * 5
                    )
                }
                in 400..499 -> { //组合轮盘添加
                    // A combination wheel needs at least two keys; a shorter or missing list is
                    // skipped.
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
                    // Types 500 to 503 build trigger and shoulder style views, and their uiStyle
                    // is passed as the last argument.
                    clickNoRuleView(
                        data.type, data.labelOne, data.labelTwo, data.sizeGear,
                        data.leftMargin, data.topMargin, alphaLevel * 5,
                        openRightHalfScreenRocker,
                        openLeftHalfScreenRocker, data.mode, data.frequencyValue, data.uiStyle
                    )
                }
                in 504..511 -> {
                    // Types 504 to 511 are built the same way as keyboard keys.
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
                    // Like wheels, toolbars with fewer than two keys are skipped.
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

    /**
     * Builds a toolbar whose keys are sent on press and release, opens its config popup on tap
     * while editing, and places it by mStatus. In edit mode the default place is used only when x,
     * y and alpha are all zero.
     */
    private fun addVirtualToolbarView(toolbarType: Int, list: List<VirtualKey>, sizeGear: Int = 0, x: Float = 0f, y: Float = 0f, alpha: Int = 0, alphaFlag: Boolean = false, toolHandle: Boolean = false) {
        val gamePadView = VirtualToolbarView(context, toolbarType)
        gamePadView.setOnTouchKeyListener(object : VirtualToolbarView.OnTouchKeyListener {
            override fun onActionDown(vk: VirtualKey) {
                try {
                    vibrate()
                    // key types from 500 up are gamepad buttons, the rest keyboard keys
                    if (vk.type >= 500) {
                        // A pad button press. The first trigger byte is 0xff for type 500 and the
                        // second for type 502, both are 0 otherwise, and the pad type from
                        // AppUtils.getPadType fills the button field.
                        mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendUpdatePadMessage(
                                0x200010, mPadId,
                                AppUtils.getPadType(vk.type), 0.toShort(), 0.toShort(), 0.toShort(), 0.toShort(),
                                (if (vk.type == 500) 0xff else 0).toByte(), (if (vk.type == 502) 0xff else 0).toByte(),
                                AppUtils.getPadType(vk.type), false
                            )
                        )
                    } else {
                        // A keyboard press with down flag 1 and the virtual and scan codes mapped
                        // from primaryCode.
                        mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendKeyboardMessage(
                                0x200002,
                                mKeyboardUtil!!.getVkCode(vk.primaryCode),
                                mKeyboardUtil!!.getScanCode(vk.primaryCode),
                                1.toByte(),
                                0, false
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Any exception, including a missing keyboard helper, is only logged, so that
                    // press is lost.
                    LogUtils.i(TAG, e.message ?: "")
                }
            }
            override fun onActionUp(vk: VirtualKey) {
                try {
                    // A pad release sends both trigger bytes and the button field as zero.
                    if (vk.type >= 500) {
                        mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendUpdatePadMessage(
                                0x200010, mPadId, AppUtils.getPadType(vk.type), 0.toShort(), 0.toShort(),
                                0.toShort(), 0.toShort(), 0x00.toByte(), 0x00.toByte(), 0, false
                            )
                        )
                    } else {
                        // A keyboard release passes true to getVkCode and sends flag 0.
                        mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendKeyboardMessage(
                                0x200002,
                                mKeyboardUtil!!.getVkCode(vk.primaryCode, true),
                                mKeyboardUtil!!.getScanCode(vk.primaryCode),
                                0.toByte(),
                                0, false
                            )
                        )
                    }
                } catch (e: Exception) {
                    LogUtils.i(TAG, e.message ?: "")
                }
            }

        })
        gamePadView.setToolbarKeys(list, alphaFlag, toolHandle)
        // Toolbars cannot be merged, and a tap while the view does not intercept touches (play
        // mode) is ignored.
        gamePadView.setOnClickListener {
            if (mStatus == 3) {
                showToast("工具栏按键不支持合并")
                return@setOnClickListener
            }
            if (!gamePadView.isInterceptTouchEvent) {
                return@setOnClickListener
            }
            // The popup cannot be dismissed by back or by an outside tap, so it must be closed
            // from inside.
            ConfigVirtualKeyPopup(context, toolbarType,
                gamePadView.sizeGear, gamePadView.keyPressBean, gamePadView.toolbarVkList)
                .apply {
                    setOnConfigVkListener(ConfigVkListener(gamePadView, this@SlyVideoView))
                }.run {
                    XPopup.Builder(this@SlyVideoView.context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .asCustom(this)
                        .show()
                }
        }
        // Statuses 2 and 3 behave the same; the default place is used only when x, y and alpha are
        // all zero.
        when (mStatus) {
            0 -> {
                gamePadView.setAlpha(180)
                addAjView(gamePadView)
            }
            2 -> {
                //2 3
                if (x == 0f && y == 0f && alpha == 0) {
                    gamePadView.setAlpha(180)
                    addAjView(gamePadView)
                } else {
                    gamePadView.setAlpha(180)
                    gamePadView.sizeGear = sizeGear
                    addAjView(gamePadView, x, y)
                }
            }
            3 -> {
                //2 3
                if (x == 0f && y == 0f && alpha == 0) {
                    gamePadView.setAlpha(180)
                    addAjView(gamePadView)
                } else {
                    gamePadView.setAlpha(180)
                    gamePadView.sizeGear = sizeGear
                    addAjView(gamePadView, x, y)
                }
            }
            1, 4 -> {
                gamePadView.setAlpha(255 - alpha)
                gamePadView.isInterceptTouchEvent = false
                gamePadView.sizeGear = sizeGear
                addAjView(gamePadView, x, y)
            }
        }
    }


    // Opens the config popup of a wheel key; wheel keys cannot be merged
    private fun onVirtualWheelViewClick(
        virtualWheelView: VirtualWheelView,
        type: Int,
        wheelKeys: List<VirtualKey>,
        localScript: String?,
        boolean: Boolean,
        publicScript: Boolean
    ) {
        // Wheels cannot join a merge.
        if (mStatus == 3) {
            showToast("轮盘按键不支持合并")
            return
        }
        // In play mode the wheel does not intercept touches, so a tap does nothing.
        if (!virtualWheelView.isInterceptTouchEvent()) {
            return
        }
        // The popup starts from the wheel's size, label bean and key list.
        val popup = ConfigVirtualKeyPopup(
            context,
            type,
            virtualWheelView.getSizeGear(),
            virtualWheelView.getKeyPressBean(),
            virtualWheelView.getWheelVkList()
        )
        // The listener writes the changes back to the wheel and saves the whole layout.
        popup.setOnConfigVkListener(
            VirtualWheelConfigListener(virtualWheelView, this, wheelKeys, localScript, boolean, publicScript)
        )
        XPopup.Builder(context)
            .hasStatusBar(false)
            .hasNavigationBar(false)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .asCustom(popup)
            .show()
    }

    private fun applyEvent() {
        // Wires the listeners once the views exist; startGame calls this after initData. The video
        // view becomes the source of touch, generic motion, input and renderer callbacks, all of
        // which this view handles.
        LogUtils.i("SlyVideoView", "applyEvent")
        mVideoView.setOnGenericMotionListener(this)
        mVideoView.setOnTouchListener(this)
        mVideoView.setInputCallbacks(this)
        mVideoView.setRendererEvents(this)
        mVideoView.setConnectWebrtcCallback(this)

        // Closing discards unsaved edits, because exitVirtualKey redraws the saved keys.
        mCvkClose.setOnClickListener {
            exitVirtualKey()
        }
        // Each mode tab repaints the previously highlighted tab white and itself in the theme
        // colour, and records itself as highlighted. It then adjusts the option tabs and records
        // its mode together with rocker type 303.
        mCvkMouseRocker.setOnClickListener {
            showToast("正在设置鼠标按模式")
            mCvkButton.setTextColor((context.resources.getColor(R.color.color_white)))
            mCvkMouseRocker.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkMouseRocker
            setCvkOptionStatus(VIRTUAL_KEY_MOUSE)
            updateAjStartType(VIRTUAL_KEY_MOUSE, 303)
        }
        mCvkKeyboard.setOnClickListener {
            showToast("正在设置键盘按模式")
            mCvkButton.setTextColor(context.resources.getColor(R.color.color_white))
            mCvkKeyboard.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkKeyboard
            setCvkOptionStatus(VIRTUAL_KEY_KEYBOARD)
            updateAjStartType(VIRTUAL_KEY_KEYBOARD, 303)
        }
        mCvkKeyboardMouse.setOnClickListener {
            showToast("正在设置键鼠模式")
            mCvkButton.setTextColor(context.resources.getColor(R.color.color_white))
            mCvkKeyboardMouse.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkKeyboardMouse
            setCvkOptionStatus(VIRTUAL_KEY_KEYBOARD_MOUSE)
            updateAjStartType(VIRTUAL_KEY_KEYBOARD_MOUSE, 303)
        }
        mCvkGamePad.setOnClickListener {
            showToast("正在设置手柄按键模式")
            mCvkButton.setTextColor(context.resources.getColor(R.color.color_white))
            mCvkGamePad.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkGamePad
            setCvkOptionStatus(VIRTUAL_KEY_GAMEPAD)
            updateAjStartType(VIRTUAL_KEY_GAMEPAD, 303)
        }
        // The combination and wheel tabs only change the highlighting and options; they do not
        // record a start type.
        mCvkCombinationKey.setOnClickListener {
            mCvkButton.setTextColor(context.resources.getColor(R.color.color_white))
            mCvkCombinationKey.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkCombinationKey
            setCvkOptionStatus(VIRTUAL_KEY_COMBINE)
        }
        mCvkKeyWheel.setOnClickListener {
            mCvkButton.setTextColor(context.resources.getColor(R.color.color_white))
            mCvkKeyWheel.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkKeyWheel
            setCvkOptionStatus(VIRTUAL_KEY_WHEEL)

            // Drops a new wheel with no keys onto the screen.
            addVirtualWheelView(400, null)
        }
        mCvkSave.setOnClickListener {
            // The button text decides the action: the merge label merges the selection into a
            // wheel, and any other text saves the layout.
            if (TextUtils.equals(mCvkSave.text, "合并为按键轮盘")) {
                if (mergeVkList.size < 2) {
                    showToast("合并按键不可以少于2个哦")
                    return@setOnClickListener
                }

                // The selected keys leave the screen and virtualViews. convertMergeVkListView
                // still reads their last positions from the detached views before the list is
                // cleared.
                currentEditVk = null
                for (v in mergeVkList) {
                    removeAjView(v)
                }
                addVirtualWheelView(400, convertMergeVkListView())
                mergeVkList.clear()
                // Returns to editing status 2 with the normal head bar.
                setMStatus(2)
                initCvHeadView()
                mCvkSave.text = "保存"
                setCvkMode()
            } else {
                // More than 100 keys cannot be saved.
                if (virtualViews.size > 100) {
                    showToast("自定义按键最多不可以大于100个哦")
                    return@setOnClickListener
                }

                // Disabled during a save to block repeated taps. It is enabled again by
                // saveVbResponse, by end for request 4098, or by saveVirtualKey when the layout is
                // empty.
                mCvkSave.isEnabled = false
                mCvkSave.text = "正在保存中"
                saveVirtualKey()
            }
        }
        // Merges the selection into a toolbar, which takes between two and six keys.
        mCvkCommon.setOnClickListener {
            if (mergeVkList.size < 2) {
                showToast("合并按键不可以少于2个哦")
                return@setOnClickListener
            }
            if (mergeVkList.size > 6) {
                showToast("合并工具栏按键不可以多于6个哦")
                return@setOnClickListener
            }

            currentEditVk = null
            for (v in mergeVkList) {
                removeAjView(v)
            }
            addVirtualToolbarView(600, convertMergeVkListView())
            mergeVkList.clear()
            setMStatus(2)
            initCvHeadView()
            mCvkSave.text = "保存"
            setCvkMode()
        }
        // Marks editing as finished (status 1) and refreshes the head bar tabs.
        mCvkInfo.setOnClickListener {

            setMStatus(EDIT_STATUS_FINISH)
            setCvkMode()
        }
        // Shows mMoreItems as a list anchored to the more button, and matches each entry by its
        // text.
        mCvkMore.setOnClickListener {
            XPopup.Builder(context)
                .hasShadowBg(false)
                .hasStatusBar(false)
                .hasNavigationBar(false)
                .atView(it)
                .offsetX(-resources.getDimensionPixelSize(R.dimen.cvk_more_offset_x))
                .offsetY(resources.getDimensionPixelSize(R.dimen.cvk_more_offset_y))
                .asAttachList(
                    mMoreItems, null,
                    { _, text ->
                        when (text) {
                            "鼠标事件" -> {
                                // Mouse-event mode (6): the toast asks the user to pick a key for
                                // the mouse binding.
                                currentEditVk = null
                                setMStatus(MOUSE_STATUS_START)
                                setCvkMode()
                                showToast("添加了鼠标事件，请选择一个按键关联")
                            }

                            "创建组合键" -> {
                                // Merge mode (3); keys are then picked by tapping.
                                currentEditVk = null
                                setMStatus(MERGE_STATUS_START)
                                setCvkMode()
                                showToast("请选择两个按键，并点击保存进行合并")

                                // Keys with a non-zero bindType get a tap handler that toggles
                                // their membership in mergeVkList and swaps their background to
                                // show it. Setting this click listener replaces their config tap
                                // handler.
                                virtualViews.forEach { view ->
                                    if (view.getVirtualKey().bindType != 0) {//宏编辑不可以
                                        view.setOnClickListener {
                                            if (mergeVkList.contains(view)) {
                                                view.setBackgroundResource(R.drawable.cvk_fb_normal)
                                                mergeVkList.remove(view)
                                            } else {
                                                view.setBackgroundResource(R.drawable.cvk_fb_merge)
                                                mergeVkList.add(view)
                                            }
                                        }
                                    }
                                }
                            }

                            "导入方案" -> {

                            }

                            "快捷方案" -> {

                            }

                            "自定义按键" -> {
                                // Add mode (5); the toast asks for a tap to place a new custom
                                // key.
                                currentEditVk = null
                                setMStatus(ADD_STATUS_START)
                                setCvkMode()
                                showToast("请点击任意位置增加一个自定义按键")
                            }

                            "测试按键轮盘" -> {
                                addVirtualWheelView(400, null)
                            }

                            "测试键鼠摇杆" -> {
                                // This test entry adds a rocker of type 301 with default
                                // placement.
                                addVirtualRockerView(301, null)

                                // The right half-screen touch area is hidden while the test stick
                                // is shown.
                                mRockerTouchView.visibility = INVISIBLE
                            }

                            "测试摇杆" -> {
                                addVirtualRockerView(302, null)

                            }
                        }
                    },
                    R.layout.attach_recycler_view, R.layout.attach_recycler_item_view
                )
                .show()
        }
        // Right half-screen stick (type 303). While it is touched, the rocker drawn for that half
        // is hidden and each new deflection is sent; release centres the stick and shows the
        // rocker again.
        mRockerTouchView.setRockerViewChangeListener(object : RockerTouchView.RockerViewChangeListener {
            val type = 303
            override fun onStart() {
                mOpenRightHalfScreenRocker?.visibility = GONE
                vibrate()
            }

            override fun onFinish() {
                sendPadRockerMessage(type, 0, 0)
                oldLenX = 0
                oldLenY = 0
                mOpenRightHalfScreenRocker?.visibility = VISIBLE
            }

            // The last values sent, kept so that an unchanged deflection is not sent again.
            var oldLenX = 0
            var oldLenY = 0
            override fun angle(degree: Double, lenX: Int, lenY: Int) {
                if (lenX != oldLenX || lenY != oldLenY) {
                    LogUtils.i("SlyVideoView", "type: ${type}, oldLenX: ${oldLenX}, oldLenY: ${oldLenY}, rRockerSensity: ${getGameConfigInfo()?.rRockerSensity}")
                    // Sensitivity type 2 scales linearly, so 16384 with sensitivity 0.5 becomes
                    // 8192. Otherwise the curve (|len| * (1 - s) / 32768 + s) * len applies: with
                    // s = 0.5, 16384 gives (0.25 + 0.5) * 16384 = 12288, and with no config (s =
                    // 0) it gives 8192.
                    if (mConnectBean?.rSensityType == 2) {
                        val sensity = getGameConfigInfo()?.rRockerSensity ?: 1f
                        // Y goes through inv(), a bitwise NOT, so y becomes -y - 1 (for example
                        // 100 becomes -101); this reverses the screen's downward axis.
                        sendPadRockerMessage(
                            type,
                            (lenX * sensity).toInt().toShort(),
                            (lenY * sensity).toInt().toShort().inv()
                        )
                    } else {
                        val sensity = getGameConfigInfo()?.rRockerSensity ?: 0f
                        sendPadRockerMessage(
                            type,
                            ((abs(lenX) * (1 - sensity) / 32768 + sensity) * lenX).toInt()
                                .toShort(),
                            ((abs(lenY) * (1 - sensity) / 32768 + sensity) * lenY).toInt()
                                .toShort().inv()
                        )
                    }
                    oldLenX = lenX
                    oldLenY = lenY
                }
            }
        })
        // Left half-screen stick (type 302), handled the same way as the right one but with the
        // left rocker.
        mLeftRockerTouchView.setRockerViewChangeListener(object : RockerTouchView.RockerViewChangeListener {
            val type = 302
            override fun onStart() {
                mOpenLeftHalfScreenRocker?.visibility = GONE
                vibrate()
            }

            override fun onFinish() {
                sendPadRockerMessage(type, 0, 0)
                oldLenX = 0
                oldLenY = 0
                mOpenLeftHalfScreenRocker?.visibility = VISIBLE
            }

            var oldLenX = 0
            var oldLenY = 0
            override fun angle(degree: Double, lenX: Int, lenY: Int) {
                if (lenX != oldLenX || lenY != oldLenY) {
                    LogUtils.i("SlyVideoView", "type: ${type}, oldLenX: ${oldLenX}, oldLenY: ${oldLenY}, rRockerSensity: ${getGameConfigInfo()?.rRockerSensity}")
                    if (mConnectBean?.rSensityType == 2) {
                        val sensity = getGameConfigInfo()?.rRockerSensity ?: 1f
                        sendPadRockerMessage(
                            type,
                            (lenX * sensity).toInt().toShort(),
                            (lenY * sensity).toInt().toShort().inv()
                        )
                    } else {
                        val sensity = getGameConfigInfo()?.rRockerSensity ?: 0f
                        sendPadRockerMessage(
                            type,
                            ((abs(lenX) * (1 - sensity) / 32768 + sensity) * lenX).toInt()
                                .toShort(),
                            ((abs(lenY) * (1 - sensity) / 32768 + sensity) * lenY).toInt()
                                .toShort().inv()
                        )
                    }
                    oldLenX = lenX
                    oldLenY = lenY
                }
            }
        })
        // Releasing the delete key in the text field sends one backspace press and release to the
        // remote side. Returning false lets the field still handle the key.
        mKeyboardInputEt.setOnKeyListener { _, _, event ->
            if (KeyEvent.KEYCODE_DEL == event.keyCode) {
                if (event.action == KeyEvent.ACTION_UP) mVideoView.sendKeyDownUpEvent(
                    InputEvent.SLY_KEYBOARD_EVENT_CODE_BACKSPACE
                )
            }
            false
        }
        // Returns false, so the editor action keeps its default handling.
        mKeyboardInputEt.setOnEditorActionListener { _, _, _ ->
            false
        }
    }

    /**
     * Applies the wheel config popup's choices to the wheel being edited. Interception and
     * key-list changes also set the wheel's selected state from the flag given at construction,
     * and a key-list change saves the whole layout.
     */
    inner class VirtualWheelConfigListener(private val virtualWheelView: VirtualWheelView,
                                           private val outer: SlyVideoView,
                                           private val keyboardList: List<VirtualKey>,
                                           private val localScript: String?,
                                           private val boolean: Boolean,
                                           private val publicScript: Boolean) : ConfigVirtualKeyPopup.OnConfigVkListener {

        override fun onWheelSizeChoose(gear: Int) {
            virtualWheelView.setSizeGear(gear)
        }

        /**
         * Switching touch interception on or off also updates the wheel's selected state.
         */
        override fun onInterceptTouch(interceptTouchEvent: Boolean) {
            virtualWheelView.setInterceptTouchEvent(interceptTouchEvent)

            outer.setEditVkCheckState(boolean, virtualWheelView)
        }

        /**
         * The new key list goes to both the view and its VirtualKey snapshot before the save.
         * saveKeyMapping does not use its extra arguments and only runs saveVirtualKey.
         */
        override fun onWheelKeyChoose(keyPressBean: KeyPressBean?, vkList: MutableList<WheelVk>?) {
            virtualWheelView.setKeyPressBean(keyPressBean)
            virtualWheelView.setWheelVkList(vkList)

            outer.setEditVkCheckState(boolean, virtualWheelView)

            val virtualKey = virtualWheelView.getVirtualKey()
            virtualKey.ajWheelList = vkList
            outer.saveKeyMapping(keyboardList, virtualKey, localScript, boolean, publicScript)
        }
    }

    /**
     * Shows the option tabs that fit the chosen mode: mouse shows all four, keyboard shows all but
     * the gamepad tab, and every other mode hides them. INVISIBLE keeps their space in the bar, so
     * the other tabs do not shift.
     */
    private fun setCvkOptionStatus(cvkVirtualMouse: Int) {
        when (cvkVirtualMouse) {
            VIRTUAL_KEY_MOUSE -> {
                mCvkCombinationKey.visibility = VISIBLE
                mCvkCommon.visibility = VISIBLE
                mCvkKeyWheel.visibility = VISIBLE
                mCvkGamePad.visibility = VISIBLE
            }
            VIRTUAL_KEY_KEYBOARD -> {
                mCvkCombinationKey.visibility = VISIBLE
                mCvkCommon.visibility = VISIBLE
                mCvkKeyWheel.visibility = VISIBLE
                mCvkGamePad.visibility = INVISIBLE
            }
            VIRTUAL_KEY_KEYBOARD_MOUSE -> {
                mCvkCombinationKey.visibility = INVISIBLE
                mCvkCommon.visibility = INVISIBLE
                mCvkKeyWheel.visibility = INVISIBLE
                mCvkGamePad.visibility = INVISIBLE
            }
            VIRTUAL_KEY_GAMEPAD -> {
                mCvkCombinationKey.visibility = INVISIBLE
                mCvkCommon.visibility = INVISIBLE
                mCvkKeyWheel.visibility = INVISIBLE
                mCvkGamePad.visibility = INVISIBLE
            }
            VIRTUAL_KEY_COMBINE -> {
                mCvkCombinationKey.visibility = INVISIBLE
                mCvkCommon.visibility = INVISIBLE
                mCvkKeyWheel.visibility = INVISIBLE
                mCvkGamePad.visibility = INVISIBLE
            }
            VIRTUAL_KEY_WHEEL -> {
                mCvkCombinationKey.visibility = INVISIBLE
                mCvkCommon.visibility = INVISIBLE
                mCvkKeyWheel.visibility = INVISIBLE
                mCvkGamePad.visibility = INVISIBLE
            }
        }
    }

    /**
     * Persists the config for the current user and game, then tells the observer that it changed.
     */
    fun cacheGameConfig(gameConfigInfo: GameConfigInfo?) {
        saveGameConfigInfo(gameConfigInfo)
        mEventObserver?.onUpdateGameConfigInfo()
    }

    /**
     * The half-screen left stick is available only with a gamepad layout (the second part of
     * currentUseKey is 2, as in official_2) and an assigned pad. The first type-302 rocker with
     * the left flag is remembered so its size can be copied. A key without an underscore makes
     * split()[1] throw IndexOutOfBoundsException.
     */
    private fun checkCanShowGamePadL(): Boolean {
        val config = getGameConfigInfo()
        if (config != null) {
            val currentUseKey = config.currentUseKey
            if (currentUseKey != null && currentUseKey.split("_")[1].toInt() == 2 && mPadId != -1) {
                for (virtualView in virtualViews) {
                    if (virtualView is VirtualRockerView && virtualView.type == 302) {
                        if (virtualView.isOpenLeftHalfScreenRocker) {
                            mOpenLeftHalfScreenRocker = virtualView
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Right-hand twin of checkCanShowGamePadL, for type 303 rockers with the right flag.
     */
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

    /**
     * In a gamepad layout with an assigned pad and mouse model 1, touches drive the stick and are
     * consumed whatever their action. Otherwise this returns false and moveScreen carries on.
     */
    private fun checkCurrentGamePadMode(event: MotionEvent): Boolean {
        val config = getGameConfigInfo()
        if (config != null) {
            val currentUseKey = config.currentUseKey
            if (currentUseKey != null && currentUseKey.split("_")[1].toInt() == 2 && mPadId != -1) {
                val currentMouseModel = getCurrentMouseModel()
                if (currentMouseModel != null && currentMouseModel == 1) {
                    when (event.action) {
                        // Down fixes the stick origin at the touch point and arms message 12294
                        // (SEND_GAME_PAD_TIME) to fire after 60 ms.
                        MotionEvent.ACTION_DOWN -> {
                            LogUtils.i("SlyVideoView", "checkCurrentGamePadMode: downX:${event.x}, downY:${event.y}")
                            mInnerCenterX = event.x
                            mInnerCenterY = event.y
                            mTouchDownX = mInnerCenterX
                            mTouchDownY = mInnerCenterY
                            mHandler.sendEmptyMessageDelayed(12294, 60L)
                        }

                        // Up or cancel stops that message, centres the stick for the rocker type
                        // held in the type field, and clears the origin.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            LogUtils.i("SlyVideoView", "checkCurrentGamePadMode: upX:${event.x}, upY:${event.y}")
                            mHandler.removeMessages(12294)
                            sendPadRockerMessage(type, 0, 0)
                            mTouchDownX = 0f
                            mTouchDownY = 0f
                            mInnerCenterX = mTouchDownX
                            mInnerCenterY = mTouchDownY
                        }

                        // A move records its time and sends one clamped step through
                        // updateMoveStatus.
                        MotionEvent.ACTION_MOVE -> {
                            mTouchSendEventTime = System.currentTimeMillis()
                            updateMoveStatus(event)
                        }

                        else -> {

                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Losing control removes every key. Regaining it redraws them only in fullscreen with a
     * connected peer.
     */
    private fun changeVirtualKey() {
        LogUtils.i("SlyVideoView", "changeVirtualKey: $mHasControl")
        if (!mHasControl) {
            removeAllVirtualViews()
        } else {
            if (mCurrentIsFullscreen && TextUtils.equals(mConnectionState, "CONNECTED")) {
                showVirtualKey()
            }
        }
    }

    // With an empty input box the delete key is forwarded to the remote side
    private fun onKeyboardInputKey(view: View, keyCode: Int, event: KeyEvent?): Boolean {
        // Delete is forwarded only while the field is empty, using code 42 for both the press
        // (flag 1) and the release (flag 0); with text present, the field deletes locally. Always
        // returns false, so the field still sees the key.
        LogUtils.i("SlyVideoView", "applyEvent: action:${event?.action}, keyCode:$keyCode")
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
        return false
    }

    // Sends the typed text once the IME reports "done"
    private fun onKeyboardInputEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        LogUtils.i(
            "SlyVideoView",
            "textView:${view.text}, actionId:$actionId, mKeyboardInputEt：${mKeyboardInputEt.isFocusable}"
        )
        // On done with non-empty text, the whole string is sent in one message and the field is
        // cleared. Returns false, so the IME action still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(view.text)) {
            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendStringInputMessage(2097424, view.text.toString()))
            mKeyboardInputEt.setText(null)
        }
        return false
    }

    /**
     * A second save handler keyed on the same button text. The merge label rebuilds the edited
     * wheel or toolbar from currentEditVk; any other text redraws the saved keys and hides the
     * editor bar.
     */
    private fun onCvkSaveClick(view: View) {
        if (TextUtils.equals(mCvkSave.text, "合并为按键轮盘")) {
            //轮盘合并
            initCvHeadView()
            mCvkSave.text = "保存"
            setCvkMode()
            // With a wheel or toolbar under edit, the selected views are removed and it is rebuilt
            // from currentEditVk. Its alpha and flags come from a fresh GameConfigInfo, not from
            // the stored one.
            if (currentEditVk != null) {
                mergeVkList.map {
                    removeAjView(it)
                }
                val gameConfig = GameConfigInfo()
                // Types 600 and above are toolbars.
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
                currentEditVk = null
            } else {
                // Without an edited wheel, only the selection marks are cleared by setting select
                // number 0.
                mergeVkList.map {
                    if (it is KeyPressViewNew) it.switchSelect(0)
                    if (it is MouseViewNew) it.switchSelect(0)
                }
            }
            mergeVkList.clear()
            setMStatus(2)
        } else {
            // The plain save label drops pending changes before the saved keys are redrawn.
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

    /**
     * Shows the gamepad popup without a shadow or drag; GamePadPopupClickListener handles its
     * buttons.
     */
    private fun onGamePadClick(view: View) {
        val gamePadPopup = GamePadPopup(context)
        gamePadPopup.setOnMyClickListener(GamePadPopupClickListener(this))
        com.lxj.xpopup.XPopup.Builder(context)
            .hasStatusBar(false)
            .hasNavigationBar(false)
            .enableDrag(false)
            .hasShadowBg(false)
            .asCustom(gamePadPopup)
            .show()
    }

    /**
     * Builds a mouse button key of the given type with the same merge, config and placement rules
     * as addKeyboard. In edit mode the default place is used only when leftMargin, topMargin and
     * alpha are all zero.
     */
    private fun clickMouse(
        type: Int,
        sizeGear: Int = 0,
        labelOne: String? = "",
        labelTwo: String? = "",
        leftMargin: Float = 0f,
        topMargin: Float = 0f,
        alpha: Int = 0,
        isShowIcon: Boolean = true,
        isShowText: Boolean = true,
        keyMode: Int = 0,
        frequencyValue: Int = 0
    ) {
        MouseViewNew(context, type, labelOne, labelTwo, isShowIcon, isShowText, keyMode).apply {
            if (mStatus == 3 && currentEditVk != null) {
                switchSelect(mergeVkList.size)
                mergeVkList.add(this)
            }
            this.frequencyValue = frequencyValue
            // ClickMouseTouchKeyListener turns presses of this key into mouse messages for its
            // type.
            setOnTouchKeyListener(ClickMouseTouchKeyListener(type, this@SlyVideoView, this))
            // A touch listener that does nothing, unlike keyboard keys, which change the keyboard
            // helper's alpha.
            setOnMyTouchListener { _: View?, _: MotionEvent -> }
            setOnClickListener(
                View.OnClickListener {
                    if (mStatus == 3) {
                        if (!this.isSelected && mergeVkList.size > 7) {
                            showToast("最多只能选中8个按键进行合成哦")
                            return@OnClickListener
                        }

                        if (this.isSelected && this.selectKeyNum != mergeVkList.size) {
                            showToast("请从最后一个选中按键进行取消")
                            return@OnClickListener
                        }

                        if (this.switchSelect(mergeVkList.size)) {
                            mergeVkList.add(this)
                        } else {
                            mergeVkList.remove(this)
                        }
                    } else {
                        // The popup is built from the view's own size, mode, repeat frequency and
                        // label bean.
                        val editKeyPopup = ConfigVirtualKeyPopup(
                            context, type, this.sizeGear, this.keyMode, this.frequencyValue, keyPressBean
                        )
                        editKeyPopup.setOnConfigVkListener(ConfigVkListener(this, this@SlyVideoView))
                        com.lxj.xpopup.XPopup.Builder(context)
                            .hasStatusBar(false)
                            .hasNavigationBar(false)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .asCustom(editKeyPopup)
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
                    setAlpha(255 - alpha)
                    setInterceptTouchEvent(false)
                    this.sizeGear = sizeGear
                    addAjView(this, leftMargin, topMargin)
                }
            }
        }
    }

    /**
     * Builds a trigger or shoulder style pad button whose press sends a pad update. Merging is
     * refused, and placement follows mStatus.
     */
    private fun clickNoRuleView(
        type: Int,
        keyName: String?,
        keyText: String?,
        sizeGear: Int,
        x: Float,
        y: Float,
        alphaProgress: Int,
        isAllowRepeat: Boolean,
        isMixKey: Boolean,
        keyIdVal: Int,
        lFrequency: Int,
        scanCodeVal: Int
    ) {
        val view = NoRuleView(context, type)
        view.setText(keyName, keyText, isAllowRepeat, isMixKey, keyIdVal, scanCodeVal)
        view.setFrequencyValue(lFrequency)
        view.setOnTouchKeyListener(object : NoRuleView.OnTouchKeyListener {
            override fun onActionDown(isDown: Boolean) {
                vibrate()
                // Type 500 sets the first trigger byte to 0xFF. Type 502 sets the second to -1,
                // which has the same 0xFF bit pattern as a byte. Other types send no trigger
                // value, only the pad type.
                if (type == 500) {
                    mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendUpdatePadMessage(
                            2097168, mPadId,
                            AppUtils.getPadType(type), 0.toShort(), 0.toShort(), 0.toShort(),
                            0.toShort(), 0xFF.toByte(), 0, AppUtils.getPadType(type), isDown
                        )
                    )
                } else if (type == 502) {
                    mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendUpdatePadMessage(
                            2097168, mPadId,
                            AppUtils.getPadType(type), 0.toShort(), 0.toShort(), 0.toShort(),
                            0.toShort(), 0, -1, AppUtils.getPadType(type), isDown
                        )
                    )
                } else {
                    mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendUpdatePadMessage(
                            2097168, mPadId,
                            AppUtils.getPadType(type), 0.toShort(), 0.toShort(), 0.toShort(),
                            0.toShort(), 0, 0, AppUtils.getPadType(type), isDown
                        )
                    )
                }
            }

            // A release clears both triggers and the button field in one message.
            override fun onActionUp(isDown: Boolean) {
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendUpdatePadMessage(
                        2097168, mPadId,
                        AppUtils.getPadType(type), 0.toShort(), 0.toShort(), 0.toShort(),
                        0.toShort(), 0, 0, 0, isDown
                    )
                )
            }
        })
        view.setOnClickListener {
            if (mStatus == 3) {
                showToast("LT、LB、RT、RB等按键不支持合并")
                return@setOnClickListener
            }
            val configVkPopup = ConfigVirtualKeyPopup(
                context, type, view.sizeGear,
                view.keyMode,
                view.frequencyValue,
                view.keyPressBean
            )
            configVkPopup.setOnConfigVkListener(NoRuleConfigVkListener(view, this))
            val popup = com.lxj.xpopup.XPopup.Builder(context).hasStatusBar(false).hasNavigationBar(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(configVkPopup)
            popup.show()
        }
        when (mStatus) {
            0 -> {
                view.setAlpha(180)
                addAjView(view)
            }

            1, 4 -> {
                view.setAlpha(255 - alphaProgress)
                view.setInterceptTouchEvent(false)
                view.sizeGear = sizeGear
                addAjView(view, x, y)
            }

            2, 3 -> {
                if (x == 0f && y == 0f && alphaProgress == 0) {
                    view.setAlpha(180)
                    addAjView(view)
                } else {
                    view.setAlpha(180)
                    view.sizeGear = sizeGear
                    addAjView(view, x, y)
                }
            }
        }
    }

    /**
     * Builds a rocker of the given type with a listener that fits the type, a config popup on tap,
     * and placement by mStatus. Any exception while building is swallowed, and then no rocker is
     * added.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun clickWheel(
        type: Int,
        sizeGear: Int = 0,
        x: Float = 0f,
        y: Float = 0f,
        isOpenRightHalfScreenRocker: Boolean = false,
        isOpenLeftHalfScreenRocker: Boolean = false,
        alphaProgress: Int = 0
    ) {
        try {
            val view =
                VirtualRockerView(context, type, mStatus)
            view.setOpenRightHalfScreenRocker(isOpenRightHalfScreenRocker)
            view.setOpenLeftHalfScreenRocker(isOpenLeftHalfScreenRocker)
            // Types 300 and 301 act as four-way pads that press separate keys for left, right, up
            // and down: 301 uses codes 4, 7, 26 and 22, and 300 uses 80, 79, 82 and 81.
            if (type in 300..301) {  // 四向
                val leftKey = if (type == 301) 4 else 80
                val rightKey = if (type == 301) 7 else 79
                val upKey = if (type == 301) 26 else 82
                val downKey = if (type == 301) 22 else 81
                view.setOnShakeListener(DirectionKeyShakeListener(this, leftKey, rightKey, upKey, downKey))
            } else if (type in 302..303) {  //全向
                view.setOnAngleChangeListener(object : RockerView.OnAngleChangeListener {
                    var oldLenX = 0
                    var oldLenY = 0
                    override fun angle(degrees: Double, lenX: Int, lenY: Int) {
                        if (lenX != this.oldLenX || lenY != this.oldLenY) {
                            LogUtils.i(
                                "SlyVideoView",
                                "type: ${type}, oldLenX: ${oldLenX}, oldLenY: ${oldLenY}, rRockerSensity: ${getGameConfigInfo()?.rRockerSensity}"
                            )
                            if (type == 303) {
                                if (mConnectBean != null && mConnectBean!!.rSensityType == 2) {
                                    // Uses the same two sensitivity formulas as the half-screen
                                    // right stick in applyEvent.
                                    val scale = getGameConfigInfo()?.rRockerSensity ?: 1f

                                    val newLx = (scale * lenX).toInt()
                                    val newLy = (scale * lenY).toInt()
                                    sendPadRockerMessage(type, newLx.toShort(), newLy.toShort().inv())
                                }else{
                                    val base = getGameConfigInfo()?.rRockerSensity ?: 0f
                                    val factorX = 1 - base
                                    val factorY = 1 - base

                                    val finalX = (base + (abs(lenX).toFloat() * factorX / 32768f)) * lenX
                                    val finalY = (base + (abs(lenY).toFloat() * factorY / 32768f)) * lenY

                                    sendPadRockerMessage(
                                        type,
                                        finalX.toInt().toShort(),
                                        finalY.toInt().toShort().inv()
                                    )
                                }
                            } else {
                                // The left stick sends the raw deflection, with Y inverted.
                                sendPadRockerMessage(
                                    type, lenX.toShort(),
                                    lenY.toShort().inv()
                                )
                            }
                            this.oldLenX = lenX
                            this.oldLenY = lenY
                        }

                    }

                    // On release the stick eases back over four messages at 1/5, 1/10, 1/20 and 0
                    // of the last deflection, so an oldLenX of 20000 sends 4000, 2000, 1000 and 0.
                    override fun onFinish() {
                        val lastLxList = listOf(oldLenX / 5, oldLenX / 10, oldLenX / 20, 0)
                        val lastLyList = listOf(oldLenY / 5, oldLenY / 10, oldLenY / 20, 0)
                        for ((i, lastLy) in lastLyList.withIndex()) {
                            sendPadRockerMessage(
                                type, lastLxList[i].toShort(),
                                lastLy.toShort().inv()
                            )
                        }
                        this.oldLenX = 0
                        this.oldLenY = 0
                    }

                    override fun onStart() {
                        vibrate()
                    }
                })
            } else if (type == 304) {
                // Types 304 and 305 use their own shake listeners; any other type gets no input
                // listener.
                view.setOnShakeListener(WheelShakeListener(this, view))
            } else if (type == 305) {
                view.setOnShakeListener(ListShakeListener(this, view))
            }
            view.setOnClickListener {
                if (mStatus == 3) {
                    showToast("摇杆按键不支持合并")
                    return@setOnClickListener
                }
                // The popup is seeded with the rocker's half-screen flags.
                val keyPressBean = KeyPressBean(
                    isOpenRightHalfScreenRocker = view.isOpenRightHalfScreenRocker,
                    isOpenLeftHalfScreenRocker = view.isOpenLeftHalfScreenRocker
                )
                val configVkPopup = ConfigVirtualKeyPopup(
                    context,
                    type, view.sizeGear, keyPressBean
                )
                configVkPopup.setOnConfigVkListener(WheelConfigVkListener(view, this))
                val popup = com.lxj.xpopup.XPopup.Builder(context).hasStatusBar(false).hasNavigationBar(false)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(configVkPopup)
                popup.show()
            }
            when (mStatus) {
                0 -> {
                    view.setAlpha(180)
                    addAjView(view)
                }

                1, 4 -> {
                    view.setAlpha(255 - alphaProgress)
                    view.setInterceptTouchEvent(false)
                    view.sizeGear = sizeGear
                    addAjView(view, x, y)
                }

                2, 3 -> {
                    if (x == 0f && y == 0f && alphaProgress == 0) {
                        view.setAlpha(180)
                        addAjView(view)
                    } else {
                        view.setAlpha(180)
                        view.sizeGear = sizeGear
                        addAjView(view, x, y)
                    }
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Reuses a live signalling socket, or else opens one and registers this client. WebRTC starts
     * only after registration succeeds, and never while a peer is connected or a start is already
     * in progress.
     */
    private fun connectSignal() {
        LogUtils.i(
            "SlyVideoView", "connectSignal: url: " + mConnectBean?.signalAddr
                    + ", hostId: " + mConnectBean?.hostId
                    + ", sessionId: " + mConnectBean?.sessionId
                    + ", acId: " + mConnectBean?.acid
        )
        if (mSocketManager?.isConnected == true) {
            LogUtils.i(
                "webrtc",
                "与信令服务器已建立连接，可以直接连接webrtc，当前webrtc连接状态："
                        + mConnectionState + ", " + mWebrtcConnecting
            )
            if (TextUtils.equals(mConnectionState, "CONNECTED")
                || mWebrtcConnecting
            ) return
            connectWebrtc()
        } else {
            mSocketManager?.connect(mConnectBean?.signalAddr,
                object : SignalSocketListener() {
                    // On open, the client registers with the acid, hostId and sessionId from the
                    // connect response.
                    override fun onOpen() {
                        super.onOpen()
                        LogUtils.i("webrtc", "与信令服务器成功建立连接, $this")
                        mSocketManager?.sendClientRegisterMessage(mConnectBean?.acid?.toString(), mConnectBean?.hostId,mConnectBean?.sessionId)
                    }

                    override fun onMessage(message: String?) {
                        super.onMessage(message)
                        LogUtils.i("webrtc", "onMessage: $message")
                        // A null or malformed message makes JSONObject throw here.
                        val json = JSONObject(message)
                        val msgType = json.optString("msg_type")
                        if (msgType == "CLIENT_REG_RESP") {
                            val status = json.optString("status")
                            if (TextUtils.equals(status, "SUCCESS")) {
                                // 服务器注册完成，可以进行webrtc连接信令交互
                                LogUtils.i(
                                    "webrtc", "客户端注册信息成功, 主机的会话ID："
                                            + json.optString("sender")
                                            + "，当前webrtc连接状态："
                                            + mConnectionState + ", " + mWebrtcConnecting
                                )
                                if (TextUtils.equals(mConnectionState, "CONNECTED")
                                    || mWebrtcConnecting
                                ) return
                                connectWebrtc()
                            }
                        } else if (msgType == "FORWARD") {
                            // Forwarded content that carries sly_op shutdown restarts the stream
                            // through retryConnect. Any other forwarded content is signalling data
                            // for the video view.
                            val content = JSONObject(json.optString("content"))
                            if (content.has("sly_op") && TextUtils.equals(content.optString("sly_op"), "shutdown")) {
                                retryConnect()
                            } else {
                                mVideoView.receiveRemoteMessage(content)
                            }
                        }
                    }

                    override fun onClose(code: Int, reason: String?) {
                        super.onClose(code, reason)
                        LogUtils.i(
                            "webrtc",
                            "与信令服务器连接关闭, code: " + code + ", reason: " + reason + ", " + this
                        )
                        signalReason = reason
                        // A close code above 1 retries the whole signalling connection after 5
                        // seconds; the reason is kept for the exit tracking event.
                        if (code > 1) {
                            mHandler.postDelayed({
                                connectSignal()
                            }, (5 * 1000).toLong())
                        }
                    }
                })
        }
    }

    /**
     * Custom class: The video rendering layout can control various controllers: touch response, keyboard and mouse response, etc.
     */

    private fun connectWebrtc() {
        // The decode and scale types default to 1 when no global config exists, and H265 is chosen
        // only when hevc is exactly H265.
        val decodeType = getGlobalGameConfig()?.decodeType?:1
        val screenScaleType = getGlobalGameConfig()?.screenScaleType?:1
        val isH265 = if(TextUtils.equals(mConnectBean?.hevc,"H265")) true else false
        // Set before start, so a second registration or reconnect in connectSignal returns early.
        mWebrtcConnecting = true
        mVideoView.setSocketManager(mSocketManager)
        mVideoView.start(CommonSmBean(decodeType,screenScaleType, mConnectBean?.sessionId, isH265))
    }

    /**
     * Snapshots the merge selection as VirtualKey entries for a new wheel or toolbar. Only
     * keyboard and mouse keys are converted; other kinds are dropped. Positions become screen
     * fractions, so a left of 540 plus a translation of 0 on a 1080 px wide screen gives 0.5.
     */
    private fun convertMergeVkListView():List<VirtualKey>{
        var errlist = ArrayList<VirtualKey>()
        for(item in mergeVkList){
            if ((item is KeyPressViewNew)) {
                errlist.add(VirtualKey().apply {
                    type = item.type
                    labelOne = item.text.labelOne
                    labelTwo = item.text.labelTwo
                    primaryCode = item.primaryCode
                    sizeGear = item.sizeGear
                    leftMargin = ( item.left + item.translationX) / ScreenUtils.getScreenWidth().toFloat()
                    topMargin = (item.top +  item.translationY) / ScreenUtils.getScreenHeight().toFloat()
                    mode = item.keyMode
                    combinationWheel = item.zhjList
                    frequencyValue = item.frequencyValue
                    combinationKeyMode = item.combinationKeyMode
                    combinationKeyTimeInterval = item.combinationKeyTimeInterval
                })
            } else if ((item is MouseViewNew)) {
                errlist.add(VirtualKey().apply {
                    type = item.type
                    labelOne = item.keyPressBean.labelOne
                    labelTwo = item.keyPressBean.labelTwo
                    sizeGear = item.sizeGear
                    leftMargin = ( item.left + item.translationX) / ScreenUtils.getScreenWidth().toFloat()
                    topMargin = (item.top + item.translationY) / ScreenUtils.getScreenHeight().toFloat()
                    mode = item.keyMode
                    frequencyValue = item.frequencyValue
                })
             }
        }
        return errlist
    }



    /**
     * Snapshots any key view as a VirtualKey for saving, with positions stored as screen fractions
     * that addAjView multiplies back. A view of an unlisted kind yields a default VirtualKey.
     */
    fun covertVirtualKey(view : BaseFloatView): VirtualKey {
        return VirtualKey().apply {
            if ((view is KeyPressViewNew)) {
               this.apply {
                   type = view.type
                   labelOne = view.text.labelOne
                   labelTwo = view.text.labelTwo
                   primaryCode = view.primaryCode
                   sizeGear = view.sizeGear
                   leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                   topMargin = (view.top +  view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                   mode = view.keyMode

                   combinationWheel = view.zhjList
                   frequencyValue = view.frequencyValue

                   combinationKeyMode = view.combinationKeyMode
                   combinationKeyTimeInterval = view.combinationKeyTimeInterval
               }
           } else if ((view is MouseViewNew)) {
               this.apply {
                   type = view.type
                   labelOne = view.keyPressBean.labelOne
                   labelTwo = view.keyPressBean.labelTwo
                   sizeGear = view.sizeGear
                   leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                   topMargin = (view.top + view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                   mode = view.keyMode
                   frequencyValue = view.frequencyValue
               }
           } else if ((view is VirtualRockerView)) {
               this.apply {
                   type = view.type
                   labelOne = ""
                   labelTwo = ""
                   sizeGear = view.sizeGear
                   // rocker types below 304 are offset by half of their interval size
                   if(view.type < 304){
                       leftMargin = ( view.left + view.translationX + view.halfIntervalSize.toFloat()) / ScreenUtils.getScreenWidth().toFloat()
                       topMargin = (view.top + view.translationY + view.halfIntervalSize.toFloat()) / ScreenUtils.getScreenHeight().toFloat()
                   }else{
                       leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                       topMargin = (view.top + view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                   }

                   openRightHalfScreenRocker = view.isOpenRightHalfScreenRocker
                   openLeftHalfScreenRocker = view.isOpenLeftHalfScreenRocker
               }
           } else if ((view is NoRuleView)) {
               this.apply {
                   type = view.type
                   labelOne = view.keyPressBean.labelOne
                   labelTwo = view.keyPressBean.labelTwo
                   sizeGear = view.sizeGear
                   leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                   topMargin = (view.top +  view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                   mode = view.keyMode

                   frequencyValue = view.frequencyValue
                   uiStyle = view.keyPressBean.uiStyle
               }
           } else if ((view is VirtualWheelView)) {
               this.apply {
                   type = view.type
                   labelOne = view.keyPressBean.labelOne
                   labelTwo  = view.keyPressBean.labelTwo
                   sizeGear = view.sizeGear
                   leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                   topMargin = (view.top + view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                   // Wheels and toolbars store their key lists in combinationWheel, which
                   // addVirtualKey reads back.
                   combinationWheel = view.wheelVkList
               }
           } else if ((view is VirtualToolbarView)) {
               this.apply {
                   type = view.type
                   labelOne = ""
                   labelTwo = ""
                   sizeGear = view.sizeGear
                   leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                   topMargin = (view.top + view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                   combinationWheel = view.toolbarVkList
               }
           }
        }
    }

    /**
     * Get current boot event data (return)
     */

    fun getCludGameSdkBoot(resultValue:Int,errorCode:Int = 0,errorMsg:String? = null):cloudgame_sdk_boot?{
        // Builds one tracking record: client type is 6 for a tv client and 3 otherwise, the user
        // id comes from the connect response before the connect info, and the duration is measured
        // from startGameTime.
        return  cloudgame_sdk_boot().apply {
                this.client_type = if(TextUtils.equals(SharedPreferencesManager.getInstance().clientType,"tv")) 6 else 3
                this.channel_id = mConnectInfo?.channelId
                this.game_id = mConnectBean?.gameId //game id
                this.user_id =  mConnectBean?.acid ?: mConnectInfo?.acid // user id
                this.game_name =  mConnectInfo?.gameName

                this.game_serial = mConnectInfo?.serial // game serial number
                this.duration_time = System.currentTimeMillis().minus(startGameTime)  // duration
                this.result = resultValue
                this.error_code =  errorCode
                this.boot_type =  mBootType
                this.app_user_id =  mConnectInfo?.userId
                this.app_version =  AppUtils.getVersionName(context)
                this.error_msg =  errorMsg
        }
    }

    /**
     * Get the current mouse mode
     */
    fun getCurrentMouseModel(): Int? =
         getGameConfigInfo()?.let {
            // Returns the gamepad mouse model when the second part of currentUseKey is 2, and the
            // normal mouse model otherwise; it is null without a config or key. In moveScreen,
            // model 2 selects absolute touch handling, and model 1 selects the gamepad stick or
            // leaves the touch unhandled.
            it.currentUseKey?.run {
                val keyType = this.split("_")[1].toInt()
                if (keyType == 2) {
                    it.gamePadMouseModel
                } else {
                    it.mouseModel
                }
            }
        }

    /**
     * Gets the context of the touch point at position
     */

    private fun getTouchContext(position: Int): TouchContext? {
        // Positions 0 and 1 return their slot; 2 and above return null, so a third pointer is
        // ignored.
        return if (position < touchContextMap.size) {
            touchContextMap[position]
        } else null
    }


    /**
     * Common entry for touches, generic motion and captured pointer events. Nothing is handled
     * outside fullscreen, before startup succeeds, or while input is released. Joysticks go to the
     * controller handler, finger touches to moveScreen, and mouse or stylus events become mouse
     * messages; any exception returns false.
     */
    private fun handleMotionEvent(v: View?, event: MotionEvent): Boolean {
        try {
            if (!mCurrentIsFullscreen) {
                return false
            }
            if (!mStartUpSuccess) {
                return false
            }

            if (!grabbedInput) {
                return false
            }

            // The !! on controllerHandler assumes initParams has already run.
            if (event.source and InputDevice.SOURCE_CLASS_JOYSTICK != 0) {
                LogUtils.i("SlyVideoView","handleMotionEvent, InputDevice.SOURCE_CLASS_JOYSTICK != 0")
                return controllerHandler!!.handleMotionEvent(event)
            } else if (event.source and InputDevice.SOURCE_CLASS_POINTER != 0 || event.source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                // Touches that are not from a mouse, stylus or eraser move the screen instead
                if (event.source != InputDevice.SOURCE_MOUSE && event.source != InputDevice.SOURCE_MOUSE_RELATIVE
                        && (event.pointerCount < 1
                        || event.getToolType(0) != MotionEvent.TOOL_TYPE_MOUSE
                        && event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS
                        && event.getToolType(0) != MotionEvent.TOOL_TYPE_ERASER)) {
                    return moveScreen(v, event)
                }
                // Finds the buttons that changed since the last event: with 0b01 before and 0b11
                // now, the XOR is 0b10, only the secondary button.
                val changedButtons = event.buttonState xor lastButtonState

                // Ignore mouse input if we're not capturing from our input source
                if (!inputCaptureProvider!!.isCapturingActive) {
                    return true
                }
                // Relative motion is scaled by the configured mouse sensitivity and truncated to
                // Short, and a zero step sends nothing. The !! on the config means a missing
                // config ends here with an exception and a false result.
                if (inputCaptureProvider!!.eventHasRelativeMouseAxes(event)) {
                    val gameConfigInfo = getGameConfigInfo()
                    val dx = (inputCaptureProvider!!.getRelativeAxisX(event) * gameConfigInfo!!.getMouseSensity()).toInt().toShort()
                    val dy = (inputCaptureProvider!!.getRelativeAxisY(event) * gameConfigInfo.getMouseSensity()).toInt().toShort()
                    if (dx.toInt() != 0 || dy.toInt() != 0) {
                        // Send mouse relative event
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                2,
                            0,
                            dx, dy,
                            1,
                                0))
                    }
                } else if (v != null) {
                    // Otherwise, send absolute position based on
                    // where the pointer is.
                    updateMousePosition(v, event)
                }
                // The vertical scroll amount is truncated to a byte and negated before sending.
                if (event.actionMasked == MotionEvent.ACTION_SCROLL) {
                    val vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
                            .toInt().toByte()
                    // Send the vertical scroll packet
                    mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                        2097419,
                        3,
                        0,
                        0, (-vScroll).toShort(),
                        1,
                        0))
                }
                // Each button change sends one press (last argument 1) or release (0). Primary is
                // button 1, secondary or stylus primary is 2, and tertiary or stylus secondary is
                // 4; the mode byte is 0 for mouse model 2 and 1 otherwise.
                if (changedButtons and MotionEvent.BUTTON_PRIMARY != 0) {
                    if (event.buttonState and MotionEvent.BUTTON_PRIMARY != 0) {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                                1,
                                0, 0,
                                if (getCurrentMouseModel() == 2) 0 else 1,
                                1))
                    } else {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                            1,
                            0, 0,
                                if (getCurrentMouseModel() == 2) 0 else 1,
                            0))
                    }
                }
                if (changedButtons and (MotionEvent.BUTTON_STYLUS_PRIMARY or MotionEvent.BUTTON_SECONDARY) != 0) {
                    if (event.buttonState and (MotionEvent.BUTTON_STYLUS_PRIMARY or MotionEvent.BUTTON_SECONDARY) != 0) {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                                2,
                                0, 0,
                                if (getCurrentMouseModel() == 2) 0 else 1,
                                1))
                    } else {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                            2,
                            0, 0,
                                if (getCurrentMouseModel() == 2) 0 else 1,
                            0))
                    }
                }

                if (changedButtons and (MotionEvent.BUTTON_TERTIARY or MotionEvent.BUTTON_STYLUS_SECONDARY) != 0) {
                    if (event.buttonState and (MotionEvent.BUTTON_TERTIARY or MotionEvent.BUTTON_STYLUS_SECONDARY) != 0) {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                                4,
                                0, 0,
                                if (getCurrentMouseModel() == 2) 0 else 1,
                                1))
                    } else {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                            4,
                            0, 0,
                                if (getCurrentMouseModel() == 2) 0 else 1,
                            0))
                    }
                }
                // Back and forward buttons are forwarded only while mouseNavButtons is on.
                if (mouseNavButtons) {
                    if (changedButtons and MotionEvent.BUTTON_BACK != 0) {
                        if (event.buttonState and MotionEvent.BUTTON_BACK != 0) {
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                    4,
                                    0, 0, if (getCurrentMouseModel() == 2) 0 else 1,
                                    1))
                        } else {
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                                4,
                                0, 0, if (getCurrentMouseModel() == 2) 0 else 1,
                                0))
                        }
                    }
                    if (changedButtons and MotionEvent.BUTTON_FORWARD != 0) {
                        if (event.buttonState and MotionEvent.BUTTON_FORWARD != 0) {
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                    4,
                                    0, 0, if (getCurrentMouseModel() == 2) 0 else 1,
                                    1))
                        } else {
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                                4,
                                0, 0, if (getCurrentMouseModel() == 2) 0 else 1,
                                0))
                        }
                    }
                }
                // A single stylus touch presses button 1 and an eraser touch presses button 2. The
                // press time and place are kept for the dead zone in updateMousePosition.
                if (event.pointerCount == 1 && event.actionIndex == 0) {
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                            lastAbsTouchDownTime = SystemClock.uptimeMillis()
                            lastAbsTouchDownX = event.getX(0)
                            lastAbsTouchDownY = event.getY(0)
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                    1,
                                    0, 0,
                                    if (getCurrentMouseModel() == 2) 0 else 1,
                                    1))
                        } else if (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER) {
                            lastAbsTouchDownTime = SystemClock.uptimeMillis()
                            lastAbsTouchDownX = event.getX(0)
                            lastAbsTouchDownY = event.getY(0)
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                2,
                                0, 0,
                                    if (getCurrentMouseModel() == 2) 0 else 1,
                                1))
                        }
                    } else if (event.actionMasked == MotionEvent.ACTION_UP ||
                            event.actionMasked == MotionEvent.ACTION_CANCEL) {

                        // Lifting or cancelling releases the same button and records the lift for
                        // the dead zone.
                        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                            lastAbsTouchUpTime = SystemClock.uptimeMillis()
                            lastAbsTouchUpX = event.getX(0)
                            lastAbsTouchUpY = event.getY(0)
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                    1,
                                    0, 0,
                                    if (getCurrentMouseModel() == 2) 0 else 1,
                                    0))
                        } else if (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER) {
                            lastAbsTouchUpTime = SystemClock.uptimeMillis()
                            lastAbsTouchUpX = event.getX(0)
                            lastAbsTouchUpY = event.getY(0)

                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                2,
                                0, 0,
                                if (getCurrentMouseModel() == 2) 0 else 1,
                                0))
                        }
                    }
                }
                // Saved only on this path, so the next event's XOR compares against it.
                lastButtonState = event.buttonState
                return true
            }
        } catch (exception: Exception) {
            return false
        }
        return false
    }

    /**
     * Tracks the modifier keys and detects the Ctrl+Shift+Z combo that releases or regains input
     * capture. Returns true when the combo used the key, so it is not sent.
     */
    private fun handleSpecialKeys(androidKeyCode: Int, down: Boolean): Boolean {
        var modifierFlag = 0
        when (androidKeyCode) {
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> modifierFlag = KeyboardPacket.MODIFIER_CTRL
            KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> modifierFlag = KeyboardPacket.MODIFIER_SHIFT
            KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> modifierFlag = KeyboardPacket.MODIFIER_ALT
        }

        // Check if this was the grab combo
        if (down) {
            modifierFlags = modifierFlags or modifierFlag
        } else {
            modifierFlags = modifierFlags and modifierFlag.inv()
        }
        // Kotlin's infix and/or bind tighter than ==, so this checks that both Ctrl and Shift are
        // held. With Ctrl, Shift and Alt held, the masked value still equals Ctrl|Shift and the
        // combo fires.
        if (androidKeyCode == KeyEvent.KEYCODE_Z && modifierFlags and (KeyboardPacket.MODIFIER_CTRL or KeyboardPacket.MODIFIER_SHIFT) == KeyboardPacket.MODIFIER_CTRL or KeyboardPacket.MODIFIER_SHIFT) {
            if (down) {
                grabComboDown = true
            } else {
                // The toggle runs 250 ms after Z is released, through mHandler.
                mHandler.postDelayed(toggleGrab, 250)
                grabComboDown = false
            }
            return true
        } else if (grabComboDown) {
            // Any other key while the combo is down toggles the grab
            mHandler.postDelayed(toggleGrab, 250)
            grabComboDown = false
            return true
        }
        return false
    }

    /** Forwards each touch pointer to the remote side, scaled from the surface view to the video size. */
    private fun handleTouchScreenEvent(view: View, event: MotionEvent): Boolean {
        // Actions are sent as code 1 for press, 3 for move, 2 for release and 4 for cancel.
        // Coordinates pass through getDeltaX and getDeltaY with the ratio of video size to surface
        // size, so a 1920 px video on a 960 px surface uses a factor of 2.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_DOWN, actionIndex:${event.getPointerId(event.actionIndex)}, x=${getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.getSurfaceViewWidth())}, y=${getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.getSurfaceViewHeight())}")
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 1,
                        event.getPointerId(event.actionIndex),
                        getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.getSurfaceViewWidth()),
                        getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.getSurfaceViewHeight())
                    )
                )
                // The first finger resets the lifted-pointer list, keeps the event and arms
                // message 12293 (TOUCH_SEND_EVENT_TIME) to fire after 50 ms.
                mPointerUpIndex.clear()
                mTouchMotionEvent = event
                mTouchSendEventTime = System.currentTimeMillis()
                mHandler.sendEmptyMessageDelayed(12293, 50L)
            }
            MotionEvent.ACTION_MOVE -> {
                mTouchMotionEvent = event
                mTouchSendEventTime = System.currentTimeMillis()
                // A move reports every pointer, not only the one that moved.
                for (i in 0 until event.pointerCount) {
                    LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_MOVE, actionIndex:${event.getPointerId(i)}, x=${getDeltaX(event.getX(i), mVideoWidth / mVideoView.getSurfaceViewWidth())}, y=${getDeltaY(event.getY(i), mVideoHeight / mVideoView.getSurfaceViewHeight())}")

                    mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendTouchScreenMessage(
                            2097423, 3,
                            event.getPointerId(i),
                            getDeltaX(event.getX(i), mVideoWidth / mVideoView.getSurfaceViewWidth()),
                            getDeltaY(event.getY(i), mVideoHeight / mVideoView.getSurfaceViewHeight())
                        )
                    )
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_POINTER_DOWN, actionIndex:${event.getPointerId(event.actionIndex)}, x=${getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.getSurfaceViewWidth())}, y=${getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.getSurfaceViewHeight())}")
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 1,
                        event.getPointerId(event.actionIndex),
                        getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.getSurfaceViewWidth()),
                        getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.getSurfaceViewHeight())
                    )
                )
            }
            MotionEvent.ACTION_UP -> {
                LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_UP, actionIndex:${event.getPointerId(event.actionIndex)}, x=${getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.getSurfaceViewWidth())}, y=${getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.getSurfaceViewHeight())}")
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 2,
                        event.getPointerId(event.actionIndex),
                        getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.getSurfaceViewWidth()),
                        getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.getSurfaceViewHeight())
                    )
                )
                // The last finger up clears the kept event and cancels the pending repeat.
                mTouchSendEventTime = 0L
                mTouchMotionEvent = null
                mPointerUpIndex.clear()
                mHandler.removeMessages(12293)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_POINTER_UP, actionIndex:${event.getPointerId(event.actionIndex)}, x=${getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.getSurfaceViewWidth())}, y=${getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.getSurfaceViewHeight())}")
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 2,
                        event.getPointerId(event.actionIndex),
                        getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.getSurfaceViewWidth()),
                        getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.getSurfaceViewHeight())
                    )
                )
                // Only the lifted index is recorded; the kept event is not changed.
                mPointerUpIndex.add(event.actionIndex)
            }
            MotionEvent.ACTION_CANCEL -> {
                LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_CANCEL, pointerCount: ${event.pointerCount}")
                // Cancel sends a cancel message for every pointer still down.
                for (i in 0 until event.pointerCount) {
                    LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_CANCEL, actionIndex:${event.getPointerId(i)}, x=${getDeltaX(event.getX(i), mVideoWidth / mVideoView.getSurfaceViewWidth())}, y=${getDeltaY(event.getY(i), mVideoHeight / mVideoView.getSurfaceViewHeight())}")
                    mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendTouchScreenMessage(
                            2097423, 4,
                            event.getPointerId(i),
                            getDeltaX(event.getX(i), mVideoWidth / mVideoView.getSurfaceViewWidth()),
                            getDeltaY(event.getY(i), mVideoHeight / mVideoView.getSurfaceViewHeight())
                        )
                    )
                }
                mTouchSendEventTime = 0L
                mTouchMotionEvent = null
                mPointerUpIndex.clear()
                mHandler.removeMessages(12293)
            }
        }
        return true
    }

    /**
     * Inflates the layout into this view and looks up its children. The constructors call only
     * this, and startGame does the rest of the setup.
     */
    private fun inflate(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.sly_video_view, this)
        mVideoView = findViewById(R.id.video_view)
        mCvkHead = findViewById(R.id.cvk_head)
        mCvkClose = findViewById(R.id.cvk_close)
        mCvkMessage = findViewById(R.id.cvk_message)
        mCvkSave = findViewById(R.id.cvk_save)
        mCvkMouseRocker = findViewById(R.id.cvk_mouse_rocker)
        // The mouse rocker tab starts as the highlighted tab.
        mCvkButton = mCvkMouseRocker
        mCvkKeyboardMouse = findViewById(R.id.cvk_keyboard_mouse)
        mCvkGamePad = findViewById(R.id.cvk_game_pad)
        mCvkKeyboard = findViewById(R.id.cvk_keyboard)
        mCvkCombinationKey = findViewById(R.id.cvk_combination_key)
        mCvkKeyWheel = findViewById(R.id.cvk_key_wheel)
        mCvkCommon = findViewById(R.id.cvk_common)
        mCvkInfo = findViewById(R.id.cvk_info_img)
        mCvkMore = findViewById(R.id.cvk_more)
        mRockerTouchView = findViewById(R.id.rocker_touch_view)
        mLeftRockerTouchView = findViewById(R.id.left_rocker_touch_view)
        mSoftInputFl = findViewById(R.id.soft_input_fl)
        mKeyboardInputEt = findViewById(R.id.keyboard_input_et)

        // Taken before any key is added, so removeAllVirtualViews can remove exactly the views
        // that follow these children.
        mChildCount = childCount
        LogUtils.i("SlyVideoView", "inflate childCount=${childCount}")
    }

    private fun initCvHeadView() {

        // Writes the editor hint, with its instructions in the accent colour.
        SpanUtils.with(mCvkMessage).append("拖动按键")
            .append("可调整位置，").setForegroundColor(Color.parseColor("#F56F28"))
            .append("点击").append("可配置按钮").setForegroundColor(Color.parseColor("#F56F28"))
            .create()

    }

    /**
     * Order matters: initParams creates the socket manager and input handlers before
     * requestConnectInfo runs, and that request's answer reaches updateConnectInfo, which opens
     * signalling.
     */
    private fun initData() {
        initParams()
        requestConnectInfo()
        requestSdkQualityConfigList()
        initCvHeadView()
    }

    private fun initParams() {
        // The context must be an Activity; every Activity cast in this method throws
        // ClassCastException otherwise.
        inputCaptureProvider = InputCaptureManager.getInputCaptureProvider(context as Activity)

        mVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, the video view takes focus and routes captured pointer events
            // through handleMotionEvent.
            setWebrtcVideoFocus()
            mVideoView.setOnCapturedPointerListener { v, event -> handleMotionEvent(v, event) }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (context as Activity).window.setSustainedPerformanceMode(true)
        }
        // The controller handler is also registered to hear about input devices being added or
        // removed.
        controllerHandler =
            ControllerHandler(context as Activity, this)
        val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
        inputManager.registerInputDeviceListener(controllerHandler, null)
        //启动usb驱动
        if (usbDriver) {
            boundToUsbDriverService = context.bindService(
                Intent(context, UsbDriverService::class.java),
                usbDriverServiceConnection,
                Context.BIND_AUTO_CREATE
            )
        }

        // An existing socket manager is kept rather than replaced.
        if (mSocketManager == null) {
            mSocketManager = SocketManager()
        }

        // 注册软键盘改变监听
        KeyboardUtils.registerSoftInputChangedListener((context as Activity).window) { height ->
            val isRemoteInput = CacheMemoryUtils.getInstance().get("is_input_remote", false) as Boolean
            // Only soft-keyboard changes opened through showSoftInput, which sets the
            // is_input_remote flag, are handled. Showing the keyboard switches the screen scale to
            // 3 and reveals the text field; hiding it restores the saved scale, clears the flag
            // and hides the field.
            if (isRemoteInput) {
                if (height > 0) {
                    setScreenScaleType(3)
                    mSoftInputFl.visibility = View.VISIBLE
                    mKeyboardInputEt.requestFocus()
                } else {
                    setScreenScaleType(
                        getGlobalGameConfig()?.screenScaleType
                            ?: 1
                    )
                    CacheMemoryUtils.getInstance().remove("is_input_remote")
                    mSoftInputFl.visibility = View.GONE
                    mKeyboardInputEt.clearFocus()
                }
                mEventObserver?.onSoftInputChanged(height)
            }
        }
    }

    /**
     * 初始化信令
     */
    private fun initSignal() {
        // Sets load state 4, clears the last failure reason and arms message 12289 (LOADING_TIME)
        // for 45 seconds; a connected peer, the first frame or startup cancels it.
        LogUtils.i("webrtc", "initSignal start")
        mLoadState = 4
        signalReason = null
        // 信令连接超时消息
        mHandler.sendEmptyMessageDelayed(
            12289,
            45000L
        )
        connectSignal()
    }

    private fun initTouchContext() {
        // Rebuilds both touch slots for the current video size: absolute contexts for mouse model
        // 2, and relative contexts with the game config otherwise. Called after a resolution
        // change and when settings are dismissed.
        val configInfo = getGameConfigInfo()
        for (i in touchContextMap.indices) {
            touchContextMap[i] =if(getCurrentMouseModel()==2) AbsoluteTouchContext(
                i,
                mVideoWidth,
                mVideoHeight,
                mVideoView
            ) else RelativeTouchContext(
                i,
                mVideoWidth,
                mVideoHeight,
                mVideoView,configInfo)

        }

    }

    /**  ===============================================自定义模式相关 ======================================*/
    /**
     * 合并为按键轮盘：设置标题头，只显示合并相关的按钮
     */
    internal fun mergerButton() {
        // Switches the head bar to merge mode, leaving only merge, toolbar and finish visible.
        // mStatus is written directly, so unlike setMStatus the observer is not told.
        SpanUtils.with(mCvkMessage).append("选中下方按键进行合并，轮盘/工具栏可选")
            .append("2-8个").setForegroundColor(Color.parseColor("#F56F28"))
            .append("按键").create()


        mCvkSave.text = "合并为按键轮盘"
        mCvkCommon.visibility = View.VISIBLE
        mCvkInfo.visibility = View.VISIBLE


        mCvkMouseRocker.visibility = View.GONE
        mCvkKeyboard.visibility = View.GONE

        mCvkGamePad.visibility = View.GONE
        mCvkKeyboardMouse.visibility = View.GONE
        mCvkCombinationKey.visibility = View.GONE
        mCvkKeyWheel.visibility = View.GONE
        mCvkMore.visibility = View.GONE
        mStatus = 3
    }

    /*===================================更多按钮点击回调的方法==========================================*/
    private fun moreItemClick(text: String) {
        // Handles the editor's more menu by entry text. Destructive choices go through a confirm
        // popup, and only its OK button acts.
        when (text) {
            "切换至键鼠模式" -> {
                val popup:GamePopup  = GamePopup(context, "切换键鼠/手柄模式",  "切换模式将清空已添加的按键，并恢复为默认的键鼠/手柄模式，确定要切换吗？", "取消", "立即切换")
                popup.setOnMyClickListener(object : callback.ClickListener {
                    override fun onClick(view: View?) {
                        if(view?.id==R.id.ok_tv){
                            // Switching mode starts a fresh default set in mode 1 (keyboard and
                            // mouse) or mode 2 (gamepad), keeping the hide flag.
                            val keyBean = CustomKeyBean(mCustomKeyBean?.hideKeyMouseModel ?:false,  1)
                            customSet(keyBean)
                        }
                    }

                })
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popup)
                    .show()

            }
            "切换至手柄模式" -> {
                val popup:GamePopup  = GamePopup(context, "切换键鼠/手柄模式",  "切换模式将清空已添加的按键，并恢复为默认的键鼠/手柄模式，确定要切换吗？", "取消", "立即切换")
                popup.setOnMyClickListener(object : callback.ClickListener {
                    override fun onClick(view: View?) {
                        if(view?.id==R.id.ok_tv){
                            val keyBean = CustomKeyBean(mCustomKeyBean?.hideKeyMouseModel ?:false,  2)
                            customSet(keyBean)
                        }
                    }

                })
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popup)
                    .show()
            }
            "设置按键名称" -> {
                // Renaming needs an open set; the name is saved only when it is non-empty, and
                // only after the popup has closed.
                val customKeyBean = mCustomKeyBean ?: return
                val  popup = SetVbNamePopup(context)
                popup.setOnMyClickListener(object : OnMyClickListener{
                    override fun onClick(view: View?) {
                        if (view?.id == R.id.done_setting){
                            val etName = popup.findViewById<EditText>(R.id.et_name)
                            popup.dismissWith {
                                customKeyBean.customName = etName.text.toString()
                                if (!TextUtils.isEmpty(customKeyBean.customName)) {
                                    setItemName(customKeyBean, customKeyBean.customName)
                                }
                                showToast("设置成功")
                            }
                        }
                    }

                })
                popup.showPopup()
            }
            "删除按键" -> {
                val customKeyBean = mCustomKeyBean ?: return

                val currentUseKeyText = getGameConfigInfo()?.currentUseKey
                if (currentUseKeyText != null) {
                    val currentUseKey = currentUseKeyText.split("_")
                    // 个人按键的格式：personal_xxx_configId
                    if (TextUtils.equals(currentUseKey[0], "personal")) {
                        // Personal keys read personal_mode_configId_version, as built in
                        // saveVbResponse, so index 2 is the config id; personal_1_42_3 blocks
                        // deleting config 42.
                        val selectedConfigId: Long = currentUseKey[2].toLong()
                        val configId: Long? = customKeyBean.configId
                        if (configId != null && selectedConfigId == configId) {
                            showToast("当前按键正在使用中，不能删除按键")
                            return
                        }
                    }
                }
                val  popup: GamePopup  = GamePopup(context, "删除按键",  "按键删除后不可恢复，确定要删除吗？", "取消", "删除")
                popup.setOnMyClickListener(object : callback.ClickListener {
                    override fun onClick(view: View?) {
                        if(view?.id==R.id.ok_tv){
                            // The deletion itself is left to the observer, which receives the
                            // config id.
                            val observer = mEventObserver
                            if (observer != null) {
                                val jsonObject = JSONObject()
                                jsonObject.put("configId",customKeyBean.configId)
                                observer.onDeleteMyVb(jsonObject)
                            }
                        }
                    }

                })

                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popup)
                    .show()

            }
            "重置默认" -> {
                val popup: GamePopup  = GamePopup(context, "重置默认", "重置后，自定义的按键将全部删除，确定要重置吗？", "取消", "重置默认")
                popup.setOnMyClickListener(object : callback.ClickListener {
                    override fun onClick(view: View?) {
                        if(view?.id==R.id.ok_tv){
                            // Reset drops pending changes and redraws the open set's stored config
                            // in edit status 2.
                            mChangeCustomKeyBean = null
                            showVirtualKey(mCustomKeyBean, 2)
                            showToast("重置成功")
                        }

                    }

                })

                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popup)
                    .show()


            }
        }

    }


    // 移动端
    private fun moveScreen(view: View?, event: MotionEvent): Boolean {
        // Routes finger touches by control mode: the gamepad stick first, then absolute touch for
        // model 2, nothing for model 1, and relative touch through the two touch contexts
        // otherwise.
        getGameConfigInfo()

        // 优先判断手柄操作
        if (checkCurrentGamePadMode(event)) {
            return true
        }

        // In absolute mode, touches go straight through unless the remote soft keyboard is open.
        if (getCurrentMouseModel() == 2) {
            val isInputRemoteDevice =
                CacheMemoryUtils.getInstance().get("is_input_remote", false) as Boolean;
            if (isInputRemoteDevice) {
                return false
            }
            return handleTouchScreenEvent(view!!, event)
        }

        if (view == null) {
            if (getCurrentMouseModel() == 2) {
                return true
            }
        }
        // Outside the gamepad case, model 1 leaves the touch unhandled.
        if (getCurrentMouseModel() == 1) {
            return false
        }
        val currentEventIndex = event.actionIndex

        val targetX = event.getX(currentEventIndex).toInt()
        val targetY = event.getY(currentEventIndex).toInt()

        // A third finger cancels both tracked contexts and starts the tap timer; the press itself
        // is consumed.
        if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN && event.pointerCount == 3) {
            threeFingerDownTime = SystemClock.uptimeMillis()

            // Cancel the first and second touches to avoid erroneous events
            for (context in touchContextMap) {
                context?.cancelTouch()
            }

            return true
        }

        // When there is no context for this index, such as for a third pointer, the event is left
        // unhandled.
        val context = getTouchContext(currentEventIndex) ?: return false

        when (event.actionMasked) {
            // All contexts learn the new pointer count before the press is recorded.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                for (touchContext in touchContextMap) {
                    touchContext?.setPointerCount(event.pointerCount)
                }
                context.touchDownEvent(targetX, targetY, true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Move events may impact all active pointers
                for (historyIdx in 0 until event.historySize) {
                    for (touchContext in touchContextMap) {
                        // Batched history samples are replayed before the current values. The !!
                        // needs both slots filled by initTouchContext, and a context whose index
                        // is past the pointer count is skipped.
                        if (touchContext!!.actionIndex < event.pointerCount) {
                            touchContext.touchMoveEvent(
                                event.getHistoricalX(touchContext.actionIndex, historyIdx).toInt(),
                                event.getHistoricalY(touchContext.actionIndex, historyIdx).toInt()
                            )
                        }
                    }
                }

                // Now process the current values
                for (touchContext in touchContextMap) {
                    if (touchContext!!.actionIndex < event.pointerCount) {
                        touchContext.touchMoveEvent(
                            event.getX(touchContext.actionIndex).toInt(),
                            event.getY(touchContext.actionIndex).toInt()
                        )
                    }
                }
                return true
            }
            // Cancel stops every context and resets their pointer counts to 0.
            MotionEvent.ACTION_CANCEL -> {
                for (touchContext in touchContextMap) {
                    touchContext?.cancelTouch()
                    touchContext?.setPointerCount(0)
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                // Lifting the final finger within 300 ms of a third-finger press counts as a
                // three-finger tap; it opens the keyboard helper instead of sending a release.
                if (event.pointerCount == 1
                    && SystemClock.uptimeMillis() - threeFingerDownTime < 300
                ) {
                    // This is a three finger tap gesture: show or hide the keyboard
                    showKeyboard()
                    return true
                }
                context.touchUpEvent(targetX, targetY)

                for (touchContext in touchContextMap) {
                    // The remaining count is one less than the event's count, because the event
                    // still includes the lifted finger.
                    touchContext?.setPointerCount(event.pointerCount - 1)
                }
                if (currentEventIndex == 0 && event.pointerCount > 1 && !context.isCancelled) {
                    // The action index is always zero for the first finger down. If we're lifting
                    // that finger and there is still a second pointer, we'll need to switch the
                    // target of that pointer to TOUCH_DOWN to properly handle future events.
                    context.touchDownEvent(
                        event.getX(1).toInt(),
                        event.getY(1).toInt(),
                        false
                    )
                }
                return true
            }
            else -> return false
        }
    }

    private fun handleConnectionChange(
        connectionState: PeerConnection.PeerConnectionState?,
        videoView: SlyVideoView
    ) {
        // CONNECTED cancels the loading timeout (12289) and reports success; FAILED reports 8215
        // (VIDEO_CONNECT_FAIL_CODE). Both clear the in-progress flag so connectSignal may start
        // again, and other states change nothing.
        when (connectionState) {
            PeerConnection.PeerConnectionState.CONNECTED -> {
                videoView.mHandler.removeMessages(12289)
                videoView.mEventObserver?.onWebrtcConnected(JSONObject())
                videoView.mWebrtcConnecting = false
            }
            PeerConnection.PeerConnectionState.FAILED -> {
                videoView.mEventObserver?.onOtherException(
                    AppUtils.getJSONObject(
                        8215,
                        "您的网络连接异常，请稍后尝试"
                    )
                )
                videoView.mWebrtcConnecting = false
            }
            else -> {}
        }
    }

    /**
     * On the first frame, capture turns on, the keyboard helper is created without its popup in
     * fullscreen, and the keys are drawn. A reconnect (load state 1) reports success with 8198,
     * any other start reports the first frame, and the loading timeout is cancelled in both cases.
     */
    private fun handleFirstFrameRendered(videoView: SlyVideoView) {
        videoView.inputCaptureProvider?.enableCapture()
        if (videoView.mCurrentIsFullscreen) {
            videoView.showKeyboard(false)
        }
        videoView.showVirtualKey()
        if (videoView.mLoadState == 1) {
            videoView.mEventObserver?.onSuccess(AppUtils.getJSONObject(8198, "重连成功"))
        } else {
            videoView.mEventObserver?.onFirstFrameRendered(JSONObject())
            // A background start also drops its 4-minute connect timeout (12291, CONNECT_TIMEOUT).
            if (videoView.mConnectInfo?.isBackGame == true) videoView.mHandler.removeMessages(12291)
        }
        videoView.mHandler.removeMessages(12289)
    }

    private fun handleFrameResolutionChanged(
        videoView: SlyVideoView,
        videoWidth: Int,
        videoHeight: Int,
        rotation: Int,
    ) {
        // Stores the new video size and rebuilds the touch contexts, whose coordinate mapping
        // depends on it.
        videoView.mVideoWidth = videoWidth.toFloat()
        videoView.mVideoHeight = videoHeight.toFloat()
        videoView.initTouchContext()
        videoView.mEventObserver?.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
    }

    /**
     * Dispatches a remote status map by its numeric type. Values arrive as strings and are parsed,
     * so a non-numeric value throws NumberFormatException.
     */
    private fun handleMessage(response: MutableMap<String, Any>, videoView: SlyVideoView) {

        when ((response["type"] as String?)?.toInt()) {
            270532609 -> {
                // Login result: 0 starts the heartbeat (12290, HEARTBEAT_TIME). 1000 reports the
                // check failure and tracks boot result 2 with error 12, 1001 reports another
                // client, and 1002 tears the session down.
                val loginCode = (response["ret"] as String?)?.toInt()
                when (loginCode) {
                    0 -> {
                        videoView.mHandler.sendEmptyMessage(12290)
                    }
                    1000 -> {
                        //鉴权失败
                        videoView.mEventObserver?.onOtherException(
                            AppUtils.getJSONObject(
                                8208,
                                "校验失败"
                            )
                        )
                        TrackDssp.trackEvent(
                            videoView.getCludGameSdkBoot(
                                2,
                                12
                            )
                        )

                    }
                    1001 -> {
                        videoView.mEventObserver?.onOtherException(
                            AppUtils.getJSONObject(
                                8209,
                                "您的账号在另外的客户端已连接"
                            )
                        )
                    }

                    1002 -> {
                        //注意 收到唯一视频流通知
                        LogUtils.i("webrtc", "onMessage: 收到唯一视频流通知，销毁webrtc连接, $videoView")
                        videoView.destroy()
                    }

                }
            }


            270532627 -> {
                // Game state: 100 means startup is done and 300 needs nothing. 10000 rejects a
                // too-frequent restart, 302 and 303 report a failed resource download and 400 a
                // successful one. 401 means game over, unless a restart is in progress.
                val state = (response["state"] as String?)?.toInt()
                LogUtils.i("webrtc", "onMessage: $state")
                when (state) {
                    100 -> {

                        // Startup cancels both timeouts, reports success and tracks result 0. It
                        // also unblocks input, hides the editor bar and asks the remote side for
                        // booster data.
                        videoView.mHandler.removeMessages(12291)
                        videoView.mHandler.removeMessages(12289)

                        videoView.mEventObserver?.onStartUpSuccess(JSONObject())
                        TrackDssp.trackEvent(
                            videoView.getCludGameSdkBoot(
                                0
                            )
                        )

                        //sdk启动云手机成功后通过dc通道 告知云手机获取游戏加速数据
                        videoView.mStartUpSuccess = true
                        videoView.mLoadState = 0
                        videoView.mCvkHead.visibility = View.GONE

                        videoView.mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendGetGameBoosterData()
                        )
                    }

                    300 -> {
                        //正常值 不需要处理
                    }

                    10000 -> {
                        //重启请求太频繁
                        videoView.mEventObserver?.onFailed(
                            AppUtils.getJSONObject(
                                8199,
                                "重启操作过于频繁，请稍后重试"
                            )
                        )

                    }

                    in 302..303 -> {
                        //下载资源失败
                        videoView.mEventObserver?.onLoadDataFailed(JSONObject())
                    }

                    400 -> {
                        //下载资源成功
                        videoView.mEventObserver?.onLoadDataSuccess(JSONObject())
                    }

                    401 -> {
                        if (videoView.mLoadState == 3) return
                        videoView.mEventObserver?.onOtherException(
                            AppUtils.getJSONObject(
                                8195,
                                "游戏结束"
                            )
                        )
                    }

                }
            }

            270532623 -> {
                // A ret of 0 releases the pad slot.
                val ret = (response["ret"] as String?)?.toInt()
                if (ret == 0) {
                    videoView.mPadId = -1
                }
            }
            270532624 -> {
                LogUtils.i("webrtc", "onMessage: ${GsonUtils.toJson(response)}")
                // Rumble values default to -1 when missing and are passed to the controller
                // handler for pad 0.
                videoView.controllerHandler?.apply {
                    val id = 0.toShort()
                    val interval = (response["interval"] as String?)?.toLong() ?: -1
                    val leftSpeed = (response["left_speed"] as String? ?: "-1")
                        .toInt().toShort()
                    val rightSpeed = (response["right_speed"] as String? ?: "-1")
                        .toInt().toShort()
                    handleRumble(id, interval, leftSpeed, rightSpeed)
                }
            }

            270532613, 270532614 -> {
                // A missing tip_type throws at !!. Type 1 reports long inactivity, and type 2
                // reports an operation timeout (8210).
                val type = (response["tip_type"] as String?)?.toInt()!!
                when (type) {
                    1 -> {
                        videoView.mEventObserver?.onLongTimeNoOperation(JSONObject())
                    }
                    2 -> {
                        videoView.mEventObserver?.onOtherException(
                            AppUtils.getJSONObject(
                                8210,
                                "您的操作已超时，请稍后重试"
                            )
                        )
                    }
                }
            }

            270532617, 270532618 -> {
                // Nothing to do for these message types
            }

            270532877 -> {
                LogUtils.i("webrtc", "onMessage: ${GsonUtils.toJson(response)}")
                videoView.mEventObserver?.onOpenDefaultBrowser(
                    JSONObject().put(
                        "data",
                        response["data"]
                    )
                )

            }

            270532878 -> {
                videoView.mEventObserver?.onAttachedFileLarge(
                    JSONObject().put(
                        "file_size",
                        response["file_size"]
                    )
                )

            }

            270532885 -> {
                LogUtils.i("webrtc", "onMessage: ${response["data"]}")
                // Booster data is passed on only when present, and it must be a String or the cast
                // throws.
                response["data"]?.let {
                    (response["data"] as String).apply {
                        videoView.mEventObserver?.onGameBoosterNodeData(
                            this
                        )
                    }
                }
            }
        }
    }

    internal fun removeAjView(view: BaseFloatView) {
        virtualViews.remove(view)
        removeView(view)
    }


    /**
     * Hides both half-screen sticks and removes the virtual key views. removeViews assumes they
     * are exactly the children after mChildCount, and any failure is swallowed.
     */
    private fun removeAllVirtualViews() {
        LogUtils.i("SlyVideoView", "removeAllVirtualViews: virtualViews.size:" + virtualViews.size)
        try {
            mRockerTouchView.visibility = GONE
            mLeftRockerTouchView.visibility = GONE
            val count = virtualViews.size
            if (count > 0) {
                removeViews(mChildCount, count)
                virtualViews.clear()
            }
        } catch (e: Exception) {
        }
    }

    private fun requestConnectInfo() {
        // Boot type 2 for a background start, 1 otherwise.
        mBootType = if (mConnectInfo != null && mConnectInfo?.isBackGame == true) {
            2
        } else {
            1
        }
        startGameTime = System.currentTimeMillis()
        // Arms the 4-minute connect timeout (12291, CONNECT_TIMEOUT). A 4099 error, startup state
        // 100 and a background first frame remove it.
        mHandler.sendEmptyMessageDelayed(12291, (60 * 4 * 1000).toLong())
        // The answer is matched to request code 4099 (REQUEST_CONNECT_INFO).
        HttpUtils.requestConnectInfo(
            this@SlyVideoView,
            mConnectInfo?.token,
            mConnectInfo?.acid ?: 0L,
            mConnectInfo?.serial,
            mConnectInfo?.viewType,
            4099
        )
    }

    /**
     * Chooses which key layout the session starts with and stores that choice. It then fetches an
     * official layout's config, or asks the observer to load personal data.
     */
    private fun requestGameConfig() {
        val gameConfigInfo = getGameConfigInfo() ?: GameConfigInfo()
        if (mConnectInfo != null) {
            // A layout key given in the connect info overrides the stored one.
            val currentUseVkKey = mConnectInfo?.currentUseVkKey
            if (currentUseVkKey != null) {
                gameConfigInfo?.setCurrentUseKey(currentUseVkKey)
                saveGameConfigInfo(gameConfigInfo)
            }
        }
        //如果本地没有游戏虚拟按键配置保存,判断当前游戏支持官方配置还是设备的默认配置
        //然后保存到本地
        val localGameConfig = AppUtils.getGameConfigInfoJson(
            mConnectInfo?.userId.toString(),
            mConnectBean?.gameId.toString()
        )
        // With nothing stored for this user and game, the gamepad layout official_2 is picked when
        // hotVb is 2 and the game supports a pad; otherwise official_1 is picked.
        if (TextUtils.isEmpty(localGameConfig)) {
            //如果没有配置信息
            if (mConnectBean?.hotVb == 2 && mConnectBean?.supportGamePad == true) {
                gameConfigInfo?.setCurrentUseKey(
                    String.format(
                        "%s_%s",
                        "official",
                        2
                    )
                )
                saveGameConfigInfo(gameConfigInfo)
            } else {
                gameConfigInfo?.setCurrentUseKey(
                    String.format(
                        "%s_%s",
                        "official",
                        1
                    )
                )
                saveGameConfigInfo(gameConfigInfo)
            }
        } else {
            // With stored data but no key, official_1 is the default, and the virtualKeyboard
            // setting then adjusts it: 1 hides the keys, 3 switches to official_2, and 4 clears
            // the key.
            if (TextUtils.isEmpty(gameConfigInfo?.getCurrentUseKey())) {
                gameConfigInfo?.setCurrentUseKey(
                    String.format(
                        "%s_%s",
                        "official",
                        1
                    )
                )
                val vk = gameConfigInfo?.getVirtualKeyboard()
                if (vk == 1) {
                    gameConfigInfo?.setKeyHide(true)
                } else if (vk == 3) {
                    gameConfigInfo?.setCurrentUseKey(
                        String.format(
                            "%s_%s",
                            "official",
                            2
                        )
                    )
                } else if (vk == 4) {
                    gameConfigInfo?.setCurrentUseKey(null)
                }
                if (gameConfigInfo?.getConfigMap() == null) {
                    gameConfigInfo?.setConfigMap(HashMap<String, String>())
                }
                saveGameConfigInfo(gameConfigInfo)
            }
        }
        val currentUseKey = gameConfigInfo?.getCurrentUseKey()
        // For an official key, the second part is the layout mode sent as the config id, so
        // official_2 fetches 2. The reply, with code 4105, is stored by updateGameConfigInfo.
        if (currentUseKey != null && currentUseKey.startsWith("official")) {
            //如果当前使用的是官方键位，这里需要获取官方键位
            val configId = currentUseKey.split("_")[1].toInt()
            //获取官方键盘配置
            HttpUtils.requestVbDetail(
                this@SlyVideoView,
                mConnectInfo?.token,
                mConnectBean?.gameId ?: 0L,
                configId,
                4105
            )
            //如果使用的是自建键盘(传入空)
        } else {
            if (mEventObserver != null) {
                mEventObserver?.onLoadPersonalData(JSONObject())
            }
        }
    }

    /** 输入捕获开启时让视频视图获取焦点并捕获指针 */
    private fun capturePointerIfEnabled(enable: Boolean) {
        // Requests pointer capture only on API 26 and above, and only when capture is enabled and
        // the caller asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (inputCaptureProvider?.isCapturingEnabled() == true && enable) {
                setWebrtcVideoFocus()
                mVideoView.requestPointerCapture()
            }
        }
    }

    private fun requestShankControl(shankType: Int, shankValue: String) {
        // Asks the server for a pad slot with request code 4103 (REQUEST_ADD_PAD); shankValue
        // carries the layout key or a base64 config.
        HttpUtils.requestShankAdd(
            this@SlyVideoView,
            mConnectInfo?.token,
            mConnectInfo?.serial,
            shankType,
            shankValue,
            4103
        )
    }

    private fun retryConnect() {
        // Restarts the stream after a remote shutdown. The keys and capture go and the heartbeat
        // stops, then the surface is reset with the same scale, decode and codec choices before
        // the restart.
        removeAllVirtualViews()
        mVideoView.stop()
        mHandler.removeMessages(12290)
        if (null != inputCaptureProvider) {
            inputCaptureProvider?.destroy()
        }
        val screenScaleType = getGlobalGameConfig()?.screenScaleType ?: 1
        val decodeType = getGlobalGameConfig()?.decodeType ?: 1
        mVideoView.resetSurfaceView(
            screenScaleType,
            decodeType,
            TextUtils.equals(mConnectBean?.hevc, "H265")
        )
        mVideoView.restart()
    }

    /** 保持游戏键位设置情况  */
    private fun saveGameConfigInfo(gameConfigInfo: GameConfigInfo?) {
        // Stored per user and game id. A null id becomes the text null through toString, which is
        // the same key getGameConfigInfo reads.
        LogUtils.i(
            "SlyVideoView",
            "saveGameConfigInfo:" + gameConfigInfo?.getCurrentUseKey() + ", " + gameConfigInfo?.getConfigMap()
        )
        AppUtils.saveGameConfigInfo(
            gameConfigInfo, mConnectInfo?.userId
                .toString(), mConnectBean?.gameId.toString()
        )
    }

    private fun saveVirtualKey() {
        //设置中心可以点击保存,看mChangeCustomKeyBean是否为空,为空表示未做过修改
        val changeCustomKeyBean = mChangeCustomKeyBean ?: mCustomKeyBean
        if (changeCustomKeyBean != null) {
            // Every view on screen becomes a VirtualKey, in display order.
            val virtualKeys = ArrayList<VirtualKey>()
            //遍历所有按键跟新到数据源
            for (i in virtualViews.indices) {
                val kv = virtualViews.get(i)
                virtualKeys.add(covertVirtualKey(kv))
            }
            // An empty layout re-enables the save button and stops.
            if (virtualKeys.size == 0) {
                showToast("请最少添加一个按键")
                mCvkSave.setEnabled(true)
                mCvkSave.text = "保存"
                return
            }
            // A set without a config id is new and must be named first;
            // SaveVirtualKeyClickListener continues from there.
            if (changeCustomKeyBean.configId == null) {
                //打开命名配置弹窗
                val setVbNamePopup =
                    SetVbNamePopup(context)
                setVbNamePopup.setOnMyClickListener(
                    SaveVirtualKeyClickListener(
                        setVbNamePopup, this,
                        virtualKeys,
                        changeCustomKeyBean
                    )
                )
                setVbNamePopup.showPopup()
            } else {
                // An existing set goes to the observer with its config, mode and id; nothing
                // happens when no observer is set.
                if (mEventObserver != null) {
                    val saveVbData = JSONObject()
                    saveVbData.put("config", AppUtils.fromVkList(virtualKeys))
                    saveVbData.put("mode", changeCustomKeyBean.getMode())
                    saveVbData.put("configId", changeCustomKeyBean.configId ?: 0)
                    mEventObserver!!.onSaveMyVb(saveVbData)
                }
            }
        }
    }

    /**
     * Sends one message per axis. The left stick (302) uses the flags 131072 and 262144, and every
     * other type uses the right stick's 524288 and 1048576 (2^17 to 2^20); each message carries
     * only its own axis value, with zeros elsewhere.
     */
    internal fun sendPadRockerMessage(messageType: Int, x: Short, y: Short) {
        if (messageType == 302) {
            // 处理左摇杆事件
            mVideoView.sendDcMessage(
                NetworkByteOrderUtils.sendUpdatePadMessage(
                    2097168,
                    mPadId,
                    131072,
                    x,
                    0.toShort(),
                    0.toShort(),
                    0.toShort(),
                    0.toByte(),
                    0.toByte(),
                    0
                )
            )
            mVideoView.sendDcMessage(
                NetworkByteOrderUtils.sendUpdatePadMessage(
                    2097168,
                    mPadId,
                    262144,
                    0.toShort(),
                    y,
                    0.toShort(),
                    0.toShort(),
                    0.toByte(),
                    0.toByte(),
                    0
                )
            )
        } else {
            // 处理右摇杆事件
            mVideoView.sendDcMessage(
                NetworkByteOrderUtils.sendUpdatePadMessage(
                    2097168,
                    mPadId,
                    524288,
                    0.toShort(),
                    0.toShort(),
                    x,
                    0.toShort(),
                    0.toByte(),
                    0.toByte(),
                    0
                )
            )
            mVideoView.sendDcMessage(
                NetworkByteOrderUtils.sendUpdatePadMessage(
                    2097168,
                    mPadId,
                    1048576,
                    0.toShort(),
                    0.toShort(),
                    0.toShort(),
                    y,
                    0.toByte(),
                    0.toByte(),
                    0
                )
            )
        }
    }

    private fun sendReconnectMsg(showLoading: Boolean = false) {
        // Asks the remote side to reconnect through a forwarded reconnect op. It removes messages
        // 12292 and 12289, re-arms the loading timeout at 60 seconds, and sets boot type 5 for
        // tracking.
        val msg = JsonObject()
        msg.addProperty("sly_op", "reconnect")
        mSocketManager?.sendForwardMessage(mConnectBean?.sessionId, msg.toString())
        mHandler.removeMessages(12292)
        mHandler.removeMessages(12289)
        mHandler.sendEmptyMessageDelayed(
            12289,
            60000L
        )
        startGameTime = System.currentTimeMillis()
        mBootType = 5
        if (mEventObserver != null) {
            val jsonObject = JSONObject()
            jsonObject.put("showWebrtcConnectLoading", showLoading)
            mEventObserver!!.onReconnectGameStart(jsonObject)
        }
        mLastRtcStatsMap.clear()
    }

    /**
     * Shows the tabs for the active set's mode, preferring the changed set. Mode 1 shows the mouse
     * and keyboard tabs; any other mode, or no set at all, shows the gamepad and keyboard-mouse
     * tabs. The bar is then reset to its editing layout.
     */
    private fun setCvkMode() {
        var cvkBean: CustomKeyBean? = null
        if (mChangeCustomKeyBean != null) {
            cvkBean = mChangeCustomKeyBean
        } else if (mCustomKeyBean != null) {
            cvkBean = mCustomKeyBean
        }
        if (cvkBean?.getMode() != 1) {
            mCvkMouseRocker.visibility = GONE
            mCvkKeyboard.visibility = GONE
            mCvkGamePad.visibility = VISIBLE
            mCvkKeyboardMouse.visibility = VISIBLE
        } else {
            mCvkMouseRocker.visibility = VISIBLE
            mCvkKeyboard.visibility = VISIBLE
            mCvkGamePad.visibility = GONE
            mCvkKeyboardMouse.visibility = GONE
        }
        mCvkCombinationKey.visibility = VISIBLE
        mCvkKeyWheel.visibility = VISIBLE
        mCvkMore.visibility = VISIBLE
        mCvkHead.visibility = VISIBLE
        mCvkCommon.visibility = GONE
        mCvkInfo.visibility = GONE
    }

    /**
     * 更新虚拟按键配置状态并通知观察者
     */
    private fun setMStatus(status: Int) {
        // Use this instead of writing mStatus, so the observer learns the new status.
        mStatus = status
        if (mEventObserver != null) {
            mEventObserver!!.onVirtualKeyStatus(status)
        }
    }

    @RequiresApi(26)
    private fun setWebrtcVideoFocus() {
        mVideoView.isFocusable = true
        mVideoView.isFocusableInTouchMode = true
        mVideoView.defaultFocusHighlightEnabled = false // 去除单点·时的白色阴影
        mVideoView.requestFocus()
    }

    /**
     * Opens the gamepad combination popup for this key; its listener writes the chosen buttons
     * back to the key.
     */
    internal fun showGamePadZhj(kpvn: KeyPressViewNew) {
        val zhjGamePadPopup = ZhjGamePadPopup(context)
        zhjGamePadPopup.onZhjGamePadListener = ZhjGamePadListener(zhjGamePadPopup, this, kpvn)
        zhjGamePadPopup.showPopup()
    }

    private fun showKeyboardPopup(delay: Boolean = false) {
        // Each key pressed in the popup adds a keyboard key of type 100 with that code, and the
        // popup's other button swaps to the mouse and rocker popup.
        val keyboardPopup = KeyboardPopup(context, delay)
        keyboardPopup.onKeyClickListener = object : KeyboardPopup.OnKeyClickListener {
            override fun onClick(viewId: View?) {
                showMouseRockerPopup(true)
            }

            override fun onKey(keyCode: Int) {
                addKeyboard(100, keyCode)
            }
        }
        keyboardPopup.showPopup()
    }

    private fun showMouseRockerPopup(delay: Boolean = false) {
        // Items map to the four-way rockers 300 and 301 and to the mouse keys 200 to 204; the
        // keyboard entry swaps back to the keyboard popup.
        val mouseRockerPopup = MouseRockerPopup(context, delay)
        mouseRockerPopup.setOnMyClickListener(object :
            OnMyClickListener {
            override fun onClick(viewId: View?) {
                when (viewId?.id) {
                    R.id.mr_item_01 -> clickWheel(300)
                    R.id.mr_item_02 -> clickWheel(301)
                    R.id.mr_item_03 -> clickMouse(200)
                    R.id.mr_item_04 -> clickMouse(201)
                    R.id.mr_item_05 -> clickMouse(202)
                    R.id.mr_item_06 -> clickMouse(203)
                    R.id.mr_item_07 -> clickMouse(204)
                    R.id.keyboard_tv -> {
                        mouseRockerPopup.dismiss()
                        showKeyboardPopup(true)
                    }
                }
            }

        })
        mouseRockerPopup.showPopup()
    }

    /**
     * Redraws the keys from a given set or from the stored current layout. Outside fullscreen
     * nothing happens; otherwise the old keys are always removed, and a hidden-keys setting leaves
     * the screen empty.
     */
    private fun showVirtualKey(bean: CustomKeyBean? = null, status: Int = 1) {
        LogUtils.i(TAG, "showVirtualKey, $bean, $status")
        if (!mCurrentIsFullscreen)
            return

        removeAllVirtualViews()
        val info = getGameConfigInfo()
        info ?: return
        if (info.isKeyHide) {
            return
        }
        // The status is set before any key is built, because the builders place views by it.
        mStatus = status
        if (bean != null) {
            bean.config?.let {
                // A set's config is base64 text that is decoded into the key list.
                val decode = EncodeUtils.base64Decode(it)
                addVirtualKey(
                    AppUtils.toVkList(decode),
                    info.keyTransparency,
                    info.isKeyIcon,
                    info.isKeyExplain
                )
            }
        } else {
            info.currentUseKey?.let { key ->
                LogUtils.i(TAG, "currentUseKey=$key, ${info.configMap}")
                // the second part of the key marks a gamepad layout
                if (key.split("_")[1].toInt() == 2) {
                    // Gamepad layouts request a pad and return without drawing; updateShankControl
                    // draws gamepad layouts from the stored config.
                    requestShankControl(2, key)
                    return
                }

                // A layout with no stored config draws nothing.
                info.configMap?.get(key)?.let {
                    LogUtils.i(TAG, "currentUseKey=$key, config=$it")
                    val decode = EncodeUtils.base64Decode(it)
                    addVirtualKey(
                        AppUtils.toVkList(decode),
                        info.keyTransparency,
                        info.isKeyIcon,
                        info.isKeyExplain
                    )
                }
            }
        }

    }

    internal fun showZhj(kpvn: KeyPressViewNew) {
        val zhjKeyboardPopup = ZhjKeyboardPopup(context)
        zhjKeyboardPopup.onKeyClickListener = ZhjKeyboardClickListener(zhjKeyboardPopup, this, kpvn)
        zhjKeyboardPopup.showPopup()
    }

    /**
     * Flips input capture and the grab flag; the view parameter is not used.
     */
    private fun toggleGrab(view: SlyVideoView) {
        if (grabbedInput) {
            inputCaptureProvider!!.disableCapture()
        } else {
            inputCaptureProvider!!.enableCapture()
        }

        grabbedInput = !grabbedInput
    }

    /**
     * Releases each of four keys whose status bit is clear: 0x01 for buttonFlags, 0x02 for
     * leftTrigger, 0x04 for rightTrigger and 0x08 for combinedData. With status 5 (0x01 and 0x04
     * set), leftTrigger and combinedData are released. Errors are swallowed.
     */
    internal fun translatorPressUp(
        status: Int,
        buttonFlags: Int,
        leftTrigger: Int,
        rightTrigger: Int, combinedData: Int
    ) {
        try {
            if (status and 0x01 == 0) {
                val vkCode = mKeyboardUtil!!.getVkCode(buttonFlags, true)
                val scanCode = mKeyboardUtil!!.getScanCode(buttonFlags)
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendKeyboardMessage(
                        2097154, vkCode, scanCode,
                        0.toByte(), 0.toByte()
                    )
                )
            }
            if (status and 0x02 == 0) {
                val vkCode = mKeyboardUtil!!.getVkCode(leftTrigger, true)
                val scanCode = mKeyboardUtil!!.getScanCode(leftTrigger)
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendKeyboardMessage(
                        2097154, vkCode, scanCode,
                        0.toByte(), 0.toByte()
                    )
                )
            }
            if (status and 0x04 == 0) {
                val vkCode = mKeyboardUtil!!.getVkCode(rightTrigger, true)
                val scanCode = mKeyboardUtil!!.getScanCode(rightTrigger)
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendKeyboardMessage(
                        2097154, vkCode, scanCode,
                        0.toByte(), 0.toByte()
                    )
                )
            }
            if (status and 0x08 == 0) {
                val vkCode = mKeyboardUtil!!.getVkCode(combinedData, true)
                val scanCode = mKeyboardUtil!!.getScanCode(combinedData)
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendKeyboardMessage(
                        2097154, vkCode, scanCode,
                        0.toByte(), 0.toByte()
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Vibrates for 30 ms when key vibration is on. With no game config, the !! throws and the
     * catch leaves the device silent.
     */
    internal fun vibrate() {
        try {
            val gameConfigInfo = getGameConfigInfo()
            if (mVibrator != null) {
                if (gameConfigInfo!!.isKeyVibrate) {
                    mVibrator?.vibrate(30)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Copies the game's audio support into the global config, using 0 when it is unknown.
     */
    private fun updateGameMicrophone() {
        val globalGameConfig = getGlobalGameConfig()
        globalGameConfig?.apply {
            gameMicrophone = mConnectBean?.supportGameAudio ?: 0
        }
        saveGlobalGameConfig(globalGameConfig)
    }

    /**
     * For a gamepad layout whose mouse model the user has not set manually, a shankMouseStatus of
     * 0 switches the gamepad mouse model to 1 and saves it.
     */
    private fun updateMouseModel() {
        getGameConfigInfo()?.also { configInfo ->
            val currentUseKey = configInfo.currentUseKey
            if (currentUseKey != null && currentUseKey.split("_")[1].toInt() == 2) {
                if (!configInfo.isManualSetMouseModel) {
                    mConnectBean?.also {
                        if (it.shankMouseStatus == 0) {
                            configInfo.gamePadMouseModel = 1
                            saveGameConfigInfo(configInfo)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the pointer's absolute position, scaled to the video size, as a mouse message. Stylus
     * and eraser events inside the dead zones are dropped first.
     */
    private fun updateMousePosition(view: View, event: MotionEvent) {
        val eventX = event.getX(0)
        val eventY = event.getY(0)

        if (event.pointerCount == 1 && event.actionIndex == 0 &&
            (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER ||
                    event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS)
        ) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_HOVER_MOVE,
                MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_EXIT -> {
                    // A press or hover within 150 ms and 50 px of the last lift is treated as a
                    // duplicate.
                    if (SystemClock.uptimeMillis() - lastAbsTouchUpTime <= 150) {
                        val absTouchUpDistance = sqrt(
                            (eventX - lastAbsTouchUpX).pow(2) + (eventY - lastAbsTouchUpY).pow(2)
                        )
                        if (absTouchUpDistance <= 50f) {
                            // Skip duplicate a finger down event immediately after a finger up
                            return
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                    // An up or move within 100 ms and 20 px of the press is ignored; a move to
                    // (110, 110) 40 ms after a press at (100, 100) is 14.1 px away and is dropped.
                    if (SystemClock.uptimeMillis() - lastAbsTouchDownTime <= 100) {
                        val absTouchDistance = sqrt(
                            (eventX - lastAbsTouchDownX).pow(2) + (eventY - lastAbsTouchDownY).pow(2)
                        )
                        if (absTouchDistance <= 20f) {
                            // Ignore small movements right after touch down
                            return
                        }
                    }
                }
            }

        }

        val x = getDeltaX(eventX, mVideoWidth / mVideoView.getSurfaceViewWidth())
        val y = getDeltaY(eventY, mVideoHeight / mVideoView.getSurfaceViewHeight())
        val action = 2

        var touchModel = 1 // 1：手指 0:精确
        val currentMouseModel = getCurrentMouseModel()
        if (currentMouseModel != null && currentMouseModel == 2) {
            touchModel = 0
        }

        mVideoView.sendDcMessage(
            NetworkByteOrderUtils.sendMouseMessage(
                2097419, action.toByte(), 0.toByte(), x, y,
                touchModel.toByte(), 0.toByte()
            )
        )
    }

    /**
     * Turns one touch move into a right-stick step. The distance from the previous point is
     * clamped to mOutRadius and scaled to the 32768 range by the sensitivity mouseSensity / 5 +
     * 0.5. The origin then moves to the current point, so each event sends only its own step.
     */
    private fun updateMoveStatus(event: MotionEvent) {
        val eventX = event.x
        val eventY = event.y
        val len = getDistance(mTouchDownX, mTouchDownY, eventX, eventY)
        if (len < mOutRadius) { //触屏点在圆圈内
            mInnerCenterX = eventX
            mInnerCenterY = eventY
        } else { //触屏点在圆圈外
            // Outside the circle, the point is pulled back along its direction, and the quadrant
            // branches add or subtract the clamped offsets; a 5 px move right from the origin
            // becomes +0.8 px.
            val deltaX = Math.abs(eventX - mTouchDownX)
            val deltaY = Math.abs(eventY - mTouchDownY)
            val ratioDeltaX = deltaX / len
            val ratioDeltaY = deltaY / len
            val ovalDeltaX: Float = ratioDeltaX * mOutRadius
            val ovalDeltaY: Float = ratioDeltaY * mOutRadius
            mInnerCenterX = if (eventX >= mTouchDownX && eventY >= mTouchDownY) {
                mTouchDownX + ovalDeltaX
            } else if (eventX < mTouchDownX && eventY >= mTouchDownY) {
                mTouchDownX - ovalDeltaX
            } else if (eventX >= mTouchDownX && eventY < mTouchDownY) {
                mTouchDownX + ovalDeltaX
            } else {
                mTouchDownX - ovalDeltaX
            }
            mInnerCenterY = if (eventX >= mTouchDownX && eventY >= mTouchDownY) {
                mTouchDownY + ovalDeltaY
            } else if (eventX < mTouchDownX && eventY >= mTouchDownY) {
                mTouchDownY + ovalDeltaY
            } else if (eventX >= mTouchDownX && eventY < mTouchDownY) {
                mTouchDownY - ovalDeltaY
            } else {
                mTouchDownY - ovalDeltaY
            }
        }
        val info = getGameConfigInfo()
        val sensity = (info?.mouseSensity ?: 0f) / 5 + 0.5
        // With mouseSensity 0 the factor is 0.5, so a clamped 0.8 px step gives 0.8 / 0.8 * 32768
        // * 0.5 = 16384. Y is also inverted.
        val lenX = (((mInnerCenterX - mTouchDownX)) / mOutRadius * 32768f * sensity).toInt()
            .toShort()
        val lenY = ((((mInnerCenterY - mTouchDownY)) / mOutRadius * 32768f * sensity).toInt()
            .toShort()).inv()

        sendPadRockerMessage(type, lenX, lenY)
        mInnerCenterX = event.x
        mInnerCenterY = event.y
        mTouchDownX = event.x
        mTouchDownY = event.y
        LogUtils.i(TAG, "updateMoveStatus: distance=$len, lenX=$lenX, lenY=$lenY, sensity=$sensity")
    }

    @Throws(JSONException::class)
    fun back() {
        // Sets load state 2, sends the back-home message, and then asks for a reconnect.
        mLoadState = 2
        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendBackHomeMessage(2097162))
        sendReconnectMsg()
    }

    /**
     * 播放页面UI
     */

    fun checkInsertGamePad() {
        // Requests a pad (type 1, empty value) only when none is assigned, the keyboard layout
        // (second key part 1) is active, and the game supports a pad.
        if (mPadId == -1) {
            val gameConfigInfo: GameConfigInfo? = getGameConfigInfo()
            if (null != gameConfigInfo && null != gameConfigInfo.currentUseKey) {
                val keyParts = gameConfigInfo.currentUseKey!!.split("_").toTypedArray()
                if (keyParts[1].toInt() == 1) {
                    // 是否支持手柄
                    if (mConnectBean?.supportGamePad == true) {
                        requestShankControl(1, "")
                    }
                }
            }
        }
    }

    fun continueGame() {
        // Sends a mouse message with zero movement; its mode byte is 0 only for mouse model 2.
        val mouseModel = getCurrentMouseModel()
        val mouseMessage = NetworkByteOrderUtils.sendMouseMessage(
            0x20000B, 2.toByte(), 0.toByte(), 0.toShort(), 0.toShort(),
            if (mouseModel == null || mouseModel != 2) 1.toByte() else 0.toByte(), 0
        )
        mVideoView.sendDcMessage(mouseMessage)
    }

    fun customSet(customKeyBean: CustomKeyBean, isChangeMode: Boolean = false) {
        // Opens the key editor for a set. The float ball hides, the set becomes the open or
        // changed set, and the menu is rebuilt; its keys are then shown in edit status 2, directly
        // or once the default config arrives.
        LogUtils.i("SlyVideoView", "customSet isChangeMode=$isChangeMode")
        mEventObserver?.onShowHideFloatBall(false)
        if (isChangeMode) {
            mChangeCustomKeyBean = customKeyBean
        } else {
            mCustomKeyBean = customKeyBean
        }
        mergeVkList.clear()

        setCvkMode()
        if (customKeyBean.configId == null) { // 使用的官方默认配置
            // Official sets offer only the mode switch and reset; personal sets also offer rename
            // and delete.
            if (customKeyBean.mode == 1) {
                mMoreItems = arrayOf<String?>("切换至手柄模式", "重置默认")
            } else {
                mMoreItems = arrayOf<String?>("切换至键鼠模式", "重置默认")
            }

            // 从缓存获取
            var mouseConfig: String? = null
            val gameConfigInfo: GameConfigInfo? = getGameConfigInfo()
            if (null != gameConfigInfo && null != gameConfigInfo.configMap) {
                // Official configs are cached under official_<mode>, for example official_2.
                val keyTemplate = String.format("%s_%s", "official", customKeyBean.mode)
                val configMap = gameConfigInfo.configMap
                mouseConfig = configMap!![keyTemplate]
            }
            // A cache miss fetches the default with code 4113; updateGameConfigInfo or error()
            // then shows it.
            if (TextUtils.isEmpty(mouseConfig)) {
                // 缓存中没有时请求默认配置
                val token = mConnectInfo?.token
                HttpUtils.requestVbDetail(
                    this, token,
                    mConnectBean?.gameId ?: 0L, customKeyBean.mode, 4113
                )
            } else {
                customKeyBean.config = mouseConfig
                showVirtualKey(customKeyBean, 2)
            }
        } else { // 用户配置
            if (customKeyBean.mode == 1) {
                mMoreItems = arrayOf<String?>("设置按键名称", "切换至手柄模式", "重置默认", "删除按键")
            } else {
                mMoreItems = arrayOf<String?>("设置按键名称", "切换至键鼠模式", "重置默认", "删除按键")
            }
            showVirtualKey(customKeyBean, 2)
        }
    }

    fun deleteMyVbSuccess() {
        LogUtils.i("SlyVideoView", "deleteMyVbSuccess")
        // 本地移除
        showVirtualKey()

        mCvkHead.visibility = View.GONE
        mEventObserver?.onShowHideFloatBall(true)
    }

    /**
     * Tears the session down: keys, all six handler messages 12289 to 12294, capture, the
     * controller listener, the USB binding, the keyboard helper and soft input, the video and
     * signalling. The observer is cleared, which is why retryStartGame sets it again after calling
     * this. Any exception is printed and the remaining steps are skipped.
     */
    fun destroy() {
        try {
            removeAllVirtualViews()

            mHandler.removeMessages(12291)
            mHandler.removeMessages(12289)
            mHandler.removeMessages(12290)
            mHandler.removeMessages(12292)
            mHandler.removeMessages(12293)
            mHandler.removeMessages(12294)

            inputCaptureProvider?.destroy()
            controllerHandler?.stop()

            controllerHandler?.let {
                val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
                inputManager.unregisterInputDeviceListener(it)
            }


            if (boundToUsbDriverService){
                boundToUsbDriverService = false
                connectedToUsbDriverService = false
                context.unbindService(usbDriverServiceConnection)
            }

            // The keyboard helper is dropped only if its popup is showing.
            if (mKeyboardUtil?.isShow == true){
                mKeyboardUtil?.dismiss()
                mKeyboardUtil = null
            }
            KeyboardUtils.unregisterSoftInputChangedListener((context as Activity).window)
            KeyboardUtils.hideSoftInput(this)
            mVideoView.stop()
            mConnectionState = null
            mLastRtcStatsMap.clear()
            mLoadState = 0
            mStartUpSuccess = false

            LogUtils.i("webrtc", "signal sendClose")
            mSocketManager?.disconnect()
            mSocketManager = null
            mEventObserver = null
            mStartGameTime = 0
            mWebrtcConnecting = false

            CacheMemoryUtils.getInstance().remove("special_set")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after settings close: the pointer is recaptured 500 ms later, the settings are
     * persisted, and the touch contexts are rebuilt for a mouse model that may have changed.
     */
    fun dismiss(gameConfigInfo: GameConfigInfo?) {
        requestPointerCapture(true)
        // 缓存配置
        cacheGameConfig(gameConfigInfo)
        initTouchContext()
    }

    /**
     * Only request 4098 (SAVE_GAME_CONFIG) has end handling, which restores the save button.
     */
    override fun end(requestType: Int) {
        if (requestType == 4098) {
            mCvkSave.isEnabled = true
            mCvkSave.text = "保存"
        }
    }

    override fun error(throwable: Throwable?, requestType: Int) {
        when(requestType){
            // A failed default fetch falls back to the bundled hand_shank.json for gamepad sets,
            // and the set is shown either way.
            4113 ->{
                LogUtils.i("SlyVideoView", "error: REQUEST_VB_DETAIL_THREE")
                if (mCustomKeyBean?.mode == 2){
                    mCustomKeyBean?.config = AppUtils.fromVkList(
                        AppUtils.getDefaultHandShank(FileUtils.readInputStream(context.assets.open("hand_shank.json"), "utf-8")))
                }
                showVirtualKey(mCustomKeyBean, 2)
            }
            4115 -> {
                mEventObserver?.onFailed(AppUtils.getJSONObject(4115, throwable?.message))
            }
            // A failed connect-info request stops the connect timeout and reports 8194 for a
            // server error or 8224 otherwise. It tracks result 1 with the server's error code, or
            // with 10.
            4099 -> {
                mHandler.removeMessages(12291)
                val resultStr: JSONObject
                if (throwable is ApiException) {
                    resultStr = AppUtils.getJSONObject(8194, throwable.message)
                }else{
                    resultStr = AppUtils.getJSONObject(8224, throwable?.message)
                }
                mEventObserver?.onConnectFailed(resultStr)

                if (throwable is ApiException) {
                    TrackDssp.trackEvent(getCludGameSdkBoot(1, throwable.errorCode, throwable.message))
                }else{
                    TrackDssp.trackEvent(getCludGameSdkBoot(1, 10, throwable?.message))
                }

            }
            4100 -> {
                mEventObserver?.onFailed(AppUtils.getJSONObject(8211, throwable?.message))
            }
            4101 -> {
                mEventObserver?.onFailed(AppUtils.getJSONObject(8212, throwable?.message))
            }
            4102 -> {
                // A failed archive load stops the loading timeout.
                mHandler.removeMessages(12289)
                mEventObserver?.onFailed(AppUtils.getJSONObject(8213, throwable?.message))
            }
            // Pad request failures are ignored.
            4103 -> {
            }
            4104 -> {
                mEventObserver?.onFailed(AppUtils.getJSONObject(8217, throwable?.message))
            }
            else -> {
                // Any other failed request shows the server's message or a generic notice.
                if (throwable is ApiException) {
                    showToast(throwable.message ?: "")
                }else{
                    showToast("服务器开小差，请稍候重试")
                }
            }
        }
    }

    fun getArchiveListData(shareNo: String) {
        val token = mConnectInfo?.token
        // mConnectInfo!! throws when this is called before startGame.
        val acid = mConnectInfo!!.acid
        HttpUtils.requestGameSdkGf(this, token, acid, mConnectInfo?.serial, shareNo, 4100)
    }

    /**
     * 获取缓存的游戏设置信息
     *
     * @return GameConfigInfo
     */
    fun getGameConfigInfo(): GameConfigInfo? {
        // Looks up the stored config by user id and game id; before the connect response arrives,
        // the game id is null and the text null is used.
        val userId = mConnectInfo?.userId.toString()
        val gameId = mConnectBean?.gameId.toString()
        return AppUtils.getGameConfigInfo(userId, gameId)
    }

    fun reportError(errorMessage: String?) {
        // Tracks a runtime failure with result 4 (GAME_SDK_RUN_FAIL).
        TrackDssp.trackEvent(getCludGameSdkBoot(GAME_SDK_RUN_FAIL,ApiException.CONNECT_FAILED,errorMessage))
    }

    /**
     * Sends key presses: a mouse's back key as button 2, controller buttons to the controller
     * handler, and other translatable keys as keyboard presses after the grab combo check. Returns
     * true when the key was sent or handled by the controller, and false for keys the framework
     * should handle.
     */
    override fun handleKeyDown(event: KeyEvent): Boolean {
        if (!mCurrentIsFullscreen){
            // 不是大屏
            return false
        }

        if (!mStartUpSuccess){
            return false
        }

        if (event.flags and KeyEvent.FLAG_VIRTUAL_HARD_KEY != 0) {
            // Ignore virtual hard keys
            return false
        }

        if (!mouseNavButtons) {
            // Override the mouse keys if we're in mouse mode
            if (event.source == InputDevice.SOURCE_MOUSE || event.source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    val currentMouseModel = getCurrentMouseModel()
                    val mouseMessage = NetworkByteOrderUtils.sendMouseMessage(
                        0x20000B, 1.toByte(), 2.toByte(), 0.toShort(), 0.toShort(),
                        if (currentMouseModel == null || currentMouseModel != 2) 1.toByte() else 0.toByte(), 1
                    )
                    mVideoView.sendDcMessage(mouseMessage)
                    return true
                }
            }
        }

        var handled = false
        // Only keys from a game controller are offered to the controller handler.
        handled = if (ControllerHandler.isGameControllerDevice(event.device)) {
            controllerHandler!!.handleButtonDown(event)
        } else {
            false
        }
        if (!handled) {
            // We need know if it's a normal key.
            val translated: Int = KeyboardTranslator.translate(event.keyCode)
            // A code that KeyboardTranslator cannot map is left to the framework.
            if (translated == 0) {
                return false
            }

            // The combo check runs before the grab check, so capture can be regained while input
            // is released.
            if (handleSpecialKeys(event.keyCode, true)) {
                return true
            }

            if (!grabbedInput) {
                return false
            }

            val vkCode = mKeyboardUtil!!.getVkCode(translated)

            val keyboardMessage = NetworkByteOrderUtils.sendKeyboardMessage(
                0x200002, vkCode, mKeyboardUtil!!
                    .getScanCode(translated), 1.toByte(), 0
            )
            mVideoView.sendDcMessage(keyboardMessage)
        }
        return true
    }

    override fun handleKeyUp(event: KeyEvent): Boolean {
        // Only fullscreen events
        if (!mCurrentIsFullscreen) {
            return false
        }

        // Only handle events after the game has started
        if (!mStartUpSuccess) {
            return false
        }

        // Ignore virtual hard key events
        if ((event.flags and KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0) {
            return false
        }

        // This case is for mice that report their back button as a key event.
        if (
            !mouseNavButtons && ((event.source == InputDevice.SOURCE_MOUSE) ||
                    (event.source == InputDevice.SOURCE_MOUSE_RELATIVE)) &&
            (event.keyCode == KeyEvent.KEYCODE_BACK)
        ) {
            // Send it as a mouse button message.
            mVideoView.sendDcMessage(
                NetworkByteOrderUtils.sendMouseMessage(
                    2097419,
                    1.toByte(),
                    2.toByte(),
                    0.toShort(),
                    0.toShort(),
                    (if (getCurrentMouseModel() == 2) 0 else 1).toByte(),
                    0.toByte()
                )
            )
            return true
        }

        // Try gamepad input first
        var handled = false
        // Game controller keys go to the controller handler first; keys it did not handle fall
        // through to the keyboard path.
        if (ControllerHandler.isGameControllerDevice(event.device)) {
            handled = controllerHandler!!.handleButtonUp(event)
        }

        // If we didn't handle the key with the gamepad, send it to the PC
        if (!handled) {
            // We'll send it as a keyboard event if we can translate it.
            val translatedKey = KeyboardTranslator.translate(event.keyCode)
            if (translatedKey == 0) {
                return false
            }
            // Modifier tracking and the grab combo run before the grab check, as on key down.
            if (handleSpecialKeys(event.keyCode, false)) {
                return true
            }
            if (!grabbedInput) {
                return false
            }

            mVideoView.sendDcMessage(
                NetworkByteOrderUtils.sendKeyboardMessage(
                    2097154,
                    mKeyboardUtil!!.getVkCode(translatedKey, true),
                    mKeyboardUtil!!.getScanCode(translatedKey), 0.toByte(), 0.toByte()
                )
            )
        }
        return true
    }

    /**
     * Applies a new transparency level to every key, with alpha equal to 255 minus five times the
     * level, so level 10 gives 205.
     */
    fun keyTransparencyChanged(progress: Int) {
        if (virtualViews.isNotEmpty()) {
            for (view in virtualViews) {
                when (view) {
                    is KeyPressViewNew -> {
                        view.setAlpha(255 - progress * 5)
                    }

                    is MouseViewNew -> {
                        view.setAlpha(255 - progress * 5)
                    }

                    is VirtualRockerView -> {
                        view.setAlpha(255 - progress * 5)
                    }

                    is NoRuleView -> {
                        view.setAlpha(255 - progress * 5)
                    }

                    is VirtualWheelView -> {
                        view.setAlpha(255 - progress * 5)
                    }

                    is VirtualToolbarView -> {
                        view.setAlpha(255 - progress * 5)
                    }
                }
            }
        }
    }

    fun loadArchiveData(type: Long) {
        // Sets load state 5 and boot type 4 and starts timing; mConnectInfo must be set or the !!
        // throws.
        mLoadState = 5
        startGameTime = System.currentTimeMillis()
        mBootType = 4
        HttpUtils.loadArchiveData(
            this@SlyVideoView,
            mConnectInfo?.token,
            mConnectInfo!!.acid, mConnectInfo?.serial, type, 4102
        )
    }

    /**
     * The state name is saved on the calling thread, and the handling is posted to the UI thread.
     */
    override fun onConnectionChange(state: PeerConnection.PeerConnectionState?) {
        LogUtils.i("webrtc", "onConnectionChange: " + state?.name)
        // 保存连接状态
        mConnectionState = state?.name
        post { handleConnectionChange(state, this) }
    }

    /**
     * Once the data channel opens, identifies the session with the acid, platform, game id, sign
     * and wallpaper; mConnectBean must be set. Message 12292 (COUNT_TIME) is removed and re-armed
     * for 1 second, so only one is pending.
     */
    override fun onDataChannel() {
        LogUtils.i("webrtc", "onDataChannel")
        mVideoView.sendDcMessage(
            NetworkByteOrderUtils.sendConnectMessage(
                2097153,
                mConnectBean!!.acid,
                mConnectBean!!.platformId,
                mConnectBean!!.gameId.toInt(),
                mConnectBean?.sign ?: "",
                SharedPreferencesManager.getInstance().wallpaper
            )
        )
        mHandler.removeMessages(12292)
        mHandler.sendEmptyMessageDelayed(12292, 1000L)
    }

    override fun onFirstFrameRendered() {
        LogUtils.i("webrtc", "onFirstFrameRendered")
        post { handleFirstFrameRendered(this) }
    }

    /**
     * Listener path from the video view, which passes the source view on.
     */
    override fun onGenericMotion(v: View?, event: MotionEvent): Boolean {
        LogUtils.i("SlyVideoView", "onGenericMotion")
        return handleMotionEvent(v, event)
    }

    /**
     * This view's own events have no source view, so null is passed; unhandled events go to the
     * superclass.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        LogUtils.i("SlyVideoView", "onGenericMotionEvent")
        return handleMotionEvent(null, event) || super.onGenericMotionEvent(event)
    }

    /**
     * The event is assumed non-null; unhandled keys fall back to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        LogUtils.i("SlyVideoView", "onKeyDown: keyCode=$keyCode")
        return handleKeyDown(event!!) || super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        LogUtils.i("SlyVideoView", "onKeyUp: keyCode=$keyCode")
        return handleKeyUp(event!!) || super.onKeyUp(keyCode, event)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        LogUtils.i("SlyVideoView", "onTouch")
        return handleMotionEvent(v, event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        LogUtils.i("SlyVideoView", "onTouchEvent")
        return handleMotionEvent(null, event) || super.onTouchEvent(event)
    }

    //断线重连
    fun reconnectGame() {
        // Load state 1 makes the next first frame report a reconnect success.
        mLoadState = 1
        sendReconnectMsg()
    }

    //重启游戏
    fun restartGame(userSetTransRate: Int, minCloudBitRate: Int) {
        // Uses the restart message with booster values when both values are above -2, and the
        // plain one otherwise; both need mConnectBean.
        try {
            mLoadState = 3
            if (userSetTransRate > -2 && minCloudBitRate > -2) {
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendRestartGameMessageWithBooster(
                        2097171,
                        mConnectBean!!.acid,
                        mConnectBean!!.platformId,
                        mConnectBean!!.gameId.toInt(),
                        userSetTransRate,
                        minCloudBitRate
                    )
                )
            } else {
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendRestartGameMessage(
                        2097171,
                        mConnectBean!!.acid,
                        mConnectBean!!.platformId,
                        mConnectBean!!.gameId.toInt()
                    )
                )
            }

            // The loading timeout is re-armed for 2 minutes, and input stays blocked until state
            // 100 arrives again.
            mHandler.removeMessages(12289)
            mHandler.sendEmptyMessageDelayed(12289, 120000L)
            startGameTime = System.currentTimeMillis()
            mBootType = 3
            mStartUpSuccess = false
            mEventObserver?.onRestartGameStart(JSONObject())
            mEventObserver?.onShowHideFloatBall(false) // 关机的时候球也收起
        } catch (e: java.lang.Exception) {
        }
    }

    //重启游戏，重新走流程
    fun retryStartGame(eventObserver: EventObserver?) {
        // Runs only when a previous start left connect info: the session is destroyed and rebuilt
        // with the new observer. applyEvent is not repeated, because its listeners stay on the
        // views.
        if (mConnectInfo != null) {
            destroy()
            this.mEventObserver = eventObserver
            initData()
        }
    }

    //保存当前游戏
    fun saveArchiveData(type: Long) {
        // Uses request code 4101 (REQUEST_SAVE_ARCHIVE); mConnectInfo must be set.
        HttpUtils.saveArchiveData(
            this@SlyVideoView,
            mConnectInfo?.token,
            mConnectInfo!!.acid,
            mConnectInfo?.serial,
            type,
            4101
        )
    }

    fun saveVbResponse(`object`: JsonObject?) {
        LogUtils.i("SlyVideoView", "saveVbResponse")
        // Builds the personal key personal_mode_configId_version (for example personal_1_42_3),
        // makes it current, stores the config under it and redraws. A missing field in the object
        // throws. The save button is re-enabled and pending changes are cleared even for a null
        // object.
        if (`object` != null) {
            val key = String.format(
                "%s_%s_%s_%s",
                "personal",
                `object`["mode"].asInt,
                `object`["configId"].asLong,
                `object`["version"].asString
            )
            val globalGameConfig = getGameConfigInfo()
            if (globalGameConfig != null) globalGameConfig.currentUseKey = key
            globalGameConfig?.configMap?.put(key, `object`["config"].asString)
            saveGameConfigInfo(globalGameConfig)
            showVirtualKey()
            mCvkHead.visibility = GONE
            mEventObserver?.onShowHideFloatBall(true)
        }
        mCvkSave.isEnabled = true
        mCvkSave.text = "保存"
        mChangeCustomKeyBean = null
    }

    //遥控器事件分发
    fun sendControllerInput(
        padType: Int,
        inputMap: Int,
        leftTrigger: Byte,
        rightTrigger: Byte,
        leftStickX: Short,
        leftStickY: Short,
        rightStickX: Short,
        rightStickY: Short
    ) {

        LogUtils.i(
            "SlyVideoView",
            "sendControllerInput: padId:" + mPadId + ", padType:" + padType + ", inputMap:" + inputMap + ", leftTrigger:" +
                    leftTrigger + ", rightTrigger:" + rightTrigger + ", leftStickX:" + leftStickX +
                    ", leftStickY:" + leftStickY + ", rightStickX:" + rightStickX + ", rightStickY:" + rightStickY
        )

        // Controller input is dropped until a pad slot is assigned.
        if (mPadId != -1) {
            mVideoView.sendDcMessage(
                NetworkByteOrderUtils.sendUpdatePadMessage(
                    2097168,
                    mPadId, padType, leftStickX, leftStickY, rightStickX, rightStickY,
                    leftTrigger, rightTrigger, inputMap
                )
            )
        }
    }

    //开启声音
    fun setAudioEnabled(audioEnabled: Boolean, eventObserver: EventObserver?) {
        // Changing audio restarts the whole session through retryStartGame, after announcing a
        // reconnect with the loading screen.
        mVideoView.setAudioEnabled(audioEnabled)
        if (eventObserver != null) {
            val object1 = JSONObject()
            object1.put("showWebrtcConnectLoading", true)
            eventObserver.onReconnectGameStart(object1)
        }
        retryStartGame(eventObserver)
    }

    //设置云游会话的码率
    fun setBitrate(minBitrate: Int, maxBitrate: Int) {
        // Rejected without a connect response, with a minimum of 0 or less, or with a minimum not
        // below the maximum. A range of 2000 to 8000 is sent; 8000 to 8000 is not.
        if (mConnectBean == null || minBitrate <= 0 || minBitrate >= maxBitrate) {
            LogUtils.d(
                "SlyVideoView",
                "setBitrate minBitrate=$minBitrate, maxBitrate=$maxBitrate. $mConnectBean"
            )
            return
        }
        mVideoView.sendDcMessage(
            NetworkByteOrderUtils.sendModifyBitrateMessage(
                2097160, mConnectBean!!.acid, minBitrate, maxBitrate
            )
        )
    }

    /**
     * Changing control redraws or removes the keys at once.
     */
    fun setMHasControl(mHasControl: Boolean) {
        this.mHasControl = mHasControl
        changeVirtualKey()
    }

    /**
     * 设置画质
     */
    fun setQuality(quality: Int) {
        // Stored in the global config; it is not sent to the stream here.
        val globalGameConfig = getGlobalGameConfig()
        globalGameConfig?.quality = quality
        saveGlobalGameConfig(globalGameConfig)
    }

    fun setStandbyTime(suspendHour: Int) {
        // Stored with the per-game config and announced through cacheGameConfig.
        val globalGameConfig = getGameConfigInfo()
        globalGameConfig?.standbyTime = suspendHour
        cacheGameConfig(globalGameConfig)
    }

    fun showKeyboard(checkAssistantVisibility: Boolean = true) {
        // Replaces the keyboard helper with a new one on each call; its third argument is true for
        // a tenant connection or an attr of 0. The popup appears only when asked for, and its
        // buttons open the number assistant through the observer or the system soft keyboard.
        KeyboardUtils.hideSoftInput(this)
        // 是否是租户连接
        val isTenantPc = mConnectInfo?.isTenantConnect ?: false
        val isSsgzPc = (mConnectInfo?.attr ?: 0) != 0
        mKeyboardUtil =
            KeyboardUtil(context, mVideoView, isTenantPc || !isSsgzPc)
        mKeyboardUtil!!.setOnMyClickListener(object : OnMyClickListener {
            override fun onClick(view: View?) {
                if (view != null) {
                    if (view.id == R.id.number_assistant_tv) { // 唤起数字助手
                        val observer = mEventObserver
                        if (observer != null) {
                            val jsonObject = JSONObject()
                            jsonObject.put("gameId", mConnectInfo?.businessGameId)
                            jsonObject.put("platformId", mConnectBean?.platformId)
                            observer.onClickNumAssistant(jsonObject)
                        }
                    } else if (view.id == R.id.change_keyboard_tv) { // 呼出系统软键盘
                        showSoftInput()
                    }
                }
            }
        })
        if (checkAssistantVisibility) {
            mKeyboardUtil?.showPopup()
        }
    }

    /**
     * Only inflates the layout; startGame performs the rest of the setup.
     */
    constructor(context: Context) : super(context) {
        inflate(context)
    }

    /** 显示输入框 */
    fun showSoftInput() {
        // The is_input_remote flag tells the soft-input listener to use the remote text field.
        CacheMemoryUtils.getInstance().put("is_input_remote", true)
        KeyboardUtils.showSoftInput(mKeyboardInputEt)
    }

    /** 全屏功能 */
    fun startFullScreen() {
        LogUtils.i("SlyVideoView", "startFullScreen")
        // Entering fullscreen creates the keyboard helper without its popup. With a connected
        // peer, it also lays out the surface again and draws the keys when control is held.
        mCurrentIsFullscreen = true
        if (mKeyboardUtil == null) {
            showKeyboard(false)
        }
        if (TextUtils.equals(mConnectionState, "CONNECTED")) {
            mVideoView.requestLayoutForSurfaceView()
            if (mHasControl) {
                showVirtualKey()
            }
            mEventObserver?.onShowHideFloatBall(true)
        }
    }

    fun startGame(connectInfo: ConnectInfo?, eventObserver: EventObserver?): Boolean {
        LogUtils.i("webrtc", "startGame")
        // A second call within 5 seconds of the last one is refused with false. A tv client always
        // counts as fullscreen.
        if (System.currentTimeMillis() - mStartGameTime < 5_000) {
            return false
        }
        mStartGameTime = System.currentTimeMillis()
        if (TextUtils.equals(SharedPreferencesManager.getInstance().clientType, "tv")) {
            mCurrentIsFullscreen = true
        }
        mEventObserver = eventObserver
        mStartUpSuccess = false
        // The token is prefixed in place on the caller's object; a token that already carries
        // the prefix is kept as is.
        connectInfo?.let { item ->
            if (item.token?.startsWith("Bearer ") != true) item.token = "Bearer ${item.token}"
        }
        mConnectInfo = connectInfo
        // Setup and the connect request run first, then the listeners are wired; true means the
        // start was accepted.
        initData()
        applyEvent()
        return true
    }

    fun startGameUpNumber(name: String, password: String, rsaVersion: String) {
        // Sends name, password and rsa_ver as one JSON string message; only rsa_ver is logged.
        val param = JSONObject().apply {
            put("name", name)
            put("passwd", password)
            put("rsa_ver", rsaVersion)
        }
        val bytes = NetworkByteOrderUtils.sendGameUpNumber(2097425, param.toString())
        mVideoView.sendDcMessage(bytes)
        LogUtils.i("SlyVideoView", "startGameUpNumber: rsa_ver=$rsaVersion")
    }

    /** 退出全屏 */
    fun stopFullScreen() {
        // Leaving fullscreen drops the keyboard helper, hides the editor and all keys, and closes
        // the soft keyboard.
        mCurrentIsFullscreen = false
        mKeyboardUtil = null
        mCvkHead.visibility = View.GONE
        removeAllVirtualViews()
        mEventObserver?.onShowHideFloatBall(false)
        KeyboardUtils.hideSoftInput(this)
    }

    fun switchVideoH264() {
        // Sets the codec to H264 so the next surface reset or WebRTC start uses it, then requests
        // a reconnect with the loading screen.
        mLoadState = 1
        mConnectBean?.let { item ->
            item.hevc = "H264"
        }
        sendReconnectMsg(true)
    }

    /** 虚拟键盘设置试用 */
    fun tryOutVirtualKey(mode: Int, config: String) {
        // Try-out status 4 makes keys usable at once. Gamepad mode requests a pad with the config;
        // other modes decode and draw the config, replacing the current keys.
        if (!mCurrentIsFullscreen) {
            return
        }
        val gameConfigInfo = getGameConfigInfo() ?: return
        setMStatus(4)
        if (mode == 2) {
            requestShankControl(mode, config)
        } else {
            val bytes: ByteArray = EncodeUtils.base64Decode(config)
            addVirtualKey(
                AppUtils.toVkList(bytes),
                gameConfigInfo.keyTransparency,
                gameConfigInfo.isKeyIcon,
                gameConfigInfo.isKeyExplain
            )
        }
    }

    fun updateConnectInfo(response: ResponseItem<ConnectBean>) {
        // Stores the connect response, copies pad support from the connect info and tells the
        // observer. It then picks the layout, starts signalling, and adjusts the mouse model and
        // microphone in that order; requestGameConfig needs the game id from this response.
        mConnectBean = response.data
        mConnectBean?.let { item ->
            item.supportGamePad = mConnectInfo?.supportGamePad ?: false
        }
        mEventObserver?.let { observer ->
            val jsonObject = JSONObject()
                .put("touchStatus", mConnectBean?.touchStatus)
                .put("hotVb", mConnectBean?.hotVb)
                .put("vbMs", mConnectBean?.vbMs)
            observer.onConfigInfoSuccess(jsonObject)
        }
        requestGameConfig()
        initSignal()
        updateMouseModel()
        updateGameMicrophone()
    }

    /** 保存配置事件 */
    fun updateGameConfigInfo(response: ResponseItem<JsonObject>, type: Int) {
        // Handles the three config-detail replies by their type code.
        response.data?.let { result ->
            val gameConfigInfo = getGameConfigInfo()
            when (type) {
                // 4112 (REQUEST_VB_DETAIL_TWO): an empty config draws the bundled default for a
                // gamepad layout and clears the keys otherwise. A real config is stored under the
                // current key and drawn.
                4112 -> {
                    LogUtils.i("SlyVideoView", "updateGameConfigInfo:REQUEST_VB_DETAIL_TWO ")
                    if (result["config"].isJsonNull || TextUtils.isEmpty(result["config"].asString)) {
                        if (gameConfigInfo != null) {
                            if (gameConfigInfo.currentUseKey != null) {
                                val keyArr = gameConfigInfo.currentUseKey?.split("_")
                                if (keyArr != null && keyArr[1].toInt() == 2) {
                                    val config = AppUtils.fromVkList(
                                        AppUtils.getDefaultHandShank(
                                            FileUtils.readInputStream(
                                                context.assets.open("hand_shank.json"),
                                                "utf-8"
                                            )
                                        )
                                    )
                                    addVirtualKey(
                                        AppUtils.toVkList(EncodeUtils.base64Decode(config)),
                                        gameConfigInfo.keyTransparency,
                                        gameConfigInfo.isKeyIcon,
                                        gameConfigInfo.isKeyExplain
                                    )
                                } else {
                                    removeAllVirtualViews()
                                }
                            }
                        }
                        return
                    }
                    gameConfigInfo?.configMap?.put(
                        gameConfigInfo.currentUseKey,
                        result["config"].asString
                    )
                    cacheGameConfig(gameConfigInfo)
                    showVirtualKey()
                }
                // 4105 (REQUEST_VB_DETAIL_ONE) only stores a non-empty config under the current
                // key, without drawing.
                4105 -> {
                    if (result["config"].isJsonNull || TextUtils.isEmpty(result["config"].asString)) {
                        return
                    }
                    gameConfigInfo?.configMap?.put(
                        gameConfigInfo.currentUseKey,
                        result["config"].asString
                    )
                    saveGameConfigInfo(gameConfigInfo)
                }
                // 4113: an empty reply gives a gamepad set the bundled default, and a real one is
                // cached under official_<mode> and given to the open set. The set is shown in edit
                // status 2 either way.
                4113 -> {
                    LogUtils.i("SlyVideoView", "updateGameConfigInfo:REQUEST_VB_DETAIL_THREE ")
                    if (result["config"].isJsonNull || TextUtils.isEmpty(result["config"].asString)) {
                        if (mCustomKeyBean?.mode == 2) {
                            mCustomKeyBean?.config = AppUtils.fromVkList(
                                AppUtils.getDefaultHandShank(
                                    FileUtils.readInputStream(
                                        context.assets.open("hand_shank.json"),
                                        "utf-8"
                                    )
                                )
                            )
                        }
                    } else {
                        gameConfigInfo?.configMap?.put(
                            String.format("%s_%s", "official", result["mode"].asInt),
                            result["config"].asString,
                        )
                        cacheGameConfig(gameConfigInfo)
                        mCustomKeyBean?.config = result["config"].asString
                    }
                    showVirtualKey(mCustomKeyBean, 2)
                }
            }
        }
    }

    /** 载入存档成功回调 */
    fun updateLoadArchive(response: ResponseItem<Boolean>) {
        // Loading an archive restarts the 2-minute loading timeout and reports 8213
        // (LOAD_ARCHIVE_CODE).
        mHandler.removeMessages(12289)
        mHandler.sendEmptyMessageDelayed(12289, 120000L)
        mEventObserver?.onSuccess(
            AppUtils.getJSONObject(
                8213,
                "\u8f7d\u5165\u5b58\u6863\u6210\u529f"
            )
        )
    }

    /** 删除成功 */
    fun updateMyVbDel(item: ResponseItem<JsonObject>?) {
        // Refreshes the observer's list (code 4115) and redraws the stored layout.
        requestMyVbList(4115)
        deleteMyVbSuccess()
        showToast("\u5220\u9664\u6309\u952e\u6210\u529f")
    }

    /**
     * 更新我的按键配置详情
     */
    fun updateMyVbDetail(
        item: ResponseItem<VbConfig>?,
        info: GameConfigInfo?,
        bean: CustomKeyBean?
    ) {
        // Three cases: with a config info, the detail replaces its current entry and the keys are
        // redrawn. With a set, the editor opens on it and the detail is cached under its personal
        // key. Otherwise the current entry is replaced by a new personal key that holds the
        // detail.
        item?.data?.let { result ->
            if (info != null) {
                info.configMap.put(info.currentUseKey, result.config)
                virtualKeyboardChanged(info)
            } else {
                val configInfo = getGameConfigInfo()
                if (bean != null) {
                    bean.config = result.config
                    customSet(bean)
                    configInfo?.configMap?.put(
                        String.format(
                            "%s_%s_%s_%s",
                            "personal",
                            result.mode,
                            result.configId,
                            result.version
                        ),
                        result.config
                    )
                } else {
                    configInfo?.configMap?.remove(configInfo.currentUseKey)
                    configInfo?.currentUseKey =
                        String.format(
                            "%s_%s_%s_%s",
                            "personal",
                            result.mode,
                            result.configId,
                            result.version
                        )
                    configInfo?.configMap?.put(configInfo.currentUseKey, result.config)
                }
                cacheGameConfig(configInfo)
            }
        }
    }

    /** 刷新列表 */
    fun updateMyVbList(
        item: ResponseItem<List<VbBean>>?,
        requestCode: Int
    ) {
        // Code 4114 makes the first set current when none is chosen, and refetches the current
        // personal set when its version changed; code 4115 passes the list to the observer.
        if (item != null && item.data != null) {
            val data = item.data!!
            when (requestCode) {
                4114 -> {
                    if (data.isEmpty()) {
                        return
                    }
                    val gameConfigInfo = getGameConfigInfo()
                    if (TextUtils.isEmpty(gameConfigInfo?.currentUseKey)) {
                        val first = data[0]
                        gameConfigInfo?.currentUseKey = String.format(
                            "%s_%s_%s_%s",
                            "personal",
                            first.mode,
                            first.configId,
                            first.version
                        )
                        cacheGameConfig(gameConfigInfo)
                    }
                    val newGameConfigInfo = getGameConfigInfo()
                    if (newGameConfigInfo?.currentUseKey != null) {
                        // Only a four-part personal key is matched: index 2 is the configId and
                        // index 3 is the version. A two-part "official_<mode>" key is skipped.
                        val keyArray = newGameConfigInfo.currentUseKey!!.split("_")
                        data.forEach { bean ->
                            if (keyArray.size > 3 && bean.configId == keyArray[2].toLong()) {
                                if (bean.version != keyArray[3]) {
                                    requestMyVbDetail(bean.configId)
                                }
                            }
                        }
                    }
                }
                4115 -> {
                    mEventObserver?.onMyVbList(data)
                }
            }
        }
    }

    /**
     * 保存按键结果
     */
    fun updateMyVbSave(
        response: ResponseItem<JsonObject>?,
        mode: Int,
        config: String?,
        configId: Long?,
        name: String?
    ) {
        // A reply with an id, no config and a name counts as a rename; anything else is a save,
        // handled by saveVbResponse. The observer's list is refreshed in both cases.
        response?.data?.let { result ->
            if (configId != null && TextUtils.isEmpty(config) && !TextUtils.isEmpty(name)) {
                showToast("\u8bbe\u7f6e\u6309\u952e\u540d\u79f0\u6210\u529f")
            } else {
                result.addProperty("mode", mode)
                result.addProperty("config", config)
                saveVbResponse(result)
                showToast("\u6309\u952e\u4fdd\u5b58\u6210\u529f")
            }
            requestMyVbList(4115)
        }
    }

    @Throws(
        IOException::class
    )
    /**
     * Stores the assigned pad slot, or 0 when the reply has no player. On non-tv clients it also
     * draws the gamepad layout and shows the half-screen sticks that its rockers ask for.
     */
    fun updateShankControl(response: ResponseItem<JsonObject>, currentUseKey: String) {
        val jsonObject = response.data
        mPadId = jsonObject?.get("player")?.asInt ?: 0
        if (!TextUtils.isEmpty(currentUseKey)) {
            val clientType = SharedPreferencesManager.getInstance().clientType
            if (!TextUtils.equals("tv", clientType)) {
                // A key with underscores names a layout, and type 2 uses its cached config or the
                // bundled hand_shank.json default. A key without an underscore is itself a base64
                // config, as tryOutVirtualKey passes it.
                if (currentUseKey.contains("_")) {
                    val keys = currentUseKey.split("_")
                    val type = keys[1].toInt()
                    // type 2 is the hand shank layout
                    if (type == 2) {
                        val gameConfigInfo = getGameConfigInfo()
                        var config = gameConfigInfo?.configMap?.get(currentUseKey)
                        LogUtils.i(TAG, "updateShankControl: currentUseKey=$currentUseKey, config=$config")
                        if (TextUtils.isEmpty(config)) {
                            val str =
                                FileUtils.readInputStream(context.assets.open("hand_shank.json"), "utf-8")
                            val gameShank = AppUtils.getDefaultHandShank(str)
                            config = AppUtils.fromVkList(gameShank)
                        }
                        gameConfigInfo?.let {
                            val decode = EncodeUtils.base64Decode(config)
                            val list = AppUtils.toVkList(decode)
                            addVirtualKey(
                                list,
                                it.keyTransparency,
                                it.isKeyIcon,
                                it.isKeyExplain
                            )
                        }
                    }
                } else {
                    val gameConfigInfo = getGameConfigInfo() ?: return
                    val decode = EncodeUtils.base64Decode(currentUseKey)
                    val list = AppUtils.toVkList(decode)
                    addVirtualKey(
                        list,
                        gameConfigInfo.keyTransparency,
                        gameConfigInfo.isKeyIcon,
                        gameConfigInfo.isKeyExplain
                    )
                }
                // With both flags, both touch areas are shown and sized like their rockers; with
                // one flag, only that side is shown.
                val canShowGamePadR = checkCanShowGamePadR()
                val canShowGamePadL = checkCanShowGamePadL()
                if (canShowGamePadR && canShowGamePadL) {
                    mLeftRockerTouchView.setVisibility(VISIBLE)
                    mLeftRockerTouchView.setSizeGear(mOpenLeftHalfScreenRocker?.getSizeGear() ?: 0)
                    mRockerTouchView.setVisibility(VISIBLE)
                    mRockerTouchView.setSizeGear(mOpenRightHalfScreenRocker?.getSizeGear() ?: 0)
                } else if (canShowGamePadR || canShowGamePadL) {
                    if (canShowGamePadR) {
                        mLeftRockerTouchView.setVisibility(GONE)
                        mRockerTouchView.setVisibility(VISIBLE)
                        mRockerTouchView.setSizeGear(
                            mOpenRightHalfScreenRocker?.getSizeGear()
                                ?: 0
                        )
                    } else if (canShowGamePadL) {
                        mRockerTouchView.setVisibility(GONE)
                        mLeftRockerTouchView.setVisibility(VISIBLE)
                        mLeftRockerTouchView.setSizeGear(
                            mOpenLeftHalfScreenRocker?.getSizeGear()
                                ?: 0
                        )
                    }
                }
            }
        }
    }

    /**
     * Persists the config, then either fetches a missing official config (code 4112, drawn when
     * the reply arrives) or redraws right away.
     */
    fun virtualKeyboardChanged(gameConfigInfo: GameConfigInfo?) {
        var configMap = gameConfigInfo?.configMap
        var config = configMap?.toString()
        LogUtils.i(TAG, "virtualKeyboardChanged: configMap=$config")
        cacheGameConfig(gameConfigInfo)
        if (null != gameConfigInfo && gameConfigInfo.currentUseKey?.startsWith("official") == true) {
            val configMap: Map<String, String>? = gameConfigInfo.getConfigMap()
            if (TextUtils.isEmpty(configMap?.get(gameConfigInfo.currentUseKey))) {
                val keys = gameConfigInfo.currentUseKey!!.split("_")
                val type = keys[1].toInt()
                HttpUtils.requestVbDetail(
                    this,
                    mConnectInfo?.token,
                    mConnectBean?.gameId ?: 0L, type,
                    4112
                )
            } else {
                showVirtualKey()
            }
        } else {
            showVirtualKey()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context)
    }

    /**
     * Maps a view X coordinate through AppUtils.getCalculateX and multiplies it by the
     * video-to-surface factor; the product is truncated to Int and then to Short.
     */
    internal fun getDeltaX(eventX: Float, xFactor: Float): Short {
        return (AppUtils.getCalculateX(eventX.toInt(), mVideoView) * xFactor).toInt().toShort()
    }

    /**
     * 超出坐标轴百分比值
     */
    internal fun getDeltaY(y1: Float, factor: Float): Short {
        return (AppUtils.getCalculateY(y1.toInt(), mVideoView) * factor).toInt().toShort()
    }

    /**
     * Plain Euclidean distance between two points.
     */
    private fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return sqrt(abs(x2 - x1).toDouble().pow(2.0) + abs(y2 - y1).toDouble().pow(2.0)).toFloat()
    }

    /**
     * Also refreshes mQuality, which defaults to 1.
     */
    private fun getGlobalGameConfig(): GlobalGameConfig? {
        val globalGameConfig = AppUtils.getGlobalGameConfig()
        mQuality = globalGameConfig?.quality ?: 1
        return globalGameConfig
    }

    fun requestMyVbDetail(
        vbId: Long,
        vvConfig: GameConfigInfo? = null,
        keyConfig: CustomKeyBean? = null
    ) {
        // Uses reply code 4116 (REQUEST_VB_DETAIL); the optional config and set travel with the
        // request.
        HttpUtils.requestMyVbDetail(
            this,
            mConnectInfo?.token,
            vbId,
            vvConfig, keyConfig, REQUEST_VB_DETAIL
        )
    }

    fun requestMyVbList(requestCode: Int = REQUEST_VBS) {
        // Defaults to code 4114, which updateMyVbList handles by syncing the current set.
        HttpUtils.requestMyVbList(
            this,
            mConnectInfo?.token,
            mConnectBean?.gameId ?: 0,
            requestCode
        )
    }

    fun setNeedMute(needMute: Boolean) {
        mVideoView.setNeedMute(needMute)
    }

    fun setScreenScaleType(scaleType: Int) {
        mVideoView.setScreenScaleType(scaleType)
    }

    private fun requestPointerCapture(ableExclusivePointer: Boolean) {
        // Capture is requested 500 ms later; passing false does nothing.
        mHandler.postDelayed({
            if (ableExclusivePointer) {
                //请求独占当前鼠标
                mVideoView.requestPointerCapture()
            }
        }, 500)

    }

    fun getUseArchiveType() {
        HttpUtils.requestGameSdkGfUse(
            this,
            mConnectInfo?.token,
            mConnectInfo?.serial, REQUEST_GAME_SDK_GF_USE
        )
    }

    fun requestMyVbSave(configId: Long?, mode: Int, name: String?, config: String?) {
        // A missing id is sent as 0, with code 4117 (SAVE_VB).
        HttpUtils.requestMyVbSave(
            this,
            mConnectInfo?.token,
            mConnectBean?.gameId ?: 0,
            configId ?: 0,
            config, mode, name, SAVE_VB
        )
    }

    fun requestMyVbDel(id: Long) {
        HttpUtils.requestMyVbDel(this, mConnectInfo?.token, id, DEL_VB)
    }

    private fun requestSdkQualityConfigList() {
        HttpUtils.requestSdkConfigList(mConnectInfo?.token, "sdk_quality")
    }

    private fun saveGlobalGameConfig(config: GlobalGameConfig?) {
        AppUtils.saveGlobalGameConfig(config)
    }

    /**
     * Tracks leaving during loading as result 4, with the last signalling close reason.
     */
    fun loadingExitGame() {
        TrackDssp.trackEvent(
            getCludGameSdkBoot(
                4,
                errorMsg = signalReason
            )
        )
    }

    fun isCustomSetKey(): Boolean {
        // The editor counts as open while its head bar is visible.
        return mCvkHead.visibility == VISIBLE
    }

    override fun isLoadingEnable(requestCode: Int): Boolean {
        // Requests made by this view never show a loading indicator.
        return false
    }

    override fun start(requestCode: Int) {
    }

    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        // Only requests a new layout; the stored video size is not changed here.
        post {
            requestLayout()
        }
    }

    override fun onMessage(response: Map<String, String>) {
        // The remote map is copied into a mutable map and handled on the UI thread.
        post {
            handleMessage(HashMap<String, Any>(response), this)
        }
    }

    internal fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun updateGameSdkGf(response: ResponseItem<List<GameFileBean>>, uuid: String?) {
        // Forwards the archive files and the uuid to the observer.
        mEventObserver?.onGameLoadFileSuccess(response.data, uuid)
    }

    fun updateGameSdkGfUse(response: ResponseItem<UseArchiveTypeBean>) {
        mEventObserver?.onUseArchiveTypeSuccess(response.data)
    }

    fun updateSaveArchive(response: ResponseItem<Boolean>) {
        // Reports 8212 (SAVE_ARCHIVE_CODE) when an archive save has been accepted.
        mEventObserver?.onSuccess(
            AppUtils.getJSONObject(
                8212,
                "存档进行中"
            )
        )
    }

    /** The key kind the editor's current mode tab starts from, and the rocker type it pairs with. */
    private var mAjStartMode = 0
    private var mAjStartType = 0

    /** Records the mode tab just chosen ([mode], a VIRTUAL_KEY_ value) and its rocker [type]. */
    private fun updateAjStartType(mode: Int, type: Int) {
        mAjStartMode = mode
        mAjStartType = type
    }

    /** Closes the key editor without saving: the head bar hides and the saved keys come back. */
    private fun exitVirtualKey() {
        // The selection and the edit target are cleared before the redraw, so no key comes back
        // selected.
        mergeVkList.clear()
        currentEditVk = null
        mCvkHead.visibility = GONE
        setMStatus(EDIT_STATUS_FINISH)
        showVirtualKey()
        mEventObserver?.onShowHideFloatBall(true)
    }

    /** Marks [view] as being edited ([checked]) or not. */
    internal fun setEditVkCheckState(checked: Boolean, view: BaseFloatView) {
        view.isSelected = checked
    }

    /** Persists the edited layout once a key's mapping has changed. */
    internal fun saveKeyMapping(
        keyboardList: List<VirtualKey>, virtualKey: VirtualKey, localScript: String?,
        checked: Boolean, publicScript: Boolean
    ) {
        // Only runs saveVirtualKey; none of the arguments are used.
        saveVirtualKey()
    }

    /** Renames the saved key set [customKeyBean] to [name] on the server. */
    private fun setItemName(customKeyBean: CustomKeyBean, name: String?) {
        // Keeps the set's config while changing its name on the server.
        requestMyVbSave(customKeyBean.configId, customKeyBean.mode, name, customKeyBean.config)
    }

    /** Adds a rocker of [type], placed and sized as [vk] says (default place when null). */
    private fun addVirtualRockerView(type: Int, vk: VirtualKey?) {
        // With no vk the margins are zero, which selects the default place.
        clickWheel(
            type, vk?.sizeGear ?: 0, vk?.leftMargin ?: 0f, vk?.topMargin ?: 0f,
            vk?.openRightHalfScreenRocker ?: false, vk?.openLeftHalfScreenRocker ?: false
        )
    }

    /**
     * Builds one combination wheel whose picked keys go out over the video view's data channel,
     * and places it according to mStatus, as the toolbars are placed.
     */
    private fun addVirtualWheelView(
        type: Int, list: List<VirtualKey>?, labelOne: String? = null, labelTwo: String? = null,
        sizeGear: Int = 0, x: Float = 0f, y: Float = 0f, alpha: Int = 0,
        isShowIcon: Boolean = false, isShowText: Boolean = false
    ) {
        val wheelView = VirtualWheelView(context, type)
        // The labels go into the wheel's bean, which covertVirtualKey saves back.
        wheelView.setWheelVkList(list)
        wheelView.keyPressBean.labelOne = labelOne
        wheelView.keyPressBean.labelTwo = labelTwo
        wheelView.setOnTouchKeyListener(object : VirtualWheelView.OnTouchKeyListener {
            override fun onActionDown(vk: VirtualKey) = sendWheelKey(vk, true)
            override fun onActionUp(vk: VirtualKey) = sendWheelKey(vk, false)
        })
        wheelView.setOnClickListener {
            onVirtualWheelViewClick(wheelView, type, wheelView.wheelVkList, null, false, false)
        }
        // Wheels follow the same placement by mStatus as the other builders.
        when (mStatus) {
            0 -> {
                wheelView.setAlpha(180)
                addAjView(wheelView)
            }
            2, 3 -> {
                wheelView.setAlpha(180)
                if (x == 0f && y == 0f && alpha == 0) {
                    addAjView(wheelView)
                } else {
                    wheelView.sizeGear = sizeGear
                    addAjView(wheelView, x, y)
                }
            }
            1, 4 -> {
                wheelView.setAlpha(255 - alpha)
                wheelView.isInterceptTouchEvent = false
                wheelView.sizeGear = sizeGear
                addAjView(wheelView, x, y)
            }
        }
    }

    /** One press ([down]) or release of a wheel's key: pad buttons from type 500, else keyboard keys. */
    private fun sendWheelKey(vk: VirtualKey, down: Boolean) {
        try {
            if (down) vibrate()
            // A pad press of type 502 sets the second trigger byte to 0xff. A pad release clears
            // both trigger bytes and sends 0 as the button. A keyboard release passes true to
            // getVkCode, as the other senders do for releases.
            if (vk.type >= 500) {
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendUpdatePadMessage(
                        0x200010, mPadId, AppUtils.getPadType(vk.type), 0.toShort(), 0.toShort(),
                        0.toShort(), 0.toShort(), (if (down && vk.type == 500) 0xff else 0).toByte(),
                        (if (down && vk.type == 502) 0xff else 0).toByte(),
                        if (down) AppUtils.getPadType(vk.type) else 0, false
                    )
                )
            } else {
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendKeyboardMessage(
                        0x200002, mKeyboardUtil!!.getVkCode(vk.primaryCode, !down),
                        mKeyboardUtil!!.getScanCode(vk.primaryCode), (if (down) 1 else 0).toByte(), 0, false
                    )
                )
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, e.message ?: "")
        }
    }
}

package com.valvavia.sly.android.sdk.view

import android.app.Activity
import android.content.Context
import android.content.ServiceConnection
import android.hardware.input.InputManager
import android.os.Handler
import android.text.TextUtils
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseView
import com.valvavia.internetbar.sdk.input.ControllerHandler
import com.valvavia.internetbar.sdk.input.InputCaptureProvider
import com.valvavia.internetbar.sdk.input.KeyboardTranslator
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.http.ApiException
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.manager.SocketManager
import com.valvavia.sly.android.sdk.track.TrackDssp
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.CacheMemoryUtils
import com.valvavia.sly.android.sdk.util.FileUtils
import com.valvavia.sly.android.sdk.util.HttpUtils
import com.valvavia.sly.android.sdk.util.KeyboardUtil
import com.valvavia.sly.android.sdk.util.KeyboardUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import org.webrtc.RendererCommon

/**
 * 播放页面UI
 */
class SlyVideoView(context: Context) : FrameLayout(context), View.OnGenericMotionListener, View.OnTouchListener,
    WebrtcVideoView.InputCallbacks, WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents, BaseView {

    private var connectedToUsbDriverService = false

	@JvmField
	internal var mConnectInfo: ConnectInfo? = null
	@JvmField
	internal var mConnectBean: ConnectBean? = null

    private var mConnectionState: String? = null

    private var mCurrentIsFullscreen = false

    internal lateinit var mVideoView: WebrtcVideoView

    internal lateinit var mCvkHead: LinearLayout
    internal lateinit var mCvkSave: TextView

    internal var mKeyboardUtil:KeyboardUtil? = null
    /**
     * Volatile so that a thread reading this sees the null set by destroy.
     */
    @Volatile
    internal var mSocketManager: SocketManager? = null
    internal var mLoadState = 0
    internal var mEventObserver: EventObserver? = null
    private var mStartUpSuccess = false
    private var mWebrtcConnecting = false
    private var mStartGameTime = 0L

    private var mCustomKeyBean: CustomKeyBean? = null

    internal val mLastRtcStatsMap: HashMap<String, Any> = HashMap()

    private var mMoreItems: Array<String?>? = null

    // 掌机键鼠
    private var mChangeCustomKeyBean: CustomKeyBean? = null

    private var controllerHandler: ControllerHandler? = null

    private var inputCaptureProvider: InputCaptureProvider? = null
    private var grabbedInput = true
    private var mouseNavButtons = false

    /**
     * -1 marks that no gamepad id is assigned.
     */
    internal var mPadId = -1

    private var mergeVkList: ArrayList<BaseFloatView> = ArrayList()

    private lateinit var usbDriverServiceConnection: ServiceConnection

    /**
     * Bound to the looper of the thread that builds this view, and every branch below runs there.
     */
    internal val mHandler: Handler = Handler(Handler.Callback { msg ->
        when(msg.what){
            WEBRTC_REFUSE -> {
                LogUtils.i("SlyVideoView webrtc", "WEBRTC_REFUSE")
                // 连接超过最大值 断开webrtc，不再回调信息
                mWebrtcConnecting = false
                mVideoView.stop()
                mSocketManager?.sendWebrtcClose()
            }
            WEBRTC_ERROR -> {
                LogUtils.i("SlyVideoView webrtc", "WEBRTC_ERROR")
            }
            REMOVE_VIRTUAL_VIEW -> {
                LogUtils.i("SlyVideoView webrtc", "REMOVE_VIRTUAL_VIEW")
                removeAllVirtualViews()
            }
            SHOW_VIRTUAL_VIEW ->{
                LogUtils.i("SlyVideoView webrtc", "SHOW_VIRTUAL_VIEW")
                showVirtualKey(msg.obj as CustomKeyBean, msg.arg1)
            }
            NET_WORK_FPS -> {
                LogUtils.i("SlyVideoView webrtc", "NET_WORK_FPS")
                sendFpsMessage()
            }
            BROADCAST_KEYBOARD_MESSAGE -> {
                LogUtils.i("SlyVideoView webrtc", "BROADCAST_KEYBOARD_MESSAGE")
                // Batches arriving after WEBRTC_REFUSE or destroy find this flag false and are
                // dropped without being sent.
                if (mWebrtcConnecting) {
                    // Packet layout: 11 to start, then for each key a 10 separator, the vkCode
                    // bytes and one scanCode byte, then 12 and 0 to end. With a two-byte vkCode,
                    // two keys give 1 + 2×4 + 2 = 11 bytes, and an empty list still sends 11, 12,
                    // 0.
                    val keyboardMessageList = msg.obj as ArrayList<KeyboardBean>
                    val allKeyboardMessage = mutableListOf<Byte>()
                    // messageType=11(0x0B esc)，开始数据包
                    allKeyboardMessage.add(11)
                    for (i in 0 until keyboardMessageList.size) {
                        val updateAreaMap = keyboardMessageList[i]
                        // vkCode-short
                        val vkCodePart = updateAreaMap.vkCode.toShort().getSignedBytes()
                        // scanCode-byte
                        val scanCodePart = updateAreaMap.scanCode.toByte().toInt().toByte()

                        // 每一项的分隔符 logicAxis-byte
                        allKeyboardMessage.add(10.toByte())
                        // vkCode-short
                        allKeyboardMessage.addAll(vkCodePart.toMutableList())

                        // scanCode-byte
                        allKeyboardMessage.add(scanCodePart)
                    }
                    // messageType=12(0x0C end)，所有数据包
                    allKeyboardMessage.add(12.toByte())
                    allKeyboardMessage.add(0.toByte())
                    mVideoView.sendDcMessage(allKeyboardMessage.toByteArray())
                }
            }
            MESSAGE_CONTENT_UPLOAD -> {
                LogUtils.i("SlyVideoView webrtc", "MESSAGE_CONTENT_UPLOAD")
                // Stats are polled only once a connection state has been recorded. Destroy resets
                // it to null.
                if (!TextUtils.isEmpty(mConnectionState)) {
                    mVideoView.getWebrtcStats()
                }
            }
        }
        // Returning false leaves the message unconsumed, so Handler.handleMessage still runs after
        // this callback.
        false
    })

    init {
        mVideoView = WebrtcVideoView(context)
        mVideoView.setListener(this)
        inputCaptureProvider = InputCaptureProvider.create(this)
    }



    fun checkInsertGamePad() {
        // -1 means no pad id is assigned yet. Once one is set, this check does nothing.
        if (mPadId == -1) {
            val gameConfigInfo: GameConfigInfo? = getGameConfigInfo()
            if (null != gameConfigInfo && null != gameConfigInfo.currentUseKey) {
                // currentUseKey must contain an underscore followed by an integer, or this throws.
                // An index of 1 after the underscore selects the gamepad path.
                val s = gameConfigInfo.currentUseKey!!.split("_").toTypedArray()
                if (s[1].toInt() == 1) {
                    // 是否支持手柄
                    if (mConnectBean?.supportGamePad == true) {
                        requestShankControl(msg = "")
                    }
                }
            }
        }
    }

    fun continueGame() {
        // Mouse model 2 sends 0 in this byte, and null or any other model sends 1.
        val mouseModel = currentMouseModel
        val mouseMessage = NetworkByteOrderUtils.sendMouseMessage(
            0x20000B, 2.toByte(), 0.toByte(), 0.toShort(), 0.toShort(),
            (if (mouseModel == null || mouseModel != 2) 1.toByte() else 0.toByte()).toByte(), 0
        )
        mVideoView.sendDcMessage(mouseMessage)
    }

    fun customSet(customKeyBean: CustomKeyBean, isChangeMode: Boolean) {
        LogUtils.i("SlyVideoView", "customSet isChangeMode=$isChangeMode")
        mEventObserver?.onShowHideFloatBall(false)
        // Change-mode configs go to a separate field so that mCustomKeyBean is kept.
        if (isChangeMode) {
            mChangeCustomKeyBean = customKeyBean
        } else {
            mCustomKeyBean = customKeyBean
        }
        mergeVkList.clear()

        setCvkMode()
        if (customKeyBean.configId == null) { // 使用的官方默认配置
            if (customKeyBean.mode == 1) {
                mMoreItems = arrayOf<String?>("切换至手柄模式", "重置默认")
            } else {
                mMoreItems = arrayOf<String?>("切换至键鼠模式", "重置默认")
            }

            // 从缓存获取
            var mouseConfig: String? = null
            val gameConfigInfo: GameConfigInfo? = getGameConfigInfo()
            if (null != gameConfigInfo && null != gameConfigInfo.configMap) {
                // Official defaults are cached per mode, e.g. mode 1 reads the key "official_1".
                val keyTemplate = String.format("%s_%s", "official", customKeyBean.mode)
                val configMap = gameConfigInfo.configMap
                mouseConfig = configMap!![keyTemplate]
            }
            if (TextUtils.isEmpty(mouseConfig)) {
                // 缓存中没有时请求默认配置
                val token = mConnectInfo?.token
                // The result arrives through the 4113 callbacks. On error, mode 2 falls back to
                // the bundled hand_shank.json layout.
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

    fun destroy() {
        // Any exception skips all later steps, so everything after the throwing step stays
        // unreleased.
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


            // The flag is reset first so that a second destroy never unbinds again, since
            // unbindService throws for a connection that is not bound.
            if (connectedToUsbDriverService){
                connectedToUsbDriverService = false
                context.unbindService(usbDriverServiceConnection)
            }

            if (mKeyboardUtil?.isShow == true){
                mKeyboardUtil?.dismiss()
                mKeyboardUtil = null
            }
            // Needs the context to be an Activity. Otherwise the cast throws and the outer catch
            // ends teardown here.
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

    fun dismiss(gameConfigInfo: GameConfigInfo?) {
        requestPointerCapture(true)
        // 缓存配置
        cacheGameConfig(gameConfigInfo)
        initTouchContext()
    }

    override fun end(requestType: Int) {
        // Requests tagged 4098 restore the save button when they finish, whether they succeeded or
        // failed.
        if (requestType == 4098) {
            mCvkSave.isEnabled = true
            mCvkSave.text = "保存"
        }
    }

    override fun error(throwable: Throwable?, requestType: Int) {
        when(requestType){
            4113 ->{
                LogUtils.i("SlyVideoView", "error: REQUEST_VB_DETAIL_THREE")
                // Only mode 2 gets a fallback. Other modes are shown with whatever config the bean
                // already holds.
                if (mCustomKeyBean?.mode == 2){
                    mCustomKeyBean?.config = AppUtils.fromVkList(
                        AppUtils.getDefaultHandShank(FileUtils.readInputStream(context.assets.open("hand_shank.json"), "utf-8")))
                }
                showVirtualKey(mCustomKeyBean, 2)
            }
            4115 -> {
                mEventObserver?.onFailed(AppUtils.getJSONObject(4115, throwable?.message))
            }
            4099 -> {
                // Cancels pending message 12291. ApiException failures report 8194 and track their
                // own error code, while anything else reports 8224 and tracks code 10.
                mHandler.removeMessages(12291)
                val resultStr: String?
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
                // Cancels pending message 12289 before reporting.
                mHandler.removeMessages(12289)
                mEventObserver?.onFailed(AppUtils.getJSONObject(8213, throwable?.message))
            }
            // Failures of this request are ignored.
            4103 -> {
            }
            4104 -> {
                mEventObserver?.onFailed(AppUtils.getJSONObject(8217, throwable?.message))
            }
            else -> {
                if (throwable is ApiException) {
                    showToast(throwable.message)
                }else{
                    showToast("服务器开小差，请稍候重试")
                }
            }
        }
    }

    fun getArchiveListData(shareNo: String) {
        val token = mConnectInfo?.token
        // Unlike token and serial, acid is required, and a null mConnectInfo throws here.
        val acid = mConnectInfo!!.acid
        HttpUtils.requestGameSdkGf(this, token, acid, mConnectInfo?.serial, shareNo, 4100)
    }


    /**
     * 获取缓存的游戏设置信息
     *
     * @return GameConfigInfo
     */
    fun getGameConfigInfo(): GameConfigInfo? {
	    // toString on a null id yields the text "null", so a missing id looks up a "null" key
	    // instead of failing.
	    val userId = mConnectInfo?.userId.toString()
        val gameId = mConnectBean?.gameId.toString()
        return AppUtils.getGameConfigInfo(userId, gameId)
    }



    override fun reportError(errorMessage: String?) {
        TrackDssp.trackEvent(getCludGameSdkBoot(GAME_SDK_RUN_FAIL,ApiException.CONNECT_FAILED,errorMessage))
    }

    override fun handleKeyDown(event: KeyEvent): Boolean {
        // Each guard returns false so that the key goes back to normal system handling.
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

        // With mouseNavButtons off, BACK from a mouse is sent as a mouse message and consumed
        // instead of navigating back.
        if (!mouseNavButtons) {
            // Override the mouse keys if we're in mouse mode
            if (event.source == InputDevice.SOURCE_MOUSE || event.source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    val currentMouseModel = currentMouseModel
                    val mouseMessage = NetworkByteOrderUtils.sendMouseMessage(
                        0x20000B, 1.toByte(), 2.toByte(), 0.toShort(), 0.toShort(),
                        (if (currentMouseModel == null || currentMouseModel != 2) 1.toByte() else 0.toByte()).toByte(), 1
                    )
                    mVideoView.sendDcMessage(mouseMessage)
                    return true
                }
            }
        }

        var handled = false
        // controllerHandler must be set before any controller key arrives, or this throws.
        handled = if (ControllerHandler.isGameControllerDevice(event.device)) {
            controllerHandler!!.handleButtonDown(event)
        } else {
            false
        }
        if (!handled) {
            // We need know if it's a normal key.
            val translated: Int = KeyboardTranslator.translate(event.keyCode)
            // 0 means no translation exists, so the key is left to the system.
            if (translated == 0) {
                return false
            }

            // Special keys are checked before grabbedInput, so they still work while input is not
            // grabbed.
            if (handleSpecialKeys(event.keyCode, true)) {
                return true
            }

            if (!grabbedInput) {
                return false
            }

            // Requires mKeyboardUtil to be set, and destroy may clear it.
            val vkCode = mKeyboardUtil!!.getVkCode(translated)

			val keyboardMessage = NetworkByteOrderUtils.sendKeyboardMessage(
                0x200002, vkCode, mKeyboardUtil!!
                    .getScanCode(translated), 1.toByte(), 0
            )
			mVideoView.sendDcMessage(keyboardMessage)
        }
        // True for every key a controller handled or that was sent as a key-down.
        return true
    }
}

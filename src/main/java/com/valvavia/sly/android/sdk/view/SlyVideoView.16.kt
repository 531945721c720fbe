package com.valvavia.sly.android.sdk.view

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.google.gson.JsonObject
import com.valvavia.internetbar.sdk.input.ControllerHandler
import com.valvavia.internetbar.sdk.input.UsbDriverService
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.http.ResponseItem
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.manager.SharedPreferencesManager
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.EncodeUtils
import com.valvavia.sly.android.sdk.util.FileUtils
import com.valvavia.sly.android.sdk.util.HttpUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import base.BaseView
import java.io.IOException
import org.webrtc.RendererCommon

class SlyVideoView : FrameLayout, View.OnGenericMotionListener, View.OnTouchListener, WebrtcVideoView.InputCallbacks, WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents, BaseView {

    companion object {
        private const val TAG = "SlyVideoView"

        private fun addKeyboardTouch(videoView: SlyVideoView, view: View, event: MotionEvent) {
            videoView.moveScreen(view, event)
        }

        private fun applyEventWheelToolbar(videoView: SlyVideoView, view: View) {
            if (videoView.mEventObserver != null) {
                videoView.mEventObserver!!.onShowWheelToolbarInfo()
            }
        }

        private fun applyEventMoreItem(videoView: SlyVideoView, position: Int, moreItem: String) {
            videoView.moreItemClick(moreItem)
        }

        private fun applyEventMouseRockerPopup(videoView: SlyVideoView, view: View) {
            videoView.showMouseRockerPopup()
        }

        private fun applyEventKeyboardPopup(videoView: SlyVideoView, view: View) {
            videoView.showKeyboardPopup()
        }

        private fun applyEventMouseRockerOn(videoView: SlyVideoView, view: View) {
            videoView.showMouseRockerPopup(true)
        }

        private fun applyEventZhj(videoView: SlyVideoView, view: View) {
            videoView.apply {
                // Mode 1 uses showZhj(). Any other mode, or no CustomKeyBean, uses the gamepad
                // variant.
                if (mCustomKeyBean?.mode == 1) {
                    showZhj()
                } else {
                    showGamePadZhj()
                }
            }
        }

        private fun applyEventMerger(videoView: SlyVideoView, view: View) {
            videoView.mergerButton()
        }

        private fun clickMouseTouch(videoView: SlyVideoView, view: View, event: MotionEvent) {
            videoView.moveScreen(view, event)
        }
    }

    internal var mPadId = -1
    private var mCustomKeyBean: CustomKeyBean? = null
    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread built the
     * view.
     */
    internal val mHandler: SlyVideoViewHandler = SlyVideoViewHandler(this, Looper.getMainLooper())
    private lateinit var mRockerTouchView: RockerTouchView
    private lateinit var mLeftRockerTouchView: RockerTouchView
    private var mOpenRightHalfScreenRocker: VirtualRockerView? = null
    private var mOpenLeftHalfScreenRocker: VirtualRockerView? = null
    internal var mConnectInfo: ConnectInfo? = null
    internal var mConnectBean: ConnectBean? = null
    internal lateinit var mVideoView: WebrtcVideoView
    internal var mEventObserver: EventObserver? = null
    private var controllerHandler: ControllerHandler? = null
    private var connectedToUsbDriverService = false

    @Throws(
        IOException::class
    )
    /**
     * Applies the layout named by currentUseKey and stores the pad slot from the response. Nothing
     * happens for an empty key or when the client type is "tv". IOException from reading the
     * bundled asset propagates to the caller.
     */
    fun updateShankControl(response: ResponseItem<JsonObject>, currentUseKey: String) {
        val jsonObject = response.getData()
        // A missing data object or "player" field gives 0, not the initial -1.
        mPadId = jsonObject?.get("player")?.asInt ?: 0
        if (!TextUtils.isEmpty(currentUseKey)) {
            val clientType = SharedPreferencesManager.getInstance().clientType
            if (!TextUtils.equals("tv", clientType)) {
                if (currentUseKey.contains("_")) {
                    val keys = currentUseKey.split("_")
                    // The part after the first underscore is the layout type, so "x_2" gives 2. A
                    // non-numeric or empty part, as in "x_", throws NumberFormatException.
                    val type = keys[1].toInt()
                    // type 2 is the hand shank layout
                    if (type == 2) {
                        val gameConfigInfo = gameConfigInfo
                        var config = gameConfigInfo?.configMap?.get(currentUseKey)
                        LogUtils.i(TAG, "updateShankControl: currentUseKey=$currentUseKey, config=$config")
                        // With no stored config for this key, the default from the bundled
                        // hand_shank.json is used.
                        if (TextUtils.isEmpty(config)) {
                            val str =
                                FileUtils.readInputStream(context.assets.open("hand_shank.json"), "utf-8")
                            val gameShank = AppUtils.getDefaultHandShank(str)
                            config = AppUtils.fromVkList(gameShank)
                        }
                        // With no cached GameConfigInfo, nothing is added, even if the default
                        // layout was read.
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
                    // A key without an underscore is itself the Base64-encoded key list.
                    val gameConfigInfo = gameConfigInfo ?: return
                    val decode = EncodeUtils.base64Decode(currentUseKey)
                    val list = AppUtils.toVkList(decode)
                    addVirtualKey(
                        list,
                        gameConfigInfo.keyTransparency,
                        gameConfigInfo.isKeyIcon,
                        gameConfigInfo.isKeyExplain
                    )
                }
                // With both rockers allowed, both are shown. With one allowed, the other is
                // hidden. With neither allowed, visibility is left as it was. A missing
                // half-screen rocker gives size gear 0.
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
     * A single Runnable instance, so the same object can be posted and later removed from the
     * handler.
     */
    private val toggleGrab = Runnable { toggleGrabAction(this) }

    /**
     * The config is cached before branching, so showVirtualKey() and the later response both see
     * it.
     */
    fun virtualKeyboardChanged(gameConfigInfo: GameConfigInfo?) {
        var configMap = gameConfigInfo?.configMap
        var config = configMap?.toString()
        LogUtils.i(TAG, "virtualKeyboardChanged: configMap=$config")
        cacheGameConfig(gameConfigInfo)
        // Only "official" keys with no stored config are fetched from the server. Every other case
        // shows the cached layout directly.
        if (null != gameConfigInfo && gameConfigInfo.currentUseKey?.startsWith("official") == true) {
            val configMap: Map<String, String>? = gameConfigInfo.getConfigMap()
            if (TextUtils.isEmpty(configMap?.get(gameConfigInfo.currentUseKey))) {
                // currentUseKey is non-null here because the startsWith check above returned true.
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
     * Maps a view x to video coordinates, then scales it. A mapped 100 with xFactor 1.5 gives 150.
     * The fraction is truncated, and results outside the Short range wrap.
     */
    internal fun getDeltaX(eventX: Float, xFactor: Float): Short {
        return (AppUtils.getCalculateX(eventX.toInt(), mVideoView) * xFactor).toInt().toShort()
    }

    /**
     * The flag tracks the binding. The listener handed to the binder is controllerHandler as it
     * stands at connect time, which may be null.
     */
    private val usbDriverServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            val usbDriverBinder = binder as UsbDriverService.UsbDriverBinder
            usbDriverBinder.setListener(controllerHandler)
            connectedToUsbDriverService = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            connectedToUsbDriverService = false
        }
    }
}

package com.valvavia.sly.android.sdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import callback.BaseView
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.KeyPressBean
import com.valvavia.sly.android.sdk.manager.SocketManager
import com.valvavia.sly.android.sdk.popup.ConfigVirtualKeyPopup
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import org.json.JSONObject
import org.webrtc.RendererCommon
import socket.SignalSocketListener
import kotlin.math.abs

@SuppressLint("ViewConstructor", "CheckResult", "CustomViewStyleable")
class SlyVideoView(context: Context) : FrameLayout(context), View.OnGenericMotionListener,
    View.OnTouchListener, WebrtcVideoView.InputCallbacks, WebrtcVideoView.ConnectWebrtcCallback,
    RendererCommon.RendererEvents, BaseView {
    private lateinit var mVideoView: WebrtcVideoView
    var mConnectionState: String? = null
        private set
    private var mWebrtcConnecting = false

    @Volatile
    private var mSocketManager: SocketManager? = null

    private var signalReason: String?= null

    private var mPadId = -1
    private var mConnectBean: ConnectBean? = null
    private var mStatus = 0
    private lateinit var mHandler: Handler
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
                // Press messages differ by type only in two fields: type 500 sends 0xFF and type
                // 502 sends -1. Release always sends zeros.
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

            // The release message sends 0 in the field that the press filled with the pad type.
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
            // In status 3 these keys cannot be merged, so the config popup is not opened.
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
            val popup = bj.b_2.b_3(context).T(false).R(false)
                .o0(PopupAnimation.ScaleAlphaFromCenter).r(configVkPopup)
            popup.show()
        }
        // Status 0 uses the default position at alpha 180. Statuses 1 and 4 restore the saved
        // position and size, and opacity is 255 - alphaProgress (75 gives 180). Any other status
        // never adds the view.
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
                // In statuses 2 and 3, x, y and alphaProgress all being zero means no saved
                // layout, so the view falls back to default placement.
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

    @SuppressLint("ClickableViewAccessibility")
    private fun clickWheel(
        type: Int,
        sizeGear: Int,
        x: Float,
        y: Float,
        isOpenRightHalfScreenRocker: Boolean,
        isOpenLeftHalfScreenRocker: Boolean,
        alphaProgress: Int
    ) {
        // Any exception while building the rocker is swallowed, and the rocker is then not added.
        try {
            val view =
                VirtualRockerView(context, type, mStatus)
            view.setOpenRightHalfScreenRocker(isOpenRightHalfScreenRocker)
            view.setOpenLeftHalfScreenRocker(isOpenLeftHalfScreenRocker)
            // Types 300 and 301 are four-way pads that send different code sets for left, right,
            // up and down.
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
                        // Sends only when the stick position has changed, so repeated identical
                        // samples do not flood the data channel.
                        if (lenX != this.oldLenX || lenY != this.oldLenY) {
                            LogUtils.i(
                                "SlyVideoView",
                                "type: ${type}, oldLenX: ${oldLenX}, oldLenY: ${oldLenY}, rRockerSensity: ${gameConfigInfo?.rRockerSensity}"
                            )
                            if (type == 303) {
                                // With rSensityType 2, rRockerSensity is a plain linear multiplier
                                // (1 when no config is loaded). Results outside the Short range
                                // wrap when converted rather than being clamped.
                                if (mConnectBean != null && mConnectBean!!.rSensityType == 2) {
                                    val scale = gameConfigInfo?.rRockerSensity ?: 1f

                                    val newLx = (scale * lenX).toInt()
                                    val newLy = (scale * lenY).toInt()
                                    // Short.inv() turns y into -y-1 (100 becomes -101), which
                                    // inverts the Y axis for every rocker message.
                                    sendPadRockerMessage(type, newLx.toShort(), newLy.toShort().inv())
                                }else{
                                    // In any other mode, rRockerSensity is the response at the
                                    // stick centre, blended toward full deflection. It defaults to
                                    // 0, which gives a pure quadratic curve.
                                    val base = gameConfigInfo?.rRockerSensity ?: 0f
                                    val factorX = 1 - base
                                    val factorY = 1 - base

                                    // factor = base + |len|*(1-base)/32768, output = factor*len.
                                    // With base 0.5 and lenX 16384: (0.5 + 0.25) * 16384 = 12288.
                                    // With base 0 the same input gives 8192. Near 32767 the output
                                    // is almost unchanged for any base.
                                    val finalX = (base + (abs(lenX).toFloat() * factorX / 32768f)) * lenX
                                    val finalY = (base + (abs(lenY).toFloat() * factorY / 32768f)) * lenY

                                    sendPadRockerMessage(
                                        type,
                                        finalX.toInt().toShort(),
                                        finalY.toInt().toShort().inv()
                                    )
                                }
                            } else {
                                sendPadRockerMessage(
                                    type, lenX.toShort(),
                                    lenY.toShort().inv()
                                )
                            }
                            this.oldLenX = lenX
                            this.oldLenY = lenY
                        }

                    }

                    override fun onFinish() {
                        // On release, sends four decaying samples instead of a single jump to
                        // zero. For oldLenX 20000 that is 4000, 2000, 1000, 0. Integer division
                        // brings small values to 0 early.
                        val lastLxList = listOf(oldLenX / 5, oldLenX / 10, oldLenX / 20, 0)
                        val lastLyList = listOf(oldLenY / 5, oldLenY / 10, oldLenY / 20, 0)
                        for ((i, lastLy) in lastLyList.withIndex()) {
                            sendPadRockerMessage(
                                type, lastLxList[i].toShort(),
                                lastLy.toShort().inv()
                            )
                        }
                        // Reset so the first sample of the next drag is not dropped by the change
                        // check in angle().
                        this.oldLenX = 0
                        this.oldLenY = 0
                    }

                    override fun onStart() {
                        vibrate()
                    }
                })
            } else if (type == 304) {
                view.setOnShakeListener(WheelShakeListener(this, view))
            } else if (type == 305) {
                view.setOnShakeListener(ListShakeListener(this, view))
            }
            view.setOnClickListener {
                if (mStatus == 3) {
                    showToast("摇杆按键不支持合并")
                    return@setOnClickListener
                }
                val keyPressBean = KeyPressBean(
                    isOpenRightHalfScreenRocker = view.isOpenRightHalfScreenRocker,
                    isOpenLeftHalfScreenRocker = view.isOpenLeftHalfScreenRocker
                )
                val configVkPopup = ConfigVirtualKeyPopup(
                    context,
                    type, view.sizeGear, keyPressBean
                )
                configVkPopup.setOnConfigVkListener(WheelConfigVkListener(view, this))
                val popup = bj.b_2.b_3(context).T(false).R(false)
                    .o0(PopupAnimation.ScaleAlphaFromCenter).r(configVkPopup)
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

    private fun connectSignal() {
        LogUtils.i(
            "SlyVideoView", "connectSignal: url: " + mConnectBean?.signalAddr
                    + ", hostId: " + mConnectBean?.hostId
                    + ", sessionId: " + mConnectBean?.sessionId
                    + ", acId: " + mConnectBean?.acid
        )
        // Reuses an open signalling socket and skips registration.
        if (mSocketManager?.isConnected == true) {
            LogUtils.i(
                "webrtc",
                "与信令服务器已建立连接，可以直接连接webrtc，当前webrtc连接状态："
                        + mConnectionState + ", " + mWebrtcConnecting
            )
            // Guards against a second WebRTC connection while one is already connected or still in
            // progress. The same check is repeated after registration.
            if (TextUtils.equals(mConnectionState, "CONNECTED")
                || mWebrtcConnecting
            ) return
            connectWebrtc()
        } else {
            // When mSocketManager is null, nothing connects and no retry is scheduled.
            mSocketManager?.connect(mConnectBean?.signalAddr,
                object : SignalSocketListener() {
                    override fun onOpen() {
                        super.onOpen()
                        LogUtils.i("webrtc", "与信令服务器成功建立连接, $this")
                        // WebRTC negotiation waits for CLIENT_REG_RESP with SUCCESS, not just for
                        // the socket opening.
                        mSocketManager?.sendClientRegisterMessage(mConnectBean?.acid?.toString(), mConnectBean?.hostId,mConnectBean?.sessionId)
                    }

                    override fun onMessage(message: String?) {
                        super.onMessage(message)
                        LogUtils.i("webrtc", "onMessage: $message")
                        // A null or malformed message throws here, and nothing in this listener
                        // catches it.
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
                            // The content field holds a JSON document encoded as a string, so it
                            // is parsed a second time. An empty or missing content throws.
                            val content = JSONObject(json.optString("content"))
                            // A shutdown op restarts the connection instead of being passed to the
                            // video view.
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
                        // The close reason is kept in signalReason.
                        signalReason = reason
                        // Close codes above 1 schedule another connectSignal() 5000 ms later. Each
                        // later close schedules another attempt, so retries continue with no
                        // limit. Codes 0 and 1 do not retry.
                        if (code > 1) {
                            mHandler.postDelayed({
                                connectSignal()
                            }, (5 * 1000).toLong())
                        }
                    }
                })
        }
    }

}

package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.valvavia.internetbar.sdk.input.ControllerHandler
import com.valvavia.internetbar.sdk.input.InputCaptureProvider
import com.valvavia.internetbar.sdk.input.TouchContext
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.track.TrackDssp
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.CacheMemoryUtils
import com.valvavia.sly.android.sdk.util.GsonUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils

import base.BaseView
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.RendererCommon

/**
 * Video view for a WebRTC session: routes touch and generic motion input to the remote side and
 * turns connection, render and data-channel events into EventObserver callbacks.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
class SlyVideoView(context: Context) : FrameLayout(context),
    View.OnGenericMotionListener, View.OnTouchListener, WebrtcVideoView.InputCallbacks,
    WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents,
    BaseView {
    internal lateinit var mVideoView: WebrtcVideoView
    internal lateinit var mCvkHead: LinearLayout


    internal var mVideoWidth = 0.0f
    internal var mVideoHeight = 0.0f

    internal var mEventObserver: EventObserver? = null
    private var mWebrtcConnecting = false
    private var inputCaptureProvider: InputCaptureProvider? = null
    private var controllerHandler: ControllerHandler? = null
    /**
     * Two slots, so only the first two pointer indices get a TouchContext; for any other index
     * getTouchContext yields null and moveScreen returns false.
     */
    private val touchContextMap = arrayOfNulls<TouchContext>(2)
    private var threeFingerDownTime: Long = 0

    internal var mPadId = -1

    internal var mLoadState = 0

    private var mStartUpSuccess = false

    private var mCurrentIsFullscreen = false
    internal var mConnectInfo: ConnectInfo? = null

    private var virtualViews = ArrayList<BaseFloatView>()

    // Receives the connecting timeout and connection state messages (12289, 12290, 12291)
    private val mHandler = object : Handler(Looper.getMainLooper()) {
    }

    // 移动端
    private fun moveScreen(view: View?, event: MotionEvent): Boolean {
        // Config is read before every event, so changes to the mouse mode apply on the next touch.
        getGameConfigInfo()

        // 优先判断手柄操作
        if (checkCurrentGamePadMode(event)) {
            return true
        }

        // In mode 2 touches go to handleTouchScreenEvent unless the cached "is_input_remote" flag
        // is set; then the event is left unconsumed.
        if (getCurrentMouseModel() == 2) {
            val isInputRemoteDevice =
                CacheMemoryUtils.getInstance().get("is_input_remote", false) as Boolean;
            if (isInputRemoteDevice) {
                return false
            }
            return handleTouchScreenEvent(view, event)
        }

        if (view == null) {
            if (getCurrentMouseModel() == 2) {
                return true
            }
        }
        // Mode 1 leaves raw touches unconsumed; only the other modes reach the
        // finger-to-TouchContext mapping below.
        if (getCurrentMouseModel() == 1) {
            return false
        }
        val currentEventIndex = event.actionIndex

        val targetX = event.getX(currentEventIndex).toInt()
        val targetY = event.getY(currentEventIndex).toInt()

        // A third finger starts a possible three-finger tap: its time is recorded and both tracked
        // touches are cancelled, so the first two fingers send no further events for this gesture.
        if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN && event.pointerCount == 3) {
            threeFingerDownTime = SystemClock.uptimeMillis()

            // Cancel the first and second touches to avoid erroneous events
            for (context in touchContextMap) {
                context?.cancelTouch()
            }

            return true
        }

        val context = getTouchContext(currentEventIndex) ?: return false

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                for (touchContext in touchContextMap) {
                    touchContext?.pointerCount = event.pointerCount
                }
                context.touchDownEvent(targetX, targetY, true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Move events may impact all active pointers
                for (historyIdx in 0 until event.historySize) {
                    for (touchContext in touchContextMap) {
                        // A context is skipped once its index is not below pointerCount, e.g.
                        // index 1 while a single finger remains.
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
            // Cancel resets every context, including the pointer count, so the next ACTION_DOWN
            // starts clean.
            MotionEvent.ACTION_CANCEL -> {
                for (touchContext in touchContextMap) {
                    touchContext?.cancelTouch()
                    touchContext?.pointerCount = 0
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                // On an up event pointerCount still includes the lifting finger, so 1 means the
                // last finger is leaving; if that happens within 300 ms of the third finger going
                // down, the gesture counts as a tap.
                if (event.pointerCount == 1
                    && SystemClock.uptimeMillis() - threeFingerDownTime < 300
                ) {
                    // This is a three finger tap gesture: show or hide the keyboard
                    showKeyboard()
                    return true
                }
                context.touchUpEvent(targetX, targetY)

                for (touchContext in touchContextMap) {
                    // The finger being lifted is still counted by the event, hence the minus one;
                    // e.g. lifting one of two fingers leaves 1.
                    touchContext?.pointerCount = event.pointerCount - 1
                }
                // Once pointer 0 lifts, pointer 1 becomes index 0, so its current position is sent
                // as a new down to keep later moves in line.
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
        when (connectionState) {
            PeerConnection.PeerConnectionState.CONNECTED -> {
                // A connection in time removes the pending connecting-timeout message.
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

    private fun handleFirstFrameRendered(videoView: SlyVideoView) {
        // Input capture is switched on only once a frame is shown, so input has no effect before
        // the first frame.
        videoView.inputCaptureProvider?.enableCapture()
        if (videoView.mCurrentIsFullscreen) {
            videoView.showKeyboard(false)
        }
        videoView.showVirtualKey()
        // Load state 1 marks a reconnect: the observer gets a reconnect success and not a
        // first-frame callback.
        if (videoView.mLoadState == 1) {
            videoView.mEventObserver?.onSuccess(AppUtils.getJSONObject(8198, "重连成功"))
        } else {
            videoView.mEventObserver?.onFirstFrameRendered(JSONObject())
            // Message 12291 is removed here only for a back-game session; otherwise state 100
            // removes it.
            if (videoView.mConnectInfo?.isBackGame() == true) videoView.mHandler.removeMessages(12291)
        }
        videoView.mHandler.removeMessages(12289)
    }

    private fun handleFrameResolutionChanged(
        videoView: SlyVideoView,
        videoWidth: Int,
        videoHeight: Int,
        rotation: Int,
    ) {
        // The new size is stored before touch contexts are rebuilt and before the observer hears
        // of the change.
        videoView.mVideoWidth = videoWidth.toFloat()
        videoView.mVideoHeight = videoHeight.toFloat()
        videoView.initTouchContext()
        videoView.mEventObserver?.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
    }

    private fun handleMessage(response: MutableMap<String, Any>, videoView: SlyVideoView) {

        // "type" must be a numeric String; a missing type matches no branch, while a non-numeric
        // one throws NumberFormatException.
        when ((response["type"] as String?)?.toInt()) {
            270532609 -> {
                val loginCode = (response["ret"] as String?)?.toInt()
                when (loginCode) {
                    0 -> {
                        // Login success is passed on as message 12290 and not handled inline.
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
                        // Another video stream took over this session, so this connection is torn
                        // down.
                        videoView.destroy()
                    }

                }
            }


            270532627 -> {
                val state = (response["state"] as String?)?.toInt()
                LogUtils.i("webrtc", "onMessage: $state")
                when (state) {
                    100 -> {

                        // Startup success cancels both pending timeout messages before anything is
                        // reported.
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
                        // Load state goes back to 0, so a later first frame counts as a plain
                        // first frame and not a reconnect.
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
                        // In load state 3 a game-over notice is dropped without telling the
                        // observer.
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
                val ret = (response["ret"] as String?)?.toInt()
                if (ret == 0) {
                    // A ret of 0 resets mPadId to -1.
                    videoView.mPadId = -1
                }
            }
            270532624 -> {
                LogUtils.i("webrtc", "onMessage: ${GsonUtils.toJson(response)}")
                // Rumble is applied only while a controllerHandler exists and always targets
                // controller id 0.
                videoView.controllerHandler?.apply {
                    val id = 0.toShort()
                    // A missing interval or speed becomes -1.
                    val interval = (response["interval"] as String?)?.toLong() ?: -1
                    // toShort keeps the low 16 bits, so e.g. "65535" becomes -1.
                    val leftSpeed = (response["left_speed"] as String? ?: "-1")
                        .toInt().toShort()
                    val rightSpeed = (response["right_speed"] as String? ?: "-1")
                        .toInt().toShort()
                    handleRumble(id, interval, leftSpeed, rightSpeed)
                }
            }

            270532613, 270532614 -> {
                // tip_type must be present and numeric; a missing value throws here.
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
                // "data" must be a String when present; any other type throws ClassCastException.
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

    /**
     * Drops the view from both the tracked list and the layout, so the two stay in step.
     */
    internal fun removeAjView(view: BaseFloatView) {
        virtualViews.remove(view)
        removeView(view)
    }
}

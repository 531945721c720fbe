package com.valvavia.sly.android.sdk.view

import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.valvavia.internetbar.sdk.input.InputCaptureProvider
import com.valvavia.sly.android.sdk.R
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.listener.OnMyClickListener
import com.valvavia.sly.android.sdk.popup.KeyboardPopup
import com.valvavia.sly.android.sdk.popup.MouseRockerPopup
import com.valvavia.sly.android.sdk.popup.ZhjGamePadPopup
import com.valvavia.sly.android.sdk.popup.ZhjKeyboardPopup
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.EncodeUtils
import com.valvavia.sly.android.sdk.util.KeyboardUtil
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import base.BaseView
import org.json.JSONException
import org.webrtc.RendererCommon
import kotlin.experimental.inv
import kotlin.math.pow
import kotlin.math.sqrt

class SlyVideoView : FrameLayout, View.OnGenericMotionListener, View.OnTouchListener,
    WebrtcVideoView.InputCallbacks, WebrtcVideoView.ConnectWebrtcCallback,
    RendererCommon.RendererEvents, BaseView {

    companion object {
        private const val TAG = "SlyVideoView"
    }

    internal var type = 303
    private var mCurrentIsFullscreen = false
    private var mVibrator: Vibrator? = null
    private var mOutRadius = 0.8f
    private var mInnerCenterX = 0f
    private var mInnerCenterY = 0f
    private var mTouchDownX = 0f
    private var mTouchDownY = 0f

    internal lateinit var mVideoView: WebrtcVideoView
    internal var mVideoWidth = 0f
    internal var mVideoHeight = 0f
    internal var mKeyboardUtil: KeyboardUtil? = null
    internal var mLoadState = 0

    private var inputCaptureProvider: InputCaptureProvider? = null

    private var grabbedInput = true

    /**
     * isDefaultFocusHighlightEnabled exists only from API 26.
     */
    @RequiresApi(26)
    private fun setWebrtcVideoFocus() {
        mVideoView.isFocusable = true
        mVideoView.isFocusableInTouchMode = true
        mVideoView.isDefaultFocusHighlightEnabled = false // 去除单点·时的白色阴影
        mVideoView.requestFocus()
    }


    internal fun showGamePadZhj(kpvn: KeyPressViewNew) {
        val zhjGamePadPopup = ZhjGamePadPopup(context)
        zhjGamePadPopup.onZhjGamePadListener = ZhjGamePadListener(zhjGamePadPopup, this, kpvn)
        zhjGamePadPopup.showPopup()
    }

    private fun showKeyboardPopup(delay: Boolean) {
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

    private fun showMouseRockerPopup(delay: Boolean) {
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
                    // The popup is dismissed before the keyboard opens. The keyboard's onClick
                    // opens this popup again, so only one of the two shows at a time.
                    R.id.keyboard_tv -> {
                        mouseRockerPopup.dismiss()
                        showKeyboardPopup(true)
                    }
                }
            }

        })
        mouseRockerPopup.showPopup()
    }

    private fun showVirtualKey(bean: CustomKeyBean?, status: Int) {
        LogUtils.i(TAG, "showVirtualKey, $bean, $status")
        // Outside fullscreen, the virtual views currently shown are left untouched.
        if (!mCurrentIsFullscreen)
            return

        // Existing views are removed before the config checks, so a missing config or hidden keys
        // leaves the screen empty.
        removeAllVirtualViews()
        val info = getGameConfigInfo()
        info ?: return
        if (info.isKeyHide) {
            return
        }
        // mStatus changes only once the keys are going to be shown.
        mStatus = status
        // A passed bean's config takes priority over the saved currentUseKey.
        if (bean != null) {
            bean.config?.let {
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
                    requestShankControl(key = key)
                    return
                }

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

    private fun toggleGrab(view: SlyVideoView) {
        if (grabbedInput) {
            // inputCaptureProvider must be set before this is called. The flag flips only after
            // the call returns.
            inputCaptureProvider!!.disableCapture()
        } else {
            inputCaptureProvider!!.enableCapture()
        }

        grabbedInput = !grabbedInput
    }


    internal fun translatorPressUp(
        status: Int,
        buttonFlags: Int,
        leftTrigger: Int,
        rightTrigger: Int, combinedData: Int
    ) {
        try {
            // Each of the four status bits is checked on its own. A cleared bit sends a key-up for
            // that input, so one call can release up to four keys.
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

    internal var mConnectBean: ConnectBean? = null

    internal fun vibrate() {
        try {
            val gameConfigInfo = getGameConfigInfo()
            if (mVibrator != null) {
                // A missing config throws here and is caught, so the device does not vibrate.
                if (gameConfigInfo!!.isKeyVibrate) {
                    mVibrator?.vibrate(30)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun updateGameMicrophone() {
        val globalGameConfig = getGlobalGameConfig()
        globalGameConfig?.apply {
            // Without a connect bean, game audio counts as unsupported (0).
            gameMicrophone = mConnectBean?.supportGameAudio ?: 0
        }
        saveGlobalGameConfig(globalGameConfig)
    }

    private fun updateMouseModel() {
        getGameConfigInfo()?.also { configInfo ->
            val currentUseKey = configInfo.currentUseKey
            // The mouse model changes only for gamepad layouts that were never set by hand, and
            // only when shankMouseStatus is 0.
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

    private var lastAbsTouchUpX: Float = 0f
    private var lastAbsTouchUpY: Float = 0f
    private var lastAbsTouchDownX: Float = 0f
    private var lastAbsTouchDownY: Float = 0f
    private var lastAbsTouchDownTime = 0L
    private var lastAbsTouchUpTime = 0L

    private fun updateMousePosition(view: View, event: MotionEvent) {
        val eventX = event.getX(0)
        val eventY = event.getY(0)

        // Only a single stylus or eraser pointer is filtered. Finger and mouse events always reach
        // the send below.
        if (event.pointerCount == 1 && event.actionIndex == 0 &&
            (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER ||
                    event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS)
        ) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_HOVER_MOVE,
                MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_EXIT -> {
                    // A down or hover within 150 ms and 50 px of the last lift is dropped as a
                    // repeat.
                    if (SystemClock.uptimeMillis() - lastAbsTouchUpTime <= 150) {
                        val absTouchUpDistance = sqrt(
                            ((eventX - lastAbsTouchUpX).pow(2) + (eventY - lastAbsTouchUpY).pow(2)).toFloat()
                        )
                        if (absTouchUpDistance <= 50f) {
                            // Skip duplicate a finger down event immediately after a finger up
                            return
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                    // A move or up within 100 ms and 20 px of the last down is dropped as jitter.
                    if (SystemClock.uptimeMillis() - lastAbsTouchDownTime <= 100) {
                        val absTouchDistance = sqrt(
                            ((eventX - lastAbsTouchDownX).pow(2) + (eventY - lastAbsTouchDownY).pow(2)).toFloat()
                        )
                        if (absTouchDistance <= 20f) {
                            // Ignore small movements right after touch down
                            return
                        }
                    }
                }
            }

        }

        // The ratio converts view pixels to video pixels. For example, a 1920-wide video on a
        // 960-wide surface gives 2.
        val x = getDeltaX(eventX, mVideoWidth / mVideoView.surfaceViewWidth)
        val y = getDeltaY(eventY, mVideoHeight / mVideoView.surfaceViewHeight)
        val action = 2

        // Mouse model 2 switches to precise mode (0). Any other model, or none, keeps finger mode
        // (1).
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

    private fun updateMoveStatus(event: MotionEvent) {
        val eventX = event.x
        val eventY = event.y
        val len = getDistance(mTouchDownX, mTouchDownY, eventX, eventY)
        if (len < mOutRadius) { //触屏点在圆圈内
            mInnerCenterX = eventX
            mInnerCenterY = eventY
        } else { //触屏点在圆圈外
            val deltaX = Math.abs(eventX - mTouchDownX)
            val deltaY = Math.abs(eventY - mTouchDownY)
            val ratioDeltaX = deltaX / len
            val ratioDeltaY = deltaY / len
            val ovalDeltaX: Float = ratioDeltaX * mOutRadius
            val ovalDeltaY: Float = ratioDeltaY * mOutRadius
            // With the touch outside the circle, the knob is clamped to the rim along the same
            // direction: the absolute deltas are scaled to radius mOutRadius, and the quadrant
            // tests restore their signs. Here len is at least mOutRadius, so the division never
            // sees zero.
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
        // Maps mouseSensity to a gain, with 0.5 when no config is found. For example, a
        // mouseSensity of 5 gives 5/5 + 0.5 = 1.5.
        val sensity = (info?.mouseSensity ?: 0f) / 5 + 0.5
        // Offset as a fraction of mOutRadius times 32768 times the gain. toShort keeps only the
        // low 16 bits, so products outside -32768..32767 wrap. For example, a full-radius push at
        // gain 1.5 gives 49152, which becomes -16384.
        val lenX = (((mInnerCenterX - mTouchDownX)) / mOutRadius * 32768f * sensity).toInt()
            .toShort()
        // inv() turns y into -y-1, which flips the axis because screen Y grows downward. For
        // example, 100 becomes -101.
        val lenY = ((((mInnerCenterY - mTouchDownY)) / mOutRadius * 32768f * sensity).toInt()
            .toShort()).inv().toShort()

        sendPadRockerMessage(type, lenX, lenY)
        // Both the knob and the origin move to this event, so each call sends the motion since the
        // previous event, not since the first touch.
        mInnerCenterX = event.x
        mInnerCenterY = event.y
        mTouchDownX = event.x
        mTouchDownY = event.y
        LogUtils.i(TAG, "updateMoveStatus: distance=$len, lenX=$lenX, lenY=$lenY, sensity=$sensity")
    }


    @Throws(JSONException::class)
    fun back() {
        // The load state is set before the messages go out.
        mLoadState = 2
        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendBackHomeMessage(2097162))
        sendReconnectMsg()
    }

}

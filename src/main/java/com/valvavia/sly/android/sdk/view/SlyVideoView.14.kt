package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.os.Handler
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.internetbar.sdk.input.ControllerHandler
import com.valvavia.internetbar.sdk.input.KeyboardTranslator
import com.valvavia.sly.android.sdk.R
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.listener.OnMyClickListener
import com.valvavia.sly.android.sdk.manager.SharedPreferencesManager
import com.valvavia.sly.android.sdk.util.HttpUtils
import com.valvavia.sly.android.sdk.util.KeyboardUtil
import com.valvavia.sly.android.sdk.util.KeyboardUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.RendererCommon

public class SlyVideoView(context: Context) : FrameLayout(context),
    View.OnGenericMotionListener,
    View.OnTouchListener,
    WebrtcVideoView.InputCallbacks,
    WebrtcVideoView.ConnectWebrtcCallback,
    RendererCommon.RendererEvents,
    BaseView {

    private var controllerHandler: ControllerHandler? = null
    internal var mEventObserver: EventObserver? = null
    internal var mLoadState = 0
        private var mCurrentIsFullscreen = false
        private var startGameTime = 0L
        private var grabbedInput = true
    internal var mKeyboardUtil: KeyboardUtil? = null
    private var mouseNavButtons = false
    private var mBootType = 0
        // 追踪连接状态
    private var mConnectionState: String? = null
        private var mHasControl = true
    internal var mConnectBean: ConnectBean? = null
    internal var mConnectInfo: ConnectInfo? = null
    private var mChangeCustomKeyBean: CustomKeyBean? = null
    private var mStartUpSuccess = false
    internal var mPadId = -1
    private var virtualViews: ArrayList<BaseFloatView> = ArrayList()
    internal val mHandler: Handler

    override fun handleKeyUp(event: KeyEvent): Boolean {
        // Only fullscreen events
        if (!mCurrentIsFullscreen) {
            // Key releases are only forwarded while fullscreen and after startup succeeded;
            // returning false lets the framework handle them.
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
        if (ControllerHandler.isGameControllerDevice(event.device)) {
            // controllerHandler must already be set when a game controller key arrives, otherwise
            // this throws.
            handled = controllerHandler!!.handleButtonUp(event)
        }

        // If we didn't handle the key with the gamepad, send it to the PC
        if (!handled) {
            // We'll send it as a keyboard event if we can translate it.
            val translatedKey = KeyboardTranslator.translate(event.keyCode)
            // Keys with no translation go back to the framework; special keys are checked before
            // grabbedInput, so they still work when input is not grabbed.
            if (translatedKey == 0) {
                return false
            }
            if (handleSpecialKeys(event.keyCode, false)) {
                return true
            }
            if (!grabbedInput) {
                return false
            }

            // mKeyboardUtil must be created by showKeyboard before a translated key is sent.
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

    internal lateinit var mVideoView: WebrtcVideoView

    internal lateinit var mCvkHead: LinearLayout
    internal lateinit var mCvkSave: TextView

    fun keyTransparencyChanged(progress: Int) {
        if (virtualViews.isNotEmpty()) {
            for (view in virtualViews) {
                when (view) {
                    is KeyPressViewNew -> {
                        // Alpha falls 5 per progress step from fully opaque: progress 0 gives 255,
                        // 20 gives 155, 51 gives 0. Only the six listed view types are updated;
                        // any other entry in virtualViews keeps its alpha.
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
        // Load state 5 and boot type 4 mark an archive load; the start time is taken before the
        // request is sent.
        mLoadState = 5
        startGameTime = System.currentTimeMillis()
        mBootType = 4
        HttpUtils.loadArchiveData(
            this@SlyVideoView,
            mConnectInfo?.token,
            mConnectInfo!!.acid, mConnectInfo?.serial, type, 4102
        )
    }

    override fun onConnectionChange(state: PeerConnection.PeerConnectionState?) {
        LogUtils.i("webrtc", "onConnectionChange: " + state?.name)
        // 保存连接状态
        mConnectionState = state?.name
        // The state is recorded at once, while the reaction is posted so it runs on this view's UI
        // thread.
        post { onConnectionChangeLambda(state, this) }
    }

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
        // The 12292 message is re-armed 1 second after the connect message; removing it first
        // keeps at most one queued.
        mHandler.removeMessages(12292)
        mHandler.sendEmptyMessageDelayed(12292, 1000L)
    }

    override fun onFirstFrameRendered() {
        LogUtils.i("webrtc", "onFirstFrameRendered")
        post { onFirstFrameRenderedLambda(this) }
    }

    override fun onGenericMotion(v: View?, event: MotionEvent): Boolean {
        LogUtils.i("SlyVideoView", "onGenericMotion")
        return handleMotionEvent(v, event)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        LogUtils.i("SlyVideoView", "onGenericMotionEvent")
        // The view's own handling takes priority; the superclass only sees events that
        // handleMotionEvent did not consume.
        return handleMotionEvent(null, event) || super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        LogUtils.i("SlyVideoView", "onKeyDown: keyCode=$keyCode")
        // The framework never passes a null event here, so the non-null assertion holds.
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
        // Load state 1 marks a reconnect, 3 a restart and 5 an archive load.
        mLoadState = 1
        sendReconnectMsg()
    }

    //重启游戏
    fun restartGame(userSetTransRate: Int, minCloudBitRate: Int) {
        try {
            mLoadState = 3
            // The booster variant is sent only when both values are above -2; -2 or lower on
            // either one, e.g. (-2, 5000), falls back to the plain restart message without rates.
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

            // Removing the pending 12289 before re-arming it keeps a single 120-second timer per
            // restart, so repeated restarts never stack timeouts.
            mHandler.removeMessages(12289)
            mHandler.sendEmptyMessageDelayed(12289, 120000L)
            startGameTime = System.currentTimeMillis()
            mBootType = 3
            // Clearing this makes handleKeyUp ignore keys until startup is reported successful
            // again.
            mStartUpSuccess = false
            mEventObserver?.onRestartGameStart(JSONObject())
            mEventObserver?.onShowHideFloatBall(false) // 关机的时候球也收起
        } catch (e: java.lang.Exception) {
        }
    }

    //重启游戏，重新走流程
    fun retryStartGame(eventObserver: EventObserver?) {
        // Without connect info nothing is restarted. The observer is assigned after destroy() and
        // before initData(), so the new session reports to the new observer.
        if (mConnectInfo != null) {
            destroy()
            this.mEventObserver = eventObserver
            initData()
        }
    }

    //保存当前游戏
    fun saveArchiveData(type: Long) {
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
        if (`object` != null) {
            // Builds the config key, e.g. mode 1, configId 42, version "v3" gives
            // "personal_1_42_v3". All four fields must be present in the response.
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
        // The save button is re-enabled and relabelled even when the response is null, so a failed
        // save can be retried.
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

        // -1 is the initial pad id; controller input is dropped while it holds.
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
        mVideoView.setAudioEnabled(audioEnabled)
        if (eventObserver != null) {
            val object1 = JSONObject()
            object1.put("showWebrtcConnectLoading", true)
            eventObserver.onReconnectGameStart(object1)
        }
        // Changing audio restarts the whole session; the observer is told first to show the
        // connection loading state.
        retryStartGame(eventObserver)
    }

    //设置云游会话的码率
    fun setBitrate(minBitrate: Int, maxBitrate: Int) {
        // Rejects a missing connect bean, a non-positive minimum and a minimum not below the
        // maximum, e.g. (2000, 2000) is dropped and only logged.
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



    fun setMHasControl(mHasControl: Boolean) {
        this.mHasControl = mHasControl
        changeVirtualKey()
    }

    /**
     * 设置画质
     */
    fun setQuality(quality: Int) {
        val globalGameConfig = getGlobalGameConfig()
        globalGameConfig?.quality = quality
        saveGlobalGameConfig(globalGameConfig)
    }

    fun setStandbyTime(suspendHour: Int) {
        val globalGameConfig = getGameConfigInfo()
        globalGameConfig?.standbyTime = suspendHour
        // Standby time goes through cacheGameConfig, while quality is written with
        // saveGlobalGameConfig.
        cacheGameConfig(globalGameConfig)
    }

    fun showKeyboard(checkAssistantVisibility: Boolean) {
        KeyboardUtils.hideSoftInput(this)
        // 是否是租户连接
        val isTenantPc = mConnectInfo?.isTenantConnect ?: false
        // A non-zero attr sets isSsgzPc; the keyboard gets true for tenant connections or when
        // attr is 0 or absent.
        val isSsgzPc = (mConnectInfo?.attr ?: 0) != 0
        mKeyboardUtil =
            KeyboardUtil(context, mVideoView, isTenantPc || !isSsgzPc)
        // The new KeyboardUtil replaces any previous one, so its listener is set again on every
        // call.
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

}

package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.internetbar.sdk.input.InputCaptureProvider
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.manager.SocketManager
import com.valvavia.sly.android.sdk.popup.SetVbNamePopup
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.HttpUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import org.json.JSONObject
import org.webrtc.RendererCommon

/**
 * Frame that hosts the WebRTC video view, its rocker views and the virtual key views, and forwards
 * touch, generic motion and renderer events. Key-layout and connection state live here.
 */
class SlyVideoView @JvmOverloads constructor(context: Context) : FrameLayout(context),
    View.OnGenericMotionListener,
    View.OnTouchListener, WebrtcVideoView.InputCallbacks,
    WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents, BaseView {
    private var inputCaptureProvider: InputCaptureProvider? = null

    /**
     * 1 普通启动游戏 2 后台启动游戏 5 重连游戏
     */
    private var mBootType = 0
    private var mChangeCustomKeyBean: CustomKeyBean? = null
    private var mChildCount = 0
    internal var mConnectBean: ConnectBean? = null
    internal var mConnectInfo: ConnectInfo? = null
    private var mCustomKeyBean: CustomKeyBean? = null
    private lateinit var mCvkCommon: TextView
    private lateinit var mCvkGamePad: TextView
    internal lateinit var mCvkHead: LinearLayout
    private lateinit var mCvkInfo: ImageView
    private lateinit var mCvkKeyboardMouse: TextView
    private lateinit var mCvkMouseRocker: TextView
    internal lateinit var mCvkSave: TextView
    internal var mEventObserver: EventObserver? = null
    private lateinit var mLeftRockerTouchView: RockerTouchView
    private lateinit var mRockerTouchView: RockerTouchView
    @Volatile
    internal var mSocketManager: SocketManager? = null
    private var mStatus = 0
    internal lateinit var mVideoView: WebrtcVideoView
    private var startGameTime: Long = 0
    internal val mLastRtcStatsMap = HashMap<String, Any>()
    internal var mPadId = -1
    private var virtualViews = ArrayList<BaseFloatView>()
    internal val mHandler: Handler

    private fun removeAllVirtualViews() {
        LogUtils.i("SlyVideoView", "removeAllVirtualViews: virtualViews.size:" + virtualViews.size)
        try {
            mRockerTouchView.visibility = GONE
            mLeftRockerTouchView.visibility = GONE
            val count = virtualViews.size
            if (count > 0) {
                // Virtual key views are taken to sit after the first mChildCount children as one
                // contiguous block, in the same order as virtualViews. Any exception from the
                // removal is swallowed, and the list is then left as it was.
                removeViews(mChildCount, count)
                virtualViews.clear()
            }
        } catch (e: Exception) {
        }
    }

    private fun requestConnectInfo() {
        // Boot type 2 is used for a background game and 1 otherwise. sendReconnectMsg sets 5.
        mBootType = if (mConnectInfo != null && mConnectInfo?.isBackGame() == true) {
            2
        } else {
            1
        }
        startGameTime = System.currentTimeMillis()
        // 60 * 4 * 1000 = 240000 ms, so message 12291 fires four minutes after the request unless
        // it is removed first.
        mHandler.sendEmptyMessageDelayed(12291, (60 * 4 * 1000).toLong())
        HttpUtils.requestConnectInfo(
            this@SlyVideoView,
            mConnectInfo?.getToken(),
            mConnectInfo?.getAcid() ?: 0L,
            mConnectInfo?.getSerial(),
            mConnectInfo?.getViewType(),
            4099
        )
    }

    private fun requestGameConfig() {
        val gameConfigInfo = getGameConfigInfo()
        if (mConnectInfo != null) {
            // A key supplied with the connection replaces the stored one. It is saved before the
            // local config is read below.
            val currentUseVkKey = mConnectInfo?.getCurrentUseVkKey()
            if (currentUseVkKey != null) {
                gameConfigInfo?.setCurrentUseKey(currentUseVkKey)
                saveGameConfigInfo(gameConfigInfo)
            }
        }
        //如果本地没有游戏虚拟按键配置保存,判断当前游戏支持官方配置还是设备的默认配置
        //然后保存到本地
        val localGameConfig = AppUtils.getGameConfigInfoJson(
            mConnectInfo?.getUserId().toString(),
            mConnectBean?.getGameId().toString()
        )
        if (TextUtils.isEmpty(localGameConfig)) {
            //如果没有配置信息
            if (mConnectBean?.getHotVb() == 2 && mConnectBean?.getSupportGamePad() == true) {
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
            // A stored config without a current key defaults to "official_1". virtualKeyboard 1
            // keeps that key but hides the keys. 3 switches to "official_2". 4 clears the key, so
            // the personal branch below runs. Any other value keeps "official_1".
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
                // Ensures a non-null map is saved, so later reads of the config map do not meet
                // null.
                if (gameConfigInfo?.getConfigMap() == null) {
                    gameConfigInfo?.setConfigMap(HashMap<String?, ArrayList<VirtualKey?>?>())
                }
                saveGameConfigInfo(gameConfigInfo)
            }
        }
        val currentUseKey = gameConfigInfo?.getCurrentUseKey()
        if (currentUseKey != null && currentUseKey.startsWith("official")) {
            //如果当前使用的是官方键位，这里需要获取官方键位
            val configId = currentUseKey.split("_")[1].toInt()
            //获取官方键盘配置
            HttpUtils.requestVbDetail(
                this@SlyVideoView,
                mConnectInfo?.getToken(),
                mConnectBean?.getGameId() ?: 0L,
                configId,
                4105
            )
            //如果使用的是自建键盘(传入空)
        } else {
            if (mEventObserver != null) {
                // An empty object signals that no official layout is loaded.
                mEventObserver?.onLoadPersonalData(JSONObject())
            }
        }
    }

    /** 输入捕获开启时让视频视图获取焦点并捕获指针 */
    private fun capturePointerIfEnabled(enable: Boolean) {
        // Pointer capture needs API 26 (Android O). On older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (inputCaptureProvider?.isCapturingEnabled() == true && enable) {
                setWebrtcVideoFocus()
                mVideoView.requestPointerCapture()
            }
        }
    }

    private fun requestShankControl(shankType: Int, shankValue: String) {
        HttpUtils.requestShankAdd(
            this@SlyVideoView,
            mConnectInfo?.getToken(),
            mConnectInfo?.getSerial(),
            shankType,
            shankValue,
            4103
        )
    }

    /**
     * Order matters here. Virtual keys are removed and the stream stopped before the surface is
     * rebuilt. Message 12290 is cancelled and input capture destroyed so none of them act on the
     * old session.
     */
    private fun retryConnect() {
        removeAllVirtualViews()
        mVideoView.stop()
        mHandler.removeMessages(12290)
        if (null != inputCaptureProvider) {
            inputCaptureProvider?.destroy()
        }
        // Scale type and decode type both fall back to 1 when no global config exists.
        val screenScaleType = getGlobalGameConfig()?.getScreenScaleType() ?: 1
        val decodeType = getGlobalGameConfig()?.getDecodeType() ?: 1
        mVideoView.resetSurfaceView(
            screenScaleType,
            decodeType,
            TextUtils.equals(mConnectBean?.getHevc(), "H265")
        )
        mVideoView.restart()
    }

    /** 保持游戏键位设置情况  */
    private fun saveGameConfigInfo(gameConfigInfo: GameConfigInfo?) {
        LogUtils.i(
            "SlyVideoView",
            "saveGameConfigInfo:" + gameConfigInfo?.getCurrentUseKey() + ", " + gameConfigInfo?.getConfigMap()
        )
        AppUtils.saveGameConfigInfo(
            gameConfigInfo, mConnectInfo?.getUserId()
                .toString(), mConnectBean?.getGameId().toString()
        )
    }

    private fun saveVirtualKey() {
        //设置中心可以点击保存,看mChangeCustomKeyBean是否为空,为空表示未做过修改
        val changeCustomKeyBean = mChangeCustomKeyBean ?: mCustomKeyBean
        if (changeCustomKeyBean != null) {
            val virtualKeys = ArrayList<VirtualKey?>()
            //遍历所有按键跟新到数据源
            for (i in virtualViews.indices) {
                val kv = virtualViews.get(i)
                virtualKeys.add(covertVirtualKey(kv))
            }
            // An empty layout is refused. The save button is re-enabled and relabelled so the user
            // can try again.
            if (virtualKeys.size == 0) {
                showToast("请最少添加一个按键")
                mCvkSave.setEnabled(true)
                mCvkSave.text = "保存"
                return
            }
            // A bean without a config id is new and must be named first. One with an id is sent
            // straight to the observer as an update.
            if (changeCustomKeyBean.getConfigId() == null) {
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
                if (mEventObserver != null) {
                    val saveVbData = JSONObject()
                    saveVbData.put("config", AppUtils.fromVkList(virtualKeys))
                    saveVbData.put("mode", changeCustomKeyBean.getMode())
                    saveVbData.put("configId", changeCustomKeyBean.getConfigId()?.toLong() ?: 0)
                    mEventObserver!!.onSaveMyVb(saveVbData)
                }
            }
        }
    }

    internal fun sendPadRockerMessage(messageType: Int, x: Short, y: Short) {
        // 302 selects the left stick, and every other type the right. Each axis goes in its own
        // message with the other axis fields zeroed.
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

    private fun sendReconnectMsg(showLoading: Boolean) {
        val msg = JsonObject()
        msg.addProperty("sly_op", "reconnect")
        mSocketManager?.sendForwardMessage(mConnectBean?.getSessionId(), msg.toString())
        // Pending 12289 is removed before re-posting, so only one 60-second timer is queued per
        // reconnect.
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
        // Stats from the previous connection are dropped when reconnecting.
        mLastRtcStatsMap.clear()
    }

    private fun setCvkMode() {
        var cvkBean: CustomKeyBean? = null
        if (mChangeCustomKeyBean != null) {
            cvkBean = mChangeCustomKeyBean
        } else if (mCustomKeyBean != null) {
            cvkBean = mCustomKeyBean
        }
        // Mode 1 shows mouse-rocker and keyboard tools. Any other mode, including no bean at all,
        // shows gamepad and keyboard-mouse tools.
        if (cvkBean?.getMode() != 1) {
            mCvkMouseRocker.visibility = GONE
            getMCvkKeyboard().visibility = GONE
            mCvkGamePad.visibility = VISIBLE
            mCvkKeyboardMouse.visibility = VISIBLE
        } else {
            mCvkMouseRocker.visibility = VISIBLE
            getMCvkKeyboard().visibility = VISIBLE
            mCvkGamePad.visibility = GONE
            mCvkKeyboardMouse.visibility = GONE
        }
        getMCvkCombinationKey().visibility = VISIBLE
        getMCvkKeyWheel().visibility = VISIBLE
        getMCvkMore().visibility = VISIBLE
        mCvkHead.visibility = VISIBLE
        mCvkCommon.visibility = GONE
        mCvkInfo.visibility = GONE
    }

    /**
     * 更新虚拟按键配置状态并通知观察者
     */
    private fun setMStatus(status: Int) {
        mStatus = status
        if (mEventObserver != null) {
            mEventObserver!!.onVirtualKeyStatus(status)
        }
    }
}

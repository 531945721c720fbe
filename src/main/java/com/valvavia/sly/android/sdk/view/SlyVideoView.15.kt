package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.sdk.bean.VbConfig
import com.valvavia.sly.android.sdk.http.ResponseItem
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.manager.SharedPreferencesManager
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.CacheMemoryUtils
import com.valvavia.sly.android.sdk.util.EncodeUtils
import com.valvavia.sly.android.sdk.util.FileUtils
import com.valvavia.sly.android.sdk.util.KeyboardUtil
import com.valvavia.sly.android.sdk.util.KeyboardUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import org.json.JSONObject
import org.webrtc.RendererCommon

class SlyVideoView : FrameLayout, BaseView, View.OnGenericMotionListener, View.OnTouchListener,
    WebrtcVideoView.InputCallbacks, WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents {

    private lateinit var mKeyboardInputEt: EditText
    internal lateinit var mVideoView: WebrtcVideoView
    internal lateinit var mCvkHead: LinearLayout
    internal var mEventObserver: EventObserver? = null
    internal var mKeyboardUtil: KeyboardUtil? = null
    private var mCustomKeyBean: CustomKeyBean? = null
    private var mStartUpSuccess = false
    internal var mConnectInfo: ConnectInfo? = null
    internal var mConnectBean: ConnectBean? = null
    internal var mLoadState = 0
    private var mHasControl = true
    private var mConnectionState: String? = null
    private var mStartGameTime: Long = 0
    internal lateinit var mHandler: Handler
    private var mCurrentIsFullscreen: Boolean = false

    constructor(context: Context) : super(context)

    /** 显示输入框 */
    fun showSoftInput() {
        // The remote-input flag is stored before the keyboard opens, so it is already set when
        // input begins.
        CacheMemoryUtils.getInstance().put("is_input_remote", true)
        KeyboardUtils.showSoftInput(mKeyboardInputEt)
    }

    /** 全屏功能 */
    fun startFullScreen() {
        LogUtils.i("SlyVideoView", "startFullScreen")
        mCurrentIsFullscreen = true
        // stopFullScreen clears mKeyboardUtil, so showKeyboard(false) runs again on every
        // fullscreen entry after an exit.
        if (mKeyboardUtil == null) {
            showKeyboard(false)
        }
        // Before the state is "CONNECTED", only the fullscreen flag is set and no keys or float
        // ball are shown.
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
        // Calls within 5 seconds of the last accepted start return false and change nothing. The
        // timestamp is only updated on an accepted call.
        if (System.currentTimeMillis() - mStartGameTime < 5_000) {
            return false
        }
        mStartGameTime = System.currentTimeMillis()
        // A "tv" client starts in the fullscreen state, so later fullscreen-only actions such as
        // tryOutVirtualKey are allowed without calling startFullScreen.
        if (TextUtils.equals(SharedPreferencesManager.getInstance().clientType, "tv")) {
            mCurrentIsFullscreen = true
        }
        mEventObserver = eventObserver
        mStartUpSuccess = false
        // The token is prefixed in place on the caller's object, so passing the same instance
        // again prefixes it a second time, e.g. "Bearer Bearer abc".
        connectInfo?.let { item ->
            item.token = "Bearer ${item.token}"
        }
        mConnectInfo = connectInfo
        initData()
        applyEvent()
        return true
    }

    fun startGameUpNumber(name: String, password: String, rsaVersion: String) {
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
        mCurrentIsFullscreen = false
        mKeyboardUtil = null
        mCvkHead.visibility = View.GONE
        removeAllVirtualViews()
        mEventObserver?.onShowHideFloatBall(false)
        KeyboardUtils.hideSoftInput(this)
    }

    fun switchVideoH264() {
        // mLoadState and the codec are set before the reconnect message so the reconnect uses
        // H264.
        mLoadState = 1
        mConnectBean?.let { item ->
            item.hevc = "H264"
        }
        sendReconnectMsg(true)
    }

    /** 虚拟键盘设置试用 */
    fun tryOutVirtualKey(mode: Int, config: String) {
        if (!mCurrentIsFullscreen) {
            return
        }
        val gameConfigInfo = getGameConfigInfo() ?: return
        setMStatus(4)
        // Mode 2 passes the raw config to requestShankControl. Other modes treat config as base64
        // and decode it into a key list.
        if (mode == 2) {
            requestShankControl(config = config)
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
        response.data?.let { result ->
            val gameConfigInfo = getGameConfigInfo()
            when (type) {
                4112 -> {
                    LogUtils.i("SlyVideoView", "updateGameConfigInfo:REQUEST_VB_DETAIL_TWO ")
                    // An empty config falls back to the bundled hand_shank.json only for mode 2.
                    // Any other mode clears the virtual views, and nothing is cached.
                    if (result["config"].isJsonNull || TextUtils.isEmpty(result["config"].asString)) {
                        if (gameConfigInfo != null) {
                            if (gameConfigInfo.currentUseKey != null) {
                                val keyArr = gameConfigInfo.currentUseKey?.split("_")
                                // The key is "_"-separated with the mode at index 1, e.g.
                                // "personal_2_15_3" gives mode 2. The key needs at least two parts
                                // and a numeric second part, or this throws.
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
                    // A non-empty config replaces the entry under the current key and is cached
                    // before it is shown.
                    gameConfigInfo?.configMap?.put(
                        gameConfigInfo.currentUseKey,
                        result["config"].asString
                    )
                    cacheGameConfig(gameConfigInfo)
                    showVirtualKey()
                }
                4105 -> {
                    // Here an empty config is ignored, and a non-empty one is persisted through
                    // saveGameConfigInfo rather than only cached.
                    if (result["config"].isJsonNull || TextUtils.isEmpty(result["config"].asString)) {
                        return
                    }
                    gameConfigInfo?.configMap?.put(
                        gameConfigInfo.currentUseKey,
                        result["config"].asString
                    )
                    saveGameConfigInfo(gameConfigInfo)
                }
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
                        // Official configs are keyed as "official_<mode>", e.g. "official_2".
                        gameConfigInfo?.configMap?.put(
                            String.format("%s_%s", "official", result["mode"].asInt),
                            result["config"].asString,
                        )
                        cacheGameConfig(gameConfigInfo)
                        mCustomKeyBean?.config = result["config"].asString
                    }
                    // This runs whether or not a config arrived. For a mode other than 2 with an
                    // empty config, the bean keeps its previous config.
                    showVirtualKey(mCustomKeyBean, 2)
                }
            }
        }
    }

    /** 载入存档成功回调 */
    fun updateLoadArchive(response: ResponseItem<Boolean>) {
        // The pending message is removed first so that only one 120 s timer is ever queued.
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
        item?.data?.let { result ->
            if (info != null) {
                // With info given, only its current entry is updated and the change is forwarded.
                // The else branch works on the stored config instead.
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
                    // The entry under the old key is removed before the key is switched, so the
                    // map keeps only the new "personal_<mode>_<configId>_<version>" entry, e.g.
                    // "personal_1_42_7".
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
                cacheGameConfig(info)
            }
        }
    }

    /** 刷新列表 */
    fun updateMyVbList(
        item: ResponseItem<List<VbBean>>?,
        requestCode: Int
    ) {
        if (item != null && item.data != null) {
            val data = item.data!!
            when (requestCode) {
                4114 -> {
                    if (data.isEmpty()) {
                        return
                    }
                    val gameConfigInfo = getGameConfigInfo()
                    // When no key is selected yet, the first returned item becomes the current key
                    // and is cached before it is read back.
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
                        // This assumes the four-part personal key: index 2 is the configId and
                        // index 3 is the version. A two-part "official_<mode>" key has no index 2.
                        val keyArray = newGameConfigInfo.currentUseKey!!.split("_")
                        data.forEach { bean ->
                            if (bean.configId == keyArray[2].toLong()) {
                                // Details are re-fetched only when the server version differs from
                                // the one in the key.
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
        response?.data?.let { result ->
            if (configId != null && TextUtils.isEmpty(config) && !TextUtils.isEmpty(name)) {
                showToast("\u8bbe\u7f6e\u6309\u952e\u540d\u79f0\u6210\u529f")
            } else {
                result.addProperty("mode", mode)
                result.addProperty("config", config)
                saveVbResponse(result)
                showToast("\u6309\u952e\u4fdd\u5b58\u6210\u529f")
            }
            // The list is refreshed after both renames and saves; 4115 results go straight to the
            // observer.
            requestMyVbList(4115)
        }
    }
}

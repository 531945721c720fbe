/*
 * Runs a remote game stream inside an Android view: it turns a caller's connection request into a
 * signaling-socket session and a WebRTC session, forwards touch input to the remote host, and
 * reports progress to a caller-supplied EventObserver. startGame stores the ConnectInfo and fires
 * an HTTP request. updateConnectInfo takes the resulting ConnectBean and opens the signaling
 * socket, and a successful registration reply hands off to the embedded WebrtcVideoView. Callbacks
 * from that view (data channel open, connection state, first frame, resolution, data channel
 * messages) start the heartbeat and stats loops and cancel the timeouts, all scheduled on one
 * main-looper Handler. The fields mLoadState, mConnectionState and mStartUpSuccess are shared by
 * these callbacks; they decide which timeout error is reported and whether input is forwarded.
 */
package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.bean.CommonSmBean
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.GlobalGameConfig
import com.valvavia.sly.android.sdk.http.ApiException
import com.valvavia.sly.android.sdk.http.ResponseItem
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.manager.SharedPreferencesManager
import com.valvavia.sly.android.sdk.manager.SocketManager
import com.valvavia.sly.android.sdk.track.TrackDssp
import com.valvavia.sly.android.sdk.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.sdk.util.HttpUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import base.BaseView
import com.valvavia.sly.android.common.SignalSocketListener
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.RendererCommon

/**
 * Implements the input, renderer and WebRTC callback interfaces itself so that applyEvent can
 * register this one object on the inner video view for all of them.
 */
class PgVideoView : FrameLayout, View.OnGenericMotionListener, View.OnTouchListener,
    WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents, BaseView {

    /**
     * Assigned in inflate, which every constructor calls, so it is ready before any other member
     * runs.
     */
    lateinit var mVideoView: WebrtcVideoView

    /**
     * Set by startGame and cleared by destroy; every notification uses a safe call, so callbacks
     * arriving after destroy report nothing.
     */
    private var mEventObserver: EventObserver? = null

    /**
     * Holds the argument of the last accepted startGame, with its token already carrying the
     * "Bearer " prefix; requestConnectInfo and the config keys read acid from it.
     */
    private var mConnectInfo: ConnectInfo? = null

    /**
     * Null until updateConnectInfo runs; onDataChannel and restartGame dereference it with !!, so
     * they must only run after the connect info has arrived.
     */
    private var mConnectBean: ConnectBean? = null

    /**
     * webrtc连接状态
     */
    var mConnectionState: String? = null

    /**
     * Selects the error that LOADING_TIME reports: reconnectGame sets 1, restartGame sets 3 and
     * initSignal sets 4, and with 0 the timer reports nothing. onFirstFrameRendered also reads 1
     * to report a reconnect success, and the value stays until another of those calls or destroy.
     */
    private var mLoadState //0：初始状态，1：重连，3：重启游戏，4：连接信令服务器
            = 0
    /**
     * Becomes true only on the state-100 message in onMessage; until then handleMotionEvent
     * returns false, so no touch is sent to the host. startGame, restartGame and destroy clear it.
     */
    private var mStartUpSuccess = false
    /**
     * When false, handleMotionEvent consumes every event without sending anything.
     */
    private var mCurrentIsFullscreen = false //当前是否全屏
    /**
     * Time of the last accepted startGame, used for its five-second guard.
     */
    private var mStartGameTime: Long = 0

    /**
     * Handed to AppUtils.parseRTCStatsReport with every new stats report; sendReconnectMsg and
     * destroy clear it, so a new connection starts from an empty map.
     */
    private val mLastRtcStatsMap = HashMap<String, Any>()
    /**
     * Gains one parsed sample per second and is sent as a single batch when its size equals
     * AppUtils.sdkQualityInterval; with an interval of 10, that means one tracking event roughly
     * every ten seconds.
     */
    private var mReportList = ArrayList<JsonObject>()//qos列表
    /**
     * Refreshed as a side effect of every getGlobalGameConfig call, and falls back to 1 when no
     * config is stored.
     */
    private var mQuality = 1 //记录上次上报的qos时对应的画面质量

    /**
     * Runs on the main looper, so every timeout, stats tick and heartbeat runs on the UI thread.
     * COUNT_TIME and HEARTBEAT_TIME re-post themselves and stop only when removeMessages is
     * called.
     */
    private val mHandler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    COUNT_TIME -> {
                        // The stats result is posted back to the view's thread before mReportList
                        // and the observer are touched.
                        mVideoView.getStats { rtcStatsReport ->
                            post {
                                try {
                                    val data = AppUtils.parseRTCStatsReport(
                                        mLastRtcStatsMap,
                                        rtcStatsReport.statsMap
                                    )
                                    data.addProperty("quality", mQuality)
                                    val delayJson = JSONObject()
                                    // If the parsed data has no "delay" entry, the exception is
                                    // caught below and the sample is dropped before it reaches the
                                    // list.
                                    delayJson.put("delayTime", data["delay"].asLong)
                                    mEventObserver?.onNetworkDelay(delayJson)
                                    // While quality reporting is off, the list is emptied each
                                    // tick, so samples from that period never join a later batch.
                                    if (AppUtils.checkStartSdkQuality()) {
                                        mReportList.add(data)
                                        if (mReportList.size == AppUtils.sdkQualityInterval) {
                                            TrackDssp.trackEvent(
                                                AppUtils.getCloudGameSdkQuality(
                                                    mConnectInfo, GsonUtils.toJson(
                                                        mReportList
                                                    ), mConnectBean?.gameId
                                                )
                                            )
                                            mReportList.clear()
                                        }
                                    } else {
                                        mReportList.clear()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Re-posts itself one second later whether or not stats arrived;
                        // onFirstFrameRendered restarts this chain, and sendReconnectMsg and
                        // destroy stop it.
                        sendEmptyMessageDelayed(COUNT_TIME, 1000)
                    }

                    // One timer serves three phases, and mLoadState picks the message: 60 s for
                    // reconnect, 2 min for restart, 45 s for signaling.
                    LOADING_TIME -> {
                        //加载超时
                        if (mLoadState == 1) {
                            mEventObserver?.onFailed(
                                AppUtils.getJSONObject(
                                    RECONNECT_CODE,
                                    "重新连接超时，请稍后重试"
                                )
                            )
                        } else if (mLoadState == 3) {
                            mEventObserver?.onFailed(
                                AppUtils.getJSONObject(
                                    RESTART_GAME_CODE,
                                    "重启游戏超时，请稍后重试"
                                )
                            )
                        } else  if (mLoadState == 4){
                            // In the signaling phase, a peer that already reached CONNECTED means
                            // no error. Otherwise the failure is reported and the launch timeout
                            // is removed, so the caller does not also get the launch failure
                            // later.
                            if(!TextUtils.equals(mConnectionState,"CONNECTED")) {
                                mEventObserver?.onConnectFailed(
                                    AppUtils.getJSONObject(
                                        CONNECT_TIMEOUT_CODE,
                                        "webrtc连接超时，请稍后重试"
                                    )
                                )
                                removeMessages(CONNECT_TIMEOUT)
                            }
                        }
                    }

                    // Armed for two minutes by requestConnectInfo; it is removed by the state-100
                    // message, by a failed connect-info request, by a signaling timeout, or by
                    // destroy.
                    CONNECT_TIMEOUT -> {
                        mEventObserver?.onConnectFailed(
                            AppUtils.getJSONObject(
                                LAUNCH_GAME_TIMEOUT_CODE,
                                "游戏启动超时，请稍后重试"
                            )
                        )
                    }

                    // Started when the 270532609 reply carries ret 0, then repeats every ten
                    // seconds until retryConnect or destroy removes it.
                    HEARTBEAT_TIME -> {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendHeartbeatMessage(2097158,0))
                        sendEmptyMessageDelayed(HEARTBEAT_TIME, 10 * 1000L)
                    }
                }
            }
        }
    private var xFactor = 0f
    private var yFactor = 0f

    /**
     * All three standard view constructors inflate the same layout, so the view works both from
     * code and from XML.
     */
    constructor(context: Context) : super(context) {
        inflate(context)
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
     * Passing this as root attaches the layout's views as children of this FrameLayout; the inner
     * view must have the id video_view.
     */
    private fun inflate(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.pg_video_view_v2, this)
        mVideoView = findViewById(R.id.video_view)
    }


    /**
     * The socket manager is created once and reused by later startGame calls until destroy sets it
     * to null; the two HTTP requests are then sent without waiting for each other.
     */
    private fun initData() {
        if (mSocketManager == null) {
            mSocketManager = SocketManager()
        }
        requestConnectInfo()
        requestSdkQualityConfigList()
    }

    @Volatile
    private var mSocketManager: SocketManager? = null //信令封装类

    /**
     * Runs after initData in startGame, so the inner view reports input, rendering and connection
     * events back to this object.
     */
    private fun applyEvent() {
        mVideoView.setOnGenericMotionListener(this)
        mVideoView.setOnTouchListener(this)
        mVideoView.setRendererEvents(this)
        mVideoView.setConnectWebrtcCallback(this)
    }

    /**
     * 获取连接信息
     */
    private fun requestConnectInfo() {
        // The launch timer is armed before the request, so it covers the whole path from the HTTP
        // call to the state-100 startup message.
        mHandler.sendEmptyMessageDelayed(CONNECT_TIMEOUT, (2 * 60 * 1000).toLong())
        val token: String? = mConnectInfo?.token;
        // The !! accesses rely on startGame having stored a non-null ConnectInfo;
        // REQUEST_CONNECT_INFO lets error() tell this request's failures apart from others.
        HttpUtils.requestConnectInfo(
            this, token,
            mConnectInfo!!.acid, mConnectInfo?.serial,
            mConnectInfo!!.viewType, REQUEST_CONNECT_INFO
        )
    }

    /**
     * A failed connect-info request cancels the launch timer and is reported through
     * onConnectFailed with the exception's message. Failures of other requests only show a toast:
     * an ApiException's own message, or a generic text for anything else.
     */
    override fun error(e: Throwable?, requestCode: Int) {
        Log.i("PgVideoView", "error: "+e?.message)
        //获取信令服务器时的异常
        if (requestCode == REQUEST_CONNECT_INFO) {
            mHandler.removeMessages(CONNECT_TIMEOUT)
            mEventObserver?.onConnectFailed(
                AppUtils.getJSONObject(
                    GET_CONNECT_INFO_FAIL_CODE,
                    e?.message
                )
            )
        } else {
            if (e is ApiException) {
                showToast(e.message)
            } else {
                showToast("服务器开小差，请稍候重试")
            }
        }
    }

    private fun showToast(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Request start and end do nothing here, and isLoadingEnable turns off any loading indicator
     * that BaseView would show.
     */
    override fun start(type: Int) {
    }


    override fun end(code: Int) {
    }

    override fun isLoadingEnable(code: Int): Boolean {
        return false
    }


    /**
     * 初始化信令服务器
     */
    private fun initSignal() {
        // Marks the signaling phase and arms its 45-second timer before connecting, so a socket
        // that never opens or registers still ends in onConnectFailed.
        Log.i("webrtc", "initSignal start")
        mLoadState = 4
        mHandler.sendEmptyMessageDelayed(LOADING_TIME, (45 * 1000).toLong())
        connectSignal()
    }

    /**
     * 连接信令服务器
     */
    private fun connectSignal() {
        Log.i(
            "webrtc",
            "connectSignal: url: " + mConnectBean?.signalAddr + ", hostId: " + mConnectBean?.hostId + ", sessionId: " + mConnectBean?.sessionId + ", acId: " + mConnectBean?.acid
        )

        // An open socket is reused and goes straight to WebRTC; only an absent or closed one
        // triggers connect with a new listener.
        if (mSocketManager == null || !mSocketManager!!.isConnected()) {
            mSocketManager?.connect(mConnectBean?.signalAddr, object : SignalSocketListener() {
                // Registration uses acid, hostId and sessionId from the ConnectBean; the reply
                // arrives as CLIENT_REG_RESP in onMessage below.
                override fun onOpen() {
                    super.onOpen()
                    Log.i("webrtc", "与信令服务器成功建立连接，发送客户端注册消息")
                    if (mSocketManager != null) {
                        mSocketManager?.sendClientRegisterMessage(
                            mConnectBean?.acid?.toString(),
                            mConnectBean?.hostId,
                            mConnectBean?.sessionId
                        )
                    }
                }

                override fun onMessage(message: String?) {
                    super.onMessage(message)
                    Log.i("webrtc", "onMessage: $message")
                    val rootJson = JSONObject(message)
                    val msgType = rootJson.optString("msg_type")
                    // After a successful registration, WebRTC starts only when the peer is not
                    // already CONNECTED, so a re-registration after the socket reconnects leaves a
                    // live session untouched.
                    if (msgType == "CLIENT_REG_RESP") { //客户端注册回应

                            val status = rootJson.optString("status");
                            if (TextUtils.equals(status, "SUCCESS")) {
                                Log.i("webrtc", "客户端注册信息成功, 主机的会话ID：" + rootJson.optString("sender") + "，当前webrtc连接状态："+mConnectionState)
                                if(TextUtils.equals(mConnectionState,"CONNECTED")) return
                                connectWebrtc()
                            }

                    } else if (msgType == "FORWARD") {
                        // The content field is itself a JSON string. A "shutdown" op rebuilds the
                        // WebRTC session through retryConnect, and any other content is passed to
                        // the video view.
                        val contentJson = JSONObject(rootJson.optString("content"))
                        if(contentJson.has("sly_op") && TextUtils.equals(contentJson.optString("sly_op"),"shutdown")){
                            retryConnect()
                        } else {
                            mVideoView.receiveRemoteMessage(contentJson)
                        }
                    }
                }

                override fun onClose(code: Int, reason: String?) {
                    super.onClose(code, reason)
                    Log.i("webrtc", "与信令服务器连接关闭, code: $code, reason: $reason, $this")
                    // Close codes above 1 schedule a new connectSignal five seconds later on the
                    // handler; codes 0 and 1 end the attempts.
                    if (code > 1) {
                        mHandler.postDelayed({
                            connectSignal()
                        }, (5 * 1000).toLong())
                    }
                }
            })
        } else {
            Log.i("webrtc", "与信令服务器已建立连接，可以直接连接webrtc，当前webrtc连接状态："+mConnectionState)
            if(TextUtils.equals(mConnectionState,"CONNECTED")) return
            connectWebrtc()
        }
    }

    /**
     * decodeType and screenScaleType fall back to 1 when no global config is stored, and the H265
     * flag is true only when hevc equals "H265" exactly. Each getGlobalGameConfig call also
     * refreshes mQuality.
     */
    private fun connectWebrtc() {
        mVideoView.setSocketManager(mSocketManager)
        mVideoView.start(
            CommonSmBean(
                getGlobalGameConfig()?.decodeType ?: 1,
                getGlobalGameConfig()?.screenScaleType ?: 1,
                mConnectBean?.sessionId,
                TextUtils.equals(mConnectBean?.hevc, "H265")
            )
        )
    }

    /**
     * 重连webrtc
     */
    fun reconnectGame() {
        // A timeout is later reported as RECONNECT_CODE, and onFirstFrameRendered reports success
        // because mLoadState is 1.
        mLoadState = 1
        sendReconnectMsg()
    }

    /**
     * 重启游戏
     */
    fun restartGame() {
        // The ConnectBean must be present and gameId must parse as an Int. Any exception is
        // logged, and none of the steps after the send run, although mLoadState is already 3.
        try {
            mLoadState = 3
            mVideoView.sendDcMessage(
                NetworkByteOrderUtils.sendRestartGameMessage(
                    2097171,
                    mConnectBean!!.acid,
                    mConnectBean!!.platformId,
                    mConnectBean!!.gameId.toInt()
                )
            )
            // Replaces any pending loading timer with a two-minute one, which the state-100
            // message or the next first frame removes.
            mHandler.removeMessages(LOADING_TIME)
            mHandler.sendEmptyMessageDelayed(LOADING_TIME, (2 * 60 * 1000).toLong())
            mEventObserver?.onRestartGameStart(JSONObject())
            mEventObserver?.onShowHideFloatBall(false)
            mStartUpSuccess = false
        } catch (e: Exception) {
            Log.i("PgVideoView", "restartGame: "+e.message)
        }
    }

    /**
     * 设置全屏
     */
    fun startFullScreen() {
        // The float ball is shown only when the peer is already connected; otherwise only the flag
        // changes.
        mCurrentIsFullscreen = true
        if (TextUtils.equals(mConnectionState, "CONNECTED")) { //webrtc连接成功
            mEventObserver?.onShowHideFloatBall(true)
        }
    }

    /**
     * 设置非全屏
     */
    fun stopFullScreen() {
        mCurrentIsFullscreen = false
        mEventObserver?.onShowHideFloatBall(false)
    }

    /**
     * 销毁
     */
    fun destroy() {
        // Timers are removed first, so none fires into a half-reset view. Then the stream stops,
        // the state is reset, the socket is closed and the observer is dropped. It also runs when
        // the host reports ret 1002, and a later startGame creates a new SocketManager.
        try {
            mHandler.removeMessages(CONNECT_TIMEOUT)
            mHandler.removeMessages(LOADING_TIME)
            mHandler.removeMessages(HEARTBEAT_TIME)
            mHandler.removeMessages(COUNT_TIME)
            mVideoView.stop()
            mConnectionState = null
            mLastRtcStatsMap.clear()
            mLoadState = 0
            mStartUpSuccess = false
            if (mSocketManager != null) {
                mSocketManager?.disconnect()
            }
            mSocketManager = null
            mEventObserver = null
        }catch (e:Exception){
            Log.i("PgVideoView", "destroy: "+e.message)
        }
    }

    fun startGame(connectInfo: ConnectInfo?, eventObserver: EventObserver?):Boolean {
        // Calls within five seconds of the last accepted call return false and change nothing;
        // only an accepted call moves the timestamp. For example, accepted at 0 ms, a call at 3000
        // ms is refused and one at 5000 ms is accepted. A null connectInfo is refused without
        // touching the timestamp.
        if(System.currentTimeMillis() - mStartGameTime < 5 * 1000){
            return false
        }
        if (connectInfo == null) {
            return false
        }
        mStartGameTime = System.currentTimeMillis()
        mEventObserver = eventObserver
        mStartUpSuccess = false
        if (connectInfo != null) {
            // The prefix is written back into the caller's ConnectInfo; a token that already
            // carries it is kept as is.
            val token: String? = if (connectInfo.token?.startsWith("Bearer ") == true) connectInfo.token else "Bearer " + connectInfo.token
            connectInfo.token = token
        }
        mConnectInfo = connectInfo
        initData()
        applyEvent()
        return true
    }

    fun setNeedMute(mute: Boolean) {
        mVideoView.setNeedMute(mute)
    }

    fun setScreenScaleType(screenScaleType: Int) {
        mVideoView.setScreenScaleType(screenScaleType)
    }

    /**
     * 设置玩游戏进过几阶段待机
     * @param standbyTime
     */
    fun setStandbyTime(standbyTime: Int) {
        // Read, change and save the per-game config under the acid/gameId key; when nothing is
        // stored, the setter is skipped and null is passed on to be saved.
        val gameConfigInfo: GameConfigInfo? = getGameConfigInfo()
        gameConfigInfo?.setStandbyTime(standbyTime)
        saveGameConfigInfo(gameConfigInfo)
    }

    /**
     * The value saved here reaches mQuality only on the next getGlobalGameConfig call, for example
     * in connectWebrtc or retryConnect.
     */
    fun setQuality(quality: Int) {
        val config: GlobalGameConfig? = getGlobalGameConfig()
        config?.quality = quality
        saveGlobalGameConfig(config)
    }

    /**
     * Maps a view x coordinate to a video-pixel x. offset is the side margin when the surface is
     * narrower than the view, and touches in the margin clamp to the nearest edge. Example: view
     * 1080, surface 960, offset 60; rawX 30 gives 0, rawX 560 gives 500, rawX 1050 gives 960. With
     * xFactor 1920/960 = 2, 560 becomes 1000.
     */
    private fun getDeltaX(rawX: Float): Float {
        var rawX = rawX
        val offset = (mVideoView.getWidth() - mVideoView.getSurfaceViewWidth()) / 2f
        if (rawX < offset) {
            rawX = 0f
        } else if (rawX > offset + mVideoView.getSurfaceViewWidth()) {
            rawX = mVideoView.getSurfaceViewWidth().toFloat()
        } else {
            rawX -= offset
        }
        Log.i("PgVideoView", "getDeltaX: " + rawX * xFactor)
        return rawX * xFactor
    }

    /**
     * Same mapping for y, using the vertical margin between the view height and the surface
     * height, and yFactor.
     */
    private fun getDeltaY(rawY: Float): Float {
        var rawY = rawY
        val offset = (mVideoView.getHeight() - mVideoView.getSurfaceViewHeight()) / 2f
        if (rawY < offset) {
            rawY = 0f
        } else if (rawY > offset + mVideoView.getSurfaceViewHeight()) {
            rawY = mVideoView.getSurfaceViewHeight().toFloat()
        } else {
            rawY -= offset
        }
        Log.i("PgVideoView", "getDeltaY: " + rawY * yFactor)
        return rawY * yFactor
    }

    /**
     * Outside fullscreen it returns true, which consumes the event and sends nothing. Before
     * startup it returns false so the container's super handlers can run. Otherwise each touch is
     * sent as a touch message with an action code, the pointer id and the scaled coordinates.
     */
    private fun handleMotionEvent(view: View?, event: MotionEvent): Boolean {
        if (!mCurrentIsFullscreen) {
            return true
        }
        if (!mStartUpSuccess) {
            return false
        }
        // 触摸消息的操作类型：1 按下，2 抬起，3 移动，4 取消
        when (event.getActionMasked()) {
            MotionEvent.ACTION_DOWN -> {
                // The factors are recomputed only when a gesture starts, so a resolution change
                // mid-gesture applies from the next touch. Before any resolution callback,
                // mVideoWidth is 0 and every coordinate becomes 0.
                xFactor = mVideoWidth / mVideoView.getSurfaceViewWidth()
                yFactor = mVideoHeight / mVideoView.getSurfaceViewHeight()
                Log.i("PgVideoView","handleTouchEvent: ACTION_DOWN, xFactor: " + xFactor + ", yFactor:" + yFactor+", actionIndex:"+event.actionIndex)
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423,
                        1,
                        event.getPointerId(event.getActionIndex()),
                        getDeltaX(event.getX(event.actionIndex)).toInt(),
                        getDeltaY(event.getY(event.actionIndex)).toInt()
                    )
                )
            }

            MotionEvent.ACTION_UP -> {
                Log.i("PgVideoView","handleTouchEvent: ACTION_UP" +", actionIndex:"+event.actionIndex)
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 2,event.getPointerId(event.getActionIndex()),
                        getDeltaX(event.getX(event.actionIndex)).toInt(), getDeltaY(event.getY(event.actionIndex)).toInt()
                    )
                )
            }

            MotionEvent.ACTION_MOVE -> {
                Log.i("PgVideoView","handleTouchEvent: "+"ACTION_MOVE" +", pointerCount:"+event.pointerCount)
                val pointerCount = event.pointerCount
                // A move event carries every active pointer, so each one is sent with its own id
                // and position.
                for (i in 0 until pointerCount) {
                    mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendTouchScreenMessage(
                            2097423, 3,event.getPointerId(i),
                            getDeltaX(event.getX(i)).toInt(), getDeltaY(event.getY(i)).toInt()
                        )
                    )
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                Log.i("PgVideoView","handleTouchEvent: "+"ACTION_CANCEL")
                val pointerCount = event.pointerCount
                // A cancel also covers every pointer, so each is sent with action 4 and the host
                // ends all of them.
                for (i in 0 until pointerCount) {
                    mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendTouchScreenMessage(
                            2097423, 4,event.getPointerId(i),
                            getDeltaX(event.getX(i)).toInt(), getDeltaY(event.getY(i)).toInt()
                        )
                    )
                }
            }

            // A secondary finger going down reuses action 1, but only for the pointer at
            // actionIndex.
            MotionEvent.ACTION_POINTER_DOWN -> {
                Log.i("PgVideoView","handleTouchEvent: "+"ACTION_POINTER_DOWN"+", actionIndex:"+event.actionIndex)
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 1,event.getPointerId(event.getActionIndex()),
                        getDeltaX(event.getX(event.actionIndex)).toInt(), getDeltaY(event.getY(event.actionIndex)).toInt()
                    )
                )
            }

            // A secondary finger lifting reuses action 2 for the pointer at actionIndex only,
            // leaving the other pointers active.
            MotionEvent.ACTION_POINTER_UP -> {
                Log.i("PgVideoView","handleTouchEvent: "+"ACTION_POINTER_UP"+", actionIndex:"+event.actionIndex)
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 2,event.getPointerId(event.getActionIndex()),
                        getDeltaX(event.getX(event.actionIndex)).toInt(), getDeltaY(event.getY(event.actionIndex)).toInt()
                    )
                )
            }
        }
        return true
    }

    /**
     * 手动点击了继续游戏
     */
    fun continueGame() {
        // Sends a mouse message built from fixed values; one byte is 0 when the stored mouseModel
        // is 2 and 1 otherwise, including when no game config is stored.
        val gameConfigInfo = getGameConfigInfo()
        mVideoView.sendDcMessage(
            NetworkByteOrderUtils.sendMouseMessage(
                2097419,
                2.toByte(),
                0.toByte(),
                0.toShort(),
                0.toShort(),
                if (gameConfigInfo?.mouseModel == 2) 0.toByte() else 1.toByte(),
                0.toByte()

            )
        )
    }

    /**
     * Listener path for events on the inner video view; the result is returned as is, with no
     * fallback.
     */
    override fun onGenericMotion(v: View?, ev: MotionEvent): Boolean {
        Log.i("PgVideoView", "onGenericMotion")
        return handleMotionEvent(v, ev)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        Log.i("PgVideoView", "onGenericMotionEvent")
        // Override path for events on this container; when handleMotionEvent returns false before
        // startup, FrameLayout's own handling decides.
        return handleMotionEvent(null, event) || super.onGenericMotionEvent(event)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        Log.i("PgVideoView", "onTouch")
        return handleMotionEvent(v, event)
    }

    /**
     * Same as above for touch events on the container itself.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.i("PgVideoView", "onTouchEvent")
        return handleMotionEvent(null, event) || super.onTouchEvent(event)
    }


    /**
     * webrtc回调
     *
     */
    override fun onMessage(response: Map<String, String>) {
        // Runs on the UI thread. The "type" value is parsed as an Int, a missing type matches no
        // branch, and the other fields are parsed inside each branch.
        post {
            val type = if(response["type"]==null) null else Integer.parseInt(response["type"])
            when (type) {
                270532609 -> {
                    // ret 0 starts the heartbeat, 1000 and 1001 are reported as exceptions, and
                    // 1002 tears down the whole session through destroy.
                    if(response["ret"]!=null && Integer.parseInt(response["ret"]) == 0){
                        mHandler.sendEmptyMessage(HEARTBEAT_TIME)
                    } else if (response["ret"]!=null && Integer.parseInt(response["ret"]) == 1000) {
                        mEventObserver?.onOtherException(
                            AppUtils.getJSONObject(
                                CONNECT_CHECK_FAIL_CODE,
                                "校验失败"
                            )
                        )
                    } else if (response["ret"]!=null && Integer.parseInt(response["ret"]) == 1001) { //其他客户端连接
                        mEventObserver?.onOtherException(
                            AppUtils.getJSONObject(
                                OTHER_CLIENT_CONNECT_CODE,
                                "您的账号在另外的客户端已连接"
                            )
                        )
                    } else if (response["ret"]!=null && Integer.parseInt(response["ret"]) == 1002) {
                        Log.i("webrtc", "onMessage: 收到唯一视频流通知，销毁webrtc连接")
                        destroy()
                    }
                }

                270532627 -> {
                    Log.i("webrtc", "onMessage: " + (if (response["state"] == null) null else Integer.parseInt(response["state"])))
                    // State 100 marks startup: both timeouts are cancelled and touch forwarding is
                    // enabled. 300 is ignored, 302 to 303 and 400 report load failure and success,
                    // 401 reports game over, and 10000 reports a too-frequent restart.
                    if(response["state"]!=null && Integer.parseInt(response["state"]) == 100){
                        mHandler.removeMessages(CONNECT_TIMEOUT)
                        mHandler.removeMessages(LOADING_TIME)
                        mEventObserver?.onStartUpSuccess(JSONObject())
                        mStartUpSuccess = true
                    } else if (response["state"]!=null && Integer.parseInt(response["state"]) == 300) {

                    } else if (response["state"]!=null && Integer.parseInt(response["state"]) in 302..303) {
                        mEventObserver?.onLoadDataFailed(JSONObject())
                    } else if (response["state"]!=null && Integer.parseInt(response["state"]) == 400) {
                        mEventObserver?.onLoadDataSuccess(JSONObject())
                    } else if (response["state"]!=null && Integer.parseInt(response["state"]) == 401) {
                        mEventObserver?.onOtherException(
                            AppUtils.getJSONObject(
                                GAME_OVER_CODE,
                                "游戏结束"
                            )
                        )
                        //游戏结束
                    } else if (response["state"]!=null && Integer.parseInt(response["state"]) == 10000) { //重启游戏过于频繁
                        mEventObserver?.onFailed(
                            AppUtils.getJSONObject(
                                RESTART_GAME_CODE,
                                "重启操作过于频繁，请稍后重试"
                            )
                        )
                    }
                }

                // Both types share one handler: tip_type 1 reports a long idle time and 2 reports
                // an operation timeout.
                270532613, 270532614 -> {
                    val tipType = if(response["tip_type"]==null) null else Integer.parseInt(
                        response["tip_type"]
                    )
                    if (tipType!! == 1) {
                        mEventObserver?.onLongTimeNoOperation(JSONObject())
                    } else if (Integer.parseInt(response["tip_type"]) == 2) {
                        mEventObserver?.onOtherException(
                            AppUtils.getJSONObject(
                                OPERATE_TIMEOUT_CODE,
                                "您的操作已超时，请稍后重试"
                            )
                        )
                    }
                }

                270532883 -> {
                    Log.i("PgVideoView", "onMessage: " + response["data"])
                    val data = response["data"]
                    // A missing data field sends nothing; otherwise it is parsed as a JSON object
                    // before reaching the observer.
                    if (data != null) {
                        mEventObserver?.onPhoneManagerMessage(JSONObject(data))
                    }
                }

                // These two types are accepted and deliberately ignored.
                270532617, 270532618 -> {
                }

                270532877 -> {
                    Log.i("PgVideoView", "onMessage: "+GsonUtils.toJson(response))
                    // The raw data string is wrapped under the "data" key, not parsed.
                    mEventObserver?.onOpenDefaultBrowser(JSONObject().apply {  put("data",response["data"]) })
                }

                else -> {}
            }
        }
    }


    /**
     * webrtc连接状态回调
     * @param state
     */
    override fun onConnectionChange(state: PeerConnection.PeerConnectionState?) {
        // Logged on the calling thread, then posted so mConnectionState is written on the UI
        // thread where it is read. CONNECTED cancels only the loading timer; the launch timer
        // waits for the state-100 message.
        Log.i("PgVideoView", "onConnectionChange: "+state?.name)
        post {
            mConnectionState = state?.name
            when (state) {
                PeerConnection.PeerConnectionState.FAILED -> {

                    mEventObserver?.onOtherException(
                        AppUtils.getJSONObject(
                            VIDEO_CONNECT_FAIL_CODE,
                            "您的网络连接异常，请稍后尝试"
                        )
                    )
                }

                PeerConnection.PeerConnectionState.CONNECTED -> { //webrtc连接成功
                    mHandler.removeMessages(LOADING_TIME)
                    mEventObserver?.onWebrtcConnected(JSONObject())

                }

                else -> {}
            }
        }
    }

    /**
     * The first data-channel message carries acid, platformId, gameId, the sign (empty when null)
     * and the stored wallpaper value; it needs a ConnectBean, and gameId must parse as an Int.
     */
    override fun onDataChannel() {
        Log.i("webrtc", "onDataChannel")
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
    }

    /**
     * Set by onFrameResolutionChanged and used as numerators of the touch scale factors; both stay
     * 0 until the first resolution callback.
     */
    private var mVideoHeight: Float = 0f
    private var mVideoWidth: Float = 0f
    /**
     * After a reconnect the observer gets onSuccess with RECONNECT_CODE instead of
     * onFirstFrameRendered. The stats chain is removed before being re-armed, so only one
     * one-second loop runs.
     */
    override fun onFirstFrameRendered() {
        post {
            if (mLoadState == 1) {
                mEventObserver?.onSuccess(
                    AppUtils.getJSONObject(
                        RECONNECT_CODE,
                        "重连成功"
                    )
                )
            } else {
                mEventObserver?.onFirstFrameRendered(JSONObject())
            }
            mHandler.removeMessages(LOADING_TIME)
            mHandler.removeMessages(COUNT_TIME)
            mHandler.sendEmptyMessageDelayed(
                COUNT_TIME,
                1000
            )
        }
    }

    /**
     * The size is stored inside the posted block, so touch scaling on the UI thread sees it
     * together with the observer notification.
     */
    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        Log.i("PgVideoView", "onFrameResolutionChanged: videoWidth:$videoWidth, videoHeight:$videoHeight")
        post {
            mVideoWidth = videoWidth.toFloat()
            mVideoHeight = videoHeight.toFloat()
            this.mEventObserver?.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
        }
    }

    /**
     * Asks the host through the signaling socket to reconnect this session. Stats stop and the
     * 60-second loading timer replaces any earlier one; the next first frame restarts stats and
     * clears that timer.
     */
    private fun sendReconnectMsg() {
        val content = JsonObject().also {
            it.addProperty("sly_op","reconnect")
        }

        mSocketManager?.sendForwardMessage(mConnectBean?.sessionId, content.toString())
        mHandler.removeMessages(COUNT_TIME)
        mHandler.removeMessages(LOADING_TIME)
        mHandler.sendEmptyMessageDelayed(
            LOADING_TIME,
            60 * 1000L
        )
        mEventObserver?.onReconnectGameStart(JSONObject())
        mEventObserver?.onShowHideFloatBall(false)
        mLastRtcStatsMap.clear()
    }

    /**
     * Triggered by the host's shutdown op. The heartbeat stops with the stream and is restarted
     * only by the next ret 0 reply. The surface is rebuilt with the current scale type, decode
     * type and codec before restarting.
     */
    private fun retryConnect(){
        mVideoView.stop()
        mHandler.removeMessages(HEARTBEAT_TIME)
        mVideoView.resetSurfaceView(
            getGlobalGameConfig()?.screenScaleType ?: 1,getGlobalGameConfig()?.decodeType ?: 1,
            TextUtils.equals(mConnectBean?.hevc, "H265"))
        mVideoView.restart()
    }

    /**
     * 获取连接信息
     */
    fun updateConnectInfo(response: ResponseItem<ConnectBean>) {
        // Stores the bean and starts signaling with the socket manager that initData created in
        // startGame.
        mConnectBean = response.data
        mEventObserver?.onConfigInfoSuccess(JSONObject())
        initSignal()
    }

    /**
     * 获取游戏内配置信息
     */
    fun getGameConfigInfo(): GameConfigInfo? {
        // The key is built with Kotlin's nullable toString, so a missing acid or gameId becomes
        // the text "null" in the key.
        return AppUtils.getGameConfigInfo(mConnectInfo?.acid.toString(), mConnectBean?.gameId.toString())
    }

    /**
     * 获取玩游戏时配置信息
     */
    private fun getGlobalGameConfig(): GlobalGameConfig? {
        // Besides returning the stored config, this refreshes mQuality, which the stats loop
        // attaches to every sample.
        val config: GlobalGameConfig? = AppUtils.getGlobalGameConfig()
        mQuality = config?.quality ?: 1
        return config
    }

    /**
     * 保存玩游戏时配置信息
     * @param config
     */
    private fun saveGlobalGameConfig(config: GlobalGameConfig?) {
        AppUtils.saveGlobalGameConfig(config)
    }

    /**
     * 保存玩游戏时配置信息
     * @param gameConfigInfo
     */
    private fun saveGameConfigInfo(gameConfigInfo: GameConfigInfo?) {
        // Uses the same acid/gameId key as getGameConfigInfo, so a read and a save refer to the
        // same entry.
        AppUtils.saveGameConfigInfo(gameConfigInfo, mConnectInfo?.acid.toString(),mConnectBean?.gameId.toString())
    }

    /**
     * Saves whatever config the caller passes, null included.
     */
    fun dismiss(gameConfigInfo: GameConfigInfo?) {
        saveGameConfigInfo(gameConfigInfo)
    }

    /**
     * 请求qos上报配置
     */
    private fun requestSdkQualityConfigList() {
        // Uses the token with the "Bearer " prefix added by startGame, and the config name
        // "sdk_quality".
        HttpUtils.requestSdkConfigList( mConnectInfo?.token, "sdk_quality")
    }

    /**
     * CONNECT_TIMEOUT, COUNT_TIME, HEARTBEAT_TIME and LOADING_TIME are Handler message ids.
     * REQUEST_CONNECT_INFO is an HTTP request code. The constants ending in CODE go into
     * AppUtils.getJSONObject for observer callbacks.
     */
    companion object {
        private const val CONNECT_CHECK_FAIL_CODE = 8208
        private const val CONNECT_TIMEOUT = 12291
        private const val CONNECT_TIMEOUT_CODE = 8196
        private const val COUNT_TIME = 12289
        private const val GAME_OVER_CODE = 8195
        private const val GET_CONNECT_INFO_FAIL_CODE = 8194
        private const val HEARTBEAT_TIME = 12292
        private const val LAUNCH_GAME_TIMEOUT_CODE = 8214
        private const val LOADING_TIME = 12290
        private const val OPERATE_TIMEOUT_CODE = 8210
        private const val OTHER_CLIENT_CONNECT_CODE = 8209
        private const val RECONNECT_CODE = 8198
        private const val REQUEST_CONNECT_INFO = 4099
        private const val RESTART_GAME_CODE = 8199
        private const val VIDEO_CONNECT_FAIL_CODE = 8215
    }

}

/*
 * Plays a remote video stream in a GSYVideoPlayer view that also answers the BaseView callbacks.
 * startPlay stores the observer, makes sure the token has the "Bearer " prefix, and asks HttpUtils
 * for a view URL under a fixed request code. updateConnectInfo takes a response whose data holds
 * "viewUrl", sets the player up with that URL, attaches a playback callback and starts playback. A
 * playback error retries after 5 s, and reaching prepared notifies the observer. error shows
 * request failures as toasts, and touch gestures for seeking, volume and brightness are turned
 * off.
 */
package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.Toast
import com.google.gson.JsonObject
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.http.ApiException
import com.valvavia.sly.android.sdk.http.ResponseItem
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.util.HttpUtils
import base.BaseView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import org.json.JSONObject

class VideoPlayView : StandardGSYVideoPlayer, BaseView {


    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun touchDoubleUp() {

    }

    override fun start(type: Int) {

    }

    override fun end(type: Int) {

    }

    override fun onLossAudio() {

    }

    override fun isLoadingEnable(type: Int): Boolean {
        return false
    }

    /**
     * GSY inflates this layout as the player's control layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.empty_control_video
    }

    /**
     * An ApiException shows its own message, and any other failure shows a generic one. The code
     * argument is not used.
     */
    override fun error(e: Throwable?, code: Int) {
        if (e is ApiException) {
            showToast(e.message)
        } else {
            showToast("服务器开小差，请稍候重试")
        }
    }

    override fun init(context: Context?) {
        super.init(context)
        // global player setting applied on init
        IjkPlayerManager.setLogLevel(8)
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        // super runs first because it sets these gesture flags, and the assignments below must
        // overwrite them. Assigning before the super call would have no effect.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false
    }

    fun setNeedMute(isNeedMute: Boolean) {
        // Goes through the GSYVideoManager singleton, so it mutes the shared player and not only
        // this view.
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(isNeedMute)
    }

    /**
     * Set by startPlay and read only when playback reaches prepared.
     */
    private var mEventObserver: EventObserver? = null

    fun startPlay(info: ConnectInfo?, mEventObserver: EventObserver?) {
        // Replaces any earlier observer, so only the one from the latest call is notified.
        this.mEventObserver = mEventObserver
        // This changes the caller's object; a token that already carries the prefix is kept as
        // is, and a null token becomes "Bearer null".
        if (info?.token?.startsWith("Bearer ") != true) info?.token = "Bearer " + info?.token
        requestConnectInfo(info)
    }

    /**
     * 请求连接参数
     */
    private fun requestConnectInfo(info: ConnectInfo?) {
        // Null fields are passed through as null, except rts, which becomes 0. The request code
        // tags the reply as a connection-info request.
        HttpUtils.requestGetViewUrl(this, info?.token, info?.serial, info?.viewType, info?.rts ?: 0,
            REQUEST_CONNECT_INFO
        )
    }


    private fun showToast(str: String?) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
    }

    fun updateConnectInfo(response: ResponseItem<JsonObject>) {
        var url: String? = null
        // If data or "viewUrl" is absent, url stays null and is still passed to setUp.
        response.data?.get("viewUrl")?.let {
            url = it.asString
        }
        // The second argument enables GSY's cache-while-playing, and the title is left empty.
        setUp(url, true, "")
        // Each call replaces the callback. Only onPlayError and onPrepared act, and the rest only
        // log.
        setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPlayError(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onPlayError: $url")
                // Restarts the same URL 5 s after each error. Since every new error schedules
                // another restart, retries continue for as long as errors do.
                postDelayed({ startPlayLogic() }, 5000)
            }

            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onStartPrepared: $url")
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onPrepared: $url")
                // The observer receives an empty JSONObject, so the call itself is the signal.
                mEventObserver?.onStartPlayerVideo(JSONObject())
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onAutoComplete: $url")
            }

            override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickStartIcon: $url")
            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickStartError: $url")
            }

            override fun onClickStop(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickStop: $url")
            }

            override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickStopFullscreen: $url")
            }

            override fun onClickResume(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickResume: $url")
            }

            override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickResumeFullscreen: $url")
            }

            override fun onClickSeekbar(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickSeekbar: $url")
            }

            override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickSeekbarFullscreen: $url")
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickStartThumb: $url")
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickBlank: $url")
            }

            override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onClickBlankFullscreen: $url")
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onEnterFullscreen: $url")
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onQuitFullscreen: $url")
            }

            override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onQuitSmallWidget: $url")
            }

            override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onEnterSmallWidget: $url")
            }

            override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onTouchScreenSeekVolume: $url")
            }

            override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onTouchScreenSeekPosition: $url")
            }

            override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onTouchScreenSeekLight: $url")
            }

            override fun onComplete(url: String?, vararg objects: Any?) {
                Log.i("jdoe", "onComplete: $url")
            }

        })
        // Called after the callback is attached, so errors or a prepared event during startup
        // reach it.
        startPlayLogic()
    }

    companion object {
        /**
         * Passed to HttpUtils to tell the connection-info request apart from other requests.
         */
        private const val REQUEST_CONNECT_INFO = 4097
    }
}

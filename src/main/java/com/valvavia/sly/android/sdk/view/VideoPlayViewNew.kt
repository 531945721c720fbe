/*
 * A FrameLayout that hosts a centered SurfaceView and drives an AliPlayer that plays a URL on it.
 * Construction runs initVideoView, which adds the surface and then calls initPlayer. startPlay
 * sets the data source, registers listeners and calls prepare. The prepared listener notifies the
 * observer and starts playback. Errors schedule a new prepare five seconds later through the
 * shared mRetryPrepare runnable. destroy stops or releases the player, drops the observer and
 * cancels any pending retry.
 */
package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.util.LogUtils
import kotlin.jvm.JvmOverloads
import org.json.JSONObject

class VideoPlayViewNew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mSurfaceView: SurfaceView? = null
    private var mAliyunPlayer: AliPlayer? = null
    private var mEventObserver: EventObserver? = null

    private var mPlayState: Int = -1

    /**
     * Kept as one field so that destroy can remove exactly what the error listener posts; each
     * error posts it again, and removeCallbacks drops every queued copy.
     */
    private val mRetryPrepare = Runnable { mAliyunPlayer?.prepare() }

    private fun initPlayer() {
        val context = this.context
        /* 创建播放器 */
        mAliyunPlayer = AliPlayerFactory.createAliPlayer(context.applicationContext)
        // Attaches the player output to the holder when the surface is created, redraws when its
        // format or size changes, and detaches it with null when the surface is destroyed.
        mSurfaceView?.holder?.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                mAliyunPlayer?.setDisplay(holder)
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                mAliyunPlayer?.redraw()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                mAliyunPlayer?.setDisplay(null)
            }
        })
        /* 播放配置 */
        val playerConfig = mAliyunPlayer?.config
        playerConfig?.mMaxBufferDuration = 1000 //最大缓冲时长
        playerConfig?.mHighBufferDuration = 1000 //高缓冲时长
        playerConfig?.mStartBufferDuration = 100 //起播缓冲时长
        mAliyunPlayer?.config = playerConfig
    }

    private fun initVideoView() {
        mSurfaceView = SurfaceView(context)
        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        addView(mSurfaceView, lp)
        // Must run after mSurfaceView is assigned, because initPlayer registers its callback
        // through mSurfaceView?.holder; if it ran earlier, the null-safe call would skip
        // registration without any error.
        initPlayer()
    }

    /**
     * With the default false the player is only stopped and the same instance stays referenced;
     * true releases it instead.
     */
    fun destroy(release: Boolean = false) {
        if (release) {
            mAliyunPlayer?.release()
        } else {
            mAliyunPlayer?.stop()
        }
        // The rendering-start listener in startPlay sets this back to true on the next first
        // frame.
        mSurfaceView?.setZOrderMediaOverlay(false)
        mEventObserver = null
        // A retry still pending from an error would prepare the stopped or released player again.
        removeCallbacks(mRetryPrepare)
    }

    fun setNeedMute(needMute: Boolean) {
        LogUtils.i("VideoPlayViewNew", "setNeedMute: $needMute")
        mAliyunPlayer?.setMute(needMute)
    }

    fun startPlay(viewUrl: String, eventObserver: EventObserver?) {
        LogUtils.i("VideoPlayViewNew", "startPlay: $viewUrl")
        // Callbacks report to the observer stored here, and destroy sets it to null so that later
        // events go nowhere.
        mEventObserver = eventObserver
        val urlSource = UrlSource()
        //播放地址
        urlSource.setUri(viewUrl)

        mAliyunPlayer?.setDataSource(urlSource)
        // All of these listeners are registered again on every startPlay call, on the single
        // player created in initPlayer.
        mAliyunPlayer?.setOnErrorListener { errorInfo ->
            LogUtils.i("VideoPlayViewNew", "onPlayError: ${errorInfo.msg}")
            //出现异常了，5秒后再重新prepare
            postDelayed(mRetryPrepare, 5000L)
        }
        mAliyunPlayer?.setOnRenderingStartListener(IPlayer.OnRenderingStartListener {
            LogUtils.i("VideoPlayViewNew", "onRenderingStart: 首帧渲染显示事件")
            //surfaceView 在首帧正式显示视频的时候再设置图层位置
            mSurfaceView?.setZOrderMediaOverlay(true)
        })
        mAliyunPlayer?.setOnStateChangedListener { newState ->
            LogUtils.i("VideoPlayViewNew", "onStateChanged: $newState")
            mPlayState = newState
        }
        mAliyunPlayer?.setOnVideoSizeChangedListener { w, h ->
            LogUtils.i("VideoPlayViewNew", "setOnVideoSizeChangedListener videoWidth=$w, videoHeight=$h")
            // The third argument is always passed as 0.
            mEventObserver?.onFrameResolutionChanged(w, h, 0)
        }
        mAliyunPlayer?.setOnPreparedListener(IPlayer.OnPreparedListener {
            LogUtils.i("VideoPlayViewNew", "onPrepared")
            // The observer gets an empty JSON object before start is called.
            mEventObserver?.onStartPlayerVideo(JSONObject())
            mAliyunPlayer?.start()
        })
        mAliyunPlayer?.prepare()
    }

    /**
     * True only when the last state delivered by the state-changed listener equals 3; mPlayState
     * starts at -1, so this is false before any state callback.
     */
    fun isInPlayingState() = mPlayState == 3

    init {
        initVideoView()
    }

}

/*
 * Plays a single video whose source and optional cover arrive as intent extras, and
 * VideoPlayerActivity.start builds that intent. initData puts an accurate-seek option on the
 * shared GSYVideoManager. initView wires the VideoPlayer's back and fullscreen buttons to an
 * OrientationUtils helper. loadVideo, called from onNewIntent and applyEvent, sets up the cached
 * source, starts playback and attaches the cover. Pause, resume and destroy are passed on to the
 * player with !!, so initView must have run first, and controls are hidden through a main-looper
 * Handler whose message is re-posted after a delay.
 */
package com.valvavia.sly.android.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.sdk.view.VideoPlayViewNew
import com.valvavia.sly.android.view.player.VideoPlayer
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import cache.CacheDirUtil
import java.util.ArrayList

class VideoPlayerActivity : MyBaseActivity() {

    private var retryCount = 0

    /**
     * Read only by hideControls, where it decides whether the top bar is hidden as well.
     */
    private var isFullScreen = false

    // Player
    var videoPlayer: VideoPlayer? = null
    var orientationUtils: OrientationUtils? = null
    var coverUrl: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_video_player
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun exitLogin(isInitiative: Boolean) {}


    override fun initData() {
        LogUtils.d("VideoPlayerActivity --> initData()")

        // 开启精准 seek
        val option = VideoOptionModel(4, "enable-accurate-seek", 1)

        // The option goes onto the shared GSYVideoManager instance as a one-element list, before
        // any video is set up in loadVideo.
        option.let {
            val vpo = ArrayList<VideoOptionModel>()
            vpo.add(it)
            GSYVideoManager.instance().setOptionModelList(vpo)
        }
    }

    /**
     * The last orientation seen by onConfigurationChanged; it starts true, so the first change to
     * landscape restyles the bars.
     */
    private var isPortrait: Boolean = true

    override fun initView() {
        super.initView()

        videoPlayer = findViewById<VideoPlayer>(R.id.video_player).also {
            it.titleTextView.visibility = View.INVISIBLE
            it.backButton.visibility = View.VISIBLE

            // The fullscreen button below calls resolveByClick on this helper.
            orientationUtils = OrientationUtils(this, it).apply {
                // Automatic handling is turned off, so orientation changes go through the
                // fullscreen button and the back press that clicks it.
                setEnable(false)
                setRotateWithSystem(true)
            }

            it.fullscreenButton.setOnClickListener {
                orientationUtils!!.resolveByClick()
            }

            it.setIsTouchWiget(false);

            it.backButton.setOnClickListener {
                onBackPressed()
            }

            it.setDismissControlTime(3000)

            it.gsyVideoManager.setNeedMute(false)

            it.mNotAutoReleaseAfterComplete = true;
        }
    }

    /**
     * 处理返回键
     */
    override fun onBackPressed() {
        // Screen type 0 makes back press the fullscreen button, which calls resolveByClick,
        // instead of closing the activity.
        if (orientationUtils?.getScreenType() == 0) {
            videoPlayer?.fullscreenButton?.performClick()
            return
        }

        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val newIsPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT

        // Bars are restyled only when the orientation actually flips, not on every configuration
        // change.
        if (newIsPortrait != isPortrait) {
            isPortrait = newIsPortrait
            setImmersionBar(!newIsPortrait)
        }
    }

    override fun onDestroy() {
        // The callback is cleared before anything is released, then all videos, the orientation
        // listener and this player are released, with super.onDestroy last.
        videoPlayer!!.setVideoAllCallBack(null)

        GSYVideoManager.releaseAllVideos()

        orientationUtils?.releaseListener()
        videoPlayer!!.releasePlayer()

        super.onDestroy()
    }

    override fun onNewIntent(newIntent: Intent) {
        LogUtils.d("VideoPlayerActivity --> onNewIntent()")

        super.onNewIntent(newIntent)
        // setIntent is needed because loadVideo reads the activity's intent; without it the extras
        // of the first launch would play again.
        setIntent(newIntent)

        loadVideo()
    }

    override fun applyEvent() {
        loadVideo()
    }

    override fun onPause() {
        super.onPause()

        videoPlayer!!.onVideoPause()
    }

    override fun onResume() {
        super.onResume()

        videoPlayer!!.onVideoResume()
    }

    // 隐藏操作
    private val hideControlsRunnable: Runnable = Runnable {
        // Removing the pending message before re-posting restarts the countdown, so repeated calls
        // hide the controls once, DISMISS_DELAY_MS (3000 ms) after the last call.
        hideHandler.removeMessages(MSG_HIDE_CONTROLS)
        hideHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, DISMISS_DELAY_MS)
    }

    // 点击视频控制区域
    private val videoClickListener = View.OnClickListener {
        val vpvn = findViewById<VideoPlayViewNew?>(R.id.video_player_view)
        vpvn?.isInPlayingState()

        // 延迟隐藏
        hideControlsRunnable.run()
    }

    /**
     * 加载视频
     */
    fun loadVideo() {
        // A missing source extra skips setup and playback, but the cover block below still runs on
        // its own.
        intent.getStringExtra(EXTRA_VIDEO_SOURCE)?.also {
            // 使用 GSYVideoPlayer 播放器

            val cacheDir = CacheDirUtil.getCacheDir(this@VideoPlayerActivity.applicationContext)
            videoPlayer!!.setUp(
                it, // Source Url
                true, // 是否需要支持缓存
                cacheDir,
                "")

            GSYVideoType.setShowType(0)

            /**
             * 启动播放逻辑
             */
            videoPlayer!!.startPlayLogic()
        }

        // 初始化封面图片
        intent.getStringExtra(EXTRA_VIDEO_COVER)?.also {
            coverUrl = it

            // Stored in coverUrl for loadThumbnail; after start(activity, uri) with no cover the
            // extra is null, this block is skipped and any earlier cover stays.
            loadThumbnail()
        }
    }

    /**
     * 加载封面图
     */
    fun loadThumbnail() {
        coverUrl?.also {
            // A new ImageView is built on each call and handed to the player in place of any
            // earlier thumbnail view.
            val iv = ImageView(this)

            iv.scaleType = ImageView.ScaleType.CENTER_CROP

            GlideImageLoader.instance.displayPlaceholder(this, it, iv)

            videoPlayer!!.setThumbImageView(iv)
        }
    }

    fun hideControls() {
        findViewById<LinearLayout>(R.id.layout_bottom).visibility = View.GONE
        findViewById<ImageView>(R.id.start).visibility = View.GONE

        if (isFullScreen) {
            findViewById<LinearLayout>(R.id.layout_top).visibility = View.GONE
        }

        setImmersionBar(true)
    }

    fun showControls() {
        findViewById<LinearLayout>(R.id.layout_bottom).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.start).visibility = View.VISIBLE

        // Unlike in hideControls, the top bar is shown here whatever isFullScreen is.
        findViewById<LinearLayout>(R.id.layout_top).visibility = View.VISIBLE

        setImmersionBar(false)
    }

    private val hideHandler = @SuppressLint("HandlerLeak")
    /**
     * Bound to the main looper, so hideControls runs on the UI thread wherever the message is
     * posted from.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_HIDE_CONTROLS) {
                hideControls()
            }
        }
    }

    /**
     * ImmersionBar 全屏设置
     */
    override fun setImmersionBar(hide: Boolean) {
        // The hide argument is not read: portrait gets black bars that stay shown and fit system
        // windows, and any other orientation gets transparent, hidden bars.
        ImmersionBar
            .with(this)
            .apply {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    statusBarColor(android.R.color.black)
                    navigationBarColor(android.R.color.black)

                    keyboardEnable(true);

                    fitsSystemWindows(true)
                    hideBar(BarHide.FLAG_SHOW_BAR)
                } else {
                    statusBarColor(android.R.color.transparent)
                    navigationBarColor(android.R.color.transparent)

                    fitsSystemWindows(false);

                    keyboardEnable(true);

                    hideBar(BarHide.FLAG_HIDE_BAR)
                }
            }
            .init()
    }

    companion object {
        const val TAG = "VideoPlayerActivity"

        const val EXTRA_VIDEO_SOURCE = "video_source"
        const val EXTRA_VIDEO_COVER = "video_cover"

        const val DISMISS_DELAY_MS = 3000L
        const val MSG_HIDE_CONTROLS = 65536

        /**
         * cover defaults to null and is still put as an extra, so loadVideo finds no cover.
         */
        fun start(activity: Activity, uri: String, cover: String? = null) {
            activity.startActivity(
                Intent(activity, VideoPlayerActivity::class.java)
                    .apply {
                        putExtra(EXTRA_VIDEO_SOURCE, uri)
                        putExtra(EXTRA_VIDEO_COVER, cover)
                    })
        }
    }
}

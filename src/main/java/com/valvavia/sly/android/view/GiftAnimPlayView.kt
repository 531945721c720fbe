/*
 * Shows a gift animation in one of two child views inflated from a layout. URLs with a .gif or
 * .svga ending go to the SVGA view. Any other URL is downloaded through Glide and played as a VAP
 * video on the AnimView. GiftLoadListener wraps the downloaded file in a VapAnimBean and either
 * starts it with applyLayoutAndPlay or appends it to pendingQueue while a video runs. When a video
 * completes or fails, the listener set in playGift plays the next queued bean, or hides the view
 * if the queue is empty.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.VapAnimBean
import com.valvavia.sly.android.dialog.BaseGiftPopup
import com.valvavia.sly.android.view.widget.SVGAView
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import giftfly.MikeGiftAnim
import java.util.LinkedList
import kotlin.jvm.JvmOverloads

/**
 * 送礼动效展示（VAP、SVGA）
 */
class GiftAnimPlayView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    /**
     * Suffixes are matched only in all-lower or all-upper case form.
     */
    companion object {
        const val SVGA_SUFFIX = ".svga"
        const val GIF_SUFFIX = ".gif"
    }

    var svgaView: SVGAView? = null

    var animView: AnimView? = null

    /**
     * Bean last passed to applyLayoutAndPlay; onVideoRender reads its loop count, gift data, popup
     * and mike views.
     */
    private var currentBean: VapAnimBean? = null

    /**
     * Loops finished for the running video, incremented on each last frame and reset to 0 in
     * onVideoDestroy.
     */
    private var playCount = 0

    /**
     * Filled only by getCachedView; entries stay until clearViewCache is called.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        initView()
    }

    /**
     * GiftLoadListener offers to the tail and the completion and failure callbacks poll from the
     * head, both from main-thread posts.
     */
    internal val pendingQueue = LinkedList<VapAnimBean>()

    fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.gift_anim_play_view, this)

        svgaView = findViewById(R.id.svga_view)

        animView = findViewById(R.id.anim_view)
        // Starts hidden; playGift shows it, and it hides again when the queue empties or the SVGA
        // view reports GONE.
        visibility = GONE
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * On a miss it searches this hierarchy and caches only a non-null result, so a missing id is
     * searched again on every call.
     */
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }

    fun playGift(
        giftImage: String,
        aniEft: Int,
        animUrl: String,
        showTimes: Int,
        receiverUserIds: List<Long>?,
        popup: BaseGiftPopup?,
        deliveryMikeViews: List<View?>? = null
    ) {
        LogUtils.iTag(
            "GiftAnimPlayView",
            "animUrl:$animUrl, showTimes:$showTimes, receiverUserIds=${receiverUserIds?.joinToString()}, deliveryMikeViews=${deliveryMikeViews?.map { it.hashCode() }?.joinToString()}"
        )
        // A detached view neither plays nor queues anything, so this gift is dropped.
        if (!isAttachedToWindow) {
            return
        }
        visibility = VISIBLE
        // Both case forms are checked: "a.GIF" and "a.svga" use the SVGA view, while "a.Gif" falls
        // to the VAP branch.
        if (animUrl.endsWith(GIF_SUFFIX.lowercase()) ||
            animUrl.endsWith(GIF_SUFFIX.uppercase()) ||
            animUrl.endsWith(SVGA_SUFFIX.lowercase()) ||
            animUrl.endsWith(SVGA_SUFFIX.uppercase())
        ) {
            animView?.visibility = GONE
            svgaView?.visibility = VISIBLE
            // The SVGA view passes the visibility this whole container should take back through
            // this callback.
            svgaView?.loadAndPlay(animUrl, object : VisibilityListener {
                override fun onVisibilityChanged(visibility: Int) {
                    this@GiftAnimPlayView.visibility = visibility
                }
            })
        } else {
            svgaView?.visibility = GONE
            animView?.visibility = VISIBLE
            animView?.setScaleType(ScaleType.FIT_XY)
            // The listener is replaced on every call, so the popup and deliveryMikeViews are taken
            // from each gift's bean, queued gifts included.
            animView?.setAnimListener(object : IAnimListener {
                override fun onFailed(errorType: Int, errorMsg: String?) {
                    LogUtils.iTag("GiftAnimPlayView", "onFailed, errorType=${errorType}, errorMsg=$errorMsg")
                    // Posted so that queue access and layout changes run on the main thread; a
                    // failed video still lets the next queued gift play.
                    post {
                        if (pendingQueue.size > 0) {
                            pendingQueue.poll().let { applyLayoutAndPlay(it, it.popup) }
                        } else {
                            visibility = GONE
                        }
                    }
                }

                override fun onVideoComplete() {
                    LogUtils.iTag("GiftAnimPlayView", "onVideoComplete")
                    post {
                        if (pendingQueue.size > 0) {
                            LogUtils.iTag("GiftAnimPlayView", "queue poll")
                            pendingQueue.poll().let { applyLayoutAndPlay(it, it.popup) }
                        } else {
                            visibility = GONE
                        }
                    }
                }

                override fun onVideoConfigReady(config: AnimConfig): Boolean {
                    return super.onVideoConfigReady(config)
                }

                override fun onVideoStart() {
                    LogUtils.iTag("GiftAnimPlayView", "onVideoStart")
                    post {
                        visibility = VISIBLE
                    }
                }

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                    LogUtils.iTag(
                        "onVideoRender",
                        "frameIndex=$frameIndex, fps=${config?.fps}, totalFrames=${config?.totalFrames}, videoWidth:${config?.videoWidth}, videoHeight:${config?.videoHeight}"
                    )
                    post {
                        // Count finished loops; after the last one, play the delivery animation on each mike view
                        if (config != null) {
                            // A loop ends on frame index totalFrames - 1. With showTimes 3 and 60
                            // frames, playCount reaches 3 on the third render of frame 59.
                            if (frameIndex == config.totalFrames - 1) {
                                playCount++
                                if (currentBean?.showTimes == playCount) {
                                    currentBean?.deliveryMikeViews?.apply {
                                        forEach {
                                            // Builds one MikeGiftAnim per listed view with the
                                            // current gift's image, effect and popup; the context
                                            // must be a BaseActivity or the cast throws.
                                            MikeGiftAnim(
                                                context as BaseActivity,
                                                currentBean!!.giftImage,
                                                currentBean!!.aniEft,
                                                currentBean!!.popup
                                            ).play(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onVideoDestroy() {
                    LogUtils.iTag("GiftAnimPlayView", "onVideoDestroy")
                    // Resets the count so the next video counts its loops from zero.
                    playCount = 0
                }

            })
            // This call only downloads the file; playback or queueing happens later in
            // GiftLoadListener.onResourceReady.
            Glide.with(context).downloadOnly().load(animUrl)
                .listener(GiftLoadListener(giftImage, aniEft, showTimes, receiverUserIds, this@GiftAnimPlayView, animUrl, popup, deliveryMikeViews))
                .submit()
        }
    }

    fun applyLayoutAndPlay(animBean: VapAnimBean, popup: BaseGiftPopup?) {
        currentBean = animBean
        val aniEft = animBean.aniEft
        // While the popup is showing, small and wide animations anchor to the top with no bottom
        // margin. Otherwise they sit at the bottom, raised by gift_anima_margin_bottom.
        val chatShow = popup?.isShow() == true
        val param = animView?.layoutParams as? LayoutParams
        // aniEft: 1 small, 2 full width, 3 full screen
        if (aniEft == 1) {
            param?.width = resources.getDimensionPixelOffset(R.dimen.low_gift_anima_size)
            param?.height = resources.getDimensionPixelOffset(R.dimen.low_gift_anima_size)
            param?.setMargins(
                0, 0, 0, if (chatShow) {
                    0
                } else {
                    resources.getDimensionPixelOffset(R.dimen.gift_anima_margin_bottom)
                }
            )
            param?.gravity = if (chatShow) {
                Gravity.CENTER or Gravity.TOP
            } else {
                Gravity.CENTER or Gravity.BOTTOM
            }
            animView?.layoutParams = param
        } else if (aniEft == 2) {
            param?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height keeps a 360:480 ratio to ScreenUtils.getAppScreenWidth(). For example, 1080 gives 1440.
            param?.height = ScreenUtils.getAppScreenWidth() * 480 / 360
            param?.setMargins(
                0, 0, 0, if (chatShow) {
                    0
                } else {
                    resources.getDimensionPixelOffset(R.dimen.gift_anima_margin_bottom)
                }
            )
            param?.gravity = if (chatShow) {
                Gravity.CENTER or Gravity.TOP
            } else {
                Gravity.CENTER or Gravity.BOTTOM
            }
            animView?.layoutParams = param
        } else if (aniEft == 3) {
            param?.width = ViewGroup.LayoutParams.MATCH_PARENT
            param?.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Full screen clears the margins and leaves gravity as it was; any other aniEft value
            // keeps the previous layout params unchanged.
            param?.setMargins(0, 0, 0, 0)
            animView?.layoutParams = param
        }

        // showTimes is also the count that onVideoRender compares playCount against before firing
        // the delivery animations.
        animView?.setLoop(animBean.showTimes)
        // The beans built in GiftLoadListener always carry a non-null downloaded file, so this
        // assertion holds for them.
        animView?.startPlay(animBean.resource!!)
    }

    /**
     * Lets SVGAView report the visibility this container should take.
     */
    interface VisibilityListener {
        fun onVisibilityChanged(visibility: Int)
    }
}

/*
 * A full-screen popup that plays a network-check Lottie animation, then reveals a delay number, a
 * result message and up to seven game cover images in a timed sequence. onCreate wires the clicks,
 * starts the animation and loads the images. The animation listener posts delayed messages to a
 * main-looper Handler, and handleMessage shows and animates one view per message. The Handler and
 * floatAnimators are shared state that onDestroy clears. showPopup turns off back-press and
 * outside-touch dismissal, so the popup closes only through a click, which forwards to the
 * listener and then dismisses.
 */
package com.valvavia.sly.android.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import callback.ClickListener
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.NumberAnimTextView

/**
 * 网络检测弹窗
 *
 */
@SuppressLint("ViewConstructor")
class NetworkMonitorPopup(context: Context, private val games: List<SectionGameBean.Game>?) :
    FullScreenPopupView(context), View.OnClickListener, RequestLoadingCallback {

    /**
     * Optional; onClick calls it only when it has been set, and dismisses either way.
     */
    private var clickListener: ClickListener? = null

    /**
     * Collects every infinitely repeating float animator so onDestroy can cancel them. With
     * repeatCount INFINITE they would otherwise keep running after the popup is dismissed.
     */
    private val floatAnimators = mutableListOf<ObjectAnimator>()

    override fun getImplLayoutId(): Int = R.layout.popup_network_monitor

    override fun onCreate() {
        super.onCreate()

        // Both the back arrow and the network button go through onClick.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.network_btn).setOnClickListener(this)
        val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_network)

        lottieAnimationView.playAnimation()

        lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                LogUtils.iTag("NetworkMonitorPopup", "onAnimationStart")
                // These delays count from the animation start: the number appears at 1440 ms, the
                // delay badge at 2640 ms and the finished message at 3160 ms.
                handler.sendEmptyMessageDelayed(MSG_SHOW_NUMBER, 1440)
                handler.sendEmptyMessageDelayed(MSG_SHOW_DELAY, 2640)
                handler.sendEmptyMessageDelayed(MSG_SHOW_MESSAGE, 3160)
            }

            override fun onAnimationEnd(animation: Animator) {
                LogUtils.iTag("NetworkMonitorPopup", "onAnimationEnd")
                // Swaps the start layout for the end layout and shows the back arrow before the
                // reveal messages start.
                findViewById<View>(R.id.start_fl).visibility = View.GONE
                findViewById<View>(R.id.end_fl).visibility = View.VISIBLE
                findViewById<View>(R.id.iv_back).visibility = View.VISIBLE
                // The bottom section shows immediately and the top text at 280 ms. The images come
                // in pairs: image 1 at 40 ms, images 2 and 3 at 160 ms, 4 and 5 at 320 ms, and 6
                // and 7 at 480 ms. The button shows at 480 ms.
                handler.sendEmptyMessage(MSG_SHOW_BOTTOM)
                handler.sendEmptyMessageDelayed(MSG_SHOW_TOP_TEXT, 160 + 120)
                handler.sendEmptyMessageDelayed(MSG_SHOW_BUTTON, 160 * 3)
                handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE_1, 20 * 2)
                handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE_2, 160)
                handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE_3, 160)
                handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE_4, 320)
                handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE_5, 320)
                handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE_6, 480)
                handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE_7, 480)
            }

            override fun onAnimationCancel(animation: Animator) {
                LogUtils.iTag("NetworkMonitorPopup", "onAnimationCancel")

            }

            override fun onAnimationRepeat(animation: Animator) {
                LogUtils.iTag("NetworkMonitorPopup", "onAnimationRepeat")
            }
        })
        // Loading runs while the image views are still hidden, so covers can already be there when
        // the end sequence reveals them.
        loadGameImages()
    }

    /**
     * Maps list index 0 to 6 onto img_01 to img_07. The else branch's return leaves the whole
     * function, because forEachIndexed is inline, so entries from index 7 on are ignored. A null
     * list loads nothing. Slots past a short list are still revealed later, showing whatever the
     * layout holds.
     */
    private fun loadGameImages() {
        games?.forEachIndexed { index, game ->
            when (index) {
                0 -> GlideImageLoader.instance.displayPlaceholder(
                    context,
                    game.image_vertical,
                    findViewById(R.id.img_01)
                )
                1 -> GlideImageLoader.instance.displayPlaceholder(
                    context,
                    game.image_vertical,
                    findViewById(R.id.img_02)
                )
                2 -> GlideImageLoader.instance.displayPlaceholder(
                    context,
                    game.image_vertical,
                    findViewById(R.id.img_03)
                )
                3 -> GlideImageLoader.instance.displayPlaceholder(
                    context,
                    game.image_vertical,
                    findViewById(R.id.img_04)
                )
                4 -> GlideImageLoader.instance.displayPlaceholder(
                    context,
                    game.image_vertical,
                    findViewById(R.id.img_05)
                )
                5 -> GlideImageLoader.instance.displayPlaceholder(
                    context,
                    game.image_vertical,
                    findViewById(R.id.img_06)
                )
                6 -> GlideImageLoader.instance.displayPlaceholder(
                    context,
                    game.image_vertical,
                    findViewById(R.id.img_07)
                )
                else -> return
            }
        }
    }

    //弹窗
    fun showPopup() {
        // asCustom(this) shows this already-built instance. With isDestroyOnDismiss(true),
        // dismissing leads to onDestroy, which stops the pending messages and the animators.
        XPopup.Builder(context)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .hasStatusBar(false)
            .hasNavigationBar(false)
            .isLightNavigationBar(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .asCustom(this@NetworkMonitorPopup)
            .show()
    }

    /**
     * Must be set before the user clicks, or the click only dismisses.
     */
    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Bound to the main looper, so each message touches views on the UI thread. The anonymous
     * object holds the popup, which is why onDestroy removes every pending message.
     */
    private val handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SHOW_TOP_TEXT -> findViewById<View>(R.id.top_text).visibility = View.VISIBLE
                MSG_SHOW_BOTTOM -> {
                    val view = findViewById<View>(R.id.network_bottom)
                    view.visibility = View.VISIBLE

                    // Fades the bottom section in from transparent to opaque over 160 ms.
                    val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                    alpha.duration = 160
                    alpha.start()
                }
                MSG_SHOW_BUTTON -> findViewById<View>(R.id.network_btn).visibility = View.VISIBLE
                MSG_SHOW_DELAY -> {
                    val view = findViewById<View>(R.id.network_delay)
                    view.visibility = View.VISIBLE
                    // The five keyframes spread evenly over 520 ms, about 130 ms per segment,
                    // giving an overshoot and a second smaller bounce before settling at normal
                    // size.
                    val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.3f, 1.0f, 1.2f, 1.0f)
                    val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.3f, 1.0f, 1.2f, 1.0f)
                    val animatorSet = AnimatorSet()
                    animatorSet.duration = 520
                    animatorSet.playTogether(scaleX, scaleY)
                    animatorSet.start()
                }
                MSG_SHOW_MESSAGE -> {
                    val view = findViewById<TextView>(R.id.network_message)
                    // setCompoundDrawables draws a drawable using its own bounds, so the next line
                    // sets them to the minimum size; without that the icon would have empty
                    // bounds.
                    view.text = "检测完成"
                    val drawable = view.resources.getDrawable(R.drawable.network_complete) //得到drawable对象，即所要插入的图片
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    view.setCompoundDrawables(drawable, null, null, null)
                }
                MSG_SHOW_NUMBER -> {
                    findViewById<View>(R.id.number_ll).visibility = View.VISIBLE
                    val tv = findViewById<NumberAnimTextView>(R.id.number_anim)
                    tv.setDuration(600)
                    // Falls back to "48" when nothing is cached, and toLong throws if the cached
                    // text is not a number. The larger value is always passed first. For example,
                    // cached 48 and a best ping of 20 give ("48", "20"); a ping of 60 gives ("60",
                    // "48"); equal values take the else branch with both the same.
                    val maxDelay: Long = CacheDiskStaticUtils.getString("game_start_guide_max_delay", "48").toLong()
                    val minDelay = GameManager.getInstance().getBestPing()
                    if (maxDelay > minDelay) {
                        tv.setNumberString(maxDelay.toString(), minDelay.toString())
                    } else {
                        tv.setNumberString(minDelay.toString(), maxDelay.toString())
                    }
                    // The pulse starts 680 ms after the call, which is 80 ms after the 600 ms
                    // number duration. It runs 1 to 1.5 to 0.8 over 240 ms and ends at 0.8 scale,
                    // not 1.
                    val scaleXAnimator = ObjectAnimator.ofFloat(tv, "scaleX", 1f, 1.5f, 0.8f)
                    val scaleYAnimator = ObjectAnimator.ofFloat(tv, "scaleY", 1f, 1.5f, 0.8f)
                    val animatorSet = AnimatorSet()
                    animatorSet.duration = 240
                    animatorSet.startDelay = 680
                    animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
                    animatorSet.start()
                }
                // Images 1 to 3 pop in with playScaleIn, then bob 10 px up and back every 700 ms
                // without end. Counting from the Lottie end, image 1 starts bobbing at 40 + 760 =
                // 800 ms, image 2 at 160 + 960 = 1120 ms and image 3 at 160 + 1200 = 1360 ms.
                MSG_SHOW_IMAGE_1 -> {
                    val img01 = findViewById<View>(R.id.img_01)
                    img01.visibility = View.VISIBLE
                    playScaleIn(img01)
                    val trAnim = ObjectAnimator.ofFloat(img01, "translationY", 0f, -10f)
                    trAnim.duration = 700
                    trAnim.repeatCount = ValueAnimator.INFINITE
                    trAnim.repeatMode = ValueAnimator.REVERSE
                    trAnim.startDelay = 760
                    floatAnimators.add(trAnim)
                    trAnim.start()
                }
                MSG_SHOW_IMAGE_2 -> {
                    val img02 = findViewById<View>(R.id.img_02)
                    img02.visibility = View.VISIBLE
                    playScaleIn(img02)
                    val trAnim = ObjectAnimator.ofFloat(img02, "translationY", 0f, -10f)
                    trAnim.duration = 700
                    trAnim.repeatCount = ValueAnimator.INFINITE
                    trAnim.repeatMode = ValueAnimator.REVERSE
                    trAnim.startDelay = 960
                    floatAnimators.add(trAnim)
                    trAnim.start()
                }
                MSG_SHOW_IMAGE_3 -> {
                    val img03 = findViewById<View>(R.id.img_03)
                    img03.visibility = View.VISIBLE
                    playScaleIn(img03)
                    val trAnim = ObjectAnimator.ofFloat(img03, "translationY", 0f, -10f)
                    trAnim.duration = 700
                    trAnim.repeatCount = ValueAnimator.INFINITE
                    trAnim.repeatMode = ValueAnimator.REVERSE
                    trAnim.startDelay = 1200
                    floatAnimators.add(trAnim)
                    trAnim.start()
                }
                // Images 4 to 7 skip the scale-in and appear at full size. Their bobbing starts at
                // 320 + 1320 = 1640, 320 + 1480 = 1800, 480 + 1520 = 2000 and 480 + 1680 = 2160 ms
                // after the Lottie end.
                MSG_SHOW_IMAGE_4 -> {
                    val img04 = findViewById<View>(R.id.img_04)
                    img04.visibility = View.VISIBLE
                    val trAnim = ObjectAnimator.ofFloat(img04, "translationY", 0f, -10f)
                    trAnim.duration = 700
                    trAnim.repeatCount = ValueAnimator.INFINITE
                    trAnim.repeatMode = ValueAnimator.REVERSE
                    trAnim.startDelay = 1320
                    floatAnimators.add(trAnim)
                    trAnim.start()
                }
                MSG_SHOW_IMAGE_5 -> {
                    val img05 = findViewById<View>(R.id.img_05)
                    img05.visibility = View.VISIBLE
                    val trAnim = ObjectAnimator.ofFloat(img05, "translationY", 0f, -10f)
                    trAnim.duration = 700
                    trAnim.repeatCount = ValueAnimator.INFINITE
                    trAnim.repeatMode = ValueAnimator.REVERSE
                    trAnim.startDelay = 1480
                    floatAnimators.add(trAnim)
                    trAnim.start()
                }
                MSG_SHOW_IMAGE_6 -> {
                    val img06 = findViewById<View>(R.id.img_06)
                    img06.visibility = View.VISIBLE
                    val trAnim = ObjectAnimator.ofFloat(img06, "translationY", 0f, -10f)
                    trAnim.duration = 700
                    trAnim.repeatCount = ValueAnimator.INFINITE
                    trAnim.repeatMode = ValueAnimator.REVERSE
                    trAnim.startDelay = 1520
                    floatAnimators.add(trAnim)
                    trAnim.start()
                }
                MSG_SHOW_IMAGE_7 -> {
                    val img07 = findViewById<View>(R.id.img_07)
                    img07.visibility = View.VISIBLE
                    val trAnim = ObjectAnimator.ofFloat(img07, "translationY", 0f, -10f)
                    trAnim.duration = 700
                    trAnim.repeatCount = ValueAnimator.INFINITE
                    trAnim.repeatMode = ValueAnimator.REVERSE
                    trAnim.startDelay = 1680
                    floatAnimators.add(trAnim)
                    trAnim.start()
                }
            }
        }
    }

    /**
     * These are the Handler's message codes, and handleMessage tells them apart only by these
     * values, so they must stay distinct: the images use 1 to 7 and the other steps use 10 to 14
     * and 20.
     */
    companion object {
        const val MSG_SHOW_TOP_TEXT = 10
        const val MSG_SHOW_BOTTOM = 11
        const val MSG_SHOW_BUTTON = 12
        const val MSG_SHOW_DELAY = 13
        const val MSG_SHOW_MESSAGE = 14
        const val MSG_SHOW_IMAGE_1 = 1
        const val MSG_SHOW_IMAGE_2 = 2
        const val MSG_SHOW_IMAGE_3 = 3
        const val MSG_SHOW_IMAGE_4 = 4
        const val MSG_SHOW_IMAGE_5 = 5
        const val MSG_SHOW_IMAGE_6 = 6
        const val MSG_SHOW_IMAGE_7 = 7
        const val MSG_SHOW_NUMBER = 20
    }

    /**
     * Scales the view from nothing to full size over 160 ms. This set is not added to
     * floatAnimators, so onDestroy does not cancel it.
     */
    private fun playScaleIn(view: View) {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 160
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
    }

    /**
     * The listener receives the clicked view, so it can tell the back arrow from the button by id;
     * the popup is dismissed in both cases.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending message, so no delayed reveal runs on a destroyed
        // popup. The float animators are then cancelled and the list emptied.
        handler.removeCallbacksAndMessages(null)
        floatAnimators.forEach { it.cancel() }
        floatAnimators.clear()
    }
}

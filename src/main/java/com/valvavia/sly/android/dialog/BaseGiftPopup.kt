/*
 * Base for bottom gift popups. After content init it builds the gift container's background: it
 * takes a snapshot of what lies behind the container, crops it to the container's bounds, blurs
 * it, rounds its corners and layers a frame drawable over it. When the host shows a full-screen
 * game surface, the snapshot is taken from a SurfaceView capture instead of the window's view
 * tree. Subclasses supply the gift list, selection, sending state and mike-user UI through the
 * abstract members. The base stores the listeners, and onDismiss notifies the switch listener and
 * stops the countdown timer. showPopup and two animation helpers round it out.
 */
package com.valvavia.sly.android.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.CountDownTimer
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isVisible

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.bean.FreeGiftBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import com.valvavia.sly.android.thirdgame.utils.ScreenCapture
import com.valvavia.sly.android.view.game.SlyGameView

import com.lxj.xpopup.interfaces.XPopupCallback

import com.lxj.xpopup.XPopup

import callback.ClickListener

import anim.NumAnim

import kotlin.math.min

abstract class BaseGiftPopup(val hostAty: SlyActivity) : BaseBottomPopupView(hostAty, false) {

    /**
     * Read once when the popup is constructed and not refreshed on rotation; prepareBackground
     * uses it to choose the portrait or landscape crop.
     */
    var mPortrait: Boolean = isPortraitMode()

    var mLoc = 0

    private var animator: Animator? = null

    /**
     * Cancelled and cleared in onDismiss, so a dismissed popup leaves no timer running.
     */
    var mCountDownTimer: CountDownTimer? = null

    /**
     * Created on first access only.
     */
    protected val mNumAnim by lazy { NumAnim() }

    var mGifDrawable: GifDrawable? = null

    var mCurrentDoubleHitPress = false

    interface OnTouchDoubleHitListener {
        fun onActionDown()
        fun onActionUp()
    }

    private var clickListener: ClickListener? = null

    var mOnTouchDoubleHitListener: OnTouchDoubleHitListener? = null

    override fun initPopupContent() {
        super.initPopupContent()

        // Posting defers the work until after the current call returns, giving layout a chance to
        // set the container's position and size before they are read as the crop area.
        post {
            prepareBackground()
        }
    }

    /**
     * 截取弹窗背后的画面，模糊后作为弹窗背景；
     * 游戏画面从 SurfaceView 截取
     */
    private fun prepareBackground() {
        // Returns quietly if the subclass layout has no gift container.
        val popupView = findViewById<View>(R.id.container_popup_gift) ?: return
        // The container's bounds relative to its parent, used as the crop rectangle on the window
        // snapshot.
        val rect = Rect(
            popupView.left,
            popupView.top,
            popupView.left + popupView.width,
            popupView.top + popupView.height
        )
        Log.i("BaseGiftPopup", "beforeShow c=$rect")
        try {
            val setBackgroundRunnable = Runnable {
                val bitmap = ImageUtils.view2Bitmap(hostAty.window.decorView)
                // The crop is clipped at the bitmap's right and bottom edges. For example, a
                // 1080-wide snapshot with left 100 and a container width of 1080 gives a crop
                // width of min(980, 1080) = 980.
                val b = Bitmap.createBitmap(
                    bitmap,
                    rect.left,
                    rect.top,
                    (bitmap.width - rect.left).coerceAtMost(rect.width()),
                    (bitmap.height - rect.top).coerceAtMost(rect.height())
                )
                popupView.background = buildBackgroundDrawable(b)
            }
            val aty = hostAty
            // CocosGameActivity always needs a surface capture. PartyRoomActivity needs one only
            // when its game view is a SlyGameView whose cloud game view is full screen. Every
            // other host uses the plain view snapshot.
            val needScreen = when (aty) {
                is CocosGameActivity -> {
                    true
                }

                is PartyRoomActivity -> {
                    val slyGameView = aty.slyGameView
                    val gameView =
                        if (slyGameView is SlyGameView) slyGameView.getCloudGameView() else null
                    // Elvis binds tighter than &&, so a null cloud game view yields false.
                    slyGameView != null && gameView?.isFullScreen ?: false
                }

                else -> {
                    false
                }
            }
            if (needScreen.not()) {
                setBackgroundRunnable.run()
                return
            }

            // Any host other than CocosGameActivity uses the first visible SurfaceView found under
            // the decor view.
            val bitmapView = when (aty) {
                is CocosGameActivity -> {
                    aty.surfaceView
                }

                else -> {
                    findSurfaceView(hostAty.window.decorView)
                }
            }
            Log.i("BaseGiftPopup", "bitmapView=$bitmapView")

            // With no surface found, it falls back to the plain window snapshot.
            if (bitmapView != null) {
                val vRect = Rect(0, 0, bitmapView.width, bitmapView.height)
                ScreenCapture.captureSurfaceView(bitmapView, vRect) {
                    Log.i("BaseGiftPopup", "beforeShow bitmap[${it.width}, ${it.height}], $vRect")
                    // In landscape the popup sits centred, so the offset is half of the smaller of
                    // the captured and surface widths minus the measured width, never negative. For
                    // example, (min(2400, 2400) − 800) / 2 = 800.
                    val left =
                        if (mPortrait)
                            popupView.left
                        else
                            ((min(it.width, bitmapView.width) - popupView.measuredWidth) / 2).coerceAtLeast(
                                0
                            )
                    // In both orientations the top comes from the container's rect, and the height
                    // is clipped at the surface's bottom edge.
                    val top = rect.top
                    // In portrait the width is the container width, clipped at the surface's right
                    // edge. In landscape it is the measured width, clipped at the captured
                    // bitmap's width.
                    val width = if (mPortrait)
                        min(bitmapView.width - popupView.left, popupView.width)
                    else
                        min(it.width, popupView.measuredWidth)
                    val b = Bitmap.createBitmap(
                        it,
                        left,
                        top,
                        width,
                        min(bitmapView.height - rect.top, rect.height())
                    )
                    Log.i("BaseGiftPopup", "cut bitmap[${b.width}, ${b.height}]")
                    popupView.background = buildBackgroundDrawable(b)
                }
            } else {
                setBackgroundRunnable.run()
            }
        } catch (e: Exception) {
            Log.e("BaseGiftPopup", "beforeShow", e)
        }
    }

    /**
     * Blurs at scale 0.25 with radius 25, rounds the corners by 12.5dp and stacks
     * bg_popup_send_gift on top as the second layer.
     */
    private fun buildBackgroundDrawable(b: Bitmap): Drawable {
        return LayerDrawable(
            arrayOf(
                BitmapDrawable(
                    resources, ImageUtils.toRoundCorner(
                        ImageUtils.fastBlur(
                            b,
                            0.25f,
                            25f,
                            true
                        ), SizeUtils.dp2px(12.5f).toFloat(), true
                    )
                ),
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_popup_send_gift,
                    null
                )
            )
        )
    }

    /**
     * Depth-first search that returns the first SurfaceView, in child order, whose own visibility
     * is VISIBLE. It returns null if none is found. Ancestor visibility is not checked.
     */
    private fun findSurfaceView(v: View): SurfaceView? {
        if (v is SurfaceView && v.isVisible) {
            return v
        } else if (v is ViewGroup) {
            for (child in v.children) {
                val surfaceView = findSurfaceView(child)
                if (surfaceView != null) {
                    return surfaceView
                }
            }
        }
        return null
    }

    /**
     * The default arguments declared on these abstract members apply to every override, since
     * overrides cannot redeclare them.
     */
    abstract fun refreshGiftList()

    abstract fun showGiftMessage(message: String)

    abstract fun isGiftSending(): Boolean

    protected abstract fun setGiftName(name: String)

    abstract fun selectGiftAt(position: Int)

    abstract fun updateDoubleHitCount(count: Int)

    abstract fun resetSelectedGift(keepSelectedGift: Boolean = false)

    abstract fun updateGiftSendStatus(
        isSending: Boolean,
        updateList: Boolean = false,
        fullReset: Boolean = false,
    )

    abstract fun updateSelectedMikeUsers(
        hint: String?,
        mikeUsersTip: String?,
        mikeUsers: List<MikeListBean.MikeBean>?,
    )

    protected abstract fun setSelectedGiftNumVisibility(visibility: Int)

    abstract fun setSelectedGiftNum(text: String)

    abstract fun updateGiftTitle(title: String?, subtitleText: String?)

    abstract fun updateFreeGift(freeGift: FreeGiftBean?, giftTimes: Long)

    protected abstract fun updateGiftRewardInfo(
        goodsBean: SectionGoodBean.GoodsBean,
        giftNum: Int = 1,
    )

    protected abstract fun getSelectedGift(): SectionGoodBean.GoodsBean?

    protected abstract fun getSelectedGiftNum(): String

    /**
     * Mike users
     */
    abstract fun getSelectedMikeUser(): List<UserProfile>?

    abstract fun getSelectedMikeUserId(): List<Long>?

    var mOnSwitchSelectedGiftListener: OnSwitchSelectedGiftListener? = null

    /**
     * Clicks are forwarded to the listener set through setOnMyClickListener; with none set they
     * are ignored.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    fun setOnMyClickListener(listener: ClickListener) {
        this.clickListener = listener
    }

    /**
     * Defaults to a single recipient unless a subclass overrides it.
     */
    protected open fun getSelectedPeople() = 1

    interface OnSwitchSelectedGiftListener {
        fun onDismiss()

        fun onGiftSwitched()
    }

    fun setOnSwitchSelectedGiftListener(listener: OnSwitchSelectedGiftListener) {
        mOnSwitchSelectedGiftListener = listener
    }

    /**
     * The switch listener hears of the dismissal before the timer is cancelled.
     */
    override fun onDismiss() {
        super.onDismiss()

        mOnSwitchSelectedGiftListener?.onDismiss()

        mCountDownTimer?.cancel()
        mCountDownTimer = null
    }

    open fun setOnTouchDoubleHitListener(listener: OnTouchDoubleHitListener) {
        mOnTouchDoubleHitListener = listener
    }

    protected fun isPortraitMode(): Boolean {
        return hostAty.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Touching outside does not dismiss the popup and no shadow is drawn. Passing immortal = true
     * keeps the popup from being destroyed on dismiss.
     */
    protected fun showPopup(
        popupCallback: XPopupCallback? = null,
        immortal: Boolean = false,
    ) {
        Log.i("BaseGiftPopup", "showPopup mPortrait=$mPortrait")
        XPopup.Builder(context)
            .setPopupCallback(popupCallback)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .isDestroyOnDismiss(!immortal)
            .navigationBarColor(ContextCompat.getColor(context, R.color.colorTheme))
            .asCustom(this)
            .show()
    }

    /**
     * Keyframes are evenly spaced: origin, up by st_dp_12, origin, origin. The repeated final
     * value holds the view still for the last third of each cycle. A repeatCount of 3 gives four
     * cycles, or 4 × duration in total. At the end it hides emoji, not the view that moved.
     */
    fun startTranslationAnim(
        emoji: View?,
        giftWinningAnimView: View?,
        duration: Long,
    ) {

        // Starting from the view's current offset, the view returns to where it began.
        val originY = giftWinningAnimView?.translationY ?: 0f
        //属性动画方式
        val translationY = ObjectAnimator.ofFloat(
            giftWinningAnimView, "translationY",
            originY,
            originY - resources.getDimension(R.dimen.st_dp_12),
            originY,
            originY
        )
        translationY.repeatCount = 3
        translationY.duration = duration
        translationY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Log.i("BaseGiftPopup", "startTranslationY onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.i("BaseGiftPopup", "startTranslationY onAnimationEnd")
                emoji?.isVisible = false
            }

            override fun onAnimationCancel(animation: Animator) {
                Log.i("BaseGiftPopup", "startTranslationY onAnimationCancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Log.i("BaseGiftPopup", "startTranslationY onAnimationRepeat")
            }

        })
        translationY.start()

    }

    /**
     * Alpha runs 1 → 0.5 → 0. With REVERSE mode and a repeatCount of 2 it plays fade-out, fade-in
     * and fade-out, or 3 × duration in total. It ends at 0, and then the view is hidden.
     */
    fun startAlphaAnim(giftWinningAnimView: View?, duration: Long) {
        //属性动画方式
        val alpha = ObjectAnimator.ofFloat(
            giftWinningAnimView, "alpha", 1f, 0.5f, 0f
        )
        alpha.repeatCount = 2
        alpha.repeatMode = ValueAnimator.REVERSE
        alpha.duration = duration
        alpha.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Log.i("BaseGiftPopup", "startAlphaAnim onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.i("BaseGiftPopup", "startAlphaAnim onAnimationEnd")
                giftWinningAnimView?.isVisible = false
            }

            override fun onAnimationCancel(animation: Animator) {
                Log.i("BaseGiftPopup", "startAlphaAnim onAnimationCancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Log.i("BaseGiftPopup", "startAlphaAnim onAnimationRepeat")
            }

        })
        alpha.start()
    }
}

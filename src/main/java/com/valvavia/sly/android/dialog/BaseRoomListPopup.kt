/*
 * Provides a room-list popup base that runs either as a bottom sheet inside a SmartDragLayout or
 * as a side drawer inside a PopupDrawerLayout, chosen by the shared isBottomPopup flag. The init
 * block locates the mode's container views, and initPopupContent wires their close and drag
 * listeners. The show, dismiss and after-dismiss overrides route to the container's open or close
 * when dragging or drawer mode applies, and otherwise fall back to BasePopupView. In drawer mode,
 * dispatchDraw paints a status bar strip whose color follows the drawer's drag fraction. A
 * DismissReceiver created in onCreate is registered only while the view is attached, and its
 * callback dismisses the popup.
 */
package com.valvavia.sly.android.dialog

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.blankj.utilcode.util.BarUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.enums.PopupStatus
import com.lxj.xpopup.util.KeyboardUtils
import com.lxj.xpopup.util.XPopupUtils
import com.lxj.xpopup.widget.PopupDrawerLayout
import com.lxj.xpopup.widget.SmartDragLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.DismissReceiver

import callback.DebouncedClickListener

abstract class BaseRoomListPopup(
    val mHostActivity: BaseActivity,
    val mListType: Int,
    val mRoomId: String
) :
    BasePopupView(mHostActivity), View.OnClickListener, DismissReceiver.DismissCallback {

    companion object {
        /**
         * Shared by every instance and read in init and in each mode-dependent override, so it
         * must be set before a popup is constructed and left unchanged while that popup lives;
         * otherwise the container fields looked up in init are null where the other branch expects
         * them.
         */
        var isBottomPopup: Boolean = true // default bottom popup
    }

    /**
     * One Bundle reused by every mArgs read, so keys written by callers stay in it and each read
     * rewrites the same six keys.
     */
    private val args: Bundle = Bundle()
    var paint = Paint()
    var argbEvaluator = ArgbEvaluator()

    var mShowTab = 0
    var mRoomHostId: Long = 0 // 主播ID
    var isRoomManager: Boolean = false // 房间管理
    var isMikeQueueEnable: Boolean = false // 是否开启麦位排麦
    var isGuestOnMike: Boolean = false // 是否 在麦位上
    var isMikeEmpty: Boolean = false // 麦位是否空缺

    @Deprecated("use mRoomType")
    var isRoomPk: Boolean = false // 是否正在PK

    @Deprecated("use mRoomType")
    var isRoomRace: Boolean = false // 是否正在擂台赛

    /**
     * Refreshes the six room keys from the current fields on every access, so a read after
     * mRoomHostId changes gives the new hostId and isHost; the returned object is always the same
     * shared args instance.
     */
    val mArgs: Bundle
        get() {
            return args.also {
                it.putString("roomId", mRoomId)
                it.putLong("hostId", mRoomHostId)
                it.putBoolean("isHost", isHost)
                it.putBoolean("isGuestOnMike", isGuestOnMike)
                it.putBoolean("isMikeQueueEnable", isMikeQueueEnable)
                it.putBoolean("isRoomManager", isRoomManager)
            }
        }

    var mRoomType = 0 // 房间类型
    /**
     * Drawer drag progress stored from PopupDrawerLayout.onDrag and used in dispatchDraw to blend
     * the status bar color.
     */
    var mFraction = 0F

    var mClickFastListener: DebouncedClickListener? = null
    private var dismissReceiver: DismissReceiver<DismissReceiver.DismissCallback>? = null

    var shadowRect: Rect? = null
    /**
     * Last value produced by the status bar animator in doStatusBarColorTransform.
     */
    var currColor = 0
    /**
     * Start color of the dispatchDraw blend; mFraction 0 draws this color and 1 draws
     * statusBarBgColor.
     */
    var defaultColor = 0

    var bottomPopupContainer: SmartDragLayout? = null
    var drawerLayout: PopupDrawerLayout? = null
    var drawerContentContainer: FrameLayout? = null

    /**
     * In bottom mode only the drag container is found here, and content is inflated later by
     * addInnerContent. In drawer mode implLayoutId is inflated immediately, so getPopupImplView
     * can return child 0.
     */
    init {
        if (isBottomPopup) {
            bottomPopupContainer = findViewById(R.id.bottomPopupContainer)
        } else {
            drawerLayout = findViewById(R.id.drawerLayout)
            drawerContentContainer = findViewById(R.id.drawerContentContainer)
            val childView = LayoutInflater.from(context)
                .inflate(implLayoutId, drawerContentContainer, false)
            drawerContentContainer?.addView(childView)
        }
    }

    val isHost: Boolean
        get() {
            val account = AppUtil.getCurrentUser()
            // Returns false when no user is signed in; otherwise true only if the stored host id
            // equals the user's uid.
            return account != null && mRoomHostId == account.uid // 是否为当前房间主播
        }

    override fun onCreate() {
        super.onCreate()
        // The receiver exists only after onCreate, so an attach before onCreate skips
        // registration.
        dismissReceiver = DismissReceiver(this, context)
    }

    override fun getPopupImplView(): View {
        return if (isBottomPopup) {
            super.getPopupImplView()
        } else {
            // Relies on init having added the inflated content as the container's only child.
            drawerContentContainer!!.getChildAt(0)
        }
    }

    /**
     * Inflates only in bottom mode; drawer content was already added in init, so the call in the
     * drawer branch of initPopupContent adds nothing unless a subclass overrides this.
     */
    open fun addInnerContent() {
        if (isBottomPopup) {
            val childView = LayoutInflater.from(context)
                .inflate(implLayoutId, bottomPopupContainer, false)
            bottomPopupContainer!!.addView(childView)
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        if (isBottomPopup) {
            // The childCount check stops a repeated initPopupContent from inflating a second copy
            // of the content.
            if (bottomPopupContainer?.childCount == 0) addInnerContent()
            bottomPopupContainer!!.setDuration(animationDuration)
            // 是否启用拖拽
            bottomPopupContainer!!.enableDrag(this.popupInfo.enableDrag)
            // With drag enabled the popup animation is cleared, so the drag layout's own open and
            // close motion is the only animation.
            if (this.popupInfo.enableDrag) {
                this.popupInfo.popupAnimation = null
            }
            // 是否启用点击外部
            bottomPopupContainer!!.dismissOnTouchOutside(this.popupInfo.isDismissOnTouchOutside)
            bottomPopupContainer!!.isThreeDrag(this.popupInfo.isThreeDrag)
            // Offsets are applied as translations of the content view, not as layout margins.
            this.popupImplView.translationX = this.popupInfo.offsetX.toFloat()
            this.popupImplView.translationY = this.popupInfo.offsetY.toFloat()
            XPopupUtils.applyPopupSize(
                this.popupContentView as ViewGroup,
                this.maxWidth, this.maxHeight, this.popupWidth, this.popupHeight,
                null
            )
            bottomPopupContainer!!.setOnCloseListener(object : SmartDragLayout.OnCloseListener {
                override fun onClose() {
                    // Finishes a dismissal started by dismiss: beforeDismiss, then the user
                    // callback, then doAfterDismiss, which posts the final task.
                    beforeDismiss()
                    if (popupInfo != null) {
                        val callback = popupInfo.xPopupCallback
                        callback?.onDismiss(this@BaseRoomListPopup)
                    }
                    doAfterDismiss()
                }

                override fun onDrag(value: Int, percent: Float, upOrLeft: Boolean) {
                    if (popupInfo == null) return
                    val callback = popupInfo.xPopupCallback
                    callback?.onDrag(
                        this@BaseRoomListPopup,
                        value,
                        percent,
                        upOrLeft
                    )
                    // The shadow background follows the drag percent only when no blur background
                    // is used.
                    if (popupInfo.hasShadowBg && !popupInfo.hasBlurBg) {
                        setBackgroundColor(shadowBgAnimator.calculateBgColor(percent))
                    }
                }

                override fun onOpen() {

                }
            })

            // A tap on the container area outside any clickable child dismisses the popup.
            bottomPopupContainer!!.setOnClickListener { dismiss() }
        } else {
            addInnerContent()
            drawerLayout!!.isDismissOnTouchOutside = this.popupInfo.isDismissOnTouchOutside
            drawerLayout!!.setOnCloseListener(object : PopupDrawerLayout.OnCloseListener {
                override fun onClose() {
                    beforeDismiss()
                    if (popupInfo != null) {
                        val callback = popupInfo.xPopupCallback
                        callback?.onDismiss(this@BaseRoomListPopup)
                    }
                    doAfterDismiss()
                }

                override fun onDrag(value: Int, percent: Float, upOrLeft: Boolean) {
                    if (popupInfo == null) return
                    val callback = popupInfo.xPopupCallback
                    callback?.onDrag(
                        this@BaseRoomListPopup,
                        value,
                        percent,
                        upOrLeft
                    )
                    // Stored before postInvalidate so the next dispatchDraw paints the status bar
                    // strip at this fraction.
                    mFraction = percent
                    if (popupInfo.hasShadowBg) {
                        shadowBgAnimator.applyColorValue(percent)
                    }
                    postInvalidate()
                }

                override fun onOpen() {

                }
            })

            this.popupImplView.translationX = this.popupInfo.offsetX.toFloat()
            this.popupImplView.translationY = this.popupInfo.offsetY.toFloat()
            // Falls back to Left when no popup position is configured.
            drawerLayout!!.setDrawerPosition(this.popupInfo.popupPosition ?: PopupPosition.Left)
            drawerLayout!!.enableDrag = this.popupInfo.enableDrag
        }
    }

    fun isListTypeOne(): Boolean {
        return mListType == 1
    }

    /**
     * Bottom mode without drag uses the base dismiss. Otherwise the Dismissing guard turns
     * repeated calls into no-ops, and the container's close later fires its onClose listener,
     * which completes the dismissal.
     */
    override fun dismiss() {
        if (isBottomPopup) {
            if (popupInfo == null) return
            if (popupInfo.enableDrag) {
                if (popupStatus === PopupStatus.Dismissing) {
                    return
                }
                popupStatus = PopupStatus.Dismissing
                if (popupInfo.autoOpenSoftInput) KeyboardUtils.hideSoftInput(this)
                clearFocus()
                bottomPopupContainer!!.close()
            } else {
                super.dismiss()
            }
        } else {
            if (popupInfo == null) return
            if (popupStatus === PopupStatus.Dismissing) {
                return
            }
            popupStatus = PopupStatus.Dismissing
            if (popupInfo.autoOpenSoftInput) KeyboardUtils.hideSoftInput(this)
            clearFocus()
            // Starts fading the status bar shadow out in parallel with the drawer closing.
            doStatusBarColorTransform(false)
            drawerLayout!!.close()
        }
    }

    override fun doShowAnimation() {
        if (isBottomPopup) {
            if (popupInfo == null) return
            if (popupInfo.enableDrag) {
                // The blur animation starts only when a blur animator exists.
                if (popupInfo.hasBlurBg && blurAnimator != null) {
                    blurAnimator!!.animateShow()
                }
                bottomPopupContainer!!.open()
            } else {
                super.doShowAnimation()
            }
        } else {
            // open drawer
            drawerLayout!!.open()
            // Fades the status bar shadow in while the drawer opens.
            doStatusBarColorTransform(true)
        }
    }

    /**
     * Animates from 0 to statusBarBgColor when showing and back when hiding, interpolating each
     * ARGB channel over animationDuration; does nothing unless the status bar shadow is enabled.
     */
    fun doStatusBarColorTransform(isShow: Boolean) {
        if (popupInfo == null) return
        if (popupInfo.hasStatusBarShadow) {
            val start = if (isShow) 0 else statusBarBgColor
            val end = if (isShow) statusBarBgColor else 0
            val statusBarAnim = ValueAnimator.ofObject(argbEvaluator, start, end)
            statusBarAnim.addUpdateListener { animation ->
                currColor = animation.animatedValue as Int
                postInvalidate()
            }
            statusBarAnim.setDuration(animationDuration).start()
        }
    }

    /**
     * Has no drawer branch, because the drawer's close animation is already started by dismiss.
     */
    override fun doDismissAnimation() {
        if (isBottomPopup) {
            if (popupInfo == null) return
            if (popupInfo.enableDrag) {
                if (popupInfo.hasBlurBg && blurAnimator != null) {
                    blurAnimator!!.animateDismiss()
                }
                bottomPopupContainer!!.close()
            } else {
                super.doDismissAnimation()
            }
        }
    }

    override fun doAfterDismiss() {
        if (isBottomPopup) {
            if (popupInfo == null) return
            if (popupInfo.enableDrag) {
                if (popupInfo.autoOpenSoftInput) KeyboardUtils.hideSoftInput(this)
                // Removing before posting leaves at most one pending task if this runs twice; a
                // zero delay runs it on a later pass of the message loop rather than inline.
                handler.removeCallbacks(doAfterDismissTask)
                handler.postDelayed(
                    doAfterDismissTask,
                    0
                )
            } else {
                super.doAfterDismiss()
            }
        } else {
            if (popupInfo != null && popupInfo.autoOpenSoftInput) KeyboardUtils.hideSoftInput(this)
            handler.removeCallbacks(doAfterDismissTask)
            handler.postDelayed(
                doAfterDismissTask,
                0
            )
        }
    }

    override fun getInnerLayoutId(): Int {
        // The chosen layout must contain the ids that init looks up for the same mode.
        return if (isBottomPopup) R.layout._xpopup_bottom_popup_view
        else R.layout._xpopup_drawer_popup_view
    }

    override fun getMaxWidth(): Int {
        // In bottom mode an unset (0) max width becomes the full app width; drawer mode keeps the
        // configured value.
        return if (popupInfo.maxWidth == 0 && isBottomPopup)
            XPopupUtils.getAppWidth(context) else popupInfo.maxWidth
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the unregister in onDetachedFromWindow, so the receiver listens only while
        // the view is attached.
        if (dismissReceiver != null) dismissReceiver!!.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (dismissReceiver != null) dismissReceiver!!.unregister()
    }

    override fun onClick(v: View?) {
        // Forwards clicks to the debounced listener; clicks are ignored when none is set.
        mClickFastListener?.onClick(v)
    }

    override fun onDismiss2() {
        // Reached through DismissReceiver.DismissCallback, so a received dismiss signal runs the
        // same path as a user dismiss.
        dismiss()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // drawer mode: paint the status bar area with the animated shadow color
        if (!isBottomPopup && popupInfo != null && popupInfo.hasStatusBarShadow) {
            // The rect is built once from the width measured at the first draw and spans the
            // status bar height from the top.
            if (shadowRect == null) {
                shadowRect = Rect(
                    0, 0,
                    measuredWidth, BarUtils.getStatusBarHeight()
                )
            }
            // Blends per channel by drag fraction, so at mFraction 0.5 every channel lies halfway
            // between defaultColor and statusBarBgColor.
            paint.color = argbEvaluator.evaluate(mFraction, defaultColor, statusBarBgColor) as Int
            canvas.drawRect(shadowRect!!, paint)
        }
    }
}

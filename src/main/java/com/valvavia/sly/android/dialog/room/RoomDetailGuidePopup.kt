/*
 * Runs a full-screen, tap-through guide over the room screen, where each page highlights one
 * target area. args.first picks the guide pages and their text, and args.second gives screen
 * rectangles that are matched to pages by position. Setup inflates the current page, and each tap
 * on the container moves to the next page or, after the last one, records completion and
 * dismisses. After every inflate, positioning is posted to run later, because it needs
 * tip_border's laid-out size and screen location. A static weak reference tracks the popup that is
 * showing, so showPopup can dismiss an older one first.
 */
package com.valvavia.sly.android.dialog.room

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.lxj.xpopup.XPopup
import java.lang.ref.WeakReference

class RoomDetailGuidePopup(val hostActivity: Activity, val args: Pair<Int, List<Rect>>) :
    BaseFullScreenPopupView(hostActivity, false) {

    companion object {

        const val TAG6 = "RoomDetailGuidePopup"

        // Moves the tip so that it lines up with the area highlighted by the current guide page.
        private fun positionTip(self: RoomDetailGuidePopup) {
            // Taking the modulo keeps the lookup in bounds whatever index is, so a late post that
            // runs after the last page still finds a layout.
            val index = self.index % self.guides.size
            val current = self.guides[index]
            val w = self.args.first

            val tipBorder = self.findViewById<View>(R.id.tip_border)
            val loc = IntArray(2)
            tipBorder.getLocationOnScreen(loc)
            var rect = Rect()
            val msg = self.findViewById<TextView>(R.id.tip_message)
            if (msg != null) {
                // The message is set only for pages 02 to 04, and that text depends on w; page 01
                // keeps the text from its layout.
                if (current == R.layout.guide_room_portrait_02) {
                    if (w == 1) {
                        msg.text = "管理麦位用户游戏控制权"
                    } else {
                        msg.text = "可向房主申请游戏控制权，参与游戏互动"
                    }
                }
                if (current == R.layout.guide_room_portrait_03) {
                    msg.text = "房间信息可在此处设置~"
                }

                if (current == R.layout.guide_room_portrait_04) {
                    if (w == 1) {
                        msg.text = "可对排麦、房管、禁言用户进行管理"
                    } else if (w == 2) {
                        msg.text = "可对排麦、禁言用户进行管理"
                    }
                }
            }
            val id = self.findViewById<View>(R.id.tip)
            if (id != null) {
                // A page with no matching rectangle, or an unknown page, falls back to an empty
                // Rect and is handled below.
                rect = when (current) {
                    R.layout.guide_room_portrait_01 -> self.args.second.firstOrNull()
                    R.layout.guide_room_portrait_02 -> {
                        // apply moves the Rect held in args in place, so the same object shifts
                        // again on every run for this page. The move centres the border
                        // vertically: with a border 100 high and a rect 60 high, top goes up by
                        // 20.
                        self.args.second.getOrNull(1)?.apply {
                            top -= ((tipBorder.height - height()) / 2)
                        }
                    }
                    R.layout.guide_room_portrait_03 -> {
                        self.args.second.getOrNull(2)?.apply {
                            // This centres the border horizontally in the same way: with a border
                            // 200 wide and a rect 120 wide, left moves 40 to the left.
                            left -= ((tipBorder.width - width()) / 2)
                        }
                    }
                    R.layout.guide_room_portrait_04 -> {
                        self.args.second.getOrNull(3)?.apply {
                            left -= ((tipBorder.width - width()) / 2)
                        }
                    }
                    else -> Rect()
                } ?: Rect()
                // With an empty rect the tip stays where its layout put it, and its alpha is not
                // changed.
                if (rect.isEmpty) {
                    Log.e(TAG6, "rect empty")
                } else {

                    Log.i(
                        TAG6, "index = ${self.index}. ${self.guides.size},,, 身份${self.args.first}      " +
                                "loc = ${loc.joinToString(",")}, rect = $rect, border = $tipBorder"
                    )
                    // These are the distances from the border's current screen position to the
                    // target, and they are added to the existing margins. For example, a rect.left
                    // of 300 with the border at x 120 adds 180 to marginStart.
                    val x = rect.left - loc[0]
                    val y = rect.top - loc[1]
                    val lp = id.layoutParams as? ViewGroup.MarginLayoutParams
                    if (lp != null) {
                        lp.marginStart += x
                        lp.topMargin += y
                        id.layoutParams = lp
                        // The tip is made fully opaque only after it has been moved.
                        id.alpha = 1f
                    }
                }
            }
        }

        /**
         * This is set by doAfterShow and cleared by doAfterDismiss, so it refers to the popup
         * currently showing, if there is one.
         */
        var instance: WeakReference<RoomDetailGuidePopup>? = null
    }

    private val guides: List<Int> by lazy {
        mutableListOf<Int>().apply {
            add(R.layout.guide_room_portrait_01)
            add(R.layout.guide_room_portrait_02)
            // When args.first is 1 there are four pages; any other value gives two.
            if (args.first == 1) {
                add(R.layout.guide_room_portrait_03)
            }
            if (args.first == 1) {
                add(R.layout.guide_room_portrait_04)
            }
        }
    }

    private var index = 0

    private var guideContainer: FrameLayout? = null

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        instance = null
    }

    override fun doAfterShow() {
        super.doAfterShow()
        instance = WeakReference(this)
    }

    fun inflateGuide(container: ViewGroup): View {
        val index = index % guides.size
        val resId = guides[index]
        // With attachToRoot true, inflate adds the page to the container and returns the container
        // itself, not the page.
        return LayoutInflater.from(context).inflate(resId, container, true)
    }

    override fun onCreate() {
        super.onCreate()
        val container = findViewById<FrameLayout>(R.id.guide_room_container)
        inflateGuide(container)
        container.setOnClickListener {
            advanceGuide(this, container, it)
        }
        guideContainer = container
        scheduleTipPosition()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_room_detail_guide

    fun showPopup() {
        // Any guide that is already showing is dismissed first, so only one is on screen. The
        // popup is not destroyed on dismiss.
        instance?.get()?.dismiss()
        XPopup.Builder(hostActivity)
            .isDestroyOnDismiss(false)
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(this)
            .show()
    }

    private fun advanceGuide(self: RoomDetailGuidePopup, container: FrameLayout, view: View) {
        ++self.index
        if (self.index >= self.guides.size) {
            // Past the last page, this calls CacheDiskStaticUtils.put with the tag and false, then dismisses the popup.
            CacheDiskStaticUtils.put(TAG6, false)
            self.dismiss()
        } else {
            Log.i(TAG6, "index = ${self.index}")
            // The old page is removed before the next one is inflated, so the pages do not stack
            // in the container.
            container.removeAllViews()
            self.inflateGuide(container)
            self.scheduleTipPosition()
        }
    }

    fun scheduleTipPosition() {
        // The positioning is deferred until after the container has been laid out, so the border's
        // width, height and location are available. Nothing happens if onCreate has not set the
        // container yet.
        guideContainer?.post {
            positionTip(this@RoomDetailGuidePopup)
        }
    }

}

/*
 * Shows a centered room-recommendation card built from a RoomRecommendationBean, with an image, a
 * description, a join button and a close control that counts down and then calls onDismiss2. The
 * countdown defaults to 10000 ms, and a countdown_time field in a JSON string cached on disk can
 * replace it. Join asks the host activity to enter the section's voice room, calls onDismiss2, and
 * records a click event for one scene value. A showing flag set in showPopup and cleared in
 * doAfterDismiss makes isShow true for that whole span. Once shown, the card clears a
 * memory-cached flag for blank or matching scenes.
 */
package com.valvavia.splay.android.popup

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.bean.home.RoomRecommendationBean
import com.valvavia.splay.android.view.CountdownImageView
import com.lxj.xpopup.interfaces.XPopupCallback
import org.json.JSONObject
import callback.DebouncedClickListener
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import com.valvavia.sly.android.util.JsonStringUtil.parseJsonField

class RoomRecommendationPopup(
    private val hostAty: SlyActivity,
    private val scene: String?,
    private val section: RoomRecommendationBean
) : BaseCenterPopupView(hostAty), RequestLoadingCallback {

    /**
     * True from showPopup until doAfterDismiss, so isShow answers true across that span whatever
     * the base class reports.
     */
    private var showing: Boolean = false

    override fun getImplLayoutId(): Int = R.layout.popup_room_recommendation

    override fun getMaxWidth(): Int = resources.getDimensionPixelSize(R.dimen.popup_ad_image_width)

    /**
     * 内容水平居中靠顶部，并设置顶部外边距
     */
    override fun addInnerContent() {
        // Runs before super adds the content, so the top-center gravity and the 36dp top margin
        // are set on the container when the inner view is attached.
        centerPopupContainer?.let {
            ViewUtils.run {
                setGravity(it, Gravity.CENTER_HORIZONTAL or Gravity.TOP)
                ViewUtils.setMargins(it, top = SizeUtils.dp2px(36F))
            }
        }
        super.addInnerContent()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        showing = false
        Log.i("RoomRecommendationPopup", "room recommendation: doAfterDismiss scene = $scene, section = $section")
    }

    override fun doAfterShow() {
        super.doAfterShow()
        Log.i("RoomRecommendationPopup", "room recommendation: doAfterShow scene = $scene, section = $section")
        // A blank, null or user_room_recommend scene sets the memory cache entry
        // need_room_recommendation to false once the card is shown, and other scenes leave the
        // entry unchanged.
        if (scene.isBlankOrNull() || "user_room_recommend" == scene)
            CacheMemoryStaticUtils.put("need_room_recommendation", false)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<CountdownImageView>(R.id.close)?.run {
            this.setOnClickListener(this@RoomRecommendationPopup)
            // The 10000 ms default stays when the cached config is missing, lacks countdown_time,
            // or holds a value that is not a whole number. For example, "5000" gives 5000 while
            // "5s" keeps 10000.
            var countdownTime = 10000L
            CacheDiskUtils.getInstance()
                .getString("room_recommendation_config")?.run {
                    this.parseJsonField("countdown_time")?.let {
                        it.toLongOrNull()?.let {
                            countdownTime = it
                        }
                    }
                }
            // When the countdown ends it calls onDismiss2, which is the same call the join button
            // makes.
            this.startCountdown(countdownTime) {
                onDismiss2()
            }
        }
        findViewById<ImageView>(R.id.logo)?.run {
            GlideImageLoader.instance.displayPlaceholder(
                context,
                section.recommendImage,
                this
            )
        }
        findViewById<TextView>(R.id.title)?.run {
            text = section.recommendDesc
        }
        findViewById<ImageView>(R.id.join)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    hostAty.requestEnterVoiceRoom(section.roomId, source = 14)
                    onDismiss2()
                    // Only the user_room_recommend_initiative scene is tracked, and the scene is
                    // sent as section_key inside a JSON value string.
                    if ("user_room_recommend_initiative" == scene) {
                        EventReporter.trackClick(
                            view = view,
                            category = "首页浮窗",
                            label = "",
                            value = JSONObject().apply {
                                put("section_key", scene)
                            }.toString()
                        )
                    }
                }
            })
        }
    }

    fun showPopup(popupCallback: XPopupCallback? = null): RoomRecommendationPopup {
        // Set before show(), so isShow returns true from this call onward.
        showing = true
        // Back presses and outside touches do not dismiss this card, and the shadow and status bar
        // both use the black_1 colour.
        XPopup.Builder(hostAty)
            .hasShadowBg(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .shadowBgColor(resources.getColor(R.color.black_1))
            .statusBarBgColor(resources.getColor(R.color.black_1))
            .setPopupCallback(popupCallback)
            .asCustom(this)
            .show()
        return this
    }

    override fun isShow(): Boolean {
        return super.isShow() || showing
    }

    /**
     * Fills the parent's width and wraps the content's height.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }
}

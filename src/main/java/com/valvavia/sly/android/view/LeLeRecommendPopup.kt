/*
 * Shows a bottom sheet, at most 560dp tall, that places a caller-supplied view in its container.
 * It subscribes to EventBus when created and unsubscribes just before dismissal. While it is open,
 * either the close button or a close event dismisses it. The scene code "appExit" swaps the header
 * image and background colour, and every other code keeps the layout's defaults.
 */
package com.valvavia.sly.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.eventbus.EventBusUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ViewConstructor")
open class LeLeRecommendPopup(context: Context, private val contentView: View, private val sceneCode: String) :
    BottomPopupView(context) {

    private val ivClose by lazy { findViewById<View>(R.id.image_close) }
    private val ivTopBg by lazy { findViewById<ImageView>(R.id.iv_top_bg) }
    private val viewPopupBg by lazy { findViewById<View>(R.id.popup_bg) }
    private val viewContainer by lazy { findViewById<FrameLayout>(R.id.view_container) }

    override fun getImplLayoutId(): Int = R.layout.popup_lele_recommend

    override fun getMaxHeight(): Int = SizeUtils.dp2px(560f)

    override fun onCreate() {
        // Paired with the unregister in beforeDismiss; removing either side leaves the popup
        // registered after dismissal or never receiving close events.
        EventBusUtil.register(this)
        initView()
    }

    fun initView() {
        ivClose.setOnClickListener { dismiss() }

        if (sceneCode == "appExit") {
            ivTopBg.setImageResource(R.drawable.ic_lele_close_pay_popup_top_yellow)
            viewPopupBg.setBackgroundColor(Color.parseColor("#FFF6DD"))
        }

        // The view gets full width and its own height. A view that already has a parent makes
        // addView throw, so each popup needs a detached view.
        viewContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMessage(eventMessage: EventMessage) {
        // Codes other than the close code are ignored.
        when (eventMessage.code) {
            "EVENT_CLOSE_LELE_RECOMMEND_POPUP" -> {
                dismiss()
            }
        }
    }

    override fun beforeDismiss() {
        EventBusUtil.unregister(this)
    }
}

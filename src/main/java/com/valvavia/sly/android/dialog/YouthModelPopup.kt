/*
 * Shows the teen-mode notice in a dark or light layout, logging an open event before each show.
 * Both buttons route to onClick, which forwards to the external listener, tracks a click only for
 * the confirm button, then dismisses. Every dismissal posts MainActDialogEvent(2) on the default
 * EventBus.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.event.MainActDialogEvent
import com.valvavia.sly.android.util.EventReporter
import org.greenrobot.eventbus.EventBus

/**
 * 青少年模式弹窗
 *
 */
class YouthModelPopup(context: Context, private val darkTheme: Boolean = true) : CenterPopupView(
    context
), View.OnClickListener {
    private var clickListener: ClickListener? = null
    override fun getImplLayoutId(): Int {
        // darkTheme defaults to true, so callers get the dark layout unless they ask otherwise.
        return if (darkTheme) R.layout.popup_youth_model_dark else R.layout.popup_youth_model_lh
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.sign_in_popup_width)
    }

    override fun beforeShow() {
        super.beforeShow()
        EventReporter.logEvent("teenagemode_open")

    }


    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        // Clicks on item_open_ym are still forwarded to the listener, but they are not tracked.
        if (v != null && v.id == R.id.item_ok) {
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                v,
                "青少年模式",
                resources.getString(R.string.i_know),
                "确认"
            )
        }

        dismiss()
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.item_open_ym).setOnClickListener(this)
        findViewById<TextView>(R.id.item_ok).setOnClickListener(this)

    }

    override fun onDismiss() {
        // The event is posted before the superclass finishes dismissing, whatever caused the
        // dismissal.
        EventBus.getDefault()
            .post(
                MainActDialogEvent(2)
            )
        super.onDismiss()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }
}

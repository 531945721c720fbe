/*
 * Centred dialog with an optional title, message, two buttons and a close icon. It picks a dark or
 * light layout and can parse the message as HTML. onCreate fills or hides views from the
 * constructor values, then sends all three tappable views to onClick, which calls clickListener
 * and dismisses. showWithArgs wraps this instance in an XPopup using flags read from a Bundle.
 * Both setClickListener and showWithArgs return the popup, so calls can be chained.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback

open class CommonPopupV2(
    context: Context,
    private val title: String?,
    private val message: CharSequence?,
    private val cancelText: String?,
    private val okText: String?,
    private val useSpan: Boolean = false,
    private val showImgClose: Boolean = false,
    private val fromHtml: Boolean = false,
    val darkTheme: Boolean = Theme.DARK.ordinal == Theme.darkOrdinal,
    private val gravityLT: Boolean = false
) : CenterPopupView(context), View.OnClickListener {
    var clickListener: ClickListener? = null
    override fun onClick(v: View?) {
        if (clickListener != null) {
            clickListener!!.onClick(v)
        }
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val titleTv = findViewById<TextView>(R.id.title_tv)
        val messageTv = findViewById<TextView>(R.id.message_tv)
        val cancelTv = findViewById<Button>(R.id.cancel_tv)
        val okTv = findViewById<Button>(R.id.ok_tv)
        val imgClose = findViewById<ImageView>(R.id.img_close)
        if (TextUtils.isEmpty(title)) {
            titleTv.visibility = View.GONE
        } else {
            titleTv.visibility = View.VISIBLE
            titleTv.text = title
        }
        if (TextUtils.isEmpty(message)) {
            messageTv.visibility = View.GONE
        } else {
            messageTv.visibility = View.VISIBLE
            // HTML parsing goes through toString, so any spans already on message are lost when
            // fromHtml is set.
            messageTv.text = if (fromHtml) Html.fromHtml(message.toString()) else message
            // Gravity is changed only when the message is shown.
            if (gravityLT) messageTv.gravity = android.view.Gravity.START or android.view.Gravity.TOP
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelTv.visibility = View.GONE
        } else {
            cancelTv.visibility = View.VISIBLE
            cancelTv.text = cancelText
        }
        if (TextUtils.isEmpty(okText)) {
            okTv.visibility = View.GONE
        } else {
            okTv.visibility = View.VISIBLE
            okTv.text = okText
        }
        if (showImgClose) {
            imgClose.visibility = View.VISIBLE
        } else {
            imgClose.visibility = View.GONE
        }
        cancelTv.setOnClickListener(this)
        okTv.setOnClickListener(this)
        // The close icon is wired even when hidden; tapping it also notifies the listener and then
        // dismisses.
        imgClose.setOnClickListener(this)

        if (useSpan) {
            applySpan(messageTv)
        }
    }
    open fun applySpan(messageTv: TextView) {
        messageTv.visibility = VISIBLE
    }
    override fun getImplLayoutId(): Int {
        return if (darkTheme) R.layout.dialog_common_v2_dark else R.layout.dialog_common_v2
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    /**
     * Accepts null to remove the listener.
     */
    fun setClickListener(clickListener: ClickListener?): CommonPopupV2 {
        this.clickListener = clickListener
        return this
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    open fun findCachedView(value: Int): View? {
        val view = viewCache[value] ?: findViewById<View>(value).apply {
            this?.let { viewCache[value] = it }
        }
        return view
    }

    open fun clearViews() {
        viewCache.clear()
    }

    /**
     * Bypasses the view cache and searches the content on each call.
     */
    fun getMessageTextView(): TextView {
        return findViewById<TextView>(R.id.message_tv)
    }

    /**
     * With args null, the light status bar is on and both outside touch and back press dismiss.
     * getBoolean reads a missing key as false, while "needLightSB" defaults to true. So a Bundle
     * holding only disableTouchOutside=true ignores outside taps but still dismisses on back
     * press.
     */
    fun showWithArgs(
        args: Bundle? = null,
        popupCallback: XPopupCallback? = null
    ): CommonPopupV2 {
        XPopup.Builder(context)
            .setPopupCallback(popupCallback)
            .isLightStatusBar(args?.getBoolean("needLightSB", true) ?: true)
            .dismissOnTouchOutside(!(args?.getBoolean("disableTouchOutside") ?: false))
            .dismissOnBackPressed(!(args?.getBoolean("disableOnBackPressed") ?: false))
            .asCustom(this)
            .show()
        return this
    }

}

/*
 * Centred dialog like the other common popups, but with two text areas, message and content,
 * beneath the title, plus optional buttons and a close icon. onCreate shows each view only when
 * its string is non-empty and routes all three tappable views to onClick. onClick forwards the
 * tapped view to the listener set by setOnMyClickListener, if any, and dismisses in every case.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

public class CommonPopupV3(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val content: String?,
    private val cancelText: String?,
    private val okText: String?,
    private val showImgClose: Boolean = false
) : CenterPopupView(context), View.OnClickListener {
    private var clickListener: ClickListener? = null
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
        val contentTv = findViewById<TextView>(R.id.message_content)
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
            messageTv.text = message
        }
        // content goes into the message_content view, separate from message_tv, and each one hides
        // independently.
        if (TextUtils.isEmpty(content)) {
            contentTv.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            contentTv.text = content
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
        // A hidden icon still gets the listener below, but cannot be tapped while gone.
        if (showImgClose) {
            imgClose.visibility = View.VISIBLE
        } else {
            imgClose.visibility = View.GONE
        }
        cancelTv.setOnClickListener(this)
        okTv.setOnClickListener(this)
        imgClose.setOnClickListener(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_v3
    }

    /**
     * The width bound comes from the same dimension resource as CommonPopupCenter and
     * CommonPopupV2.
     */
    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    fun findCachedView(value: Int): View? {
        // Returns the cached view or the lookup result directly. Only non-null lookups are stored,
        // so absent ids are searched on every call.
        return viewCache[value] ?: findViewById<View>(value).apply {
            this?.let { viewCache[value] = it }
        }

    }

    /**
     * Emptying the cache makes the next findCachedView search the content again.
     */
    fun clearViews() {
        viewCache.clear()
    }
}

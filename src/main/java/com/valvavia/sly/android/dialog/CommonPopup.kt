/*
 * Builds a centred message popup from four optional strings: the title, the message and the two
 * button labels. Each view is hidden when its string is null or empty. Both buttons share one
 * handler, which passes the tapped view to the registered ClickListener and then dismisses, so the
 * listener tells the buttons apart by view id. Subclasses can restyle the message by overriding
 * applySpan, which runs last in onCreate when useSpan is set.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

open class CommonPopup(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val cancelText: String?,
    private val okText: String?,
    private val useSpan: Boolean = false
) : CenterPopupView(context), View.OnClickListener {
    private var clickListener: ClickListener? = null
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val titleTv = findViewById<TextView>(R.id.title_tv)
        val messageTv = findViewById<TextView>(R.id.message_tv)
        val cancelTv = findViewById<TextView>(R.id.cancel_tv)
        val okTv = findViewById<TextView>(R.id.ok_tv)
        if (TextUtils.isEmpty(title)) {
            titleTv.visibility = View.GONE
        } else {
            titleTv.visibility = View.VISIBLE
            titleTv.text = title
        }

        if (TextUtils.isEmpty(message)) {
            messageTv.visibility=GONE
        } else {
            messageTv.visibility= VISIBLE
            messageTv.text=message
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
            okTv.visibility= VISIBLE
            okTv.text = okText
        }
        cancelTv.setOnClickListener(this)
        okTv.setOnClickListener(this)
        // Runs after the texts are set, so an override sees the final message.
        if (useSpan) {
            applySpan(messageTv)
        }
    }

    /**
     * The default only forces the message visible, even when the message was empty and hidden
     * above.
     */
    open fun applySpan(messageTv: TextView) {
        messageTv.visibility = VISIBLE
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common
    }

    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Caches non-null lookups by id; misses are retried on each call.
     */
    fun findCachedView(value: Int): View? {
        val view = viewCache[value] ?: findViewById<View>(value).apply {
            this?.let { viewCache[value] = it }
        }
        return view
    }

    fun clearViews() {
        viewCache.clear()
    }
}

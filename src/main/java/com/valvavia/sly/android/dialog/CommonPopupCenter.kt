/*
 * Centred confirm popup with an optional title, message and two buttons, its width capped by a
 * dimension resource. onCreate hides every view whose string is null or empty and wires both
 * buttons to onClick. onClick passes the tapped view to the listener set through
 * setOnMyClickListener and then always dismisses. Without a listener, a tap just closes the popup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

public class CommonPopupCenter(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val cancelText: String?,
    private val okText: String?
) : CenterPopupView(context), View.OnClickListener {
    private var clickListener: ClickListener? = null
    override fun onClick(v: View?) {
        if (clickListener != null) {
            // The listener runs before dismiss, so it is called while the popup is still showing.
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
        cancelTv.setOnClickListener(this)
        okTv.setOnClickListener(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_center
    }

    /**
     * Returns the pixel size of leave_sort_popup_width as the upper bound for the popup width.
     */
    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun findCachedView(value: Int): View? {
        // Stores only non-null results, so a missing id is looked up again each time; clearViews
        // empties the map.
        val view = viewCache[value] ?: findViewById<View>(value).apply {
            this?.let { viewCache[value] = it }
        }
        return view
    }

    fun clearViews() {
        viewCache.clear()
    }
}

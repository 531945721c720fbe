/*
 * A centered confirmation dialog for giving one card to a user. onCreate sets a fixed title and
 * shows each of the cancel and ok buttons only when its label is non-empty. It toggles the close
 * icon, points all three clicks at this popup, and then writes the message with the phone and card
 * title highlighted. Every click goes to the listener from setOnMyClickListener and then dismisses
 * the popup. showPopup turns off back-press and outside-touch dismissal, so only these views can
 * close the dialog.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.lxj.xpopup.XPopup

/**
 * 确认赠送对话框
 */
open class ShareCardConfirmPopup(
    context: Context,
    private val good_title: String,
    private val target_user_phone: String,
    private val cancelText: String?,
    private val okText: String?,
    private val useSpan: Boolean = false,
    private val showImgClose: Boolean = false,
) : CenterPopupView(context), View.OnClickListener {
    /**
     * Maps view ids to views found by findCachedView; entries stay until clearViewCache empties
     * the map.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Stays null until setOnMyClickListener is called; while null, a click only dismisses the
     * popup.
     */
    private var onMyClickListener: ClickListener? = null

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }

    private fun buildMessage() {
        // Replaces whatever text message_tv holds; each setForegroundColor colors only the piece
        // appended just before it. Example: phone "A" and title "B" give "确认赠送给 A一张【B】 吗？" with
        // "A" and "【B】" in the accent color.
        SpanUtils.with(findViewById<TextView>(R.id.message_tv))
            .append("确认赠送给 ")
            .append(target_user_phone).setForegroundColor(resources.getColor(R.color.colorAccent))
            .append("一张")
            .append("【$good_title】").setForegroundColor(resources.getColor(R.color.colorAccent))
            .append(" 吗？").create()
    }

    /**
     * The listener gets the tapped view, and its id tells cancel, ok and close apart; the dismiss
     * that follows happens whichever view was tapped.
     */
    override fun onClick(v: View?) {
        onMyClickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val titleTv = findViewById<TextView>(R.id.title_tv)
        val messageTv = findViewById<TextView>(R.id.message_tv)
        val cancelBtn = findViewById<Button>(R.id.cancel_btn)
        val okBtn = findViewById<Button>(R.id.ok_btn)
        val imgClose = findViewById<ImageView>(R.id.img_close)

        titleTv.visibility = View.VISIBLE
        titleTv.text = "温馨提示"
        messageTv.visibility = View.VISIBLE
        // TextUtils.isEmpty is true for both null and "", so either one hides the button.
        if (TextUtils.isEmpty(cancelText)) {
            cancelBtn.visibility = View.GONE
        } else {
            cancelBtn.visibility = View.VISIBLE
            cancelBtn.text = cancelText
        }
        if (TextUtils.isEmpty(okText)) {
            okBtn.visibility = View.GONE
        } else {
            okBtn.visibility = View.VISIBLE
            okBtn.text = okText
        }

        if (showImgClose) {
            imgClose.visibility = View.VISIBLE
        } else {
            imgClose.visibility = View.GONE
        }

        cancelBtn.setOnClickListener(this)
        okBtn.setOnClickListener(this)
        imgClose.setOnClickListener(this)

        // applySpan runs before buildMessage, so any text an override puts into messageTv here is
        // overwritten on the next step.
        if (useSpan) {
            applySpan(messageTv)
        }

        buildMessage()
    }

    /**
     * The base version only makes the message visible again, and it is called only when useSpan is
     * true.
     */
    open fun applySpan(messageTv: TextView) {
        messageTv.visibility = View.VISIBLE
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_v2
    }

    /**
     * Each call builds a new XPopup builder around this same instance.
     */
    fun showPopup() {
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }

    /** 快速findViewById，带有缓存 */
    fun findCachedView(viewId: Int): View? {
        // A view is cached only when it is found; an id with no view is looked up again on every
        // call.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /** 清楚View缓存 */
    fun clearViewCache() {
        viewCache.clear()
    }
}

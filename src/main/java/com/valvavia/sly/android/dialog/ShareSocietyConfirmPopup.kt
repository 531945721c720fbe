/*
 * A centered dialog that asks the user to confirm sharing something to a society. The type and
 * societyName strings fill the title and the message. onCreate shows both buttons, labels ok as
 * 立即分享 and routes their clicks to this popup. Each click is passed to the listener and then
 * dismisses the dialog. showPopup blocks back-press and outside-touch dismissal and sets
 * isDestroyOnDismiss(true).
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.lxj.xpopup.XPopup

/**
 * 分享到社团确认对话框
 */
class ShareSocietyConfirmPopup(
    context: Context,
    private val type: String,
    private val societyName: String,
) : CenterPopupView(context), View.OnClickListener {
    private val viewCache = mutableMapOf<Int, View>()

    private var onMyClickListener: ClickListener? = null

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }

    /**
     * Cancel and ok both land here; the listener tells them apart by the view id.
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

        cancelBtn.setOnClickListener(this)
        okBtn.setOnClickListener(this)

        // Example: type "X" gives the title "分享X到社团".
        titleTv.text = "分享${type}到社团"
        val mm = "确定要将${type}分享到  "
        cancelBtn.visibility = View.VISIBLE
        okBtn.visibility = View.VISIBLE
        okBtn.text = "立即分享"
        // The finished message reads "确定要将X分享到  S 吗？". The society name S is drawn in the accent
        // color with no underline, through a click span whose handler is empty.
        SpanUtils.with(messageTv)
            .append(mm)
            .append(societyName)
            // 社团名仅高亮显示，点击不做处理
            .setClickSpan(resources.getColor(R.color.colorAccent), false) {
            }
            .append(" 吗？")
            .create()
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_v2
    }

    fun showPopup() {
        // isDestroyOnDismiss asks XPopup to tear the popup down when it closes instead of keeping
        // it for reuse.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }

    /** 快速findViewById，带有缓存 */
    fun findCachedView(viewId: Int): View? {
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

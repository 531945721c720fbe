package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

class LeaveSortPopup(
    context: Context,
    private val message: String?,
    private val cancelText: String?,
    private val okText: String?
) : CenterPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null

    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_leave_sort
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun onCreate() {
        super.onCreate()
        val messageView = findViewById<TextView>(R.id.message_tv)
        val cancelButton = findViewById<Button>(R.id.btn_cancel)
        val okButton = findViewById<Button>(R.id.btn_ok)

        if (TextUtils.isEmpty(message)) {
            messageView.visibility = View.GONE
        } else {
            messageView.visibility = View.VISIBLE
            messageView.text = message
        }

        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.visibility = View.GONE
        } else {
            cancelButton.visibility = View.VISIBLE
            cancelButton.text = cancelText
        }

        if (TextUtils.isEmpty(okText)) {
            okButton.visibility = View.GONE
        } else {
            okButton.visibility = View.VISIBLE
            okButton.text = okText
        }

        cancelButton.setOnClickListener(this)
        okButton.setOnClickListener(this)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun <T : View?> findCachedView(id: Int): T? {
        val views = viewCache
        var v: View? = views[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                views[id] = v
            }
        }
        @Suppress("UNCHECKED_CAST") return v as? T
    }

    fun clearViews() {
        viewCache.clear()
    }
}

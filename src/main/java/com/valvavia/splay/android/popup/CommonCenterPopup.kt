/*
 * Shows a centred dialog with an optional title, body text, cancel button and ok button, each
 * visible only when its string is non-empty. Both buttons route to onClick, which passes the
 * tapped view to the listener and then dismisses, so a listener tells the buttons apart by view
 * id. The layout variant depends on darkTheme, which by default compares the dark Theme ordinal
 * with Theme.darkOrdinal. showPopup turns off back-press and outside-touch dismissal, so the user
 * closes it through a button.
 */
package com.valvavia.splay.android.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R

/**
 * 居中弹窗
 */
class CommonCenterPopup(
    context: Context,
    private val title: String? = null,
    private val content: String? = null,
    private val cancelText: String? = null,
    private val okText: String? = null,
    private val darkTheme: Boolean = (Theme.DARK.ordinal == Theme.darkOrdinal)
) : CenterPopupView(context), View.OnClickListener {

    /**
     * When this is null, both buttons still dismiss the dialog, with no callback.
     */
    var mOnClickListener: ClickListener? = null

    /**
     * v is cancel_tv or ok_tv, and the listener runs before the dismiss.
     */
    override fun onClick(v: View?) {
        mOnClickListener?.onClick(v)
        dismiss()
    }

    public override fun onCreate() {
        super.onCreate()
        val title = findViewById<TextView>(R.id.title_tv)
        title?.let {
            // TextUtils.isEmpty treats null and "" alike, so the default null title hides the
            // view.
            it.visibility = if (!TextUtils.isEmpty(this.title)) View.VISIBLE else View.GONE
            it.text = this.title
        }
        val content = findViewById<TextView>(R.id.content_tv)
        content?.let {
            it.visibility = if (!TextUtils.isEmpty(this.content)) View.VISIBLE else View.GONE
            it.text = this.content
        }
        val cancel = findViewById<TextView>(R.id.cancel_tv)
        cancel?.let {
            it.visibility = if (!TextUtils.isEmpty(this.cancelText)) View.VISIBLE else View.GONE
            it.text = this.cancelText
            it.setOnClickListener(this)
        }
        val ok = findViewById<TextView>(R.id.ok_tv)
        ok?.let {
            it.visibility = if (!TextUtils.isEmpty(this.okText)) View.VISIBLE else View.GONE
            it.text = this.okText
            it.setOnClickListener(this)
        }
    }

    override fun getImplLayoutId(): Int {
        // darkTheme is a val set at construction, so a later theme change does not alter this
        // instance's layout.
        return if (darkTheme) R.layout.popup_common_center_dark else R.layout.popup_common_center
    }

    /**
     * Caps the dialog width at the leave_sort_popup_width dimension.
     */
    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    fun showPopup() {
        XPopup
                .Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(this)
                .show()
    }
}

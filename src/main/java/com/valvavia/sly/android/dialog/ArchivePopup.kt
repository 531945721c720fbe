/*
 * Shows a centered dialog with an optional title, message, checkbox and confirm button. Each part
 * is hidden when its text is null or empty. onCreate fills the views. A tap on the confirm button
 * goes to the listener set through setOnMyClickListener, and then the dialog closes.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

open class ArchivePopup(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val checkboxText: String?,
    private val okText: String?
) : CenterPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null

    /**
     * Forwards the clicked view before dismissing; with no listener set, the tap only closes the
     * dialog.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val titleTv = findViewById<TextView>(R.id.title_tv)
        val messageTv = findViewById<TextView>(R.id.message_tv)
        val okTv = findViewById<TextView>(R.id.ok_tv)
        val checkBox = findViewById<CheckBox>(R.id.check_box)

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

        // Only the checkbox's label and visibility are set here; its checked state is left as the
        // user changes it and is not passed to the listener.
        if (TextUtils.isEmpty(checkboxText)){
            checkBox.visibility = View.GONE
        }else{
            checkBox.visibility = View.VISIBLE
            checkBox.text = checkboxText
        }

        if (TextUtils.isEmpty(okText)) {
            okTv.visibility = View.GONE
        } else {
            okTv.visibility = View.VISIBLE
            okTv.text = okText
        }
        // The listener is attached even when okTv is gone; a gone view gets no taps, so it then
        // has no effect.
        okTv.setOnClickListener(this)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_archive
    }
}

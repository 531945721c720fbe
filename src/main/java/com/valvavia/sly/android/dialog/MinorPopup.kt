/*
 * Shows a centered notice with an icon, up to two message lines and an ok button, styled dark or
 * light by darkTheme. showWithCallbacks opens it with outside touches and back presses turned off
 * and passes show and dismiss events to optional lambdas. The ok button forwards to
 * mClickFastListener and then dismisses, so it is the only control here that closes the popup.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import callback.EmptyPopupListener
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R

class MinorPopup(
    val hostActivity: Activity,
    private val type: Int = 0,
    private val messageOne: String?,
    private val messageTwo: String?,
    private val darkTheme: Boolean = true,
) : BaseCenterPopupView(hostActivity) {

    /**
     * Either lambda may be null, and then that event is ignored.
     */
    fun showWithCallbacks(onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        XPopup.Builder(context)
            .setPopupCallback(object : EmptyPopupListener() {
                /* 弹窗显示的时候 */
                override fun onShow(popupView: BasePopupView?) {
                    onShow?.invoke()
                }

                /* 弹窗关闭时回调 */
                override fun onDismiss(popupView: BasePopupView?) {
                    onDismiss?.invoke()
                }
            })
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(this).show()
    }

    override fun onClick(v: View?) {
        mClickFastListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val iconView = findViewById<ImageView>(R.id.minor_img)
        val messageTv1 = findViewById<TextView>(R.id.minor_message_tv_01)
        val messageTv2 = findViewById<TextView>(R.id.minor_message_tv_02)
        val okTv = findViewById<TextView>(R.id.minor_ok_tv)
        val darkResId = R.drawable.ic_minor_dark
        // In the dark theme both type values share one icon. Only the light theme picks ic_minor_0
        // for type 1 and ic_minor_1 for any other type.
        if (type == 1) {
            iconView.setImageResource(if (darkTheme) darkResId else R.drawable.ic_minor_0)
        } else {
            iconView.setImageResource(if (darkTheme) darkResId else R.drawable.ic_minor_1)
        }
        // A null or empty message hides its line; otherwise VISIBLE is set explicitly along with
        // the text.
        if (TextUtils.isEmpty(messageOne)) {
            messageTv1.visibility = View.GONE
        } else {
            messageTv1.visibility = View.VISIBLE
            messageTv1.text = messageOne
        }
        if (TextUtils.isEmpty(messageTwo)) {
            messageTv2.visibility = View.GONE
        } else {
            messageTv2.visibility = View.VISIBLE
            messageTv2.text = messageTwo
        }
        okTv.setOnClickListener(this)
    }

    /**
     * Both layouts must contain the ids looked up in onCreate, since the results are used without
     * null checks.
     */
    override fun getImplLayoutId(): Int = if (darkTheme) R.layout.popup_minor_dark else R.layout.popup_minor_lh

    override fun getMaxWidth(): Int = resources.getDimensionPixelSize(R.dimen.user_card_popup_width)

}

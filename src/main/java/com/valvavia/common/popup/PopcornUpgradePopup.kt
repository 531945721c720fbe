/*
 * Builds a centered popup telling the current user that their balance was converted at ten to one,
 * with an image in place of the ratio text. It also shows the user's point and pointD10 values.
 * showDialog hands this view to XPopup, whose creation step calls onCreate, which runs
 * setupContent once the layout exists. Taps on both buttons go to this view's own click handler.
 */
package com.valvavia.common.popup

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.lxj.xpopup.interfaces.XPopupCallback

class PopcornUpgradePopup(val hostAty: SlyActivity) : BaseCenterPopupView(hostAty) {

    /**
     * With no current user the method returns before touching any view, so the layout keeps its
     * default text and neither button gets a listener.
     */
    fun setupContent() {
        val user = AppUtil.getCurrentUser() ?: return

        findViewById<View>(com.valvavia.sly.android.R.id.centerPopupContainer)?.let {
            ViewUtils.setMargins(it, SizeUtils.dp2px(5f))
        }
        findViewById<TextView>(com.valvavia.sly.android.R.id.content)?.let {
            val ss = arrayOf("系统已将你账户中的云贝按", "10:1", "的比例自动兑换为小鱼干啦！")
            val sb = SpannableStringBuilder()
            sb.append(ss[0])
            sb.append(ss[1])
            val drawable = ContextCompat.getDrawable(hostAty, com.valvavia.sly.android.R.drawable.ic_upgrade_ratio)
            // Show the ratio image in place of the "10:1" text
            drawable?.let {
                // Bounds are raw pixels, not dp, so the image does not scale with screen density.
                it.setBounds(0, 0, 119, 59)
                // The span covers the last four characters, which are the four of ss[1] just
                // appended; a ratio string of another length would misplace the image.
                // Inclusive-exclusive keeps ss[2], appended at the end, out of the span.
                sb.setSpan(ImageSpan(drawable), sb.length - 4, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            sb.append(ss[2])
            it.text = sb
        }
        findViewById<TextView>(com.valvavia.sly.android.R.id.yunbei_num)?.let {
            it.text = user.point.toString()
        }
        findViewById<TextView>(com.valvavia.sly.android.R.id.popcorn_num)?.let {
            it.text = user.pointD10.toString()
        }
        findViewById<View>(com.valvavia.sly.android.R.id.i_know)?.let {
            it.setOnClickListener(this)
        }
        findViewById<View>(com.valvavia.sly.android.R.id.show_detail)?.let {
            it.setOnClickListener(this)
        }
    }

    fun showDialog(popupCallback: XPopupCallback? = null) {
        XPopup.Builder(hostAty)
            .isLightStatusBar(false)
            .setPopupCallback(popupCallback)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .asCustom(this)
            .show()
    }

    override fun getImplLayoutId(): Int {
        return com.valvavia.sly.android.R.layout.popup_popcorn_upgrade
    }

    override fun getMaxWidth(): Int {
        return SizeUtils.dp2px(346f)
    }

    override fun onCreate() {
        super.onCreate()
        setupContent()
    }

    override fun doAfterShow() {
        super.doAfterShow()
    }

}

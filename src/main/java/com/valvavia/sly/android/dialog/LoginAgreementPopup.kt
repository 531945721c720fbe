package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.http.HttpUtil

class LoginAgreementPopup(context: Context) : CenterPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_login_agreement
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun onClick(v: View?) {
        dismiss()
        clickListener?.onClick(v)
    }

    override fun onCreate() {
        super.onCreate()

        SpanUtils.with(findViewById<TextView>(R.id.iv_message_agreement))
            .append(resources.getString(R.string.login_msg_04))
            .append(resources.getString(R.string.login_msg_02))
            .setClickSpan(resources.getColor(R.color.font_color_main), false) {
                openUserAgreement(it)
            }
            .append("")
            .append(resources.getString(R.string.login_msg_03))
            .setClickSpan(resources.getColor(R.color.font_color_main), false) {
                openPrivacyPolicy(it)
            }
            .append("")
            .append(resources.getString(R.string.login_msg_07))
            .setClickSpan(resources.getColor(R.color.font_color_main), false) {
                openUserCenterAgreement(it)
            }
            .append(resources.getString(R.string.login_msg_05))
            .create()

        findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.btn_ok).setOnClickListener(this)
    }

    private fun openUserAgreement(view: View) {
        WebViewActivity.start(
            ActivityUtils.getTopActivity(),
            HttpUtil.buildCommonH5Url("/agreement"),
            resources.getString(R.string.agreement_title)
        )
    }

    private fun openPrivacyPolicy(view: View) {
        WebViewActivity.start(
            ActivityUtils.getTopActivity(),
            HttpUtil.buildCommonH5Url("/agreement/privacy"),
            resources.getString(R.string.privacy_title)
        )
    }

    private fun openUserCenterAgreement(view: View) {
        WebViewActivity.start(
            ActivityUtils.getTopActivity(),
            "", resources.getString(R.string.st_user_center_xy)
        )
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
        @Suppress("UNCHECKED_CAST")
        return v as? T
    }

    fun clearViews() {
        viewCache.clear()
    }
}

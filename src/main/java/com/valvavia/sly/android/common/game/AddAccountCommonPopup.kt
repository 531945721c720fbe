/*
 * Builds a consent dialog from the agreement text cached under "number_assistant_protocol". The
 * function-description title is moved to the end of that text and made into a coloured link that
 * opens the matching H5 page in a WebView.
 */
package com.valvavia.sly.android.common.game

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.http.HttpUtil
import callback.DebouncedClickListener

class AddAccountCommonPopup(private val activity: BaseActivity) : CommonPopupV2(activity, title = "温馨提示", message = "", cancelText = "不同意", okText = "同意", true, false) {
    override fun applySpan(messageTv: TextView) {
        super.applySpan(messageTv)

        val span = SpanUtils.with(messageTv)
        val agreement = CacheDoubleStaticUtils.getString("number_assistant_protocol")

        // The title is removed wherever it appears and then appended once, so the link always ends
        // the message; cached text that lacks the title still gets the link.
        span
            .append(agreement.replace("《上号助手功能说明》", ""))
            .append("《上号助手功能说明》")
            .setClickSpan(Color.parseColor("#F56F28"), false, object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    WebViewActivity.start(activity, HttpUtil.buildCommonH5Url("/agreement/account-automate"), "上号助手功能说明")
                }
            })
            .create()
    }
}

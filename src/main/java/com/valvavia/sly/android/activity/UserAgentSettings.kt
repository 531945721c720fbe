/*
 * Customizes AgentWeb's WebView settings by appending an app-specific suffix to the user agent it
 * has already configured.
 */
package com.valvavia.sly.android.activity

import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings
import com.valvavia.sly.android.util.AppUtil
import com.tencent.smtt.sdk.WebView

class UserAgentSettings : AbsAgentWebSettings() {
    /**
     * Left empty, so nothing extra is bound to the AgentWeb instance.
     */
    override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
    }

    override fun toSetting(webView: WebView?): IAgentWebSettings<*> {
        //这里增加自定义UA
        //获取AgentWeb已经设置好的UA字符串
        val toSetting = super.toSetting(webView)
        // If the base UA is null, the template writes the text "null" before the suffix.
        val oldUA: String? = toSetting.webSettings.userAgentString
        //拼接新的UA
        toSetting.webSettings.userAgentString = """${oldUA}${AppUtil.getUserAgentSuffix()}"""
        //设置到AgentWeb
        return toSetting
    }
}

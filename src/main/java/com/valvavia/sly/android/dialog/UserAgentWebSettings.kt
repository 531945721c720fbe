/*
 * AgentWeb settings that keep the parent's default WebView setup and append the app's user-agent
 * suffix to the existing user-agent string; binding to AgentWeb does nothing.
 */
package com.valvavia.sly.android.dialog

import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings
import com.valvavia.sly.android.util.AppUtil
import com.tencent.smtt.sdk.WebView

class UserAgentWebSettings : AbsAgentWebSettings() {
    override fun toSetting(webView: WebView?): IAgentWebSettings<*> {
        val settings = super.toSetting(webView)
        //添加UA
        val userAgentString = settings.getWebSettings().userAgentString
        // Appending keeps the default UA tokens; the suffix is joined directly, with no separator
        // added here.
        settings.getWebSettings()
            .setUserAgentString(userAgentString + AppUtil.getUserAgentSuffix())
        return settings
    }

    override fun bindAgentWebSupport(agentWeb: AgentWeb?) {

    }

}

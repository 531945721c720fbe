/*
 * Reports a finished photo share to the web page, passing the params' taskCode.
 */
package com.valvavia.sly.android.activity

import callback.IntCallback
import com.alibaba.fastjson.JSON

class SharePhotoCallback(private val params: Map<String, String>, private val activity: WebViewActivity) :
    IntCallback {
    /**
     * The result value is ignored. A missing taskCode is sent as an empty quoted string.
     */
    override fun onResult(value: Int) {
        val taskCode: String = params["taskCode"] ?: ""
        activity.agentWeb?.jsAccessEntrace?.quickCallJs("sharePhotoSuccess(${JSON.toJSONString(taskCode)})")
    }
}

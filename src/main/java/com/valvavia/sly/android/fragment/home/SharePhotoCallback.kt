/*
 * Tells the web page that a photo share finished by calling its sharePhotoSuccess function with
 * the task code from params, or an empty string.
 */
package com.valvavia.sly.android.fragment.home

import callback.IntCallback

/**
 * 分享图片回调类
 */
class SharePhotoCallback(
    private val params: Map<String, String>,
    private val fragment: YsGameFragment
) : IntCallback {

    override fun onResult(result: Int) {
        val taskCode = params["taskCode"] ?: ""
        // 转义后再拼入 JS 字符串字面量
        val escapedTaskCode = taskCode.replace("\\", "\\\\").replace("'", "\\'")

        fragment.agentWeb?.jsAccessEntrace?.quickCallJs("sharePhotoSuccess('$escapedTaskCode')")
    }
}

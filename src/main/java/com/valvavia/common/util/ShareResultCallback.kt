/*
 * Wraps an optional IMMessageListener around a share send. On success it first runs ShareUtil's
 * success and report hooks and then forwards to the wrapped listener. On failure it forwards
 * first. Toasts appear only when showToast is set.
 */
package com.valvavia.common.util

import android.text.TextUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ShareUtil
import callback.IMMessageListener

class ShareResultCallback(
    private val callback: IMMessageListener?,
    private val showToast: Boolean,
    private val finishHost: Boolean,
    private val share: Share
) : IMMessageListener {
    override fun onIMMessageReceive(imMessage: IMMessage) {
        ShareUtil.sendShareSuccessCallback()
        ShareUtil.sendShareReportData()
        callback?.onIMMessageReceive(imMessage)
        if (showToast) {
            GameToast.showSuccessToast("分享成功")
            // The host activity is finished only after a success toast, so finishHost has no
            // effect when showToast is false.
            if (finishHost) {
                share.hostAty.finish()
            }
        }
    }

    override fun onIMMessageStatus(imMessage: IMMessage, code: Int, errMsg: String) {
        callback?.onIMMessageStatus(imMessage, code, errMsg)
        if (showToast) {
            // An empty or null errMsg falls back to a fixed retry message.
            if (!TextUtils.isEmpty(errMsg))
                GameToast.showUnusualToast(errMsg)
            else GameToast.showUnusualToast("分享失败，请重试一次！")
        }
    }
}

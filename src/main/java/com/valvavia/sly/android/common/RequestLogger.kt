/*
 * Implements BaseView's request lifecycle by logging each start, end and error with its request id
 * under the "MyBaseView" tag. isLoadingEnable always returns false.
 */
package com.valvavia.sly.android.common

import base.BaseView
import com.blankj.utilcode.util.LogUtils

open class RequestLogger : BaseView {
    override fun start(requestId: Int) {
        LogUtils.iTag("MyBaseView","start requestId:$requestId")
    }

    override fun end(requestId: Int) {
        LogUtils.iTag("MyBaseView","end requestId:$requestId")
    }

    override fun error(e: Throwable?, requestId: Int) {
        // A null throwable is logged as the text "null".
        LogUtils.iTag("MyBaseView","error requestId:$requestId, ${e?.message}")
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return false
    }
}

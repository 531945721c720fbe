/*
 * Feeds GameModBean data to VbBaseFragment with the constructor's requestId. On failure the same
 * method receives null, so the fragment handles both outcomes in one place.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.bean.GameModBean
import com.valvavia.sly.android.fragment.VbBaseFragment
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * VbBaseFragment 数据回调，失败时同样通知页面。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class VbDataCallback(private val target: BaseView, private val requestId: Int) :
    ResponseHandlerBase<ResponseItem<GameModBean>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<GameModBean>?, target: BaseView?) {
        if (target is VbBaseFragment<*>) {
            target.updateData(item, requestId)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, throwable: Throwable?) {
        super.onFailure(call, throwable)
        // Uses the stored target field. The explicit type argument Any is needed because a null
        // argument gives the generic nothing to infer from.
        if (target is VbBaseFragment<*>) {
            target.updateData<Any>(null, requestId)
        }
    }
}

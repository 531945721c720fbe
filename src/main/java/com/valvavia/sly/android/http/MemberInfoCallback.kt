/*
 * Delivers member info to MemberExpireWork or MyFragment. On failure only MemberExpireWork is
 * told, with null, through the constructor's target field.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.MemberInfoBean
import com.valvavia.sly.android.fragment.MyFragment
import com.valvavia.sly.android.work.workers.MemberExpireWork
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 用户会员信息回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class MemberInfoCallback(private val target: BaseView, requestId: Int) :
    ApiCallback<ResponseItem<MemberInfoBean>>(target, requestId) {
    override fun onSuccess(response: ResponseItem<MemberInfoBean>?, target: BaseView?) {
        // Copies the response-level ts into the data bean. Nothing is copied when response or data
        // is null.
        response?.data?.ts = response?.ts
        if (target is MemberExpireWork) {
            target.showExpirePopup(response)
        } else if (target is MyFragment) {
            target.updateMemberInfo(response)
        }
    }

    /**
     * Base failure handling runs before the popup call.
     */
    override fun onFailure(call: Call<ResponseBody>?, throwable: Throwable?) {
        super.onFailure(call, throwable)
        if (target is MemberExpireWork) {
            target.showExpirePopup(null)
        }
    }
}

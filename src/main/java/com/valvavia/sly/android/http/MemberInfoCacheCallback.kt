/*
 * Caches the current user's member info on disk as JSON, then hands the response to the caller
 * lambda.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.bean.MtyMemberInfoBean
import base.BaseView
import base.ResponseHandlerBase

class MemberInfoCacheCallback(
    view: BaseView?,
    requestCode: Int,
    private val callback: ((ResponseItem<MtyMemberInfoBean>?) -> Unit)?
) : ResponseHandlerBase<ResponseItem<MtyMemberInfoBean>>(view, requestCode) {
    override fun onSuccess(
        response: ResponseItem<MtyMemberInfoBean>?,
        view: BaseView?
    ) {
        if (response != null) {
            response.data?.let {
                // The key embeds the uid, so each user has a separate entry: uid 42 gives
                // mine_member_info_42, and a null user gives mine_member_info_null.
                val user = AppUtil.getCurrentUser()
                com.blankj.utilcode.util.CacheDiskUtils.getInstance()
                    .put("mine_member_info_${user?.uid}", GsonUtils.toJson(it))
            }
        }
        // The cache write above runs even with a null view; only the lambda call needs one.
        if (view != null) {
            callback?.invoke(response)
        }
    }
}

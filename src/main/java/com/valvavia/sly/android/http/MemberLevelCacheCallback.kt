/*
 * Caches the member privilege list on disk as JSON under one fixed key, then passes the response
 * to the caller lambda.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.GsonUtils
import com.valvavia.splay.android.bean.MemberLevelBean
import base.BaseView
import base.ResponseHandlerBase

class MemberLevelCacheCallback(
    view: BaseView?,
    requestCode: Int,
    private val callback: ((ResponseItem<List<MemberLevelBean>>?) -> Unit)?
) : ResponseHandlerBase<ResponseItem<List<MemberLevelBean>>>(view, requestCode) {
    override fun onSuccess(
        response: ResponseItem<List<MemberLevelBean>>?,
        view: BaseView?
    ) {
        // When the response or its data is null, no write is made, so whatever is stored under the
        // key is left alone.
        if (response != null) {
            response.data?.let {
                com.blankj.utilcode.util.CacheDiskUtils.getInstance()
                    .put("mine_member_privilege_list", GsonUtils.toJson(it))
            }
        }
        // Without a view the lambda is skipped, though caching has already run.
        if (view != null) {
            callback?.invoke(response)
        }
    }
}

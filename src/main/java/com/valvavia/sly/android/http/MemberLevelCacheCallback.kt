package com.valvavia.sly.android.http

import com.blankj.utilcode.util.b0_2
import com.valvavia.splay.android.bean.MemberLevelBean
import base.BaseView
import base.FailureAwareCallback

class MemberLevelCacheCallback(
    view: BaseView?,
    requestCode: Int,
    private val callback: ((ResponseItem<List<MemberLevelBean>>?) -> Unit)?
) : FailureAwareCallback<ResponseItem<List<MemberLevelBean>>>(view, requestCode) {
    override fun onSuccess(
        response: ResponseItem<List<MemberLevelBean>>?,
        view: BaseView?
    ) {
        if (response != null) {
            // Runs even when view is null; the key contains no uid, so it is the same for every
            // user.
            response.data?.let {
                com.blankj.utilcode.util.h_2.k()
                    .I("mine_member_privilege_list", b0_2.v(it))
            }
        }
        if (view != null) {
            callback?.invoke(response)
        }
    }
}

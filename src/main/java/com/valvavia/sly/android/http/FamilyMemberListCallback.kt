/*
 * Forwards the family member list to a caller-supplied lambda instead of a view method, using
 * request code 0, and calls the lambda whether or not a view is set.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.im.FamilyMemberBean
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class FamilyMemberListCallback(
    view: BaseView?,
    private val callback: ((ResponseItem<List<FamilyMemberBean>>?) -> Unit)?
) : ResponseHandlerBase<ResponseItem<List<FamilyMemberBean>>>(view, 0) {

    override fun onSuccess(
        response: ResponseItem<List<FamilyMemberBean>>?,
        view: BaseView?
    ) {
        callback?.invoke(response)
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // On failure the lambda gets null, so callers cannot tell a failed call from a null
        // response.
        callback?.invoke(null)
    }
}

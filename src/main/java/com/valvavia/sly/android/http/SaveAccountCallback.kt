/*
 * Stores the public account info from a successful response in shared preferences as a JSON
 * string, replacing any value saved earlier.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.bean.AccountPublic
import com.valvavia.sly.android.util.SharedPreferenceUtil

/**
 *  保存账号公开信息的callback
 */
class SaveAccountCallback(view: BaseView?, requestType: Int) :
    ApiCallback<ResponseItem<AccountPublic>>(view, requestType) {

    override fun onSuccess(
        data: ResponseItem<AccountPublic>?, view: BaseView?
    ) {
        // A null response returns early and keeps the stored value; the inner data field is not
        // checked before it is serialized.
        if (data == null) {
            return
        }

        // 将 AccountPublic 转换为 JSON 字符串 accountJson
        val accountJson = GsonUtils.toJson(data.data)
        SharedPreferenceUtil.accountPublic = accountJson
    }
}

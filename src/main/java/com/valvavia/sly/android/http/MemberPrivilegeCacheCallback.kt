/*
 * Caches the member privilege list: on success the list is serialized to JSON and written through
 * SharedPreferenceUtil, and the view is ignored.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.MemberPrivilegeBean
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView
import java.lang.reflect.Type

class MemberPrivilegeCacheCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<MemberPrivilegeBean>>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<List<MemberPrivilegeBean>>?, view: BaseView?) {
        // A null item or null data skips the write.
        item?.data?.let {
            val type: Type = MemberPrivilegeListToken().type
            SharedPreferenceUtil.setMemberPrivilege(GsonUtils.toJson(it, type))
        }
    }

    /**
     * This subclass keeps the List<MemberPrivilegeBean> type argument, which erasure would
     * otherwise drop at runtime.
     */
    class MemberPrivilegeListToken : TypeToken<List<MemberPrivilegeBean>>()
}

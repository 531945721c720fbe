/*
 * Stores the response's data object in shared preferences through setJoinQqGroup; the view is not
 * used.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView

/**
 * 请求成功时保存到SharedPreference
 *
 */
class SaveSharedPrefCallback(view: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // A null item or null data writes nothing. Otherwise the JSON text of the data is stored.
        item?.data?.let {
            SharedPreferenceUtil.setJoinQqGroup(it.toString())
        }
    }
}

/*
 * Stores the returned JSON object as text through setYouthModeDictionary; a null item or null data
 * stores nothing, and the view is never consulted.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.util.SharedPreferenceUtil

class PreferenceSaveCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        item?.data?.toString()?.let { SharedPreferenceUtil.setYouthModeDictionary(it) }
    }
}

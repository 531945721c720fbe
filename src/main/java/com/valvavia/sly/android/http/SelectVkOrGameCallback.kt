/*
 * Handles the result of a name-saving request for SelectVkActivity or GameHelp, passing each the
 * values it needs along with the item.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SelectVkActivity
import com.valvavia.sly.android.common.game.GameHelp

/**
 * name goes to both targets. index is used only by SelectVkActivity, while type, key and id are
 * used only by GameHelp. Null name, key or id values are passed on unchanged.
 */
class SelectVkOrGameCallback(view: BaseView?,
                             code: Int,
                             private val name: String?,
                             private val index: Int,
                             private val type: Int,
                             private val key: String?,
                             private val id: Long?)
    : ApiCallback<ResponseItem<JsonObject>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        if (target is SelectVkActivity){
            target.onSetVkNameResult(item, name, index)
        } else if (target is GameHelp){
            target.onSaveMyVbResponse(item, type, key, id, name)
        }
    }
}

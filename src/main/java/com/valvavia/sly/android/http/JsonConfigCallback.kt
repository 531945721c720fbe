/*
 * For two known config keys, copies selected members of a JSON config response into the disk
 * cache, then hands the response to the optional callback. On failure, the callback receives null
 * after the base failure handling has run, so a caller can treat null as the failed case.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.CacheDiskUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class JsonConfigCallback(
    baseView: BaseView?,
    type: Int,
    private val callback: Function1<ResponseItem<JsonObject?>?, Unit>?,
    private val key: String
) : ResponseHandlerBase<ResponseItem<JsonObject?>?>(baseView, type) {

    override fun onSuccess(response: ResponseItem<JsonObject?>?, baseView: BaseView?) {
        // Caching is skipped when the response or its data is null, but the callback below still
        // runs.
        response?.data?.let {
            if (key == "SG_privilegeConfig") {
                CacheDiskUtils.getInstance().put(
                    "member_privilege_info",
                    getStringData(it, "member_privilege_info")
                )
                CacheDiskUtils.getInstance().put(
                    "member_level_icons",
                    getStringData(it, "member_level_icons")
                )
            } else if (key == "mi_yoo_welcome_config") {
                // These member names contain a dot, and JsonObject.get looks them up as literal
                // keys, not as a nested path.
                CacheDiskUtils.getInstance().put(
                    "key_game_baby_uid",
                    getStringData(it, "msg.uid")
                )
                CacheDiskUtils.getInstance().put(
                    "key_game_baby_info",
                    getStringData(it, "msg.info")
                )
            }
        }

        callback?.invoke(response)
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)
        callback?.invoke(null)
    }

    /**
     * Returns null when the member is missing, "" when it is not an array or
     * primitive or cannot be read as a string.
     */
    private fun getStringData(json: JsonObject, name: String): String? {
        val element: JsonElement = json.get(name) ?: return null
        // A primitive 5 yields "5", and a one-element array yields its single element's string; a
        // longer array makes asString throw, which gives "".
        return if (element is JsonArray || element is JsonPrimitive) {
            try {
                element.asString
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }

}

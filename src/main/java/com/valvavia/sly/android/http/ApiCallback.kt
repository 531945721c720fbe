/*
 * Base Retrofit response handler. It throws ApiException for any envelope that is not successful,
 * and removes null data fields from the raw JSON before the superclass converts it. On failure it
 * runs the default handling, then logs the request path and the error message.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.valvavia.sly.android.exception.ApiException
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

abstract class ApiCallback<T>: ResponseHandlerBase<T>{

    constructor(baseView: BaseView?) : super(baseView)

    constructor(baseView: BaseView?, requestId: Int) : super(baseView, requestId)

    /**
     * The parsed item only decides success or failure; the raw string, not this object, is what
     * goes on to super.
     */
    override fun convertResponse(response: String): String {
        val item = Gson().fromJson(response, ResponseItem::class.java)
        if (!item.isSuccess()) {
            throw ApiException(item.message,item.code, item.getData())
        }

        var tempBody = response

        // Strip null "data" entries before handing the body on
        if (tempBody.contains("\"data\":null,")) {
            // For example, {"code":0,"data":null,"msg":"ok"} becomes {"code":0,"msg":"ok"}.
            tempBody = tempBody.replace("\"data\":null,", "")
        } else if (tempBody.contains(",\"data\":null")){
            // When data is the last field, the leading comma is removed instead, so the JSON stays
            // valid; only one of the two patterns is ever stripped.
            tempBody = tempBody.replace(",\"data\":null", "")
        }
        return super.convertResponse(tempBody)
    }


    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        LogUtils.i("BaseActivity-->error:${call?.request()?.url?.toUrl()?.path},${t?.message}")
    }

}

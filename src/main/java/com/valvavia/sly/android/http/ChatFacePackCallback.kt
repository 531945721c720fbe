/*
 * Hands the face pack list response to the host when that host is a ChatFacePanelView; no other
 * host receives it.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.ChatFacePackBean
import com.valvavia.sly.android.view.ChatFacePanelView
import okhttp3.ResponseBody
import retrofit2.Call

class ChatFacePackCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<ChatFacePackBean>>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<ChatFacePackBean>>?, host: BaseView?) {
        if (host is ChatFacePanelView) host.facePackInit(response)
    }

    /**
     * Left empty, so on a failed request the panel gets no call and keeps whatever state it
     * already had.
     */
    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
    }

}

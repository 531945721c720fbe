/*
 * After a party room operation succeeds, refreshes the floating ball's room data and forwards the
 * result to PartyRoomActivity if it is currently the top activity. The view given to the
 * constructor is not consulted, so routing depends only on which activity is on top.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.common.GameFloatBallManager
import com.blankj.utilcode.util.ActivityUtils
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 透传聊天室操作
 */
class PartyMikeOperateCallback(view: BaseView, private val requestCode: Int) :
    ResponseHandlerBase<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        //悬浮球刷新聊天室数据
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)

        val activity = ActivityUtils.getTopActivity()
        if (activity is PartyRoomActivity) activity.onOperationResult(response, requestCode)
    }

    /**
     * super.onFailure is not called here, so the base class failure handling is skipped as well.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        //忽略失败
    }
}

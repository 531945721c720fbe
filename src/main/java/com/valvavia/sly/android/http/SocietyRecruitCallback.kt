/*
 * Handles society recruit responses on top of ResponseHandlerBase: it reloads
 * SocietyRecruitActivity, or passes the data and position to SocietyRecruitPostFragment.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.SocietyRecruitActivity
import com.valvavia.sly.android.fragment.society.SocietyRecruitPostFragment
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * BaseView is kept as a property because onFailure receives no view.
 */
class SocietyRecruitCallback(private val baseView: BaseView?, private val position: Int): ResponseHandlerBase<ResponseItem<JsonObject>>(baseView, position) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        when (baseView) {
            is SocietyRecruitActivity -> {
                baseView.closeInputAndReload()
            }
            is SocietyRecruitPostFragment -> {
                baseView.updateData(item, position)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        // The base failure handling runs first.
        super.onFailure(call, error)
        // Only SocietyRecruitPostFragment hears of failures, as null data at the same position.
        if (baseView is SocietyRecruitPostFragment) {
            baseView.updateData<Any>(null, position)
        }
    }
}

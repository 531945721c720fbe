/*
 * Feeds the society personal ranking to SocietyPersonalRankingFragment. On success it passes the
 * item with type, and on failure it passes null with the same type.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.bean.society.SocietyPersonalRankingBean
import com.valvavia.sly.android.fragment.society.SocietyPersonalRankingFragment
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 协会内个人排名回调
 */
class SocietyPersonalRankingCallback constructor(
    val view: BaseView?,
    private val type: Int
) : ResponseHandlerBase<ResponseItem<SocietyPersonalRankingBean>>(view, type) {

    override fun onSuccess(item: ResponseItem<SocietyPersonalRankingBean>?, view: BaseView?) {
        when (view) {
            is SocietyPersonalRankingFragment -> view.updateData(item, type)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        // Here view is the constructor property; in onSuccess, the parameter of the same name
        // shadows it.
        when (view) {
            is SocietyPersonalRankingFragment -> view.updateData<Any>(null, type)
        }
    }
}

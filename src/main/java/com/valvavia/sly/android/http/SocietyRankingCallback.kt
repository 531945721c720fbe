/*
 * Passes club ranking results to a SocietyRankingFragment together with callbackType. On success
 * the response is passed through, and on failure the base handler runs first and then the fragment
 * is given null.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.society.SocietyRankingBean
import com.valvavia.sly.android.fragment.society.SocietyRankingFragment
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class SocietyRankingCallback(private val view: BaseView, private val callbackType: Int) :
    ApiCallback<ResponseItem<SocietyRankingBean>>(view, callbackType) {

    override fun onSuccess(
        item: ResponseItem<SocietyRankingBean>?,
        target: BaseView?
    ) {
        // A null target is skipped entirely, and non-fragment targets match no branch.
        target?.let {
            when (it) {
                is SocietyRankingFragment -> {
                    it.updateData(item, callbackType)
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        when (view) {
            is SocietyRankingFragment -> {
                // The explicit <Any> type argument is needed because null alone gives the generic
                // call nothing to infer the type from.
                view.updateData<Any>(null, callbackType)
            }
        }
    }
}

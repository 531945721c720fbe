/*
 * Routes society search results, tagged with the request code, to a BaseSearchFragment or an
 * InsertSocietyCardPopup. Success dispatches on the passed view, and failure on the requestView
 * kept from construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.society.SocietyListBean
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class SocietySearchCallback(private val requestView: BaseView?, private val requestCode: Int) : ApiCallback<ResponseItem<SocietyListBean>>(requestView, requestCode) {

    override fun onSuccess(item: ResponseItem<SocietyListBean>?, view: BaseView?) {
        when (view) {
            is BaseSearchFragment<*> -> {
                view.updateSearchData(item, requestCode)
            }
            is InsertSocietyCardPopup -> {
                view.updateSearchResult(item, requestCode)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        // Only BaseSearchFragment is told of a failure, with null data; the popup gets no failure
        // call. The <SocietyListBean> type argument is given explicitly because null carries no
        // type.
        when(requestView) {
            is BaseSearchFragment<*> -> {
                requestView.updateSearchData<SocietyListBean>(null, requestCode)
            }
        }
    }
}

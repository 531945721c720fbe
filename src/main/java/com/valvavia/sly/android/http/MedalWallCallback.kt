/*
 * Shows the medal popup on PersonMedalWallActivity or HomeFragment once a medal list loads, and
 * still shows it with null data if the request fails. targetId, source and extra are held from
 * construction and passed back unchanged with the request code, so the popup knows which request
 * it answers.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.person.PersonMedalWallActivity
import com.valvavia.sly.android.bean.person.MedalBean
import com.valvavia.sly.android.fragment.HomeFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class MedalWallCallback(private val callerView: BaseView, private val requestCode: Int,
                        private val targetId: Long, private val source: Int, private val extra: Long?)
    : ResponseHandlerBase<ResponseItem<List<MedalBean>?>?>(callerView, requestCode) {

    override fun onSuccess(item: ResponseItem<List<MedalBean>?>?, view: BaseView?) {
        if (view is PersonMedalWallActivity) {
            // The activity's method takes a non-null list type argument, so the item is cast; the
            // fragment's method accepts it as is.
            view.showMedalPopup(item as ResponseItem<List<MedalBean>>?, targetId, source, extra, requestCode)
        } else if (view is HomeFragment) {
            view.showMedalPopup(item, targetId, source, extra, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody?>?, error: Throwable?) {
        // The base failure handling runs before the popup is shown with no data.
        super.onFailure(call, error)
        if (callerView is PersonMedalWallActivity) {
            callerView.showMedalPopup(null, targetId, source, extra, requestCode)
        } else if (callerView is HomeFragment) {
            callerView.showMedalPopup(null, targetId, source, extra, requestCode)
        }
    }
}

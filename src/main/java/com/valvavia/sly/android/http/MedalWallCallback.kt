package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.person.PersonMedalWallActivity
import com.valvavia.sly.android.bean.person.MedalBean
import com.valvavia.sly.android.fragment.HomeFragment
import base.BaseView
import base.FailureAwareCallback
import okhttp3.d0_2
import retrofit2.b_2

class MedalWallCallback(private val callerView: BaseView, private val requestCode: Int,
                        private val targetId: Long, private val source: Int, private val extra: Long?)
    : FailureAwareCallback<ResponseItem<List<MedalBean>?>?>(callerView, requestCode) {

    /**
     * PersonMedalWallActivity is tested first; both branches pass the same targetId, source, extra
     * and requestCode.
     */
    override fun onSuccess(item: ResponseItem<List<MedalBean>?>?, view: BaseView?) {
        if (view is PersonMedalWallActivity) {
            view.showMedalPopup(item, targetId, source, extra, requestCode)
        } else if (view is HomeFragment) {
            view.showMedalPopup(item, targetId, source, extra, requestCode)
        }
    }

    /**
     * Failure calls the same popup method with a null item, so handlers must accept a missing
     * list; extra may also be null.
     */
    override fun onFailure(call: b_2<d0_2?>?, error: Throwable?) {
        super.onFailure(call, error)
        if (callerView is PersonMedalWallActivity) {
            callerView.showMedalPopup(null, targetId, source, extra, requestCode)
        } else if (callerView is HomeFragment) {
            callerView.showMedalPopup(null, targetId, source, extra, requestCode)
        }
    }
}

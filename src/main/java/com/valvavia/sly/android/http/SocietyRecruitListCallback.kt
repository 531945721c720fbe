/*
 * Hands a page of society recruit listings to SocietyRecruitActivity, forwarding the item
 * unchanged even when null; any other view type leaves the response unused.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.society.SocietyRecruitActivity
import com.valvavia.sly.android.bean.society.SocietyRecruitsListBean

class SocietyRecruitListCallback(baseView: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<SocietyRecruitsListBean>>(baseView, requestCode) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<SocietyRecruitsListBean>?, baseView: BaseView?) {
        if (baseView is SocietyRecruitActivity) {
            baseView.onRecruitsResponse(item)
        }
    }
}

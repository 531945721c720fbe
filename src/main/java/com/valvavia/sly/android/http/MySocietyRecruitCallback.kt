/*
 * Passes the MySocietyRecruitsBean response to SocietyRecruitActivity.onMySocietyRecruitsResponse,
 * and other views ignore it.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.society.SocietyRecruitActivity
import com.valvavia.sly.android.bean.society.MySocietyRecruitsBean
import base.BaseView

class MySocietyRecruitCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<MySocietyRecruitsBean>?>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<MySocietyRecruitsBean>?, view: BaseView?) {
        // This is a type check rather than a cast, so a view of another type simply receives
        // nothing.
        if (view is SocietyRecruitActivity) {
            view.onMySocietyRecruitsResponse(item)
        }
    }
}

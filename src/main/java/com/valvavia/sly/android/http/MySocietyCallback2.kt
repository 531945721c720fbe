/*
 * Delivers the user's society info to the profile screen, a room activity or a personal-page
 * playing item, whichever one made the request.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.bean.society.MySocietyBean
import base.BaseView

class MySocietyCallback2(target: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<MySocietyBean>>(target, requestCode) {
    override fun onSuccess(response: ResponseItem<MySocietyBean>?, target: BaseView?) {
        when (target) {
            is PersonMainActivity -> target.onMySocietyLoaded(response)
            is com.valvavia.sly.android.activity.room.BaseRoomActivity -> target.onMySocietyLoaded(response as ResponseItem<MySocietyBean?>?, 0)
            is com.valvavia.sly.android.view.personalpage.ViewItemPlaying -> target.handleSocietyInfo(response)
        }
    }
}

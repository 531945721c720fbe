/*
 * Sends the recently played games list to the profile activity or to the personal-page recent-play
 * view, whichever made the request; other views get nothing, and failures are not handled here.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PersonMainActivity
import base.BaseView

class PlayedRecentlyCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<com.valvavia.sly.android.bean.PlayedRecentlyBean>>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<List<com.valvavia.sly.android.bean.PlayedRecentlyBean>>?, target: BaseView?) {
        if (target is PersonMainActivity) {
            target.onPlayedRecentlyLoaded(response)
        } else if (target is com.valvavia.sly.android.view.personalpage.ViewItemRecentPlay) {
            target.updateGames(response)
        }
    }
}

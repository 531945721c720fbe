/*
 * Passes a loaded game tag list to the game library fragment or the society square screen, casting
 * it to the mutable list type that both receivers take; other views ignore it.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameTagBean

import base.BaseView

class GameTagListCallback(target: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<com.valvavia.sly.android.bean.GameTagBean>>>(target, requestCode) {
    override fun onSuccess(response: ResponseItem<List<com.valvavia.sly.android.bean.GameTagBean>>?, target: BaseView?) {
        when (target) {
            is com.valvavia.sly.android.fragment.GameLibraryFragment -> target.updateGameTags(response as ResponseItem<MutableList<GameTagBean>>?)
            is com.valvavia.sly.android.activity.society.SocietySquareActivity -> target.setupTabs(response as ResponseItem<MutableList<GameTagBean>>?)
        }
    }
}

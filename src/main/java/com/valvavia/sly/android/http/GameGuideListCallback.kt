/*
 * Delivers a game-guide list response to a GameGuideFragment through showGuides. The response may
 * be null and is passed on unchecked, and other view types are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameGuideBean
import com.valvavia.sly.android.fragment.GameGuideFragment
import base.BaseView

class GameGuideListCallback(baseView: BaseView?, type: Int) :
    ApiCallback<ResponseItem<List<GameGuideBean>>?>(baseView, type) {

    override fun onSuccess(
        response: ResponseItem<List<GameGuideBean>>?,
        baseView: BaseView?
    ) {
        if (baseView is GameGuideFragment) {
            baseView.showGuides(response)
        }
    }
}

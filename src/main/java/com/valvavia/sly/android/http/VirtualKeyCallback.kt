/*
 * Sends recommended shared virtual key lists to MyVirtualKeyFragment or a GameHelp view, each
 * through its own method; other view types and null drop the response.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.RecommendShareVk
import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.fragment.MyVirtualKeyFragment

class VirtualKeyCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<List<RecommendShareVk>>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<List<RecommendShareVk>>?, view: BaseView?) {
        when (view) {
            is MyVirtualKeyFragment -> view.showRecommendShare(item)
            is GameHelp -> view.onRecommendVkList(item)
        }
    }
}

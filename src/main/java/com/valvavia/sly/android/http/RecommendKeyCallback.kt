/*
 * Gives the share list response to the recommend popup together with the game id kept from the
 * request; other views are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.ShareVkList
import com.valvavia.sly.android.dialog.RecommendMoreKeyPopup
import base.BaseView

class RecommendKeyCallback(
    view: BaseView?,
    type: Int,
    private val gameId: Long
) : ApiCallback<ResponseItem<ShareVkList>>(view, type) {
    override fun onSuccess(item: ResponseItem<ShareVkList>?, view: BaseView?) {
        (view as? RecommendMoreKeyPopup)?.handleVkList(item, gameId)
    }
}

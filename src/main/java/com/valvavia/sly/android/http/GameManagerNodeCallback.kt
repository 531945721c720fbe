/*
 * Shows the node selection popup on the game manager for the game id and request code given at
 * construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.NodeBean
import com.valvavia.sly.android.common.GameManager
import base.BaseView
import base.ResponseHandlerBase

class GameManagerNodeCallback(
    view: BaseView?,
    private val requestCode: Int,
    private val gameId: Long
) : ResponseHandlerBase<ResponseItem<List<NodeBean>>>(view, requestCode) {

    /**
     * The view must be a GameManager, otherwise the cast throws.
     */
    override fun onSuccess(
        response: ResponseItem<List<NodeBean>>?,
        view: BaseView?
    ) {
        (view as GameManager).showSelectNodePopup(response, gameId, requestCode)
    }
}

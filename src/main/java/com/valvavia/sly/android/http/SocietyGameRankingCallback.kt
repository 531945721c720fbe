/*
 * Hands the society ranking list to the game detail ranking fragment on success; any other view,
 * or a null one, is ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.fragment.GameDetailRankingFragment
import base.BaseView

class SocietyGameRankingCallback(
    view: BaseView?,
    type: Int
) : ApiCallback<ResponseItem<List<Society>>>(view, type) {
    override fun onSuccess(item: ResponseItem<List<Society>>?, view: BaseView?) {
        (view as? GameDetailRankingFragment)?.updateSocietyList(item)
    }
}

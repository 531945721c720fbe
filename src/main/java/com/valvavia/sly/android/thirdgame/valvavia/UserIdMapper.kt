/*
 * Maps a mic seat to its userId, using 0 when userId is null.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.sly.android.bean.room.MikeListBean

object UserIdMapper : (MikeListBean.MikeBean) -> Long {

    override fun invoke(mike: MikeListBean.MikeBean): Long {
        return mike.userId ?: 0L
    }
}

/*
 * Maps a mic seat to its avatar string, giving "" when avatar is null.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.sly.android.bean.room.MikeListBean

object AvatarMapper : (MikeListBean.MikeBean) -> String {

    override fun invoke(mike: MikeListBean.MikeBean): String {
        return mike.avatar ?: ""
    }
}

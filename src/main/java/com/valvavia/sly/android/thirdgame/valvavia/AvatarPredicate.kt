/*
 * Accepts a mic seat only when its userId is positive; a null userId counts as 0 and is rejected.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.sly.android.bean.room.MikeListBean

object AvatarPredicate : (MikeListBean.MikeBean) -> Boolean {

    override fun invoke(mike: MikeListBean.MikeBean): Boolean {
        return (mike.userId ?: 0L) > 0L
    }
}

/*
 * Keeps only mic seats with a positive userId; a null id is treated as 0 and fails the test.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.sly.android.bean.room.MikeListBean

object UserIdPredicate : (MikeListBean.MikeBean) -> Boolean {

    override fun invoke(mike: MikeListBean.MikeBean): Boolean {
        return (mike.userId ?: 0L) > 0L
    }
}

/*
 * Pairs an optional mike entry with an optional play count, both defaulting to null.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.bean.room.MikeListBean

data class GameVsBean( var mikeBean: MikeListBean.MikeBean? = null,
                       var playCountBean: PlayCountBean?= null) {

}

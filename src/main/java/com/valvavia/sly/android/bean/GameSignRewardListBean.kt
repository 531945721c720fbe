/*
 * Wraps a nullable list of GameSignRewardBean entries.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameSignRewardListBean(
    var data: MutableList<GameSignRewardBean>? = null
) : Serializable

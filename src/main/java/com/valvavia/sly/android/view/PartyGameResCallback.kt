package com.valvavia.sly.android.view

import com.valvavia.sly.android.bean.game.PartyGameDetailBean

/** Outcome of loading a party game's resources. */
interface PartyGameResCallback {
    fun onLoadSuccess(detail: PartyGameDetailBean?)

    fun onLoadFailed()
}

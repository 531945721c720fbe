package com.valvavia.sly.android.bean.game

import java.io.Serializable

data class PartyGameConfigBean(
    var version: Int = 0,
    var localDir: String? = null,
    var gameId: String? = null,
    var localSourceDir: String? = null,
    var localUrl: String? = null
) : Serializable

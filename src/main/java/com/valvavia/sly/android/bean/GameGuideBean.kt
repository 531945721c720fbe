package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameGuideBean(
    var title: String? = null,
    var childData: MutableList<GameGuidesBean>? = null
) : Serializable

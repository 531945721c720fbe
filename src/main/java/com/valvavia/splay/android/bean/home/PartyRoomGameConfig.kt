package com.valvavia.splay.android.bean.home

import android.graphics.drawable.GradientDrawable

/**
 * 派对房游戏装饰配置
 */
data class PartyRoomGameConfig(
    val backgroundDrawable: GradientDrawable,
    val gameNameBackgroundDrawable: GradientDrawable,
    val gameNameTextColor: Int,
    val gameLogoUrl: String
)

package com.valvavia.sly.android.enum_

/** The four entries at the top of the recommend page. */
enum class RecommendTopType {
    GOOD_GAME, THIRD_MARKET, WALL_CENTER, ALL_GAME
}

/*
 * Groups drawable resource ids and a color int used to decorate a party room. Each one defaults to
 * zero.
 */
package com.valvavia.splay.android.bean.home

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

class PartyRoomDecoration {
    @DrawableRes
    var backgroundResId: Int = 0
    @DrawableRes
    var gameNameBackgroundResId: Int = 0
    @ColorInt
    var gameNameTextColor: Int = 0
    @DrawableRes
    var gameLogoResId: Int = 0
}

/*
 * Lists the component codes to request in one batch for the mobile game area, in a fixed order.
 * Each invocation returns a new mutable list.
 */
package com.valvavia.sly.android.fragment.home

internal val requestBatchProvider: () -> List<String> = {
    mutableListOf(
        MobileGameAreaFragment.MobileGame.COMPONENT_FIXED_BANNER.code,
        MobileGameAreaFragment.MobileGame.COMPONENT_GAME_SQUARE_FOUR.code,
        MobileGameAreaFragment.MobileGame.COMPONENT_GAME_POPULARITY.code,
        MobileGameAreaFragment.MobileGame.COMPONENT_MORE.code,
        MobileGameAreaFragment.MobileGame.COMPONENT_GAME_CARD.code,
        MobileGameAreaFragment.MobileGame.COMPONENT_GAME_HOT_PUSH.code
    )
}

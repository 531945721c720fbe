/*
 * Builds the fixed home sections: a banner section with a placement position, then a played
 * section. A new list is made on each invocation.
 */
package com.valvavia.sly.android.fragment.home

import com.valvavia.sly.android.bean.SectionHome

internal val fixedSectionsProvider: () -> List<SectionHome> = {
    listOf(
        SectionHome(
            MobileGameAreaFragment.MobileGame.COMPONENT_FIXED_BANNER.code,
            position = "mobile_game_top_banner"
        ),
        SectionHome(
            MobileGameAreaFragment.MobileGame.COMPONENT_FIXED_PLAYED.code
        )
    )
}

/*
 * Predicate that accepts a home section only when its component equals "newgame_flow".
 */
package com.valvavia.sly.android.fragment

import com.valvavia.sly.android.bean.SectionHome

object NewGameFlowFilter : Function1<SectionHome, Boolean> {
    override fun invoke(section: SectionHome) = section.component == "newgame_flow"
}

/*
 * Serializable batch result pairing a sectionKey with games of type SectionGameBean.Game.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class SectionBatchBean(
    var games: MutableList<SectionGameBean.Game>? = null,
    var sectionKey: String? = null
) : Serializable

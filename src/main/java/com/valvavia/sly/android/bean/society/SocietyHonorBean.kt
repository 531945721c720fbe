/*
 * Holds a name, avatar, level and activity totals with a members list and three medal lists:
 * interactMedals and medals of Medal, eventMedals of EventMedal.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyHonorBean(
    var name: String? = null,
    var showAvatar: String? = null,
    var interactMedals: MutableList<Medal>? = null,
    var level: Int? = null,
    var nameplate: String? = null,
    var currentActiveVal: Long? = null,
    var totalActiveVal: Long? = null,
    var members: MutableList<SocietyMember>? = null,
    var medals: MutableList<Medal>? = null,
    var eventMedals: MutableList<EventMedal>? = null
) : Serializable

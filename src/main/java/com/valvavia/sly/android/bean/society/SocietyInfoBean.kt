/*
 * Aggregates a Society and a SocietyMember, both non-null and defaulting to fresh instances, with
 * nullable ranking, count and announcement fields; hasAnnouncementPermission is an Int, not a
 * Boolean.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyInfoBean(
    var society: Society = Society(),
    var societyMember: SocietyMember = SocietyMember(),
    var memberType: Int? = null,
    var lastAnnouncement: String? = null,
    var canEditAvatar: Boolean = false,
    var avatarEditLimitTips: String? = null,
    var hasAnnouncementPermission: Int = 0,
    var gameCount: Int? = null,
    var weekRanking: Int? = null,
    var medalRecords: MutableList<Medal>? = null,
    var eventMedals: MutableList<EventMedal>? = null,
    var lastUnreadAnnouncement: String? = null,
    var announcementPopupLevel: Int? = null,
    var announcementPopupRemain: Int? = null
) : Serializable

package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class NoticeBean(
    var id: Int = 0,
    var content: String? = null,
    var image: String? = null,
    var societyNo: String? = null,
    var createUser: UserProfile? = null,
    var confirmedUsers: MutableList<NoticeConfirmUser>? = null,
    var unconfirmedUsers: MutableList<NoticeConfirmUser>? = null,
    var updateUserName: String? = null,
    var updateTime: Long = 0,
    var viewNum: Int = 0,
    var isTop: Boolean = false,
    var isSendNewcomer: Boolean = false,
    var isConfirmed: Boolean = false,
    var read: Int = 0,
    var needConfirm: Int = 0,
    var popup: Int = 0,
    var canModify: Boolean = false,
    var reviewPass: Boolean = false,
    var isNewcomer: Boolean = false
) : Serializable {
    /** Members must confirm they read it (needConfirm 1, as saveAnnouncement sends it). */
    fun needConfirm(): Boolean = needConfirm == 1

    /** Shown as a popup to members (popup 1, as saveAnnouncement sends it). */
    fun needPopup(): Boolean = popup == 1

    /** The user may edit the notice and see who confirmed it. */
    fun canModify(): Boolean = canModify

    /** The notice passed review; otherwise it is marked as under review. */
    fun reviewPass(): Boolean = reviewPass
}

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
    var read: Int = 0
) : Serializable

/*
 * Wraps a NIM SDK RecentContact with a local team slot, stranger, shielding and display flags, and
 * an optional system-notice entry.
 */
package com.valvavia.sly.android.bean.nimmessage

import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team
import com.valvavia.sly.android.bean.MessageUnReadBean

class RecentContactEx {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var recentContact: RecentContact
    var mLocalAttr:LocalAttr=LocalAttr()

    var isStranger=false
    var sysRecentContact:MessageUnReadBean.SystemNoticeBean?=null//系统会话
    var isShield:Boolean?=null//陌生人消息屏蔽
    var isStrangerShow=false//显示陌生人消息

    class LocalAttr{
        var team:Team?=null
    }
}

package com.valvavia.sly.android.bean

class MessageUnReadBean {

    var commentUnReadCount = 0
    var fansUnReadCount = 0
    var followApplyCount = 0
    var noticeUnReadCount = 0
    var praiseUnReadCount = 0
    /**
     * unreadCountVos stays null until assigned, so callers must handle null separately from an
     * empty list.
     */
    var unreadCountVos: List<SystemNoticeBean>? = null

    class SystemNoticeBean {

        /**
         * id starts as "10000" rather than null, so an entry built without one still has a
         * non-null id.
         */
        var id: String = "10000"
        var sender = 1
        var name: String? = null
        var lastMsgTitle: String? = null
        var sendTime: String? = null
        var unReadCount: Int = 0
        var pullTime: String? = null
        var isShield = false
    }
}

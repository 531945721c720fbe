package com.valvavia.sly.android.bean

/**
 * Every setting here is an Int that starts at 1, so a new instance has all settings at 1.
 */
class NewMessageNotifyBean {

    var uid: Long = 0

    var msgPush: Int = 1

    var windowRemind: Int = 1

    var bannerRemind: Int = 1

    var newFansRemind: Int = 1

    var newFollowApplyRemind: Int = 1

    var commentMeRemind: Int = 1

    var aitMeRemind: Int = 1

    var receiveStarRemind: Int = 1

    var systemNotifyRemind: Int = 1

    var chatRemind: Int = 1

    var paperAirplaneRemind: Int = 1

    var receiveStrangerMsg: Int = 1

    var blockBanner: Int = 1
}

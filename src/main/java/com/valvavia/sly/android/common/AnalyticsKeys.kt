/*
 * Holds compile-time string constants, grouped under the section comments, used as labels for
 * scenes, entries, click targets and event types. The object has no state and no methods. Because
 * `const val` values are inlined into the calling code when it is compiled, changing a value here
 * only takes effect in callers once they are recompiled. Several constants share a value or differ
 * only in language, so always pick the constant by its name, not by its text.
 */
package com.valvavia.sly.android.common

object AnalyticsKeys {
    // 超市场景
    const val SUPERMARKET = "超市"
    const val SUPERMARKET_ERROR_REPORT = "超市页面异常上报"

    // 点击主体
    const val VIEW_MORE = "查看更多"

    const val GAME = "游戏"
    const val WAR_KING_GAME = "战争之王"

    // 场景
    const val HOME_TAG = "home"
    /**
     * Distinct from HOME_TAG and HOME_PAGE, so events labelled with different home constants do
     * not compare equal as strings.
     */
    const val PARTY_HOME = "派对主页"
    const val PARTY_GAME_DETAIL = "派对游戏详情"
    const val PARTY_ROOM = "派对房间"
    const val ROOM_TAG = "room"
    const val PLAY_TOGETHER = "Play together"
    /**
     * COMMUNITY_TAG ("Community") and COMMUNITY ("社区") are different strings, so a filter on one
     * will not match events sent with the other.
     */
    const val COMMUNITY_TAG = "Community"
    const val HEADLINE = "头条"
    const val BANNER = "banner"
    const val PUSH_MESSAGE_CLICK="push_message_click"

    // 用户状态
    const val OFFLINE = "offline"
    const val ONLINE = "online"

    // 入口
    const val FLOAT = "float"
    const val IN_GAME_CHECKIN = "游戏内-签到"
    const val IN_GAME_KEY_RECOMMEND = "游戏内-按键推荐"
    const val IN_GAME_GUIDE_RECOMMEND = "游戏内-攻略推荐"

    // 时长不足
    const val DURATION_INSUFFICIENT = "时长不足"

    // 排队弹窗
    const val QUEUE_POPUP = "排队弹窗"

    // 退出推荐
    const val GAME_EXIT_RECOMMEND = "游戏退出推荐"

    // 热门话题
    const val HOT_TOPIC = "热门话题"


    const val DSSP_REPORT_CATEGORY = "dssp_report_category"
    const val PARTY_INVITE = "派对约玩"

    // 打点
    const val LOG = "log"

    // 发现
    const val DISCOVER = "发现"
    const val CLICK = "click"

    const val PAPER_PLANE = "纸飞机"
    const val SHOW = "show"
    const val PAPER_PLANE_SQUARE = "纸飞机广场"
    const val GROUP_PARTY = "群聊派对"
    const val PAPER_PLANE_PUBLISH_PAGE = "纸飞机发布页"
    const val HOME_LAYER = "主页层"
    const val AI_POLISH = "AI润色"


    /**
     * MINE and MINE_TAB hold the same string, so anything that reads the label back cannot tell
     * which of the two constants was used.
     */
    const val MINE = "我的"
    const val SETTLEMENT_PAGE = "结算页"
    const val SHOP = "商城"
    const val HOME_PAGE = "首页"
    const val RELAY_ROOM = "接力房"
    const val GAME_RETAIN_PAGE = "游戏挽留页"
    const val GAME_DETAIL_PAGE = "游戏详情页"
    const val WORLD_CHANNEL = "世界频道"
    const val COMMUNITY = "社区"
    const val MINE_TAB = "我的"
    const val CLUB = "社团"
    const val CHAT = "聊天"
    const val PAID = "付费"
    const val GROUP_CHAT = "群聊"
    const val SEARCH = "搜索"
    /**
     * Counterpart of PLAY_TOGETHER, but a different string value.
     */
    const val PLAY_TOGETHER_CN = "一起玩"
    const val MESSAGE_NOTIFICATION = "消息通知"
    const val INTIMACY = "亲密关系"





    // 分享
    const val SHARE = "分享"
    const val KEY_SHARE = "按键分享"
    const val FLOATING_BALL_GUIDE_LOG = "【前端】游戏悬浮球-攻略"
    const val FLOATING_BALL_KEY_LOG = "【前端】游戏悬浮球-按键"
    const val CLUB_SHOP = "社团商城"
    const val CLUB_ACTIVITY = "社团活动"
    const val SDK_APP_ID = "sdk_app_02"
    const val ROOM_POSITION = "房间位置"
    const val WECHAT = "微信"




}

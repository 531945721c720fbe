/*
 * Models a task plan group as plain mutable fields: a group record carries counts and a list of
 * Tasks, and each Tasks entry nests its Rewards, ValueRewards, PlayConfig and GrowthConfig. Every
 * property outside PlayConfig is a var with a default, so each object can be created with no
 * arguments and filled in field by field. Rewards and ValueRewards extend
 * StBaseAdapter.AdapterItem, so reward lists can be handed to that adapter. The companion object
 * gathers string codes for plans, custom actions and task types.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter

class SignPlanListBean {

    var taskClass: String? = null // 班次类型
    /**
     * Both counts default to 0, and nothing here keeps finish at or below total.
     */
    var total : Int = 0 // 任务数量
    var finish : Int = 0 // 完成数量
    var name : String? = null // 任务名称
    /**
     * Defaults to null rather than an empty list, so callers must null-check before iterating.
     */
    var tasks : List<Tasks>? = null // 任务列表

    class Tasks {
        var taskClass : String? = null // 班次类型
        var taskCode: String? = null // 任务code
        var name : String? = null // 任务名称
        var desc : String? = null // 任务描述
        var icon : String? = null // 任务ICON
        var rewards : List<Rewards>? = null // 任务奖励列表
        var taskType: String? = null // 任务类型
        var targetType: String? = null // 任务目标类型
        var targetValue : String? = null // 任务目标值
        /**
         * Status, progress and the limit flag are plain Ints defaulting to 0, and their value
         * codes are not defined in this class.
         */
        var status: Int = 0 // 任务状态
        var progress : Int = 0 // 任务进度
        var finishProgress : Int = 0 // 完成进度
        var notice : String? = null // 任务提示语
        var reachLimit: Int = 0 // 是否达到完成数量上限
        var playConfig : PlayConfig? = null // 跳转页面配置
        var shipUserId: String? = null
        var valueRewards: List<ValueRewards>? = null
        var growthConfig: GrowthConfig? = null
    }

    class Rewards : StBaseAdapter.AdapterItem() {
        var goodsNum: Int = 0
        var icon : String? = null // 奖励图标
        var type: Int = 0 // 奖励类型
        var id: Long = 0 // 资产id
        var kind: Int = 0
        /**
         * Unlike the other text fields, rewardTitle is non-null and starts as an empty string.
         */
        var rewardTitle: String = "" // 奖励标题
        var faceValue: Int = 0 // 面值
    }

    /**
     * This is the only immutable type here: both values must be passed at construction, and
     * equality compares gameId and playIdent.
     */
    data class PlayConfig(
        val gameId: Long?, // 游戏ID
        val playIdent: String?
    )

    class ValueRewards : StBaseAdapter.AdapterItem() {
        var value: Int = 0
        /**
         * name, type and icon start as empty strings while pointD10 starts null, though all four
         * accept null.
         */
        var name: String? = ""
        var pointD10: String? = null
        var type: String? = ""
        var icon: String? = ""
    }

    class GrowthConfig {
        var value: Int = 0
        var speed: Int = 0
        var valueTxt: String? = null
    }

    /**
     * These are compile-time String constants, so they can be used as when branches; PLAN_roomLive
     * holds the string gameLive, not roomLive.
     */
    companion object {
        // 每日签到
        const val PLAN_signIn = "signIn"
        // 每日分享
        const val PLAN_share = "share"
        // 每日圈子讨论
        const val PLAN_discuss = "discuss"
        // 每日圈子发帖
        const val PLAN_post = "post"
        // 每日圈子评论
        const val PLAN_comment = "comment"
        // 每日游戏开局
        const val PLAN_gameStart = "gameStart"
        // 每日游戏互动
        const val PLAN_relayInteractive = "relayInteractive"
        // 每日弹幕互动
        const val PLAN_barrageInteractive = "barrageInteractive"
        // 每日游戏收藏
        const val PLAN_collectGame = "collectGame"
        // 每日游戏赠花
        const val PLAN_giveFlower = "giveFlower"
        // 每日游戏更新主播指数
        const val PLAN_userStars = "userStars"
        // 每日房主更新游戏
        const val PLAN_relayControl = "relayControl"
        // 每日房间直播
        const val PLAN_roomLive = "gameLive"
        // 每日游戏可玩
        const val PLAN_gamePlay = "gamePlay"
        // 每日游戏转播
        const val PLAN_gameRelay = "gameRelay"
        // 首次绑定微信
        const val PLAN_bindWx = "bindWx"
        // 首次绑定QQ
        const val PLAN_bindQq = "bindQq"
        // 上传头像
        const val PLAN_upAvatar = "upAvatar"
        // 修改昵称
        const val PLAN_upNickname = "upNickname"
        // 用户身份认证
        const val PLAN_userIdAuthed = "userIdAuthed"
        // 赠送免费礼物首次
        const val PLAN_giveGift = "giveGift"
        // 赠送付费礼物首次
        const val PLAN_givePaidGift = "givePaidGift"
        // 下单首次
        const val PLAN_order = "order"
        // 任务完成下单成功首次
        const val PLAN_orderSuccess = "orderSuccess"
        // 支付首次
        const val PLAN_pay = "pay"
        // 自定义打开魅力榜排序详情 非任务
        const val CUSTOM_open_charm_sort = "customOpenCharmSort"
        // 自定义退圈 非任务
        const val CUSTOM_exit_fan_team = "customExitFanTeam"

        // 忠粉
        const val TASK_TYPE_addFan = "addFan"
        // 答题
        const val TASK_TYPE_answerQuestion ="answerQuestion"
        // 你画我猜
        const val TASK_TYPE_drawGuessGame ="drawGuessGame"
        // 加关注
        const val TASK_TYPE_followUser = "followUser"
        // 添加好友
        const val TASK_TYPE_getFriend = "getFriend"
        // 陪你一会儿
        const val TASK_TYPE_goodFriends = "goodFriends"
        // 派对游戏
        const val TASK_TYPE_playPartyGame = "playPartyGame"
        // 陪你聊聊
        const val TASK_TYPE_privateChat = "privateChat"
        // 分享圈子热点
        const val TASK_TYPE_shareTopic = "shareTopic"
    }
}

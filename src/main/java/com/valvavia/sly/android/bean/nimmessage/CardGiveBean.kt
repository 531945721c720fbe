/*
 * Holds the payload of a card or gift-code message: display text and links, invite, room, share
 * and post ids, a gift type, and game ownership codes and details.
 */
package com.valvavia.sly.android.bean.nimmessage

class CardGiveBean {
    var gift_log_id: String? = null
    var title: String? = null
    var description: String? = null
    var image: String? = null
    var id: Long = 0
    var url: String? = null
    var inviteCode: String? = null//邀请码
    var societyNo: String? = null//语音房id
    var shareId: Int? = null//分享id
    var postID: Long? = 0//帖子id
    var giftType: Int = 10000// 1:卡牌卡包  2:点卡  3:皮肤卡包  4.道具卡包   10001:积分卡包  10005：游戏礼包
    var associatedType=1//礼包码归属,0-CDK,1-游戏,2-玩家,3-实体物品
    var gameAssociatedType=0//礼包码游戏归属 1正式返利,2代理小包,3代理分发,0非礼包码相关
    /**
     * The game fields default to empty strings rather than null, so readers can use them without
     * null checks.
     */
    var gameId=""
    var gameName=""
    var gameLogo=""
    var gameLevel=""
    var gameLevelId=""
    var gameCode=""
}

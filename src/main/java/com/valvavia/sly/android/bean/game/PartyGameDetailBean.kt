package com.valvavia.sly.android.bean.game

import java.io.Serializable

/**
 * Serializable so it can be passed in an Intent or Bundle; any new field must be serializable too.
 */
class PartyGameDetailBean : Serializable{

    /***
     * - `verticalBgMaterial`:垂直背景素材图
     *- `acrossBgMaterial`:水平背景素材图
     * - `resourceUrl`:资源文件路径
     * - `resourceVersion`:资源版本
     *  - `gameCode`: 游戏编码：CP冠军 WZ王者荣耀 JSKZ极速卡丁车 HPZB 和平之榜 WXJK 密室逃脱 NZTPJ 萌宅趣拍掌
     *  - `gameName`: 游戏名称
     *  - `gameId`: 游戏id
     * - `status`:状态(1：可用；0：不可用)
     * - `type`:类型(0：pk棋牌游戏，1：pk游戏，2：棋牌游戏)
     * - `cardCount`:牌个数
     * - `partyPlayCount`: 玩游戏次数
     * - `partyPlayTime`: 玩游戏时间
     * - `partyWinCount`: 赢局次数
     *  - `partyGameDuration`: 游戏时长
     * - `mvpCount`:mvp次数
     * -`gameAssociatedType` 游戏关联类型 (0：无，1：房间，2：玩法)

     */

    var verticalBgMaterial :String? = null
    var acrossBgMaterial : String? = null
    var resourceUrl : String? = null
    var gameCode : String? = null
    var gameName : String? = null
    /**
     * Never null; stays an empty string when no logo is set.
     */
    var gameLogo : String = ""
    var gameId : Long? = null
    /**
     * Starts as "0" rather than null, so version checks always get a string.
     */
    var resourceVersion : String = "0"
    var status : Int? = null
    var type : Int? = null
    var cardCount : Int? = null
    var partyPlayCount : Int? = null
    var partyPlayTime : Int? = null
    var partyWinCount: Int? = null
    var partyGameDuration : Int? = null
    var mvpCount : Int? = null

    /**
     *(1 房间模式 2 游戏模式)
     */
    var gameAssociatedType : Int? = 1


    var id : Long? = null
    var coverImage : String? = null
}

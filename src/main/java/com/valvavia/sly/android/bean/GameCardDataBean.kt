package com.valvavia.sly.android.bean

/**
 * detailItems defaults to null, not an empty list; handle null before iterating.
 */
data class GameCardDataBean(
    var gameName: String? = "", //游戏名称
    var detailItems:List<GameCardDataItemBean>? = null,//属性数据
    var blackRelation:Int = 0,//黑名单关系   0 不拉黑对方  1拉黑成功
    var relation:Int = 0// 关注关系    0 不关注对方   1已关注对方    2 相互关注
)

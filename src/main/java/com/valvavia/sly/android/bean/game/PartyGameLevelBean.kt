package com.valvavia.sly.android.bean.game

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

/**
 *@描述       开黑 游戏等级列表
 */
data class PartyGameLevelBean(
    var content: String?=null,
    var fileId: Int?=null,
    var gameId: Int?=null,
    var id: Int?=null,
    var image: String?=null,
    var level: Int?=null,
    var name: String?=null,
    var sort: Int?=null,
    var status: Int?=null,
    var nameColor: String?=null,
    var localChecked: Boolean = false

) : StBaseAdapter.AdapterItem(),Serializable

/*
 * Holds one page of results as paging counters plus a nullable list of rows, where each row pairs
 * a game and user with an optional community post.
 */
package com.valvavia.sly.android.bean.game

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.community.group.Data

/**
 *@描述        查询好友正在参与的开黑
 */
class PartyFriendListBean {

    /**
     * All four paging counters start at 0 until filled.
     */
    var pageSize : Int = 0
    var totalRows : Int = 0
    var pageNo : Int = 0
    var totalPage : Int = 0
    var rows : MutableList<PartyFriendListRowBean>? = null


    /**
     * Extends StBaseAdapter.AdapterItem, so each row can be used directly as an item of that
     * adapter.
     */
    class PartyFriendListRowBean : StBaseAdapter.AdapterItem() {
        var gameId : Long = 0L
        var gamingName : String? = null
        var postBean : Data? = null
        var id : Long = 0L
        var ddRid : String? = null
        var label : Int =  0
        var labelImgUrl : String? = null
        var userId : Long = 0L
    }

}

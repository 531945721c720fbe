/*
 * Describes one feed post: its author, text, images, topics and counters, and the FindTrendView
 * position to show it in.
 */
package com.valvavia.splay.android.bean

import com.valvavia.splay.android.bean.find.FollowUidAndPlayGameBean
import com.valvavia.splay.android.view.FindTrendView

data class TrendBean(
        val id: Long = 0,  //id
        val userId: Long = 0,  //用户id
        val updated_at: String?,  //时间
        val region: String?,  //城市
        val self: Boolean = false,
        val summ: String?,  //内容
        val images: MutableList<String>? = null,  //图片
        val topics: MutableList<TopicBean>? = null,
        var reply_num: Int = 0,  //评论量
        val star_num: Int = 0,  //点赞量
        val share_num: Int = 0,
        val stared: Boolean = false,  //是否已点赞
        val top: Int = 0,  //是否置顶
        val showPosition: FindTrendView.ShowPosition = FindTrendView.ShowPosition.SHOW_LIST,
        val userFollowAndPlayGame: FollowUidAndPlayGameBean.User? = null,
        var status: Int? = null

) {
    /**
     * Topic tag on a post, with an optional id and name.
     */
    data class TopicBean(
            val id: Long? = null,
            val name: String? = null
    )
}

/*
 * Binds trend Data items in a load-more list to either a FindTrendView or a PersonalTrendView. The
 * constructor value loc picks which layout is inflated. Each item becomes a TrendBean, with topics
 * mapped to TopicBean, and the row also gets the shared mOnTrendListener. followUsers, set by the
 * owner, supplies the follow and game info, matched to each item by user id.
 */
package com.valvavia.splay.android.adapter.find

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.splay.android.bean.TrendBean
import com.valvavia.splay.android.bean.find.FollowUidAndPlayGameBean
import com.valvavia.splay.android.manager.FindTrendHelp
import com.valvavia.splay.android.view.FindTrendView
import com.valvavia.splay.android.view.PersonalTrendView

/**
 * loc=1 使用 item_personal_trend_view 布局，其余使用 item_find_trend_view 布局
 */
class FindTrendAdapter(private val loc: Int = 0) :
    BaseQuickAdapter<Data, BaseViewHolder>(if(loc == 1) R.layout.item_personal_trend_view else R.layout.item_find_trend_view),
    LoadMoreModule {
    /**
     * This listener is passed on every bind, so it should be set before rows are bound.
     */
    var mOnTrendListener: FindTrendHelp.OnTrendListener? = null
    /**
     * When this list is null or has no matching user, userFollowAndPlayGame is null.
     */
    var followUsers: List<FollowUidAndPlayGameBean.User>? = null
    override fun convert(helper: BaseViewHolder, item: Data) {
        // The branch follows the inflated root view type, not loc itself. A root that is neither
        // view type binds nothing.
        if (helper.itemView is FindTrendView) {
            // The find view gets a null region and no top flag. The personal branch passes
            // item.region and top.
            val user = followUsers?.firstOrNull { it.userId == item.user_id }
            (helper.itemView as FindTrendView).bindData(
                TrendBean(
                    item.id,
                    item.user_id,
                    item.updated_at,
                    null,
                    item.self,
                    item.summ,
                    item.images?.toMutableList(),
                    item.topics?.map {
                        TrendBean.TopicBean(
                            it.id,
                            it.name)
                    }?.toMutableList(),
                    item.reply_num,
                    item.star_num,
                    item.share_num,
                    item.stared,
                    userFollowAndPlayGame = user,
                  status =  item.status
                ), mOnTrendListener
            )
        } else if (helper.itemView is PersonalTrendView) {
            // isTop reads the next item, not this one. At position 3 it checks item 4, and at the
            // last position getOrNull returns null, so isTop is false.
            val nextData = data.getOrNull(helper.bindingAdapterPosition+1)
            val isTop = nextData?.top == 1
            (helper.itemView as PersonalTrendView).updateData(
                TrendBean(
                    item.id,
                    item.user_id,
                    item.updated_at,
                    item.region,
                    item.self,
                    item.summ,
                    item.images?.toMutableList(),
                    item.topics?.map {
                        TrendBean.TopicBean(
                            it.id,
                            it.name)
                    }?.toMutableList(),
                    item.reply_num,
                    item.star_num,
                    item.share_num,
                    item.stared,
                    item.top ?: 0,
                    userFollowAndPlayGame = followUsers?.firstOrNull { it.userId == item.user_id },
                    status =  item.status
                ),
                isTop,
                mOnTrendListener
            )
        }
    }
}

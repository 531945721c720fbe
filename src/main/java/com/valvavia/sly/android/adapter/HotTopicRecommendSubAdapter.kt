/*
 * Binds one ranked row of the community hot-topic list: a rank badge, a rounded-corner avatar, a
 * "#"-prefixed name, discussion and participant counts, and up to three tag icons from the
 * comma-separated flag field. The constructor's position is the index of the group this list
 * belongs to. The rank is offset by five rows per earlier group, so numbering runs on across
 * groups. The divider is hidden on every bind. HotTopicRecommendAdapter creates one instance per
 * group for type 0 and handles clicks.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil

/**
 * @Description 社区热门话题推荐列表子Item
 */
class HotTopicRecommendSubAdapter(
    layoutResId: Int,
    data: MutableList<TopicHotListBean.DataBean>?,
    private val position: Int = 0
) :
    BaseQuickAdapter<TopicHotListBean.DataBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: TopicHotListBean.DataBean) {
        baseViewHolder.getViewOrNull<TextView>(R.id.item_num)?.visibility = View.VISIBLE
        // Rank = row + 1 + group * 5. For example, row 2 in group 1 shows 8, and row 0 in group 0
        // shows 1.
        baseViewHolder.setText(R.id.item_num, "${baseViewHolder.layoutPosition + 1 + position * 5}")
        // The same zero-based overall index picks the badge. Indices 0, 1 and 2, that is ranks 1
        // to 3, get their own drawables, and every later rank uses rank_number_other.
        when (baseViewHolder.layoutPosition + position * 5) {
            0 -> baseViewHolder.setBackgroundResource(R.id.item_num, R.drawable.rank_number_one)
            1 -> baseViewHolder.setBackgroundResource(R.id.item_num, R.drawable.rank_number_two)
            2 -> baseViewHolder.setBackgroundResource(R.id.item_num, R.drawable.rank_number_three)
            else -> baseViewHolder.setBackgroundResource(R.id.item_num, R.drawable.rank_number_other)
        }
        // Unlike the home sub adapter, the avatar goes through displayImageForCorners with no
        // placeholder argument.
        GlideImageLoader.instance.displayImageForCorners(
            context,
            dataBean.avatar,
            baseViewHolder.getView<ImageView>(R.id.topic_avatar)
        )
        baseViewHolder.setText(R.id.topic_name, "#${dataBean.name}")
        baseViewHolder.setText(
            R.id.tv_discuss_num,
            "${AppUtil.formatLargeCount(dataBean.discuss_num)} 条讨论"
        )
        baseViewHolder.setText(
            R.id.tv_user_num,
            "${AppUtil.formatLargeCount(dataBean.user_num)} 人参与"
        )
        // All three tag slots start hidden on every bind because views are reused. Only codes present
        // in flag show them again.
        baseViewHolder.setGone(R.id.iv_tag, true)
        baseViewHolder.setGone(R.id.iv_tag2, true)
        baseViewHolder.setGone(R.id.iv_tag3, true)
        // v_divider is hidden here and never shown again by this adapter.
        baseViewHolder.setGone(R.id.v_divider, true)

        // Position in flag picks the slot and the code picks the icon. For example, "3" alone
        // shows the activity icon in iv_tag and leaves iv_tag2 and iv_tag3 hidden. Tokens after
        // the third are ignored.
        if (!TextUtils.isEmpty(dataBean.flag)) {
            dataBean.flag?.split(",")?.forEachIndexed { index, it ->
                if (index == 0) {
                    // Codes 1, 2 and 3 select the new, hot and activity icons. The slot is shown
                    // after the when for any token at this index.
                    when (it) {
                        "1" -> baseViewHolder.setImageResource(
                            R.id.iv_tag,
                            R.mipmap.icon_topic_tag_new
                        )
                        "2" -> baseViewHolder.setImageResource(
                            R.id.iv_tag,
                            R.mipmap.icon_topic_tag_hot
                        )
                        "3" -> baseViewHolder.setImageResource(
                            R.id.iv_tag,
                            R.mipmap.icon_topic_tag_activity
                        )
                    }
                    baseViewHolder.setGone(R.id.iv_tag, false)
                }
                if (index == 1) {
                    when (it) {
                        "1" -> baseViewHolder.setImageResource(
                            R.id.iv_tag2,
                            R.mipmap.icon_topic_tag_new
                        )
                        "2" -> baseViewHolder.setImageResource(
                            R.id.iv_tag2,
                            R.mipmap.icon_topic_tag_hot
                        )
                        "3" -> baseViewHolder.setImageResource(
                            R.id.iv_tag2,
                            R.mipmap.icon_topic_tag_activity
                        )
                    }
                    baseViewHolder.setGone(R.id.iv_tag2, false)
                }
                if (index == 2) {
                    when (it) {
                        "1" -> baseViewHolder.setImageResource(
                            R.id.iv_tag3,
                            R.mipmap.icon_topic_tag_new
                        )
                        "2" -> baseViewHolder.setImageResource(
                            R.id.iv_tag3,
                            R.mipmap.icon_topic_tag_hot
                        )
                        "3" -> baseViewHolder.setImageResource(
                            R.id.iv_tag3,
                            R.mipmap.icon_topic_tag_activity
                        )
                    }
                    baseViewHolder.setGone(R.id.iv_tag3, false)
                }
            }
        }
    }

}

/*
 * Binds one hot-topic row. It loads the topic avatar with a placeholder, writes the name and two
 * formatted counts, and shows up to three badge icons read from the comma-separated flag string.
 * needTag decides whether the name gets a leading #; HotTopicRecommendAdapter passes false, so its
 * nested lists show bare names. Each bind hides all three badges first, then reveals only the ones
 * the flag lists.
 */
package com.valvavia.splay.android.adapter.home

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil

class HotTopicHomeSubAdapter(layoutResId: Int, data: MutableList<TopicHotListBean.DataBean>?, val needTag: Boolean = true) :
    BaseQuickAdapter<TopicHotListBean.DataBean,BaseViewHolder>(layoutResId,data) {

    override fun convert(
        baseViewHolder: BaseViewHolder,
        dataBean: TopicHotListBean.DataBean
    ) {
        // 小图
        GlideImageLoader.instance.displayPlaceholder(this.context, dataBean.avatar, baseViewHolder.getViewOrNull(R.id.topic_avatar),
            R.mipmap.place_holder)
        // With needTag true, a topic named abc shows as #abc; with false it shows abc.
        baseViewHolder.setText(R.id.topic_name, if (needTag) "#${dataBean.name}" else dataBean.name)
        // Both counts pass through AppUtil.formatLargeCount, and the discussion or participant
        // suffix is appended after a space.
        baseViewHolder.setText(R.id.tv_discuss_num,
            AppUtil.formatLargeCount(dataBean.discuss_num) + " 条讨论")
        baseViewHolder.setText(R.id.tv_user_num,
            AppUtil.formatLargeCount(dataBean.user_num) + " 人参与")
        // Rows are recycled, so all three badges are hidden before anything else; otherwise badges
        // from an earlier topic would stay visible on a topic with fewer or no flags.
        baseViewHolder.setGone(R.id.iv_tag,true)
        baseViewHolder.setGone(R.id.iv_tag2,true)
        baseViewHolder.setGone(R.id.iv_tag3,true)

        // A null or empty flag leaves all three badges hidden.
        if (!TextUtils.isEmpty(dataBean.flag)) {
            // The position in the split list picks the slot: index 0 drives iv_tag, 1 drives
            // iv_tag2 and 2 drives iv_tag3, and entries past the third are ignored. For flag "2,1"
            // the first badge gets the hot icon, the second gets the new icon, and the third stays
            // hidden; value 3 selects the activity icon.
            dataBean.flag?.split(",")?.withIndex()?.forEach {
                if (it.index == 0) {
                    when (it.value) {
                        "1" -> baseViewHolder.setImageResource(R.id.iv_tag, R.mipmap.icon_topic_tag_new)
                        "2" -> baseViewHolder.setImageResource(R.id.iv_tag, R.mipmap.icon_topic_tag_hot)
                        "3" -> baseViewHolder.setImageResource(R.id.iv_tag, R.mipmap.icon_topic_tag_activity)
                    }
                    baseViewHolder.setGone(R.id.iv_tag,false)
                }
                if (it.index == 1) {
                    when (it.value) {
                        "1" -> baseViewHolder.setImageResource(R.id.iv_tag2, R.mipmap.icon_topic_tag_new)
                        "2" -> baseViewHolder.setImageResource(R.id.iv_tag2, R.mipmap.icon_topic_tag_hot)
                        "3" -> baseViewHolder.setImageResource(R.id.iv_tag2, R.mipmap.icon_topic_tag_activity)
                    }
                    baseViewHolder.setGone(R.id.iv_tag2,false)
                }
                if (it.index == 2) {
                    when (it.value) {
                        "1" -> baseViewHolder.setImageResource(R.id.iv_tag3, R.mipmap.icon_topic_tag_new)
                        "2" -> baseViewHolder.setImageResource(R.id.iv_tag3, R.mipmap.icon_topic_tag_hot)
                        "3" -> baseViewHolder.setImageResource(R.id.iv_tag3, R.mipmap.icon_topic_tag_activity)
                    }
                    baseViewHolder.setGone(R.id.iv_tag3,false)
                }
            }
        }
    }

}

/*
 * Binds one topic row of a hot-topic list: the avatar, a "#"-prefixed name, discussion and
 * participant counts, and up to three tag icons taken from the topic's comma-separated flag field.
 * The type passed to the constructor chooses the look. Type 2 hides the two background image views
 * and applies a drawable background with dark text colors, type 1 loads the topic's own background
 * image, and any other value does neither. HotTopicRecommendAdapter creates one instance per group
 * with type 1 or 2 and handles item clicks itself.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil

/**
 * @Description 热门话题推荐列表子Item
 */
class HotTopicHomeSubAdapter(
    layoutResId: Int,
    data: MutableList<TopicHotListBean.DataBean>?,
    private val type: Int = 1
) :
    BaseQuickAdapter<TopicHotListBean.DataBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: TopicHotListBean.DataBean) {
        // Type 2 uses getViewOrNull, so each restyling step is skipped when the layout lacks that
        // view. Type 1 uses getView, which needs riv_bg to be present in the layout.
        if (type == 2) {
            baseViewHolder.getViewOrNull<RoundedImageView>(R.id.riv_bg)?.visibility = View.GONE
            baseViewHolder.getViewOrNull<RoundedImageView>(R.id.riv_cover_bg)?.visibility = View.GONE
            baseViewHolder.getViewOrNull<FrameLayout>(R.id.ll_item_bg)?.background = context.resources.getDrawable(R.drawable.shape_hottopic_item_bg)
            baseViewHolder.getViewOrNull<TextView>(R.id.topic_name)?.setTextColor(context.resources.getColor(R.color.color_333333))
            baseViewHolder.getViewOrNull<TextView>(R.id.tv_discuss_num)?.setTextColor(context.resources.getColor(R.color.color_666666))
            baseViewHolder.getViewOrNull<TextView>(R.id.tv_user_num)?.setTextColor(context.resources.getColor(R.color.color_666666))
        } else if (type == 1) {
            GlideImageLoader.instance.displayPlaceholder(
                context,
                dataBean.background,
                baseViewHolder.getView<ImageView>(R.id.riv_bg)
            )
        }
        // The avatar is loaded for every type, with R.mipmap.place_holder passed as the
        // placeholder resource.
        GlideImageLoader.instance.displayPlaceholder(
            context,
            dataBean.avatar,
            baseViewHolder.getView<ImageView>(R.id.topic_avatar),
            R.mipmap.place_holder
        )
        baseViewHolder.setText(R.id.topic_name, "#${dataBean.name}")
        // Both counts go through AppUtil.formatLargeCount before the fixed suffix is appended.
        baseViewHolder.setText(
            R.id.tv_discuss_num,
            "${AppUtil.formatLargeCount(dataBean.discuss_num)} 条讨论"
        )
        baseViewHolder.setText(
            R.id.tv_user_num,
            "${AppUtil.formatLargeCount(dataBean.user_num)} 人参与"
        )
        // Views are reused between topics, so all three tag slots start hidden and are shown only for
        // codes present in flag.
        baseViewHolder.setGone(R.id.iv_tag, true)
        baseViewHolder.setGone(R.id.iv_tag2, true)
        baseViewHolder.setGone(R.id.iv_tag3, true)

        // Flag is read as comma-separated codes, where the position picks the slot and the code
        // picks the icon. For example, "2,1" shows the hot icon in iv_tag and the new icon in
        // iv_tag2, and leaves iv_tag3 hidden. Tokens after the third are ignored.
        if (!TextUtils.isEmpty(dataBean.flag)) {
            dataBean.flag?.split(",")?.forEachIndexed { index, it ->
                if (index == 0) {
                    // Codes 1, 2 and 3 map to the new, hot and activity icons. The slot is made
                    // visible after the when for any token at this index.
                    when (it) {
                        "1" -> baseViewHolder.setImageResource(R.id.iv_tag, R.mipmap.icon_topic_tag_new)
                        "2" -> baseViewHolder.setImageResource(R.id.iv_tag, R.mipmap.icon_topic_tag_hot)
                        "3" -> baseViewHolder.setImageResource(R.id.iv_tag, R.mipmap.icon_topic_tag_activity)
                    }
                    baseViewHolder.setGone(R.id.iv_tag, false)
                }
                if (index == 1) {
                    when (it) {
                        "1" -> baseViewHolder.setImageResource(R.id.iv_tag2, R.mipmap.icon_topic_tag_new)
                        "2" -> baseViewHolder.setImageResource(R.id.iv_tag2, R.mipmap.icon_topic_tag_hot)
                        "3" -> baseViewHolder.setImageResource(R.id.iv_tag2, R.mipmap.icon_topic_tag_activity)
                    }
                    baseViewHolder.setGone(R.id.iv_tag2, false)
                }
                if (index == 2) {
                    when (it) {
                        "1" -> baseViewHolder.setImageResource(R.id.iv_tag3, R.mipmap.icon_topic_tag_new)
                        "2" -> baseViewHolder.setImageResource(R.id.iv_tag3, R.mipmap.icon_topic_tag_hot)
                        "3" -> baseViewHolder.setImageResource(R.id.iv_tag3, R.mipmap.icon_topic_tag_activity)
                    }
                    baseViewHolder.setGone(R.id.iv_tag3, false)
                }
            }
        }
    }

}

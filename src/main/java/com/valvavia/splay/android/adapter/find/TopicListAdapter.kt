/*
 * Binds topic rows with an avatar, a name, an optional label icon taken from the flag field,
 * discussion and participant counts, and an optional follow button. Two mutable fields shape every
 * bind: following forces all follow buttons into the followed state, and topics selected in
 * topicPopup are collapsed out of the list. A change to either field reaches a row only when that
 * row is next bound.
 */
package com.valvavia.splay.android.adapter.find

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.bean.find.TopicListBean
import com.valvavia.splay.android.popup.AddTopicPopup

/**
 * showGzBtn, true by default, decides whether the follow button is shown at all.
 */
class TopicListAdapter(
    private val showGzBtn: Boolean = true
) : BaseQuickAdapter<TopicListBean.Data, BaseViewHolder>(
    R.layout.item_right_ts_view
),
    LoadMoreModule {
    var topicPopup:AddTopicPopup ?= null
    var following:Boolean = false
    override fun convert(holder: BaseViewHolder, item: TopicListBean.Data) {
        GlideImageLoader.instance.displayPlaceholder(
            context,
            item.avatar,
            holder.getViewOrNull<ImageView>(R.id.topicImg)
        )
        holder.setText(R.id.topicTitle, item.name)
        // The label is reset to visible first because holders are recycled and a previous row may
        // have hidden it.
        holder.setGone(R.id.topicLabel, false)
        // Only the first comma-separated value picks the icon: flag "2,1" shows ic_hot_topic, an
        // unmatched first value hides the label, and a null flag hides it through the elvis
        // branch.
        item.flag?.split(",")?.let {
            when(it[0]){
                "1"->{
                    holder.setImageResource(R.id.topicLabel,R.drawable.ic_new_topic)
                }
                "2"->{
                    holder.setImageResource(R.id.topicLabel,R.drawable.ic_hot_topic)
                }
                "3"->{
                    holder.setImageResource(R.id.topicLabel,R.drawable.ic_activity_topic)
                }
                else->{
                    holder.setGone(R.id.topicLabel, true)
                }
            }

        } ?: holder.setGone(R.id.topicLabel,true)
        // Null counts show as 0, and both counts pass through AppUtil.formatLargeCount.
        holder.setText(
            R.id.topicRemark,
            "${AppUtil.formatLargeCount(item.discussNum ?: 0)} 条讨论  ${AppUtil.formatLargeCount(item.userNum ?: 0)}人参与"
        )

        if (showGzBtn) {
            holder.setGone(R.id.gz_tv, false)
            if (following) { // 强制显示为已关注
                holder.getViewOrNull<TextView>(R.id.gz_tv)?.isSelected = true
                holder.setText(R.id.gz_tv, "已关注")
            }else{
                // A null followed value is treated as not followed, for both the selected state
                // and the label.
                holder.getViewOrNull<TextView>(R.id.gz_tv)?.isSelected = item.followed?:false
                holder.setText(R.id.gz_tv, if (item.followed != true) "关注" else "已关注")
            }
        } else {
            //隐藏关注按钮
            holder.setGone(R.id.gz_tv, true)
        }
        // Topics already selected in the popup are hidden from the list
        if (topicPopup?.selectedTopicList?.any { it.id == item.id } == true) {
            setItemVisibility(false, holder.itemView)
        } else {
            // Visibility is restored explicitly because a recycled holder may have been collapsed
            // for a selected topic.
            setItemVisibility(true, holder.itemView)
        }
    }

    /**
     * Creates new RecyclerView params on each call: hidden rows become 0 by 0 and GONE so they
     * leave no gap, and shown rows return to full width and wrapped height.
     */
    fun setItemVisibility(visible: Boolean, itemView: View) {
        val param = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        if (visible) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT
            param.width = RecyclerView.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            param.height = 0
            param.width = 0
            itemView.visibility = View.GONE
        }
        itemView.layoutParams = param
    }
}

/*
 * Binds HeadLineBO feed entries into item_head_line_center rows, and item.type picks the title,
 * content text and avatars. convert first resets state that recycled holders carry over, which is
 * the bold title, the second avatar and the count badge. Each type branch then turns back on only
 * what it needs. The two avatar ids are registered in init, so taps on them reach the host's child
 * click listener. The self flag is read on every bind, so changing it affects only rows bound
 * afterwards.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.HeadLineBO
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.TextWidthUtil

class HeadLineCenterAdapter(isSelf: Boolean = false) :
    BaseQuickAdapter<HeadLineBO, BaseViewHolder>(R.layout.item_head_line_center), LoadMoreModule {

    // when true, "我" is shown in place of the user's display name
    var self = isSelf

    init {
        // Both avatars are registered for child-click dispatch, but the other avatar is visible
        // only on type 3 rows, so in practice only those rows produce taps on it.
        addChildClickViewIds(R.id.iv_user_avatar,R.id.iv_other_avatar)
    }

    override fun convert(holder: BaseViewHolder,item: HeadLineBO) {
        // These three resets must run before the when block; without them a type 3 row's second
        // avatar or a type 2 count could stay on a recycled row of another type.
        holder.getView<TextView>(R.id.tv_item_title).paint.isFakeBoldText = false
        holder.setGone(R.id.iv_other_avatar,true)
        holder.setGone(R.id.tv_count,true)
        // The goods image is loaded for every type, including the unknown types handled by the
        // else branch.
        GlideImageLoader.instance.displayPlaceholder(holder.itemView.context,item.goodsImage,holder.getView(R.id.iv_image))
        when(item.type){
            // Types 1 and 4 share avatar and bold-title handling and differ only in the content
            // prefix; a null goodsName leaves just the prefix, e.g. "购买了".
            1,4 -> {
                GlideImageLoader.instance.displayPlaceholder(holder.itemView.context,item.avatar,holder.getView(R.id.iv_user_avatar))
                holder.setText(R.id.tv_item_title,if(self) "我" else item.displayName?:"")
                holder.getView<TextView>(R.id.tv_item_title).paint.isFakeBoldText = true
                if(item.type == 1)
                    holder.setText(R.id.tv_item_content,"购买了${item.goodsName?:""}")
                else holder.setText(R.id.tv_item_content,"发了${item.goodsName?:""}")
            }
            2 -> {
                GlideImageLoader.instance.displayPlaceholder(holder.itemView.context,item.avatar,holder.getView(R.id.iv_user_avatar))
                holder.setText(R.id.tv_item_title,if(self) "我" else item.displayName?:"")
                holder.getView<TextView>(R.id.tv_item_title).paint.isFakeBoldText = true
                // SpanUtils applies setForegroundColor and setBold to the most recent append, so
                // only the goods name is dark and bold while "送出 " keeps the view's default style.
                SpanUtils.with(holder.getView(R.id.tv_item_content))
                    .append("送出 ")
                    .append(item.goodsName?:"")
                    .setForegroundColor(Color.parseColor("#333333"))
                    .setBold()
                    .create()
                // The badge appears only for a positive goodsNum, e.g. 3 gives "x3"; zero or
                // negative leaves it hidden by the reset at the top.
                if(item.goodsNum > 0){
                    holder.setText(R.id.tv_count,"x${item.goodsNum}")
                    holder.setVisible(R.id.tv_count,true)
                }
            }
            3 -> {
                // Type 3 shows two users side by side, so the second avatar is made visible here
                // and loaded from otherAvatar.
                holder.setVisible(R.id.iv_other_avatar,true)
                GlideImageLoader.instance.displayPlaceholder(holder.itemView.context,item.avatar,holder.getView(R.id.iv_user_avatar))
                GlideImageLoader.instance.displayPlaceholder(holder.itemView.context,item.otherAvatar,holder.getView(R.id.iv_other_avatar))
                // Each name is cut with TextWidthUtil's ellipsize(6) before styling. The " 和 "
                // joiner is appended between two styled spans and stays unstyled. A null
                // otherDisplayName yields an empty second span. Boldness here comes from the span,
                // because the paint flag stays false after the reset.
                SpanUtils.with(holder.getView(R.id.tv_item_title))
                    .append(TextWidthUtil.run { (if(self) "我" else item.displayName?:"").ellipsize(6) })
                    .setForegroundColor(Color.parseColor("#333333"))
                    .setBold()
                    .append(" 和 ")
                    .append(item.otherDisplayName?.let {TextWidthUtil.run { it.ellipsize(6) }}?:"")
                    .setForegroundColor(Color.parseColor("#333333"))
                    .setBold()
                    .create()
                holder.setText(R.id.tv_item_content,"缔结了${item.goodsName}关系")
            }
            else -> {
                // Unknown types blank both texts and the user avatar, but they keep the goods
                // image loaded above.
                holder.setText(R.id.tv_item_title,"")
                holder.setText(R.id.tv_item_content,"")
                holder.setImageDrawable(R.id.iv_user_avatar,null)
            }
        }
    }
}

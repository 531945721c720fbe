/*
 * Feeds a Banner with HeadLineBO entries, choosing a layout per entry type and filling it with
 * avatars and a styled line of text. getItemViewType maps the banner position to a data index and
 * returns that entry's type. onCreateHolder inflates one of four layouts from the type, and
 * onBindView fills whichever views that layout has. HeadLineViewHolder looks up every view as
 * nullable, so each layout only needs the ids it uses. After the type branch, each bind loads
 * goodsImage and makes click_view open HeadLineCenterActivity.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.HeadLineCenterActivity
import com.valvavia.sly.android.bean.HeadLineBO
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.TextWidthUtil
import com.youth.banner.adapter.BannerAdapter

class HeadLineAdapter(list: List<HeadLineBO>?) : BannerAdapter<HeadLineBO, HeadLineAdapter.HeadLineViewHolder>(list) {
    override fun onBindView(holder: HeadLineViewHolder, data: HeadLineBO, position: Int, size: Int) {
        // The entry and its type are both read with getData(position) rather than from the data
        // parameter.
        val realData = getData(position)
        // Types 1 and 4 share a branch, type 2 adds a gift count, and type 3 adds a second avatar
        // and name; any other type only gets goodsImage and the click handler below.
        when (val type = getData(position).type) {
            1, 4 -> {
                GlideImageLoader.instance.displayPlaceholder(holder.itemView.context, realData.avatar, holder.avatar)

                // Types 1 and 4 differ only in the verb placed before goodsName; a null goodsName
                // becomes empty.
                val action = if (type == 1) "购买了" + (realData.goodsName ?: "") else "发了" + (realData.goodsName ?: "")
                // Names are shortened with TextWidthUtil ellipsize(6) and drawn bold in #333333,
                // while the action text keeps the view's default style; a null name appends empty
                // text.
                SpanUtils.with(holder.content)
                        .append(realData.displayName?.let { TextWidthUtil.run { it.ellipsize(6) } } ?: "")
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setBold()
                        .append(" $action")
                        .create()
            }
            2 -> {
                GlideImageLoader.instance.displayPlaceholder(holder.itemView.context, realData.avatar, holder.avatar)

                SpanUtils.with(holder.content)
                        .append(realData.displayName?.let { TextWidthUtil.run { it.ellipsize(6) } } ?: "")
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setBold()
                        .append(" 送出 ")
                        .append(realData.goodsName ?: "")
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setBold()
                        .create()
                // The count label is filled when goodsNum is positive and cleared otherwise. For example, 3
                // becomes "x3".
                holder.giftCount?.let {
                    it.text = if (realData.goodsNum > 0) String.format("x%s", realData.goodsNum) else ""
                }
            }
            3 -> {
                GlideImageLoader.instance.displayPlaceholder(holder.itemView.context, realData.avatar, holder.avatar)
                // otherAvatar loads into iv_avatar_other; if the inflated layout lacks that id,
                // the holder field is null.
                GlideImageLoader.instance.displayPlaceholder(holder.itemView.context, realData.otherAvatar, holder.otherAvatar)
                // Both names are shortened and bolded, and a newline puts the relation text, which
                // embeds goodsName, on a second line.
                SpanUtils.with(holder.content)
                        .append(realData.displayName?.let { TextWidthUtil.run { it.ellipsize(6) } } ?: "")
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setBold()
                        .append(" 和 ")
                        .append(realData.otherDisplayName?.let { TextWidthUtil.run { it.ellipsize(6) } } ?: "")
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setBold()
                        .append("\n")
                        .append("缔结了${realData.goodsName}关系")
                        .create()
            }
        }
        // goodsImage loads for every type, including unlisted ones that use the fallback layout.
        GlideImageLoader.instance.displayPlaceholder(holder.itemView.context, realData.goodsImage, holder.showImage)
        // Each bind sets a new listener, replacing the one left from the holder's previous entry;
        // without click_view, nothing is attached.
        holder.clickView?.setOnClickListener {
            HeadLineCenterActivity.start(holder.itemView.context)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HeadLineViewHolder {
        // viewType is the HeadLineBO.type returned by getItemViewType; unlisted types get the
        // item_head_line_unknow layout.
        return when (viewType) {
            1, 4 -> {
                HeadLineViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_head_line_red_packet_and_goods, parent, false))
            }
            2 -> {
                HeadLineViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_head_line_send_gift, parent, false))
            }
            3 -> {
                HeadLineViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_head_line_relationship, parent, false))
            }
            else -> {
                HeadLineViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_head_line_unknow, parent, false))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The adapter position can differ from the data index, so it is mapped through
        // getRealPosition before the lookup.
        return getData(getRealPosition(position)).type
    }

    /**
     * Each field is found by id once per holder and is null when the inflated layout lacks that
     * view.
     */
    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: ImageView? = itemView.findViewById<ImageView>(R.id.iv_avatar)
        var otherAvatar: ImageView? = itemView.findViewById<ImageView>(R.id.iv_avatar_other)
        var content: TextView? = itemView.findViewById<TextView>(R.id.tv_content)
        var showImage: ImageView? = itemView.findViewById<ImageView>(R.id.iv_show_image)
        var giftCount: TextView? = itemView.findViewById<TextView>(R.id.tv_git_count)
        var arrow: ImageView? = itemView.findViewById<ImageView>(R.id.iv_arrow)
        var clickView: View? = itemView.findViewById<View>(R.id.click_view)
    }
}

/*
 * Binds one society card in the square list. Each block uses getViewOrNull, so a layout that omits
 * a view skips that block. Two constructor flags, kept as mutable fields, switch the card to a
 * gray background and allow the recommend tag icon. The girl and boy bars share one width budget:
 * it is computed in the girl block and reused by the boy block. The category tags are trimmed by a
 * character budget, and then a new TagAdapter is built for the nested list.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietySquareItem
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import kotlin.math.max
import kotlin.math.min

/**
 * 查看社团广场的社团列表Adapter
 */
class SocietySquareAdapter(isGrayBg: Boolean = false, showTag: Boolean = false)
    : StBaseAdapter<SocietySquareItem, BaseViewHolder>(R.layout.item_view_society_square) {
    /**
     * 列表item是白色、灰色背景
     */
    var grayBackground = isGrayBg

    /**
     * 是否显示上标的icon
     */
    var showTag = showTag

    override fun convert(holder: BaseViewHolder, item: SocietySquareItem) {
        // The background is set on every bind, in both branches, because rows are recycled and
        // grayBackground can change between binds.
        holder.getView<View>(R.id.item_content).setBackgroundResource(if (grayBackground) R.drawable.shape_gray_8 else R.drawable.shape_white_8)

        //推荐icon
        holder.getViewOrNull<ImageView>(R.id.iv_recommend_tag)?.apply {
            // The icon needs showTag and a non-empty recommendIcon; a null icon fails the == true
            // check.
            if (showTag && item.recommendIcon?.isNotEmpty() == true) {
                visibility = View.VISIBLE
                GlideImageLoader.instance.displayPlaceholder(context, item.recommendIcon, this, 0)
            } else {
                visibility = View.GONE//不显示set一下可重用
            }
        }

        holder.getViewOrNull<TextView>(R.id.society_title)?.apply {
            text = item.name
        }
        //标志图片
        holder.getViewOrNull<ImageView>(R.id.society_icon)?.apply {
            // Clearing the image first keeps a recycled row from showing the previous society's
            // icon while the new one loads.
            setImageDrawable(null)
            GlideImageLoader.instance.displayPlaceholder(context, item.showAvatar, this, 0)

        }

        //社团铭牌和等级
        holder.getViewOrNull<View>(R.id.layoutSocietyLabelContainer)?.apply {

            // level indexes the shadow colour array, and it also sets the background drawable
            // level and the level icon.
            val labelLevel = item.level
            val labelTitle = item.nameplate
            visibility = View.VISIBLE

            findViewById<TextView>(R.id.user_society_nameplate)?.let {
                it.visibility = if (TextUtils.isEmpty(labelTitle)) View.GONE else View.VISIBLE
                val colors = it.resources.getStringArray(R.array.ic_society_level_shadow_color)
                // A level outside the colour array, or a colour string that fails to parse, gives
                // null and the shadow is cleared.
                val shadowColor = try {
                    Color.parseColor(colors[labelLevel])
                } catch (e: Exception) {
                    null
                }

                if (shadowColor != null) {
                    it.setShadowLayer(1f, 0.toFloat(), 0.5f, shadowColor)
                } else {
                    it.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                }
                it.text = labelTitle
                it.background?.level = labelLevel
            }
            findViewById<ImageView>(R.id.user_society_level)?.let {
                it.setImageLevel(labelLevel)
                // A negative level hides the level icon.
                it.visibility = if (labelLevel >= 0) View.VISIBLE else View.GONE
            }
        }

        //团长头像
        holder.getViewOrNull<ImageView>(R.id.society_header_avatar)?.apply {
            setImageDrawable(null)
            GlideImageLoader.instance.displayPlaceholder(context, item.avatar, this)
        }

        //群主名称
        val leaderName = RemarkDBManager.getInstance()?.getDisplayName(item.createUser, item. displayName)
        holder.getViewOrNull<TextView>(R.id.society_header_name)?.apply {
            text = leaderName
        }

        //人数管理
        holder.getViewOrNull<TextView>(R.id.society_player)?.apply {
            text = "${item.memberCount}/${item.memberLimit}"
        }

        //是否最近有人上线
        holder.getViewOrNull<View>(R.id.society_online)?.apply {
            // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift.
            visibility = if (!item.recentlyOnline) View.INVISIBLE else View.VISIBLE
        }

        //周活跃
        holder.getViewOrNull<TextView>(R.id.society_active)?.apply {
            text = "周活跃 ${item.weeklyActiveVal}"
        }

        //男女比例
        var minWeight = 0.3f
        // minWeight starts at 0.3 and stays there if the girl view is absent, which gives the boy
        // bar 0.516.
        holder.getViewOrNull<TextView>(R.id.society_square_girl)?.apply {
            text = item.girlNum.toString()
            // 进度条长度限制
            minWeight = if (item.girlNum + item.boyNum <= 0) {
                0.408f
            } else {
                // The girls' share of 0.816 is clamped to the range 0.3 to 0.516, and a society
                // with no members gets 0.408, half the budget. Example: 1 girl and 9 boys gives
                // 0.0816, which is raised to 0.3; 5 and 5 gives 0.408.
                max(min(0.516f, item.girlNum * 0.816f / (item.girlNum + item.boyNum)), 0.3f)
            }

            layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                matchConstraintPercentWidth = minWeight
            }
        }
        holder.getViewOrNull<TextView>(R.id.society_square_boy)?.apply {
            text = item.boyNum.toString()

            layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // The boy bar takes the rest, so together the two bars span 0.816 of the parent
                // width.
                matchConstraintPercentWidth = 0.816f - minWeight
            }
        }

        /**
         * 分类
         */
        holder.getViewOrNull<View>(android.R.id.text1)?.apply {
            visibility = if (item.categories.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        holder.getViewOrNull<RecyclerView>(R.id.society_play_tag)?.apply tagList@{
            setHasFixedSize(true)
            layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                // 标签不可滑动
                override fun canScrollHorizontally() = false
            }

            // 累计字数超出3排时，记录可显示的标签数
            var total = 0
            // itemCount starts as the full tag count and is cut back below when the character
            // budget runs out.
            var itemCount = item.categories?.size ?: 0
            run countTags@{
                item.categories?.forEachIndexed { index, s ->
                    total += min(5/*5个字*/, s.length)
                    // Each tag counts at most 5 characters. Once the running total passes 18 (3
                    // rows of 6), itemCount becomes the index of that tag, which drops it and
                    // every tag after it. Example: five tags of 4 letters reach 20 at index 4, so
                    // 4 tags are kept.
                    if (total > 3/*3排*/ * 6/*6个字*/) {
                        itemCount = index
                        return@countTags
                    }
                }
            }

            // At most 5 tags are shown, and one more is dropped when more than 4 tags fit before
            // the budget ran out.
            val textTags = item.categories?.take(
                min(5, if (itemCount > 4 && total > 18) itemCount - 1 else itemCount)
            )?.toMutableList()
            val btnSelect = Color.parseColor("#FF888888")

            adapter = TagAdapter(
                R.layout.item_view_society_play_tag,
                textTags,
                R.drawable.shape_society_play_tag,
                btnSelect
            ).apply {
                // The ellipsis footer is added only when fewer tags are shown than min(5, total
                // tags); otherwise any footer is removed. Example: six 3-letter tags total exactly
                // 18, so 5 are shown and no footer is added.
                if (data.size < min(5, item.categories?.size ?: 0/*控制最大显示数量*/)) {
                    setFooterView(TextView(this@tagList.context).apply {
                        minWidth = SizeUtils.dp2px(16f)
                        text = "  ..."
                        setTextColor(this.resources.getColor(R.color.color_888888))
                    })
                } else {
                    removeAllFooterView()
                }
            }

        }

        /**
         * 介绍
         */
        if (!TextUtils.isEmpty(item.introduction)) {
            // The intro block is shown only for a non-empty introduction and is hidden otherwise,
            // because rows are reused.
            holder.getViewOrNull<View>(R.id.society_square_intro)?.apply {
                visibility = View.VISIBLE
            }
            holder.getViewOrNull<TextView>(R.id.society_square_des)?.apply {
                val default = "社团介绍："
                // A bold label in color_333333 is followed by the introduction, and create() sets
                // the styled text on this view.
                SpanUtils.with(this).append(default).setBold().setForegroundColor(resources.getColor(R.color.color_333333))
                        .append(item.introduction ?: "").create()
            }
        } else {
            holder.getViewOrNull<View>(R.id.society_square_intro)?.apply {
                visibility = View.GONE
            }
        }
    }
}

/*
 * Binds each GameVsBean to a row of the bubble-game team matchup list, taking row backgrounds,
 * gender icons and a result badge from images cached per gameId. convert applies the backgrounds,
 * sets the row's top margin from its position and from whether the row belongs to the signed-in
 * user, then fills avatar, nickname and win stats. The current user's id and the first row's
 * original margin are each read once and kept for the adapter's lifetime, so every bind compares
 * against the same values.
 */
package com.valvavia.sly.android.thirdgame.adapter

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameVsBean
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AppUtil
import java.math.BigDecimal

class BubbleGameTeamVsAdapter(
    var gameId: String
) : BaseQuickAdapter<GameVsBean, BaseViewHolder>(R.layout.item_bubble_game_vs) {

    /**
     * Resolved on first access and never refreshed; with no current user it is 0L.
     */
    val selfUserId by lazy {
        val user = AppUtil.getCurrentUser()
        user?.uid ?: 0L
    }

    /**
     * Holds the inflated layout's own top margin; null until the first bind captures it.
     */
    private var firstRowTopMargin: Int? = null

    public override fun convert(holder: BaseViewHolder, item: GameVsBean) {

        applyItemBackground(holder, "bg_lansebeijingban_vs")
        applyTextBackground(holder, "bg_lansebeijingban_wenzi")

        // The first row gets the layout's own top margin back. Later rows get 8dp when they belong to
        // the current user and 18dp otherwise.
        if (firstRowTopMargin == null) {
            // Read before this adapter has changed any margin, so it is the layout's value; reused
            // holders may later carry 8dp or 18dp.
            firstRowTopMargin = (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        }
        // Every bind resets the margin because holders are reused: with the user at index 1 of
        // three rows, row 0 gets the saved margin, row 1 gets 8dp and row 2 gets 18dp.
        if (holder.bindingAdapterPosition != 0) {
            val isSelf = item.mikeBean != null && item.mikeBean!!.userId == selfUserId
            if (!isSelf) {
                setItemTopMargin(holder, 18f)
            } else {
                setItemTopMargin(holder, 8f)
            }
        } else {
            holder.itemView.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The field is assigned earlier in this call whenever it is null, so this
                    // unwrap cannot fail.
                    topMargin = firstRowTopMargin!!
                }
            }
        }

        // 头像
        Glide.with(context)
            .load(item.mikeBean?.userProfile?.avatar)
            .placeholder(R.mipmap.place_holder)
            .error(R.mipmap.place_holder)
            .into(holder.getView<ImageView>(R.id.iv_avatar))

        // 游戏昵称
        holder.setText(R.id.tv_nick_name, item.mikeBean?.userProfile?.displayName)
        // 性别
        val imgGender = holder.getView<ImageView>(R.id.iv_gender)
        // Gender 1 selects the cached "nansheng_icon" file and any other value selects
        // "nvsheng_icon"; when the file is missing, a null URI is passed.
        if (item.mikeBean?.userProfile?.gender == 1) {
            imgGender.setImageURI(
                ResourceCache
                    .findCachedFile(gameId, "nansheng_icon")
                    ?.let { Uri.fromFile(it) }
            )
        } else {
            imgGender.setImageURI(
                ResourceCache
                    .findCachedFile(gameId, "nvsheng_icon")
                    ?.let { Uri.fromFile(it) }
            )
        }

        // 胜率
        val winCount = item.playCountBean?.partyWinCount ?: 0
        val playCount = item.playCountBean?.partyPlayCount ?: 0
        var rate = 0
        // Zero games leaves the rate at 0, avoiding a NaN or infinite ratio that BigDecimal would
        // reject; 3 wins in 4 gives 0.75, shown as 75%.
        if (playCount > 0) {
            val bg = BigDecimal((winCount * 1.0f / playCount).toDouble())
            rate = (bg.setScale(2, BigDecimal.ROUND_HALF_UP).toFloat() * 100).toInt()
        }
        holder.setText(R.id.tv_user_win, "胜 $winCount/$playCount")
        holder.setText(R.id.tv_user_rate, "胜率: $rate%")

        // The badge is loaded on every row, but only the current user's row shows it; other rows
        // are GONE and take no space, and a null mikeBean never matches.
        holder.getView<ImageView>(R.id.iv_result).setImageURI(
            ResourceCache
                .findCachedFile(gameId, "jiesuan_ziji")
                ?.let { Uri.fromFile(it) }
        )

        if (item.mikeBean?.userId == selfUserId) {
            holder.setVisible(R.id.iv_result, true)
        } else {
            holder.setGone(R.id.iv_result, true)
        }
    }

    fun applyItemBackground(holder: BaseViewHolder, name: String) {
        holder.getView<ImageView>(R.id.iv_item_bg).apply {
            setSizeByRatio(278, 61)
            this.setImageURI(
                ResourceCache
                    .findCachedFile(gameId, name)
                    ?.let { Uri.fromFile(it) }
            )
        }
    }

    /**
     * Converts dp to pixels with SizeUtils and reassigns layoutParams so the changed margin takes
     * effect.
     */
    fun setItemTopMargin(holder: BaseViewHolder, dp: Float) {
        holder.itemView.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = SizeUtils.dp2px(dp)
            }
        }
    }

    /**
     * The two labels get the pairs 56:16 and 62:16, each with its own drawable decoded from the
     * same cached file.
     */
    fun applyTextBackground(holder: BaseViewHolder, name: String) {
        holder.getView<TextView>(R.id.tv_user_win).apply {
            setSizeByRatio(56, 16)
            this.background =
                BitmapDrawable.createFromPath(
                    ResourceCache.findCachedFile(gameId, name)
                        ?.absolutePath
                )
        }
        holder.getView<TextView>(R.id.tv_user_rate).apply {
            setSizeByRatio(62, 16)
            this.background =
                BitmapDrawable.createFromPath(
                    ResourceCache.findCachedFile(gameId, name)
                        ?.absolutePath
                )
        }
    }

}

/*
 * Binds one player row in a game's red-side versus list. Background images come from ResourceCache
 * under the adapter's gameId, the avatar loads through Glide, and the row shows a nickname, a
 * gender icon, and the win count and rate. convert runs for each bound row and calls both
 * background helpers before filling in the text, so every bind looks up the cached files again.
 */
package com.valvavia.sly.android.thirdgame.adapter

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameVsBean
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache

import java.math.BigDecimal

class GoBangGameVsRedAdapter(var gameId: String) : BaseQuickAdapter<GameVsBean, BaseViewHolder>(
    R.layout.item_go_bang_vs_red
) {

    override fun convert(holder: BaseViewHolder, item: GameVsBean) {
        loadItemBackground(holder, "bg_red_item")
        loadTextBackground(holder, "bg_item_text")
        Glide.with(context).load(item.mikeBean?.userProfile?.avatar)
            .placeholder(R.mipmap.place_holder)
            .error(R.mipmap.place_holder)
            .into(holder.getView<ImageView>(R.id.iv_avatar))
        val nickName = item.mikeBean?.userProfile?.displayName

        holder.setText(R.id.tv_nick_name, nickName)
        val ivGender = holder.getView<ImageView>(R.id.iv_gender)

        // Only gender 1 picks the man icon; any other value, null included, shows the women icon.
        if (item.mikeBean?.userProfile?.gender == 1) {
            ivGender.setImageResource(R.drawable.ic_man_dark)
        } else {
            ivGender.setImageResource(R.drawable.ic_women_dark)
        }

        // A missing play-count bean or count falls back to 0.
        val winCount = item.playCountBean?.partyWinCount?.let { it } ?: 0
        val totalCount = item.playCountBean?.partyPlayCount?.let { it } ?: 0
        var winRate = 0
        // With no games played the rate stays 0 and no division happens. Otherwise the ratio is
        // rounded half up to two places and then scaled, so 2 wins out of 3 gives 0.6667, then
        // 0.67, then 67.
        if (totalCount > 0) {
            val temp = winCount * 1.0f / totalCount
            winRate =
                (1f * BigDecimal(temp.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toFloat() * 100).toInt()
        }

        holder.setText(R.id.tv_user_win, "胜 $winCount/$totalCount")
        holder.setText(R.id.tv_user_rate, "胜率: $winRate%")
    }

    fun loadItemBackground(holder: BaseViewHolder, resourceName: String) {
        val itemBgView = holder.getView<ImageView>(R.id.iv_item_bg)
        itemBgView.setSizeByRatio(260, 106)
        val filePath = ResourceCache.findCachedFile(
            gameId,
            resourceName
        )
        // When no cached file is found the view is given a null URI, which clears whatever image a
        // reused row still held.
        itemBgView.setImageURI(if (filePath != null) Uri.fromFile(filePath) else null)
    }

    /**
     * Both text views take their background from the same resource name, and the cache is queried
     * separately for each view.
     */
    fun loadTextBackground(holder: BaseViewHolder, resourceName: String) {
        val winBgView = holder.getView<TextView>(R.id.tv_user_win)
        winBgView.setSizeByRatio(62, 20)
        var filePath = ResourceCache.findCachedFile(
            gameId,
            resourceName
        )
        winBgView.background = BitmapDrawable.createFromPath(filePath?.absolutePath)

        val rateBgView = holder.getView<TextView>(R.id.tv_user_rate)
        rateBgView.setSizeByRatio(64, 20)
        filePath = ResourceCache.findCachedFile(
            gameId,
            resourceName
        )
        rateBgView.background = BitmapDrawable.createFromPath(filePath?.absolutePath)
    }

}

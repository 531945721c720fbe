/*
 * Binds each GameVsBean to one row of the blue-side billiards matchup list, showing avatar,
 * nickname, gender icon, wins over games played and a win percentage. convert drives each bind and
 * first calls applyTextBackground, which takes a background image for the two stat labels from
 * files cached per gameId. gameId is the only state kept, so changing it affects only rows bound
 * afterwards.
 */
package com.valvavia.sly.android.thirdgame.adapter

import android.graphics.drawable.BitmapDrawable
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

// 台球 对战 蓝方
class BilliardsGameVsBlueAdapter(
    var gameId: String
) : BaseQuickAdapter<GameVsBean, BaseViewHolder>(R.layout.item_billiards_vs_blue) {

    public override fun convert(holder: BaseViewHolder, item: GameVsBean) {
        holder.getView<ImageView>(R.id.iv_item_bg).setSizeByRatio(305, 167)

        applyTextBackground(holder, "bg_item_text")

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
        // Only gender 1 picks the male icon; any other value, or a missing mikeBean or profile,
        // shows the female icon.
        if (item.mikeBean?.userProfile?.gender == 1) {
            imgGender.setImageResource(R.drawable.ic_man_dark)
        } else {
            imgGender.setImageResource(R.drawable.ic_women_dark)
        }

        // 胜率
        val winCount = item.playCountBean?.partyWinCount ?: 0
        val playCount = item.playCountBean?.partyPlayCount ?: 0
        var rate = 0
        // With zero games the rate stays 0; dividing would give NaN or Infinity, which the
        // BigDecimal constructor rejects with an exception.
        if (playCount > 0) {
            val bg = BigDecimal((winCount * 1.0f / playCount).toDouble())
            // Rounds the ratio half-up to two decimals, then scales it to a percent: 1 win in 8
            // gives 0.125, rounded to 0.13, shown as 13%.
            rate = (bg.setScale(2, BigDecimal.ROUND_HALF_UP).toFloat() * 100).toInt()
        }
        holder.setText(R.id.tv_user_win, "胜 $winCount/$playCount")
        holder.setText(R.id.tv_user_rate, "胜率: $rate%")
    }

    /**
     * Each stat label gets its own drawable decoded from the same cached file, found by gameId and
     * name; when no file is cached, the path passed on is null.
     */
    fun applyTextBackground(holder: BaseViewHolder, name: String) {
        holder.getView<TextView>(R.id.tv_user_win).apply {
            setSizeByRatio(70, 20)
            this.background =
                BitmapDrawable.createFromPath(
                    ResourceCache.findCachedFile(gameId, name)
                        ?.absolutePath
                )
        }
        holder.getView<TextView>(R.id.tv_user_rate).apply {
            setSizeByRatio(70, 20)
            this.background =
                BitmapDrawable.createFromPath(
                    ResourceCache.findCachedFile(gameId, name)
                        ?.absolutePath
                )
        }
    }

}

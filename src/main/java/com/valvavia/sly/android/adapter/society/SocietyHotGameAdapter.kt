/*
 * Binds a ranked list of hot games: logo, name, rank badge, player count with up to three avatars,
 * total play time and a membership icon. The rank comes from the holder's layout position, so it
 * follows on-screen order rather than any field of the bean.
 */
package com.valvavia.sly.android.adapter.society

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietyHotGameBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil

class SocietyHotGameAdapter(layoutResId: Int, data: List<SocietyHotGameBean>?) :
        BaseQuickAdapter<SocietyHotGameBean, BaseViewHolder>(layoutResId, data as MutableList<SocietyHotGameBean>?) {

    /**
     * Fixed order of the three avatar slots. Slot i shows avatars[i], so extra avatars are dropped
     * and missing ones hide their slot.
     */
    val mikeIds: List<Int> by lazy {
        listOf(R.id.item_mike_0, R.id.item_mike_1, R.id.item_mike_2)
    }

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: SocietyHotGameBean) {
        GlideImageLoader.instance.displayPlaceholder(context, dataBean.gameLogo, baseViewHolder.getView(R.id.item_img))
        baseViewHolder.setText(R.id.item_name, dataBean.gameName)
        // layoutPosition 0 gives rank 1 and the first rank background. Position 3 gives 4, the
        // text "4 " and the generic background.
        val position = baseViewHolder.layoutPosition + 1
        baseViewHolder.setText(R.id.item_num, "$position ")
        if (position == 1) {
            baseViewHolder.setBackgroundResource(R.id.item_num, R.mipmap.home_game_rank_item_sort_1)
        } else if (position == 2) {
            baseViewHolder.setBackgroundResource(R.id.item_num, R.mipmap.home_game_rank_item_sort_2)
        } else if (position == 3) {
            baseViewHolder.setBackgroundResource(R.id.item_num, R.mipmap.home_game_rank_item_sort_3)
        } else {
            baseViewHolder.setBackgroundResource(R.id.item_num, R.mipmap.home_game_rank_item_sort)
        }
        val playCountView = baseViewHolder.getViewOrNull<LinearLayout>(R.id.item_play_view)
        if (dataBean.playCount > 0) {
            playCountView?.visibility = View.VISIBLE
            val playCountStr = dataBean.playCount.toString()
            // A count of 1 leaves the number out of the text. A count of 5 puts "5" between the
            // fixed words.
            baseViewHolder.setText(R.id.item_play_count, "等" + (if (dataBean.playCount == 1) "" else playCountStr) + "人在玩")
            mikeIds.onEachIndexed { index, iId ->
                baseViewHolder.getViewOrNull<ImageView>(iId)?.also {
                    dataBean.avatars?.getOrNull(index).also { avatar ->
                        if (TextUtils.isEmpty(avatar)) {
                            it.visibility = View.GONE
                        } else {
                            it.visibility = View.VISIBLE
                            GlideImageLoader.instance.displayPlaceholder(it.context, avatar, it)
                        }
                    }
                }
            }
        } else {
            // INVISIBLE, unlike the GONE used for play time, keeps the space of the player row
            // when nobody is playing.
            playCountView?.visibility = View.INVISIBLE
        }

        val timeView = baseViewHolder.getViewOrNull<LinearLayout>(R.id.item_time_view)
        if (dataBean.playTime > 0) {
            timeView?.visibility = View.VISIBLE
            // Only a playTime above zero is formatted and shown. Zero or negative hides the whole
            // line.
            baseViewHolder.setText(R.id.item_play_time, "累计游戏时长 " + AppUtil.instance.formatPlayTime(dataBean.playTime))
        } else {
            timeView?.visibility = View.GONE
        }

        val memberIcon = baseViewHolder.getView<ImageView>(R.id.iv_vip)
        // hvip and vvip share one icon, and vip has its own. Any other value hides the view.
        when (dataBean.memberType) {
            "hvip", "vvip" -> {
                memberIcon.visibility = View.VISIBLE
                memberIcon.setImageResource(R.drawable.icon_vvip_54)
            }
            "vip" -> {
                memberIcon.visibility = View.VISIBLE
                memberIcon.setImageResource(R.drawable.icon_vip_54)
            }
            else -> {
                memberIcon.visibility = View.GONE
            }
        }
    }
}

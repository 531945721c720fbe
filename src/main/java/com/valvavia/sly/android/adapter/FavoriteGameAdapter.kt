/*
 * Fills one game tile from a RecommendBean.GamesBean: the cover image, the name, a like flag, and
 * a membership badge. The badge is picked by comparing member_type against fixed strings.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendBean
import com.valvavia.sly.android.common.GlideImageLoader

class FavoriteGameAdapter(layoutResId: Int, data: MutableList<RecommendBean.GamesBean>?) :
    BaseQuickAdapter<RecommendBean.GamesBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RecommendBean.GamesBean) {
        GlideImageLoader.instance
            .displayPlaceholder(context, dataBean.image, baseViewHolder.getView<ImageView>(R.id.recent_bg_img))
        baseViewHolder.setText(R.id.recent_name, dataBean.name)
        // The flag is the same like image on every tile, whatever the game data holds.
        baseViewHolder.getView<ImageView>(R.id.recent_flag).setImageResource(R.mipmap.index_recent_play_like)

        baseViewHolder.getView<ImageView>(R.id.element_iv).let {
            // The match is exact and case-sensitive. "vip" gets the vip icon, and "vvip" and
            // "hvip" share the vvip icon. Any other value, including null, hides the badge with
            // GONE.
            when (dataBean.member_type) {
                "vip"-> {
                    it.visibility = View.VISIBLE
                    it.setImageResource(R.drawable.icon_vip_54)
                }
                "vvip", "hvip"-> {
                    it.visibility = View.VISIBLE
                    it.setImageResource(R.drawable.icon_vvip_54)
                }
                else -> it.visibility = View.GONE
            }
        }
    }
}

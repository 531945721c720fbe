/*
 * Fills the shared message-game row with each updated game's logo and name; the given list is
 * copied, so the caller's later edits are not seen.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameUpdateBean
import com.valvavia.sly.android.common.GlideImageLoader

/** Games named in a game-update message: logo and name per row. */
class GameUpdateAdapter(data: List<GameUpdateBean>?) :
    BaseQuickAdapter<GameUpdateBean, BaseViewHolder>(R.layout.item_message_game, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: GameUpdateBean) {
        // game_logo is fetched with getView, so item_message_game is expected to contain it.
        GlideImageLoader.instance.displayPlaceholder(context, item.logo, holder.getView<ImageView>(R.id.game_logo))
        holder.setText(R.id.game_name, item.name)
    }
}

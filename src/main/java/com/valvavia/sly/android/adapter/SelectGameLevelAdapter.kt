package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.game.PartyGameLevelBean

/** Levels of a party game to pick from: the level's name, in its colour when it has one. */
class SelectGameLevelAdapter :
    BaseQuickAdapter<PartyGameLevelBean, BaseViewHolder>(R.layout.item_select_game_level) {

    override fun convert(holder: BaseViewHolder, item: PartyGameLevelBean) {
        holder.getViewOrNull<TextView>(R.id.tv_level_name)?.apply {
            text = item.name
            item.nameColor?.let { color -> runCatching { Color.parseColor(color) }.getOrNull()?.let { setTextColor(it) } }
            isSelected = item.localChecked
        }
    }
}

/*
 * Shows each level's name in a fixed layout, coloured by nameColor when that parses, and selected
 * when localChecked is set.
 */
package com.valvavia.sly.android.adapter

import android.content.res.ColorStateList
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
            // The first bind keeps the layout's own colours in the view's tag, so a recycled view
            // that was given a level colour can go back to them.
            val defaultColors = tag as? ColorStateList ?: textColors.also { tag = it }
            // parseColor throws on bad input; runCatching turns an invalid or null nameColor into
            // the default colours.
            val parsedColor = item.nameColor?.let { color -> runCatching { Color.parseColor(color) }.getOrNull() }
            if (parsedColor != null) setTextColor(parsedColor) else setTextColor(defaultColors)
            isSelected = item.localChecked
        }
    }
}

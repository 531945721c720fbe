package com.valvavia.sly.android.adapter.game

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameMod

/** Mods of a game: the mod's name; its action button is a child click of the row. */
class GameModAdapter(
    layoutResId: Int,
    data: MutableList<GameMod>?
) : BaseQuickAdapter<GameMod, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameMod) {
        holder.getViewOrNull<TextView>(R.id.tv_name)?.text = item.name
    }
}

/*
 * Handles debounced taps on a mod list item. It looks up the GameMod at the tapped position, opens
 * a GameModPopup on the fragment's activity and wires the popup's action to
 * ModActionClickListener. Positions without a GameMod are ignored.
 */
package com.valvavia.sly.android.fragment.game

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.GameMod
import com.valvavia.sly.android.dialog.game.GameModPopup

class ModItemChildClickListener(private val fragment: GameModFragment): StBaseAdapter.DebouncedItemClickListener() {
    override fun onDebouncedItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        (adapter.getItemOrNull(position) as? GameMod)?.let { mod ->
            GameModPopup(fragment.activity as SlyActivity, mod).apply {
                mClickFastListener = ModActionClickListener(fragment, mod)
            }.showPopup()
        }
    }
}

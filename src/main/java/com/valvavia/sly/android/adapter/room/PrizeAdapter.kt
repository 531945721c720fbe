/*
 * Binds prize rows: a box image chosen from the prize type and code, drawn on a background, with a
 * count text whose color follows winState. winState has three cases: true, false, and null. Null
 * drops the background and uses the third text color. Callers set winState on the adapter, and
 * only rows bound afterwards read the new value.
 */
package com.valvavia.sly.android.adapter.room

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.Prize

class PrizeAdapter(layoutResId: Int, data: MutableList<Prize>?) :
    StBaseAdapter<Prize, BaseViewHolder>(layoutResId, data) {

    var winState: Boolean? = null

    override fun convert(holder: BaseViewHolder, item: Prize) {
        holder.getViewOrNull<ImageView>(R.id.reward_box)?.let {
            it.setBackgroundResource(
                if (winState == true) {
                    R.drawable.ic_room_pk_reward_box_win_bg
                } else if (winState != null) {
                    R.drawable.ic_room_pk_reward_box_lost_bg
                } else {
                    // Resource 0 removes any background left from an earlier bind.
                    0
                }
            )
            it.setImageResource(
                if (item.type == 1) {
                    // The mapping runs backward: code "1" shows box_3 and code "3" shows box_1.
                    // Other codes fall back to the plain box, type 4 gets the exp icon, and any
                    // other type gets the plain box.
                    when (item.code) {
                        "1" -> R.drawable.ic_room_pk_reward_box_3
                        "2" -> R.drawable.ic_room_pk_reward_box_2
                        "3" -> R.drawable.ic_room_pk_reward_box_1
                        else -> R.drawable.ic_room_pk_reward_box
                    }
                } else if (item.type == 4) {
                    R.drawable.ic_room_pk_exp
                } else {
                    R.drawable.ic_room_pk_reward_box
                }
            )
        }

        holder.getViewOrNull<TextView>(R.id.reward_box_size)?.let {
            // num is written as is, so a num of 5 shows "x5".
            it.text = "x${item.num}"
            it.setTextColor(
                Color.parseColor(
                    if (winState == true) {
                        "#FFFFE6A6"
                    } else if (winState != null) {
                        "#FFD0E7FF"
                    } else {
                        "#FF622424"
                    }
                )
            )
            if (item.type == 1) {
                when (item.code) {
                    "1" -> {

                    }

                    "2" -> {
                    }

                    "3" -> {
                    }
                }
            }
        }
    }
}

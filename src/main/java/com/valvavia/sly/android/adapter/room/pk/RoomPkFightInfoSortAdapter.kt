/*
 * Binds one ranked entry of a PK fight leaderboard into one of several row layouts, sizing text,
 * padding and margins by whether isPortrait() reports portrait. The rank comes from the item's
 * position in the adapter's data list, not from a field on the bean, so the list must already be
 * in display order. userInfoMap supplies fallback names and red picks the colour variant. Both are
 * read on every bind, so changes show only after rows are rebound.
 */
package com.valvavia.sly.android.adapter.room.pk

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.RoomPkFightInfoSortBean
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.ViewUtils

class RoomPkFightInfoSortAdapter(val layoutResId: Int, data: List<RoomPkFightInfoSortBean>?) :
        RoomPkBaseAdapter<RoomPkFightInfoSortBean, BaseViewHolder>(layoutResId, data as MutableList<RoomPkFightInfoSortBean>?) {

    /**
     * Keyed by user id. When the map is null or lacks the id, getDisplayName receives a null
     * fallback name.
     */
    var userInfoMap: Map<Long, UserProfileDBInfo>? = null
    /**
     * Chooses the red or blue drawables for the first-place badge and the landscape background.
     */
    var red: Boolean = true

    override fun convert(holder: BaseViewHolder, item: RoomPkFightInfoSortBean) {
        var paddingLeft = 0
        var paddingRight = 0
        // Only the two sort layouts get side padding, and only outside portrait: 10dp on the left
        // for the left layout, 10dp on the right for the right layout. Every other case writes
        // zeros, so recycled views lose old padding.
        when (layoutResId) {
            R.layout.item_view_room_pk_fight_sort_left -> {
                if (!isPortrait()) paddingLeft = SizeUtils.dp2px(10.0f)
            }
            R.layout.item_view_room_pk_fight_sort_right -> {
                if (!isPortrait()) paddingRight = SizeUtils.dp2px(10.0f)
            }
        }
        holder.itemView.apply {
            setPadding(paddingLeft, 0, paddingRight, 0)
            layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.bottomMargin = SizeUtils.dp2px(if (isPortrait()) 1.0f else 2.0f)
            }
        }

        holder.getViewOrNull<View>(R.id.user_container)?.also { view ->
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.topMargin = SizeUtils.dp2px(if (isPortrait()) 2.0f else 4.0f)
            }?.also {
                it.marginEnd = SizeUtils.dp2px(if (isPortrait()) 2.0f else 3.0f)
            }.also {
                // Reassigning layoutParams makes the view pick up the edited margins.
                view.layoutParams = it
            }
        }
        holder.getViewOrNull<TextView>(R.id.sort)?.also { view ->
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (isPortrait()) 7.0f else 12.0f)
            (SizeUtils.dp2px(if (isPortrait()) 10.0f else 17.0f)).also {
                ViewUtils.setSize(view, it, it)
            }
            // Clears earlier text so a recycled view that showed a number does not keep it under a
            // medal background.
            view.text = null
            (data.indexOf(item) + 1).also {
                when (it) {
                    1 -> view.setBackgroundResource(R.drawable.ic_room_pk_fight_1)
                    2 -> view.setBackgroundResource(R.drawable.ic_room_pk_fight_2)
                    3 -> view.setBackgroundResource(R.drawable.ic_room_pk_fight_3)
                    else -> {
                        view.background = null
                        view.text = "$it"
                    }
                }
            }
        }
        holder.getViewOrNull<TextView>(2131367353)?.also { view ->
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (isPortrait()) 6.0f else 10.0f)
            // The name comes from RemarkDBManager with the profile name as fallback. If
            // getInstance() returns null, the text becomes null.
            view.text = RemarkDBManager.getInstance()?.getDisplayName(item.userId, userInfoMap?.get(item.userId)?.displayName)
        }
        holder.getViewOrNull<TextView>(R.id.value)?.also { view ->
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (isPortrait()) 5.0f else 8.0f)
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.marginStart = SizeUtils.dp2px(if (isPortrait()) 10.0f else 17.0f)
            }?.also {
                it.bottomMargin = SizeUtils.dp2px(if (isPortrait()) 1.0f else 3.0f)
            }.also {
                view.layoutParams = it
            }
            view.text = item.score.toString()
        }

        holder.getViewOrNull<ImageView>(R.id.bg_item_view_room_pk_fight_sort_landscape)?.also { view ->
            view.setImageResource(if (red) R.drawable.bg_item_view_room_pk_fight_sort_landscape_red else R.drawable.bg_item_view_room_pk_fight_sort_landscape_blue)
        }
        holder.getViewOrNull<TextView>(R.id.ic_room_pk_fight_sort)?.also { view ->
            (data.indexOf(item) + 1).also {
                view.text = it.toString()
                when (it) {
                    1 -> view.setBackgroundResource(if (red) R.drawable.ic_room_pk_fight_sort_1_red else R.drawable.ic_room_pk_fight_sort_1_blue)
                    2 -> view.setBackgroundResource(R.drawable.ic_room_pk_fight_sort_2)
                    3 -> view.setBackgroundResource(R.drawable.ic_room_pk_fight_sort_3)
                    else -> {
                        view.background = null
                    }
                }
            }
        }

        // A userId of zero or less marks an empty slot. The name view then shows fixed placeholder
        // text at 10dp instead of 8dp, and the score view is removed with GONE.
        val hasUsd = item.userId > 0
        holder.getViewOrNull<TextView>(R.id.user_name)?.also { view ->
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (hasUsd) 8.0f else 10.0f)
            view.text = if (hasUsd) {
                RemarkDBManager.getInstance()?.getDisplayName(item.userId, userInfoMap?.get(item.userId)?.displayName)
            } else {
                "虚位以待"
            }
        }

        holder.getViewOrNull<TextView>(R.id.user_value)?.also { view ->
            view.visibility = if (hasUsd) View.VISIBLE else View.GONE
            view.text = item.score.toString()
        }
    }

}

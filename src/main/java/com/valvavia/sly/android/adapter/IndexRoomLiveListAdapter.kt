/*
 * Binds each live room row: game art and host avatar load through GlideImageLoader, names, lock
 * and mode icons are filled, and the host's shown name comes from RemarkDBManager. Up to five seat
 * avatars are then taken from mikeList, and margins are set from the row's adapter position so
 * both ends of the list get wider edges. LoadMoreModule lets the base adapter append further
 * pages, and convert runs again for every row that is bound.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager

class IndexRoomLiveListAdapter(layoutResId: Int, data: MutableList<RoomRelayListBean.Rows>?) : BaseQuickAdapter<RoomRelayListBean.Rows, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    /**
     * Keys 1 to 5 each point at one seat icon view; convert looks up its loop counter here, so
     * only counter values that are keys reach a view.
     */
    val mikeIconIds = mutableMapOf<Int, Int>(
        1 to com.valvavia.sly.android.R.id.item_mike_icon_one,
        2 to com.valvavia.sly.android.R.id.item_mike_icon_two,
        3 to com.valvavia.sly.android.R.id.item_mike_icon_three,
        4 to com.valvavia.sly.android.R.id.item_mike_icon_four,
        5 to com.valvavia.sly.android.R.id.item_mike_icon_five
    )
    override fun convert(holder: BaseViewHolder, data: RoomRelayListBean.Rows) {
        GlideImageLoader.instance
            .displayPlaceholder(context, data.gameSrc, holder.getView(com.valvavia.sly.android.R.id.item_game_image))

        GlideImageLoader.instance
            .displayPlaceholder(context, data.avatar, holder.getView(com.valvavia.sly.android.R.id.item_icon_image))

        holder.setText(com.valvavia.sly.android.R.id.item_game_name, data.gameName)
        holder.setText(com.valvavia.sly.android.R.id.item_room_name, data.roomName)

        // getViewOrNull lets a layout without a lock view bind without failing; only hasPwd 1
        // shows the lock, and any other value hides it and frees its space.
        holder.getViewOrNull<View>(com.valvavia.sly.android.R.id.item_lock)?.visibility = if (data.hasPwd == 1) View.VISIBLE else View.GONE
        // A userId that is not a number is passed to the remark lookup as null, together with the
        // nickname.
        holder.setText(
            com.valvavia.sly.android.R.id.item_icon_name,
            RemarkDBManager.getInstance()?.getDisplayName(data.userId.toLongOrNull(), data.nickname)
        )
        // game mode 4 is the help mode, everything else is shown as relay
        holder.setImageResource(
            com.valvavia.sly.android.R.id.room_mode_img,
            if (data.gameMode == 4) com.valvavia.sly.android.R.drawable.icon_room_help else com.valvavia.sly.android.R.drawable.icon_room_relay
        )
        data.mikeList?.let {
            var index = 0
            for (mike in it) {
                if (mikeIconIds[index] != null) {
                    val imageView = holder.getView<ImageView>(mikeIconIds[index]!!)
                    // A seat shows an avatar only when both its avatar and userId are non-empty;
                    // otherwise it gets the empty-seat image.
                    if (!TextUtils.isEmpty(mike.avatar) && !TextUtils.isEmpty(mike.userId)) {
                        GlideImageLoader.instance
                            .displayPlaceholder(imageView.context, mike.avatar, imageView)
                    } else {
                        imageView.setImageResource(com.valvavia.sly.android.R.mipmap.home_room_position_empty)
                    }
                }
                index ++
            }
        }
        // The cast needs ll_item to be the item root, whose layout params come from the
        // RecyclerView; any other params type throws here.
        val marginLayoutParams = holder.getView<LinearLayout>(com.valvavia.sly.android.R.id.ll_item).layoutParams as RecyclerView.LayoutParams
        // The first position gets a 12dp start margin and the others none; the last gets a 12dp
        // end margin and the others 8dp, so three rows have 12dp outer edges and 8dp gaps between
        // them.
        if (holder.adapterPosition == 0) {
            marginLayoutParams.marginStart = SizeUtils.dp2px(12f)
        } else {
            marginLayoutParams.marginStart = 0
        }
        if (holder.adapterPosition == itemCount - 1) {
            marginLayoutParams.marginEnd = SizeUtils.dp2px(12f)
        } else {
            marginLayoutParams.marginEnd = SizeUtils.dp2px(8f)
        }
        // Assigning the params back makes the view request a new layout with the changed margins.
        holder.getView<LinearLayout>(com.valvavia.sly.android.R.id.ll_item).layoutParams = marginLayoutParams
    }
}

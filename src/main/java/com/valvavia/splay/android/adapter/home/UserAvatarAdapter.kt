/*
 * Binds a row of small icons from StBaseAdapter items, each either a local drawable resource or an
 * image loaded from itemDes, with every icon after the first pulled back to overlap the one before
 * it.
 */
package com.valvavia.splay.android.adapter.home

import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.AnimatedImageLoader
import com.valvavia.sly.android.R

class UserAvatarAdapter : StBaseAdapter<StBaseAdapter.AdapterItem, BaseViewHolder>(
    com.valvavia.sly.android.R.layout.item_view_mike_count_v2
) {
    override fun convert(holder: BaseViewHolder, item: StBaseAdapter.AdapterItem) {
        holder.getViewOrNull<ImageView>(R.id.icon)?.run {
            // A digits-only itemDes is used as a drawable resource id; anything else goes to
            // AnimatedImageLoader as an image source with the avatar placeholder.
            if (!item.itemDes.isNullOrEmpty() && TextUtils.isDigitsOnly(item.itemDes)) {
                // toIntOrNull returns null for digit strings too long for Int, e.g. "99999999999",
                // so such items set no image and keep whatever the view showed before.
                item.itemDes?.toIntOrNull()?.let {
                    setImageResource(it)
                }
            } else {
                AnimatedImageLoader.loadImage(
                    context,
                    item.itemDes,
                    com.valvavia.sly.android.R.drawable.place_holder_avatar,
                    imageView = this
                )
            }
        }

        holder.getView<ImageView>(R.id.icon).run {
            // The cast assumes the icon is the item's root view, whose params RecyclerView
            // supplies. Position 0 keeps margin 0 and every later position gets -8dp, so three
            // icons of width w span 3w minus 16dp.
            val itemViewLayoutParams = layoutParams as RecyclerView.LayoutParams
            if (holder.bindingAdapterPosition != 0) {
                itemViewLayoutParams.marginStart = SizeUtils.dp2px(-8f)
            } else {
                itemViewLayoutParams.marginStart = 0
            }
        }
    }
}

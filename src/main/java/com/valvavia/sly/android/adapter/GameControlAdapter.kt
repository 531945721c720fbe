/*
 * Binds player rows for a game control list and tracks their selection in one of two modes fixed
 * at construction by isMultiple. In multiple mode each GameControl keeps its own isSelected flag,
 * which setLastPosition toggles. In single mode setLastPosition stores one lastPosition, and
 * convert recomputes every item's flag on each bind by comparing the row's adapter position with
 * it.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameControl
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.view.widget.Avatar

@Deprecated("old RoomControlSwitch")
class GameControlAdapter(
    @LayoutRes layoutResId: Int, data: List<GameControl>?,
    val isMultiple: Boolean,
    private val roomModel: Int? = null
) :
    BaseQuickAdapter<GameControl, BaseViewHolder>(layoutResId, data as MutableList<GameControl>?) {

    /**
     * JvmName prevents a JVM signature clash between the generated setter and the explicit
     * setLastPosition method. The default of -1 leaves no row selected.
     */
    @set:JvmName("setLastPositionValue")
    var lastPosition: Int = -1

    override fun convert(holder: BaseViewHolder, itemBean: GameControl) {
        val avatar = holder.getView<Avatar>(R.id.avatar).getChildView(256) as ImageView
        GlideImageLoader.instance
            .displayPlaceholder(context, itemBean.avatar, avatar)
        // The player-count text is shown unless roomModel is 4 or the item's mode is 1, in which
        // case the image is shown instead. A null roomModel counts as not 4. The text is type plus
        // "P", e.g. 2 gives "2P".
        if (roomModel != 4 && itemBean.mode != 1) {
            holder.setVisible(R.id.type_tv, true)
            holder.setGone(R.id.type_img, true)

        } else {
            holder.setVisible(R.id.type_img, true)
            holder.setGone(R.id.type_tv, true)
        }
        holder.setText(R.id.type_tv, itemBean.type.toString() + "P")

        holder.setText(
            R.id.name_tv,
            RemarkDBManager.getInstance()?.getDisplayName(itemBean.userId, itemBean.nickname)
        )
        if (isMultiple) {
            holder.itemView.isSelected = itemBean.isSelected
            holder.setVisible(R.id.selected_img, itemBean.isSelected)
        } else {
            // The result is written back into the bean, so in single mode an item's flag is
            // updated only when its row is bound.
            itemBean.isSelected = (holder.adapterPosition == lastPosition)
            holder.itemView.isSelected = itemBean.isSelected
            holder.setVisible(R.id.selected_img, itemBean.isSelected)

        }
    }

    /**
     * 设置最后一次点击位置
     */
    fun setLastPosition(position: Int) {
        if (isMultiple) {
            // Only the toggled row is redrawn, and position must be a valid index into data.
            val control = data[position]
            control.isSelected = !control.isSelected
            notifyItemChanged(position)
        } else {
            lastPosition = position
            // A full refresh is needed so that the previously selected row is rebound and loses
            // its selected state.
            notifyDataSetChanged()
        }

    }


}

/*
 * Lists community groups for reordering. An ItemTouchHelper, which the caller gets from
 * getItemTouchHelper and attaches to the RecyclerView, drives the drags. setEditMode turns
 * long-press dragging on and hides each row's action view. onMove swaps two groups in data and
 * remembers their ids. When the drag ends, clearView passes the last pair to the sort listener and
 * then forgets it.
 */
package com.valvavia.sly.android.adapter.community

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.common.GlideImageLoader
import java.util.Collections

/**
 * The user's community groups in their sort order: avatar and name. In edit mode the rows can be
 * dragged; each drop reports (group id, id of the group whose place it took) to the sort listener.
 */
class CommunityGroupSortAdapter(
    layoutResId: Int,
    data: MutableList<CommunityGroup>?
) : StBaseAdapter<CommunityGroup, BaseViewHolder>(layoutResId, data) {

    /**
     * Read by isLongPressDragEnabled, so drags can only start while this is true.
     */
    private var editMode = false

    private var sortChangedListener: ((Pair<Long, Long>) -> Unit)? = null

    /**
     * Built lazily, so the same helper is returned on every call to getItemTouchHelper.
     */
    private val touchHelper by lazy {
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            private var draggedId: Long? = null
            private var targetId: Long? = null

            override fun isLongPressDragEnabled(): Boolean = editMode

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Adapter positions count header rows, so headerLayoutCount is subtracted to index
                // data. With one header, positions 3 and 4 swap data[2] and data[3].
                val from = viewHolder.bindingAdapterPosition - headerLayoutCount
                val to = target.bindingAdapterPosition - headerLayoutCount
                // Moves that land on a header, on a footer or on an unbound position (-1) are
                // refused.
                if (from !in this@CommunityGroupSortAdapter.data.indices || to !in this@CommunityGroupSortAdapter.data.indices) return false
                // Each step overwrites both ids. Dragging A down past B and then C reports (A, C),
                // the last group A swapped with.
                draggedId = this@CommunityGroupSortAdapter.data[from].id
                targetId = this@CommunityGroupSortAdapter.data[to].id
                Collections.swap(this@CommunityGroupSortAdapter.data, from, to)
                // The move is notified with the raw adapter positions, header offset included.
                notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            // The swipe flags are 0, so nothing calls this with a swipe.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // clearView also runs after a drag that never moved. The null ids then return
                // early, without calling the listener.
                val id = draggedId ?: return
                val target = targetId ?: return
                // Both ids are cleared before the listener runs, so the next drag starts empty.
                draggedId = null
                targetId = null
                sortChangedListener?.invoke(Pair(id, target))
            }
        })
    }

    fun setOnSortChangedListener(listener: (Pair<Long, Long>) -> Unit) {
        sortChangedListener = listener
    }

    fun setEditMode(editing: Boolean) {
        editMode = editing
        // Rebinds every row so each action view follows the new mode.
        notifyDataSetChanged()
    }

    fun getItemTouchHelper(): ItemTouchHelper {
        return touchHelper
    }

    override fun convert(holder: BaseViewHolder, item: CommunityGroup) {
        GlideImageLoader.instance.displayPlaceholder(context, item.avatar, holder.getViewOrNull(R.id.group_avatar))
        holder.getViewOrNull<TextView>(R.id.group_name)?.text = item.name
        // Hidden while editing so the row shows only the avatar and the name.
        holder.getViewOrNull<View>(R.id.group_action)?.visibility = if (editMode) View.GONE else View.VISIBLE
    }
}

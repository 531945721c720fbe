/*
 * Binds user images into rows and lets the user reorder them by dragging. When a drag starts, the
 * touch callback records the dragged item's position and sort value. onMove then routes each
 * hovered target through moveItem and logMove into mTo, while only the views move. On release the
 * data list is reordered once, and sortConsumer receives the from and to sort strings.
 * selectedHolder tracks the lifted view so that lift and drop animations pair up, and drags must
 * be started through mItemTouchHelper because long-press dragging is off.
 */
package com.valvavia.splay.android.adapter

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.util.Consumer
import androidx.core.util.Pair
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.bean.UserImageBean
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class UserImageAdapter(@LayoutRes layout: Int, data: MutableList<UserImageBean>?) :
    StBaseAdapter<UserImageBean, UserImageAdapter.VH>(layout, data) {

    /**
     * The holder currently shown lifted; it is dropped and cleared whenever the drag selection
     * changes.
     */
    private var selectedHolder: VH? = null
    /**
     * Receives the dragged item's sort and the target item's sort, only after a release that
     * follows at least one recorded move.
     */
    var sortConsumer: Consumer<Pair<String, String>>? = null
    /**
     * Position and sort of the dragged item at drag start; Pair(-1, "-1") means nothing has been
     * recorded.
     */
    private var fromPair: Pair<Int, String> = Pair(-1, "-1")
    /**
     * Latest drop target position and sort, written by logMove and reset at each drag start.
     */
    private var mTo: Pair<Int, String> = Pair(-1, "-1")

    /**
     * Lazy so that touchCallback, declared below, is already initialised when first read; a caller
     * must attach this helper and call startDrag on it, since long-press dragging is disabled.
     */
    val mItemTouchHelper: ItemTouchHelper by lazy { ItemTouchHelper(touchCallback) }

    private val touchCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        private var fromPosition: Int = -1

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // All four directions are allowed for dragging; swipe flags are 0, so swiping never
            // triggers.
            val dragFlags =
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
            return makeMovementFlags(dragFlags, 0)
        }

        override fun canDropOver(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return target.adapterPosition != RecyclerView.NO_POSITION
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Called once per hovered target; the data list is not touched here, only the views
            // and mTo.
            return moveItem(viewHolder.adapterPosition, target.adapterPosition)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        override fun clearView(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ) {
            (viewHolder as? VH)?.animateDrop()
            super.clearView(recyclerView, viewHolder)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            var selected: RecyclerView.ViewHolder? = null
            // At drag start, any target left over from the previous drag is cleared.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                mTo = Pair(-1, "-1")
                fromPosition = viewHolder?.adapterPosition ?: -1
                if (fromPosition != -1) {
                    // Sort is read before any reordering, so it belongs to the item actually
                    // picked up.
                    fromPair = Pair(fromPosition, this@UserImageAdapter.data[fromPosition].sort)
                    Log.i(getTag(), "FROM ---- ${this@UserImageAdapter.data[fromPosition].sort}")
                }
                selected = viewHolder
            } else {
                if (viewHolder == null) {
                    // Apply the pending move to the data once the drag is released
                    if (mTo.first > -1) {
                        // Example: an item dragged from 0 over 1 to 2 leaves mTo.first = 2, so
                        // removeAt(0) takes it out and add(2, …) puts it back at index 2. This
                        // runs before the early returns below, so the data moves even when the
                        // consumer is not called.
                        this@UserImageAdapter.data.add(mTo.first, this@UserImageAdapter.data.removeAt(fromPosition))
                    }
                    fromPosition = -1
                }
            }
            // Same holder as already lifted, including null to null, means there is nothing to
            // animate or report.
            if (selected === selectedHolder) {
                return
            }
            // A lifted holder whose view is no longer bound is left as is, and the sort callback
            // is skipped.
            if (selectedHolder?.adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            selectedHolder?.animateDrop()
            selectedHolder = null

            if (selected != null) {
                selectedHolder = selected as? VH
                selectedHolder?.animateLift()
            }
            Log.i(getTag(), "onSelectedChanged = $viewHolder, $actionState.\n ${fromPair}--->$mTo")
            // Fires only on release, and only when both a start sort and a target sort were
            // recorded.
            if (viewHolder == null && mTo.second != "-1" && fromPair.second != "-1") {
                sortConsumer?.accept(Pair(fromPair.second, mTo.second))
            }
        }
    }

    override fun convert(holder: VH, item: UserImageBean) {
        holder.getViewOrNull<ImageView>(com.valvavia.sly.android.R.id.icon)?.let { iv ->
            iv.setImageDrawable(null)
            if (item.img_url == null) {
                iv.setImageResource(R.drawable.ic_add_avatar)
            } else {
                // review_status 0 shows img_url; any other status shows review_img_url.
                GlideImageLoader.instance.displayPlaceholder(
                    iv.context,
                    if (item.review_status == 0) item.img_url else item.review_img_url,
                    iv
                )
            }
        }
        // The default label shows only for sort "0" with a non-blank img_url.
        holder.getViewOrNull<TextView>(R.id.label_default)
            ?.let { tv ->
                if (item.sort == "0" && !item.img_url.isBlankOrNull()) {
                    tv.visibility = View.VISIBLE

                } else {
                    tv.visibility = View.GONE
                }
            }
        // The review label row is shown for every review_status except 0.
        holder.getViewOrNull<View>(R.id.label_container)
            ?.let { ll ->
                if (item.review_status != 0) {
                    ll.visibility = View.VISIBLE
                } else {
                    ll.visibility = View.GONE
                }
            }
        // Statuses 1 and 2 each get their own icon; resource 0 clears the icon for any other
        // status.
        holder.getViewOrNull<ImageView>(R.id.label_icon)
            ?.let { iv ->
                iv.setImageResource(
                    when (item.review_status) {
                        1 -> R.drawable.ic_avatar_label_review
                        2 -> R.drawable.ic_avatar_label_fail
                        else -> 0
                    }
                )
            }
        holder.getViewOrNull<TextView>(R.id.label_des)
            ?.let { tv ->
                tv.text = when (item.review_status) {
                    1 -> "审核中"
                    2 -> "未通过"
                    else -> ""
                }
                // Status 2 gets the first colour; every other status gets the second.
                tv.setTextColor(Color.parseColor(if (item.review_status == 2) "#FFFF7B48" else "#FF21E589"))
            }
    }

    /**
     * JvmOverloads adds a two-argument form for Java callers with notify = true. The method always
     * returns true, so ItemTouchHelper treats every move as accepted.
     */
    @JvmOverloads
    fun moveItem(from: Int, to: Int, notify: Boolean = true): Boolean {
        if (to == from) {
            return true
        }
        logMove(from, to, data, notify)
        return true
    }

    /**
     * Stores the target as mTo, reading sort from the not-yet-reordered data, so it names the item
     * originally at that index; notifyItemMoved runs only when fromDrag is true.
     */
    fun <T> logMove(from: Int, to: Int, list: List<T>, fromDrag: Boolean) {
        mTo = Pair(to, data[to].sort)
        Log.i(getTag(), "TO $to----${data.getOrNull(to - 1)?.sort},  ${data[to].sort}, ${data.getOrNull(to + 1)?.sort}")
        if (!fromDrag)
            return
        notifyItemMoved(from, to)
    }

    inner class VH(view: View) : BaseViewHolder(view) {

        /**
         * Puts the view back to idle elevation and normal scale.
         */
        fun reset() {
            itemView.elevation = ITEM_ELEVATION_IDLE
            itemView.clearAnimation()
            itemView.scaleX = 1f
            itemView.scaleY = 1f
        }

        /**
         * Scales to 1.05 over 100 ms, then raises elevation to 4 once the scaling ends.
         */
        fun animateLift() {
            itemView
                .animate()
                .setDuration(animationDuration)
                .scaleX(scaleFactor)
                .scaleY(scaleFactor)
                .withEndAction { itemView.elevation = ITEM_ELEVATION_DRAGGED }
        }

        /**
         * Reverses animateLift: scales back to 1, then sets elevation to 1.
         */
        fun animateDrop() {
            itemView
                .animate()
                .setDuration(animationDuration)
                .scaleX(1f)
                .scaleY(1f)
                .withEndAction { itemView.elevation = ITEM_ELEVATION_IDLE }
        }
    }

    companion object {
        private const val ITEM_ELEVATION_DRAGGED: Float = 4f
        private const val ITEM_ELEVATION_IDLE: Float = 1f
        val animationDuration = 100L
        val scaleFactor: Float = 1.05f
    }
}

/*
 * Extends BaseQuickAdapter so that each item type can have its own layout. layouts maps an item's
 * type (an AdapterItem's t, by default Type.DEFAULT.ordinal) to a layout id. getDefItemViewType
 * reads that type from the data, and onCreateDefViewHolder looks the layout up again when a holder
 * is built. The class also adds load-more support and two click listeners that drop repeated
 * clicks.
 */
package com.valvavia.sly.android.adapter

import android.os.SystemClock
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.xutils.db.annotation.Column

/**
 * <p>文件描述：StBaseAdapter<p>
 */
open class StBaseAdapter<T : StBaseAdapter.AdapterItem, VH : BaseViewHolder>(
    val layouts: SparseIntArray = SparseIntArray(),
    data: MutableList<T>?
): BaseQuickAdapter<T,VH>(layouts[Type.DEFAULT.ordinal], data), LoadMoreModule {

    /**
     * Single-layout form: it registers layoutResId under Type.DEFAULT.ordinal, the same key the
     * primary constructor hands to the superclass.
     */
    constructor(
        @LayoutRes layoutResId: Int,
        data: MutableList<T> ?= null
    ) : this(SparseIntArray().apply { put(Type.DEFAULT.ordinal,layoutResId) }, data)

    private val tag: String = javaClass.simpleName

    /**
     * Maps the position of every item with the given item type to that item.
     */
    open fun filterByItemType(itemType: Int) : Map<Int, T>? {
        val map = LinkedHashMap<Int, T>()
        // Keys are adapter data positions in ascending order, and the map is empty rather than
        // null when nothing matches.
        data.forEachIndexed { index, item ->
            if (item.itemType == itemType) {
                map[index] = item
            }
        }
        return map
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutResId = layouts[viewType]
        // SparseIntArray gives 0 for an unmapped type; this case is only logged, and 0 is still
        // passed on.
        if (layoutResId == 0) {
            Log.e(getTag(), "ViewType: $viewType found layoutResId null, please set correct type")
        }

        return createBaseViewHolder(parent, layoutResId)
    }

    override fun convert(holder: VH, item: T) {}

    fun getTag(): String = tag

    override fun getDefItemViewType(position: Int): Int {
        // A position past the end of the data yields Type.DEFAULT.ordinal instead of throwing.
        return data.getOrNull(position)?.itemType ?: Type.DEFAULT.ordinal
    }

    enum class Type {
        DEFAULT, //默认Item
        TITLE    //标题Item
    }

    abstract class AdapterItem @JvmOverloads constructor(
        var t: Int = Type.DEFAULT.ordinal
    ) : MultiItemEntity {
        @field:Column(name = "localLastUpdateTime")
        var localLastUpdateTime: Long = 0

        var itemDes: String = ""
        override val itemType: Int
            get() = t

    }


    abstract class DebouncedItemClickListener : OnItemClickListener {
        private var lastClickTime: Long = 0
        val interval: Int = 1000

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val currentTime = SystemClock.elapsedRealtime()
            // lastClickTime moves only on accepted clicks. With an interval of 1000, a click at
            // 5000 fires, one at 5600 is dropped, and one at 6000 fires again. elapsedRealtime is
            // not affected by changes to the wall clock.
            if (currentTime - lastClickTime >= interval) {
                lastClickTime = currentTime
                onDebouncedItemClick(adapter, view, position)
            }
        }

        abstract fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    abstract class DebouncedItemChildClickListener(
        val interval: Int = 1000
    ) : OnItemChildClickListener {
        private var lastClickTime: Long = 0

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Same rule as the item listener, but time is measured with System.currentTimeMillis
            // and the interval is set per instance.
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= interval) {
                lastClickTime = currentTime
                onDebouncedItemChildClick(adapter, view, position)
            }
        }

        abstract fun onDebouncedItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }
}

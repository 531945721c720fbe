/*
 * Shows one shop header's goods in a three-column grid, grouped under title rows, and keeps the
 * grid and the screen's sub-category selection in step. The header title from the arguments picks
 * the source: OUTFIT and ROOM load items by type ids and regroup them in onOutfitListLoaded, while
 * PROPS loads groups that updateData flattens. Both paths fill outfitList and end in bindData,
 * which builds the rows, posts the header's sub-list and hands the rows to the adapter's differ.
 * Sub-type events scroll the grid to a title through scrollToSubType, and when scrolling stops
 * scrollRunnable posts the group of the middle visible row.
 */
package com.valvavia.splay.android.fragment.shop

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.bean.outfit.ShopOutfitBean
import com.valvavia.sly.android.databinding.FragmentShopItemBinding
import com.valvavia.sly.android.dialog.shop.OutfitPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.outfit.OutfitAttrSelectedEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.event.outfit.ShopSubTypeSelectedEvent
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.activity.ShopActivity
import com.valvavia.splay.android.bean.shop.ShopGroupName
import com.valvavia.splay.android.event.shop.ShopHeaderSubListEvent
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.bean.GoodsDetailBean

/**
 * 商城子项列表
 */
class ShopItemFragment : BaseOutfitFragment<FragmentShopItemBinding>() {
    companion object {
        /**
         * A null bundle leaves arguments unset, so headerTitle stays null and requestData matches
         * no header.
         */
        fun newInstance(args: Bundle? = null) = ShopItemFragment().apply {
            if (args != null) {
                this.arguments = args
            }
        }

        /**
         * Column count of the grid built in onViewReady.
         */
        const val SPAN_COUNT_GRID = 3
        const val SPAN_COUNT_LIST = 2
    }

    /**
     * Title of the shop header this page serves. Every branch that picks the data source, the
     * grouping and the sub-type names compares against it.
     */
    private var headerTitle: String? = null
    /**
     * Groups from the last PROPS load. They are kept so that group ids can later be turned back
     * into names and game ids.
     */
    private var propGroups: List<ShopOutfitBean>? = null
    /**
     * Name of the sub-type this fragment last posted. A selection is only re-posted when it
     * differs from this value or from the activity's current one.
     */
    @Volatile
    private var currentSubType: String? = null

    override fun onViewReady() {
        super.onViewReady()

        logTag = "ShopOutfitFragment"

        headerTitle = arguments?.getString("HeaderType_title")

        // The shop grid always writes 1 under this key into the base fragment's args.
        args.putInt("layoutLoc", 1)

        binding?.refreshLayout?.let {
            it.setEnableRefresh(refreshEnabled)
        }
        binding?.recyclerView?.let {
            it.setHasFixedSize(true)
            it.layoutManager = object: GridLayoutManager(it.context, SPAN_COUNT_GRID) {
                override fun supportsPredictiveItemAnimations() = false
            }
            ViewUtils.setPadding(it, paddingStart = margin, paddingEnd = margin)

            it.addItemDecoration(itemDecoration)
            val adp = getOutfitAdapter()
            if (adp != null) {
                (it.layoutManager as? GridLayoutManager)?.spanSizeLookup = adp.spanSizeLookup
                adp.addChildClickViewIds(com.valvavia.sly.android.R.id.title)
                adp.setOnItemChildClickListener(object : StBaseAdapter.DebouncedItemChildClickListener() {
                    override fun onDebouncedItemChildClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // Only the title view is registered for child clicks, so this fires on
                        // group titles. It opens the sub-list screen for that group.
                        val item = (adapter.getItemOrNull(position) as? OutfitBean) ?: return

                        CommonActivity2.start(
                            requireActivity(),
                            "ShopSub",
                            Bundle().apply {
                                putString("title", item.name)

                                val type = item.type
                                // Type -1 marks a PROPS title row, which bindData builds with the
                                // group id as its id. Other title rows carry a Type ordinal, which
                                // is passed on by name instead.
                                if (type == -1) {
                                    // 道具分类ID
                                    putString("outfitGroupId", "${item.id}")
                                } else {
                                    putString("outfitType", Type.findByOrdinal(item.type).toString())
                                }
                            }
                        )
                    }
                })
            }
            it.adapter = adp

            addScrollListener(it)
        }
    }

    private fun addScrollListener(listView: RecyclerView?) {
        listView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The pending sync is removed before it is posted again, so that at most one sync
                // is queued after each stop.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止后同步当前分类
                    handler.removeCallbacks(scrollRunnable)
                    handler.post(scrollRunnable)
                }
                // A user drag clears the programmatic target. Without this, scrollRunnable could
                // skip the sync while the old target is still on screen.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 手动拖动，清除目标位置
                    scrollPosition = -1
                }
            }
        })
    }

    /**
     * Public so the host can turn off pull-to-refresh. It is applied in both onViewReady and
     * onActivityCreatedExtra, so a value set before either call still takes effect.
     */
    var refreshEnabled = true

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()

        binding?.refreshLayout?.let {
            it.setEnableRefresh(refreshEnabled)
            it.setOnRefreshListener {
                // Every reload in this class passes 4194304 (0x400000). requestData treats that
                // bit as "skip the base request".
                requestData(4194304)
            }
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event) {
            is OutfitUpdateEvent -> {
                // Reloads only for an exchange in this fragment's type, and only when the event's
                // args carry shopExchange=true.
                if (currentType == event.type) {
                    val args = event.args
                    if (args?.getBoolean("shopExchange") == true) {
                        requestData(4194304)
                    }
                }
            }
            is OutfitAttrSelectedEvent -> {
                // 滚动分类
                if (headerTitle == event.currentType) {
                    scrollToSubType(event.currentSubType)
                }
            }
        }
    }

    override fun getActionButtonView(): OutfitPopup {
        val attrId = selectedItem

        // The popup is stored in outfitPopup, so that error, onUseResult, updateOutfitButton and
        // onDestroy can reach it later.
        return OutfitPopup(this, currentType, attrId?.showType).apply popup@{
            mLocation = 4
            mCallback = this@ShopItemFragment
            outfitPopup = this@popup
        }
    }

    override fun end(flags: Int) {
        super.end(flags)
        binding?.refreshLayout?.finishRefresh()
    }

    override fun error(error: Throwable?, flags: Int) {
        super.error(error, flags)
        hideLoading()

        // Only failures with this flag close the popup; any other failure leaves it open.
        if (flags == 131072) {
            outfitPopup?.dismiss()
        }
    }

    override fun onOutfitListLoaded(data: ResponseItem<List<OutfitBean>>?, flags: Int) {
        if (context == null) {
            return
        }
        // The map is rebuilt from scratch on every load. Items are sorted by type first, so the
        // LinkedHashMap gets its groups in ascending type order. For example, types 3,1,3 give
        // group 1 first and then group 3 holding two items.
        outfitList.clear()
        generateDataSetForCategory(data?.data)?.toMutableList()?.let { list ->
            list.sortBy { it.type }
            list.forEach {
                // Items whose type is not in the header's id list get a null key and are dropped.
                val key = findGroupId(it) ?: return@forEach
                val value = outfitList[key]

                if (value == null) {
                    outfitList[key] = mutableListOf(it)
                } else {
                    value.add(it)
                }
            }
        }

        bindData(data, flags)
    }

    /**
     * 按当前头部分类查找道具所属的类型ID
     */
    private fun findGroupId(item: OutfitBean?) = when (ShopActivity.HeaderType.fromTitle(headerTitle)) {
        ShopActivity.HeaderType.OUTFIT -> {
            ShopActivity.HeaderType.outfitTypeIds.find { it == item?.type }
        }
        ShopActivity.HeaderType.ROOM -> {
            ShopActivity.HeaderType.roomTypeIds.find { it == item?.type }
        }
        else -> null
    }

    /**
     * Adapter index that scrollToSubType last scrolled to, or -1 once the user drags.
     */
    private var scrollPosition = -1

    override fun onUseResult(data: ResponseItem<JsonObject>?, flags: Int) {
        super.onUseResult(data, flags)
        outfitPopup?.dismiss()

        // Reloads after use so the shown goods reflect the new state.
        requestData(4194304)
    }

    override fun updateOutfitButton(
        itemView: View?,
        item: OutfitBean?,
        callback: Consumer<Any?>?
    ) {
        super.updateOutfitButton(itemView, item, callback)

        // Pushes the latest goodsInfo into the open popup after the base class has updated the
        // button.
        outfitPopup?.updateContent(goodsInfo as Map<String, GoodsDetailBean>)
    }

    override fun requestData(flags: Int) {
        // 4194304 equals 0x400000, so the base request is skipped exactly when that bit is set.
        // The header-specific request below always runs.
        if ((flags and 0x400000) != 4194304) {
            super.requestData(flags)
        }

        when {
            TextUtils.equals(
                headerTitle,
                ShopActivity.HeaderType.OUTFIT.title
            ) -> {
                // The ids are sent as one comma-joined string. For example, ids 1, 3 and 5 become
                // "1,3,5".
                requestOutfitList(
                    ShopActivity.HeaderType.outfitTypeIds.joinToString(","),
                    false
                )
            }
            TextUtils.equals(
                headerTitle,
                ShopActivity.HeaderType.ROOM.title
            ) -> {
                requestOutfitList(
                    ShopActivity.HeaderType.roomTypeIds.joinToString(","),
                    false
                )
            }
            TextUtils.equals(
                headerTitle,
                ShopActivity.HeaderType.PROPS.title
            ) -> {
                // PROPS results arrive in updateData rather than in onOutfitListLoaded.
                HttpUtil.getShopOutfitGroups(this, 2, flags)
            }
        }
    }

    override fun <T> updateData(res: ResponseItem<T>?, flags: Int) {
        if (TextUtils.equals(headerTitle, ShopActivity.HeaderType.PROPS.title)) {
            // Each group's items are stored under its id, converted to Int, and also collected
            // into one flat list. That list is only passed on for the base callback; the rows
            // themselves are built from outfitList.
            propGroups = res?.data as? MutableList<ShopOutfitBean>

            val outfits = mutableListOf<OutfitBean>()
            propGroups?.forEach {
                outfitList[it.id.toInt()] = it.dressItems
                it.dressItems?.let { items -> outfits.addAll(items) }
            }
            val result = ResponseItem<List<OutfitBean>>().apply {
                setData(outfits)
            }
            bindData(result, flags)
        } else {
            super.updateData(res, flags)
        }
    }

    /**
     * 分类 -> 道具列表
     */
    private var outfitList = LinkedHashMap<Int?, MutableList<OutfitBean>?>()

    private fun bindData(res: ResponseItem<List<OutfitBean>>?, flags: Int) {
        // Empty and null groups are removed first, so that neither a title row nor a filter entry
        // is made for them.
        val iterator = outfitList.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val value = entry.value
            if (value.isNullOrEmpty()) {
                iterator.remove()
            }
        }

        val newData = mutableListOf<OutfitBean>()
        if (TextUtils.equals(headerTitle, ShopActivity.HeaderType.PROPS.title)) {
            outfitList.keys.forEach { gid ->
                if (gid == null) return@forEach
                val g = propGroups?.firstOrNull {
                    it.id == gid.toLong()
                }
                // Each group becomes a title row followed by at most six items. For example, a
                // group of ten items gives seven rows. The title row's id is the group id and its
                // type is -1, which the click handler checks for.
                val id = OutfitBean(StBaseAdapter.Type.TITLE.ordinal)
                id.id = gid
                id.gameId = g?.gameId
                id.name = g?.name
                id.type = -1
                newData.add(id)
                outfitList[gid]?.take(6)?.let { newData.addAll(it) }
            }
            // 添加筛选条目
            EventBus.getDefault().post(ShopHeaderSubListEvent(
                headerTitle,
                outfitList.keys.map { k ->
                    val g = propGroups?.firstOrNull {
                        it.id == k?.toLong()
                    }
                    ShopGroupName(id = k?.toLong(), name = g?.name, gameId = g?.gameId)
                }
            ))
        } else {
            outfitList.keys.forEach { t ->
                if (t == null) return@forEach
                // Keys with no matching Type get no rows. They are still listed in the filter
                // event below.
                val type = Type.findByOrdinal(t) ?: return@forEach
                val id = OutfitBean(StBaseAdapter.Type.TITLE.ordinal)
                // The id and the type both hold the ordinal. scrollToSubType relies on this to
                // find the row.
                id.id = type.ordinal
                id.name = type.title
                id.type = type.ordinal

                newData.add(id)
                outfitList[t]?.take(6)?.let { newData.addAll(it) }
            }
            // 添加筛选
            EventBus.getDefault().post(ShopHeaderSubListEvent(
                headerTitle,
                outfitList.keys.map { k ->
                    ShopGroupName(id = k?.toLong(), name = k?.let { Type.findByOrdinal(it) }?.title)
                }
            ))
        }

        // Loading stays visible and the base callback waits until the differ has applied the new
        // list, because this runs inside the list listener.
        val f = Runnable {
            hideLoading()
            super.onOutfitListLoaded(res, flags)
        }

        val adapter = getOutfitAdapter()
        if (adapter != null) {
            adapter.setDiffCallback(object :
                DiffUtil.ItemCallback<OutfitBean>() {
                override fun areItemsTheSame(oldItem: OutfitBean, newItem: OutfitBean): Boolean {
                    return (oldItem.id == newItem.id) && (oldItem.type == newItem.type)
                }

                override fun areContentsTheSame(
                    oldItem: OutfitBean,
                    newItem: OutfitBean
                ): Boolean {
                    return oldItem == newItem
                }
            })
            // Listeners are cleared before a new one is added. Otherwise each bind would stack
            // another listener and run f again.
            adapter.getDiffer().clearAllListListener()
            adapter.getDiffer().addListListener { previousList, currentList ->
                f.run()
                // 逐项比较，刷新有变化的位置
                val max = maxOf(previousList.size, currentList.size)
                for (i in 0 until max) {
                    if (previousList.getOrNull(i) != currentList.getOrNull(i)) {
                        adapter.notifyItemChanged(adapter.headerLayoutCount + i)
                    }
                }
            }
            adapter.setDiffNewData(newData)
            // The empty view is attached once. Its text comes from the activity's getEmptyView
            // with the given drawable.
            if (!adapter.hasEmptyView()) {
                val emptyView = (activity as? BaseActivity)?.getEmptyView(
                    com.valvavia.sly.android.R.drawable.ic_empty_v1,
                    "\u6682\u65e0\u6570\u636e"
                )
                emptyView?.let { adapter.setEmptyView(it) }
            }
        }
    }

    override fun onDestroy() {
        Log.i(logTag, "onDestroy")
        // The popup is released before the base teardown runs.
        outfitPopup?.destroy()
        super.onDestroy()
    }

    private fun scrollToSubType(subTitle: String?) {
        val index: Int? =
            if (TextUtils.equals(
                    headerTitle,
                    ShopActivity.HeaderType.PROPS.title
                )
            ) {
                // 道具
                getOutfitAdapter()?.data?.indexOfFirst {
                    TextUtils.equals(subTitle, it.name)
                }
            } else {
                val subTabType: Type? = Type.findByTitle(subTitle)
                // 查找位置
                if (subTabType != null) {
                    getOutfitAdapter()?.data?.indexOfFirst {
                        subTabType.ordinal == it.id && subTabType.ordinal == it.type
                    }
                } else {
                    null
                }
            }

        // A null index, for an unknown title or a missing adapter, does nothing. Neither does -1,
        // which means no matching row was found.
        index?.let {
            Log.i(logTag, "scrollToSubTitle subTitle=$subTitle, index=$it")
            if (it >= 0) {
                // 目标滑动位置
                scrollPosition = it
                scrollToPosition(binding?.recyclerView, it)
            }
        }
    }

    /**
     * 滑动停止后，按可见区域中间的条目同步选中的分类
     */
    private val scrollRunnable = Runnable {
        val manager = binding?.recyclerView?.layoutManager as? GridLayoutManager ?: return@Runnable
        val first = manager.findFirstCompletelyVisibleItemPosition()
        val last = manager.findLastCompletelyVisibleItemPosition()
        // Negative positions are clamped to 0 before averaging. For example, first=4 and last=13
        // give mid=8, and first=-1 with last=5 gives mid=2.
        val mid = (maxOf(first, 0) + maxOf(last, 0)) / 2
        Log.i(logTag, "scrollToSubTitle mPos=$scrollPosition. first=$first, last=$last, mid=$mid")
        // When the requested target is fully visible, the scroll was programmatic and the
        // selection already matches, so nothing is posted.
        if (scrollPosition in first..last) return@Runnable
        val item = getOutfitAdapter()?.getItemOrNull(mid) ?: return@Runnable
        outfitList.keys.forEach { k ->
            outfitList[k]?.firstOrNull { it.id == item.id } ?: return@forEach
            val name = if (k != null) {
                if (TextUtils.equals(headerTitle, ShopActivity.HeaderType.PROPS.title)) {
                    propGroups?.firstOrNull { k.toLong() == it.id }?.name
                } else {
                    Type.findByOrdinal(k)?.title
                }
            } else {
                null
            }
            if (TextUtils.equals(name, currentSubType) &&
                TextUtils.equals(name, (activity as? ShopActivity)?.getCurrentSubType())
            ) {
                return@forEach
            }
            currentSubType = name
            Log.i(logTag, "scrollToSubTitle currentType=$headerTitle, currentSubType=$name")
            EventBus.getDefault().post(ShopSubTypeSelectedEvent(headerTitle, name))
        }
    }

    private fun scrollToPosition(recyclerView: RecyclerView?, position: Int) {
        recyclerView ?: return
        // Positions of the first and last attached children bound the visible range that picks the
        // scroll strategy.
        val fristPositon = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastPosition =
            recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        when {
            // The target lies above the visible range, so the default smooth scroll is used.
            position < fristPositon -> {
                recyclerView.smoothScrollToPosition(position)
            }
            position <= lastPosition -> {
                // The target is on screen, so the list scrolls by its child's top to bring it to
                // the top. For example, with the first child at 10 and the target at 14, child 4
                // is used.
                val moveItemPosition: Int = position - fristPositon
                if (moveItemPosition >= 0 && moveItemPosition < recyclerView.childCount) {
                    recyclerView.smoothScrollBy(0, recyclerView.getChildAt(moveItemPosition).top)
                }
            }
            else -> {
                // The target lies below the visible range. The default scroller would stop once
                // the row is at the bottom, so this one brings it to the top.
                val linearSmoothScroller =
                    NoSnapSmoothScroller(requireContext())
                linearSmoothScroller.targetPosition = position
                recyclerView.layoutManager?.startSmoothScroll(
                    linearSmoothScroller
                )
            }
        }
    }

    class NoSnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // SNAP_TO_START aligns the target's top with the list's top edge.
            return SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    override fun initData() {
        // The first load skips the base request, as every reload here does.
        requestData(4194304)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentShopItemBinding {
        return FragmentShopItemBinding.inflate(inflater, container, attachToRoot)
    }
}

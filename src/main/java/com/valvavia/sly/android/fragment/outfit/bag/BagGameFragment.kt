/*
 * Shows bag outfits grouped by game in a refreshable grid. A refresh first loads shop group names,
 * which reset groups so each name has a null list, then loads dress data and files each outfit
 * under the group with the same gameId. submitGroupedOutfits flattens the groups into title rows,
 * each followed by its outfits, and hands the list to the adapter's differ. Once the differ
 * commits, the flat list is passed to the base class's onOutfitListLoaded. Passing flag 4194304 to
 * requestData skips the base request and reloads only the groups.
 */
package com.valvavia.sly.android.fragment.outfit.bag

import com.valvavia.sly.android.bean.GoodsDetailBean
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.outfit.OutfitAdapter
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.databinding.FragmentSettingGameBinding
import com.valvavia.sly.android.dialog.shop.OutfitPopup
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.bean.shop.ShopGroupName

class BagGameFragment: BaseOutfitFragment<FragmentSettingGameBinding>() {
    companion object {
        fun newInstance() = BagGameFragment()
    }

    var enableRefresh = true
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Built on first use from the shared args bundle, which is cleared so only layoutLoc 3 is
     * passed; the safe cast can give null, so every use of adapter is null-safe.
     */
    val adapter by lazy{
        val options = args
        options.clear()
        options.putInt("layoutLoc", 3)
        (getAdapter(null, options) as? OutfitAdapter)?.apply {
            expireMode = true
        }
    }

    /**
     * The linked map keeps groups in server order; a null value marks a known group that has no
     * outfits yet.
     */
    var groups = linkedMapOf<ShopGroupName, MutableList<OutfitBean>?>()

    /**
     * Posted to the handler so the list is rebuilt after the current load callback returns.
     */
    private val refreshRunnable = Runnable {
        submitGroupedOutfits()
    }

    override fun updateOutfitButton(btn: View?, item: OutfitBean?, callback: Consumer<Any?>?) {
        super.updateOutfitButton(btn, item, callback)
        // Unchecked cast: goodsInfo is assumed to hold GoodsDetailBean values.
        outfitPopup?.updateContent(goodsInfo as Map<String, GoodsDetailBean>)
    }

    override fun onOutfitListLoaded(data: ResponseItem<List<OutfitBean>>?, tag: Int) {
        // Only status 1 or 2 is kept, and outfits whose gameId matches no loaded group are
        // dropped.
        data?.data?.filter {
            it.status == 1 || it.status == 2
        }?.forEach {
            /*在已有分组进行添加*/
            val selectedGroup = groups.keys.firstOrNull { v -> v.gameId == it.gameId }
            if (selectedGroup != null) {
                val list = groups[selectedGroup]
                Log.i(logTag, "updateOutfitList $selectedGroup, ${list?.size}")
                if (list == null) {
                    groups[selectedGroup] = mutableListOf(it)
                } else {
                    // Uses OutfitBean equality, so an equal bean from an earlier load is not added
                    // twice.
                    if (!list.contains(it)) {
                        list.add(it)
                    }
                }
            }
        }

        /*移除空数据*/
        groups.entries.removeAll { it.value.isNullOrEmpty() }

        // Empty groups were removed first, so every title row that is submitted has at least one
        // outfit under it.
        handler.post(refreshRunnable)

        binding?.refreshLayout?.finishRefresh()
    }

    private fun submitGroupedOutfits() {
        val newData = mutableListOf<OutfitBean>()
        groups.keys.forEach { key ->
            val header = OutfitBean(StBaseAdapter.Type.TITLE.ordinal).apply {
                // Title rows take their id from the group, or 0 when the group id is null.
                id = key.id?.toInt() ?: 0
                gameId = key.gameId
                name = key.name
            }
            newData.add(header)
            newData.addAll(groups[key] ?: emptyList<OutfitBean>())
        }

        val finishRunnable = Runnable {
            finishRefreshAndUpdate(newData)
        }
        adapter?.apply {
            @Suppress("UNCHECKED_CAST")
            setDiffCallback(object : DiffUtil.ItemCallback<OutfitBean>() {
                override fun areItemsTheSame(oldItem: OutfitBean, newItem: OutfitBean): Boolean {
                    // Rows are matched by id alone, and equal beans count as unchanged.
                    return oldItem.id == newItem.id
                }
                override fun areContentsTheSame(
                    oldItem: OutfitBean, newItem: OutfitBean,
                ): Boolean {
                    return oldItem == newItem //数据内容判断来源差异
                }
            })
            /*进行差异计算更新任务*/

            getDiffer().clearAllListListener()
            // Listeners are cleared first so only this submission's listener runs. The loop
            // compares positions up to the longer list, so going from 3 to 5 items also notifies
            // indices 3 and 4, shifted by headerLayoutCount.
            getDiffer().addListListener { previousList, currentList ->
                // 逐项比较新旧列表，只通知发生变化的位置
                val max = maxOf(previousList.size, currentList.size)
                for (i in 0 until max) {
                    if (previousList.getOrNull(i) != currentList.getOrNull(i)) {
                        notifyItemChanged(headerLayoutCount + i)
                    }
                }
                finishRunnable.run()
            }
            // The listener above fires once the differ has computed and committed this list.
            setDiffNewData(newData)
            // The empty view is set only once per adapter.
            if(!hasEmptyView()){
                (activity as? BaseActivity)?.getEmptyView(R.drawable.ic_empty_v1,"暂无数据")?.let {
                    setEmptyView(it)
                }
            }
        }
    }

    /**
     * After an outfit is used, the popup closes and the groups reload without repeating the base
     * request.
     */
    override fun onUseResult(data: ResponseItem<JsonObject>?, tag: Int) {
        super.onUseResult(data, tag)
        outfitPopup?.dismiss()
        requestData(4194304)
    }

    override fun end(tag: Int) {
        super.end(tag)
        hideLoading()
        binding?.refreshLayout?.finishRefresh()
    }

    override fun error(throwable: Throwable?, tag: Int) {
        super.error(throwable, tag)
        hideLoading()
        when (tag) {
            // Only errors for tag 131072 close the popup; every error hides loading.
            131072 -> {
                outfitPopup?.dismiss()
            }
        }
    }

    override fun getActionButtonView(): OutfitPopup {

        // A new popup is built on each call and kept in outfitPopup, so later results can update
        // or dismiss it.
        outfitPopup = OutfitPopup(
            this, currentType, selectedItem?.showType, true
        ).also {
            it.mLocation = 4
            it.mCallback = this
        }
        return outfitPopup!!
    }

    override fun onDestroy() {
        outfitPopup?.destroy()
        super.onDestroy()
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.refreshLayout?.setOnRefreshListener() {
            requestData(4194304)
        }
    }

    override fun requestData(flag: Int) {
        // Without the 4194304 bit the base request also runs; the group names are requested in
        // either case.
        if (!hasFlag(flag, 4194304)) {
            /*请求外形*/
            super.requestData(flag)
        }
        /*服饰分组 */
        requestShopGroupNames(flag)
    }

    fun requestShopGroupNames(flag: Int = 0) {
        // The Throwable adds the caller's stack trace to the log.
        Log.i(logTag, "requestShopGroupNames", Throwable())
        HttpUtil.getDressGroupNames(this, 2, flag)
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "GameSettingFragment"
        binding?.refreshLayout?.setEnableRefresh(enableRefresh)
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.setHasFixedSize(true) //保持页面固定高度
            recyclerView.layoutManager = BagGameLayoutManager(recyclerView.context)

            ViewUtils.setMargins(recyclerView, margin, null, margin, null)
            recyclerView.addItemDecoration(itemDecoration)
            // The adapter's span lookup is applied only when the layout manager is a
            // GridLayoutManager.
            adapter?.let {
                (recyclerView.layoutManager as? GridLayoutManager)?.let { manager ->
                    manager.spanSizeLookup = it.spanSizeLookup
                }
            }

            recyclerView.adapter = adapter
        }
    }

    /**
     * Group keys are rebuilt from scratch with null lists, and the dress load then fills them in
     * onOutfitListLoaded.
     */
    fun onShopGroupNamesLoaded(data: ResponseItem<List<ShopGroupName>?>?, tag: Int, flag: Int) {
        /*刷新页面*/
        groups.clear()
        data?.data?.forEach {
            groups[it] = null
        }
        /*进行服务器请求*/
        HttpUtil.loadDressGroupNames(
            this, careNew = true, outfitLocation = 2, tag = flag
        )
    }

    override fun getOutfitAdapter() = adapter

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean
    ): FragmentSettingGameBinding {
        return FragmentSettingGameBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Lookups are cached by id; a miss while there is no view returns null without caching
     * anything.
     */
    override fun findViewCached(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * The cache is cleared so views from the old hierarchy are not returned later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun reloadData(flag: Int = 0) {
        requestData(flag)
    }

    override fun initData() {
        requestData()
    }

    /**
     * Wraps the flattened list in a ResponseItem and sends it to the base implementation with tag
     * 0, which does not run this class's regrouping again.
     */
    private fun finishRefreshAndUpdate(result: MutableList<OutfitBean>) {
        binding?.refreshLayout?.finishRefresh()
        hideLoading()
        val fakeResponse = ResponseItem<List<OutfitBean>>().apply {
            data = result
        }
        super.onOutfitListLoaded(fakeResponse, 0)
    }
}

/*
 * Shows a three-column grid of outfits for one Type or one group id, and reloads it on
 * pull-to-refresh, after an item is used, and when a matching OutfitUpdateEvent reports a shop
 * exchange. Reloads go through requestData. The list result arrives in onOutfitListLoaded, which
 * passes it through the adapter's differ and calls the base handler only once the differ reports
 * the new list. The OutfitPopup built by getActionButtonView is kept in outfitPopup, so later
 * dismiss, update and destroy calls reach it.
 */
package com.valvavia.splay.android.fragment.shop

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.databinding.FragmentShopSubBinding
import com.valvavia.sly.android.dialog.shop.OutfitPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class ShopSubFragment : BaseOutfitFragment<FragmentShopSubBinding>() {

    /**
     * When blank or null, the list is requested by the type's ordinal instead of by group.
     */
    private var mOutfitGroupId: String? = null
    /**
     * Read only in onActivityCreatedExtra, so it must be set before then to take effect.
     */
    var refreshEnabled: Boolean = true
    private val viewCache = mutableMapOf<Int, View>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentShopSubBinding {
        return FragmentShopSubBinding.inflate(inflater, container, attachToRoot)
    }

    override fun getActionButtonView(): OutfitPopup {
        // A new popup is built on each call from the current type and the selected item's
        // showType, and it replaces the stored one.
        return OutfitPopup(this@ShopSubFragment, currentType, selectedItem?.showType).apply {
            mLocation = 4
            mCallback = this@ShopSubFragment
            outfitPopup = this
        }
    }

    override fun onDestroy() {
        Log.i(logTag, "onDestroy ...")
        outfitPopup?.destroy()
        super.onDestroy()
        System.gc()
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Only an update for this fragment's own type whose args carry shopExchange=true triggers
        // a reload.
        messageEvent.takeIf { it is OutfitUpdateEvent }?.let {
            val updateEvent = it as OutfitUpdateEvent
            if (currentType == updateEvent.type) {
                updateEvent.args?.also {
                    if (it.getBoolean("shopExchange")) {
                        requestData(0x400000)
                    }
                }
            }
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.apply {
            srlLayout.apply {
                setEnableRefresh(refreshEnabled)
                setOnRefreshListener { onRefresh(it) }
            }
        }
    }

    override fun error(error: Throwable?, requestCode: Int) {
        super.error(error, requestCode)
        hideLoading()

        // Only a failure with this request code also closes the popup; other codes just hide
        // loading.
        if (requestCode == 131072) {
            outfitPopup?.dismiss()
        }
    }

    override fun end(requestCode: Int) {
        super.end(requestCode)

        binding?.apply {
            // Runs on every completed request, so the pull-to-refresh spinner stops whether the
            // load succeeded or failed.
            srlLayout.finishRefresh()
        }
    }

    override fun onUseResult(item: ResponseItem<JsonObject>?, requestCode: Int) {
        super.onUseResult(item, requestCode)
        outfitPopup?.dismiss()
        requestData(0x400000)
    }

    override fun onOutfitListLoaded(item: ResponseItem<List<OutfitBean>>?, requestCode: Int) {
        val newData = generateDataSetForCategory(item?.data)?.toMutableList()
        // Deferred until the differ commits, so loading stays visible and the base list handling
        // sees the new data.
        val r = Runnable {
            runUpdateOutfitList(item = item, requestCode = requestCode)
        }
        getOutfitAdapter()?.apply {
            // Captured before the new list is applied, so the scroll to the top happens only when
            // the grid was previously empty.
            val isEmpty = data.size <= 0
            setDiffCallback(object : DiffUtil.ItemCallback<OutfitBean>() {
                override fun areItemsTheSame(oldItem: OutfitBean, newItem: OutfitBean): Boolean {
                    // Both checks use equals, so a changed bean is treated as a removal plus an
                    // insertion rather than an in-place change.
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: OutfitBean, newItem: OutfitBean): Boolean {
                    return oldItem == newItem
                }
            })
            getDiffer().apply {
                // Without this, each earlier load's listener would run again and repeat its
                // runnable.
                clearAllListListener()
                addListListener { previousList, currentList ->
                    r.run()
                    // Refresh every position whose item differs between the old and new list
                    val max = Math.max(previousList.size, currentList.size)
                    // For example, with 3 old items and 5 new ones, positions 3 and 4 compare
                    // against null, count as different and are notified.
                    for (i in 0 until max) {
                        if (previousList.getOrNull(i) != currentList.getOrNull(i)) {
                            notifyItemChanged(i)
                        }
                    }
                }
            }
            setDiffNewData(newData)
            if (isEmpty) {
                val recyclerView = binding?.recyclerView
                recyclerView?.also {
                    // Posted so the scroll runs after the recycler view has taken the new items.
                    it.post { scrollListToTop() }
                }
            }
        }
    }

    private fun runUpdateOutfitList(item: ResponseItem<List<OutfitBean>>?, requestCode: Int) {
        hideLoading()
        super.onOutfitListLoaded(item, requestCode)
    }

    override fun requestData(requestCode: Int) {
        // Requests flagged with 0x400000 skip the base request handling
        if ((requestCode and 0x400000) != 0x400000) {
            super.requestData(requestCode)
        }

        if (mOutfitGroupId.isBlankOrNull()) {
            requestOutfitList(currentType.ordinal.toString(), false)
        } else {
            requestOutfitList(onlyOwned = false, groupId = mOutfitGroupId)
        }

        bindUserBalance()
    }

    override fun updateOutfitButton(view: View?, bean: OutfitBean?, f: Consumer<Any?>?) {
        super.updateOutfitButton(view, bean, f)
        // Unchecked cast: the popup expects goodsInfo to hold GoodsDetailBean values.
        outfitPopup?.updateContent(goodsInfo as Map<String, GoodsDetailBean>)
    }

    override fun onViewReady() {
        super.onViewReady()

        logTag = "ShopSubFragment"
        arguments?.getString("outfitType")?.also {
            // Type.valueOf throws if the string is not an exact constant name.
            currentType = Type.valueOf(it)
        }
        arguments?.getString("outfitGroupId")?.also {
            mOutfitGroupId = it
        }
        args.putInt("layoutLoc", 2)

        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            // The adapter's spanSizeLookup, set below, decides how many of the 3 columns each item
            // spans.
            layoutManager = object : GridLayoutManager(context, 3) {}
            ViewUtils.setMargins(this, margin, null, margin, null)
            addItemDecoration(itemDecoration)
            adapter = getOutfitAdapter()?.apply {
                val lm = (layoutManager as? GridLayoutManager)
                lm?.spanSizeLookup = spanSizeLookup
            }
        }
        Log.i(logTag, "mCurrentType=${currentType}, mGroupId=${mOutfitGroupId}.")
    }

    override fun initData() {
        bindUserBalance()
        // Balance is bound here and again inside requestData.
        requestData()
        requestFriendshipList()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * This is the same per-fragment cache logic as ShopBaseFragment, kept in its own map.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache[id]
            ?: view?.findViewById<View>(id)?.also {
                viewCache[id] = it
            }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Uses the flag that skips base request handling. The spinner is stopped later in end().
        requestData(0x400000)
    }

    private fun scrollListToTop() {
        binding?.recyclerView?.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after super, so no cached view outlives the destroyed view.
        clearViewCache()
    }

    companion object Factory {

        fun newInstance(args: Bundle? = null): ShopSubFragment {
            val fragment = ShopSubFragment()
            // Null args leave arguments unset, so onViewReady keeps the default type and no group.
            args?.also {
                fragment.arguments = it
            }
            return fragment
        }
    }
}

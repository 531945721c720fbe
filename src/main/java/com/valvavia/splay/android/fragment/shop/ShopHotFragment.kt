/*
 * Builds the hot shop page: a fetched list of outfit groups becomes one section per group in a
 * vertical container, with a recommend section holding a banner at position 1 and bottom space at
 * the end. updateData runs two passes over the response with the same skip rule. The first pass
 * trims each group to six items and chooses the layouts; the second binds titles and lists onto
 * the matching container children. Section views are kept in mAdapterViews until onDestroyView,
 * and adapters are kept in mAdapters until onDestroy, so a rebuilt view gets its old adapters
 * back. Goods codes collected from the items trigger a batch request answered in
 * onGoodsListLoaded, and banner data arrives in onSectionLoaded, which calls loadBanner.
 */
package com.valvavia.splay.android.fragment.shop

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.outfit.BaseOutfitAdapter
import com.valvavia.sly.android.adapter.outfit.OutfitSectionImageAdapter
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.bean.outfit.ShopOutfitBean
import com.valvavia.sly.android.databinding.FragmentShopHotBinding
import com.valvavia.sly.android.dialog.shop.OutfitPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.outfit.OutfitShopUpdateEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class ShopHotFragment : BaseOutfitFragment<FragmentShopHotBinding>() {
    /**
     * Lookup cache for findViewCached, keyed by view id; it is emptied in clearViewCache and
     * onDestroyView.
     */
    private var viewCache: MutableMap<Int?, View?> = mutableMapOf()

    /**
     * Banner section data from onSectionLoaded; once it is set, updateData rebuilds the banner
     * from it instead of requesting it again.
     */
    @Volatile
    private var sectionBean: SectionImageBean? = null
    /**
     * Read only in onViewReady, so prepare() has to run before the view is ready for the bottom
     * bar to show.
     */
    private var bottomVisible : Boolean = false

    /** Called by the shop page that builds this fragment: there the bottom bar is shown. */
    fun prepare() {
        bottomVisible = true
    }
    var enabled : Boolean = true
    /**
     * Section views keyed by outfit group id, reattached by later updateData calls instead of
     * being inflated again; cleared in onDestroyView because they belong to the old view.
     */
    private val mAdapterViews by lazy {
        mutableMapOf<Int?, View>()
    }

    /**
     * Per-group list adapters keyed by outfit group id; they outlive the view (cleared only in
     * onDestroy), so a recreated list receives its previous adapter.
     */
    private val mAdapters by lazy {
        mutableMapOf<Int?, StBaseAdapter<OutfitBean, BaseViewHolder>>()
    }

    private fun openOutfitSub(bean: ShopOutfitBean, view: View){
        val bundle = Bundle()
        bundle.putString("title", bean.name)
        bundle.putString("outfitGroupId", bean.id.toString())
        CommonActivity2.start(this.requireActivity(), "ShopSub", bundle)
    }

    /**
     * Compares the lists position by position up to the longer length, and a missing position
     * counts as null; old [a,b] and new [a,c,d] notify positions 1 and 2.
     */
    private fun notifyChangedItems(adapter: StBaseAdapter<*,*>, oldItems: List<*>, newItems: List<*>) {
        for (i in 0 until maxOf(oldItems.size, newItems.size)) {
            if (oldItems.getOrNull(i) != newItems.getOrNull(i)) {
                adapter.notifyItemChanged(i)
            }
        }
    }

    override fun <T> updateData(response: ResponseItem<T>?, updateFlag: Int) {
        // Only a flag exactly equal to 0x100000 is ignored; other flags carrying that bit still go
        // through.
        if (updateFlag == 0x100000) {
            return
        }
        // Null or non-list data gives null items, so no sections are built and only the bottom
        // space is added.
        val items = response?.data as? MutableList<*>
        Log.i(logTag, "updateOutfitList $updateFlag, ${items?.size}")
        val outfits = mutableListOf<OutfitBean>()
        // First pass: each group with an id and at least one dress item adds a type-2 title bean,
        // and its dressItems list is replaced by its first six entries, which the second pass and
        // the adapters then use.
        items?.forEachIndexed { index, item ->
            item as ShopOutfitBean
            item.id?.toInt()?.let { outfitGroupId ->
                item.dressItems?.size.let {
                    if ((it ?: 0) > 0) {
                        val title = OutfitBean(2).apply {
                            id = item.id.toInt()
                            name = item.name
                            itemDes = outfitGroupId.toString()
                        }
                        outfits.add(title)
                        item.dressItems = item.dressItems?.asSequence()?.take(6)?.let { list ->
                            if (index == 0) {
                                list.forEach { item ->
                                    item.localAttr?.apply {
                                        iconWidth = SizeUtils.dp2px(120f)
                                        iconHeight = SizeUtils.dp2px(120f)
                                        iconMargin = SizeUtils.dp2px(2.5f)
                                        itemBgBackground = R.drawable.item_selector_shop_large
                                    }
                                }
                            }
                            list.toMutableList()

                        }
                    }
                }
            }
        }

        // Type-3 placeholder for the recommend section, placed at index 1 (after the first group)
        // only when at least one group exists.
        val spu = OutfitBean(3).apply {
            itemDes = RECOMMEND_SECTION
        }
        if (outfits.isNotEmpty()) {
            outfits.add(1, spu)
        }

        // A set, so a goods code shared by several items is requested once.
        val goodsCodes = mutableSetOf<String>()
        binding?.shopContainer?.apply {
            // Cached section views were detached by removeAllViews, so addView can reattach them.
            // Child 1 is never stored in mAdapterViews below, so the recommend layout is normally
            // inflated again on each call.
            removeAllViews()
            outfits.forEachIndexed { index, item ->
                val view = mAdapterViews[item.id]
                if (view != null) {
                    addView(view)
                } else {
                    LayoutInflater.from(context)
                        .inflate(if (index == 1) R.layout.item_view_shop_recommend else R.layout.item_view_shop, this, true)
                }
            }
            // 预留底部空间
            context?.run {
                addView(Space(this).apply {
                    minimumHeight = SizeUtils.dp2px(84f)
                })
            }
            // Counts only kept groups; the skip rule below must match the first pass, or titles
            // and lists land on the wrong children.
            var sectionIndex = 0
            items?.forEachIndexed { i, item ->
                item as ShopOutfitBean
                if (item.id == null || (item.dressItems?.size ?: 0) == 0) return@forEachIndexed
                // Maps a section index to its container child by skipping the recommend child. For
                // example, section 0 maps to child 0, section 1 to child 2 and section 2 to child 3.
                val targetChild = sectionIndex.takeIf { it <= 0 } ?: (sectionIndex + 1)
                sectionIndex++
                getChildAt(targetChild)?.let { child ->
                    mAdapterViews[item.id.toInt()] = child
                    val title = child.findViewById<TextView?>(R.id.outfit_title)
                    title?.text = item.name
                    title?.setOnClickListener {
                        openOutfitSub(item, it)
                    }
                    val list = child.findViewById<RecyclerView?>(R.id.outfit_list)
                    list?.apply {
                        setHasFixedSize(true)
                        // The first raw group gets a horizontal list with nested scrolling off and
                        // edge decoration; the rest get a 3-column grid with side margins.
                        if (i == 0) {
                            isNestedScrollingEnabled = false
                            layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
                            ViewUtils.setMargins(list, start = 0, end = 0)
                            // Removing before adding keeps a reused list from stacking the same
                            // decoration on each update.
                            removeItemDecoration(mShopLineItemDecoration)
                            addItemDecoration(mShopLineItemDecoration)
                        } else {
                            layoutManager = GridLayoutManager(list.context, 3)
                            ViewUtils.setMargins(list, start = margin, end = margin)
                            removeItemDecoration(itemDecoration)
                            addItemDecoration(itemDecoration)
                        }
                        Log.i(logTag, "${mAdapters[item.id.toInt()]}, adapter=${list.adapter}")
                        // A list without an adapter takes the cached one for this group, or else
                        // gets a new one from super.getAdapter built from the shared args bundle
                        // (cleared, then layoutLoc=1). If that returns null, the list stays empty
                        // and the block below is skipped.
                        if (list.adapter == null) {
                            (mAdapters[item.id.toInt()] ?: run {
                                args.run {
                                    clear()
                                    putInt("layoutLoc", 1)
                                    super.getAdapter(null, this)?.also { adapter ->
                                        mAdapters[item.id.toInt()] = adapter
                                    }
                                }
                            }).also {
                                list.adapter = it
                            }
                        }
                        mAdapters[item.id.toInt()]?.run adapter@{
                            // Items match by id and type, and contents are compared with equals.
                            setDiffCallback(object : DiffUtil.ItemCallback<OutfitBean>() {
                                override fun areItemsTheSame(
                                    oldItem: OutfitBean,
                                    newItem: OutfitBean
                                ): Boolean {
                                    return oldItem.id == newItem.id && oldItem.type == newItem.type
                                }

                                override fun areContentsTheSame(
                                    oldItem: OutfitBean,
                                    newItem: OutfitBean
                                ): Boolean {
                                    return oldItem == newItem
                                }
                            })
                            getDiffer().run {
                                // Clearing first leaves exactly one listener per adapter, however
                                // many times updateData runs.
                                clearAllListListener()
                                // After each diff, positions whose old and new items differ by
                                // equals are also notified through notifyChangedItems.
                                addListListener { p, c ->
                                    notifyChangedItems(this@adapter, p, c)
                                }
                            }
                            val list = item.dressItems
                            list?.forEach {
                                // Only showType 3 items with a non-empty showValue1 are parsed;
                                // their goods_codes feed the batch request, and unparsable JSON
                                // adds nothing.
                                if (it.showType == 3 && !it.showValue1.isNullOrEmpty()) {
                                    var obj: OutfitBean.ShowValue1Bean? = null
                                    try {
                                        obj = GsonUtils.fromJson(it.showValue1, ShowValue1TypeToken().type)
                                    } catch (e: Exception) {
                                        // 解析失败时忽略
                                    }
                                    if (obj != null) {
                                        obj.goods_codes?.also { codes ->
                                            goodsCodes.addAll(codes)
                                        }
                                    }
                                }
                            }
                            setDiffNewData(list)
                        }
                    }
                }
            }
            // Inside apply, so it is not reached when binding is null.
            hideLoading()
        }

        if (goodsCodes.size > 0) {
            // Codes are joined with commas; onGoodsListLoaded splits the same string on commas for
            // the null-data case.
            HttpUtil.requestGoodsItemsBatch(this, goodsCodes.joinToString(","))
        }
        // The first time, section data is requested; after that the cached bean refills the banner
        // in the freshly built child 1.
        if (sectionBean == null) {
            loadRecommend(updateFlag)
        } else {
            loadBanner()
        }
    }

    /**
     * Loads the shop list, then posts an update event that asks for user info.
     */
    override fun initData() {
        requestData()

        EventBus.getDefault().post(
            OutfitUpdateEvent(
                null,
                Bundle().apply {
                    putBoolean("requestUserInfo", true)
                }
            )
        )
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "ShopHotFragment"
        // Applies the visibility chosen through prepare(); without that call the bottom bar stays
        // gone.
        binding?.outfitBottom?.root?.run {
            visibility = if (this@ShopHotFragment.bottomVisible) View.VISIBLE else View.GONE
        }
    }

    override fun error(t: Throwable?, code: Int) {
        // An ApiException with errorCode 10001 is dropped; every other error goes to the base
        // handler.
        if ((t is ApiException) && (t.errorCode == 10001)) {
            return
        }
        super.error(t, code)
    }
    override fun requestData(pageId: Int) {
        // When pageId has the 0x400000 bit set, the base request is skipped, but the shop list
        // request and balance binding still run.
        if ((pageId and 0x400000) != 0x400000) {
            super.requestData(pageId)
        }
        HttpUtil.getShopOutfitList(this, flag = pageId)
        bindUserBalance()
    }

    private val mShopLineItemDecoration : RecyclerView.ItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = parent.getChildAdapterPosition(view)
                // Every item gets the left margin, and only the last adapter position also gets a
                // right margin; with 6 items, position 5 gets (margin,0,margin,0) and the others
                // (margin,0,0,0).
                outRect.set(margin, 0, if (pos == (parent.adapter?.itemCount ?: 0) - 1) margin else 0, 0)
            }
        }
    }

    override fun updateBorderColor(enabled: Boolean, selectedItem: OutfitBean?) {
        Log.i(logTag, "updateBorderColor, $enabled, ${selectedItem?.itemDes}. ${selectedItem?.name}")
        // Sends the selection to each cached adapter that is a BaseOutfitAdapter; other adapter
        // types are left as they are.
        mAdapters.values.forEach {
            (it as? BaseOutfitAdapter)?.updateSelection(enabled, selectedItem)
        }
    }

    private fun handleBannerClick(section: String, item: Any, position: Int) {
        (item as SectionImageBean.SectionBean).apply {
            // An item that needs login while no token is stored starts the login flow; otherwise
            // it jumps to its target, with a missing target_type treated as 0.
            if (need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                (activity as BaseActivity).oneLoginRequestToken()
            } else {
                AppUtil.jumpToTarget(activity, target_type?.toInt()?:0, title, target_value, section)
            }
        }
    }

    /**
     * Recurses through the whole subtree, so nested lists or refresh layouts inside the banner
     * pager stop passing scrolls to the page.
     */
    fun disableNestedScrolling(viewGroup: ViewGroup) {
        // 遍历所有子视图
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            // 如果是RecyclerView、SmartRefreshLayout或NestedScrollView，禁用其嵌套滚动
            if (child is RecyclerView || child is SmartRefreshLayout || child is NestedScrollView) {
                child.isNestedScrollingEnabled = false
            }
            // 递归处理子ViewGroup
            if (child is ViewGroup) {
                disableNestedScrolling(child)
            }
        }
    }

    fun loadBanner(section: String = RECOMMEND_SECTION) {
        binding?.apply {
            // The banner is looked up in container child 1, the recommend layout placed there by
            // updateData.
            val banner = shopContainer?.getChildAt(1)?.run {
                findViewById<Banner<SectionImageBean.SectionBean, OutfitSectionImageAdapter>?>(R.id.banner)
            }
            if (banner != null) {
                // With no images, or with sectionBean still null, the banner is hidden.
                sectionBean?.images.let { images ->
                    if (!images.isNullOrEmpty()) {
                        banner.visibility = View.VISIBLE
                        Log.i(logTag, "update banner")
                        // Each call installs a new adapter and restarts the banner; the lifecycle
                        // observer ties playback to this fragment.
                        banner.setAdapter(OutfitSectionImageAdapter(images))
                            .addBannerLifecycleObserver(this@ShopHotFragment)
                            .setIndicator(RectangleIndicator(banner.context))
                            .setPageTransformer(AlphaPageTransformer())
                            .setOnBannerListener { item, position ->
                                handleBannerClick(section, item, position)
                            }
                        banner.start()
                        banner.viewPager2?.let {
                            // The pager's inner views would otherwise take part in the page's
                            // nested scrolling.
                            disableNestedScrolling(it)
                        }
                    } else {
                        banner.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun onSectionLoaded(res: ResponseItem<SectionImageBean>?, section: String, flag: Int) {
        // Null data leaves both the earlier sectionBean and the banner unchanged.
        res?.data?.run {
            sectionBean = this
            loadBanner(section)
        }
    }

    fun loadRecommend(flag: Int = 0) {
        // The section request is skipped when the 0x1000000 bit is set in the flag.
        if ((flag and 0x1000000) != 0x1000000) {
            HttpUtil.requestSectionImage(this, RECOMMEND_SECTION, flag)
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(id: Int): View? {
        // Only found views are cached, so an id that is missing is searched again on every call.
        return viewCache[id] ?: (view?.findViewById<View>(id))?.also {
            viewCache[id] = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        // Section views belong to the destroyed view and are dropped; adapters are kept until
        // onDestroy.
        mAdapterViews.clear()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentShopHotBinding {
        return FragmentShopHotBinding.inflate(inflater, container, attachToRoot)
    }


    override fun onDestroy() {
        super.onDestroy()
        mAdapters.clear()
        // Adapters and the popup live as long as the fragment, so they are released here and not
        // in onDestroyView.
        outfitPopup?.destroy()
    }

    override fun onGoodsListLoaded(res: ResponseItem<List<GoodsDetailBean?>>?, codes: String) {
        val items = res?.data
        // With no data, each requested code is reported to updateGoodsDetail with null details.
        if (items == null) {
            codes.split(",").forEach {
                updateGoodsDetail(null, it)
            }
        } else {
            // Beans with a null code are left out of the map.
            val map = mutableMapOf<String,GoodsDetailBean>().also { result ->
                items.forEach { bean ->
                    bean?.code?.also {
                        result[it] = bean
                    }
                }
            }
            this.goodsInfo.putAll(map)
            // For each adapter, showType 3 positions whose detail differs between the previous
            // batch and this one are redrawn, then goodsDetails is replaced by this batch alone,
            // while goodsInfo keeps the merged results.
            mAdapters.values.forEach { adapter ->
                (adapter as? BaseOutfitAdapter)?.run {
                    data.forEachIndexed { pos, item ->
                        if (item.showType == 3) {
                            if (goodsDetails?.get(item.showValue) != map[item.showValue]) {
                                notifyItemChanged(pos)
                            }
                        }
                    }
                    goodsDetails = map
                }
            }
        }
    }

    override fun updateOutfitButton(view: View?, bean: OutfitBean?, consumer: Consumer<Any?>?) {
        super.updateOutfitButton(view, bean, consumer)
        // Refreshes any open popup with all goods details merged so far.
        outfitPopup?.updateContent(goodsInfo as Map<String, GoodsDetailBean>)
    }

    override fun getActionButtonView(): OutfitPopup {
        val showSpu = selectedItem?.showType
        // A new popup is built on each call and kept in outfitPopup for later refreshes, dismissal
        // and destruction.
        val outfitPopup = OutfitPopup(this, currentType, showSpu)
        outfitPopup.mLocation = 4
        outfitPopup.mCallback = this
        this.outfitPopup = outfitPopup

        return outfitPopup
    }

    override fun onUseResult(res: ResponseItem<JsonObject>?, pageId: Int) {
        super.onUseResult(res, pageId)
        // After a use result, the list is reloaded and any open popup is closed.
        requestData()
        outfitPopup?.run {
            dismiss()
        }
    }

    companion object {
        const val RECOMMEND_SECTION = "SG_outfit_recommend"
        const val TYPE_SECTION = 1
        /**
         * Null arguments leave the fragment's arguments untouched.
         */
        fun newInstance(arguments: Bundle? = null) = ShopHotFragment().apply {
            if (arguments != null) {
                this.arguments = arguments
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event is OutfitShopUpdateEvent) {
            // 0x1400000 carries both the 0x400000 bit tested in requestData and the 0x1000000 bit
            // tested in loadRecommend.
            requestData(0x1400000)
        }
    }
}

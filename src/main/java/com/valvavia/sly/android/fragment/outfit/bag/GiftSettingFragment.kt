/*
 * Shows the user's gift cards as a paged, three-column grid with a preview of the selected card,
 * and lets a permitted card be used after a confirm dialog. Requests start in requestData, which
 * sends the page number before its response reaches onListResponse. That response is turned into
 * OutfitBeans by toOutfitBeans and then placed by showOutfits. The fragment-level pageNumber
 * decides whether a page replaces the list or is appended. Tapping the action area goes through
 * ConfirmUseClickListener and PopupConfirmListener to requestUse, and a successful onUseResponse
 * reloads from page one.
 */
package com.valvavia.sly.android.fragment.outfit.bag

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager

import callback.ClickListener
import callback.DebouncedClickListener

import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.InviteIntimacyActivity
import com.valvavia.sly.android.adapter.outfit.BaseOutfitAdapter
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentGiftSettingBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.ViewUtils

/**
 * Paging state lives in pageNumber, which always holds the number of the last page requested, not
 * the last page received.
 */
class GiftSettingFragment: BaseOutfitFragment<FragmentGiftSettingBinding>() {
    companion object {
        const val SPAN_COUNT = 3
        fun newInstance(): GiftSettingFragment {
            return GiftSettingFragment()
        }
    }

    override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToRoot: Boolean
    ): FragmentGiftSettingBinding {
        return FragmentGiftSettingBinding.inflate(inflater, container, attachToRoot)
    }
    
    private var pageNumber = 0
    private val pageSize = 20
    /**
     * Only successful lookups are stored here, so an id that was missing is searched again on the
     * next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(id: Int): View? {
        var v = viewCache[id]
        if (v != null) return v
        v = view?.findViewById(id)
        // The cache is emptied in onDestroyView, so views from a destroyed hierarchy are never
        // returned for a new one.
        if (v != null) {
            viewCache[id] = v
            return v
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun initData() {
        requestData()
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "GiftSetting"
        // Pull-to-refresh restarts paging at page one instead of asking for the next page.
        binding?.refreshLayout?.setOnRefreshListener { resetAndReload() }
        binding?.recyclerView?.run {
            setHasFixedSize(true)
            // Integer arithmetic trims the base margin: a margin of 24 gives 20 px of padding on
            // each side, and 25 gives 20 as well.
            val m = margin * 5 / 6
            setPadding(m, 0, m, 0)
            addItemDecoration(itemDecoration)
            layoutManager = object : GridLayoutManager(context, SPAN_COUNT) {
                override fun supportsPredictiveItemAnimations(): Boolean = false
            }
            getOutfitAdapter()?.run {
                setHasStableIds(true)
                setEmptyView((activity as BaseActivity).getEmptyView(R.mipmap.gd_discuss_empty, "暂无礼物")!!)
                // Load-more calls pass this adapter, whose current item count decides whether
                // another page is fetched.
                loadMoreModule.setOnLoadMoreListener { onLoadMore(this) }
            }
            adapter = getOutfitAdapter()
        }
    }

    private fun onLoadMore(adapter: BaseOutfitAdapter) {
        // The check runs after requestData has already raised pageNumber. With one page loaded and
        // 20 items, 10 > 20 is false, so page 2 is requested. With 6 items, 10 > 6 ends loading.
        if (pageNumber * 10 > adapter.data.size) {
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            requestData(4194304)
        }
    }

    override fun getActionButtonView(): View? = binding?.outfitConfirmButton?.confirmButtonAction

    override fun showActionButton(item: OutfitBean) {
        super.showActionButton(item)
        updateOutfitButton(view, item)
    }

    override fun updateOutfitButton(view: View?, bean: OutfitBean?, cb: Consumer<Any?>?) {
        if (view == null || bean == null) return
        actionView = view

        val shouldShowUseButton = shouldShowUseButton(bean)
        view.findViewById<Button>(R.id.outfit_confirm_button_action)?.run {
            isVisible = shouldShowUseButton
            text = if (shouldShowUseButton) "立即使用" else ""
        }

        view.findViewById<View?>(R.id.outfit_confirm_button_active)?.run {
            setBackgroundResource(
                if (shouldShowUseButton) R.drawable.bg_outfit_confirm_button_24
                else 0
            )
            // The listener is attached even when the card cannot be used, but it then does
            // nothing, because it receives the same flag.
            setOnClickListener(ConfirmUseClickListener(shouldShowUseButton, bean, this, this@GiftSettingFragment))
        }

        view.findViewById<TextView?>(R.id.outfit_confirm_button_des)?.run {
            // Constraining both ends to the parent centres the notice horizontally, in the space
            // the hidden use button would take.
            val params = this.layoutParams as? ConstraintLayout.LayoutParams
            params?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params?.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams = params

            isVisible = !shouldShowUseButton
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(resources.getColor(R.color.color_999999))
            text = "当前商品仅支持前往「房间详情-礼物」中进行打赏赠送"
        }
    }

    // Auto-activated cards and the listed goods types cannot be used from this page
    fun shouldShowUseButton(item: OutfitBean?): Boolean {
        val c = item?.localCard
        if (c?.auto_activate == 2) return false
        // A null item, or a card with no goods_type, passes this check, because null is not in the
        // list, so the use button is shown.
        return !arrayListOf(
            19,20,23,25,26,32,33,34,35,36,39,40
        ).contains(item?.localCard?.goods_type)
    }

    /**
     * The flag keeps the base class request handling out of a plain reload, and resetting to 0
     * makes the next request ask for page 1.
     */
    fun resetAndReload() {
        pageNumber = 0
        requestData(4194304)
    }

    override fun onActionItemChanged(item: OutfitBean?) {
        super.onActionItemChanged(item)
        // The preview animation is reloaded on every selection change, and a null item passes a
        // null url.
        binding?.giftPreview?.animWrapper?.let {
            GlideImageLoader.instance.displayAnim(
                it,
                requireActivity(),
                item?.url,
                0,
                4,
                options = Bundle().apply { putBoolean("containMp4", true) }
            )
        }

        // Clearing the selection empties both labels instead of leaving the previous card's text.
        binding?.previewName?.text = item?.name.orEmpty()
        binding?.previewNameSource?.text = item?.source.orEmpty()
    }

    override fun onResume() {
        super.onResume()
        clickFirstCard()
    }

    override fun error(e: Throwable?, type: Int) {
        super.error(e, type)
        binding?.refreshLayout?.finishRefresh()
        // A failed load-more ends as failed, and its page is asked again on the next one.
        getOutfitAdapter()?.loadMoreModule?.let {
            if (pageNumber > 1 && it.isLoading) {
                pageNumber--
                it.loadMoreFail()
            }
        }
    }

    private fun clickFirstCard() {
        // A click is simulated on the first visible grid child only when nothing is selected yet,
        // so an existing choice survives onResume and late responses.
        if (selectedItem == null)
            binding?.recyclerView?.getChildAt(0)?.callOnClick()
    }

    /**
     * On failure without a message nothing is shown. On success the whole list is fetched again,
     * because the used card's counts may have changed.
     */
    fun onUseResponse(response: ResponseItem<MyCardListBean>?, type: Int) {
        if (response?.isSuccess == true) {
            resetAndReload()
            GameToast.showSuccessToast("使用成功")
            hideActionButton()
        } else if (!StringUtil.isEmpty(response?.message)) {
            GameToast.showUnusualToast(response?.message)
        }
    }

    private fun onPageLoaded(types: Int, datas: List<OutfitBean>?) {
        // A null page is passed to the base class as an empty list, so its selection logic always
        // receives data.
        super.onOutfitListLoaded(ResponseItem<List<OutfitBean>>().apply { data = datas ?: arrayListOf() }, types)
        super.updateSelectedItem(types)
    }

    private fun onDiffCommitted(afterLoad: Runnable, previousList: List<OutfitBean>, currentList: List<OutfitBean>) {
        // Only the callback's timing matters here: it makes selection wait until the differ has
        // committed the new list.
        afterLoad.run()
    }

    fun showOutfits(
        list: MutableList<OutfitBean>?,
        type: Int
    ) {
        val afterLoad = Runnable { onPageLoaded(type, list) }
        // Page one replaces the whole list through the differ, and later pages are appended
        // directly.
        if (pageNumber == 1) {
            Log.i(logTag, "setupRecycleView ${list.isNullOrEmpty()}")
            // An empty first page hides the preview and also forces its height to 0, so the grid
            // can take the freed space.
            binding?.previewContainer?.visibility =
                if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding?.previewContainer?.run {
                with(ViewUtils) {
                    setHeight(this@run,
                        height = if (list.isNullOrEmpty()) 0 else this@GiftSettingFragment.resources.getDimensionPixelSize(R.dimen.outfit_preview_height)
                    )
                }
            }
            getOutfitAdapter()?.run {
                // Items are matched by id and compared with equals, so an unchanged card keeps its
                // view and only edited ones rebind.
                setDiffCallback(object : DiffUtil.ItemCallback<OutfitBean>() {
                    override fun areItemsTheSame(oldItem: OutfitBean, newItem: OutfitBean): Boolean =
                        oldItem.id == newItem.id

                    override fun areContentsTheSame(oldItem: OutfitBean, newItem: OutfitBean): Boolean =
                        oldItem == newItem
                })
                // Old listeners are removed first, so each commit runs only the afterLoad of the
                // latest first page, not one from an earlier reload.
                getDiffer().clearAllListListener()
                getDiffer().addListListener { previousList, currentList -> onDiffCommitted(afterLoad, previousList, currentList) }
                setDiffNewData(list)
            }
        } else {
            // Appended pages skip the differ, so afterLoad runs immediately after the items are
            // added.
            getOutfitAdapter()?.loadMoreModule?.loadMoreComplete()
            if (list != null) {
                getOutfitAdapter()?.addData(list)
            }
            afterLoad.run()
        }
    }

    override fun requestData(type: Int) {
        // this flag skips the base class request handling
        if (type and 0x400000 != 0x400000) {
            super.requestData(type)
        }
        // pageNumber is raised before the call, so error handling and showOutfits see the page in
        // flight. After a reset this request asks for page 1.
        HttpUtil.loadUserCardList(
            this,
            5,
            ++pageNumber,
            pageSize,
            "1"
        )
    }

    fun toOutfitBeans(responseCardList: List<MyCardListBean.CardList>?): MutableList<OutfitBean> {
        // Sorting is skipped for zero or one card. For more, sortedByDescending is stable, so
        // cards with equal remaining give counts keep the server order.
        val cards = (if ((responseCardList?.size ?: 0) > 1) {
            responseCardList?.sortedByDescending { it.remain_give_times }
        } else {
            responseCardList
        }) ?: arrayListOf()
        return cards.map {
            OutfitBean().apply {
                id = it.id.toInt()
                name = it.goods_title
                url = it.goods_image
                attr = it.attr
                type = -1
                introduction = it.goods_description
                // Every gift card gets the same fixed background JSON, and type -1, regardless of
                // its goods type.
                background = "{\"bg_color\":\"#E9F2FF\"}"
                source = it.source_type_txt
                localCard = it
            }
        }.toMutableList()
    }

    fun onListResponse(response: ResponseItem<MyCardListBean>?, type: Int) {
        binding?.refreshLayout?.finishRefresh()
        // The server ts is multiplied by 1000 into a Long and stored on the data object before
        // conversion.
        response?.data?.localTs = response?.run { ts * 1000L }
        val datas = response?.data?.run {
            data?.map {
                it.apply {
                    // Cards of goods type 19 get their remaining give count set to 0 before
                    // toOutfitBeans sorts them, so they fall behind cards with positive counts.
                    if (it.goods_type == 19) {
                        it.remain_give_times = 0
                    }
                }
            }
        }
        showOutfits(
            toOutfitBeans(datas),
            type
        )
        // The delay gives the grid time to lay out its first child before a card is selected
        // automatically.
        handler.postDelayed({ clickFirstCard() }, 1000)

    }

    /**
     * The defaults send nulls for the card type, room and time, and 0 for type, so callers usually
     * pass only the product id and card type.
     */
    fun requestUse(productId: Int, cardType: String? = null, chatroomId: String? = null, hangedTs: String? = null, type: Int = 0) {
        GameStartRequester.activateCard(
            this,
            productId,
            cardType,
            chatroomId,
            hangedTs,
            type
        )
    }
}

/**
 * Clicks are debounced so a rapid double tap does not open two confirm dialogs.
 */
private class ConfirmUseClickListener(
    private val shouldShowUseButton: Boolean,
    private val bean: OutfitBean,
    private val currentView: View,
    private val outfitFragment: GiftSettingFragment
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        if (shouldShowUseButton) {
            val ctx = ActivityUtils.getTopActivity()
            // A null card name is appended as the text "null", because toString is called on the
            // nullable name.
            val spannable = SpannableStringBuilder("确定要使用 ")
                .apply {
                    val oldLength = length
                    append(bean.name.toString())
                    // The span is set before the suffix is appended, so only the name is coloured,
                    // and the exclusive flags keep the later text uncoloured.
                    setSpan(
                        ForegroundColorSpan(currentView.resources.getColor(R.color.colorAccent)),
                        oldLength,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(" 吗？")
                }
            val dialog = CommonPopupV2(
                ctx,
                "温馨提示",
                spannable,
                "取消",
                "确定"
            )
            dialog.setClickListener(
                PopupConfirmListener(
                    bean,
                    ctx,
                    outfitFragment
                )
            )
            dialog.showWithArgs()
        }
    }

    /**
     * Only the dialog's confirm view acts; cancel and any other click leave the card untouched.
     */
    private class PopupConfirmListener(
        private val bean: OutfitBean,
        private val ctx: Activity,
        private val outfitFragment: GiftSettingFragment
    ) : ClickListener {
        override fun onClick(view: View?) {
            if (view?.id == R.id.ok_tv) {

                when (bean.localCard?.goods_type) {
                    // goods type 30 opens the intimacy invite page instead of using the card
                    30 -> InviteIntimacyActivity.start(ctx, faceValue = bean.localCard?.face_value.toString())

                    else -> {
                        // A card with no goods_type makes this block skip, so confirming then does
                        // nothing. Otherwise the type is sent as its decimal string.
                        bean.localCard?.goods_type?.run {
                            outfitFragment.requestUse(
                                bean.id,
                                toString()
                            )
                        }
                    }
                }
            }
        }
    }
}

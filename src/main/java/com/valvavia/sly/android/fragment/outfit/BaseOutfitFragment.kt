/*
 * Runs the shared logic behind the outfit grid pages. It turns server item lists into adapter
 * rows, keeps one selected item, and drives an action button whose label, price text and enabled
 * state depend on the item's status and showType. Taps on that button lead to a use request, a
 * points or coin exchange (with quick-pay popups when funds are short), or a jump to another
 * screen. Goods details for showType 3 items are fetched and cached in goodsInfo, which feeds
 * prices, labels and the popup. Results come back through callbacks keyed by the companion's
 * request codes and through EventBus, which is registered in initView and unregistered in
 * onDestroy.
 */
package com.valvavia.sly.android.fragment.outfit

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.ArrayMap
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.Space
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.society.SocietyRecommendationActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.outfit.BaseOutfitAdapter
import com.valvavia.sly.android.adapter.outfit.OutfitAdapter
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.IntimateFriendBean
import com.valvavia.sly.android.bean.IntimateFriendsBean
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.shop.OutfitPopup
import com.valvavia.sly.android.dialog.shop.ShopExchangePopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.PayEvent
import com.valvavia.sly.android.event.outfit.OutfitShopUpdateEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.fragment.outfit.bag.CardSettingFragment
import com.valvavia.sly.android.fragment.outfit.bag.GiftSettingFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.http.GameStartRequester
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.CommonUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.fragment.shop.ShopBaseFragment
import com.valvavia.splay.android.util.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import callback.ClickListener
import callback.DebouncedClickListener
import com.valvavia.sly.android.http.ApiCallback
import base.BaseView
import base.HttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import com.valvavia.splay.android.util.Utils.formatFloat
import com.valvavia.splay.android.util.Utils.toFloatOrZero

/**
 * Implements Consumer<Any?> so OutfitPopup instances can report back to the fragment through
 * accept. Subclasses must supply getActionButtonView, the area that holds the validity text that
 * showActionButton and hideActionButton toggle.
 */
abstract class BaseOutfitFragment<VB : ViewBinding> : ShopBaseFragment<VB>(), Consumer<Any?> {

    /**
     * 点击确认按钮弹出的窗口
     */
    var outfitPopup: OutfitPopup? = null

    /** 当前选中 item, 刷新后需要更新此项 */
    var selectedItem: OutfitBean? = null

    /**
     * Set by updateOutfitButton to the last view it configured for a non-null item. Its isShown
     * decides whether tapping the selected item again deselects it, and whether updateSelectedItem
     * refreshes anything.
     */
    var actionView: View? = null
    /**
     * Item and goods detail saved when the user confirms an exchange. onPayFinished hands this
     * pair to ShopExchangePopup once a payment with payRequestCode completes.
     */
    var selectedGoods: Pair<OutfitBean, GoodsDetailBean?>? = null

    /** Spacing around the grid and above each row, 12dp. */
    val margin: Int by lazy(DefaultMargin)

    /** Spreads the grid columns evenly; see ItemOffsetDecoration. */
    val itemDecoration: ItemOffsetDecoration by lazy { ItemOffsetDecoration(this) }

    /**
     * About 28.9% of the shorter screen edge, truncated; for example a minEdge of 1080 gives 312.
     */
    open fun getItemWidth(): Int = (ViewUtils.minEdge * 0.2888889f).toInt()

    /**
     * Maps each adapter view-type ordinal to its layout. The footer Space is added only when args
     * carries needSpace = true. Its height comes from spaceHeight (default 84) passed through
     * SizeUtils.dp2px.
     */
    open fun getAdapter(type: Int?, args: Bundle? = null): OutfitAdapter {
        val array = SparseIntArray()
        array.put(StBaseAdapter.Type.DEFAULT.ordinal, R.layout.item_view_outfit)
        array.put(StBaseAdapter.Type.TITLE.ordinal, R.layout.item_view_outfit_title)
        val adapter = OutfitAdapter(array, null)
        Log.i(logTag, "getAdapter $adapter")
        // The single lazy mOnItemClickListener is shared, so every adapter built here runs taps
        // through the same selection logic.
        adapter.setHasStableIds(true)
        adapter.setOnItemClickListener(mOnItemClickListener)
        if (args?.getBoolean("needSpace") == true) {
            val space = Space(context)
            space.minimumHeight = SizeUtils.dp2px(args.getFloat("spaceHeight", 84f))
            adapter.setFooterView(space)
        }
        return adapter
    }

    /**
     * Builds a two-section list. The "mine" section holds a title, a synthetic default entry and
     * the items with status 1 or 2. The "recommended" section holds everything else, plus copies
     * of owned showType 3 items. For example, A(status 2), B(status 0) and C(status 1, showType 3)
     * give [title, default(status 1), A, C, title, B, copy of C]. Items with any other status
     * appear only in the second section.
     */
    fun generateDataSet(source: List<OutfitBean>?): List<OutfitBean>? {
        // Stays true only when no item has status 2. In that case the default entry is marked as
        // in use.
        var empty = true
        val newData = mutableListOf<OutfitBean>()
        source?.forEach {
            when (it.status) {
                1 -> {
                    newData.add(it)
                }
                2 -> {
                    empty = false
                    newData.add(it)
                }
            }
        }

        // The default entry has id 0, and its url is a resource id turned into a string, chosen by
        // currentType. demoUrl is set only for AVATAR_FRAME and BUSINESS and is null for every
        // other type.
        OutfitBean().apply {
            demoUrl = when (currentType) {
                Type.AVATAR_FRAME -> {
                    "2131231711"
                }
                Type.BUSINESS -> {
                    "2131755152"
                }
                else -> null
            }
            url = when (currentType) {
                Type.AVATAR_FRAME -> {
                    R.drawable.ic_avatar_frame_default
                }
                Type.PAGE_EFFECT -> {
                    R.drawable.ic_page_effect_default
                }
                Type.BUSINESS -> {
                    R.mipmap.ic_business_card_default
                }
                Type.BADGE -> {
                    R.mipmap.ic_badge_default
                }
                Type.CHAT_BUBBLE -> {
                    R.drawable.room_msg_black30_bg
                }
                Type.MIKE_WAVE -> {
                    R.raw.lottie_mike_speak_animation
                }
                Type.ENTER_EFFECT -> {
                    R.drawable.enter_effect_default
                }
                else -> {
                    R.drawable.ic_page_effect_default
                }
            }.toString()
            name = getString(R.string.st_default_description)
            // When nothing owned is in use, status 2 makes the default entry show as the current
            // one.
            status = if (empty) {
                2
            } else {
                1
            }
            id = 0
        }.let {
            newData.add(0, it)
        }
        // Title rows carry the TITLE ordinal, which the click listener reads from bean.t to ignore
        // taps. Inserting at index 0 after the default entry places the title first.
        OutfitBean(StBaseAdapter.Type.TITLE.ordinal).apply {
            itemDes = "我的" + currentType.title
        }.let {
            newData.add(0, it)
        }
        // Marks the index where the recommended section starts, right after the owned rows.
        val selectedCount = newData.size
        source?.forEach {
            // 已拥有或使用中的兑换类商品需要以副本形式再次加入推荐区
            val mustCopy = (it.status == 1 || it.status == 2) && it.showType == 3
            // Skips items already placed in the "mine" section, unless they need a second row.
            // Such a row uses a copy, so the two rows are separate objects.
            if (newData.contains(it) && !mustCopy) {
                return@forEach
            }
            newData.add(if (mustCopy) it.copy() else it)
        }
        // The recommended title is inserted only when at least one row was appended after the
        // owned ones, so a fully owned list gets no empty second header.
        if (newData.size != selectedCount) {
            OutfitBean(StBaseAdapter.Type.TITLE.ordinal).apply {
                itemDes = "推荐" + currentType.title
            }.let {
                newData.add(selectedCount, it)
            }
        }
        return newData
    }

    /**
     * Builds a flat list with no titles. With the default category 4, every item is kept in source
     * order and no default entry is added. Any other category keeps only status 1 and 2 items and
     * puts a default entry first. For example, category 2 with A(status 0) and B(status 2) gives
     * [default(status 1), B]. Category 1 also switches off descriptions and applies the small item
     * background.
     */
    fun generateDataSetForCategory(source: List<OutfitBean>?, category: Int = 4): List<OutfitBean>? {
        val newData = mutableListOf<OutfitBean>()
        val itemBg: Int? = R.drawable.item_selector_shop_small
        var empty = true
        source?.forEach {
            // When localAttr is null, both the description flag and the background are left alone.
            it.localAttr?.desEnable = category != 1
            if (category == 1) {
                it.localAttr?.itemBgBackground = itemBg
            }
            when (it.status) {
                1 -> {
                    newData.add(it)
                }
                2 -> {
                    empty = false
                    newData.add(it)
                }
                else -> {
                    // Unowned items survive only in category 4; the other categories show owned
                    // items alone.
                    if (category == 4) {
                        newData.add(it)
                    }
                }
            }
        }
        if (category != 4) {
            OutfitBean().apply {
                demoUrl = when (currentType) {
                    Type.AVATAR_FRAME -> {
                        "2131231711"
                    }
                    Type.BUSINESS -> {
                        "2131755152"
                    }
                    else -> null
                }
                url = when (currentType) {
                    Type.AVATAR_FRAME -> {
                        R.drawable.ic_avatar_frame_default
                    }
                    Type.PAGE_EFFECT -> {
                        R.drawable.ic_page_effect_default
                    }
                    Type.BUSINESS -> {
                        R.mipmap.ic_business_card_default
                    }
                    Type.BADGE -> {
                        R.mipmap.ic_badge_default
                    }
                    Type.CHAT_BUBBLE -> {
                        R.drawable.room_msg_black30_bg
                    }
                    Type.MIKE_WAVE -> {
                        R.raw.lottie_mike_speak_animation
                    }
                    Type.ENTER_EFFECT -> {
                        R.drawable.enter_effect_default
                    }
                    else -> {
                        R.drawable.ic_page_effect_default
                    }
                }.toString()
                // A JSON background with a light bg_color, set only on this default entry.
                background = "{\"bg_color\":\"#E9F2FF\"}"
                name = getString(R.string.st_default_description)
                status = if (empty) {
                    2
                } else {
                    1
                }
                id = 0
                // Giving the default entry the current type's ordinal means tapping it leaves
                // currentType unchanged in the click listener.
                type = currentType.ordinal
                if (category == 1) {
                    localAttr?.itemBgBackground = itemBg
                }
            }.let {
                newData.add(0, it)
            }
        }
        return newData
    }

    /**
     * Updated by the click listener from the tapped item's type. It chooses the default entry's
     * icon and the section titles, and its ordinal is sent with use requests.
     */
    var currentType = Type.AVATAR_FRAME

    /**
     * Bound to the main looper. Each MSG_WHAT_REFRESH carries a (currentMs, expireAtMs) pair and
     * calls updateTimeTickSecond with loc 1, which redraws the validity text and schedules the
     * next message.
     */
    val mShopHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // 每秒刷新一次有效期倒计时
                if (msg.what == MSG_WHAT_REFRESH) {
                    (msg.obj as? Pair<*, *>)?.let { pair ->
                        updateTimeTickSecond(1, pair.first as Long?, pair.second as Long?)
                    }
                }
            }
        }
    }

    val mMargin: Int by lazy {
        SizeUtils.dp2px(8f)
    }

    /**
     * Adds 8dp below every child and leaves the other sides at the offsets the RecyclerView passes
     * in.
     */
    val mItemDecoration: RecyclerView.ItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = mMargin
            }
        }
    }

    /**
     * Reads "ship" from the item's showValue JSON (optLong gives 0 when absent). Returns true when
     * any friendship in the memory cache filled by requestFriendshipList has a ship that parses to
     * the same long. A null item or showValue, or an empty or missing cache, gives false. A
     * showValue that is not a JSON object makes the JSONObject constructor throw.
     */
    fun hasIntimateFriend(item: OutfitBean?): Boolean {
        val ship = JSONObject(item?.showValue ?: return false).optLong("ship")
        CacheMemoryStaticUtils.get<MutableList<IntimateFriendBean>>("my_friendship_list")?.forEach {
            if (it.ship?.toLongOrNull() == ship) {
                return true
            }
        }
        return false
    }

    /**
     * Matches the trimmed name against the description text that the generateDataSet methods give
     * the default entry. performAction uses this to pass an empty string to its consumer instead
     * of the url.
     */
    fun isDefaultAvatarBorder(avatarBorder: String?) = getString(R.string.st_default_description) == avatarBorder?.trim()
    /**
     * Returns the lazily built mAdapter by default. A subclass that overrides this points every
     * selection and goods-detail update at its own adapter.
     */
    open fun getOutfitAdapter(): BaseOutfitAdapter? = mAdapter
    open fun updateBorderColor(selected: Boolean, bean: OutfitBean?) {
        Log.i(logTag, "updateBorderColor, $selected, $currentType. ${bean?.name}. ${getOutfitAdapter()}")
        getOutfitAdapter()?.updateSelection(selected, bean)
    }

    /**
     * Options read across the class. getAdapter reads needSpace and spaceHeight. Many methods read
     * layoutLoc: values 1, 2 and 3 enable price text and exchange labels, and hide the validity
     * text in updateValidText. mAdapter reads this bundle only once, on first access.
     */
    var args: Bundle = Bundle().apply { putBoolean("needSpace", true) }

    /**
     * currentType follows the tapped item's type, and title rows are ignored. A tap selects the
     * item when nothing is selected, when it is a different id, or when the action view is hidden.
     * A tap on the already selected item while the view is shown deselects it.
     */
    val mOnItemClickListener: OnItemClickListener by lazy {
        OnItemClickListener { adapter, _, position ->
            val bean = adapter.getItemOrNull(position) as? OutfitBean ?: return@OnItemClickListener
            Type.findByOrdinal(bean.type)?.let { ty ->
                if (ty != currentType) {
                    currentType = ty
                    Log.i(logTag, "mCurrentType = $currentType")
                }
            }

            if (bean.t == StBaseAdapter.Type.TITLE.ordinal) {
                Log.i(logTag, "点击标题区域")
                return@OnItemClickListener
            }

            if (selectedItem == null || bean.id != selectedItem?.id || actionView?.isShown == false) {
                showActionButton(bean)
                updateBorderColor(true, bean)
            } else {
                hideActionButton()
                updateBorderColor(false, bean)
            }
        }
    }

    /**
     * Stores the server's timestamp as utcMs, the "now" used by the validity countdown. It then
     * walks the adapter's current data rather than items.data, so the adapter must already hold
     * the new list for its goods codes to be requested. selectedItem is re-pointed at the fresh
     * object with the same id.
     */
    open fun onOutfitListLoaded(items: ResponseItem<List<OutfitBean>>?, requestCode: Int) {
        if (items != null) {
            // ts is in seconds; for example 1000 becomes 1000000 ms. Only positive values
            // overwrite the stored time.
            val ts = items.ts * 1000 // time tick in second
            if (ts > 0L) {
                SharedPreferenceUtil.utcMs = ts
            }
        }

        getOutfitAdapter()?.data?.let { data ->
            val goodsIds = mutableSetOf<String>()
            data.forEach {
                // For showType 3, showValue1 holds JSON with a goods_codes list. A parse failure
                // yields null and the item adds no codes.
                if (it.showType == 3 && !it.showValue1.isNullOrEmpty()) {
                    // 找出所有的商品代码
                    val goodsCodes: OutfitBean.ShowValue1Bean? = try {
                        com.blankj.utilcode.util.GsonUtils.fromJson<OutfitBean.ShowValue1Bean>(
                            it.showValue1,
                            object : TypeToken<OutfitBean.ShowValue1Bean>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }
                    goodsCodes?.goods_codes?.let { codes ->
                        goodsIds.addAll(codes)
                    }
                }
                if (selectedItem?.id == it.id) {
                    // 刷新选中项
                    selectedItem = it
                }
            }
            // 请求商品详情
            if (goodsIds.size > 0) {
                // Codes are joined with commas. onGoodsListLoaded splits the same string back when
                // the response carries no data.
                HttpUtil.requestGoodsItemsBatch(this@BaseOutfitFragment, goodsIds.joinToString(","), H_Goods_Code)
            }
        }
    }

    private val mAdapter by lazy {
        getAdapter(null, args)
    }

    /**
     * On code 0, the requestCode is looked up as a Type ordinal; a code outside the enum, such as
     * one of the bit-flag codes, gives a null type. The posted requestUserInfo flag makes resumed
     * fragments reload the user in onMessageEvent, and the code is also written to the disk cache.
     * The user record is fetched again whether or not the use succeeded.
     */
    open fun onUseResult(items: ResponseItem<JsonObject>?, requestCode: Int) {
        items ?: return
        if (items.code == 0) {
            val type = Type.values().getOrNull(requestCode)
            EventBus.getDefault().post(OutfitUpdateEvent(type, Bundle().apply { putBoolean("requestUserInfo", true) }))
            EventBus.getDefault().post(OutfitShopUpdateEvent())
            CacheDiskStaticUtils.put("OutfitUseRequestCode", requestCode.toString())
            showToastWithIcon("使用成功", R.mipmap.icon_tips_success)
        } else {
            showHostToast(items.message)
        }

        AppUtil.getCurrentUser()?.let { user ->
            UserInfoLoader.getInstance().fetchUsers(mutableListOf(user.uid.toString()), null, true)
        }
    }

    /**
     * Goods code to detail, built up across responses. A null value is stored when a fetch returns
     * no data. Either way, a missing detail makes getGoodsPrice return 0, makes getActionText fall
     * back to its last label, and disables the button for status 0 or 2 showType 3 items.
     */
    val goodsInfo: MutableMap<String?, GoodsDetailBean?> by lazy {
        mutableMapOf<String?, GoodsDetailBean?>()
    }

    /**
     * A missing data list records null for each requested code. Otherwise the details are keyed by
     * code and merged into goodsInfo. Each showType 3 row is redrawn only when its showValue maps
     * to a different detail than the adapter held before. The adapter's own goodsDetails is then
     * replaced by this batch alone, while goodsInfo keeps the earlier entries.
     */
    open fun onGoodsListLoaded(items: ResponseItem<List<GoodsDetailBean?>>?, codes: String) {
        val dataList = items?.data
        if (dataList == null) {
            codes.split(",").forEach {
                updateGoodsDetail(null, it)
            }
            return
        }
        val newItems = mutableMapOf<String, GoodsDetailBean>()
        dataList.forEach { detail ->
            detail?.code?.let { code ->
                newItems[code] = detail
            }
        }
        goodsInfo.putAll(newItems)
        getOutfitAdapter()?.let { adapter ->
            adapter.data.forEachIndexed { index, it ->
                if (it.showType == 3) {
                    val newGoodsDetails = adapter.goodsDetails
                    // Compares with GoodsDetailBean equality, so a row whose detail is unchanged
                    // is not rebound.
                    if (it.showValue?.let { code -> newGoodsDetails?.get(code) } != it.showValue?.let { code -> newItems[code] }) {
                        adapter.notifyItemChanged(index)
                    }

                    // 更新选中的 goodsDetail info
                    val current = it.showValue
                    // Refreshes the action button when the selected item's code is in this batch.
                    // If the code is absent from newItems, item.data is left unset and
                    // updateGoodsDetail stores null for it.
                    if (TextUtils.equals(selectedItem?.showValue, current) && !TextUtils.isEmpty(current)) {
                        val item = ResponseItem<GoodsDetailBean>()
                        newItems[current!!]?.let { detail ->
                            item.data = detail
                        }
                        updateGoodsDetail(item, current)
                    }
                }
            }
            adapter.goodsDetails = newItems
        }
        // The popup receives the whole accumulated cache, not just this batch.
        outfitPopup?.updateContent(goodsInfo as Map<String, GoodsDetailBean>)
    }

    /** 当 goodsDetail 刷新时, 更新操作按钮的状态 */
    fun updateGoodsDetail(item: ResponseItem<GoodsDetailBean>?, goodsCode: String) {
        goodsInfo[goodsCode] = item?.data
        var needShowValidTxt = false
        getOutfitAdapter()?.data?.let {
            if (it.any { outfitBean -> TextUtils.equals(goodsCode, outfitBean.showValue) }) {
                needShowValidTxt = true
            }
        }
        when (args.getInt("layoutLoc", 0)) {
            1, 2, 3 -> {
            }
            else -> {
                if (needShowValidTxt) {
                    getActionButtonView()?.apply {
                        visibility = View.VISIBLE
                        findViewById<TextView>(R.id.outfit_validTxt)?.apply {
                            visibility = View.VISIBLE
                            updateValidText(0, this, selectedItem)
                        }
                    }
                }
            }
        }
        updateOutfitButton(actionView, selectedItem)
    }

    /**
     * Sets the label, the price text, the enabled state and the click handler for one item, and
     * remembers the view as actionView. The label comes from status first, then showType. For
     * example, status 0 with showType 5 reads "社团等级不足" and is disabled when the user is already in
     * a society, and "创建/加入社团后获取" otherwise.
     */
    open fun updateOutfitButton(view: View?, item: OutfitBean?, consumer: Consumer<Any?>? = null) {
        view?.let loc@{
            item ?: return@loc
            actionView = it
            it.findViewById<Button>(R.id.outfit_confirm_button_action)?.apply {
                text = when (item.status) {
                    1 -> {
                        when (item.showType) {
                            3 -> {
                                getActionText(item)
                            }
                            else -> "立即使用"
                        }
                    }
                    2 -> {
                        when (item.showType) {
                            3 -> {
                                getActionText(item)
                            }
                            else -> "使用中"
                        }
                    }
                    else -> {
                        when (item.showType) {
                            1 -> "成长等级不足"
                            2 -> "开通会员并使用"
                            3 -> getActionText(item)
                            4 -> "参与活动并使用"
                            5 -> if (!SharedPreferenceUtil.isMySociety) {
                                "创建/加入社团后获取"
                            } else "社团等级不足"
                            6 -> "参与活动并使用"
                            7 -> if (hasIntimateFriend(item)) {
                                "亲密关系等级不足"
                            } else {
                                "缔结亲密关系后使用"
                            }
                            8 -> {
                                "前往社团商店兑换"
                            }
                            else -> {
                                "立即使用"
                            }
                        }
                    }
                }
            }
            val location = args.getInt("layoutLoc", 0)
            it.findViewById<TextView>(R.id.outfit_confirm_button_des)?.apply {
                val price = getGoodsPrice(item.showValue, goodsInfo)

                // The price is visible only when it is above zero, layoutLoc is 1 to 3, and the
                // item is neither owned (status 1) nor in use (status 2). The text is set even
                // while hidden.
                visibility = if (price > 0f && (location == 1 || location == 2 || location == 3)) {
                    when (item.status) {
                        2 -> View.GONE
                        1 -> View.GONE
                        else -> View.VISIBLE
                    }
                } else {
                    View.GONE
                }

                text = "${price.formatFloat()}喵星币"
            }
            // Enabled starts as "not in use". The branches below can only disable it further:
            // showType 1, showType 5 inside a society, showType 7 with a friend, and showType 3
            // without a cached detail.
            it.isEnabled = item.status != 2
            when (item.status) {
                1, 2 -> {
                }
                else -> {
                    when (item.showType) {
                        5 -> if (SharedPreferenceUtil.isMySociety) {
                            it.isEnabled = false
                        }
                        1 -> {
                            it.isEnabled = false
                        }
                        7 -> {
                            if (hasIntimateFriend(item)) {
                                it.isEnabled = false
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            when (item.status) {
                2 -> {
                    when (item.showType) {
                        3 -> {
                            if (goodsInfo[item.showValue] == null) {
                                /** 详情未获取到 */
                                it.isEnabled = false
                            }
                        }
                        else -> {
                        }
                    }
                }
                0 -> {
                    when (item.showType) {
                        3 -> {
                            if (goodsInfo[item.showValue] == null) {
                                /** 详情未获取到 */
                                it.isEnabled = false
                            }
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
            // Debounced so rapid taps do not fire repeated requests. The current layoutLoc is
            // passed as from, and a value of 1 changes the last argument of the use request in
            // performAction.
            it.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    performAction(item, null, 0, consumer, location)
                }
            })
        }
    }

    /**
     * Decides what a tap on the action button, the popup or the renew link does. Owned items
     * (status 1) are used, except when from is 4. payMode 2 sends a use request for purchasable
     * types and otherwise dismisses the popup. All other cases branch on showType: membership,
     * goods exchange, activity target, society, post, intimate friends, or society honors.
     */
    fun performAction(
        item: OutfitBean?,
        goodsDetail: GoodsDetailBean? = null,
        payMode: Int = 0,
        consumer: Consumer<Any?>? = null,
        from: Int = 0
    ) {
        if (item == null) return
        // from 4 comes from the "延长有效期" link in updateValidText. It sends an owned item through
        // the purchase path so it can be renewed instead of used again.
        if (item.status == 1 && from != 4) {
            Log.d(logTag, "click ${item.status}")
            consumer?.accept(
                if (isDefaultAvatarBorder(item.name)) {
                    ""
                } else {
                    item.url ?: ""
                }
            )
            // The last argument is Int.MAX_VALUE when from is 1 and the type ordinal otherwise.
            HttpUtil.useAvatarFrame(
                this@BaseOutfitFragment,
                currentType.ordinal,
                item.id,
                item.useType,
                if (from == 1) {
                    Int.MAX_VALUE
                } else {
                    currentType.ordinal
                }
            )
        } else {
            when (payMode) {
                2 -> {
                    if (isPurchasable(item.type)) {
                        HttpUtil.useAvatarFrame(
                            this@BaseOutfitFragment,
                            currentType.ordinal,
                            if (item.status == 2) {
                                // An item already in use is sent with id 0, the same id the
                                // default entry carries.
                                0
                            } else {
                                item.id
                            },
                            item.useType,
                            if (from == 1) {
                                Int.MAX_VALUE
                            } else {
                                currentType.ordinal
                            }
                        )
                    } else {
                        outfitPopup?.dismiss()
                    }
                }
                else -> {
                    when (item.showType) {
                        2 -> (activity as? BaseActivity)?.openMemberClick()
                        3 -> {
                            // Returns without feedback when the top activity is not a
                            // BaseActivity.
                            if (ActivityUtils.getTopActivity() !is BaseActivity) {
                                return
                            }
                            val goodsCode = goodsDetail?.code
                            val money = getGoodsPrice(goodsCode, goodsInfo).toFloatOrZero()
                            // pointPrice is a pair: first is the point type (0 or 1 below) and
                            // second is the amount as a string, with 0 used when it does not
                            // parse.
                            val pointPrice = goodsInfo[goodsCode]?.pointPrice
                            val pointType = pointPrice?.first
                            val pointMoney = pointPrice?.second?.toFloatOrNull() ?: 0.0f
                            val balance = AppUtil.getCurrentUser()?.balance?.toFloatOrNull() ?: 0.0f

                            // 余额或积分不足时先弹出快捷支付
                            if (!(balance >= money) || payMode != 0) {
                                run {
                                    if (pointType == 0 && (AppUtil.getCurrentUser()?.point
                                            ?: 0L) >= pointMoney && payMode == 1
                                    ) {
                                        return@run
                                    }
                                    if (pointType == 1 && (AppUtil.getCurrentUser()?.pointD10?.toFloatOrNull()
                                            ?: 0.0f) >= pointMoney && payMode == 1
                                    ) {
                                        return@run
                                    }
                                    if (payMode == 1) {
                                        (activity as? BaseActivity)?.showWebViewPopup("/fastPayDialogLianhu?type=point&price=$pointMoney")
                                    } else {
                                        (activity as? BaseActivity)?.showWebViewPopup("/fastPayDialogLianhu?type=ayb&price=" + money)
                                    }
                                    return
                                }
                            }
                            Log.i(logTag, "showWebViewPopup $goodsDetail")
                            // When the shared rule says so, the item is selected and an
                            // OutfitPopup opens with mLocation 4 and this fragment as its
                            // callback; otherwise a confirmation dialog is built.
                            if (CommonUtil.shouldShowGoodsPopup(goodsCode)) {
                                showActionButton(item)
                                Type.findByOrdinal(item.type)?.let { ty ->
                                    outfitPopup = OutfitPopup(
                                        this@BaseOutfitFragment,
                                        ty,
                                        item.showType
                                    ).apply {
                                        mLocation = 4
                                        mCallback = this@BaseOutfitFragment
                                        goodsInfos = goodsInfo as Map<String, GoodsDetailBean>
                                    }.also { popup ->
                                        popup.showDialog(null)
                                    }
                                }
                            } else {
                                // Purchasable types prefix the name with the type title; props
                                // types use "道具".
                                val name = (if (isPurchasable(currentType.ordinal)) {
                                    currentType.title
                                } else {
                                    "道具"
                                }) + "-" + item.name

                                val content = SpannableStringBuilder("确定使用 ")
                                content.apply {
                                    val start = length
                                    // Whole amounts drop the decimal part, so 20.0 shows as "20"
                                    // and 2.5 stays "2.5". Point costs take the unit string picked
                                    // by pointType.
                                    if (payMode == 1) {
                                        if (pointType != 0) {
                                            append((if (pointMoney == pointMoney.toInt().toFloat()) pointMoney.toInt() else pointMoney).toString() + resources.getString(R.string.asset_point_new))
                                        } else {
                                            append((if (pointMoney == pointMoney.toInt().toFloat()) pointMoney.toInt() else pointMoney).toString() + resources.getString(R.string.asset_point_old))
                                        }
                                    } else {
                                        append((if (money == money.toInt().toFloat()) money.toInt() else money).toString() + "喵星币")
                                    }
                                    append(" 兑换 ")

                                    val startName = length
                                    append(name)
                                    // Only the item name is colored. EXCLUSIVE_INCLUSIVE would
                                    // extend the color to text appended later, but nothing
                                    // follows.
                                    setSpan(
                                        ForegroundColorSpan(Color.parseColor("#D889FF")),
                                        startName,
                                        length,
                                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                    )
                                }
                                val customPopup: CommonPopupV2 = CommonPopupV2(activity as BaseActivity, "兑换商品", content, "取消", "确定", gravityLT = true).apply {
                                    setClickListener(object : ClickListener {
                                        override fun onClick(v: View?) {
                                            when (v?.id) {
                                                R.id.ok_tv -> {
                                                    // Only the OK button acts. The saved pair feeds the
                                                    // result popup in onPayFinished, and payGoodsCode
                                                    // lets error refetch the goods after a failed pay;
                                                    // onPayFinished clears it on success.
                                                    selectedGoods = Pair(item, goodsDetail)
                                                    CacheMemoryStaticUtils.put("payGoodsCode", goodsCode ?: "")
                                                    if (payMode == 1) {
                                                        // Point exchanges go through redeemShopGoods. Coin
                                                        // exchanges go to native pay with a JSON map that
                                                        // includes payRequestCode as a string, and the
                                                        // matching PayEvent ends in onPayFinished through
                                                        // onMessageEvent.
                                                        GameStartRequester.redeemShopGoods(
                                                            this@BaseOutfitFragment,
                                                            goodsCode ?: "",
                                                            payRequestCode
                                                        )
                                                    } else {
                                                        val payJson = mutableMapOf<String, String>()
                                                        payJson["goods_code"] = goodsCode ?: ""
                                                        payJson["goods_num"] = "1"
                                                        payJson["pay_method"] = "7"
                                                        payJson["requestCode"] = payRequestCode.toString()
                                                        activity?.let { act ->
                                                            val json = com.blankj.utilcode.util.GsonUtils.toJson(
                                                                payJson,
                                                                object : TypeToken<Map<String, String>>() {}.type
                                                            )
                                                            NativePayHelper.instance.startPay(
                                                                act,
                                                                json
                                                            )
                                                        }
                                                    }
                                                }
                                                else -> {
                                                }
                                            }
                                        }
                                    })
                                }
                                // The dialog ignores outside touches and the back key.
                                com.lxj.xpopup.XPopup.Builder(activity as BaseActivity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(customPopup).show()
                            }
                        }
                        4 -> {
                            // showValue holds the jump target as JSON. A parse failure leaves bean
                            // null, so jumpToTarget gets type 0 with a null title and value.
                            var bean: OutfitBean.ShowValueBean?
                            try {
                                bean = GsonUtils.fromJson<OutfitBean.ShowValueBean>(item.showValue, OutfitBean.ShowValueBean::class.java)
                            } catch (e: Exception) {
                                bean = null
                            }
                            Log.i(logTag, "title=${bean?.target_title}, type=${bean?.target_type}, value=${bean?.target_value}")
                            AppUtil.jumpToTarget(
                                activity,
                                bean?.target_type ?: 0,
                                bean?.target_title,
                                bean?.target_value
                            )
                        }
                        5 -> {
                            SocietyRecommendationActivity.start(activity as BaseActivity)
                        }
                        6 -> {
                            // showValue is a post id. A value that is not numeric skips the
                            // navigation.
                            Log.i(logTag, "postId_showValue=${item.showValue}")
                            item.showValue?.toLongOrNull()?.let { postId ->
                                TrendDetailActivity.start(activity as BaseActivity, postId)
                            }
                        }
                        7 -> {
                            CommonActivity2.start(activity as BaseActivity,
                                "MineIntimate",
                                Bundle().apply {
                                    putString("title", "我的亲密好友")
                                    // The uid is turned into text even when no user is logged in,
                                    // giving "null".
                                    putString("userId", (AppUtil.getCurrentUser()?.uid).toString())
                                    putBoolean("userSelf", true)
                                })
                        }
                        8 -> {
                            WebViewActivity.start(activity as BaseActivity, HttpUtil.buildCommonH5Url("/society/honors"))
                        }
                        else -> {
                            Log.e(logTag, "unknown click ${item.showType}, ${GsonUtils.toJson(item)}")
                        }
                    }
                }
            }
        }
    }

    /**
     * The text is the getValidDesc result (countdown, days and hours, or date), or the item's
     * introduction when there is no expiry. Owned or in-use items with showType 2, or showType 3
     * with a coin or point price, get a clickable "延长有效期" link. The link calls performAction with
     * from 4. The final visibility depends only on whether the resulting text is empty.
     */
    open fun updateValidText(i: Int, v: TextView?, bean: OutfitBean?) {
        Log.i(logTag, "updateValidText item={${bean?.id}_${bean?.name}_${bean?.validTxt}}")
        bean ?: return
        v ?: return

        val location = args.getInt("layoutLoc", 0)
        v.visibility = when (location) {
            1, 2, 3 -> View.INVISIBLE
            else -> View.VISIBLE
        }
        val price = getGoodsPrice(bean.showValue, goodsInfo)
        val pointPrice = goodsInfo[bean.showValue]?.pointPrice
        val pointType = pointPrice?.first
        val ayb = pointPrice?.second?.toFloatOrNull() ?: 0.0f
        v.setHighlightColor(Color.TRANSPARENT)
        val disableColor = v.resources.getColor(R.color.color_666666)
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE)
        val builder = SpanUtils.with(v)
        val now = SharedPreferenceUtil.utcMs
        // Card and gift setting fragments read the expiry from localCard rather than expiresAt.
        val expiresAt = if (this !is CardSettingFragment && this !is GiftSettingFragment) {
            bean.expiresAt
        } else {
            bean.localCard?.expires_at
        }
        // A date parses to the start of that day, and adding 86,400,000 ms moves it to the next
        // midnight, so the item counts as valid through its whole expiry day. An unparseable date
        // gives null, and the introduction is shown instead.
        val expireAtMs = expiresAt?.let {
            try {
                sdf.parse(it)?.time?.plus(24 * 3600 * 1000L)
            } catch (e: Exception) {
                null
            }
        }
        // i is passed through. A value of 1, used by the handler tick, stops getValidDesc from
        // scheduling again because updateTimeTickSecond already queues the next tick.
        val desc = getValidDesc(i, now, expireAtMs) ?: bean.introduction.orEmpty()
        builder.append(desc).setForegroundColor(disableColor).apply {
            if (bean.status == 1 || bean.status == 2) {
                if (bean.showType == 2 || (bean.showType == 3 && (price > 0 || ayb > 0))) {
                    append("    ")
                        .append("延长有效期 ")
                        .setClickSpan(Color.parseColor("#C97BFF"), false) {
                            performAction(bean, from = 4)
                        }
                        .appendImage(R.drawable.ic_arrow_right2, 2)
                }
            }
        }.create()
        v.visibility = if (TextUtils.isEmpty(v.text)) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Returns false only for unowned items (status 0) on the plain layouts, that is, a layoutLoc
     * other than 1, 2 or 3.
     */
    fun shouldShowActionButton(item: OutfitBean?): Boolean {
        val location = args.getInt("layoutLoc", 0)
        return if (item?.status == 0 && location != 1 && location != 2 && location != 3) {
            Log.i(logTag, "needShowOutfitButton ${GsonUtils.toJson(item)}")
            false
        } else {
            true
        }
    }

    /**
     * Selects the item first, so the callbacks that follow see it. For showType 3 with a code that
     * has no cached detail, including a cached null, the detail is requested again and
     * updateGoodsDetail redraws once it arrives.
     */
    open fun showActionButton(item: OutfitBean) {
        Log.i(logTag, "showActionButton")
        selectedItem = item
        if (item.showType == 3 && !TextUtils.isEmpty(item.showValue) && goodsInfo[item.showValue] == null) {
            HttpUtil.getShopGoodsItem(
                this@BaseOutfitFragment,
                item.showValue!!,
                H_Goods_Code
            )
        }
        if (shouldShowActionButton(item)) {
            getActionButtonView()?.apply {
                visibility = View.VISIBLE
                findViewById<TextView>(R.id.outfit_validTxt)?.let { tv ->
                    updateValidText(0, tv, item)
                }
            }
        }
        onActionItemChanged(item)
    }

    open fun onActionItemChanged(bean: OutfitBean?) {}

    /**
     * Does nothing while the action view is hidden. Otherwise it re-highlights the selected row
     * and rebuilds its button. When loc is outfitRequestCode, an owned item that is not in use and
     * not showType 3 is used right away.
     */
    fun updateSelectedItem(loc: Int) {
        Log.i(logTag, "updateSelectedItem $loc, ${actionView?.isShown}")
        if (actionView?.isShown != true) {
            /** 如果已经隐藏, 不再刷新 */
            return
        }
        getOutfitAdapter()?.let { adapter ->
            adapter.data.forEach {
                if (selectedItem?.id == it.id) {
                    adapter.updateSelection(true, it)
                    updateOutfitButton(actionView, it)
                    if (loc == outfitRequestCode) {
                        if (it.status == 1 && it.showType != 3) {
                            HttpUtil.useAvatarFrame(
                                this@BaseOutfitFragment,
                                currentType.ordinal,
                                it.id,
                                it.useType,
                                Int.MAX_VALUE
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the current time. With loc 1 the validity text is redrawn at once. Removing pending
     * messages first keeps a single tick queued, and the next one carries currentMs plus 1000.
     * Each tick schedules the following one, and onDestroy clears the chain.
     */
    open fun updateTimeTickSecond(loc: Int, currentMs: Long?, expireAtMs: Long?) {
        Log.i(logTag, "updateTimeTickSecond loc=$loc, currentMs=$currentMs, expireAtMs=$expireAtMs.")

        currentMs?.let {
            SharedPreferenceUtil.utcMs = it
        }

        when (loc) {
            1 -> {
                // 此处需要立即刷新一下视图, 否则就需要等到 delay 1s 后才能呈现视图
                selectedItem?.let {
                    // Looks up outfit_validTxt in the fragment's root view, not in
                    // getActionButtonView.
                    updateValidText(1, view?.findViewById<TextView>(R.id.outfit_validTxt), it)
                }
            }
            else -> {
            }
        }
        mShopHandler.removeMessages(MSG_WHAT_REFRESH)
        mShopHandler.sendMessageDelayed(mShopHandler.obtainMessage(MSG_WHAT_REFRESH, Pair(currentMs?.let { it + 1000L }, expireAtMs)), 1000L)
    }

    /**
     * Returns null when either time is missing, and "已过期" once the expiry has passed. Under a day
     * it gives HH:MM:SS; for example, 3,723,000 ms left gives 01:02:03. From one to six days it
     * gives days and hours; for example, 190,800,000 ms gives "2天5小时". Beyond that it shows the
     * date of expireAtMs minus one day, which undoes the day added in updateValidText.
     */
    fun getValidDesc(loc: Int, currentMs: Long?, expireAtMs: Long?): String? {
        Log.i(logTag, "getValidDes currentMs=$currentMs, expireAtMs=$expireAtMs")
        if (currentMs == null || expireAtMs == null) {
            return null
        }
        if (expireAtMs <= currentMs) {
            return "已过期"
        }
        val remainMs = expireAtMs - currentMs
        val days = TimeUnit.MILLISECONDS.toDays(remainMs)
        return if (0L <= days && days < 1L) {
            val seconds = remainMs / 1000
            // The first render with more than one second left, from any caller other than the
            // tick, starts the per-second countdown.
            if (seconds > 1L && loc != 1) {
                updateTimeTickSecond(0, currentMs, expireAtMs)
            }
            val hours = TimeUnit.SECONDS.toHours(seconds)
            val minutes = TimeUnit.SECONDS.toMinutes(seconds) - hours * 60
            // For 3723 seconds: 1 hour, 62 − 60 = 2 minutes, and 3723 − 3600 − 120 = 3 seconds.
            val secs = TimeUnit.SECONDS.toSeconds(seconds) - hours * 60 * 60 - 60 * minutes
            String.format("%02d:%02d:%02d 后到期", hours, minutes, secs)
        } else if (1L <= days && days < 7L) {
            "${days}天${TimeUnit.MILLISECONDS.toHours(remainMs) - days * 24}小时 后到期"
        } else {
            SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE)
                .format(Date(expireAtMs - 24 * 3600 * 1000L)) + " 到期"
        }
    }

    /**
     * On layouts 1 to 3, an unowned item with a cached detail reads "立即兑换". Owned and in-use items
     * read "立即使用" and "使用中". Any other status reads "立即兑换" when a detail is cached and "兑换达上限"
     * otherwise.
     */
    fun getActionText(item: OutfitBean): String {
        val location = args.getInt("layoutLoc", 0)
        return if (item.status == 0 && goodsInfo[item.showValue] != null && (location == 1 || location == 2 || location == 3)) {
            "立即兑换"
        } else if (item.status == 1) {
            "立即使用"
        } else if (item.status == 2) {
            "使用中"
        } else if (goodsInfo[item.showValue] != null) {
            "立即兑换"
        } else {
            "兑换达上限"
        }
    }

    /**
     * Called by the popups. "init" gives the popup the current selection. On a non-zero layoutLoc,
     * null rebuilds the popup's confirm button and keeps the selection highlighted, while an
     * OutfitBean hides the action button and removes its highlight. Any other value is ignored.
     */
    override fun accept(t: Any?) {
        val location = args.getInt("layoutLoc", 0)
        if (t == "init") {
            outfitPopup?.mItem = selectedItem
        } else if (null == t) {
            if (location != 0) {
                // 刷新按钮
                updateOutfitButton(outfitPopup?.mConfirmButton, outfitPopup?.mItem)
                updateBorderColor(true, selectedItem)
            }
        } else if (t is OutfitBean && location != 0) {
            // 选中某个 item
            hideActionButton()
            updateBorderColor(false, t)
        }
    }

    open fun onRenewResult(items: ResponseItem<JsonObject>?, requestCode: Int) {
        onPayFinished(requestCode)
    }

    /**
     * The popup is dismissed for every code. For payRequestCode, the result popup appears only
     * while resumed, and payGoodsCode is cleared either way. For renewRequestCode a success toast
     * is shown. Every code then triggers a list reload, a user fetch that reuses the same request
     * code, and a shop update event.
     */
    fun onPayFinished(requestCode: Int) {
        outfitPopup?.dismiss()

        when (requestCode) {
            payRequestCode -> {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    (activity as? SlyActivity)?.let { act ->
                        ShopExchangePopup(act, selectedGoods as Pair<OutfitBean, GoodsDetailBean>?).show(null)
                    }
                }
                CacheMemoryStaticUtils.remove("payGoodsCode")
            }
            renewRequestCode -> {
                GameToast.showSuccessToast("续费成功")
            }
        }

        onUseRefresh()
        HttpUtil.requestUserInfo(this@BaseOutfitFragment, requestCode)
        EventBus.getDefault().post(OutfitShopUpdateEvent())
    }

    /** After a purchase: tells the outfit pages (any kind) to reload. */
    open fun onUseRefresh() {
        EventBus.getDefault().post(OutfitUpdateEvent())
    }

    /**
     * Stores the raw user JSON. The refreshUserInfo event that follows makes each registered
     * outfit fragment rebind its balance views.
     */
    fun onUserInfoResponse(items: ResponseItem<JsonObject>?, requestCode: Int) {
        items?.data?.let {
            SharedPreferenceUtil.user = it.toString()
        }

        EventBus.getDefault().post(OutfitUpdateEvent(null, Bundle().apply { putBoolean("refreshUserInfo", true) }))
    }

    /**
     * Posts with limit 10, sending a flag for whether a token exists. The ships list is cached in
     * memory under "my_friendship_list" for hasIntimateFriend.
     */
    fun requestFriendshipList() {
        val url = HttpUtil.buildApiUrl("/japi/social/ship/list")
        val params = ArrayMap<String, String>()
        params["limit"] = "10"
        val requestParams = HashMap<String, String>()
        requestParams.putAll(params)
        Log.i("requestData", "onSuccess begin " + IntimateFriendsBean::class.java)
        HttpClient.post(
            url,
            RequestParams.build(requestParams, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            object : ApiCallback<ResponseItem<IntimateFriendsBean>>(this, H_Friendship_List) {
                override fun onSuccess(item: ResponseItem<IntimateFriendsBean>?, baseView: BaseView?) = updateData(item, H_Friendship_List)
            }
        )
    }

    /**
     * A payload that is not an IntimateFriendsBean caches null. Other codes go to the parent.
     */
    override fun <T> updateData(item: ResponseItem<T>?, requestCode: Int) {
        if (requestCode == H_Friendship_List) {
            CacheMemoryStaticUtils.put("my_friendship_list", (item?.data as? IntimateFriendsBean)?.ships)
        } else {
            super.updateData(item, requestCode)
        }
    }

    /**
     * Error 20110 on a pay or renew request shows a low-balance toast and a recharge popup;
     * without a BaseActivity on top it returns at once. 20107 asks the user to bind a phone, and
     * 20156 or 20157 asks for face certification. Any other pay failure refetches the goods for
     * the cached pay code and shows the days-limit toast. Goods-detail errors and handled errors
     * never reach the parent.
     */
    override fun error(e: Throwable?, requestCode: Int) {
        var handled = false
        if (e is ApiException) {
            if (e.errorCode == 20110 && (requestCode == payRequestCode || requestCode == renewRequestCode)) {
                val topActivity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                GameToast.showUnusualToast("喵星币余额不足")
                topActivity.showWebViewPopup("/fastPayLianhu?key=SG_shop_card_coin", null, 1)
                handled = true
            }
            when (e.errorCode) {
                20107 -> {
                    e.message?.let { message ->
                        (activity as? BaseActivity)?.showBindPhoneHintPopup(message)
                    }
                    handled = true
                }
                20156, 20157 -> {
                    (activity as? SlyActivity)?.showFaceCertifyPopup(e.errorCode, "recharge")
                    handled = true
                }
            }
        }
        if (requestCode == payRequestCode && !handled) {
            val payGoodsCode: String = CacheMemoryStaticUtils.get("payGoodsCode", "")
            if (!TextUtils.isEmpty(payGoodsCode)) {
                HttpUtil.getShopGoodsItem(this@BaseOutfitFragment, payGoodsCode, H_Goods_Code)
                CacheMemoryStaticUtils.remove("payGoodsCode")
            }
            showHostToast("商品存续天数已达上限，无法兑换")
            handled = true
        }
        if (!(requestCode == H_Goods_Code || handled)) {
            super.error(e, requestCode)
        }
    }

    /**
     * Subclasses return the view that holds outfit_validTxt; null disables showing and hiding it.
     */
    abstract fun getActionButtonView(): View?

    override fun initView() {
        // Subclasses that override this must call it, or the fragment never receives pay and
        // refresh events.
        logTag = "BaseOutfit"
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued countdown ticks so none reach the fragment after it is destroyed.
        mShopHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * refreshUserInfo rebinds the balances. requestUserInfo reloads the user, but only in the
     * resumed fragment, so fragments in the back stack do not send duplicate requests. A PayEvent
     * for payRequestCode completes the purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is OutfitUpdateEvent && messageEvent.args?.getBoolean("refreshUserInfo") == true) {
            bindUserBalance()
            return
        }
        // An outfit just used asks for the user again; its answer posts refreshUserInfo, which reloads the page shown.
        if (messageEvent is OutfitUpdateEvent && messageEvent.args?.getBoolean("requestUserInfo") == true && isResumed) {
            HttpUtil.requestUserInfo(this@BaseOutfitFragment)
            return
        }
        if (messageEvent is PayEvent && messageEvent.requestCode == payRequestCode) {
            onPayFinished(messageEvent.requestCode)
        }
    }

    /** popup: the shown outfit popup, which holds the recharge buttons (the fragment's own view has none). */
    open fun bindUserBalance(popup: View? = outfitPopup) {
        val user = AppUtil.getCurrentUser()
        Log.i(logTag, "bindUserBalance ${user?.point_2}")
        val nowData = AppUtil.getCurrentUser()
        // Both balances come from the cached current user; the point balance is point_2's second
        // value, or 0 when missing.
        view?.findViewById<TextView>(R.id.ayb_left)?.text = nowData?.balance
        (view?.findViewById<View>(R.id.ayb_recharge) ?: popup?.findViewById(R.id.ayb_recharge))?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                (activity as? BaseActivity)?.jumpTo(9)
            }
        })
        view?.findViewById<DrawableText>(R.id.yunbei_left)?.text = (nowData?.point_2?.second ?: 0).toString()
        (view?.findViewById<View>(R.id.yunbei_recharge) ?: popup?.findViewById(R.id.yunbei_recharge))?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Without a token the user is sent to login. Otherwise screen 9 opens with
                // rechargeType 1.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    (activity as BaseActivity).oneLoginRequestToken()
                } else {
                    (activity as? SlyActivity)?.jumpTo(9, Bundle().apply {
                        putString("rechargeType", "1")
                    })
                }
            }
        })
    }

    open fun hideActionButton() {
        Log.i(logTag, "hideActionButton")
        // Clears the selection. Callers update the row highlight themselves through
        // updateBorderColor.
        selectedItem = null
        getActionButtonView()?.visibility = View.GONE
        onActionItemChanged(null)
    }

    fun requestOutfitList(
        types: String? = null,
        onlyOwned: Boolean = true,
        groupId: String? = null,
        showTypeGroup: Int? = null,
        gameId: Long? = null,
        dressType: Int? = null,
        subType: Int? = null,
        requestCode: Int = 0
    ) {
        HttpUtil.getDressList(this@BaseOutfitFragment, types, onlyOwned, groupId, showTypeGroup, gameId, dressType, subType, requestCode)
    }

    /**
     * The request codes are separate powers of two, from 2^16 up to 2^24, all far above any Type
     * ordinal that onUseResult might look up.
     */
    companion object {
        const val outfitRequestCode = 65536
        const val payRequestCode = 131072
        const val renewRequestCode = 262144
        const val H_Goods_Code = 1 shl 19
        const val H_Friendship_List = 1 shl 20
        const val requestCodeBit21 = 1 shl 21
        const val requestCodeBit22 = 1 shl 22
        const val giftRequestCode = 16777216
        const val MSG_WHAT_REFRESH = 1

        /**
         * False only for the five props types; any other value, including null, counts as
         * purchasable.
         */
        fun isPurchasable(type: Int?) = !(type == Type.TIME_CARD_PROPS.ordinal
                || type == Type.EXPERIENCE_PROPS.ordinal
                || type == Type.REWARD_PROPS.ordinal
                || type == Type.FREE_INPUT_PROPS.ordinal
                || type == Type.LEVEL_PROPS.ordinal)

        /**
         * Uses the member price only when it is positive and the user is a member, and the retail
         * price otherwise; a missing or unparseable value counts as 0. For example, member "8" and
         * retail "10" give 8 for members and 10 for others, and member "0" gives 10.
         */
        fun getGoodsPrice(goodsCode: String?, goodsInfos: Map<String?, GoodsDetailBean?>?): Float {
            val bean = goodsInfos?.get(goodsCode)
            val memberPrice = bean?.member_price?.toFloatOrNull() ?: 0f
            val price = bean?.retail_price?.toFloatOrNull() ?: 0f
            return if (memberPrice > 0f && AppUtil.isMember()) {
                memberPrice
            } else {
                price
            }
        }
    }
}

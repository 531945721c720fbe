/*
 * Shows a bottom popup that previews one outfit item (mItem) and lets the user buy, wear or remove
 * it through the host fragment. Setting mItem, or calling updateContent with a map of goods keyed
 * by code, resolves the item's goods codes into a price list. setupOutfitPriceOrAction then sets
 * the list, visibility and click handlers, and setupOutfitPrice fills in the price text and icons
 * for the selected goods. Two view tags hold whether the points price applies, and the click
 * handlers read them back to pick the action code. mCallback is told each lifecycle stage: null
 * before show, "init" on measure, and the item before dismiss.
 */
package com.valvavia.sly.android.dialog.shop

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import com.noober.background.view.BLLinearLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.extend.getScreenWidth
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.sly.android.view.widget.OutfitIcon
import com.valvavia.splay.android.util.Utils
import java.math.BigDecimal
import java.util.Locale
import callback.DebouncedClickListener
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * fromMyBag switches between bag mode (wear, remove or acknowledge) and shop mode (buy);
 * mCurrentAttr equal to 3 turns on the price list, the pay button and the balance bar in shop
 * mode.
 */
class OutfitPopup(
    private val mHostFragment: BaseOutfitFragment<*>,
    val mCurrentType: Type,
    val mCurrentAttr: Int?,
    val fromMyBag: Boolean = false,
    val darkTheme: Boolean = true,

    ) : BaseBottomPopupView(ActivityUtils.getTopActivity(), false) {
    /**
     * Passed unchanged as `from` to every performAction call.
     */
    var mLocation: Int = 0
    /**
     * Receives null in beforeShow, the string "init" in doMeasure and mItem in beforeDismiss; it
     * is cleared in onDestroy.
     */
    var mCallback: Consumer<Any?>? = null
    private var mOutfitIcon: OutfitIcon? = null

    /** Options the opener adds to the icon's display options. */
    private var extras: Bundle? = null

    fun setExtras(extras: Bundle?) {
        this.extras = extras
    }
    var mConfirmButton: View? = null

    /**
     * Goods details keyed by goods code; setupOutfitPrice looks up the cash and point prices here,
     * and updateContent replaces it only when given a non-null map.
     */
    var goodsInfos: Map<String, GoodsDetailBean>? = null
    private var mSelectedGoodsDetail: GoodsDetailBean? = null
    /**
     * Every selection change re-renders the price area, with null as the list, so the code comes
     * from the new selection.
     */
    private fun setMSelectedGoodsDetail(mSelectedGoodsDetail: GoodsDetailBean?) {
        this.mSelectedGoodsDetail = mSelectedGoodsDetail
        setupOutfitPrice(null)
    }
    /**
     * A new item drops the previous selection and redraws everything against the last stored goods
     * map.
     */
    var mItem: OutfitBean? = null
        set(value) {
            field = value
            mSelectedGoodsDetail = null
            updateContent(goodsInfos)
        }

    override fun getPopupWidth(): Int {
        return getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return if (darkTheme) R.layout.popup_outfit_dark else R.layout.popup_outfit
    }

    override fun onCreate() {
        super.onCreate()
        val outfitIcon = findViewById<OutfitIcon?>(R.id.outfit_display_container)
        // Fixed dp heights for paint frames and page effects; every other type gets half the popup
        // width, e.g. 1080 px wide gives 540 px.
        ViewUtils.setHeight(outfitIcon, (when (mCurrentType) {
            Type.PAINT_FRAME -> SizeUtils.dp2px(308f)
            Type.PAGE_EFFECT -> SizeUtils.dp2px(376f)
            else -> 1f * popupWidth / 360f * 180f
        }).toInt())
        this.mOutfitIcon = outfitIcon

        val avatar = findViewById<Avatar>(R.id.avatar)
        avatar?.let {
            // Layer 256 gets 0.21111111 of the popup width and the other layers 0.29444444, e.g.
            // about 76 px and 106 px on a 360 px wide popup.
            intArrayOf(256, 512, 513, 514, 516, 520).forEach { type ->
                it.getLayerConfig(type).apply {
                    val size = popupWidth * (if (type == 256) 0.21111111f else 0.29444444f)
                    width = size.toInt()
                    height = size.toInt()
                }.apply {
                    it.applyLayerConfig(this)
                }
            }
        }
        findViewById<View?>(R.id.mike_wave_container)?.let {
            (popupWidth * 0.33888888f).toInt().apply {
                ViewUtils.setSize(it, this, this)
            }
        }
        // The width scales from 308 units of width/360 by 0.48076922, and the height is 80/50 of
        // that width, e.g. about 148 by 236 px at 360 px.
        findViewById<View?>(R.id.card_container)?.let {
            (1f * popupWidth / 360f).let { pw ->
                (308f * pw * 0.48076922f).let { ww ->
                    ViewUtils.setSize(it, ww.toInt(), (ww / 50 * 80).toInt())
                }
            }
        }
        // This is 257 by 245 units of width/360, so the aspect ratio stays fixed at any screen
        // width.
        findViewById<View?>(R.id.paint_frame_container)?.let {
            (1f * popupWidth / 360f).let { pw ->
                (257f * pw).let { ww ->
                    ViewUtils.setSize(it, (ww).toInt(), (ww / 257f * 245f).toInt())
                }
            }
        }
        findViewById<View?>(R.id.paint_container)?.let {
            (popupWidth * 0.33333334f).toInt().apply {
                ViewUtils.setSize(it, this, this)
            }
        }
        findViewById<View?>(R.id.time_card_props_container)?.let {
            (popupWidth * 0.33333334f).toInt().apply {
                ViewUtils.setSize(it, this, this)
            }
        }

        this.mConfirmButton = findViewById<View?>(R.id.outfit_confirm_button_active)
        val glideImageLoader = GlideImageLoader.instance
        val context = getContext()
        val user = AppUtil.getCurrentUser()
        val url = user?.avatar
        // The current user's avatar goes into the avatar widget's layer-256 child, with a
        // placeholder while it loads or when the URL is null.
        glideImageLoader.displayPlaceholder(
            context, url,
            (findViewById<Avatar?>(R.id.avatar))?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar
        )
        GlideImageLoader.instance.displayPlaceholder(
            getContext(), AppUtil.getCurrentUser()?.avatar,
            findViewById<ImageView?>(R.id.mike_wave_avatar), R.drawable.place_holder_avatar
        )
        // The first render has no goods list, so only item-independent visibility and handlers are
        // set until updateContent supplies goods.
        setupOutfitPriceOrAction(null)
    }

    /**
     * Chooses the goods code from the explicit selection or else the list's first entry, and reads
     * its cash price and its point price, a pair of type and value string. It then sets the pay
     * text, the currency icons and the action label.
     */
    private fun setupOutfitPrice(list: List<GoodsDetailBean>?) {
        val goodsCode = mSelectedGoodsDetail?.code ?: list?.firstOrNull()?.code
        val goodsPrice = BaseOutfitFragment.getGoodsPrice(goodsCode, goodsInfos as Map<String?, GoodsDetailBean?>?)
        Log.i(TAG, "setupOutfitPrice price=$goodsPrice")
        val pointPrice = goodsCode?.let { goodsInfos?.get(it) }?.pointPrice
        val pointPriceType = pointPrice?.first
        // A missing or non-numeric point value counts as 0, which turns the points path off.
        val pointPriceValue = pointPrice?.second?.toFloatOrNull() ?: 0f
        // Points are used only when the value is positive and we are outside the bag.
        val usePoint = pointPriceValue > 0f && !fromMyBag
        val showType = mItem?.showType
        // isMoxibi is true only for a positive cash price on an item with showType 3 outside the
        // bag; it hides the action label and selects the cash icon.
        val isMoxibi = goodsPrice > 0f && showType == 3 && !fromMyBag
        findViewById<View>(R.id.outfit_pay_0_container)?.setVisibility(GONE)
        findViewById<TextView>(R.id.outfit_pay_0)?.let {
            it.text = Utils.formatMoney(goodsPrice)
        }
        (findViewById<View>(R.id.outfit_pay_container))?.let { it.visibility = (if (fromMyBag) VISIBLE else GONE) }
        findViewById<TextView>(R.id.outfit_pay)?.let {
            if (!fromMyBag) {
                // Whole values drop the decimal part, e.g. 50.0 shows "50" while 12.5 stays
                // "12.5".
                val pt = pointPriceValue.toInt()
                it.text = if (pt.toFloat() == pointPriceValue) pt.toString() else pointPriceValue.toString()
            } else {
                // In the bag the button text depends on whether this type is purchasable and, if
                // it is, on whether the item status equals 2.
                val myBagBuyText = if (!BaseOutfitFragment.isPurchasable(mCurrentType.ordinal)) {
                    "我知道了"
                } else {
                    if (mItem?.status == 2) "卸下" else "佩戴"
                }
                it.text = myBagBuyText
            }
        }
        findViewById<ImageView>(R.id.outfit_pay_icon)?.let { iv ->
            iv.visibility = if (!fromMyBag) VISIBLE else GONE
            // The pay container's click handler reads this tag back to send action 1 (points)
            // instead of 0.
            iv.tag = usePoint
            iv.setImageResource(
                if (!usePoint && isMoxibi) {
                    R.drawable.ic_asset_mxb
                } else {
                    // A null or non-zero point type picks one points icon, and type 0 picks the
                    // other.
                    if (pointPriceType == null || pointPriceType != 0) R.drawable.ic_asset_xyg else R.drawable.ic_asset_xyg_old
                }
            )
        }
        (findViewById<DrawableText?>(R.id.outfit_price))?.let { drawableText ->
            drawableText.visibility = (if (!isMoxibi && !usePoint) GONE else VISIBLE)
            // The pay button's handler reads this tag to choose between the points and cash
            // actions.
            drawableText.tag = usePoint
            val price = if (usePoint) {
                val pt = pointPriceValue.toInt()
                if (pt.toFloat() == pointPriceValue) pt.toString() else pointPriceValue.toString()
            } else {
                Utils.formatMoney(goodsPrice)
            }
            drawableText.text = price
            val builder = DrawableText.DrawableTextBuilder(16)
            builder.setShowDrawable(true)
            builder.setDrawable(
                ResourcesCompat.getDrawable(
                    drawableText.resources,
                    if (!usePoint) R.drawable.ic_asset_mxb else R.drawable.ic_asset_xyg,
                    null
                )
            )
            val iconSize = SizeUtils.dp2px(18f)
            builder.setDrawableSize(iconSize, iconSize)
            drawableText.applyDrawable(builder)
        }
        (findViewById<TextView?>(R.id.outfit_action))?.let {
            val showType = mItem?.showType
            // The label is picked by showType; for showType 1 a showValue of exactly 100 gets its
            // own label instead of the level text.
            it.text = if (showType != null && showType == 1) {
                val showValue = mItem?.showValue
                if (showValue?.toIntOrNull() == 100) "传说" else "个人V${mItem?.showValue}"
            } else if (showType != null && showType == 2) {
                mItem?.showValue?.uppercase(Locale.getDefault())
            } else if (showType != null && showType == 4) "活动"
            else if (showType != null && showType == 5) "社团V${mItem?.showValue}"
            else if (showType != null && showType == 6) "活动"
            else if (showType != null && showType == 7) "亲密关系"
            else if (showType != null && showType == 8) "社团商城兑换" else ""
            // The label is hidden whenever the cash price is shown or no showType matched, since
            // those cases leave the text empty.
            it.visibility = (if (isMoxibi || TextUtils.isEmpty(it.text)) GONE else VISIBLE)
        }
    }

    /**
     * Sets up the price grid, the description, the balance bar and the action handlers for the
     * given goods list, selecting its first entry, and finishes by calling setupOutfitPrice.
     */
    private fun setupOutfitPriceOrAction(list: List<GoodsDetailBean>?) {
        Log.i(TAG, "setupOutfitPriceOrAction ${list?.size}")
        val defGoodsDetail = mSelectedGoodsDetail ?: list?.firstOrNull()

        val expiresTxt = defGoodsDetail?.expires_txt
        // INVISIBLE rather than GONE keeps the card label's space reserved, so the layout does not
        // shift when expiry text is missing.
        val shouldShowOutfitPriceListCard =
            if (mCurrentAttr != null && mCurrentAttr == 3 && mCurrentType == Type.CARD && !expiresTxt.isBlankOrNull(
                )
            ) VISIBLE else INVISIBLE
        findViewById<TextView?>(R.id.outfit_price_list_card)?.let {
            it.visibility = shouldShowOutfitPriceListCard
        }
        findViewById<View?>(R.id.outfit_pay_container)?.let {
            ViewUtils.setPadding(
                it,
                paddingTop = SizeUtils.dp2px(
                    if (mCurrentType == Type.CARD) 40f else 20f
                )
            )
        }
        findViewById<RecyclerView?>(R.id.outfit_price_list)?.let {
            // Three goods per row at 50 dp per row: 4 goods give (4-1)/3+1 = 2 rows (100 dp), and
            // an empty or null list still gives 1 row because -1/3 is 0.
            val rows = ((list?.size ?: 0) - 1) / 3 + 1
            val listHeight = SizeUtils.dp2px(rows * 50f)
            ViewUtils.setHeight(it, listHeight)
            val showOutfitPriceList =
                if (mCurrentAttr != null && mCurrentAttr == 3 && mCurrentType != Type.CARD && BaseOutfitFragment.isPurchasable(
                        mCurrentType.ordinal
                    ) && !fromMyBag
                ) VISIBLE else GONE
            it.visibility = showOutfitPriceList
            it.layoutManager = GridLayoutManager(it.context, 3)
            // default select first item
            list?.forEachIndexed { index, item ->
                if (index == 0) {
                    item.localSelected = true
                    this.setMSelectedGoodsDetail(item)
                } else {
                    item.localSelected = false
                }
            }
            val adapter = OutfitPopupPriceAdapter(list?.toMutableList())
            it.adapter = adapter
            // Single selection: every entry is cleared, the tapped one is marked, and the price is
            // re-rendered before the grid redraws.
            adapter.setOnItemClickListener { adapter, view, position ->
                val item = (adapter.getItemOrNull(position) as? GoodsDetailBean) ?: return@setOnItemClickListener
                adapter.data.forEach {
                    (it as? GoodsDetailBean)?.localSelected = false
                }
                item.localSelected = true
                this.setMSelectedGoodsDetail(item)
                adapter.notifyDataSetChanged()
            }
        }
        val introduction = mItem?.introduction
        findViewById<TextView?>(R.id.des_content)?.let {
            it.text = introduction
            it.visibility =
                if (!introduction.isBlankOrNull() && !fromMyBag) VISIBLE else GONE
        }
        findViewById<TextView?>(R.id.des)?.let {
            it.visibility =
                if (!introduction.isBlankOrNull() && !fromMyBag) VISIBLE else GONE
        }
        (findViewById<BLLinearLayout?>(R.id.outfit_ayb_bottom))?.let {
            // The balance bar shows only in shop mode with attribute 3; missing balances display
            // as 0.
            val ayb = !fromMyBag && mCurrentAttr != null && mCurrentAttr == 3
            it.visibility = if (ayb) VISIBLE else GONE
            val user = AppUtil.getCurrentUser()
            it.findViewById<TextView?>(R.id.ayb_left)?.let { v ->
                v.text = formatPrice(BigDecimal(user?.balance ?: "0"))
            }
            it.findViewById<TextView?>(R.id.yunbei_left)?.let { v ->
                v.text = formatPrice(BigDecimal(user?.point_2?.second ?: "0"))
            }
            // The recharge buttons get their listeners from the host fragment.
            mHostFragment.bindUserBalance(this)
        }
        (findViewById<View?>(R.id.outfit_pay_0_container))?.let {
            // disabled
            it.visibility = GONE
            // Bag mode sends action 2 and shop mode sends 0.
            it.setOnClickListener(object: DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    mHostFragment.performAction(mItem, mSelectedGoodsDetail, if (fromMyBag) 2 else 0, from = mLocation)
                }
            })
        }
        (findViewById<View?>(R.id.outfit_pay_container))?.let {
            // It is hidden here, but setupOutfitPrice runs afterwards and makes it visible again
            // in bag mode.
            it.visibility = GONE
            it.setOnClickListener(object: DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    // Reads the usePoint tag that setupOutfitPrice stored on the icon inside this
                    // container.
                    val usePoint = view?.findViewById<ImageView?>(R.id.outfit_pay_icon)?.tag == true
                    mHostFragment.performAction(mItem, mSelectedGoodsDetail, if (fromMyBag) 2 else if (usePoint) 1 else 0, from = mLocation)
                }
            })
        }

        findViewById<View?>(R.id.pay)?.let {
            it.visibility =
                if (mCurrentAttr != null && mCurrentAttr == 3 && !fromMyBag) VISIBLE else GONE
            it.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    // Uses the tag set on the price view in setupOutfitPrice, so the action
                    // matches the currency currently shown.
                    val isXyg = findViewById<View>(R.id.outfit_price)?.tag == true
                    mHostFragment.performAction(mItem, mSelectedGoodsDetail, if (fromMyBag) 2 else if (isXyg) 1 else 0, from = mLocation)
                }
            })
        }
        (findViewById<View?>(R.id.outfit_confirm_button))?.let {
            it.setBackgroundResource(if (fromMyBag) R.drawable.bg_outfit_confirm_popup_dark else 0)
            // The confirm button is hidden with attribute 3, and in bag mode also when this type
            // is not purchasable.
            val mohibi = (mCurrentAttr != null && mCurrentAttr == 3) || (if (fromMyBag) !BaseOutfitFragment.isPurchasable(mCurrentType.ordinal) else false)
            it.visibility = if (mohibi) GONE else VISIBLE
        }
        // Runs last so its visibility choices override the ones made above, for example for
        // outfit_pay_container.
        setupOutfitPrice(list)
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        Log.i(TAG, "beforeDismiss")
        // Hands the current item back to the opener as the popup closes.
        mCallback?.accept(mItem)
    }

    override fun beforeShow() {
        super.beforeShow()
        Log.i(TAG, "beforeShow")
        mCallback?.accept(null)
    }

    override fun doMeasure() {
        Log.i(TAG, "doMeasure")
        // The callback hears "init" before the base measurement runs.
        mCallback?.accept("init")
        super.doMeasure()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        mCallback = null
    }

    /**
     * The height is in 360-unit design space scaled by width/360; e.g. 1080 px wide, shop mode, a
     * default type, attribute 3 and an introduction give (314+56+72)*3 = 1326 px.
     */
    override fun getPopupHeight(): Int {
        val factor = 1f * popupWidth / 360
        val c = when {
            fromMyBag -> when (mCurrentType) {
                Type.PAINT_FRAME -> 464f
                else -> 336f
            }

            else -> when (mCurrentType) {
                Type.PAINT_FRAME -> 442f + (if (mCurrentAttr == 3) 56f else 0f)
                Type.CARD,
                Type.TIME_CARD_PROPS,
                Type.EXPERIENCE_PROPS,
                Type.REWARD_PROPS,
                Type.FREE_INPUT_PROPS,
                Type.LEVEL_PROPS,
                -> 341f + 0f

                Type.PAGE_EFFECT -> 566f

                else -> 314f + (if (mCurrentAttr == 3) 56f else 0f)
            }
        }
        // the description block only adds height outside of the bag
        val d = if (fromMyBag) c else c + (if (mItem?.introduction.isBlankOrNull()) 0f else 72f)
        // The description block adds 72 units only outside the bag and only when the introduction
        // is not blank.
        return (factor * d).toInt()
    }

    /**
     * The popup is destroyed on dismiss, so a shown instance should not be shown again after it
     * closes.
     */
    fun showDialog(popupCallback: XPopupCallback?) {
        XPopup.Builder(ActivityUtils.getTopActivity())
            .setPopupCallback(popupCallback)
            .isDestroyOnDismiss(true)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .isViewMode(true)
            .animationDuration(200)
            .asCustom(this)
            .show()
    }

    /**
     * Values up to 99999 are printed in full, e.g. 123456 gives "12W" (integer part of /10000) and
     * 12345678 gives "12.3M" (tenths truncated); anything above 999999999 shows "99M+".
     */
    fun formatPrice(price: BigDecimal): String {
        if (price.compareTo(BigDecimal(99999)) <= 0) {
            return price.toString()
        } else if (price.compareTo(BigDecimal(9999999)) <= 0) {
            return "${price.divide(BigDecimal(10000)).toInt()}W"
        } else if (price.compareTo(BigDecimal("999999999")) <= 0) {
            return "${(price.divide(BigDecimal("1000000"))
                .multiply(BigDecimal(10))).toInt()/10f}M"
        }
        return "99M+"
    }

    // by default it uses the mItem here
    @Suppress("DEPRECATION")
    fun updateContent(outfitPrice: Map<String, GoodsDetailBean>?) {
        // Parses the item's showValue1 JSON for goods codes, maps them to details through the
        // given map, fills the title, description, expiry and icon, and then rebuilds the price
        // area.
        Log.i(TAG, "updateContent $mItem, $outfitPrice")
        // A null map keeps the previously stored goodsInfos for later price lookups.
        if (outfitPrice != null) {
            goodsInfos = outfitPrice
        }
        val showValue1 = mItem?.showValue1
        var goodsDetails: MutableSet<GoodsDetailBean>? = null
        if (showValue1 != null) {
            Log.i(TAG, "updateContent showValue1=$showValue1")
            val showValue1Typ = object : TypeToken<OutfitBean.ShowValue1Bean?>() {}.type
            // Malformed JSON is treated as having no goods codes rather than failing.
            val showValue1Bean: OutfitBean.ShowValue1Bean? = try {
                GsonUtils.fromJson<OutfitBean.ShowValue1Bean?>(showValue1, showValue1Typ)
            } catch (ig: Exception) {
                null
            }
            val goodsCodes = showValue1Bean?.goods_codes
            // The set drops equal duplicate details while keeping first-seen order; codes with no
            // entry in the map are skipped, and a null showValue1 leaves the list null.
            goodsDetails = mutableSetOf()
            goodsCodes?.forEach { goodsCode ->
                Log.i(TAG, "updateContent goods_code=$goodsCode................")
                val goodsPrice = outfitPrice?.get(goodsCode)
                if (goodsPrice != null) {
                    Log.i(TAG, "updateContent goods_code=$goodsCode,   $goodsPrice")
                    goodsDetails.add(goodsPrice)
                }
            }
        }
        val title = mItem?.name
        findViewById<TextView?>(R.id.outfit_title)?.text = title
        findViewById<TextView?>(R.id.outfit_des)?.let {
            // The bag shows the item's introduction here, and the shop shows its source.
            it.text = if (fromMyBag) mItem?.introduction else mItem?.source
            ViewUtils.setPadding(
                it,
                paddingTop = SizeUtils.dp2px(
                    if (mCurrentAttr != null && mCurrentAttr == 3) 12f else 7f
                )
            )
        }
        findViewById<TextView?>(R.id.expired_at)?.let {
            // Expiry shows only in the bag, for purchasable types with a non-blank expiry value.
            val shouldShow = fromMyBag && !mItem?.expiresAt.isBlankOrNull() && BaseOutfitFragment.isPurchasable(
                mCurrentType.ordinal
            )
            it.visibility = if (shouldShow) VISIBLE else GONE
            it.textSize = 12f
            it.setTextColor(it.resources.getColor(R.color.color_999999))
            it.text = "${mItem?.expiresAt}到期"
        }
        mOutfitIcon?.let {
            // These are the defaults; any keys set through setExtras overwrite them because they
            // are added afterwards.
            val defOptions: Bundle = Bundle()
            defOptions.putInt("enableStatus", 2)
            defOptions.putBoolean("shortCut", false)
            defOptions.putBoolean("enableTypeDes", true)
            defOptions.putBoolean("enableValue", false)
            extras?.let { e -> defOptions.putAll(e) }
            it.bindOutfit(mItem, defOptions)
        }
        // The resolved goods drive the price grid, and its first entry becomes the selection.
        setupOutfitPriceOrAction(goodsDetails?.toList())
        findViewById<TextView?>(R.id.enter_effect)?.let {
            val user = AppUtil.getCurrentUser()
            it.text = "${user?.display_name} 来了~"
        }
    }


    /**
     * Any value other than VISIBLE dismisses the popup; the base view visibility is not set here.
     */
    override fun setVisibility(visibility: Int) {
        Log.i(TAG, "setVisibility $visibility")
        if (visibility == View.VISIBLE) {
            showDialog(null)
        } else {
            dismiss()
        }
    }

    /**
     * Caches non-null view lookups by id until clearViews empties it.
     */
    private val mViewCache = mutableMapOf<Int, View?>()

    override fun clearViews() {
        mViewCache.clear()
    }

    override fun findCachedViewById(id: Int): View? {
        val view: View?
        mViewCache.get(id).let {
            // Lookups that return null are not cached, so later calls search again.
            view = if (it == null) {
                val findViewById = findViewById<View?>(id)
                if (findViewById != null) mViewCache[id] = findViewById
                findViewById
            } else {
                it
            }
        }
        return view
    }

    val TAG: String = "OutfitPopup"
}

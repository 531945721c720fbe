/*
 * Confirms a finished shop exchange and lets the user put the item to use. onCreate fills in the
 * name line and clips the icon to its background. It uses isPurchasable on the item type to choose
 * the buttons: purchasable types show "later" and the action button, all others only "ok". The
 * action button either equips through HttpUtil.useAvatarFrame, with this popup as its
 * RequestLoadingCallback, or opens the card page. handleExchangeResponse turns a use result into
 * update events, a cached request code, a user refresh and a dismiss.
 */
package com.valvavia.sly.android.dialog.shop

import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.event.outfit.OutfitShopUpdateEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.widget.OutfitIcon
import com.lxj.xpopup.interfaces.XPopupCallback
import org.greenrobot.eventbus.EventBus

/**
 * 兑换成功，是否立即使用提示
 */
class ShopExchangePopup(
    val hostActivity: SlyActivity,
    val item: Pair<OutfitBean, GoodsDetailBean>?,
    val darkTheme: Boolean = true
) : BaseCenterPopupView(hostActivity), RequestLoadingCallback {
    private var icon: OutfitIcon? = null

    /**
     * 显示兑换结果对话框
     */
    fun show(popupCallback: XPopupCallback? = null) = apply {
        // apply returns this popup, so the call can be chained or the instance kept.
        XPopup.Builder(hostActivity)
            .isLightStatusBar(true)
            .setPopupCallback(popupCallback)
            .asCustom(this)
            .show()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.shop_name)?.let {
            // The item type holds a Type ordinal, so a card is recognised by comparing it with
            // Type.CARD.ordinal; a null item is never a card.
            val isCardType = item?.first?.type == Type.CARD.ordinal
            val name = item?.first?.name
            val validDays = if (!isCardType) item?.second?.valid_days else null
            // Elvis binds tighter than the comparison, so this reads (validDays ?: 0) > 0: a
            // non-card with valid_days 7 shows "…7天", while null or 0 days drops the day count.
            it.text = if (!isCardType && validDays ?: 0 > 0) {
                String.format("已兑换 「%s」%s天", name, validDays)
            } else {
                String.format("已兑换 「%s」", name)
            }
        }
        icon = findViewById<OutfitIcon>(R.id.outfit_icon)?.also {
            it.clipToOutline = true
            it.outlineProvider = ShopExchangeOutlineProvider()
            it.bindOutfit(item?.first)
        }
        findViewById<View>(R.id.shop_exchange_later)?.let {
            it.visibility = if (BaseOutfitFragment.isPurchasable(item?.first?.type)) View.VISIBLE else View.GONE
            it.setOnClickListener(this)
        }
        findViewById<Button>(R.id.shop_exchange_action)?.let {
            it.visibility = if (BaseOutfitFragment.isPurchasable(item?.first?.type)) View.VISIBLE else View.GONE
            // Every type other than card, including a null item, counts as wearable.
            val isEquip = item?.first?.type != Type.CARD.ordinal
            it.text = if (isEquip) "立即穿戴" else "去使用"
            it.setOnClickListener { view ->
                val binding = item ?: return@setOnClickListener
                val info = binding.first
                binding.run {
                    if (isEquip) {
                        //如果身上有该覆盖装扮，说明已使用
                        val inUsed = AppUtil.getCurrentUser()
                            ?.dresses?.any { it.id == info.id && it.type == info.type } == true
                        // An item already worn needs no request, so this branch only toasts and
                        // closes.
                        if (inUsed) {
                            GameToast.showSuccessToast("使用成功")
                            dismiss()
                        } else {
                            // This branch leaves the popup open; handleExchangeResponse is where
                            // it gets dismissed.
                            HttpUtil.useAvatarFrame(
                                this@ShopExchangePopup,
                                info.type,
                                info.id, 3, info.type
                            )
                        }
                    } else {
                        // Cards are not worn: the host's jumpTo is called with the card type in
                        // the bundle, then the popup closes.
                        hostActivity.jumpTo(2, Bundle().apply {
                            putString("outfitType", Type.CARD.toString())
                        })
                        dismiss()
                    }
                }
            }
        }
        findViewById<Button>(R.id.shop_exchange_ok)?.let {
            // This is the inverse of the two buttons above, so exactly one of the two sets is
            // visible.
            it.visibility = if (BaseOutfitFragment.isPurchasable(item?.first?.type)) View.GONE else View.VISIBLE
            it.setOnClickListener(this)
        }
    }

    fun handleExchangeResponse(item: ResponseItem<JsonObject>?, useRequestCode: Int) {
        // A null response returns early and leaves the popup open.
        if (item == null) {
            return
        }
        if (item.code == 0) {
            // The request code is read as a Type ordinal; an out-of-range code yields a null type
            // in the event.
            val type = Type.values().getOrNull(useRequestCode)
            EventBus.getDefault().post(OutfitUpdateEvent(type, Bundle().apply {
                putBoolean("requestUserInfo", true)
                putBoolean("shopExchange", true)
            }))
            EventBus.getDefault().post(OutfitShopUpdateEvent())
            CacheDiskStaticUtils.put("OutfitUseRequestCode", useRequestCode.toString())
            GameToast.showSuccessToast("使用成功")
        } else {
            GameToast.showUnusualToast(item.message)
        }
        //重新获取当前用户信息
        AppUtil.getCurrentUser()?.uid?.let {
            UserInfoLoader.getInstance().fetchUsers(listOf(it.toString()), null, true)
        }
        dismiss()
    }

    /**
     * The dark layout is used by default, since darkTheme defaults to true.
     */
    override fun getImplLayoutId() = if (darkTheme) {
        R.layout.popup_shop_exchange_dark
    } else {
        R.layout.popup_shop_exchange
    }

    /**
     * 按背景形状裁剪
     */
    private class ShopExchangeOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // With no background drawable, the outline is left as it was passed in.
            view.background?.getOutline(outline)
        }
    }
}

/*
 * Binds each gift entry into a grid cell: image, name, points bonus, remaining count, pack label,
 * lock, exclusive and fan-club badges, and a price area chosen by giftType. The cell whose
 * layoutPosition equals lastPosition is marked selected, plays a short shrink-and-return pulse and
 * pushes a status text to the owning popup through setSelectedGiftNum. For unfinished giftType 2
 * entries, a GiftCountDownTimer is stored on the popup and rewrites the price text every second,
 * starting from the time cached under "free_gift_remain_time". The timer and convert share the
 * item tag on the row view, so a rebound row stops taking ticks for an item it no longer shows.
 */
package com.valvavia.sly.android.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseGiftPopup
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.splay.android.util.Utils
import java.math.BigDecimal
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import com.valvavia.splay.android.util.Utils.scaleByTenToPlainString

/**
 * A null giftPopup turns off the points row and every status push; isFan hides the join-fan-club
 * badge and the join prompt; backgroundRes is applied to gift_ll on every bind.
 */
@SuppressLint("SetTextI18n")
class GiftGoodsAdapter(
        layoutResId: Int,
        data: MutableList<SectionGoodBean.GoodsBean>?,
        @ColorRes private val nameColorRes: Int,
        private val giftPopup: BaseGiftPopup?,
        private val isFan: Boolean = false,
        @DrawableRes private val backgroundRes: Int = R.drawable.selector_gift_goods_bg,
) : BaseQuickAdapter<SectionGoodBean.GoodsBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    // 上一次选中的礼物item
    var lastPosition = -1

    /**
     * Most blocks set both the shown and the gone state of each view they touch, because holders
     * are reused and a state left by an earlier item would otherwise stay visible.
     */
    override fun convert(
            holder: BaseViewHolder,
            item: SectionGoodBean.GoodsBean
    ) {
        holder.setBackgroundResource(R.id.gift_ll, backgroundRes)
        // The bean is stored on the row so GiftCountDownTimer can check, by identity, that the row
        // still shows the item it was created for.
        holder.itemView.setTag(R.id.item_money, item)
        val itemImg: AnimViewWrapper? = holder.getViewOrNull(R.id.item_img)
        itemImg?.mRelease = false
        // The selected cell re-pulses and re-sends "赠送" on every rebind, and later blocks may call
        // setSelectedGiftNum again with a more specific state that replaces this text.
        if (holder.layoutPosition == lastPosition) {
            holder.itemView.isSelected = true
            startScaleAnimation(itemImg, 400)
            giftPopup?.setSelectedGiftNum("赠送")
        } else {
            holder.itemView.isSelected = false
        }

        // 礼物图片，tag 记录已加载的图片地址，避免重复加载
        if (!TextUtils.equals(item.image, itemImg?.tag as String?)) {
            GlideImageLoader.instance.displayAnim(itemImg,
                    context.applicationContext,
                    item.image,
                    R.mipmap.place_holder,
                    0,
                    options = Bundle().apply {
                        putBoolean("fitCenter", true)
                        putBoolean("ninepatch", false)
                    }
            )
            // On a fresh view the tag is null, so a non-null image always loads the first time; if
            // both the image and the tag are null, nothing is loaded.
            itemImg?.tag = item.image
        }

        holder.setText(R.id.item_name, item.title)
        holder.setTextColorRes(R.id.item_name, nameColorRes)

        // 积分
        if (giftPopup != null) {
            val point2 = item.point_2
            // The points row is hidden when second is empty, not a number or not above zero; for
            // example "0" and "abc" both become 0f and are hidden, while "5" shows the old or new
            // points label plus "+5", chosen by whether first is 0.
            if (TextUtils.isEmpty(point2.second) || (point2.second?.toFloatOrNull() ?: 0f) <= 0f) {
                holder.setGone(R.id.item_integral, true)
            } else {
                holder.setGone(R.id.item_integral, false)
                if (point2.first == 0) {
                    holder.setText(R.id.item_integral,
                            context.getString(R.string.asset_point_old) + "+" + point2.second)
                } else {
                    holder.setText(R.id.item_integral,
                            context.getString(R.string.asset_point_new) + "+" + point2.second)
                }
            }
        }

        // 剩余数量
        if (item.remain > 0) {
            holder.setGone(R.id.item_remain_num, false)
            // For example, a remain of 3 shows "x3".
            holder.setText(R.id.item_remain_num, "x" + item.remain)
        } else {
            holder.setGone(R.id.item_remain_num, true)
        }

        // 礼物盒(礼包)标签
        if (item.giftType == 4) {
            // faceValue 1 to 6 picks a relation label, and any other value gives an empty label,
            // which hides the view below.
            val label = when (item.faceValue) {
                1 -> "好友"
                2 -> "CP"
                3 -> "兄弟"
                4 -> "闺蜜"
                5 -> "知己"
                6 -> "师徒"
                else -> ""
            }
            if (TextUtils.isEmpty(label)) {
                holder.setGone(R.id.item_pack_label, true)
            } else {
                holder.setGone(R.id.item_pack_label, false)
                holder.setText(R.id.item_pack_label, label)
            }
        } else
            holder.setGone(R.id.item_pack_label, true)

        // 等级信息
        if (item.able <= 0 || item.type == 13
                || item.type == 16
                || item.type == 24
                || item.type == 28
                || item.type == 29) {
            // The top row appears for every entry that cannot be sent (able <= 0) and for types
            // 13, 16, 24, 28 and 29 even when they can be sent.
            holder.setGone(R.id.item_top_ll, false)

            // 用户等级右上角角标
            val imgRes = when (item.type) {
                // Type 30 is not in the enclosing condition, so it gets its badge only when able
                // <= 0; unmatched types give 0, which hides the badge.
                13 -> R.drawable.icon_profile_picture
                16 -> R.drawable.icon_business_card
                24 -> R.drawable.icon_badge
                28 -> R.drawable.icon_air_bubble
                29 -> R.drawable.icon_sound_wave
                30 -> R.drawable.icon_entrance
                else -> 0
            }
            if (imgRes > 0) {
                holder.setGone(R.id.item_type_img, false)
                holder.setImageResource(R.id.item_type_img, imgRes)
            } else {
                holder.setGone(R.id.item_type_img, true)
            }

            // The line shows when able <= 0 and the description is non-empty, or when able is -7
            // and the label is non-empty; for able -7 a non-blank label is shown in place of the
            // description. A sendable type 13 item therefore never shows this line.
            if ((item.able > 0 || TextUtils.isEmpty(item.description)).not()
                    || (item.able == -7 && TextUtils.isEmpty(item.label).not())) {
                holder.setGone(R.id.item_des_tv, false)
                holder.setText(R.id.item_des_tv,
                        if (item.able == -7 && item.label.isBlankOrNull().not())
                            item.label
                        else
                            item.description
                )
            } else {
                holder.setGone(R.id.item_des_tv, true)
            }
        } else {
            holder.setGone(R.id.item_top_ll, true)
        }

        if (item.able <= 0) { // 不可赠送
            holder.setGone(R.id.item_lock, false)
            // giftType 6 items are left out here; the price branch below sets their popup text.
            if (holder.layoutPosition == lastPosition && item.giftType != 6) {
                giftPopup?.setSelectedGiftNum("不可赠送")
            }
        } else holder.setGone(R.id.item_lock, true)


        // 3..永久免费礼物,4..礼包,6..粉丝团礼物,7..首充栏礼物,8..仅全栏通用礼物以此类推

        if (item.giftType < 3 || item.giftType == 7 || item.giftType == 8) {
            // The exclusive badge applies only to giftType below 3, 7 or 8 with friendships set;
            // the description fills the sub-text when present, and the badge text is always "专属".
            if (item.friendships) {
                holder.setGone(R.id.item_exclusive_ll, false)
                if (!TextUtils.isEmpty(item.description)) {
                    holder.setGone(R.id.item_exclusive_des, false)
                    holder.setText(R.id.item_exclusive_des, item.description)
                } else {
                    holder.setGone(R.id.item_exclusive_des, true)
                }
                holder.setGone(R.id.item_exclusive_label, false)
                holder.setText(R.id.item_exclusive_label, "专属")
            } else {
                holder.setGone(R.id.item_exclusive_ll, true)
            }
        } else holder.setGone(R.id.item_exclusive_ll, true)

        // 粉丝团权限礼物标志, 不是粉丝状态不可送
        val fansShow = item.external?.joinFansGroup == 1
        // A null external counts as no fan-club requirement, so the badge is hidden.
        if (fansShow && !isFan) {
            holder.setGone(R.id.item_join_fans, false)
        } else {
            holder.setGone(R.id.item_join_fans, true)
        }

        // 全栏禁止送出礼物标志
        holder.setGone(R.id.item_not_send, true)
        // These resets run before the giftType switch, so only branches 3 and 5 change these
        // views, and a reused row from a dimmed giftType 3 item returns to full opacity.
        holder.setGone(R.id.item_money, false)
        holder.setGone(R.id.item_valid_period, true)
        holder.itemView.alpha = 1f
        val pointPrice = item.pointPrice
        // first picks the icon, where 0 means the old points icon, and second is the price text;
        // branches 5, 6, 7 and 8 use them.
        val giftNewPointType: Int = pointPrice.first
        val giftNewPointPrice: String? = pointPrice.second
        when (item.giftType) {
            1 -> { // 游点礼物
                holder.setGone(R.id.item_money_type, false)
                holder.setImageResource(R.id.item_money_type, R.drawable.icon_gift_yd)
                holder.setText(R.id.item_money, item.yoodoPrice.toString())
            }
            2 -> { // 合成礼物
                // The popup's timer is cancelled before this item decides whether it needs a new
                // one, so a timer from an earlier bind is stopped before another is stored.
                giftPopup?.mCountDownTimer?.cancel()
                // 1免费可领取 2已领取 其他任务未完成
                when (item.type) {
                    1 -> { // 免费可领取
                        holder.setText(R.id.item_money, "免费")
                        if (holder.layoutPosition == lastPosition) {
                            giftPopup?.setSelectedGiftNum("赠送")
                        }
                    }
                    2 -> { // 已领取
                        holder.setText(R.id.item_money, "今日已送完")
                        if (holder.layoutPosition == lastPosition) {
                            giftPopup?.setSelectedGiftNum("今日已送完")
                        }
                    }
                    else -> { // 任务未完成
                        // A cached 0 means the task is done and the reward is pending. A non-zero
                        // cached value starts a countdown, and so does an empty cache, which falls
                        // back to item.freeGiftRemainTime; for example 125000 ms gives
                        // formatClock(125) followed by "后可送".
                        CacheMemoryStaticUtils.get<Long>("free_gift_remain_time")?.let { remainTime ->
                            if (remainTime == 0L) { // 任务完成，暂未发放
                                holder.setText(R.id.item_money, "正在获得")
                                if (holder.layoutPosition == lastPosition) {
                                    giftPopup?.setSelectedGiftNum("正在获得")
                                }
                            } else {
                                holder.setText(R.id.item_money,
                                        AppUtil.formatClock((CacheMemoryStaticUtils.get("free_gift_remain_time",
                                                item.freeGiftRemainTime) / 1000).toInt()) + "后可送")
                                // The timer keeps this holder and item, and its callbacks check
                                // the row tag before writing.
                                giftPopup?.mCountDownTimer = GiftCountDownTimer(item, holder, this,
                                        CacheMemoryStaticUtils.get("free_gift_remain_time", item.freeGiftRemainTime))
                                giftPopup?.mCountDownTimer?.start()
                            }
                        } ?: run {
                            holder.setText(R.id.item_money,
                                    AppUtil.formatClock((CacheMemoryStaticUtils.get("free_gift_remain_time",
                                            item.freeGiftRemainTime) / 1000).toInt()) + "后可送")
                            giftPopup?.mCountDownTimer = GiftCountDownTimer(item, holder, this,
                                    CacheMemoryStaticUtils.get("free_gift_remain_time", item.freeGiftRemainTime))
                            giftPopup?.mCountDownTimer?.start()
                        }
                    }
                }
                holder.setGone(R.id.item_money_type, true)
            }
            6 -> { // 粉丝团礼物显示
                // The currency icon is hidden when retailPrice is empty. A non-zero retailPrice is
                // shown through scaleByTenToPlainString; otherwise a non-zero point price is shown
                // with the icon picked by its type; if both are zero or empty, the price text is
                // cleared.
                holder.setGone(R.id.item_money_type, TextUtils.isEmpty(item.retailPrice))
                if (!TextUtils.isEmpty(item.retailPrice)
                        && BigDecimal(item.retailPrice).compareTo(BigDecimal.ZERO) != 0) {
                    holder.setImageResource(R.id.item_money_type, R.drawable.ic_asset_mxb)
                    holder.setText(R.id.item_money, item.retailPrice.scaleByTenToPlainString().toString())
                } else if (!TextUtils.isEmpty(giftNewPointPrice) && BigDecimal(giftNewPointPrice).compareTo(
                                BigDecimal.ZERO
                        ) != 0) {
                    holder.setImageResource(R.id.item_money_type,
                            if (giftNewPointType != 0) R.drawable.ic_asset_xyg else R.drawable.ic_asset_xyg_old)
                    holder.setText(R.id.item_money, giftNewPointPrice.toString())
                } else {
                    holder.setGone(R.id.item_money_type, true)
                    holder.setText(R.id.item_money, "")
                }
                // A non-fan who selects a fan-club gift gets the join prompt as the popup text.
                if (!isFan && holder.layoutPosition == lastPosition) {
                    giftPopup?.setSelectedGiftNum("加入粉丝团")
                }
            }
            3 -> { // 永久免费礼物
                // A type above 0 counts as usable and shows expiresAt followed by "到期"; otherwise
                // the cell is dimmed to 0.3, the price is hidden and the not-send marker is shown.
                if (item.type > 0) {
                    holder.setGone(R.id.item_money, false)
                    holder.setGone(R.id.item_not_send, true)
                    holder.setText(R.id.item_money, "${item.expiresAt} 到期")
                    holder.itemView.alpha = 1f
                } else {
                    holder.setGone(R.id.item_money, true)
                    holder.setGone(R.id.item_not_send, false)
                    holder.itemView.alpha = 0.3f
                    if (holder.layoutPosition == lastPosition) {
                        giftPopup?.setSelectedGiftNum("不可赠送")
                    }
                }
                holder.setGone(R.id.item_money_type, true)
            }
            5 -> { // 周边礼物
                //有效期
                if (TextUtils.isEmpty(item.validPeriod)) {
                    holder.setGone(R.id.item_valid_period, true)
                } else {
                    holder.setGone(R.id.item_valid_period, false)
                    holder.setText(R.id.item_valid_period, item.validPeriod)
                }
                // After the valid-period line, the price is chosen the same way as for giftType 6.
                holder.setGone(R.id.item_money_type, TextUtils.isEmpty(item.retailPrice))
                if (!TextUtils.isEmpty(item.retailPrice)
                        && BigDecimal(item.retailPrice).compareTo(BigDecimal.ZERO) != 0) {
                    holder.setImageResource(R.id.item_money_type, R.drawable.ic_asset_mxb)
                    holder.setText(R.id.item_money, item.retailPrice.scaleByTenToPlainString().toString())
                } else if (!TextUtils.isEmpty(giftNewPointPrice) && BigDecimal(giftNewPointPrice).compareTo(
                                BigDecimal.ZERO
                        ) != 0) {
                    holder.setImageResource(R.id.item_money_type,
                            if (giftNewPointType != 0) R.drawable.ic_asset_xyg else R.drawable.ic_asset_xyg_old)
                    holder.setText(R.id.item_money, giftNewPointPrice.toString())
                } else {
                    holder.setGone(R.id.item_money_type, true)
                    holder.setText(R.id.item_money, "")
                }
            }
            7, 8 -> { // 首充栏礼物和仅全栏通用礼物
                holder.setGone(R.id.item_money_type, false)
                // Branches 7 and 8 always show the point icon and the price text, with none of the
                // zero checks used by branches 5 and 6.
                holder.setImageResource(R.id.item_money_type,
                        if (giftNewPointType != 0) R.drawable.ic_asset_xyg else R.drawable.ic_asset_xyg_old)
                holder.setText(R.id.item_money, giftNewPointPrice.toString())
            }
            else -> {
                // Every other giftType, 0 and 4 included, shows only the retail price and hides
                // the icon when that price is empty.
                holder.setGone(R.id.item_money_type, TextUtils.isEmpty(item.retailPrice))
                holder.setImageResource(R.id.item_money_type, R.drawable.ic_asset_mxb)
                holder.setText(R.id.item_money,
                        if (!TextUtils.isEmpty(item.retailPrice)) item.retailPrice.scaleByTenToPlainString().toString()
                        else "")
            }
        }
    }

    /**
     * One animator is shared by the whole adapter, so starting a pulse on one cell stops the pulse
     * on the last one.
     */
    private var scaleAnimator: Animator? = null

    /**
     * Before the new pulse starts, the previous one is ended, which snaps its view to the final
     * scale of 1 so no cell stays shrunk. Both axes then step from 1.0 down to 0.8 and back to 1
     * over the given duration, which convert sets to 400 ms.
     */
    private fun startScaleAnimation(view: View?, duration: Long) {
        scaleAnimator?.let {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }

        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.95f, 0.9f, 0.85f, 0.8f, 1f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.95f, 0.9f, 0.85f, 0.8f, 1f)
        scaleAnimator = AnimatorSet().also {
            it.duration = duration
            it.playTogether(animatorX, animatorY)
            it.start()
        }
    }


    /**
     * Ticks once per second for a giftType 2 item. Both callbacks do nothing unless the bean is
     * still giftType 2 and the row tag is this same bean, because the holder may have been rebound
     * to another item in the meantime.
     */
    class GiftCountDownTimer(
            private val bean: SectionGoodBean.GoodsBean,
            private val holder: BaseViewHolder,
            private val adapter: GiftGoodsAdapter,
            millisInFuture: Long,
    ) : CountDownTimer(millisInFuture, 1000) {

        override fun onFinish() {
            if (bean.giftType != 2 || holder.itemView.getTag(R.id.item_money) !== bean) {
                return
            }
            // The popup text is updated only while this row is the selected one.
            holder.setText(R.id.item_money, "正在获得")
            if (holder.layoutPosition == adapter.lastPosition) {
                adapter.giftPopup?.setSelectedGiftNum("正在获得")
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (bean.giftType != 2 || holder.itemView.getTag(R.id.item_money) !== bean) {
                return
            }
            // Whole seconds left, truncated; for example 59999 ms gives 59.
            val stringRes = (millisUntilFinished / 1000).toInt()
            holder.setText(R.id.item_money, AppUtil.formatClock(stringRes) + "后可送")
            if (holder.layoutPosition == adapter.lastPosition) {
                adapter.giftPopup?.setSelectedGiftNum(AppUtil.formatClock(stringRes) + "后可送")
            }
        }
    }
}

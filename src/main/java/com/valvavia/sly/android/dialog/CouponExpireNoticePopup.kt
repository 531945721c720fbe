/*
 * Shows a centred popup that lists coupons about to expire, each with a remaining-time label that
 * updates live. The constructor stores the list and a server timestamp in seconds. onCreate sets
 * the height of the middle area from the item count, binds each coupon through an inline adapter
 * and starts a one-second tick. Each tick in tickHandler adds one to serverTime and rebinds all
 * rows, so convert works out every remaining time again from that shared field. The tick loop runs
 * from onCreate until onDismiss removes the pending message, and either button passes its click to
 * the registered ClickListener before the popup closes.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.CouponNoticeBean

/**
 * 券过期提醒
 */
class CouponExpireNoticePopup : CenterPopupView, View.OnClickListener {
    /**
     * Items shown in the list; the size of this list also picks the middle-area height and fills
     * the count label.
     */
    private val expireCouponList: List<CouponNoticeBean.NearExpBean>

    private var clickListener: ClickListener? = null

    constructor(
        context: Context, expireCouponList: List<CouponNoticeBean.NearExpBean>,
        serverTime: Long
    )
            : super(context) {

        this.expireCouponList = expireCouponList
        // Property initialisers, including serverTime = 0 further down, run before this
        // constructor body, so the value assigned here is the one that stays.
        this.serverTime = serverTime
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_coupon_expire_notice
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.real_name_auth_popup_width)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    /**
     * The confirm button and the close icon both call this method; the listener receives the
     * tapped view so it can tell them apart, and the popup closes either way, even when no
     * listener is set.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()

        val llMiddle = findViewById<LinearLayout>(R.id.ll_middle)
        val layoutParams = llMiddle.layoutParams as LinearLayout.LayoutParams
        // Picks one of four heights: one, two, three, or more than three coupons; an empty list
        // keeps the height given in the layout.
        if (expireCouponList?.size == 1) {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.coupon_expire_notice_popup_height_1)
        } else if (expireCouponList?.size == 2) {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.coupon_expire_notice_popup_height_2)
        } else if (expireCouponList?.size == 3) {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.coupon_expire_notice_popup_height_3)
        } else if ((expireCouponList?.size ?: 0) > 3) {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.coupon_expire_notice_popup_height_4)
        }

        // Assigning the params back is what applies the changed height.
        llMiddle.layoutParams = layoutParams



        val tvNumber = findViewById<TextView>(R.id.tv_number)
        tvNumber.text = expireCouponList.size.toString()

        val recyclerView =
            findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        // The adapter gets its own mutable copy of the list, so later changes to the caller's list
        // do not reach the rows.
        var adapter =
            object : StBaseAdapter<CouponNoticeBean.NearExpBean, BaseViewHolder>(
                R.layout.item_coupon_expire,
                expireCouponList.toMutableList()
            ) {


                override fun convert(holder: BaseViewHolder, item: CouponNoticeBean.NearExpBean) {
                    // Both branches set visibility because row views are reused; a tag made
                    // visible for one coupon would otherwise stay on a recycled row.
                    if (item.goods_type == 25) {
                        val tv_third_market_tag =
                            holder.getViewOrNull<TextView>(R.id.tv_third_market_tag)
                        if (tv_third_market_tag != null) {
                            tv_third_market_tag.visibility = View.VISIBLE
                        }
                    } else {
                        val tv_third_market_tag =
                            holder.getViewOrNull<TextView>(R.id.tv_third_market_tag)
                        if (tv_third_market_tag != null) {
                            tv_third_market_tag.visibility = View.GONE
                        }
                    }

                    val tv_good_title = holder.getViewOrNull<TextView>(R.id.tv_good_title)
                    if (tv_good_title != null) {
                        tv_good_title.text = item.goods_title
                    }

                    val tv_face_value = holder.getViewOrNull<TextView>(R.id.tv_face_value)
                    if (tv_face_value != null) {
                        tv_face_value.text = item.face_value.toString()
                    }

                    // A positive threshold shows the spend-amount text; zero or less shows the
                    // no-threshold label.
                    if (item.min_order_money > 0) {
                        val tv_min_order_money =
                            holder.getViewOrNull<TextView>(R.id.tv_min_order_money)
                        if (tv_min_order_money != null) {
                            tv_min_order_money.text = "满¥" + item.min_order_money + "可用"
                        }
                    } else {
                        val tv_min_order_money =
                            holder.getViewOrNull<TextView>(R.id.tv_min_order_money)
                        if (tv_min_order_money != null) {
                            tv_min_order_money.text = "无门槛"
                        }
                    }

                    // Parsing expires_at with a date-only pattern gives the start of that day in
                    // milliseconds. Adding 86,400,000 ms moves this to the end of that day, and
                    // dividing by 1000 gives seconds that can be compared with serverTime.
                    var expireTimeInSecond =
                        (TimeUtils.string2Millis(
                            item.expires_at,
                            "yyyy-MM-dd"
                        ) + 24 * 60 * 60 * 1000) / 1000

                    LogUtils.d("CouponExpireNoticePopup,expiretime(s):" + expireTimeInSecond + ", serverTime:" + serverTime)

                    val tvExpireTime = holder.getViewOrNull<TextView>(R.id.tv_expire_time)
                    // A coupon counts as expired as soon as serverTime reaches the end-of-day
                    // second, because the equal case falls to the else branch.
                    if (expireTimeInSecond > serverTime) {
                        // 未过期
                        val spanTime = expireTimeInSecond - serverTime
                        LogUtils.d("CouponExpireNoticePopup,spanTime:" + spanTime)
                        // Under one day shows an HH:MM:SS countdown; 86,400 seconds or more shows
                        // days and hours, so exactly 86,400 gives 1 day 0 hours.
                        if (spanTime < (24 * 60 * 60)) {
                            // 24小时内
                            if (tvExpireTime != null) {
                                tvExpireTime.text =
                                    formatCountdown(spanTime) + " " + "后到期"
                            }
                        } else {
                            if (tvExpireTime != null) {
                                tvExpireTime.text =
                                    formatDaysAndHours(spanTime) + " " + "后到期"
                            }
                        }
                    } else {
                        if (tvExpireTime != null) {
                            tvExpireTime.text = "已过期"
                        }
                    }
                }
            }
        recyclerView.adapter = adapter


        // Starts the tick loop one second after creation; each handled tick schedules the next
        // one.
        tickHandler?.sendEmptyMessageDelayed(what, 1000);

        val btnConfirm =
            findViewById<Button>(R.id.ok)

        btnConfirm.setOnClickListener(this)

        val ivClose = findViewById<ImageView>(R.id.iv_close)

        ivClose.setOnClickListener(this)


    }

    private var serverTime: Long = 0

    // 每秒刷新倒计时的消息类型
    private val what = 17
    /**
     * Runs on the main looper, so handleMessage can refresh the RecyclerView directly.
     */
    private val tickHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // serverTime advances by one second per tick, then the whole list is rebound so
            // convert works out each coupon's remaining time from the new value.
            if (msg.what == what) {
                serverTime++;
                sendEmptyMessageDelayed(what, 1000);

                val recyclerView =
                    findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * Takes whole days, then the remaining whole hours, and drops minutes. Example: 90,000 s gives
     * 1 day and (90,000 - 86,400) / 3,600 = 1 hour. Zero or negative input gives an empty string.
     */
    private fun formatDaysAndHours(spanTime: Long): String {
        return if (spanTime > 0) {
            val days = (spanTime / (60 * 60 * 24))
            val hours = (spanTime - days * 24 * 60 * 60) / (60 * 60)
            String.format("%d天%d小时", days, hours)
        } else ""
    }

    /**
     * Hours are not limited to 24, but the caller only passes spans under one day. Example: 3,725
     * s gives 1 h, (3,725 - 3,600) / 60 = 2 min and 5 s, formatted as 01:02:05. Zero or negative
     * input gives an empty string.
     */
    private fun formatCountdown(spanTime: Long): String {
        return if (spanTime > 0) {
            val hours = spanTime / (60 * 60)

            val minutes = (spanTime - hours * 60 * 60) / 60
            val seconds = spanTime - hours * 60 * 60 - minutes * 60

            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else ""
    }

    override fun onDismiss() {
        super.onDismiss()
        // Removing the pending tick ends the loop that reschedules itself; without this step the
        // handler would keep posting and rebinding rows after the popup has closed.
        tickHandler?.removeMessages(what)
    }
}

/*
 * Shows a centred popup that lists gifted goods through GiveGoodAdapter, with the same
 * height-by-count layout as the expiry popup but no timer. The constructor stores the list.
 * onCreate sets the height of the middle area, attaches the adapter, and connects the confirm and
 * close controls to onClick, which passes the click to the registered ClickListener and then
 * closes the popup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GiveGoodAdapter
import com.valvavia.sly.android.bean.GiveGoodBean

/**
 * 赠券通知
 */
class CouponNoticePopup : CenterPopupView, View.OnClickListener {
    /**
     * May be null; the size checks in onCreate treat null as zero items.
     */
    private var giveGoods: List<GiveGoodBean>? = null

    private var clickListener: ClickListener? = null

    constructor(
        context: Context, giveGoods: List<GiveGoodBean>?,

        )
            : super(context) {

        this.giveGoods = giveGoods
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_coupon_notice
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.coupon_notice_popup_width)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    /**
     * The confirm button and the close icon both call this method; the popup closes after passing
     * on the click, whether or not a listener was set.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()

        val llMiddle = findViewById<LinearLayout>(R.id.ll_middle)
        val layoutParams = llMiddle.layoutParams as LinearLayout.LayoutParams
        // One, two, three, or more than three items each pick one of four heights; a null or empty
        // list keeps the layout's own height.
        if (giveGoods?.size == 1) {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.coupon_notice_popup_height_1)
        } else if (giveGoods?.size == 2) {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.coupon_notice_popup_height_2)
        } else if (giveGoods?.size == 3) {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.coupon_notice_popup_height_3)
        } else if ((giveGoods?.size ?: 0) > 3) {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.coupon_notice_popup_height_4)
        }

        llMiddle.layoutParams = layoutParams

        val recyclerView =
            findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        // The adapter receives a mutable copy of the list, or null when no list was given.
        val adapter = GiveGoodAdapter(R.layout.item_gift_success_v2, giveGoods?.toMutableList())

        recyclerView.adapter = adapter

        val btnConfirm =
            findViewById<Button>(R.id.ok)

        btnConfirm.setOnClickListener(this)

        val ivClose = findViewById<ImageView>(R.id.iv_close)

        ivClose.setOnClickListener(this)


    }

}

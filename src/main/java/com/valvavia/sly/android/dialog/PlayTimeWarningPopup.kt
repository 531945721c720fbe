/*
 * Centered warning that less than ten minutes of play time remain. initView shows an offer to use
 * a backpack card when the card list is non-empty and the in-memory "tick_offline" flag is false
 * or absent, and the plain OK layout in every other case, clearing the flag on both paths. Every
 * clickable view shares one onClick that forwards to the listener and then dismisses.
 * showGiftBanner fills an optional gift row through post().
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader

/**
 * 可玩时长不足10分钟提醒
 */
class PlayTimeWarningPopup(context: Context, private val cardListBean: MyCardListBean?, private val message: String?) : CenterPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null

    /**
     * Shared by the OK, close, gift, use-card and more-cards views, so the listener must tell them
     * apart by v.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_playtime_warning
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    /**
     * A null section hides the whole gift row.
     */
    private fun bindGiftImage(sectionBean: SectionImageBean.SectionBean?) {
        if (sectionBean != null) {
            findViewById<LinearLayout>(R.id.ll_gift_top).visibility = View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(context, sectionBean.image, findViewById<ImageView>(R.id.ll_gift_image))
        } else {
            findViewById<LinearLayout>(R.id.ll_gift_top).visibility = View.GONE
        }
    }

    fun initView() {
        // The card offer shows only when data has at least one card and CacheMemoryStaticUtils.get("tick_offline",
        // false) is false. Any other case falls through to the plain OK layout below.
        if (cardListBean?.data != null && cardListBean.data!!.size > 0) {
            // An absent key yields the default false, so the card offer is shown.
            if (!CacheMemoryStaticUtils.get("tick_offline", false)) {
                findViewById<LinearLayout>(R.id.btn_ok).visibility = View.GONE
                findViewById<LinearLayout>(R.id.iv_use_card_view).visibility = View.VISIBLE
                // Only the first card is displayed, and getOrNull guards against an empty list.
                findViewById<TextView>(R.id.iv_card_title).text = cardListBean.data?.getOrNull(0)?.goods_title
                findViewById<TextView>(R.id.iv_card_time).text = "有效期至：${cardListBean.data?.getOrNull(0)?.expires_at}"

                // Uses the bean's total, not the list size, to decide whether to show the
                // more-cards link.
                if (cardListBean.total > 1) {
                    findViewById<TextView>(R.id.tv_fast_in_card_more).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_fast_in_card_more).visibility = View.GONE
                }

                findViewById<TextView>(R.id.tv_message).text = "可用游戏时长不足10分钟，\n可使用背包中的游戏时长"
                // The flag is removed so a later popup reads it as absent (false).
                CacheMemoryStaticUtils.remove("tick_offline")
                return
            }
        }
        // INVISIBLE hides the close icon but keeps its space in the layout.
        findViewById<ImageView>(R.id.iv_close).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.btn_ok).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.iv_use_card_view).visibility = View.GONE
        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            findViewById<TextView>(R.id.tv_message).text = message
        }
        CacheMemoryStaticUtils.remove("tick_offline")
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        // All five views get listeners regardless of visibility, and hidden ones cannot be tapped.
        val lastBtn = findViewById<LinearLayout>(R.id.btn_ok)
        lastBtn.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_gift_top).setOnClickListener(this)
        findViewById<Button>(R.id.iv_card_btn_use).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_fast_in_card_more).setOnClickListener(this)
    }

    fun showGiftBanner(sectionBean: SectionImageBean.SectionBean?) {
        // post() defers the binding to the view's message queue instead of running it
        // synchronously.
        post { bindGiftImage(sectionBean) }
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

}

/*
 * Bubble promoting one game's market offer. onCreate fills the logo, name and sale price from
 * marketGameInfo and shows the original-price row only for a positive price. Both the close icon
 * and the buy button go through onClick, which passes the view to the registered listener and then
 * dismisses. onDismiss stores the current time under gameId however the bubble closed.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.MarketGameInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.SharedPreferenceUtil
import callback.ClickListener
import kotlinx.android.synthetic.main.popup_gd_market_float.view.*

/**
 * 指定游戏的商城悬浮气泡
 */
class GDMarketFloatPopup(context: Context, private val gameId: Long, private val marketGameInfo: MarketGameInfoBean) : BubbleAttachPopupView(context), View.OnClickListener{

    private var onMyClickListener: ClickListener? = null
    override fun getImplLayoutId(): Int {
        return R.layout.popup_gd_market_float
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }

    override fun onClick(view: View?) {
        onMyClickListener?.onClick(view)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        iv_close.setOnClickListener(this)
        tv_buy.setOnClickListener(this)
        //初始化游戏信息
        GlideImageLoader.instance.displayPlaceholder(context,marketGameInfo.logo,riv_game_logo)
        tv_game_name.text = marketGameInfo.name
        tv_sale_price.text = marketGameInfo.salePrice
        // primePrice must be non-null and parse as a float, otherwise this throws; for example "0"
        // hides the row and "12.5" shows it.
        if(marketGameInfo.primePrice!!.toFloat() > 0){
            rl_prime.visibility = View.VISIBLE
            tv_prime_price.text = marketGameInfo.primePrice
        }else {
            rl_prime.visibility = View.GONE
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        SharedPreferenceUtil.setMarketGameInfo(gameId,System.currentTimeMillis())
    }
}

package com.valvavia.sly.android.view.homerecommend

import android.view.View
import com.valvavia.sly.android.R

/**
 * Runs once before the header's first draw: hands the clicks on its four top entries (good game,
 * third market, wall center, all games) to the owner's click listeners. An entry the layout lacks
 * is skipped.
 */
class PreDrawListener(
    private val view: View,
    private val owner: ComponentFixedHeaderView
) : Runnable {
    override fun run() {
        view.findViewById<View?>(R.id.home_recommend_good_game_top)
            ?.setOnClickListener(ComponentFixedHeaderView.GoodGameClickListener(owner))
        view.findViewById<View?>(R.id.iv_home_third_market_top)
            ?.setOnClickListener(ComponentFixedHeaderView.ThirdMarketClickListener(owner))
        view.findViewById<View?>(R.id.home_recommend_wall_center_top)
            ?.setOnClickListener(ComponentFixedHeaderView.WallCenterClickListener(owner))
        view.findViewById<View?>(R.id.home_recommend_all_game_top)
            ?.setOnClickListener(ComponentFixedHeaderView.AllGameClickListener(owner))
    }
}

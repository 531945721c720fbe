/*
 * Routes one new-outfit list result to whichever of four screens is the success view.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.outfit.MineOutfitSettingActivity
import com.valvavia.sly.android.bean.outfit.DressNewBean
import com.valvavia.sly.android.fragment.MyFragment
import com.valvavia.splay.android.activity.ShopActivity
import com.valvavia.splay.android.fragment.home.MainFragment

/**
 * Nothing is stored; both arguments go straight to the base ApiCallback.
 */
class DressNewAllCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<DressNewBean>>>(target, requestCode) {
    /**
     * ShopActivity's handler takes a nullable list; the cast only changes the compile-time type,
     * since generic arguments are erased.
     */
    override fun onSuccess(response: ResponseItem<List<DressNewBean>>?, target: base.BaseView?) {
        // Each of four screens gets the same list, possibly null; targets of other types get
        // nothing.
        when (target) {
            is MineOutfitSettingActivity -> target.updateNewMarks(response)
            is MyFragment -> target.updateOutfitNewAll(response)
            is MainFragment -> target.updateOutfitNewAll(response)
            is ShopActivity -> target.updateOutfitNewAll(response as ResponseItem<List<DressNewBean>?>?)
        }
    }
}

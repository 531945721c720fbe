/*
 * Delivers a list of GamePackageInfo entries to whichever of four game-related views made the
 * request: an activity, a popup, a custom view or a fragment. Each receiver has its own handler
 * name, so the when block maps each type to its method. Targets of any other type are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MineGameInstallActivity
import com.valvavia.sly.android.bean.GamePackageInfo
import com.valvavia.sly.android.dialog.RecommendMobileGamePopup
import com.valvavia.sly.android.fragment.home.MobileGameAreaFragment
import com.valvavia.sly.android.view.RecommendMobileGameView

class PackageListCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<GamePackageInfo>>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<List<GamePackageInfo>>?, target: base.BaseView?) {
        // The first matching branch wins, and null content is forwarded as it is.
        when (target) {
            is MineGameInstallActivity -> {
                target.onPackageInfoLoaded(content)
            }
            is RecommendMobileGamePopup -> {
                target.requestPackageInfoSuccess(content)
            }
            is RecommendMobileGameView -> {
                target.onPackageInfoLoaded(content)
            }
            is MobileGameAreaFragment -> {
                target.onPackageInfoSuccess(content)
            }
        }
    }
}

/*
 * Routes a list of GameLibraryBean.DataBean entries to one of two game detail screens, and each
 * screen takes the same response through its own method name.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MobileGameDetailActivity
import com.valvavia.sly.android.bean.GameLibraryBean

class GameLibraryCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<GameLibraryBean.DataBean>>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<List<GameLibraryBean.DataBean>>?, target: base.BaseView?) {
        // A null target or one of another type receives nothing.
        when (target) {
            is GameDetailActivity -> target.onLibraryResponse(content)
            is MobileGameDetailActivity -> target.bindRecommend(content)
        }

    }

}

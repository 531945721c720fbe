/*
 * Delivers the game tag list to SwitchGameActivity.onTagsLoaded; responses for other views are
 * ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.SwitchGameActivity
import com.valvavia.sly.android.bean.GameTagBean
import base.BaseView

class SwitchGameTagsCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<MutableList<GameTagBean>>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<MutableList<GameTagBean>>?, view: BaseView?) {
        if (view is SwitchGameActivity) {
            // item may be null and is passed through unchecked.
            view.onTagsLoaded(item)
        }
    }
}

/*
 * Sends a game library response to whichever of two tag fragments requested it, with no request
 * code; a view of any other type, or null, leaves the response unused.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.fragment.GameTagFragment
import com.valvavia.sly.android.fragment.SwitchGameTagFragment

class GameTagCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<GameLibraryBean>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<GameLibraryBean>?, view: BaseView?) {
        when (view) {
            is GameTagFragment -> view.onDataLoaded(item)
            is SwitchGameTagFragment -> view.showGameList(item)
        }
    }
}

/*
 * Routes a successful archive list response to the choose-game screen.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.ChooseGameActivity
import com.valvavia.sly.android.bean.society.ArchiveBean
import base.BaseView

class ArchiveListCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<ArrayList<ArchiveBean>>>(view, index) {

    override fun onSuccess(item: ResponseItem<ArrayList<ArchiveBean>>?, view: BaseView?) {
        // Views other than ChooseGameActivity, including null, match no branch, so the response is
        // dropped.
        when (view) {
            is ChooseGameActivity -> view.handleArchives(item)
        }
    }
}

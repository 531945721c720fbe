/*
 * Forwards the society archive reply, null included, to a GameHelp view through onSocietyArchives.
 * Views of other types receive nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.society.SocietyArchiveList
import com.valvavia.sly.android.common.game.GameHelp
import base.BaseView

class SocietyArchiveCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<SocietyArchiveList>?>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<SocietyArchiveList>?, view: BaseView?) {
        if (view is GameHelp) {
            view.onSocietyArchives(item)
        }
    }
}

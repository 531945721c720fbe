/*
 * On success tells a GameHelp view to switch resolution using the extra and request code from
 * construction; the returned text itself is not read.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.common.game.GameHelp

class GameHelpTextCallback(view: BaseView, private val requestCode: Int, private val extra: Int) :
    ApiCallback<ResponseItem<String>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<String>?, view: BaseView?) {
        (view as? GameHelp)?.switchResolution(extra, requestCode)
    }
}

/*
 * On a successful reply, asks a GameHelp view to reload its game. The reply content is never read,
 * and the as? cast turns any other view into null, so nothing runs.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.common.game.GameHelp
import base.BaseView

class GameHelpRefreshCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as? GameHelp)?.reloadGame()
    }
}

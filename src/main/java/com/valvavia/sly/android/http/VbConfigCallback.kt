/*
 * Passes a VbConfig reply to a GameHelp view together with the game config and mode kept from
 * construction. Mode also serves as the request code, and any other view gets nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.VbConfig
import base.BaseView

class VbConfigCallback : ApiCallback<ResponseItem<VbConfig>> {

    /**
     * May be null; it is forwarded as is.
     */
    private var mConfig: GameConfigInfo? = null
    private var mMode: Int = 0

    public constructor(baseView: BaseView, mode: Int, config: GameConfigInfo?) : super(
        baseView,
        mode
    ) {
        this.mMode = mode
        this.mConfig = config
    }

    override fun onSuccess(item: ResponseItem<VbConfig>?, baseView: BaseView?) {
        when (baseView) {
            is GameHelp -> {
                baseView.onVbConfigResponse(item, mConfig, mMode)
            }
        }
    }
}

/*
 * Hands the share configuration response to a GameHelp view through onTryOutConfig. Other view
 * types are ignored.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.ShareVkConfig
import com.valvavia.sly.android.common.game.GameHelp

/**
 * 分享配置回调
 */
class ShareVkConfigCallback(
    view: BaseView?,
    requestCode: Int
) : ApiCallback<ResponseItem<ShareVkConfig>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<ShareVkConfig>?, bindView: BaseView?) {
        when (bindView) {
            is GameHelp -> bindView.onTryOutConfig(item)
        }
    }

}

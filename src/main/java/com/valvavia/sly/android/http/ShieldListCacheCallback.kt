/*
 * Saves the shield list's rows, comma-joined, under the fixed disk-cache key CATCH_SHIELD_LIST,
 * then hands the response to one of three views; only MainActivity also receives the type code.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.RecentContactStrangerFragment
import base.BaseView

class ShieldListCacheCallback(view: BaseView?, private val type: Int) :
    ApiCallback<ResponseItem<ShieldListBean>>(view, type) {
    override fun onSuccess(response: ResponseItem<ShieldListBean>?, view: BaseView?) {
        // Written before the dispatch, for every view and every response; rows printing 5 and 9
        // are stored as "5,9".
        CacheDiskUtils.getInstance().put("CATCH_SHIELD_LIST", response?.data?.rows?.joinToString(","))
        when (view) {
            is RecentContactStrangerFragment -> { //陌生人
                view.onShieldListLoaded(response as ResponseItem<ShieldListBean?>?)
            }
            is MessageCenterFragment -> { //消息中心
                view.onShieldListLoaded(response)
            }

            is MainActivity -> {
                view.onShieldListLoaded(response, type)
            }
        }
    }
}

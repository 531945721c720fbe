/*
 * Delivers the shield uid list to whichever of five screens requested it. The screens are tested
 * in order, so only the first matching type receives the response, and other views get nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MessageCenterDetailActivity
import com.valvavia.sly.android.activity.MessageCenterSocietyActivity
import com.valvavia.sly.android.bean.nimmessage.ShieldUidListBean
import com.valvavia.sly.android.fragment.HomeFragment
import com.valvavia.splay.android.activity.SystemMessageSettingActivity
import base.BaseView

class ShieldUidCallback(baseView: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<ShieldUidListBean>>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<ShieldUidListBean>?, view: BaseView?) {
        if (view is MessageCenterDetailActivity) {
            view.onShieldListLoaded(item)
        } else if (view is MessageCenterSocietyActivity) {
            // The cast widens the bean type to nullable. It is unchecked and costs nothing at run
            // time, since generic types are erased.
            view.onShieldListLoaded(item as ResponseItem<ShieldUidListBean?>?)
        } else if (view is HomeFragment) {
            view.updateShieldList(item)
        } else if (view is MainActivity) {
            view.updateShieldList(item)
        } else if (view is SystemMessageSettingActivity) {
            view.applyShieldList(item)
        }
    }
}

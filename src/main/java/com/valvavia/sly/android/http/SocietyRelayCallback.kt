/*
 * Declares an ApiCallback for a list of SocietyRelayBean, passing the view and request code
 * straight to the base class.
 */
package com.valvavia.sly.android.http

import base.BaseView

class SocietyRelayCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<com.valvavia.sly.android.bean.society.SocietyRelayBean>>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<List<com.valvavia.sly.android.bean.society.SocietyRelayBean>>?, target: BaseView?) {
    }
}

/*
 * Gives home page section data to either the recommend fragment or the main home fragment; any
 * other target ignores it.
 */
package com.valvavia.sly.android.http

import base.BaseView

class RecommendHomeCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<com.valvavia.sly.android.bean.SectionHome>>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<List<com.valvavia.sly.android.bean.SectionHome>>?, target: BaseView?) {
        when (target) {
            is com.valvavia.sly.android.fragment.RecommendFragmentV2 -> target.handleHomeResponse(response)
            is com.valvavia.splay.android.fragment.home.MainFragment -> target.updateSections(response)
        }
    }
}

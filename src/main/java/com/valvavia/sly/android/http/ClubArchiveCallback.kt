/*
 * Forwards a successful club archive share response to ClubArchiveFragment together with the
 * position and adapter captured at construction, so the fragment receives which adapter item the
 * request concerned; other views are ignored.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.adapter.ClubArchiveAdapter
import com.valvavia.sly.android.fragment.society.ClubArchiveFragment
import base.BaseView

/**
 * 公会档案回调
 */
class ClubArchiveCallback(view: BaseView, requestCode: Int, val position: Int, val adapter: ClubArchiveAdapter) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is ClubArchiveFragment) view.handleShareResult(response, position, adapter)
    }

}

/*
 * Passes the loaded world channel list to a WorldChannelFragment host; other hosts receive
 * nothing.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.WorldChannelBean
import com.valvavia.splay.android.fragment.home.WorldChannelFragment

class WorldChannelListCallback(view : BaseView?, requestCode : Int) : ApiCallback<ResponseItem<List<WorldChannelBean>>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<WorldChannelBean>>?, host: BaseView?) {
        if (host is WorldChannelFragment) host.onChannelsLoaded(response)
    }

}

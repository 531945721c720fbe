/*
 * Confirm handler of the unbind popup. When the clicked view is ok_tv, it posts a delete for the
 * relationship at the stored adapter position, and the result reaches the fragment as state 1
 * through ShipDeleteCallback.
 */
package com.valvavia.sly.android.fragment.mine

import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.HttpClient

class UnbindClickListener(
    private val fragment: IntimateFriendFragment,
    private val adapter: IntimateFriendAdapter,
    private val position: Int
) : ClickListener {

    override fun onClick(v: View?) {
        // Any other button, such as cancel, does nothing.
        if (v?.id != R.id.ok_tv) return
        val url = HttpUtil.buildApiUrl("/japi/social/ship/del")
        val param = ArrayMap<String, String>()
        // getOrNull returns null instead of throwing when the position is past the end of the
        // current list.
        val data = adapter.data.getOrNull(position)
        param["id"] = (data?.id.toString())
        val params = HashMap<String, String>()
        params.putAll(param)
        Log.i("requestData", "onSuccess begin ${Any::class.java}")
        HttpClient.post(
            url,
            RequestParams.build(params, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            ShipDeleteCallback(fragment, 1, url)
        )
    }
}

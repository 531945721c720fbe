/*
 * On the ok view, opens the VIP center H5 page built by HttpUtil in a WebViewActivity; other views
 * are ignored.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.http.HttpUtil

class VipCenterClickListener(private val activity: Activity) : ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.ok_tv) {
            WebViewActivity.start(activity, HttpUtil.buildCommonH5Url("/vipCenter"))
        }
    }
}

/*
 * Click handler that asks HttpUtil for a fast start for the given activity, ignoring the clicked
 * view and its data.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.valvavia.sly.android.http.HttpUtil
import callback.GenericClickListener

class ClickFastListener(private val activity: BaseStartGameActivity) :
    GenericClickListener<Any?>() {
    override fun onDataClick(v: View?, data: Any?) {
        HttpUtil.requestFastStart(activity, true)
    }
}

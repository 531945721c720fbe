/*
 * Sends one section item's target_value to HttpUtil.enterPartyGame when the item's listener fires,
 * using the list activity as context.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.GenericClickListener
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.http.HttpUtil

class SectionBeanClickListener(
    private val bean: SectionImageBean.SectionBean,
    private val activity: PartyGameListActivity
) : GenericClickListener<Any?>() {
    override fun onDataClick(v: View?, data: Any?) {
        // A null target_value makes the click do nothing.
        bean.target_value?.let {
            HttpUtil.enterPartyGame(activity, it)
        }
    }
}

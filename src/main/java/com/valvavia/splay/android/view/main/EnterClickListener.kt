/*
 * Click listener for one section item that, when clicked, sends the item's target_value together
 * with the party list view to HttpUtil.requestPartyEnter.
 */
package com.valvavia.splay.android.view.main

import android.view.View
import callback.GenericClickListener
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.http.HttpUtil

class EnterClickListener(
    private val bean: SectionImageBean.SectionBean,
    private val partyView: PartyGameListView
) : GenericClickListener<Any>() {
    override fun onDataClick(v: View?, data: Any?) {
        // A null target_value makes the click do nothing.
        bean.target_value?.let {
            HttpUtil.requestPartyEnter(
                partyView,
                it
            )
        }
    }
}

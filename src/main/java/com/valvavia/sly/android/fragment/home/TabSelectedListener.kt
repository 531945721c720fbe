/*
 * Reapplies the fragment's tab margins whenever a tab is selected or reselected.
 */
package com.valvavia.sly.android.fragment.home

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(private val fragment: MobileGameAreaFragment) : TabLayout.OnTabSelectedListener {
    /**
     * Must be set before tab events fire. Otherwise applyTabMargins receives null.
     */
    var tabLayout: TabLayout? = null
    override fun onTabReselected(tab: TabLayout.Tab?) {
        fragment.applyTabMargins(tabLayout)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.applyTabMargins(tabLayout)
    }
}

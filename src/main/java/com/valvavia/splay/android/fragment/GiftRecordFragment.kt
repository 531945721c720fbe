/*
 * Hosts two GiftRecordSubFragment pages in a ViewPager2, created with type 0 and type 1, and keeps
 * a TabLayout in step with them through TabLayoutMediator. initData sets the adapter and attaches
 * the mediator, whose callback labels each tab from tabTexts. It then posts selection of the
 * starting tab, whose index comes from the default select type argument.
 */
package com.valvavia.splay.android.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.FragmentGiftRecordBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.R

class GiftRecordFragment : VbBaseFragment<FragmentGiftRecordBinding>() {

    companion object {
        const val ARG_DEFAULT_SELECT_TYPE = "default_select_type"

        /**
         * [type] 默认选中的标签，0我收到的 1我送出的
         */
        fun newInstance(type: Int = 0) =
            GiftRecordFragment().apply {
                // Type 0 stores no arguments, and selectDefaultTab then reads 0 from the missing
                // key, so both paths open the first tab.
                if (type != 0) {
                    arguments = Bundle().apply {
                        putInt(ARG_DEFAULT_SELECT_TYPE, type)
                    }
                }
            }
    }

    private val tabTexts by lazy {
        arrayOf(
            "我收到的",
            "我送出的"
        )
    }

    private val pagerAdapter by lazy {
        MyViewPager2Adapter(this@GiftRecordFragment).apply {
            // Page order must match tabTexts: index 0 is the type 0 page and index 1 is the type 1
            // page.
            addFragmentArray(
                arrayOf<Fragment>(
                    GiftRecordSubFragment.newInstance(Bundle().apply {
                        putInt("type", 0)
                    }),
                    GiftRecordSubFragment.newInstance(Bundle().apply {
                        putInt("type", 1)
                    }),
                )
            )
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGiftRecordBinding =
        FragmentGiftRecordBinding.inflate(inflater, container, attachToRoot)


    override fun onViewReady() {
        super.onViewReady()
        logTag = "GiftRecordFragment"
    }

    override fun initData() {
        binding?.viewPager?.adapter = pagerAdapter
        TabLayoutMediator(
            binding?.tabLayout!!, binding?.viewPager!!
        ) { tab, i -> configureTab(tab, i) }.attach()
        // Selection runs on a later pass of the message queue, after the mediator has attached and
        // built the tabs.
        handler.post {
            selectDefaultTab()
        }
    }

    private fun selectDefaultTab() {
        val type = arguments?.getInt(ARG_DEFAULT_SELECT_TYPE) ?: 0
        Log.i(logTag, "initData type=$type")
        // type is used directly as the tab index, so 1 selects the second tab.
        binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(type))
    }

    private fun configureTab(tab: TabLayout.Tab, i: Int) {
        // The label is set only when the tab has a custom view containing R.id.content.
        val contentTv = tab.customView?.findViewById<TextView>(R.id.content)
        contentTv?.text = tabTexts[i]
    }
}

/*
 * Builds a two-tab history screen: a ViewPager2 holds one IntimateHistoryListFragment per entry in
 * mTabTexts, each created with its tab index, and a TabLayoutMediator ties tabs to pages. Each
 * tab's label comes from mTabTexts at the same index.
 */
package com.valvavia.sly.android.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.FragmentIntimateHistoryBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

class IntimateHistoryFragment : VbBaseFragment<FragmentIntimateHistoryBinding>() {

    companion object {
        fun newInstance(args: Bundle? = null): IntimateHistoryFragment {
            val fragment = IntimateHistoryFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Sets the label only if the tab has a custom view containing R.id.content; a tab without
         * one is left as it is. Being in the companion, it can still read the fragment's private
         * mTabTexts.
         */
        private fun configureTab(
            fragment: IntimateHistoryFragment,
            tab: TabLayout.Tab,
            i: Int
        ) {
            tab.customView?.findViewById<TextView>(R.id.content)?.apply {
                text = fragment.mTabTexts[i]
            }
        }
    }


    /**
     * The labels mean "received by me" and "sent by me"; their order fixes which index, 0 or 1,
     * each list page gets.
     */
    private val mTabTexts: Array<String> by lazy {
        arrayOf("我收到的", "我发出的")
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentIntimateHistoryBinding {
        return FragmentIntimateHistoryBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {

    }

    override fun onViewReady() {
        binding?.viewPager?.apply {
            // With only two pages, a limit of 2 keeps both list pages alive while switching tabs.
            offscreenPageLimit = 2
            val adapter = MyViewPager2Adapter(this@IntimateHistoryFragment)
            // One list page per tab, keyed by the tab index
            val temps = mTabTexts.indices.map<Int, Fragment> {
                IntimateHistoryListFragment.create(it)
            }.toTypedArray()
            adapter.addFragmentArray(temps)
            this.adapter = adapter
            // The mediator is attached only after the adapter is set, since
            // TabLayoutMediator.attach throws if the ViewPager2 has no adapter.
            binding?.tabLayout?.apply {
                TabLayoutMediator(this, binding!!.viewPager) { tab, i ->
                    configureTab(this@IntimateHistoryFragment, tab, i)
                }.attach()
            }
        }
    }
}

/*
 * Hosts one of two ranking child fragments, weekly or monthly, in a fixed container and swaps them
 * when the radio group selection changes. The key argument set by create is read in onViewReady.
 * That value decides whether each lazy child is built as a personal or a society ranking fragment
 * when the child is first accessed. The checked-change listener registered in
 * onActivityCreatedExtra calls showRankingFragment, which replaces whatever is in the container
 * with the chosen child.
 */
package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.FragmentSocietyRankingContainerBinding
import com.valvavia.sly.android.fragment.BaseFragment
import com.valvavia.sly.android.fragment.VbBaseFragment

class SocietyRankingContainerFragment : VbBaseFragment<FragmentSocietyRankingContainerBinding>() {
    //容器固定 切换fragment  weekFragment monthFragment
    private var currentKey: String? = null
    private val weekFragment: BaseFragment by lazy {
        if (currentKey == PERSONAL_RANKING_KEY) {
            SocietyPersonalRankingFragment.newInstance("周榜")
        } else {
            SocietyRankingFragment.newInstance("周榜")
        }
    }

    private val monthFragment: BaseFragment by lazy {
        if (currentKey == PERSONAL_RANKING_KEY) {
            SocietyPersonalRankingFragment.newInstance("月榜")
        } else {
            SocietyRankingFragment.newInstance("月榜")
        }
    }

    companion object {
        const val ARG_KEY = "key"

        const val SOCIETY_RANKING_KEY = "社团榜"
        const val PERSONAL_RANKING_KEY = "个人榜"

        /**
         * Stores key under ARG_KEY. Only PERSONAL_RANKING_KEY selects the personal children; any
         * other value gives society ranking children.
         */
        fun create(key: String): SocietyRankingContainerFragment {
            val fragment = SocietyRankingContainerFragment()
            val bundle = Bundle()
            bundle.putString(ARG_KEY, key)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // checkedRadioButtonId is -1 when nothing is checked, so the default button is selected
        // only when no choice exists yet, keeping any tab already chosen.
        if ((binding?.rankTypeGroup?.checkedRadioButtonId ?: -1) <= 0) {
            binding?.defaultRankTypeButton?.isChecked = true
        }
    }

    override fun onActivityCreatedExtra() {
        // Registered before the default button is checked, so that checking it calls
        // showRankingFragment and fills the container.
        binding?.rankTypeGroup?.setOnCheckedChangeListener { group, i ->
            showRankingFragment(group, i)
        }

        binding?.defaultRankTypeButton?.isChecked = true
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "SocietyRanking2"
        currentKey = arguments?.getString(ARG_KEY)
        Log.i(logTag, "initView mCurrentKey = $currentKey")
    }

    override fun initData() {
    }

    private fun showRankingFragment(group: RadioGroup?, checkedId: Int) {
        // Maps the checked radio id to its lazy child; any other id is logged and no transaction
        // is committed.
        val fragment = when (checkedId) {
            R.id.society_rank_type_week -> weekFragment
            R.id.society_rank_type_month -> monthFragment
            else -> {
                Log.e(logTag, "unknown checkedId=${resources.getResourceName(checkedId)}")
                null
            }
        }
        if (fragment != null) {
            childFragmentManager.beginTransaction().apply {
                // Both children and any child already in the container are removed before the chosen
                // one is added, so the container holds exactly one. These references also force both
                // lazy fragments to be created.
                childFragmentManager.findFragmentById(R.id.container)?.let { remove(it) }
                remove(weekFragment)
                remove(monthFragment)
                add(R.id.container, fragment)
            }.commitAllowingStateLoss()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        FragmentSocietyRankingContainerBinding.inflate(inflater, container, attachToRoot)
}

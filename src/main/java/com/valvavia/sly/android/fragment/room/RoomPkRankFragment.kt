/*
 * Shows a ranking screen that switches between two child list fragments in fg_container: a week
 * list (period 1) and a month list (period 2). initData reads the rank type from the arguments and
 * opens the week tab. After that, the radio group listener calls showTab on each check change.
 * showTab hides both children, then either shows the chosen one or creates it and adds it under a
 * tag. A separate id-to-view cache is emptied when the view is destroyed.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.databinding.FragmentRoomPkRankBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil

class RoomPkRankFragment : VbBaseFragment<FragmentRoomPkRankBinding>() {

    /**
     * Set once in initData and passed to each child only when that child is created, so a later
     * change does not reach children already added.
     */
    var rankType = 0

    private var weekFragment: RoomPkRankSubFragment? = null
    private var monthFragment: RoomPkRankSubFragment? = null


    companion object {
        const val ARG_ROOM_RANK_TYPE = "room_rank_type"

        /**
         * The type travels in the arguments bundle so it survives fragment recreation; initData
         * reads it back.
         */
        fun newInstance(type: Int): RoomPkRankFragment {
            val roomPkRankFragment = RoomPkRankFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_ROOM_RANK_TYPE, type)

            roomPkRankFragment.arguments = bundle
            return roomPkRankFragment
        }
    }

    /**
     * Hides whichever children exist, so only the tab shown next is visible in the shared
     * container.
     */
    private fun FragmentTransaction.hideFragments() {
        weekFragment?.let { this.hide(it) }
        monthFragment?.let { this.hide(it) }
    }

    private fun showTab(checkId: Int) {
        // After recreation the fields are null, but the child manager may have restored the
        // children, so the tag lookup reuses them instead of stacking duplicates.
        weekFragment = weekFragment ?: childFragmentManager.findFragmentByTag("mWeekFragment") as? RoomPkRankSubFragment
        monthFragment = monthFragment ?: childFragmentManager.findFragmentByTag("mMonthFragment") as? RoomPkRankSubFragment
        childFragmentManager.beginTransaction().apply {
            hideFragments()
            when (checkId) {
                R.id.rb_subtype_month -> {
                    monthFragment?.run {
                        this@apply.show(this)
                    } ?: RoomPkRankSubFragment.newInstance(rankType,2).let {
                        monthFragment = it
                        this@apply.add(R.id.fg_container, it, "mMonthFragment")
                    }
                }

                R.id.rb_subtype_week -> {
                    weekFragment?.run {
                        this@apply.show(this)
                    } ?: RoomPkRankSubFragment.newInstance(rankType,1).let {
                        weekFragment = it
                        this@apply.add(R.id.fg_container, it, "mWeekFragment")
                    }
                }

                else -> {}
            }
            // Lets the tab switch commit even after state has been saved.
            commitAllowingStateLoss()
        }
    }

    override fun onActivityCreatedExtra() {
        binding?.rgSubtype?.setOnCheckedChangeListener { _, checkedId ->
            showTab(checkedId)
        }

        binding?.tvRule?.setOnClickListener {
            WebViewActivity.start(
                requireActivity(),
                HttpUtil.buildCommonH5Url("/rules?key=rules_pk_game_rank"),
                "战争之王榜单说明"
            )
        }
    }

    override fun initData() {
        // Falls back to 0 when there is no bundle, which matches getInt's result for a missing
        // key.
        rankType = arguments?.getInt(ARG_ROOM_RANK_TYPE) ?: 0

        // Week is the default tab.
        showTab(R.id.rb_subtype_week)
    }

    override fun inflateBinding(inflater: LayoutInflater, root: ViewGroup?, attach: Boolean): FragmentRoomPkRankBinding {
        return FragmentRoomPkRankBinding.inflate(inflater, root, attach)
    }

    private val cachedViews = mutableMapOf<Int, View>()
    override fun clearViewCache() {
        cachedViews.clear()
    }

    /**
     * Only non-null lookups are cached, so an id not found yet is searched again on the next call.
     */
    override fun findViewCached(id: Int): View? {
        var cached = cachedViews[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id)
            if (cached != null) {
                cachedViews[id] = cached
            }
        }
        return cached
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so clearing them keeps them from
        // being returned for a new view.
        clearViewCache()
    }
}

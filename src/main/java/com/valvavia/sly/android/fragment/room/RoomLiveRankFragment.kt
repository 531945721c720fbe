/*
 * Shows day, week and month rank lists for one rank type and switches between them with a radio
 * group. newInstance stores the type in the arguments, and onCreate reads it back. onViewReady
 * styles the three buttons for that type. onActivityCreatedExtra wires the group listener and then
 * checks the day button. showSubFragment creates each period's child fragment once, on first
 * selection. After that it reuses the child, so exactly one child sits visible in the container. A
 * separate link opens the reward rules page in a web view.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.room.RoomRankListActivity
import com.valvavia.sly.android.databinding.FragmentRoomLiveRankBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.splay.android.fragment.rank.RoomLiveRankIntimateFragment

/**
 * 直播间排行榜
 */
class RoomLiveRankFragment : VbBaseFragment<FragmentRoomLiveRankBinding>() {
    /**
     * The argument key is shared between newInstance and onCreate, so both must use this constant.
     */
    companion object {
        const val ARG_ROOM_RANK_TYPE = "room_rank_type"

        /**
         * The default type is the played rank when the caller passes none.
         */
        fun newInstance(type: Int = RoomRankListActivity.RANK_PLAYED): RoomLiveRankFragment {
            val fragment = RoomLiveRankFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_ROOM_RANK_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This field starts at 0 and is replaced in onCreate. The three child fields below stay null
     * until that period is first shown or found by tag.
     */
    private var rankType = 0
    private var dayFragment: Fragment? = null
    private var weekFragment: Fragment? = null
    private var monthFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key. So the fallback to the played rank only
        // applies when arguments itself is null.
        rankType = arguments?.getInt(ARG_ROOM_RANK_TYPE) ?: RoomRankListActivity.RANK_PLAYED
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // The listener must be set before the day button is checked below. Checking the button
        // fires this listener, which loads the first page.
        binding?.rankTypeGroup?.setOnCheckedChangeListener { _, checkedId ->
            showSubFragment(checkedId)
        }
        // This makes the day page visible on open through the listener above, not through a direct
        // call.
        binding?.dayButton?.isChecked = true
        // The activity is needed to start the web page, so a detached fragment ignores the click.
        binding?.awardRuleView?.setOnClickListener {
            activity?.let { content ->
                WebViewActivity.start(
                    content,
                    HttpUtil.buildCommonH5Url("/rules?key=SG-rules_live_rank_reward"),
                    "榜单规则奖励说明"
                )
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = RoomLiveRankFragment::class.java.simpleName;
        // Without a context, requireContext in the loop would throw, so styling is skipped
        // entirely.
        if (context == null) {
            return
        }
        val radioButtonList = arrayOf(
            binding?.dayButton,
            binding?.weekButton,
            binding?.monthButton,
        )
        // Only the charm, power and intimate types restyle the buttons. Any other type keeps the
        // layout's default look.
        for (button in radioButtonList) {
            if (rankType == RoomRankListActivity.RANK_CHARM) {
                //魅力榜
                button?.setBackgroundResource(R.drawable.shape_rank_charm_subtype)
                button?.setTextColor(
                    AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.selector_rank_charm_subtype
                    )
                )
            } else if (rankType == RoomRankListActivity.RANK_POWER) {
                //贡献榜
                button?.setBackgroundResource(R.drawable.shape_rank_power_subtype)
                button?.setTextColor(
                    AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.selector_rank_power_subtype
                    )
                )
            } else if (rankType == RoomRankListActivity.RANK_INTIMATE) {
                //亲密度输榜
                button?.setBackgroundResource(R.drawable.shape_rank_intimate_subtype)
                button?.setTextColor(
                    AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.selector_rank_intimate_subtype
                    )
                )
            }
        }
    }

    override fun initData() {}
    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentRoomLiveRankBinding {
        return FragmentRoomLiveRankBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 显示子类型
     */
    private fun showSubFragment(checkedId: Int) {

        // All hide and show steps for one switch go into this single transaction, so they apply
        // together.
        val transaction = childFragmentManager.beginTransaction()
        // After the fragment is recreated, these fields are null but the child manager may still
        // hold the old children under their tags. Looking them up avoids adding a second copy into
        // the container.
        dayFragment = dayFragment ?: childFragmentManager.findFragmentByTag("mDayFragment")
        weekFragment = weekFragment ?: childFragmentManager.findFragmentByTag("mWeekFragment")
        monthFragment = monthFragment ?: childFragmentManager.findFragmentByTag("mMonthFragment")
        // Every known child is hidden first, and only the selected one is then added or shown.
        hideFragments(transaction)
        // Day uses TYPE_DEFAULT, month uses TYPE_NORMAL and week uses TYPE_SPECIAL. Each child
        // also gets this fragment's rankType.
        when (checkedId) {
            R.id.rb_subtype_day -> {
                if (dayFragment == null) {
                    // The intimate type uses its own list fragment class, and every other type
                    // shares RoomLiveRankSubTypeFragment.
                    dayFragment = if (rankType == RoomRankListActivity.RANK_INTIMATE) {
                        RoomLiveRankIntimateFragment.createInstance(
                            rankType,
                            RoomRankListActivity.TYPE_DEFAULT
                        )
                    } else {
                        RoomLiveRankSubTypeFragment.create(
                            rankType,
                            RoomRankListActivity.TYPE_DEFAULT
                        )
                    }
                    // The tag added here is the same tag looked up above, which is how the child
                    // is found again after recreation.
                    transaction.add(R.id.fg_container, dayFragment!!, "mDayFragment")
                } else {
                    // A child that already exists is only shown again, so it keeps its loaded
                    // state instead of being rebuilt.
                    transaction.show(dayFragment!!)
                }
            }

            R.id.rb_subtype_month -> {
                if (monthFragment == null) {
                    monthFragment = if (rankType == RoomRankListActivity.RANK_INTIMATE) {
                        RoomLiveRankIntimateFragment.createInstance(
                            rankType,
                            RoomRankListActivity.TYPE_NORMAL
                        )
                    } else {
                        RoomLiveRankSubTypeFragment.create(
                            rankType,
                            RoomRankListActivity.TYPE_NORMAL
                        )
                    }
                    transaction.add(R.id.fg_container, monthFragment!!, "mMonthFragment")
                } else {
                    transaction.show(monthFragment!!)
                }
            }

            R.id.rb_subtype_week -> {
                if (weekFragment == null) {
                    weekFragment = if (rankType == RoomRankListActivity.RANK_INTIMATE) {
                        RoomLiveRankIntimateFragment.createInstance(
                            rankType,
                            RoomRankListActivity.TYPE_SPECIAL
                        )
                    } else {
                        RoomLiveRankSubTypeFragment.create(
                            rankType,
                            RoomRankListActivity.TYPE_SPECIAL
                        )
                    }
                    transaction.add(R.id.fg_container, weekFragment!!, "mWeekFragment")
                } else {
                    transaction.show(weekFragment!!)
                }
            }
        }
        // This commit still runs after the host's state is saved. A switch made then may not
        // survive a restore.
        transaction.commitAllowingStateLoss()

    }

    /**
     * Children that were never created are null and are skipped.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        dayFragment?.let { transaction.hide(it) }
        weekFragment?.let { transaction.hide(it) }
        monthFragment?.let { transaction.hide(it) }
    }
}

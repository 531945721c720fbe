/*
 * Shows another user's (or your own) gift wall as two tabs, a gift grid and a recent-gifts list,
 * over a ViewPager2, with a collected-count header that opens a Flutter gift catalog. Two overlays
 * can cover the content: a lock view driven by onLockChanged and a privacy view driven by
 * updatePrivacyState. Both end in updateViewState, which decides between the lock overlay and the
 * content. The target user id comes from the arguments in initData, and the count is re-requested
 * on every onResume through GameStartRequester.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.GiftCateBean
import com.valvavia.sly.android.databinding.FragmentMineGiftWallBinding
import com.valvavia.sly.android.flutter.FlutterGiftCatalogActivity
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment

class MineGiftWallFragment : ViewBindingBaseFragment<FragmentMineGiftWallBinding>(),
    PersonalPageFragment.LockableTab {
    companion object {
        const val TARGET_USER_ID = "targetUserId"

        /**
         * A null id is still stored under TARGET_USER_ID, so initData reads back null and the
         * child pages get null as well.
         */
        fun newInstance(targetUserId: String? = null) = MineGiftWallFragment().apply {
            arguments = Bundle().apply {
                putString(TARGET_USER_ID, targetUserId)
            }
        }
    }

    /**
     * Written only by onLockChanged. When true, updateViewState shows the lock overlay in place of
     * contentView.
     */
    private var visibleToUser = false

    private var targetUserId: String? = null

    private val tabTexts by lazy { arrayOf("礼物墙", "最近收礼") }

    /**
     * Lazy, so the two child fragments are built on first access in initData, after targetUserId
     * has been read. Touching this earlier would pass them a null id.
     */
    private val pagerAdapter by lazy {
        MyViewPager2Adapter(this).apply {
            addFragmentArray(
                arrayOf<Fragment>(
                    GiftGridFragment.newInstance(targetUserId),
                    GiftListFragment.newInstance(targetUserId)
                )
            )
        }
    }

    /**
     * A null item, null data or missing field all show 0. Example: receive_cate_total 12 renders
     * "已集齐：12".
     */
    fun bindCollectedCount(item: ResponseItem<GiftCateBean>?) {
        val receiveCateTotal = item?.data?.receive_cate_total ?: 0
        viewBinding.totalCount.text = String.format("已集齐：%s", receiveCateTotal)
    }

    /**
     * 点击礼物目录
     */
    @Suppress("UNUSED_PARAMETER")
    private fun openGiftCatalog(view: View) {
        // 启动Flutter礼物目录页面
        FlutterGiftCatalogActivity.launch(requireContext(), targetUserId)
    }


    private fun openMainActivity(view: View) {
        MainActivity.start(requireActivity(), false, false, false, false, false, false, false, false, true)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentMineGiftWallBinding.inflate(inflater, container, attachToRoot)

    override fun initData() {
        // Must come before the pagerAdapter access below, because the lazy adapter captures
        // targetUserId when it is built.
        targetUserId = arguments?.getString(TARGET_USER_ID)

        viewBinding.viewPager.adapter = pagerAdapter

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // getOrNull drops positions past the two labels, so an out-of-range tab is simply
                // not tracked.
                tab?.position?.let { idx ->
                    tabTexts.getOrNull(idx)?.let { label ->
                        EventReporter.trackClick(
                            ActivityUtils.getTopActivity(),
                            null,
                            "我的",
                            label
                        )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        // The mediator creates one tab per adapter page and labels it through setTabText.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            setTabText(tab, position)
        }.attach()

        updateViewState()
    }

    /**
     * If the tab has no custom view or no R.id.content child, the label is silently left unset.
     * Position indexes tabTexts directly, so the page count must match the two labels.
     */
    private fun setTabText(tab: TabLayout.Tab, position: Int) {
        val view = tab.customView?.findViewById<TextView>(R.id.content)
        view?.text = tabTexts[position]
    }

    override fun onViewReady() {
        super.onViewReady()

        viewBinding.giftTotal.setOnClickListener(::openGiftCatalog)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the collected count is fetched again after returning from the
        // catalog or other screens.
        loadGiftWall()
    }

    fun loadGiftWall() {
        GameStartRequester.getGiftCategoryTotal(this, targetUserId)
    }


    fun updateViewState() {
        if (visibleToUser) {
            viewBinding.apply {
                lockViewContainer.visibility = View.VISIBLE
                contentView.visibility = View.GONE
                lockView.setTipText("收到任意玩家一个礼物解锁")
                    .setOnLockClickListener { openMainActivity(it) }
                // The lock button is hidden only when viewing someone else. A null targetUserId,
                // or one equal to the current user's uid, keeps it visible.
                if (targetUserId != null && targetUserId != AppUtil.getCurrentUser()?.uid?.toString()) {
                    lockView.hideLockButton()
                }
            }
        } else {
            viewBinding.lockViewContainer.visibility = View.GONE
            viewBinding.contentView.visibility = View.VISIBLE
        }
    }

    /**
     * isOpen true swaps the real content for the privacy notice. contentView is forced visible
     * when unlocked so the notice can be seen.
     */
    fun updatePrivacyState(isOpen: Boolean) {
        if (isOpen) {
            viewBinding.realContentView.visibility = View.GONE
            viewBinding.privacyViewContainer.visibility = View.VISIBLE
            viewBinding.privacyView
                .setImage(R.drawable.ic_empty_lh_lock)
                .setText("由于对方设置，无法查看礼物图鉴")
            if (!visibleToUser) viewBinding.contentView.visibility = View.VISIBLE
        } else {
            viewBinding.realContentView.visibility = View.VISIBLE
            viewBinding.privacyViewContainer.visibility = View.GONE
        }
        // Re-applied last so the lock overlay state wins over whatever the privacy branch set on
        // contentView.
        updateViewState()
    }

    /**
     * Before CREATED only the flag is recorded. initData later applies it through its own
     * updateViewState call.
     */
    override fun onLockChanged(locked: Boolean) {
        visibleToUser = locked
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
            updateViewState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

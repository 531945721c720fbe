/*
 * Hosts two archive tabs in a ViewPager2: the society archive at index 0 and the user's own
 * archive at index 1, starting on the tab given by EXTRA_INDEX. Other methods reach both fragments
 * by casting mAdapter.fragments at fixed positions, so the array order must match those indices
 * and mTabTexts. A new intent switches tabs and refreshes the personal archive first when the
 * index is 1. A RefreshClubArchiveEvent aimed at this class reloads the society archive. The
 * toolbar's right icon shows an explanation text read from the disk cache.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.ActivityClubArchiveBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshClubArchiveEvent
import com.valvavia.sly.android.fragment.MyArchiveFragment
import com.valvavia.sly.android.fragment.society.ClubArchiveFragment

class ClubArchiveActivity : VbBaseActivity<ActivityClubArchiveBinding>() {

    companion object {

        const val EXTRA_INDEX: String = "index"
        /**
         * isLoadingEnable shows the loading indicator only for this id.
         */
        const val LOADING_REQUEST: Int = -3

        fun start(activity: Activity, index: Int = 0) {
            activity.startActivity(Intent(activity, ClubArchiveActivity::class.java).apply {
                putExtra(EXTRA_INDEX, index)
            })
        }
    }

    /**
     * Tab titles by position. They must stay in step with the fragment order in mAdapter.
     */
    private val mTabTexts: Array<String> by lazy {
        arrayOf("社团存档", "我的存档")
    }

    /**
     * Built on first access. Index 0 must hold ClubArchiveFragment and index 1 MyArchiveFragment,
     * because other methods cast to those types at those positions.
     */
    private val mAdapter: MyViewPager2Adapter by lazy {
        MyViewPager2Adapter(this).apply {
            addFragmentArray(
                arrayOf(
                    ClubArchiveFragment.create(),
                    MyArchiveFragment.newInstance()
                )
            )
        }
    }

    override fun initData() {
        setUpToolbar(
            resources.getString(R.string.archive_text),
            true,
            false,
            true
        )
        viewBinding?.let { binding ->
            binding.viewpager.adapter = mAdapter

            // Each title is written into the tab's custom view. A tab without a custom view
            // holding R.id.content gets no title from this.
            TabLayoutMediator(
                binding.tabLayout, binding.viewpager
            ) { tab, position ->
                bindTabText(tab, position)
            }.attach()
            // false skips the page-change animation when opening on the requested tab. A missing
            // extra means tab 0.
            binding.viewpager.setCurrentItem(intent.getIntExtra(EXTRA_INDEX, 0), false)

            // Every tab's long press is consumed, so the default long-press handling does not run.
            for (i in 0 until binding.tabLayout.tabCount) {
                binding.tabLayout.getTabAt(i)?.view?.setOnLongClickListener { v ->
                    consumeTabLongClick(v)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing extra falls back to tab 0. Only index 1 triggers a refresh, done before the
        // switch. Any other index just changes the tab.
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        if (index == 1) {
            // 刷新我的存档
            (mAdapter.fragments[1] as MyArchiveFragment).refreshArchives(false)
        }
        viewBinding?.viewpager?.currentItem = index
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is RefreshClubArchiveEvent) {
            // 刷新存档列表
            if (ClubArchiveActivity::class.java == messageEvent.activityClass) {
                refreshArchiveFragment()
            }
        }
    }

    private fun bindTabText(tab: TabLayout.Tab, position: Int) {
        tab.customView?.findViewById<TextView>(R.id.content)?.text = mTabTexts[position]
    }

    private fun consumeTabLongClick(v: View): Boolean {
        return true
    }

    fun refreshArchiveFragment() {
        // The cast assumes position 0 holds ClubArchiveFragment. Reordering the array in mAdapter
        // would make it throw ClassCastException.
        val clubArchiveFragment = mAdapter.fragments[0]
        (clubArchiveFragment as ClubArchiveFragment).reloadFirstPage()
    }

    override fun configRightView(rootView: View?) {
        rootView?.findViewById<ImageView>(R.id.item_img)?.apply {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // The popup text is whatever is stored under this cache key when the icon is
                    // tapped.
                    val explain = CacheDiskStaticUtils.getString("society_archive_explain")
                    CommonPopupV2(
                        this@ClubArchiveActivity,
                        "存档说明",
                        explain,
                        "",
                        getString(R.string.i_know),
                    ).showWithArgs()
                }
            })
        }
    }

    override fun rightViewResId(): Int {
        return R.layout.toolbar_right_view_03
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityClubArchiveBinding {
        // attachToRoot true adds the inflated layout to the container directly.
        return ActivityClubArchiveBinding.inflate(inflater, container, true)
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId == LOADING_REQUEST
    }
}

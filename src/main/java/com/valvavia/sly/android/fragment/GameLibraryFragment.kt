/*
 * Hosts a category browser: a vertical tab strip where each tab shows a GameTagFragment for one
 * tag. The arguments carry gameType (sent with the tag request), associatedType (passed to every
 * tab fragment), marginTop (top margin of ll_main) and category_id (which tab starts selected).
 * The first onResume requests tags through HttpUtil. updateGameTags prepends a synthetic tab with
 * id -1, builds one fragment per tag and ties tab selection to each fragment's loadIfNeeded. error
 * swaps the main layout for a no-network view whose button requests again.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.GameTagBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.ViewUtils
import callback.DebouncedClickListener
import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.widget.ITabView
import q.rorbin.verticaltablayout.widget.TabView
import q.rorbin.verticaltablayout.adapter.TabAdapter

/**
 * 游戏库
 */
class GameLibraryFragment : BaseFragment() {
    /**
     * Makes onResume request tags only on the first resume of this instance; later resumes skip
     * it.
     */
    private var firstLoad = true
    private var gameType = 0
    private var associatedType: String? = null
    /**
     * One fragment per tag, in tab order, so a list index equals a tab position; the selection
     * listeners rely on this.
     */
    private val tabFragments: MutableList<Fragment> = ArrayList()

    companion object {
        // With null arguments none are set, so every arguments read falls back: gameType 0,
        // associatedType null, margin 0.
        fun newInstance(arguments: Bundle? = null): GameLibraryFragment {
            val fragment = GameLibraryFragment()
            if (arguments != null) {
                fragment.arguments = arguments
            }
            return fragment
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // The gameType read here is what requestTags sends.
        gameType = this.arguments?.getInt("gameType", 0) ?: 0
        associatedType = this.arguments?.getString("associatedType")
        val layoutMain: LinearLayout? = view?.findViewById(R.id.ll_main)
        if (layoutMain != null) {
            ViewUtils.setMargins(layoutMain, top = this.arguments?.getInt("marginTop", 0) ?: 0)
        }
    }

    /**
     * 开子线程
     */
    private fun runInBackground(task: Runnable) {
        val thread = Thread(task)
        thread.start()
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            LogUtils.d("GameLibraryFragment -> onResume m_bFirst:$firstLoad")
            firstLoad = false
            requestTags()
        }
    }

    override fun error(e: Throwable?, code: Int) {
        super.error(e, code)
        // Hides ll_main and fills no_network_ll with an empty view from the host activity, which
        // must be a BaseActivity or the cast throws.
        view?.findViewById<LinearLayout>(R.id.ll_main)?.visibility = LinearLayout.GONE
        view?.findViewById<FrameLayout>(R.id.no_network_ll)?.visibility = FrameLayout.VISIBLE
        view?.findViewById<FrameLayout>(R.id.no_network_ll)?.addView(
            (activity as BaseActivity).getEmptyView(
                R.mipmap.no_network,
                this.resources.getString(R.string.load_error_text),
                "点击重试",
                object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        // Calls requestTags directly, bypassing firstLoad.
                        requestTags()
                    }
                },
            ), FrameLayout.LayoutParams(-1, -1)
        )

    }

    fun retry() {
        requestTags()
    }

    fun updateGameTags(response: ResponseItem<MutableList<GameTagBean>>?) {
        try {
            // requireView throws when the view is gone; the catch below swallows that.
            requireView().findViewById<FrameLayout>(R.id.no_network_ll).visibility = (View.GONE)
            requireView().findViewById<LinearLayout>(R.id.ll_main).visibility = (View.VISIBLE)
            val firstTab = GameTagBean()
            firstTab.name = "全部分类"
            firstTab.id = -1
            // Mutates the response list in place. If data is null, nothing is added and the block
            // below is skipped. Otherwise the size check always passes, since the synthetic tab is
            // present.
            response?.data?.add(0, firstTab)
            if (response?.data != null && response.data!!.size > 0) {
                // A missing category_id gives -1, which matches the synthetic tab at index 0. An
                // id found on no tag also leaves index 0, and with duplicate ids the last match
                // wins.
                val id = arguments?.getInt("category_id", -1)
                var selectedTabIndex = 0
                LogUtils.iTag("GameLibraryFragment", "updateGameTags, category_id=$id")
                response.data?.forEachIndexed { index, bean ->
                    if (id != null) {
                        if (bean.id == id.toLong()) {
                            selectedTabIndex = index
                        }
                    }
                    // Every tag gets a fragment, the synthetic -1 tab included, with the tag id
                    // narrowed to Int.
                    tabFragments.add(GameTagFragment.newInstance(bean.id.toInt(), associatedType))
                }

                // Tab fragments are placed in game_library_container by the child fragment
                // manager, and the titles come from the same response list.
                requireView().findViewById<VerticalTabLayout>(R.id.tablayout).setupWithFragment(
                    childFragmentManager,
                    R.id.game_library_container,
                    tabFragments,
                    GameTabAdapter(response)
                )
                requireView().findViewById<VerticalTabLayout>(R.id.tablayout)
                    .addOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener {
                        // Reselecting and selecting both call loadIfNeeded. The size check skips
                        // positions that have no fragment.
                        override fun onTabReselected(tab: TabView?, position: Int) {
                            if (tabFragments.size > position) {
                                val fragment = tabFragments[position]
                                (fragment as GameTagFragment).loadIfNeeded()
                            }
                        }

                        override fun onTabSelected(tab: TabView?, position: Int) {
                            if (tabFragments.size > position) {
                                val fragment = tabFragments[position]
                                (fragment as GameTagFragment).loadIfNeeded()
                            }
                        }
                    })
                // Applies the tab chosen from category_id, after the listener is registered.
                requireView().findViewById<VerticalTabLayout>(R.id.tablayout)
                    .setTabSelected(selectedTabIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    public override fun onActivityCreatedExtra() {}

    override fun getLayoutId(): Int
        = R.layout.fragment_game_library

    /**
     * Serves the tab strip from the same list the fragments were built from: 14-size text titles
     * from each tag's name, no badge or icon, and background 0.
     */
    class GameTabAdapter(private val data: ResponseItem<MutableList<GameTagBean>>?) : TabAdapter {
        override fun getCount(): Int {
            return data?.data?.size!!
        }

        override fun getTitle(position: Int): ITabView.TabTitle {
            return ITabView.TabTitle.Builder().setContent(data?.data?.get(position)?.name).setTextSize(14).build()
        }

        override fun getBadge(position: Int): ITabView.TabBadge? {
            return null
        }

        override fun getIcon(position: Int): ITabView.TabIcon? {
            return null
        }

        override fun getBackground(position: Int): Int {
            return 0
        }
    }


    /**
     * Sends gameType read from the arguments; no other parameter goes with the request.
     */
    private fun requestTags() {
        HttpUtil.loadGameTags(this, gameType)
    }
}

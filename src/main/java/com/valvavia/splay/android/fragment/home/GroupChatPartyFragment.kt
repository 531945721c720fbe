/*
 * Hosts the group chat party screen: a top banner, a pull-to-refresh area and a TabLayout with a
 * ViewPager2 holding one page per chat category. initData and pull-to-refresh both go through
 * requestData, which sends one HTTP request per flag bit set in the request code, and the same
 * bits route the answers in updateData, error and end. The banner and category requests are
 * handled separately, so a failed banner only hides the banner. Each category answer rebuilds the
 * pager adapter and swaps in a fresh TabLayoutMediator, the only state kept between answers.
 */
package com.valvavia.splay.android.fragment.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.search.SimpleSearchActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.adapter.TopBannerAdapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.databinding.FragmentGroupChatPartyBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.bean.im.GroupChatCategoryBean
import com.youth.banner.indicator.CircleIndicator
import kotlin.math.max
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 *
 * @Description: 群聊-群聊派对
 *
 *
 */
class GroupChatPartyFragment : VbBaseFragment<FragmentGroupChatPartyBinding>()  {

    companion object {
        const val PAGE_NAME = "SG_group_chat_party"
        /**
         * Arguments are set only when a Bundle is passed, so a null call leaves the fragment's
         * arguments unset.
         */
        fun newInstance(args: Bundle? = null) = GroupChatPartyFragment().apply {
            args?.let { arguments = it }
        }
    }

    /**
     * 请求类型标志位，可按位组合
     */
    interface Constant {
        companion object {
            /**
             * Each value is a distinct power of two, so codes can be combined with or and tested
             * with hasFlag: a refresh sends 1 or 512 or 1024, which is 1537, and all three bits
             * test true.
             */
            const val REQ_CODE_REQUEST_DATA_PULL_TO_REFRESH = 1
            const val REQ_CODE_REQUEST_DATA_BIT_8 = 256
            const val REQ_CODE_REQUEST_DATA_SECTION_IMAGE = 512
            const val REQ_CODE_REQUEST_DATA_CHANGE_CATEGORY = 1024
            const val REQ_CODE_REQUEST_DATA_BIT_11 = 2048
            const val REQ_CODE_REQUEST_DATA_BIT_12 = 4096
            const val REQ_CODE_REQUEST_DATA_BIT_13 = 8192
        }
    }

    /**
     * Holds the mediator from the latest category answer so it can be detached before a new one
     * binds the same TabLayout and ViewPager2.
     */
    private var tabMediator: TabLayoutMediator? = null

    private fun handleRefresh(refreshLayout: RefreshLayout) {
        onLoadingChanged(true)
        // The refresh flag makes requestData skip the base call, while the other two bits refetch
        // both the banner and the categories.
        requestData(
            Constant.REQ_CODE_REQUEST_DATA_PULL_TO_REFRESH or
                Constant.REQ_CODE_REQUEST_DATA_SECTION_IMAGE or
                Constant.REQ_CODE_REQUEST_DATA_CHANGE_CATEGORY
        )
    }

    override fun end(reqCode: Int) {
        super.end(reqCode)
        // Runs after every request code that ends, so the refresh spinner is told to finish as
        // each of the two requests comes back.
        binding?.refreshLayout?.finishRefresh()
    }

    override fun error(throwable: Throwable?, reqCode: Int) {
        var isHandle = false
        // A banner failure is handled here by hiding the banner and is not passed to the base
        // error handling; failures of any other request still reach super.
        if (hasFlag(reqCode, Constant.REQ_CODE_REQUEST_DATA_SECTION_IMAGE)) {
            isHandle = true
            binding?.banner?.root?.visibility = View.GONE
        }
        if (!isHandle) super.error(throwable, reqCode)
    }

    /**
     * 偏移量不大于 0 时显示创建群聊图标，否则隐藏
     * @param offset 偏移量
     */
    fun updateIconVisibility(offset: Float) {
        // For example, an offset of 0 or -3 shows the create button, and 0.5 hides it.
        binding?.groupChatCreate?.visibility = if (offset <= 0) View.VISIBLE else View.GONE
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.groupChatCreate?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                (activity as? SlyActivity)?.let {
                    // The destination and the type value 0 are interpreted by SlyActivity.jumpTo;
                    // the click does nothing but report when the host is not a SlyActivity.
                    it.jumpTo(12, Bundle().apply {
                        putInt("type", 0)
                    })
                }
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "群聊", "创建群聊")
            }
        })
        binding?.refreshLayout?.setOnRefreshListener { refreshLayout ->
            handleRefresh(refreshLayout)
        }
        binding?.search?.setOnClickListener {
            SimpleSearchActivity.start(requireActivity(), "groupChat")
            EventReporter.trackClick(ActivityUtils.getTopActivity(),null,"群聊","搜索群聊")
        }
        // 添加 TabLayout 监听器
        binding?.tabLayout?.addOnTabSelectedListener(TabSwitchListener())
    }

    override fun requestData(reqCode: Int) {
        // initData sends 512 or 1024, which is 1536, without bit 1, so the base call runs on first
        // load and is skipped only on pull-to-refresh.
        if (!hasFlag(reqCode, Constant.REQ_CODE_REQUEST_DATA_PULL_TO_REFRESH)) super.requestData(reqCode)
        if (hasFlag(reqCode, Constant.REQ_CODE_REQUEST_DATA_SECTION_IMAGE)) {
            HttpUtil.requestSectionImage(this, PAGE_NAME, Constant.REQ_CODE_REQUEST_DATA_SECTION_IMAGE)
        }
        if (hasFlag(reqCode, Constant.REQ_CODE_REQUEST_DATA_CHANGE_CATEGORY)) {
            HttpUtil.getGroupChatChannel(this, 0, Constant.REQ_CODE_REQUEST_DATA_CHANGE_CATEGORY)
        }
    }

    override fun <T> updateData(item: ResponseItem<T>?, reqCode: Int) {
        super.updateData(item, reqCode)
        if (hasFlag(reqCode, Constant.REQ_CODE_REQUEST_DATA_SECTION_IMAGE)) {
            val sectionImage = item?.data as? SectionImageBean
            // A missing payload, null images or an empty list all hide the banner; only a
            // non-empty list shows it.
            binding?.banner?.root?.visibility =
                if (sectionImage?.images.isNullOrEmpty()) View.GONE else View.VISIBLE
            sectionImage?.images?.let { images ->
                binding?.banner?.banner?.apply {
                    setAdapter(TopBannerAdapter(images.toList(), 1))
                    indicator = CircleIndicator(context)
                    setOnBannerListener { data, position ->
                        val activity = activity ?: return@setOnBannerListener
                        val bean = data as? SectionImageBean.SectionBean
                        // A target that needs login while no token is stored starts the login flow
                        // and stops, so no jump happens until the user has signed in.
                        if (bean?.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            (activity as BaseActivity).oneLoginRequestToken()
                            return@setOnBannerListener
                        }
                        // A missing bean or target_type falls back to type 0.
                        val type = bean?.target_type?.toInt() ?: 0
                        AppUtil.jumpToTarget(activity, type, bean?.title, bean?.target_value, PAGE_NAME, Bundle().apply {
                            putString("dssp_report_category", "群聊派对")
                        })
                    }
                }
            }
        }
        if (hasFlag(reqCode, Constant.REQ_CODE_REQUEST_DATA_CHANGE_CATEGORY)) {
            val data = item?.data as? MutableList<GroupChatCategoryBean>
            // The category whose name equals this cached value gets the world channel page and all
            // others get a list page for their id; with nothing cached the value is empty, so only
            // a category with an empty name would match.
            val world = CacheDoubleStaticUtils.getString("SG_group_party_world") ?: ""
            // 初始化 ViewPager2 和 Fragment 列表
            if (binding?.tabLayout != null && binding?.viewPager != null) {
                binding?.viewPager?.apply {
                    // 创建 Fragment 适配器
                    val adapter = MyViewPager2Adapter(this@GroupChatPartyFragment)
                    data?.forEach {
                        if (it.name == world) {
                            adapter.addFragment(WorldChannelFragment())
                        } else {
                            adapter.addFragment(
                                GroupChatPartyListFragment.newInstance(
                                    "groupChatParty",
                                    it.id.toString()
                                )
                            )
                        }
                    }
                    this.adapter = adapter
                }
                // Detaching the previous mediator first keeps two mediators from driving the same
                // tabs after a refresh.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position ->
                    if (tab.customView != null) {
                        val content = tab.customView!!.findViewById<TextView>(com.valvavia.sly.android.R.id.content)
                        // Titles are written only into tabs that have a custom view, and a
                        // position beyond the list gives a null title instead of an exception.
                        content?.text = data?.getOrNull(position)?.name
                    }
                }.also { it.attach() }
            }

        }
    }

    /**
     * 设置页面标签及各视图的尺寸与边距
     */
    override fun onViewReady() {
        super.onViewReady()
        logTag = "GroupChatParty"
        with(ViewUtils) {
            // The top margin clears the larger of 24dp and the status bar height, plus 10dp; with
            // a 24dp status bar that is 34dp.
            ViewUtils.setMargins(binding?.groupChatCreate, 
                top = max(SizeUtils.dp2px(24f), BarUtils.getStatusBarHeight()) + SizeUtils.dp2px(
                    10f
                )
            )
            // 设置刷新区域的上边距
            ViewUtils.setMargins(binding?.refreshLayout, top = max(SizeUtils.dp2px(24f), BarUtils.getStatusBarHeight()) + resources.getDimensionPixelSize(
                R.dimen.title_bar_height
            ))
            binding?.banner?.root?.let {
                ViewUtils.setSizeByDoubleRatio(it,
                    0.93333334f,
                    minEdge,
                    0.26190478f
                )
                // The 0.06666667 share of minEdge left beside 0.93333334 is split in half for each
                // side: for minEdge 1080 that is 72 px in total, so 36 px on the left and 36 px on
                // the right.
                val margin = (minEdge * 0.06666667f / 2).toInt()
                ViewUtils.setMargins(it, margin, SizeUtils.dp2px(16f), margin)
            }
        }
    }

    fun onLoadingChanged(showLoading: Boolean = false) {

    }

    override fun initData() {
        requestData(Constant.REQ_CODE_REQUEST_DATA_SECTION_IMAGE or Constant.REQ_CODE_REQUEST_DATA_CHANGE_CATEGORY)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupChatPartyBinding {
        return FragmentGroupChatPartyBinding.inflate(inflater, container, attachToRoot)
    }

    class TabSwitchListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Reports one tracking event for every selection, whatever tab is chosen; unselect and
            // reselect report nothing.
            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "群聊", "群聊页签切换")
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
}

/*
 * Shows one topic group screen: a collapsing header with the group's images, name, counts and
 * follow buttons above a post list supplied by FindTrendHelp. onCreate reads the zone id before
 * super.onCreate, and initData then requests the group detail and the first page of posts sorted
 * by sortKey. bindGroup takes a detail response, stores group, sends a one-time show event, fills
 * the header, and after layout resizes the collapsing toolbar to fit the content. App bar offsets
 * toggle the collapsed follow views, clip the header and fade coverView. Follow results,
 * pull-to-refresh, tab switches and a new intent for another zone all request data again.
 */
package com.valvavia.sly.android.activity.community

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.dssp.DsspReportZoneInfo
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityTopicGroupBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.helper.GradientColors
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.InterpolatorUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.AppBarStateChangeListener
import com.valvavia.splay.android.activity.PublishDynamicActivity
import com.valvavia.splay.android.bean.find.TopicListBean
import com.valvavia.splay.android.event.RefreshPyqDataEvent
import com.valvavia.splay.android.event.RefreshTopicEvent
import com.valvavia.splay.android.manager.FindTrendHelp
import kotlin.math.max
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus

class TopicGroupActivity : VbBaseActivity<ActivityTopicGroupBinding>() {

    /**
     * Built on first use. Its callback sends every result to handleFindTrendResult. initView gives
     * its adapter to the post list.
     */
    private val findTrendHelp: FindTrendHelp by lazy {
        FindTrendHelp().apply {
            callback = androidx.core.util.Consumer { result ->
                handleFindTrendResult(result)
            }
        }
    }

    /**
     * Lazy because resources can only be used once the activity is attached. It interpolates
     * between R.color.black_50 and white.
     */
    private val gradientColorHelperLazy: Lazy<GradientColors> = lazy {
        GradientColors(resources.getColor(R.color.black_50), Color.WHITE)
    }

    /**
     * Every call returns the same GradientColors instance, which getGradientColor uses.
     */
    override fun getMGradientColorHelper(): GradientColors {
        return gradientColorHelperLazy.value
    }

    /**
     * Set only by bindGroup and null until the first valid detail arrives, so share, publish and
     * follow read it with null fallbacks.
     */
    private var group: CommunityGroup? = null

    /**
     * 详情页数据上报状态变更
     */
    private var hasReportedShow = false

    /**
     * -1 only until onCreate, which replaces it with the intent extra, or 0 when the extra is
     * missing; onNewIntent can change it later.
     */
    private var zoneId = -1L
    /**
     * The two tabs switch this between SORT_UPDATED_AT and SORT_STAR_NUM; it is kept across
     * refreshes and zone changes.
     */
    private var sortKey = SORT_UPDATED_AT

    companion object {
        const val TAG = "CommunityGroupActivity"
        const val EXTRA_ARGS = "args"
        /**
         * Passed with both the detail request and the follow request.
         */
        const val REQUEST_CODE = 17

        val SORT_UPDATED_AT = "updated_at"

        val SORT_REPLIED_AT = "replied_at"

        val SORT_STAR_NUM = "star_num"

        /**
         * Stores zoneId as a Long under EXTRA_ARGS, the key onCreate and onNewIntent read.
         */
        fun start(context: Context, zoneId: Long) {
            val intent = Intent(context, TopicGroupActivity::class.java)
            intent.putExtra(EXTRA_ARGS, zoneId)
            context.startActivity(intent)
        }

    }

    /**
     * Calls finish after onBackPressed, so the activity closes whatever the back handling did.
     */
    private fun handleBackClick(view: View) {
        onBackPressed()
        finish()
    }

    /**
     * Reloads the header, then restarts posts from the first page with the current sort. The
     * spinner stops in handleFindTrendResult once the helper reports null.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        fetchGroupDetail()
        findTrendHelp.resetPage()
        findTrendHelp.requestPostList(zoneId, sortKey)
    }

    /**
     * Sets the toolbar height to the content's top margin plus its height, and the background to
     * the content height minus group_header_content_bg_margin. Example: margin 120, content 300
     * and dimen 20 give 420 and 280. It needs a finished layout, and it does nothing when the
     * params are not MarginLayoutParams.
     */
    private fun adjustHeaderHeights() {
        // 将实际内容高度赋值给 AppBarLayout 收缩以后的高度
        (viewBinding?.collapsingToolbar?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { groupLP ->
            viewBinding?.groupHeaderContent?.let { content ->
                (content.layoutParams as? ViewGroup.MarginLayoutParams)?.let { contentLP ->
                    groupLP.height = contentLP.topMargin + content.height
                    // Reassigning layoutParams requests a new layout, so the new height is
                    // applied.
                    viewBinding?.collapsingToolbar?.layoutParams = groupLP

                    viewBinding?.groupHeaderContentBg?.layoutParams?.let { bgLP ->
                        (bgLP as? ViewGroup.MarginLayoutParams)?.let {
                            it.height = content.height - resources.getDimensionPixelSize(R.dimen.group_header_content_bg_margin)
                            viewBinding?.groupHeaderContentBg?.layoutParams = it
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends zone_show at most once per zone. It skips when a report was already sent or no group
     * is bound; onNewIntent clears the flag when the zone changes.
     */
    private fun reportZoneShow() {
        if (hasReportedShow) {
            return
        }
        val group = this.group ?: return

        val zoneInfo = DsspReportZoneInfo()
        zoneInfo.zone_id = group.id
        zoneInfo.posts_num = group.post_num
        zoneInfo.follows = group.follow_num
        // zone_type becomes 1 only when the group has a first parent; otherwise it keeps
        // DsspReportZoneInfo's default.
        if (group.parents?.firstOrNull() != null) {
            zoneInfo.zone_type = 1L
        }
        val reportJson = GsonUtils.toJson(zoneInfo)
        ValvaviaDataAPI.sharedInstance().onEvent(
            this,
            null,
            "zone_show",
            "show",
            "圈子首页",
            reportJson
        )
        // The flag is set only after onEvent returns.
        hasReportedShow = true
    }

    /**
     * Wires every click, tab and app bar listener; each one reaches views through the nullable
     * viewBinding.
     */
    override fun applyEvent() {
        viewBinding?.groupBack?.setOnClickListener { view -> handleBackClick(view) }
        viewBinding?.ivShare?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // An empty token means not logged in, so login starts instead of sharing. group
                // may still be null if the detail has not loaded.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else {
                    mShareHelper.shareCommunityGroup(group)
                }
            }
        })
        viewBinding?.groupAction?.setOnClickListener { view -> onFollowButtonClick(view) }
        // The collapsed follow text forwards to groupAction's click, so both buttons end in
        // onFollowClick.
        viewBinding?.groupActionCollapsed?.setOnClickListener { view -> onFollowTextClick(view) }
        // COLLAPSED shows the collapsed name and follow views; EXPANDED and IDLE hide them.
        // onOffsetChanged below also sets these views from groupAction's position.
        viewBinding?.appBar?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                when (state) {
                    State.COLLAPSED -> {
                        setFollowViewsVisible(true)
                    }
                    State.EXPANDED -> {
                        setFollowViewsVisible(false)
                    }
                    State.IDLE -> {
                        setFollowViewsVisible(false)
                    }
                    null -> {
                    }
                }
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                if (viewBinding == null) {
                    return
                }
                //判断是否完全折叠
                val offsetTopPX = SizeUtils.dp2px(36F) + viewBinding!!.titleBar.height
                val headerContentLocation = IntArray(2)
                viewBinding?.groupHeaderContent?.getLocationOnScreen(headerContentLocation)
                // Once the header's screen top reaches the threshold, the header is clipped so the
                // part above offsetTopPX is hidden. Each offset change makes a new provider that
                // holds this frame's location array.
                if (headerContentLocation[1] <= offsetTopPX) {
                    viewBinding?.groupHeaderContent?.clipToOutline = true
                    viewBinding?.groupHeaderContent?.outlineProvider =
                        RoundRectOutlineProvider(offsetTopPX, headerContentLocation)
                } else {
                    viewBinding?.groupHeaderContent?.clipToOutline = false
                }
                val groupActionLocation = IntArray(2)
                viewBinding?.groupAction?.getLocationOnScreen(groupActionLocation)
                // The collapsed follow views show once the real follow button's screen top is no
                // lower than the title bar height.
                if (groupActionLocation[1] <= viewBinding!!.titleBar.height) {
                    setFollowViewsVisible(true)
                } else {
                    setFollowViewsVisible(false)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Alpha is how far the header top has moved past the threshold, as a fraction
                    // of header height. Threshold 258, top 158 and height 400 give 100/400 = 0.25;
                    // below the threshold it is 0. It is not capped at 1.
                    val alpha = max(0, offsetTopPX - headerContentLocation[1]) * 1.0f / (viewBinding?.groupHeaderContent?.height ?: 1)
                    // Compared with headerAlpha so coverView is only updated when the value
                    // changes.
                    if (alpha != headerAlpha) {
                        headerAlpha = alpha
                        //为header 添加简易的渐入效果
                        viewBinding?.coverView?.alpha = alpha
                    }
                }
            }
        })
        viewBinding?.groupFloat?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Built from the bound group, with id 0 when none is bound and null in the seventh
                // position.
                val topic = TopicListBean.Data(
                    group?.avatar, group?.background, group?.description, group?.discuss_num, group?.flag,
                    group?.followed, null,
                    group?.id ?: 0, group?.name, group?.user_num
                )
                PublishDynamicActivity.start(this@TopicGroupActivity,topic)
            }
        })
        viewBinding?.groupNameCollapsedSpace?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Expands the app bar, jumps to the first post, then autoRefresh starts the same
                // refresh as a pull.
                viewBinding?.appBar?.setExpanded(true, true)
                viewBinding?.groupPostContainer?.scrollToPosition(0)
                viewBinding?.refreshLayout?.autoRefresh()
            }
        })
        viewBinding?.groupNameCollapsed?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                viewBinding?.groupNameCollapsedSpace?.callOnClick()
            }
        })
        viewBinding?.latestNewLay?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Tapping the tab that is already selected does nothing, so the same sort is not
                // requested twice.
                if (viewBinding?.latestNewTv?.isSelected == true) {
                    return
                }

                switchToUpdatedTab()

                sortKey = SORT_UPDATED_AT
                // Unlike onRefresh and onNewIntent, resetPage is not called before this request.
                findTrendHelp.requestPostList(zoneId, sortKey)
            }
        })
        viewBinding?.latestHotLay?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (viewBinding?.latestHotTv?.isSelected == true) {
                    return
                }
                switchToRepliedTab()

                // The hot tab sorts by star count.
                sortKey = SORT_STAR_NUM
                findTrendHelp.requestPostList(zoneId, sortKey)
            }
        })
    }

    /**
     * Without a token it starts login. Otherwise it sends the current followed flag, which is
     * false while no group is bound.
     */
    private fun onFollowClick() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
        } else {
            HttpUtil.followTopic(this, zoneId, group?.followed ?: false, REQUEST_CODE)
        }
    }

    /**
     * The tab click handlers read these selected states to ignore repeat taps.
     */
    private fun switchToRepliedTab() {
        viewBinding?.latestNewTv?.isSelected = false
        viewBinding?.latestHotTv?.isSelected = true

        viewBinding?.latestNewBg?.visibility = View.GONE
        viewBinding?.latestHotBg?.visibility = View.VISIBLE
    }

    private fun switchToUpdatedTab() {
        viewBinding?.latestNewTv?.isSelected = true
        viewBinding?.latestHotTv?.isSelected = false

        viewBinding?.latestNewBg?.visibility = View.VISIBLE
        viewBinding?.latestHotBg?.visibility = View.GONE
    }

    private fun setFollowViewsVisible(visible: Boolean) {
        // GONE, not INVISIBLE, so hidden views take up no space.
        val v = if (visible) View.VISIBLE else View.GONE
        viewBinding?.groupNameCollapsed?.visibility = v
        viewBinding?.groupActionCollapsed?.visibility = v
        viewBinding?.ivJh?.visibility = v
    }

    /**
     * A null item or null data skips binding but still re-measures the header. An empty name
     * together with id 0 or below counts as missing: it shows a toast and goes back without
     * storing the group.
     */
    fun bindGroup(item: ResponseItem<CommunityGroup>?) {
        item?.data?.let {
            if (TextUtils.isEmpty(it.name) && it.id <= 0) {
                showToast("话题不存在!")
                onBackPressed()
                return
            }

            group = it

            // Called after group is assigned, because reportZoneShow reads this.group.
            reportZoneShow()

            viewBinding?.let { vb ->
                val gl = GlideImageLoader.instance
                gl.displayPlaceholder(
                    this, it.avatar,
                    vb.groupAvatar, R.drawable.ic_community_group_default
                )
                // Falls back to the avatar when the background is empty.
                gl.displayPlaceholder(
                    this,
                    if (TextUtils.isEmpty(it.background)) it.avatar else it.background,
                    vb.groupHeaderBg
                )
                // toString turns a null name into the text "null".
                val name: String = it.name.toString()
                vb.groupNameCollapsed.text = name
                vb.groupName.text = name
                vb.groupDiscussNumCollapsed.text =
                    AppUtil.formatLargeCount(it.discuss_num)
                vb.groupFollows.text = AppUtil.formatLargeCount(it.user_num)
                vb.tvTopicDesc.text = it.description

                // A null followed counts as not followed; both follow buttons get the same text
                // and selected state.
                val followed = it.followed ?: false
                vb.groupAction.text = if (followed) "已关注" else "关注"
                vb.groupAction.isSelected = followed

                vb.groupActionCollapsed.text = if (followed) "已关注" else "关注"
                vb.groupActionCollapsed.isSelected = followed

                // Only the text before the first comma is used, so "2,3" gives "2" and the hot
                // icon. An unknown value passes resource id 0 while ivTag stays visible. A null
                // flag leaves ivTag as it was.
                var flag: String? = it.flag
                if (flag != null) {
                    if (flag.indexOf(',') != -1) {
                        flag = flag.substring(0, flag.indexOf(','))
                    }
                    vb.ivTag.visibility = View.VISIBLE
                    var flagRes = 0
                    when (flag) {
                        "1" -> {
                            //新圈
                            flagRes = R.drawable.ic_new_topic
                        }
                        "2" -> {
                            //热门
                            flagRes = R.drawable.ic_hot_topic
                        }
                        "3" -> {
                            //活动
                            flagRes = R.drawable.ic_activity_topic
                        }
                    }
                    vb.ivTag.setImageResource(flagRes)
                }
            }
        }

        // Runs even for a null response, so the header is re-measured once pending text changes
        // are laid out.
        refreshHeaderLayout()
    }

    /**
     * Only a null result stops the refresh spinner; other results leave it as it is here.
     */
    private fun handleFindTrendResult(result: Any?) {
        if (result == null) {
            viewBinding?.refreshLayout?.finishRefresh()
        }
    }

    /**
     * Requests the detail for the current zoneId on start, refresh, follow result and zone change.
     */
    private fun fetchGroupDetail() {
        HttpUtil.loadTopicItem(this, zoneId, REQUEST_CODE)
    }

    override fun initData() {
        fetchGroupDetail()
        // The third argument, 4, is passed only on this first request.
        findTrendHelp.requestPostList(zoneId, sortKey, 4)
    }

    private fun refreshHeaderLayout() {
        // Posting waits for the pending layout pass, so adjustHeaderHeights measures the content
        // at its new size.
        viewBinding?.collapsingToolbar?.post {
            adjustHeaderHeights()
        }
    }

    /**
     * The post list uses the helper's adapter. The screen starts on the updated tab to match
     * sortKey's initial SORT_UPDATED_AT.
     */
    override fun initView() {
        super.initView()

        viewBinding?.groupPostContainer?.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = findTrendHelp.mAdapter
        }
        viewBinding?.refreshLayout?.setOnRefreshListener {
            onRefresh(it)
        }
        switchToUpdatedTab()
    }

    /**
     * The last alpha given to coverView, starting at 0.
     */
    private var headerAlpha = 0F

    /**
     * Ignores the response body. It reloads the detail so both buttons show the new follow state,
     * and posts RefreshTopicEvent to other subscribers.
     */
    fun onFollowResult(obj: ResponseItem<JsonObject>?) {
        fetchGroupDetail()
        EventBus.getDefault().post(RefreshTopicEvent())
    }

    /**
     * zoneId is set before super.onCreate, so it is ready for whatever super.onCreate triggers. A
     * missing extra gives 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        var args: Long = 0L
        if (intent != null) {

            args = intent.getLongExtra(EXTRA_ARGS, 0)

        } else if (savedInstanceState != null) {
            args = savedInstanceState.getLong(EXTRA_ARGS)
        }
        zoneId = args

        super.onCreate(savedInstanceState)
    }

    /**
     * RefreshPyqDataEvent starts the same refresh as a pull; other events are ignored.
     */
    override fun onMessageEvent(event: MessageEvent) {
        when (event) {
            is RefreshPyqDataEvent -> {
                viewBinding?.refreshLayout?.autoRefresh()
            }
        }
    }

    /**
     * setIntent makes later intent reads see the new extras. The same zone reloads nothing. A new
     * zone allows another show report, reloads the detail and restarts posts with the kept sort
     * and tab.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val oldZoneId = zoneId
        zoneId = intent.getLongExtra(EXTRA_ARGS, 0)
        if (zoneId != oldZoneId) {
            hasReportedShow = false
            fetchGroupDetail()
            findTrendHelp.resetPage()
            findTrendHelp.requestPostList(zoneId, sortKey)
        }
    }

    private fun onFollowButtonClick(view: View) {
        onFollowClick()
    }

    private fun onFollowTextClick(view: View) {
        viewBinding?.groupAction?.callOnClick()
    }

    /**
     * Eases radio with easeOutQuint before interpolating, so the colour changes fast at first and
     * slowly near the end.
     */
    @ColorInt
    override fun getGradientColor(radio: Float, reverse: Boolean, ignoreAlpha: Boolean): Int {
        return getMGradientColorHelper().interpolate(InterpolatorUtil.easeOutQuint(radio.toDouble()).toFloat(), reverse, ignoreAlpha)
    }

    /**
     * attachToParent true inflates the layout straight into container.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityTopicGroupBinding {
        return ActivityTopicGroupBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, 0, false, false)
    }
}

/*
 * Shows a bottom sheet for one owner's fan team: a header with team stats and action buttons, and
 * two tabs (plan tasks and members) paged by a ViewPager2. Showing it through showPopup lets
 * onCreate run initTabs and then initViews. Header buttons, plan tasks and a successful quit all
 * reach the caller's task listener as SignPlanListBean.Tasks whose taskType names the action,
 * while member clicks reach the room listener with the member's user id. The popup also acts as
 * the RequestLoadingCallback for its HttpUtil requests, and showMoreMenu and onExitResult are its
 * public entry points for the remind state and the quit response.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.XPopup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.FanTeamInfoBean
import com.valvavia.sly.android.bean.FanTeamMemberBean
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.fragment.room.FanTeamMemberFragment
import com.valvavia.sly.android.fragment.room.FanTeamPlanFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import callback.DataClickListener
import callback.DebouncedClickListener
import callback.TimedActionListener

/**
 * The owner id scopes both fragments and every request, and ownerAvatar may be null.
 */
@SuppressLint("ViewConstructor")
class FanTeamJoinPopup(private val hostActivity: BaseActivity, private val fanTeamInfo: FanTeamInfoBean, private val ownerId: Long, private val ownerAvatar: String? = null) : BottomPopupView(hostActivity),
    RequestLoadingCallback, View.OnClickListener {

    /**
     * Gets plan-fragment tasks as well as the synthetic tasks built below, and is read at click
     * time, so it can be set at any point before a click.
     */
    private var myClickListener: DataClickListener<SignPlanListBean.Tasks>? = null
    /**
     * Passed to the plan fragment when mAdapter is first built, which happens in initTabs during
     * onCreate, so it must be set before the popup is shown.
     */
    var onFansCardChangeAction: ((String, Int) -> Unit)? = null

    /**
     * Checked when a member is clicked, so a null listener silently drops member clicks.
     */
    private var roomClickListener: TimedActionListener? = null

    /**
     * Rebuilt on every showMoreMenu call, and its order sets the positions that onMenuItemSelected
     * handles.
     */
    private var menuItems = emptyList<String>()

    /**
     * Built lazily on first access in initTabs, so the fragments get the listeners as they stand
     * at that moment.
     */
    private val mAdapter: MyViewPager2Adapter by lazy {
        val fanPlanFragment = FanTeamPlanFragment.newInstance(ownerId)
        fanPlanFragment.setOnTaskClickListener(object : DataClickListener<SignPlanListBean.Tasks> {
            override fun onDataClick(view: View?, dataBean: SignPlanListBean.Tasks) {
                myClickListener?.onDataClick(view, dataBean)
            }
        })
        fanPlanFragment.setOnFansCardChangeAction(onFansCardChangeAction)
        val fanMemberFragment = FanTeamMemberFragment.newInstance(ownerId)
        fanMemberFragment.setOnMemberClickListener(object : DataClickListener<FanTeamMemberBean.MemberBean> {
            override fun onDataClick(view: View?, dataBean: FanTeamMemberBean.MemberBean) {
                // Clicks with no listener or no userProfile are ignored.
                if (roomClickListener != null) {
                    val userProfile = dataBean.userProfile
                    if (userProfile != null) {
                        roomClickListener?.onTimedStart(userProfile.id)
                    }
                }
            }
        })

        // The order of the fragments fixes the pages: plan is 0 and member is 1, matching the
        // indices of tabTexts.
        val mutable = MyViewPager2Adapter(hostActivity)
        mutable.addFragmentVarargs(
            fanPlanFragment, fanMemberFragment
        )
        mutable
    }

    /**
     * One view is shared by all tabs and is inflated without a parent; the cast in onTabSelected
     * needs its root to be a TextView.
     */
    private val itemView: View by lazy { LayoutInflater.from(hostActivity).inflate(R.layout.tab_layout_fan_team_item, null) }

    /**
     * Index 0 labels the plan page and index 1 the member page.
     */
    private val tabTexts: Array<String> by lazy { arrayOf(resources.getString(R.string.fan_plan), resources.getString(R.string.fan_member)) }

    // 视图缓存
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * The layout's views exist only after super.onCreate, and the tab wiring is done before the
     * header is filled.
     */
    override fun onCreate() {
        super.onCreate()
        initTabs()
        initViews()
    }

    override fun onClick(v: View?) {
    }

    /**
     * Supplies the layout that every findViewById in this class searches.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_fan_team_join
    }

    fun setOnMyClickListener(onClickListener: DataClickListener<SignPlanListBean.Tasks>) {
        myClickListener = onClickListener
    }

    fun setOnRoomMyClickListener(onClickListener: TimedActionListener) {
        roomClickListener = onClickListener
    }

    /**
     * 初始化页签 事件
     */
    fun initTabs() {
        // Either view may be null, in which case its setup is skipped.
        val fanTabLayout = findViewById<TabLayout>(R.id.fan_tab_layout)
        val fanViewPager2 = findViewById<ViewPager2>(R.id.fan_view_pager)
        try {
            fanTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The shared label view is moved onto the newly selected tab and shows that
                    // tab's text.
                    val view = itemView as TextView
                    view.text = tab?.text
                    tab?.customView = itemView
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Clearing the unselected tab's custom view frees the shared view for the next
                    // selection.
                    tab?.customView = null
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The adapter is set before TabLayoutMediator.attach, because attach needs the pager to
        // have an adapter.
        if (fanViewPager2 != null) {
            fanViewPager2.adapter = mAdapter
            fanTabLayout?.run {
                TabLayoutMediator(this, fanViewPager2) { tab, position ->
                    tab.text = tabTexts[position]
                }.attach()
            }
        }
    }

    fun initViews() {
        GlideImageLoader.instance.displayPlaceholder(hostActivity, ownerAvatar, findViewById<ImageView>(R.id.fan_avatar))
        val fanNickName = findViewById<TextView>(R.id.fan_nick_name)
        fanNickName.text = fanTeamInfo.desc
        val fanRank = findViewById<TextView>(R.id.fan_rank)
        fanRank.text = fanTeamInfo.rankingDesc
        val fanCount = findViewById<TextView>(R.id.fan_count)
        // The member count goes through AppUtil.formatLargeCount and is wrapped in a fixed label
        // and unit.
        fanCount.text = "团成员：" + AppUtil.formatLargeCount(fanTeamInfo.fansCnt) + " 人"
        val ivFanTeamUp = findViewById<TextView>(R.id.iv_fan_team_up)
        ivFanTeamUp.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // A task with only taskType set tells the listener which header action was tapped.
                val tasks = SignPlanListBean.Tasks()
                tasks.taskType = "givePaidGift"
                myClickListener?.onDataClick(v, tasks)
            }
        })
        val ivFanTeamSort = findViewById<LinearLayout>(R.id.iv_fan_team_sort)
        ivFanTeamSort.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val tasks = SignPlanListBean.Tasks()
                tasks.taskType = "customOpenCharmSort"
                myClickListener?.onDataClick(v, tasks)
            }
        })
        val ivFanTeamMore = findViewCached(R.id.iv_fan_team_more) as ImageView
        ivFanTeamMore.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // This button does not open the menu directly; it sends a remind-status request
                // with this popup as the callback.
                HttpUtil.getRelayRemindStatusWithDefaults(this@FanTeamJoinPopup, ownerId)
            }
        })
        val ivFanTeamHelp = findViewById<ImageView>(R.id.iv_fan_team_help)
        ivFanTeamHelp.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Opens the fan-team rules page, built from a common H5 path, in a WebView.
                WebViewActivity.start(hostActivity, HttpUtil.buildCommonH5Url("/rules?key=rules_fans"), resources.getString(R.string.fan_team_rule))
            }
        })
        val fanRankDes = findViewById<TextView>(R.id.fan_rank_des)
        // Ranking 0 shows the gap to get onto the board and 1 shows first place; any other rank
        // shows the gap to climb, so ranking 3 with diffValue 120 reads "距离升榜还差 120 魅力值".
        if (fanTeamInfo.ranking == 0) {
            fanRankDes.text = "距离上榜还差 ${fanTeamInfo.diffValue} 魅力值"
        } else if (fanTeamInfo.ranking == 1) {
            fanRankDes.text = "魅力榜第一"
        } else {
            fanRankDes.text = "距离升榜还差 ${fanTeamInfo.diffValue} 魅力值"
        }
    }

    /**
     * Item 0 toggles the remind setting and item 1 quits. With remindOpen true, item 0 offers to
     * close reminders.
     */
    fun showMoreMenu(remindOpen: Boolean) {
        menuItems = if (remindOpen) listOf(
            context.getString(R.string.str_close_remind),
            "退出粉丝团"
        ) else listOf(context.getString(R.string.str_open_remind), "退出粉丝团")
        // The menu is anchored to the cached more icon and shifted by 12 and -10 from it, with no
        // dimmed background.
        XPopup.Builder(context)
            .hasShadowBg(false)
            .atView(findViewCached(R.id.iv_fan_team_more) as ImageView)
            .offsetX(12).offsetY(-10)
            .asAttachList(menuItems.toTypedArray(), null, { position, _ ->
                onMenuItemSelected(position, remindOpen)
            }, R.layout.attach_room_list_view, R.layout.attach_room_list_item_view)
            .show()
    }

    fun onMenuItemSelected(position: Int, remindOpen: Boolean) {
        when (position) {
            // Sends the opposite of the current state: 0 when reminders are open, 1 when they are
            // closed.
            0 -> HttpUtil.setFanTeamRemind(this, ownerId, if (remindOpen) 0 else 1)//设置提醒
            1 -> {
                showExitConfirm()
            }
        }
    }

    fun showExitConfirm() {
        val commonPopupCenter = CommonPopupCenter(
            hostActivity, "退出粉丝团", "退出粉丝团后，你在团内的亲密值会被清空，是否确定退出粉丝团？", "取消", "立即退出"
        )
        commonPopupCenter.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Only the confirm button sends the quit request, and any other click makes no
                // request here.
                if (view?.id == R.id.ok_tv) {
                    HttpUtil.quitFanTeam(this@FanTeamJoinPopup, ownerId)
                }
            }
        })
        // Back press and outside touches are disabled, so only a button press ends the confirm
        // dialog.
        XPopup.Builder(hostActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(commonPopupCenter).show()
    }

    fun showPopup() {
        // Dragging and lifting above the keyboard are off, and the popup is destroyed on dismiss.
        XPopup.Builder(hostActivity).enableDrag(false).moveUpToKeyboard(false).isDestroyOnDismiss(true).asCustom(this).show()
    }

    fun onExitResult(item: ResponseItem<JsonObject>?) {
        // On success, the custom task type tells the listener the user left the team, and the view closes. A failure
        // with no message, or a null item, shows nothing.
        if (null != item && item.isSuccess) {//退出粉丝团成功
            val tasks = SignPlanListBean.Tasks()
            tasks.taskType = "customExitFanTeam"
            myClickListener?.onDataClick(null, tasks)
            dismiss()
        } else if (!TextUtils.isEmpty(item?.message)) {
            hostActivity.showToast(item?.message)
        }
    }
        
    // 通过缓存优化findViewById的使用
        fun findViewCached(id: Int): View? {
            // When findViewById returns null, the non-local return exits with null before anything
            // is cached, so a later call for the same id searches again.
            return viewCache.getOrPut(id) { findViewById(id) ?: return null }
        }
        
    }

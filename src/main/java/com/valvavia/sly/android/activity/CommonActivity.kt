/*
 * Hosts one of many screens in a single activity, chosen by a string key. start() packs the key
 * and an optional Bundle into the intent. onCreate reads both into property and extraArgs before
 * the base onCreate runs. From those two fields, initView sets the toolbar, loadFragment places
 * the matching fragment in container_common, and applyEvent, rightViewResId and configRightView
 * wire the toolbar's right side. Several handlers write into extraArgs itself, and onNewIntent
 * swaps both fields and reloads the fragment.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.activity.search.SimpleSearchActivity
import com.valvavia.sly.android.databinding.ActivityCommonBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.WorldChannelTitleEvent
import com.valvavia.sly.android.fragment.ExplainFragment
import com.valvavia.sly.android.fragment.FansManageFragment
import com.valvavia.sly.android.fragment.community.CommunityGroupListFragment
import com.valvavia.sly.android.fragment.game.GameModExplainFragment
import com.valvavia.sly.android.fragment.game.GameModFragment
import com.valvavia.sly.android.fragment.home.AlWallDetailFragment
import com.valvavia.sly.android.fragment.mine.IntimateExplainFragment
import com.valvavia.sly.android.fragment.mine.IntimateHistoryFragment
import com.valvavia.sly.android.fragment.room.FanTeamMemberFragment
import com.valvavia.sly.android.fragment.room.RoomLiveExplainFragment
import com.valvavia.sly.android.fragment.room.RoomPartyGameDetailFragment
import com.valvavia.sly.android.fragment.room.RoomPartyGameExplanationFragment
import com.valvavia.sly.android.fragment.room.RoomRaceRecordFragment
import com.valvavia.sly.android.fragment.room.pk.RoomPkRecordFragment
import com.valvavia.sly.android.fragment.society.SocietyActivitiesFragment
import com.valvavia.sly.android.fragment.society.SocietyAssignPermissionFragment
import com.valvavia.sly.android.fragment.society.SocietyMadelExplainFragment
import com.valvavia.sly.android.fragment.society.SocietyRankExplainFragment
import com.valvavia.sly.android.fragment.society.SocietyTaskExplainFragment
import com.valvavia.sly.android.fragment.society.SocietyTaskFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.splay.android.event.SharedSuccessEvent
import com.valvavia.splay.android.event.im.GroupChatMemberEvent
import com.valvavia.splay.android.fragment.AboutFragment
import com.valvavia.splay.android.fragment.GiftRecordFragment
import com.valvavia.splay.android.fragment.SettingOnlineStatusFragment
import com.valvavia.splay.android.fragment.ViewPager2Fragment
import com.valvavia.splay.android.fragment.home.ActivitiesFragment
import com.valvavia.splay.android.fragment.im.WorldChatFragment
import com.valvavia.splay.android.fragment.im.chat.FamilyChatSelectorFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatCreateFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatListFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatMemberFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatSelectorFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatSettingFragment
import com.valvavia.splay.android.fragment.settings.SettingFloatBallFragment
import com.valvavia.splay.android.fragment.share.ShareFragment
import com.valvavia.splay.android.popup.CommonBottomPopup
import com.valvavia.splay.android.util.Utils

import callback.DebouncedClickListener
import com.valvavia.splay.android.util.Utils.getBundleInteger
import com.valvavia.sly.android.util.AppUtil

class CommonActivity : VbBaseActivity<ActivityCommonBinding>() {

    companion object {

        const val commonActivity = "CommonActivity"
        const val propertyKey = "property"
        const val argsKey = "args"

        /**
         * With an Activity context the screen opens for a result, using args' "requestCode" as the
         * request code, or 0 when args or that key is missing. Any other context uses a plain
         * startActivity and gets no result. For example, args with requestCode 5 opens it for
         * result 5.
         */
        fun start(context: Context, property: String, args: Bundle? = null) {
            val intent = Intent(context, CommonActivity::class.java).apply {
                putExtra(propertyKey, property)
                putExtra(argsKey, args)
            }
            if (context is Activity) {
                context.startActivityForResult(intent, args?.getInt("requestCode") ?: 0)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Keys for the property extra. Each value must match a branch in loadFragment for content
         * to appear. A key with no branch falls to the else branch there, which only logs and
         * shows no fragment.
         */
        const val explanation = "Explanation"
        const val activities = "Activities"
        const val aboutLianhu = "AboutLianhu"
        const val floatBallSetting = "floatBallSetting"
        const val shareTo = "shareTo"
        const val groupChatApply = "groupChatApply"
        const val giftRecord = "GiftRecord"
        const val subscription = "Subscription"
        const val onlineStatusSetting = "OnlineStatusSetting"

        // 聊天
        const val groupChatCreate = "groupChatCreate"
        const val groupChatSetting = "groupChatSetting"
        const val groupChatSelector = "groupChatSelector"
        const val familyChatSelector = "familyChatSelector"
        const val groupChatList = "groupChatList"
        const val groupChatMember = "groupChatMember"
        const val worldChannelChat = "worldChannelChat"

        // 游戏
        const val gameMod = "GameMod"
        const val gameModExplanation = "GameModExplanation"

        // 房间相关
        const val roomLiveRankExplanation = "RoomLiveRankExplanation"
        const val roomPkRecord = "RoomPkRecord"
        const val roomPkSortList = "RoomPkSortList"
        const val roomRaceRecord = "RoomRaceRecord"
        const val roomPartyGameDetail = "RoomPartyGameDetail"
        const val roomPartyGameExplanation = "RoomPartyGameExplanation"

        // 社团
        const val societyTask = "SocietyTask"
        const val societyAssignPermission = "SocietyAssignPermission"
        const val societyTaskExplanation = "SocietyTaskExplanation"
        const val societyMadelExplanation = "SocietyMadelExplanation"
        const val societyRankExplanation = "SocietyRankExplanation"
        const val societyActivities = "SocietyActivities"

        // 社区
        const val communitySubGroup = "CommunitySubGroup"
        const val communityRecommendGroup = "CommunityRecommendGroup"
        const val alWallDetail = "AlWallDetail"

        // 粉丝团管理
        const val fansGroupManage = "FansGroupManage"
        const val fansGroupMember = "FansGroupMember"

        // 亲密关系
        const val intimateExplanation = "IntimateExplan"
        const val intimateHistory = "IntimateHistory"

        /**
         * Declared in the companion as an extension, so it can read the private extraArgs. When
         * extraArgs exists, "type" 3 is written into that same bundle, so it stays in this
         * activity's arguments. Type 3 is the value the groupChatSelector/familyChatSelector
         * toolbar maps to the manager-add title.
         */
        fun CommonActivity.addMemberClick(view: View) {
            jumpTo(
                12,
                (extraArgs ?: Bundle()).apply {
                    putInt("type", 3)
                }
            )
        }

        /**
         * Same as addMemberClick but writes "type" 4, which the selector toolbar maps to the
         * manager-remove title.
         */
        fun CommonActivity.removeMemberClick(view: View) {
            jumpTo(
                12,
                (extraArgs ?: Bundle()).apply {
                    putInt("type", 4)
                }
            )
        }
    }

    /**
     * Key of the hosted screen. It is null when neither the intent nor the saved state holds it;
     * initView then takes its else branch and loadFragment only logs.
     */
    private var property: String? = null

    /**
     * Arguments handed to the fragment and read by the toolbar code. They are shared and written
     * in place by the member clicks, the popup and onMessageEvent.
     */
    private var extraArgs: Bundle? = null

    fun getProperty(): String? {
        return property
    }

    /**
     * TextUtils.equals accepts null, so this returns false rather than throwing when property is
     * unset.
     */
    fun isRoomPartyGameDetail(): Boolean {
        return TextUtils.equals(getProperty(), roomPartyGameDetail)
    }

    /**
     * Wires the add and remove buttons only for groupChatMember with "type" 1, the same condition
     * under which rightViewResId supplies group_chat_member_header. The lookups are null-safe, so
     * another right layout without those ids is left untouched.
     */
    override fun configRightView(view: View?) {
        super.configRightView(view)
        if (property == groupChatMember) {
            extraArgs.getBundleInteger("type")?.let {
                if (it == 1) {
                    view?.apply {
                        findViewById<View>(R.id.action_add)?.setOnClickListener { v ->
                            addMemberClick(v)
                        }
                        findViewById<View>(R.id.action_remove)?.setOnClickListener { v ->
                            removeMemberClick(v)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts from the base layout and swaps in the group member header only for groupChatMember
     * with "type" 1, matching configRightView.
     */
    override fun rightViewResId(): Int {
        var resId = super.rightViewResId()
        if (property == groupChatMember) {
            extraArgs.getBundleInteger("type")?.let {
                if (it == 1) {
                    resId = R.layout.group_chat_member_header
                }
            }
        }
        return resId
    }

    /**
     * Sets up tv_right when the layout has it. Only societyTask changes its text (and clears its
     * drawables). The click handler is debounced and branches on property; a property not listed
     * there does nothing on click.
     */
    override fun applyEvent() {
        findViewById<TextView>(R.id.tv_right)?.let {
            if (property == societyTask) {
                it.text = "规则"
                it.setCompoundDrawables(null, null, null, null)
            }
            it.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    when (property) {
                        fansGroupManage -> { // 粉丝团规则
                            WebViewActivity.start(
                                this@CommonActivity,
                                HttpUtil.buildCommonH5Url("/rules?key=rules_fans"),
                                it.resources.getString(R.string.fan_team_rule)
                            )
                        }
                        // Opens a second CommonActivity for societyTaskExplanation. Its
                        // loadFragment shows SocietyTaskExplainFragment, and its initView else
                        // branch takes the toolbar title from "title".
                        societyTask -> { // socitask rule
                            start(
                                this@CommonActivity,
                                societyTaskExplanation,
                                bundleOf("title" to "社团任务规则说明")
                            )
                        }
                        // Same pattern as the society rule: gameModExplanation maps to
                        // GameModExplainFragment, titled by the passed "title".
                        gameMod -> { // game mod rule
                            start(
                                this@CommonActivity,
                                gameModExplanation,
                                bundleOf("title" to "MOD说明")
                            )
                        }
                        // Offers invite and remove in a bottom popup. Choosing invite writes
                        // "type" 1 and remove writes 2 before jumpTo; the selector toolbar maps 1
                        // and 2 to the invite and remove titles.
                        groupChatMember -> { // 聊天消息成员
                            val invite = it.resources.getString(R.string.group_chat_to_invite)
                            val remove = it.resources.getString(R.string.group_chat_to_remove)
                            CommonBottomPopup(this@CommonActivity, listOf(invite, remove)).apply {
                                mOnItemClickListener = object : CommonBottomPopup.ItemClickListener {
                                    override fun onItemClick(position: Int, item: String) {
                                        if (item == invite || item == remove) {
                                            // When extraArgs exists, the type is written into it,
                                            // so later reads in this activity see the new value.
                                            this@CommonActivity.jumpTo(
                                                12,
                                                (extraArgs ?: Bundle()).apply {
                                                    putInt(
                                                        "type",
                                                        if (item == invite) 1 else 2
                                                    )
                                                }
                                            )
                                        } else {
                                            dismiss()
                                        }
                                    }
                                }
                            }.showPopup()
                        }
                        // Opens the search screen with the "group" argument.
                        communityRecommendGroup -> {
                            SimpleSearchActivity.start(this@CommonActivity, "group")
                        }
                    }
                }
            })
        }
    }

    /**
     * Before the normal back, this may reopen the room detail screen. It does so only when
     * DID_ROOM_ID_CURRENT is non-empty, GAME_ID_CURRENT parses above 0 and overlay permission is
     * granted. For example, "r1" with "7" gives gameId 7 and starts the room. A missing game id
     * gives 0 and skips it, and back still runs in every case.
     */
    override fun back() {
        if (!extraArgs?.getString("DID_ROOM_ID_CURRENT").isNullOrEmpty()) {
            val gameId = extraArgs?.getString("GAME_ID_CURRENT")?.toLong() ?: 0L
            if (gameId > 0 && AppUtil.hasOverlayPermission(this)) {
                RoomDetailActivityV2.actionStart(
                    this,
                    extraArgs?.getString("DID_ROOM_ID_CURRENT"),
                    gameId = extraArgs?.getString("GAME_ID_CURRENT")?.toLong() ?: 0L,
                )
            }
        }
        super.back()
    }

    /**
     * Configures the toolbar per property. alWallDetail, groupChatCreate, roomPkRecord and
     * roomPartyGameDetail hide it instead. Any key without a branch, including null, gets a
     * "title"-based toolbar with the action button.
     */
    override fun initView() {
        when (property) {
            aboutLianhu -> {
                setUpToolbar(
                    title = resources.getString(R.string.about_lianhu),
                    showIconBack = true,
                    showActionBtn = true,
                )
            }
            // Hides the toolbar and sets transparent bars with fitsSystemWindows = false.
            alWallDetail -> {
                findViewById<View>(R.id.toolbar)?.visibility = View.GONE
                setImmersionBar(
                    android.R.color.transparent,
                    android.R.color.transparent,
                    fitsSystemWindows = false
                )
            }
            fansGroupManage -> { // 粉丝团管理
                setUpToolbar(
                    title = extraArgs?.getString("title"),
                    showIconBack = true,
                    rightImageResId = R.drawable.ic_problem
                )
            }
            groupChatCreate -> {
                findViewById<View>(R.id.toolbar)?.visibility = View.GONE
            }
            groupChatSetting -> {
                setUpToolbar(
                    title = getString(R.string.more_settings),
                    showIconBack = true,
                    showActionBtn = false
                )
            }
            groupChatApply -> {
                setUpToolbar(
                    title = resources.getString(R.string.group_chat_apply),
                    showIconBack = true,
                    showActionBtn = false
                )
            }
            // isGroupHost defaults to false when missing or when extraArgs is null. Only a host
            // gets the ic_chat_more right image.
            groupChatMember -> {
                val isGroupHost = extraArgs?.getBoolean("isGroupHost", false) ?: false
                if (isGroupHost) {
                    setUpToolbar(
                        title = extraArgs?.getString("title"),
                        showIconBack = true,
                        showActionBtn = false,
                        rightImageResId = R.drawable.ic_chat_more
                    )
                } else {
                    setUpToolbar(
                        title = extraArgs?.getString("title"),
                        showIconBack = true,
                        showActionBtn = false
                    )
                }
            }

            // Same setup as alWallDetail, but with statusBarDarkFont = false.
            roomPkRecord -> {
                findViewById<View>(R.id.toolbar)?.visibility = View.GONE
                setImmersionBar(
                    android.R.color.transparent,
                    android.R.color.transparent,
                    statusBarDarkFont = false,
                    fitsSystemWindows = false
                )
            }

            roomPartyGameDetail -> {
                findViewById<View>(R.id.toolbar)?.visibility = View.GONE
                setImmersionBar(
                    android.R.color.transparent,
                    android.R.color.transparent,
                    statusBarDarkFont = false,
                    fitsSystemWindows = false
                )
            }

            floatBallSetting -> {
                setUpToolbar(
                    title = resources.getString(R.string.mine_setting_sort_ball),
                    showIconBack = true,
                    showActionBtn = false,
                )
            }
            gameMod -> {
                setUpToolbar(
                    title = extraArgs?.getString("title"),
                    showIconBack = true,
                    rightImageResId = R.drawable.ic_problem
                )
            }
            onlineStatusSetting -> {
                setUpToolbar(
                    title = resources.getString(R.string.online_status_setting),
                    showIconBack = true,
                    showActionBtn = false
                )
            }
            // Uses "title" when present, otherwise the share_to string.
            shareTo -> {
                setUpToolbar(
                    title = extraArgs?.getString("title") ?: resources.getString(
                        R.string.share_to
                    ),
                    showIconBack = true,
                    showActionBtn = false
                )
            }
            // The title starts as "gameName" and is later replaced by onMessageEvent when a
            // WorldChannelTitleEvent arrives.
            worldChannelChat -> {
                setUpToolbar(
                    title = extraArgs?.getString("gameName"),
                    showIconBack = true,
                    showActionBtn = false
                )
            }
            communityRecommendGroup -> {
                setUpToolbar(
                    title = extraArgs?.getString("title"),
                    showIconBack = true,
                    showActionBtn = true,
                    rightImageResId = R.mipmap.ic_society_search
                )
            }
            groupChatList -> {
                setUpToolbar(
                    title = getString(R.string.title_team_message),
                    showIconBack = true,
                    showActionBtn = false
                )
            }
            giftRecord -> {
                setUpToolbar(
                    title = resources.getString(R.string.gift_record),
                    showIconBack = true,
                    showActionBtn = false
                )
            }
            explanation,
            roomPartyGameExplanation -> {
                setUpToolbar(
                    title = extraArgs?.getString("title"),
                    showIconBack = true
                )
            }
            // Both selectors share one title rule. A missing "type" reads 0 and a null extraArgs
            // makes the subject null; either case falls to else and shows the create title.
            groupChatSelector,
            familyChatSelector -> {
                setUpToolbar(
                    title = when (extraArgs?.getInt("type", 0)) {
                        1 -> getString(R.string.group_chat_to_invite)
                        2 -> getString(R.string.group_chat_to_remove)
                        3 -> getString(R.string.group_chat_manager_add)
                        4 -> getString(R.string.group_chat_manager_remove)
                        else -> getString(R.string.group_chat_create)
                    },
                    showIconBack = true,
                    showActionBtn = false
                )
            }
            societyTask -> {
                setUpToolbar(
                    title = extraArgs?.getString("title"),
                    showIconBack = true,
                    rightImageResId = R.drawable.ic_explanation2
                )
            }
            else -> {
                setUpToolbar(
                    title = extraArgs?.getString("title"),
                    showIconBack = true,
                    showActionBtn = true
                )
            }
        }
    }

    /**
     * Fragment loading waits for initData, after the property fields are set in onCreate.
     */
    override fun initData() {
        loadFragment()
    }

    /**
     * alWallDetail finishes directly, skipping back() and its room-reopening check. Every other
     * property goes through back().
     */
    override fun onBackPressed() {
        if (property == alWallDetail) {
            finish()
        } else {
            back()
        }
    }

    /**
     * The intent is read first and saved state second. Both fields are set before the base
     * onCreate, so they are ready when it runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.i(
            "savedInstanceState=$savedInstanceState, ${savedInstanceState?.getString(propertyKey)}",
            "intent=${intent}, ${intent?.getStringExtra(propertyKey)}"
        )
        property = intent?.getStringExtra(propertyKey)
            ?: savedInstanceState?.getString(propertyKey)

        extraArgs = intent?.getBundleExtra(argsKey)
            ?: savedInstanceState?.getBundle(argsKey)

        super.onCreate(savedInstanceState)
    }

    /**
     * A SharedSuccessEvent closes this activity whatever screen it hosts. A GroupChatMemberEvent
     * with type 1 and a non-null status sets the header buttons. Status 0 shows both; 1 shows only
     * add; 2 shows only remove; any other value hides both. It also stores the detail as JSON in
     * extraArgs under "groupChatDetail".
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is SharedSuccessEvent) {
            finish()
        } else if (messageEvent is GroupChatMemberEvent) {
            if (messageEvent.type == 1 && messageEvent.status != null) {
                findViewById<View>(R.id.action_add)
                    ?.visibility = if (messageEvent.status == 0 || messageEvent.status == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                findViewById<View>(R.id.action_remove)
                    ?.visibility = if (messageEvent.status == 0 || messageEvent.status == 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                extraArgs?.putString(
                    "groupChatDetail",
                    GsonUtils.toJson(messageEvent.groupChatDetail)
                )
            }
        } else if (messageEvent is WorldChannelTitleEvent) {
            setUpToolbar(
                title = messageEvent.title,
                showIconBack = true,
                showActionBtn = false
            )
        }
    }

    /**
     * fansGroupMember needs extraArgs; without it no fragment is made, and ownerId reads 0 when
     * absent. shareTo adds action_style 1 and loc 2, into extraArgs when it exists. giftRecord and
     * subscription take no arguments. communitySubGroup and communityRecommendGroup both use
     * CommunityGroupListFragment.
     */
    private fun loadFragment() {
        // picks the fragment for the current property; unknown or missing properties are only logged
        val fragment = when (property) {
            roomRaceRecord -> RoomRaceRecordFragment.newInstance(extraArgs)
            alWallDetail -> AlWallDetailFragment.newInstance(extraArgs)
            aboutLianhu -> AboutFragment.newInstance(extraArgs)
            fansGroupManage -> FansManageFragment.newInstance(extraArgs)
            fansGroupMember -> extraArgs?.let {
                FanTeamMemberFragment.newInstance(it.getLong("ownerId"), extraArgs)
            }
            intimateHistory -> IntimateHistoryFragment.newInstance(extraArgs)
            floatBallSetting -> SettingFloatBallFragment.newInstance(extraArgs)
            groupChatCreate -> GroupChatCreateFragment.newInstance(extraArgs)
            societyTask -> SocietyTaskFragment.newInstance(extraArgs)
            groupChatList -> GroupChatListFragment.newInstance(extraArgs)
            roomPartyGameExplanation -> RoomPartyGameExplanationFragment.newInstance(extraArgs)
            groupChatMember -> GroupChatMemberFragment.newInstance(extraArgs)
            societyRankExplanation -> SocietyRankExplainFragment.newInstance(extraArgs)
            activities -> ActivitiesFragment.newInstance(extraArgs)
            societyAssignPermission -> SocietyAssignPermissionFragment.newInstance(extraArgs)
            groupChatSelector -> GroupChatSelectorFragment.newInstance(extraArgs)
            communitySubGroup -> CommunityGroupListFragment.newInstance(extraArgs)
            gameModExplanation -> GameModExplainFragment.newInstance(extraArgs)
            intimateExplanation -> IntimateExplainFragment.newInstance(extraArgs)
            explanation -> ExplainFragment.newInstance(extraArgs)
            groupChatApply -> ViewPager2Fragment.newInstance(extraArgs)
            societyMadelExplanation -> SocietyMadelExplainFragment.newInstance(extraArgs)
            roomPkRecord -> RoomPkRecordFragment.newInstance(extraArgs)
            roomLiveRankExplanation -> RoomLiveExplainFragment.newInstance(extraArgs)
            societyActivities -> SocietyActivitiesFragment.newInstance(extraArgs)
            societyTaskExplanation -> SocietyTaskExplainFragment.newInstance(extraArgs)
            gameMod -> GameModFragment.newInstance(extraArgs)
            familyChatSelector -> FamilyChatSelectorFragment.create(extraArgs)
            roomPartyGameDetail -> RoomPartyGameDetailFragment.newInstance(extraArgs)
            groupChatSetting -> GroupChatSettingFragment.create(extraArgs)
            onlineStatusSetting -> SettingOnlineStatusFragment.newInstance(extraArgs)
            worldChannelChat -> WorldChatFragment.newInstance(extraArgs)
            shareTo -> ShareFragment.create(
                (extraArgs ?: Bundle()).apply {
                    putInt("action_style", 1)
                    putInt("loc", 2)
                }
            )
            communityRecommendGroup -> CommunityGroupListFragment.newInstance(extraArgs)
            giftRecord -> GiftRecordFragment.newInstance()
            subscription -> com.valvavia.sly.android.fragment.SubscriptionFragment.newInstance()
            else -> {
                LogUtils.e(getTAG(), "processExtraData $property")
                null
            }
        }
        // The fragment is placed in container_common with replace, tagged with propertyKey, so a
        // later call from onNewIntent swaps out the previous fragment. commitAllowingStateLoss
        // lets the commit go through even after the state has been saved.
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_common, it, propertyKey)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Only the property is written here. After recreation, onCreate takes extraArgs from the
     * intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(propertyKey, property)
    }

    /**
     * setIntent makes later intent reads see the new extras. Both fields are replaced from the new
     * intent, and a null extra clears them, before the fragment is reloaded.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        LogUtils.i("onNewIntent", "intent= ${intent.getStringExtra("property")}")
        property = intent.getStringExtra(propertyKey)
        extraArgs = intent.getBundleExtra(argsKey)
        loadFragment()
    }

    /**
     * The layout is inflated straight into the given container, since attachToParent is true.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityCommonBinding {
        return ActivityCommonBinding.inflate(inflater, container, true)
    }

}

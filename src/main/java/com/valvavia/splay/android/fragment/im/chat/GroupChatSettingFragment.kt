/*
 * Shows and edits the settings of one group chat: the member grid, name, remark, intro,
 * categories, join rule, pin and mute switches, and the clear, dissolve, exit and report actions.
 * The group id and a JSON snapshot of the group come in the fragment arguments; initView parses
 * them and picks which rows to show for hosts, managers and non-members, and initData renders that
 * snapshot. Members' edits go to the server through HttpUtil, with results handled in updateData,
 * while non-members' pin, mute and remark changes are stored in the local group chat database row.
 * Successful edits and three group events from EventBus trigger a refetch of the group info.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.databinding.FragmentGroupChatSettingBinding
import com.valvavia.sly.android.db.GroupChatDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.bean.ActionBean
import com.valvavia.splay.android.bean.UserDBInfoBean
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.bean.im.GroupChatInfo
import com.valvavia.splay.android.event.im.GroupChatDissolveOrExitEvent
import com.valvavia.splay.android.event.im.GroupChatInfoChangeEvent
import com.valvavia.splay.android.event.im.GroupChatJoinEvent
import com.valvavia.splay.android.event.im.GroupChatMemberEvent
import com.valvavia.splay.android.event.im.GroupChatSettingChangeEvent
import com.valvavia.splay.android.fragment.chat.BaseGroupChatFragment
import com.valvavia.splay.android.popup.chat.GroupChatActionPopup
import com.valvavia.splay.android.popup.chat.GroupChatSettingPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChatSettingFragment : BaseGroupChatFragment<FragmentGroupChatSettingBinding>() {

    /**
     * Join-rule labels indexed by the group's getInConf value, so index 0 is free joining and
     * index 1 is joining after review; the entry popup sends the chosen index back as getInConf.
     */
    private val mGroupChatEntry by lazy {
        arrayOf("自由加入", "审核后加入")
    }

    /**
     * Grid adapter for the member preview; besides real users it holds two marker items built in
     * updateGroupChatDetail, userId 0 for the add entry and userId -1 for the manage entry.
     */
    private val mAdapter by lazy {
        GroupChatUserAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val userInfo = adapter.getItemOrNull(position) as? UserDBInfoBean ?: return@setOnItemClickListener
                // The marker ids are matched before the general case, so a real user id never
                // reaches the member pages from here; each marker opens the member screen with a
                // different type, and other ids open the profile.
                when (userInfo.userId) {
                    -1L -> {
                        checkNotBanned {
                            this@GroupChatSettingFragment.activity?.let {
                                // Copies the fragment arguments so the member page also gets
                                // whatever else was passed in, then adds the id, the current group
                                // as JSON and the type.
                                CommonActivity.start(it, "groupChatMember", Bundle(arguments ?: Bundle()).apply {
                                    putString("groupChatId", groupChatId)
                                    putString("groupChatDetail", GsonUtils.toJson(groupChat))
                                    putInt("type", 1)
                                })
                            }
                        }
                    }
                    // The 0 item exists only while the group is below
                    // SharedPreferenceUtil.sizeGroupChatMax members, and it opens the member page
                    // with type 2.
                    0L -> {
                        checkNotBanned {
                            this@GroupChatSettingFragment.activity?.let {
                                CommonActivity.start(it, "groupChatMember", Bundle(arguments ?: Bundle()).apply {
                                    putString("groupChatId", groupChatId)
                                    putString("groupChatDetail", GsonUtils.toJson(groupChat))
                                    putInt("type", 2)
                                })
                            }
                        }
                    }
                    else -> {
                        //查看用户主页
                        this@GroupChatSettingFragment.activity?.let {
                            PersonalPageActivity.start(it, userInfo.userId?.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Gate for actions that banned groups may not use: shows a warning toast instead of running
     * click; isBanned is false when no group is loaded, so the action then runs.
     */
    fun checkNotBanned(click: () -> Unit) {
        //被封禁无法使用
        if (isBanned()) {
            GameToast.showUnusualToast("该群因违规已被封禁，已被限制使用")
        } else {
            click()
        }
    }

    /**
     * Non-members have no server-side settings row, so their pin state is only written to the
     * local database; members send GROUP_CHAT_TOP with 1 or 0.
     */
    private fun onTopCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isNotMember()) {
            setupLocalGroupChatInfo(isTop = if (isChecked) 1 else 0)
        } else {
            updateGroupChatSettings("GROUP_CHAT_TOP", isTop = if (isChecked) 1 else 0)
        }
    }


    /**
     * Same split as the pin switch: a local write for non-members, a NO_DISTURB request with 1 or
     * 0 for members.
     */
    private fun onNoDisturbCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isNotMember()) {
            setupLocalGroupChatInfo(isNoDisturb = if (isChecked) 1 else 0)
        } else {
            updateGroupChatSettings("NO_DISTURB", isNoDisturb = if (isChecked) 1 else 0)
        }
    }


    /**
     * Dissolving is only sent after the confirm popup; request code 2 is what updateData checks to
     * finish the screen once the server agrees.
     */
    private fun onDissolveClick(view: View) {
        groupChatId ?: return
        activity?.let {
            it.showCommonPopup("解散群聊", "解散群聊后，群主和群成员都将被移出群聊，确定要解散吗？", okText = "立即解散") {
                updateGroupChatInfo("GROUP_CHAT_DISSOLVE", requestCode = 2)
            }
        }
    }

    /**
     * For non-members there is nothing to leave on the server, so the chat is wiped locally,
     * listeners are told it is gone and the screen closes at once; members confirm first and send
     * GROUP_CHAT_EXIT with code 3.
     */
    private fun onExitOrDissolveClick(view: View) {
        groupChatId ?: return
        if (isNotMember()) {
            clearLocalChatData()
            EventBus.getDefault().post(GroupChatDissolveOrExitEvent(groupChatId))
            activity?.finish()
        } else {
            activity?.let {
                it.showCommonPopup("退出群聊", "退出群聊会清空聊天记录且无法恢复哦~确定要退出吗？", okText = "立即退出") {
                    updateGroupChatInfo("GROUP_CHAT_EXIT", requestCode = 3)
                }
            }
        }
    }

    /**
     * Runs after a successful exit response: wipes local data and posts a join event with 0 so
     * other screens drop their membership state.
     */
    private fun onExitSuccess() {
        clearLocalChatData()
        GameToast.showSuccessToast("退出成功")
        EventBus.getDefault().post(GroupChatJoinEvent(groupChatId, 0))
    }

    /**
     * Removes every local trace of the group: the recent contact and message history in the NIM
     * SDK, the three per-group preference flags (limit tip, sent count, send permission) and the
     * database row.
     */
    fun clearLocalChatData() {
        Log.i(logTag, "deleteGroupChatInfo")
        //删除最近联系人、清空聊天记录
        NIMClient.getService(MsgService::class.java).run {
            deleteRecentContact2(groupChatId, SessionTypeEnum.Team)
            clearChattingHistory(groupChatId, SessionTypeEnum.Team)
        }
        SharedPreferenceUtil.setInsertLimitTip(groupChatId, false)
        SharedPreferenceUtil.setMsgSendCount(groupChatId, 0)
        SharedPreferenceUtil.setCanSendMsg(groupChatId, false)
        //删除本地数据
        GroupChatDBManager.getInstance()?.deleteGroupChatByNo(groupChatId)
    }

    /**
     * Sends group-wide fields (join rule, intro, channel ids, dissolve, exit); parameters left
     * null are passed on as null, and nothing is sent when no group id is set.
     */
    fun updateGroupChatInfo(action: String, getInConf: Int? = null, intro: String? = null, channelIds: String? = null, requestCode: Int = 0) {
        groupChatId?.let {
            HttpUtil.updateGroupChatSetting(this, it, action, getInConf, intro, channelIds, requestCode)
        }
    }

    /**
     * Sends the viewer's own settings for this group (remark, mute, pin) through the other
     * updateGroupChatSetting overload; a missing group id makes it a no-op.
     */
    fun updateGroupChatSettings(action: String, groupChatRemark: String? = null, isNoDisturb: Int? = null, isTop: Int? = null, requestCode: Int = 0) {
        groupChatId?.let {
            HttpUtil.updateGroupChatSetting(this, it, action, groupChatRemark, isNoDisturb, isTop, requestCode)
        }
    }

    /**
     * Called when a request finishes, whatever its outcome, so the pull-to-refresh spinner always
     * stops.
     */
    override fun end(requestCode: Int) {
        super.end(requestCode)
        binding?.refreshLayout?.finishRefresh()
    }

    /**
     * Applies pin, mute and remark for non-members to groupChat.localGroupChatInfo and saves the
     * whole group to the database; null arguments and an empty remark leave the stored value
     * unchanged.
     */
    fun setupLocalGroupChatInfo(groupChatRemark: String? = null, isTop: Int? = null, isNoDisturb: Int? = null) {
        Log.i(logTag, "setupLocalGroupChatInfo $groupChatRemark, $isTop, $isNoDisturb")
        // When localGroupChatInfo is missing it is first taken from the stored row, so earlier
        // local settings survive, and only a brand-new GroupChatInfo is created if no row exists.
        if (groupChat?.localGroupChatInfo == null && groupChat != null) {
            groupChat!!.localGroupChatInfo = GroupChatDBManager.getInstance()?.findByGroupChatNo(groupChatId)?.localGroupChatInfo
                    ?: GroupChatInfo()
        }
        if (!StringUtil.isEmpty(groupChatRemark)) {
            groupChat?.localGroupChatInfo?.groupChatRemark = groupChatRemark
        }
        if (isTop != null) {
            groupChat?.localGroupChatInfo?.isTop = isTop
        }
        if (isNoDisturb != null) {
            groupChat?.localGroupChatInfo?.isNoDisturb = isNoDisturb
        }
        // The save, dialog close and event mirror what updateData does after a successful server
        // edit, so both paths look alike to the rest of the app.
        GroupChatDBManager.getInstance()?.saveOrUpdate(groupChat)

        (activity as? SlyActivity)?.closeDialog()
        EventBus.getDefault().post(GroupChatSettingChangeEvent(groupChatId))

        // Re-renders with the same object, so the member list compares equal and the grid is only
        // rebuilt when the adapter is still empty.
        updateGroupChatDetail(groupChat)
    }

    /**
     * Stores bean as the current group and redraws every field from it; the member grid is rebuilt
     * only when the id list changed, which needs the old value read before groupChat is replaced.
     */
    fun updateGroupChatDetail(bean: GroupChatBean?, type: Int = 0) {

        val oldValue = groupChat
        val newValue = bean
        groupChat = bean

        //部分需要更新的才更新
        val count1 = oldValue?.groupUserIdList?.size ?: 0
        val count2 = newValue?.groupUserIdList?.size ?: 0
        val maxSize = count1.coerceAtLeast(count2)
        var needUpdateUser = false
        // Compares the id lists position by position up to the longer length, so order changes
        // count too; e.g. old [1,2,3] and new [1,2] differ at index 2 (3 vs null). An empty
        // adapter or empty lists force a rebuild.
        if (maxSize > 0 && mAdapter.data.size > 0) {
            for (i in 0 until maxSize) {
                if (oldValue?.groupUserIdList?.getOrNull(i) != newValue?.groupUserIdList?.getOrNull(i)) {
                    needUpdateUser = true
                }
            }
        } else {
            needUpdateUser = true
        }

        if (needUpdateUser) {
            val infoList = ArrayList<UserDBInfoBean>()
            groupChat?.groupUserIdList?.let { userIdList ->
                UserProfileUtil.getInstance().loadProfilesById(userIdList, forceRefresh = true) { profiles ->
                    // 留出添加、移除按钮的位置，最多显示 15 项
                    val showCount = 15 - if (canManageGroup() && userIdList.size < SharedPreferenceUtil.sizeGroupChatMax) 2 else 1
                    userIdList.take(showCount).forEach { id ->
                        infoList.add(UserDBInfoBean().apply {
                            userId = id
                            // A user without a loaded profile still gets a cell, with a null
                            // userDBInfo.
                            userDBInfo = profiles.firstOrNull { it.userid == id }
                            // The host label takes precedence, so a user who is also listed as
                            // manager still shows as host.
                            label = if (isGroupHost(id)) "群主" else if (isGroupManager(id)) "管理员" else ""
                        })
                    }
                    if (userIdList.size < SharedPreferenceUtil.sizeGroupChatMax) {
                        infoList.add(UserDBInfoBean().apply {
                            userId = 0L
                        })
                    }
                    if (canManageGroup() && userIdList.size > 1) {
                        infoList.add(UserDBInfoBean().apply {
                            userId = -1L
                        })
                    }
                    mAdapter.setList(infoList)
                    // The "more" footer depends on how many profiles came back, not on the id
                    // count, and a rebuild without overflow removes any earlier footer.
                    if (profiles.size > showCount) {
                        val footerView = LayoutInflater.from(context).inflate(R.layout.item_view_group_chat_user_footer, null)
                        mAdapter.setFooterView(footerView)
                        footerView.layoutParams = footerView.layoutParams.apply {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        ViewUtils.setGravity(footerView, Gravity.CENTER)
                        // Uses the top activity at click time rather than the fragment's activity,
                        // and opens the full member list with type 0, the member count in the
                        // title and whether the viewer is host.
                        footerView.setOnClickListener {
                            //进入群聊成员页面
                            CommonActivity.start(ActivityUtils.getTopActivity(), "groupChatMember", Bundle(arguments ?: Bundle()).apply {
                                putString("title", "群成员(${groupChat?.groupUserIdList?.size})")
                                putString("groupChatId", groupChatId)
                                putString("groupChatDetail", GsonUtils.toJson(groupChat))
                                putBoolean("isGroupHost", isGroupHost())
                                putInt("type", 0)
                            })
                        }
                    } else {
                        mAdapter.removeAllFooterView()
                    }
                }
            }
        }
        binding?.run {
            groupChatName?.run {
                text = groupChat?.groupName
                // The name's compound drawable is tinted white_50 only for the host of a group
                // that is not dissolved; everyone else gets a transparent tint, so the drawable is
                // hidden.
                TextViewCompat.setCompoundDrawableTintList(this, AppCompatResources.getColorStateList(context, if (isGroupHost()) {
                    if (groupChat?.isDissolve == 1) R.color.transparent else R.color.white_50
                } else R.color.transparent))
            }
        }
        val userDBInfo = GroupChatDBManager.getInstance()?.findByGroupChatNo(groupChatId)
        // The server-side member settings take priority, and the local row is the fallback for
        // non-members. Each switch follows the server value when present, else the local row.
        binding?.groupChatRemarks?.setText(groupChat?.groupChatUserInfo?.groupChatRemark ?: userDBInfo?.localGroupChatInfo?.groupChatRemark)
        binding?.groupChatTopFix?.isChecked = (groupChat?.groupChatUserInfo?.isTop
                ?: userDBInfo?.localGroupChatInfo?.isTop) == 1
        binding?.groupChatNoDisturb?.isChecked = (groupChat?.groupChatUserInfo?.isNoDisturb
                ?: userDBInfo?.localGroupChatInfo?.isNoDisturb) == 1
        binding?.groupChatIntro?.text = groupChat?.intro
        binding?.groupChatCategory?.run {
            // The category row is hidden when the group has no channels; its adapter was set in
            // initView, so the cast fails only before that.
            isVisible = !groupChat?.channelList.isNullOrEmpty()
            (adapter as? GroupChatSettingCategoryAdapter)?.setList(groupChat?.channelList)
        }
        // A getInConf outside 0..1 or a null value leaves the entry label empty instead of
        // throwing.
        binding?.groupChatEntry?.text = groupChat?.getInConf?.let { mGroupChatEntry.getOrNull(it) }

        // Pinning is mirrored into the NIM sticky-top sessions only while logged in, following the
        // switch state just set, so a missing group leaves the SDK untouched.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            val msgService = NIMClient.getService(MsgService::class.java)
            if (groupChat != null) {
                if (binding?.groupChatTopFix?.isChecked == true) {
                    msgService.addStickTopSession(groupChatId, SessionTypeEnum.Team, "m.top")
                } else {
                    msgService.removeStickTopSession(groupChatId, SessionTypeEnum.Team, "m.top")
                }
            }
        }
    }

    /**
     * Pairs with the register call at the end of initView, so events stop once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because requestGroupChatInfo ends in UI updates;
     * GroupChatSettingChangeEvent, which this fragment posts itself, is not in the list and so
     * causes no refetch here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent) {
            is GroupChatInfoChangeEvent, is GroupChatJoinEvent, is GroupChatMemberEvent -> {
                requestGroupChatInfo()
            }
        }
    }

    override fun applyEvent() {
        super.applyEvent()

        binding?.refreshLayout?.setOnRefreshListener {
            requestGroupChatInfo()
        }

        // Clicks are debounced; non-hosts and banned groups get no reaction.
        binding?.groupChatNameContainer?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    groupChatId ?: return
                    if (isGroupHost()) {
                        // Only the host can rename: the popup's confirm sends the new name, and the
                        // info is refetched once it is saved.
                        checkNotBanned(ShowRenamePopupAction(this@GroupChatSettingFragment))
                    }
                }
            })
        }

        binding?.groupChatRemarksContainer?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Type 1 popup prefilled with the server-side remark; RemarkClickListener
                    // decides on confirm whether the remark is stored locally or sent.
                    GroupChatSettingPopup(activity as SlyActivity, groupChatId!!, 1, "设置备注名", groupChat?.groupChatUserInfo?.groupChatRemark, "群聊的备注仅自己可见").run {
                        mClickFastListener = RemarkClickListener(this)
                        showPopup()
                    }
                }
            })
        }

        binding?.groupChatIntroContainer?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Type 2 popup prefilled with the current intro; the confirm sends it as a
                    // group-wide update.
                    GroupChatSettingPopup(activity as SlyActivity, groupChatId!!, 2, "群聊介绍", groupChat?.intro).run {
                        mClickFastListener = IntroClickListener(this)
                        showPopup()
                    }
                }
            })
        }

        binding?.groupChatCategoryContainer?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Type 3 popup with no prefilled text; the categories chosen in it are sent as
                    // channel ids on confirm.
                    GroupChatSettingPopup(activity as SlyActivity, groupChatId!!, 3, "群聊类型").run {
                        mClickFastListener = CategoryClickListener(this)
                        showPopup()
                    }
                }
            })

        }

        // Opens the member page with type 3; the row is only visible to the host of a group they
        // belong to, as set in initView.
        binding?.groupChatManagerContainer?.setOnClickListener {
            checkNotBanned {
                activity?.let {
                    CommonActivity.start(it, "groupChatMember", Bundle(arguments ?: Bundle()).apply {
                        putString("groupChatId", groupChatId)
                        putString("groupChatDetail", GsonUtils.toJson(groupChat))
                        putInt("type", 3)
                    })
                }
            }
        }

        binding?.groupChatEntryContainer?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Builds one action per join-rule label and marks the one matching the current
                    // getInConf, so a null value leaves none selected.
                    val actions = ArrayList<ActionBean>(mGroupChatEntry.size).apply {
                        mGroupChatEntry.forEachIndexed { index, title ->
                            add(ActionBean().apply {
                                des = title
                                isSelected = groupChat?.getInConf == index
                            })
                        }
                    }
                    GroupChatActionPopup(activity as SlyActivity, actions).run {

                        // Shared by item and child clicks so a tap anywhere in a row closes the
                        // popup and sends its position as the new getInConf.
                        val click = { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                            dismiss()
                            updateGroupChatInfo("GROUP_CHAT_INFO", getInConf = position)
                        }

                        mOnItemClickListener = object : StBaseAdapter.DebouncedItemClickListener() { override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = click(adapter, view, position) }
                        mOnItemChildClickListener = object : StBaseAdapter.DebouncedItemChildClickListener() { override fun onDebouncedItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = click(adapter, view, position) }

                        showPopup()
                    }
                }
            })
        }

        // Listeners are method references so members and non-members are routed through the same
        // handlers.
        binding?.groupChatTopFix?.run {
            setOnCheckedChangeListener(this@GroupChatSettingFragment::onTopCheckedChanged)
        }

        binding?.groupChatNoDisturb?.run {
            setOnCheckedChangeListener(this@GroupChatSettingFragment::onNoDisturbCheckedChanged)
        }

        binding?.groupChatClear?.setOnClickListener {
            onClearHistoryClick(it)
        }

        binding?.groupChatDissolveContainer?.setOnClickListener {
            onDissolveClick(it)
        }

        binding?.groupChatExit?.setOnClickListener {
            onExitOrDissolveClick(it)
        }

        binding?.groupChatReportContainer?.setOnClickListener {
            onReportClick(it)
        }
    }

    /**
     * Only clears the NIM message history; unlike clearLocalChatData it keeps the recent contact,
     * preferences and database row.
     */
    private fun onClearHistoryClick(view: View) {
        activity?.let {
            it.showCommonPopup("清空聊天记录", "聊天记录清空后将不可恢复，确定要清空全部记录吗？") {
                NIMClient.getService(MsgService::class.java).clearChattingHistory(groupChatId, SessionTypeEnum.Team)
            }
        }
    }

    private fun onReportClick(view: View) {
        checkNotBanned {
            activity?.let {
                // Starts from an empty bundle, so the report page gets only the group id, not the
                // other fragment arguments.
                CommonActivity.start(it, "report", Bundle().apply {
                    putString("groupChatId", groupChatId)
                })
            }
        }
    }

    /**
     * Request codes come back as page: 2 (dissolve) and 3 (exit) close the screen after telling
     * listeners the group is gone, while any other success closes the dialog, posts a settings
     * change and refetches.
     */
    override fun <T> updateData(item: ResponseItem<T>?, page: Int) {
        super.updateData(item, page)
        if (item?.isSuccess() == true) {
            if (page == 2 || page == 3) {
                if (page == 3) {
                    // The exit cleanup is posted to the handler, so it runs on a later loop pass,
                    // after the event has been posted and finish has been called.
                    handler.post {
                        onExitSuccess()
                    }
                }
                EventBus.getDefault().post(GroupChatDissolveOrExitEvent(groupChatId))
                activity?.finish()
            } else {
                (activity as? SlyActivity)?.closeDialog()
                EventBus.getDefault().post(GroupChatSettingChangeEvent(groupChatId))

                requestGroupChatInfo()

            }
        } else {
            // Failures only show the server message; an empty message shows nothing and the views
            // keep their old values.
            if (!StringUtil.isEmpty(item?.message)) {
                GameToast.showUnusualToast(item?.message)
            }
        }
    }

    override fun initView() {
        super.initView()
        logTag = "GroupChatSetting"

        // Reads the id and the JSON snapshot the opener passed; malformed or missing JSON leaves
        // groupChat null, which makes the viewer count as a non-member.
        groupChatId = arguments?.getString("groupChatId")
        groupChat = try {
            GsonUtils.fromJson(arguments?.getString("groupChatDetail"), GroupChatBean::class.java)
        } catch (e: Exception) {
            null
        }

        binding?.groupChatUsers?.run {
            // The member grid shows only when the viewer has a member row and isDissolve is
            // exactly 0, so a null isDissolve also hides it.
            isVisible = groupChat?.groupChatUserInfo != null && groupChat?.isDissolve == 0
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT)
            adapter = mAdapter
        }
        binding?.groupChatCategory?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = GroupChatSettingCategoryAdapter()
        }
        binding?.groupChatUsersSpace?.isVisible = binding?.groupChatUsers?.isVisible == true
        // Role checks are taken once from the snapshot, so row visibility is not recomputed after
        // a refetch.
        val isNotMember = isNotMember()
        val isHost = isGroupHost()
        val canManage = canManageGroup()
        binding?.groupChatIntroContainer?.isVisible = canManage && !isNotMember
        binding?.groupChatIntroDivider?.isVisible = canManage && !isNotMember
        binding?.groupChatCategoryContainer?.isVisible = canManage && !isNotMember
        binding?.groupChatCategoryDivider?.isVisible = canManage && !isNotMember
        binding?.groupChatManagerDivider?.isVisible = isHost && !isNotMember
        binding?.groupChatManagerContainer?.isVisible = isHost && !isNotMember
        binding?.groupChatEntryDivider?.isVisible = canManage && !isNotMember
        binding?.groupChatEntryContainer?.isVisible = canManage && !isNotMember
        binding?.groupChatDissolveContainer?.isVisible = isHost && !isNotMember
        // Report is hidden only for the host; members and non-members can both report.
        binding?.groupChatReportContainer?.isVisible = !isHost
        // Non-members only delete the local chat, matching onExitOrDissolveClick, so the button is
        // relabelled.
        binding?.groupChatExit?.text = if (isNotMember) "删除聊天" else "退出群聊"
        // Registered here and unregistered in onDestroyView; registering twice without that would
        // make EventBus throw.
        EventBus.getDefault().register(this)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentGroupChatSettingBinding {
        return FragmentGroupChatSettingBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        // Renders the argument snapshot right away, before any network refresh has completed.
        updateGroupChatDetail(groupChat)
    }

    /**
     * Sends nothing when there is no group id; the result is handled by updateData with the given
     * request code.
     */
    fun requestGroupChatInfo(requestCode: Int = 0) {
        groupChatId?.let {
            HttpUtil.getGroupChatInfo(this, it, requestCode)
        }
    }

    fun isBanned(): Boolean {
        return groupChat?.isBanned == true
    }

    /**
     * True for dissolved groups, groups without the viewer's member info, and when no group is
     * loaded at all.
     */
    fun isNotMember(): Boolean {
        return groupChat?.isDissolve == 1 || groupChat?.groupChatUserInfo == null
    }

    /**
     * Confirm closes the popup and sends the edited text as the new intro; clicks on other views
     * are ignored.
     */
    private inner class IntroClickListener(val mPopUp: GroupChatSettingPopup) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            when (v?.id) {
                R.id.tv_cancel -> {
                    mPopUp.dismiss()
                }
                R.id.tv_confirm -> {
                    mPopUp.dismiss()
                    updateGroupChatInfo("GROUP_CHAT_INFO", intro = mPopUp.getEditText())
                }
            }
        }
    }

    /**
     * Confirm follows the same member split as the switches: non-members keep the remark locally,
     * members send GROUP_CHAT_REMARK.
     */
    private inner class RemarkClickListener(val mPopUp: GroupChatSettingPopup) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            when (v?.id) {
                R.id.tv_cancel -> {
                    mPopUp.dismiss()
                }
                R.id.tv_confirm -> {
                    mPopUp.dismiss()
                    if (isNotMember()) {
                        setupLocalGroupChatInfo(groupChatRemark = mPopUp.getEditText())
                    } else {
                        updateGroupChatSettings("GROUP_CHAT_REMARK", groupChatRemark = mPopUp.getEditText())
                    }
                }
            }
        }
    }

    /**
     * Confirm sends the second value of the popup's categories pair as the channel ids.
     */
    private inner class CategoryClickListener(val mPopUp: GroupChatSettingPopup) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            when (v?.id) {
                R.id.tv_cancel -> {
                    mPopUp.dismiss()
                }
                R.id.tv_confirm -> {
                    mPopUp.dismiss()
                    updateGroupChatInfo("GROUP_CHAT_INFO", channelIds = mPopUp.categories.second)
                }
            }
        }
    }

    companion object {

        /**
         * Five columns, so the at most 15 preview cells from updateGroupChatDetail fill three
         * rows.
         */
        const val GRID_SPAN_COUNT = 5
        const val NO_DISTURB_MASK = 3

        /**
         * Arguments are only attached when given; without them the fragment starts with no group
         * id and requests become no-ops.
         */
        fun create(args: Bundle? = null): GroupChatSettingFragment {
            return GroupChatSettingFragment().also { fragment ->
                if (args != null) {
                    fragment.arguments = args
                }
            }
        }
    }
}

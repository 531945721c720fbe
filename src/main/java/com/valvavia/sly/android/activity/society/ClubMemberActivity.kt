/*
 * Shows a society's member list, either for managing members or, when the transfer flag is set, as
 * a picker for handing the society to another member. A load starts in initData or a pull refresh,
 * and its result reaches updateSocietyMember, which builds the adapter and only then requests
 * member levels. Those levels come back through MemberLevelCallback into updateData, which writes
 * them into the adapter already on the list. Toolbar menus and the per-row dialog all pass a text
 * label to handleMemberAction, which turns it into a sort, invite, mute, kick, role or report
 * action. The sort choice is kept under the disk cache key current_sort_text, and the transfer
 * target's name is handed to TransferSocietyPopup under the memory cache key display_name.
 */
package com.valvavia.sly.android.activity.society

import com.valvavia.sly.android.api.ShareGameAttachment
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.ClubMemberAdapter
import com.valvavia.sly.android.bean.AttachItemBean
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.databinding.ActivityClubMemberBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.MyAttachListPopup
import com.valvavia.sly.android.dialog.room.RoomUserMutePopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.SocietyMemberKickEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.greenrobot.eventbus.EventBus
import callback.DebouncedClickListener
import callback.ShareActionListener
import base.HttpClient
import com.lxj.xpopup.XPopup

class ClubMemberActivity : VbBaseActivity<ActivityClubMemberBinding>() {

    /**
     * Request codes tag calls to HttpUtil so that the end, error and loading overrides can tell
     * them apart; requestMemberList's default code 0 matches none of them.
     */
    companion object {
        const val REFRESH_REQUEST_CODE = 257
        const val DEFAULT_REQUEST_ID = -2
        const val TRANSFER_REQUEST_CODE = 258
        const val EXTRA_SOCIETY_INFO = "society_info"
        const val EXTRA_IS_MAKE_OVER_CLUB = "is_make_over_club"

        /**
         * The society goes in as a serializable extra because initView reads it back with
         * getSerializableExtra; isMakeOverClub switches the screen into transfer mode.
         */
        fun start(
            activity: Activity,
            societyInfo: SocietyInfoBean?,
            isMakeOverClub: Boolean = false,
        ) {
            val intent = Intent(activity, ClubMemberActivity::class.java)
            intent.putExtra(EXTRA_SOCIETY_INFO, societyInfo)
            intent.putExtra(EXTRA_IS_MAKE_OVER_CLUB, isMakeOverClub)
            activity.startActivity(intent)
        }
    }

    private var rightView: View? = null
    /**
     * A label's index is the sortType sent to the server, and the label stored under
     * current_sort_text picks the active sort.
     */
    private val sortTexts by lazy {
        arrayOf("默认", "按周活跃排序", "按总活跃排序")
    }

    /**
     * Public because InviteCardClickListener reads the society's name, avatar and number from it.
     */
    var societyInfo: SocietyInfoBean? = null
    /**
     * Last member list received; showInvitePopup does nothing until it is set.
     */
    private var members: List<SocietyMember>? = null

    private var makeOverClub = false

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): ActivityClubMemberBinding {
        return ActivityClubMemberBinding.inflate(inflater, container, true)
    }

    /**
     * Transfer mode returns 0 instead of the toolbar layout that holds the sort and menu icons;
     * every use of rightView is null-safe.
     */
    override fun rightViewResId(): Int {
        return if (makeOverClub) 0 else R.layout.toolbar_right_view_01
    }

    override fun configRightView(rightView: View?) {
        this.rightView = rightView
    }

    override fun applyEvent() {
        rightView?.findViewById<ImageView>(R.id.item_img_01)?.setOnClickListener {
            showSortPopup(it)
        }
        rightView?.findViewById<ImageView>(R.id.item_img_02)?.setOnClickListener {
            showAttachListPopup(it)
        }
        viewBinding?.tvSearch?.setOnClickListener(SearchClickListener())
        // A pull refresh reuses the stored sort: for example, a stored 按周活跃排序 gives index 1, while
        // a label not in sortTexts gives -1, which coerceAtLeast turns into 0. Transfer mode
        // always uses 0. REFRESH_REQUEST_CODE lets end() stop the refresh animation.
        viewBinding?.refreshLayout?.setOnRefreshListener {
            val sortType = if (makeOverClub) 0 else sortTexts.indexOf(
                CacheDiskStaticUtils.getString("current_sort_text", sortTexts[0])
            ).coerceAtLeast(0)
            requestMemberList(sortType, REFRESH_REQUEST_CODE)
        }
    }

    private fun showAttachListPopup(attachView: View) {
        val societyInfo = this.societyInfo ?: return
        // Plain members (memberType 2) may only invite. Others also get the applicant entry, whose
        // badge flag copies whether the toolbar red dot is visible right now.
        val attachList = if (societyInfo.memberType == 2) {
            arrayListOf(
                AttachItemBean("邀请好友"),
            )
        } else {
            val redDot = rightView?.findViewById<View>(R.id.red_dot)
            arrayListOf(
                AttachItemBean("用户申请", redDot?.visibility == View.VISIBLE),
                AttachItemBean("邀请好友")
            )
        }
        MyAttachListPopup(
            this,
            attachList
        ) { _, text ->
            handleMemberAction(text)
        }.showAt(attachView)
    }

    private fun showSortPopup(view: View) {
        val sortText = CacheDiskStaticUtils.getString("current_sort_text", sortTexts[0])
        // sortIndex is -1 when the cached label is not one of sortTexts, and then no row is
        // highlighted.
        val sortIndex = sortTexts.indexOf(sortText)
        XPopup.Builder(this)
            .hasShadowBg(false)
            .dismissOnTouchOutside(true)
            .atView(view)
            .offsetY(-SizeUtils.dp2px(10f))
            .asAttachList(
                sortTexts,
                null,
                { _: Int, s: String ->
                    CacheDiskStaticUtils.put("current_sort_text", s)
                    handleMemberAction(s)
                },
                R.layout.attach_room_list_view,
                R.layout.attach_room_list_item_view
            ).show().run {
                // Colors the row at sortIndex with the accent color and makes the others white;
                // this only works once the list rows exist.
                fun onHighlightSelection() {
                    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                    recyclerView?.apply {
                        children.forEachIndexed { index, view ->
                            val textView = view.findViewById<TextView>(R.id.tv_text)
                            if (sortIndex == index) {
                                textView.setTextColor(Color.parseColor("#F56F28"))
                            } else {
                                textView.setTextColor(Color.WHITE)
                            }
                        }
                    }
                }
                // If the popup is already laid out, the rows can be colored now. Otherwise
                // SortTextHighlightListener waits for the next layout and removes itself after
                // coloring.
                if (isLaidOut && !isLayoutRequested) {
                    onHighlightSelection()
                } else {
                    addOnLayoutChangeListener(SortTextHighlightListener(sortIndex))
                }
            }
    }

    private fun showInvitePopup() {
        // Needs a loaded member list, so nothing is shown before updateSocietyMember has run.
        members?.let {
            ChooseFollowPortraitPopup(this, 3, it.toMutableList()).apply {
                val card = this
                // The listener gets the popup itself so it can read the picked user, and the
                // activity so it can reach societyInfo and batchSendShareSociety.
                setOnMyClickListener(InviteCardClickListener(card, this@ClubMemberActivity))
            }.run {
                XPopup.Builder(this@ClubMemberActivity).enableDrag(true).moveUpToKeyboard(true)
                    .autoOpenSoftInput(false).hasStatusBar(false).asCustom(this).show()
            }
        }
    }

    override fun initData() {
        // Transfer mode loads with sort 0 and request code 0 and skips the applicant count.
        if (makeOverClub) {
            requestMemberList()
        } else {
            val currentSortText = CacheDiskStaticUtils.getString("current_sort_text", sortTexts[0])
            // Maps the cached label to a sort type; any other label falls back to 0, which matches
            // the refresh path.
            val sortType = when (currentSortText) {
                sortTexts[0] -> 0
                sortTexts[1] -> 1
                sortTexts[2] -> 2
                else -> 0
            }
            requestMemberList(sortType)
            val socInfo = societyInfo
            // The applicant count is only fetched for members other than plain members (memberType
            // 2), matching the menu that shows its badge.
            if (socInfo != null && socInfo.memberType != 2) {
                HttpUtil.getSocietyApplyCount(this, socInfo.society.societyNo)
            }
        }
    }

    override fun initView() {
        super.initView()
        // Both extras are read before setUpToolbar because the title depends on makeOverClub.
        societyInfo = intent.getSerializableExtra(EXTRA_SOCIETY_INFO) as SocietyInfoBean?
        makeOverClub = intent.getBooleanExtra(EXTRA_IS_MAKE_OVER_CLUB, false)
        setUpToolbar(
            resources.getString(if (makeOverClub) R.string.make_over_club else R.string.club_member),
            true, showActionBtn = true
        )
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        // Only kick, mute, role, sort-menu and transfer requests report loading. Initial loads
        // with code 0 and pull refreshes do not.
        return requestId == DEFAULT_REQUEST_ID || requestId == TRANSFER_REQUEST_CODE
    }

    override fun end(requestId: Int) {
        super.end(requestId)
        // Only a pull refresh has a refresh animation to stop; other codes end without touching
        // it.
        if (requestId == REFRESH_REQUEST_CODE) {
            viewBinding?.refreshLayout?.finishRefresh()
        }
    }

    override fun error(throwable: Throwable?, requestId: Int) {
        // A transfer check refused with error code 140019 gets an explanatory popup in place of
        // the default handling. Every other error goes to super.
        if (requestId == TRANSFER_REQUEST_CODE && throwable is ApiException) {
            // 对方不满足成为团长的条件
            if (throwable.errorCode == 140019) {
                CommonPopupV2(
                    this,
                    "抱歉，无法转让社团给Ta哦~",
                    "成为团长条件（满足其一）：\n" +
                            "1. 个人成长值等级达到V3\n" +
                            "2. 标准会员或高级会员用户",
                    "",
                    getString(R.string.i_know)
                ).showWithArgs()
                return
            }
        }
        super.error(throwable, requestId)
    }

    override fun <T> updateData(result: ResponseItem<T>?, requestId: Int) {
        (viewBinding?.recyclerView?.adapter as? ClubMemberAdapter)?.run {
            mSocietyMemberLevels.clear()
            val memberLevelList = result?.data as? MutableList<SocietyMemberLevelBean>
            memberLevelList?.forEach { memberLevel ->
                memberLevel.userId?.let { mSocietyMemberLevels.put(it, memberLevel) }
            }
            notifyDataSetChanged()
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Reloads only for kick events addressed to this class, so the event this screen posts for
        // ClubSettingActivity does not come back here.
        if (event is SocietyMemberKickEvent) {
            if (ClubMemberActivity::class.java == event.activityClass) {
                requestMemberList()
            }
        }
    }

    fun onKickMemberSuccess() {
        requestMemberList()
        // The notice to the settings screen is posted on the main thread one second after the
        // reload is requested.
        Handler(Looper.getMainLooper()).postDelayed({ postSocietyKickEvent() }, 1000L)
    }

    private fun postSocietyKickEvent() {
        // 踢人成功后通知社团设置页
        EventBus.getDefault().post(SocietyMemberKickEvent(ClubSettingActivity::class.java))
    }

    fun onSetManagerSuccess(role: Int) {
        requestMemberList()
        // Role 1 is reported as made deputy and any other value as removed, matching the 1 and 2
        // that setMemberRole sends.
        GameToast.showSuccessToast(if (role == 1) "副团长设置成功" else "已取消副团长")
    }

    fun updateApplyCount(result: ResponseItem<Int>?) {
        // A null response leaves the red dot as it is; a null count counts as 0 and hides it.
        result ?: return
        val applyCount = result.data ?: 0
        if (applyCount > 0) {
            rightView?.findViewById<View>(R.id.red_dot)?.visibility = View.VISIBLE
        } else {
            rightView?.findViewById<View>(R.id.red_dot)?.visibility = View.GONE
        }
    }

    fun onShareLinksLoaded(result: ResponseItem<JsonObject>?) {
        // Reads links, title, description and avatar as strings from the response. Choosing
        // onShareWorld on the share board opens the in-app invite picker, and onShareLast does
        // nothing.
        val jsonObject = result?.data as JsonObject
        ShareUtil.shareWithBoard(
            this,
            jsonObject.get("links").asString,
            jsonObject.get("title").asString,
            jsonObject.get("description").asString,
            jsonObject.get("avatar").asString,
            object : ShareActionListener {
                override fun onShareLast() {}

                override fun onShareWorld() {
                    showInvitePopup()
                }
            },
            false,
            "分享到"
        )
    }

    private fun kickMember(userId: Long) {
        HttpUtil.kickSocietyMember(this, userId, DEFAULT_REQUEST_ID)
    }

    private fun requestTransferSociety(userId: Long) {
        // Uses TRANSFER_REQUEST_CODE, so loading is shown and a refused check lands in error().
        HttpUtil.checkSocietyCreator(this, societyInfo?.society?.societyNo, userId, TRANSFER_REQUEST_CODE)
    }

    /**
     * Shows the transfer confirmation; TransferSocietyPopup reads and removes the display_name
     * cached by the row tap. Confirming opens phone code verification with the target userId and
     * societyNo in a Bundle, then closes this screen.
     */
    fun updateChangeSocietyCheck(userId: Long) {
        val commonPopup = TransferSocietyPopup(this@ClubMemberActivity)
        commonPopup.setClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                when (v?.id) {
                    R.id.ok_tv -> {
                        SocietyCheckPhoneCodeActivity.launch(
                            this@ClubMemberActivity,
                            "转让社团",
                            AppUtil.getCurrentUser()?.cellphone,
                            Bundle().apply {
                                putLong("userId", userId)
                                putString("societyNo", societyInfo?.society?.societyNo)
                            }
                        )
                        finish()
                    }
                }
            }
        })
        commonPopup.showWithArgs()
    }

    private fun getMemberDisplayName(
        clubMemberAdapter: ClubMemberAdapter,
        position: Int
    ): String {
        // The local remark replaces the profile name only when it is non-empty; a null remark or
        // no record keeps displayName.
        var realName = clubMemberAdapter.data[position].userProfile.displayName
        val remarkData = RemarkDBManager.getInstance()?.findByUserId(
            clubMemberAdapter.data[position].userId
        )
        val remark = remarkData?.remark
        if (!remark.isNullOrEmpty()) {
            realName = remark
        }
        return realName
    }

    fun muteMember(uid: Long?, duration: Long?, muteResult: Int? = null) {
        // A null, zero or negative id sends nothing.
        val userId = uid ?: 0L
        if (userId <= 0) {
            return
        }
        HttpUtil.banMemberMessage(this, userId, duration, muteResult, DEFAULT_REQUEST_ID)
    }

    fun onMuteResult(result: ResponseItem<JsonObject>?, muteResult: Int?, requestId: Int) {
        // Only an explicit 0 counts as unmuted; null or any other value shows the muted message.
        // initData then reloads the list and may also fetch the applicant count again.
        val muteInfo = if (muteResult != null && muteResult == 0) "已取消禁言" else "已禁言"
        GameToast.showSuccessToast(muteInfo)
        initData()
    }

    private fun handleMemberAction(action: String, userId: Long = 0L, userName: String = "") {
        // Dispatches on the exact label shown in the sort menu, the toolbar menu or the member
        // dialog, so a label changed in one place must also change here. 取消 and unknown labels do
        // nothing, and userId and userName only matter for member actions.
        when (action) {
            "默认" -> {
                requestMemberList(requestCode = DEFAULT_REQUEST_ID)
            }
            "按周活跃排序" -> {
                requestMemberList(1, DEFAULT_REQUEST_ID)
            }
            "按总活跃排序" -> {
                requestMemberList(2, DEFAULT_REQUEST_ID)
            }
            "用户申请" -> {
                (rightView?.findViewById<View>(R.id.red_dot))?.visibility = View.GONE
                ApplyClubActivity.start(this, societyInfo?.society?.societyNo)
            }
            "邀请好友" -> {
                societyInfo?.society?.societyNo?.let { societyNo ->
                    HttpUtil.getSocietyShareLinks(this, societyNo, 0)
                }
            }
            "举报" -> {
                showReportPopup(0, userId.toString())
            }
            "取消禁言" -> {
                // Unmuting sends muteResult 0 with a null duration.
                muteMember(userId, null, 0)
            }
            "禁言" -> {
                val muteUserPopup = RoomUserMutePopup(this, userId to userName)
                muteUserPopup.mClickFastListener = object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        v ?: return
                        when (v.id) {
                            R.id.room_user_mute_ok -> {
                                // tag 格式为 "用户id,禁言时长"
                                val userInfo = v.getTag(Int.MAX_VALUE) as? String
                                // Both parts must exist. For example, a tag of 123,60 gives uid
                                // 123 and duration 60. A non-numeric id becomes null, and
                                // muteMember then sends nothing.
                                val userInfoArray = userInfo?.split(",")
                                userInfoArray ?: return
                                val uid = userInfoArray.getOrNull(0) ?: return
                                val duration = userInfoArray.getOrNull(1) ?: return
                                muteMember(
                                    uid.toLongOrNull(),
                                    duration.toLongOrNull()
                                )
                            }
                        }
                    }
                }
                muteUserPopup.showPopup()
            }
            "踢出" -> {
                // The request goes out only from the confirm button (ok_tv). The message names the
                // member and warns that their activity and honor points are cleared.
                val kickMemberPopup = CommonPopupV2(
                    this, "踢出用户",
                    "踢出后该用户在社团内的活跃值和荣誉点会被清空，是否确认踢出  $userName",
                    "取消", "立即踢出")

                kickMemberPopup.setClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        when (v?.id) {
                            R.id.ok_tv -> {
                                kickMember(userId)
                            }
                        }
                    }
                })
                kickMemberPopup.showWithArgs()
            }
            "设为副团长" -> {
                // Role 1 makes the member deputy, and role 2 below removes it.
                setMemberRole(userId, 1)
            }
            "取消副团长" -> {
                setMemberRole(userId, 2)
            }
        }
    }

    /**
     * Every list load goes through here. The third argument is 2 in transfer mode and 0 otherwise,
     * and the defaults give sort 0 with request code 0.
     */
    private fun requestMemberList(sortType: Int = 0, requestCode: Int = 0) {
        val societyInfo = this.societyInfo
        HttpUtil.loadSocietyMembers(this, societyInfo?.society?.societyNo, if (makeOverClub) 2 else 0, sortType, requestCode)
    }

    /**
     * Fetches levels separately from the member list; MemberLevelCallback, built with request code
     * 0, hands the result to updateData. A null societyNo skips the request. The boolean tells
     * RequestParams.build whether a saved token is non-empty.
     */
    fun requestMemberLevels(societyNo: String?) {
        societyNo ?: return
        val url = HttpUtil.buildApiUrl("/japi/social/society/member/rankList")
        val params = ArrayMap<String, Any>(1)
        params["societyNo"] = societyNo
        val requestMap = HashMap<String, Any>()
        requestMap.putAll(params)
        Log.i("requestData", "onSuccess begin ${List::class.java}")
        HttpClient.post(
            url,
            RequestParams.build(requestMap, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            MemberLevelCallback(this, 0, url)
        )
    }

    private fun setMemberRole(userId: Long, role: Int) {
        HttpUtil.requestSetSocietyManager(
            this,
            societyInfo?.society?.societyNo,
            userId,
            role,
            DEFAULT_REQUEST_ID
        )
    }

    fun updateSocietyMember(result: ResponseItem<List<SocietyMember>>?) {
        // A null result or list keeps the current adapter, but the level request below still runs.
        result?.data?.let {
            members = it
            viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
            viewBinding?.recyclerView?.setHasFixedSize(true)
            // Finds the current user's own entry; showJoinDays is true only when its type is 0 or
            // 1.
            val mySocietyType = it.asSequence().filter { memberItem ->
                AppUtil.getCurrentUser()?.uid == memberItem.userId
            }.firstOrNull()
            val clubMemberAdapter = ClubMemberAdapter(
                    R.layout.club_member_item_view, it.toMutableList(), isMakeOverClub = makeOverClub).apply {
                showJoinDays = mySocietyType?.type == 0 || mySocietyType?.type == 1
                addChildClickViewIds(R.id.more_img)
                // The more icon on a row opens the action dialog for that member, except on the
                // user's own row.
                setOnItemChildClickListener { _, view, position ->
                    val currentUser = AppUtil.getCurrentUser()
                    if (currentUser?.uid == data[position].userId) {
                        return@setOnItemChildClickListener
                    }
                    showMemberActionDialog(
                        getMemberDisplayName(this, position),
                        data[position].userId,
                        data[position].type,
                        data[position].isMute == 1
                    )
                }
                // In transfer mode, a row tap caches the shown name under display_name for
                // TransferSocietyPopup and then starts the transfer check. Otherwise it opens the
                // member's personal page.
                setOnItemClickListener { adapter, view, position ->
                    if (makeOverClub) {
                        val displayName = getMemberDisplayName(this, position)
                        CacheMemoryStaticUtils.put("display_name", displayName)
                        requestTransferSociety(data[position].userId)
                    } else {
                        PersonalPageActivity.start(
                            this@ClubMemberActivity,
                            data[position].userId.toString()
                        )
                    }
                }
            }
            viewBinding?.recyclerView?.adapter = clubMemberAdapter
        }
        val societyNo = societyInfo?.society?.societyNo
        // Levels are requested after the adapter is set because updateData writes into the adapter
        // already on the list.
        requestMemberLevels(societyNo)
    }

    private fun showMemberActionDialog(
        userName: String,
        userId: Long,
        roleType: Int,
        muteResult: Boolean
    ) {
        // The viewer's memberType picks the options, and a missing society counts as 2, which
        // gives report only. Viewer 0 can set or cancel deputy for targets of type 2 or 1, and
        // viewer 1 can mute and kick any target not of type 0. For example, viewer 1 with an
        // already muted target of type 2 gets 取消禁言, 举报, 踢出 and 取消.
        val memberType = societyInfo?.memberType ?: 2
        val dialogTextArray = when (memberType) {
            0 -> {
                when (roleType) {
                    1 -> arrayOf("取消副团长", if (!muteResult) "禁言" else "取消禁言", "举报", "踢出", "取消")
                    2 -> arrayOf("设为副团长", if (!muteResult) "禁言" else "取消禁言", "举报", "踢出", "取消")
                    else -> arrayOf("举报", "取消")
                }
            }
            1 -> {
                when (roleType) {
                    0 -> arrayOf("举报", "取消")
                    else -> arrayOf(if (!muteResult) "禁言" else "取消禁言", "举报", "踢出", "取消")
                }
            }
            else -> {
                arrayOf("举报", "取消")
            }
        }
        // The tapped label goes to handleMemberAction together with this member's id and name.
        XPopup.Builder(this).dismissOnTouchOutside(true)
            .asBottomList(
                userName,
                dialogTextArray, null, -1,
                { _: Int, s: String ->
                    handleMemberAction(s, userId, userName)
                }, R.layout.bottom_list_view, R.layout.bottom_list_item_view
            ).show()
    }

    /**
     * Sends the society invitation card to the picked users.
     */
    override fun batchSendShareSociety(users: List<RoomAvatarInfoBean>, card: CardGiveBean) {
        // Wraps the card's title, description, image and societyNo in an attachment of type
        // society, then hands the users and the card paired with its attachment to mShareHelper.
        val attachment = ShareGameAttachment(card.title, card.description, card.image, card.societyNo, "society")
        mShareHelper.batchSendShare(users, Pair(card, attachment))
    }
}

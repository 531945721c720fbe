package com.valvavia.sly.android.activity

import androidx.core.util.Consumer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserAvatar
import com.valvavia.sly.android.bean.UserRelayStatusBean
import com.valvavia.sly.android.bean.UserSocietyAndGame
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.controller.UserInfoBase
import com.valvavia.sly.android.databinding.ActivityPersonalPageBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.CommonInputPopup
import com.valvavia.sly.android.dialog.FollowRemarkPopup
import com.valvavia.sly.android.dialog.FollowsPopupView
import com.valvavia.sly.android.event.IntimateFriendEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.NoticeH5Event
import com.valvavia.sly.android.event.PersonCommentRefreshEvent
import com.valvavia.sly.android.event.PersonDiscussRefreshEvent
import com.valvavia.sly.android.event.PersonGiftWallRefreshEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.event.person.PersonMedalUpdateEvent
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.http.HttpRequestHelper
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.activity.ContactsActivity
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.bean.personal.PersonalStarBean
import com.valvavia.splay.android.event.PersonalityLabelUpdateEvent
import com.valvavia.splay.android.event.im.SendGiftEvent
import com.valvavia.splay.android.event.im.SendGiftToPersonEvent
import com.valvavia.splay.android.popup.personal.UserAddPopup
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.EventBus

public class PersonalPageActivityOld : ViewBindingBaseActivity<ActivityPersonalPageBinding>() {
    companion object {
        const val TARGET_USER_ID = "TARGET_USER_ID"
        const val ROOM_ID = "ROOM_ID"
        const val GAME_ID = "GAME_ID"
        const val NEED_SEND_GIFT_TO_PERSON = "NEED_SEND_GIFT_TO_PERSON"
        const val NEED_SEND_GIFT_TO_PERSON_FROM = "NEED_SEND_GIFT_TO_PERSON_FROM"

        fun start(
            context: Context,
            targetUserId: String? = null,
            roomId: String? = null,
            gameId: Long = 0L,
            needSendGiftToPerson: Boolean = false,
            needSendGiftToPersonFrom: Int = 0
        ) {
            val intent = Intent(context, PersonalPageActivityOld::class.java).apply {
                putExtra(TARGET_USER_ID, targetUserId)
                putExtra(ROOM_ID, roomId)
                putExtra(GAME_ID, gameId)
                putExtra(NEED_SEND_GIFT_TO_PERSON, needSendGiftToPerson)
                putExtra(NEED_SEND_GIFT_TO_PERSON_FROM, needSendGiftToPersonFrom)
            }
            context.startActivity(intent)
        }
    }

    internal var targetUserId: String? = null
    private var roomId: String? = null
    private var gameId: Long = 0
    private var relayStatus: UserRelayStatusBean? = null
    private var personInfo: UserProfileDBInfo? = null
    private var roomAvatarInfo: RoomAvatarInfoBean? = null
    private var userAvatarUrl: String? = null

    private var popupItems: Array<String>? = null

    private var remark: String = ""

    private val userInfoBase: UserInfoBase by lazy { UserInfoBase(this) }

    override fun back() {
        if (!TextUtils.isEmpty(roomId) && gameId > 0 && AppUtil.hasOverlayPermission(this)) {
            RoomDetailActivityV2.actionStart(this, roomId, gameId = gameId)
        }
        super.back()
    }

    private val sendGiftHelper by lazy {
        object : SendGiftHelper(this@PersonalPageActivityOld) {
            override fun formatUpMike(): List<MikeListBean.MikeBean> {
                return mutableListOf(MikeListBean.MikeBean().apply {
                    userId = roomAvatarInfo?.userProfile?.id
                    avatar = roomAvatarInfo?.userProfile?.avatar
                })
            }
        }.apply {
            mLoc = 4
        }
    }

    override fun initData() {
        this.targetUserId = intent.getStringExtra(TARGET_USER_ID)
        this.roomId = intent.getStringExtra(ROOM_ID)
        this.gameId = intent.getLongExtra(GAME_ID, 0)

        refreshPageState()
        loadUserProfile()
        refreshTabCounts()
    }

    override fun initView() {
        userInfoBase.bindViews(viewBinding.root)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, statusBarDarkFont = true, fitsSystemWindows = false)

        viewBinding.toolbar.let { view ->
            val layoutParam = view.layoutParams as ViewGroup.MarginLayoutParams
            val statusBarHeight = ImmersionBar.getStatusBarHeight(this)

            layoutParam.topMargin = statusBarHeight
            view.layoutParams = layoutParam
        }

        viewBinding.headerLayout.let { appbarLayout ->
            val toolbarLayoutParam = appbarLayout.layoutParams as ViewGroup.MarginLayoutParams
            val statusBarHeight = ImmersionBar.getStatusBarHeight(this)

            toolbarLayoutParam.topMargin = SizeUtils.dp2px(50f) + statusBarHeight
            appbarLayout.layoutParams = toolbarLayoutParam
        }
    }

    override fun applyEvent() {
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.ivMore.setOnClickListener {
            ChatSettingActivity.start(this, targetUserId)
        }

        viewBinding.avatar.setOnClickListener {
            previewAvatar()
        }

        viewBinding.ivSetting.setOnClickListener {
            MinePersonSettingActivity.launch(this)
        }

        viewBinding.ivContacts.setOnClickListener {
            ContactsActivity.start(this)
        }

        viewBinding.userAttr.root.setOnClickListener {
            jumpTo(10006)
        }

        viewBinding.ivUserIdCopy.setOnClickListener {
            copyUserId()
        }

        viewBinding.likeCountContainer.setOnClickListener {
            if (isSelf()) {
                GameToast.showUnusualToast("不可给自己点赞哦~")
            } else if (!it.isActivated) {
                requestFollow(targetUserId, true, 1)
            }
        }

        viewBinding.followLayout.setOnClickListener {
            jumpTo(8)
        }

        viewBinding.fansLayout.setOnClickListener {
            jumpTo(8)
        }

        viewBinding.tvRemoveBlack.setOnClickListener {
            onDialogItemSelected(viewBinding.tvRemoveBlack.text.toString())
        }

        viewBinding.tvSignature.setOnClickListener {
            showIntroEditor()
        }

        viewBinding.actionSendGift.setOnClickListener {
            val info = personInfo ?: return@setOnClickListener
            if (intent?.getBooleanExtra(NEED_SEND_GIFT_TO_PERSON, false) == true) {
                onBackPressed()
                EventBus.getDefault().post(
                    SendGiftToPersonEvent(
                        Pair(info.userid, info.avatar),
                        intent?.getIntExtra(NEED_SEND_GIFT_TO_PERSON_FROM, 4) ?: 4
                    )
                )
            } else {
                sendGiftHelper.showGiftPopup()
            }
        }

        viewBinding.actionChat.setOnClickListener {
            if (roomAvatarInfo?.relation == 2 || roomAvatarInfo?.relation == 3) {
                openChat()
            } else {
                val userId = targetUserId?.toLongOrNull() ?: return@setOnClickListener
                val addPopup = UserAddPopup(this, userId, roomAvatarInfo?.relation ?: 0)
                addPopup.mCallback = Consumer { pair ->
                    if (pair.first == UserAddPopup.CallbackType.USER_ADD_SUCCESS.value) {
                        val bean = pair.second as? RoomAvatarInfoBean
                        if (bean != null) {
                            updatePersonInfoSuccess(ResponseItem<RoomAvatarInfoBean>().apply { data = bean })
                        }
                    }
                }
                addPopup.showDialog()
            }
        }

        viewBinding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                val ratio = abs(verticalOffset) * 1.0f / SizeUtils.dp2px(50f)
                viewBinding.toolbarTitle.alpha = ratio
                val color = getGradientColor(min(1f, max(0f, ratio)))
                viewBinding.toolbar.setBackgroundColor(color)
                ImmersionBar.with(this).apply {
                    statusBarColorInt(color)
                    init()
                }
            }
        )
    }

    fun showIntroEditor() {
        if (!isSelf()) return

        // 设置键盘窗口模式，遮挡输入框区域
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        val inputPopup = CommonInputPopup(this, "", personInfo?.intro)
        inputPopup.setOnMyClickListener(CommonInputClickListener(inputPopup, this))

        XPopup.Builder(this@PersonalPageActivityOld)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(inputPopup)
            .show()
    }

    // 显示动作菜单
    fun showActionMenu() {
        val items = arrayOf(if (roomAvatarInfo?.blackRelation == 1) "" else "", "")
        this.popupItems = items

        with(XPopup.Builder(this@PersonalPageActivityOld)) {
            isLightStatusBar(false)
            hasShadowBg(false)
            atView(viewBinding.ivMore)
            offsetX(12)
            offsetY(-10)

            asAttachList(
                items, null,
                { _, text -> this@PersonalPageActivityOld.onDialogItemSelected(text) },
                R.layout.attach_room_list_view,
                R.layout.attach_room_list_item_view
            )
        }.show()
    }

    internal fun showRemarkPopup() {
        // 设置键盘窗口模式，遮挡输入框区域
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        val currentRelationId = roomAvatarInfo?.followerId ?: 0L
        // 创建备注弹窗
        val remarkPopup = FollowRemarkPopup(this, currentRelationId)
        remarkPopup.onSureClickListener = { remarkText ->
            HttpUtil.addFollowRemark(
                this,
                currentRelationId,
                remarkText,
            )
        }

        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .autoOpenSoftInput(true)
            .asCustom(remarkPopup)
            .show()
    }

    private fun openChat() {
        if (targetUserId.isNullOrEmpty()) {
            return
        }
        val p2PUserInfo: P2PUserInfo = P2PUserInfo().apply {
            sly_userId = personInfo?.userid?.toString() ?: ""
            nickname = personInfo?.displayName
            avatar = personInfo?.avatar
            status = personInfo?.status
        }
        P2PChatActivity.startWithUserInfo(this, p2PUserInfo)
    }

    private fun previewAvatar() {
        if (relayStatus?.status == 1 && (relayStatus?.gameMode ?: 0) > 1) {
            checkEnterRoom("2", relayStatus?.ddRid)
            return
        }
        if (!userAvatarUrl.isNullOrEmpty()) {
            AppUtil.showImageViewer(this, images = arrayListOf(userAvatarUrl!!))
        } else {
            personInfo?.avatar?.let {
                AppUtil.showImageViewer(this, images = arrayListOf(it))
            }
        }
    }

    private fun loadDress() {
        val dresses = GsonUtils.fromJson(personInfo?.dresses, DressListTypeToken().type) as List<Dress>?
        if (dresses != null) {
            // 取类型为 7 的装扮作为主页背景
            val dress = dresses.firstOrNull { it.type == 7 } ?: return
            val url = SlyActivity.dressUrlMap[dress.id]
            if (url.isNullOrEmpty()) {
                HttpUtil.loadDressInfoList(this, dress.id.toString(), 0L, dress.id ?: 0)
                return
            }
            showBackground(url)
        }
    }

    private fun copyUserId() {
        if (targetUserId.isNullOrEmpty()) {
            AppUtil.getCurrentUser()?.let {
                AppUtil.copyToClipboard(this, it.uid.toString(), "user_id")
            }
        } else {
            AppUtil.copyToClipboard(this, targetUserId.toString(), "user_id")
        }
        GameToast.showSuccessToast("")
    }

    fun onFollowClick() {
        if (roomAvatarInfo?.relation == 2 || roomAvatarInfo?.relation == 3) {
            val followsPopup = FollowsPopupView(this, true)
            followsPopup.special = roomAvatarInfo?.type == 1
            followsPopup.mClickFastListener = FollowsPopupClickListener(followsPopup, this)
            XPopup.Builder(applicationContext)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .shadowBgColor(-1291845632)
                .asCustom(followsPopup)
                .show()
        } else {
            HttpUtil.followUser(this, 1, targetUserId, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.outfitBg1.animWrapper.release()
        viewBinding.outfitBg2.animWrapper.release()
    }

    override fun onResume() {
        super.onResume()
        loadOnlineStatus(targetUserId)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when {
            messageEvent is NoticeH5Event && PersonalPageActivityOld::class.java == messageEvent.activityClass -> {
                refreshPageState()
            }
            messageEvent is IntimateFriendEvent -> {
                viewBinding.viewIntimacy.bindUserId(targetUserId)
            }
            messageEvent is PersonCommentRefreshEvent && PersonalPageActivityOld::class.java == messageEvent.activityClass -> {
                // 无需处理
            }
            messageEvent is PersonDiscussRefreshEvent && PersonalPageActivityOld::class.java == messageEvent.activityClass -> {
                viewBinding.viewRecentDynamic.loadData(targetUserId)
            }
            messageEvent is PersonGiftWallRefreshEvent && PersonalPageActivityOld::class.java == messageEvent.activityClass -> {
                viewBinding.viewGiftWall.loadData(targetUserId)
            }
            messageEvent is OutfitUpdateEvent -> {
                when (messageEvent.type) {
                    Type.AVATAR_FRAME, Type.BADGE -> {
                        refreshPageState()
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            messageEvent is PersonMedalUpdateEvent -> {
                refreshPageState()
            }
            messageEvent is PersonalityLabelUpdateEvent -> {
                viewBinding.viewPersonalityLabel.loadLabels(targetUserId)
            }
            messageEvent is SendGiftEvent -> {
                sendGiftHelper.dismissGiftPopup()
            }
        }
    }

    // 菜单项点击回调
    private fun onDialogItemSelected(menu: String) {
        when (menu) {
            "" -> {
                targetUserId?.let { showConfirmAddBlacklistPopup(it) }
            }
            "" -> {
                targetUserId?.let { showReportPopup(1, it) }
            }
            "" -> {
                targetUserId?.let { showRemoveBlackListAlert(it) }
            }
        }
    }

    private fun refreshUserPage() {
        if (roomAvatarInfo?.blackRelation == 1 || roomAvatarInfo?.blackRelation == 2) {
            viewBinding.llCounts.visibility = View.GONE
            viewBinding.likeCountContainer.visibility = View.GONE
            viewBinding.unableLayout.visibility = View.VISIBLE
            viewBinding.layoutUserInfo.visibility = View.VISIBLE
            viewBinding.llBottomBar.visibility = View.GONE
            if (roomAvatarInfo?.blackRelation == 1) {
                viewBinding.tvUnableText.text = "已将对方拉黑，无法查看主页"
                viewBinding.tvRemoveBlack.visibility = View.VISIBLE
            } else {
                viewBinding.tvUnableText.text = "由于对方设置，无法查看主页"
            }
            refreshProfile()
            return
        }

        if (personInfo?.isValid == true) {
            viewBinding.layoutUserInfo.visibility = View.VISIBLE
            viewBinding.llCounts.visibility = View.VISIBLE
            viewBinding.likeCountContainer.visibility = View.VISIBLE
            viewBinding.userOnline.root.visibility = View.VISIBLE
            viewBinding.userAttr.root.visibility = View.VISIBLE
            viewBinding.unableLayout.visibility = View.GONE
            if (isSelf()) {
                viewBinding.ivSetting.visibility = View.VISIBLE
                viewBinding.ivContacts.visibility = View.VISIBLE
                viewBinding.llBottomBar.visibility = View.GONE
                viewBinding.ivMore.visibility = View.GONE
            } else {
                viewBinding.ivSetting.visibility = View.GONE
                viewBinding.ivContacts.visibility = View.GONE
                viewBinding.llBottomBar.visibility = View.VISIBLE
                viewBinding.ivMore.visibility = View.VISIBLE
            }
            refreshProfile()
            loadDress()
        } else {
            viewBinding.layoutUserInfo.visibility = View.GONE
            viewBinding.llBottomBar.visibility = View.GONE
            viewBinding.llCounts.visibility = View.GONE
            viewBinding.likeCountContainer.visibility = View.GONE
            viewBinding.userOnline.root.visibility = View.GONE
            viewBinding.userAttr.root.visibility = View.GONE
            viewBinding.unableLayout.visibility = View.VISIBLE
            viewBinding.ivUnableImage.setImageResource(R.drawable.ic_empty_lh2)
            viewBinding.tvUnableText.text = getString(R.string.str_account_sign_out)
            viewBinding.tvNickName.text = RemarkDBManager.getInstance()
                ?.getDisplayName(personInfo?.userid, personInfo?.displayName)
            GlideImageLoader.instance.displayPlaceholder(
                this,
                personInfo?.avatar,
                viewBinding.avatar.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
        }
        viewBinding.likeCountContainer.isActivated = roomAvatarInfo?.ustarRelation == 1
        refreshRelationIcon()
    }

    private fun refreshRelationIcon() {
        if (roomAvatarInfo?.relation == 2 || roomAvatarInfo?.relation == 3) {
            viewBinding.actionChatIcon.setImageResource(R.drawable.ic_personal_page_message)
            viewBinding.actionChatDes.text = ""
        } else {
            viewBinding.actionChatIcon.setImageResource(R.drawable.ic_personal_page_friend)
            viewBinding.actionChatDes.text = ""
        }
    }

    private fun refreshProfile() {
        refreshCounts()     //    关注、粉丝、点赞数
        refreshAvatar()     //    头像
        refreshName()       //    名字

        val ageNum = personInfo?.age ?: 0
        val age: CharSequence = if (ageNum > 0) "${ageNum}" else ""
        val constellation: CharSequence = personInfo?.constellation ?: ""

        val popularity = personInfo?.charms ?: 0

        viewBinding.tvUserInfo.visibility = View.VISIBLE
        when {
            !TextUtils.isEmpty(personInfo?.region) -> {
                when {
                    age.isNotEmpty() -> {
                        viewBinding.tvUserInfo.text = String.format(
                            "",
                            personInfo?.region,
                            age,
                            constellation
                        )
                    }
                    constellation.isNotEmpty() -> {
                        viewBinding.tvUserInfo.text = String.format(
                            "",
                            personInfo?.region,
                            constellation
                        )
                    }
                    else -> {
                        viewBinding.tvUserInfo.text = String.format(
                            "",
                            personInfo?.region
                        )
                    }
                }
            }
            age.isNotEmpty() -> {
                viewBinding.tvUserInfo.text = String.format(
                    "",
                    age,
                    constellation
                )
            }
            constellation.isNotEmpty() -> {
                viewBinding.tvUserInfo.text = constellation
            }
            else -> {
                viewBinding.tvUserInfo.visibility = View.GONE
            }
        }

        if (isSelf()) {
            viewBinding.tvUserId.text = String.format(
                "",
                roomAvatarInfo?.userId
            )
            viewBinding.tvCharms.text = String.format(
                "我的魅力值：%s",
                popularity
            )
        } else {
            viewBinding.tvUserId.text = String.format(
                "",
                roomAvatarInfo?.followerId
            )
            viewBinding.tvCharms.text = String.format(
                "",
                popularity
            )
        }

        viewBinding.tvCharms.visibility = if (popularity <= 0) View.GONE else View.VISIBLE
        viewBinding.tvSignature.text = personInfo?.intro ?: ""
    }

    private fun refreshCounts() {
        userInfoBase.setUserData(personInfo)

        viewBinding.tvFollowCount.text = personInfo?.follows?.toString()
        viewBinding.tvFansCount.text = personInfo?.fancs?.toString()
        viewBinding.tvStarsCount.text = personInfo?.stars?.toString()

        viewBinding.likeCount.text = AppUtil.formatCount(personInfo?.ustars ?: 0)

        viewBinding.userOnline.root.visibility = if (personInfo?.isValid == true && (isSelf() || (personInfo?.onlineTs ?: 0L) > 0L)) View.VISIBLE else View.GONE
    }

    private fun refreshName() {
        val isOnline = personInfo?.status == 1

        val displayName = personInfo?.displayName ?: return
        viewBinding.tvOriginalName.text = String.format("", displayName)

        val remarkInfo = RemarkDBManager.getInstance()
            ?.findByUserId(targetUserId?.toLongOrNull() ?: 0L)
        remark = remarkInfo?.remark ?: ""

        val name = if (remark.isNotEmpty()) {
            viewBinding.tvOriginalName.visibility = View.VISIBLE
            remark
        } else {
            viewBinding.tvOriginalName.visibility = View.GONE
            displayName
        }

        viewBinding.toolbarTitle.text = name

        val nameSpanBuilder = SpanUtils.with(viewBinding.tvNickName)
            .append(name)
        val context = applicationContext
        val memberSpan = AppUtil.getMemberTextColor(
            context,
            personInfo?.member,
            if (isOnline) 4 else 1,
            R.color.color_333333,
        )

        nameSpanBuilder.setForegroundColor(memberSpan)
            .create()
    }

    private fun refreshAvatar() {
        relayStatus?.let {
            if (it.status == 1 && (relayStatus?.gameMode ?: 0) > 1) {
                viewBinding.avatar.getChildView(512)?.visibility = View.INVISIBLE
                return
            }
        }
        viewBinding.avatar.setAvatarFrame(personInfo?.avatarFrame, personInfo?.status)
    }

    fun onDressListResult(item: ResponseItem<List<Dress>>?, dressId: Int) {
        item?.data?.forEach { dress ->
            SlyActivity.dressUrlMap.put(dress.id, dress.url)
        }
        val url = SlyActivity.dressUrlMap[dressId]
        if (!url.isNullOrEmpty()) {
            showBackground(url)
        }
    }

    private fun showBackground(json: String) {
        val bgImg1 = JsonUtils.getString(json, "", "")
        if (bgImg1.isEmpty()) {
            viewBinding.outfitBg1.animWrapper.visibility = View.GONE
        } else {
            viewBinding.outfitBg1.animWrapper.visibility = View.VISIBLE
            GlideImageLoader.instance.displayAnim(
                viewBinding.outfitBg1.animWrapper,
                this,
                bgImg1, 0,
                options = Bundle().apply { putBoolean("containMp4", true) }
            )
        }
        val bgImg2 = JsonUtils.getString(json, "img", "")
        if (bgImg2.isEmpty()) {
            viewBinding.outfitBg2.animWrapper.visibility = View.GONE
        } else {
            viewBinding.outfitBg2.animWrapper.visibility = View.VISIBLE
            GlideImageLoader.instance.displayAnim(
                viewBinding.outfitBg2.animWrapper,
                this,
                bgImg2, 0,
                options = Bundle().apply { putBoolean("containMp4", true) }
            )
        }
    }

    fun updatePersonInfoSuccess(item: ResponseItem<RoomAvatarInfoBean>?) {
        roomAvatarInfo = item?.data

        val userId: Long? = if (isSelf()) {
            AppUtil.getCurrentUser()?.uid
        } else {
            targetUserId?.toLongOrNull()
        }
        if (userId != null) {
            UserProfileUtil.getInstance().loadProfile(
                userId = userId,
                forceRefresh = true,
            ) { profile ->
                this.personInfo = profile
                refreshUserPage()
            }
        }
    }

    fun updateRemarkSuccess(remarkText: String) {
        remark = remarkText
        refreshName()
    }

    fun updateIntroSuccess(intro: String?) {
        viewBinding.tvSignature.text = intro
        personInfo?.intro = intro
    }

    fun updateSpecialFollowSuccess(item: ResponseItem<Boolean>?, type: Int = 0) {
        if (item != null && item.code == 0 && item.data == true) {
            if (type == 1) {
                GameToast.showSuccessToast("已加入特别关注")
            } else if (type == 2) {
                GameToast.showSuccessToast("已移出特别关注")
            }
            refreshPageState()
        }
    }

    fun getUserAvatarSuccess(item: ResponseItem<UserAvatar>?) {
        userAvatarUrl = item?.data?.avatar
    }

    fun getUserRelayStatusSuccess(item: ResponseItem<UserRelayStatusBean>?) {
        relayStatus = item?.data

        viewBinding.lottieEffectFirst.cancelAnimation()
        viewBinding.lottieEffectSecond.cancelAnimation()

        viewBinding.personalPagePlaying.visibility = View.GONE
        viewBinding.lottieEffectSecond.visibility = View.GONE

        if (relayStatus != null && relayStatus?.status == 1) {
            if ((relayStatus?.gameMode ?: 0) > 1) {
                AppUtil.playLoopAnimation(viewBinding.lottieEffectFirst)
                AppUtil.playLoopAnimation(viewBinding.lottieEffectSecond)
                viewBinding.personalPagePlaying.visibility = View.VISIBLE
                refreshAvatar()
            }
        }
    }

    fun getUserGameSuccess(item: ResponseItem<UserSocietyAndGame>?) {
        val data: UserSocietyAndGame? = item?.data

        var name: String? = null
        var image: String? = null

        val otherGameRoomResult = data?.otherGameRoomResult
        if (data != null && otherGameRoomResult != null) {
            // 主机游戏
            if (otherGameRoomResult.roomMode == 32) {
                name = otherGameRoomResult.roomName + "-" + otherGameRoomResult.ddRid
                image = otherGameRoomResult.gameSrc
            } else {
                val onlineResult = data.otherGameOnlineResult
                if (onlineResult != null) {
                    name = onlineResult.gameName + "-" + otherGameRoomResult.roomName
                    image = otherGameRoomResult.gameSrc
                } else {
                    name = otherGameRoomResult.roomName
                    image = otherGameRoomResult.gameSrc
                }
            }
        } else if (data != null) {
            val onlineResult = data.otherGameOnlineResult
            if (onlineResult != null) {
                name = onlineResult.gameName
                image = onlineResult.gameLogo
            }
        }

        val layout = viewBinding.llGame
        layout.visibility = if (!StringUtil.isEmpty(name)) View.VISIBLE else View.GONE
        viewBinding.tvGameSource.text = "" + (if (otherGameRoomResult != null) "" else "")
        layout.setOnClickListener {
            val activity = ActivityUtils.getActivityByContext(layout.context) as PersonalPageActivityOld
            if (otherGameRoomResult != null) {
                activity.checkEnterRoom(otherGameRoomResult.roomMode?.toString() ?: "", otherGameRoomResult.ddRid)
            } else if (data != null) {
                val onlineResult = data.otherGameOnlineResult
                if (onlineResult != null) {
                    jumpTo(1, Bundle().apply {
                        putInt("associated_type", Int.MAX_VALUE)
                        putLong("gameId", onlineResult.gameId!!)
                    })
                }
            }
        }

        GlideImageLoader.instance.displayPlaceholder(this, image, viewBinding.gameIcon)

        viewBinding.gameName.apply {
            isSelected = true
            text = name
        }
    }

    fun starUserSuccess(item: ResponseItem<PersonalStarBean>?, requestId: Int) {
        if (requestId > 0) {
            refreshPageState()
        }
    }

    fun addBlacklistSuccess() {
        GameToast.showSuccessToast("")
        refreshPageState()
    }

    fun removeBlacklistSuccess() {
        GameToast.showSuccessToast("已移出黑名单")
        refreshPageState()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityPersonalPageBinding {
        return ActivityPersonalPageBinding.inflate(inflater, container, true)
    }

    private fun refreshPageState() {
        HttpUtil.getUserRelation(
            this,
            1,
            targetUserId,
            requestId = 1,
        )

        if (isSelf()) {
            HttpUtil.getUserStatus(
                this,
                AppUtil.getCurrentUser()?.uid.toString()
            )
        } else if (!TextUtils.isEmpty(targetUserId)) {
            HttpUtil.getUserStatus(
                this,
                targetUserId
            )
        }
    }

    private fun loadUserProfile() {
        val loggedUserId: String = AppUtil.getCurrentUser()?.uid?.toString() ?: ""
        when {
            !targetUserId.isNullOrEmpty() -> {
                HttpRequestHelper.getUserInfo(
                    this@PersonalPageActivityOld,
                    targetUserId!!,
                    "",
                )
            }
            else -> {
                HttpRequestHelper.getUserInfo(
                    this@PersonalPageActivityOld,
                    loggedUserId,
                    "",
                )
            }
        }
    }

    private fun refreshTabCounts() {
        viewBinding.viewPersonalityLabel.loadLabels(targetUserId)

        viewBinding.viewIntimacy.bindUserId(targetUserId)

        viewBinding.viewRecentPlay.loadData(targetUserId)

        viewBinding.viewGuardian.loadGuardians(targetUserId)

        viewBinding.viewGiftWall.loadData(targetUserId)

        viewBinding.viewRecentDynamic.loadData(targetUserId)
    }

    private fun isSelf(): Boolean {
        return this.targetUserId?.run {
            this == AppUtil.getCurrentUser()?.uid.toString()
        } ?: true
    }

    private fun loadOnlineStatus(userIdArg: String?) {
        HttpUtil.getUserOnline(this@PersonalPageActivityOld, userIdArg)
    }

    fun requestFollow(targetUserId: String?, star: Boolean? = null, requestId: Int = 0) {
        HttpUtil.starUser(this@PersonalPageActivityOld, targetUserId, star, requestId)
    }
}

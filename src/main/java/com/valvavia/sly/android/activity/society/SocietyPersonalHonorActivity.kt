package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MineAccountSettingActivity
import com.valvavia.sly.android.activity.MinePersonSettingActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.SocietyTaskListAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.society.Medal
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.bean.society.SocietyPersonalHonorBean
import com.valvavia.sly.android.bean.society.SocietyTaskBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityPersonalHonorBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.society.SocietyInteractUsePopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.PostInfoEvent
import com.valvavia.sly.android.event.SocietyInfoEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast
import callback.ChatListListener
import callback.DataClickListener
import base.HttpClient
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus

@Deprecated(message = "我的荣誉h5：/commonh5/society/honors；Ta的荣誉沿用此页面")
class SocietyPersonalHonorActivity : VbBaseActivity<ActivityPersonalHonorBinding>() {
    private var mMembers: List<SocietyMember>? = null
    var personalUid: String? = null

    private var mySocietyBean: MySocietyBean? = null

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup
    ): ActivityPersonalHonorBinding {
        return ActivityPersonalHonorBinding.inflate(inflater, container, true)
    }

    override fun applyEvent() {
        viewBinding?.ivBack?.setOnClickListener { onBackPressed() }
        viewBinding?.refreshLayout?.setOnRefreshListener { refreshLayout: RefreshLayout -> onRefresh(refreshLayout) }

        viewBinding?.tvSocietyHonor?.setOnClickListener { SocietyHonorActivity.start(this, mySocietyNo) }
        viewBinding?.ivTaskRule?.setOnClickListener {
            //社团任务规则说明
            val bundle = Bundle()
            bundle.putString("title", "社团任务规则说明")

            CommonActivity.start(this, "SocietyTaskExplanation", bundle)
        }
        viewBinding?.tvHonorEntry?.setOnClickListener {
            if (isViewingOthers()) {
                HttpUtil.getMySociety(this, 1)
            } else {
                SocietyHonorActivity.start(this, mySocietyNo)
            }
        }
        viewBinding?.btnSociety?.setOnClickListener {
            if (isViewingOthers()) {//跳转到他的社团
                HttpUtil.getMySociety(this, 2)
            } else {
                val bundle = Bundle()
                bundle.putString(MY_SOCIETY_NO_KEY, mySocietyNo)
                jumpTo(1000, bundle)
            }
        }

        viewBinding?.tvActiveLog?.setOnClickListener {
            if (isViewingOthers()) {
                return@setOnClickListener
            }
            WebViewActivity.start(
                this, HttpUtil.buildWebH5Url("/socialLevel/activeLog/my") + "" + mySocietyNo, ""
            )
        }

        //今日社团任务详情
        viewBinding?.flTaskDetail?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "今日社团任务详情")

            if (mySocietyNo != null) {
                bundle.putString("societyNo", mySocietyNo!!)
            }

            CommonActivity2.start(this, "SocietyTaskDetail", bundle)
        }
    }

    private var mySocietyNo: String? = null

    private fun openOnlineGame() {
        val floatBallManager = GameFloatBallManager.getInstance()
        val gameBean = floatBallManager.gameFloatBean
        if (gameBean == null || gameBean.onlineGame == null || !gameBean.onlineGame.isHasGameOnline || gameBean.onlineGame.status != 5 || gameBean.onlineRoom == null || gameBean.onlineRoom.ddRid == null || TextUtils.isEmpty(
                gameBean.onlineRoom.ddRid
            )
        ) {//检查游戏状态
            GameFloatBallManager.getInstance().requestFloatBallUpdate(262)
            return
        }

        if (floatBallManager.isGameOnAndroid()) {
            requestRoomLogin("2", gameBean.onlineRoom.ddRid)
            return
        }

        GameManager.getInstance().enterGameOrRoom()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
    }

    private var honorBean: SocietyPersonalHonorBean? = null
    private fun initPersonalState() {
        personalUid = intent.getStringExtra(PERSONAL_UID_KEY)
        mySocietyNo = intent?.getStringExtra(MY_SOCIETY_NO_KEY)
        if (isViewingOthers()) {
            viewBinding?.viewMine?.visibility = View.GONE
            viewBinding?.tvSocietyHonor?.visibility = View.GONE
            viewBinding?.tvLevelTip?.visibility = View.GONE
            viewBinding?.layoutLevelInfo?.visibility = View.GONE
            viewBinding?.tvJoinTip?.setText("")
            viewBinding?.layoutTask?.visibility = View.GONE
            viewBinding?.layoutOtherSociety?.visibility = View.VISIBLE
            viewBinding?.tvActiveLog?.visibility = View.GONE
        } else {
            viewBinding?.tvTitle?.setText("")
            viewBinding?.viewMine?.visibility = View.VISIBLE
            viewBinding?.tvSocietyHonor?.visibility = View.VISIBLE
            viewBinding?.tvLevelTip?.visibility = View.VISIBLE
            viewBinding?.layoutLevelInfo?.visibility = View.VISIBLE
            viewBinding?.tvJoinTip?.setText("")
            viewBinding?.layoutTask?.visibility = View.VISIBLE
            viewBinding?.layoutOtherSociety?.visibility = View.GONE
            viewBinding?.tvSocietyHonor?.visibility = View.VISIBLE
            viewBinding?.tvActiveLog?.visibility = View.VISIBLE
        }
        refreshManagerEntry()
    }

    private fun isManagerMember(uid: Long? = AppUtil.getCurrentUser()?.uid): Boolean {
        mMembers?.forEach {
            if (uid != null && it.userId == uid && (it.type == 0 || it.type == 1)) {
                return true
            }
        }
        return false
    }

    private fun refreshManagerEntry() {
        val isManager = !isViewingOthers() && isManagerMember()
        viewBinding?.flTaskDetail?.visibility = if (isManager) View.VISIBLE else View.GONE
    }

    override fun end(requestCode: Int) {
        super.end(requestCode)
        viewBinding?.refreshLayout?.finishRefresh()
    }

    private fun isViewingOthers(): Boolean {
        if (!TextUtils.isEmpty(personalUid) && personalUid != AppUtil.getCurrentUser()?.uid?.toString()) {
            return true
        }
        return false
    }

    fun onSocietyInfoLoaded(item: ResponseItem<MySocietyBean>?, from: Int) {
        mySocietyBean = item?.getData()
        val societyNo = mySocietyBean?.societyInfoResult?.society?.societyNo
        if (TextUtils.isEmpty(societyNo)) {
            GameToast.showUnusualToast("你还没有社团~")
            return
        }
        when (from) {//1：他的荣誉，2：他的社团，3：我的社团Id
            1 -> {
                SocietyHonorActivity.start(this, societyNo)
            }

            2 -> {//打开他的社团
                val bundle = Bundle()
                bundle.putString(MY_SOCIETY_NO_KEY, societyNo)
                jumpTo(1000, bundle)
            }

            3 -> HttpUtil.getSocietyTasks(this, societyNo)
        }
    }

    fun bindTaskList(item: ResponseItem<SocietyTaskBean>?) {
        val adapter = viewBinding?.rvTask?.adapter
        if (adapter == null) {
            viewBinding?.rvTask?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            viewBinding?.rvTask?.setHasFixedSize(true)

            viewBinding?.rvTask?.let { taskListView ->
                val taskAdapter =
                    SocietyTaskListAdapter(R.layout.item_view_society_task, item?.getData()?.tasks)
                taskAdapter.setEmptyView(
                    getEmptyView(R.mipmap.empty_icon, "")!!
                )

                taskAdapter.setClickListener(object : DataClickListener<SocietyTaskBean.TaskBean> {
                    override fun onDataClick(view: View?, data: SocietyTaskBean.TaskBean) {
                        onTaskItemClick(data)
                    }
                })
                taskListView.adapter = taskAdapter
            }
        } else {
            (viewBinding?.rvTask?.adapter as? SocietyTaskListAdapter)?.setNewInstance(item?.getData()?.tasks)
        }

        // x1/x2
        val finishedCount = item?.getData()?.tasks?.count { it.status == 2 } ?: 0
        val totalCount = item?.getData()?.tasks?.size ?: 0
        SpanUtils.with(viewBinding?.tvTaskCount)
            .append("")
            .append(finishedCount.toString()).setForegroundColor(resources.getColor(R.color.colorAccent))
            .append("/$totalCount").create()
    }

    private fun onTaskItemClick(data: SocietyTaskBean.TaskBean) {
        if (data.status != 0) {//根据status状态来判断
            return
        }
        when (data.taskType ?: "") {
            "upNickname", "upAvatar" -> MinePersonSettingActivity.launch(this)
            "userIdAuthed" -> RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
            "gamePlay", "share", "comment", "gameStart", "userStars", "discuss", "collectGame" -> MainActivity.start(
                this, false, true
            )

            "bindQq", "bindWx" -> MineAccountSettingActivity.start(this)
            "orderSuccess", "pay", "order" -> {
                val url = HttpUtil.buildCommonH5Url("/vipCenter")
                WebViewActivity.start(this, url)
            }

            "postAny" -> SocietyMainActivity.start(this, mySocietyNo)
            "trialArchive" -> ClubArchiveActivity.start(this)
            "giveFlower" -> {
                MainActivity.start(this, fromTask = true)
                finish()
            }

            "societySign" -> HttpUtil.signSocietyTask(this, 1)
            "receiveGoldCoin", "gameRelay" -> openOnlineGame()
            "gameLive", "barrageInteractive", "relayInteractive", "giveGift", "givePaidGift" -> {
                val floatBallManager = GameFloatBallManager.getInstance()
                if (data.taskType.equals("gameRelay", true) || data.taskType.equals("barrageInteractive", true)) {
                    if (floatBallManager.isRoomOnAndroid()) {
                        floatBallManager.enterGameRoom()
                    } else {
                        GameFloatBallManager.getInstance().requestFloatBallUpdate(262)
                    }
                } else {
                    if (floatBallManager.isRoomOnAndroid()) {
                        floatBallManager.enterGameRoom()
                    } else {
                        MainActivity.start(this, false, fromTask = true)
                    }
                }
            }

            else -> {

            }
        }
    }

    override fun initData() {    //社团信息

        val memberListUrl = HttpUtil.buildApiUrl("/japi/social/society/member/list")
        val memberListArgs: MutableMap<String?, String?> = ArrayMap<String?, String?>(2)
        if (mySocietyNo != null) {
            memberListArgs.put("societyNo", mySocietyNo)
        }
        memberListArgs.put("manager", "1")
        val memberParams = HashMap<String?, String?>()
        memberParams.putAll(memberListArgs)
        Log.i("requestData", "onSuccess begin ${List::class.java}")
        HttpClient.post(
            memberListUrl,
            RequestParams.build(memberParams, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            MemberListCallback(this, 327680, memberListUrl)
        )

        val url = HttpUtil.buildApiUrl("/japi/social/society/honor/personal")
        val args: MutableMap<String?, String?> = ArrayMap<String?, String?>()
        if (isViewingOthers()) {
            args.put("personalUid", personalUid.toString())
        }
        val honorParams = HashMap<String?, String?>()
        honorParams.putAll(args)
        Log.i("requestData", "onSuccess begin ${SocietyPersonalHonorBean::class.java}")
        HttpClient.post(
            url, RequestParams.build(honorParams, !TextUtils.isEmpty(SharedPreferenceUtil.token)), HonorInfoCallback(
                this, 0, url
            )
        )

        if (isViewingOthers()) {
            UserInfoLoader.getInstance().fetchUsers(mutableListOf(personalUid!!), object : ChatListListener {
                override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                    val userInfo = result.getOrNull(0) ?: return
                    val displayName = RemarkDBManager.getInstance()?.getDisplayName(userInfo.userid, userInfo.displayName)
                    viewBinding?.tvTitle?.setText("" + displayName)
                }
            })
        } else {
            HttpUtil.getMySociety(this, 3)
        }
    }

    override fun initView() {
        super.initView()
        this.mTag = "SocietyPersonalHonor"

        //尝试沉浸式
        setImmersionBar(
            android.R.color.transparent, android.R.color.transparent, statusBarDarkFont = false
        )

        initPersonalState()
    }

    fun onSocietySigned(item: ResponseItem<JsonObject>?, requestCode: Int) {
        showToast("", R.mipmap.icon_tips_success)
        if (requestCode == 1 && !mySocietyNo.isNullOrEmpty()) {
            HttpUtil.getSocietyTasks(this, mySocietyNo)
        }
        initData()
        EventBus.getDefault().post(SocietyInfoEvent())
    }

    override fun <T> updateData(item: ResponseItem<T>?, requestCode: Int) {
        when (requestCode) {
            327680 -> {
                this.mMembers = item?.data as? MutableList<SocietyMember>
                refreshManagerEntry()
                return
            }
        }

        honorBean = item?.data as? SocietyPersonalHonorBean
        honorBean?.setSocietyNo(this.mySocietyNo) //荣誉数据单独传入社团号
        var myPersonLevel = honorBean?.level ?: 0

        viewBinding?.societyHonorLevel?.root?.setLevel(myPersonLevel, honorBean?.levelName ?: "")
        viewBinding?.personHonorLevel?.root?.let {
            it.setBackgroundResource(levelBackgroundRes(myPersonLevel))
            it.text = myPersonLevel.toString()
            it.setTextColor(levelTextColor(myPersonLevel))
        }

        val isLevelMax = (honorBean?.totalActiveVal ?: 0L) > (honorBean?.nextLevelActiveVal ?: 0L)
        if (!isLevelMax) {//等级没有达到最高级，所以需要+1
            myPersonLevel = myPersonLevel + 1
        }

        viewBinding?.tvLevelTip?.let { nextLvView ->
            if (isLevelMax) {
                nextLvView.setText("已升级至最高LV${myPersonLevel}")
            } else {
                val needActiveV = honorBean?.nextLevelActiveVal?.minus((honorBean?.totalActiveVal ?: 0L))
                SpanUtils.with(nextLvView)
                    .append("")
                    .append(needActiveV.toString()).setForegroundColor(Color.BLACK)
                    .append("${myPersonLevel}").create()
            }
        }

        viewBinding?.tvCurrentLevel?.text = "${myPersonLevel - 1}"
        viewBinding?.tvNextLevel?.text = "${myPersonLevel}"

        viewBinding?.sbLevelProgress?.let { levelProgressView ->
            levelProgressView.setMax(10000)
            val total = honorBean?.nextLevelActiveVal ?: 1L
            levelProgressView.setProgress(((honorBean?.totalActiveVal ?: 0L).toFloat() / total * 10000f).toInt())
        }

        viewBinding?.tvTodayActive?.text = AppUtil.formatLargeCount(honorBean?.todayActiveVal ?: 0)
        viewBinding?.tvTotalActive?.text = AppUtil.formatLargeCount(honorBean?.totalActiveVal ?: 0)

        val interactMedalList = honorBean?.interactMedals
        if (interactMedalList.isNullOrEmpty()) {
            viewBinding?.honorEmpty?.root?.visibility = View.VISIBLE
            viewBinding?.rvInteractMedal?.visibility = View.GONE
        } else {
            viewBinding?.honorEmpty?.root?.visibility = View.GONE
            viewBinding?.rvInteractMedal?.let { interactMedalView ->
                interactMedalView.visibility = View.VISIBLE
                interactMedalView.setHasFixedSize(true)
                interactMedalView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                val adapter = object : StBaseAdapter<Medal, BaseViewHolder>(R.layout.item_view_society_interact_simple, interactMedalList) {
                    override fun convert(holder: BaseViewHolder, item: Medal) {
                        holder.getViewOrNull<ImageView>(R.id.society_interact_icon)?.let { iv ->
                            GlideImageLoader.instance.displayPlaceholder(
                                this@SocietyPersonalHonorActivity, if (TextUtils.isEmpty(item.createTime)) item.logoGrey else item.logo, iv
                            )
                        }
                        holder.getViewOrNull<TextView>(R.id.society_interact_name)?.let { name ->
                            name.setText(item.name)
                        }
                    }
                }

                if (!isViewingOthers()) {//荣誉勋章点击事件
                    adapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                        override fun onDebouncedItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            SocietyInteractUsePopup(this@SocietyPersonalHonorActivity, honorBean?.societyName, adapter.data.getOrNull(position)).showDialog()
                        }
                    })
                }
                interactMedalView.setAdapter(adapter)
            }
        }

        honorBean?.userId?.let {
            val userIds = mutableListOf<String>()
            userIds.add(it.toString())
            val uiLoader = UserInfoLoader.getInstance()
            uiLoader.fetchUsers(userIds, object : ChatListListener {
                override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                    bindUserHeader(result.getOrNull(0))
                }
            }, true)
        }
    }

    private fun levelBackgroundRes(personLevel: Int): Int {
        return when (personLevel) {
            in 1..10 -> R.drawable.ic_society_person_honor_level_1
            in 11..20 -> R.drawable.ic_society_person_honor_level_2
            in 21..30 -> R.drawable.ic_society_person_honor_level_3
            in 31..40 -> R.drawable.ic_society_person_honor_level_4
            in 41..50 -> R.drawable.ic_society_person_honor_level_5
            else -> R.drawable.ic_society_person_honor_level_0
        }
    }

    private fun levelTextColor(personLevel: Int): Int {
        return when (personLevel) {
            in 1..10 -> "#FFFFFF"
            in 11..20 -> "#FFFFFF"
            in 21..30 -> "#FFFFFF"
            in 31..40 -> "#FFFFFF"
            in 41..50 -> "#FFFFFF"
            else -> "#FFFFFF"
        }.let { Color.parseColor(it) }
    }

    private fun bindUserHeader(userInfo: UserProfileDBInfo?) {
        if (userInfo == null) {
            return
        }

        val avatarView = viewBinding?.avatar
        GlideImageLoader.instance.displayPlaceholder(
            this, userInfo.avatar, avatarView?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar
        )
        avatarView?.setAvatarFrame(userInfo.avatarFrame, userInfo.status)
        viewBinding?.tvNickname?.setText(userInfo.displayName)
    }

    override fun error(throwable: Throwable?, requestCode: Int) {
        when (requestCode) {
            // 成员列表请求的错误不交给基类处理
            327680 ->
                return

            else -> {}
        }
        super.error(throwable, requestCode)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is PostInfoEvent) {
            initData()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
        initPersonalState()
        initData()
    }

    companion object {

        const val PERSONAL_UID_KEY: String = "personalUid"
        const val MY_SOCIETY_NO_KEY: String = "mySocietyNo"
        const val SOCIETY_TASK_LIST_BASE: String = ""

        fun start(context: Context, personalUid: String? = null, mySocietyNo: String? = null, bundle: Bundle? = null) {
            val intent = Intent(context, SocietyPersonalHonorActivity::class.java)
            if (!TextUtils.isEmpty(personalUid)) {
                intent.putExtra(PERSONAL_UID_KEY, personalUid)
            }
            if (!TextUtils.isEmpty(mySocietyNo)) {
                intent.putExtra(MY_SOCIETY_NO_KEY, mySocietyNo)
            }
            intent.putExtra("args", bundle)
            if (context is Activity) {
                context.startActivityForResult(intent, bundle?.getInt("requestCode") ?: 0)
            } else {
                context.startActivity(intent)
            }
        }
    }
}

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
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import callback.ChatListListener
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.society.EventMedal
import com.valvavia.sly.android.bean.society.Medal
import com.valvavia.sly.android.bean.society.SocietyHonorBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivitySocietyHonorBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.society.SocietyInteractShowPopup
import com.valvavia.sly.android.dialog.society.SocietyMadelShowPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.umeng.socialize.UMShareAPI
import base.HttpClient
import kotlin.math.max
import kotlin.math.min

class SocietyHonorActivity : VbBaseActivity<ActivitySocietyHonorBinding>() {

    companion object {
        const val SOCIETY_NO_KEY = "societyNo"
        const val TAG_KEY = 2147483643

        fun start(context: Context, societyNo: String?, bundle: Bundle? = null) {
            val intent = Intent(context, SocietyHonorActivity::class.java)
            intent.putExtra(SOCIETY_NO_KEY, societyNo)
            if (context is Activity) {
                context.startActivityForResult(intent, bundle?.getInt("requestCode") ?: 0)
            } else {
                context.startActivity(intent)
            }
        }
    }

    var societyNo: String? = null
    var honorBean: SocietyHonorBean? = null

    override fun applyEvent() {
        //返回
        viewBinding?.backBtn?.setOnClickListener {
            onBackPressed()
        }
        viewBinding?.refreshLayout?.setOnRefreshListener { initData() }
        viewBinding?.shareSearch?.setOnClickListener {
            jumpTo(1000)
        }
        //社团等级
        viewBinding?.societyLevelTitle?.setOnClickListener {
            val url = HttpUtil.buildWebH5Url("/socialLevel/index") + "" + societyNo
            WebViewActivity.start(this, url, getString(R.string.society_level))
            //上报埋点[社团等级页面]
            EventReporter
                .trackClick(null, viewBinding?.societyNameTitle?.root, "", "", "社团等级页面")
        }
        //社团排行榜
        viewBinding?.societyRanking?.setOnClickListener {
            SocietyMemberRankingActivity.start(this, societyNo)
        }
        //社团勋章墙
        viewBinding?.societyMedalWall?.setOnClickListener {
            SocietyMadelWallActivity.start(this, societyNo, Bundle().apply {
                putString("societyName", honorBean?.name)
                putString("societyLogo", honorBean?.showAvatar)
            })
        }
        //勋章墙说明
        viewBinding?.societyMedalWallExplain?.setOnClickListener {
            CommonActivity.start(this, "SocietyMadelExplanation", Bundle().apply {
                putString("title", "社团勋章墙说明")
            })
        }
        //赛事奖章说明
        viewBinding?.societyMatchExplain?.setOnClickListener {
            CommonPopupV2(
                this,
                "社团赛事奖章说明",
                "积极参加社团/官方举办活动，活动中获得指定名次后，可获得对应的赛事奖章，" +
                        "具体的获得名次方式参见各活动规则说明。",
                null,
                ""
            ).showWithArgs()
        }

        viewBinding?.activeDes?.setOnClickListener {
            //社团规则说明
            var content = ""
            honorBean?.interactMedals?.forEach {
                content += (it.name ?: "") + '\n' + (it.intro ?: "") + "\n\n"
            }
            SocietyHonorPlayRuleActivity.launch(this, content)
        }
        viewBinding?.titleBar?.isEnabled = false
        val y = resources.getDimensionPixelOffset(R.dimen.margin_top_after_toolbar)
        viewBinding?.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val progress = scrollY * 1f / y
            viewBinding?.titleBar?.setBackgroundColor(
                getGradientColor(min(1f, max(0f, progress)))
            )
        })
    }

    fun bindHonorInfo(type: Int = 0) {
        //0.全部刷新：等级、社团名牌等信息、贡献榜、勋章
        //1.仅更新贡献榜和互动勋章

        val honorBean = honorBean ?: return
        if (type == 0) {
            viewBinding?.societyName?.text = honorBean.name
            val level = honorBean.level ?: -1
            viewBinding?.societyLevelIcon?.setImageLevel(level)
            viewBinding?.societyNameTitle?.apply {
                flSocietyPlate.visibility = View.VISIBLE
                tvSocietyPlate.text = honorBean.nameplate
                tvSocietyPlate.visibility =
                    if (TextUtils.isEmpty(honorBean.nameplate)) View.GONE else View.VISIBLE
                val names = tvSocietyPlate.resources.getStringArray(R.array.ic_society_level_shadow_color)
                val shadowColor: Int? = names.getOrNull(level)?.let {
                    try {
                        Color.parseColor(it)
                    } catch (e: Exception) {
                        null
                    }
                }
                if (null != shadowColor)
                    tvSocietyPlate.setShadowLayer(1f, 0f, 0.5f, shadowColor)
                tvSocietyPlate.background?.setLevel(level)
            }
            viewBinding?.societyNameTitle?.ivSocietyPlateLevel?.apply {
                setImageLevel(level)
                visibility = if (level < 0) View.GONE else View.VISIBLE
            }
            val glideStField = GlideImageLoader.instance
            glideStField.displayPlaceholder(this, honorBean.showAvatar, viewBinding?.societyHead)
            viewBinding?.currentActiveVal?.text =
                AppUtil.formatLargeCount(honorBean.currentActiveVal ?: 0L)
            viewBinding?.totalActiveVal?.text =
                AppUtil.formatLargeCount(honorBean.totalActiveVal ?: 0L)
        }
        //本地未缓存的用户id，稍后批量拉取
        val userIds: ArrayList<String> = arrayListOf()
        if (type == 0 || type == 1) {
            honorBean.members?.forEachIndexed { i, member ->
                val userId = member.userId ?: 0L
                val userInfo: UserProfileDBInfo? =
                    member.userId?.run { UserInfoLoader.getInstance().getCachedUser(userId) }
                val name =
                    RemarkDBManager.getInstance()
                        ?.getDisplayName(userInfo?.userid, userInfo?.displayName)
                when (i) {
                    0 -> {//第一名
                        if (userInfo == null) {
                            viewBinding?.societyLeader?.setTag(TAG_KEY, userId)
                            userIds.add(userId.toString())
                        } else {
                            GlideImageLoader.instance
                                .displayPlaceholder(this, userInfo.avatar, viewBinding?.societyLeader)
                            viewBinding?.societyLeaderNickName?.text = name
                        }
                        viewBinding?.societyHeaderLevel?.root?.setLevel(
                            member.level ?: 0,
                            member.levelName ?: ""
                        )
                    }

                    1 -> {//第二名
                        if (userInfo == null) {
                            viewBinding?.firstAssistant?.setTag(TAG_KEY, userId)
                            userIds.add(userId.toString())
                        } else {
                            GlideImageLoader.instance
                                .displayPlaceholder(this, userInfo.avatar, viewBinding?.firstAssistant)
                            viewBinding?.firstAssistantNickName?.run {
                                text = name
                            }
                        }
                        viewBinding?.societyFirstVpLevel?.root?.setLevel(
                            member.level ?: 0,
                            member.levelName ?: ""
                        )
                    }

                    2 -> {//第三名
                        if (userInfo == null) {
                            viewBinding?.secondAssistant?.setTag(TAG_KEY, userId)
                            userIds.add(userId.toString())
                        } else {
                            GlideImageLoader.instance
                                .displayPlaceholder(this, userInfo.avatar, viewBinding?.secondAssistant)
                            viewBinding?.secondAssistantNickName?.run {
                                text = name
                            }
                        }
                        viewBinding?.societySecondVpLevel?.root?.setLevel(
                            member.level ?: 0,
                            member.levelName ?: ""
                        )
                    }
                }
            }
        }

        if (type == 0) {
            //专属勋章
            viewBinding?.societyMedalList?.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@SocietyHonorActivity, RecyclerView.HORIZONTAL, false)
                val adapter = object : StBaseAdapter<Medal, BaseViewHolder>(
                    R.layout.item_view_society_medal, honorBean.medals
                ) {
                    override fun convert(holder: BaseViewHolder, item: Medal) {
                        GlideImageLoader.instance.displayPlaceholder(
                            this@SocietyHonorActivity, if (TextUtils.isEmpty(item.createTime))
                                item.logoGrey else item.logo, holder.getViewOrNull(R.id.medal_icon), 0
                        )
                        holder.getViewOrNull<TextView>(R.id.medal_name)?.text = item.name
                        holder.getViewOrNull<TextView>(R.id.medal_des)?.text =
                            if (TextUtils.isEmpty(item.createTime)) ""
                            else AppUtil.formatUpdateDateOrWait(item.createTime)
                    }
                }
                adapter.setOnItemClickListener { _, _, position ->
                    SocietyMadelShowPopup(
                        this@SocietyHonorActivity,
                        this@SocietyHonorActivity.honorBean?.name,
                        this@SocietyHonorActivity.honorBean?.showAvatar,
                        adapter.data.getOrNull(position), null, Bundle().apply {
                            putString("societyNo", societyNo)
                        }
                    ).showMedalPopup()
                }
                this.adapter = adapter
            }
        }

        if (type == 0) {
            //赛事荣誉
            viewBinding?.societyMatchList?.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@SocietyHonorActivity, RecyclerView.HORIZONTAL, false)
                val adapter = object : StBaseAdapter<EventMedal, BaseViewHolder>(
                    R.layout.item_view_society_match, honorBean.eventMedals
                ) {
                    override fun convert(holder: BaseViewHolder, item: EventMedal) {
                        GlideImageLoader.instance.displayPlaceholder(
                            this@SocietyHonorActivity, item.logo,
                            holder.itemView as? ImageView
                        )
                    }
                }
                val emptyView = LayoutInflater.from(this@SocietyHonorActivity)
                    .inflate(R.layout.society_honor_empty, null)
                if (null != emptyView) {
                    emptyView.visibility = View.VISIBLE
                    adapter.setEmptyView(emptyView)
                    val lp = emptyView.layoutParams as? ViewGroup.MarginLayoutParams
                    if (null != lp) {
                        lp.topMargin = SizeUtils.dp2px(6f)
                        lp.bottomMargin = SizeUtils.dp2px(24f)
                    }
                }
                adapter.setOnItemClickListener { _, _, position ->
                    XPopup.Builder(this@SocietyHonorActivity)
                        .isDestroyOnDismiss(true)
                        .atView(findViewHolderForAdapterPosition(position)?.itemView)
                        .hasShadowBg(false)
                        .asAttachList(
                            arrayOf(adapter.data.getOrNull(position)?.briefIntro),
                            null,
                            { _, _ -> },
                            R.layout.attach_room_list_view,
                            R.layout.attach_room_list_item_view
                        )
                        .show()
                }
                this.adapter = adapter
            }
        }
        if (type == 0 || type == 1) {
            //社团互动勋章
            viewBinding?.societyInteractList?.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@SocietyHonorActivity, RecyclerView.VERTICAL, false)
                val adapter = object : StBaseAdapter<Medal, BaseViewHolder>(
                    R.layout.item_view_society_interact, honorBean.interactMedals
                ) {
                    override fun convert(holder: BaseViewHolder, item: Medal) {
                        (holder.getViewOrNull<ImageView>(R.id.society_interact_icon))?.let {
                            GlideImageLoader.instance.displayPlaceholder(
                                this@SocietyHonorActivity, item.logo, it
                            )
                        }
                        holder.getViewOrNull<TextView>(R.id.society_interact_name)?.text = item.name
                        holder.getViewOrNull<TextView>(R.id.society_interact_des)?.text =
                            item.briefIntro
                        holder.getViewOrNull<ImageView>(R.id.society_interact_user)?.run {
                            visibility = View.GONE
                            setTag(TAG_KEY, null)
                        }
                        holder.getViewOrNull<ImageView>(R.id.society_interact_user1)?.run {
                            visibility = View.GONE
                            setTag(TAG_KEY, null)
                        }
                        holder.getViewOrNull<ImageView>(R.id.society_interact_user2)?.run {
                            visibility = View.GONE
                            setTag(TAG_KEY, null)
                        }
                        holder.getViewOrNull<ImageView>(R.id.society_interact_user3)?.run {
                            visibility = View.GONE
                            setTag(TAG_KEY, null)
                        }
                        val interactDes = holder.getViewOrNull<View>(R.id.society_interact_detail_des)
                        interactDes?.visibility = View.GONE

                        val split = item.userIds?.split(",")
                        if (split.isNullOrEmpty()) {
                            interactDes?.visibility = View.VISIBLE
                        } else {
                            split.forEachIndexed loop@{ index: Int, s: String ->
                                if (!TextUtils.isEmpty(s)) {
                                    val id = s.toLongOrNull() ?: return@loop
                                    val userInfo: UserProfileDBInfo? =
                                        id.run { UserInfoLoader.getInstance().getCachedUser(this) }
                                    if (userInfo == null) {
                                        if (split.size > 1) {
                                            if (index == 0) {
                                                holder.getViewOrNull<ImageView>(R.id.society_interact_user1)
                                                    ?.setTag(TAG_KEY, id)
                                            }
                                            if (index == 1) {
                                                holder.getViewOrNull<ImageView>(R.id.society_interact_user2)
                                                    ?.setTag(TAG_KEY, id)
                                            }
                                            if (index == 2) {
                                                holder.getViewOrNull<ImageView>(R.id.society_interact_user3)
                                                    ?.setTag(TAG_KEY, id)
                                            }
                                        } else {
                                            if (index == 0) {
                                                holder.getViewOrNull<ImageView>(R.id.society_interact_user)
                                                    ?.setTag(TAG_KEY, id)
                                            }
                                        }
                                        userIds.add(s)
                                    } else {
                                        if (split.size > 1) {
                                            when (index) {
                                                0 -> {
                                                    val user1 =
                                                        holder.getViewOrNull<ImageView>(R.id.society_interact_user1)
                                                    user1?.visibility = View.VISIBLE
                                                    GlideImageLoader.instance.displayPlaceholder(
                                                        this@SocietyHonorActivity,
                                                        userInfo.avatar,
                                                        user1,
                                                        R.drawable.place_holder_avatar
                                                    )
                                                }

                                                1 -> {
                                                    val user2 =
                                                        holder.getViewOrNull<ImageView>(R.id.society_interact_user2)
                                                    user2?.visibility = View.VISIBLE
                                                    GlideImageLoader.instance.displayPlaceholder(
                                                        this@SocietyHonorActivity,
                                                        userInfo.avatar,
                                                        user2,
                                                        R.drawable.place_holder_avatar
                                                    )
                                                }

                                                2 -> {
                                                    val user3 =
                                                        holder.getViewOrNull<ImageView>(R.id.society_interact_user3)
                                                    user3?.visibility = View.VISIBLE
                                                    GlideImageLoader.instance.displayPlaceholder(
                                                        this@SocietyHonorActivity,
                                                        userInfo.avatar,
                                                        user3,
                                                        R.drawable.place_holder_avatar
                                                    )
                                                }
                                            }
                                        } else {
                                            val user =
                                                holder.getViewOrNull<ImageView>(R.id.society_interact_user)
                                            user?.visibility = View.VISIBLE
                                            GlideImageLoader.instance.displayPlaceholder(
                                                this@SocietyHonorActivity,
                                                userInfo.avatar,
                                                user,
                                                R.drawable.place_holder_avatar
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                adapter.setOnItemClickListener { _, _, i ->

                    val item = adapter.data.getOrNull(i)
                    if ((item?.userIds?.split(",")?.size ?: 0) > 3) {
                        CommonActivity2.start(this@SocietyHonorActivity, "SocietyInteract"
                            , Bundle().apply {
                                putString("societyInteractName", item?.name)
                                putString("societyNo", societyNo)
                                putString("medalId", item?.id?.toString())
                            })
                    } else {
                        if ((item?.userIds?.split(",")?.size ?: 0) > 0) {
                            SocietyInteractShowPopup(this@SocietyHonorActivity, societyNo, item)
                                .showDialog()
                        }
                    }
                }
                this.adapter = adapter
            }
        }

        if (type == 0) {
            UserInfoLoader.getInstance().fetchUsers(userIds, object : ChatListListener {
                override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                    if (mLoggingEnable) {
                        Log.i(mTag, "刷新用户信息 onResult ${result.size}")
                    }
                    bindHonorInfo(1)
                }
            })
        }
    }

    override fun end(requestStatus: Int) {
        super.end(requestStatus)
        viewBinding?.refreshLayout?.finishRefresh()
    }

    override fun initData() {
        if (TextUtils.isEmpty(societyNo)) {
            return
        }
        val loginURL = HttpUtil.buildApiUrl("/japi/social/society/honor/all")
        val params = ArrayMap<String, Any?>()
        params["societyNo"] = societyNo   //社团id
        val selParams = HashMap(params)
        Log.i("requestData", "onSuccess begin ${SocietyHonorBean::class.java}")
        HttpClient.post(
            loginURL,
            RequestParams.build(
                selParams as MutableMap<String, Any?>,
                !TextUtils.isEmpty(SharedPreferenceUtil.token)
            ),
            SocietyHonorCallback(this@SocietyHonorActivity, 0, loginURL)
        )
    }

    override fun initView() {
        super.initView()
        mTag = "SocietyHonorActivity"
        setImmersionBar(
            android.R.color.transparent,
            android.R.color.transparent,
            statusBarDarkFont = false
        )
        societyNo = intent.getStringExtra(SOCIETY_NO_KEY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun <T> updateData(item: ResponseItem<T>?, requestType: Int) {
        honorBean = item?.data as? SocietyHonorBean
        bindHonorInfo(0)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivitySocietyHonorBinding {
        return ActivitySocietyHonorBinding.inflate(inflater, container, true)
    }
}

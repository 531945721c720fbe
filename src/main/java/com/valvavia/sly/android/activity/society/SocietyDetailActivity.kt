package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.EventMedal
import com.valvavia.sly.android.bean.society.Medal
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.bean.society.SocietyJoinSuccessBean
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivitySocietyDetailBinding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.dialog.society.ApplySocietyPopup
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.HttpUtil
import base.ResponseHandlerBase
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.DataRefreshable
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import callback.DebouncedClickListener
import base.BaseView
import base.HttpClient
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import kotlin.math.min

class SocietyDetailActivity : VbBaseActivity<ActivitySocietyDetailBinding>() {
    var societyNo: String? = null
    var societyInfo: SocietyInfoBean? = null
    var applyPopup: ApplySocietyPopup? = null
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySocietyDetailBinding {
        return ActivitySocietyDetailBinding.inflate(inflater, container, true)
    }

    override fun initData() {
        societyNo = intent.getStringExtra("societyNo")
        if (TextUtils.isEmpty(societyNo?.trim())) {
            Log.e(TAG, "initData error on societyNo")
            return
        }
        requestData()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.transparent)
            navigationBarColor(android.R.color.transparent)
            fitsSystemWindows(false)
            hideBar(BarHide.FLAG_SHOW_BAR)
            init()
        }
    }

    override fun initView() {
        super.initView()
        viewBinding?.rvManager?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@SocietyDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun requestData(i: Int) {
        val url = HttpUtil.buildApiUrl("/japi/social/society/info")
        val params = ArrayMap<String, Any?>(1)
        params["societyNo"] = societyNo
        params["needMadel"] = "1"
        val body = HashMap<String, Any?>()
        body.putAll(params)
        Log.i("requestData", "onSuccess begin ${SocietyInfoBean::class.java.toString()}")
        HttpClient.post(
            url,
            RequestParams.build(body, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            object : ResponseHandlerBase<ResponseItem<SocietyInfoBean>>(this, 65536) {
                override fun onSuccess(item: ResponseItem<SocietyInfoBean>?, host: BaseView?) {
                    Log.i("requestData", "onSuccess after ${SocietyInfoBean::class.java.toString()}")
                    if (host is VbBaseActivity<*>) {
                        host.updateData(item, 65536)
                    } else if (host is BaseSearchFragment<*>) {
                        host.updateSearchData(item, 65536)
                    } else if (host is InsertSocietyCardPopup) {
                        host.setSocietyList(item)
                    } else if (host is HotSocietyView) {
                        host.handleResponse(item, 65536)
                    } else if (host is SocietyPostBase) {
                        host.updateData(item, 65536)
                    } else if (host is VbBaseFragment<*>) {
                        host.updateData(item, 65536)
                    } else if (host is PersonMainActivity) {
                        host.updateData(item, 65536)
                    } else if (host is RecommendHotSocietyView) {
                        host.handleResponse(item, 65536)
                    } else if (host is DataRefreshable) {
                        host.updateData(item, 65536)
                    }
                }

                override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody>?, e: Throwable?) {
                    super.onFailure(call, e)
                    Log.i("requestData", "onFailure ${e?.message}, url=$url")
                    val requestHost: BaseView = this@SocietyDetailActivity
                    if (requestHost is VbBaseActivity<*>) {
                        requestHost.updateData<SocietyInfoBean>(null, 65536)
                    } else if (requestHost is BaseSearchFragment<*>) {
                        requestHost.updateSearchData<SocietyInfoBean>(null, 65536)
                    } else if (requestHost is VbBaseFragment<*>) {
                        requestHost.updateData<SocietyInfoBean>(null, 65536)
                    } else if (requestHost is DataRefreshable) {
                        requestHost.updateData<SocietyInfoBean>(null, 65536)
                    }
                }
            })

        val urlMember = HttpUtil.buildApiUrl("/japi/social/society/member/list")
        val make = ArrayMap<String, Any?>(1)
        make["societyNo"] = societyNo
        make["manager"] = "1"
        val memberBody = HashMap<String, Any?>()
        memberBody.putAll(make)
        Log.i("requestData", "onSuccess begin ${List::class.java.toString()}")
        HttpClient.post(
            urlMember,
            RequestParams.build(memberBody, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            object : ResponseHandlerBase<ResponseItem<List<SocietyMember>>>(this, 327680) {
                override fun onSuccess(item: ResponseItem<List<SocietyMember>>?, host: BaseView?) {
                    Log.i("requestData", "onSuccess after ${List::class.java.toString()}")
                    if (host is VbBaseActivity<*>) {
                        host.updateData(item, 327680)
                    } else if (host is BaseSearchFragment<*>) {
                        host.updateSearchData(item, 327680)
                    } else if (host is InsertSocietyCardPopup) {
                        host.setSocietyList(item)
                    } else if (host is HotSocietyView) {
                        host.handleResponse(item, 327680)
                    } else if (host is SocietyPostBase) {
                        host.updateData(item, 327680)
                    } else if (host is VbBaseFragment<*>) {
                        host.updateData(item, 327680)
                    } else if (host is PersonMainActivity) {
                        host.updateData(item, 327680)
                    } else if (host is RecommendHotSocietyView) {
                        host.handleResponse(item, 327680)
                    } else if (host is DataRefreshable) {
                        host.updateData(item, 327680)
                    }
                }

                override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody>?, e: Throwable?) {
                    super.onFailure(call, e)
                    Log.i("requestData", "onFailure ${e?.message}, url=$urlMember")
                    val requestHost: BaseView = this@SocietyDetailActivity
                    if (requestHost is VbBaseActivity<*>) {
                        requestHost.updateData<List<SocietyMember>>(null, 327680)
                    } else if (requestHost is BaseSearchFragment<*>) {
                        requestHost.updateSearchData<List<SocietyMember>>(null, 327680)
                    } else if (requestHost is VbBaseFragment<*>) {
                        requestHost.updateData<List<SocietyMember>>(null, 327680)
                    } else if (requestHost is DataRefreshable) {
                        requestHost.updateData<List<SocietyMember>>(null, 327680)
                    }
                }
            })

        societyNo?.let {
            HttpUtil.requestApplyStatus(this, it, REQUEST_CODE_APPLY_STATUS)
        }
    }

    override fun <T> updateData(item: ResponseItem<T>?, requestCode: Int) {
        Log.d(TAG, "updateData ${getRequestName(requestCode)}${item?.code}")
        when (requestCode) {
            65536 -> {
                societyInfo = item?.data as? SocietyInfoBean
                societyInfo?.let {
                    UserInfoLoader.getInstance().cacheSociety(it.society)
                }
                refreshSocietyDetail()
            }

            131072 -> {
                if (item?.code == 0) {
                    val bean = item.data as? SocietyJoinSuccessBean
                    if (bean?.autoJoin == 1) {
                        societyNo?.let {
                            SocietyMainActivity.start(this, it)
                        }
                    } else {
                        showToast("", R.mipmap.icon_tips_success)
                    }
                }
            }

            327680 -> {
                val list = item?.data as? MutableList<*> ?: return
                SpanUtils.with(viewBinding?.tvManagerTitle).append("")
                    .append("${list.size}")
                    .setForegroundColor(resources.getColor(R.color.color_999999))
                    .create()
                viewBinding?.rvManager?.apply {
                    @Suppress("UNCHECKED_CAST")
                    val managerAdapter = object : StBaseAdapter<SocietyMember, BaseViewHolder>(
                        R.layout.item_view_society_manager,
                        list as MutableList<SocietyMember>
                    ) {
                        override fun convert(holder: BaseViewHolder, item: SocietyMember) {
                            if (item.type == 0) {
                                holder.getViewOrNull<TextView>(R.id.society_manager_label)?.text = ""
                            } else if (item.type == 1) {
                                holder.getViewOrNull<TextView>(R.id.society_manager_label)?.text = ""
                            }
                            GlideImageLoader.instance.displayPlaceholder(
                                context,
                                item.userProfile.avatar,
                                holder.getViewOrNull<ImageView>(R.id.society_manager_ic)
                            )
                            val name = RemarkDBManager.getInstance()
                                ?.getDisplayName(item.userProfile.id, item.userProfile.displayName)
                            holder.getViewOrNull<TextView>(R.id.society_manager_name)?.text = name
                        }
                    }
                    managerAdapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                        override fun onDebouncedItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            PersonalPageActivity.start(
                                this@SocietyDetailActivity,
                                managerAdapter.data[position].userId.toString()
                            )
                        }
                    })
                    adapter = managerAdapter
                }
            }
        }
    }

    override fun applyEvent() {
        viewBinding?.ivBack?.setOnClickListener {
            onBackPressed()
        }
        viewBinding?.ivExplain?.setOnClickListener {
            WebViewActivity.start(
                this,
                HttpUtil.buildWebH5Url("/explain/society"), ""
            )
        }
        viewBinding?.layoutRanking?.setOnClickListener {
            SocietyRankingActivity.start(this)
        }
        viewBinding?.tvGameCount?.setOnClickListener {
            societyNo?.let { it1 -> SocietyHotGameActivity.start(this, it1) }
        }
        viewBinding?.btnApply?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else if (viewBinding?.btnApply?.isActivated == true) {
                    showToast("你已加入其他社团")
                } else if (viewBinding?.btnApply?.isSelected == true) {
                    GameToast.showPlainToast("你已申请加入该社团，请耐心等待团长审核")
                } else {
                    applyPopup?.dismiss()
                    applyPopup = ApplySocietyPopup(this@SocietyDetailActivity, true)
                    applyPopup?.mClickFastListener = object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            if (view?.id == R.id.apply_action) {
                                if (applyPopup?.validateApply() == true) {
                                    submitApply(applyPopup!!.getApplyContent())
                                    applyPopup?.dismiss()
                                }
                            }
                        }
                    }
                    applyPopup?.showPopup()
                }
            }
        })
        viewBinding?.tvAnnouncementExpand?.setOnClickListener {
            viewBinding?.tvAnnouncement?.apply {
                isActivated = false
                maxLines = Int.MAX_VALUE
            }
            it.visibility = View.GONE
        }
        viewBinding?.tvMedalWall?.setOnClickListener {
            openMedalWall(it)
        }

        mBaseH.postDelayed({
            if (intent.getBooleanExtra(APPLY_JOIN, false)) {
                viewBinding?.btnApply?.callOnClick()
            }
        }, 100)
    }

    fun refreshSocietyDetail() {
        if (societyInfo == null) {
            return
        }
        GlideImageLoader.instance.displayBlurred(
            this,
            societyInfo?.society?.showAvatar,
            viewBinding?.ivBackground,
            blurScale = 0.15f
        )
        GlideImageLoader.instance.displayPlaceholder(
            this,
            societyInfo?.society?.showAvatar,
            viewBinding?.ivSocietyAvatar
        )
        viewBinding?.tvSocietyName?.text = societyInfo?.society?.name
        if ((societyInfo?.gameCount ?: 0) >= 1) {
            viewBinding?.tvGameCount?.text = "${min(10, societyInfo?.gameCount ?: 0)}"
        }
        viewBinding?.includeNameplate?.flNameplate?.visibility = View.VISIBLE
        val level = societyInfo?.society?.level ?: -1
        viewBinding?.includeNameplate?.let { nameplate ->
            nameplate.tvNameplate.let {
                it.visibility = if (TextUtils.isEmpty(societyInfo?.society?.nameplate)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                it.text = societyInfo?.society?.nameplate
                val shadowColors = it.resources.getStringArray(R.array.ic_society_level_shadow_color)
                // an unknown level or an unparsable color leaves the text without shadow
                val shadowColor = try {
                    Color.parseColor(shadowColors.getOrNull(level))
                } catch (e: Exception) {
                    null
                }
                shadowColor?.let { color ->
                    it.setShadowLayer(1f, 0f, 0.5f, color)
                }
                it.background?.level = level
            }
            nameplate.levelIcon.setImageLevel(level)
            nameplate.levelIcon.visibility = if (level >= 0) View.VISIBLE else View.GONE
        }
        viewBinding?.tvSocietyNo?.text = "${societyInfo?.society?.societyNo}"
        SpanUtils.with(viewBinding?.tvMemberCount)
            .append(societyInfo?.society?.memberCount?.toString() ?: "")
            .setForegroundColor(Color.WHITE)
            .append("/${societyInfo?.society?.memberLimit}")
            .create()
        val weekRanking = societyInfo?.weekRanking
        if (weekRanking != null && weekRanking in 1..50) {
            viewBinding?.tvWeekRanking?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
                text = weekRanking.toString()
            }
        } else {
            viewBinding?.tvWeekRanking?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                text = ""
            }
        }

        viewBinding?.tvIntroduction?.text =
            societyInfo?.society?.introduction ?: ""
        viewBinding?.layoutTags?.visibility = if (societyInfo?.society?.categories.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        viewBinding?.rvTags?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = TagAdapter(
                R.layout.item_view_society_detail_play_tag,
                societyInfo?.society?.categories?.take(5)?.toMutableList(), R.drawable.shape_society_detail_play_tag,
                resources.getColor(R.color.white_70)
            )
        }

        val list = societyInfo?.medalRecords?.filter { !TextUtils.isEmpty(it.createTime) }?.toMutableList()
        viewBinding?.tvMedalWall?.visibility = if ((list?.size ?: 0) > 0) View.VISIBLE else View.INVISIBLE
        viewBinding?.rvMedal?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@SocietyDetailActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = object : StBaseAdapter<Medal, BaseViewHolder>(
                R.layout.item_view_society_medal,
                list
            ) {
                override fun convert(holder: BaseViewHolder, item: Medal) {
                    GlideImageLoader.instance.displayPlaceholder(
                        this@SocietyDetailActivity,
                        if (TextUtils.isEmpty(item.createTime)) item.logoGrey else item.logo,
                        holder.getViewOrNull<ImageView>(R.id.medal_icon),
                        0
                    )
                    holder.getViewOrNull<TextView>(R.id.medal_name)?.apply {
                        text = item.name
                    }
                    holder.getViewOrNull<TextView>(R.id.medal_des)?.apply {
                        text = if (TextUtils.isEmpty(item.createTime)) "" else AppUtil.formatTime(item.createTime)
                    }
                }

            }.apply {
                LayoutInflater.from(this@SocietyDetailActivity).inflate(R.layout.society_honor_empty, null)?.let { emptyView ->
                    emptyView.findViewById<TextView>(R.id.empty_message)?.apply {
                        text = ""
                    }
                    emptyView.visibility = View.VISIBLE
                    setEmptyView(emptyView)
                    (emptyView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        bottomMargin = SizeUtils.dp2px(8f)
                    }
                }
            }
        }

        val matchList = societyInfo?.eventMedals
        viewBinding?.rvMatchMedal?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(this@SocietyDetailActivity, LinearLayoutManager.HORIZONTAL, false)

            val adapter = object : StBaseAdapter<EventMedal, BaseViewHolder>(
                R.layout.item_view_society_match,
                matchList
            ) {
                override fun convert(holder: BaseViewHolder, item: EventMedal) {
                    GlideImageLoader.instance.displayPlaceholder(
                        this@SocietyDetailActivity,
                        item.logo,
                        holder.itemView as? ImageView
                    )
                }
            }.apply {
                LayoutInflater.from(this@SocietyDetailActivity).inflate(R.layout.society_honor_empty, null)?.let { emptyView ->
                    emptyView.findViewById<TextView>(R.id.empty_message)?.apply {
                        text = "该社团暂未获得赛事奖章"
                    }
                    emptyView.visibility = View.VISIBLE
                    setEmptyView(emptyView)
                    (emptyView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        bottomMargin = SizeUtils.dp2px(22f)
                    }
                }
            }
            adapter.setOnItemClickListener { _, _, position ->
                XPopup.Builder(this@SocietyDetailActivity)
                    .atView(recyclerView.findViewHolderForAdapterPosition(position)?.itemView)
                    .hasShadowBg(false)
                    .asAttachList(arrayOf(adapter.data.getOrNull(position)?.briefIntro), null, { _, _ ->
                    }, R.layout.attach_room_list_view, R.layout.attach_room_list_item_view)
                    .show()
            }
            recyclerView.adapter = adapter
        }

        val annoucement = societyInfo?.lastUnreadAnnouncement ?: ""
        viewBinding?.tvAnnouncement?.let {
            it.text = annoucement
        }
        // collapse long announcements to three lines once the text has been laid out
        viewBinding?.tvAnnouncement?.run {
            post {
                if (lineCount > 3) {
                    maxLines = 3
                    isActivated = true
                    viewBinding?.tvAnnouncementExpand?.visibility = View.VISIBLE
                } else {
                    isActivated = false
                    viewBinding?.tvAnnouncementExpand?.visibility = View.GONE
                }
            }
        }

        if (!TextUtils.isEmpty(societyInfo?.society?.applyCondition)) {
            try {
                val json = JSONObject(societyInfo?.society?.applyCondition!!)
                val sb = StringBuilder()
                if (json.getInt("type") == 0) {
                    sb.append("")
                } else {
                    if (json.has("memberLimit")) {
                        if (json.getInt("memberLimit") == 1) {
                            sb.append("")
                        }
                    }
                    if (json.has("growthLevel")) {
                        if (!sb.isEmpty()) {
                            sb.append("")
                        }
                        sb.append("用户成长等级达" + json.get("growthLevel") + "")
                    }
                }
                viewBinding?.tvApplyCondition?.text = "$sb"
            } catch (ignore: java.lang.Exception) {
            }
        }

        viewBinding?.btnApply?.apply {
            if (societyInfo?.memberType != -1 && !SharedPreferenceUtil.isMySociety) {
                isActivated = true
                return
            }

            isActivated = SharedPreferenceUtil.isMySociety
        }
    }

    fun submitApply(text: String?) {
        if (TextUtils.isEmpty(societyNo?.trim())) {
            Log.e(TAG, "requestSocietyApply error on societyNo")
            return
        }
        val url = HttpUtil.buildApiUrl("/japi/social/society/apply/req")
        val params = ArrayMap<String, Any?>(2)
        params["societyNo"] = societyNo
        params["summary"] = text
        if (!TextUtils.isEmpty(intent.getStringExtra(INVITE_CODE))) {
            params["inviteCode"] = intent.getStringExtra(INVITE_CODE)
        }
        val body = HashMap<String, Any?>()
        body.putAll(params)
        Log.i("requestData", "onSuccess begin ${SocietyJoinSuccessBean::class.java.toString()}")
        HttpClient.post(
            url,
            RequestParams.build(body, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            object : ResponseHandlerBase<ResponseItem<SocietyJoinSuccessBean>>(this, 131072) {
                override fun onSuccess(item: ResponseItem<SocietyJoinSuccessBean>?, host: BaseView?) {
                    Log.i("requestData", "onSuccess after ${SocietyJoinSuccessBean::class.java.toString()}")
                    if (host is VbBaseActivity<*>) {
                        host.updateData(item, 131072)
                    } else if (host is BaseSearchFragment<*>) {
                        host.updateSearchData(item, 131072)
                    } else if (host is InsertSocietyCardPopup) {
                        host.setSocietyList(item)
                    } else if (host is HotSocietyView) {
                        host.handleResponse(item, 131072)
                    } else if (host is SocietyPostBase) {
                        host.updateData(item, 131072)
                    } else if (host is VbBaseFragment<*>) {
                        host.updateData(item, 131072)
                    } else if (host is PersonMainActivity) {
                        host.updateData(item, 131072)
                    } else if (host is RecommendHotSocietyView) {
                        host.handleResponse(item, 131072)
                    } else if (host is DataRefreshable) {
                        host.updateData(item, 131072)
                    }
                }

                override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody>?, e: Throwable?) {
                    super.onFailure(call, e)
                    Log.i("requestData", "onFailure ${e?.message}, url=$url")
                    val requestHost: BaseView = this@SocietyDetailActivity
                    if (requestHost is VbBaseActivity<*>) {
                        requestHost.updateData<SocietyJoinSuccessBean>(null, 131072)
                    } else if (requestHost is BaseSearchFragment<*>) {
                        requestHost.updateSearchData<SocietyJoinSuccessBean>(null, 131072)
                    } else if (requestHost is VbBaseFragment<*>) {
                        requestHost.updateData<SocietyJoinSuccessBean>(null, 131072)
                    } else if (requestHost is DataRefreshable) {
                        requestHost.updateData<SocietyJoinSuccessBean>(null, 131072)
                    }
                }
            }
        )
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is LoginSuccessEvent && messageEvent.activityClass == MainActivity::class.java) {
            Log.i(TAG, "LoginSuccessEvent")
            requestData()
        }
    }

    private fun openMedalWall(view: View) {
        SocietyMadelWallActivity.start(this, societyNo, Bundle().apply {
            putBoolean("societyMadelShow", true)
            putString("societyName", societyInfo?.society?.name)
            putString("societyLogo", societyInfo?.society?.showAvatar)
        })
    }

    override fun error(throwable: Throwable?, requestCode: Int) {
        if (131072 == requestCode) {
            if (throwable is ApiException) {
                applyPopup?.dismiss()
                when (throwable.errorCode) {
                    140023,
                    140025,
                    -> {
                        viewBinding?.btnApply?.isActivated = true
                        applyPopup = ApplySocietyPopup(this, false, "", throwable.message)
                        applyPopup?.mClickFastListener = object : DebouncedClickListener() {
                            override fun onDebouncedClick(view: View?) {
                                if (view?.id == R.id.apply_action) {
                                    applyPopup?.dismiss()
                                }
                            }
                        }
                        applyPopup?.showPopup()
                    }

                    140026 -> {
                        applyPopup = ApplySocietyPopup(
                            this,
                            false,
                            throwable.message,
                            "${viewBinding?.tvApplyCondition?.text}"
                        )
                        applyPopup?.mClickFastListener = object : DebouncedClickListener() {
                            override fun onDebouncedClick(view: View?) {
                                if (view?.id == R.id.apply_action) {
                                    applyPopup?.dismiss()
                                }
                            }
                        }
                        applyPopup?.showPopup()
                    }

                    else -> {
                        showToast(throwable.message)
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_APPLY_STATUS && throwable is ApiException && throwable.errorCode == 140030) {
            viewBinding?.btnApply?.isSelected = true
        } else {
            super.error(throwable, requestCode)
        }
    }

    fun resetApplyState() {
        viewBinding?.btnApply?.isSelected = false
    }

    companion object {
        const val TAG = "SocietyDetailActivity"

        const val INVITE_CODE = "invite_code"

        const val APPLY_JOIN = "apply_join"

        const val REQUEST_CODE_APPLY_STATUS = 36865

        fun start(
            activity: Activity,
            societyNo: String?,
            inviteCode: String? = null,
            applyJoin: Boolean = false,
        ) {
            activity.startActivity(Intent(activity, SocietyDetailActivity::class.java).apply {
                putExtra("societyNo", societyNo)
                putExtra(INVITE_CODE, inviteCode)
                putExtra(APPLY_JOIN, applyJoin)
            })
        }
    }
}

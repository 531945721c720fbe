/*
 * Shows two rankings for the current game: a society ranking and a user ranking ordered by play
 * duration ("dashen"), with a radio group switching which one is visible. initData sets up the two
 * lists and calls loadRankingData, which sends HTTP requests that pass this fragment along. Public
 * methods such as updateSocietyList, updateDashenList, onMySocietyResult and onGrowthLevelResult
 * take the responses and redraw the views. getMySociety is sent with a type code (4, 5 or 6), and
 * onMySocietyResult branches on that same code; type 6 also relies on selectedSocietyNo being
 * stored before the request. The "my society" row needs both the society list and the mySociety
 * field, so it is redrawn from both callbacks.
 */
package com.valvavia.sly.android.fragment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.GameSocietyRankingAdapter
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.adapter.room.GameRankingAdapter
import com.valvavia.sly.android.bean.GameDurationRankingBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.DrawableText
import callback.ChatListListener
import callback.ClickListener
import kotlinx.android.synthetic.main.fragment_game_detail_ranking.*
import kotlin.math.min

/**
 * 游戏详情页：排行榜
 */
class GameDetailRankingFragment : BaseFragment() {
    /**
     * Null until the first non-empty society list arrives, then reused through setNewInstance;
     * updateMySocietyRanking treats null as zero societies.
     */
    private var societyAdapter: GameSocietyRankingAdapter? = null
    /**
     * Built once from the first non-empty duration list; later lists only replace its data, and
     * the footer is decided only at creation.
     */
    private var dashenAdapter: GameRankingAdapter? = null
    /**
     * Time in milliseconds of the last dashen click that was acted on. A click at 10,600 after one
     * at 10,000 is 600 ms later, which is under 1000 ms, so it is dropped.
     */
    private var lastClickTime: Long = 0

    // 我的社团信息
    private var mySociety: MySocietyBean? = null
    /**
     * Runs once the host activity exists, so the synthetic view properties resolve; rg_type is the
     * only one accessed with a null check.
     */
    override fun onActivityCreatedExtra() {
        // A function reference is used because onStartGameClick already has the (View) -> Unit
        // shape the listener needs.
        btn_start_game.setOnClickListener(::onStartGameClick)

        // 创建社团按钮
        btn_create_society.setOnClickListener(object : callback.DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                onCreateSocietyClick()
            }
        })

        // 社团/大神切换
        rg_type?.setOnCheckedChangeListener { group, checkedId ->
            onTypeChecked(group, checkedId)
        }
    }

    /**
     * Shows one ranking block and hides the other, then reports the tab click with the top
     * activity. A checkedId that is neither button leaves both blocks unchanged.
     */
    private fun onTypeChecked(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_type_society -> {
                ll_society.visibility = View.VISIBLE
                ll_dashen.visibility = View.GONE
                // 埋点(游戏详情页_排行_社团)
                EventReporter.trackClick(
                    com.blankj.utilcode.util.ActivityUtils.getTopActivity(), null, "游戏详情页", "排行", "社团"
                )
            }
            R.id.rb_type_dashen -> {
                ll_society.visibility = View.GONE
                ll_dashen.visibility = View.VISIBLE
                // 埋点(游戏详情页_排行_大神)
                EventReporter.trackClick(
                    com.blankj.utilcode.util.ActivityUtils.getTopActivity(), null, "游戏详情页", "排行", "大神"
                )
            }
        }
    }

    /**
     * The as? cast yields null when the host is not GameDetailActivity, and then the click does
     * nothing.
     */
    private fun onStartGameClick(view: View) {
        (activity as? GameDetailActivity)?.onStartGameClick()
    }

    /**
     * Layout managers are set before any request goes out, so the adapters assigned later by the
     * update methods always have a manager to lay out with.
     */
    override fun initData() {
        // 初始化社团RecyclerView
        recycler_view_society.layoutManager = LinearLayoutManager(context)
        // 初始化大神RecyclerView
        recycler_view_dashen.layoutManager = LinearLayoutManager(context)

        loadRankingData()
    }

    /**
     * Sends up to three requests. The two ranking requests are skipped when the host is not
     * GameDetailActivity or its gameId is null. The my-society request (type 4) is sent only when
     * a token is stored.
     */
    fun loadRankingData() {
        // 获取社团排行
        (activity as? GameDetailActivity)?.gameId?.let { gameId ->
            HttpUtil.getSocietyGameRanking(this, gameId, 2)
        }

        // 加载大神排行（耗时排行）
        (activity as? GameDetailActivity)?.gameId?.let { gameId ->
            HttpUtil.loadDurationLeaderboard(this, gameId, 2)
        }

        // 请求我的社团信息（用于更新我的社团排行显示）
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getMySociety(this, 4)
        }
    }

    /**
     * 更新大神排行列表
     */
    fun updateDashenList(result: ResponseItem<GameDurationRankingBean>?) {
        // A response without data leaves the views exactly as they were, so an earlier list stays
        // on screen.
        // view is null once the view is destroyed: a late response returns here, as in updateMySocietyRanking.
        if (result?.data == null || view == null) return
        
        // 显示/隐藏暂无数据视图
        val isEmpty = result?.data?.leaderboardUserList?.isEmpty() == true
        // An empty list hides the list and the personal ranking row together and shows the
        // empty-data view.
        if (isEmpty) {
            recycler_view_dashen.visibility = View.GONE
            ll_my_ranking.visibility = View.GONE
            no_data_view_dashen.visibility = View.VISIBLE
        } else {
            recycler_view_dashen.visibility = View.VISIBLE
            no_data_view_dashen.visibility = View.GONE

            // 处理我的排行数据
            val myLeaderboard = result?.data?.myLeaderboard?.userProfile
            // The personal row is shown only when the response carries a userProfile for the
            // current user; otherwise it is hidden even though the list is shown.
            if (myLeaderboard == null) {
                ll_my_ranking.visibility = View.GONE
            } else {
                ll_my_ranking.visibility = View.VISIBLE
                // The MyLeaderboard object itself is passed on, because updateMyRankArea needs its
                // sort and duration as well as the profile.
                val myLeaderboard = result?.data?.myLeaderboard
                if (myLeaderboard != null) {
                    updateMyRankArea(myLeaderboard)
                }
            }

            // 列表数据
            if (dashenAdapter == null) {
                // Item clicks go to onDashenItemClick, which reads userId back from this adapter's
                // data by position.
                dashenAdapter =
                    GameRankingAdapter(R.layout.item_view_gd_ranking, result?.data?.leaderboardUserList).apply {
                        setOnItemClickListener { adapter, view, position ->
                            onDashenItemClick(adapter, view, position)
                        }
                    }

                // 看更多
                if ((result?.data?.leaderboardUserList?.size ?: 0) > 4) {
                    // The "see more" footer is added only when the first list has more than 4
                    // entries. A later longer list handled through setNewInstance does not reach
                    // this check.
                    dashenAdapter?.apply {
                        addFooterView(
                            LayoutInflater.from(requireActivity())
                                .inflate(R.layout.footer_view_v6, recycler_view_dashen, false)
                        )
                    }
                }
            } else {
                // Swaps in the new list on the existing adapter, so the click listener and footer
                // stay attached.
                dashenAdapter?.setNewInstance(result?.data?.leaderboardUserList)
            }
            // The same adapter instance is assigned again on every update.
            recycler_view_dashen.adapter = dashenAdapter
        }
    }

    /**
     * Starts the create-society flow. With no token it asks the activity to log in. Otherwise it
     * requests my society as type 5, and onMySocietyResult either opens the existing society or
     * continues with requestGrowthInfo and then onGrowthLevelResult.
     */
    fun onCreateSocietyClick() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as GameDetailActivity).oneLoginRequestToken()
        } else {
            // type=5：创建社团前请求我的社团信息
            HttpUtil.getMySociety(this, 5)
        }
    }

    /**
     * 请求成长信息（已登录时）
     */
    fun requestGrowthInfo(type: Int = 0) {
        // Does nothing without a token. The default type is 0.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.requestGrowthInfo(this, type)
        }
    }

    /**
     * 成长等级结果：跳转创建社团
     */
    fun onGrowthLevelResult(jObj: ResponseItem<JsonObject>?) {
        // If the data or the growthLevel field is missing, level 0 is passed to
        // jumpToSocietyCreation.
        val level = jObj?.data?.get("growthLevel")?.asInt ?: 0
        // 跳转到创建社团
        (activity as BaseActivity).jumpToSocietyCreation(level)
    }

    /**
     * 更新我的排行
     */
    fun updateMyRankArea(data: GameDurationRankingBean.MyLeaderboard) {
        // Returns when the fragment has no context, because the method below calls requireContext.
        if (context == null) {
            LogUtils.d("GameDetailRankingFragment -> updateMyRankArea return2")
            return
        }
        // 排名
        if (data.sort in 1..50L) {
            // Ranks 1 to 50 are zero-padded to two digits, so 7 shows "07" and 50 shows "50". A
            // sort of 0, a negative sort or 51 and above shows the unranked text.
            tv_my_ranking.text = String.format("%02d", data.sort)
            tv_my_ranking.textSize = 14f
        } else {
            tv_my_ranking.text = "暂未上榜"
            tv_my_ranking.textSize = 14f
        }

        // 状态
        val status = data.userProfile?.status
        // isDestroy is true only when a profile exists and its status is 1. It shows user_status,
        // hides the member icon, badge and society layer, and changes the name colour argument
        // from 1 to 4.
        val isDestroy = if (data.userProfile != null && status == 1) true else false
        user_status.visibility = if (isDestroy) View.VISIBLE else View.GONE

        // 头像
        GlideImageLoader.instance.displayPlaceholder(
            requireContext(),
            data.userProfile?.avatar,
            my_avatar.getChildView(256) as ImageView,
            R.drawable.place_holder_avatar
        )

        // 头像边框
        my_avatar.setAvatarFrame(
            data.userProfile?.avatarFrame,
            data.userProfile?.status
        )

        // 姓名
        if (data.userProfile != null) {
            // The name is written only when displayName is non-null; otherwise tv_user_name keeps
            // whatever text it had before.
            val name = data.userProfile?.displayName
            if (name != null) {

                // 获取备注信息
                val remarkInfo = RemarkDBManager.getInstance()?.findByUserId(data.userProfile?.id ?: 0L)
                // A non-empty remark stored locally for this user id takes priority over the
                // display name.
                val finalName = if (!remarkInfo?.remark.isNullOrEmpty()) {
                    remarkInfo?.remark!!
                } else {
                    name
                }

                // Builds the name as a span coloured by membership; the third argument is 4 when
                // isDestroy is set and 1 otherwise.
                SpanUtils.with(tv_user_name)
                    .append(finalName)
                    .setForegroundColor(
                        AppUtil.getMemberTextColor(
                            requireContext(),
                            data.userProfile?.member,
                            if (isDestroy) 4 else 1,
                            R.color.color_333333
                        )
                    )
                    .create()
            }
        }


        // 会员等级
        val member = AppUtil.getMemberLevel(data.userProfile?.member ?: "")
        // The member, badge, gender and society views below are looked up inside this row only, so
        // the ids resolve to this row's copies.
        val llMyRanking: LinearLayout? = ll_my_ranking
        val userMember =
            llMyRanking?.findViewById<ImageView>(R.id.user_member)
        if (userMember != null) {
            // A member level of 0 or less, or isDestroy, hides the icon; otherwise the level
            // selects the drawable level.
            if (member <= 0 || isDestroy) {
                userMember.visibility = View.GONE
            } else {
                userMember.setImageLevel(member)
                userMember.visibility = View.VISIBLE
            }
        }
        // 勋章
        if (!TextUtils.isEmpty(data.userProfile?.badge) && !isDestroy && context != null) {
            // The badge is shown and loaded only for a non-empty badge URL on a profile without
            // isDestroy; otherwise it is hidden.
            llMyRanking?.findViewById<View>(R.id.user_badge)
                ?.visibility = View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(
                requireContext(),
                data.userProfile?.badge,
                llMyRanking?.findViewById<ImageView>(R.id.user_badge),
                0
            )

        } else {
            llMyRanking?.findViewById<View>(R.id.user_badge)
                ?.visibility = View.GONE
        }
        
        // 性别
        llMyRanking?.findViewById<ImageView>(R.id.iv_gender)?.apply {
            // Gender 1 and 2 pick the man and woman icons; any other value, including null, hides
            // the icon.
            when (data.userProfile?.gender) {
                1 -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_man_dark)
                }
                2 -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_women_dark)
                }
                else -> visibility = View.GONE
            }
        }
        
        // 等级、社团等级层
        val societyLayout = llMyRanking?.findViewById<ViewGroup>(R.id.user_society)
        if (societyLayout != null) {
            // The level is the society level, or -1 when there is no profile or no society. The -1
            // later hides the level icon.
            val level = data.userProfile?.society?.let {
                if (data.userProfile != null) it.level else -1
            } ?: -1
            
            societyLayout.visibility = if (isDestroy) {
                View.GONE
            } else {
                View.VISIBLE
            }
            
            // 找到社团铭牌视图和社团等级视图
            val levelView = societyLayout.findViewById<TextView>(R.id.user_society_nameplate)
            val level2View = societyLayout.findViewById<ImageView>(R.id.user_society_level)
            
            if (levelView != null) {
                // 设置社团铭牌
                levelView.text = data.userProfile?.society?.nameplate

                // 设置文本阴影
                val shadowColor = levelView.resources
                    .getStringArray(R.array.ic_society_level_shadow_color).getOrNull(level)
                var color: Int? = null
                try {
                    color = Color.parseColor(shadowColor!!)
                } catch (e: Exception) {
                    // 解析失败则不设置阴影
                }
                if (color != null) {
                    levelView.setShadowLayer(1f, 0f, 0.5f, color)
                }

                // 可见
                levelView.visibility = if (!TextUtils.isEmpty(data.userProfile?.society?.nameplate)) View.VISIBLE else View.GONE
                // 设置背景
                val background = levelView.background as? Drawable
                // The background drawable's level follows the society level, so a level-list
                // background can pick its image from it.
                background?.level = level
            }

            // 设置社团等级视图的drawable级别
            level2View?.setImageLevel(level)
            // The level icon is hidden only for a negative level, meaning no society.
            level2View?.visibility = if (level < 0) View.GONE else View.VISIBLE
        }
        
        // 耗时
        tv_content.text = AppUtil.formatDuration(data.duration)
    }

    /**
     * 社团条目点击
     */
    private fun onSocietyItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The tapped society's number is handed on, and the destination is chosen after my society
        // has been fetched.
        val society = societyAdapter!!.getItem(position)
        // 请求我的社团信息，判断跳转到我的社团或社团详情
        requestJoinSociety(society.societyNo!!)
    }

    /**
     * 大神条目点击
     */
    private fun onDashenItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Without a token the tap asks for login instead of opening the profile.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            val gameDetailActivity = activity as GameDetailActivity
            gameDetailActivity.oneLoginRequestToken()
        } else {
            val currentTime = System.currentTimeMillis()
            // A tap is acted on only when at least 1000 ms have passed since the last accepted
            // one, and only then is lastClickTime moved forward.
            if (currentTime - lastClickTime >= 1000) {
                lastClickTime = currentTime
                // userId is read from the adapter's data at the tapped position and passed as a
                // string to the personal page.
                val userId = (dashenAdapter as GameRankingAdapter).data[position].userId
                PersonalPageActivity.start(requireActivity(), userId.toString())
            }
        }
    }


    /**
     * 判断当前是否在社团tab
     */
    fun isSocietyTabChecked(): Boolean {
        // Returns false when rg_type is null, for example once the view is gone.
        return rg_type?.checkedRadioButtonId == R.id.rb_type_society
    }

    /**
     * 社团列表（有上榜）
     */
    fun updateSocietyList(societyList: ResponseItem<List<Society>>?) {
        // Returns early when there is no data or the view is destroyed, so a late response touches
        // no views.
        if (societyList?.data == null || view == null) return
        // 显示/隐藏暂无数据视图
        val isEmpty = societyList?.data?.isEmpty() == true
        // An empty list shows the empty-data view and leaves ll_my_society as it was.
        if (isEmpty) {
            recycler_view_society.visibility = View.GONE
            no_data_view_society.visibility = View.VISIBLE
        } else {
            recycler_view_society.visibility = View.VISIBLE
            no_data_view_society.visibility = View.GONE
            // A mutable copy of the response list is given to the adapter.
            if (societyAdapter == null) {
                societyAdapter = GameSocietyRankingAdapter(
                    R.layout.item_view_game_society_ranking,
                    societyList?.data?.toMutableList()
                ).apply {
                    setOnItemClickListener { adapter, view, position ->
                        onSocietyItemClick(adapter, view, position)
                    }
                }

                // 看更多
                if ((societyList?.data?.size ?: 0) > 4) {
                    societyAdapter?.apply {
                        addFooterView(
                            LayoutInflater.from(requireActivity())
                                .inflate(R.layout.footer_view_v6, recycler_view_society, false)
                        )
                    }
                }
            } else {
                societyAdapter!!.setNewInstance(societyList?.data?.toMutableList())
            }
            recycler_view_society.adapter = societyAdapter

            // 更新我的社团排行
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                ll_my_society?.visibility = View.GONE
            } else {
                updateMySocietyRanking()
            }
        }
    }

    /**
     * 更新我的社团排行榜
     */
    private fun updateMySocietyRanking() {
        // Counts societies from the adapter, not the response, so a null adapter counts as 0 and
        // hides the row.
        val societyCount = societyAdapter?.data?.size ?: 0
        if (societyCount <= 0) {
            ll_my_society?.visibility = View.GONE
            return
        }
        
        // The row is looked up from the fragment's root view; a destroyed view returns here.
        val myMySocietyRanking = view?.findViewById<View>(R.id.ll_my_society) as? LinearLayout
        if (myMySocietyRanking == null) {
            LogUtils.d("GameDetailRankingFragment -> updateMySocietyRanking return1")
            return
        }
        if (context == null) {
            LogUtils.d("GameDetailRankingFragment -> updateMySocietyRanking return2")
            return
        }
        
        // 有社团时显示我的社团排行
        if (mySociety != null && mySociety?.existSociety != false) {
            
            // The row is shown when mySociety has loaded and existSociety is not false, so a null
            // existSociety counts as having a society.
            myMySocietyRanking.visibility = View.VISIBLE
            
            // This local shadows the field and holds the society object itself. When it is null,
            // the row stays visible with whatever contents it had before.
            val mySociety = this.mySociety?.societyInfoResult?.society
            if (mySociety != null) {
                val mySocietyNo = mySociety.societyNo
                // 更新我的社团排行
                val index = societyAdapter?.data?.indexOfLast {
                    it.societyNo == mySocietyNo
                } ?: -1
                val mySocietyRanking = index + 1

                // 排名
                if (mySocietyRanking in 1..50) {
                    society_ranking_sort.text = String.format("%02d", mySocietyRanking)
                } else {
                    society_ranking_sort.text = "暂未上榜"
                }

                // 加载社团头像
                GlideImageLoader.instance.displayPlaceholder(
                    requireContext(),
                    mySociety.showAvatar,
                    society_ic_mysociety as RoundedImageView?
                )
                // 显示社团等级
                user_society.visibility = View.VISIBLE
                // Uses the fragment-level synthetic view rather than a lookup inside
                // myMySocietyRanking.
                val tv_level2 = user_society_nameplate!!
                val socLevel = mySociety.level
                tv_level2.text = mySociety.nameplate
                // Same shadow lookup as in updateMyRankArea: the colour comes from the array at
                // the society level, and nothing is set when it is missing or does not parse.
                val shadowColor = tv_level2.resources
                    .getStringArray(R.array.ic_society_level_shadow_color).getOrNull(socLevel)
                var color: Int? = null
                try {
                    color = Color.parseColor(shadowColor!!)
                } catch (e: Exception) {
                    // 解析失败则不设置阴影
                }
                if (color != null) {
                    tv_level2.setShadowLayer(1f, 0f, 0.5f, color)
                }
                tv_level2.visibility = if (TextUtils.isEmpty(mySociety.nameplate)) View.GONE else View.VISIBLE
                (tv_level2.background as? Drawable)?.level = socLevel

                // 社团等级
                user_society_level.setImageLevel(socLevel)
                // 社团名称
                myMySocietyRanking.findViewById<TextView>(R.id.society_name_mysociety)?.apply {
                    text = mySociety.name
                    val hasNameplate = !TextUtils.isEmpty(mySociety.nameplate)
                    // The name is limited to 4 ems when a nameplate is shown and to 7 ems
                    // otherwise.
                    maxEms = if (hasNameplate) 4 else if (hasNameplate) 6 else 7
                }

                // 社团人数
                val tv_society_member = myMySocietyRanking.findViewById<DrawableText>(R.id.society_member_mysociety)
                // The member count and member limit fill the society_member_count format.
                tv_society_member?.setText(getString(R.string.society_member_count, mySociety.memberCount, mySociety.memberLimit))

                // 设置创建者名称
                val creatorNameRaw = (mySociety.createUserProfile?.displayName ?: mySociety.userProfile?.displayName)

                // 获取备注信息
                val remarkInfo = RemarkDBManager.getInstance()?.findByUserId(
                    (if (mySociety.createUserProfile != null)
                        mySociety.createUserProfile!!.id else mySociety.userProfile?.id) ?: 0L
                )
                // The creator comes from createUserProfile, falling back to userProfile. The
                // remark is looked up by that same profile's id (0 when neither exists) and wins
                // when non-empty.
                val creatorName = if (!remarkInfo?.remark.isNullOrEmpty()) {
                    remarkInfo?.remark!!
                } else {
                    creatorNameRaw
                }

                // When no creator name is known but createUser is positive, the name is resolved
                // asynchronously by refreshHeader. With no name and no creator id, the header is
                // left unchanged.
                if (TextUtils.isEmpty(creatorNameRaw)) {
                    if (mySociety.createUser > 0) {
                        myMySocietyRanking.findViewById<TextView>(R.id.society_header_mysociety)?.let { textView ->
                            refreshHeader(
                                mySociety.createUser,
                                textView
                            )
                        }
                    }
                } else {
                    myMySocietyRanking.findViewById<TextView>(R.id.society_header_mysociety)?.text =
                        getString(R.string.society_header, creatorName)
                }

                // 设置标签
                val textView = myMySocietyRanking.findViewById<View>(android.R.id.text1)
                // The label is hidden when the society has no categories.
                if (textView != null) {
                    textView.visibility = if (mySociety.categories.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                // 标签列表
                val tagRecyclerView = myMySocietyRanking.findViewById<RecyclerView>(R.id.society_play_tag)
                if (tagRecyclerView != null) {
                    tagRecyclerView.apply {
                        setHasFixedSize(true)
                        // Flexbox with wrapping lets the tags flow onto more lines instead of
                        // scrolling.
                        layoutManager = object : FlexboxLayoutManager(context) {
                            init {
                                flexWrap = FlexWrap.WRAP
                            }
                        }

                        // Each tag counts at most 5 characters. At the first tag that pushes the
                        // total past 8, showCount becomes that tag's index, so only the tags
                        // before it are shown. For example, tags of length 2, 3 and 5 give totals
                        // 2, 5 and 10; the stop comes at index 2, so 2 tags are shown.
                        val totalSize = mySociety.categories?.size ?: 0
                        // 最多显示的标签数量
                        val maxTag = 5
                        // 显示的标签数量（综合考虑数量和字符总长度）
                        var showCount = totalSize
                        // 计算标签字符总长度
                        var characterCounter = 0
                        // The labelled run block lets return@loop leave forEachIndexed early,
                        // which a plain return inside the lambda could not do.
                        run loop@{
                            mySociety.categories?.forEachIndexed { index, s ->
                                val sLen = min(5, s.length)
                                characterCounter += sLen
                                // 累计字符数超过阈值时，记录当前可以显示的标签数并停止统计
                                if (characterCounter > 8) {
                                    showCount = index
                                    return@loop
                                }
                            }
                        }
                        // 标签较多或字符总数较长时少显示1个，为"..."留出空间
                        showCount = min(
                            5,
                            if (showCount >= maxTag - 1 || (characterCounter > 12 && showCount >= maxTag - 2))
                                showCount.minus(1)
                            else showCount
                        )
                        // The adapter receives only the first showCount tags, plus the tag
                        // background and a grey text colour.
                        @Suppress("UNCHECKED_CAST")
                        val mTagAdapter: BaseQuickAdapter<String, BaseViewHolder> = TagAdapter(
                            R.layout.item_view_society_play_tag,
                            mySociety.categories?.take(showCount)?.toMutableList(),
                            R.drawable.shape_society_play_tag,
                            "#FF888888".toColorInt()
                        )

                        // 当显示的标签少于实际标签数量时，在底部添加"..."标识
                        if ((mTagAdapter?.data?.size ?: 0) < (mySociety.categories?.size ?: 0)) {
                            // Example: six 1-character tags never pass 8, so showCount starts at
                            // 6. Since 6 is 4 or more it drops to 5, and with 5 of 6 tags shown
                            // this "..." footer is added.
                            mTagAdapter?.apply {
                                setFooterView(
                                    TextView(context).apply {
                                        minWidth = SizeUtils.dp2px(16f)
                                        text = "  ..."
                                        setTextColor(resources.getColor(R.color.color_888888))
                                    }
                                )
                            }
                        }
                        // The tag adapter and layout manager are rebuilt every time the row is
                        // redrawn.
                        adapter = mTagAdapter
                    }
                }
            }
        } else {
            // Hidden when my society has not loaded or existSociety is false.
            ll_my_society?.visibility = View.GONE
        }
    }

    /**
     * 点击社团：请求我的社团信息后决定跳转
     */
    private fun requestJoinSociety(societyNo: String) {
        // Without a token it asks for login. Otherwise it stores the society number first, so the
        // type-6 callback can compare against it.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            val gameDetailActivity = activity as GameDetailActivity
            gameDetailActivity.oneLoginRequestToken()
        } else {
            // 保存要请求的社团no，用于type=6的回调中判断
            this.selectedSocietyNo = societyNo
            // 请求我的社团信息（type=6用于点击社团条目时的跳转判断）
            HttpUtil.getMySociety(this, 6)
        }
    }

    /**
     * 保存当前选择的社团no（用于type=6回调中判断是否匹配）
     */
    private var selectedSocietyNo: String = ""

    /**
     * 回调：我的社团信息
     * type=4: 更新我的社团排行
     * type=5: 创建社团（已有社团则进入我的社团）
     * type=6: 点击社团条目时的跳转判断
     */
    fun onMySocietyResult(mySocietyBean: ResponseItem<MySocietyBean>?, type: Int = 0) {
        // Every response overwrites the field, whatever its type. A response without data stores
        // null, so the next updateMySocietyRanking hides the row.
        mySociety = mySocietyBean?.data

        // Without data, no type is handled any further.
        val societyData = mySociety ?: return

        // type=4 只更新我的社团排行
        if (type == 4) {
            // Type 4 only redraws the row; the society list itself is not reloaded.
            updateMySocietyRanking()
            return
        }

        // type=5: 创建社团
        if (type == 5) {
            // Here existSociety must be exactly true. A null existSociety leads to
            // requestGrowthInfo, even though updateMySocietyRanking counts null as having a
            // society.
            val hasSociety = societyData.existSociety == true
            if (hasSociety) {
                // 有社团则进入我的社团
                societyData.societyInfoResult?.society?.societyNo?.let {
                    // Nothing opens when the society number is missing.
                    SocietyMainActivity.start(requireActivity(), it)
                }
            } else {
                // 没有社团，请求成长信息
                requestGrowthInfo()
            }
            return
        }

        // type=6: 点击社团条目时的跳转判断
        if (type == 6) {
            val hasSociety = societyData.existSociety == true
            if (hasSociety) {
                // Having a society but no societyNo ends the flow without opening any page.
                val mySocietyNo = societyData.societyInfoResult?.society?.societyNo ?: return
                // 如果我的社团与点击的社团一致，进入我的社团
                if (mySocietyNo == this.selectedSocietyNo) {
                    SocietyMainActivity.start(requireActivity(), mySocietyNo)
                    return
                }
            }
            // 不是我的社团，跳转到社团详情页
            if (!TextUtils.isEmpty(this.selectedSocietyNo)) {
                // This is reached when the user has no society or a different one. It opens the
                // details for the stored number; an empty number opens nothing. Types other than
                // 4, 5 and 6 only update the field.
                SocietyDetailActivity.start(
                    requireActivity(),
                    this.selectedSocietyNo
                )
            }
            return
        }
    }

    /**
     * 刷新社团抬头（昵称带备注）
     */
    private fun refreshHeader(
        userId: Long,
        textView: TextView,
        doSecond: Boolean = false
    ) {
        // On a cache miss it fetches the user and then calls itself once with doSecond set to
        // true. The second call goes to the else branch even if the user is still missing, so
        // there is no repeated fetching.
        val chatInfo = UserInfoLoader.getInstance().getCachedUser(userId)
        if (chatInfo == null && !doSecond) {
            UserInfoLoader.getInstance().fetchUsers(mutableListOf(userId.toString()),
                object : ChatListListener {
                    override fun onChatListLoaded(list: List<UserProfileDBInfo>) {
                        // The fetch can finish after the fragment is detached or its view is
                        // destroyed; in that case the header is not touched.
                        if (!isAdded || view == null) return
                        refreshHeader(userId, textView, true)
                    }
                })
        } else {
            val displayName = chatInfo?.displayName
            val name =
                RemarkDBManager.getInstance()?.findByUserId(
                    chatInfo?.userid ?: 0L
                )
            // 有备注名时优先显示备注名
            val userName = if (!name?.remark.isNullOrEmpty()) {
                name?.remark!!
            } else {
                displayName
            }

            // A non-empty remark for the user wins over the cached display name.
            textView.text = getString(R.string.society_header, userName)
        }
    }

    /**
     * 重新请求排行榜数据
     */
    fun requestRankingData() {
        // 请求我的社团信息（用于更新我的社团排行区域）
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            // Unlike loadRankingData, this does not request the society ranking. The existing
            // society list stays, and the type-4 result redraws the my-society row against it.
            HttpUtil.getMySociety(this, 4)
        }
        // 请求大神排行（耗时排行）
        (activity as? GameDetailActivity)?.gameId?.let { gameId ->
            HttpUtil.loadDurationLeaderboard(this, gameId, 2)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_detail_ranking
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        /**
         * Takes no arguments; the game is read from the host GameDetailActivity when requests are
         * made.
         */
        fun newInstance(): GameDetailRankingFragment {
            return GameDetailRankingFragment()
        }
    }
}

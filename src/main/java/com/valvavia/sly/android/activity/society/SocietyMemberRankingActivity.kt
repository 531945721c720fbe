/*
 * Displays a society's member ranking and, in a separate panel, the current user's own place in
 * it. initData reads the society number from the intent and passes it with this activity to
 * HttpUtil.getSocietyRanking. onRankingLoaded fills each entry's profile from the local user
 * cache, shows the user's own row, and hands the list to the adapter. Profiles missing from the
 * cache are fetched afterwards and patched into the same entries. Pulling down re-sends the
 * request, and end() stops the refresh spinner.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyMemberRankingAdapter
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivitySocietyMemberRankingBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.sly.android.view.widget.SocietyPersonLevel
import callback.ChatListListener

class SocietyMemberRankingActivity : VbBaseActivity<ActivitySocietyMemberRankingBinding>() {

    /**
     * Stays null when the intent has no extra; then loadData sends nothing, so the list stays
     * empty and pull-to-refresh does nothing.
     */
    private var societyNo: String? = null
    private val adapter by lazy { SocietyMemberRankingAdapter(R.layout.item_society_member_ranking, null) }


    companion object {
        const val EXTRA_SOCIETY_NO = "societyNo"
        fun start(context: Activity, societyNo: String?) {
            val intent = Intent(context, SocietyMemberRankingActivity::class.java).apply {
                putExtra(EXTRA_SOCIETY_NO, societyNo)
            }
            context.startActivity(intent)
        }
    }

    private fun loadData() {
        societyNo?.let {
            HttpUtil.getSocietyRanking(this@SocietyMemberRankingActivity, it)
        }
    }

    /**
     * A null entry hides the panel. Otherwise the panel is filled from the entry. rank is 1-based
     * and padded to two digits below 10: 3 becomes "03" and 12 stays "12". A missing level becomes
     * 0 with an empty level name.
     */
    fun showMyRanking(myRank: SocietyMemberLevelBean?, rank: Int) {
        if (myRank != null) {
            findViewById<ConstraintLayout>(R.id.society_ranking_view).visibility = View.VISIBLE
            GlideImageLoader.instance.displayWithCache(
                this,
                myRank.userProfile?.avatar,
                findViewById(R.id.society_ranking_avatar)
            )

            // If RemarkDBManager.getInstance() returns null, the safe call makes the text null and
            // the name field is cleared.
            findViewById<TextView>(R.id.society_name).text =
                RemarkDBManager.getInstance()?.getDisplayName(
                    myRank.userProfile?.id,
                    myRank.userProfile?.displayName
                )


            findViewById<TextView>(R.id.society_member_integral).text =
                "活跃值：${myRank.totalActiveVal}"

            findViewById<DrawableText>(R.id.society_ranking_sort).text =
                if (rank < 10) "0${rank}" else rank.toString()

            findViewById<SocietyPersonLevel>(R.id.society_honor_ranking_level_view).setLevel(
                myRank.level ?: 0,
                myRank.levelName ?: ""
            )
        } else {
            findViewById<ConstraintLayout>(R.id.society_ranking_view).visibility = View.GONE
        }
    }

    /**
     * Returns early when the response or its data is null. An entry whose user is cached gets a
     * profile built from that cache entry; otherwise its id is queued for fetching. Entries with a
     * null userId get neither.
     */
    fun onRankingLoaded(item: ResponseItem<List<SocietyMemberLevelBean>>?) {
        item ?: return
        val rankList = item.data ?: return
        // Ids of members whose profile is not cached locally
        val queryList = mutableListOf<String>()
        rankList.forEach {
            it.userId?.let { userId ->
                val user = UserInfoLoader.getInstance().getCachedUser(userId)
                if (user != null) {
                    it.userProfile = UserProfile().apply {
                        this.id = user.userid
                        this.avatar = user.avatar
                        this.displayName = user.displayName
                    }
                } else {
                    queryList.add(userId.toString())
                }
            }
        }

        // indexOfFirst gives -1 when the current user is not ranked, getOrNull(-1) is null, and
        // the panel hides. A match at index 0 is shown as rank 1, "01".
        val index = rankList.indexOfFirst { s ->
            s.userId == AppUtil.getCurrentUser()?.uid
        }
        showMyRanking(rankList.getOrNull(index), index + 1)
        adapter.setList(rankList)

        if (queryList.size > 0) {
            // Each fetched user replaces the profile of the first entry with the same non-null
            // userId. The entries change in place, so notifyDataSetChanged is needed to redraw
            // them. The own-ranking panel is not redrawn here.
            UserInfoLoader.getInstance().fetchUsers(queryList, object : ChatListListener {
                override fun onChatListLoaded(userList: List<UserProfileDBInfo>) {
                    userList.forEach { user ->
                        rankList.find { s ->
                            s.userId != null && s.userId == user.userid
                        }?.userProfile = UserProfile().apply {
                            this.id = user.userid
                            this.avatar = user.avatar
                            this.displayName = user.displayName
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            })
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.refreshLayout?.setOnRefreshListener {
            loadData()
        }
    }

    override fun end(tag: Int) {
        super.end(tag)
        viewBinding?.refreshLayout?.finishRefresh()
    }

    override fun initData() {
        societyNo = intent.getStringExtra(EXTRA_SOCIETY_NO)
        loadData()
    }

    override fun initView() {
        super.initView()
        setUpToolbar(
            resources.getString(R.string.society_member_ranking),
            showIconBack = true, showActionBtn = true
        )

        viewBinding?.recyclerView?.run {
            setHasFixedSize(true)
            // A span count of 1 lays the rows out as a single column.
            layoutManager = GridLayoutManager(this@SocietyMemberRankingActivity, 1)
            adapter = this@SocietyMemberRankingActivity.adapter
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivitySocietyMemberRankingBinding {
        return ActivitySocietyMemberRankingBinding.inflate(inflater, container, true)
    }


}

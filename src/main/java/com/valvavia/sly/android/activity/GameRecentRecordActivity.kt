/*
 * Shows a player's game record screen: a header with avatar, name, region, online state and play
 * totals above a list of recent games. initData asks GameStartRequester for the records of
 * targetUserId and passes this activity. updateRecentRecord takes the response and fills the
 * header from a freshly loaded profile. It also loads the profiles of each record's players and
 * refreshes the list once they arrive. The status bar is transparent and not fitted, so the header
 * bar is pushed down by hand.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameRecentRecordAdapter
import com.valvavia.sly.android.bean.RecentRecordBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityPartyGameRecordBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import java.util.concurrent.TimeUnit

class GameRecentRecordActivity : ViewBindingBaseActivity<ActivityPartyGameRecordBinding>() {

    companion object Launcher {
        const val EXTRA_TARGET_USER_ID = "targetUserId"

        /**
         * targetUserId may be null, and the null is stored in the intent as is.
         */
        fun start(context: Context, targetUserId: String? = null) {
            context.startActivity(Intent(context, GameRecentRecordActivity::class.java).also {
                it.putExtra(EXTRA_TARGET_USER_ID, targetUserId)
            })
        }
    }

    private val targetUserId: String? by lazy { intent.getStringExtra(EXTRA_TARGET_USER_ID) }

    private val recordAdapter: GameRecentRecordAdapter by lazy { GameRecentRecordAdapter() }

    override fun initView() {
        viewBinding.headerBarView.also {
            val barLp = it.layoutParams as ViewGroup.MarginLayoutParams
            // The status bar is transparent and the window is not fitted to it (see
            // initImmersionBar), so this margin keeps the header bar below the status bar.
            barLp.topMargin = ImmersionBar.getStatusBarHeight(this)
            it.layoutParams = barLp
        }.setBarContent("游戏记录")
            .setTitleColor(Color.WHITE)
            .setLeftIconTint(Color.WHITE)
            .setRightIconTint(Color.WHITE)
            .setBarColor(Color.TRANSPARENT)
            .hideBottomLine()
            .setLeftClickListener { finish() }
        recordAdapter.setEmptyView(getEmptyView(R.drawable.ic_empty_find, "暂无战绩～")!!)
        viewBinding.onlineRecyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.onlineRecyclerView.adapter = recordAdapter
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityPartyGameRecordBinding {
        // Passing true attaches the inflated layout to the container given by the base class.
        return ActivityPartyGameRecordBinding.inflate(inflater, container, true)
    }

    override fun initData() {
        GameStartRequester.getRecentRecords(this, targetUserId)
    }

    /**
     * Does nothing when item or its data is null. Otherwise the header is filled asynchronously in
     * the profile callback, while the list is shown at once and refreshed after player profiles
     * load.
     */
    fun updateRecentRecord(item: ResponseItem<RecentRecordBean>?) {
        val data = item?.data
        if (data != null) {
            recordAdapter.userMap = data.aiAvatarMap
            // forceRefresh requests a fresh profile for data.userId rather than reusing one
            // already held; every header view, including the totals, is set inside this callback.
            UserProfileUtil.getInstance().loadProfile(data.userId, forceRefresh = true, callback = {
                GlideImageLoader.instance.displayPlaceholder(
                    this,
                    it.avatar,
                    viewBinding.avatarImage
                )
                viewBinding.recordTitleText.text = it.displayName
                viewBinding.onlineTitleText.text = it.region
                // The current user is always shown as online
                viewBinding.onlineLayout.visibility =
                    if (AppUtil.instance.getCurrentUser()?.uid == it.userid || it.onlineTs.toLong() > 0) View.VISIBLE else View.GONE
                viewBinding.totalGamesText.text = data.playCount.toString()
                val long = TimeUnit.SECONDS.toHours(data.playTime)
                val min = TimeUnit.SECONDS.toMinutes(data.playTime) % 60;
                if (long == 0L) {
                    // Example: a playTime of 1500 s gives 0 hours and 25 minutes, so only "25 分钟"
                    // is shown; 3900 s gives 1 hour and 5 minutes and takes the else branch. Only
                    // each unit text gets the 14sp size.
                    SpanUtils.with(viewBinding.totalTimeText)
                        .append(min.toString())
                        .append(" 分钟 ").setFontSize(14, true)
                        .create()
                } else {
                    SpanUtils.with(viewBinding.totalTimeText)
                        .append(long.toString())
                        .append(" 小时 ").setFontSize(14, true)
                        .append(min.toString())
                        .append(" 分钟 ").setFontSize(14, true)
                        .create()
                }
            })
            // "12,34" becomes [12, 34]. Every token must parse as a Long, or toLong throws.
            data.recentRecords?.forEach { record ->
                // "players" holds the comma-separated user ids of a record
                record.playerUserIds =
                    record.players?.split(",")?.map { o -> o.toLong() }?.toMutableList()
                record.playerUserIds?.let { ids ->
                    if (ids.isNotEmpty()) {
                        // The callback resets the adapter with the same list, so rows rebind once
                        // player profiles are available; this can run once for each record with
                        // players.
                        UserProfileUtil.getInstance().loadProfilesById(ids, callback = {
                            recordAdapter.setList(data.recentRecords)
                        })
                    }
                }
            }
            // Shows the records right away, before any profile callback returns; a null
            // recentRecords is passed straight to the adapter.
            recordAdapter.setList(data.recentRecords)
        }
    }

    override fun initImmersionBar() {
        setImmersionBar(
            R.color.transparent,
            fitsSystemWindows = false,
            keyboardEnable = false
        )
    }

}

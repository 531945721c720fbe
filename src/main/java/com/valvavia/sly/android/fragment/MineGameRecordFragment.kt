/*
 * Shows a target user's per-game records (logo, play, win and gift counts) in a list inside a
 * personal-page tab, with an overlay that replaces the list while the tab is locked. Records are
 * requested on resume, and on pull-to-refresh, through GameStartRequester, which calls back
 * onRecordsLoaded or error; both stop the refresh animation. The lock flag arrives through
 * onLockChanged and is applied again by refreshViewState after each load. Tapping a row opens a
 * game-data popup whose gift action goes through a lazily built SendGiftHelper, and tapping the
 * footer opens the recent-records screen.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.auth.LoginInfo
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameRecentRecordActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.GameRecordBean
import com.valvavia.sly.android.bean.MineGameRecordBean
import com.valvavia.sly.android.databinding.FragmentMineGameRecordBinding
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup

/**
 * 个人中心-TAB-战绩-游戏记录
 */
class MineGameRecordFragment : ViewBindingBaseFragment<FragmentMineGameRecordBinding>(),
    PersonalPageFragment.LockableTab {
    companion object {
        const val TARGET_USER_ID = "targetUserId"

        /**
         * A null id is still put into the bundle, so initData reads back null and the requests run
         * with a null target.
         */
        fun newInstance(targetUserId: String? = null): MineGameRecordFragment {
            val fragment = MineGameRecordFragment()
            val args = Bundle()
            args.putString(TARGET_USER_ID, targetUserId)
            fragment.arguments = args
            return fragment
        }
    }

    private var targetUserId: String? = null
    private var userVisible = false
    /**
     * Lazy, so the same adapter instance gets its click listener in onActivityCreatedExtra and is
     * attached to the RecyclerView in onViewReady, whichever runs first.
     */
    private val recordAdapter: BaseQuickAdapter<GameRecordBean, BaseViewHolder> by lazy {
        initRecordAdapter()
    }
    /**
     * Inflated once without a parent and handed to the adapter again on every load.
     */
    private val footerView: View by lazy {
        View.inflate(requireContext(), R.layout.view_mine_game_record_more, null)
    }
    /**
     * Built on the first gift request, by which time initData has read targetUserId. The session
     * id combines that id with the cached NIM account, which is null when no LoginInfo is cached.
     */
    private val giftHelper: SendGiftHelper by lazy {
        SendGiftHelper(requireContext()).also {
            it.mLoc = 4
            val loginInfo = CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?
            it.mSessionId = AppUtil.buildNimUserName(targetUserId, loginInfo?.account)
        }
    }

    private fun initRecordAdapter(): BaseQuickAdapter<GameRecordBean, BaseViewHolder> =
        object :
            BaseQuickAdapter<GameRecordBean, BaseViewHolder>(R.layout.item_party_game_record) {
            override fun convert(holder: BaseViewHolder, item: GameRecordBean) {
                Glide.with(context).load(item.gameLogo).into(holder.getView<ImageView>(R.id.iv_logo))
                holder.setText(R.id.tv_total_count, AppUtil.formatLargeCount(item.playCount))
                    .setText(R.id.tv_total_win, AppUtil.formatLargeCount(item.winCount))
                    .setText(R.id.tv_total_gift, AppUtil.formatLargeCount(item.giftCount))
            }
        }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMineGameRecordBinding =
        FragmentMineGameRecordBinding.inflate(inflater, container, attachToRoot)

    override fun initData() {
        targetUserId = arguments?.getString(TARGET_USER_ID)
    }

    override fun onActivityCreatedExtra() {
        footerView.setOnClickListener {
            GameRecentRecordActivity.start(requireContext(), targetUserId)
            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", "战绩-游戏记录", null)
        }
        recordAdapter.setOnItemClickListener { _, _, position ->
            val item = recordAdapter.getItem(position)
            showUserCardPopup(item.gameId)
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                null,
                "我的",
                "战绩-查看更多",
                item.gameId.toString()
            )
        }
        // onViewReady turns pull refresh off, so this listener runs only if refresh is enabled
        // again.
        viewBinding.smartRefresh.setOnRefreshListener {
            loadRecords()
        }
    }

    private fun showUserCardPopup(gameId: Long) {
        UserCardGameDataPopup(requireContext(), gameId, targetUserId).let {
            it.userCardPopupListener = object : UserCardGameDataPopup.PopupActionListener {
                override fun showGiftPopup(targetUserId: Long?) {
                    giftHelper.showGiftPopup(targetUserId)
                }
            }
            it.showPopup()
        }
    }

    override fun onViewReady() {
        viewBinding.smartRefresh.setEnableRefresh(false)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = recordAdapter
        viewBinding.recyclerView.addItemDecoration(SpacingDecoration(verticalSpacing = SizeUtils.dp2px(12f)))
    }

    /**
     * 锁定/解锁状态
     */
    override fun onLockChanged(locked: Boolean) {
        // The field holds the locked flag as given: true shows the overlay, false shows the list.
        userVisible = locked
        // Before CREATED the flag is only stored. refreshViewState applies it once onRecordsLoaded
        // runs.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            refreshViewState()
        }
    }

    private fun loadRecords() {
        // Without a stored token no request is sent. The list keeps its old content, and no
        // callback arrives to finish a running refresh.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            GameStartRequester.getRecords(this, targetUserId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the recent-records or party-game screen
        // reloads the counts.
        loadRecords()
    }

    fun onRecordsLoaded(item: ResponseItem<MineGameRecordBean>?) {
        viewBinding.smartRefresh.finishRefresh()
        // A null response, null data or null records gives setList(null), which leaves the list
        // empty.
        recordAdapter.setList(item?.data?.records)
        // Attached after each load, so the "more" footer appears only once a response has arrived.
        recordAdapter.setFooterView(footerView)
        // Applies the lock state again, because new data must not show the list while the tab is
        // locked.
        refreshViewState()
    }

    override fun error(e: Throwable?, code: Int) {
        super.error(e, code)
        viewBinding.smartRefresh.finishRefresh()
    }

    private fun refreshViewState() {
        if (userVisible) {
            //显示蒙层 隐藏列表
            viewBinding.lockViewContainer.visibility = View.VISIBLE
            viewBinding.smartRefresh.visibility = View.GONE
            viewBinding.lockView.setTipText("游玩任意一款派对游戏解锁").setOnLockClickListener {
                MainActivity.start(requireActivity(), toPartyGame = true)
            }
            val userId = targetUserId
            // The unlock button is hidden only on another user's page. For example, a targetUserId
            // of "42" compared with a current uid of 7 gives "42" != "7", so the button is hidden.
            // With a null target or the user's own id, the button stays and opens the party-game
            // tab.
            if (userId != null && userId != AppUtil.getCurrentUser()?.uid?.toString()) {
                viewBinding.lockView.hideLockButton()
            }
        } else {
            //显示列表隐藏蒙层
            viewBinding.lockViewContainer.visibility = View.GONE
            viewBinding.smartRefresh.visibility = View.VISIBLE
        }
    }
}

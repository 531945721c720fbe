/*
 * Shows a user's intimacy relationships as a horizontal row of cards and a paged guardian ranking
 * as a vertical list, either for the current user or for a target user whose id comes from the
 * fragment arguments. Each onResume calls refreshData, which resets the guardian page and sends
 * both requests with the fragment passed in; public handlers that take ResponseItem values then
 * fill the adapters, and error() swaps a list for a privacy notice on specific API codes. State
 * shared across these calls is the page counter, the lock flag set by onLockChanged, and one
 * footer view reused as the invite slot.
 */
package com.valvavia.sly.android.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GuardRankActivity
import com.valvavia.sly.android.activity.InviteIntimacyActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.GuardianBean
import com.valvavia.sly.android.bean.GuardianRankListBean
import com.valvavia.sly.android.bean.IntimateFriendBean
import com.valvavia.sly.android.bean.IntimateFriendsBean
import com.valvavia.sly.android.bean.ShipValueBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentMineIntimacyBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.CustomEmptyView
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment

/**
 * 个人中心-我的亲密关系
 */
class MineIntimacyFragment : ViewBindingBaseFragment<FragmentMineIntimacyBinding>(),
    PersonalPageFragment.LockableTab {

    /**
     * Stays null when no id was given; onInviteClick treats null or empty as the current user's
     * own page, and the invite handlers call toLong on it, so it needs to be a numeric string
     * there.
     */
    private var targetUserId: String? = null
    /**
     * Both adapters are built on first access, which happens in onViewReady when they are attached
     * to their RecyclerViews.
     */
    private val mShipAdapter by lazy { initShipAdapter() }
    private val mGuardianAdapter by lazy { initGuardianAdapter() }
    /**
     * Inflated with no parent and kept for the fragment's life, so the same view can be removed
     * and re-added as the ship adapter's footer; its click listener is set once in applyEvent.
     */
    private val mFooterView by lazy { View.inflate(context, R.layout.item_mine_intimacy_empty, null) }

    /**
     * Holds the value passed to onLockChanged: when true, updatePrivacyViews shows the lock layout
     * and hides the refresh layout, and error() leaves the refresh layout hidden.
     */
    private var isVisibleToUser = false

    companion object {
        const val ARG_TARGET_USER_ID = "targetUserId"

        /**
         * A null id is stored as a null string, so initData reads it back as null.
         */
        fun newInstance(targetUserId: String? = null): MineIntimacyFragment {
            return MineIntimacyFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        ARG_TARGET_USER_ID,
                        targetUserId
                    )
                }
            }
        }
    }

    override fun initData() {
        targetUserId = arguments?.getString(ARG_TARGET_USER_ID)
    }

    override fun applyEvent() {
        // Pull-to-refresh is switched off in onViewReady, so this listener fires only if refresh
        // is enabled again; normal reloads come from onResume.
        viewBinding.smartRefresh.setOnRefreshListener(::onRefresh)
        viewBinding.ivArrow.setOnClickListener(::onGuardRankClick)
        mFooterView.setOnClickListener(::onInviteClick)
    }

    override fun onViewReady() {
        viewBinding.smartRefresh.setEnableRefresh(false)
        viewBinding.shipRlv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                SpacingDecoration(
                    SizeUtils.dp2px(14f)
                )
            )
            // Attached horizontally so the invite card sits at the end of the card row;
            // footerWithEmptyEnable keeps it shown when there are no cards.
            mShipAdapter.addFooterView(mFooterView, orientation = LinearLayout.HORIZONTAL)
            mShipAdapter.footerWithEmptyEnable = true
            adapter = mShipAdapter
        }

        viewBinding.guardianRlv.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpacingDecoration(
                    verticalSpacing = SizeUtils.dp2px(8f)
                )
            )
            // Shown by the adapter when the guardian list is empty, e.g. after page 1 returns no
            // rows.
            val emptyView = CustomEmptyView(requireContext())
            emptyView.setImage(R.drawable.ic_empty_v1)
            emptyView.setText("暂无守护者～")
            mGuardianAdapter.setEmptyView(emptyView)
            // Load-more requests the value of page that onGuardianRankLoaded already advanced
            // after the previous page.
            mGuardianAdapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
            adapter = mGuardianAdapter
        }
    }

    private fun onRefresh(layout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        refreshData()
    }

    private fun onLoadMore() {
        loadGuardianRank()
    }

    /**
     * Every resume reloads both lists from page 1, so data changed on screens opened from here
     * shows up when returning.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * Next guardian page to request: set to 1 by refreshData and incremented only after a loaded
     * page that is not the last.
     */
    private var page = 1

    private fun refreshData() {
        page = 1
        loadShipList()
        loadGuardianRank()
    }

    private fun loadShipList() {
        // Passes the fragment itself along with the target id; a null id is passed through
        // unchanged.
        HttpUtil.getIntimacyList(this, targetUserId, 3)
    }

    private fun loadGuardianRank() {
        GameStartRequester.getGuardList(this, targetUserId, page)
    }

    /**
     * A failed request during load-more is marked failed so the adapter can offer a retry; errors
     * that are not ApiException, or carry other codes, change no views.
     */
    override fun error(exception: Throwable?, requestId: Int) {
        if (mGuardianAdapter.loadMoreModule.isLoading) {
            mGuardianAdapter.loadMoreModule.loadMoreFail()
        }
        if (exception is ApiException) {
            // 130500: 对方不允许查看亲密关系；140756: 对方不允许查看守护榜单
            if (exception.errorCode == 130500) {
                // The card list is replaced by the privacy placeholder; updateIntimateFriendList
                // reverses this on the next successful load.
                viewBinding.shipRlv.visibility = View.GONE
                viewBinding.shipPrivacyView.visibility = View.VISIBLE
                viewBinding.shipPrivacyView
                    .setImage(R.drawable.ic_empty_lh_lock)
                    .setText("由于对方设置，无法查看亲密关系")
                // With the lock flag set, the refresh layout stays hidden behind the lock view.
                if (!isVisibleToUser) {
                    viewBinding.smartRefresh.visibility = View.VISIBLE
                }
            } else if (exception.errorCode == 140756) {
                // Same swap for the guardian list; onGuardianRankLoaded hides the privacy
                // container again on the next success.
                viewBinding.guardianRlv.visibility = View.GONE
                viewBinding.guardianPrivacyContainer.visibility = View.VISIBLE
                viewBinding.guardianPrivacyView
                    .setImage(R.drawable.ic_empty_lh_lock)
                    .setText("由于对方设置，无法查看守护榜单")
                if (!isVisibleToUser) {
                    viewBinding.smartRefresh.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Decides whether an invite may be sent to the target user: a missing or negative ship value
     * shows a toast, anything else loads the target profile and opens the invite screen; the user
     * fields go into the bundle only when the target is not the current user or no current user is
     * known.
     */
    fun updateShipValue(item: ResponseItem<ShipValueBean>?) {
        // A null item or data yields -1 and the toast; a ship of 0 counts as allowed and opens the
        // invite.
        val ship = item?.data?.ship ?: -1
        if (ship < 0) {
            GameToast.showUnusualToast("相互成为好友才可发起邀请哦~")
        } else {
            activity?.let { context ->
                UserProfileUtil.getInstance()
                    .loadProfile(targetUserId!!.toLong()) { targetUser ->
                        val bundle = Bundle()
                        val currentUserId = AppUtil.getCurrentUser()?.uid
                        if (currentUserId == null || targetUser.userid != currentUserId) {
                            bundle.putString("user_id", targetUser.userid.toString())
                            bundle.putString("user_avatar", targetUser.avatar)
                            bundle.putString("user_name", targetUser.displayName)
                        }
                        InviteIntimacyActivity.start(context, bundle)
                    }
            }
        }
    }

    /**
     * Page 1 replaces the list (null rows clear it), later pages append only non-empty rows. Then
     * the page is checked against totalPage: with totalPage 3, loads of pages 1 and 2 complete and
     * advance page to 2 and 3, and loading page 3 ends load-more with page left at 3. A null
     * totalPage never matches, so load-more stays open.
     */
    fun onGuardianRankLoaded(item: ResponseItem<GuardianRankListBean>?) {
        viewBinding.smartRefresh.finishRefresh()
        val rows = item?.data?.rows
        if (page == 1) {
            mGuardianAdapter.setList(rows)
        } else {
            if (!rows.isNullOrEmpty()) {
                mGuardianAdapter.addData(rows)
            }
        }
        if (item?.data?.totalPage == page) {
            mGuardianAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            mGuardianAdapter.loadMoreModule.loadMoreComplete()
            ++page
        }
        // The arrow into the full ranking is offered only when at least one guardian is in the
        // adapter.
        viewBinding.ivArrow.visibility = if (mGuardianAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
        // Clears any privacy state left by an earlier 140756 error.
        viewBinding.guardianRlv.visibility = View.VISIBLE
        viewBinding.guardianPrivacyContainer.visibility = View.GONE
    }

    fun updateIntimateFriendList(responseItem: ResponseItem<IntimateFriendsBean>?) {
        viewBinding.smartRefresh.finishRefresh()
        // ids is null when data or ships is null; a ship with no user id contributes 0.
        val ids = responseItem?.data?.ships?.map { it.shipUserId ?: 0L }?.toMutableList()
        // On a missing list, the adapter contents and footer keep their previous state; an empty
        // list clears the cards and restores the footer.
        if (!ids.isNullOrEmpty()) {
            // An isFull value of 1 removes the invite footer; any other value shows it.
            if (responseItem?.data?.isFull == 1) {
                mShipAdapter.removeFooterView(mFooterView)
            } else {
                mShipAdapter.setFooterView(mFooterView)
            }
            // Profiles are loaded before setList so that convert can read avatar and name through
            // getCachedProfile; the list is set in the callback.
            UserProfileUtil.getInstance().loadProfilesById(
                ids,
                version = ProfileVersion.V1
            ) {
                mShipAdapter.setList(responseItem?.data?.ships)
            }
        } else if (ids != null) {
            mShipAdapter.setFooterView(mFooterView, orientation = LinearLayout.HORIZONTAL)
            mShipAdapter.setList(null)
        }
        // Restores the card list after a 130500 error, then applies the current lock flag.
        viewBinding.shipRlv.visibility = View.VISIBLE
        viewBinding.shipPrivacyView.visibility = View.GONE
        updatePrivacyViews()
    }

    private fun updatePrivacyViews() {
        if (isVisibleToUser) {
            viewBinding.lockViewContainer.visibility = View.VISIBLE
            viewBinding.smartRefresh.visibility = View.GONE
            // The tip and VIP click are set each time the lock view is shown.
            viewBinding.lockView.setTipText("与另一位玩家亲密度达到999，或其他玩家\n赠送你礼物解锁")
                .setOnLockClickListener { onVipGuideClick(it) }
            // The lock button stays on the own page, including when no target id was given, and is
            // hidden for any other user.
            targetUserId?.let {
                if (it != AppUtil.getCurrentUser()?.uid?.toString()) {
                    // 他人主页，隐藏此布局
                    viewBinding.lockView.hideLockButton()
                }
            }
        } else {
            viewBinding.lockViewContainer.visibility = View.GONE
            viewBinding.smartRefresh.visibility = View.VISIBLE
        }
    }

    /**
     * Views are touched only once the lifecycle is at least CREATED; before that the flag is just
     * stored and takes effect the next time updateIntimateFriendList runs.
     */
    override fun onLockChanged(isLocked: Boolean) {
        isVisibleToUser = isLocked
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            updatePrivacyViews()
        }
    }

    /**
     * Each card reads the partner's profile from the cache filled in updateIntimateFriendList, so
     * a missing entry shows an empty name and the placeholder image.
     */
    private fun initShipAdapter(): BaseQuickAdapter<IntimateFriendBean, BaseViewHolder> {
        val adapter = object :
            BaseQuickAdapter<IntimateFriendBean, BaseViewHolder>(
                R.layout.item_mine_intimacy
            ) {
            override fun convert(holder: BaseViewHolder, item: IntimateFriendBean) {
                val profile =
                    UserProfileUtil.getInstance().getCachedProfile(item.shipUserId ?: 0L)
                GlideImageLoader.instance
                    .displayPlaceholder(
                        context,
                        profile?.avatar,
                        holder.getView(R.id.iv_item_image)
                    )
                holder.setText(R.id.tv_intimacy_des, item.shipName)
                    .setText(R.id.tv_item_text, profile?.displayName ?: "")
                // Values 1 to 6 pick a card background; any other value, including null, leaves
                // the image view as it was.
                when (item.ship?.toInt()) {
                    1 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_1)

                    2 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_2)

                    3 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_3)

                    4 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_4)

                    5 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_5)

                    6 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_6)
                }
            }

        }
        // Tapping a card opens the relationship detail web page for that card.
        adapter.setOnItemClickListener { _, _, position -> onShipItemClick(adapter, position) }
        return adapter
    }

    private fun onShipItemClick(
        adapter: BaseQuickAdapter<IntimateFriendBean, BaseViewHolder>,
        position: Int
    ) {
        // Both query values come from the tapped item, e.g. shipUserId 42 and id 7 give
        // "?shipUserId=42&userFriendshipId=7" after the built base URL.
        val url = HttpUtil.buildIgameUrl("/commonh5/relationship/connected") +
                "?shipUserId=${adapter.data[position].shipUserId}" +
                "&userFriendshipId=${adapter.data[position].id}"
        // The !! requires the fragment's context to resolve to an activity.
        WebViewActivity.start(ActivityUtils.getActivityByContext(context)!!, url)
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "我的",
            "亲密关系-查看详情"
        )
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the loadMoreModule used for paging
     * and in error().
     */
    private fun initGuardianAdapter(): BaseQuickAdapter<GuardianBean, BaseViewHolder> {
        val adapter =  object :
            BaseQuickAdapter<GuardianBean, BaseViewHolder>(
                R.layout.item_mine_guardian
            ),
            LoadMoreModule {
            override fun convert(
                holder: BaseViewHolder,
                item: GuardianBean
            ) {
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    item.userProfile?.avatar,
                    holder.getView(R.id.iv_head_wear)
                )
                holder.setText(R.id.tv_rank, item.ranking.toString())
                    .setText(R.id.tv_nick_name, item.userProfile?.displayName ?: "")
                    .setText(R.id.tv_value, AppUtil.formatLargeCount(item.guards))
                // Ranks 1 to 3 get their own text color, border and background; the else branch
                // sets all three as well, so a recycled row that showed a top-three rank is reset.
                when (item.ranking) {
                    1 -> {
                        holder.getView<TextView>(R.id.tv_rank).setTextColor(Color.parseColor("#FFD73E"))
                        holder.getView<ImageView>(R.id.iv_rank_border)
                            .setImageResource(R.drawable.ic_guardian_rank_1)
                        holder.itemView.setBackgroundResource(R.drawable.ic_guardian_item_1)
                    }

                    2 -> {
                        holder.getView<TextView>(R.id.tv_rank).setTextColor(Color.parseColor("#D7E3ED"))
                        holder.getView<ImageView>(R.id.iv_rank_border)
                            .setImageResource(R.drawable.ic_guardian_rank_2)
                        holder.itemView.setBackgroundResource(R.drawable.ic_guardian_item_2)
                    }

                    3 -> {
                        holder.getView<TextView>(R.id.tv_rank).setTextColor(Color.parseColor("#EAA97E"))
                        holder.getView<ImageView>(R.id.iv_rank_border)
                            .setImageResource(R.drawable.ic_guardian_rank_3)
                        holder.itemView.setBackgroundResource(R.drawable.ic_guardian_item_3)
                    }

                    else -> {
                        holder.getView<TextView>(R.id.tv_rank).setTextColor(Color.parseColor("#33FFFFFF"))
                        holder.getView<ImageView>(R.id.iv_rank_border).setImageResource(0)
                        holder.itemView.setBackgroundResource(R.drawable.ic_guardian_item_normal)
                    }
                }
            }
        }
        // Only taps on the avatar are reported, not taps on the whole row.
        adapter.addChildClickViewIds(R.id.iv_head_wear)
        adapter.setOnItemChildClickListener { _, _, position -> onGuardianItemChildClick(adapter, position) }
        return adapter
    }

    private fun onGuardianItemChildClick(
        adapter: BaseQuickAdapter<GuardianBean, BaseViewHolder>,
        position: Int
    ) {
        // The guardian's profile id is passed as a string, or null when the row has no profile.
        PersonalPageActivity.start(
            requireContext(),
            adapter.data[position].userProfile?.id?.toString()
        )
    }

    private fun onGuardRankClick(view: View) {
        // Opens the full guard ranking for the same target id, null included.
        GuardRankActivity.start(requireContext(), targetUserId)
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "我的",
            "亲密关系-守护榜单"
        )
    }

    /**
     * Three paths: with no target id the invite screen opens directly; on the current user's own
     * page the profile is loaded first; for any other user the intimacy value is requested, and
     * updateShipValue is the handler here that takes a ShipValueBean and decides whether to open
     * the invite.
     */
    private fun onInviteClick(view: View) {
        val activity = ActivityUtils.getTopActivity()
        if (targetUserId.isNullOrEmpty()) {
            InviteIntimacyActivity.start(activity)
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                null,
                "我的",
                "亲密关系-虚位以待"
            )
        } else {
            if (targetUserId == AppUtil.getCurrentUser()?.uid?.toString()) {
                UserProfileUtil.getInstance()
                    .loadProfile(targetUserId!!.toLong()) { targetUser ->
                        val bundle = Bundle()
                        val currentUserId = AppUtil.getCurrentUser()?.uid
                        if (currentUserId == null || targetUser.userid != currentUserId) {
                            bundle.putString("user_id", targetUser.userid.toString())
                            bundle.putString("user_avatar", targetUser.avatar)
                            bundle.putString("user_name", targetUser.displayName)
                        }
                        InviteIntimacyActivity.start(activity, bundle)
                        EventReporter.trackClick(
                            ActivityUtils.getTopActivity(),
                            null,
                            "我的",
                            "亲密关系-虚位以待"
                        )
                    }
            } else {
                HttpUtil.loadIntimacyValue(this, targetUserId!!)
            }
        }
        // This event is reported on every path, in addition to the path-specific events above.
        EventReporter.trackClick(
            view = view,
            category = "亲密关系",
            label = "个人中心-亲密好友",
            value = "邀请好友"
        )
    }

    private fun onVipGuideClick(view: View) {
        // Opens the main screen with its VIP section requested, reached from the lock view's
        // button.
        MainActivity.start(
            requireActivity(),
            showVip = true
        )
    }

    /**
     * Inflates the binding that the base class exposes as viewBinding.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMineIntimacyBinding = FragmentMineIntimacyBinding.inflate(inflater, container, attachToRoot)
}

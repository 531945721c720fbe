/*
 * Shows a four-column grid of gift-wall items for targetUserId, loaded from HttpUtil.loadGiftWall
 * 20 at a time. refresh() resets page to 1 and bumps refreshes, and loadGifts() sends that count
 * as the request id. end() records which id was answered, and updatePersonGiftWall first loads the
 * top senders' profiles, then drops stale answers and replaces or appends the list before
 * advancing page. Tapping a cell opens GiftSenderPopup, whose send action opens SendGiftHelper's
 * gift popup for the target user. Gift EventBus events and every onResume trigger refresh(), and
 * API error 20130 switches the parent MineGiftWallFragment to its privacy state.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.auth.LoginInfo
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GiftWallBean
import com.valvavia.sly.android.databinding.FragmentGiftGridBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.CustomEmptyView
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.splay.android.event.im.RefreshGiftEvent
import com.valvavia.splay.android.event.im.SendGiftEvent
import com.valvavia.splay.android.popup.personal.GiftSenderPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftGridFragment : ViewBindingBaseFragment<FragmentGiftGridBinding>() {

    companion object {
        const val ARG_TARGET_USER_ID = "targetUserId"

        /**
         * A null targetUserId is still stored; initData reads it back and passes it unchanged to
         * the request and the session name.
         */
        fun newInstance(targetUserId: String? = null): GiftGridFragment {
            val fragment = GiftGridFragment()
            val args = Bundle()
            args.putString(ARG_TARGET_USER_ID, targetUserId)
            fragment.arguments = args
            return fragment
        }
    }

    private var targetUserId: String? = null
    
    private val mAdapter by lazy {
        // Each cell shows the cached avatar of top_user_id, looked up as 0 when null, or the
        // built-in image when no valid profile is cached; a total of 3 shows as "x3".
        object : BaseQuickAdapter<GiftWallBean.GiftWallItem, BaseViewHolder>(R.layout.item_gift_wall_grid), LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: GiftWallBean.GiftWallItem) {
                val userProfile = UserProfileUtil.getInstance().getCachedProfile(item.top_user_id ?: 0L)
                if (userProfile != null && userProfile.isValid) {
                    Glide.with(context).load(userProfile.avatar).into(holder.getView<ImageView>(R.id.iv_user_avatar))
                } else {
                    holder.setImageResource(R.id.iv_user_avatar, R.mipmap.message_lele)
                }
                
                Glide.with(context).load(item.gift_image).into(holder.getView<ImageView>(R.id.iv_gift_image))
                
                holder.setText(R.id.tv_gift_name, item.gift_name)
                holder.setText(R.id.tv_gift_count, "x${item.total}")
            }
        }
    }
    
    /**
     * The next page to request: set back to 1 by refresh() and raised only after a page is shown
     * and more remain.
     */
    private var page = 1

    /**
     * Refreshes made so far, sent as each request's id; end() hears the id of the answer that
     * comes, and an answer to a request sent before the latest refresh is dropped once the
     * senders' profiles are loaded.
     */
    private var refreshes = 0
    /**
     * The request id last reported by end(); updatePersonGiftWall copies it at entry to judge
     * whether an answer is current.
     */
    private var answeredRefresh = 0
    
    private val mSendGiftHelper by lazy {
        // Lazy, so it is built on first tap, after initData has set targetUserId; the session name
        // combines that id with the cached login account.
        SendGiftHelper(requireContext()).apply {
            mLoc = 4
            mSessionId =
                AppUtil.buildNimUserName(targetUserId, CacheMemoryStaticUtils.get<LoginInfo>("nim_login_account")?.account)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGiftGridBinding = FragmentGiftGridBinding.inflate(inflater, container, attachToRoot)

    override fun initData() {
        // With the pull gesture off, loads come only from refresh() calls and load-more.
        viewBinding.refreshLayout.setEnableRefresh(false)
        targetUserId = arguments?.getString(ARG_TARGET_USER_ID)
    }

    override fun onViewReady() {
        viewBinding.recyclerView.layoutManager = GridLayoutManager(viewBinding.recyclerView.context, 4)
        viewBinding.recyclerView.addItemDecoration(
            SpacingDecoration(
                SizeUtils.dp2px(10f),
                SizeUtils.dp2px(12f),
                true
            )
        )
        
        val emptyView = CustomEmptyView(requireContext()).apply {
            setImage(R.drawable.ic_empty_v1)
            setText("暂无收礼～")
        }
        mAdapter.setEmptyView(emptyView)
        // Load-more requests the current page without raising refreshes, so its answer counts as
        // current unless a refresh is sent in the meantime.
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadGifts() }
        
        mAdapter.setOnItemClickListener { _, _, position ->
            val giftItem = mAdapter.getItem(position)
            GiftSenderPopup(requireContext(), giftItem).apply {
                onSendClickListener = {
                    CacheMemoryStaticUtils.put("gift_request_goods_id", it)
                    mSendGiftHelper.showGiftPopup(targetUserId?.toLongOrNull())
                }
                showPopup()
            }
        }
        
        viewBinding.recyclerView.adapter = mAdapter
        // Registered once per view and unregistered in onDestroyView, so events reach only a live
        // view.
        EventBus.getDefault().register(this)
    }

    override fun onActivityCreatedExtra() {
        viewBinding.refreshLayout.setOnRefreshListener { refresh() }
    }

    fun refresh() {
        page = 1
        // Raising the count makes every answer tagged with an earlier count stale: after two quick
        // refreshes refreshes is 2, and an answer tagged 1 is dropped.
        refreshes++
        loadGifts()
    }

    private fun loadGifts() {
        // Without a token no request is sent, so the refresh indicator and load-more state are
        // left as they are.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            return
        }
        
        HttpUtil.loadGiftWall(
            this@GiftGridFragment,
            targetUserId,
            page,
            20,
            refreshes
        )
    }

    override fun end(requestType: Int) {
        super.end(requestType)
        // requestType is the refreshes value sent with the answered request.
        answeredRefresh = requestType
    }

    fun updatePersonGiftWall(rsp: ResponseItem<GiftWallBean>?) {
        viewBinding.refreshLayout.finishRefresh()
        // Copied before the asynchronous profile load, because answeredRefresh may change before
        // the callback runs.
        val answered = answeredRefresh
        val giftList = rsp?.data?.data
        
        // A null list yields no ids and null ids become 0, so profile loading still runs and calls
        // back.
        val userIdList = giftList?.map { it.top_user_id ?: 0L }?.toMutableList() ?: arrayListOf()
        UserProfileUtil.getInstance().loadProfilesById(userIdList, version = ProfileVersion.V1) {
            // With answered 1 and refreshes 2, nothing is shown and page is not advanced.
            if (answered != refreshes) return@loadProfilesById
            
            // page still holds the page just requested (answers to earlier refreshes are dropped
            // above), so page 1 replaces the list and later pages are appended.
            if (page == 1) {
                mAdapter.setList(giftList)
            } else if (!giftList.isNullOrEmpty()) {
                mAdapter.addData(giftList)
            }
            
            // Needs an exact match: totals of 45 reached by pages of 20, 20 and 5 end loading; a
            // null total never matches, so load-more stays open.
            val isAllLoaded = rsp?.data?.total == mAdapter.data.size
            
            if (isAllLoaded) {
                mAdapter.loadMoreModule.loadMoreEnd(true)
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
                // Advanced only here, so a failed page is asked for again on the next load-more.
                page++
            }
        }
        
        // Notify parent MineGiftWallFragment to update state
        (this.parentFragment as? MineGiftWallFragment)?.updatePrivacyState(false)
    }

    override fun error(throwable: Throwable?, callerState: Int) {
        if (throwable is ApiException) {
            viewBinding.refreshLayout.finishRefresh()
            
            when (throwable.errorCode) {
                // 20130 makes the parent show its privacy state; other API errors only end the
                // refresh indicator and leave load-more as it is.
                20130 -> {
                    (this.parentFragment as? MineGiftWallFragment)?.updatePrivacyState(true)
                }
            }
        } else {
            viewBinding.refreshLayout.finishRefresh()
            mAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        when (msgEvent) {
            is SendGiftEvent, is RefreshGiftEvent -> {
                // Refresh when a gift is sent or a refresh is requested
                refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload the first page whenever the fragment resumes
        refresh()
    }
}

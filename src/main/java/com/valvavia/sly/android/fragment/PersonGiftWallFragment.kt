/*
 * Shows a user's received gifts as a three-column paged grid, with an empty or message view when
 * there is nothing to list. refresh and onLoadMore set page and call requestGifts, which sends the
 * request under method id 0. The response arrives in showGiftWall or error, and end stops the
 * pull-to-refresh spinner after every request. page is the shared state: showGiftWall reads it to
 * tell a first-page replace from an append, and error rolls it back when a later page fails.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.widget.Space
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.GiftWallBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.view.widget.DrawableText

class PersonGiftWallFragment : BaseFragment() {

    companion object {
        const val USER_ID = "user_id"

        fun newInstance(user_id: String?) = PersonGiftWallFragment().apply {
            arguments = Bundle().apply {
                putString(USER_ID, user_id)
            }
        }
    }

    private var page = 1

    private val pageSize = 20

    private var userId: String? = null

    /**
     * Built lazily, so its footer and view holders use this fragment's context. The footer is an
     * 84 dp blank Space that keeps the last grid row clear of anything drawn over the bottom of
     * the list.
     */
    private val mAdapter by lazy {
        object : StBaseAdapter<GiftWallBean.GiftWallItem, BaseViewHolder>(R.layout.item_gift_wall, null) {

            override fun convert(holder: BaseViewHolder, item: GiftWallBean.GiftWallItem) {
                GlideImageLoader.instance.displayPlaceholder(context, item.gift_image, holder.getView(R.id.image), 0)
                holder.setText(R.id.gift_name, item.gift_name)
                holder.setText(R.id.gift_total, "x${item.total}")
            }
        }.apply {
            setHasStableIds(true)
            val itemView = Space(this@PersonGiftWallFragment.context).apply {
                minimumHeight = SizeUtils.dp2px(40 + 44f)
            }
            setFooterView(itemView)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_person_giftwall

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // userId may be null when no arguments were passed, and it is then handed to the request
        // as null.
        userId = arguments?.getString(USER_ID)
    }

    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            this.layoutManager = GridLayoutManager(context, 3)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        refresh()
    }

    override fun onActivityCreatedExtra() {
        view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            // pull to refresh reloads the first page
            setOnRefreshListener {
                refresh()
            }
        }
    }

    private fun refresh() {
        // A load-more request is still running, so resetting page to 1 here would mix its result
        // into a fresh first page. Only the refresh spinner is stopped.
        if (mAdapter.loadMoreModule.isLoading) {
            view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
            return
        }
        page = 1
        requestGifts()
    }

    private fun requestGifts() {
        HttpUtil.getUserGiftWall(this, userId, page, pageSize, 0)
    }

    override fun end(method: Int) {
        super.end(method)
        view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
    }

    fun showGiftWall(responseItem: ResponseItem<GiftWallBean>?) {
        // This branch runs only when the host is a PersonalPageActivity whose hasReadyFragment
        // returns false and the response code is not 0. Any other host makes the safe call yield
        // null, which is not equal to false, so the normal branch runs.
        if ((activity as? PersonalPageActivity)?.hasReadyFragment() == false
            && responseItem?.code != 0
        ) {
            mAdapter.setList(null)
            requireView().findViewById<DrawableText>(R.id.empty_view_text).text = "记录未公开，无法查看哦~"
        } else {
            requireView().findViewById<DrawableText>(R.id.empty_view_text).text = "暂未收到礼物"
            // The first page replaces the list and shows either the grid or the empty view. Later
            // pages are appended.
            if (page == 1) {
                val isEmpty = responseItem?.data?.total == 0
                if (isEmpty) {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).isVisible = false
                    requireView().findViewById<NestedScrollView>(R.id.empty_view).isVisible = true
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).isVisible = true
                    requireView().findViewById<NestedScrollView>(R.id.empty_view).isVisible = false
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
                        if (this.adapter == null) {
                            this.adapter = mAdapter
                        }
                    }
                    mAdapter.setList(responseItem?.data?.data)
                    // The listener keeps this first-page response, so every later onLoadMore
                    // checks against its total.
                    mAdapter.loadMoreModule.setOnLoadMoreListener { onLoadMore(responseItem) }
                }
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
                responseItem?.data?.data?.let {
                    mAdapter.addData(it)
                }
            }
        }
        updateEmptyState()
    }

    /**
     * For example, with total 35 on page 1, 20 < 35, so page becomes 2 and a request is sent. On
     * the next call, 40 >= 35, so loading ends and the no-more state is shown.
     */
    private fun onLoadMore(responseItem: ResponseItem<GiftWallBean>?) {
        val size = page * pageSize
        val total = responseItem?.data?.total ?: 0
        if (size >= total) {
            mAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            page++
            requestGifts()
        }
    }

    /**
     * This only switches to the empty view. It never shows the list again, so showGiftWall does
     * that itself.
     */
    fun updateEmptyState() {
        if (mAdapter.data.isNullOrEmpty()) {
            view?.findViewById<RecyclerView>(R.id.recycler_view)?.isGone = true
            view?.findViewById<NestedScrollView>(R.id.empty_view)?.isGone = false
        }
    }

    override fun error(throwable: Throwable?, method: Int) {
        // If page 3 fails, page goes back to 2, so the next load-more asks for page 3 again.
        if (method == 0 && page > 1) {
            page--
            mAdapter.loadMoreModule.loadMoreFail()
        }
        if (throwable is ApiException && method == 0) {
            // error 20130: hide the list and show the server's message
            if (throwable.errorCode == 20130) {
                view?.findViewById<RecyclerView>(R.id.recycler_view)?.isVisible = false
                view?.findViewById<DrawableText>(R.id.empty_view_text)?.text = throwable.message
                return
            }
        }
        super.error(throwable, method)
    }
}

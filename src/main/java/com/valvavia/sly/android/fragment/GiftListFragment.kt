/*
 * Shows a paged list of gifts received by a user, with each sender's avatar, gift image, name,
 * time and count. Every resume resets to page 1 and requests one page for the stored target user
 * id; load-more requests the next page. The requests are skipped entirely when no token is stored.
 * A gift page response is handed to updateGiftRecordList, which first loads the senders' profiles
 * and then fills or extends the adapter. The shared page counter only advances while the adapter
 * holds fewer items than the reported total.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.UserGiftBean
import com.valvavia.sly.android.databinding.FragmentGiftListBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.CustomEmptyView
import com.valvavia.sly.android.view.SpacingDecoration

class GiftListFragment : ViewBindingBaseFragment<FragmentGiftListBinding>() {

    /**
     * Read from the arguments in initData; when the fragment was built without a user id it stays
     * null and is passed to the request as null.
     */
    private var targetUserId: String? = null

    /**
     * Created on first use in onViewReady; the anonymous adapter mixes in LoadMoreModule, which is
     * what makes loadMoreModule available for paging.
     */
    private val mAdapter by lazy {
        initAdapter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        FragmentGiftListBinding.inflate(inflater, container, attachToRoot)

    /**
     * Next page to request, counted from 1. It is reset to 1 on every resume and advanced only
     * after a page that did not reach the total.
     */
    private var page = 1

    companion object {
        const val TARGET_USER_ID = "targetUserId"

        fun newInstance(targetUserId: String? = null): GiftListFragment {
            val fragment = GiftListFragment()
            val bundle = Bundle()
            bundle.putString(TARGET_USER_ID, targetUserId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData(){
        viewBinding.refreshLayout.setEnableRefresh(false)
        targetUserId = arguments?.getString(TARGET_USER_ID)
    }

    override fun onViewReady() {
        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingDecoration(0, SizeUtils.dp2px(12.0f)))

            mAdapter.run {
                setEmptyView(CustomEmptyView(requireContext()).apply {
                    setImage(R.drawable.ic_empty_v1)
                    setText("暂无收礼～")
                })
                addFooterView(View.inflate(requireContext(), R.layout.footer_view_gift_recent, null))
                // Load-more reuses page, which updateGiftRecordList has already advanced, so this
                // call fetches the following page.
                loadMoreModule.setOnLoadMoreListener {
                    loadGifts()
                }
            }
            adapter = mAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading from page 1 on each resume makes the first response replace the whole list
        // through setList rather than append to it.
        resetAndLoad()
    }

    private fun resetAndLoad(){
        page = 1
        loadGifts()
    }

    // Only requests the gift list when a token is stored
    private fun loadGifts() {
        val token = SharedPreferenceUtil.token
        if(!TextUtils.isEmpty(token)){
            // Asks for 10 records of the current page.
            HttpUtil.getUserGiftList(this, targetUserId, page, 10, 0)
        }
    }

    override fun onActivityCreatedExtra() {
        viewBinding.refreshLayout.setOnRefreshListener { resetAndLoad() }
    }

    /**
     * Takes a gift page response. For a null response or a null list it only ends the refresh and
     * leaves the adapter as it was.
     */
    fun updateGiftRecordList(response: ResponseItem<UserGiftBean>?) {
        viewBinding.refreshLayout.finishRefresh()
        val recordList: List<UserGiftBean.DataBean>? = response?.data?.data
        if (recordList != null) {
            val list = recordList.map { it.user_id }.toMutableList()
            // The list is applied only inside the profile callback, so convert can read each
            // sender's avatar from the profile cache.
            UserProfileUtil.getInstance().loadProfilesById(list) {
                // Page 1 replaces the data, so an empty first page shows the empty view; later
                // pages are appended only when they are non-empty.
                if (page == 1) {
                    mAdapter.setList(recordList)
                } else {
                    if (recordList.isNotEmpty()) {
                        mAdapter.addData(recordList)
                    }
                }
                // Example with total 25 and pages of 10: page 1 leaves 10 items and page becomes
                // 2, page 2 leaves 20 and page becomes 3, and page 3 leaves 25, which matches the
                // total, so loading ends with the end view hidden.
                if (response?.data?.total == mAdapter.data.size) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    mAdapter.loadMoreModule.loadMoreComplete()
                    page++
                }
            }
        }
    }

    private fun initAdapter(): BaseQuickAdapter<UserGiftBean.DataBean,BaseViewHolder> {
        return object : BaseQuickAdapter<UserGiftBean.DataBean, BaseViewHolder>(
            R.layout.item_gift_wall_list),
            LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: UserGiftBean.DataBean) {
                // Relies on the profile cached by loadProfilesById; if none is cached, the avatar
                // load gets a null model.
                val profile = UserProfileUtil.getInstance().getCachedProfile(item.user_id, ProfileVersion.ALL)
                Glide.with(context).load(profile?.avatar).into(holder.getView<ImageView>(R.id.iv_head_image))
                Glide.with(context).load(item.gift_image).into(holder.getView<ImageView>(R.id.iv_gift_image))
                // The count is shown as x followed by the number, for example x3.
                holder.setText(R.id.tv_nick_name, item.title)
                    .setText(R.id.tv_time, item.created_at)
                    .setText(R.id.tv_gift_name, item.gift_name)
                    .setText(R.id.tv_gift_count, "x${item.gift_num}")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

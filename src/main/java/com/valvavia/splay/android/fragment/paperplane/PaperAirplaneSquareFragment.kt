/*
 * Shows the paper-plane square: a paged list of planes under the user's anonymous name. initData
 * requests the anonymity info with FLAG_ANONYMITY_INFO and the first page with FLAG_SQUARE_LIST.
 * updateData uses that flag to tell the two responses apart. Refresh and load-more send the same
 * list request after they reset or advance the shared page counter, and updateData moves the
 * counter back when a later page fails. PaperAirplaneEvent posts add, replace or remove single
 * planes in the adapter without a reload.
 */
package com.valvavia.splay.android.fragment.paperplane

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.social.api.SocialApi
import com.valvavia.sly.android.R
import com.valvavia.splay.android.activity.MyAnonymitySpaceActivity
import com.valvavia.splay.android.activity.PaperAirplaneEditActivity
import com.valvavia.splay.android.activity.PaperPlaneDetailActivity
import com.valvavia.sly.android.databinding.FragmentPaperAirplaneSquareBinding
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.adapter.paperplane.PaperAirplaneAdapter
import com.valvavia.splay.android.bean.paperplane.AnonymityInfoBean
import com.valvavia.splay.android.bean.paperplane.PaperAirplaneListBean
import com.valvavia.splay.android.db.AnonymityInfoDbHelper
import com.valvavia.splay.android.event.PaperAirplaneEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 纸飞机广场
 */
class PaperAirplaneSquareFragment : BasePaperAirplaneFragment<FragmentPaperAirplaneSquareBinding>() {

    companion object {
        /**
         * This is both the page size requested and the threshold updateData uses to decide whether
         * load-more stays on.
         */
        const val PAGE_SIZE = 20
        /**
         * Passed as the request index and echoed back to updateData, which switches on it.
         */
        const val FLAG_ANONYMITY_INFO = 1
        const val FLAG_SQUARE_LIST = 2

        fun newInstance(): PaperAirplaneSquareFragment = PaperAirplaneSquareFragment()
    }

    /**
     * The page number starts at 1. A value of 1 makes updateData replace the list, and any higher
     * value makes it append.
     */
    private var page = 1

    private val mAdapter by lazy { PaperAirplaneAdapter(R.layout.item_view_paper_airplane, null) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentPaperAirplaneSquareBinding {
        return FragmentPaperAirplaneSquareBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewReady() {
        super.onViewReady()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = mAdapter
        // The area and its label open the same anonymity space.
        binding?.anonymityArea?.setOnClickListener { MyAnonymitySpaceActivity.launch(requireContext()) }
        binding?.root?.findViewById<View>(R.id.anonymity_area_label)?.setOnClickListener { MyAnonymitySpaceActivity.launch(requireContext()) }
        // A plane's row, and its words (which take their own taps), open the plane, as the space's rows do.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItemOrNull(position)?.id?.let { PaperPlaneDetailActivity.start(requireContext(), it) }
        }
        // The content view must be registered as a child click view, or the child click listener
        // below gets no taps from it.
        mAdapter.addChildClickViewIds(R.id.content)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            mAdapter.getItemOrNull(position)?.id?.let { PaperPlaneDetailActivity.start(requireContext(), it) }
        }
        binding?.airplaneFloat?.root?.setOnClickListener { PaperAirplaneEditActivity.start(requireActivity()) }
        binding?.smartRefreshLayout?.setOnRefreshListener {
            // The page goes back to 1 so the response replaces the list instead of appending to
            // it.
            page = 1
            SocialApi.getPlaneSquareList(this, page, PAGE_SIZE, FLAG_SQUARE_LIST)
        }
        binding?.smartRefreshLayout?.setOnLoadMoreListener {
            // The page advances before the request. If the request fails, updateData moves it
            // back: page 3 becomes 4, the load fails, and the page returns to 3.
            page++
            SocialApi.getPlaneSquareList(this, page, PAGE_SIZE, FLAG_SQUARE_LIST)
        }
    }

    override fun initData() {
        SocialApi.getAnonymityInfo(this, FLAG_ANONYMITY_INFO)
        SocialApi.getPlaneSquareList(this, page, PAGE_SIZE, FLAG_SQUARE_LIST)
    }

    override fun <T> updateData(response: ResponseItem<T>?, index: Int) {
        when (index) {
            FLAG_ANONYMITY_INFO -> {
                // Data of any other type leaves the name and the id unchanged.
                val info = response?.data as? AnonymityInfoBean ?: return
                // A missing id becomes 0, and every row is redrawn once the adapter holds the new
                // id.
                mAdapter.currentUserAnonId = info.id ?: 0L
                binding?.userNameTextView?.text = info.anonNickname
                mAdapter.notifyDataSetChanged()
            }
            FLAG_SQUARE_LIST -> {
                // Both finish calls run, because the response doesn't say whether a refresh or a
                // load-more started it.
                binding?.smartRefreshLayout?.finishRefresh()
                binding?.smartRefreshLayout?.finishLoadMore()
                if (response == null) {
                    // A failed first page leaves the page at 1. A failed later page undoes the
                    // increment made by the load-more listener.
                    if (page > 1) page--
                    return
                }
                // Missing data counts as an empty page, so an empty first page clears the list.
                val list = (response.data as? PaperAirplaneListBean)?.data.orEmpty()
                if (page == 1) mAdapter.setList(list) else mAdapter.addData(list)
                // The writers' anonymous names and pictures, asked for as the plane's page asks for its writer.
                AnonymityInfoDbHelper.requestDataByIdCodes(list.mapNotNull { it.userAnonId?.toString() }) { mAdapter.notifyDataSetChanged() }
                // A short page means there is nothing more to load.
                binding?.smartRefreshLayout?.setEnableLoadMore(list.size >= PAGE_SIZE)
            }
            else -> mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 1 发布，2 更新，3 删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaperAirplaneEvent(event: PaperAirplaneEvent) {
        // An event without a plane is ignored.
        val plane = event.paperAirplane ?: return
        // The index is -1 when the plane isn't in the loaded list.
        val index = mAdapter.data.indexOfFirst { it.id == plane.id }
        when (event.type) {
            1 -> {
                // A published plane goes to the top, and the list scrolls there so it can be seen.
                mAdapter.addData(0, plane)
                binding?.recyclerView?.scrollToPosition(0)
            }
            // Updates and deletions for planes that aren't loaded are ignored.
            2 -> if (index >= 0) mAdapter.setData(index, plane)
            3 -> if (index >= 0) mAdapter.removeAt(index)
        }
    }
}

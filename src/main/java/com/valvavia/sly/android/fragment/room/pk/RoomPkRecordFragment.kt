/*
 * Shows a paged list of PK records. Each row shows the red and blue team leaders' avatars and
 * levels, the score, the win and medal icons, and either the prizes or a no-reward note. initData
 * resets to page 1, and requestData calls HttpUtil.loadPkUserRecords; the response reaches
 * updateData, which replaces or appends rows and arms load-more. While rows are bound, convert
 * reads leader profiles from the users map and queues missing ids in pendingFetchUsers. A
 * debounced handler message then runs loadUsers, which fills the map, clears the queue and rebinds
 * every row.
 */
package com.valvavia.sly.android.fragment.room.pk

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ChatListListener
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.PrizeAdapter
import com.valvavia.sly.android.bean.room.RoomPkUserRecordBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentRoomPkRecordBinding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * The "loc" argument controls the header: 1 hides the back button, and any other value or a
 * missing argument shows it.
 */
class RoomPkRecordFragment : VbBaseFragment<FragmentRoomPkRecordBinding>() {
    companion object {
        /**
         * The bundle becomes the arguments unchanged; a null bundle leaves arguments null, which
         * onViewReady treats the same as a loc other than 1.
         */
        fun newInstance(bundle: Bundle? = null): RoomPkRecordFragment {
            val fragment = RoomPkRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created on first access, which is in onViewReady. The empty view is attached only when the
     * host is a BaseActivity and getEmptyView returns a view.
     */
    private val adapter: StBaseAdapter<RoomPkUserRecordBean.Record, BaseViewHolder> by lazy {
        object :
            StBaseAdapter<RoomPkUserRecordBean.Record, BaseViewHolder>(R.layout.item_view_room_pk_record, null) {
            override fun convert(holder: BaseViewHolder, item: RoomPkUserRecordBean.Record) {
                holder.getViewOrNull<View>(R.id.container)
                    ?.let { container ->
                        ViewUtils.setSizeByDoubleRatio(
                            container,
                            0.93333334f,
                            ViewUtils.minEdge,
                            0.3184524f,
                            true
                        )
                    }
                // A blank or null endAt falls back to createTime, so unfinished records still show
                // a time.
                holder.getViewOrNull<TextView>(R.id.pk_record_time)
                    ?.let { recordTime ->
                        recordTime.text =
                            if (item.endAt.isBlankOrNull()) {
                                item.createTime
                            } else {
                                item.endAt
                            }
                    }
                // Only the first red user is shown, and its profile comes from the users cache
                // keyed by the Long userId; it stays null until loadUsers has stored it.
                var redInfo = item.redUsers?.firstOrNull()?.run {
                    users[this.userId]
                }
                // A null userId makes the string null, so nothing is queued; because the queue is
                // a set, the same leader seen in many rows is fetched once.
                if (redInfo == null && !TextUtils.isEmpty(item.redUsers?.firstOrNull()?.userId?.toString())) {
                    pendingFetchUsers.add("${item.redUsers?.firstOrNull()?.userId}")
                }
                // While redInfo is null, the avatar URL is null and the placeholder drawable is
                // shown.
                holder.getViewOrNull<ImageView>(R.id.iv_pk_team1_master_head)
                    ?.let { iv ->
                        GlideImageLoader.instance.displayPlaceholder(
                            requireContext(),
                            redInfo?.avatar,
                            iv,
                            R.drawable.place_holder_avatar
                        )
                    }
                // Level text and background both fall back to level 0 when there is no red user.
                holder.getViewOrNull<View>(R.id.iv_pk_master_level_container1)
                    ?.findViewById<TextView>(R.id.pk_level_text)
                    ?.let { tv_pk_master_level ->
                        tv_pk_master_level.text = AppUtil.formatLevel(
                            item.redUsers?.firstOrNull()?.level ?: 0
                        )
                        tv_pk_master_level.setBackgroundResource(
                            AppUtil.levelBackground(
                                item.redUsers?.firstOrNull()?.level ?: 0
                            )
                        )
                    }
                // The same cache-or-queue lookup as for the red side, applied to the first blue
                // user.
                var blueInfo = item.blueUsers?.firstOrNull()?.run {
                    users[this.userId]
                }
                if (blueInfo == null && !TextUtils.isEmpty(item.blueUsers?.firstOrNull()?.userId?.toString())) {
                    pendingFetchUsers.add("${item.blueUsers?.firstOrNull()?.userId}")
                }
                holder.getViewOrNull<ImageView>(R.id.iv_pk_team2_master_head)
                    ?.let { iv ->
                        GlideImageLoader.instance.displayPlaceholder(
                            requireContext(),
                            blueInfo?.avatar,
                            iv,
                            R.drawable.place_holder_avatar
                        )
                    }
                holder.getViewOrNull<View>(R.id.iv_pk_master_level_container2)
                    ?.findViewById<TextView>(R.id.pk_level_text)
                    ?.let { tv_pk_master_level ->
                        tv_pk_master_level.text = AppUtil.formatLevel(item.blueUsers?.firstOrNull()?.level ?: 0)
                        tv_pk_master_level.setBackgroundResource(
                            AppUtil.levelBackground(
                                item.blueUsers?.firstOrNull()?.level ?: 0
                            )
                        )
                    }
                holder.getViewOrNull<TextView>(R.id.room_pk_value)
                    ?.let { room_pk_value ->
                        room_pk_value.text = "${item.score}"
                    }
                // The mark appears only when medals is not blank; its image is MVP when winner
                // equals rbType and SVP otherwise.
                holder.getViewOrNull<ImageView>(R.id.room_pk_value_mark)
                    ?.let { room_pk_value_mark ->
                        room_pk_value_mark.visibility =
                            if (!item.medals.isBlankOrNull()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        room_pk_value_mark.setImageResource(
                            if (item.winner == item.rbType) {
                                R.drawable.ic_room_pk_result_mvp
                            } else {
                                R.drawable.ic_room_pk_result_svp
                            }
                        )
                    }
                // Win or loss uses the same winner-versus-rbType comparison as the medal image.
                holder.getViewOrNull<ImageView>(R.id.room_pk_winner)
                    ?.let { room_pk_winner ->
                        room_pk_winner.setImageResource(
                            if (item.winner == item.rbType) {
                                R.drawable.ic_room_pk_record_win
                            } else {
                                R.drawable.ic_room_pk_record_lost
                            }
                        )
                    }
                // A null or empty prize list gives 0. Otherwise every entry is counted, including
                // those with num 0 that the adapter below filters out, so prizes with nums [0, 0]
                // give prizeCount 2.
                val prizeCount = item.prizes?.run {
                    if (this.isEmpty()) {
                        0
                    } else {
                        this.size
                    }
                }?:0
                holder.getViewOrNull<RecyclerView>(R.id.room_pk_prizes)
                    ?.let { prizesRecyclerView ->
                        prizesRecyclerView.visibility =
                            if (prizeCount > 0) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        prizesRecyclerView.setHasFixedSize(true)
                        // Holders are recycled, and the decoration is one shared instance.
                        // Removing it before adding keeps a rebound list from stacking a second
                        // 10dp offset per item.
                        prizesRecyclerView.removeItemDecoration(itemDecoration)
                        prizesRecyclerView.addItemDecoration(itemDecoration)
                        prizesRecyclerView.layoutManager = LinearLayoutManager(
                            requireContext(),
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        // Each bind builds a new PrizeAdapter holding only prizes with num > 0.
                        prizesRecyclerView.adapter =
                            PrizeAdapter(
                                R.layout.item_view_reward_box2,
                                item.prizes?.filter { prize ->
                                    prize.num > 0
                                }?.toMutableList()
                            )
                    }
                // This note shows only when prizeCount is 0, the opposite of the prize list.
                // Status 3 swaps in the second message.
                holder.getViewOrNull<TextView>(R.id.room_pk_value_des)
                    ?.let { room_pk_value ->
                        room_pk_value.visibility =
                            if (prizeCount > 0) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        var desText = "贡献值较低，暂无奖励"
                        if (item.status == 3) {
                            desText = "本轮逃跑，无奖励结算"
                        }
                        room_pk_value.text = desText
                    }
                // Removing any queued message 1 before posting again debounces the fetch. If ten
                // rows bind within 100 ms, only one loadUsers call runs, covering every id queued
                // so far.
                if (pendingFetchUsers.isNotEmpty()) {
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, 100)
                }
            }
        }.apply {
            (activity as? BaseActivity)?.getEmptyView(R.mipmap.gd_comment_empty, "暂无数据")
                ?.also { emptyView ->
                    setEmptyView(emptyView)
                }
        }
    }

    /**
     * Adds a 10dp gap to the right of each prize item; the top, left and bottom offsets are 0.
     */
    private val itemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(
                    0,
                    0,
                    SizeUtils.dp2px(10f),
                    0
                )
            }
        }
    }
    /**
     * Profile cache filled only by loadUsers and read by convert; entries are added or
     * overwritten, never removed here.
     */
    var users = mutableMapOf<Long, UserProfileDBInfo>()
    /**
     * Ids are kept as strings because fetchUsers takes a list of strings.
     */
    var pendingFetchUsers = mutableSetOf<String>()
    /**
     * Pages are 1-based; updateData uses page 1 to choose between replacing and appending.
     */
    private var page:Int = 1
    private var pageSize:Int = 10
    override val handler: Handler = RefreshHandler()
    private inner class RefreshHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // toList passes a snapshot, so ids queued while the request is in flight do
                    // not change the list being fetched.
                    loadUsers(pendingFetchUsers.toList())
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRoomPkRecordBinding {
        return FragmentRoomPkRecordBinding.inflate(inflater, container, attachToRoot)
    }
    private fun loadUsers(userIds: List<String>) {
        Log.i(logTag, "requestUsers ${userIds.joinToString()}")
        UserInfoLoader.getInstance()
            .fetchUsers(userIds, object : ChatListListener {
                // Each profile is stored under its userid, then the queue is cleared and every row
                // is rebound so the avatars appear.
                override fun onChatListLoaded(users: List<UserProfileDBInfo>) {
                    users.forEach { user ->
                        this@RoomPkRecordFragment.users.put(
                            key = user.userid,
                            value = user
                        )
                    }
                    // This also drops ids queued after the snapshot was taken. The
                    // notifyDataSetChanged that follows rebinds those rows, and convert queues
                    // them again if they are still missing.
                    pendingFetchUsers.clear()
                    adapter.notifyDataSetChanged()
                }
            })
    }
    override fun onViewReady() {
        super.onViewReady()
        logTag = "RoomPkRecordFr"
        // A missing arguments bundle yields null, and null != 1 is true, so the back button shows
        // by default.
        val close = arguments?.getInt("loc") != 1
        binding?.ivBack?.setVisibility(
            if (close) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
        binding?.ivTitle?.let { e->
            with(ViewUtils) {
                // The title offset is 36dp with the back button and 13dp without it.
                setMargins(e, null, SizeUtils.dp2px(if (close) 36f else 13f))
            }
        }
        binding?.recyclerView?.let { mRecyclerView ->
            with(ViewUtils) {
                // The list offset follows the same rule: 72dp with the back button, 48dp without.
                setMargins(mRecyclerView, null, SizeUtils.dp2px(if (close) 72f else 48f))
            }
            mRecyclerView.setHasFixedSize(true)
            mRecyclerView.layoutManager = LinearLayoutManager(
                mRecyclerView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            mRecyclerView.adapter = adapter
        }
    }
    override fun onActivityCreatedExtra() {
        binding?.ivBack?.setOnClickListener {
            activity?.onBackPressed()
        }
        // Pull-to-refresh goes through initData, so it always reloads from page 1 and takes the
        // replace branch in updateData.
        binding?.refreshLayout?.setOnRefreshListener {
            initData()
        }
    }
    override fun requestData(code: Int) {
        super.requestData(code)
        // Requests the current page; the response comes back through updateData, which handles
        // only code 0.
        HttpUtil.loadPkUserRecords(this,page,pageSize)
    }
    override fun initData() {
        // The page must be reset before the request, or a refresh would append to the old list
        // instead of replacing it.
        page = 1
        requestData()
    }
    override fun <T> updateData(item: ResponseItem<T>?, code: Int) {
        super.updateData(item, code)
        when (code) {
            0 -> {
                (item?.data as? RoomPkUserRecordBean).run {
                    // Page 1 replaces the list and re-installs the load-more listener, which keeps
                    // this response's totalRows. With pageSize 10 and totalRows 25: page 1 gives
                    // 10 < 25, so page 2 loads; 20 < 25, so page 3 loads; 30 ≥ 25 ends loading.
                    if (page == 1) {
                        adapter.setList(this?.rows)
                        adapter.loadMoreModule.setOnLoadMoreListener {
                            // A null response makes totalRows 0, so 1 * 10 >= 0 and load-more ends
                            // at once.
                            if ((page*pageSize) >= (this?.totalRows ?: 0)) {
                                adapter.loadMoreModule.loadMoreEnd(true /*gone*/)
                            } else {
                                // The page is incremented before the request, so the response
                                // arrives with page above 1 and is appended.
                                page++
                                requestData()
                            }
                        }
                    } else {
                        // The load-more spinner is released before appending; a null rows list
                        // appends nothing.
                        adapter.loadMoreModule.loadMoreComplete()
                        this?.rows?.also {
                            adapter.addData(it)
                        }
                    }
                }
            }
            else -> {
                // Any other code is only logged, and the list is left unchanged.
                Log.e(logTag, "updateData unknown code=$code")
            }
        }
    }
    override fun end(code: Int) {
        super.end(code)
        // Runs for every code, so the refresh indicator stops whether or not data was handled.
        binding?.refreshLayout?.finishRefresh()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops queued message 1 so loadUsers is not started after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}

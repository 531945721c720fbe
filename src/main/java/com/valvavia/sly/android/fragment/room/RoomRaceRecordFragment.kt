/*
 * Shows a room's race records in a paged list. requestData asks for ten rows per page for
 * roomSerial. updateData then replaces or appends the rows and collects user ids whose profiles
 * are neither in userProfiles nor in the loader's cache. Those ids go into pendingUserIds, and
 * scheduleQuery posts one message to QueryHandler on the main looper, which loads them in a single
 * batch; QueryResultListener then fills userProfiles and rebinds the adapter. Pull-to-refresh
 * resets page to 0 so the next request is page 1.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.room.RoomRaceRecordBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class RoomRaceRecordFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {
    /**
     * Last requested page. requestData increments it before sending, so 0 means nothing has been
     * requested yet and the first call asks for page 1.
     */
    var page: Int = 0
    var roomSerial: String = ""

    /**
     * Created lazily on first access in onViewReady. The empty view is set only when the host is a
     * BaseActivity, and the !! throws if getEmptyView returns null.
     */
    internal val adapter: RaceRecordAdapter by lazy {
        RaceRecordAdapter(this).apply {
            (activity as? BaseActivity)?.let {
                setEmptyView(it.getEmptyView(R.mipmap.gd_comment_empty, "暂无数据\n邀请好友参与比赛吧~")!!)
            }
            addChildClickViewIds(
                R.id.room_race_record_0_avatar,
                R.id.room_race_record_1_avatar,
                R.id.room_race_record_2_avatar,
                R.id.room_race_record_3_avatar
            )
            // Maps a tapped avatar to a user id by its slot and opens that user's page. A side
            // with fewer ids, or an item that is not a Data, does nothing.
            setOnItemChildClickListener { baseAdapter, view, position ->
                val data = baseAdapter.getItemOrNull(position) as? RoomRaceRecordBean.Data
                    ?: return@setOnItemChildClickListener
                // avatars 0 and 1 belong to the red side, 2 and 3 to the blue side
                val userId = when (view.id) {
                    R.id.room_race_record_0_avatar -> data.redUserIds?.getOrNull(0)
                    R.id.room_race_record_1_avatar -> data.redUserIds?.getOrNull(1)
                    R.id.room_race_record_2_avatar -> data.blueUserIds?.getOrNull(0)
                    R.id.room_race_record_3_avatar -> data.blueUserIds?.getOrNull(1)
                    else -> null
                }
                userId?.let {
                    PersonalPageActivity.start(requireActivity(), it.toString())
                }
            }
        }
    }

    /**
     * Profiles by user id, read by the adapter on every bind and filled here from the cache or
     * later by QueryResultListener.
     */
    var userProfiles: MutableMap<Long, UserProfileDBInfo> = mutableMapOf()

    /**
     * Ids waiting for a batch load, held as strings; being a set, an id shared by several rows is
     * queued once.
     */
    internal val pendingUserIds = mutableSetOf<String>()

    private val queryHandler by lazy {
        QueryHandler(this@RoomRaceRecordFragment, Looper.getMainLooper())
    }

    /**
     * Removing any queued message before sending keeps at most one load pending. Several
     * updateData calls before the handler runs therefore collapse into one fetch of all
     * accumulated ids.
     */
    fun scheduleQuery() {
        if (pendingUserIds.isNotEmpty()) {
            queryHandler.removeMessages(1)
            queryHandler.sendEmptyMessage(1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a queued load message so the handler starts no fetch after the view is destroyed.
        queryHandler.removeCallbacksAndMessages(null)
    }

    override fun end(code: Int) {
        super<VbBaseFragment>.end(code)
        // Stops the pull-to-refresh spinner once a request ends.
        binding?.refreshLayout?.finishRefresh()
    }

    override fun requestData(code: Int) {
        super.requestData(code)
        // Pre-increment: page already holds the requested page number when updateData checks it.
        HttpUtil.requestRoomRaceRecords(this, roomSerial, ++page, 10)
    }

    override fun <T> updateData(result: ResponseItem<T>?, code: Int) {
        super.updateData(result, code)

        when (code) {
            0 -> {
                val resultData = result?.data as? RoomRaceRecordBean
                // Page 1 replaces the whole list, including after a refresh; later pages append.
                if (page == 1) {
                    adapter.setList(resultData?.rows)
                    // The listener is registered only on page 1, so totalRows always comes from
                    // the first response. With totalRows 25, page 3 gives 30 >= 25 and loading
                    // stops.
                    adapter.loadMoreModule.setOnLoadMoreListener {
                        if (page * 10 >= (resultData?.totalRows ?: 0)) {
                            adapter.loadMoreModule.loadMoreEnd(true)
                        } else {
                            requestData()
                        }
                    }
                } else {
                    // Marks the pending load-more as finished before the new rows are appended.
                    adapter.loadMoreModule.loadMoreComplete()
                    resultData?.rows?.let {
                        adapter.addData(it)
                    }
                }

                resultData?.let { data ->
                    data.rows?.forEach { row ->
                        row.redUserIds?.forEach { uid ->
                            if (uid > 0 && userProfiles[uid] == null) {
                                // A cached profile is stored at once so the first bind can show
                                // it; only cache misses are queued for loading.
                                val cached = UserInfoLoader.getInstance().getCachedUser(uid)
                                if (cached != null) {
                                    userProfiles[uid] = cached
                                } else {
                                    pendingUserIds.add(uid.toString())
                                }
                            }
                        }
                        row.blueUserIds?.forEach { uid ->
                            if (uid > 0 && userProfiles[uid] == null) {
                                val cached = UserInfoLoader.getInstance().getCachedUser(uid)
                                if (cached != null) {
                                    userProfiles[uid] = cached
                                } else {
                                    pendingUserIds.add(uid.toString())
                                }
                            }
                        }
                    }
                }
                // Runs after every successful response and sends nothing when no ids are pending.
                scheduleQuery()
            }

            else -> {
                Log.e(logTag, "updateData unknown code=$code")
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "RoomRaceRecord"
        // A missing roomSerial argument falls back to an empty string.
        roomSerial = arguments?.getString("roomSerial", "") ?: ""
        binding?.refreshLayout?.setOnRefreshListener {
            // Resetting to 0 makes requestData's increment ask for page 1, so updateData replaces
            // the list.
            page = 0
            requestData()
        }
        binding?.recyclerView?.apply {
            setHasFixedSize(true);
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@RoomRaceRecordFragment.adapter
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean
    ): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToParent)
    }

    override fun initData() {
        requestData()
    }

    companion object {
        /**
         * Arguments are set only when a bundle is given, such as one carrying the roomSerial read
         * in onViewReady.
         */
        fun newInstance(args: Bundle? = null): RoomRaceRecordFragment =
            RoomRaceRecordFragment().apply {
                args?.let {
                    arguments = args
                }
            }
    }
}

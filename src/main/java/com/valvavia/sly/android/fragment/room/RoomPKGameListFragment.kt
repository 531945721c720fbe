/*
 * Shows a paged list of PK battles in two modes, loading more rows as the list scrolls.
 * requestList sends mode, type, page and pageSize through GameStartRequester with this fragment as
 * the receiver. onListResponse handles each page of results, and error and end stop the
 * pull-to-refresh spinner. The page field is shared state: resume, refresh and mode switches reset
 * it to 1, load-more raises it, and a failed later page lowers it again. Tapping an avatar first
 * checks for a login token, then either enters that player's room or joins the battle on the empty
 * side.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import callback.ChatListListener
import callback.DataClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.adapter.room.RoomPKGameListAdapter
import com.valvavia.sly.android.bean.room.PKGameBean
import com.valvavia.sly.android.bean.room.RoomPKGameListBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.FragmentRoomPkGameListBinding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter

class RoomPKGameListFragment : VbBaseFragment<FragmentRoomPkGameListBinding>() {

    // 1: 等待加入, 2: 对战中
    private var mode: Int = 0
    /**
     * Unless the findUser argument is true, mode stays 0 until a tab is tapped, so the first
     * requests send mode 0 and type 0.
     */
    private var type: Int = 0

    /**
     * A new adapter is built each time page 1 arrives, so its load-more listener reads totalRows
     * from that latest first-page response.
     */
    private var adapter: RoomPKGameListAdapter? = null

    /**
     * Page numbers start at 1, and each request asks for pageSize rows.
     */
    private var page: Int = 1
    private val pageSize: Int = 20

    /**
     * Reloads on every resume using the current mode and type, starting from the first page.
     */
    override fun onResume() {
        super.onResume()

        page = 1
        requestList()
    }

    override fun onViewReady() {
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRoomPkGameListBinding {
        return FragmentRoomPkGameListBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        // Missing arguments or a missing key count as false.
        val findUser = arguments?.getBoolean("findUser") ?: false
        if (findUser) {
            // In findUser mode the header is hidden and the list is fixed to type 1 and mode 1.
            binding?.rlHeader?.visibility = View.GONE
            type = 1
            mode = 1
        }

        binding?.rvPkList?.layoutManager = LinearLayoutManager(context)
        binding?.rvPkList?.setHasFixedSize(true)
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()

        // Pull-to-refresh reloads from the first page in the current mode.
        binding?.smartRefreshLayout?.setOnRefreshListener {
            page = 1
            requestList()
        }


        // 点击创建对战
        binding?.ivCreateBattle?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                GameManager.instance.showCreateBattleConfirm()
                EventReporter.trackClick(activity, v, "战争之王","创建对战")
            }
        })


        // 点击快速匹配
        binding?.ivQuickMatch?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                quickMatch()
                EventReporter.trackClick(activity, v, "战争之王","快速匹配")
            }
        })

        // 点击等待加入
        binding?.llWaitJoin?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Tapping the tab that is already active does nothing, so the list is not reloaded
                // twice.
                if (mode == 1) {
                    return
                }

                mode = 1
                onModeChanged()
                EventReporter.trackClick(activity, view, "战争之王","等待加入")
            }
        })

        // 点击对战中
        binding?.llInBattle?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (mode == 2) {
                    return
                }

                mode = 2
                onModeChanged()
                EventReporter.trackClick(activity, view, "战争之王","对战中")
            }
        })

    }

    private fun onModeChanged() {
        // Mode 2 shows the in-battle icon, and every other mode shows the wait-join icon.
        if (mode == 2) {
            binding?.ivListState?.setImageResource(R.mipmap.pk_list_in_battle_icon)
        } else {
            binding?.ivListState?.setImageResource(R.mipmap.pk_list_wait_join_icon)
        }
        page = 1
        requestList()
    }

    /**
     * 请求列表
     */
    private fun requestList() {
        GameStartRequester.getRbPage(this, mode, type, page, pageSize)
    }

    override fun error(e: Throwable?, requestId: Int) {
        super.error(e, requestId)
        binding?.smartRefreshLayout?.finishRefresh()
        // Only pages after the first are rolled back. For example, if page 3 fails, page becomes
        // 2, so the next load-more asks for page 3 again. A failed page 1 leaves the current
        // adapter in place.
        if (page > 1) {
            page--
            adapter?.loadMoreModule?.loadMoreFail()
        }
    }

    override fun end(requestId: Int) {
        super.end(requestId)
        // The spinner is stopped here too, so it finishes on success as well as on error.
        binding?.smartRefreshLayout?.finishRefresh()
    }

    fun onListResponse(responseItem: ResponseItem<RoomPKGameListBean>?) {
        if (page == 1) {
            adapter = RoomPKGameListAdapter(R.layout.item_view_pk_game_list, responseItem?.data?.rows)
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                // Compares the loaded row count with totalRows from the first page. With totalRows
                // 45 and pageSize 20, there are 45 rows after three pages, so the next scroll
                // calls loadMoreEnd(true) and sends no request.
                if (adapter?.data?.size ?: 0 >= (responseItem?.data?.totalRows ?: 0)) {
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                } else {
                    // page is raised before the request, and error lowers it back if that page
                    // fails.
                    page++
                    requestList()
                }
            }

            adapter?.setOnDataClickListener(object : DataClickListener<PKGameBean> {
                override fun onDataClick(view: View?, data: PKGameBean) {
                    // The red avatar maps to position 0 and the blue avatar to position 1, and
                    // taps anywhere else are ignored.
                    if (view?.id == R.id.iv_red_avatar_view) {
                        joinBattle(0, data)
                    } else if (view?.id == R.id.iv_blue_avatar_view) {
                        joinBattle(1, data)
                    }
                }
            })


            val isEmpty = responseItem?.data?.rows?.size == 0
            if (isEmpty) {
                // With no rows, the adapter is set at once and only the empty placeholder is
                // shown.
                binding?.rvPkList?.adapter = adapter
                binding?.rvPkList?.visibility = View.GONE
                binding?.llNoList?.visibility = View.VISIBLE
            } else {
                binding?.rvPkList?.visibility = View.VISIBLE
                binding?.llNoList?.visibility = View.GONE
                responseItem?.data?.rows?.let { batterList ->
                    UserInfoLoader.getInstance().fetchUsersByIds(collectUserIds(batterList), object : ChatListListener {
                        override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                            binding?.rvPkList?.adapter = adapter
                        }

                    }, 1)
                }
            }
        } else {
            responseItem?.data?.rows?.let { batterList ->
                UserInfoLoader.getInstance().fetchUsersByIds(collectUserIds(batterList), object : ChatListListener {
                    override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                        // Rows of a later page are appended only once their users' profiles
                        // arrive.
                        adapter?.addData(batterList)
                    }

                }, 1)
            }
            // Load-more is marked complete right away, before the profile callback appends the new
            // rows.
            adapter?.loadMoreModule?.loadMoreComplete()
        }

    }

    private fun joinBattle(position: Int, data: PKGameBean) {
        // Without a token, login is started on the top activity if it is a BaseActivity or a
        // BaseStartGameActivity, and no battle is entered or joined.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            val activity = ActivityUtils.getTopActivity() ?: return
            if (activity is BaseActivity) {
                activity.oneLoginRequestToken();
            } else if (activity is BaseStartGameActivity) {
                activity.oneLoginRequestToken();
            }
            return
        }
        // Only the first user on each side is used.
        val redUser = data.redUsers?.firstOrNull()
        val blueUser = data.blueUsers?.firstOrNull()
        // If a user already holds the tapped side, their room is entered by ddRid. Otherwise the
        // battle is joined by serialNo, passing the user from the other side. A missing ddRid or
        // serialNo means nothing happens.
        if (position == 1) {
            if (blueUser != null) {
                blueUser.ddRid?.let {
                    GameManager.instance.enterRoom(it, blueUser)
                }
            } else {
                data.serialNo?.let {
                    GameManager.instance.joinPkBattle(it, redUser)
                }
            }

        } else {
            if (redUser != null) {
                redUser.ddRid?.let {
                    GameManager.instance.enterRoom(it, redUser)
                }
            } else {
                data.serialNo?.let {
                    GameManager.instance.joinPkBattle(it, blueUser)
                }
            }
        }
    }

    /**
     * Adds at most two ids per row and does not remove duplicates. Rows with no users add nothing.
     */
    private fun collectUserIds(rows: MutableList<PKGameBean>): MutableList<Long> {
        val idList = mutableListOf<Long>()
        rows.forEach { rowsBean ->
            rowsBean.redUsers?.firstOrNull()?.let {
                idList.add(it.userId)
            }
            rowsBean.blueUsers?.firstOrNull()?.let {
                idList.add(it.userId)
            }
        }
        return idList;
    }


    private fun quickMatch() {
        GameManager.instance.startQuickMatch()
    }


    companion object {

        /**
         * @param args 传入参数
         * @return RoomPKGameListFragment实例
         */
        fun newInstance(args: Bundle? = null) =
            RoomPKGameListFragment().apply {
                // A null argument becomes an empty Bundle, so initData reads findUser as false.
                arguments = args ?: Bundle()
            }
    }
}

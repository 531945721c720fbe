/*
 * Shows a paged list of PK game rows, each with a red and a blue side, and lets a tap on either
 * avatar enter that player's room or join the battle. Every onResume restarts at page 1 through
 * GameStartRequester.getRbPage. onGamesLoaded then fetches profiles for each row's first red and
 * blue users through UserInfoLoader, and it renders the rows only inside that loader's callback.
 * Each page becomes its own inflated block appended to listView. updateLoadState then advances
 * currentPage and switches load-more on or off, and the load-more listener requests the advanced
 * page.
 */
package com.valvavia.sly.android.fragment.room

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ChatListListener
import callback.DataClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.adapter.room.RoomPKGameListAdapter
import com.valvavia.sly.android.bean.room.PKGameBean
import com.valvavia.sly.android.bean.room.RoomPKGameListBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.FragmentRoomPkGameTagListBinding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.BallPulseFooterWithText

class RoomPKGameTagListFragment: VbBaseFragment<FragmentRoomPkGameTagListBinding>() {

    /**
     * Page number sent by requestGames. It is reset to 1 on each resume and advanced by
     * updateLoadState after a page renders, so once load-more is enabled it names the next page to
     * fetch.
     */
    var currentPage = 1
    var pageSize = 20

    /**
     * Rows already shown, used to drop later-page rows by serialNo. Page 1 rows are added before
     * rendering, while later rows are added only after their render callback runs.
     */
    var gameList = mutableListOf<PKGameBean>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRoomPkGameTagListBinding {
        return FragmentRoomPkGameTagListBinding.inflate(inflater, container, attachToRoot)
    }

    companion object{

        fun newInstance(): RoomPKGameTagListFragment {
            return RoomPKGameTagListFragment()
        }

    }

    override fun initData() {

    }

    override fun onViewReady() {
        super.onViewReady()

        val padding = SizeUtils.dp2px(24f)
        binding?.apply {
            refreshLayout.setRefreshFooter(BallPulseFooterWithText(context).setSpinnerStyle(SpinnerStyle.Scale), 0, padding)
            // Load-more starts off and is switched on only by updateLoadState when totalPage
            // reports more pages. Pull-to-refresh stays off, so reloading happens only through
            // onResume.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setEnableRefresh(false)
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // loads the page that updateLoadState already advanced to
        binding?.refreshLayout?.setOnLoadMoreListener {
            requestGames()
        }
    }

    override fun onResume() {
        super.onResume()
        currentPage = 1
        requestGames()
    }

    private fun requestGames() {
        GameStartRequester.getRbPage(this, 0,0, currentPage, pageSize)
    }

    override fun end(what: Int) {
        super.end(what)
        // Both the end and error callbacks stop the load-more spinner, so a failed page request
        // does not leave the footer animating.
        binding?.refreshLayout?.finishLoadMore()
    }

    override fun error(error: Throwable?, what: Int) {
        super.error(error, what)
        binding?.refreshLayout?.finishLoadMore()
    }

    fun onGamesLoaded(response: ResponseItem<RoomPKGameListBean>?) {
        // Page 1 clears every block from listView and resets gameList before anything is re-added,
        // so a resume does not stack a second copy of the list.
        if (currentPage == 1) {
            binding?.listView?.removeAllViews()
            gameList = mutableListOf()
            // Only a non-null, empty rows list shows the empty image. A null response, data or
            // rows falls to the else branch, which shows listView but renders nothing and leaves
            // load-more unchanged.
            if (response?.data?.rows?.isEmpty() == true) {
                binding?.listView?.visibility = View.GONE
                binding?.ivEmpty?.visibility = View.VISIBLE
            } else {
                binding?.listView?.visibility = View.VISIBLE
                binding?.ivEmpty?.visibility = View.GONE
                response?.data?.rows?.let { rows ->
                    gameList.addAll(rows)
                    val userIds = collectUserIds(rows)
                    val listener = object : ChatListListener {
                        override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                            // Rendering waits for the profile fetch, so the adapter is built only
                            // after those users have been requested and loaded.
                            renderGames(rows, response?.data?.totalPage)
                        }
                    }
                    UserInfoLoader.getInstance().fetchUsersByIds(userIds, listener, 1)
                }
            }
        } else {
            response?.data?.rows?.let { rows ->
                val newRows = mutableListOf<PKGameBean>()
                // A row is kept only if no row in gameList has the same serialNo.
                rows.forEach { newItem ->
                    val existItem = gameList.find { it.serialNo == newItem.serialNo }
                    if (existItem == null) {
                        newRows.add(newItem)
                    }
                }
                if (newRows.size > 0) {
                    val userIds = collectUserIds(newRows)
                    val listener = object : ChatListListener {
                        override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                            renderGames(newRows, response?.data?.totalPage)
                            gameList.addAll(newRows)
                        }
                    }
                    UserInfoLoader.getInstance().fetchUsersByIds(userIds, listener, 1)
                } else {
                    // With nothing new to show no block is added, but updateLoadState still runs,
                    // so currentPage advances or the end footer appears.
                    updateLoadState(response?.data?.totalPage)
                }
            }
        }
    }

    /**
     * Takes at most two ids per row: the first red user's and the first blue user's. Nulls are
     * skipped and duplicates are kept, so three rows with both sides filled give six ids.
     */
    private fun collectUserIds(rows: List<PKGameBean>): MutableList<Long> {
        val userIds = mutableListOf<Long>()
        rows.forEach { item ->
            val redUserId = item.redUsers?.firstOrNull()?.userId
            redUserId?.let { userIds.add(it) }
            val blueUserId = item.blueUsers?.firstOrNull()?.userId
            blueUserId?.let { userIds.add(it) }
        }
        return userIds
    }

    private fun renderGames(list: List<PKGameBean>, totalPage: Int?) {
        // Each call inflates a separate block with its own RecyclerView and adapter, so the list
        // is a stack of per-page blocks inside listView rather than one growing adapter.
        val itemView = LayoutInflater.from(activity).inflate(R.layout.owe_room_pk_item_view,null)
        val recyclerView = itemView.findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        // Nested scrolling is off, so scrolling is left to the layout that holds listView rather
        // than to this inner RecyclerView.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        val adapter = RoomPKGameListAdapter(R.layout.item_view_pk_game_list, list.toMutableList())
        adapter.setOnDataClickListener(object : DataClickListener<PKGameBean>{
            override fun onDataClick(view: View?, data: PKGameBean) {
                // The red avatar maps to team 0 and the blue avatar to team 1; clicks on any other
                // view are ignored.
                if (view?.id == R.id.iv_red_avatar_view) {
                    joinTeam(0,data)
                } else if (view?.id == R.id.iv_blue_avatar_view) {
                    joinTeam(1,data)
                }
            }
        })
        recyclerView.adapter = adapter

        binding?.listView?.addView(itemView)
        updateLoadState(totalPage)
    }

    private fun joinTeam(team: Int,data: PKGameBean) {
        // With no stored token, the top activity is asked to start login if it is one of the two
        // base activity types. The tap is then dropped without joining.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            val activity = ActivityUtils.getTopActivity()
            if (activity == null) return
            if (activity is BaseActivity) {
                activity.oneLoginRequestToken()
            } else if (activity is BaseStartGameActivity) {
                activity.oneLoginRequestToken()
            }
            return
        }
        val red = data.redUsers?.firstOrNull()
        val blue = data.blueUsers?.firstOrNull()
        // If the tapped side has an occupant, the app enters that player's room by ddRid, and an
        // occupant with a null ddRid does nothing. If the side is empty, it joins the battle by
        // serialNo and passes the other side's first user, which may be null. For example, a tap
        // on an empty blue side with red present calls joinPkBattle(serialNo, red).
        if (team == 1) {
            if (blue != null) {
                blue.ddRid?.let {
                    GameManager.getInstance().enterRoom(it, blue)
                }
            } else {
                data.serialNo?.let {
                    GameManager.getInstance().joinPkBattle(it, red)
                }
            }
        } else {
            if (red != null) {
                red.ddRid?.let {
                    GameManager.getInstance().enterRoom(it, red)
                }
            } else {
                data.serialNo?.let {
                    GameManager.getInstance().joinPkBattle(it, blue)
                }
            }
        }

    }

    private fun updateLoadState(totalPage: Int?) {
        // A null totalPage counts as 1, so it ends the list. With totalPage 3, page 1 moves
        // currentPage to 2 and enables load-more. After page 3 renders, the check 3 < 3 fails,
        // load-more is disabled and the footer block is appended below the last page.
        if (currentPage < (totalPage ?: 1)) {
            ++currentPage
            binding?.refreshLayout?.setEnableLoadMore(true)
        } else {
            binding?.refreshLayout?.setEnableLoadMore(false)
            val footerView = LayoutInflater.from(activity).inflate(R.layout.footer_view_v8,null)
            binding?.listView?.addView(footerView)
        }
    }
}

/*
 * Shows the signed-in user's recently played games in a two-column grid, or a pair of suggested
 * favorite games when that list is empty. onResume and the refresh hooks call refreshRecentPlay,
 * which requests the first ten played games. updateRecentPlay renders that response; an empty or
 * missing one falls through to showFavoriteList, which requests the "favorite_game" section.
 * updateFavoriteGame keeps those games in `games`, and refreshFavoriteGames draws two of them. The
 * end and error overrides stop refresh spinners and swap in a retry view; `lastClickTime` is
 * shared by both lists' click handlers.
 */
package com.valvavia.sly.android.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MobileGameDetailActivity
import com.valvavia.sly.android.adapter.FavoriteGameAdapter
import com.valvavia.sly.android.adapter.RecentIndexAdapter
import com.valvavia.sly.android.bean.RecentPlayBean
import com.valvavia.sly.android.bean.RecommendBean
import com.valvavia.sly.android.dialog.CommonPopupCenter
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import kotlinx.android.synthetic.main.fragment_recent_recycler_view.*

class RecentPlayListFragment: BaseFragment() {

    // Creates a fresh fragment; it takes no arguments.
    companion object Factory {
        fun newInstance() = RecentPlayListFragment()
    }


    // Replaced with a new instance on every played-games response that has items.
    private var recentAdapter: RecentIndexAdapter? = null
    // Rebuilt on every call to refreshFavoriteGames, including the "change" button.
    private var favoriteAdapter: FavoriteGameAdapter? = null
    // Shared by both item-click handlers, so a tap on either list blocks taps on both lists for
    // one second.
    private var lastClickTime = 0L
    // Last non-empty favorite_game list; refreshFavoriteGames samples from it so "change" can
    // redraw without a new request.
    private var games: List<RecommendBean.GamesBean?>? = null
    // True only between onResume and onPause; refreshIfVisible reads it.
    private var resumed = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_recent_recycler_view
    }

    // Both pull-to-refresh layouts reload recent play, not favorites.
    override fun onActivityCreatedExtra() {
        swipeRefreshLayout?.setOnRefreshListener { refreshLayout -> onRecentRefresh(refreshLayout) }
        swipeRefreshLayoutAll?.setOnRefreshListener { refreshLayout -> onRecentAllRefresh(refreshLayout) }
        recent_change_like_list.setOnClickListener { view -> onChangeLikeClick(view) }
        recent_clean_click.setOnClickListener { view -> onCleanClick(view) }
    }

    // Placeholder grids; updateRecentPlay and refreshFavoriteGames install their own layout
    // managers later.
    override fun initData() {
        recycler_view.layoutManager = GridLayoutManager(activity, 2)
        recycler_view_like.layoutManager = GridLayoutManager(activity, 2)
    }

    // Confirming the clean dialog sends the clear-played-games request through loadFavoriteGames.
    private fun onCleanConfirmed() {
        loadFavoriteGames()
    }

    private fun onRetryClicked() {
        refreshRecentPlay()
    }


    private fun onRecentRefresh(refreshLayout: RefreshLayout) {
        refreshRecentPlay()
    }

    private fun onRecentAllRefresh(refreshLayout: RefreshLayout) {
        refreshRecentPlay()
    }

    private fun onChangeLikeClick(view: View) {
        refreshFavoriteGames()
    }

    private fun onCleanClick(view: View) {
        showCleanDialog()
    }


    // Opens a favorite game's detail screen, but only after the login check and the one-second
    // debounce pass.
    private fun onFavoriteItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A null or empty token means no session, so the tap starts the login flow and does not
        // count toward the debounce.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            val activity = activity as BaseActivity
            activity.oneLoginRequestToken()
            return
        }
        // Ignore clicks within one second of the previous one
        val curTime = System.currentTimeMillis()
        if (curTime - lastClickTime < 1000) {
            return
        }
        lastClickTime = curTime
        // A null entry at this position ends the click after the debounce timestamp has already
        // been updated.
        val gamesBean = favoriteAdapter?.data?.get(position) as RecommendBean.GamesBean? ?: return
        // Items with associated_type 3 open MobileGameDetailActivity; every other type opens
        // GameDetailActivity with the id as the "game_id" extra.
        if (favoriteAdapter?.data?.get(position)?.associated_type == 3) {
            MobileGameDetailActivity.start(requireContext(), gamesBean.id)
        } else {
            val intent = Intent(activity, GameDetailActivity::class.java)
            intent.putExtra("game_id", gamesBean.id)
            activity?.startActivity(intent)
        }

    }


    // Uses the same login and debounce gates as favorite clicks, then opens the detail screen only
    // for items whose status is 1.
    private fun onRecentItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            val activity = activity as BaseActivity
            activity.oneLoginRequestToken()
            return
        }
        val curTime = System.currentTimeMillis()
        if (curTime - lastClickTime < 1000) {
            return
        }
        lastClickTime = curTime
        // A tap on an item with any other status still sets lastClickTime, so it blocks the next
        // second of taps without opening anything.
        val enable = recentAdapter?.data?.get(position) as RecentPlayBean.DataBean?
        if (enable != null) {
            if (enable.status == 1) {
                val intent = Intent(activity, GameDetailActivity::class.java)
                intent.putExtra(
                    "game_id",
                    (recentAdapter?.data?.get(position) as RecentPlayBean.DataBean?)?.id!!
                )
                activity?.startActivity(intent)
            }
        }
    }

    // Asks for confirmation before clearing history. Back press and outside touches cannot dismiss
    // the popup, and only the view with id ok_tv triggers the clear.
    fun showCleanDialog() {
        val activity = activity as BaseActivity

        val commonPopupCenter = CommonPopupCenter(
            activity,
            getString(R.string.recent_clean_title),
            getString(R.string.recent_clean_message),
            "取消",
            "确定"
        )
        commonPopupCenter.setOnMyClickListener { view ->
            when (view?.id) {
                R.id.ok_tv -> {
                    onCleanConfirmed()
                }
            }
        }
        activity.let {
            XPopup.Builder(it)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(commonPopupCenter)
                .show()
        }
    }


    // Hides any no-network view first, so a retry or pull-to-refresh clears the error state before
    // the new request.
    private fun refreshRecentPlay() {
        no_network_ll_recent?.visibility = View.GONE
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            no_login_view?.visibility = View.GONE
            // Requests page 1 with page size 10 from the played-games endpoint.
            HttpUtil.getPlayedGames(this, 1, 10)
        } else {
            swipeRefreshLayout.visibility = View.GONE
            swipeRefreshLayoutAll.visibility = View.GONE
            recent_clean_line.visibility = View.GONE
            no_login_view.visibility = View.VISIBLE
            // Clearing the container first keeps repeated refreshes from stacking several login
            // prompts.
            no_login_view.removeAllViews()
            no_login_view.addView(
                (activity as BaseActivity).getEmptyView(
                    R.mipmap.empty_icon,
                    getString(R.string.index_recent_no_login),
                    getString(R.string.index_recent_go_login),
                    object : callback.DebouncedClickListener() { override fun onDebouncedClick(v: View?) {
                        (activity as BaseActivity).oneLoginRequestToken()
                    } }
                ), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    // A null response, null data and an empty list all count as zero items and show favorites
    // instead.
    fun updateRecentPlay(item: ResponseItem<RecentPlayBean>?) {
        // The elvis operator binds tighter than ">", so a null size becomes 0 and the check reads
        // 0 > 0, which is false.
        if (item?.data?.data?.size ?: 0 > 0) {
            swipeRefreshLayout.visibility = View.VISIBLE
            swipeRefreshLayoutAll.visibility = View.GONE
            recent_clean_line.visibility = View.VISIBLE
            // Shows the size of the returned list, so it never exceeds the number of items the
            // response carried.
            recent_text_count.text =
                item?.data?.data?.size.toString()
            recycler_view.layoutManager =
                GridLayoutManager(activity, 2)
            recentAdapter = RecentIndexAdapter(R.layout.item_view_recent_play, item?.data?.data)
            recentAdapter?.setOnItemClickListener { adapter, view, position ->
                onRecentItemClick(
                    adapter,
                    view,
                    position
                )
            }
            // The footer is added to each new adapter; because the adapter is never reused,
            // footers do not accumulate.
            recentAdapter?.addFooterView(
                LayoutInflater.from(requireActivity()).inflate(
                    R.layout.footer_view_v3,
                    recycler_view,
                    false
                )
            )
            recycler_view.adapter = recentAdapter

        } else {
            showFavoriteList()
        }
    }

    // Sends the clear-played-games request; this fragment is passed in as the callback target.
    private fun loadFavoriteGames() {
        HttpUtil.clearPlayedGames(this)
    }

    // Switches to the favorites panel before the request returns, then asks for page 1, size 10,
    // of the "favorite_game" section.
    fun showFavoriteList() {
        swipeRefreshLayout.visibility = View.GONE
        recent_clean_line.visibility = View.GONE
        swipeRefreshLayoutAll.visibility = View.VISIBLE
        HttpUtil.getSectionBatch(this, 1, 10, "favorite_game")
    }

    // Ignores the response body and simply shows and reloads the favorites panel.
    fun onFavoriteJsonResponse(jsonObjectResponseItem: ResponseItem<JsonObject>?) {
        showFavoriteList()
    }

    // Only a section keyed "favorite_game" with at least one game replaces `games` and redraws.
    // Anything else leaves the previous list and adapter in place.
    fun updateFavoriteGame(item: ResponseItem<List<RecommendBean>>?) {
        LogUtils.d("updateRecentPlay->updateFavoriteGame size:" + item?.data?.size)

        if (item != null) {
            item.data?.forEach { dataBean ->
                if (dataBean.section_key == "favorite_game") {
                    if (dataBean.games != null && dataBean.games!!.isNotEmpty()) {
                        games = dataBean.games
                        refreshFavoriteGames()
                    }
                }
            }
        }
    }


    // With more than two games, it shows two distinct random picks. With two or fewer, it shows
    // the stored list as-is.
    fun refreshFavoriteGames() {
        var first = 0
        var second = 0
        var gamesList: MutableList<RecommendBean.GamesBean>? = ArrayList()
        val size = games?.size ?: 0
        if (size > 2) {
            // Pick two distinct random games
            first = (0 until size).random()
            second = (0 until size).random()
            // The two picks are always distinct. With size 5, first=2 and second=2 gives second=3.
            // With first=4 and second=4, second becomes 5, which equals size, so the next check
            // sets second to 3.
            if (first == second) {
                second = first + 1
            }

            if (second == size) {
                second = first - 1
            }

            games?.get(first)?.let { gamesList?.add(it) }
            games?.get(second)?.let { gamesList?.add(it) }
        } else {
            // With one or two games, every game is shown. With a null `games`, the adapter
            // receives null.
            gamesList = games as MutableList<RecommendBean.GamesBean>?
        }
        recycler_view_like.layoutManager =
            GridLayoutManager(activity, 2)
        favoriteAdapter = FavoriteGameAdapter(
            R.layout.item_view_recent_play,
            gamesList
        )

        favoriteAdapter?.setOnItemClickListener { adapter, view, position ->
            onFavoriteItemClick(
                adapter,
                view,
                position
            )
        }
        favoriteAdapter?.addFooterView(
            LayoutInflater.from(requireActivity()).inflate(
                R.layout.footer_view_v3, recycler_view_like, false
            )
        )
        recycler_view_like.adapter = favoriteAdapter

    }

    // Stops both refresh animations whichever request ended, because either layout may have
    // started it.
    override fun end(code: Int) {
        super.end(code)
        swipeRefreshLayout?.finishRefresh()
        swipeRefreshLayoutAll?.finishRefresh()
    }

    override fun error(throwable: Throwable?, code: Int) {
        super.error(throwable, code)
        LogUtils.d("RecentPlayListFragment -> error")
        // Only code 1 replaces every panel with the no-network view; any other code is just logged
        // here.
        if (code == 1) {
            swipeRefreshLayout?.visibility = View.GONE
            swipeRefreshLayoutAll?.visibility = View.GONE
            no_login_view?.visibility = View.GONE
            recent_clean_line?.visibility = View.GONE
            no_network_ll_recent?.visibility = View.VISIBLE
            no_network_ll_recent?.removeAllViews()
            no_network_ll_recent?.addView((activity as BaseActivity).getEmptyView(
                R.mipmap.no_network,
                resources.getString(R.string.load_error_text),
                "点击重试",
                object : callback.DebouncedClickListener() { override fun onDebouncedClick(v: View?) {
                    // Retry reruns the played-games request, which also hides this error view
                    // again.
                    onRetryClicked()
                } }
            ), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared so refreshIfVisible skips reloads while the fragment is not in the foreground.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Reloads on every resume, so returning from login or a detail screen shows the current
        // history.
        refreshRecentPlay()
    }

    // Lets callers request a reload that happens only while the fragment is resumed.
    fun refreshIfVisible() {
        if (resumed) {
            refreshRecentPlay()
        }
    }

    fun refreshIfViewCreated() {
        // The synthetic view lookup yields null until the fragment's view exists, so this guards
        // against reloading before the layout is inflated.
        if (swipeRefreshLayout != null) {
            refreshRecentPlay()
        }
    }
}

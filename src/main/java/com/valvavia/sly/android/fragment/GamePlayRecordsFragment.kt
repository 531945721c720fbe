/*
 * Shows two paged lists on one screen, the user's game play records and live records, with a radio
 * group that switches between them and a button that clears the selected kind. initData fires the
 * first-page request for both lists. handleGameResponse and handleLiveResponse take the server
 * results. gamePage and livePage are the shared state: reload, refresh and load-more set them
 * before each request, and the handlers read them to choose between rebuilding a list and
 * appending to it. Requests go out only while a token is stored.
 */
package com.valvavia.sly.android.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.room.RoomLiveEndActivity
import com.valvavia.sly.android.adapter.GamePlayRecordsAdapter
import com.valvavia.sly.android.adapter.LiveRecordAdapter
import com.valvavia.sly.android.bean.LiveRecordBean
import com.valvavia.sly.android.bean.PlayRecordBean
import com.valvavia.sly.android.dialog.CommonPopupCenter
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import kotlinx.android.synthetic.main.fragment_recycler_game_recent.*

class GamePlayRecordsFragment : BaseFragment() {

    // Returns a new instance and takes no arguments.
    companion object Factory {
        public  fun create(): GamePlayRecordsFragment {
            return GamePlayRecordsFragment()
        }
    }

    private var gameAdapter: GamePlayRecordsAdapter? = null

    private var liveAdapter: LiveRecordAdapter? = null

    // Pages count from 1. The handlers treat page 1 as a full reload that replaces the adapter,
    // and any higher page as an append.
    private var gamePage = 1
    private var livePage = 1

    // The popup title and the clear call pressed on OK both follow the checked tab, so the game or
    // the live records are cleared to match what is shown.
    private fun showCleanDialog() {
        val title = if (rg_type.checkedRadioButtonId == R.id.rb_game_record) {
            getString(R.string.recent_clean_game_record)
        } else {
            getString(R.string.recent_clean_live_record)
        }
        val centerPopup = CommonPopupCenter(
                /* context= */activity as BaseActivity,
                /* title= */title,
                /* msg= */getString(R.string.recent_clean_message),
                /* leftBtnText= */"取消",
                /* rightBtnText= */"确定"
        )
        centerPopup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                // Only a click on ok_tv sends a clear request; any other view id does nothing
                // here.
                when (v?.id) {
                    R.id.ok_tv -> {
                        if (rg_type.checkedRadioButtonId == R.id.rb_game_record) {
                            HttpUtil.clearPlayRecords(
                                    /* fragment= */this@GamePlayRecordsFragment
                            )
                        } else {
                            GameStartRequester.deleteLive(this@GamePlayRecordsFragment)
                        }
                    }
                }
            }

        })

        // Back presses and touches outside the popup do not dismiss it.
        XPopup.Builder(activity as BaseActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(centerPopup)
                .show()
    }

    // Resetting to page 1 makes handleLiveResponse build a new adapter instead of appending to the
    // old one.
    fun reloadLiveRecords() {
        livePage = 1
        requestLiveRecords()
    }

    fun reloadGameRecords() {
        gamePage = 1
        requestGameRecords()
    }

    private fun requestGameRecords() {
        // With an empty token no request is sent, and both lists keep their current content.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            // Each page asks for 10 rows, and type 0 is passed as it stands.
            HttpUtil.requestPlaytimeConsume(
                    /* fragment= */this@GamePlayRecordsFragment,
                    /* page= */gamePage,
                    /* rows= */10,
                    /* type= */0
            )
        }
    }

    private fun requestLiveRecords() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            GameStartRequester.getLiveRecords(this@GamePlayRecordsFragment, livePage, 10, 0)
        }
    }

    // On page 1 the adapter is rebuilt from scratch. The load-more listener captures this first
    // item, so the end check compares against the total reported on page 1. For example, with a
    // total of 23, after pages 1 and 2 the adapter holds 20, so load-more requests page 3. After
    // that it holds 23, which equals the total, so the next load-more ends loading and adds the
    // footer.
    fun handleGameResponse(item: ResponseItem<PlayRecordBean>?) {
        if (gamePage == 1) {
            val data = item?.data?.data
            gameAdapter = GamePlayRecordsAdapter(/* layoutResId = */R.layout.item_view_game_play_record, /* data = */data)
            gameAdapter?.loadMoreModule?.setOnLoadMoreListener {
                if (gameAdapter?.data?.size == item?.data?.total) {
                    gameAdapter?.loadMoreModule?.loadMoreEnd(true)
                    val footerView = LayoutInflater.from(requireActivity())
                            .inflate(R.layout.footer_view_v4, game_recycler_view, false)
                    gameAdapter?.addFooterView(footerView)
                } else {
                    gamePage++
                    requestGameRecords()
                }
            }
            val emptyView =
                    (activity as BaseActivity).getEmptyView(R.mipmap.empty_icon, "暂无数据")

            gameAdapter?.setEmptyView(emptyView!!)
            game_recycler_view.adapter = gameAdapter

            // The clean button is shown only when the game tab is checked and the list is not
            // empty. It is never hidden here; updateCleanVisibility hides it when the tab changes.
            if (rg_type.checkedRadioButtonId == R.id.rb_game_record) {
                if ((gameAdapter?.data?.size ?: 0) > 0) {
                    recent_clean.visibility = View.VISIBLE
                    tv_clean_text.text = "清空游戏记录"
                }
            }
        } else {
            // When page data is null nothing is appended, but loadMoreComplete still runs so the
            // load-more state is released.
            if (item != null && item.data != null && item.data!!.data != null) {
                val data = item.data!!.data!!
                gameAdapter?.addData(data)
            }
            gameAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    // Works like handleGameResponse, except that the adapter starts empty and is filled by setList
    // after the empty view is set. The end check compares against totalRows from the first
    // response.
    fun handleLiveResponse(response: ResponseItem<LiveRecordBean>) {

        if (livePage == 1) {
            liveAdapter = LiveRecordAdapter()
            liveAdapter?.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.tv_detail -> {
                        activity?.let {
                            // An empty serial is passed when the row has no roomSerial.
                            RoomLiveEndActivity.startWithSerial(it, liveAdapter?.data?.get(position)?.roomSerial?:"")
                        }
                    }
                }
            }
            liveAdapter?.loadMoreModule?.setOnLoadMoreListener {
                if (liveAdapter?.data?.size == response.data?.totalRows) {
                    liveAdapter?.loadMoreModule?.loadMoreEnd(true)
                    val footerView = LayoutInflater.from(requireActivity())
                        .inflate(R.layout.footer_view_v4, game_recycler_view, false)
                    liveAdapter?.addFooterView(footerView)
                } else {
                    livePage++
                    requestLiveRecords()
                }
            }
            live_recycler_view.adapter = liveAdapter
            val emptyView =
                (activity as BaseActivity).getEmptyView(R.mipmap.empty_icon, "暂无数据")

            liveAdapter?.setEmptyView(emptyView!!)
            liveAdapter?.setList(response.data?.rows)

            // The clean button appears only for a non-empty live list while the live tab is
            // checked.
            if (rg_type.checkedRadioButtonId == R.id.rb_live_record) {
                if ((liveAdapter?.data?.size ?: 0) > 0) {
                    recent_clean.visibility = View.VISIBLE
                    tv_clean_text.text = "清空开播记录"
                }
            }
        } else {
            if (response.data?.rows != null) {
                liveAdapter?.addData(response.data?.rows!!)
            }
            liveAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    // Recomputes the clean button from the checked tab and current adapter sizes. A missing
    // adapter counts as 0, so before any response the button is hidden.
    private fun updateCleanVisibility() {
        val gameSize = gameAdapter?.data?.size ?: 0
        val liveSize = liveAdapter?.data?.size ?: 0

        if (rg_type.checkedRadioButtonId == R.id.rb_game_record) {
            if (gameSize > 0) {
                recent_clean.visibility = View.VISIBLE
                tv_clean_text.text = getString(R.string.recent_clean_game_record)
            } else {
                recent_clean.visibility = View.GONE
            }
        } else {
            if (liveSize > 0) {
                recent_clean.visibility = View.VISIBLE
                tv_clean_text.text = getString(R.string.recent_clean_live_record)
            } else {
                recent_clean.visibility = View.GONE
            }
        }
    }

    override fun end(index: Int) {
        super.end(index)
        // After the base handling, the pull-to-refresh indicator is stopped.
        swipeRefreshLayout?.finishRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_game_recent
    }

    override fun onActivityCreatedExtra() {
        // A refresh reloads only the checked tab's list from page 1; the other list keeps its
        // pages.
        swipeRefreshLayout?.setOnRefreshListener {
            if (rg_type.checkedRadioButtonId == R.id.rb_game_record) {
                gamePage = 1
                requestGameRecords()
            } else {
                livePage = 1
                requestLiveRecords()
            }
        }
        // Switching tabs only swaps which list is visible and sends no request, since initData
        // already loaded both lists.
        rg_type?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_game_record -> {
                    game_recycler_view.visibility = View.VISIBLE
                    live_recycler_view.visibility = View.GONE
                }
                R.id.rb_live_record -> {
                    game_recycler_view.visibility = View.GONE
                    live_recycler_view.visibility = View.VISIBLE
                }
            }
            updateCleanVisibility()
        }
        recent_clean.setOnClickListener {
            showCleanDialog()
        }
    }

    override fun initData() {
        game_recycler_view.layoutManager = LinearLayoutManager(context)
        live_recycler_view.layoutManager = LinearLayoutManager(context)
        // Both lists are requested up front, so their first pages arrive independently of which
        // tab is checked.
        requestGameRecords()
        requestLiveRecords()
    }
}

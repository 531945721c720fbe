/*
 * Frame layout that shows up to eight party games from the SG_party_home_games section in a
 * two-column grid, with a title that opens the full game list. initView binds the title click and
 * then starts loading. The view passes itself to HttpUtil requests, and its public methods take
 * ResponseItem results to fill the grid, choose how to enter a game, or jump into a room. Tapping
 * an item's enter button runs an auth check and a play-conflict check before entering, while
 * tapping anywhere else on the item jumps to its target and reports the click.
 */
package com.valvavia.splay.android.view.main

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import callback.DebouncedClickListener
import callback.GenericClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PartyGameListActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.bean.room.RoomPartyEnterBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.MainViewPartyGameListBinding
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.LifecycleHelper
import com.valvavia.sly.android.view.VbFrameLayout
import com.valvavia.splay.android.adapter.main.PartyGameListAdapter
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class PartyGameListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<MainViewPartyGameListBinding>(context, attrs) {

    /**
     * The order matters: the tag is set first, then the title click is bound, then the first load
     * is started.
     */
    override fun initView() {
        mTag = "PartyGameListView"
        bindTitleClick()
        loadGames()
    }

    fun bindTitleClick() {
        bindLifecycle()
        // Debounced, so rapid repeated taps open the list activity only once. The current title
        // text is passed on as "title", so the full list shows the same heading.
        viewBinding?.tvTitle?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                ActivityUtils.getTopActivity()?.let { activity ->
                    val bundle = Bundle()
                    bundle.putString("title", viewBinding?.tvTitle?.text.toString())
                    PartyGameListActivity.start(activity, bundle)

                    EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "派对主页", "派对游戏", "查看更多")
                }


            }

        })
    }

    /**
     * 加载游戏数据
     */
    fun loadGames(retry: Int = 0) {
        // The grid is set up again on every load, including retries, before the request is sent.
        // Two columns match the even item count chosen in updatePartyGameList.
        viewBinding?.rvGame?.apply {
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
            layoutManager = GridLayoutManager(context, 2)
        }
        // The retry count is forwarded with the section key, so callers can reload with a higher
        // count.
        HttpUtil.requestSectionImage(this, "SG_party_home_games", retry)
    }

    /**
     * 根据游戏详情的关联类型选择进入方式
     */
    fun handleGameDetail(it: ResponseItem<PartyGameDetailBean>?) {
        val data = it?.data
        val gameId = data?.gameId ?: ""
        val gameIdText = gameId

        // Both listeners capture gameIdText, which is "" when the response or its data is null.
        val alertEnter = object : GenericClickListener<Any>() {
            override fun onDataClick(view: View?, data: Any?) {
                HttpUtil.startPartyGameMatch(this@PartyGameListView, gameIdText.toString())
            }
        }

        val detail = data
        val voiceVoiceEnter = object : GenericClickListener<Any>() {
            override fun onDataClick(view: View?, data: Any?) {
                HttpUtil.matchPartyGameRoom(this@PartyGameListView, gameIdText.toString(), bundle = Bundle().apply {
                    putSerializable("game_detail", detail)
                })
            }
        }
        // Associated type 6 goes to room matching, and the game detail is attached as
        // "game_detail". Every other type, including null data, goes to the plain match request.
        // The chosen listener is invoked at once with no view instead of waiting for a tap.
        if (data?.gameAssociatedType == 6) {
            voiceVoiceEnter.onClick(null)
        } else {
            alertEnter.onClick(null)
        }
    }

    /**
     * 更新派对游戏列表
     */
    fun updatePartyGameList(it: ResponseItem<SectionImageBean>?, retry: Int) {
        // The count is capped at 8 and then made even so the two-column grid has no lone cell. For
        // example, 7 images give 6, 12 give 8, and 1 stays 1.
        var size = it?.data?.images?.size ?: 0
        size = size.coerceAtMost(8)
        if (size > 1 && size % 2 == 1) {
            size -= 1
        }
        // When images is null, no adapter is set and the size of 0 hides the view below.
        it?.data?.images?.let {
            showLoading()
            viewBinding?.rvGame?.let { recyclerView ->
                val adapter =
                    PartyGameListAdapter(R.layout.item_party_game_list_lh, it.take(size).toMutableList())
                // The enter icon must be registered here, or its child click listener never fires.
                adapter.addChildClickViewIds(R.id.iv_enter)
                adapter.setOnItemChildClickListener(object : StBaseAdapter.DebouncedItemChildClickListener() {
                    override fun onDebouncedItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        // Positions that have no SectionBean are ignored.
                        val item = adapter.getItemOrNull(position) as? SectionImageBean.SectionBean ?: return

                        when (view.id) {
                            R.id.iv_enter -> {
                                // Target type "19" skips the auth and conflict checks and goes
                                // straight to GameManager.checkAndStartGame.
                                if (item.target_type == "19") {
                                    GameManager.getInstance().checkAndStartGame()
                                } else {
                                    val onMatchingClick = EnterClickListener(item, this@PartyGameListView)
                                    // Once the auth check with code 279 passes, the conflict check
                                    // receives the same listener. When its result's first value is
                                    // true, entering stops here; otherwise the listener is clicked
                                    // directly.
                                    GameStartRequester.preCheckAuth(
                                        this@PartyGameListView,
                                        279
                                    ) {
                                        if (GameManager.getInstance()
                                                .checkPlayConflict(2, null, null, onMatchingClick).first
                                        ) {
                                            return@preCheckAuth
                                        }
                                        onMatchingClick.onClick(view)
                                    }
                                }
                            }
                        }
                    }
                })
                // A tap on the item itself, outside the enter icon, goes to the shared
                // jump-and-report handler.
                adapter.setOnItemClickListener { adapter, view, position ->
                    onSectionItemClick(
                        adapter,
                        view,
                        position
                    )
                }
                recyclerView.adapter = adapter
            }
        }
        // The view is hidden whenever there is nothing to show. A single item still shows.
        visibility = if (size <= 0) View.GONE else View.VISIBLE
    }

    /**
     * 进入派对房间
     */
    fun enterPartyRoom(it: ResponseItem<RoomPartyEnterBean>?, extras: Bundle? = null) {
        (ActivityUtils.getTopActivity() as? SlyActivity)?.jumpTo(
            100004,
            Bundle().apply {
                // game_id defaults to 0 when the response has no data.
                putLong("game_id", it?.data?.gameId ?: 0)
                // Extras are added last, so a game_id inside extras replaces the one from the
                // response.
                if (extras != null) putAll(extras)
            }
        )
    }

    /**
     * A failed response, null data or no top activity does nothing. A blank room id only shows a
     * toast.
     */
    fun loginRoom(it: ResponseItem<RoomLoginInfo>?, launchMode: Int) {
        if (it?.isSuccess() == true) {
            val loginInfo = it.data ?: return
            val activity = ActivityUtils.getTopActivity() ?: return
            if (loginInfo.ddRid.isBlankOrNull()) {
                GameToast.showUnusualToast("无效房间")
            } else {
                (activity as? SlyActivity)?.jumpTo(
                    100003,
                    Bundle().apply {
                        putString("login_room_ddid", loginInfo.ddRid)
                        putInt("launch_mode", 32)
                        // The associated type defaults to 1 and the game id defaults to 0L. The
                        // whole login info is also passed along as JSON.
                        putInt("associated_type", loginInfo.gameAssociatedType ?: 1)
                        putString("game_code", loginInfo.gameCode)
                        putLong("game_id", loginInfo.gameId ?: 0L)
                        putString("login_info", GsonUtils.toJson(loginInfo))
                    }
                )
            }
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): MainViewPartyGameListBinding {
        return MainViewPartyGameListBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        // A null title clears the text.
        viewBinding?.tvTitle?.text = title
    }


    companion object {

        /**
         * It needs no instance state, so it reads everything from the adapter item and the top
         * activity. A null target_type becomes 0 for the jump.
         */
        private fun onSectionItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItemOrNull(position) as? SectionImageBean.SectionBean ?: return
            AppUtil.jumpToTarget(
                ActivityUtils.getTopActivity(),
                item.target_type?.toInt() ?: 0,
                item.title,
                item.target_value
            )
            // Type "19" items are reported under a separate label from other party games.
            if (item.target_type == "19") {
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "派对主页", "战争之王", item.target_value)
            } else {
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "派对主页", "派对游戏", item.target_value)
            }
        }

    }

}

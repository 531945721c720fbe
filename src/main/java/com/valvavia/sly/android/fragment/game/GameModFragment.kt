/*
 * Lists the mods of one game in a RecyclerView, 10 per page, and starts a chosen mod through
 * GameManager. onViewReady reads loc and gameId from the arguments and sets up the list. initData
 * resets page to 0, and requestData increments it before each HttpUtil call, so the first response
 * is page 1. updateData replaces the list on page 1 and appends on later pages. Tapping an item
 * opens a popup through ModItemChildClickListener, while the action button goes to
 * onModActionClick, which may ask for confirmation before applyAssociatedMod launches the game
 * with the mod.
 */
package com.valvavia.sly.android.fragment.game

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.adapter.game.GameModAdapter
import com.valvavia.sly.android.bean.GameMod
import com.valvavia.sly.android.bean.GameModBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.view.RecycleViewDivider
import com.scwang.smart.refresh.layout.api.RefreshLayout

class GameModFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {

    companion object {
        fun newInstance(param: Bundle? = null) =
            GameModFragment().apply {
                param?.let {
                    arguments = param
                }
            }
    }

    /**
     * Last requested page number; 0 means none yet, and requestData pre-increments it so requests
     * start at page 1.
     */
    private var page = 0

    private var gameId = 0L

    /**
     * Display mode from the "loc" argument, 2 by default. A value of 1 selects a compact layout:
     * the item_view_game_mod row, spaced decoration, no pull-to-refresh, at most 3 items and no
     * load-more. Any other value shows the full list.
     */
    private var loc = 2

    /**
     * Lazy, so it is built only after onViewReady has set loc; the choice is then fixed for the
     * fragment's life.
     */
    private val itemDivider by lazy {
        if (loc == 1) {
            ModItemDecoration(
                SizeUtils.dp2px(8f),
                SizeUtils.dp2px(6f)
            )
        } else {
            RecycleViewDivider(context!!, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(1f), 0)
        }
    }

    /**
     * Receives a Pair of the page-1 GameModBean (possibly null) and the response code after each
     * first-page load.
     */
    var resultCallback: Consumer<Any>? = null

    /**
     * Lazy like itemDivider, so the row layout follows loc at first use; it starts with no data
     * until updateData fills it.
     */
    private val adapter by lazy {
        GameModAdapter(
            if (loc == 1) R.layout.item_view_game_mod else R.layout.item_view_game_mod2,
            null
        ).apply {
            setOnItemClickListener(ModItemChildClickListener(this@GameModFragment))
            addChildClickViewIds(R.id.game_mod_action)
            // Child clicks on game_mod_action go straight to onModActionClick; positions holding
            // no GameMod are ignored.
            setOnItemChildClickListener { adapter, view, position ->
                val mod = adapter.getItemOrNull(position) as? GameMod
                    ?: return@setOnItemChildClickListener
                if (view.id == R.id.game_mod_action) {
                    onModActionClick(mod)
                }
            }
        }
    }

    /**
     * Only mods with associated_mod_type 2 get a popup warning that their saves are kept apart
     * from the main game. All other mods, and a null mod, start at once. Touching outside and
     * pressing back are both disabled, so the user has to answer through the popup's buttons, and
     * only its ok button runs start.
     */
    internal fun onModActionClick(mod: GameMod?) {
        //存档处理
        val popup = if (mod?.associated_mod_type == 2) {
            CommonPopupV2(
                requireActivity(),
                "温馨提示",
                "即将开启玩法类MOD，存档不会与主体游戏共用，确定开启吗？",
                "取消",
                "确定"
            )
        } else {
            null
        }
        val start = Runnable { applyAssociatedMod(mod) }
        if (popup == null) {
            start.run()
        } else {
            popup.setClickListener(ConfirmClickListener(start))
            XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(popup)
                .show()
        }
    }

    /**
     * Does nothing when the mod has no associated_mod_id. Otherwise it stores the id in the static
     * memory cache under associated_mod_id and asks GameManager to start gameId with that mod.
     */
    private fun applyAssociatedMod(mod: GameMod?) {
        mod?.associated_mod_id?.let { associatedModId ->
            val modId = associatedModId
            val onlineGame = GameFloatBallManager.getInstance().gameFloatBean?.onlineGame
            val topActivity = ActivityUtils.getTopActivity()
            // All four conditions must hold to skip. If the game matches but a different mod is
            // online, the float ball is hidden or another activity is on top, the game is started
            // again with this mod.
            if (onlineGame?.gameId == gameId) {
                // Nothing to do when this mod is already the online one and the detail page is on top
                if (onlineGame?.modId == modId && GameFloatBallManager.getInstance().floatBallShowing && topActivity is GameDetailActivity) {
                    return
                }
            }
            CacheMemoryStaticUtils.put("associated_mod_id", modId)
            GameManager.instance.startGame(gameId, false, false, false, false, false, false, false, null, modId, 0)
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Pull-to-refresh reloads from page 1 through initData, and end() later stops the refresh
        // indicator.
        binding?.smartRefreshLayout?.setOnRefreshListener { onRefresh(it) }
    }

    /**
     * page was already advanced by requestData, so page 1 here means this is the response to the
     * first request after a reset.
     */
    override fun <T> updateData(item: ResponseItem<T>?, code: Int) {
        super.updateData(item, code)
        val bean = item?.data as? GameModBean
        Log.i(logTag, "updateData ${bean?.total}")
        if (page == 1) {
            adapter.setList(
                if (loc == 1) {
                    bean?.data?.take(3)
                } else {
                    bean?.data
                }
            )
            // Load-more is set up only when the total is more than one page of 10 and not in
            // compact mode. For example, with a total of 25 it loads pages 2 and 3. After page 3,
            // 3*10=30 >= 25, so it ends.
            if (10 < (bean?.total ?: 0) && loc != 1) {
                adapter.loadMoreModule.setOnLoadMoreListener {
                    // Uses the bean captured from the latest page-1 response, so the total comes
                    // from the last refresh.
                    if (page * 10 >= (bean?.total ?: 0)) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    } else {
                        // requestData advances page before fetching, so this loads the page after
                        // the one last shown.
                        requestData(0)
                    }
                }
            }
            resultCallback?.accept(Pair(bean, code))
        } else {
            // Later pages end the load-more state first and then append what came back; a null
            // list adds nothing.
            adapter.loadMoreModule.loadMoreComplete()
            bean?.data?.let {
                adapter.addData(it)
            }
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        initData()
    }

    override fun requestData(index: Int) {
        super.requestData(index)
        // Pre-increment: the first call after initData asks for page 1, and each load-more call
        // asks for the next page.
        HttpUtil.getGameModList(gameId, this, ++page)
    }

    override fun initData() {
        page = 0
        requestData(0)
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "GameModFragment"
        arguments?.let {
            // loc keeps its default of 2 unless the key is present.
            if (it.containsKey("loc")) {
                loc = requireArguments().getInt("loc")
            }
        }
        // gameId falls back to 0 when there are no arguments.
        gameId = arguments?.getLong("gameId") ?: 0L
        Log.i(logTag, "initView mLoc=$loc, mGameId=$gameId")
        binding?.run {
            smartRefreshLayout.setEnableRefresh(loc != 1)
        }
        binding?.recyclerView?.run {
            if (loc == 1) {
                background = null
            }
            // Removing before adding keeps a repeated onViewReady from stacking the same
            // decoration twice.
            removeItemDecoration(itemDivider)
            addItemDecoration(itemDivider)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@GameModFragment.adapter
        }
    }

    override fun end(code: Int) {
        super.end(code)
        // Stops the pull-to-refresh indicator after the base class has handled the end code.
        binding?.smartRefreshLayout?.finishRefresh()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}

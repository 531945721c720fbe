/*
 * Shows party games in a two-column grid, loaded page by page from one section-image request, with
 * pull-to-refresh and load-more. The page counter links the steps: loadPage advances it before
 * each request, updatePartyGameList rebuilds the adapter when it is 1 and appends otherwise, and
 * error rolls it back after a failed load-more. Tapping an item's enter button runs an auth
 * pre-check and a play-conflict check before SectionBeanClickListener starts the game.
 * enterGameDetail, jumpToPartyRoom and jumpToLoginRoom take later responses on to matching or to
 * room screens.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import callback.GenericClickListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.bean.room.RoomPartyEnterBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.ActivityPartyGameListBinding
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.adapter.main.PartyGameListAdapter
import app.social.api.SocialApi
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class PartyGameListActivity : VbBaseActivity<ActivityPartyGameListBinding>() {

    /**
     * Number of the last page requested, counted from 1; 0 means none yet, so the next loadPage
     * asks for page 1.
     */
    private var page = 0
    private val pageSize = 20

    private fun onRefresh(
        @Suppress("UNUSED_PARAMETER")
        it: RefreshLayout
    ) {
        // Going back to 0 makes loadPage request page 1, which updatePartyGameList treats as a new
        // list, so the old items are replaced rather than appended.
        page = 0
        loadPage()
    }

    private fun onLoadMore(
        item: ResponseItem<SectionImageBean>?,
        partyGameListAdapter: PartyGameListAdapter
    ) {
        // Example: after 2 pages of 20, page * pageSize is 40; a total of 35 ends loading, while
        // 50 loads page 3. A missing total counts as 0 and ends at once. The item here is the
        // page-1 response captured when the adapter was built.
        if (page * pageSize >= item?.data?.total ?: 0) {
            partyGameListAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            loadPage()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityPartyGameListBinding {
        // The binding is inflated straight into the container (attachToParent is true).
        return ActivityPartyGameListBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, fitsSystemWindows = false, statusBarDarkFont = false)
    }

    override fun initData() {
        loadPage()
    }

    override fun initView() {
        viewBinding?.flTitleBar?.visibility = View.VISIBLE
        viewBinding?.refreshLayout?.let {
            val params = it.layoutParams as? ViewGroup.MarginLayoutParams
            // The 78dp top margin leaves room for the title bar made visible just above.
            params?.setMargins(0, SizeUtils.dp2px(78f), 0, 0)
            it.layoutParams = params
        }
        viewBinding?.recyclerView?.apply {
            setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(2f), SizeUtils.dp2px(2f), 0)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 2)
        }
        viewBinding?.refreshLayout?.setOnRefreshListener {
            onRefresh(it)
        }
        viewBinding?.ivBack?.setOnClickListener {
            onBackClick(it)
        }
        // Reads the title from the "args" bundle that start puts in the intent, falling back to
        // the default party-game label.
        val text = intent.extras?.getBundle("args")?.getString("title")
            ?: resources.getString(R.string.label_party_game)
        viewBinding?.titleText?.text = text
    }

    private fun onBackClick(
        @Suppress("UNUSED_PARAMETER")
        it: View
    ) {
        onBackPressed()
    }

    private fun loadPage() {
        // The pre-increment means page already equals the page being loaded when its response or
        // error comes back.
        SocialApi.getSectionImage(this, "SG_party_home_games", ++page, pageSize)
    }

    override fun end(code: Int) {
        super.end(code)
        // Stops the pull-to-refresh indicator whenever an end is reported, whatever the code.
        viewBinding?.refreshLayout?.finishRefresh()
    }

    override fun error(e: Throwable?, type: Int) {
        super.error(e, type)
        // A failed load-more ends as failed, and its page is asked again on the next one.
        partyGameListAdapter?.loadMoreModule?.let {
            // page > 1 limits the rollback to load-more; a failed first page keeps page at 1, and
            // the next refresh resets it anyway.
            if (page > 1 && it.isLoading) {
                it.loadMoreFail()
                page--
            }
        }
    }

    private var partyGameListAdapter: PartyGameListAdapter? = null

    fun updatePartyGameList(item: ResponseItem<SectionImageBean>?) {
        // Page 1 always builds a fresh adapter and listeners; any earlier adapter and its items
        // are dropped.
        if (page == 1) {
            partyGameListAdapter = PartyGameListAdapter(
                R.layout.item_party_game_list_lh,
                item?.data?.images?.toMutableList()
            ).apply {
                loadMoreModule.setOnLoadMoreListener {
                    onLoadMore(item, this)
                }
                addChildClickViewIds(R.id.iv_enter)
                setOnItemChildClickListener(object : StBaseAdapter.DebouncedItemChildClickListener() {
                    override fun onDebouncedItemChildClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // Positions with no item, or an item of another type, are ignored.
                        val bean = adapter.getItemOrNull(position) as? SectionImageBean.SectionBean
                            ?: return
                        if (view.id == R.id.iv_enter) {
                            // target type "19" is handled by the game manager directly
                            if (bean.target_type == "19") {
                                com.valvavia.sly.android.activity.room.RoomPKListActivity.start(this@PartyGameListActivity)
                            } else {
                                val onMatchingClick =
                                    SectionBeanClickListener(bean, this@PartyGameListActivity)
                                // The game-start steps run only inside this block, when
                                // preCheckAuth calls it.
                                GameStartRequester.preCheckAuth(
                                    this@PartyGameListActivity, 279
                                ) {
                                    val result = GameManager.instance.checkPlayConflict(
                                        2, null, null,
                                        onMatchingClick as callback.GenericClickListener<Any>
                                    )
                                    // A true first value stops the click here; the same listener
                                    // is also handed to checkPlayConflict.
                                    if (!(result.first)) {
                                        onMatchingClick.onClick(view)
                                    }
                                }
                            }
                        }
                    }
                })
                setOnItemClickListener { a, v, p ->
                    onItemClick(a, v, p)
                }
                // The !! throws if getEmptyView returns null.
                setEmptyView(getEmptyView(R.mipmap.empty_icon, "暂无派对游戏", version = 2)!!)
            }
            viewBinding?.recyclerView?.adapter = partyGameListAdapter
        } else {
            // Load-more is marked complete even when the response has no images; then nothing is
            // appended.
            partyGameListAdapter?.loadMoreModule?.loadMoreComplete()
            item?.data?.images?.let {
                partyGameListAdapter?.addData(it)
            }
        }
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>, _view: View, position: Int
    ) {
        val bean = adapter.getItemOrNull(position) as? SectionImageBean.SectionBean ?: return
        // A null target_type becomes 0; a non-numeric one makes toInt throw NumberFormatException.
        AppUtil.jumpToTarget(
            com.blankj.utilcode.util.ActivityUtils.getTopActivity(), bean.target_type?.toInt() ?: 0, bean.title,
            bean.target_value
        )
        // Only the tracking label differs between type "19" and the other types; the jump above is
        // the same.
        if (bean.target_type == "19") EventReporter.trackClick(
            com.blankj.utilcode.util.ActivityUtils.getTopActivity(),
            null,
            "派对主页",
            "战争之王", bean.target_value
        ) else {
            EventReporter.trackClick(
                com.blankj.utilcode.util.ActivityUtils.getTopActivity(),
                null,
                "派对主页",
                "派对游戏", bean.target_value
            )
        }
    }

    fun enterGameDetail(item: ResponseItem<PartyGameDetailBean>?) {
        // A missing gameId becomes an empty string, and that string is what both requests receive.
        val gameId = item?.data?.gameId ?: ""
        val clickListener = object : GenericClickListener<Any?>() {
            override fun onDataClick(v: View?, data: Any?) {
                HttpUtil.startPartyGameMatch(
                    this@PartyGameListActivity, gameId.toString()
                )
            }
        }
        val detailClickListener = object : GenericClickListener<Any?>() {
            override fun onDataClick(v: View?, data: Any?) {
                HttpUtil.matchPartyGameRoom(
                    this@PartyGameListActivity, gameId.toString(),
                    bundle = Bundle().apply {
                        putSerializable("game_detail", item?.data)
                    },
                )
            }
        }
        // Type 6 goes to room matching with the detail bean in the bundle; any other value, null
        // included, goes to startPartyGameMatch. The chosen listener is fired with onClick(null).
        if (item?.data?.gameAssociatedType == 6) {
            detailClickListener.onClick(null)
        } else {
            clickListener.onClick(null)
        }
    }

    fun jumpToPartyRoom(
        item: ResponseItem<RoomPartyEnterBean>?, bundle: Bundle? = null,
    ) {
        (com.blankj.utilcode.util.ActivityUtils.getTopActivity() as? SlyActivity)?.jumpTo(
            100004,
            Bundle().apply {
                // A missing gameId is sent as 0; putAll runs after this, so a caller's "game_id"
                // replaces it.
                putLong("game_id", item?.data?.gameId ?: 0L)
                bundle?.let { putAll(it) }
            })
    }

    fun jumpToLoginRoom(
        item: ResponseItem<RoomLoginInfo>?,
        @Suppress("UNUSED_PARAMETER")
        what: Int
    ) {
        // Failed or null responses do nothing at all.
        if (item?.isSuccess == true) {
            val data = item.data ?: return
            com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.run {
                // A blank room id shows a toast and returns before any navigation.
                if (data.ddRid.isBlankOrNull()) {
                    GameToast.showUnusualToast("无效房间")
                    return
                }
                (this as? SlyActivity)?.jumpTo(
                    100003,
                    Bundle().apply {
                        putString("login_room_ddid", data.ddRid)
                        putInt("launch_mode", 32)
                        // A missing associated type is sent as 1.
                        putInt("associated_type", data.gameAssociatedType ?: 1)
                        putString("game_code", data.gameCode)
                        // The !! throws if the response has no gameId.
                        putLong("game_id", data.gameId!!)
                        // The whole login info is also passed as JSON, alongside the single fields
                        // above.
                        putString("login_info", GsonUtils.toJson(data))
                    })
            }
        }
    }

    companion object {
        fun start(activity: Activity, bundle: Bundle? = null) {
            val intent = Intent(activity, PartyGameListActivity::class.java)
            // initView reads the title from this "args" bundle.
            intent.putExtra("args", bundle)
            activity.startActivity(intent)
        }
    }
}

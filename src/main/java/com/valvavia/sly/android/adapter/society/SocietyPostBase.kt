/*
 * Backs a society post list: it owns a lazily built SocietyPostAdapter, sends paged post,
 * member-rank, follow-list and share requests through HttpUtil with itself as the callback, and
 * writes the replies back onto the adapter's items. Post clicks from the adapter become login
 * prompts, navigation, follow, star, collect or delete requests and analytics events, all against
 * whatever activity is on top. Paging state (page, zoneId, sortType, tabType) is shared by the
 * request methods and by the load-more listener that updateGroupPostList installs. Room-card
 * placeholder items are inserted at positions derived from the reported total. Owners get progress
 * through callback, call resetPaging before a fresh first page, and call unregister to end the
 * EventBus subscription made at construction.
 */
package com.valvavia.sly.android.adapter.society

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import androidx.core.util.Consumer
import androidx.core.util.Pair
import com.lxj.xpopup.XPopup
import callback.ClickListener
import callback.DebouncedClickListener
import callback.GroupItemListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.gson.JsonObject
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.group.CommunityGroupPostListBean
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.bean.dssp.DsspReportPost
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.dialog.SaveVbToGamePopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call

class SocietyPostBase : RequestLoadingCallback {

    companion object {
        const val LOG_TAG = "CommunityPostBase"

        const val FLAGS_DEFAULT = 0x1111

        const val PAGE_SIZE = 20
    }

    /**
     * Receives the string "updateGroupPostList" after a post page is applied, a Pair of error and
     * type from error, a Pair of call and type from notifyCallback, and null from end or when the
     * logged-out follow tab is cleared.
     */
    var callback: Consumer<Any?>? = null

    private val tag = SocietyPostBase::class.java.simpleName

    /**
     * One-based page index shared by every list request; the load-more listener increments it and
     * resetPaging sets it back to 1.
     */
    private var page = 1

    private val pageSize = PAGE_SIZE

    private var zoneId = -1L

    private var sortType: String = SocietyMainActivity.DEFAULT_SORT

    /**
     * Selects the empty-view text (1, 2, 3), the exposure event id (0, 1, 100), collect handling
     * (3) and the user post query; 100 is the default.
     */
    private var tabType = 100

    private var keyword: String? = null

    /**
     * Sent as the limit by requestPostsRefresh and setFilter; the load-more listener compares the
     * page-1 limit with it to choose which request fetches the next page.
     */
    private var requestLimit = 100

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread that has one; the follow refresh task runs there.
     */
    private val handler = Handler()

    /**
     * Read by isFollowed to decide each post's followedUser flag; seeded at construction and
     * replaced by updateBlockList when a reply carries rows.
     */
    private var blockedUserIds: List<String>? = AppUtil.getFollowList()

    var showErrorToast = true

    /**
     * The first access also starts a follow-list request, so follow flags can arrive while the
     * first page loads.
     */
    val adapter: SocietyPostAdapter by lazy {
        requestFollowList()

        // Maps each item type ordinal to its layout: DEFAULT items are posts and TITLE items are
        // the room-card placeholders inserted between them.
        val multipleItemRv = SparseIntArray()
        multipleItemRv.put(StBaseAdapter.Type.DEFAULT.ordinal, R.layout.item_view_community_post)
        multipleItemRv.put(StBaseAdapter.Type.TITLE.ordinal, R.layout.item_view_society_room)
        val adapter = SocietyPostAdapter(multipleItemRv, null)

        adapter.mOnPostClickListener = (object : GroupItemListener {
            // Opens the post in PublishDiscussActivity in editing mode for logged-in users, or
            // asks the user to log in.
            override fun onItemDelete(discuss: Data) {
                val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                if (SharedPreferenceUtil.token.isNullOrEmpty()) {
                    activity.oneLoginRequestToken()
                } else {
                    PublishDiscussActivity.start(
                        activity,
                        zoneId,
                        discuss.id,
                        title = discuss.title,
                        bundle = Bundle().apply {
                            putSerializable(
                                "discuss_group",
                                CommunityGroup().apply {
                                    // A post with no target yields group id 0 and a null name.
                                    id = discuss.target?.id ?: 0L
                                    name = discuss.target?.name
                                }
                            )
                            putSerializable(
                                "sub_group",
                                CommunityGroup().apply {
                                    id = discuss.target_id
                                }
                            )
                            putBoolean("editing", true)
                        }
                    )
                }
            }

            override fun onUserAvatarClick(
                uid: Long,
                discuss: Data,
                position: Int,
                view: View?
            ) {
                // Every handler first needs a BaseActivity on top; with none, most of them do
                // nothing.
                val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                if (SharedPreferenceUtil.token.isNullOrEmpty()) {
                    activity.oneLoginRequestToken()
                } else {
                    val isFollowed = discuss.followedUser == true
                    // Sends 1 and 0x0002 when the author is already followed, otherwise 0 and
                    // 0x0001, so the request switches the current state; updateFollowState applies
                    // the reply.
                    HttpUtil.followUser(
                        this@SocietyPostBase,
                        if (isFollowed) 1 else 0,
                        "$uid",
                        if (isFollowed) 0x0002 else 0x0001
                    )
                    // The event label follows the state before the click.
                    if (isFollowed) {
                        reportPostClick(view, "取消关注", discuss, position)
                    } else {
                        reportPostClick(view, "关注", discuss, position)
                    }
                }
            }

            // The parameter shadows the zoneId field, so the group opened is the one passed in,
            // not the list's zone.
            override fun onUserClick(zoneId: Long) {
                val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                CommunityGroupActivity.start(activity, zoneId)
            }

            // Opens the activity's report popup with type 0x0002 and the post id.
            override fun onItemLike(discuss: Data, position: Int, view: View?) {
                val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                if (SharedPreferenceUtil.token.isNullOrEmpty()) {
                    activity.oneLoginRequestToken()
                } else {
                    activity.showReportPopup(0x0002, "${discuss.id}")
                }
            }

            override fun onTagClick(jsonString: String) {
                // A tag payload that Gson cannot turn into a map ends the handler without any
                // action.
                val params = GsonUtils.fromJson(jsonString, Map::class.java) as? Map<String, Any?>
                    ?: return
                ActivityUtils.getTopActivity().runOnUiThread {
                    if (requireLogin()) return@runOnUiThread
                    // These cached values are read back by onShareGamesLoaded, so this handler
                    // must run before that reply arrives.
                    CacheMemoryStaticUtils.put("get_share_id", params["shareId"])
                    CacheMemoryStaticUtils.put("share_vb_name", params["name"])
                    CacheMemoryStaticUtils.put("share_user_id", params["userId"])
                    // Expects zoneId as a string; if it is missing nothing is requested, but the
                    // share values above stay cached.
                    val zoneShortId = params["zoneId"] as String?
                        ?: return@runOnUiThread
                    HttpUtil.getZoneVersions(this@SocietyPostBase, zoneShortId.toLong())
                }
            }

            override fun onLinkClick(jsonString: String) {
                val params = GsonUtils.fromJson(jsonString, Map::class.java) as? Map<String, Any?>
                    ?: return
                ActivityUtils.getTopActivity().runOnUiThread {
                    if (requireLogin()) return@runOnUiThread
                    // Expects shareId as a string holding an integer.
                    val id = params["shareId"] as String? ?: return@runOnUiThread
                    HttpUtil.requestShareVb(this@SocietyPostBase, id.toInt())
                }
            }

            // Opens the author's personal page; a post without a user passes the text "null" as
            // the id.
            override fun onItemReply(discuss: Data) {
                val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                if (SharedPreferenceUtil.token.isNullOrEmpty()) {
                    activity.oneLoginRequestToken()
                } else {
                    PersonalPageActivity.start(activity, discuss.user?.id.toString())
                }
            }

            override fun onFollowChange(uid: Long) {
                val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                // Hands jumpTo the target code 1000 and the user id under "personalUid".
                activity.jumpTo(
                    1000,
                    Bundle().apply {
                        putString(
                            "personalUid",
                            uid.toString()
                        )
                    }
                )
            }

            override fun onItemMore(discuss: Data, position: Int, view: View?) {
                // The activity may be null here; a logged-out click then shows no prompt.
                val activity = ActivityUtils.getTopActivity() as? BaseActivity
                if (SharedPreferenceUtil.token.isNullOrEmpty()) {
                    activity?.oneLoginRequestToken()
                } else {
                    // Sends the star request; onStarToggled changes the local count and flag.
                    HttpUtil.collectTrendPost(this@SocietyPostBase, discuss.id, discuss)
                    // stared is read before any reply, so only the click that stars the post is
                    // tracked.
                    if (!discuss.stared) {
                        reportPostClick(view, "点赞", discuss, position)
                    }
                }
            }

            override fun onItemShare(discuss: Data, position: Int, view: View?) {
                val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                reportPostClick(view, "普通帖点击", discuss, position)
                // Stores whether a SocietyMainActivity on top is in its default manager state, or
                // null for any other activity, before opening the post detail.
                CacheMemoryStaticUtils.put(
                    "society_manager_on_post",
                    (activity as? SocietyMainActivity)?.isManagerDefault()
                )
                PostDetailActivity.start(activity, discuss.id)
            }

            override fun onItemReport(discuss: Data, position: Int, view: View?) {
                val activity = ActivityUtils.getTopActivity() as? BaseActivity
                if (SharedPreferenceUtil.token.isNullOrEmpty()) {
                    activity?.oneLoginRequestToken()
                } else {
                    // Sends the collect toggle; onCollectResult applies its reply.
                    HttpUtil.toggleCollect(this@SocietyPostBase, discuss.id, discuss)
                    if (!discuss.collected) {
                        reportPostClick(view, "收藏", discuss, position)
                    }
                }
            }

            override fun onItemExpand(discuss: Data) {
                val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                if (SharedPreferenceUtil.token.isNullOrEmpty()) {
                    activity.oneLoginRequestToken()
                } else {
                    // Confirmation before deleting; the dialog cannot be closed by touching
                    // outside it or pressing back, so the user must pick a button.
                    val clickListener = CommonPopupV2(
                        activity,
                        "删除帖子",
                        "删除帖子后，会同时删除所有评论，确定删除帖子吗？",
                        "取消",
                        "确定"
                    )
                    clickListener.setClickListener(object : ClickListener {
                        override fun onClick(view: View?) {
                            // Only the confirm button sends the delete request; cancel just closes
                            // the dialog.
                            if (view?.id == R.id.ok_tv) {
                                HttpUtil.deletePost(
                                    this@SocietyPostBase,
                                    discuss.id,
                                    discuss,
                                    0
                                )
                            }
                        }
                    })
                    XPopup.Builder(activity).dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(clickListener)
                        .show()
                }
            }
        })

        adapter
    }

    /**
     * 关注改变时的回调
     */
    private val followRefreshTask = Runnable {
        refreshFollowList()
    }

    init {
        // Registration happens at construction; unregister must be called, or EventBus keeps this
        // object and its adapter alive.
        EventBus.getDefault().register(this)
    }

    /**
     * 插入社团卡片的位置
     */
    private val insertPositions = ArrayList<Int>()

    /**
     * 用户等级Map
     */
    val memberLevels: MutableMap<Long, SocietyMemberLevelBean> by lazy {
        mutableMapOf()
    }

    /**
     * Fetches the current page for the zone with limit 0 by default; page is not reset here, so
     * callers wanting page 1 call resetPaging first.
     */
    fun requestPosts(
        zoneId: Long = this.zoneId,
        sortType: String = this.sortType,
        postType: Int = 0x0004,
        limit: Int = 0
    ) {
        // Storing the arguments lets later calls with defaults, including the load-more listener,
        // reuse the same zone and sort.
        this.zoneId = zoneId
        this.sortType = sortType
        HttpUtil.getZonePostList(
            this,
            zoneId,
            postType,
            sortType,
            page,
            pageSize,
            limit
        )
    }

    /**
     * Same request as requestPosts but the limit defaults to requestLimit and a trailing true flag
     * is passed to getZonePostList.
     */
    fun requestPostsRefresh(
        zoneId: Long = this.zoneId,
        sortType: String = this.sortType,
        postType: Int = 0x0004,
        limit: Int = this.requestLimit
    ) {
        this.zoneId = zoneId
        this.sortType = sortType
        HttpUtil.getZonePostList(
            this,
            zoneId,
            postType,
            sortType,
            page,
            pageSize,
            limit,
            true
        )
    }

    // 获取排行榜
    fun requestMemberRank(communityNo: String?) {
        // A null society number sends no request and leaves memberLevels unchanged.
        if (communityNo == null) return
        val url = HttpUtil.buildApiUrl("/japi/social/society/member/rankList")
        val params = mapOf("societyNo" to communityNo).toMutableMap()
        Log.i("requestData", "onSuccess begin ${List::class.java}")
        HttpClient.post(
            url,
            RequestParams.build(HashMap(params), !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            object : ApiCallback<ResponseItem<List<SocietyMemberLevelBean>>>(
                this,
                0
            ) {
                override fun onSuccess(
                    response: ResponseItem<List<SocietyMemberLevelBean>>?,
                    baseView: BaseView?
                ) {
                    Log.i(
                        "requestData",
                        "onSuccess after ${List::class.java.toString()}"
                    )
                    // Dispatches on the view the callback hands back; when that view is this
                    // object, its SocietyPostBase branch is reached and the ranks go to
                    // onMemberLevelLoaded.
                    when (baseView) {
                        is VbBaseActivity<*> -> {
                            baseView.updateData(response, 0)
                        }

                        is BaseSearchFragment<*> -> {
                            baseView.updateSearchData(response, 0)
                        }

                        is InsertSocietyCardPopup -> {
                            baseView.setSocietyList(response)
                        }

                        is HotSocietyView -> {
                            baseView.handleResponse(response, 0)
                        }

                        is SocietyPostBase -> {
                            baseView.onMemberLevelLoaded(response, 0)
                        }

                        is VbBaseFragment<*> -> {
                            baseView.updateData(response, 0)
                        }

                        is PersonMainActivity -> {
                            baseView.updateData(response, 0)
                        }

                        is RecommendHotSocietyView -> {
                            baseView.handleResponse(response, 0)
                        }

                        is RequestLoadingCallback -> {
                            baseView.updateData(response, 0)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    super.onFailure(call, t)
                    Log.i("requestData", "onFailure ${t?.message}, url=$url")
                    // Reports a null result with type 0 to the branch matching this object; it
                    // implements RequestLoadingCallback, so at least the last branch applies.
                    when (val baseView: BaseView = this@SocietyPostBase) {
                        is VbBaseActivity<*> -> {
                            baseView.updateData<Any>(null, 0)
                        }

                        is BaseSearchFragment<*> -> {
                            baseView.updateSearchData<Any>(null, 0)
                        }

                        is VbBaseFragment<*> -> {
                            baseView.updateData<Any>(null, 0)
                        }

                        is RequestLoadingCallback -> {
                            baseView.updateData<Any>(null, 0)
                        }
                    }
                }
            })
    }

    /**
     * Call before loading a fresh list so the next reply becomes page 1 and room-card positions
     * are computed again from its total.
     */
    fun resetPaging() {
        page = 1
        insertPositions.clear()
    }

    /**
     * Ignores missing or non-zero replies; mode above 0 shows the unfollow toast, otherwise the
     * follow toast.
     */
    fun updateFollowState(response: ResponseItem<RoomAvatarInfoBean>?, mode: Int = 0) {
        if (response == null || response.code != 0) return

        GameToast.showSuccessToast(if (mode > 0) "已取消关注" else "已关注")

        val followInfo = response.data ?: return

        // Updates every post by the user in the reply, since one author can have many posts;
        // relation above 1 counts as followed.
        adapter.data.forEachIndexed { index, discussDTO ->
            if (discussDTO.user?.id == followInfo.followerId) {
                discussDTO.followedUser = followInfo.relation > 1
                adapter.setData(index, discussDTO)
            }
        }
    }

    /**
     * Shows a saved-key dialog; confirming starts the game from response data with source
     * "personal_mode_configId_version", for example mode 2, configId 15, version 3 give
     * "personal_2_15_3".
     */
    fun showSaveVbPopup(
        response: ResponseItem<VbBean>?,
        shortId: Int,
        vkName: String
    ) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val clickListener = CommonPopupV2(
            activity,
            "按键已保存",
            "${vkName}已保存到我的按键",
            "好的",
            "立即使用"
        )
        clickListener.setClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (view?.id == R.id.ok_tv) {
                    response?.data?.let {
                        val source = String.format(
                            "%s_%s_%s_%s",
                            "personal",
                            it.mode,
                            it.configId,
                            it.version
                        )
                        GameManager.getInstance().startGame(it.gameId, false, false, false, false, false, false, false, source, null, 0)
                    }
                }
            }
        })
        clickListener.showWithArgs()
    }

    /**
     * Continues the share flow begun in onTagClick: with more than one game the user picks one in
     * a popup, with exactly one it is used directly.
     */
    fun onShareGamesLoaded(response: ResponseItem<List<Category>>?) {
        if (response == null || response.data.isNullOrEmpty()) return
        val games = response.data
        if (games!!.size > 1) {
            val activity = ActivityUtils.getTopActivity() ?: return
            val clickListener = SaveVbToGamePopup(activity, games.toMutableList())
            clickListener.setOnMyClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    if (view?.id == R.id.save_btn) {
                        val game = clickListener.getSelectGame() ?: return
                        CacheMemoryStaticUtils.put("share_game_id", game.id.toLong())
                        // A missing cached share id becomes 0; the cached name is cast to a
                        // non-null String, so onTagClick must have stored it.
                        val shortId =
                            (CacheMemoryStaticUtils.get("get_share_id") as String?)?.toInt() ?: 0
                        val vkName = CacheMemoryStaticUtils.get("share_vb_name") as String
                        HttpUtil.loadShare(
                            this@SocietyPostBase,
                            game.id.toLong(),
                            shortId,
                            vkName,
                            21
                        )
                    }
                }
            })
            clickListener.showPopup()
        } else {
            val game = games[0]
            CacheMemoryStaticUtils.put("share_game_id", game.id.toLong())
            val shortId = (CacheMemoryStaticUtils.get("get_share_id") as String?)?.toInt() ?: 0
            val vkName = CacheMemoryStaticUtils.get("share_vb_name") as String
            HttpUtil.loadShare(this, game.id.toLong(), shortId, vkName, 21)
        }
    }

    fun updateGroupPostList(
        response: ResponseItem<CommunityGroupPostListBean>?,
        limit: Int = 0
    ) {
        // Positions are derived only once, from the first reply after they are cleared: total
        // below 2 gives none, below 10 gives [2], below 20 gives [2, 10], otherwise [2, 10] plus a
        // multiple of 20 for each full 20 in the total, so total 45 gives [2, 10, 20, 40].
        if (insertPositions.isEmpty()) {
            val total = response?.data?.total ?: 0
            if (total < 2) {
                // do not insert
            } else if (total < 10) {
                insertPositions.add(2)
            } else if (total < 20) {
                insertPositions.add(2)
                insertPositions.add(10)
            } else {
                insertPositions.add(2)
                insertPositions.add(10)
                var count = total
                var num = 1
                while (count >= 20) {
                    count -= 20
                    insertPositions.add(num * 20)
                    num++
                }
            }
        }

        // Room cards are dropped before new posts arrive and added again at the end, so each page
        // leaves one card per position instead of adding duplicates.
        removeTitleItems()
        val data = response?.data?.data
        // Fills followedUser on the new posts before they reach the adapter.
        notifyFollowChanged(data)

        updateEmptyView(response?.code)
        // The listener is installed only for page 1 and captures that reply's total and limit, so
        // every later page is checked against the first total.
        if (page == 1) {
            adapter.removeAllFooterView()
            adapter.loadMoreModule.setOnLoadMoreListener {
                // Worked example: with total 45 and pageSize 20, pages 2 and 3 are requested (20
                // and 40 are below 45). The next trigger (60 >= 45) ends loading and shows the
                // footer; with total 40 the trigger after page 2 (40 >= 40) ends it.
                if (page * pageSize >= (response?.data?.total ?: 0)) {
                    Log.d(tag, "updateGroupPostList loadMoreEnd")
                    adapter.loadMoreModule.loadMoreEnd(true)

                    ActivityUtils.getTopActivity()?.let {
                        val footerView =
                            LayoutInflater.from(it.applicationContext)
                                .inflate(R.layout.footer_view_v6, null, false)
                        adapter.setFooterView(footerView)
                    }
                } else {
                    page++
                    if (limit == requestLimit) {
                        requestPostsRefresh()
                    } else {
                        // This placeholder card at the end is removed again by removeTitleItems
                        // when the next page is applied.
                        if ((adapter.relayRooms?.size ?: 0) > 0) {
                            val discussDTO = Data().apply {
                                t = StBaseAdapter.Type.TITLE.ordinal
                            }
                            adapter.addData(discussDTO)
                        }
                        requestPosts()
                    }
                }
            }

            Log.i(tag, "updateGroupPostList ${response?.data?.data}")
            adapter.setList(response?.data?.data)
        } else {
            // Later pages append only posts whose id is not already in the list, so overlapping
            // pages do not show a post twice.
            response?.data?.data?.let {
                val list = mutableListOf<Data>()
                for (item in it) {
                    var existed = false
                    for (oldItem in adapter.data) {
                        if (oldItem.id == item.id) {
                            Log.i(tag, "filter existed")
                            existed = true
                            break
                        }
                    }
                    if (!existed) {
                        list.add(item)
                    }
                }
                adapter.addData(list)
            }
            adapter.loadMoreModule.loadMoreComplete()
        }

        callback?.accept("updateGroupPostList")

        // Each card shifts later positions down by one, so the index is offset by the count of
        // cards inserted before it: [2, 10, 20, 40] become inserts at 2, 11, 22 and 43.
        insertPositions.forEachIndexed { index, value ->
            insertRoomCard(index + value)
        }
    }

    /**
     * A reply without rows leaves the current ids; with rows, a size above 0 forces every loaded
     * post to be re-evaluated.
     */
    fun updateBlockList(response: ResponseItem<ShieldListBean>?, size: Int = 0) {
        val rows = response?.data?.rows
        if (rows != null) {
            blockedUserIds = rows
            notifyFollowChanged(adapter.data, size > 0)
        }
    }

    fun onCollectResult(response: ResponseItem<JsonObject>?, discussDTO: Data?) {
        discussDTO ?: return
        if (response == null || response.code != 0) return
        // On the collect tab a successful toggle removes the post; elsewhere the flag is flipped,
        // a toast shown and the first post with the same id redrawn.
        if (tabType == 3) {
            // 如果当前删除的是收藏tab页的数据
            adapter.remove(discussDTO)
        } else {
            discussDTO.collected = !discussDTO.collected
            val activity = ActivityUtils.getTopActivity() as? BaseActivity
            if (discussDTO.collected) {
                activity?.showToast("收藏成功", R.mipmap.icon_tips_success)
            } else {
                activity?.showToast("取消收藏成功", R.mipmap.icon_tips_success)
            }

            for (i in adapter.data.indices) {
                val oldData = adapter.data[i]
                if (oldData.id == discussDTO.id) {
                    adapter.setData(i, discussDTO)
                    break
                }
            }
        }
    }

    fun removePost(discussDTO: Data?) {
        if (discussDTO == null) return
        adapter.remove(discussDTO)
    }

    /**
     * Moves star_num one step in the direction of the new state, for example 5 and not starred
     * becomes 6 and starred; a newly starred post plays the animation, an unstarred one is redrawn
     * with setData.
     */
    fun onStarToggled(discussDTO: Data?) {
        if (discussDTO == null) return
        val stared = discussDTO.stared
        if (stared) {
            discussDTO.star_num = discussDTO.star_num - 1
        } else {
            discussDTO.star_num = discussDTO.star_num + 1
        }
        discussDTO.stared = !discussDTO.stared
        for (i in adapter.data.indices) {
            val oldData = adapter.data[i]
            if (oldData.id == discussDTO.id) {
                if (!stared) {
                    adapter.playStarAnimation(discussDTO)
                } else {
                    adapter.setData(i, discussDTO)
                }
                break
            }
        }
    }

    /**
     * A reply without data shows a deleted-key toast; otherwise the game starts with the same
     * "personal_mode_configId_version" source as showSaveVbPopup.
     */
    fun openVbGame(response: ResponseItem<VbBean>?) {
        val vbBean = response?.data
        if (vbBean == null) {
            GameToast.showUnusualToast("该按键已删除")
        } else {
            val source = String.format(
                "%s_%s_%s_%s",
                "personal",
                vbBean.mode,
                vbBean.configId,
                vbBean.version
            )
            GameManager.getInstance().startGame(vbBean.gameId, false, false, false, false, false, false, false, source, null, 0)
        }
    }

    /**
     * Data that is not a MutableList leaves the map unchanged; a null userId throws, and a
     * repeated id keeps the later entry.
     */
    fun <T> onMemberLevelLoaded(response: ResponseItem<T>?, limit: Int) {
        @Suppress("UNCHECKED_CAST")
        val items = response?.data as? MutableList<SocietyMemberLevelBean>
        if (items != null) {
            items.forEach { item ->
                memberLevels[item.userId!!] = item
            }
            adapter.memberLevels = memberLevels
        }
    }

    override fun error(e: Throwable?, type: Int) {
        // Only ApiException messages are shown, and only while showErrorToast is true; the
        // callback and empty view are updated for every error.
        if (showErrorToast && e is ApiException) {
            GameToast.showUnusualToast(e.message)
        }
        callback?.accept(Pair(e, type))
        updateEmptyView()
    }

    override fun end(type: Int) {
        callback?.accept(null)
    }

    // Only the membership flag of the mySociety reply is kept, as RecommendHotSocietyView stores it.
    fun handlePostResponse(item: ResponseItem<MySocietyBean>?, page: Int) {
        // A missing reply or data is stored as false.
        SharedPreferenceUtil.setMySociety(item?.data?.existSociety == true)
    }

    /**
     * Builds the empty view only when a BaseActivity is on top; its button always asks for login,
     * and the image stays the same for all tabs.
     */
    fun updateEmptyView(errorCode: Int? = null) {
        var drawableResId = R.mipmap.gd_comment_empty
        var titleContent = "暂无用户发帖\n快来跟大家聊聊吧~"
        var buttonContent: String? = null
        var type = 1
        val activity = ActivityUtils.getTopActivity()
        if (activity is BaseActivity) {
            when (tabType) {
                1 -> { // 关注
                    if (SharedPreferenceUtil.token.isNullOrEmpty()) {
                        titleContent = "登录后可查看关注的圈子"
                        buttonContent = "立即登录"
                    } else {
                        titleContent = "暂无关注的帖子"
                    }
                }

                2 -> { // 访问用户个人中心

                    // The private-record text appears only on a PersonalPageActivity whose
                    // hasReadyFragment is false and whose reply code is missing or non-zero; every
                    // other case shows the plain empty text.
                    titleContent = if ((activity as? PersonalPageActivity)
                            ?.hasReadyFragment() == false && (errorCode == null || errorCode != 0)
                    ) {
                        "记录未公开，无法查看哦~"
                    } else {
                        "暂无帖子"
                    }

                    type = 1
                }

                3 -> { // 收藏
                    titleContent = "暂未收藏帖子"
                    type = 2
                }
            }
            activity.getEmptyView(
                drawableResId,
                titleContent,
                buttonContent,
                object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        activity.oneLoginRequestToken()
                    }
                },
                type
            )
                ?.let {
                    adapter.setEmptyView(it)
                }
        }
    }

    /**
     * Returns false when a token exists; otherwise it prompts login on a BaseActivity or
     * GameDetailActivity on top and returns true, so the caller stops.
     */
    private fun requireLogin(): Boolean {
        if (!SharedPreferenceUtil.token.isNullOrEmpty()) {
            return false
        }
        when (val activity = ActivityUtils.getTopActivity()) {
            is BaseActivity -> {
                activity.oneLoginRequestToken()
            }

            is GameDetailActivity -> {
                activity.oneLoginRequestToken()
            }
        }
        return true
    }

    /**
     * Does nothing while logged out; force sends 1 instead of 0, and the list is requested as page
     * 1 of up to 500 ids.
     */
    fun requestFollowList(force: Boolean = false) {
        if (SharedPreferenceUtil.token.isNullOrEmpty()) {
            return
        }
        HttpUtil.fetchFollowUidList(this, if (force) 1 else 0, 1, 500)
    }

    fun removeTitleItems() {
        // Iterates over a copy because adapter.remove changes the list being scanned.
        val oldItems = ArrayList(adapter.data)
        for (adapterItem in oldItems) {
            if (adapterItem.t == StBaseAdapter.Type.TITLE.ordinal) {
                adapter.remove(adapterItem)
            }
        }
    }

    private fun reportPostClick(view: View?, event: String, discuss: Data?, position: Int) {
        val sec = "社团"
        // sec is a non-empty constant, so only a null post skips the event.
        if (discuss == null || TextUtils.isEmpty(sec)) return
        val post = DsspReportPost().apply {
            post_id = discuss.id
            pv_num = discuss.view_num
            like_num = discuss.star_num
            reply_num = discuss.reply_num
            follow_status = if (discuss.followedUser == true) {
                "已关注"
            } else {
                "未关注"
            }
            rank_no = position
            location = 1
        }
        trackEvent(ActivityUtils.getTopActivity(), view, sec, "click", event, post)
    }

    private fun trackEvent(
        activity: Activity,
        view: View?,
        sec: String,
        action: String,
        event: String,
        post: DsspReportPost
    ) {
        // The post is sent as a JSON string of its fields.
        val propertiesMap = GsonUtils.toJson(post)
        ValvaviaDataAPI.sharedInstance().onEvent(
            activity, view, sec, action, event, propertiesMap
        )
    }

    fun reportPostShow(range: Int) {
        // Tabs other than 0, 1 and 100 have no exposure event, so nothing is reported for them.
        val eventId: String = when (tabType) {
            0 -> "post_show_rec"
            1 -> "post_show_focus"
            100 -> "post_show_zone"
            else -> ""
        }
        if (eventId.isNotEmpty()) {
            val list = ArrayList<DsspReportPost>()
            // range counts header rows, so they are subtracted; for example range 5 with one
            // header reports posts 0 to 4.
            val index = range - adapter.headerLayoutCount
            val listData = adapter.data
            if (index >= listData.size) {
                LogUtils.d("CommunityPostBase dsspReportShow --> out of range")
                return
            }
            for (i in listData.indices) {
                if (i > index) {
                    break
                }
                // has_report marks posts already sent, so each post is reported at most once while
                // it stays in the list.
                if (!listData[i].has_report) {
                    val post = DsspReportPost().apply {
                        post_id = listData[i].id
                        pv_num = listData[i].view_num
                        like_num = listData[i].star_num
                        reply_num = listData[i].reply_num
                        follow_status = if (listData[i].followedUser == true) {
                            "已关注"
                        } else {
                            "未关注"
                        }
                        rank_no = i
                        location = 1
                    }
                    list.add(post)
                    listData[i].has_report = true
                }
            }
            if (list.size > 0) {
                LogUtils.d("CommunityPostBase dsspReportShow --> count:${list.size}")
                val propertiesMap = GsonUtils.toJson(list)
                ValvaviaDataAPI.sharedInstance().onEvent(
                    ActivityUtils.getTopActivity(),
                    null,
                    eventId,
                    "show",
                    "帖子曝光",
                    propertiesMap
                )
            }
        }
    }

    /**
     * An index of -1 removes every card and inserts them again at the stored positions; otherwise
     * a card is added only if the list reaches the index and at least one relay room exists.
     */
    fun insertRoomCard(index: Int) {
        if (index == -1) {
            removeTitleItems()
            insertPositions.forEachIndexed { idx, value ->
                insertRoomCard(idx + value)
            }
        } else {
            val disableRoomCard =
                adapter.data.size < index || (adapter.relayRooms?.size ?: 0) < 1

            Log.i(
                tag,
                "insertRoomCard index=$index,"
                        + " disableRoomCard=$disableRoomCard,"
                        + " rooms=${adapter.relayRooms?.size}"
            )

            if (!disableRoomCard) {
                // 向帖子列表添加房间模块
                val discussDTO = Data().apply {
                    t = StBaseAdapter.Type.TITLE.ordinal
                }
                adapter.addData(index, discussDTO)
            }
        }
    }

    fun notifyCallback(call: Call<ResponseBody>?, type: Int) {
        callback?.accept(Pair(call, type))
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event is RefreshFollowsAndFansEvent) {
            // Drops any pending refresh before posting a new one, so events within 100 ms lead to
            // a single follow-list request.
            handler.removeCallbacks(followRefreshTask)
            handler.postDelayed(followRefreshTask, 100)
        }
    }

    private fun refreshFollowList() {
        Log.i(tag, "onMessageEvent requestFollowList $this")
        requestFollowList(true)
    }

    /**
     * True only when the id appears in blockedUserIds; a null list gives false.
     */
    fun isFollowed(userId: String?): Boolean {
        return blockedUserIds?.contains(userId) == true
    }

    /**
     * Sets followedUser on posts that lack it, or on all posts when refresh is true; the count is
     * only logged, and the adapter's follow widget is refreshed in every case.
     */
    fun notifyFollowChanged(discussList: List<Data?>?, refresh: Boolean = false) {
        var size = 0
        discussList?.forEach { discuss ->
            if ((discuss != null && discuss.followedUser == null) || refresh) {
                size++
                if (discuss == null) return@forEach
                discuss.followedUser = isFollowed(discuss.user?.id?.toString())
            }
        }
        Log.i(tag, "notifyDataFollowChanged size = $size")
        adapter.refreshFollowWidget(false)
    }

    /**
     * Stores the tab and keyword, then requests user posts for the current page, except on the
     * follow tab while logged out, where the list is cleared and the login empty view shown.
     */
    fun setFilter(type: Int = tabType, keywords: String? = keyword) {
        tabType = type
        this.keyword = keywords

        if (SharedPreferenceUtil.token.isNullOrEmpty() && tabType == 1) {
            callback?.accept(null)
            adapter.setList(null)
            updateEmptyView()
        } else {
            HttpUtil.requestUserPostList(
                this,
                tabType,
                page,
                pageSize,
                this.keyword,
                4,
                requestLimit
            )
        }
    }
}

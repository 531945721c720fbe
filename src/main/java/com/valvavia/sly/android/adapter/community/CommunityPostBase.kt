/*
 * Drives a community post list adapter by sending HttpUtil requests with itself as the callback,
 * then filling or patching the adapter's rows in the matching handler methods when responses
 * arrive. Paging state (pageNo, postIds, idOffset), listType and isGroupMode are shared between
 * the loaders and the handlers, so a loader must set them before its response is handled.
 * Recommend lists load in two steps: reloadPosts fetches post ids, updatePostRecommendIDList
 * stores the new ones, and loadNextIds sends them out a page at a time. Clicks on adapter rows
 * become navigation, popups or HttpUtil requests, and most of them first pass a login check. The
 * share flow passes values between requests through CacheMemoryStaticUtils, and the instance
 * registers with EventBus on construction, so unregisterEventBus must be called when it is done.
 */
package com.valvavia.sly.android.adapter.community

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.util.Consumer
import androidx.core.util.Pair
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
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.group.CommunityGroupPostListBean
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.bean.dssp.DsspReportPost
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.SaveVbToGamePopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.XPopup
import retrofit2.Call

/**
 * Implements RequestLoadingCallback, so HttpUtil requests made with this instance report failures
 * through error and completion through end.
 */
class CommunityPostBase : RequestLoadingCallback {

    companion object {
        const val TAG = "CommunityPostBase"
        /**
         * onGroupPostsLoaded replaces the whole list only when it receives this request id. Any
         * other id appends to the list.
         */
        const val REFRESH_REQUEST_ID = 0x1111
        const val DEFAULT_PAGE_SIZE = 20

        /**
         * List type ids stored in listType. They pick the analytics keys in dsspReportShow and
         * reportPostClick and the empty text in showEmptyView.
         */
        private const val RECOMMEND_LIST_ID = 0
        private const val FOLLOWED_LIST_ID = 1
        private const val PERSONAL_LIST_ID = 2
        private const val FAVORITE_LIST_ID = 3
        /**
         * Also the initial value of zoneListId, which is compared with request ids in
         * onGroupPostsReloaded and error.
         */
        private const val ZONE_LIST_ID = 100
        /**
         * error returns silently on an ApiException for this id or the next one, so a failed topic
         * or section request shows no toast and no empty view.
         */
        private const val SEND_REQ_TOPIC_RECOMMEND_LIST_ID = 8337
        private const val SEND_REQ_RECOMMEND_SECTION = 8338
    }

    private val logTag = TAG
    /**
     * 1-based page number. It is reset by resetPage and loadGroupPosts and advanced by the
     * load-more listener set in onGroupPostsReloaded, which also treats pageNo == 1 as "replace
     * the list".
     */
    private var pageNo: Int = 1
    private val pageSize: Int = DEFAULT_PAGE_SIZE
    /**
     * Stays -1 until loadGroupPosts or loadPostList sets it. It is the default community for
     * loadPostList and is passed to PublishDiscussActivity when a post is edited.
     */
    private var groupId: Long = -1L
    /**
     * Remembered by loadPostList, so a later call with default arguments repeats the same sort on
     * the next page.
     */
    private var sortType = CommunityGroupActivity.repliedKey
    private var listType: Int = ZONE_LIST_ID
    private var searchKey: String? = null
    private var zoneListId: Int = ZONE_LIST_ID
    /**
     * A Handler built without arguments uses the Looper of the thread that creates this object,
     * and refreshFollowTask runs on that thread.
     */
    private val handler = Handler()
    /**
     * The ids that isFollowed checks against. It starts from AppUtil.getFollowList and is replaced
     * whenever handleShieldList gets rows.
     */
    private var shieldedUserIds: List<String>? = AppUtil.getFollowList()
    /**
     * postIds collects the recommend ids without duplicates. idOffset is the index of the first id
     * not yet sent by loadNextIds. reloadPosts(refresh = true) clears both.
     */
    private var postIds: MutableList<String> = mutableListOf()
    private var idOffset: Int = 0
    // 按圈子加载帖子（loadGroupPosts）时为 true
    private var isGroupMode = false
    // 是否在数据加载失败时弹出报错信息
    var showErrorToast: Boolean = true
    /**
     * Receives null from end and for a logged-out followed list, Pair(error, id) from error,
     * Pair(null, count) after a group mode first page, and Pair(call, id) from
     * notifyRequestResult.
     */
    var resultCallback: Consumer<Any?>? = null

    /**
     * Being lazy, the first read of adapter (by a loader, a handler or the host) also sends
     * requestFollowList once, before the adapter is built.
     */
    val adapter: CommunityGroupPostAdapter by lazy {
        requestFollowList()
        CommunityGroupPostAdapter(R.layout.item_view_community_post, null).apply {
            mOnPostClickListener = (object : GroupItemListener {
                // Opens CommunityGroupActivity for the given id without any login check.
                override fun onUserClick(id: Long) {
                    val topActivity = ActivityUtils.getTopActivity()
                    CommunityGroupActivity.start(topActivity, id)
                }

                // After the login check, opens PublishDiscussActivity in editing mode.
                // "discuss_group" is built from the post's target, with id 0 when there is no
                // target, and "sub_group" from target_id.
                override fun onItemDelete(dataBean: Data) {
                    if (showLoginPromptIfNeeded()) {
                        return
                    }
                    val topActivity = ActivityUtils.getTopActivity()
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "discuss_group",
                        CommunityGroup().apply {
                            id = dataBean.target?.id ?: 0L
                            name = dataBean.target?.name
                            type = dataBean.type
                        })
                    bundle.putSerializable("sub_group", CommunityGroup().apply {
                        id = dataBean.target_id
                        type = dataBean.type
                    })
                    bundle.putBoolean("editing", true)
                    PublishDiscussActivity.launch(
                        topActivity,
                        groupId,
                        dataBean.id,
                        title = dataBean.title,
                        bundle = bundle
                    )
                }

                // Opens the report popup with type 4 for this post, but only when the top activity
                // is a SlyActivity. Otherwise nothing happens.
                override fun onItemLike(dataBean: Data, position: Int, v: View?) {
                    if (showLoginPromptIfNeeded()) {
                        return
                    }
                    val topActivity = ActivityUtils.getTopActivity()
                    if (topActivity is SlyActivity) {
                        topActivity.showReportPopup(4, "${dataBean.id}")
                    }
                }

                // The string is parsed as a JSON map. A null result ends the call. Otherwise
                // openPostFromShare runs on the top activity's UI thread, where the login check
                // takes place.
                override fun onLinkClick(encodePostId: String) {
                    @Suppress("UNCHECKED_CAST")
                    val paramMap =
                        GsonUtils.fromJson(encodePostId, Map::class.java) as Map<String, String?>?
                            ?: return
                    ActivityUtils.getTopActivity().runOnUiThread {
                        openPostFromShare(this@CommunityPostBase, paramMap)
                    }
                }

                override fun onItemReply(dataBean: Data) {
                    if (showLoginPromptIfNeeded()) {
                        return
                    }
                    val topActivity = ActivityUtils.getTopActivity()
                    PersonalPageActivity.start(topActivity, "${dataBean.user?.id}")
                }

                // Sends collectTrendPost and reports the "点赞" click only when the post was not
                // stared before this request.
                override fun onItemMore(dataBean: Data, position: Int, v: View?) {
                    if (showLoginPromptIfNeeded()) {
                        return
                    }
                    HttpUtil.collectTrendPost(this@CommunityPostBase, dataBean.id, dataBean)
                    if (!dataBean.stared) {
                        reportPostClick(v, "点赞", dataBean, position)
                    }
                }

                // Has no login check. It reports a "正文" click and opens the post's detail page.
                override fun onItemShare(dataBean: Data, position: Int, v: View?) {
                    val topActivity = ActivityUtils.getTopActivity()
                    reportPostClick(v, "正文", dataBean, position)
                    PostDetailActivity.start(topActivity, dataBean.id)
                }

                // The state before the request picks the arguments: an already followed user gets
                // (1, id, 2), any other user gets (0, id, 1). The reported action also follows
                // that earlier state.
                override fun onUserAvatarClick(userId: Long, dataBean: Data, i: Int, v: View?) {
                    if (showLoginPromptIfNeeded()) {
                        return
                    }
                    val followed = dataBean.followedUser == true
                    HttpUtil.followUser(
                        this@CommunityPostBase,
                        if (followed) 1 else 0,
                        "$userId",
                        if (followed) 2 else 1
                    )
                    if (dataBean.followedUser == true) {
                        reportPostClick(v, "取消关注", dataBean, i)
                    } else {
                        reportPostClick(v, "关注", dataBean, i)
                    }
                }

                // Shows a confirmation that back press and outside touches cannot dismiss. Only
                // the ok_tv button sends deletePost.
                override fun onItemExpand(dataBean: Data) {
                    if (showLoginPromptIfNeeded()) {
                        return
                    }
                    val topActivity = ActivityUtils.getTopActivity()
                    val commitPopup: CommonPopupV2 =
                        CommonPopupV2(topActivity, "删除帖子", "删除帖子后，会同时删除所有评论，确定删除帖子吗？", "取消", "确定")
                    commitPopup.setClickListener(object : ClickListener {
                        override fun onClick(v: View?) {
                            when (v?.id) {
                                R.id.ok_tv -> {
                                    HttpUtil.deletePost(this@CommunityPostBase, dataBean.id, dataBean, 0)
                                }
                            }
                        }
                    })
                    XPopup.Builder(topActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                        .asCustom(commitPopup).show()
                }

                // Sends collectPost and reports the "收藏" click only when the post was not
                // collected before.
                override fun onItemReport(dataBean: Data, i: Int, v: View?) {
                    if (showLoginPromptIfNeeded()) {
                        return
                    }
                    HttpUtil.collectPost(this@CommunityPostBase, dataBean.id, dataBean, 0)
                    if (!dataBean.collected) {
                        reportPostClick(v, "收藏", dataBean, i)
                    }
                }

                // Parses the JSON map the same way as onLinkClick, but continues into
                // openZoneFromShare.
                override fun onTagClick(title: String) {
                    @Suppress("UNCHECKED_CAST")
                    val paramMap =
                        GsonUtils.fromJson(title, Map::class.java) as Map<String, String?>?
                            ?: return
                    ActivityUtils.getTopActivity().runOnUiThread {
                        openZoneFromShare(this@CommunityPostBase, paramMap)
                    }
                }

                // The share id, name and user id are kept in CacheMemoryStaticUtils so handleFollowResult and
                // handleGameCategories can finish the share flow after the network round trip.
                private fun openZoneFromShare(base: CommunityPostBase, paramMap: Map<String, String?>) {
                    if (base.showLoginPromptIfNeeded()) return
                    CacheMemoryStaticUtils.put("get_share_id", paramMap["shareId"])
                    CacheMemoryStaticUtils.put("share_vb_name", paramMap["name"])
                    CacheMemoryStaticUtils.put("share_user_id", paramMap["userId"])
                    // When there is no zoneId, no request is sent and the three cached values stay
                    // as they are.
                    val id = paramMap["zoneId"]?.toLong()
                    if (id != null) {
                        HttpUtil.getZoneVersions(base, id)
                    }
                }

                // After the login check, sends requestUserAvatarInfo with shareId read as an Int.
                // When there is no shareId, nothing is sent.
                private fun openPostFromShare(base: CommunityPostBase, paramMap: Map<String, String?>) {
                    if (base.showLoginPromptIfNeeded()) return
                    val id = paramMap["shareId"]?.toInt()
                    if (id != null) {
                        HttpUtil.requestUserAvatarInfo(
                            base,
                            id
                        )
                    }
                }
            })
        }
    }
    /**
     * Posted by onMessageEvent. It reloads the follow list with refresh = true.
     */
    private val refreshFollowTask = Runnable {
        Log.i(logTag, "onMessageEvent requestFollowList $this")
        requestFollowList(true)
    }

    /**
     * Registers on construction, and the bus keeps a reference to this instance until
     * unregisterEventBus runs.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Switches to group mode, and nothing in this class sets it back. It always asks for page 1
     * with starKey, search type 1 and a page size of 10 rather than pageSize.
     */
    fun loadGroupPosts(communityId: Long, requestId: Int = 0) {
        groupId = communityId
        isGroupMode = true
        pageNo = 1
        HttpUtil.getZonePostList(
            this, communityId, 1, CommunityGroupActivity.starKey,
            pageNo, 10, requestId
        )
    }

    /**
     * Reads the current pageNo, so resetPage must run before a fresh first page. Storing groupId
     * and sortType lets the load-more listener call loadPostList() with no arguments for the next
     * page of the same query.
     */
    fun loadPostList(
        communityId: Long = groupId, sortType: String = this.sortType,
        searchType: Int = 1, requestId: Int = 0, attr: Int? = null
    ) {
        groupId = communityId
        this.sortType = sortType
        HttpUtil.getZonePostList(
            this@CommunityPostBase, communityId, searchType, sortType, pageNo, pageSize, requestId, attr = attr
        )
    }

    /**
     * With refresh, the stored ids are dropped and REFRESH_REQUEST_ID is sent, so the resulting
     * page replaces the list. Without it, request id 0 is used and new ids are added after the
     * existing ones.
     */
    fun reloadPosts(type: Int = listType, key: String? = searchKey, refresh: Boolean = false) {
        listType = type
        searchKey = key
        if (refresh) {
            postIds.clear()
            idOffset = 0
            HttpUtil.getRecommendPostIds(this@CommunityPostBase, REFRESH_REQUEST_ID)
        } else {
            HttpUtil.getRecommendPostIds(this@CommunityPostBase, 0)
        }
    }

    fun loadNextIds(requestId: Int = 0) {
        // A page is sent only while at least one id is unconsumed; otherwise more ids are
        // fetched through reloadPosts.
        if (postIds.size > idOffset) {
            var idsStr = ""
            // Takes at most pageSize ids and leaves a trailing comma. With 45 ids, idOffset 40 and
            // pageSize 20, five ids are added and idOffset ends at 45.
            for (i in 0 until pageSize) {
                if (idOffset < postIds.size) {
                    idsStr += "${postIds[idOffset]},"
                    ++idOffset
                }
            }
            HttpUtil.requestRecommendPostList(this@CommunityPostBase, idsStr, requestId)
        } else {
            reloadPosts()
        }
    }

    /**
     * For a logged-out user the followed list sends no request. It clears the rows, shows the
     * login empty view and sends null to resultCallback.
     */
    fun loadPosts(type: Int = listType, key: String? = searchKey) {
        listType = type
        searchKey = key
        if (TextUtils.isEmpty(SharedPreferenceUtil.token) && listType == FOLLOWED_LIST_ID) {
            resultCallback?.accept(null)
            adapter.setList(null)
            showEmptyView()
        } else {
            HttpUtil.loadCommunityPostList(this@CommunityPostBase, listType, pageNo, pageSize, searchKey, zoneId = zoneListId)
        }
    }

    fun resetPage() {
        pageNo = 1
    }

    fun handleFollowResult(result: ResponseItem<RoomAvatarInfoBean>?, requestId: Int = 0) {
        // 21 is the request id used by the loadShare calls in this class: this result continues
        // the share flow with the values saved in CacheMemoryStaticUtils.
        if (requestId == 21) {
            // With no cached shareId the id is 0. The game id is null unless handleGameCategories
            // has stored one.
            val shareId = CacheMemoryStaticUtils.get("get_share_id") as String?
            val id = if (shareId != null) shareId.toInt() else 0
            val username = CacheMemoryStaticUtils.get("share_vb_name") as String
            val gameId: Long? = CacheMemoryStaticUtils.get("share_game_id") as Long?
            HttpUtil.loadShare(this, gameId, id, username, requestId)
        } else {
            // Any other request id updates every row whose author matches followerId. followedUser
            // becomes true only when relation is above 1, so relation 2 gives true and relation 1
            // gives false.
            val message = if (requestId > 0) "已取消关注" else "已关注"
            GameToast.showSuccessToast(message)
            result?.data?.let {
                adapter.data.forEachIndexed { index, datum ->
                    if (datum.user?.id == it.followerId) {
                        datum.followedUser = it.relation > 1
                        adapter.setData(index, datum)
                    }
                }
            }
        }
    }

    /**
     * Only the ok_tv button starts the game. The cache key has the form
     * "personal_mode_configId_version", so mode 1, configId 7 and version 3 give "personal_1_7_3".
     */
    fun showSaveVbPopup(result: ResponseItem<VbBean>?, requestId: Int, vkName: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val commitPopup: CommonPopupV2 = CommonPopupV2(activity, "按键已保存", "${vkName}已保存到我的按键", "好的", "立即使用")
        commitPopup.setClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                when (v?.id) {
                    R.id.ok_tv -> {
                        val data = result?.data
                        if (data != null) {
                            val cacheKey = String.format(
                                "%s_%s_%s_%s",
                                "personal",
                                data.mode,
                                data.configId,
                                data.version
                            )
                            GameManager.instance.startGame(data.gameId, false, false, false, false, false, false, false, cacheKey, null, 0)
                        }
                    }
                }
            }
        })
        commitPopup.showWithArgs()
    }

    /**
     * A null or empty category list does nothing. More than one category opens a chooser, and
     * exactly one category is used directly. Both paths cache share_game_id and call loadShare
     * with id 21, so an error with code 130602 leads to the follow prompt in error.
     */
    fun handleGameCategories(result: ResponseItem<List<Category>>?) {
        val data = result?.data
        if (result == null || data == null || data.isEmpty()) {
            return
        }
        if (result.data?.size ?: 0 > 1) {
            val activity = ActivityUtils.getTopActivity() ?: return
            val popup = SaveVbToGamePopup(activity, result.data?.toMutableList())
            popup.setOnMyClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    when (v?.id) {
                        R.id.save_btn -> {
                            val selectCategory = popup.getSelectGame()
                            if (selectCategory != null) {
                                CacheMemoryStaticUtils.put("share_game_id", selectCategory.id.toLong())
                                val shareId = CacheMemoryStaticUtils.get("get_share_id") as String?
                                val id = if (shareId != null) shareId.toInt() else 0
                                val username = CacheMemoryStaticUtils.get("share_vb_name") as String
                                val gameId: Long? = selectCategory.id.toLong()
                                HttpUtil.loadShare(this@CommunityPostBase, gameId, id, username, 21)
                            }
                        }
                    }
                }
            })
            popup.showPopup()
        } else {
            val category = result.data?.get(0)
            if (category != null) {
                CacheMemoryStaticUtils.put("share_game_id", category.id.toLong())
                val shareId = CacheMemoryStaticUtils.get("get_share_id") as String?
                val id = if (shareId != null) shareId.toInt() else 0
                val username = CacheMemoryStaticUtils.get("share_vb_name") as String
                val gameId: Long? = category.id.toLong()
                HttpUtil.loadShare(this, gameId, id, username, 21)
            }
        }
    }

    /**
     * The follow flags are filled in before the rows reach the adapter. The refresh id replaces
     * the list. Any other id appends only posts whose id is not already shown and then ends the
     * load-more spinner.
     */
    fun onGroupPostsLoaded(result: ResponseItem<CommunityGroupPostListBean?>?, requestId: Int = 0) {
        val dataList = result?.data?.data
        notifyFollowChanged(dataList)
        if (requestId == REFRESH_REQUEST_ID) {
            showEmptyView(result?.code)
            adapter.removeAllFooterView()
            // The load-more listener is set only when more ids are held than one page takes. With
            // 25 ids and pageSize 20 it is set, with 20 ids it is not.
            if (postIds.size > pageSize) {
                adapter.loadMoreModule.setOnLoadMoreListener {
                    LogUtils.d("$logTag -> updateGroupPostDataListByIds loadMoreModule")
                    loadNextIds()
                }
            }
            adapter.setList(result?.data?.data)
            if (listType == RECOMMEND_LIST_ID) {
                // For the recommend list, the topic and section requests that fill the first row
                // follow the new list.
                HttpUtil.requestTopicRecommendList(this, 2, SEND_REQ_TOPIC_RECOMMEND_LIST_ID)
                HttpUtil.requestSectionImage(this, "community_recommend_lele", SEND_REQ_TOPIC_RECOMMEND_LIST_ID)
            }
        } else {
            val list = result?.data?.data
            val addList: MutableList<Data> = mutableListOf()
            if (list != null) {
                // Each incoming post is compared with every row by id, so a page that overlaps the
                // one before it adds only the new posts.
                for (data in list) {
                    var hasExisted = false
                    for (i in adapter.data) {
                        if (i.id == data.id) {
                            Log.i(logTag, "filter existed")
                            hasExisted = true
                            break
                        }
                    }
                    if (!hasExisted) {
                        addList.add(data)
                    }
                }
                LogUtils.d("$logTag -> updateGroupPostDataListByIds addSize:" + addList.size)
                adapter.addData(addList)
            }
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * Page 1 replaces the list and any other page appends with duplicate ids filtered out. In
     * group mode, page 1 only reports its row count to resultCallback and sets no load-more
     * listener.
     */
    fun onGroupPostsReloaded(result: ResponseItem<CommunityGroupPostListBean?>?, requestId: Int = 0) {
        val dataList = result?.data?.data
        notifyFollowChanged(dataList)
        showEmptyView(result?.code)
        if (pageNo == 1) {
            adapter.removeAllFooterView()
            if (isGroupMode) {
                resultCallback?.accept(Pair(null, result?.data?.data?.size ?: 0))
            } else {
                // The listener keeps this first response's total and requestId, so every later
                // page is checked against that total. A requestId equal to zoneListId continues
                // through loadPosts, any other through loadPostList.
                adapter.loadMoreModule.setOnLoadMoreListener {
                    // True once the pages loaded cover total: with pageNo 2, pageSize 20 and total
                    // 35, 40 > 35, so the list ends with the footer. With total 40 the list also
                    // ends there.
                    val hasMore = pageNo * pageSize >= (result?.data?.total ?: 0)
                    if (hasMore) {
                        LogUtils.d("$logTag -> updateGroupPostList loadMoreEnd")
                        adapter.loadMoreModule.loadMoreEnd(true)
                        // 设置底部视图
                        ActivityUtils.getTopActivity()?.let {
                            val v = LayoutInflater.from(it.applicationContext).inflate(R.layout.footer_view_v6, null, false)
                            adapter.setFooterView(v)
                        }
                    } else {
                        // pageNo is increased before the request because loadPosts and
                        // loadPostList read it.
                        pageNo++
                        if (requestId == zoneListId) loadPosts() else loadPostList()
                    }
                }
            }
            adapter.setList(result?.data?.data)
            if (listType == RECOMMEND_LIST_ID) {
                HttpUtil.requestTopicRecommendList(this, 2, SEND_REQ_TOPIC_RECOMMEND_LIST_ID)
                HttpUtil.requestSectionImage(this, "community_recommend_lele", SEND_REQ_RECOMMEND_SECTION)
            }
        } else {
            val list = result?.data?.data
            val addList: MutableList<Data> = mutableListOf()
            if (list != null) {
                for (data in list) {
                    var hasExisted = false
                    for (i in adapter.data) {
                        if (i.id == data.id) {
                            Log.i(logTag, "filter existed")
                            hasExisted = true
                            break
                        }
                    }
                    if (!hasExisted) {
                        addList.add(data)
                    }
                }
                adapter.addData(addList)
            }
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * Attaches the image to the first row. That row sits after the header views, so its adapter
     * position is headerLayoutCount.
     */
    fun handleRecommendImage(result: ResponseItem<SectionImageBean>?) {
        val data = result?.data
        if (data != null && adapter.data.size > 0) {
            adapter.data[0].leleRecommend = data
            adapter.notifyItemChanged(adapter.headerLayoutCount)
        }
    }

    /**
     * A requestId above 0 passes refresh = true, so every row's follow flag is checked again.
     * Otherwise only rows whose flag is still null are set.
     */
    fun handleShieldList(result: ResponseItem<ShieldListBean>?, requestId: Int = 0) {
        val rows = result?.data?.rows
        if (rows != null) {
            shieldedUserIds = rows
            notifyFollowChanged(adapter.data, requestId > 0)
        }
    }

    /**
     * Does nothing unless the code is 0. On the favorites list the row is removed. Elsewhere the
     * collected flag is flipped and the row with the same id is replaced.
     */
    fun handleCollectResult(result: ResponseItem<JsonObject>?, item: Data?) {
        if (item == null || result == null || result.code != 0) {
            return
        }
        if (listType == FAVORITE_LIST_ID) {
            adapter.remove(item)
        } else {
            // 取反
            item.collected = !item.collected
            if (item.collected) {
                GameToast.showSuccessToast("收藏成功")
            } else {
                GameToast.showSuccessToast("取消收藏成功")
            }
            var index: Int = -1
            for ((i, datum) in adapter.data.withIndex()) {
                if (datum.id == item.id) {
                    index = i
                    break
                }
            }
            if (index >= 0) {
                adapter.setData(index, item)
            }
        }
    }

    /**
     * Changes only local state and sends no request. A stared post with star_num 10 becomes
     * unstared with 9. A newly stared post plays the star animation instead of a row update.
     */
    fun togglePostStar(item: Data?) {
        if (item == null) return
        val stared = item.stared
        if (stared) item.star_num -= 1 else item.star_num += 1
        item.stared = !item.stared
        var index = -1
        for ((i, datum) in adapter.data.withIndex()) {
            if (datum.id == item.id) {
                index = i
                break
            }
        }
        if (index >= 0) {
            if (!stared) {
                adapter.playStarAnimation(item)
            } else {
                adapter.setData(index, item)
            }
        }
    }

    /**
     * When the response has no data, a toast is shown and no game starts. Otherwise the cache key
     * is built as in showSaveVbPopup.
     */
    fun enterVbGame(result: ResponseItem<VbBean>?) {
        val data = result?.data
        if (data == null){
            GameToast.showUnusualToast("该按键已删除")
            return
        }
        val cacheKey = String.format(
            "%s_%s_%s_%s",
            "personal",
            data.mode,
            data.configId,
            data.version
        )
        GameManager.instance.startGame(data.gameId, false, false, false, false, false, false, false, cacheKey, null, 0)
    }

    /**
     * Reports every row from index 0 up to the visible one that has not been reported yet, and
     * sets has_report, so each post is reported once per row object. With headerLayoutCount 1 and
     * rvPosition 4, rows 0 to 3 are checked. A position below 0 breaks out at once, and list types
     * without a key send nothing.
     */
    fun dsspReportShow(rvPosition: Int) {
        val key = when (listType) {
            RECOMMEND_LIST_ID -> "post_show_rec"
            FOLLOWED_LIST_ID -> "post_show_focus"
            ZONE_LIST_ID -> "post_show_zone"
            else -> ""
        }
        if (TextUtils.isEmpty(key)) {
            return
        }
        val dsspReportList: ArrayList<DsspReportPost> = ArrayList()
        var curItem: DsspReportPost
        val position = rvPosition - adapter.headerLayoutCount
        val list = adapter.data
        if (position >= list.size) {
            LogUtils.d("CommunityPostBase dsspReportShow --> out of range")
            return
        }
        for (i in list.indices) {
            if (i > position) {
                break
            }
            if (!list[i].has_report) {
                curItem = DsspReportPost().apply {
                    post_id = list[i].id
                    pv_num = list[i].view_num
                    like_num = list[i].star_num
                    reply_num = list[i].reply_num
                    follow_status = if (list[i]?.followedUser == true) "已关注" else "未关注"
                    rank_no = i
                }
                dsspReportList.add(curItem)
                list[i].has_report = true
            }
        }
        if (dsspReportList.size > 0) {
            LogUtils.d("CommunityPostBase dsspReportShow --> count:" + dsspReportList.size)
            ValvaviaDataAPI.sharedInstance()
                .onEvent(
                    ActivityUtils.getTopActivity(),
                    null,
                    key,
                    "show",
                    "帖子曝光",
                    GsonUtils.toJson(dsspReportList)
                )
        }
    }

    /**
     * Puts the hot topics on the first row and refreshes it at its header-offset position, as
     * handleRecommendImage does.
     */
    fun enterTopic(result: ResponseItem<TopicHotListBean>?) {
        val data = result?.data
        if (data != null && adapter.data.size > 0) {
            adapter.data[0].hotTopic = data.data
            adapter.notifyItemChanged(adapter.headerLayoutCount)
        }
    }

    /**
     * Checks run in order. An ApiException for the topic or section ids is dropped. One for id 21
     * with code 130602 offers to follow the cached share user and returns. Every other error
     * reaches resultCallback and the empty view.
     */
    override fun error(e: Throwable?, id: Int) {
        val isApiException = e is ApiException
        if (isApiException) {
            if (id == SEND_REQ_TOPIC_RECOMMEND_LIST_ID || id == SEND_REQ_RECOMMEND_SECTION) {
                return
            }
            if (id == 21 && (e as ApiException).errorCode == 130602) {
                val activity = ActivityUtils.getTopActivity() ?: return
                val commitPopup: CommonPopupV2 = CommonPopupV2(activity, "温馨提示", "获取按键需关注该用户，是否立即关注", "下次再说", "立即关注")
                commitPopup.setClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        when (v?.id) {
                            R.id.ok_tv -> {
                                HttpUtil.followUser(this@CommunityPostBase, id, CacheMemoryStaticUtils.get("share_user_id") as String?, 1)
                            }
                        }
                    }
                })
                commitPopup.showWithArgs()
                return
            }
        }
        // The toast is skipped when showErrorToast is false, when the error is not an
        // ApiException, or for the zoneListId request with code 20130.
        if (showErrorToast && isApiException && !(id == zoneListId && (e as ApiException).errorCode == 20130)) {
            GameToast.showUnusualToast((e as ApiException).message)
        }
        resultCallback?.accept(Pair(e, id))
        showEmptyView()
    }

    /**
     * Only the recommend, followed and zone lists have a page key. Clicks on any other list are
     * not reported.
     */
    private fun reportPostClick(v: View?, action: String, data: Data?, i: Int) {
        if (data == null) {
            return
        }
        val key = when (listType) {
            RECOMMEND_LIST_ID -> "post_list_rec"
            FOLLOWED_LIST_ID -> "post_list_focus"
            ZONE_LIST_ID -> "post_list_zone"
            else -> ""
        }
        if (TextUtils.isEmpty(key)) {
            return
        }
        val curItem = DsspReportPost().apply {
            post_id = data.id
            pv_num = data.view_num
            like_num = data.star_num
            reply_num = data.reply_num
            follow_status = if (data.followedUser == true) "已关注" else "未关注"
            rank_no = i
        }
        reportDsspEvent(ActivityUtils.getTopActivity(), v, key, "click", action, curItem)
    }

    private fun reportDsspEvent(
        activity: Activity,
        view: View?,
        page_name: String,
        action_type: String,
        action_name: String,
        dataInfo: DsspReportPost
    ) {
        val dataInfoJson = GsonUtils.toJson(dataInfo)
        ValvaviaDataAPI.sharedInstance()
            .onEvent(activity, view, page_name, action_type, action_name, dataInfoJson)
    }

    /**
     * New ids are those not already in postIds. If any exist, loadNextIds sends them with the same
     * requestId, so a refresh id reaches the post request. With none, a non-empty list ends with
     * the footer and an empty one gets the empty view.
     */
    fun updatePostRecommendIDList(result: ResponseItem<MutableList<String>>?, requestId: Int) {
        if (result == null || result?.data == null) {
            return
        }
        val ids = result?.data
        val addIds = mutableListOf<String>()
        if (ids != null) {
            for (id in ids) {
                var hasExisted = false
                for (i in postIds) {
                    if (i == id) {
                        Log.i(logTag, "filter existed")
                        hasExisted = true
                        break
                    }
                }
                if (!hasExisted) {
                    addIds.add(id)
                }
            }
            val addSize = addIds.size
            LogUtils.d("$logTag -> updatePostRecommendIDList addSize:$addSize")
            postIds.addAll(addIds)
            if (addSize > 0) {
                loadNextIds(requestId)
            } else {
                if (adapter.data.size > 0) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                    // 设置底部视图
                    ActivityUtils.getTopActivity()?.let {
                        val v = LayoutInflater.from(it.applicationContext).inflate(R.layout.footer_view_v6, null, false)
                        adapter.setFooterView(v)
                    }
                } else {
                    showEmptyView(result.code)
                    adapter.setList(null)
                }
            }
        }
    }

    /**
     * Returns true with no token, after also asking a BaseActivity or GameDetailActivity at the
     * top to start login. Callers stop when it returns true.
     */
    private fun showLoginPromptIfNeeded(): Boolean {
        val slyActivity = ActivityUtils.getTopActivity()
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            if (slyActivity is BaseActivity) {
                slyActivity.oneLoginRequestToken()
            } else if (slyActivity is GameDetailActivity) {
                slyActivity.oneLoginRequestToken()
            }
            return true
        }
        return false
    }

    override fun end(id: Int) {
        resultCallback?.accept(null)
    }

    /**
     * Group mode always uses the fixed community empty layout. Other modes pick their text by
     * listType and need a BaseActivity on top, or no empty view is set.
     */
    fun showEmptyView(code: Int? = null) {
        if (isGroupMode) {
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity != null) {
                val emptyView =
                    LayoutInflater.from(topActivity.applicationContext)
                        .inflate(R.layout.empty_view_game_detail_community, null, false)
                adapter.setEmptyView(emptyView)
            }
        } else {
            val slyActivity = ActivityUtils.getTopActivity() as? BaseActivity
            val str: String
            var btn: String? = null
            val emptyType: Int
            if (listType == PERSONAL_LIST_ID){
                val act = slyActivity as? PersonalPageActivity
                if (act != null) {
                    // A null code also counts as not 0, so the hidden-record text shows whenever
                    // the page's fragment is not ready and no success code was passed.
                    str = if (!act.hasReadyFragment() && code != 0){
                        "记录未公开，无法查看哦~"
                    } else {
                        "暂无帖子"
                    }
                } else {
                    str = "暂无帖子"
                }
                emptyType = 2
            } else if (listType == FAVORITE_LIST_ID) {
                str = "暂未收藏帖子"
                emptyType = 2
            } else {
                if (listType == FOLLOWED_LIST_ID) {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        str = "登录后可查看关注的圈子"
                        emptyType = 1
                        btn = "立即登录"
                    } else {
                        str = "暂无关注的帖子"
                        emptyType = 1
                    }
                } else {
                    str = "暂无用户发帖\n快来跟大家聊聊吧~"
                    emptyType = 1
                }
            }
            if (slyActivity != null) {
                // Only the logged-out followed list passes a button label, but the click listener
                // always asks for login.
                val emptyView = slyActivity.getEmptyView(R.mipmap.gd_comment_empty, str, btn, object : DebouncedClickListener(){
                    override fun onDebouncedClick(v: View?) {
                        slyActivity.oneLoginRequestToken()
                    }
                }, emptyType)
                if (emptyView != null) {
                    adapter.setEmptyView(emptyView)
                }
            }
        }
    }

    /**
     * Sends nothing without a token. Otherwise it asks for page 1 with up to 500 ids, and refresh
     * picks 1 or 0 for the second argument.
     */
    fun requestFollowList(refresh: Boolean = false) {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.fetchFollowUidList(this, if (refresh) 1 else 0, 1, 500)
        }
    }

    fun removePost(item: Data?) {
        if (item == null) return
        adapter.remove(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Removing the pending task before posting it again collapses a burst of events into one
        // follow list request 100 ms after the last one.
        if (messageEvent is RefreshFollowsAndFansEvent) {
            handler.removeCallbacks(refreshFollowTask)
            handler.postDelayed(refreshFollowTask, 100)
        }
    }

    fun notifyFollowChanged(dataList: List<Data?>?, refresh: Boolean = false) {
        var index = 0
        dataList?.forEach { item ->
            if (item != null && item.followedUser == null || refresh) {
                index++
                item?.followedUser = isFollowed(item?.user?.id?.toString())
            }
        }
        Log.i(logTag, "notifyDataFollowChanged size = $index")
        adapter.refreshFollowWidget(false)
    }

    fun isFollowed(userId: String?): Boolean {
        // False when there is no id list, and false for a null id unless the list holds null.
        return shieldedUserIds?.contains(userId) == true
    }

    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Forwards the raw call and its request id to resultCallback as a Pair.
     */
    fun notifyRequestResult(b: Call<ResponseBody>?, requestId: Int) {
        resultCallback?.accept(Pair(b, requestId))
    }

}

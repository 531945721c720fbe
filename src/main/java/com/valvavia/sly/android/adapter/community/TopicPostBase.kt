/*
 * Holds the state and callbacks behind a paged community post list: the adapter, the current page,
 * the group, the sort type, and a user-id list used to fill each post's followedUser flag.
 * Requests go out through HttpUtil with this object as callback, and the update methods merge the
 * server results into the lazily created adapter. The end, error and dispatchResult methods
 * forward outcomes to resultConsumer. The first access to adapter also requests the follow list
 * and attaches a PostActionListener. The constructor registers with EventBus, so
 * unregisterEventBus must be called when the owner is done with this object.
 */
package com.valvavia.sly.android.adapter.community

import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.util.Consumer
import androidx.core.util.Pair
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.community.group.CommunityGroupPostListBean
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.bean.dssp.DsspReportPost
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call

class TopicPostBase : RequestLoadingCallback {

    companion object{
        const val LOG_TAG = "CommunityPostBase"
        const val DEFAULT_CODE = 0x1111

        const val DEFAULT_PAGE_SIZE = 20                  //每页 size

    }

    private val className = TopicPostBase::class.java.simpleName

    /**
     * The next page to request. A value of 1 makes the next result replace the list; any larger
     * value makes it append.
     */
    var page = 1        //页码
    private val pageSize = DEFAULT_PAGE_SIZE

    /**
     * Stays -1 until fetchGroupPosts stores a group.
     */
    var groupId = -1L
    var sortType = CommunityGroupActivity.repliedKey

    //讨论集合类别
    /*
        0 -> 普通
        1 -> 关注
        2 -> 用户个人页发布的帖子
        3 -> 用户个人页收藏的帖子
     */
    var listType = 100

    /**
     * Handler() binds to the looper of the constructing thread, which must have one; it runs the
     * delayed follow-list refresh.
     */
    private val handler = Handler()
    /**
     * isUserBlocked checks this list. A post's followedUser becomes true when its user id string
     * is in it. updateBlockList replaces the list.
     */
    var blockedUserIds : List<String>? = AppUtil.getFollowList()            //block id list

    var isGameDetail = false
    var showErrorToast = true
    /**
     * Receives null from end, Pair(Throwable, requestId) from error and Pair(call, requestId) from
     * dispatchResult, so a consumer must check which shape arrived.
     */
    var resultConsumer: Consumer<Any>? = null

    init {
        // EventBus keeps a reference to this instance until unregisterEventBus is called.
        EventBus.getDefault().register(this)
    }

    private val requestFollowListTask = Runnable { onFollowRefreshTick() }

    val adapter by lazy {
        // Runs only on the first access, so follow flags can be filled before posts arrive; the
        // adapter is created once.
        fetchFollowList()
        CommunityGroupPostAdapter(R.layout.item_view_community_post, null).also {
            it.mOnPostClickListener = PostActionListener(this)
        }
    }

    //更新关注状态
    fun updateFollowState(responseItem: ResponseItem<RoomAvatarInfoBean?>?, unfollowFlag : Int = 0){
        // Only code 0 counts. Every row whose author id equals followerId gets followedUser set
        // from relation > 1 and is redrawn, so all posts by one author change together.
        if (responseItem?.code == 0){
            GameToast.showSuccessToast(if(unfollowFlag > 0) "已取消关注" else "已关注")
            responseItem.data?.let {
                adapter.data.forEachIndexed { index, dataBean ->
                    val userId = dataBean.user?.id
                    if (userId == it.followerId){
                        dataBean.followedUser = it.relation > 1
                        adapter.setData(index, dataBean)
                    }
                }
            }
        }
    }

    fun updateGroupPostList(item: ResponseItem<CommunityGroupPostListBean?>?, flag : Int = 0){
        val group: List<Data>? = item?.data?.data

        // Follow flags are filled on the incoming posts before they reach the adapter.
        notifyFollowChanged(group)

        // The empty view is refreshed on every result; the response code can pick one of the
        // personal-page messages.
        updateEmptyView(item?.code)

        //第一页
        if ((page==1)){
            // Page 1 replaces the list. Old footers are dropped. A game-detail list with at least
            // one post gets a footer that opens the group, and any other list gets the load-more
            // listener.
            adapter.removeAllFooterView()
            if(isGameDetail){
                if (item?.data?.data?.size ?: 0>0){
                    ActivityUtils.getTopActivity()?.run {
                        LayoutInflater.from(this.applicationContext).inflate(
                            R.layout.footer_view_check_post_more,
                            null,
                            false
                        )
                    }?.let { view ->
                        adapter.setFooterView(view)
                        view.setOnClickListener(object : DebouncedClickListener(){
                            override fun onDebouncedClick(v: View?) {
                                openGroupDetail()
                            }
                        })
                    }
                }
            }else{
                // The listener keeps this page-1 response, so every later load-more compares
                // against the total it carried.
                adapter.loadMoreModule.setOnLoadMoreListener {
                    // listen scroll bottom refresh load more
                    onLoadMoreGroupPosts(item)
                }
            }
            adapter.setList(item?.data?.data)
        } else {
            // Later pages append only posts whose id is not already shown. For example, shown ids
            // 1..20 with incoming ids 20..39 add 19 posts.
            item?.data?.data?.let {
                val list = mutableListOf<Data>()
                it.forEach {e->
                    var repeat = false

                    for (d in adapter.data) {
                        if (e.id == d.id){
                            repeat = true
                            Log.i(className, "filter existed")
                            break
                        }
                    }
                    if (!repeat){
                        list.add(e)
                    }
                }
                adapter.addData(list)
            }
            // Called even when the response carried no list.
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     *  处理拉黑、取消屏蔽搜索结果
     */
    fun updateBlockList(item: ResponseItem<ShieldListBean?>?, flag : Int = 0){
        // A null rows list leaves the previous ids in place. With flag > 0 every shown post is
        // re-evaluated; otherwise only posts with no followedUser yet are.
        item?.data?.rows?.let {
            blockedUserIds = it
            notifyFollowChanged(adapter.data, flag > 0)
        }
    }

    fun updateCollectState(responseItem: ResponseItem<JsonObject?>?, dataBean: Data?){
        dataBean?.let { item->
            //收藏/取消收藏成功
            if (responseItem?.code == 0){
                // In the collected list (listType 3), a successful change removes the post instead
                // of toggling it.
                if (listType == 3){
                    adapter.remove(dataBean)
                }else{
                    // The flag is flipped locally without reading the response body. The loop
                    // below redraws the first row with the same id, and return then leaves the
                    // whole method.
                    dataBean.collected = !dataBean.collected
                    if (dataBean.collected){
                        GameToast.showSuccessToast("收藏成功")
                    }else{
                        GameToast.showSuccessToast("取消收藏成功")
                    }
                    adapter.data.forEachIndexed { index, it ->
                        if (it.id == item.id){
                            adapter.setData(index, dataBean)
                            return
                        }
                    }
                }
            }
        }
    }

    fun updateStarState(item: Data?) {
        if (item == null) {
            return
        }
        var animation = false
        item.apply {
            // Example: star_num 5 on a post that is not stared becomes 6 and stared, with the
            // animation; a second click goes back to 5 with a plain row refresh.
            if (item.stared) {
                star_num -= 1
                animation = false
            } else {
                star_num += 1
                animation = true
            }
            stared = !stared

            // Only the first row with a matching id is touched; return leaves the whole method.
            adapter.data.forEachIndexed { index, tmp ->
                if (tmp.id == id) {
                    if (animation) {
                        adapter.playStarAnimation(item)
                    } else {
                        adapter.setData(index, item)
                    }
                    return
                }
            }
        }
    }
    override fun end(requestId: Int) {
        // The requestId is not passed on, so the consumer cannot tell from this call which request
        // ended.
        resultConsumer?.accept(null)
    }

    override fun error(e: Throwable?, requestId: Int) {
        // Only ApiException messages are toasted; other throwables still reach resultConsumer.
        if (showErrorToast) {
            if (e is ApiException) {
                GameToast.showUnusualToast(e.message)
            }
        }
        resultConsumer?.accept(Pair(e, requestId))

        // No code is passed, so on personal-page lists the message depends only on
        // hasReadyFragment.
        updateEmptyView()
    }

    fun resetPage(){
        page = 1
    }

    fun dispatchResult(call: Call<ResponseBody>?, requestId: Int) {
        resultConsumer?.accept(Pair(call, requestId))
    }

    /*
        打开所在品类详情
     */
    private fun openGroupDetail(){
        val activity = ActivityUtils.getTopActivity()
        CommunityGroupActivity.start(activity, groupId)

        EventReporter.trackClick(activity, null, "游戏详情页","圈子", groupId.toString())
    }

    /*
        埋点：圈子帖子
        item点击事件上报 elementName -> 正文 点赞 关注 取消关注 收藏
     */
    fun reportPostClick(view: View?, elementName : String, data : Data?, rank : Int){
        data?.let {
            // Only listType 0, 1 and 100 map to a page name; the personal-page lists 2 and 3 send
            // no click event.
            val pageName = when(listType){
                0 -> "post_list_rec"
                1 -> "post_list_focus"
                100 -> "post_list_zone"
                else -> ""
            }
            if (!TextUtils.isEmpty(pageName)){
                val post = DsspReportPost().apply {
                    post_id = data.id
                    pv_num = data.view_num
                    like_num = data.star_num
                    reply_num = data.reply_num
                    follow_status = if (data.followedUser == true) "已关注" else "未关注"
                    // The rank is the position handed in by the caller; it is not recomputed here.
                    rank_no = rank
                }
                trackEvent(ActivityUtils.getTopActivity(), view, pageName, "click", elementName, post)
            }
        }
    }

    /*
        圈子埋点
     */
    private fun trackEvent(activity: android.app.Activity, view: View?, page : String, action : String, element : String, post: DsspReportPost){
        ValvaviaDataAPI.sharedInstance().onEvent(activity, view, page, action, element, GsonUtils.toJson(post))
    }

    /*
        上报帖子曝光
     */
    fun reportPostShow(pos : Int){
        // Uses the same listType mapping as reportPostClick, so lists 2 and 3 send no exposure
        // event.
        val pageName = when(listType){
            0 -> "post_show_rec"
            1 -> "post_show_focus"
            100 -> "post_show_zone"
            else -> ""
        }
        if (!TextUtils.isEmpty(pageName)){
            val list = ArrayList<DsspReportPost>()
            adapter?.run{
                // pos is an adapter position, so header rows are subtracted to index into data. A
                // position past the last post logs and stops, and a position inside the headers
                // gives a negative cur, which adds nothing.
                val cur = pos - headerLayoutCount
                data?.let {
                    if (cur >= it.size){
                        LogUtils.d("CommunityPostBase dsspReportShow --> out of range")
                        return
                    }
                    // Every post up to cur that is not yet marked has_report is added once and
                    // then marked, so scrolling back sends no repeat. For example, pos 5 with one
                    // header covers indices 0 to 4. return@forEachIndexed only skips each later
                    // index.
                    it.forEachIndexed { index, dataBean ->
                        if (index <= cur){
                            if (!it[index].has_report){
                                val post = DsspReportPost().apply {
                                    post_id = it[index].id
                                    pv_num = it[index].view_num
                                    like_num = it[index].star_num
                                    reply_num = it[index].reply_num
                                    follow_status = if (it[index].followedUser == true) "已关注" else "未关注"
                                    rank_no = index
                                }
                                list.add(post)
                                it[index].has_report = true
                            }
                        }else{
                            return@forEachIndexed
                        }
                    }
                    if (list.size > 0){
                        LogUtils.d("CommunityPostBase dsspReportShow --> count:${list.size}")
                        // All newly shown posts go out in one event as a JSON array.
                        ValvaviaDataAPI.sharedInstance().onEvent(ActivityUtils.getTopActivity(), null, pageName, "show", "帖子曝光", GsonUtils.toJson(list))
                    }
                }
            }
        }

    }

    /*
		通知帖子列表更新关注状态
	 */
    fun notifyFollowChanged(list: List<Data>?, forceUpdate : Boolean = false) {
        // Counts recomputed posts for the log only. A null followedUser means not yet computed,
        // and forceUpdate recomputes every post.
        var changed = 0

        list?.forEach{ dataBean ->
            if (dataBean.followedUser == null || forceUpdate) {
                changed++

                dataBean.followedUser = isUserBlocked(dataBean.user?.id?.toString())
            }
        }
        Log.i(className, "notifyDataFollowChanged size = $changed")
        // Runs even when nothing changed or the list is null.
        adapter.refreshFollowWidget(false)
    }

    /*
        收到关注刷新事件后，延迟重新请求关注列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshFollowsAndFansEvent) {
            // Removing the pending task before posting collapses a burst of events within 100 ms
            // into one forced follow-list fetch.
            handler.removeCallbacks(requestFollowListTask)
            handler.postDelayed(requestFollowListTask, 100L)
        }
    }

    private fun onFollowRefreshTick() {
        Log.i(className, "onMessageEvent requestFollowList $this")
        fetchFollowList(true)
    }

    /*
        未登录时发起登录并返回 true
     */
    fun checkLoginRequired() : Boolean{
        // Returns true when no token is stored, after asking the top activity to log in if it is a
        // BaseActivity or GameDetailActivity; callers act only on false.
        return if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            ActivityUtils.getTopActivity()?.run {
                if (this is BaseActivity) {
                    this.oneLoginRequestToken()
                } else if (this is GameDetailActivity) {
                    this.oneLoginRequestToken()
                }
            }
            true
        }else{
            false
        }
    }

    /*
        更新空视图
     */
    fun updateEmptyView(code : Int? = null) {
        // Game-detail lists always use their own empty layout, whatever the listType or code.
        if (isGameDetail){
            ActivityUtils.getTopActivity()?.run {
                LayoutInflater.from(this.applicationContext).inflate(
                    R.layout.empty_view_game_detail_community,
                    null,
                    false
                )
            }?.let { view ->
                adapter.setEmptyView(view)
            }
            return
        }
        var noticeMsg = "暂无用户发帖\n快来跟大家聊聊吧~"
        var extraMsg : String? = null
        var targetState = 1
        val result = ActivityUtils.getTopActivity()?.run {
            this as? BaseActivity
        }
        if (this.listType == 2){
            // hasReadyFragment counts as true when the top activity is not a PersonalPageActivity,
            // because the as? cast yields null and null != false. So the not-public message
            // appears only on a PersonalPageActivity whose fragment is not ready, with a code
            // other than 0.
            if ((result as? PersonalPageActivity)?.hasReadyFragment() != false || code == 0){
                noticeMsg = "暂无帖子"
                extraMsg = null
                targetState = 2
            }else{
                noticeMsg = "记录未公开，无法查看哦~"
                extraMsg = null
                targetState = 2
            }
        }else if (this.listType == 3){
            noticeMsg = "暂未收藏帖子"
            extraMsg = null
            targetState = 2
        }else if (this.listType == 1){
            // Without a token, the follow list shows a login prompt and sets extraMsg; the empty
            // view also receives an EmptyViewLoginListener.
            noticeMsg = if (TextUtils.isEmpty(SharedPreferenceUtil.token)){
                extraMsg = "立即登录"
                "登录后可查看关注的圈子"
            }else{
                "暂无关注的帖子"
            }
        }
        // Nothing is set when the top activity is not a BaseActivity or when getEmptyView returns
        // null.
        result?.run {
            val emptyView =this.getEmptyView(R.mipmap.gd_comment_empty, noticeMsg, extraMsg, EmptyViewLoginListener(this), targetState)
            emptyView?.run {
                adapter.setEmptyView(this)
            }
        }
    }

    /*
        请求关注列表
     */
    fun fetchFollowList(force : Boolean = false){
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            // Nothing is sent without a token; force maps to 1, otherwise 0, followed by the fixed
            // arguments 1 and 500.
            HttpUtil.fetchFollowUidList(this, if (force) 1 else 0, 1, 500)
        }
    }

    /*
        请求帖子列表
     */
    fun fetchGroupPosts(groupId : Long = this.groupId, sortType : String = this.sortType, page: Int = 1, requestId: Int = 0){
        // Stores groupId and sortType, so later calls with default arguments, such as load-more,
        // reuse them; the request itself sends this.page.
        this.groupId = groupId
        this.sortType = sortType

        HttpUtil.requestTopicPostList(this, groupId, sortType, this.page, pageSize, requestId)
    }

    /*
        加载更多帖子列表
     */
    fun onLoadMoreGroupPosts(item: ResponseItem<CommunityGroupPostListBean?>?) {
        // Example: on page 2 with size 20 the total is 40. If the server total is 35 or 40,
        // loading ends. A null response counts as total 0, so loading ends.
        val total = page * pageSize
        if (total >= (item?.data?.total ?: 0)) {
            LogUtils.d("$className -> updateGroupPostList loadMoreEnd")
            adapter.loadMoreModule.loadMoreEnd(true)

            // After the last page, an end footer is attached below the list.
            ActivityUtils.getTopActivity()?.run {
                LayoutInflater.from(this.applicationContext).inflate(
                    R.layout.footer_view_v6,
                    null,
                    false
                )
            }?.let { adapter.setFooterView(it) }
        } else {
            // page advances before the request, so its result is appended instead of replacing the
            // list.
            page++
            fetchGroupPosts()
        }
    }

    fun isUserBlocked(targetUid:String?):Boolean{
       // A null list means no user matches.
       return blockedUserIds?.run {
           this.contains(targetUid)
       } ?:false
    }

    fun removeItem(data: Data?){
        if (null == data){
            return
        }
        // Null input is ignored; otherwise the post is removed by object.
        adapter.remove(data)
    }

    fun unregisterEventBus(){
        EventBus.getDefault().unregister(this)
    }
}

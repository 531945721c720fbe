/*
 * Shows one of three message-center lists, chosen by the type that onCreate reads from the
 * arguments: replies to posts (0), replies to game comments (1), or mentions (2, and any other
 * value in loadData). loadData sends a paged request tagged with requestCode. Each handle*Response
 * method builds a new adapter on page 1 and appends on later pages, so the shared page counter is
 * moved by refresh, load-more and error. Taps that need more server data first store ids in the
 * selected* fields and make an HttpUtil call; openReplyList and openWebDetail later read those
 * ids. Replies open CommentInputActivity, and its result comes back through resultLauncher to
 * sendComment.
 */
package com.valvavia.sly.android.fragment.community

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.CommentInputActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.MessageCommentListAdapter
import com.valvavia.sly.android.adapter.MessagePostListAdapter
import com.valvavia.sly.android.bean.MessageCommentListBean
import com.valvavia.sly.android.bean.MessagePostListBean
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.databinding.FragmentCommunityRecommendBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.splay.android.activity.TrendDetailActivity
import callback.MessageCommentListener
import callback.MessagePostListener

/**
 * 消息中心评论列表
 */
class MessageCommentFragment : VbBaseFragment<FragmentCommunityRecommendBinding>() {

    // 当前fragment类型
    private var fragmentType = 0

    /**
     * The list handlers create these adapters on page 1 and replace them on every refresh; error()
     * calls loadMoreFail on all three, and the safe calls skip whichever ones are still null.
     */
    private var commentAdapter: MessageCommentListAdapter? = null
    private var postAdapter : MessagePostListAdapter? = null
    private var mentionAdapter : MessagePostListAdapter? = null

    /**
     * These hold the selection of the last tapped item until openReplyList reads it, so they must
     * be set before the HttpUtil call whose result leads there. A later tap overwrites them.
     */
    private var selectedItemId = 0L
    private var selectedCommentId: Long = 0
    private var selectedGameId: Long = 0
    private var selectedType = 0

    /**
     * page starts at 1 and always returns to 1 on refresh. requestCode tags all three list
     * requests, so error() can tell a failed list page from other request types.
     */
    private var page = 1
    private var pageSize = 20
    private val requestCode = 100

    /**
     * resultLauncher: CommentInputActivity
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val fromComment = result?.data?.getBooleanExtra("RESULT_FROM_COMMENT", false) ?: false
            // The input screen is acted on only when it returns RESULT_OK and also sets
            // RESULT_FROM_COMMENT. Missing id extras become 0, so in this path sendComment never
            // sees its default reply id of -1.
            if (result.resultCode == Activity.RESULT_OK && fromComment) {
                sendComment(
                    result.data?.getLongExtra("RESULT_TARGET_ID", 0) ?: 0,
                    result.data?.getStringExtra("RESULT_TEXT"),
                    result.data?.getLongExtra("RESULT_REPLY_ID", 0) ?: 0
                )
            }
        }

    /**
     * sendComment 回复评论的逻辑
     */
    private fun sendComment(postId: Long, content: String?, replyId: Long = -1) {
        // 直接去除首尾空格后检查
        val trimmedContent = content?.trimStart()?.trimEnd()
        // For example, "  hi " becomes "hi" and is sent, while "   " trims to "" and only shows
        // the toast; null content takes the same early return.
        if (TextUtils.isEmpty(trimmedContent)) {
            showHostToast("请输入内容")
            return
        }

        // With type 0 the text goes to HttpUtil.sendComment; every other type goes to
        // sendPostReply. postId and replyId are passed through unchanged from the input screen's
        // result.
        if (fragmentType == 0) {
            trimmedContent?.let {
                HttpUtil.sendComment(
                    this,
                    postId,
                    it,
                    replyId
                )
            }
        } else {
            //游戏评论
            trimmedContent?.let {
                HttpUtil.sendPostReply(this, postId, it, replyId)
            }
        }
    }

    // 初始化列表并加载数据
    override fun initData() {
        // The layout manager is set before the first load, so the adapter attached later by a
        // response handler has a manager in place.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        loadData()
    }

    // 根据类型加载对应的数据
    private fun loadData() {
        when (fragmentType) {
            0 -> requestPostList()      // 帖子回复
            1 -> requestCommentList()   // 游戏评论
            2 -> requestMentionList()    // @我
            else -> requestMentionList() // 默认加载@我的数据
        }
    }

    /**
     * @我列表
     */
    private fun requestMentionList() {
        HttpUtil.loadMentionedMessages(this, page, pageSize, requestCode)
    }

    /**
     * 回复我的游戏评论列表
     */
    fun requestCommentList() {
        HttpUtil.getRepliedComments(this, page, pageSize, requestCode)
    }

    /**
     * 请求回复帖子列表
     */
    fun requestPostList() {
        HttpUtil.requestRepliedMessageList(this, page, pageSize, requestCode)
    }

    /**
     * Runs after any request ends, not only list loads; it stops the pull-to-refresh indicator
     * once super has done its own handling.
     */
    override fun end(requestType: Int) {
        super.end(requestType)
        binding?.refreshLayout?.finishRefresh()
    }

    override fun error(e: Throwable?, requestType: Int) {
        // A failed first-page list request shows the empty layout (size 0) instead of the base
        // error handling; a failed later page steps page back and marks load-more failed. Other
        // request types fall through to super.
        if (requestType == requestCode) {
            if (page == 1) {
                updateEmptyState()
            } else {
                page--
                commentAdapter?.loadMoreModule?.loadMoreFail()
                postAdapter?.loadMoreModule?.loadMoreFail()
                mentionAdapter?.loadMoreModule?.loadMoreFail()
            }
        } else {
            super.error(e, requestType)
        }
    }

    /**
     * Only type 2 replaces the empty-state image and text; the other types keep whatever the
     * layout defines.
     */
    override fun onViewReady() {
        // 设置空状态提示
        if (fragmentType == 2) {
            binding?.emptyImage?.setImageResource(R.drawable.ic_ait_message_empty)
            binding?.title?.text = "暂未收到@我的通知"
        }
    }

    override fun onActivityCreatedExtra() {
        // A pull-to-refresh resets paging and reloads. The response handler then builds a new
        // adapter instead of appending, because page is 1 again.
        binding?.refreshLayout?.setOnRefreshListener { _ ->
            page = 1
            loadData()
        }
    }

    /**
     * 处理@我列表的响应
     */
    fun handleMentionResponse(it: ResponseItem<MessagePostListBean>?) {
        if (page == 1) {
            // toMutableList copies the returned list, so the adapter gets its own mutable list to
            // append to on later pages; a null response gives the adapter null data.
            mentionAdapter = MessagePostListAdapter(
                R.layout.item_view_message_comment_list,
                it?.data?.data?.toMutableList()
            )
            mentionAdapter?.editMode = true
            mentionAdapter?.setOnMyClickListener(object : MessagePostListener {
                override fun onPostTextChange(userId: String) {
                    openPersonalPage(userId)
                }

                override fun onPostClick(it: MessagePostListBean.ListDataBean) {
                }

                override fun onPostLike(it: MessagePostListBean.ListDataBean) {
                    if (it.deleted) return // 如果已删除，直接返回
                    // Post types 1 and 4 store the selection and fetch the reply item by its id,
                    // type 2 goes to the H5 detail request, and any other type does nothing. The
                    // reply fetch needs a non-null reply.
                    if (it.post?.type == 1 || it.post?.type == 4) {
                        it.reply?.let { reply ->
                            selectedItemId = it.id
                            selectedCommentId = it.post?.id ?: 0
                            HttpUtil.getCommentReplyItem(
                                this@MessageCommentFragment,
                                reply.id,
                                true
                            )
                        }
                    } else if (it.post?.type == 2) {
                        requestCommentDetail(
                            it.post?.id ?: 0,
                            it.post?.target_id ?: 0,
                            it.id,
                            TYPE_REPLY_DETAIL
                        )
                    }
                }

                override fun onPostDelete(it: MessagePostListBean.ListDataBean) {
                    openPostDetail(it)
                }

            })
            // Elvis binds tighter than the comparison, so a null total counts as 0. With pageSize
            // 20, a total of 45 registers load-more, while a total of 20 or less never does.
            if (it?.data?.total ?: 0 > pageSize) {
                // The listener captures this first-page response, so every later load-more
                // compares against the total from page 1, not the total of later pages.
                mentionAdapter?.loadMoreModule?.setOnLoadMoreListener { onMentionLoadMore(it) }
            }
            binding?.recyclerView?.adapter = mentionAdapter
            updateEmptyState(mentionAdapter?.data?.size ?: 0)
        } else {
            // Later pages are appended to the existing adapter; a null page adds nothing but still
            // completes the load-more.
            it?.data?.data?.let { list -> mentionAdapter?.addData(list) }
            mentionAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun onMentionLoadMore(it: ResponseItem<MessagePostListBean>?) {
        // For example, with a total of 45 pages 1 and 2 give 40 items, so page 3 is requested;
        // after it adds 5 the size equals 45 and the next trigger ends loading. The step back in
        // error() keeps page aligned if a fetch fails.
        if (mentionAdapter?.data?.size == it?.data?.total) {
            mentionAdapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            page++
            requestMentionList()
        }
    }

    /**
     * 处理回复评论的响应
     */
    fun handleCommentResponse(it: ResponseItem<MessageCommentListBean>?) {
        if (page == 1) {
            commentAdapter = MessageCommentListAdapter(
                R.layout.item_view_message_comment_list,
                it?.data?.data
            )
            commentAdapter?.setOnMyClickListener(object : MessageCommentListener {
                override fun onMessageCommentClick(it: MessageCommentListBean.ListDataBean) {
                    if (it.deleted) return
                    openCommentDetail(it)
                }

                override fun onMessageCommentLike(
                    it: MessageCommentListBean.ListDataBean,
                    like: Long
                ) {
                    if (it.deleted) return
                    handleCommentReplyClick(it, like)
                }

                override fun onMessageCommentDelete(it: MessageCommentListBean.ListDataBean) {
                    if (it.deleted) return
                    replyToComment(it)
                }

                override fun onCommentTextChange(userId: String) {
                    openPersonalPage(userId)
                }
            })
            if (it?.data?.total ?: 0 > pageSize) {
                commentAdapter?.loadMoreModule?.setOnLoadMoreListener { onCommentLoadMore(it) }
            }
            binding?.recyclerView?.adapter = commentAdapter
            updateEmptyState(commentAdapter?.data?.size ?: 0)
        } else {
            it?.data?.data?.let { list -> commentAdapter?.addData(list) }
            commentAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun onCommentLoadMore(it: ResponseItem<MessageCommentListBean>?) {
        // This uses the same end check as the mention list: when the comment adapter size equals
        // the first page's total, loading ends; otherwise the next page is requested.
        if (commentAdapter?.data?.size == it?.data?.total) {
            commentAdapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            page++
            requestCommentList()
        }
    }

    /**
     * 处理回复帖子的响应
     */
    fun handlePostResponse(it: ResponseItem<MessagePostListBean>?) {
        if (page == 1) {
            postAdapter = MessagePostListAdapter(
                R.layout.item_view_message_comment_list,
                it?.data?.data?.toMutableList()
            )
            // In the post-reply list, tapping an item opens the reply input, the like and delete
            // callbacks reuse the same routing as the mention list, and deleted items are ignored
            // by the click and like paths.
            postAdapter?.setOnMyClickListener(object : MessagePostListener {
                override fun onPostTextChange(userId: String) {
                    openPersonalPage(userId)
                }

                override fun onPostClick(it: MessagePostListBean.ListDataBean) {
                    if (it.deleted) return
                    replyToPost(it)
                }

                override fun onPostLike(it: MessagePostListBean.ListDataBean) {
                    if (it.deleted) return // 如果已删除，直接返回
                    if (it.post?.type == 1 || it.post?.type == 4) {
                        it.reply?.let { reply ->
                            selectedItemId = it.id
                            selectedCommentId = it.post?.id ?: 0
                            HttpUtil.getCommentReplyItem(
                                this@MessageCommentFragment,
                                reply.id,
                                true
                            )
                        }
                    } else if (it.post?.type == 2) {
                        requestCommentDetail(
                            it.post?.id ?: 0,
                            it.post?.target_id ?: 0,
                            it.id,
                            TYPE_REPLY_DETAIL
                        )
                    }
                }

                override fun onPostDelete(it: MessagePostListBean.ListDataBean) {
                    openPostDetail(it)
                }

            })
            if (it?.data?.total ?: 0 > pageSize) {
                postAdapter?.loadMoreModule?.setOnLoadMoreListener { onPostLoadMore(it) }
            }
            binding?.recyclerView?.adapter = postAdapter
            updateEmptyState(postAdapter?.data?.size ?: 0)
        } else {
            it?.data?.data?.let { list -> postAdapter?.addData(list) }
            postAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun onPostLoadMore(it: ResponseItem<MessagePostListBean>?) {
        // This uses the same end check against the first response's total as the other two lists;
        // page advances only here, before requestPostList.
        if (postAdapter?.data?.size == it?.data?.total) {
            postAdapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            page++
            requestPostList()
        }
    }

    /**
     * 更新空状态显示
     */
    private fun updateEmptyState(adapterSize: Int = 0) {
        // Zero, which is also the default used by error() on page 1, hides both the refresh layout
        // and the list and shows contentLayout. While the list is empty, pull-to-refresh is
        // therefore hidden too.
        if (adapterSize == 0) {
            binding?.refreshLayout?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.GONE
            binding?.contentLayout?.visibility = View.VISIBLE
        } else {
            binding?.refreshLayout?.visibility = View.VISIBLE
            binding?.recyclerView?.visibility = View.VISIBLE
            binding?.contentLayout?.visibility = View.GONE
        }
    }

    /**
     * All three list types share one layout binding; only the adapter and the empty-state text
     * differ.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentCommunityRecommendBinding {
        return FragmentCommunityRecommendBinding.inflate(inflater, container, attachToRoot)
    }

    companion object {
        const val FRAGMENT_TYPE_KEY = "fragment_type"
        /**
         * These two constants choose which H5 page openWebDetail builds: the comment detail page
         * or the reply page.
         */
        const val TYPE_COMMENT_DETAIL = 4098
        const val TYPE_REPLY_DETAIL = 4099

        /**
         * The type is stored in the arguments, not in a field, so onCreate can read it again when
         * the fragment is recreated.
         */
        fun newInstance(type: Int = 0): MessageCommentFragment {
            val fragment = MessageCommentFragment()
            val args = Bundle()
            args.putInt(FRAGMENT_TYPE_KEY, type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取传入的类型参数
        arguments?.let {
            // A missing key or missing arguments leave type 0, the post-reply list.
            fragmentType = it.getInt(FRAGMENT_TYPE_KEY, 0)
        }
    }

    /**
     * 回复帖子
     */
    private fun replyToPost(it: MessagePostListBean.ListDataBean) {
        val displayName =
            RemarkDBManager.getInstance()?.getDisplayName(it.user?.id, it.user?.nickname)
        // The post id becomes the target and the item id becomes the reply id; resultLauncher
        // later reads both back as RESULT_TARGET_ID and RESULT_REPLY_ID. The hint text shows the
        // remark name looked up for the user.
        CommentInputActivity.launchForResult(
            context,
            resultLauncher,
            it.post?.id ?: 0,
            it.id,
            "回复 $displayName："
        )
    }

    /**
     * 回复评论
     */
    private fun replyToComment(it: MessageCommentListBean.ListDataBean) {
        val displayName =
            RemarkDBManager.getInstance()?.getDisplayName(it.user?.id, it.user?.nickname)
        // This mirrors replyToPost, but the target is the comment_id of the game comment instead
        // of a post id.
        CommentInputActivity.launchForResult(
            context,
            resultLauncher,
            it.comment_id,
            it.id,
            "回复 $displayName："
        )
    }

    /**
     * 打开个人主页
     */
    private fun openPersonalPage(userId: String) {
        activity?.let {
            PersonalPageActivity.start(it, userId)
        }
    }

    private fun showGameOfflineToast() {
        showToastWithIcon(getString(R.string.collection_game_down), 0)
    }

    /**
     * 请求游戏详情
     */
    private fun requestCommentDetail(commentId: Long, gameId: Long, replyId: Long = 0, type: Int) {
        // Only game_id and comment_id are set on this bean. openWebDetail takes a bean of the same
        // type, a reply id and a type, and reads comment_id from it to build the URL.
        val bean = MessageCommentListBean.ListDataBean()
        bean.game_id = gameId
        bean.comment_id = commentId
        HttpUtil.getDailyActivity(this, bean, replyId, type)
    }

    /**
     * 打开评论详情
     */
    private fun openCommentDetail(it: MessageCommentListBean.ListDataBean) {
        // Types 0 and 1 open the native detail page only when game_status is 1, and show the
        // offline toast otherwise. Type 2 goes to the H5 route, and any other type does nothing.
        when (it.type) {
            0, 1 -> { // 游戏或修改器
                if (it.game_status == 1) {
                    // When a target user is present, the detail page is focused on the thread's
                    // top reply; otherwise it is focused on this item's own id.
                    val targetId = if (null != it.target_user) it.top_reply_id else it.id
                    CommentDetailActivity.start(
                        activity as BaseActivity,
                        it.comment_id,
                        it.type,
                        targetId
                    )
                } else {
                    showGameOfflineToast()
                }
            }

            2 -> { // h5活动
                requestCommentDetail(
                    it.comment_id,
                    it.game_id,
                    type = TYPE_COMMENT_DETAIL
                )
            }
        }
    }

    /**
     * 打开帖子详情
     */
    private fun openPostDetail(it: MessagePostListBean.ListDataBean) {
        if (!it.deleted) {
            // By default the detail page is focused on this item's id. When the item has a reply,
            // that reply's top_reply_id is used instead, and it falls back to 0 if null.
            var topReplyId = it.id
            if (null != it.reply) {
                topReplyId = it.reply?.top_reply_id ?: 0
            }
            if (it.post?.type == 1 || it.post?.type == 4) {
                TrendDetailActivity.start(
                    activity as BaseActivity,
                    it.post?.id ?: 0,
                    topReplyId
                )
            } else if (it.post?.type == 2) {
                requestCommentDetail(
                    it.post?.id ?: 0,
                    it.post?.target_id ?: 0,
                    0,
                    TYPE_COMMENT_DETAIL
                )
            }
        }
    }

    /**
     * 处理评论回复点击
     */
    private fun handleCommentReplyClick(it: MessageCommentListBean.ListDataBean, like: Long) {
        when (it.type) {
            0, 1 -> { // 游戏或修改器
                if (it.game_status == 1) {
                    // The like argument is stored as the selected item, and the comment, game and
                    // type are stored with it before the reply fetch. openReplyList then passes
                    // all four to ReplyListActivity.
                    selectedItemId = like
                    selectedCommentId = it.comment_id
                    selectedGameId = it.game_id
                    selectedType = it.type
                    HttpUtil.getCommentReplyItem(
                        this@MessageCommentFragment,
                        it.top_reply_id
                    )
                } else {
                    showGameOfflineToast()
                }
            }

            2 -> { // h5活动
                requestCommentDetail(
                    it.comment_id,
                    it.game_id,
                    like,
                    TYPE_REPLY_DETAIL
                )
            }
        }
    }

    /**
     * 打开回复列表
     */
    fun openReplyList(it: ResponseItem<GameCommentReplyListBean.CommentBean>?) {
        // 确保评论存在
        val comment = it?.data ?: return

        // Type 0 and 2 lists open the reply list in post mode with only the comment and item ids.
        // The game-comment list also passes the stored game id and type.
        if (fragmentType == 0 || fragmentType == 2) {
            ReplyListActivity.start(
                activity as BaseActivity,
                selectedCommentId,
                comment,
                selectedItemId, isPost = true
            )
        } else {
            ReplyListActivity.start(
                activity as BaseActivity,
                selectedCommentId,
                comment,
                selectedItemId, selectedGameId, selectedType
            )
        }
    }

    fun openWebDetail(
        it: ResponseItem<JsonObject>?,
        commentData: MessageCommentListBean.ListDataBean,
        replyId: Long,
        type: Int
    ) {
        // 验证json对应的活动是否过期
        if (TimeUtil.parseTime(
                it?.data?.get("end_at")?.asString ?: ""
            ) < System.currentTimeMillis()
        ) {
            GameToast.showUnusualToast("活动已过期")
            return
        }

        // Any type other than the two constants builds no URL. Both branches cast activity to
        // BaseActivity and open the page through WebViewActivity.
        when (type) {
            TYPE_COMMENT_DETAIL -> {
                var url = HttpUtil.buildWebH5Url("/land/activityCommit/commentDetail")
                // For example, comment_id 15 gives the suffix "?commentId=15&type=2"; the reply
                // branch gives "?commentId=15&replyId=7" when replyId is 7.
                url += String.format("?commentId=%d&type=2", commentData.comment_id)
                LogUtils.d("MessageCenterCommentActivity-->comment detail,url:$url")
                WebViewActivity.start((activity as BaseActivity), url, fitsSystemWindows = 1)
            }

            TYPE_REPLY_DETAIL -> {
                var url = HttpUtil.buildWebH5Url("/land/activityCommit/reply")
                url += String.format(
                    "?commentId=%d&replyId=%d",
                    commentData.comment_id,
                    replyId
                )
                LogUtils.d("MessageCenterCommentActivity-->reply detail,url:$url")
                WebViewActivity.start((activity as BaseActivity), url, fitsSystemWindows = 1)
            }
        }
    }

    /**
     * 显示回复成功的提示
     */
    fun showReplySuccessToast() {
        // This is the only place here that shows the success icon. sendComment sends the reply
        // without showing any message itself.
        showToastWithIcon("回复成功", R.mipmap.icon_tips_success)
    }

}

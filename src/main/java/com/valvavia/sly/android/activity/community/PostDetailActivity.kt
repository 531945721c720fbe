/*
 * Shows one community post: a header with author, follow button and counters, the body rendered as
 * HTML in a read-only rich editor, and a paged, sortable list of comments. Requests go out through
 * HttpUtil tagged with request ids, and the public result and bind methods take the response
 * items, store them in postItem or commentAdapter and redraw through updatePostUI. The JsBridge
 * lets the page's script trigger actions. Multi-step flows hand values forward through
 * CacheMemoryStaticUtils keys and the societyNo field. initData must run first: it reads the post
 * id, registers the bridge and starts loadInitialData.
 */
package com.valvavia.sly.android.activity.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommentInputActivity
import com.valvavia.sly.android.activity.MyCollectActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.GameDetailCommentReplyAdapter
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.bean.dssp.DsspPostDetail
import com.valvavia.sly.android.bean.dssp.DsspPostDetailReply
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityPostDetailBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.FirstCommentPopup
import com.valvavia.sly.android.dialog.SaveVbToGamePopup
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.PersonDiscussRefreshEvent
import com.valvavia.sly.android.event.PostInfoEvent
import com.valvavia.sly.android.event.RefreshCommentDetailEvent
import com.valvavia.sly.android.event.ReplyDeleteEvent
import com.valvavia.sly.android.event.ScoreSuccessEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.VbBean
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RichEditorJsInterface
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.AppBarStateChangeListener
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.view.tagview.Tag
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import com.valvavia.splay.android.view.UserGrowthLevel
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.format
import java.io.File
import kotlinx.coroutines.launch
import callback.CommentActionListener
import callback.DebouncedClickListener
import callback.ClickListener
import callback.ShareActionListener
import org.json.JSONObject
import com.lxj.xpopup.XPopup

/**
 * Every user action that needs an account checks SharedPreferenceUtil.token first and calls
 * oneLoginRequestToken instead of acting when it is empty.
 */
class PostDetailActivity : VbBaseActivity<ActivityPostDetailBinding>() {

    /**
     * Labels for the "more" popup, rebuilt by updatePostUI from self, collected, society-manager
     * and pin state; null until the first post detail has been drawn, and ivMore is only made
     * visible once that detail arrives.
     */
    private var menuItems: MutableList<String>? = null


    /**
     * Nullable, but only ever compared with true, so null and false both count as not following;
     * onFollowResult and onRoomAvatarInfoLoaded set it when relation is above 1.
     */
    private var followed: Boolean? = false


    /**
     * Filled only by onTopStatusResult; while null the menu offers pinning rather than unpinning.
     */
    private var isPinned: Boolean? = null

    private var extraState: Boolean? = null

    companion object {
        const val TAG: String = "PostDetailActivity"
        /**
         * bindReplyList enables load-more only when the server total exceeds this value;
         * requestReplies passes the literal 20 as page size.
         */
        const val PAGE_SIZE: Int = 20
        const val REQUEST_REPLY_SUBMIT: Int = 17

        const val EXTRA_POST_ID = "postID"
        const val EXTRA_LOC_REPLY_ID = "loc_reply_id"

        /**
         * Request ids are routed by value in error, showLoading, isLoadingEnable and end, so two
         * ids with the same number get the same handling there.
         */
        const val REQUEST_POST_DETAIL = 16
        const val REQUEST_SHARE_POST = 17
        const val REQUEST_REPLY_SORT = 18
        const val REQUEST_TOP = 19
        const val REQUEST_DEFAULT_PAGE = 20
        const val REQUEST_SHARE_VB = 21
        const val REQUEST_SHARE_GAME = 23

        /**
         * reloadWithSort appends " ASC" or " DESC" to the created_at key, while the star key is
         * sent bare; bindReplyList looks for SORT_STAR_NUM and the "DESC" suffix in the sort
         * string it gets.
         */
        val SORT_UPDATED_AT: String = "updated_at"
        val SORT_CREATED_AT: String = "created_at"
        val SORT_STAR_NUM: String = "star_num"

        /**
         * locReplyId defaults to 0, and reloadWithSort forwards it to the first reply-page
         * request.
         */
        fun start(context: Context, postId: Long, locReplyId: Long = 0L) {
            val intent = Intent(context, PostDetailActivity::class.java)
            intent.putExtra(EXTRA_POST_ID, postId)
            intent.putExtra(EXTRA_LOC_REPLY_ID, locReplyId)
            context.startActivity(intent)
        }
    }

    /**
     * Replaced with a new adapter each time page 1 of replies is bound, so listeners and the
     * load-more hook belong to the latest first-page response; null before the first list arrives.
     */
    private var commentAdapter: GameDetailCommentReplyAdapter? = null

    /**
     * The default argument hides the empty view; error shows it only for a failed post-detail
     * request.
     */
    fun setEmptyVisible(visible: Boolean = false) {
        viewBinding?.detailEmpty?.visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * The post currently shown. It is replaced by each REQUEST_POST_DETAIL response and also
     * edited locally by toggleStar, onCollectResult and onShareSuccess, which change counts and
     * flags and then redraw.
     */
    private var postItem: PostItemBean? = null

    /**
     * Post data fetched separately under REQUEST_SHARE_POST when sharing starts;
     * onSocietyShareLoaded reads title, summary and avatar from it, not from postItem.
     */
    private var sharePostItem: PostItemBean? = null

    /**
     * Starts at -1 but initData replaces it with the intent extra, or 0 when the extra is absent.
     */
    var postId: Long = -1L


    /**
     * Read only in initData; onNewIntent does not update it.
     */
    private var locReplyId: Long = 0L

    /**
     * The bridge is registered before setLoadURL so the loaded page can call isReady on it;
     * loadInitialData runs without waiting for the page, because updatePostUI pushes HTML only
     * once detailLoaded is set, and isReady pushes it if the post arrived first.
     */
    override fun initData() {
        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        // Clears the item animator, so in-place updates such as setData and notifyDataSetChanged
        // on the comment list are drawn without change animations.
        viewBinding?.recyclerView?.itemAnimator = null
        postId = intent?.getLongExtra(EXTRA_POST_ID, 0L) ?: 0L
        locReplyId = intent.getLongExtra(EXTRA_LOC_REPLY_ID, 0L)

        // The page's script reaches the JsBridge methods through the global name "android".
        viewBinding?.richEditor?.addJavascriptInterface(JsBridge(viewBinding?.richEditor), "android")
        viewBinding?.richEditor?.setLoadURL(HttpUtil.articleEditUrl)
        loadInitialData()

    }

    /**
     * Also run from onNewIntent when a different post id arrives: fetches the post, its pin status
     * (handled in onTopStatusResult) and page 1 of replies under the current sort.
     */
    fun loadInitialData() {
        loadPostDetail()
        HttpUtil.getPostTopStatus(this, postId, REQUEST_TOP)

        // The default request id is not loading-enabled, so the first reply page loads without a
        // loading dialog.
        reloadWithSort()
    }


    /**
     * One-based reply page number; reset to 1 by refreshComments and reloadWithSort, increased by
     * onLoadMoreReplies, and bindReplyList rebuilds the adapter whenever it is 1.
     */
    var page: Int = 1
    /**
     * Runs on the UI thread from JsBridge.isReady, after the editor page has loaded, to style it
     * as a display-only view.
     */
    private fun setupEditor() {
        val editor = viewBinding?.richEditor

        editor?.apply {
            setEditorFontSize(16)
            setEditorFontColor(resources.getColor(R.color.color_333333))
            setEditorBackgroundColor(Color.WHITE)

            setPadding(0, 10, 0, 10)
        }

        viewBinding?.richEditor?.settings?.allowFileAccess = true // 允许访问文件
        viewBinding?.richEditor?.settings?.allowFileAccessFromFileURLs = false  // 不允许文件中的脚本读取其他文件
        viewBinding?.richEditor?.settings?.allowUniversalAccessFromFileURLs = false

        // JavaScript must stay on, since the editor page and the "android" bridge calls depend on
        // it.
        viewBinding?.richEditor?.settings?.javaScriptEnabled = true
        // Disables input so the editor only displays the post.
        viewBinding?.richEditor?.setInputEnabled(false)
        // Maps the tapped URL to its index in post.images so the viewer opens on that picture;
        // with images [a, b, c], tapping b opens at 1, and a URL not in the list opens at 0.
        // Nothing opens when the post has no image list.
        viewBinding?.richEditor?.setImageClickListener { imgUrl ->
            postItem?.let { post ->
                val images = post.images
                if (images != null && images.isNotEmpty()) {
                    val index: Int = images.indexOf(imgUrl)
                    AppUtil.showImageViewer(this, null, if (index < 0) 0 else index, images)
                }
            }

        }
    }

    @RequiresApi(23)
    override fun applyEvent() {
        // Pull-to-refresh reloads the post and page 1 of replies; end() calls finishRefresh after
        // each request, which stops the indicator.
        viewBinding?.smartrefreshlayout?.setOnRefreshListener {
            refreshComments()

        }
        viewBinding?.ivBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                onBackPressed()
            }
        })

        // The toolbar back button clicks ivBack, so both buttons share one back path.
        viewBinding?.ivToolbarBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                viewBinding?.ivBack?.callOnClick()
            }
        })

        viewBinding?.tvSaySomething?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {
                    // Clears any image left from an earlier reply before the input screen opens;
                    // onActivityResult refills the list from the returned result.
                    replyImagePaths.clear()
                    CommentInputActivity.startForResult(
                        this@PostDetailActivity, showImage = true
                    )
                }
            }
        })

        // Collapses the app bar by setting its offset to minus contentLayout's top, so the comment
        // area sits right under the toolbar, then scrolls the list to its first item; with
        // contentLayout.top = 600 the offset becomes -600. onReplySubmitted clicks this view to
        // jump to a new comment.
        viewBinding?.tvReplyNum?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (viewBinding?.appBarLayout != null && viewBinding?.contentLayout != null) {
                    val lp = viewBinding?.appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior = lp.behavior
                    if (behavior is AppBarLayout.Behavior) {
                        behavior.setTopAndBottomOffset(-viewBinding?.contentLayout!!.top)
                    }
                    viewBinding?.recyclerView?.scrollToPosition(0)
                }
            }
        })
        // Analytics are reported only when the post is not yet liked, but starPost is sent either
        // way, whatever the current state.
        viewBinding?.starLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {
                    postItem?.let {
                        if (!it.stared) {
                            likeAction(viewBinding?.tvStarNum)
                        }
                    }

                    HttpUtil.starPost(this@PostDetailActivity, postId, null, 0)
                }
            }
        })

        // As with the star, the collect click is reported only when not yet collected;
        // onCollectResult flips the local flag and count. Nothing is sent while postItem is null.
        viewBinding?.tvCollectNum?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {
                    postItem?.let {
                        if (!it.collected) {
                            likeAction(viewBinding?.tvCollectNum, "收藏")
                        }
                        HttpUtil.collectPost(this@PostDetailActivity, postId, null, 0)
                    }
                }
            }
        })


        // Sharing needs a post with status 1; otherwise a toast is shown and the return leaves
        // onDebouncedClick. The share path refetches the post under REQUEST_SHARE_POST, which
        // shows a loading dialog and continues in onPostDetailResult, then getMySociety(0), then
        // onSocietyShareLoaded.
        viewBinding?.tvShareNum?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {

                    postItem?.let {

                        if (it.status != 1) {
                            showToast("该帖子暂不支持分享！")
                            return
                        }

                        if (postItem != null) {
                            likeAction(viewBinding?.tvShareNum, "转发")
                        }
                        //分享获取信息的接口
                        HttpUtil.getPostItem(this@PostDetailActivity, postId, REQUEST_SHARE_POST)
                    }
                }
            }
        })

        // When already following it sends 1 and 2, otherwise 0 and 1; the 1 or 0 comes back to
        // onFollowResult as requestId, where a positive value selects the unfollow toast.
        viewBinding?.btnPersonFollow?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {
                    if (followed == true) {
                        likeAction(viewBinding?.btnPersonFollow, "取消关注")
                    } else {
                        likeAction(viewBinding?.btnPersonFollow, "关注")
                    }
                    HttpUtil.followUser(
                        this@PostDetailActivity,
                        if (followed == true) 1 else 0,
                        postItem?.user?.id.toString(),
                        if (followed == true) 2 else 1
                    )
                }
            }
        })

        // The collapsed-header follow button delegates to the main one, so both use the same
        // request and the same state.
        viewBinding?.btnPersonFollowHead?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                viewBinding?.btnPersonFollow?.callOnClick()

            }
        })

        // Shows menuItems as a list anchored to ivMore; the tapped label text goes to
        // onMenuAction, which matches on those exact strings.
        viewBinding?.ivMore?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                XPopup.Builder(this@PostDetailActivity)
                    .hasShadowBg(false)
                    .atView(viewBinding?.ivMore)
                    .isDestroyOnDismiss(true)
                    .asAttachList(
                        menuItems?.toTypedArray(),
                        null,
                        { _, text ->
                            onMenuAction(text)
                        },
                        R.layout.attach_list_view,
                        R.layout.attach_list_item_view
                    )
                    .show()

            }
        })

        // Reports the click, then opens the author's personal page with the author's id as a
        // string.
        viewBinding?.avatar?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {

                    likeAction(viewBinding?.avatar, "用户头像")


                    PersonalPageActivity.start(
                        this@PostDetailActivity,
                        postItem?.user?.id.toString()
                    )
                }
            }
        })


        // The collapsed-header avatar delegates to the main avatar click.
        viewBinding?.avatarHide?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                viewBinding?.avatar?.callOnClick()

            }
        })
        // Reports against the avatar view with its own label, then opens the group page for the
        // post's target; nothing opens when the post has no target.
        viewBinding?.llZone?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {

                    likeAction(viewBinding?.avatar, "来自圈子")

                    postItem?.target?.let {
                        CommunityGroupActivity.start(
                            this@PostDetailActivity,
                            it.id
                        )
                    }
                }
            }
        })

        // Any sort change reloads page 1; with more than 20 replies it uses REQUEST_REPLY_SORT,
        // which shows a loading dialog, so 35 replies show one and 12 reload silently.
        viewBinding?.rgSort?.setOnCheckedChangeListener { _, _ ->
            if ((postItem?.reply_num ?: 0) > 20) {
                reloadWithSort(REQUEST_REPLY_SORT)
            } else {
                reloadWithSort()
            }
        }

        // Offset 0 means fully expanded: the zone name shows and the compact header hides. Once
        // the offset's magnitude exceeds headerLayout's height the two swap. Between those points
        // nothing changes, so with a 300 px header an offset of -150 keeps the previous state and
        // -320 shows the compact header.
        viewBinding?.appBarLayout?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                super.onOffsetChanged(appBarLayout, i)
                if (null == viewBinding) return
                if (i == 0) {
                    viewBinding?.tvZoneName?.visibility = View.VISIBLE
                    viewBinding?.llHeadHide?.visibility = View.GONE
                } else if (kotlin.math.abs(i) > viewBinding?.headerLayout?.height!!) {
                    viewBinding?.tvZoneName?.visibility = View.GONE
                    viewBinding?.llHeadHide?.visibility = View.VISIBLE
                }
            }

            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {}
        })
    }

    /**
     * Only reports analytics for the view; the counters and icons change elsewhere.
     */
    private fun likeAction(view: View?, label: String = "点赞") {
        reportPostClick(view, label)
    }

    inner class JsBridge(private val editor: RichEditor?) :
        RichEditorJsInterface(this@PostDetailActivity, editor) {

        override fun getRichEditor(): RichEditor? {
            return editor
        }

        /**
         * Marks the editor page as ready, which makes later updatePostUI calls push HTML and stops
         * post-detail loading dialogs. setupEditor and setHtml are posted in that order, so
         * styling applies before content; if the post has not arrived yet, updatePostUI sets the
         * HTML later.
         */
        @JavascriptInterface
        fun isReady() {
            LogUtils.d("${TAG} -> isReady")
            setDetailLoaded(true)
            runOnUiThread {
                setupEditor()
            }
            if (postItem != null) {
                runOnUiThread {
                    LogUtils.d("${TAG} -> isReady, setHtml")
                    viewBinding?.richEditor?.setHtml(postItem?.content)
                }
            }

        }

        /**
         * Expects a JSON object with a "url" string and opens the image viewer on that single
         * image; unparseable JSON or a missing url does nothing.
         */
        @JavascriptInterface
        fun showBigImagePreview(json: String) {
            runOnUiThread {
                val map = GsonUtils.fromJson(json, Map::class.java) ?: return@runOnUiThread
                val urlStr = map["url"] as String?
                urlStr?.let {
                    AppUtil.showImageViewer(this@PostDetailActivity, images = mutableListOf(it))
                }
            }

        }

        /**
         * Starts saving a shared virtual key: the sharer's values go into the memory cache, then
         * the categories for the post's target_id are requested and onGameCategoriesResult picks
         * the game. Nothing happens while postItem is null.
         */
        @JavascriptInterface
        fun getVirtualKey(json: String) {
            LogUtils.iTag("PostDetailActivity", "getVirtualKey json=$json")
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return
            runOnUiThread {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {
                    postItem?.let { target ->
                        val targetId = target.target_id
                        // These keys are the ones onGameCategoriesResult and onFollowResult later
                        // pass to CacheMemoryStaticUtils.get. The save itself waits for the category list.
                        CacheMemoryStaticUtils.put("get_share_id", map["shareId"])
                        CacheMemoryStaticUtils.put("share_vb_name", map["name"])
                        CacheMemoryStaticUtils.put("share_user_id", map["userId"])

                        //先获取分类信息，再保存按键
                        HttpUtil.getGameCategories(
                            this@PostDetailActivity,
                            targetId
                        )
                    }
                }
            }

        }


        /**
         * Reads "shareId", which must be a decimal string because it is converted with toInt, and
         * requests that shared key; a missing shareId sends nothing.
         */
        @JavascriptInterface
        fun useVirtualKey(json: String) {
            LogUtils.iTag("PostDetailActivity", "useVirtualKey json=$json")
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return
            runOnUiThread {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {
                    val shareId = map["shareId"] as String?
                    shareId?.let {
                        HttpUtil.getSharedVirtualKey(
                            this@PostDetailActivity,
                            it.toInt()
                        )
                    }
                }
            }
        }

        /**
         * Opens the personal page for "userId" with no login check, unlike the other bridge
         * actions.
         */
        @JavascriptInterface
        fun openPersonMain(json: String) {
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return

            runOnUiThread {
                PersonalPageActivity.start(this@PostDetailActivity, map["userId"] as String?)
            }

        }

        /**
         * Keeps the society id in societyNo and requests the user's own society with request id 2;
         * onSocietyShareLoaded compares the two, decides which society screen to open, and then
         * clears societyNo.
         */
        @JavascriptInterface
        fun openSociety(json: String) {
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return

            LogUtils.d("${TAG} -> openSociety json:$json")
            runOnUiThread {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {
                    val societyId = map["societyId"] as String?
                    societyId?.let {
                        societyNo = it
                        HttpUtil.getMySociety(this@PostDetailActivity, 2)
                    }
                }
            }

        }

    }


    /**
     * Only the label "置顶" adds the pin; any other label removes it. A post with an empty title
     * cannot be pinned, and onTopResult refetches the pin status after a successful change.
     */
    fun topAction(newAction: String) {
        if (TextUtils.isEmpty(
                SharedPreferenceUtil.token
            )
        ) {
            oneLoginRequestToken()
        } else {
            val add = TextUtils.equals("置顶", newAction)
            if (add && TextUtils.isEmpty(postItem?.title)) {
                showToast("标题为空无法置顶")
                return
            }
            HttpUtil.setPostTop(
                this, postId, add, 0
            )
        }
    }




    /**
     * Tells the personal page list and the collection list to refresh, then leaves this screen.
     */
    fun notifyAndExit() {
        EventBus.getDefault().post(PersonDiscussRefreshEvent(PersonalPageFragment::class.java))
        EventBus.getDefault().post(PersonDiscussRefreshEvent(MyCollectActivity::class.java))
        onBackPressed()
    }




    /**
     * Dispatch is by label text, so these strings must match the ones built in updatePostUI; an
     * unknown label does nothing.
     */
    private fun onMenuAction(newAction: String) {
        when (newAction) {
            "置顶", "取消置顶" -> {
                topAction(newAction)
            }
            "收藏", "取消收藏" -> {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {
                    postItem?.let {
                        if (!it.collected) {
                            reportPostClick(viewBinding?.tvCollectNum, "收藏")
                        }
                        HttpUtil.collectPost(this, postId, null, 0)
                    }
                }

            }
            "编辑" -> {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {
                    // Uses the target's id, falling back to target_id; when both are null the
                    // editor is not opened. sub_group carries target_id, or 0 when it is null.
                    val targetId = postItem?.target?.id ?: postItem?.target_id
                    if (targetId != null) {
                        val discussGroup = CommunityGroup().also { communityGroup ->
                            communityGroup.id = targetId
                            communityGroup.name = postItem?.target?.name
                        }
                        val extras = Bundle().apply {
                            putSerializable("discuss_group", discussGroup)
                            putSerializable("sub_group", CommunityGroup().also { communityGroup ->
                                communityGroup.id = postItem?.target_id ?: 0L
                            })
                            putBoolean("editing", true)
                        }
                        PublishDiscussActivity.start(
                            this@PostDetailActivity,
                            targetId, postId,
                            postItem?.content, postItem?.title, extras
                        )
                    }
                }

            }
            "删除" -> {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {

                    // The confirm popup is stored in the inherited mCommonPopupV2 field and cannot
                    // be dismissed by back or outside touch; only the ok_tv button sends
                    // deletePost.
                    mCommonPopupV2 = CommonPopupV2(
                        this, "删除帖子", "删除帖子后，会同时删除所有评论，确定删除帖子吗？",
                        "取消",
                        "确定"
                    )
                    mCommonPopupV2?.setClickListener(object : DebouncedClickListener() {

                        override fun onDebouncedClick(view: View?) {
                            if (view?.id == R.id.ok_tv) {
                                HttpUtil.deletePost(
                                    this@PostDetailActivity, postId, null, 0
                                )
                            }
                        }
                    })
                    XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(mCommonPopupV2)
                        .show()
                }
            }
            "举报" -> {
                if (TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    oneLoginRequestToken()
                } else {
                    showReportPostPopup()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Handles the reply input result under request code 65537: RESULT_TEXT is the text,
     * RESULT_IMAGE an optional single image path, and a RESULT_REPLY_ID above 0 makes it a nested
     * reply. Otherwise it goes through as a top-level comment with reply id -1.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 65537) {
            val replyContent = data?.getStringExtra("RESULT_TEXT")
            val imagePath = data?.getStringExtra("RESULT_IMAGE")
            replyImagePaths.clear()

            if (!imagePath.isNullOrEmpty()) {
                replyImagePaths.add(imagePath)
            }

            val replyId = data?.getLongExtra("RESULT_REPLY_ID", 0L) ?: 0L

            if (replyId > 0L) {
                commentReplySubmit(postId, replyContent, replyId)
            } else {
                commentReplySubmit(postId, replyContent)
            }
        }

    }

    /**
     * Trims both ends, so text of only spaces shows a toast and sends nothing. reply_id -1 means
     * top-level, which onReplySubmitted tells apart with replyId >= 0. start(REQUEST_REPLY_SUBMIT)
     * runs before any upload.
     */
    fun commentReplySubmit(postID: Long, text: String?, reply_id: Long = -1L) {
        val content = text?.trimStart()?.trimEnd()
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容")
            return
        }
        start(REQUEST_REPLY_SUBMIT)
        // Only the first image path is sent. A file above 1572864 bytes (1.5 × 1024 × 1024) is
        // compressed with default settings; a smaller .webp is converted to JPEG; anything else is
        // sent unchanged. So 2,000,000 bytes are compressed, while an 800 KB .png goes as-is.
        if (replyImagePaths.size > 0) {
            var imagefile = File(replyImagePaths[0])
            if (imagefile.length() > 1572864L) {
                LogUtils.d("processUploadImage--> before compress:" + imagefile.length())
                // Compression runs in lifecycleScope, so if the activity is destroyed first the
                // coroutine is cancelled and that reply is never sent.
                lifecycleScope.launch {
                    val compressedImageFile =
                        Compressor.compress(this@PostDetailActivity, imagefile) { default() }
                    LogUtils.d("processUploadImage--> after compress:" + compressedImageFile.length())
                    text?.trimStart()?.trimEnd()?.let {
                        HttpUtil.replyPost(this@PostDetailActivity, postID, it, reply_id, compressedImageFile)
                    }
                }
            } else if (imagefile.extension == "webp") {
                LogUtils.d("processUploadImage--> webp, format to jpeg")
                LogUtils.d("processUploadImage--> webp before compress:" + imagefile.length())
                lifecycleScope.launch {
                    val compressedImageFile = Compressor.compress(this@PostDetailActivity, imagefile) {
                        format(Bitmap.CompressFormat.JPEG)
                    }
                    LogUtils.d("processUploadImage--> webp after compress:" + compressedImageFile.length())
                    text?.trimStart()?.trimEnd()?.let {
                        HttpUtil.replyPost(this@PostDetailActivity, postID, it, reply_id, compressedImageFile)
                    }
                }
            } else {
                text?.trimStart()?.trimEnd()?.let {
                    HttpUtil.replyPost(this, postID, it, reply_id, imagefile)
                }
            }
        } else {
            text?.trimStart()?.trimEnd()?.let {
                HttpUtil.replyPost(this, postID, it, reply_id)
            }
        }
    }

    /**
     * Post-detail failure shows the empty view, and pin-status failures are ignored. For
     * REQUEST_SHARE_VB with ApiException code 130602, a popup offers to follow the key's sharer.
     * Every other id first ends the reply-submit loading, then falls back to the base handling.
     */
    override fun error(e: Throwable?, requestId: Int) {
        if (requestId == REQUEST_POST_DETAIL) {
            setEmptyVisible(true)
        } else if (requestId == REQUEST_TOP) {
        } else if (requestId == REQUEST_SHARE_VB) {
            if (e is ApiException && e.errorCode == 130602) {
                val popup = CommonPopupV2(
                    this,
                    "温馨提示",
                    "获取按键需关注该用户，是否立即关注",
                    "下次再说",
                    "立即关注"
                )
                popup.setClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        if (view?.id == R.id.ok_tv) {
                            // The follow request is tagged REQUEST_SHARE_VB, so onFollowResult
                            // resumes the key save with loadShare instead of updating the follow
                            // buttons.
                            HttpUtil.followUser(
                                this@PostDetailActivity, requestId,
                                CacheMemoryStaticUtils.get<String>("share_user_id"),
                                1
                            )
                        }
                    }
                })
                popup.showWithArgs()
            } else {
                super.error(e, requestId)
            }
        } else {
            endLoading(REQUEST_REPLY_SUBMIT)
            super.error(e, requestId)
        }
    }

    /**
     * Confirms a saved key under the given name; the confirm button starts the game with that key
     * through launchVirtualKey.
     */
    fun showVirtualKeySaved(
        response: ResponseItem<VbBean>?, requestId: Int, vkName: String
    ) {

        val popup = CommonPopupV2(
            this,
            "按键已保存",
            vkName + "已保存到我的按键",
            "好的",
            "立即使用"
        )
        popup.setClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (view?.id == R.id.ok_tv) {
                    launchVirtualKey(response)
                }
            }
        })

        popup.showWithArgs()
    }

    /**
     * Only loading-enabled ids show anything. The post detail uses the full-page loading and hides
     * the list until dismissLoading or hideLoading makes it visible again; other ids show the
     * dialog variant with LOADING_TIME 0.
     */
    override fun showLoading(requestId: Int) {
        var loadingEnable = false
        loadingEnable = isLoadingEnable(requestId)
        if (loadingEnable && !isFinishing) {

            if (requestId == REQUEST_POST_DETAIL) {
                showLoading()
                runOnUiThread {
                    viewBinding?.smartrefreshlayout?.visibility = View.INVISIBLE
                }
            } else {
                val bundle = Bundle()
                bundle.putLong("LOADING_TIME", 0L)
                showAfterInitLoading(bundle)
            }


        }
    }

    override fun dismissLoading(requestId: Int) {
        super.dismissLoading(requestId)

        runOnUiThread {
            viewBinding?.smartrefreshlayout?.visibility = View.VISIBLE
        }

    }

    override fun hideLoading() {
        super.hideLoading()
        runOnUiThread {
            viewBinding?.smartrefreshlayout?.visibility = View.VISIBLE
        }
    }

    /**
     * The post detail counts only while detailLoaded is false, so once the editor page is ready,
     * refreshing the post is silent. REQUEST_REPLY_SUBMIT has the same value, 17, as
     * REQUEST_SHARE_POST, so it passes this check.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId == REQUEST_REPLY_SORT || requestId == REQUEST_SHARE_POST || (requestId == REQUEST_POST_DETAIL && !detailLoaded)
    }

    /**
     * Both hideLoading and dismissLoading run, because showLoading uses two different indicators
     * depending on the id.
     */
    fun endLoading(requestId: Int) {
        if (isLoadingEnable(requestId) && !isFinishing) {
            LogUtils.d("PostDetailActivity-->end($requestId)")
            hideLoading()
            dismissLoading(requestId)
        }
    }


    /**
     * REQUEST_POST_DETAIL is not passed to super.end; for every id the pull-to-refresh indicator
     * is finished.
     */
    override fun end(requestId: Int) {
        if (requestId != REQUEST_POST_DETAIL) {
            super.end(requestId)
        }
        viewBinding?.smartrefreshlayout?.finishRefresh()
    }

    /**
     * Inflates with attachToParent true, so the layout is added to the given container directly.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityPostDetailBinding {
        return ActivityPostDetailBinding.inflate(
            inflater, container,
            true
        )
    }

    /**
     * Replaces the matching comment in the adapter and refetches the post so its counters follow.
     */
    fun insertReply(response: GameCommentReplyListBean.CommentBean) {
        commentAdapter?.replaceItem(response)
        loadPostDetail()
    }

    /**
     * Flips the like locally: star_num 10 and not liked becomes 11 with the like animation, and
     * liked becomes 9; star_num must be non-null because of the !! reads. Then updatePostUI
     * redraws.
     */
    fun toggleStar() {
        if (postItem != null) {
            if (postItem?.stared == true) {
                postItem?.star_num = postItem?.star_num!! - 1
            } else {
                postItem?.star_num = postItem?.star_num!! + 1
                viewBinding?.likeIv?.let {
                    AppUtil.playLottieThenShowImage(it, viewBinding?.ivStar)
                }
            }
            postItem?.stared = !postItem?.stared!!
            updatePostUI()
        }

    }

    /**
     * Flips the comment's like and count in place, then finds the same id in the adapter. A new
     * like refreshes only the star count there, an unlike replaces the row with setData; the
     * search stops at the first match. Nothing happens when the adapter is null.
     */
    fun toggleReplyStar(response: GameCommentReplyListBean.CommentBean?) {
        if (response == null) return
        val stared = response.stared
        if (stared) {
            response.apply {
                star_num = star_num - 1
            }
        } else {
            response.apply {
                star_num = star_num + 1
            }

        }
        response.apply {
            this.stared = !this.stared
        }
        val adapter = commentAdapter ?: return
        adapter.data.forEachIndexed { index, l ->
            if (l.id == response.id) {
                if (stared == false) {
                    adapter.refreshStarCount(response)
                } else {
                    adapter.setData(index, response)

                }
                return
            }
        }

    }

    /**
     * Clears the pending image, ends the submit loading, then merges the new comment without a
     * reload when the list already has items; an empty list is refreshed instead, and the
     * first-comment popup shows when first_reply is 1.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onReplySubmitted(
        response: ResponseItem<GameCommentReplyListBean.CommentBean>?,
        replyId: Long = -1L
    ) {
        replyImagePaths.clear()
        endLoading(REQUEST_REPLY_SUBMIT)
        if (commentAdapter?.data?.isNotEmpty() == true) {
            response?.data?.let { comment ->
                if (replyId >= 0L) {
                    val parent = commentAdapter?.data?.first { it.id == replyId }
                    val reply = GameCommentReplyListBean.ReplyItemBean()
                    reply.id = comment.id
                    reply.content = comment.content
                    reply.replied_user = comment.replied_user
                    reply.self = comment.self
                    reply.user = comment.user
                    if (parent?.replies == null) {
                        val replies = GameCommentReplyListBean.ReplysBean()
                        replies.total = 1
                        replies.data = mutableListOf(reply)
                        parent?.replies = replies
                    } else {
                        parent.replies?.total = (parent.replies?.total ?: 0) + 1
                        (parent.replies?.data as? MutableList<GameCommentReplyListBean.ReplyItemBean>)?.add(0, reply)
                        // 楼中楼最多保留3条回复
                        if ((parent.replies?.data?.size ?: 0) > 3) {
                            (parent.replies?.data as? MutableList<GameCommentReplyListBean.ReplyItemBean>)?.removeLast()
                        }
                    }
                    commentAdapter?.notifyDataSetChanged()
                } else {
                    // A top-level comment is inserted first. The floor counter only grows when
                    // bindReplyList set it, which happens for a "DESC" sort. After 100 ms a click
                    // on tvReplyNum collapses the header and scrolls to it.
                    commentAdapter?.data?.add(0, comment)
                    commentAdapter?.let {
                        if (it.getTotalFloors() > 0) {
                            it.setTotalFloors(it.getTotalFloors() + 1)
                        }
                    }
                    commentAdapter?.notifyDataSetChanged()
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewBinding?.tvReplyNum?.callOnClick()
                    }, 100L)
                }
                reportReplyClick(viewBinding?.avatar, "发送评论", comment.id)
            }
        } else {
            refreshComments()
            if (response?.data?.first_reply == 1) {
                FirstCommentPopup(this).showPopup()
            }
        }
    }

    /**
     * Set only by JsBridge.isReady, meaning the editor page can take HTML; read by isLoadingEnable
     * and updatePostUI.
     */
    private var detailLoaded: Boolean = false
    private fun setDetailLoaded(loaded: Boolean) {
        detailLoaded = loaded
        if (loaded) {
            hideLoading()
        }
    }

    /**
     * A null response or one without a data list is ignored. Page 1 builds a fresh adapter: server
     * floor numbers are used for the star sort, and the floor total is set only for a "DESC" sort.
     * Later pages append, and an empty later page ends load-more and adds the footer.
     */
    fun bindReplyList(response: ResponseItem<GameCommentReplyListBean>?, sort: String = "") {
        if (null == response) return

        if (response.data?.data == null) {
            return
        }

        //sort 是否按点赞数排序
        val sortStar = sort == SORT_STAR_NUM
        if (page == 1) {
            val commentBeans = response.data?.data?.toMutableList()

            commentAdapter = GameDetailCommentReplyAdapter(
                R.layout.item_comment_reply_list, commentBeans,
                postId, this, mIsPost = true, isUseServerFloor = sortStar
            )

            if (sort.contains("DESC")) {
                commentAdapter!!.setTotalFloors(response.data?.total ?: 0)
            }

            commentAdapter!!.setEmptyView(
                getEmptyView(
                    R.mipmap.gd_comment_empty,
                    "快来评论抢沙发吧~",
                    version = 2
                )!!
            )


            // Every action is gated on login. Delete asks for confirmation first, and reply opens
            // the input screen with the given position as replyId and a hint built from the remark
            // name or the nickname.
            val myClickListener = object : CommentActionListener {
                override fun onStar(
                    dataBean: GameCommentReplyListBean.CommentBean,
                    position: Long
                ) {
                    if (TextUtils.isEmpty(
                            SharedPreferenceUtil.token
                        )
                    ) {

                        oneLoginRequestToken()
                    } else {
                        HttpUtil.starComment(
                            this@PostDetailActivity,
                            position, dataBean, true
                        )
                    }
                }

                override fun onRemove(
                    dataBean: GameCommentReplyListBean.CommentBean,
                    position: Long
                ) {

                    if (TextUtils.isEmpty(
                            SharedPreferenceUtil.token
                        )
                    ) {
                        oneLoginRequestToken()
                    } else {
                        mCommonPopupV2 = CommonPopupV2(
                            this@PostDetailActivity,
                            "删除评论",
                            "确定要删除评论吗？",
                            "取消",
                            "确定"
                        )
                        mCommonPopupV2?.setClickListener(object : DebouncedClickListener() {
                            override fun onDebouncedClick(view: View?) {
                                if (view?.id == R.id.ok_tv) {
                                    HttpUtil.deleteComment(this@PostDetailActivity, position, dataBean)
                                }
                            }
                        })
                        XPopup.Builder(this@PostDetailActivity)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(mCommonPopupV2)
                            .show()


                    }

                }

                override fun onReply(
                    dataBean: UserProfile?,
                    position: Long
                ) {

                    if (TextUtils.isEmpty(
                            SharedPreferenceUtil.token
                        )
                    ) {
                        oneLoginRequestToken()
                    } else {

                        val name =
                            RemarkDBManager.getInstance()
                                ?.getDisplayName(dataBean?.id, dataBean?.nickname)
                        CommentInputActivity.startForResult(
                            this@PostDetailActivity,
                            replyId = position, hint = "回复 $name："
                        )
                    }

                }

                override fun onReport(
                    dataBean: GameCommentReplyListBean.CommentBean,
                    position: Long
                ) {
                    if (TextUtils.isEmpty(
                            SharedPreferenceUtil.token
                        )
                    ) {

                        oneLoginRequestToken()
                    } else {
                        onReportReply(dataBean)
                    }

                }

                override fun onCommentClick(
                    dataBean: GameCommentReplyListBean.CommentBean
                ) {
                    if (TextUtils.isEmpty(
                            SharedPreferenceUtil.token
                        )
                    ) {
                        oneLoginRequestToken()
                    } else {
                        PersonalPageActivity.start(
                            this@PostDetailActivity,
                            dataBean.user?.id.toString()
                        )
                    }

                }
            }
            commentAdapter!!.setOnMyClickListener(myClickListener)
            // The load-more closure keeps this first-page response, so onLoadMoreReplies compares
            // against its total: 45 comments enable paging, while 12 add only the footer and 0 add
            // neither.
            val lastSize = response.data?.total ?: 0
            if (lastSize > PAGE_SIZE) {
                commentAdapter?.loadMoreModule?.setOnLoadMoreListener {
                    onLoadMoreReplies(response)
                }

            } else if ((response.data?.total ?: 0) > 0) {
                commentAdapter?.addFooterView(
                    LayoutInflater.from(this)
                        .inflate(R.layout.footer_view_v8, viewBinding?.recyclerView, false)
                )
            }

            viewBinding?.recyclerView?.adapter = commentAdapter
        } else {
            val commentBeans = response.data?.data
            if (commentBeans != null) {
                commentAdapter?.addData(commentBeans)
            }
            if (commentBeans.isNullOrEmpty()) {
                commentAdapter?.loadMoreModule?.loadMoreEnd(true)
                commentAdapter?.addFooterView(
                    LayoutInflater.from(this)
                        .inflate(R.layout.footer_view_v8, viewBinding?.recyclerView, false)
                )
            } else {
                commentAdapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }


    /**
     * With total 45, an adapter holding 40 requests the next page, and one holding 45 ends
     * load-more and adds the footer. requestReplies is called with its defaults, so the current
     * sortOrder is kept and locReplyId is 0.
     */
    private fun onLoadMoreReplies(response: ResponseItem<GameCommentReplyListBean>?) {
        if ((commentAdapter?.data?.size ?: 0) >= (response?.data?.total ?: 0)) {
            commentAdapter?.loadMoreModule?.loadMoreEnd(true)
            commentAdapter?.addFooterView(
                LayoutInflater.from(this)
                    .inflate(R.layout.footer_view_v8, viewBinding?.recyclerView, false)
            )
        } else {
            page++
            requestReplies()
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // The society-manager key that isSocietyManager reads is passed to CacheMemoryStaticUtils.remove when this screen
        // is destroyed.
        CacheMemoryStaticUtils.remove("society_manager_on_post")
    }

    /**
     * Redraws the header, body, counters, follow buttons and menu from postItem, and returns when
     * it is null. Callers change postItem first and then call this, so the view always reflects
     * the latest local state.
     */
    fun updatePostUI() {

        if (postItem == null) {
            LogUtils.d("PostDetailActivity-->updatePostItemUI,mPostItemBean is null, return")
            return
        }

        // A user status of 1 shows the deleted tag, picks member colour style 4 instead of 1, and
        // hides the growth badge.
        val deleted = postItem?.user?.status == 1

        viewBinding?.tvUserDeleted?.visibility =
            if (deleted) View.VISIBLE else View.GONE

        // getChildView(256) supplies the ImageView inside the avatar widget, and the frame is set
        // from the user's avatarFrame and status.
        viewBinding?.avatar?.let { avatar ->
            GlideImageLoader.instance
                .displayPlaceholder(
                    this, postItem?.user?.avatar,
                    avatar.getChildView(256) as ImageView,
                    R.drawable.place_holder_avatar
                )
            avatar.setAvatarFrame(
                postItem?.user?.avatarFrame,
                postItem?.user?.status
            )
        }

        // A remark name saved for the author replaces the nickname when RemarkDBManager returns
        // one.
        postItem?.user?.nickname?.let {
            var nickname: String = it
            RemarkDBManager.getInstance()
                ?.getDisplayName(
                    postItem?.user?.id, it
                )
                ?.let { name -> nickname = name }
            SpanUtils.with(viewBinding?.tvNickname).append(nickname)
                .setForegroundColor(
                    AppUtil.getMemberTextColor(
                        applicationContext,
                        postItem?.user?.memberUsing,
                        if (deleted) 4 else 1,
                        R.color.color_333333
                    )
                )
                .create()
        }
        val level = findViewById<UserGrowthLevel>(R.id.iv_score)
        val simpleGrowthLevel = postItem?.user?.simpleGrowthLevel ?: -1
        // The growth level shows only when the level is 0 or more, a nameplate exists and the user
        // is not deleted; -1 stands for a missing level.
        if (simpleGrowthLevel >= 0 && !TextUtils.isEmpty(postItem?.user?.nameplate) && !deleted) {
            level?.visibility = View.VISIBLE
            level?.setImageLevel(simpleGrowthLevel)
        } else {
            level?.visibility = View.GONE
        }


        GlideImageLoader.instance
            .displayPlaceholder(
                this, postItem?.user?.avatar,
                viewBinding?.avatarHide?.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
        postItem?.user?.nickname?.let {
            var nickname: String = it
            RemarkDBManager.getInstance()
                ?.getDisplayName(
                    postItem?.user?.id, it
                )
                ?.let { name -> nickname = name }
            SpanUtils.with(viewBinding?.tvUserNameHide).append(nickname)
                .setForegroundColor(
                    AppUtil.getMemberTextColor(
                        applicationContext,
                        postItem?.user?.memberUsing,
                        if (deleted) 4 else 1,
                        R.color.color_333333
                    )
                )
                .create()
        }

        // On one's own post the follow buttons become INVISIBLE, not GONE, so they still hold
        // their layout space; the same happens for an author whose valid flag is false.
        if (postItem?.self!!) {
            viewBinding?.ivSelfTag?.visibility = View.VISIBLE
            viewBinding?.btnPersonFollow?.visibility = View.INVISIBLE
            viewBinding?.btnPersonFollowHead?.visibility = View.INVISIBLE
        } else {
            viewBinding?.ivSelfTag?.visibility = View.GONE

            if (postItem?.user?.valid == false) {
                viewBinding?.btnPersonFollow?.visibility = View.INVISIBLE
                viewBinding?.btnPersonFollowHead?.visibility = View.INVISIBLE
            } else {
                viewBinding?.btnPersonFollow?.visibility = View.VISIBLE
                viewBinding?.btnPersonFollowHead?.visibility = View.VISIBLE
            }
        }

        // flag 2 and flag 3 each get their own tag image; any other flag hides the tag.
        if (postItem?.flag == 2 || postItem?.flag == 3) {
            viewBinding?.ivFlagTag?.visibility = View.VISIBLE

            if (postItem?.flag == 2) {
                viewBinding?.ivFlagTag?.setImageResource(R.mipmap.iv_comment_cream_tag)
            } else {
                viewBinding?.ivFlagTag?.setImageResource(R.mipmap.iv_comment_high_quality_tag)
            }
        } else {
            viewBinding?.ivFlagTag?.visibility = View.GONE
        }

        viewBinding?.ivTopTag?.visibility =
            if (postItem?.top == 1) View.VISIBLE else View.GONE

        if (TextUtils.isEmpty(postItem?.title)) {
            viewBinding?.tvTitle?.visibility = View.GONE
        } else {
            viewBinding?.tvTitle?.visibility = View.VISIBLE
            viewBinding?.tvTitle?.text = postItem?.title
        }
        // The HTML is sent only after the editor page signalled ready; before that, isReady sends
        // it itself.
        if (detailLoaded) {
            LogUtils.d("PostDetailActivity -> sethtml")
            viewBinding?.richEditor?.setHtml(postItem?.content)
        }
        //发布于xxxx-xx-xx  xx:xx
        var pubDatetime = ""
        // Created only gives "发布于X"; different created and updated times give "发布于X  更新于Y"; only
        // updated gives "更新于Y"; equal times keep created only. When both times are empty, tvTime
        // keeps its old text and no region is added.
        if (!TextUtils.isEmpty(postItem?.created_at)) {
            pubDatetime =
                "发布于${AppUtil.formatTime(postItem?.created_at)}"
        }
        //更新于xxxx-xx-xx  xx:xx
        if (!TextUtils.isEmpty(postItem?.updated_at)) {
            if (postItem?.created_at != postItem?.updated_at) {
                pubDatetime =
                    if (TextUtils.isEmpty(pubDatetime)) pubDatetime + "更新于${
                        AppUtil.formatTime(postItem?.updated_at)
                    }" else pubDatetime + "  更新于${
                        AppUtil.formatTime(postItem?.updated_at)
                    }"
            }
        }
        if (!TextUtils.isEmpty(pubDatetime)) {
            viewBinding?.tvTime?.text =
                pubDatetime + AppUtil.formatRegion(postItem?.region)
        }

        //浏览数
        viewBinding?.tvView?.text = "${postItem?.view_num}"
        //评论数
        if (postItem?.reply_num!! >= 0) {
            viewBinding?.tvReplyNum?.text = AppUtil.formatCount(postItem?.reply_num!!)
        }
        //点赞数
        if (postItem?.star_num!! >= 0) {
            viewBinding?.tvStarNum?.text = AppUtil.formatCount(postItem?.star_num!!)
        }
        //收藏数
        if (postItem?.collect_num!! >= 0) {
            viewBinding?.tvCollectNum?.text = AppUtil.formatCount(postItem?.collect_num!!)
        }
        //分享数
        if (postItem?.share_num!! >= 0) {
            viewBinding?.tvShareNum?.text = AppUtil.formatCount(postItem?.share_num!!)
        }


        if (postItem?.stared == true) {
            viewBinding?.tvStarNum?.setTextColor(
                resources.getColor(R.color.colorAccent)
            )
            viewBinding?.ivStar?.setImageResource(R.mipmap.gd_comment_stared_tag)
        } else {
            viewBinding?.tvStarNum?.setTextColor(resources.getColor(R.color.color_333333))
            viewBinding?.ivStar?.setImageResource(R.drawable.post_star)
        }

        if (postItem?.collected == true) {
            viewBinding?.tvCollectNum?.setTextColor(
                resources.getColor(R.color.colorAccent)
            )
            viewBinding?.tvCollectNum?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.post_collected, 0, 0
            )
        } else {
            viewBinding?.tvCollectNum?.setTextColor(resources.getColor(R.color.color_333333))
            viewBinding?.tvCollectNum?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.post_collect, 0, 0
            )
        }


        // Without a target, llZone and the zone names are left as they were.
        postItem?.target?.let {
            viewBinding?.llZone?.visibility = View.VISIBLE
            viewBinding?.tvZoneName?.text = it.name
            viewBinding?.tvTargetName?.text = "《${it.name}》"
        }
        // Own posts get collect, edit and delete; others get collect and report. The collect label
        // follows the current collected flag.
        if (postItem?.self!!) {
            if (postItem?.collected!!) {
                menuItems = mutableListOf("取消收藏", "编辑", "删除")
            } else {
                menuItems = mutableListOf("收藏", "编辑", "删除")
            }
        } else {
            if (postItem?.collected!!) {
                menuItems = mutableListOf("取消收藏", "举报")
            } else {
                menuItems = mutableListOf("收藏", "举报")
            }
        }

        // Society managers also get a pin item at the front, whose wording follows isPinned.
        if (isSocietyManager() == true) {
            if (isPinned == true) {
                menuItems?.add(0, "取消置顶")
            } else {
                menuItems?.add(0, "置顶")
            }
        }

        loadTopics()

    }

    /**
     * Topic ids are narrowed with toInt for the tag view and widened back with toLong when a tag
     * opens its topic page. With no topics the tag list is hidden.
     */
    fun loadTopics() {

        if (postItem?.topics.isNullOrEmpty()) {
            viewBinding?.tagListView?.visibility = View.GONE
        } else {
            LogUtils.d("${TAG} -> initAddList")
            val dataSource = ArrayList<Tag>()
            for (target in postItem?.topics!!) {
                val tag = Tag()
                tag.id = target.id.toInt()
                tag.title = target.name
                dataSource.add(tag)
            }
            viewBinding?.tagListView?.setTags(dataSource)
            viewBinding?.tagListView?.setOnTagClickListener { _, tag ->
                TopicGroupActivity.start(
                    this@PostDetailActivity,
                    tag.id.toLong()
                )
            }
            viewBinding?.tagListView?.visibility = View.VISIBLE
        }

    }

    /**
     * societyBean holds the last society response; societyNo holds the id from openSociety until
     * onSocietyShareLoaded uses it and clears it.
     */
    var societyBean: MySocietyBean? = null
    private var societyNo = ""
    /**
     * Reply and score events are handled only when addressed to this class. A deleted reply is
     * removed and the post refetched; a refreshed comment arrives as JSON and replaces its row; a
     * login refetches the follow status.
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is ReplyDeleteEvent && PostDetailActivity::class.java == messageEvent.activityClass) {
            commentAdapter?.removeById(messageEvent.replyID)
            loadPostDetail()
            return
        }
        if (messageEvent is RefreshCommentDetailEvent && PostDetailActivity::class.java == messageEvent.activityClass) {
            loadPostDetail()
            val mReplyListBean = GsonUtils.fromJson(
                messageEvent.commentBean,
                GameCommentReplyListBean.CommentBean::class.java
            )
            commentAdapter?.replaceItem(mReplyListBean)
            return
        }
        if (messageEvent is ScoreSuccessEvent && PostDetailActivity::class.java == messageEvent.activityClass) {
            loadPostDetail()
        } else if (messageEvent is LoginSuccessEvent) {
            fetchFollowStatus()
        }

    }

    /**
     * setIntent keeps later intent reads current; the same post id causes no reload.
     */
    override fun onNewIntent(intent: Intent) {
        LogUtils.d("PostDetailActivity-->onNewIntent")
        super.onNewIntent(intent)
        setIntent(intent)
        //判断帖子发生切换
        val newPostId =
            intent.getLongExtra(EXTRA_POST_ID, 0L)

        if (postId != newPostId) {
            postId = newPostId
            loadInitialData()
        }
    }

    /**
     * Reloads the post and page 1 of replies with the current sort, but does not rebuild the sort
     * from the radio group.
     */
    fun refreshComments() {
        loadPostDetail()
        page = 1
        requestReplies()
    }

    fun loadPostDetail() {
        HttpUtil.getPostItem(this, postId, REQUEST_POST_DETAIL)
    }

    /**
     * Uses the page field as the page number; the locReplyId parameter hides the field of the same
     * name and defaults to 0.
     */
    fun requestReplies(
        locReplyId: Long = 0L,
        sort: String = sortOrder,
        isRefresh: Boolean = false,
        requestId: Int = REQUEST_DEFAULT_PAGE
    ) {
        HttpUtil.loadPostReplyList(this, postId, -1L, page, 20, sort, isRefresh, "top", requestId, locReplyId)
    }

    /**
     * Maps the checked radio button to sortOrder: hot is the bare star key, earliest "created_at
     * ASC", newest "created_at DESC". A click is reported only when the button is pressed, which
     * leaves out programmatic checks. With no match, sortOrder keeps its last value.
     */
    fun reloadWithSort(requestId: Int = REQUEST_DEFAULT_PAGE) {
        page = 1
        val sortCheckId = viewBinding?.rgSort?.checkedRadioButtonId
        //最热
        if (sortCheckId == R.id.rb_post_type_score) {
            sortOrder = SORT_STAR_NUM
            if (viewBinding?.rbPostTypeScore?.isPressed == true) {
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "社区",
                    "热门",
                    ""
                )
            }

        } else if (sortCheckId == R.id.rb_post_type_early) {
            sortOrder = SORT_CREATED_AT + " ASC"
            if (viewBinding?.rbPostTypeEarly?.isPressed == true) {
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "社区",
                    "最早",
                    ""
                )
            }

        } else if (sortCheckId == R.id.rb_post_type_newest) {
            sortOrder = SORT_CREATED_AT + " DESC"
            if (viewBinding?.rbPostTypeNewest?.isPressed == true) {
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "社区",
                    "最新",
                    ""
                )
            }
        }
        requestReplies(locReplyId, sortOrder, false, requestId)
    }


    /**
     * Starts as plain "created_at" with no direction, so bindReplyList sets no floor total until a
     * sort is picked.
     */
    private var sortOrder: String = SORT_CREATED_AT

    /**
     * Holds the image for the reply in progress; onActivityResult fills it with at most one path,
     * and onReplySubmitted empties it.
     */
    private var replyImagePaths = arrayListOf<String>()

    /**
     * Report type 5 is used for comments and 4 for the post in showReportPostPopup, each with the
     * item's id as text.
     */
    fun onReportReply(dataBean: GameCommentReplyListBean.CommentBean) {
        showReportPopup(5, dataBean.id.toString())
    }

    /**
     * Asks for the author's info only when logged in and a post is loaded, so the follow buttons
     * can be set from the relation.
     */
    fun fetchFollowStatus() {
        if (!TextUtils.isEmpty(
                SharedPreferenceUtil.token
            )
        ) {
            if (postItem != null) {
                HttpUtil.getUserInfo(
                    this,
                    1,
                    postItem?.user!!.id.toString()
                )
            }
        }
    }

    fun showReportPostPopup() {
        showReportPopup(4, postId.toString())
    }


    /**
     * Every post-detail response hides the empty view, but only one with data replaces postItem,
     * shows ivMore and triggers the follow lookup and redraw. A share response is kept in
     * sharePostItem, then the user's society is requested with request id 0.
     */
    fun onPostDetailResult(result: ResponseItem<PostItemBean>?, requestID: Int) {
        if (requestID == REQUEST_POST_DETAIL) {
            setEmptyVisible()
            if (result != null && result.data != null) {
                viewBinding?.ivMore?.visibility = View.VISIBLE

                postItem = result.data
                fetchFollowStatus()
                updatePostUI()
            }
        } else if (requestID == REQUEST_SHARE_POST) {

            if (result != null && result.data != null) {
                sharePostItem = result.data
                HttpUtil.getMySociety(
                    this, 0
                )
            }
        }

    }

    /**
     * Launches the game. Type 2 also reports a mini-game start event whose value holds the game
     * code and its label from EventReporter.
     */
    override fun onGameDetailLoaded(result: ResponseItem<GameDetailBean>?) {

        result?.data?.let {

            GameManager.getInstance().launchGame(it.id, it.associated_type, null)

            if (it.associated_type == 2) {
                val event = JSONObject()
                event.put("category", "小游戏")
                event.put("action", "click")
                event.put("label", "小游戏搜索启动")
                val value = JSONObject()
                value.put("game_code", it.id)
                value.put(
                    "turnover",
                    EventReporter.getMiniGameLabel(it.id)
                )
                event.put("value", value)

                EventReporter.reportEvent(json = event)
            }


        }
    }

    /**
     * Under REQUEST_SHARE_VB, reached after the follow popup in error, it resumes the key save
     * from the cached share id, name and game id. Any other id shows the follow or unfollow toast
     * and sets both buttons, treating relation above 1 as followed.
     */
    fun onFollowResult(item: ResponseItem<RoomAvatarInfoBean>?, requestId: Int = 0) {
        if (requestId == REQUEST_SHARE_VB) {
            val shareId = CacheMemoryStaticUtils.get<String>("get_share_id")?.toInt() ?: 0
            val vbName: String = CacheMemoryStaticUtils.get("share_vb_name")
            val gameId = CacheMemoryStaticUtils.get<Long>("share_game_id")
            HttpUtil.loadShare(this, gameId, shareId, vbName, requestId)
        } else {
            GameToast.showPlainToast(if (requestId > 0) "已取消关注" else "已关注")
            item?.data?.let {
                if (it.relation > 1) {
                    followed = true
                    viewBinding?.btnPersonFollow?.text = "已关注"
                    viewBinding?.btnPersonFollowHead?.text = "已关注"
                    viewBinding?.btnPersonFollow?.isSelected = true
                    viewBinding?.btnPersonFollowHead?.isSelected = true
                } else {
                    followed = false
                    viewBinding?.btnPersonFollow?.text = resources.getString(R.string.add_follow)
                    viewBinding?.btnPersonFollowHead?.text = resources.getString(R.string.add_follow)
                    viewBinding?.btnPersonFollow?.isSelected = false
                    viewBinding?.btnPersonFollowHead?.isSelected = false
                }
            }
        }
    }

    /**
     * With several categories the user picks the game in a popup; with one it is used directly;
     * null or empty results do nothing. Either way the chosen game id is cached as "share_game_id"
     * so onFollowResult can repeat the save.
     */
    fun onGameCategoriesResult(item: ResponseItem<List<Category>>?) {
        if (item != null && !item.data.isNullOrEmpty()) {
            if ((item.data?.size ?: 0) > 1) {
                val popup = SaveVbToGamePopup(this, item.data?.toMutableList())
                popup.setOnMyClickListener(object : ClickListener {
                    // Only the save button acts, and only when a game is selected; other clicks
                    // leave the popup open.
                    override fun onClick(v: View) { if (v.id != R.id.save_btn) return; val category = popup.getSelectGame() ?: return
                        CacheMemoryStaticUtils.put("share_game_id", category.id.toLong())
                        val shareId = CacheMemoryStaticUtils.get<String>("get_share_id")?.toInt() ?: 0
                        val vbName: String = CacheMemoryStaticUtils.get("share_vb_name")
                        HttpUtil.loadShare(
                            this@PostDetailActivity,
                            category.id.toLong(),
                            shareId,
                            vbName,
                            REQUEST_SHARE_VB
                        )
                        popup.dismiss()
                    }
                })
                popup.showPopup()
            } else {
                item.data?.get(0)?.let { category ->
                    CacheMemoryStaticUtils.put("share_game_id", category.id.toLong())
                    val shareId = CacheMemoryStaticUtils.get<String>("get_share_id")?.toInt() ?: 0
                    val vbName: String = CacheMemoryStaticUtils.get("share_vb_name")
                    HttpUtil.loadShare(this, category.id.toLong(), shareId, vbName, REQUEST_SHARE_VB)
                }
            }
        }
    }

    /**
     * Same rule as onFollowResult, relation above 1 meaning followed, applied to both follow
     * buttons without a toast.
     */
    fun onRoomAvatarInfoLoaded(item: ResponseItem<RoomAvatarInfoBean>?) {
        val data = item?.data ?: return
        if (data.relation > 1) {
            followed = true
            viewBinding?.btnPersonFollow?.text = "已关注"
            viewBinding?.btnPersonFollow?.isSelected = true
        } else {
            followed = false
            viewBinding?.btnPersonFollow?.text = resources.getString(R.string.add_follow)
            viewBinding?.btnPersonFollow?.isSelected = false
        }
        if (data.relation > 1) {
            followed = true
            viewBinding?.btnPersonFollowHead?.text = "已关注"
            viewBinding?.btnPersonFollowHead?.isSelected = true
        } else {
            followed = false
            viewBinding?.btnPersonFollowHead?.text = resources.getString(R.string.add_follow)
            viewBinding?.btnPersonFollowHead?.isSelected = false
        }
    }

    /**
     * Request id 2 comes from openSociety: the user's own society opens its main page, and any
     * other society, or having none, opens its detail page. Other ids finish a share. The URL is
     * the cached "CATCH_SHARE_PAGE_TREND" prefix plus the post id, so with no cached prefix it is
     * just the id's digits.
     */
    fun onSocietyShareLoaded(item: ResponseItem<MySocietyBean>?, requestId: Int) {
        societyBean = item?.data
        val existSociety: Boolean = societyBean?.existSociety == true
        if (requestId == 2) {
            if (existSociety) {

                if (societyBean?.societyInfoResult?.society?.societyNo == societyNo) {
                    SocietyMainActivity.start(this, societyNo)
                } else {
                    SocietyDetailActivity.start(this, societyNo)
                }

            } else {
                SocietyDetailActivity.start(this, societyNo)
            }

            societyNo = ""
            return
        }
        //完成分享
        sharePostItem?.let { post ->
            var shareUrl = CacheMemoryStaticUtils.get("CATCH_SHARE_PAGE_TREND", "")
            shareUrl += postId
            var title = post.title
            // Posts without a title share a fixed inviting title; the summary and avatar come from
            // the share fetch.
            if (TextUtils.isEmpty(title)) {
                title = "发现一个有趣的帖子，一起来看看吧！"
            }
            val summary = post.summ

            ShareUtil.shareWithBoard(
                this, shareUrl, title, summary, post.user?.avatar,
                object : ShareActionListener {
                    override fun onShareLast() {
                        onShareSuccess()
                    }
                }, existSociety, "分享到"
            )
        }
    }

    /**
     * Flips the local collect flag and count and shows the matching toast, then tells the personal
     * page and collection lists to refresh. Those events are posted even when postItem is null.
     */
    fun onCollectResult() {
        if (postItem != null) {
            if (postItem?.collected == true) {
                postItem?.collect_num = postItem?.collect_num!! - 1
            } else {
                postItem?.collect_num = postItem?.collect_num!! + 1
            }
            postItem?.collected = !postItem?.collected!!
            if (postItem?.collected!!) {
                showToast("收藏成功", R.mipmap.icon_tips_success)
            } else {
                showToast("取消收藏成功", R.mipmap.icon_tips_success)
            }
            updatePostUI()
        }
        EventBus.getDefault().post(PersonDiscussRefreshEvent(PersonalPageFragment::class.java))
        EventBus.getDefault().post(PersonDiscussRefreshEvent(MyCollectActivity::class.java))
    }

    /**
     * Adds one to the local share count, so the counter updates without refetching the post.
     */
    fun onShareSuccess() {
        if (postItem != null) {
            postItem?.share_num = postItem?.share_num!! + 1
        }
        updatePostUI()
    }

    /**
     * A null key shows a "deleted" toast; otherwise the config string is built as
     * personal_mode_configId_version, so mode 1, configId 88 and version 3 give "personal_1_88_3".
     */
    fun launchVirtualKey(response: ResponseItem<VbBean>?) {
        val data = response?.data
        if (data == null) {
            GameToast.showUnusualToast("该按键已删除")
        } else {
            val keyConfig = String.format(
                "%s_%s_%s_%s",
                "personal", data.mode, data.configId, data.version
            )
            GameManager.getInstance().startGame(data.gameId, false, false, false, false, false, false, false, keyConfig, null, 0)
        }
    }

    /**
     * Only response code 0 counts as success; pin status is then refetched, and onTopStatusResult
     * updates isPinned and the menu.
     */
    fun onTopResult(response: ResponseItem<JsonObject>?, isTop: Boolean) {
        if (response?.code == 0) {
            HttpUtil.getPostTopStatus(this, postId, REQUEST_TOP)
            showToast(if (isTop) "置顶成功" else "取消置顶成功", R.mipmap.icon_tips_success)
        }
    }

    /**
     * Reads the boolean "result" field, redraws so the pin menu label follows it, and posts
     * PostInfoEvent.
     */
    fun onTopStatusResult(response: ResponseItem<JsonObject>?) {
        response?.data?.let {
            if (!it.get("result").isJsonNull) {
                isPinned = it.get("result").asBoolean
                updatePostUI()
                EventBus.getDefault().post(PostInfoEvent())
            }
        }
    }

    fun onContentChanged(content: String?) {}

    /**
     * Defaults to false when the key is missing; onDestroy removes the key.
     */
    fun isSocietyManager(): Boolean? {
        return CacheMemoryStaticUtils.get("society_manager_on_post", false)
    }

    /**
     * Sends a "post_content" click event whose value is the post's id, view, like and reply counts
     * and follow label serialized as JSON; nothing is sent while postItem is null.
     */
    private fun reportPostClick(view: View?, label: String) {
        val post = postItem
        if (post != null && !TextUtils.isEmpty("post_content")) {
            val detail = DsspPostDetail()
            detail.post_id = post.id
            detail.pv_num = post.view_num
            detail.like_num = post.star_num
            detail.reply_num = post.reply_num
            detail.follow_status = if (followed == true) "已关注" else "未关注"
            val properties = GsonUtils.toJson(detail)
            reportEvent(ActivityUtils.getTopActivity(), view, "post_content", "click", label, properties)
        }
    }

    /**
     * Same payload as reportPostClick plus the comment id.
     */
    fun reportReplyClick(view: View?, label: String, commentId: Long) {
        LogUtils.d("PostDetailActivity-->dsspReportV2")
        val post = postItem
        if (post != null && !TextUtils.isEmpty("post_content")) {
            val reply = DsspPostDetailReply()
            reply.post_id = post.id
            reply.pv_num = post.view_num
            reply.like_num = post.star_num
            reply.reply_num = post.reply_num
            reply.follow_status = if (followed == true) "已关注" else "未关注"
            reply.comment_id = commentId
            val properties = GsonUtils.toJson(reply)
            reportEvent(ActivityUtils.getTopActivity(), view, "post_content", "click", label, properties)
        }
    }

    /**
     * Forwards one event to the analytics SDK's shared instance unchanged.
     */
    fun reportEvent(
        activity: Activity,
        view: View?,
        event: String,
        action: String,
        label: String,
        value: String
    ) {
        ValvaviaDataAPI.sharedInstance().onEvent(activity, view, event, action, label, value)
    }
}

/*
 * Shows a paged list of interaction messages, with a title popup that filters them into four
 * groups, and marks rows whose post or reply no longer exists. requestMessages sends the page and
 * filterType; onMessagesLoaded either rebuilds the list on page 1 or appends later pages, then
 * sends every postId and replyId found in that page's msgTepParam JSON to
 * SocialApi.checkPostsExist. onReplyIdsLoaded stores or merges the returned PostReplyIdExistBean
 * into replyIdExist and rebinds all rows. The adapter and the click handler both read replyIdExist
 * to flag deleted content. onMessagesLoaded and onReplyIdsLoaded are public and are not called
 * anywhere inside the activity.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.MessageServiceListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityInteractMessageBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.bean.find.PostReplyIdExistBean
import com.valvavia.splay.android.popup.CommonPartShadowPopup
import app.social.api.SocialApi
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * @Title com.valvavia.splay.android.activity.InteractMessageActivity
 * @Description 互动消息
 **/
class InteractMessageActivity : VbBaseActivity<ActivityInteractMessageBinding>() {

    companion object {

        /**
         * Needs no extras, because the activity loads everything itself in initData.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    InteractMessageActivity::class.java
                )
            )
        }
    }

    /**
     * Built lazily and reused for every filter and page, so setList and addData always act on the
     * same data.
     */
    private val mAdapter: InteractMessageAdapter by lazy { InteractMessageAdapter() }

    /**
     * Post and reply ids known to exist, gathered from checkPostsExist results; while null, rows
     * get no deleted marker and taps open the post.
     */
    private var replyIdExist: PostReplyIdExistBean? = null

    /**
     * Made on the first title tap and then reused, so the choices and listener are only set up
     * once.
     */
    private var filterPopup: CommonPartShadowPopup? = null

    /**
     * Index of the chosen popup entry, 0 to 3 in the popup's order; requestMessages turns it into
     * a list of message codes.
     */
    private var filterType = 0

    /**
     * One-based page; page 1 makes onMessagesLoaded rebuild the list instead of appending.
     */
    private var page = 1

    /**
     * Both requests start together; onMessagesLoaded asks for the unread count again when page 1
     * arrives.
     */
    override fun initData() {
        requestMessages()
        requestUnreadCount()
    }

    override fun applyEvent() {
        viewBinding?.backImg?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                finish()
            }
        })
        viewBinding?.titleLl?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The popup gets the filterType current at its first creation; later picks change
                // filterType but do not rebuild the popup.
                if (filterPopup == null) {
                    filterPopup = object : CommonPartShadowPopup(
                        this@InteractMessageActivity,
                        arrayListOf(
                            Pair(R.drawable.ic_all_im, "全部消息"),
                            Pair(R.drawable.ic_like_normal, "戳戳和分享"),
                            Pair(R.drawable.ic_pl_im, "收到的评论"),
                            Pair(R.drawable.ic_at_im, "@我")
                        ),
                        filterType
                    ) {
                        // The title arrow points up while the popup is open and down again when it
                        // closes.
                        override fun beforeShow() {
                            viewBinding?.titleImg?.setImageResource(R.drawable.ic_arrow_up_im)
                        }

                        override fun beforeDismiss() {
                            viewBinding?.titleImg?.setImageResource(R.drawable.ic_arrow_down_im)
                        }
                    }
                    filterPopup?.mOnItemClickListener = object : CommonPartShadowPopup.ItemClickListener {
                        // Resetting page to 1 makes the response replace the list instead of
                        // appending to the old filter's rows.
                        override fun onItemClick(position: Int, text: String) {
                            viewBinding?.titleTv?.text = text
                            filterType = position
                            page = 1
                            requestMessages()
                        }
                    }
                }
                filterPopup?.showAtView(viewBinding?.titleTv)
            }
        })
    }

    private fun requestMessages() {
        // Entries 1 to 3 each map to a fixed, comma-separated list of codes; every other value,
        // including 0, takes the else branch.
        val msgTypes = when (filterType) {
            1 -> "msg_post_star,msg_post_reply_star,msg_ustar,msg_post_share"
            2 -> "msg_post_reply,msg_post_reply_reply"
            3 -> "msg_post_mention,msg_post_reply_mention"
            else -> ""
        }
        HttpUtil.getMessageServiceList(this@InteractMessageActivity, page, type = 7, codes = msgTypes)
    }

    /**
     * On page 1 the layout manager, adapter data, load-more listener, click listener and empty
     * view are all set again, so each filter change or refresh starts from scratch.
     */
    fun onMessagesLoaded(item: ResponseItem<MessageServiceListBean>?) {
        if (page == 1) {
            requestUnreadCount()
            viewBinding?.interacRecyclerView?.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(this@InteractMessageActivity)
                mAdapter.setList(item?.data?.list)
                // The listener compares against totalCount from the page-1 response it was
                // registered with; with a totalCount of 25 and 25 rows loaded, it ends loading and
                // adds the footer instead of asking for page 2.
                mAdapter.loadMoreModule.setOnLoadMoreListener {
                    if (mAdapter.data.size == item?.data?.totalCount) {
                        mAdapter.loadMoreModule.loadMoreEnd(true)
                        mAdapter.run {
                            val v = LayoutInflater.from(this@InteractMessageActivity)
                                .inflate(R.layout.message_list_footer_view, null)
                            setFooterView(v)
                        }
                    } else {
                        // The page is raised before the request, so the response lands in the
                        // append branch below.
                        page++
                        requestMessages()
                    }
                }
                mAdapter.setOnItemClickListener { _, _, position ->
                    val message = mAdapter.data[position]
                    // Gson parses an untyped map with numbers as Double, which is why every id
                    // below is read as Double and then turned into a Long; a row whose JSON does
                    // not parse to a map ignores the tap.
                    val param = GsonUtils.fromJson(message.msgTepParam, MutableMap::class.java) as? MutableMap<String, Any?> ?: return@setOnItemClickListener
                    // Star-on-user messages open the sender's profile instead of a post.
                    if (message.code == "msg_ustar") {
                        (param["fromUid"] as? Double)?.toLong()?.let { uid ->
                            PersonalPageActivity.start(this@InteractMessageActivity, "$uid")
                        }
                    } else {
                        param["postId"].let {
                            (it as? Double)?.toLong()?.let {
                                // Only a loaded id set without this postId blocks opening; if
                                // replyIdExist or its postIds is null the check is null, not
                                // false, and the detail page opens.
                                if (replyIdExist?.postIds?.contains(it) == false) {
                                    GameToast.showUnusualToast("该动态已被删除")
                                } else {
                                    // Reset first so an id from an earlier tap cannot reach this
                                    // post's detail page.
                                    CacheMemoryStaticUtils.put("loc_reply_id", 0L)
                                    (param["replyId"] as? Double)?.toLong()?.let { replyId ->
                                        replyIdExist?.replyIds?.let { replyIds ->
                                            if (replyIds.contains(replyId)) {
                                                // The reply to scroll to travels through the memory
                                                // cache, not the intent. If the message has no
                                                // replyId, or no reply ids are known, the cache
                                                // keeps the 0 written just before and that is what
                                                // gets read.
                                                CacheMemoryStaticUtils.put("loc_reply_id", replyId)
                                            } else {
                                                // A reply missing from the known ids is sent as 0.
                                                CacheMemoryStaticUtils.put("loc_reply_id", 0)
                                            }
                                        }
                                    }
                                    // The reply id is read back from the cache with 0L as the
                                    // default.
                                    TrendDetailActivity.start(this@InteractMessageActivity, it, CacheMemoryStaticUtils.get("loc_reply_id", 0L))
                                }
                            }
                        }
                    }
                }
                mAdapter.setEmptyView(
                    getEmptyView(
                        R.drawable.ic_empty_find,
                        "暂无互动消息"
                    )!!
                )
                recyclerView.adapter = mAdapter
            }
        } else {
            // Later pages are appended; an empty page ends loading with the end view hidden, any
            // other page only finishes the current load.
            item?.data?.list?.let {
                mAdapter.addData(it)
            }
            if (item?.data?.list?.isEmpty() == true) {
                mAdapter.loadMoreModule.loadMoreEnd(true)
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // Ids come from this page's messages only; onReplyIdsLoaded merges them with earlier
        // pages' results.
        val postIds = mutableSetOf<Long>()
        val replyIds = mutableSetOf<Long>()
        item?.data?.list?.mapNotNull { it.msgTepParam }?.forEach {
            (GsonUtils.fromJson(it, MutableMap::class.java) as? MutableMap<String, Any?>)?.let { map ->
                (map["postId"] as? Double)?.toLong()?.let(postIds::add)
                (map["replyId"] as? Double)?.toLong()?.let(replyIds::add)
            }
        }
        SocialApi.checkPostsExist(
            this,
            postIds.joinToString(","),
            replyIds.joinToString(",")
        )
    }

    /**
     * Page 1 replaces the stored result; later pages add theirs to what is stored.
     */
    fun onReplyIdsLoaded(replyExistBean: ResponseItem<PostReplyIdExistBean>?) {
        if (page == 1) {
            replyIdExist = replyExistBean?.data
        } else {
            if (replyIdExist == null) {
                replyIdExist = replyExistBean?.data
            }
            // New ids go to the front of the stored lists, which are then copied into new mutable
            // lists.
            replyExistBean?.data?.postIds?.apply {
                replyIdExist?.postIds?.addAll(0, this)
                replyIdExist?.postIds = replyIdExist?.postIds?.toList()?.toMutableList()
            }
            replyExistBean?.data?.replyIds?.apply {
                replyIdExist?.replyIds?.addAll(0, this)
                replyIdExist?.replyIds = replyIdExist?.replyIds?.toList()?.toMutableList()
            }
        }
        // Every row is bound again so the deleted markers match the new id sets.
        mAdapter.notifyDataSetChanged()
    }

    private fun requestUnreadCount() {
        HttpUtil.getMessageUnreadCount(this, "10006".toInt())
    }

    /**
     * The LoadMoreModule interface is what gives the adapter the loadMoreModule used for paging.
     */
    inner class InteractMessageAdapter :
        BaseQuickAdapter<MessageServiceListBean.MessageList, BaseViewHolder>(
            R.layout.item_interact_message_view
        ),
        LoadMoreModule {

        /**
         * Binds one message row; a row whose msgTepParam is not a JSON map is left as it is.
         */
        override fun convert(holder: BaseViewHolder, item: MessageServiceListBean.MessageList) {
            val messageBody =
                GsonUtils.fromJson(item.msgTepParam, MutableMap::class.java) as? MutableMap<String, Any?>
                    ?: return
            val uid = ((messageBody["fromUid"] as? Double)?.toLong() ?: 0L)
            // Avatar, nickname, the profile label and the gender icon are all set inside the
            // profile callback, keyed by fromUid, or by 0 when that is absent.
            UserProfileUtil.Companion.getInstance().loadProfile(uid) { user ->
                (holder.getViewOrNull<Avatar>(R.id.avatar)?.getChildView(256) as ImageView?)?.let {
                    it.setImageDrawable(null)
                    GlideImageLoader.instance.displayPlaceholder(context, user.avatar, it, R.drawable.place_holder_avatar)
                }
                holder.setText(R.id.nick_tv, user.displayName)
                val genderView = holder.getViewOrNull<ImageView>(R.id.iv_gender)
                holder.getViewOrNull<TextView>(R.id.person_home_tv)?.text = user.displayName
                // Gender 1 gets the man icon, 2 gets the woman icon, and any other value hides the
                // icon.
                if (user.gender == 1 || user.gender == 2) {
                    genderView?.visibility = View.VISIBLE
                    genderView?.setImageResource(
                        if (user.gender == 1) {
                            R.drawable.ic_man_dark
                        } else {
                            R.drawable.ic_women_dark
                        }
                    )
                } else {
                    genderView?.visibility = View.GONE
                }
            }
            // For these codes the message text is the body and the date line is only the time; for
            // all others, such as replies, the body is replyContent and the date line puts the
            // message text before the time.
            listOf(
                "msg_ustar",
                "msg_post_reply_star",
                "msg_post_star",
                "msg_post_share",
                "msg_post_mention"
            ).let { types ->
                if (types.contains(
                        item.code
                    )
                ) {
                    holder.setText(R.id.content_tv, item.content)
                    if (!item.sendTime.isBlankOrNull()) {
                        holder.setText(R.id.date_tv, TimeUtils.getFriendlyTimeSpanByNow(item.sendTime))
                    }
                } else {
                    holder.setText(R.id.content_tv, messageBody["replyContent"] as? String)
                    if (!item.sendTime.isBlankOrNull()) {
                        holder.setText(R.id.date_tv, "${item.content}  ${TimeUtils.getFriendlyTimeSpanByNow(item.sendTime)}")
                    }
                }
            }
            // User stars show only the profile label; post messages show the image, then the video
            // URL as a picture, and else the post summary.
            if (item.code == "msg_ustar") {
                holder.setGone(R.id.person_home_tv, false)
                holder.setGone(R.id.image_iv, true)
                holder.setGone(R.id.summ_tv, true)
            } else {
                holder.setGone(R.id.person_home_tv, true)
                if (!TextUtils.isEmpty(messageBody["postImage"] as? String)) {
                    holder.setGone(R.id.image_iv, false)
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        messageBody["postImage"] as? String,
                        holder.getView(R.id.image_iv)
                    )
                    holder.setGone(R.id.summ_tv, true)
                } else if (!TextUtils.isEmpty(messageBody["postVideo"] as? String)) {
                    holder.setGone(R.id.image_iv, false)
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        messageBody["postVideo"] as? String,
                        holder.getView(R.id.image_iv)
                    )
                    holder.setGone(R.id.summ_tv, true)
                } else {
                    holder.setGone(R.id.image_iv, true)
                    holder.setGone(R.id.summ_tv, false)
                    holder.setText(R.id.summ_tv, messageBody["postSumm"] as? String)
                }
            }
            // For example, with postId 5 in postIds and replyId 9 not in replyIds, the body is
            // replaced by a fixed notice; a replyId of 0 or an unknown post leaves the row as
            // bound.
            listOf(
                "msg_post_reply_mention",
                "msg_ustar",
                "msg_post_star",
                "msg_post_reply_reply",
                "msg_post_reply",
                "msg_post_share",
                "msg_post_mention"
            ).let { types ->
                if (types.contains(item.code)) {
                    replyIdExist?.let { replyExistBean ->
                        val postId = (messageBody["postId"] as? Double)?.toLong() ?: 0L
                        if (replyExistBean.postIds?.contains(
                                postId
                            ) == true
                        ) {
                            val replyId = (messageBody["replyId"] as? Double)?.toLong() ?: 0L
                            if (replyId > 0 && replyExistBean.replyIds?.contains(replyId) == false) {
                                holder.setText(R.id.content_tv, "该评论已被删除")
                                if (!item.sendTime.isBlankOrNull()) {
                                    holder.setText(
                                        R.id.date_tv,
                                        "${item.content}  ${TimeUtils.getFriendlyTimeSpanByNow(item.sendTime)}"
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Highlighting needs both a send time and the cached pull time. Without them the row
            // gets the normal background.
            if (item.sendTime
                    .isBlankOrNull() || CacheMemoryStaticUtils.get<Any?>("CATCH_MEMORY_INTERACT_MSG_UNREAD_PULL_TIME") == null
            ) {
                holder.itemView.setBackgroundResource(
                    if (this@InteractMessageActivity.isDarkTheme()) R.color.transparent
                    else com.valvavia.sly.android.R.color.white
                )
                return
            }
            // getTimeSpan gives the send time minus the cached pull time, so a positive span means
            // the message was sent after the last pull and the row is shown as unread.
            val less =
                TimeUtils.getTimeSpan(
                    item.sendTime,
                    CacheMemoryStaticUtils.get<Any?>(
                        "CATCH_MEMORY_INTERACT_MSG_UNREAD_PULL_TIME"
                    ) as String?, 1
                )
            if (less > 0) {
                holder.itemView.setBackgroundResource(
                    if (this@InteractMessageActivity.isDarkTheme()) R.drawable.hd_message_unread_dark_bg
                    else R.color.hd_message_unread_bg
                )
            } else {
                holder.itemView.setBackgroundResource(
                    if (this@InteractMessageActivity.isDarkTheme()) R.color.transparent
                    else com.valvavia.sly.android.R.color.white
                )
            }
        }
    }

    /**
     * The binding's root is inflated straight into the given container.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityInteractMessageBinding {
        return ActivityInteractMessageBinding.inflate(inflater, container, true)
    }
}

/*
 * Binds each CommentBean to a row and forwards every user action to one PlaneCommentListener.
 * Avatar and nickname come from an AnonymityInfoDbHelper lookup keyed by user_anon_id; flags,
 * time, counts, formatted text and an optional image are set directly. Rows with replies build a
 * fresh PaperPlaneReplyListAdapter on each bind, which takes the listener as it stands then, so
 * setOnMyClickListener should run before binding. Long presses open a bottom popup whose choices
 * also go to the listener.
 */
package com.valvavia.splay.android.adapter.find

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.PlaneCommentListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.bean.paperplane.PaperPlaneReplyListBean.CommentBean
import com.valvavia.splay.android.bean.paperplane.PaperPlaneReplyListBean.ReplyItemBean
import com.valvavia.splay.android.db.AnonymityInfoDbHelper
import com.valvavia.splay.android.popup.CommonBottomPopup

class PaperPlaneCommentReplyAdapter(layoutResId: Int, data: MutableList<CommentBean>?, val planeId: Long, val activity: BaseActivity)
    : BaseQuickAdapter<CommentBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    /**
     * Null until setOnMyClickListener runs; every handler calls it with ?., so taps before that do
     * nothing.
     */
    private var myClickListener: PlaneCommentListener? = null

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: CommentBean) {

        //设置图标
        AnonymityInfoDbHelper.requestDataByIdCodes(listOf(dataBean.user_anon_id.toString())) { dbAnonymity ->
            if (dbAnonymity != null && dbAnonymity.isNotEmpty()) {
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    dbAnonymity[0].anonAvatar,
                    baseViewHolder.getViewOrNull<ImageView>(R.id.header_img),
                    R.drawable.place_holder_avatar
                )
                baseViewHolder.getViewOrNull<TextView>(R.id.nickname_name_tv)?.text = dbAnonymity[0].anonNickname
            }
        }

        //楼主
        baseViewHolder.getViewOrNull<TextView>(R.id.author_flag_tv)?.visibility = if (dataBean.author) View.VISIBLE else View.GONE
        //首评
        baseViewHolder.getView<TextView>(R.id.first_tv).visibility = if (dataBean.first_reply == 1) View.VISIBLE else View.GONE
        //时间
        baseViewHolder.getViewOrNull<TextView>(R.id.dt_time)?.text = AppUtil.formatTime(dataBean.created_at)

        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_star_num)?.apply {
            isActivated = dataBean.stared
            text = "${dataBean.star_num}"
            // Listeners are set anew on every bind so the closure holds the bean of the row now
            // shown, not a recycled one.
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    myClickListener?.starReply(dataBean, dataBean.id)
                }
            })
        }

        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_huge_num)?.apply {
            isActivated = dataBean.huged
            text = "${dataBean.hug_num}"
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    myClickListener?.hugReply(dataBean, dataBean.id)
                }
            })
        }

        baseViewHolder.getViewOrNull<ImageView>(R.id.header_img)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                myClickListener?.onCommentClick(dataBean)
            }
        })

        dataBean.apply {
            // The nested list appears only when replies exists and its total is above zero;
            // otherwise it is hidden below.
            if (replies != null && replies!!.total > 0) {
                baseViewHolder.getViewOrNull<RecyclerView>(R.id.recycler_view_reply)?.let {
                    it.visibility = View.VISIBLE
                    it.setHasFixedSize(true)
                    it.isNestedScrollingEnabled = false
                    it.layoutManager = LinearLayoutManager(it.context)
                    val list = arrayListOf<ReplyItemBean>()
                    // Compared with total, not with the size of data: with total 5 and two loaded
                    // items the list holds those two plus a hasMore marker, three rows; with total
                    // 3 no marker is added.
                    if (dataBean.replies!!.total > 3) {
                        list.addAll(dataBean.replies!!.data?.toList()!!)
                        list.add(ReplyItemBean().apply { hasMore = true })
                    } else {
                        list.addAll(dataBean.replies!!.data?.toList()!!)
                    }
                    val replyListAdapter = PaperPlaneReplyListAdapter(R.layout.item_plane_reply_view, list, dataBean)
                    replyListAdapter.onClickListener = myClickListener
                    // Long presses on nested replies reuse this row's menu, with the parent
                    // comment bean and the nested reply's id and self flag.
                    replyListAdapter.longPressListener = { replyId, _dataBean, self ->
                        LogUtils.iTag("PaperPlaneCommentReplyAdapter", "replyId=$replyId, self=$self, dataBean=${_dataBean.id}")
                        showCommentMenu(_dataBean, replyId, self)
                    }
                    it.adapter = replyListAdapter
                }
            } else {
                baseViewHolder.getViewOrNull<RecyclerView>(R.id.recycler_view_reply)?.visibility = View.GONE
            }
        }

        baseViewHolder.getViewOrNull<TextView>(R.id.content_tv)?.apply {
            text = ContentFormatter.format(dataBean.content)
            // Mention spans and face spans are parsed from the text the view already holds, so
            // these must follow setting text.
            AitSpanUtils.parseAitText(this)
            FaceSpanUtil.parseGifText(this, FaceSpanUtil.FACE_SIZE_SMALL_22)
            // Taps on the text are passed to the row view, giving the same onReplyClick as tapping
            // the row.
            setOnClickListener(ItemViewClickListener(baseViewHolder))
            setOnLongClickListener {
                showCommentMenu(dataBean, dataBean.id, AppUtil.isAnonymousTarget(dataBean.user_anon_id))
                true
            }
        }

        // TextUtils.isEmpty is true for null as well as empty, so a missing image hides the view.
        if (TextUtils.isEmpty(dataBean.image)) {
            baseViewHolder.getViewOrNull<ImageView>(R.id.image_iv)?.visibility = View.GONE
        } else {
            baseViewHolder.getViewOrNull<ImageView>(R.id.image_iv)?.apply {
                visibility = View.VISIBLE
                AppUtil.loadImage(this@PaperPlaneCommentReplyAdapter.context, dataBean.image!!, this)
                setOnClickListener(ImagePreviewClickListener(dataBean))
            }
        }
        baseViewHolder.itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                myClickListener?.onReplyClick(dataBean.user_anon_id, dataBean.id)
            }
        })
        baseViewHolder.itemView.setOnLongClickListener {
            showCommentMenu(dataBean, dataBean.id, AppUtil.isAnonymousTarget(dataBean.user_anon_id))
            true
        }
    }

    fun removeById(replyId: Long) {
        // iterate over a copy, removing changes the adapter's list
        data.toList().forEach {
            // No break: every item with a matching id is removed, not only the first.
            if (it.id == replyId)
                remove(it)
        }
    }

    /***
     * 显示评论菜单
     */
    private fun showCommentMenu(dataBean: CommentBean, replyId: Long = 0, self: Boolean) {
        // The first option is always present; the second depends on self, which callers take from
        // isAnonymousTarget or from the nested adapter.
        val commonPopup = CommonBottomPopup(activity, listOf("\u56de\u5e94", if (self) "\u5220\u9664" else "\u4e3e\u62a5"))
        commonPopup.mOnItemClickListener = object : CommonBottomPopup.ItemClickListener {
            override fun onItemClick(position: Int, title: String) {
                // Matches by title text, not position. Reply always uses the comment id, while
                // delete and report pass replyId, which differs from it for nested replies.
                when (title) {
                    "\u56de\u5e94" -> myClickListener?.onReplyClick(dataBean.user_anon_id, dataBean.id)
                    "\u5220\u9664" -> myClickListener?.onDelete(dataBean, replyId)
                    "\u4e3e\u62a5" -> myClickListener?.onReport(dataBean, replyId)
                }
            }
        }
        commonPopup.showPopup()
    }

    /***
     * 更新评论列表
     */
    fun updateComment(dataBean: CommentBean) {
        // Only the first item with a matching id is replaced and only that position is redrawn;
        // with no match nothing changes.
        var index = -1
        for (_index in data.indices) {
            if (data[_index].id == dataBean.id) {
                data[_index] = dataBean
                index = _index
                break
            }
        }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /***
     * 删除评论
     */
    fun removeComment(dataBean: CommentBean) {
        // Unlike removeById, this matches the bean itself rather than its id.
        remove(dataBean)
    }

    fun setOnMyClickListener(onClickListener: PlaneCommentListener) {
        myClickListener = onClickListener
    }

}

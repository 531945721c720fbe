/*
 * Shows a two-pane topic browser: categories on the left and a paged list of the selected
 * category's topics on the right. onCategoriesLoaded puts a followed-topics entry with id -1 in
 * front of the received categories and calls loadTopics. loadTopics picks the follow-list or
 * per-category request for the selected entry. showTopics rebuilds the right list on page 1 and
 * appends on later pages. The fields page and selectedPosition are shared state: a category change
 * resets page to 1 before loading, load-more increments it, and updateFollowed edits the right
 * list after follow changes.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.databinding.ActivityTopicSquareBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.adapter.find.TopicListAdapter
import com.valvavia.splay.android.bean.find.TopicCateBean
import com.valvavia.splay.android.bean.find.TopicListBean
import com.valvavia.splay.android.event.RefreshTopicEvent
import app.social.api.SocialApi
import callback.DebouncedClickListener

class TopicSquareActivity : VbBaseActivity<ActivityTopicSquareBinding>() {
    private var page = 1
    /**
     * Starts at 1, so the first real category is selected at first, not the followed entry that
     * sits at index 0.
     */
    private var selectedPosition = 1
    private val mAdapterLeft: BaseQuickAdapter<TopicCateBean.Data, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<TopicCateBean.Data, BaseViewHolder>(R.layout.item_left_ts_view) {
            override fun convert(holder: BaseViewHolder, item: TopicCateBean.Data) {
                holder.getViewOrNull<FrameLayout>(R.id.item_ll)
                    ?.isSelected =
                    holder.adapterPosition == selectedPosition
                holder.getViewOrNull<DrawableText>(R.id.item_tv)?.run {
                    // Both branches set the weight and size, so a recycled holder never keeps the
                    // styling of a previously selected row: the selected row is bold at 15sp and
                    // the others are normal at 14sp.
                    if (holder.adapterPosition == selectedPosition) {
                        paint.isFakeBoldText = true
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
                    } else {
                        paint.isFakeBoldText = false
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                    }
                    text = item.name
                }
            }
        }
    }

    private val mAdapterRight: TopicListAdapter by lazy {
        TopicListAdapter()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityTopicSquareBinding {
        return ActivityTopicSquareBinding.inflate(inflater, container, true)
    }

    override fun initData() {
        viewBinding?.run {
            // A missing or unknown extra leaves the title empty.
            titleTv.text = when (intent.getStringExtra(EXTRA_TYPE)) {
                Type.TOPIC_SQUARE.name -> "话题广场"
                Type.ADD_TOPIC.name -> "添加话题"
                else -> ""
            }
            leftRv.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@TopicSquareActivity)
                mAdapterLeft.run {
                    setOnItemClickListener { _, _, position ->
                        if (selectedPosition != position) {
                            selectedPosition = position
                            notifyDataSetChanged()
                            page = 1
                            loadTopics()
                        }
                    }
                    adapter = this
                }
            }
        }
        SocialApi.getTopicCateList(this)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is RefreshTopicEvent -> loadTopics()
        }
    }

    fun loadTopics() {
        // Nothing loads until an entry exists at selectedPosition; with only the followed entry
        // present (size 1), position 1 fails this check.
        if (mAdapterLeft.data.size > selectedPosition) {
            // In the light theme, index 0 gets a different background drawable from the other
            // positions; the dark theme leaves the background unchanged.
            if (!isDarkTheme()) {
                if (selectedPosition == 0) {
                    viewBinding?.rightRv
                        ?.setBackgroundResource(R.drawable.shape_sw_white_top_right_12)
                } else {
                    viewBinding?.rightRv
                        ?.setBackgroundResource(R.drawable.shape_sw_white_top_12)
                }
            }
            // A null category id is sent as 0.
            mAdapterLeft.data[selectedPosition].run {
                // id -1 marks the followed-topics category
                if (id == -1) SocialApi.getTopicFollowList(this@TopicSquareActivity, page = page) else SocialApi.getTopicList(
                    this@TopicSquareActivity,
                    id ?: 0,
                    page
                )
            }
        }
    }

    fun onCategoriesLoaded(item: ResponseItem<TopicCateBean>?) {
        (item?.data?.data ?: emptyList()).toMutableList().run {
            add(0, TopicCateBean.Data(id = -1, name = "关注"))
            mAdapterLeft.setList(this)
            loadTopics()
        }
    }

    fun updateFollowed(topicId: Long) {
        // Stops at the first row whose id matches. In following mode the row is removed. Otherwise
        // its followed flag is flipped, with null treated as false, so null becomes true.
        for ((index, value) in mAdapterRight.data.withIndex()) {
            if (value.id == topicId) {
                if (mAdapterRight.following) mAdapterRight.removeAt(index) else {
                    value.followed = !(value.followed ?: false)
                    mAdapterRight.notifyItemChanged(index)
                }
                break
            }
        }
    }

    fun showTopics(item: ResponseItem<TopicListBean>?, follow: Boolean = false) {
        // Page 1 replaces the layout manager, the adapter contents and all listeners each time,
        // which also switches the adapter's following mode.
        if (page == 1) {
            viewBinding?.rightRv?.run {
                layoutManager = LinearLayoutManager(this@TopicSquareActivity)
                adapter = this@TopicSquareActivity.mAdapterRight.apply {
                    following = follow
                    setList(item?.data?.data)
                    loadMoreModule.setOnLoadMoreListener {
                        // The item checked here is the first-page response captured when the
                        // listener was set. For example, with total 25, load-more ends once 25
                        // rows are loaded; with 20 rows, page goes up by one and the next page is
                        // requested.
                        if (item?.data != null && data.size == item.data!!.total) {
                            loadMoreModule.loadMoreEnd(true)
                        } else {
                            ++page
                            loadTopics()
                        }
                    }
                    addChildClickViewIds(R.id.gz_tv)
                    setOnItemChildClickListener { _, view, position ->
                        val id = data[position].id
                        when (view.id) {
                            // Passes the row's current followed state, with null counted as false,
                            // and tags the request with REQUEST_CODE.
                            R.id.gz_tv -> HttpUtil.followTopic(
                                this@TopicSquareActivity,
                                id,
                                status = data[position].followed == true, requestCode = REQUEST_CODE
                            )
                        }
                    }
                    setOnItemClickListener { _, _, position ->
                        TopicGroupActivity.start(
                            this@TopicSquareActivity,
                            data[position].id
                        )
                    }
                    // The followed category at index 0 gets a prompt to follow topics; every other
                    // category gets a generic no-data message.
                    setEmptyView(
                        getEmptyView(
                            R.drawable.ic_empty_topic, if (selectedPosition == 0) {
                                "快去关注感兴趣的话题吧~"
                            } else "暂无数据"
                        )!!
                    )
                }
            }

        } else {
            // A null page adds no rows but still marks the load as complete, so load-more can fire
            // again.
            item?.data?.data?.let(mAdapterRight::addData)
            mAdapterRight.loadMoreModule.loadMoreComplete()
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        // Only requests tagged with REQUEST_CODE, which here are the follow calls, have loading
        // enabled.
        return requestId == REQUEST_CODE
    }

    override fun applyEvent() {
        viewBinding?.run {
            imageView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    finish()
                }
            })
        }
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, statusBarDarkFont = false)
    }

    enum class Type {
        TOPIC_SQUARE, ADD_TOPIC
    }

    companion object {
        const val REQUEST_CODE = 32770

        const val EXTRA_TYPE = "type"

        /**
         * Stores the enum name, which initData compares against Type names to choose the title.
         */
        fun createIntent(context: Context, type: Type = Type.TOPIC_SQUARE) =
            Intent(context, TopicSquareActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type.name)
            }

        fun start(context: Context, type: Type = Type.TOPIC_SQUARE) {
            context.startActivity(createIntent(context, type))
        }
    }
}

/*
 * Card listing hot topics in a horizontal RecyclerView whose items are columns of up to three
 * topics. loadTopics requests the hot list through HttpUtil, passing this view;
 * handleTopicResponse keeps the topics whose ids appear in the requested comma-separated list, in
 * that list's order, renders up to nine through showTopics and hides the card when nothing
 * matches. Tapping the title opens TopicSquareActivity and reports a click whose page label
 * depends on mShowType. setShowType also restyles the card for the party page, and mSectionHome
 * supplies the page size and gates reporting.
 */
package com.valvavia.splay.android.view.main

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionHome
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.databinding.MainViewHotTopicCardBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.VbFrameLayout
import com.valvavia.splay.android.activity.TopicSquareActivity
import com.valvavia.splay.android.adapter.home.HotTopicRecommendAdapter
import kotlin.math.ceil

class HotTopicCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VbFrameLayout<MainViewHotTopicCardBinding>(context, attrs) {

    //子控件间距
    private val mItemDecoration by lazy {
        // The first column gets a 12dp left edge and the others a 10dp gap; only the last gets a
        // 12dp right edge. With three columns the offsets are (12,0), (10,0), (10,12); a single
        // column gets (12,12).
        object : RecyclerView.ItemDecoration() {
            val itemSpacing = SizeUtils.dp2px(10f)
            val edgeSpacing = SizeUtils.dp2px(12f)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val adapterPosition = parent.getChildAdapterPosition(view)
                val leftSpace = if (adapterPosition == 0) edgeSpacing else itemSpacing
                val itemCount = parent.adapter?.itemCount ?: 0
                val rightSpace = if (adapterPosition == itemCount - 1) edgeSpacing else 0
                //设置左右间间距
                outRect.set(leftSpace, 0, rightSpace, 0)
            }
        }
    }
    /**
     * Only sectionKey and payload.pageSize are read here.
     */
    var mSectionHome: SectionHome? = null
    /**
     * Chooses the reported page label and, through setShowType, the card styling.
     */
    var mShowType = SHOW_TYPE_MAIN

    companion object {
        const val SHOW_TYPE_MAIN: Int = 1
        const val SHOW_TYPE_PARTY: Int = 2
    }

    override fun initView() {
        mTag = "HotTopicCard"
        bindLifecycle()
        viewBinding?.let {
            it.tvTitle.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Without a top activity the tap neither navigates nor reports.
                    val activity = ActivityUtils.getTopActivity() ?: return
                    TopicSquareActivity.start(activity)
                    // Clicks are reported only when the section has a key and the show type is one
                    // of the two known values.
                    if (mSectionHome?.sectionKey != null) {
                        if (mShowType == SHOW_TYPE_MAIN) {
                            EventReporter.trackClick(
                                ActivityUtils.getTopActivity(),
                                null,
                                "主页层",
                                viewBinding?.tvTitle?.text.toString(),
                                "查看更多"
                            )
                        } else if (mShowType == SHOW_TYPE_PARTY) {
                            EventReporter.trackClick(
                                ActivityUtils.getTopActivity(),
                                null,
                                "派对主页",
                                viewBinding?.tvTitle?.text.toString(),
                                "查看更多"
                            )
                        }

                    }
                }
            })
        }
    }

    fun loadTopics(topicIds: String) {
        // An empty id list sends no request. Page 1 is requested, with the section's page size or
        // 9 when none is set.
        if (topicIds.isNotEmpty()) {
            HttpUtil.requestTopicHotList(
                this,
                1,
                mSectionHome?.payload?.pageSize ?: 9,
                topicIds
            )
        }
    }

    fun showTopics(topics: List<TopicHotListBean.DataBean>) {
        if (topics.isNotEmpty()) {
            showLoading()
            val tempList = ArrayList<List<TopicHotListBean.DataBean>>()

            // Example: 7 topics give ceil(7 / 3f) = 3 columns holding 3, 3 and 1 topics.
            val cnt = ceil(topics.size / 3f).toInt() //3列 循环显示

            for (i in 0 until cnt) {
                val itemList = ArrayList<TopicHotListBean.DataBean>()
                // Takes the smaller of 3 and the topics left from index i * 3; for 7 topics in
                // column 2 that is 7 - 6 = 1.
                val cnt2 = if (topics.size - i * 3 > 3) 3 else topics.size - i * 3
                for (j in 0 until cnt2) {
                    itemList.add(topics[i * 3 + j])
                }
                tempList.add(itemList)
            }

            viewBinding?.rvTopic?.apply {
                isNestedScrollingEnabled = false
                //移除子控间距
                removeItemDecoration(mItemDecoration)
                //添加子空间间距
                addItemDecoration(mItemDecoration)
                // A new layout manager and adapter are set on every call, replacing the previous
                // contents.
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = HotTopicRecommendAdapter(
                    R.layout.item_view_main_hot_topic_card, tempList.toMutableList()
                )
            }
        }
    }

    fun handleTopicResponse(ret: ResponseItem<TopicHotListBean>?, topicsId: String?) {

        // Stays empty when the response or its data is null, which later hides the card.
        val updateTopicList = ArrayList<TopicHotListBean.DataBean>()

        ret?.data?.let { data ->
            if (topicsId != null) {
                // Looping over the ids first makes the result follow the requested order. Ids are
                // not trimmed, so " 2" never matches "2", and an id listed twice adds its topic
                // twice.
                for (topicId in topicsId.split(",")) {
                    data.data?.filter {
                        topicId == it.id.toString()
                    }?.forEach {
                        updateTopicList.add(it)
                    }
                }
            }
            // The cap of 9 applies even when pageSize is larger.
            showTopics(updateTopicList.take(9).toList())//超过9个取前9个
        }

        // Visibility follows the matched count, so a failed or empty response hides the card.
        if (updateTopicList.isNotEmpty()) {
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
        showLoading()
    }

    fun setShowType(type: Int) {
        mShowType = type;
        // Only the party type changes styling; setting the main type afterwards does not restore
        // the background or colors.
        if (mShowType == HotTopicCardView.SHOW_TYPE_PARTY) {
            Log.i(mTag, "PARTY_RECOMMEND")
            viewBinding?.flRoot?.background = null
            // On API levels below 23 the title keeps its original text and tint colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewBinding?.tvTitle?.let {
                    val cs = resources.getColor(R.color.color_333333)
                    it.setTextColor(cs)
                    // The compound drawables are tinted with the same color as the title text.
                    TextViewCompat.setCompoundDrawableTintList(it, ColorStateList.valueOf(cs));
                }
            }
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater, container: ViewGroup, attachToParent: Boolean
    ): MainViewHotTopicCardBinding {
        return MainViewHotTopicCardBinding.inflate(inflater, container, attachToParent)
    }

    fun setTitle(title: String?) {
        viewBinding?.tvTitle?.text = title
    }
}

/*
 * Shows hot topics as a horizontally scrolling row of pages with up to three topics each.
 * loadHotTopics asks HttpUtil for the hot list. bindTopicsByIds takes a response, keeps only
 * topics whose ids are in a comma-separated list, caps them at nine and shows or hides the card.
 * bindTopicPages groups the topics into pages and installs a new HotTopicRecommendAdapter.
 * showType picks the styling, the analytics page label for title clicks and the adapter's display
 * mode.
 */
package com.valvavia.sly.android.view.homerecommend

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.TopicAllListActivity
import com.valvavia.sly.android.adapter.HotTopicRecommendAdapter
import com.valvavia.sly.android.bean.SectionHome
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.databinding.HotTopicCardViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.VbFrameLayout
import kotlin.math.ceil

class HotTopicCardView : VbFrameLayout<HotTopicCardViewBinding> {


    /**
     * Supplies the request page size and gates click reporting; while null, the default page size
     * of 9 is used and title clicks report nothing.
     */
    private var sectionHome: SectionHome? = null

    /**
     * Read by the title click handler and handed to the adapter at bind time, so it must be set
     * before bindTopicPages for the adapter to see it.
     */
    private var showType = SHOW_TYPE_HOME

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    constructor(
        context: Context,
    ) : this(context, null)

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): HotTopicCardViewBinding = HotTopicCardViewBinding.inflate(inflater, container, attachToParent)

    override fun initView() {
        bindLifecycle()
        viewBinding?.apply {
            tvTitle.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // With no activity on top, the click does nothing at all: no navigation and no
                    // report.
                    val activity: Activity = ActivityUtils.getTopActivity() ?: return
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    bundle.putString("title", "全部话题")
                    TopicAllListActivity.start(activity, bundle)
                    // Navigation has already happened at this point; the report needs a non-null
                    // sectionHome and sectionKey, and a showType other than the two constants
                    // reports nothing.
                    sectionHome?.apply {
                        if (sectionKey == null)
                            return
                        if (getMShowType() == SHOW_TYPE_HOME) {
                            EventReporter
                                .trackClick(
                                    ActivityUtils.getTopActivity(),
                                    null, "主页层", viewBinding?.tvTitle?.text.toString(), "查看更多"
                                )
                        } else if (getMShowType() == SHOW_TYPE_PARTY)
                            EventReporter
                                .trackClick(
                                    ActivityUtils.getTopActivity(),
                                    null, "派对主页", viewBinding?.tvTitle?.text.toString(), "查看更多"
                                )
                    }
                }
            })
        }
    }

    fun setShowType(showType: Int) {
        this.showType = showType
        // Only the party type restyles the card; any other value just stores the type.
        if (showType == SHOW_TYPE_PARTY) {
            Log.i("HotTopicCardView", "PARTY_RECOMMEND")
            viewBinding?.root?.background =
                resources.getDrawable(R.mipmap.party_recommand_topic_bg)
            // Clears the title, so a later setTitle call is needed to show text again.
            viewBinding?.tvTitle?.text = ""

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                viewBinding?.tvTitle?.let {
                    TextViewCompat.setCompoundDrawableTintList(
                        it,
                        ColorStateList.valueOf(
                            resources.getColor(R.color.pink_tint)
                        )
                    )
                }
            }
        }
    }

    fun setTitle(title: String?) {
        viewBinding?.tvTitle?.text = title
    }

    fun setMSectionHome(sectionHome: SectionHome?) {
        this.sectionHome = sectionHome
    }

    /**
     * Unlike setShowType, this stores the value without touching the background, title or tint.
     */
    fun setMShowType(showType: Int) {
        this.showType = showType
    }

    fun getMSectionHome() = sectionHome

    fun getMShowType() = showType

    fun loadHotTopics(ids: String) {
        // An empty id string sends no request and leaves visibility as it was.
        if (!TextUtils.isEmpty(ids)) {
            val pageSize = sectionHome?.payload?.pageSize ?: 9
            HttpUtil.requestTopicHotList(this, 1, pageSize, ids)
        }
    }

    fun bindTopicsByIds(
        hotTopicListResponse: ResponseItem<TopicHotListBean>?,
        ids: String?
    ) {
    // The outer loop walks the ids, so results follow the id order: ids "5,3,5" with topics 3 and
    // 5 give [5, 3, 5]. Ids with no match are dropped, and ids are not trimmed, so " 3" never
    // matches.
    val filteredData = mutableListOf<TopicHotListBean.DataBean>()
    hotTopicListResponse?.data?.let { topicHotList ->
        ids?.split(",")?.forEach { filterId ->
            topicHotList.data?.filter { it.id.toString() == filterId }?.let {
                filteredData.addAll(it)
            }
        }
        val finalList = filteredData.take(9)

        val lists = finalList.toList()
        bindTopicPages(lists)
    }

    // A null response leaves filteredData empty, which hides the card; bindTopicPages is skipped
    // in that case.
    if (filteredData.isNotEmpty()) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }

    }

    fun bindTopicPages(list: List<TopicHotListBean.DataBean>) {
        // An empty list returns before showLoading and keeps whatever adapter was there before.
        if (list.isNotEmpty()) {
            showLoading()
        } else {
            return
        }

        // Split the topics into pages of three items each
        val pages: MutableList<MutableList<TopicHotListBean.DataBean>> = mutableListOf()

        // For example, 7 topics give ceil(7 / 3.0) = 3 pages.
        val pageCount: Int = ceil((list.size / 3.0f)).toInt()

        for (i in 0 until pageCount) {
            val pageItems: MutableList<TopicHotListBean.DataBean> = mutableListOf()
            // The last page takes the remainder: with 7 topics, page 2 gets 7 - 6 = 1 item.
            val itemCount = if ((list.size - i * 3) > 3) 3 else list.size - i * 3
            for (j in 0 until itemCount) {
                pageItems.add(list[i * 3 + j])
            }
            pages.add(pageItems)
        }

        viewBinding?.apply {
            recyclerView.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Each bind builds a new adapter, which replaces all previously shown pages.
                adapter = HotTopicRecommendAdapter(
                    R.layout.hot_topic_item_view_home, pages.toMutableList(), context as Activity,
                    showType
                )
            }


        }
    }

    companion object {
        const val SHOW_TYPE_HOME = 1
        const val SHOW_TYPE_PARTY = 2
    }
}

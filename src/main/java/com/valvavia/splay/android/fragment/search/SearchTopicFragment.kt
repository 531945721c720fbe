/*
 * Shows the search tab's hot topics in a vertical list that ends in a "more" footer opening the
 * topic square. onViewReady sets the background and layout manager, initData calls requestData to
 * ask HttpUtil for the hot list, and bindTopicAdapter turns a response into a
 * HotTopicHomeSubAdapter. Row taps are handled by TopicItemClickListener.
 */
package com.valvavia.splay.android.fragment.search

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.databinding.FragmentSearchHotRecommendBinding
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.activity.TopicSquareActivity
import com.valvavia.splay.android.adapter.home.HotTopicHomeSubAdapter

/**
 * @desc 搜索-话题
 */
class SearchTopicFragment : BaseSearchFragment<FragmentSearchHotRecommendBinding>() {

    companion object {
        fun newInstance(): SearchTopicFragment = SearchTopicFragment()
    }

    /**
     * Unlike the playmate tab, each call builds a new adapter with its click handler, empty view
     * and footer, and replaces the recycler's current adapter.
     */
    fun bindTopicAdapter(bean: ResponseItem<TopicHotListBean>?, type: String?) {
        // 热门话题
        binding?.recyclerView?.apply {
            // The topic list is copied into a new mutable list; when the response, its data or the
            // inner list is null, the adapter gets null instead.
            val adapter = HotTopicHomeSubAdapter(R.layout.item_insert_topic_v3, bean?.data?.data?.toMutableList()).apply {
                // 添加点击事件
                setOnItemClickListener(TopicItemClickListener())
                // 配置空状态视图
                (this@SearchTopicFragment.activity as? BaseActivity)?.getEmptyView(R.drawable.ic_empty_lh2, "暂无数据")?.let {
                    setEmptyView(it)
                }

                // The footer is inflated without a parent and then adjusted by the block below
                // before the adapter is attached.
                setFooterView(
                    LayoutInflater.from(this@SearchTopicFragment.context)
                        .inflate(R.layout.empty_more, null)
                )
                // empty_more's root is a LinearLayout, so lp is its params. Assigning lp back
                // applies the centred, wrapped size.
                footerLayout?.findViewById<View>(R.id.item_more)?.apply {
                    val lp = layoutParams as? LinearLayout.LayoutParams
                    lp?.gravity = Gravity.CENTER
                    lp?.width = WRAP_CONTENT
                    lp?.height = WRAP_CONTENT
                    lp?.topMargin = SizeUtils.dp2px(12f)
                    lp?.bottomMargin = SizeUtils.dp2px(12f)
                    this.layoutParams = lp
                    // Tapping the footer opens the topic square screen.
                    setOnClickListener {
                        openTopicSquare(it)
                    }
                }
            }
            this.adapter = adapter
        }
    }

    private fun openTopicSquare(v: View) {
        TopicSquareActivity.start(ActivityUtils.getTopActivity())
    }

    override fun requestData(page: Int) {
        // Whatever page is given, the request passes the fixed values 1 and 6.
        HttpUtil.requestTopicHotList(this, 1, 6)
    }

    override fun initData() {
        requestData()
    }

    override fun onViewReady() {
        super.onViewReady()
        binding?.background?.setBackgroundResource(R.drawable.ic_search_topic)
        binding?.recyclerView?.apply {
            // Fixed size lets RecyclerView skip re-measuring itself when items change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSearchHotRecommendBinding {
        return FragmentSearchHotRecommendBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

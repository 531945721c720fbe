/*
 * A horizontal strip of recommended items stays hidden until data arrives and asks HttpUtil for a
 * batch of a section. When bindSection receives the response, it rebuilds the list adapter. Games
 * passed to insertGames are spliced straight into a list that is already shown; if nothing is
 * shown yet, they are queued and woven into the next bind. The inserted queue is the state shared
 * by these two paths. A tap branches on section_type: games jump with their id and report a click,
 * and images open a target, asking for login first when required.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.HotRecommendAdapter
import com.valvavia.sly.android.bean.RecommendHybridBean
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.databinding.HotRecommentViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.VbFrameLayout
import kotlin.jvm.JvmOverloads

class HotRecommendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VbFrameLayout<HotRecommentViewBinding>(context, attrs) {

    /**
     * Sent as the batch size on every loadSection call, so a change applies from the next load.
     */
    var pageSize = 10

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): HotRecommentViewBinding {
        return HotRecommentViewBinding.inflate(inflater, container, attachToParent)
    }

    override fun initView() {
        // The root stays invisible until bindSection gets a hybrids list, so no empty strip shows
        // before then.
        viewBinding?.root?.visibility = View.INVISIBLE
        bindLifecycle()
    }

    fun loadSection(component: String, sectionKey: String) {
        HttpUtil.loadSectionBatch(this, component, sectionKey, pageSize)
    }


    fun bindSection(item: ResponseItem<List<RecommendHybridBean>>?, sectionKey: String) {
        item?.data?.firstOrNull()?.hybrids?.let { arrays ->
            val data = arrayListOf<RecommendHybridBean.HybridsBean>()
            if (inserted.isNotEmpty()) {
                // Alternate recommended items with pending inserted games, keeping the original count
                var r = 0
                var g = 0
                for (i in arrays.indices) {
                    // Odd slots take queued games while any remain and every other slot takes the
                    // next recommended item, so with 4 recommended items and 2 games the list is
                    // item0, game0, item1, game1, and recommended items beyond the count are dropped.
                    if (i % 2 == 1 && g < inserted.size) {
                        data.add(inserted[g++])
                    } else {
                        arrays.getOrNull(r++)?.let { data.add(it) }
                    }
                }
                // Emptying the queue here means the queued games are merged only once, and
                // insertGames can queue again, since it acts only on an empty queue.
                inserted.clear()
            } else {
                data.addAll(arrays)
            }
            // A new layout manager and adapter are built on every bind, which replaces the whole
            // previous list, including games spliced in earlier.
            viewBinding?.recyclerView?.let {
                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
                it.setHasFixedSize(true)
                it.isNestedScrollingEnabled = false
                val adapter = HotRecommendAdapter(R.layout.hot_recomment_item_view, data)
                adapter.setOnItemClickListener { a, v, p ->
                    onRecommendItemClick(sectionKey, this, a, v, p)
                }
                it.adapter = adapter
            }
            viewBinding?.root?.visibility = View.VISIBLE
            showLoading()
        }
        // The visibility of the whole view uses the raw hybrids count, not the merged count, so a
        // null item or an empty list gives GONE even though the root was set visible.
        val size = item?.data?.firstOrNull()?.hybrids?.size ?: 0
        visibility = if (size > 0) VISIBLE else GONE
    }

    private val inserted: MutableList<RecommendHybridBean.HybridsBean> by lazy { ArrayList() }

    /**
     * Returns true when games are left queued because no populated adapter exists yet. A call made
     * while the queue is non-empty does nothing but still returns true.
     */
    fun insertGames(d: List<SectionGameBean.Game>?): Boolean {
        if (inserted.isEmpty()) {
            val viewBinding = this@HotRecommendView.viewBinding
            val adapter =
                viewBinding?.recyclerView?.adapter.let { if (it is HotRecommendAdapter) it else null }
            // Only games with associated_type 3 become hybrids; a null list queues nothing.
            val list = d?.filter { it.associated_type == 3 }
            list?.forEachIndexed { _, game ->
                val hybrid = RecommendHybridBean.HybridsBean(
                    section_type = "game",
                    id = game.id,
                    associated_type = game.associated_type,
                    image_vertical = game.image_vertical,
                    title = game.name,
                    score = game.score,
                    member_type = game.memberType,
                    image = game.image
                )
                // Games already present in the adapter, as judged by the bean's equals, are not
                // queued again.
                if (adapter?.let { a -> a.data.contains(hybrid) } != true) {
                    inserted.add(hybrid)
                }
            }
            // Example: with 5 items shown and 2 games, game0 goes to index 1 and game1 to index 3.
            // With 1 item and 3 games, the indexes are 1, then 2 (capped at the size), then 3, so
            // the last games are appended.
            if (adapter != null && adapter.data.size > 0) {
                // Place each game at every second position of the already shown list
                inserted.forEachIndexed { i, s ->
                    adapter.addData(adapter.data.size.coerceAtMost(i * 2 + 1).coerceAtLeast(0), s)
                }
                inserted.clear()
            }
        }
        return inserted.isNotEmpty()
    }

    private fun onRecommendItemClick(sectionKey: String,
        recommendView: HotRecommendView, adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
        // The position indexes adapter data, which includes spliced or merged games.
        val hybrids = (adapter as HotRecommendAdapter).data[position]
        when (hybrids.section_type) {
            "game" -> {
                activity.jumpTo(1, Bundle().apply {
                    putInt("associated_type", hybrids.associated_type)
                    putLong("gameId", hybrids.id)
                })
                // The event label joins the section key with the title currently shown, so
                // setTitle affects reporting.
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "home",
                    "${sectionKey}_${recommendView.viewBinding?.titleTv?.text}",
                    hybrids.id.toString()
                )
            }
            "image" -> {
                // An image that needs login with no stored token starts the login flow instead of
                // jumping.
                if (hybrids.need_login && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    activity.oneLoginRequestToken()
                } else {
                    AppUtil.jumpToTarget(
                        activity,
                        hybrids.target_type,
                        hybrids.title,
                        hybrids.target_value,
                        "${sectionKey}_${recommendView.viewBinding?.titleTv?.text}",
                    )
                }
            }
            else -> {}
        }

    }

    fun setTitle(s: String?) {
        viewBinding?.titleTv?.text = s
    }
}

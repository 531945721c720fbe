/*
 * Construction requests up to HOT_POST_LIMIT posts, with this view passed as the BaseView.
 * bindHotPosts swaps in each new ranking. refresh asks again only when forced or when nothing has
 * been stored.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseView
import com.valvavia.sly.android.bean.community.post.HotPostBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

/**
 * Hot post ranking block of the recommend page: a title over the ranking received last.
 */
class HotPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), BaseView {

    companion object {
        private const val HOT_POST_LIMIT = 50L
    }

    private val titleView = TextView(context)

    /**
     * The last ranking received; replaced by each response.
     */
    val hotPosts = mutableListOf<HotPostBean>()

    init {
        orientation = VERTICAL
        addView(titleView)
        // The request goes out at construction, before the view is attached or given a title.
        loadPosts()
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun loadPosts() {
        HttpUtil.requestHotPostRank(this, HOT_POST_LIMIT, 0)
    }

    fun refresh(force: Boolean) {
        // An empty stored list counts as not loaded, so refresh(false) keeps requesting until a
        // non-empty ranking arrives.
        if (force || hotPosts.isEmpty()) {
            loadPosts()
        }
    }

    fun bindHotPosts(response: ResponseItem<List<HotPostBean>>?, mode: Int) {
        // A null response or null data keeps the previous ranking, while an empty list clears it.
        val list = response?.data ?: return
        hotPosts.clear()
        hotPosts.addAll(list)
    }

    /**
     * The request callbacks do nothing here, so a failed request leaves hotPosts as it was.
     */
    override fun start(requestCode: Int) {
    }

    override fun end(requestCode: Int) {
    }

    override fun error(throwable: Throwable?, requestCode: Int) {
    }

    override fun isLoadingEnable(requestCode: Int): Boolean {
        return false
    }
}

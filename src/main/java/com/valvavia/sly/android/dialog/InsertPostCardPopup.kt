/*
 * Shows a bottom sheet with two tabs, each a ChooseInsertPostFragment for the given postID (types
 * 1 and 2), paged in a ViewPager2. The popup registers itself as both fragments' listener. On a
 * selection it forwards the post to the listener from setOnMyClickListener and closes itself.
 * Reading mAdapter in onCreate is what creates the fragments.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import callback.DataClickListener
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.community.h5.PostSelectBean
import com.valvavia.sly.android.fragment.community.ChooseInsertPostFragment
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.widget.TabLayout

/**
 * 内嵌到文章中的卡片
 *
 */
class InsertPostCardPopup(
        context: Context, postID: Long
) : BottomPopupView(context), View.OnClickListener, RequestLoadingCallback, DataClickListener<PostSelectBean.DataBean> {

    /**
     * Runs on the first use of mAdapter in onCreate and sets both fragment fields as a side
     * effect; the context must be a FragmentActivity or the cast throws.
     */
    private val mAdapterLazy = lazy {
        val fragmentActivity = context as FragmentActivity
        myPostsFragment = ChooseInsertPostFragment.newInstance(1, postID).apply {
            setOnMyClickListener(this@InsertPostCardPopup)
        }
        favoriteFragment = ChooseInsertPostFragment.newInstance(2, postID).apply {
            setOnMyClickListener(this@InsertPostCardPopup)
        }
        MyViewPager2Adapter(fragmentActivity).apply {
            addFragmentArray(arrayOf<Fragment>(myPostsFragment!!, favoriteFragment!!))
        }
    }
    private val mAdapter by mAdapterLazy
    private var myPostsFragment: ChooseInsertPostFragment? = null
    private var favoriteFragment: ChooseInsertPostFragment? = null
    private var clickListener: DataClickListener<PostSelectBean.DataBean>? = null

    private val mTabTextsLazy = lazy {
        arrayOf("我发布的", "我收藏的")
    }
    private val mTabTexts by mTabTextsLazy


    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Caches only views that were found; misses are looked up again on the next call.
     */
    private fun findCachedView(viewId: Int): View? {
        val cache = viewCache
        var result = cache[viewId]
        if (result == null) {
            result = findViewById(viewId)
            result?.let { view -> cache[viewId] = view }
        }
        return result
    }

    fun clearViewCache() {
        val cache = viewCache
        cache.clear()
    }

    @Suppress("NAME_SHADOWING")
    override fun onCreate() {
        super.onCreate()
        requestFocus()
        findCachedView(R.id.close_img).let {
            it as ImageView
        }.setOnClickListener(this)
        findCachedView(R.id.view_pager).let {
            it as ViewPager2
        }.adapter = mAdapter

        findCachedView(R.id.view_pager).let {
            // A limit of 2 keeps both tab pages attached while the other tab is shown.
            it as ViewPager2
        }.offscreenPageLimit = 2

        // Tab titles come from mTabTexts by position and are written only when the tab has a
        // custom view holding R.id.content.
        TabLayoutMediator(findCachedView(R.id.tab_posts).let {
            it as TabLayout
        }, findCachedView(R.id.view_pager).let { it as ViewPager2 }) { tab, pos ->
            tab.customView?.findViewById<TextView>(R.id.content)?.text = mTabTexts[pos]
        }.attach()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_insert_post_card
    }

    /**
     * Only close_img is registered with this listener, so any click closes the popup.
     */
    override fun onClick(v: View?) {
        dismiss()
    }

    fun setOnMyClickListener(clickListener: DataClickListener<PostSelectBean.DataBean>) {
        this.clickListener = clickListener
    }


    /**
     * Called by either fragment on a pick; the selection is forwarded before the popup is
     * dismissed.
     */
    override fun onDataClick(animView: View?, data: PostSelectBean.DataBean) {
        clickListener?.onDataClick(animView, data)
        dismiss()
    }

}

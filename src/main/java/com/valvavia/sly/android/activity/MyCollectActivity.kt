/*
 * Shows three fragments in a swipeable ViewPager2 with a tab strip: collected games, the user's
 * comments, and posts. Reading the lazy mAdapter creates the fragments and stores them in the
 * nullable fields. Until initData first reads mAdapter, those fields stay null, and the safe calls
 * in onMessageEvent skip any refresh event that arrives earlier. Tab labels come from mTabTexts by
 * page position, so that array must follow the same order as the fragments given to the adapter.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.PersonCommentRefreshEvent
import com.valvavia.sly.android.event.PersonDiscussRefreshEvent
import com.valvavia.sly.android.event.RefreshMyCollectionGameListEvent
import com.valvavia.sly.android.fragment.CollectFragment
import com.valvavia.sly.android.fragment.PersonCommentFragment
import com.valvavia.sly.android.fragment.community.CommunityRecommendFragment
import kotlinx.android.synthetic.main.activity_my_collect.*

class MyCollectActivity : BaseActivity() {

    private var collectFragment: CollectFragment? = null // 我的收藏
    private var personCommentFragment: PersonCommentFragment? = null // 我的评论
    private var communityRecommendFragment: CommunityRecommendFragment? = null // 我的帖子

    // Building the adapter also fills the three fragment fields, so the `!!` holds right after
    // assignment. The array order fixes pages 0, 1 and 2, which the tab labels rely on.
    private val mAdapter: MyViewPager2Adapter by lazy { // pager2滑动
        collectFragment = CollectFragment.newInstance()
        personCommentFragment = PersonCommentFragment.newInstance(null, true)
        communityRecommendFragment = CommunityRecommendFragment.newInstance(3)
        MyViewPager2Adapter(this).apply {
            this.addFragmentArray(arrayOf(collectFragment!!, personCommentFragment!!, communityRecommendFragment!!))
        }
    }

    // Index 0 labels the collected-games page, 1 the comments page and 2 the posts page, matching
    // the adapter's fragment order.
    private val mTabTexts: Array<String> by lazy {
        arrayOf(
            getString(R.string.collection_game),
            getString(R.string.gd_fragment_comment_test),
            getString(R.string.gd_fragment_post)
        )
    }


    override fun getLayoutResId(): Int = R.layout.activity_my_collect

    override fun initView() {
        super.initView()
        setUpToolbar()
    }

    override fun initData() {
        view_pager_collection.adapter = mAdapter
        // With only three pages, a limit of 3 reaches every other page from any position, so all
        // fragments are kept once created.
        view_pager_collection.offscreenPageLimit = 3
        // The mediator calls updateTabText for each tab it creates. attach must come after the
        // adapter is set, or it throws.
        with(TabLayoutMediator(tab_collection, view_pager_collection) { tab, position ->
            updateTabText(tab, position)
        }) {
            attach()
        }
    }

    private fun updateTabText(tab: TabLayout.Tab, position: Int) {
        // Does nothing when the tab has no custom view or that view has no content TextView.
        tab.customView?.findViewById<TextView>(R.id.content)?.text = mTabTexts[position]
    }

    override fun applyEvent() {
        back_img.setOnClickListener { v: View -> onBackClick(v) }
    }

    fun onBackClick(v: View) {
        onBackPressed()
        finish()
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Each branch acts only when the event's activityClass is this activity, so the same event
        // types aimed at other screens are ignored here. The base handler runs first for every
        // event.
        if (messageEvent is PersonCommentRefreshEvent && MyCollectActivity::class.java == messageEvent.activityClass) {
            LogUtils.d("MyCollectActivity -> PersonCommentRefreshEvent")
            personCommentFragment?.refreshComments();
        } else if (messageEvent is PersonDiscussRefreshEvent && MyCollectActivity::class.java == messageEvent.activityClass) {
            LogUtils.d("MyCollectActivity -> PersonDiscussRefreshEvent")
            communityRecommendFragment?.refreshData();
        } else if (messageEvent is RefreshMyCollectionGameListEvent && MyCollectActivity::class.java == messageEvent.activityClass) {
            LogUtils.d("MyCollectActivity -> RefreshMyCollectionGameListEvent")
            collectFragment?.reload()
        }
    }

    companion object {
        fun start(activity: Activity) {
            var intent = Intent(activity, MyCollectActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

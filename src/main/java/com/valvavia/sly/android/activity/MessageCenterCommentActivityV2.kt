/*
 * Shows two MessageCommentFragment pages, built with arguments 0 and 1, in a ViewPager2 whose tabs
 * are linked through TabLayoutMediator. The lazy adapter creates both fragments and stores them in
 * firstFragment and secondFragment, so those fields stay null until initData first reads adapter.
 * After that the activity forwards activity results to both pages and refreshes the selected page
 * when a ReplyAndCommentDeleteEvent names this class. It refreshes both pages when a new intent
 * arrives. initData and onNewIntent each call loadData, which passes type code 2 to
 * HttpUtil.markMessageTypeRead.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.ActivityMessageCenterCommentBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.ReplyAndCommentDeleteEvent
import com.valvavia.sly.android.fragment.community.MessageCommentFragment
import com.valvavia.sly.android.http.HttpUtil

class MessageCenterCommentActivityV2 : VbBaseActivity<ActivityMessageCenterCommentBinding>() {
    companion object{
        fun start(activity: Activity){
            return activity.startActivity(
                Intent(
                    activity,
                    MessageCenterCommentActivityV2::class.java
                )
            )
        }
    }

    /**
     * Assigned only inside the adapter initializer, so null-safe calls on these fields cover the
     * time before adapter is read.
     */
    private var firstFragment: MessageCommentFragment? = null
    private var secondFragment: MessageCommentFragment? = null

    /**
     * The array order fixes page positions: index 0 is the argument-0 fragment and index 1 the
     * argument-1 fragment, and onMessageEvent maps tab positions on that basis.
     */
    private val adapter: MyViewPager2Adapter by lazy {
        firstFragment = MessageCommentFragment.newInstance(0)
        secondFragment = MessageCommentFragment.newInstance(1)
        MyViewPager2Adapter(this).apply {
            this.addFragmentArray(
                arrayOf(
                    firstFragment!!,
                    secondFragment!!
                )
            )
        }
    }
    /**
     * Indexed by page position in the tab callback, so the order must match the fragment order in
     * adapter.
     */
    private val tabTexts by lazy {
        arrayOf<String>(
            "帖子",
            "评测"
        )
    }


    override fun initData() {
        setUpToolbar(
            resources.getString(R.string.message_comment),
            showIconBack = true,
            showActionBtn = true
        )
        viewBinding?.let {
            it.viewPager?.let { viewPager2 ->
                viewPager2.adapter = adapter
                // The mediator writes each label into the content TextView of the tab's custom
                // view. A tab without a custom view gets no text, because the lookup yields null.
                viewBinding?.let { vb ->
                    vb.tabLayout?.let { tabLayout ->
                        TabLayoutMediator(
                            tabLayout,
                            viewPager2
                        ) { tabMessage: TabLayout.Tab, i: Int ->
                            val tabCustomDivider =
                                tabMessage.customView?.findViewById<TextView>(R.id.content)
                            tabCustomDivider?.text = tabTexts.get(i)
                        }.attach()
                    }

                }
            }
        }
        loadData()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded by hand to both pages; a fragment is skipped if it is still null
        // because adapter was never read.
        firstFragment?.onActivityResult(requestCode, resultCode, data)
        secondFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is ReplyAndCommentDeleteEvent) {
            // Events aimed at any other activity class are ignored.
            if (MessageCenterCommentActivityV2::class.java == messageEvent.activityClass) {
                // Only the visible page reloads: position 0 calls requestPostList on the first
                // fragment and position 1 calls requestCommentList on the second. Any other value,
                // such as -1 when no tab is selected, does nothing.
                if (viewBinding?.tabLayout?.selectedTabPosition == 0) {
                    firstFragment?.requestPostList()
                } else if (viewBinding?.tabLayout?.selectedTabPosition == 1) {
                    secondFragment?.requestCommentList()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first started the activity. Both lists then reload whichever tab is showing.
        setIntent(intent)
        loadData()
        firstFragment?.requestPostList()
        secondFragment?.requestCommentList()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityMessageCenterCommentBinding {
        return ActivityMessageCenterCommentBinding.inflate(inflater, container,true)
    }
    fun loadData(){
        HttpUtil.markMessageTypeRead(this,2)
    }
}

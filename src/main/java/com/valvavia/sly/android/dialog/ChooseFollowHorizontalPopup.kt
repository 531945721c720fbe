/*
 * Shows a drawer with three tabs of user lists (friends, follows, fans), each a fragment inside a
 * ViewPager2. Every fragment reports row action taps back to this popup. The tapped user is then
 * stored in clickUserData, and the send button's click is triggered, which forwards to the
 * registered ClickListener. shareType picks the action labels given to the fragments and the text
 * on the send button. The fragment order in the pager must stay the same as the tab titles and the
 * currentItem checks in onItemChildClick.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import callback.AdapterActionListener
import callback.ClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.DrawerPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.fragment.ChooseFansListFragment
import com.valvavia.sly.android.fragment.ChooseFollowsListFragment
import com.valvavia.sly.android.view.widget.TabLayout

class ChooseFollowHorizontalPopup(context: Context,val shareType: Int) :
    DrawerPopupView(context), View.OnClickListener, AdapterActionListener {

    //分享对象
    private var followsFragment: ChooseFollowsListFragment?= null
    private var fansFragment: ChooseFansListFragment?= null
    private var friendsFragment: ChooseFansListFragment?= null

    /**
     * Built lazily when onCreate first reads it. It creates three fragments with checkboxes hidden
     * and action buttons shown, and each one gets the action labels and this popup as its
     * listener. Friends come from a ChooseFansListFragment with relationType 1. The pager order is
     * friends, follows, fans.
     */
    private val pagerAdapter: MyViewPager2Adapter by lazy {

        followsFragment = ChooseFollowsListFragment.newInstance(Bundle().apply {
            putBoolean("showCheck", false)
            putBoolean("showAction", true)
        })
        // The follows fragment takes the labels through setExtraIds, while the other two take them
        // through selectedIds.
        followsFragment?.setExtraIds(actionTextList)
        followsFragment?.setCheckUpdateListener(this@ChooseFollowHorizontalPopup)
        fansFragment = ChooseFansListFragment.newInstance(Bundle().apply {
            putBoolean("showCheck", false)
            putBoolean("showAction", true)
        })
        fansFragment?.selectedIds = actionTextList
        fansFragment?.setCheckUpdateListener(this@ChooseFollowHorizontalPopup)
        friendsFragment = ChooseFansListFragment.newInstance(Bundle().apply {
            putBoolean("showCheck", false)
            putBoolean("showAction", true)
        })
        friendsFragment?.relationType = 1
        friendsFragment?.selectedIds = actionTextList
        friendsFragment?.setCheckUpdateListener(this@ChooseFollowHorizontalPopup)




        // The context must be a FragmentActivity, or this cast throws when the adapter is first
        // built.
        MyViewPager2Adapter(context as FragmentActivity).apply {
            addFragmentArray(arrayOf(friendsFragment!!,followsFragment!!,fansFragment!!))
        }
    }

    /**
     * Index order matches the pager: 0 friends, 1 follows, 2 fans.
     */
    private val tabTexts: Array<String> by lazy {
        arrayOf(context.getString(R.string.title_friends),context.getString(R.string.title_follows), context.getString(R.string.title_fans))
    }

    private val actionTextList: List<String> by lazy {
        // shareType 2 or 3 selects the first label pair; every other value selects the second
        // pair.
        if(shareType== 2 || shareType== 3){
            listOf("邀请","已邀请")
        }
        else{
            listOf("分享","已分享")
        }

    }




    private var clickListener: ClickListener? = null

    /**
     * Only this popup writes it, in onItemChildClick; the outside listener reads it while handling
     * the send click.
     */
    var clickUserData: RoomAvatarInfoBean? = null
        private set

    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    override fun onCreate() {
        super.onCreate()
        (getCachedView(R.id.view_pager_follows) as ViewPager2).adapter = pagerAdapter
        TabLayoutMediator(getCachedView(R.id.tab_follows) as TabLayout, getCachedView(R.id.view_pager_follows) as ViewPager2) {
                tab, position -> bindTabTitle(tab, position)
        }.attach()
        // A count of 0 starts the send button disabled and sets its initial text.
        updateSendButton(0)
        (getCachedView(R.id.btn_send) as Button).setOnClickListener(this)
    }

    override fun onAdapterItemTwo(position: Int) {
    }

    override fun onAdapterItemFour(position: Int) {
    }

    /**
     * The tapped position is resolved against the adapter of whichever tab is showing. For
     * example, currentItem 1 with position 4 reads the fifth user of the follows list. When
     * currentItem is none of 0 to 2, the earlier value is kept. callOnClick then routes through
     * onClick to the listener.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view?.id == R.id.action_btn) {

            if((getCachedView(R.id.view_pager_follows) as ViewPager2).currentItem==0){
                clickUserData = friendsFragment?.adapter?.data?.get(position)
            }
            else if((getCachedView(R.id.view_pager_follows) as ViewPager2).currentItem==1){
                clickUserData = followsFragment?.getAdapter()?.data?.get(position)
            }
            else if((getCachedView(R.id.view_pager_follows) as ViewPager2).currentItem==2){
                clickUserData = fansFragment?.adapter?.data?.get(position)
            }
            (getCachedView(R.id.btn_send) as Button?)?.callOnClick()
        }
    }

    /**
     * Negative counts are ignored. The button is enabled only for counts above 0. shareType 1
     * shows fixed text without a count, shareType 4 shows share text with the count, and other
     * values show invite text with the count. For example, shareType 4 with count 3 gives
     * "立即分享（3）".
     */
    fun updateSendButton(count:Int) {
        if (count < 0) return
        (getCachedView(R.id.btn_send) as Button).isEnabled = count > 0

        if(shareType == 1){
            (getCachedView(R.id.btn_send) as Button).text = "立即赠送"
        }else if(shareType == 4){
            (getCachedView(R.id.btn_send) as Button).text = "立即分享（${count}）"
        }
        else{
            (getCachedView(R.id.btn_send) as Button).text = "立即邀请（${count}）"
        }

    }

    private fun bindTabTitle(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        // Tabs without a custom view, or without a content TextView, keep their titles unset.
        tab.customView?.findViewById<TextView>(R.id.content)?.let {
            it.text = tabTexts[position]
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_choose_follow_horizontal
    }

    override fun getInternalFragmentNames(): MutableList<String>? {
        // Returns an empty list, so no fragment names are declared to the drawer.
        return mutableListOf()
    }

    fun setOnMyClickListener(onClickListener: ClickListener){
        this.clickListener = onClickListener
    }


    //region viewbinding like

        private val viewCache = mutableMapOf<Int, View>()

        fun clearViewCache() {
            viewCache.clear()
        }

        /**
         * A missing view gives null without a cache entry, so the lookup is repeated next time.
         */
        fun getCachedView(resId: Int): View? =
            viewCache.getOrPut(resId) { findViewById<View?>(resId) ?: return null }
    //endregion

}

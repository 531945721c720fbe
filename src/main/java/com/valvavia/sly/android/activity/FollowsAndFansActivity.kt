/*
 * Shows a tabbed screen of friend, follow and fan lists, either for the signed-in user or for the
 * user named by the "followerId" extra. initData reads that extra first, because the lazy pager
 * adapter and the tab labels both branch on isSelfProfile: the own profile gets three pages
 * (friends, follows, fans) and another user's profile gets two. Creating the adapter fills the
 * fragment fields as a side effect. Sort choices, remark edits, follow and special-follow results,
 * and refresh events are then forwarded to whichever fragments exist. XPopup menus supply the
 * overflow list, the sort list and per-item action sheets, and their inner views are touched only
 * after layout.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import callback.DebouncedClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.dialog.FollowRemarkPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.fragment.FansListFragment
import com.valvavia.sly.android.fragment.SectionedFollowsListFragment
import com.valvavia.sly.android.fragment.FriendsFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import kotlinx.android.synthetic.main.activity_follows_and_fans.*
import com.lxj.xpopup.XPopup

class FollowsAndFansActivity : BaseActivity() {

    /**
     * Null or empty means the signed-in user's own profile (see isSelfProfile); it is read once in
     * initData and not re-read in onNewIntent, so the page set stays as first built.
     */
    private var followerId: String? = null

    private var friendsFragment: FriendsFragment? = null
    private var followsFragment: SectionedFollowsListFragment? = null
    private var fansFragment: FansListFragment? = null

    /**
     * Set true in onResume and false only in onStop, so it is still true between onPause and
     * onStop.
     */
    private var isResumed = false

    override fun getLayoutResId() = R.layout.activity_follows_and_fans

    override fun initData() {
        // Must be read before setUpViewPager, because the first access to pagerAdapter and
        // tabTexts evaluates isSelfProfile and fixes the page set for the activity's lifetime.
        followerId = intent.getStringExtra("followerId")
        setUpToolbar()
        setUpViewPager()
        // Runs after setUpViewPager because tabs exist only once TabLayoutMediator has attached.
        selectInitialTab()
    }

    // 页面不在前台时才刷新各列表
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is RefreshFollowsAndFansEvent) {
            // Both checks must pass: the event must target this class and the activity must not be
            // resumed. An event that arrives while the page is in front is dropped rather than
            // queued. For another user's profile friendsFragment is null, so the ?. call skips it.
            if (FollowsAndFansActivity::class.java == messageEvent.activityClass && !isResumed) {
                followsFragment?.reloadData()
                fansFragment?.reloadData()
                friendsFragment?.refreshData()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets selectInitialTab read the new tab_index extra instead
        // of the one from the first launch.
        setIntent(intent)
        selectInitialTab()
        if (fansFragment != null) {
            fansFragment!!.reloadData()
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this)
    }

    override fun applyEvent() {
        iv_follows_back.setOnClickListener { this.handleBackClick(it) }
        iv_more.setOnClickListener { this.showMoreMenu(it) } // 更多，黑名单
        iv_follow_sort.setOnClickListener { this.onSortClick(it) }
        iv_add_friends.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                AddFriendsActivity.launch(this@FollowsAndFansActivity)
            }
        })
    }

    /**
     * Calls onBackPressed and then finish; the clicked view is not used.
     */
    private fun handleBackClick(iv: View) {
        onBackPressed()
        finish()
    }

    private fun showMoreMenu(iv: View) {
        // The list attaches to iv_more, offset 8dp downward, without a shadow, and is destroyed on
        // dismiss; whichever row is clicked, its text goes to openBlacklist, which ignores it.
        XPopup.Builder(this)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .atView(iv_more)
            .offsetY(SizeUtils.dp2px(8f))
            .asAttachList(
                popupMenuItems,
                null,
                { pos: Int, txt: String ->
                    openBlacklist(
                        txt
                    )
                },
                R.layout.attach_room_list_view,
                R.layout.attach_room_list_item_view
            )
            .show()
    }

    /**
     * Holds a single entry, so any selection in the overflow popup opens the blacklist screen.
     */
    var popupMenuItems = arrayOf("黑名单")

    fun openBlacklist(txt: String?) {
        BlackListActivity.start(this)
    }

    private fun setUpViewPager() {
        view_pager_follows.adapter = pagerAdapter
        // The mediator makes one tab per adapter page and labels it with tabTexts[position], so
        // tabTexts and pagerAdapter must keep the same length and order; both branch on
        // isSelfProfile for that reason.
        TabLayoutMediator(
            tab_follows,
            view_pager_follows
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.tab_custom_text)
            val tabText = tab.customView?.findViewById<TextView>(R.id.content)
            tabText?.text = tabTexts[position]
        }.attach()

        view_pager_follows.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The follows page sits at index 1 when a friends page exists and at index 0
                // otherwise. Because the button also needs isSelfProfile, it shows only on page 1
                // of the own profile; for example, swiping to page 2 (fans) hides it with GONE.
                val tabIndex = if (friendsFragment == null) 0 else 1
                if (isSelfProfile() && position == tabIndex) {
                    iv_follow_sort.visibility = View.VISIBLE
                } else {
                    iv_follow_sort.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Evaluated on first use in setUpViewPager; until then all three fragment fields are null. On
     * another user's profile friendsFragment stays null for good.
     */
    private val pagerAdapter by lazy {
        if (isSelfProfile()) {
            friendsFragment = FriendsFragment.newInstance(followerId);
            followsFragment = SectionedFollowsListFragment.newInstance(followerId);
            fansFragment = FansListFragment.factory.create(followerId);
            MyViewPager2Adapter(this).apply {
                addFragmentArray(arrayOf(friendsFragment!!, followsFragment!!, fansFragment!!))
            }
        } else {
            followsFragment = SectionedFollowsListFragment.newInstance(followerId)
            fansFragment = FansListFragment.factory.create(followerId)
            MyViewPager2Adapter(this).apply {
                addFragmentArray(arrayOf(followsFragment!!, fansFragment!!))
            }
        }
    }

    private val tabTexts by lazy {
        if (isSelfProfile()) {
            arrayOf(
                getString(R.string.title_friends),
                getString(R.string.title_follows),
                getString(R.string.title_fans),
            )
        } else {
            arrayOf(
                getString(R.string.title_follows),
                getString(R.string.title_fans),
            )
        }
    }

    private fun isSelfProfile(): Boolean {
        // True for a null or empty id, or when the id equals the current user's uid as a string,
        // e.g. "42" against uid 42.
        return TextUtils.isEmpty(followerId) || followerId == AppUtil.getCurrentUser()?.uid.toString()
    }

    private fun selectInitialTab() {
        if (!isSelfProfile()) {
            iv_more.visibility = View.GONE
        }
        // 设置选中效果
        val tabIndex = intent.getIntExtra(tabIndexKey, 1)
        tab_follows.getTabAt(tabIndex)?.select()
        // Passing false jumps straight to the page without the swipe animation.
        view_pager_follows.setCurrentItem(tabIndex, false) // 切换时去掉动画
        // This check matches onPageSelected for the own profile, but it hides the button with
        // INVISIBLE, which keeps its space, where the page callback uses GONE.
        if (isSelfProfile() && tabIndex == 1) {
            // 显示排序按钮
            iv_follow_sort.visibility = View.VISIBLE
        } else {
            iv_follow_sort.visibility = View.INVISIBLE
        }
    }

    private fun onSortClick(sortButton: View) {
        showSortPopup(sortButton)
    }

    /**
     * Position in sortMenuItems of the last chosen sort, starting at 0 (the first entry); it
     * drives the highlighted row and is passed unchanged to changeSortType.
     */
    private var sortOption = 0

    private val sortMenuItems by lazy {
        createSortMenuItems()
    }

    /**
     * The list holds twelve labels whose positions 0 to 11 are forwarded as-is to changeSortType,
     * so reordering them changes which sort each label requests.
     */
    private fun createSortMenuItems() =
        arrayOf(
            getString(R.string.str_follows_sort_all),
            getString(R.string.str_follows_sort_day),
            getString(R.string.str_follows_sort_hour),
            getString(R.string.str_follows_sort_minute),
            getString(R.string.str_follows_sort_second_16),
            getString(R.string.str_follows_sort_second_17),
            getString(R.string.str_follows_sort_second_18),
            getString(R.string.str_follows_sort_second_19),
            getString(R.string.str_follows_sort_second_20),
            getString(R.string.str_follows_sort_second_21),
            getString(R.string.str_follows_sort_second_22),
            getString(R.string.str_follows_sort_second_23)
        )

    private fun showSortPopup(sortButton: View) {
        val pop = XPopup.Builder(this)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .atView(sortButton)
            .asAttachList(
                sortMenuItems,
                null,
                { pos: Int, txt: String -> onSortSelected(pos, txt) },
                R.layout.attach_room_list_view,
                R.layout.attach_room_list_item_view
            ).show()
        // Until the popup has finished layout, its RecyclerView rows do not exist, so coloring is
        // deferred to the first layout pass. The listener removes itself so that it runs only
        // once; an already laid-out popup is colored at once.
        if (!pop.isLaidOut || pop.isLayoutRequested) {
            pop.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int,
                    right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                    oldRight: Int, oldBottom: Int
                ) {
                    // Perform operations on the view
                    pop.removeOnLayoutChangeListener(this)
                    val recycler_view = pop.findViewById<RecyclerView>(R.id.recyclerView)
                    // Each attached row is colored by its child index: the row whose index equals
                    // sortOption gets the highlight color and every other row gets white. For
                    // example, sortOption 3 highlights the fourth row.
                    recycler_view?.children?.forEachIndexed { index, view ->
                        val tv_text = view.findViewById<TextView>(R.id.tv_text)
                        if (sortOption == index) {
                            tv_text.setTextColor(Color.parseColor("#F56F28"))
                        } else {
                            tv_text.setTextColor(Color.WHITE)
                        }
                    }
                }
            })
        } else {
            getRecyclerView(pop)
        }
    }

    /**
     * Does the same row coloring as the deferred listener in showSortPopup, for a popup that is
     * already laid out when shown.
     */
    private fun getRecyclerView(pop: BasePopupView) {
        val recycler_view = pop.findViewById<RecyclerView>(R.id.recyclerView)
        recycler_view?.children?.forEachIndexed { index, view ->
            val tv_text = view.findViewById<TextView>(R.id.tv_text)
            if (sortOption == index) {
                tv_text.setTextColor(Color.parseColor("#F56F28"))
            } else {
                tv_text.setTextColor(Color.WHITE)
            }
        }
    }

    private fun onSortSelected(pos: Int, txt: String?) {
        // Stored before forwarding so that the next sort popup highlights this choice; the label
        // text is ignored.
        sortOption = pos
        if (followsFragment != null) {
            followsFragment!!.changeSortType(pos)
        }
    }

    // 更新备注
    fun onRemarkUpdated(followerId: Long, remark: String) {
        // The follows and fans lists patch the remark in place by id, while the friends list
        // reloads as a whole.
        if (followsFragment != null) {
            followsFragment!!.updateRemark(followerId, remark)
        }
        if (fansFragment != null) {
            fansFragment!!.updateRemark(followerId, remark)
        }
        if (friendsFragment != null) {
            friendsFragment!!.reload()
        }
    }

    // 更新特别关注关系
    fun onSpecialFollowResult(
        data: ResponseItem<Boolean>?,
        relation: Int = 0,
        followerId: String?
    ) {
        // Runs only when the response has code 0 and data true. Relation 1 toasts "added" and
        // relation 2 toasts "removed"; any other value shows no toast but still updates the lists
        // with false. A null followerId becomes id 0, while a non-numeric one makes toLong throw
        // NumberFormatException.
        if (data != null && data.code == 0 && data.data == true) {
            when (relation) {
                1 -> showToast("已加入特别关注", 0)
                2 -> showToast("已移出特别关注", 0)
            }
            if (followsFragment != null) {
                followsFragment!!.updateSpecialState(
                    followerId?.toLong() ?: 0,
                    relation == 1
                )
            }
            if (fansFragment != null) {
                fansFragment!!.updateType(
                    followerId?.toLong() ?: 0,
                    relation == 1
                )
            }
        }
    }

    // 更新关注关系
    fun onFollowResult(data: ResponseItem<RoomAvatarInfoBean>?, relation: Int = 0, followerId: String?) {
        // Here success means code 0 with non-null data. The relation values and id handling follow
        // onSpecialFollowResult: 1 marks the user as followed and anything else marks them as not
        // followed.
        if (data != null && data.code == 0 && data.data != null) {
            when (relation) {
                1 -> showToast("关注成功", 0)
                2 -> showToast("已取消关注", 0)
            }
            if (followsFragment != null) {
                followsFragment!!.updateFollowState(
                    followerId?.toLong() ?: 0,
                    relation == 1
                )
            }
            if (fansFragment != null) {
                fansFragment!!.updateRelation(
                    followerId?.toLong() ?: 0,
                    relation == 1
                )
            }
        }
    }

    /**
     * Only an ApiException with state 0 and errorCode 140500 is swallowed without the base
     * handling; every other error, including that code with a nonzero state, reaches super.error.
     */
    override fun error(throwable: Throwable?, state: Int) {
        if (throwable is ApiException) {
            if (state == 0) {
                if ((throwable as ApiException?)!!.errorCode == 140500) {
                    return
                }
            }
        }
        super.error(throwable, state)
    }




    // ===============
    // 条目操作菜单
    // ===============

    private val specialMenuItems by lazy {
        // Shown for items already in special follow; its first entry removes the flag, while the
        // other two entries are shared with normalMenuItems.
        arrayOf(
            getString(R.string.str_remove_special_follow),
            getString(R.string.str_set_remarks),
            getString(R.string.str_cancel_follow)
        )
    }

    private val normalMenuItems by lazy {
        arrayOf(
            getString(R.string.str_add_special_follow),
            getString(R.string.str_set_remarks),
            getString(R.string.str_cancel_follow)
        )
    }

    fun showItemActions(item: RoomAvatarInfoBean) {
        // Type 1 marks an item as a special follow, which picks the menu that offers removal.
        val items = if (item.type == 1) specialMenuItems else normalMenuItems
        val pop = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asBottomList(
                null,
                items,
                null,
                -1,
                { pos, txt -> onItemActionSelected(item, pos, txt) },
                R.layout.bottom_list_view_with_cancel,
                R.layout.bottom_list_item_view
            )
            .show()
        // The cancel row lives in the custom bottom-list layout. It is wired at once if the popup
        // is laid out, or else after the first layout through ShowCancelOnLayoutListener.
        if (pop.isLaidOut && !pop.isLayoutRequested) {
            val tvCancel = pop.findViewById<View>(com.valvavia.sly.android.R.id.tv_cancel)
            tvCancel.setOnClickListener(CancelClickListener(pop))
        } else {
            pop.addOnLayoutChangeListener(ShowCancelOnLayoutListener(pop))
        }
    }

    private fun onItemActionSelected(item: RoomAvatarInfoBean, i: Int, s: String) {
        // Only the label text matters; the action is chosen by matching strings, not by position.
        onActionMenuItemClick(s, item)
    }

    /**
     * Each branch compares the clicked text with the current string resources, so the labels in
     * the menu arrays and the ones checked here must come from the same resource ids. Text that
     * matches none of them does nothing.
     */
    private fun onActionMenuItemClick(actionStr: String?, item: RoomAvatarInfoBean) {
        if (actionStr == getString(R.string.str_remove_special_follow)) {
            HttpUtil.saveFollowType(this, 2, item.followerId.toString(), 2)
        } else if (actionStr == getString(R.string.str_add_special_follow)) {
            HttpUtil.saveFollowType(this, 1, item.followerId.toString(), 1)
        } else if (actionStr == getString(R.string.str_set_remarks)) {
            // The remark popup receives the profile id, or 0 when there is no profile, while the
            // saved remark is keyed by item.followerId.
            val uid = item.userProfile?.id ?: 0L
            val popup = FollowRemarkPopup(this, uid).also {
                it.onSureClickListener = { remark ->
                    HttpUtil.updateFollowRemark(
                        this,
                        item.followerId,
                        remark, 0
                    )
                }
            }
            // The remark popup moves up with the soft keyboard and closes on back press or an
            // outside touch.
            XPopup.Builder(this)
                .moveUpToKeyboard(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(popup)
                .show()
        } else if (actionStr == getString(R.string.str_cancel_follow)) {
            HttpUtil.followUser(this, 2, item.followerId.toString(), 2)
        }
    }

    /**
     * Removes itself on the first layout change, so the cancel listener is attached only once per
     * popup.
     */
    private inner class ShowCancelOnLayoutListener(val pop: BasePopupView) : OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Perform operations on the view
            pop.removeOnLayoutChangeListener(this)
            val tvCancel = pop.findViewById<View>(com.valvavia.sly.android.R.id.tv_cancel)
            tvCancel.setOnClickListener(CancelClickListener(pop))
        }
    }

    /**
     * Tapping cancel only dismisses the popup; no menu action runs.
     */
    private inner class CancelClickListener(val pop: BasePopupView) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            pop.dismiss()
        }
    }
    // ===============


    companion object {

        /**
         * The default tabIndex 0 opens the first page, which is friends on the own profile and
         * follows on another user's profile. A null followerId leaves the extra out, which selects
         * the own profile.
         */
        fun start(activity: Activity, tabIndex: Int = 0, followerId: String? = null) {
            val intent = Intent(activity, FollowsAndFansActivity::class.java)
            intent.putExtra(tabIndexKey, tabIndex)
            followerId?.let {
                intent.putExtra("followerId", it)
            }
            activity.startActivity(intent)
        }

        /**
         * The same key is read by selectInitialTab; getTabIndexExtraName exposes it to callers
         * that build their own intents.
         */
        private val tabIndexKey: String = "tab_index"

        fun getTabIndexExtraName() = tabIndexKey
    }

}

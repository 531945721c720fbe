/*
 * A bottom popup for choosing a person from friends, follows and fans lists, each shown as a tab
 * page in a ViewPager2. The lazily built adapter creates the list fragments, makes this popup
 * their listener and hands them the action labels; onCreate attaches that adapter and the tab
 * mediator. Row callbacks store the chosen row in clickUserData and then fire the send button, so
 * the external ClickListener can read clickUserData from inside onClick. A change of orientation
 * dismisses the popup, and while it is attached the popup is registered with a shared
 * ActivityListenerHost.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import callback.AdapterActionListener
import callback.ClickListener
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.controller.ConfigChangeDispatcher
import com.valvavia.sly.android.controller.DependencyRegistry
import com.valvavia.sly.android.fragment.ChooseFansListFragment
import com.valvavia.sly.android.fragment.ChooseFollowsListFragment
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.TabLayout
import com.valvavia.sly.android.controller.ActivityListenerHost
import kotlin.math.min

/**
 * 竖屏展示
 */
class ChooseFollowPortraitPopup(
    context: Context,
    private val shareType: Int,
    societyMemberList: MutableList<SocietyMember> = mutableListOf(),
    val darkTheme: Boolean = Theme.darkOrdinal == Theme.DARK.ordinal
) : BottomPopupView(context), View.OnClickListener,
    AdapterActionListener, ActivityListenerHost.ErrorListener {
    /**
     * Values for shareType, which selects the pages, the action labels, the send button text and
     * whether the bottom send bar is shown.
     */
    companion object {
        // 礼物
        const val TYPE_GIFT = 1

        const val TYPE_INVITE_ONE = 2

        const val TYPE_INVITE_SOCIETY = 3

        // 分享
        const val TYPE_SHARE = 4

        const val TYPE_SHARE_FOLLOWS = 5
    }

    /**
     * Written by the row callbacks just before they fire the send button, so a listener can read
     * the chosen row; it keeps its old value when no page branch matches.
     */
    var clickUserData: RoomAvatarInfoBean? = null
        private set

    /**
     * Starts as true and is read from the current configuration in onCreate; onConfigChanged
     * compares against it to find a real orientation flip.
     */
    var mPortrait = true
    val TAG = "ChooseFollowPortrait"

    /**
     * Built on first access in onCreate, and fills the three fragment fields as a side effect. All
     * three fragments are created for every shareType, but TYPE_SHARE_FOLLOWS puts only the
     * follows fragment into the pager.
     */
    private val mAdapter by lazy {
        val activity: FragmentActivity = context as FragmentActivity
        // The only difference between the two branches is the showAction flag passed to the
        // fragment: false for TYPE_SHARE_FOLLOWS, true otherwise.
        if (shareType == TYPE_SHARE_FOLLOWS) {
            val argsFollow = Bundle()
            argsFollow.putBoolean("showCheck", false)
            argsFollow.putBoolean("showAction", false)
            followsFragment =
                ChooseFollowsListFragment.newInstance(argsFollow).apply {
                    // This is the first read of mActionTextList, so the label list is computed
                    // here.
                    setExtraIds(mActionTextList)
                }
        } else {
            val argsFollow = Bundle()
            argsFollow.putBoolean("showCheck", false)
            argsFollow.putBoolean("showAction", true)
            followsFragment =
                ChooseFollowsListFragment.newInstance(argsFollow).apply {
                    setExtraIds(mActionTextList)
                }
        }
        followsFragment?.setCheckUpdateListener(this)
        // Society members go to each fragment only when shareType is TYPE_INVITE_SOCIETY.
        if (shareType == TYPE_INVITE_SOCIETY) {
            followsFragment?.setSocietyMembers(societyMemberList)
        }
        if (shareType == TYPE_SHARE_FOLLOWS) {
            val argsFans = Bundle()
            argsFans.putBoolean("showCheck", false)
            argsFans.putBoolean("showAction", false)
            fansFragment =
                ChooseFansListFragment.newInstance(argsFans).apply { selectedIds = mActionTextList }
        } else {
            val argsFans = Bundle()
            argsFans.putBoolean("showCheck", false)
            argsFans.putBoolean("showAction", true)
            fansFragment =
                ChooseFansListFragment.newInstance(argsFans).apply { selectedIds = mActionTextList }
        }
        fansFragment?.setCheckUpdateListener(this)
        if (shareType == TYPE_INVITE_SOCIETY) {
            fansFragment?.setSocietyMembers(societyMemberList)
        }
        if (shareType == TYPE_SHARE_FOLLOWS) {
            val argsFriends = Bundle()
            argsFriends.putBoolean("showCheck", false)
            argsFriends.putBoolean("showAction", false)
            friendsFragment =
                ChooseFansListFragment.newInstance(argsFriends).apply {
                    // relationType 1 tells this ChooseFansListFragment instance apart from the
                    // fans page, which keeps the class default.
                    relationType = 1
                    selectedIds = mActionTextList
                }
        } else {
            val argsFriends = Bundle()
            argsFriends.putBoolean("showCheck", false)
            argsFriends.putBoolean("showAction", true)
            friendsFragment =
                ChooseFansListFragment.newInstance(argsFriends).apply {
                    relationType = 1
                    selectedIds = mActionTextList
                }
        }
        friendsFragment?.setCheckUpdateListener(this)
        if (shareType == TYPE_INVITE_SOCIETY) {
            friendsFragment?.setSocietyMembers(societyMemberList)
        }
        // The page order must match mTabTexts, because configureTab looks up a title by pager
        // position. The row callbacks also depend on it, since they treat page 0 as friends, page
        // 1 as follows and page 2 as fans.
        MyViewPager2Adapter(activity).apply {
            addFragmentArray(
                if (shareType == TYPE_SHARE_FOLLOWS)
                    arrayOf<Fragment>(followsFragment!!)
                else
                    arrayOf<Fragment>(
                        friendsFragment!!,
                        followsFragment!!,
                        fansFragment!!
                    )
            )
        }
    }

    /**
     * Has one title for TYPE_SHARE_FOLLOWS and three otherwise, the same counts as the pages in
     * mAdapter.
     */
    private val mTabTexts by lazy {
        if (shareType == TYPE_SHARE_FOLLOWS)
            arrayOf(
                context.getString(R.string.title_follows)
            )
        else
            arrayOf(
                context.getString(R.string.title_friends),
                context.getString(R.string.title_follows),
                context.getString(R.string.title_fans),
            )
    }

    /**
     * A pair of labels, meaning action and done: "invite" and "invited" for both invite types,
     * "share" and "shared" for every other type.
     */
    private val mActionTextList by lazy {
        if (shareType == TYPE_INVITE_ONE || shareType == TYPE_INVITE_SOCIETY)
            listOf("邀请", "已邀请")
        else listOf("分享", "已分享")
    }

    private var onClickListener: ClickListener? = null

    /**
     * Null until mAdapter is first read, which is why the callbacks reach them through safe calls.
     */
    private var friendsFragment: ChooseFansListFragment? = null
    private var followsFragment: ChooseFollowsListFragment? = null
    private var fansFragment: ChooseFansListFragment? = null

    /**
     * The popup declares no internal fragment names.
     */
    override fun getInternalFragmentNames(): MutableList<String> {
        return arrayListOf()
    }

    override fun onConfigChanged(configuration: Configuration?) {
        super.onConfigChanged(configuration)

        val newPortrait = isPortrait()
        Log.i(
            TAG,
            "onConfigChanged portrait：$mPortrait -> $newPortrait"
        )
        // Dismisses only on a real flip. Moving from portrait to landscape stores false and
        // dismisses, while a config change that keeps the same orientation leaves the popup open.
        if (mPortrait != newPortrait) {
            mPortrait = newPortrait
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_choose_follow_portrait
    }

    override fun getPopupHeight(): Int {
        return if (mPortrait) {
            super.getPopupHeight()
        } else {
            // In landscape the height is the smaller of the default height and ViewUtils.minEdge.
            min(super.getPopupHeight(), ViewUtils.minEdge)
        }
    }

    override fun getPopupWidth(): Int {
        return if (mPortrait) {
            super.getPopupWidth()
        } else {
            // In landscape the width is fixed at ViewUtils.minEdge.
            ViewUtils.minEdge
        }
    }

    override fun beforeShow() {
        super.beforeShow()
        // 横屏时水平居中弹窗容器
        if (!mPortrait) {
            findViewById<View>(R.id.bottomPopupContainer)?.let {
                ViewUtils.setGravity(it, Gravity.CENTER_HORIZONTAL)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Refreshes the flag so that the later sizing and centering reflect the orientation at
        // creation time.
        mPortrait = isPortrait()
        // 配置ViewPager
        findViewById<ViewPager2>(R.id.view_pager_follows).apply {
            // Reading mAdapter here creates the fragments, and the cast inside it requires the
            // popup's context to be a FragmentActivity.
            adapter = mAdapter
        }
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tab_follows),
            findViewById<ViewPager2>(R.id.view_pager_follows)
        ) { tab, position ->
            configureTab(tab, position)
        }.attach()
        // Called with zero so the button starts disabled and shows a count of 0.
        updateSendButton(0)
        findViewById<Button>(R.id.btn_send).setOnClickListener(this)
        if (shareType == TYPE_SHARE_FOLLOWS) {
            findViewById<LinearLayout>(R.id.ll_bottom_send).visibility = View.GONE
        }

        val container = findViewById<CardView>(R.id.choose_follow_portrait_container)
        container?.let {
            // Portrait gives the card a fixed height of 480dp; landscape passes -1.
            ViewUtils.setHeight(it, if (mPortrait) SizeUtils.dp2px(480f) else -1)
            it.setCardBackgroundColor(
                it.resources.getColor(
                    if (darkTheme) R.color.color_34344a else R.color.white
                )
            )
        }
    }

    /**
     * A negative count is ignored. The button is enabled only for a count above zero. For example,
     * TYPE_SHARE with 3 shows "立即分享（3）" and is enabled, while TYPE_GIFT always shows a fixed label
     * without a count. TYPE_SHARE_FOLLOWS falls into the invite branch.
     */
    fun updateSendButton(checkedCount: Int) {
        if (checkedCount < 0) {
            return
        }
        findViewById<Button>(R.id.btn_send).isEnabled = checkedCount > 0
        if (shareType == TYPE_GIFT)
            findViewById<Button>(R.id.btn_send).text = "立即赠送"
        else if (shareType == TYPE_SHARE)
            findViewById<Button>(R.id.btn_send).text = "立即分享（${checkedCount}）"
        else
            findViewById<Button>(R.id.btn_send).text = "立即邀请（${checkedCount}）"
    }

    fun setOnMyClickListener(mclick: ClickListener) {
        onClickListener = mclick
    }

    /**
     * Forwards every click to the single registered listener; nothing happens if none was set.
     */
    override fun onClick(v: View?) {
        onClickListener?.onClick(v)
    }

    /**
     * Only clicks on action_btn are handled. The current page picks which fragment's adapter data
     * is read, and position indexes that data. The chosen row is stored before callOnClick, so the
     * forwarded send click already sees the new row.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view?.id == R.id.action_btn) {
            if (findViewById<ViewPager2>(R.id.view_pager_follows).currentItem == 0) {
                clickUserData = friendsFragment?.adapter?.data?.get(position) as RoomAvatarInfoBean?
            } else if (findViewById<ViewPager2>(R.id.view_pager_follows).currentItem == 1) {
                clickUserData = followsFragment?.getAdapter()?.data?.get(position) as RoomAvatarInfoBean?
            } else if (findViewById<ViewPager2>(R.id.view_pager_follows).currentItem == 2) {
                clickUserData = fansFragment?.adapter?.data?.get(position) as RoomAvatarInfoBean?
            }
            findViewById<Button>(R.id.btn_send)?.callOnClick()
        }
    }

    /**
     * Used only for TYPE_SHARE_FOLLOWS, and reads the row from the follows fragment's adapter.
     */
    override fun onAdapterItemTwo(position: Int) {
        if (shareType == TYPE_SHARE_FOLLOWS) {
            clickUserData = followsFragment?.getAdapter()?.data?.get(position) as RoomAvatarInfoBean?
            findViewById<Button>(R.id.btn_send).callOnClick()
        }
    }

    /**
     * On pages other than 0 or 2, clickUserData keeps its previous value, yet the send button is
     * still fired.
     */
    override fun onAdapterItemFour(position: Int) {
        if (shareType == TYPE_SHARE_FOLLOWS) {
            if (findViewById<ViewPager2>(R.id.view_pager_follows).currentItem == 0) {
                clickUserData = friendsFragment?.adapter?.data?.get(position) as RoomAvatarInfoBean?
            } else if (findViewById<ViewPager2>(R.id.view_pager_follows).currentItem == 2) {
                clickUserData = fansFragment?.adapter?.data?.get(position) as RoomAvatarInfoBean?
            }
            findViewById<Button>(R.id.btn_send).callOnClick()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 取出已注册的 ActivityListenerHost，没有则创建并注册
        val cached = DependencyRegistry.cache[ActivityListenerHost::class.java]
        val host = if (cached != null) {
            cached as? ActivityListenerHost
        } else {
            val created = ConfigChangeDispatcher(Utils.getApp())
            DependencyRegistry.cache[ActivityListenerHost::class.java] = created
            created as? ActivityListenerHost
        }
        // Paired with removeListener in onDetachedFromWindow, so the popup gets host callbacks
        // only while attached.
        host?.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Repeats the same lookup or create step, so detaching also works when the registry entry
        // is missing.
        val cached = DependencyRegistry.cache[ActivityListenerHost::class.java]
        val host = if (cached != null) {
            cached as? ActivityListenerHost
        } else {
            val created = ConfigChangeDispatcher(Utils.getApp())
            DependencyRegistry.cache[ActivityListenerHost::class.java] = created
            created as? ActivityListenerHost
        }
        host?.removeListener(this)
    }

    private fun configureTab(tab: com.google.android.material.tabs.TabLayout.Tab, index: Int) {
        // If the tab has no custom view with a content TextView, the title is silently not set.
        val content = tab.customView?.findViewById<TextView>(R.id.content)
        content?.text = mTabTexts[index]
    }

    /**
     * Reads the live configuration, not the cached mPortrait flag.
     */
    fun isPortrait() =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

package com.valvavia.sly.android.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.fragment.ChooseFansListFragment
import com.valvavia.sly.android.fragment.ChooseFollowsListFragment
import com.valvavia.sly.android.view.widget.TabLayout
import callback.AdapterActionListener

/**
 * @ClassName AitChooseFansFollowPopup
 * 聊天时@用户选择器弹窗
 */
class AitChooseFansFollowPopup(context: Context) : BottomPopupView(context),
    AdapterActionListener {

    /**
     * Receives the user id and display name of the chosen cached profile. It runs just before the
     * popup dismisses.
     */
    var onChooseListener: ((Long, String) -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_choose_ait

    private val viewPager by lazy {
        findViewById<ViewPager2>(R.id.vp)
    }
    private val tabLayout by lazy {
        findViewById<TabLayout>(R.id.tabl)
    }

    private val closeIcon by lazy {
        findViewById<ImageView>(R.id.close_icon)
    }

    private val tabTexts by lazy {
        arrayOf(
            context.getString(R.string.title_friends),
            context.getString(R.string.title_follows),
            context.getString(R.string.title_fans)
        )
    }

    private var friendsFragment: ChooseFansListFragment? = null
    private var followsFragment: ChooseFollowsListFragment? = null
    private var fansFragment: ChooseFansListFragment? = null

    private val adapter by lazy {
        // The context must be a FragmentActivity or the first access throws ClassCastException.
        // The fragment order (friends, follows, fans) must match tabTexts and the page index
        // checked in onFansItemChecked.
        MyViewPager2Adapter(this@AitChooseFansFollowPopup.context as FragmentActivity).apply {
            // Friends reuse ChooseFansListFragment with relation type 1, so picks from the friends
            // page arrive through onFansItemChecked.
            friendsFragment = ChooseFansListFragment.newInstance(Bundle().apply {
                putBoolean("showCheck", false)
            }).apply {
                this.relationType = 1
            }
            followsFragment = ChooseFollowsListFragment.newInstance(Bundle().apply {
                putBoolean("showCheck", false)
            })
            fansFragment = ChooseFansListFragment.newInstance(Bundle().apply {
                putBoolean("showCheck", false)
            })
            followsFragment?.setCheckUpdateListener(this@AitChooseFansFollowPopup)
            fansFragment?.setCheckUpdateListener(this@AitChooseFansFollowPopup)
            friendsFragment?.setCheckUpdateListener(this@AitChooseFansFollowPopup)
            addFragmentArray(arrayOf(
                friendsFragment!!,
                followsFragment!!,
                fansFragment!!
            ))
        }
    }

    override fun onCreate() {
        super.onCreate()
        viewPager.adapter = adapter
        TabLayoutMediator(
            tabLayout,
            viewPager) { tab, position ->
            tab.customView?.findViewById<TextView>(R.id.content)?.let {
                it.text = tabTexts[position]
            }
        }.attach()
        closeIcon.setOnClickListener {
            dismiss()
        }
    }

    override fun onAdapterItemTwo(position: Int) {
        // The position indexes the follows list. If no cached profile exists, nothing is reported
        // and the popup stays open.
        followsFragment?.getAdapter()?.data?.also {
            (it[position] as RoomAvatarInfoBean?)?.also { itemBean ->
                UserProfileUtil.getInstance().getCachedProfile(itemBean.followerId, ProfileVersion.ALL)?.also {choosedProfile ->
                    onChooseListener?.invoke(choosedProfile.userid, choosedProfile.displayName)
                    dismiss()
                }
            }
        }
    }

    override fun onAdapterItemFour(position: Int) {
        (if (viewPager.currentItem == 0) {
            friendsFragment?.adapter?.data?.get(position) as RoomAvatarInfoBean?
        } else {
            fansFragment?.adapter?.data?.get(position) as RoomAvatarInfoBean?
        })?.also { itemBean ->
            UserProfileUtil.getInstance().getCachedProfile(itemBean.followerId, ProfileVersion.ALL)?.also { choosedProfile ->
                onChooseListener?.invoke(choosedProfile.userid, choosedProfile.displayName)
                dismiss()
            }
        }
    }
}

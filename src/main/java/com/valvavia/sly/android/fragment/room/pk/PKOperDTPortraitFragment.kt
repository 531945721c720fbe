/*
 * Drives a PK room operation panel: it switches one binding between portrait and landscape views,
 * hosts up to three sub fragments in child containers, and shows the current user's points, level,
 * experience and win record. refreshUI handles orientation and side changes. It adjusts
 * visibility, then checks a default tab; that fires the radio group listeners set in onViewReady,
 * which call switchSubFragment. switchSubFragment hides or removes every sub fragment through
 * hideOperFragments, then adds or shows the one or two that belong to the checked tab.
 * RefreshUIEvent on the EventBus and initData both call requestPkInfo.
 */
package com.valvavia.sly.android.fragment.room.pk

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import callback.ChatListListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.room.RoomPKMineUserBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentPkroomDtPortraitBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.room.RoomPkFloatPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.listener.OnClickFastListener
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

// PK room operation panel, handles both portrait and landscape layouts
class PKOperDTPortraitFragment : RoomPkBaseFragment<FragmentPkroomDtPortraitBinding>() {
    companion object {
        /**
         * Takes no arguments; all state is filled in later through refreshUI, onViewReady and the
         * bind methods.
         */
        fun createInstance(): PKOperDTPortraitFragment {
            return PKOperDTPortraitFragment()
        }
    }

    /**
     * Each of these three is created once on first use and then reused across tabs and
     * orientations, so one instance may be added under a portrait tag and later under a landscape
     * tag ending in L.
     */
    private var portraitSubFragment: DTPortraitSubFragment? = null
    private var releaseMagicSubFragment: DTReleaseMagicSubFragment? = null
    private var goodsSubFragment: DTGoodsSubFragment? = null

    override fun refreshUI(portrait: Boolean, isBelongToRed: Boolean) {
        // These flags are read before super.refreshUI, so getPortrait here returns the value from
        // before this call. The test is false only when the old and new values are both false. For
        // example, portrait to portrait gives true, and landscape to landscape gives false. The
        // side flag below follows the same rule.
        val portraitChanged = (this.getPortrait() && portrait) || this.getPortrait() != portrait
        val belongToRedChange =
            (this.getCurrentUserBelongToRed() && isBelongToRed) || this
                .getCurrentUserBelongToRed() != isBelongToRed
        super.refreshUI(portrait, isBelongToRed)

        if(portraitChanged) {
            // Any open help or record popup is closed, because it was laid out for the old
            // orientation.
            floatPopup?.dismiss()

            if(portrait) {
                binding?.dtLandscape?.isVisible = false
                binding?.llSoldier?.isVisible = true
                binding?.rbRelaeseMagic?.isVisible = true
                binding?.rbHighHero?.isVisible = true
                binding?.tvCallSoldierDescHt?.isVisible = false
                binding?.llAiyoubi?.isVisible = false
                binding?.dtJifen?.isVisible = false
                // restore the bottom panel that belongs to the checked tab
                if(binding?.rbRelaeseMagic?.isChecked == true) {
                    binding?.dtJifen?.isVisible = true
                } else if(binding?.rbHighHero?.isChecked == true) {
                    binding?.llAiyoubi?.isVisible = true
                }

                binding?.fgContainerLandscape?.isVisible = false
                binding?.fgContainer1Landscape?.isVisible = false
            } else {
                binding?.dtLandscape?.isVisible = true
                binding?.llSoldier?.isVisible = false
                binding?.rbRelaeseMagic?.isVisible = false
                binding?.rbHighHero?.isVisible = false
                binding?.tvCallSoldierDescHt?.isVisible = true
                binding?.dtJifen?.isVisible = false
                binding?.llAiyoubi?.isVisible = false

                binding?.fgContainerLandscape?.isVisible = true
                binding?.fgContainer1Landscape?.isVisible = true
            }

            // In portrait the main container is at least minEdge minus 14dp wide and wraps its
            // content; in landscape it has no minimum width and fills its parent's height.
            binding?.fgContainer?.let {
                it.minimumWidth = if(this.getPortrait()) ViewUtils.minEdge - SizeUtils.dp2px(14f) else 0
                ViewUtils.setHeight(it, if(this.getPortrait()) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }

        if(portrait) {
            val checkedId = binding?.rgDtType?.checkedRadioButtonId
            // RadioGroup reports -1 when nothing is checked, so only a real id is switched to.
            // Otherwise, checking the first tab fires the group's listener from onViewReady, which
            // calls switchSubFragment.
            if(checkedId != null && checkedId > 0) {
                switchSubFragment(checkedId)
            } else {
                binding?.rbCallSoldiers?.isChecked = true
            }
        } else {
            val checkedId = binding?.rgDtTypeLandscape?.checkedRadioButtonId
            if(checkedId != null && checkedId > 0) {
                switchSubFragment(checkedId)
            } else {
                binding?.rbCallSoldiersLandscape?.isChecked = true
            }
        }

        if(belongToRedChange) {
            // Only the landscape background depends on the side; red or blue is picked from the
            // value stored after super.refreshUI.
            binding?.bgPkMineLandscape?.setImageResource(if(this.getCurrentUserBelongToRed()) R.drawable.bg_pk_mine_red_landscape else R.drawable.bg_pk_mine_blue_landscape)
        }

        if(portraitChanged || belongToRedChange) {
            // Only sub fragments that already exist are updated; ones created later get the same
            // two values through setPortrait and setCurrentUserBelongToRed when they are built.
            portraitSubFragment?.refreshUI(this.getPortrait(), this.getCurrentUserBelongToRed())

            releaseMagicSubFragment?.refreshUI(this.getPortrait(), this.getCurrentUserBelongToRed())

            goodsSubFragment?.refreshUI(this.getPortrait(), this.getCurrentUserBelongToRed())
        }
    }

    fun switchSubFragment(@IdRes resId: Int) {
        // The portrait tab ids fill one fragment into fg_container. The landscape ids use the
        // default container fg_container_landscape, and the call-soldiers landscape tab also fills
        // fg_container_1_landscape. An unknown id shows nothing but still hides all sub fragments.
        val fragmentTrans = childFragmentManager.beginTransaction()
        var showFragment: Fragment? = null
        var showFragmentTag: String = logTag
        @IdRes var containerResId =  R.id.fg_container_landscape
        var showFragment2: Fragment? = null
        var showFragment2Tag: String = logTag + "2"
        when (resId) {
            R.id.rb_call_soldiers -> {
                if(portraitSubFragment == null) {
                    // A sub fragment is built only when the host activity is a PkRoomActivity;
                    // otherwise the field stays null and this tab shows nothing.
                    portraitSubFragment = (activity as? PkRoomActivity)?.let { DTPortraitSubFragment.newInstance(WeakReference(it)).also {
                            it.setPortrait(this.getPortrait())
                            it.setCurrentUserBelongToRed(this.getCurrentUserBelongToRed())
                        }
                    }
                }

                showFragment = portraitSubFragment
                binding?.rbCallSoldiers?.bringToFront()
                binding?.llAiyoubi?.visibility = View.GONE
                binding?.dtJifen?.visibility = View.GONE

                showFragmentTag = "mCallSoldierSubFragment"
                showFragment2 = null
                containerResId = R.id.fg_container
            }
            R.id.rb_relaese_magic -> {
                if (releaseMagicSubFragment == null) {
                    releaseMagicSubFragment = (activity as? PkRoomActivity)?.let { DTReleaseMagicSubFragment.newInstance(WeakReference(it)).also {
                            it.setPortrait(this.getPortrait())
                            it.setCurrentUserBelongToRed(this.getCurrentUserBelongToRed())
                        }
                    }
                }

                showFragment = releaseMagicSubFragment
                binding?.rbRelaeseMagic?.bringToFront()
                binding?.llAiyoubi?.visibility = View.GONE
                binding?.dtJifen?.visibility = View.VISIBLE

                showFragmentTag = "mReleaseMagicSubFragment"
                showFragment2 = null
                containerResId = R.id.fg_container
            }
            R.id.rb_high_hero -> {
                if (goodsSubFragment == null) {
                    goodsSubFragment = (activity as? PkRoomActivity)?.let { DTGoodsSubFragment.newInstance(WeakReference(it)).also {
                            it.setPortrait(this.getPortrait())
                            it.setCurrentUserBelongToRed(this.getCurrentUserBelongToRed())
                        }
                    }
                }

                showFragment = goodsSubFragment
                binding?.rbHighHero?.bringToFront()
                binding?.llAiyoubi?.visibility = View.VISIBLE
                binding?.dtJifen?.visibility = View.GONE

                showFragmentTag = "mHighHeroSubFragment"
                showFragment2 = null
                containerResId = R.id.fg_container
            }
            //横屏情况下放到fg_container_landscape和fg_container_1_landscape
            R.id.rb_call_soldiers_landscape -> {
                if (portraitSubFragment == null) {
                    portraitSubFragment = (activity as? PkRoomActivity)?.let { DTPortraitSubFragment.newInstance(WeakReference(it)).also {
                            it.setPortrait(this.getPortrait())
                            it.setCurrentUserBelongToRed(this.getCurrentUserBelongToRed())
                        }
                    }
                }

                showFragment = portraitSubFragment
                binding?.rbCallSoldiers?.bringToFront()

                if (releaseMagicSubFragment == null) {
                    releaseMagicSubFragment = (activity as? PkRoomActivity)?.let { DTReleaseMagicSubFragment.newInstance(WeakReference(it)).also {
                            it.setPortrait(this.getPortrait())
                            it.setCurrentUserBelongToRed(this.getCurrentUserBelongToRed())
                        }
                    }
                }
                showFragment2 = releaseMagicSubFragment
                binding?.rbRelaeseMagic?.bringToFront()

                binding?.llAiyoubi?.visibility = View.GONE
                binding?.dtJifen?.visibility = View.VISIBLE

                // The L suffix keeps landscape tags distinct from portrait ones, so reusing an
                // instance after a rotation makes the tag check below fail and forces a remove and
                // re-add.
                showFragmentTag = "mCallSoldierSubFragmentL"
                showFragment2Tag = "mReleaseMagicSubFragmentL"
            }
            R.id.rb_relaese_magic_landscape -> {
                if (goodsSubFragment == null) {
                    goodsSubFragment = (activity as? PkRoomActivity)?.let { DTGoodsSubFragment.newInstance(WeakReference(it)).also {
                            it.setPortrait(this.getPortrait())
                            it.setCurrentUserBelongToRed(this.getCurrentUserBelongToRed())
                        }
                    }
                }

                showFragment = goodsSubFragment
                // The landscape second tab shows the goods fragment and brings the portrait
                // high-hero button to the front, not a landscape one.
                binding?.rbHighHero?.bringToFront()
                binding?.llAiyoubi?.visibility = View.VISIBLE
                binding?.dtJifen?.visibility = View.GONE

                showFragmentTag = "mHighHeroSubFragmentL"
                showFragment2 = null
            }
            else -> {
                showFragment = null
                showFragment2 = null
                containerResId = R.id.fg_container
            }
        }

        Log.i(logTag, "tag=$showFragmentTag, $showFragment; tag2=$showFragment2Tag, $showFragment2")
        // If a target fragment already carries a different tag or sits in a different container
        // (id above 0 but not the target), every sub fragment is removed and committed at once,
        // because an added fragment cannot be added again. Example: release magic shown in
        // landscape under mReleaseMagicSubFragmentL, then the portrait release magic tab is
        // checked; the tag differs, so it is removed before being added to fg_container.
        if((!showFragment?.tag.isNullOrEmpty() && !TextUtils.equals(showFragment?.tag, showFragmentTag))
            || (showFragment?.id ?: 0) > 0 && !(containerResId == showFragment?.id)
            || (!showFragment2?.tag.isNullOrEmpty() && !TextUtils.equals(showFragment2?.tag, showFragment2Tag))
            || (showFragment2?.id ?: 0) > 0 && !(R.id.fg_container_1_landscape == showFragment2?.id)) {
            //旧的tag或容器与新的不一致，则先移除
            hideOperFragments(childFragmentManager, true)
        } else {
            hideOperFragments()
        }

        showFragment?.let {
            // A different fragment found under the same tag, for example one restored by the
            // FragmentManager, or this instance in another container, is replaced. The same
            // instance in the same container is only shown.
            val tempFragment = childFragmentManager.findFragmentByTag(showFragmentTag)
            if(tempFragment == null) {
                fragmentTrans.add(containerResId, it, showFragmentTag)
            } else if(tempFragment != it || tempFragment.id != containerResId) {
                fragmentTrans.remove(tempFragment)
                fragmentTrans.add(containerResId, it, showFragmentTag)
            }

            fragmentTrans.show(it)
        }

        showFragment2?.let {
            // Unlike the first fragment, this one is added only when its tag is unused; an
            // existing entry under that tag is kept as it is.
            if(childFragmentManager.findFragmentByTag(showFragment2Tag) == null) {
                fragmentTrans.add(R.id.fg_container_1_landscape, it, showFragment2Tag)
            }

            fragmentTrans.show(it)
        }

        // commitAllowingStateLoss does not throw after onSaveInstanceState, but that change can be
        // lost if the state is restored.
        fragmentTrans.commitAllowingStateLoss()
    }

    /**
     * With remove false, every existing sub fragment is hidden; with true, each is detached from
     * the manager. commitNow applies this before the caller builds its own transaction. Any
     * exception is logged and the fragments stay as they were.
     */
    fun hideOperFragments(fm: FragmentManager? = null, remove: Boolean = false) {
        Log.i(logTag, "hideOperFragments $remove, $fm")
        try {
            val fragmentManager = fm ?: childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            portraitSubFragment?.let {
                if (remove) transaction.remove(it) else transaction.hide(it)
            }

            releaseMagicSubFragment?.let {
                if (remove) transaction.remove(it) else transaction.hide(it)
            }

            goodsSubFragment?.let {
                if (remove) transaction.remove(it) else transaction.hide(it)
            }
            transaction.commitNow()
        } catch (e: Exception) {
            Log.e(logTag, "hideOperFragments", e)
        }
    }

    /**
     * Holds the popup opened last so it can be dismissed before a new one opens or when the
     * orientation changes.
     */
    private var floatPopup : RoomPkFloatPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // logTag also serves as the fallback fragment tag in switchSubFragment.
        logTag = "PKOperDTPortraitFr"
    }

    override fun onDestroy() {
        // This is the counterpart of the EventBus.getDefault().register(this) call in onViewReady, and it runs in
        // onDestroy rather than onDestroyView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Runs on the main thread; only a RefreshUIEvent aimed at this class reloads the PK data, and
     * all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshUIEvent && messageEvent.activityClass == PKOperDTPortraitFragment::class.java) {
            LogUtils.d(logTag, "receive RefreshUIEvent")
            requestPkInfo()
        }
    }


    /**
     * Receives the results of an async user lookup for one id. When no entry matches, the views
     * stay unchanged. The avatar is loaded only while the fragment still has an activity, and the
     * name becomes null when RemarkDBManager has no instance.
     */
    class UserQueryCallback(
        private val id: Long,
        private val fragment: PKOperDTPortraitFragment,
        private val tv: TextView?,
        private val civ: CircleImageView?
    ) : ChatListListener {
        override fun onChatListLoaded(chatList: List<UserProfileDBInfo>) {
            chatList.find { it.userid == id }?.let { user ->
                fragment.activity?.let {
                    GlideImageLoader.instance.displayPlaceholder(
                        it, user.avatar,
                        civ, R.drawable.place_holder_avatar
                    )
                }

                tv?.text = RemarkDBManager.getInstance()?.getDisplayName(
                    user.userid, user.displayName
                )
            }
        }
    }

    /**
     * A cached user is bound at once; otherwise a fetch is started and UserQueryCallback fills the
     * same views when it returns.
     */
    fun loadUserInfo(civ: CircleImageView?, tv: TextView?, userId: Long) {
        try {
            val userInfoLoader = UserInfoLoader.getInstance()
            val user = userInfoLoader.getCachedUser(userId)
            if (user != null) {
                activity?.let {
                    GlideImageLoader.instance.displayPlaceholder(
                        it, user.avatar,
                        civ, R.drawable.place_holder_avatar
                    )
                }
                tv?.text =
                    RemarkDBManager.getInstance()
                        ?.getDisplayName(user.userid, user.displayName)

            } else {
                userInfoLoader.fetchUsers(listOf(userId.toString()), UserQueryCallback(userId, this, tv, civ))
            }
        } catch (e: Exception) {
            // lookup failures are ignored
        }
    }


    fun requestPkInfo() {
        // Starts both requests with this fragment and 0; nothing is returned or bound here.
        GameStartRequester.getRbUser(this, 0)
        HttpUtil.loadMyPkUser(this, 0)
    }

    /**
     * A null response or null data leaves every view unchanged. The task points come from the
     * locally stored current user, not from this response, and default to 0.
     */
    fun bindMineUserInfo(data: ResponseItem<RoomPKMineUserBean>?) {
        data?.data?.let {
            loadUserInfo(binding?.circleAvatar, binding?.tvFailCountHt, it.userId)

            binding?.dtTaskJifen?.let {
                it.text = AppUtil.formatLargeCount(AppUtil.getCurrentUser()?.point ?: 0L)
            }

            binding?.dtTaskExpValue?.text = AppUtil.formatLargeCount(it.exp)
            binding?.pkLevelText?.let { l ->
                l.text = AppUtil.formatLevel(it.level)
                l.setBackgroundResource(AppUtil.levelBackground(it.level))
            }

            // The win rate is wins over all games. For example, 3 wins and 1 loss gives "3/4" and
            // "75.00%". Zero games gives "0%" rather than dividing by zero, which would print NaN.
            val count = it.winCunt + it.failCunt

            binding?.tvWinCount?.text = String.format("%d/%d", it.winCunt, count)

            binding?.tvFailCount?.text =
                if (count == 0) "0%" else String.format(
                    "%.2f%%",
                    it.winCunt * 1.0f / count * 100
                )
        }
    }

    /**
     * Nothing is written when there is no current user, so the previous texts remain.
     */
    fun bindUserPoints() {
        AppUtil.getCurrentUser()?.let {
            binding?.dtJifen?.text = "${it.point}"
            binding?.dtAiyoubi?.text = "${it.balance}"
        }
    }

    /**
     * The whole data object is saved as a JSON string, and the task points are re-rendered from
     * the current user after the save; a null response or data changes nothing.
     */
    fun onConfigResponse(response: ResponseItem<JsonObject>?, type: Int) {
        response?.data?.let {
            val userInfo = it.toString()
            SharedPreferenceUtil.user = userInfo
            binding?.dtTaskJifen?.let {
                it.text = AppUtil.formatLargeCount(AppUtil.getCurrentUser()?.point ?: 0L)
            }
        }
    }


    override fun onViewReady() {
        // Registered here and unregistered in onDestroy, so registration lasts beyond the view's
        // lifetime.
        EventBus.getDefault().register(this)

        // Both groups are wired before refreshUI below, because refreshUI checks a default tab and
        // relies on these listeners to load its sub fragment.
        binding?.rgDtType?.setOnCheckedChangeListener { _, checkedId ->
            switchSubFragment(checkedId)
        }
        binding?.rgDtTypeLandscape?.setOnCheckedChangeListener { _, checkedId ->
            switchSubFragment(checkedId)
        }
        // The record button opens the popup with type 1 and the question button uses the default;
        // if the activity is not a SlyActivity, floatPopup becomes null.
        binding?.ivRecordMore?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                floatPopup?.dismiss()
                floatPopup = (activity as? SlyActivity)?.let { it -> RoomPkFloatPopup(it, 1).showWithCallback() }
            }
        })
        binding?.ivPkQuestion?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                floatPopup?.dismiss()
                floatPopup = (activity as? SlyActivity)?.let { it -> RoomPkFloatPopup(it).showWithCallback() }
            }
        })

        bindUserPoints()

        // Re-applies the stored orientation and side so the new view gets its visibility,
        // containers and default tab.
        refreshUI(this.getPortrait(), this.getCurrentUserBelongToRed())
    }

    /**
     * When the cloud game view is full screen, it leaves full screen first so the payment web
     * popup is visible, then opens that popup on the PkRoomActivity.
     */
    private val payClickListener =
        object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val showVerticalScreen =
                    (activity as? PkRoomActivity)?.slyGameView?.getCloudGameView()?.isFullScreen == true
                if (showVerticalScreen) {
                    (activity as? PkRoomActivity)?.slyGameView?.getCloudGameView()?.exitFullScreen()
                }
                (activity as? PkRoomActivity)?.let {
                        it.showWebViewPopup("/fastPayLianhu?key=SG_shop_card_coin", type = 1)
                }
            }
        }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentPkroomDtPortraitBinding {
        return FragmentPkroomDtPortraitBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreatedExtra() {
        // The charge tag's click listener is attached here rather than in onViewReady.
        binding?.ivChargeTag?.setOnClickListener(payClickListener)
    }

    override fun initData() {
        // Loads the PK data once at startup; RefreshUIEvent repeats the same call.
        requestPkInfo()
    }
}

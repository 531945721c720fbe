/*
 * Shows a tabbed picker of online users, friends, follows and fans for choosing room managers.
 * Each tab fragment is built lazily from a copy of the popup's arguments plus the current manager
 * ids, and reports check changes back through the adapter listener callbacks. Each callback
 * rebuilds the merged selection via checkList and refreshes the add button, whose tag carries the
 * count. Clicking add checks that count against the manager limit, then sends the ids comma-joined
 * to HttpUtil.setRoomManagers. onAddResult handles a successful reply.
 */
package com.valvavia.sly.android.dialog.room

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.adapter.room.UserListAdapter
import com.valvavia.sly.android.dialog.BaseRoomListPopup
import com.valvavia.sly.android.event.RefreshRoomListPopupEvent
import com.valvavia.sly.android.fragment.ChooseFansListFragment
import com.valvavia.sly.android.fragment.ChooseFollowsListFragment
import com.valvavia.sly.android.fragment.room.RoomListFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import callback.AdapterActionListener
import org.greenrobot.eventbus.EventBus

class RoomManagerChoosePopup(
    private val hostActivity: BaseStartGameActivity,
    roomId: String,
    private val mParam: Pair<Int, Int> // 当前管理员数 to 管理员数上限
) : BaseRoomListPopup(hostActivity, 2, roomId), RequestLoadingCallback, AdapterActionListener {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var addButton: Button? = null

    /**
     * Ids of the current managers, passed to every tab fragment under "roomManager". It stays null
     * unless setMRoomManagers runs before the fragments are first built.
     */
    private var roomManagers: ArrayList<String>? = null;

    private var selectedCount = 0

    /**
     * Stores count in the button tag under key Int.MAX_VALUE so onClick can read it back, and
     * shows it in the label. The button is enabled for any count above zero while the current
     * manager count is within the limit. The check that includes the picked count is left to
     * onClick.
     */
    fun updateAddButton(count: Int) {
        addButton?.let {
            it.setTag(Int.MAX_VALUE, count)
            it.text = it.resources.getString(R.string.room_manager_add, count)
            it.isEnabled = count > 0 && mParam.first <= mParam.second
        }

    }

    /**
     * Only a non-null, successful response has an effect: it refreshes the host room info, posts a
     * room-list refresh event, toasts the server message and closes the popup. A null or failed
     * response leaves the popup open and shows nothing.
     */
    fun onAddResult(response: ResponseItem<JsonObject>?, op: String) {
        response?.let {
            if (!it.isSuccess) {
                return
            }

            hostActivity.refreshRoomInfo()
            EventBus.getDefault().post(RefreshRoomListPopupEvent(null, 1))
            GameToast.showSuccessToast(it.message)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_manager_choose
    }

    override fun addInnerContent() {
        super.addInnerContent()

        // Sizes the list container from the shared bottom-popup flag: 360x498 dp as a bottom
        // popup, otherwise 360x360 dp.
        findViewById<View>(R.id.room_list_container)?.let {
            it.layoutParams?.let { layoutParams ->
                val bottomMode = BaseRoomListPopup.isBottomPopup
                if (bottomMode) {
                    layoutParams.height = SizeUtils.dp2px(498f)
                    layoutParams.width = SizeUtils.dp2px(360f)
                } else {
                    layoutParams.height = SizeUtils.dp2px(360f)
                    layoutParams.width = SizeUtils.dp2px(360f)
                }

            }
        }

    }

    /**
     * Each tab gets its own copy of mArgs, so the extra keys added here stay out of the base
     * arguments and the other tabs.
     */
    private val mUserList by lazy {
        val args = Bundle(mArgs)
        args.putString("key", "在线用户")
        args.putBoolean("isSelectingUserList", true)
        args.putStringArrayList("roomManager", roomManagers);
        RoomListFragment.newInstance(args).apply {
            mCheckUpdateListener = this@RoomManagerChoosePopup
        }
    }
    /**
     * The friends tab reuses the fans fragment class with relationType set to 1. onAdapterItemFour
     * tells the two apart by the current page.
     */
    private val mFriendsFragment by lazy {
        val args = Bundle(mArgs)
        args.putBoolean("isSelectingUserList", true)
        args.putStringArrayList("roomManager", roomManagers);
        args.putInt("darkTheme", 1)
        ChooseFansListFragment.newInstance(args).apply {
            relationType = 1
            setCheckUpdateListener(this@RoomManagerChoosePopup)
        }
    }
    private val mFollowsFragment by lazy {
        val args = Bundle(mArgs)
        args.putBoolean("isSelectingUserList", true)
        args.putStringArrayList("roomManager", roomManagers);
        args.putInt("darkTheme", 1)
        ChooseFollowsListFragment.newInstance(args).apply {
            setCheckUpdateListener(this@RoomManagerChoosePopup)
        }
    }
    private val mFansFragment by lazy {
        val args = Bundle(mArgs)
        args.putBoolean("isSelectingUserList", true)
        args.putStringArrayList("roomManager", roomManagers);
        args.putInt("darkTheme", 1)
        ChooseFansListFragment.newInstance(args).apply {
            setCheckUpdateListener(this@RoomManagerChoosePopup)
        }
    }

    /**
     * Page order here must match mTabItems and the page index checked in onAdapterItemFour, where
     * 1 means friends.
     */
    private val mAdapter by lazy {
        MyViewPager2Adapter(hostActivity).apply {
            addFragmentArray(
                arrayOf(
                    mUserList, mFriendsFragment, mFollowsFragment, mFansFragment
                )
            )
        }
    }

    private val mTabItems by lazy {
        arrayOf(
            "在线",
            context.getString(R.string.title_friends),
            context.getString(R.string.title_follows),
            context.getString(R.string.title_fans)
        )
    }

    /**
     * Unlike the other callbacks, this toggles nothing in any adapter. It only rebuilds the count
     * from checkList.
     */
    override fun onAdapterItemOne(itemPosition: Int) {
        selectedCount = itemPosition
        updateAddButton(checkList.size)
    }

    override fun onAdapterItemTwo(itemPosition: Int) {
        // The follows tab reports a row position. The toggle is applied to that fragment's adapter
        // before the recount.
        mFollowsFragment.getAdapter()?.toggleChecked(itemPosition)
        updateAddButton(checkList.size)
    }

    /**
     * Shared by the friends and fans tabs, which use the same fragment class. Page 1 selects
     * friends and any other page selects fans.
     */
    override fun onAdapterItemFour(itemPosition: Int) {
        (if (viewPager?.currentItem == 1) mFriendsFragment else mFansFragment).adapter?.toggleChecked(itemPosition)
        updateAddButton(checkList.size)
    }

    override fun onCreate() {
        super.onCreate()

        tabLayout = findViewById(R.id.room_tab)
        viewPager = findViewById(R.id.room_pager)
        addButton = findViewById(R.id.room_manager_add)

        tabLayout?.let { tL ->
            viewPager?.let { vP ->

                vP.adapter = mAdapter

                // The mediator fills each tab title from mTabItems by position.
                TabLayoutMediator(
                    tL, vP
                ) { tab, position ->
                    bindTabTitle(tab, position)
                }.attach()

            }
        }

        // Starts at zero, so the button begins disabled.
        addButton?.let {
            updateAddButton(0)
            it.setOnClickListener(this)
        }
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // Only a tab whose custom view contains R.id.content gets a title; otherwise nothing
        // happens.
        tab.customView?.findViewById<TextView>(R.id.content)?.text = mTabItems[position]
    }

    /**
     * This merges picks from the online, friends, follows and fans tabs into one set, so a user
     * picked in two tabs counts once.
     */
    val checkList: Set<String>
        get() {
            // Starts from the online tab's checked ids when its current adapter is a
            // UserListAdapter, else from an empty insertion-ordered set. Ids from the other tabs
            // are added as strings of userProfile.id, and entries without a profile are skipped.
            val result = (mUserList.currentAdapter as? UserListAdapter)?.getCheckedUserIds()
                ?: linkedSetOf<String>()

            mFriendsFragment.adapter?.getCheckedList()?.let { list ->
                list.forEach {
                    it.userProfile?.let { u ->
                        result.add(u.id.toString())
                    }
                }
            }

            mFollowsFragment.getAdapter()?.getCheckedList()?.let { list ->
                if (list.size > 0) {
                    list.forEach {
                        it.userProfile?.let { u ->
                            result.add(u.id.toString())
                        }
                    }
                }
            }

            mFansFragment.adapter?.getCheckedList()?.let { list ->
                if (list.size > 0) {
                    list.forEach {
                        it.userProfile?.let { u ->
                            result.add(u.id.toString())
                        }
                    }
                }
            }

            // Returns a new set, so later changes to result do not reach callers.
            return result.toSet()
        }

    override fun onClick(v: View?) {
        if (v == addButton) {
            // The count comes from the button tag set by updateAddButton. With 3 managers of a
            // limit of 5, picking 3 gives 6 > 5, so a toast is shown and nothing is sent; picking
            // 2 gives 5, which is allowed.
            val currentAddCount = 0 +
                    (v?.getTag(Int.MAX_VALUE) as? Int ?: 0)
            if ((mParam.first + currentAddCount) > mParam.second) {
                GameToast.showUnusualToast("可设管理人员数超过上限")
                return
            }

            val roomId = mRoomId
            val add = checkList
            // An empty selection sends no request. Otherwise the ids go out comma-joined with "1"
            // as the operation argument, and this popup is passed as the request callback.
            if (add.isNotEmpty()) {
                HttpUtil.setRoomManagers(
                    this,
                    roomId,
                    "1",
                    add.joinToString(",")
                )
            }
        }
    }

    fun getMRoomManagers(): ArrayList<String>? {
        return roomManagers
    }

    /**
     * Must run before onCreate, because the tab fragments read this list once, when they are first
     * built.
     */
    fun setMRoomManagers(mRoomManagers: ArrayList<String>?) {
        this.roomManagers = mRoomManagers
    }
}

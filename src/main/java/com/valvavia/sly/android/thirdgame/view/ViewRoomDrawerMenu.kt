/*
 * Builds the side drawer menu shown over a party game room: a row of action buttons, a sound
 * switch, and three lists for online friends, promoted activities and other rooms. The host
 * supplies a Callback that carries out each action and exposes the DrawerLayout. Each button
 * forwards to that Callback and then logs a click event. enterRoom stores the game id and name and
 * starts three requests with this view as the loading callback. The update methods fill the
 * matching lists and hide any section that ends up empty, and updateBackground shows a blurred
 * capture of the screen behind the drawer.
 */
package com.valvavia.sly.android.thirdgame.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.RoomActivityAdapter
import com.valvavia.sly.android.adapter.RoomFriendSpaceAdapter
import com.valvavia.sly.android.adapter.RoomRecommendListAdapter
import com.valvavia.sly.android.bean.FriendSpaceBean
import com.valvavia.sly.android.bean.PartyGameRoomBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.databinding.ViewRoomDrawerMenuBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.SwitchPartyGameEvent
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.utils.ScreenCapture
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.SpacingDecoration

import kotlin.jvm.JvmOverloads

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ViewRoomDrawerMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RequestLoadingCallback {

    /**
     * Set only by enterRoom and read by buildSectionJson for click payloads, so clicks logged
     * before enterRoom report game id 0 and an empty name.
     */
    private var gameId = 0L
    private var gameName: String = ""
    /**
     * Passing true attaches the inflated layout as a child of this FrameLayout. The property
     * initializer runs before the init block below, so the binding is ready when setupViews uses
     * it.
     */
    private val viewBinding = ViewRoomDrawerMenuBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The adapters are lazy, but setupViews touches all three during construction, so they exist
     * from then on.
     */
    private val friendSpaceAdapter by lazy {
        RoomFriendSpaceAdapter()
    }
    private val roomActivityAdapter by lazy {
        RoomActivityAdapter()
    }
    private val roomListAdapter by lazy {
        RoomRecommendListAdapter()
    }
    /**
     * Read from the current user on first use and cached afterwards, so a later change of user is
     * not seen; null when there is no current user.
     */
    private val userId by lazy {
        AppUtil.getCurrentUser()?.uid?.toString()
    }

    /**
     * setupViews restores the sound switch state before bindListeners attaches the checked-change
     * listener. Restoring it therefore does not call onSoundToggle, so there is no callback,
     * preference write or tracking event.
     */
    init {
        setupViews()
        bindListeners()
    }

    /**
     * Implemented by the host screen. Only setSoundEnabled has a default body; getDrawerLayout is
     * what the friend list's touch listener locks and unlocks.
     */
    interface Callback {
        fun minimize()
        fun exit()
        fun report()
        fun share()
        fun openRule()
        fun closeDrawer()
        fun setSoundEnabled(enabled: Boolean) {}
        fun getDrawerLayout(): DrawerLayout
    }

    /**
     * While this is null, every forwarding call is skipped through the safe calls, but the click
     * events are still logged.
     */
    var viewRoomDrawerMenuCallback: Callback? = null

    fun bindListeners() {
        viewBinding.minimizeIcon.setOnClickListener { onMinimizeClick(it) }
        viewBinding.reportLayout.setOnClickListener { onReportClick(it) }
        viewBinding.shareLayout.setOnClickListener { onShareClick(it) }
        viewBinding.ruleLayout.setOnClickListener { onRuleClick(it) }
        viewBinding.exitLayout.setOnClickListener { onExitClick(it) }
        viewBinding.activityMoreIcon.setOnClickListener { onActivityMoreClick(it) }
        viewBinding.soundSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onSoundToggle(buttonView, isChecked)
        }
    }

    fun setupViews() {
        viewBinding.menuRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Pushes the menu below the status bar of whichever activity is on top when the view
            // is built.
            topMargin = ImmersionBar.getStatusBarHeight(ActivityUtils.getTopActivity())
        }

        viewBinding.friendRecycler.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        viewBinding.friendRecycler.addItemDecoration(SpacingDecoration(SizeUtils.dp2px(16f)))
        viewBinding.friendRecycler.adapter = friendSpaceAdapter
        viewBinding.friendRecycler.setHasFixedSize(true)
        // Keep the drawer from reacting to gestures while the horizontal friend list is touched
        viewBinding.friendRecycler.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // ACTION_DOWN locks the END drawer open, and UP or CANCEL unlocks it. Moves leave
                // the lock unchanged, and with no callback nothing is locked. Returning false lets
                // the RecyclerView keep scrolling and delivering item clicks.
                viewRoomDrawerMenuCallback?.getDrawerLayout()?.apply {
                    if (e.action == MotionEvent.ACTION_DOWN) {
                        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.END)
                    } else if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) {
                        setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END)
                    }
                }

                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })
        friendSpaceAdapter.setOnItemClickListener { adapter, view, position ->
            onFriendSpaceItemClick(
                adapter, view, position
            )
        }

        viewBinding.activityRecycler.layoutManager = LinearLayoutManager(context)
        viewBinding.activityRecycler.addItemDecoration(SpacingDecoration(verticalSpacing = SizeUtils.dp2px(10f)))
        viewBinding.activityRecycler.adapter = roomActivityAdapter
        viewBinding.activityRecycler.setHasFixedSize(true)
        roomActivityAdapter.setOnItemClickListener { adapter, view, position ->
            onRoomActivityItemClick(
                adapter, view, position
            )
        }

        viewBinding.roomsRecycler.layoutManager = LinearLayoutManager(context)
        viewBinding.roomsRecycler.addItemDecoration(SpacingDecoration(verticalSpacing = SizeUtils.dp2px(10f)))
        viewBinding.roomsRecycler.adapter = roomListAdapter
        viewBinding.roomsRecycler.setHasFixedSize(true)
        // Rooms react to child-view clicks rather than whole-item clicks; onRoomListItemChildClick
        // decides which child counts.
        roomListAdapter.setOnItemChildClickListener { adapter, view, position ->
            onRoomListItemChildClick(
                adapter, view, position
            )
        }

        viewBinding.minimizeIcon.setSizeByRatio(34, 34)
        viewBinding.reportIcon.setSizeByRatio(34, 34)
        viewBinding.shareIcon.setSizeByRatio(34, 34)
        viewBinding.ruleIcon.setSizeByRatio(34, 34)
        viewBinding.exitIcon.setSizeByRatio(34, 34)

        viewBinding.soundSwitch.isChecked = SharedPreferenceUtil.getGameSoundIsOpen()
    }

    /**
     * Navigates only when the top activity is a BaseActivity; otherwise the click is just tracked.
     */
    private fun onActivityMoreClick(it: View) {
        (ActivityUtils.getTopActivity() as? BaseActivity)?.apply {
            jumpTo(10004)
        }
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(), null, "游戏挽留页", "推荐活动-更多", userId
        )
    }

    private fun onSoundToggle(buttonView: CompoundButton?, isChecked: Boolean) {
        // The host applies the new sound state first, then it is saved so the next setupViews
        // restores it, then the click is logged.
        viewRoomDrawerMenuCallback?.setSoundEnabled(isChecked)
        SharedPreferenceUtil.setGameSoundStatusOpen(isChecked)
        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "游戏挽留页", "游戏音效", userId)
    }

    private fun onMinimizeClick(view: View?) {
        // Minimize, rule and exit close the drawer before acting; report and share leave it open.
        viewRoomDrawerMenuCallback?.closeDrawer()
        viewRoomDrawerMenuCallback?.minimize()
        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "游戏挽留页", "最小化", userId)
    }

    private fun onReportClick(view: View?) {
        viewRoomDrawerMenuCallback?.report()
        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "游戏挽留页", "举报房间", userId)
    }

    private fun onShareClick(view: View?) {
        viewRoomDrawerMenuCallback?.share()
        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "游戏挽留页", "分享房间", userId)
    }

    private fun onRuleClick(view: View?) {
        viewRoomDrawerMenuCallback?.closeDrawer()
        viewRoomDrawerMenuCallback?.openRule()
        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "游戏挽留页", "游戏规则", userId)
    }

    private fun onExitClick(view: View?) {
        viewRoomDrawerMenuCallback?.closeDrawer()
        viewRoomDrawerMenuCallback?.exit()
        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "游戏挽留页", "退出游戏", userId)
    }

    private fun onFriendSpaceItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // The position comes from the adapter's click listener, so it indexes the adapter's
        // current data.
        val bean: FriendSpaceBean = friendSpaceAdapter.getItem(position)
        PersonalPageActivity.start(context, bean.followerId.toString())
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "游戏挽留页",
            "在线好友",
            buildSectionJson()
        )
    }

    private fun onRoomActivityItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val bean = roomActivityAdapter.getItem(position)
        // A null target_type falls back to 0. pageId and the bundle's report category are passed
        // with the jump.
        AppUtil.jumpToTarget(ActivityUtils.getTopActivity(), bean.target_type?.toInt() ?: 0, bean.title, bean.target_value,
            pageId,
            Bundle().apply {
                putString("dssp_report_category", "派对房间")
            })
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "游戏挽留页",
            "推荐活动",
            buildSectionJson(bean.id.toString())
        )
    }

    private fun onRoomListItemChildClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // Only the tv_follow child is handled; clicks on any other child do nothing. The drawer is
        // closed before the room switch is posted on the default EventBus with the room's ddRid.
        when (view.id) {
            R.id.tv_follow -> {
                viewRoomDrawerMenuCallback?.closeDrawer()
                val bean = roomListAdapter.getItem(position)
                EventBus.getDefault().post(SwitchPartyGameEvent(bean.ddRid))
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "游戏挽留页",
                    "更多房间",
                    buildSectionJson()
                )
            }
        }
    }

    /**
     * The three requests are issued in order, with this view as their RequestLoadingCallback.
     * Calling again overwrites the stored id and name used by later click payloads.
     */
    fun enterRoom(ddRid: String, gameId: Long, gameName: String = "") {
        this.gameId = gameId
        this.gameName = gameName
        GameStartRequester.getFriendSpace(this, gameId)
        HttpUtil.requestSection(this, pageId)
        GameStartRequester.getMoreRooms(this, ddRid, gameId)
    }

    /** Fades the blurred background in with the drawer's slide offset (0 closed .. 1 open). */
    fun updateCompatAppearance(offset: Float) {
        viewBinding.drawerBackground.alpha = offset
    }

    /** Back to the closed look: the background fully shown again for the next opening. */
    fun resetCompatAppearance() {
        viewBinding.drawerBackground.alpha = 1f
    }

    fun updateBackground(bitmapView: View, window: Window? = null) {
        // The capture region skips the left 94dp and spans the rest of the view. For a 1080×1920
        // px view at density 3, left is 282, so the region is 798×1920 px.
        val rect = Rect()
        rect.top = 0
        rect.left = SizeUtils.dp2px(94f)
        rect.right = bitmapView.width
        rect.bottom = bitmapView.height

        // A SurfaceView is captured through ScreenCapture, which hands the bitmap to the lambda.
        // The result is blurred at 0.25 scale with radius 25 and stretched with FIT_XY to fill the
        // image.
        if (bitmapView is SurfaceView) {
            ScreenCapture.captureSurfaceView(bitmapView, rect) {
                viewBinding.drawerBackground.setImageBitmap(
                    ImageUtils.fastBlur(
                        it, 0.25f, 25f
                    )
                )
                viewBinding.drawerBackground.scaleType = ImageView.ScaleType.FIT_XY
            }
        } else if (window != null) {

            // If a window is given for a view that is not a SurfaceView, the same region is
            // captured from the window and shown the same way.
            ScreenCapture.captureWindow(window, rect) {
                viewBinding.drawerBackground.setImageBitmap(
                    ImageUtils.fastBlur(
                        it, 0.25f, 25f
                    )
                )
                viewBinding.drawerBackground.scaleType = ImageView.ScaleType.FIT_XY
            }
        } else {
            // Fallback: draws the whole view synchronously (the rect is not passed here) and
            // center-crops the blurred result.
            val bitmap = ImageUtils.view2Bitmap(
                bitmapView
            )
            viewBinding.drawerBackground.setImageBitmap(
                ImageUtils.fastBlur(
                    bitmap, 0.25f, 25f
                )
            )
            viewBinding.drawerBackground.scaleType = ImageView.ScaleType.CENTER_CROP
        }

    }

    fun updateFriendSpace(item: ResponseItem<List<FriendSpaceBean>>?) {
        // A null response gives an empty id list. The adapter is filled only inside the
        // profile-load callback, so the rows are set after the followers' profiles are requested.
        // A null item or data leaves the list empty and hides the section.
        val userIds = item?.data?.map { it.followerId }?.toMutableList() ?: mutableListOf()
        UserProfileUtil.getInstance().loadProfilesById(userIds) {
            friendSpaceAdapter.setList(item?.data)
            if (friendSpaceAdapter.data.isEmpty()) {
                viewBinding.friendGroup.visibility = GONE
            } else {
                viewBinding.friendGroup.visibility = VISIBLE
            }
        }
    }

    fun updateRoomActivity(item: ResponseItem<SectionImageBean>?) {
        // Unlike the friend and room lists, no profiles are loaded, so the adapter is filled
        // immediately; null images hide the section.
        roomActivityAdapter.setList(item?.data?.images)
        if (roomActivityAdapter.data.isEmpty()) {
            viewBinding.activityGroup.visibility = GONE
        } else {
            viewBinding.activityGroup.visibility = VISIBLE
        }
    }

    fun updatePartyGameRoomList(item: ResponseItem<List<PartyGameRoomBean>>?) {
        // Profiles are loaded for each room's tempHownerId before the list is shown, mirroring
        // updateFriendSpace.
        val userIds = item?.data?.map { it.tempHownerId }?.toMutableList() ?: mutableListOf()
        UserProfileUtil.getInstance().loadProfilesById(userIds) {
            roomListAdapter.setList(item?.data)
            if (roomListAdapter.data.isEmpty()) {
                viewBinding.roomListGroup.visibility = GONE
            } else {
                viewBinding.roomListGroup.visibility = VISIBLE
            }
        }
    }

    /**
     * Uses the gameId argument, not the stored field. from 0 selects the first label and any other
     * value selects the second.
     */
    fun trackRetainPageOpen(from: Int = 0, gameId: Long) {
        val params: JSONObject = JSONObject()
        params.put("game_id", gameId)
        var fromParams = ""
        if (from == 0) {
            fromParams = "点击设置"
        } else {
            fromParams = "安卓系统退出"
        }
        params.put("from", fromParams)
        EventReporter.logEvent("retainpage_open", params = params)
    }

    /**
     * Uses fastjson rather than org.json. With gameId 12, gameName "abc" and sectionId "7", the
     * payload holds game_id 12, game_name "abc" and image_section_id "7". A null or empty
     * sectionId omits that key.
     */
    fun buildSectionJson(sectionId: String? = null): String {
        val json = com.alibaba.fastjson.JSONObject()
        json["game_id"] = gameId
        json["game_name"] = gameName
        if (!sectionId.isNullOrEmpty()) {
            json["image_section_id"] = sectionId
        }
        return json.toJSONString()
    }

    companion object {
        /**
         * Used as the section request key in enterRoom and as the page id passed with activity
         * jumps.
         */
        const val pageId = "SG_party_room_activity"
    }
}

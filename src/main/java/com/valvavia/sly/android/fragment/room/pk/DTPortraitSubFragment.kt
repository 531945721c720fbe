/*
 * Shows the soldiers the current user can summon in a PK room, and turns a tap on one into a
 * chat-room message. Data loads as a chain: requestData asks for the user's own info,
 * onMineUserLoaded stores it and asks for the soldiers, and onSoldiersLoaded builds or refills the
 * DTSoldierAdapter. A tap goes straight to summonSoldier when real-name auth is already recorded.
 * Otherwise the soldier is parked in pendingSoldier, an auth pre-check runs, and onAuthResult or
 * the popup listeners resume the summon. Sending a summon starts that item's cooldown animation at
 * once, keyed by an id offset from SOLDIER_REQUEST_BASE.
 */
package com.valvavia.sly.android.fragment.room.pk

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import callback.DataClickListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.adapter.room.pk.DTSoldierAdapter
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.bean.room.RoomPKGameSoldierBean
import com.valvavia.sly.android.bean.room.RoomPKMineUserBean
import com.valvavia.sly.android.databinding.FragmentPkroomDtPortraitSubBinding
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.RealNameDetainPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * 召唤部队
 *
 */
class DTPortraitSubFragment : RoomPkBaseFragment<FragmentPkroomDtPortraitSubBinding>() {
    /**
     * Weak reference to the hosting room activity, read through get() at each use. Once it is
     * cleared, the game check fails and no message is sent. Within this code it is set only by
     * newInstance.
     */
    var hostActivity: WeakReference<PkRoomActivity>? = null
    /**
     * Own user info from getRbUser. Its level gates summoning and seeds the adapter's myLevel.
     * While it is null, the level check in summonSoldier is skipped.
     */
    private var mineUser: RoomPKMineUserBean? = null
    /**
     * Soldier tapped while real-name auth was not yet recorded, held until the auth flow decides.
     * summonSoldier clears it on entry.
     */
    private var pendingSoldier: RoomPKGameSoldierBean? = null

    /**
     * Also the upper bound for soldier indexes accepted in onRoomMessageResult.
     */
    private var soldierCount: Int = 0 //召唤的部队总数

    override fun onCreate(savedInstanceState: Bundle?) {
        logTag = "DTPortraitSubFr"
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        LogUtils.d(logTag, "initData")
        // Starts the user-then-soldiers load chain.
        requestData()
    }

    override fun onActivityCreatedExtra() {
    }

    override fun onViewReady() {
        // Registered here and unregistered in onDestroy, so RefreshUIEvent reloads only arrive
        // between those two calls.
        EventBus.getDefault().register(this)
        binding?.title?.text = resources.getString(R.string.pkroom_call_soldiers)
        binding?.recyclerView?.setHasFixedSize(true)
        refreshUI(getPortrait(), getCurrentUserBelongToRed())
    }

    override fun end(code: Int) {
        super.end(code)
    }

    override fun refreshUI(isPortrait: Boolean, forceRefreshAdapter: Boolean) {
        super.refreshUI(isPortrait, forceRefreshAdapter)
        // Portrait gets no title, a non-scrolling horizontal strip that wraps its height, and 4dp
        // padding on every side. Otherwise the title shows and the list fills the height, scrolls,
        // and uses a 4-column grid with no bottom padding.
        binding?.title?.visibility = if (this.getPortrait()) View.GONE else View.VISIBLE
        binding?.root?.apply {
            val scroll = SizeUtils.dp2px(4f)
            setPadding(scroll, scroll, scroll, if (this@DTPortraitSubFragment.getPortrait()) scroll else 0)
        }
        binding?.recyclerView?.apply {
            ViewUtils.setHeight(this, if (this@DTPortraitSubFragment.getPortrait()) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT)
            scrollEnabled = !this@DTPortraitSubFragment.getPortrait()
            layoutManager = if (this@DTPortraitSubFragment.getPortrait()) {
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            } else {
                // Removing before adding keeps a single copy of the decoration however often
                // refreshUI runs. It stays attached in portrait, where getItemOffsets returns
                // early because the manager is not a grid.
                removeItemDecoration(itemDecoration)
                addItemDecoration(itemDecoration)
                GridLayoutManager(context, 4)
            }
            (adapter as? DTSoldierAdapter)?.apply {
                this.portrait = isPortrait
                this.landscape = getCurrentUserBelongToRed()
                notifyDataSetChanged()
            }
        }
    }

    private val itemDecoration: SoldierItemDecoration by lazy { SoldierItemDecoration(this) }

    /**
     * Offsets only the items of an incomplete last grid row so that the row sits centred in the
     * padded width.
     */
    class SoldierItemDecoration(private val fragment: DTPortraitSubFragment) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val manager = parent.layoutManager as? GridLayoutManager ?: return
            val count = manager.spanCount
            // A single column has no partial row to centre.
            if (count == 1) return
            val widthAll = parent.measuredWidth - parent.paddingStart - parent.paddingEnd
            val width = SizeUtils.dp2px(if (fragment.getPortrait()) 47f else 28f)
            val lookup = manager.spanSizeLookup
            val position = parent.getChildAdapterPosition(view)
            val index = lookup.getSpanIndex(position, count)
            val row = position / count
            // Example: 10 items in 4 columns give fullRowCount 2, and positions 8 and 9 fall in
            // row 2 with remain 2.
            val fullRowCount = (parent.adapter?.itemCount ?: 0) / count
            // centre the items of an incomplete last row
            if (row >= fullRowCount) {
                val remain = (parent.adapter?.itemCount ?: 0) % count
                if (remain != 0) {
                    if (index == 0) {
                        // Example: widthAll is 1000px, width is 84px (28dp at density 3) and the
                        // gap is 9px (3dp). With remain 2 this gives (1000 - 168 - 9) / 2 = 411,
                        // so the first item shifts right by 411px and the item at index remain-1
                        // gets -411. With remain 1 only this branch runs.
                        outRect.left = (widthAll - (width * remain) - (remain - 1) * SizeUtils.dp2px(
                            3f
                        )) / 2
                    } else if (index == remain - 1) {
                        outRect.left = -(widthAll - (width * remain) - (remain - 1) * SizeUtils.dp2px(
                            3f
                        )) / 2
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: first the game must be in progress, then the level must be enough. Only
     * then is the soldier's name sent, with its adapter position as the cooldown index. A parked
     * soldier is cleared first, so it is used up even when a check fails.
     */
    fun summonSoldier(data: RoomPKGameSoldierBean) {
        if (pendingSoldier != null) {
            pendingSoldier = null
        }
        val activity = hostActivity?.get()
        // A missing activity counts as not gaming.
        if (!(activity?.isCurrentUserPkGaming() ?: false)) {
            GameToast.showUnusualToast("对战尚未开始，请稍后再试~")
            return
        }
        // Example: user level 3 against soldier level 5 is blocked with a toast. While mineUser is
        // still null, the summon goes ahead.
        if (mineUser != null && (mineUser?.level ?: 0) < data.level) {
            GameToast.showUnusualToast("当前等级不足，无法召唤${data.name}")
            return
        }
        (binding?.recyclerView?.adapter as? DTSoldierAdapter)?.apply {
            // Nothing is sent while no DTSoldierAdapter is attached.
            sendChatMessage(data.name, getItemPosition(data))
        }
    }

    fun requestData() {
        //召唤部队获取自己信息
        LogUtils.d(logTag, "requestData,DT_TYPE_CALL_SOLDIER")
        // The response lands in onMineUserLoaded, which then requests the soldiers.
        GameStartRequester.getRbUser(this, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only events addressed to this fragment class trigger a reload.
        if (event is RefreshUIEvent && DTPortraitSubFragment::class.java == event.activityClass) {
            LogUtils.d(logTag, "receive RefreshUIEvent")
            requestData()
        }
    }

    fun onMineUserLoaded(result: ResponseItem<RoomPKMineUserBean>?) {
        result?.apply {
            // A null result or null data ends the chain here, so the soldier list is not
            // requested.
            if (this.data != null) {
                this@DTPortraitSubFragment.mineUser = this.data
                GameStartRequester.getRbSoldiers(this@DTPortraitSubFragment, 0)
            }
        }
    }

    fun onSoldiersLoaded(result: ResponseItem<List<RoomPKGameSoldierBean>>?) {
        result?.apply {
            if (this.data != null) {
                //更新内容
                ArrayList(this.data.filter { it.type == 1 }).apply soldiers@{
                    LogUtils.d(logTag, "updateGetSoldiers,size:$size")
                    this@DTPortraitSubFragment.soldierCount = this.size
                    //准备adapter
                    val rv = this@DTPortraitSubFragment.binding?.recyclerView
                    // The first load builds the adapter and its click listener. Later loads keep
                    // the adapter and only refresh the level and the list.
                    if (rv?.adapter == null) {
                        //初始化
                        rv?.apply {
                            adapter = DTSoldierAdapter(
                                R.layout.item_dt_soldier,
                                this@soldiers.toMutableList(),
                                this@DTPortraitSubFragment.mineUser?.level ?: 0
                            ).apply {
                                this.portrait =
                                    this@DTPortraitSubFragment.getPortrait()
                                this.landscape =
                                    this@DTPortraitSubFragment.getCurrentUserBelongToRed()
                                setOnDataClickListener(object : DataClickListener<RoomPKGameSoldierBean> {
                                    override fun onDataClick(itemView: View?, dataBean: RoomPKGameSoldierBean) {
                                        // A tap summons at once if real-name auth is recorded.
                                        // Otherwise the soldier waits in pendingSoldier until
                                        // onAuthResult.
                                        if (SharedPreferenceUtil.isRealNameAuthStatus()) {
                                            this@DTPortraitSubFragment.summonSoldier(dataBean)
                                        } else {
                                            pendingSoldier = dataBean
                                            GameStartRequester.preCheckGameAuth(this@DTPortraitSubFragment)
                                        }
                                    }
                                })
                            }
                        }
                    } else {
                        (rv?.adapter as? DTSoldierAdapter)?.apply {
                            this.myLevel = this@DTPortraitSubFragment.mineUser?.level ?: 0
                            setNewInstance(this@soldiers)
                        }
                    }
                }

            }
        }
        // The cache gets the raw response list, including entries other than type 1. Empty or
        // missing data leaves the earlier cache entry as it was.
        if (!result?.data.isNullOrEmpty()) {
            //存入缓存，便于其他地方计算CD
            CacheDiskStaticUtils.put("CATCH_PK_CD_LIST", GsonUtils.toJson(result?.data))
        }
    }

    /**
     * Empty or null text only shows a toast, and a missing room id sends nothing.
     */
    fun sendChatMessage(message: String?, soldierIdx: Int) {
        if (message?.isNotEmpty() == true) {
            val roomId: String? = hostActivity?.get()?.mOpenRoomId
            if (roomId?.isNotEmpty() == true) {
                val sendingMessage =
                    ChatMessageSender.createChatRoomTextMessage(roomId, message)
                //标记-------------------
                sendingMessage.subtype = 2147483646
                // The cooldown starts locally before the send completes, using
                // SOLDIER_REQUEST_BASE plus the index as the id; for example, index 3 gives
                // 1118211.
                onRoomMessageResult(null, message, SOLDIER_REQUEST_BASE + soldierIdx)
                ChatMessageSender.sendChatRoomMessage(sendingMessage) {
                    // The send outcome is handed to the host activity as an outgoing IM message.
                    hostActivity?.get()?.onIMMessage(it, false)
                }
            }
        } else {
            GameToast.showUnusualToast("不能发送空白内容")
        }
    }

    fun onRoomMessageResult(result: ResponseItem<JsonObject>?, msgContent: String?, uniqueId: Int) {
        // Always forwarded to the host activity first, with a null result when called from
        // sendChatMessage.
        hostActivity?.get()?.onControlApplyResult(result, msgContent)
        val soldierIdx = uniqueId - SOLDIER_REQUEST_BASE//取得格式化ID
        // Example: 1118211 - 1118208 = 3 animates item 3 only when at least 4 soldiers are loaded.
        // Ids outside the range give a negative or too-large index and start no animation.
        if (soldierIdx in 0 until soldierCount) {
            (binding?.recyclerView?.adapter as? DTSoldierAdapter)?.apply {
                startCdAnimation(soldierIdx)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_CODE = 0
        const val DISPATCH_TROOP_TYPE = "DISPATCH_TROOP_TYPE"

        /**
         * Sets the host reference right after construction. An instance created any other way
         * keeps it null until a caller assigns it.
         */
        fun newInstance(mHostActivityIn: WeakReference<PkRoomActivity>): DTPortraitSubFragment {
            return DTPortraitSubFragment().apply {
                hostActivity = mHostActivityIn
            }
        }

        fun getDefaultCode(): Int {
            return DEFAULT_CODE
        }

        /**
         * Offset added to a soldier index to form the uniqueId shared by sendChatMessage and
         * onRoomMessageResult.
         */
        const val SOLDIER_REQUEST_BASE = 1118208
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentPkroomDtPortraitSubBinding {
        return FragmentPkroomDtPortraitSubBinding.inflate(inflater, container, attachToRoot)
    }

    fun onAuthResult(result: ResponseItem<JsonObject>?) {
        // The popups need an Activity context, so a fragment without one returns without doing
        // anything.
        val context = context as? Activity ?: return
        result?.apply {
            if (data != null) {
                val pinCdType = this.data["auth_type"].asInt
                // An auth_type of 1 or 2 shows the auth popup, whose cancel path
                // RealNameAuthClickListener handles. Any other value resumes the parked summon
                // directly.
                if (pinCdType == 1 || pinCdType == 2) {
                    val dialog = RealNameAuthPopup(context, false)
                    dialog.setOnMyClickListener(
                        RealNameAuthClickListener(
                            context, pinCdType, this@DTPortraitSubFragment
                        )
                    )
                    dialog.show()
                } else {
                    pendingSoldier?.let { summonSoldier(it) }
                }
            }
        }
    }

    /**
     * Handles clicks on the auth popup, acting only on the cancel button.
     */
    class RealNameAuthClickListener(
        private val activity: Activity,
        private val authType: Int,
        private val fragment: DTPortraitSubFragment,
    ) : ClickListener {
        override fun onClick(itemView: View?) {
            if (itemView?.id == R.id.cancel_tv) {//cancel
                var pass = false
                val detain = SharedPreferenceUtil.getRealNameTaskDetail()
                // The stored task detail is JSON, and the detain popup appears only when it parses
                // with status 0. An empty detail or any other status lets cancel proceed. Only
                // authType 1 then resumes the summon, so under authType 2 the parked soldier stays
                // unsent.
                if (!TextUtils.isEmpty(detain)) {
                    val detainTask = GsonUtils.fromJson(
                        detain, RealNameTaskDetailBean::class.java
                    )
                    if (detainTask?.status == 0) {
                        val dialog = RealNameDetainPopup(activity)
                        dialog.setOnMyClickListener(
                            RealNameDetainClickListener(
                                authType, fragment
                            )
                        )
                        dialog.showPopup()
                    } else pass = true
                } else pass = true
                if (pass) {
                    if (authType == 1) {
                        fragment.pendingSoldier?.let { fragment.summonSoldier(it) }
                    }
                }
            }
        }

        /**
         * Handles the detain popup's buttons, and only btn_left does anything.
         */
        class RealNameDetainClickListener(
            private val authType: Int,
            private val fragment: DTPortraitSubFragment,
        ) : ClickListener {
            override fun onClick(itemView: View?) {
                if (itemView?.id == R.id.btn_left) {
                    // As with cancel, giving up on the detain popup (放弃认证) resumes the summon only for
                    // authType 1.
                    if (authType == 1) {
                        fragment.pendingSoldier?.let { fragment.summonSoldier(it) }
                    }
                }
            }
        }
    }
}

/*
 * Base chat fragment that shows one NIM session, chosen by sessionId and sessionType, in a
 * BaseMessageAdapter. History is first queried locally through the NIM message service, falling
 * back to a server pull when the local page is empty, and every page ends in onMessageLoaded; live
 * messages arrive through incomingMessageObserver into onMessageIncoming. Scrolls and message
 * changes schedule a debounced shownMsgRunnable that finds visible share-card messages carrying
 * gift animations and plays each one at most once, keeping the scanned time range in the disk
 * cache under mGiftShownMsgKey. EventBus is registered in onViewReady and unregistered in
 * onDestroyView, and its handlers update invite or exchange state on rows and route gift events to
 * the matching fragment type. Subclasses react through open no-op hooks such as onMessagesUpdated,
 * onMessagesAppended, onAnchorMessage and onSendFailed.
 */
package com.valvavia.splay.android.fragment.im

import android.content.res.Configuration
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.nimmessage.BaseMessageAdapter
import com.valvavia.sly.android.api.ShareCardAttachment
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.nimmessage.GiftItemBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.dialog.GiftItemPopup
import com.valvavia.sly.android.enum_.P2PMessageSubtype
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.helper.SendGiftHelperCallback
import com.valvavia.sly.android.helper.MemberPrivilegeHelper
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.MessageSessionUtil
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.sly.android.util.PartyGameInviteUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.view.GiftAnimPlayView
import com.valvavia.splay.android.bean.im.AnonymityChatExchangeBean
import com.valvavia.splay.android.bean.im.GiftShownMsg
import com.valvavia.splay.android.event.im.SendGiftEvent
import com.valvavia.splay.android.event.im.SendGiftToPersonEvent
import com.valvavia.splay.android.util.IMFloatController
import com.valvavia.splay.android.fragment.settings.SettingFloatBallFragment
import com.zhangyf.gift.RewardLayout
import im.message.*
import im.message.NimUserInfoUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callback.IMMessageListener
import org.greenrobot.eventbus.EventBus
import java.util.Collections
import kotlin.math.max
import kotlin.math.min
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields

abstract class IMChatFragment<VB : ViewBinding> : IMFragment<VB>(), IMFloatController.FloatListener {

    /**
     * Uid of the current user, or 0 when there is none; it is read once on first access, so a
     * later change of user is not seen.
     */
    val mUserIdSelf by lazy { AppUtil.getCurrentUser()?.uid ?: 0L }

    /**
     * Disk-cache key for the GiftShownMsg record of this user and session. Being lazy, it keeps
     * the sessionId and sessionType that were set at first access; if it is read before sessionId
     * is set, the key holds the text null.
     */
    val mGiftShownMsgKey by lazy {
        "${mUserIdSelf}_${sessionId}_${sessionType}_giftShownMsg"
    }
    /**
     * Uuids whose gift animation has already been played, or that were reported through
     * EVENT_REFRESH_ANIM_MSG_UUID; shownMsgRunnable skips them completely. The set lives only in
     * memory.
     */
    val mBlackRecordGift by lazy {
        mutableSetOf<String>()
    }

    /**
     * Uuids of messages found with a parsable gift animation, including ones seen during the first
     * load when nothing is played; inside the already scanned range they are not checked again.
     */
    val mTempRecordGift by lazy {
        mutableSetOf<String>()
    }

    /**
     * Debounce delay in milliseconds used by postShownCheck before shownMsgRunnable runs.
     */
    val delayMillis = 300L

    val mMemberPrivilegeHelper by lazy {
        MemberPrivilegeHelper()
    }
    val mSendGiftHelper by lazy {
        initSendGiftHelper()
    }

    /**
     * Helper for sending a gift to a single user from a SendGiftToPersonEvent. The mLoc set here
     * is replaced by the event's from value before each popup. Its callback gives no mic, room or
     * mike data; only the reward layout and the gift animation view are looked up.
     */
    val mSendGiftToPersonHelper by lazy {
        PersonalGiftHelper(
            requireContext()
        ).apply {
            mLoc = 4
            setSendGiftHelperCallback(object : SendGiftHelperCallback {
                override fun getMikeList(): List<MikeListBean.MikeBean>? {
                    return null
                }

                override fun getMicViews(userIds: List<Long>?): List<View>? {
                    return null
                }

                override fun getGameRoom(): GameRoomBean? {
                    return null
                }

                override fun getRewardLayout(): RewardLayout? {
                    // Looked up from the binding on each call, so this returns null once the
                    // binding is gone.
                    return this@IMChatFragment.binding?.root?.findViewById<RoomNormalAnimView?>(R.id.normal_anim)?.getRewardLayout()
                }

                override fun getGiftAnimView(): GiftAnimPlayView? {
                    return this@IMChatFragment.binding?.root?.findViewById(R.id.gift_anim)
                }
            })
        }
    }

    // current chatting session
    var sessionType = SessionTypeEnum.P2P

    /**
     * Null until a subclass sets it; while it is null, isMessageOfSession matches no message.
     */
    var sessionId: String? = null

    var anchorUuid: String? = null

    /**
     * Live messages of this session in time order: onMessageIncoming adds to it and sorts it.
     * anchorMessage and indexOfUuid read from it.
     */
    val messages = mutableListOf<IMMessage>()
    private var includeDeleted = false
    /**
     * Last direction requested. historyCallback reuses it for the server fallback, onMessageLoaded
     * uses it to choose between prepend and append, and anchorMessage uses it to pick the first or
     * last message.
     */
    private var queryDirection: QueryDirectionEnum = QueryDirectionEnum.QUERY_OLD
    /**
     * True while incomingMessageObserver is not registered; registerObservers flips it so that the
     * observer is added or removed only once.
     */
    private var observingMessages = true
    /**
     * When true, queryMessages returns at once; historyCallback sets it back to false.
     */
    var loading = false
    var autoScrollEnabled = true
    val mNewUnreadMsg by lazy { mutableListOf<IMMessage>() }

    /**
     * When true, loadMore skips the local query and pulls from the server directly.
     */
    var loadingHistory = false
    private var pageSize = 20
    /**
     * Oldest time bound passed to server pulls. It is 0 until loadDaysLimitMessage sets it.
     */
    private var historyAnchorTime = 0L

    private var showUnreadHint = true

    /**
     * Empty or null batches are dropped. Any exception thrown while handling a batch is logged and
     * swallowed, so one bad batch does not escape into the SDK callback. The unread flag is
     * cleared and invite messages are marked before a mutable copy is passed on.
     */
    private val incomingMessageObserver: Observer<List<IMMessage>> =
        Observer { imMessages ->
            if (imMessages == null || imMessages.isEmpty()) {
                return@Observer
            }
            LogUtils.d(String.format("%s -> incomingMessageObserver,new message.size:" + imMessages.size, this))
            try {
                resetNewMsgFlag()
                PartyGameInviteUtil.markInviteMessages(imMessages)
                onMessageIncoming(imMessages.toMutableList())
            } catch (e: Exception) {
                LogUtils.e("incomingMessageObserver exception:" + Log.getStackTraceString(e))
            }
        }

    /**
     * Sorts by ascending time, with a null message counted as time 0. It returns the sign of the
     * Long difference rather than converting it to Int, so large gaps cannot overflow. Example:
     * times 5000 and 3000 give a diff of 2000, so the result is 1.
     */
    private val messageTimeComparator: Comparator<IMMessage?> =
        Comparator { o1: IMMessage?, o2: IMMessage? ->
            val time1 = o1?.time ?: 0
            val time2 = o2?.time ?: 0
            val diff = time1 - time2
            if (diff == 0L) {
                return@Comparator 0
            } else {
                return@Comparator if (diff < 0) -1 else 1
            }
        }

    /**
     * Shared callback for local queries. It always ends the pull-to-refresh and clears loading. A
     * non-200 code is ignored; an empty page triggers a server pull in the same direction, and a
     * non-empty page is loaded without an anchor and not reversed.
     */
    val historyCallback: RequestCallbackWrapper<List<IMMessage>> =
        object : RequestCallbackWrapper<List<IMMessage>>() {
            override fun onResult(
                code: Int,
                result: List<IMMessage>?,
                exception: Throwable?
            ) {
                view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                loading = false
                if (code != 200) {
                    return
                }
                if (result == null || result.isEmpty()) {
                    // nothing found locally, pull history from the server
                    pullHistory(queryDirection)
                } else {
                    onMessageLoaded(result.toMutableList(), null, false)
                }
            }
        }

    var adapter: BaseMessageAdapter? = null
    var layoutManager: LinearLayoutManager? = null

    /**
     * Tag compared with SendGiftToPersonEvent.from and passed to the personal page. World chat
     * gives 16, group and family chats give 32, and every other chat gives 4.
     */
    val flagPersonal: Int
        get() = if (this is WorldChatFragment) {
            16
        } else if (this !is GroupChatFragment && this !is FamilyChatFragment) {
            4
        } else {
            32
        }

    var lastScrollY = -1

    /**
     * Checks the visible rows for gift animations that have not been played yet. It is always run
     * through postShownCheck.
     */
    val shownMsgRunnable = Runnable {
        // No check is done in landscape.
        if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return@Runnable
        }
        val isWorldChat = this is WorldChatFragment
        // World chat reads room_msg_view, whose adapter holds IMessageBean wrappers that are
        // unwrapped to IMMessage; other chats read recycler_view and this.adapter. The run stops
        // if any of these is missing.
        val recyclerView = if (isWorldChat) {
            view?.findViewById<RecyclerView>(R.id.room_msg_view)
        } else {
            view?.findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        } ?: return@Runnable
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return@Runnable
        val data: List<IMMessage?> = (if (isWorldChat) {
            (view?.findViewById<RecyclerView>(R.id.room_msg_view)?.adapter as? BaseQuickAdapter<*, *>)?.data
                ?.asSequence()
                ?.map { (it as IMessageBean).message }
                ?.toList()
        } else {
            adapter?.data
        }) ?: return@Runnable

        // A missing or unparsable cache entry falls back to an all-zero record.
        // startMsgTime..endMsgTime is the time range already scanned, and
        // midStartMsgTime..midEndMsgTime is the part of it that is scanned again.
        var savedShownMsg: GiftShownMsg? = null
        try {
            savedShownMsg = GsonUtils.fromJson(CacheDiskStaticUtils.getString(mGiftShownMsgKey, null), GiftShownMsg::class.java)
        } catch (e: Exception) {
        }
        val giftShownMsg = savedShownMsg ?: GiftShownMsg(0L, 0L, 0L, 0L)
        Log.i(logTag, "giftShownMsg before = $giftShownMsg")
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // With a session anchor message, the mid range starts at that message's time and ends at
        // the last visible time. The end is capped by the old midEnd when that lies past both
        // starts. Example: start 1000, midStart 1500, old midEnd 2000, last visible 2500 gives
        // midEnd min(2000, 2500) = 2000; with an old midEnd of 900 it becomes 2500.
        val anchorMsgUuid = MessageSessionUtil.getAnchorMsgUuid(sessionId)
        if (anchorMsgUuid.isNotEmpty()) {
            NimMsgUtils.queryMessageByUuid(anchorMsgUuid)?.let {
                giftShownMsg.midStartMsgTime = it.time
            }
            data.getOrNull(last)?.let {
                val time = it.time
                giftShownMsg.midEndMsgTime =
                    if (giftShownMsg.midEndMsgTime > giftShownMsg.startMsgTime && giftShownMsg.midEndMsgTime > giftShownMsg.midStartMsgTime) {
                        min(giftShownMsg.midEndMsgTime, time)
                    } else {
                        time
                    }
            }
        } else {
            // Without an anchor, the mid range shrinks to the single point startMsgTime.
            giftShownMsg.midStartMsgTime = giftShownMsg.startMsgTime
            giftShownMsg.midEndMsgTime = giftShownMsg.startMsgTime
        }
        Log.i(logTag, "giftShownMsg ${anchorMsgUuid.isNotEmpty()}, mid = $giftShownMsg")
        // When the list is empty both positions are -1, so getOrNull returns null and the loop
        // does nothing.
        for (i in first..last) {
            val di = data.getOrNull(i)
            Log.i(logTag, "giftShownMsg i=$i, di=$di")
            if (di == null) {
                continue
            }
            Log.i(logTag, "giftShownMsg ${di.time}, attachment=${di.attachment}")
            if (mBlackRecordGift.contains(di.uuid)) {
                continue
            }
            // inside the already checked range only the middle part is checked again
            if (di.time in giftShownMsg.startMsgTime..giftShownMsg.endMsgTime) {
                if (di.time !in giftShownMsg.midStartMsgTime..giftShownMsg.midEndMsgTime || mTempRecordGift.contains(di.uuid)) {
                    continue
                }
            }
            // Only ShareCardAttachment messages whose giftAnim parses as a JSON object count; a
            // parse error is logged and the message is skipped.
            if (di.attachment is ShareCardAttachment) {
                val giftAnim: JsonObject? = try {
                    GsonUtils.fromJson((di.attachment as ShareCardAttachment).giftAnim, JsonObject::class.java)
                } catch (e: Exception) {
                    Log.e(logTag, "giftShownMsg giftAnim", e)
                    null
                }
                Log.i(logTag, "giftShownMsg giftAnim " + (di.attachment as ShareCardAttachment).giftAnim)
                if (giftAnim != null) {
                    mTempRecordGift.add(di.uuid)
                    // The message uuid is added to the animation JSON so that
                    // notifyShowGiftAnimation receives it together with the animation.
                    giftAnim.addProperty("msgUuid", di.uuid)
                    // While firstLoad is true, the uuid is only recorded in mTempRecordGift.
                    // Nothing is played, so opening a chat does not replay gifts already in its
                    // history.
                    if (!firstLoad) {
                        mBlackRecordGift.add(di.uuid)
                        mSendGiftHelper.notifyShowGiftAnimation(giftAnim, true)
                    }
                }
            }
        }
        // The scanned range is widened to the first visible time minus 1, with 0 meaning unset.
        // Example: an old start of 0 and a first visible time of 5000 give 4999; an old start of
        // 3000 gives 2999.
        data.getOrNull(first)?.let {
            val time = it.time
            giftShownMsg.startMsgTime =
                (if (giftShownMsg.startMsgTime > 0L) min(giftShownMsg.startMsgTime, time) else time) - 1L
        }
        data.getOrNull(last)?.let {
            val time = it.time
            // The range end only grows: it becomes the larger of the old end and the last visible
            // time, or that time when the old end is 0.
            giftShownMsg.endMsgTime = if (giftShownMsg.endMsgTime > 0L) max(giftShownMsg.endMsgTime, time) else time
        }
        // Saved so that the scanned range survives leaving and reopening the chat.
        CacheDiskStaticUtils.put(mGiftShownMsgKey, GsonUtils.toJson(giftShownMsg, GiftShownMsg::class.java))
        Log.i(logTag, "giftShownMsg  after = $giftShownMsg")
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Called only when the fragment was added as a float listener in onViewReady; it forwards to
     * the open hook.
     */
    override fun onFloatChanged(state: IMFloatController.FloatState?) {
        onFloatWindowChanged()
    }

    open fun onFloatWindowChanged() {

    }

    override fun initData() {

    }

    /**
     * Linear search of messages by uuid that returns -1 when no message matches; TextUtils.equals
     * treats two null uuids as equal.
     */
    private fun indexOfUuid(uuid: String): Int {
        for (i in messages.indices) {
            if (TextUtils.equals(messages[i].uuid, uuid)) {
                return i
            }
        }
        return -1
    }

    /**
     * Schedules the gift check whenever the vertical scroll delta changes, and once right away
     * when the listener is attached. Nothing happens if there is no recycler_view.
     */
    open fun addScrollListener() {
        view?.findViewById<RecyclerView?>(com.valvavia.sly.android.R.id.recycler_view)?.let {
            it.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // This compares the dy of successive scroll events, not the scroll
                        // position, so repeated equal deltas do not reschedule the check.
                        if (lastScrollY != dy) {
                            lastScrollY = dy
                            postShownCheck()
                        }

                    }
                })
            postShownCheck()
        }
    }

    /**
     * Runs before every incoming or loaded batch, even an empty one, so the visible rows are
     * checked again after data changes.
     */
    open fun onBeforeMessages(messages: List<IMMessage>, incoming: Boolean) {
        postShownCheck()
    }

    private fun sortMessages(list: MutableList<IMMessage>) {
        if (list.isEmpty()) {
            return
        }
        // Collections.sort is stable, so messages with the same time keep their arrival order.
        Collections.sort(list, messageTimeComparator)
    }

    /**
     * Clears the unread hint both in memory and in shared preferences.
     */
    fun resetNewMsgFlag() {
        showUnreadHint = false
        SharedPreferenceUtil.setFirstLoadMsg(false)
    }

    fun showGiftPopup(item: ResponseItem<GiftItemBean>?) {
        // Does nothing when the response or its data is null, or when the host is not a
        // SlyActivity.
        val data = item?.data ?: return
        (activity as? SlyActivity)?.let {
            GiftItemPopup(
                it,
                data
            ).showSingleInstance()
        }
    }

    /**
     * update nim info if needed
     */
    private fun updateNimUserInfo() {
        val user = AppUtil.getCurrentUser()
        if (user == null || TextUtils.isEmpty(user.display_name)) {
            LogUtils.d("BaseNimMessageActivity -> updateNIMUserInfo getUser is null, return")
            return
        }
        val message = createTextMessage("test")
        if (!TextUtils.isEmpty(message.fromNick)) {
            if (message.fromNick == AppUtil.getCurrentUser()?.display_name) {
                return
            }
        }
        NimUserInfoUtil.updateUserInfo(
            UserInfoFieldEnum.Name,
            AppUtil.getCurrentUser()?.display_name,
            UserInfoUpdateCallback()
        )
    }

    /**
     * Helper for the chat's own gift panel. mLoc is 2 for group, 128 for family and 1 otherwise.
     * mSessionId and mTargetFamilyNo are copied at the first access of mSendGiftHelper, so they
     * keep the values set at that time. formatUpMike delegates to getMikeList.
     */
    open fun initSendGiftHelper(): SendGiftHelper {
        return object : SendGiftHelper(requireContext()) {
            override fun formatUpMike(): List<MikeListBean.MikeBean> {
                return this@IMChatFragment.getMikeList()
            }
        }.apply {
            mLoc = if (this@IMChatFragment is GroupChatFragment) {
                2
            } else if (this@IMChatFragment is FamilyChatFragment) {
                128
            } else {
                1
            }
            mSessionId = this@IMChatFragment.sessionId

            if (this@IMChatFragment is FamilyChatFragment) {
                mTargetFamilyNo = (this@IMChatFragment as FamilyChatFragment).familyNo
            }

            setSendGiftHelperCallback(object : SendGiftHelperCallback {
                override fun getMikeList(): List<MikeListBean.MikeBean>? {
                    return null
                }

                override fun getMicViews(userIds: List<Long>?): List<View>? {
                    return null
                }

                override fun getGameRoom(): GameRoomBean? {
                    return null
                }

                override fun getRewardLayout(): RewardLayout? {
                    return this@IMChatFragment.binding?.root?.findViewById<RoomNormalAnimView?>(R.id.normal_anim)?.getRewardLayout()
                }

                override fun getGiftAnimView(): GiftAnimPlayView? {
                    return this@IMChatFragment.binding?.root?.findViewById(R.id.gift_anim)
                }
            })
        }
    }

    open fun isMessageOfSession(message: IMMessage): Boolean {
        // A message matches only when its session type and its non-null session id both equal this
        // fragment's.
        return message.sessionType == sessionType && message.sessionId != null && message.sessionId == sessionId
    }

    /**
     * True when the last completely visible position has reached the adapter's last index. An
     * empty list counts as at bottom, since -1 >= -1; a null adapter or layoutManager gives false.
     */
    open val isAtBottom: Boolean
        get() {
            val lastIndex = layoutManager?.findLastCompletelyVisibleItemPosition()
            return adapter != null && lastIndex != null && lastIndex >= adapter!!.data.lastIndex
        }

    fun openPersonalPage(userId: String?) {
        activity?.let {
            PersonalPageActivity.start(it, userId, needSendGiftToPerson = true, needSendGiftToPersonFrom = flagPersonal)
        }
    }

    /**
     * Sets historyAnchorTime before the first query so that later server pulls are bounded by it.
     * Private chats take the days limit from the server; rooms take the roaming time from the
     * member privilege helper.
     */
    fun loadDaysLimitMessage(room: Boolean) {
        if (!room) {
            GameRoomApi.getMessageDaysLimit(this) { limit ->
                historyAnchorTime = TimeUtil.toHistoryAnchorTime(limit)
                queryMessages(QueryDirectionEnum.QUERY_OLD)
            }
        } else {
            mMemberPrivilegeHelper.getRoamMsgToTime {
                historyAnchorTime = it
                queryMessages(QueryDirectionEnum.QUERY_OLD)
            }
        }
    }

    fun queryMessages(direction: QueryDirectionEnum) {
        // Skipped while loading or when NIM is not logged in; the page of pageSize messages before
        // or after anchorMessage goes to historyCallback.
        if (loading || NIMClient.getStatus() != StatusCode.LOGINED) {
            return
        }
        queryDirection = direction

        NIMClient.getService(MsgService::class.java).queryMessageListEx(anchorMessage, direction, pageSize, true)
            .setCallback(historyCallback)
    }

    /**
     * Reloads around a given message with no loading or login check. On success the adapter data
     * is cleared and the page is loaded with the anchor at its front, so only this page remains.
     */
    fun queryMessagesAround(
        anchor: IMMessage,
        direction: QueryDirectionEnum
    ) {
        queryDirection = direction
        val service: MsgService =
            NIMClient.getService(MsgService::class.java)
        service.queryMessageListEx(anchor, direction, pageSize, true)
            .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                override fun onResult(
                    code: Int,
                    result: List<IMMessage>?,
                    exception: Throwable?
                ) {
                    view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                    if (code != 200) {
                        return
                    }
                    // refresh all data
                    adapter?.data?.clear()
                    if (result != null) {
                        onMessageLoaded(result.toMutableList(), anchor, false)
                    }
                }
            })
    }

    /**
     * Pulls from the server down to historyAnchorTime. The page is passed with inclusive set to
     * true, which makes onMessageLoaded reverse it.
     */
    fun pullHistory(direction: QueryDirectionEnum) {
        queryDirection = direction

        NIMClient.getService(MsgService::class.java).pullMessageHistoryExType(
            anchorMessage,
            historyAnchorTime,
            pageSize,
            queryDirection,
            null,
            true,
            includeDeleted
        )
            .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                override fun onResult(
                    code: Int,
                    result: List<IMMessage>?,
                    exception: Throwable?
                ) {
                    view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()

                    if (code != 200) {
                        return
                    }
                    if (result != null) {
                        onMessageLoaded(result.toMutableList(), null, true)
                    }
                }
            })
    }

    /**
     * Any status other than fail is set to success before the row is shown. The adapter must
     * already exist, since !! throws otherwise. Afterwards the update hook runs and the gift check
     * is scheduled.
     */
    open fun appendMessage(message: IMMessage) {
        val localMessages: MutableList<IMMessage> = ArrayList(1)
        if (message.status != MsgStatusEnum.fail) {
            message.status = MsgStatusEnum.success
        }
        localMessages.add(message)
        adapter!!.refreshAnchor(localMessages, false, true)
        adapter!!.addMessage(message)
        onMessagesUpdated()
        postShownCheck()
    }

    open fun onMessagesUpdated() {

    }

    /**
     * Nothing happens when not logged in; loadingHistory decides whether the next older page comes
     * from the server or from the local store.
     */
    fun loadMore() {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            return
        }
        if (loadingHistory) {
            pullHistory(QueryDirectionEnum.QUERY_OLD)
        } else {
            queryMessages(QueryDirectionEnum.QUERY_OLD)
        }
    }

    /**
     * Messages of other sessions are skipped. atBottomOnAppend is read before any row changes, so
     * the hooks learn where the user was before the new rows arrived. onMessagesUpdated runs only
     * if the last message of the batch belongs to this session and the list was at the bottom;
     * onMessagesAppended receives the whole batch. The adapter must be non-null.
     */
    open fun onMessageIncoming(imMessages: List<IMMessage>) {
        onBeforeMessages(imMessages, true)
        if (imMessages.isEmpty()) {
            return
        }
        val atBottomOnAppend = isAtBottom
        val localMessages: MutableList<IMMessage> = ArrayList(imMessages.size)
        var append = false
        for (m in imMessages) {
            if (isMessageOfSession(m)) {
                messages.add(m)
                localMessages.add(m)
                append = true
            } else {
                LogUtils.d(String.format("%s -> onMessageIncoming,not my message", this))
            }
        }
        if (append) {
            sortMessages(messages)
            adapter!!.notifyDataSetChanged()
        }
        adapter!!.refreshAnchor(localMessages, false, true)
        if (isMessageOfSession(imMessages[imMessages.size - 1]) && atBottomOnAppend) {
            onMessagesUpdated()
        }
        onMessagesAppended(imMessages, atBottomOnAppend)
    }

    /**
     * Merges one history page into the adapter and clears firstLoad after any non-empty page.
     */
    open fun onMessageLoaded(
        messages: MutableList<IMMessage>,
        anchor: IMMessage? = null,
        inclusive: Boolean = false
    ) {
        onBeforeMessages(messages, false)

        if (messages.isEmpty()) {
            return
        }

        // Reversal is done only for server pulls, which pass inclusive as true.
        if (inclusive) {
            Collections.reverse(messages)
        }

        // On the first load, when live messages have already arrived, each loaded message equal to
        // one in messages by isTheSame removes the adapter row at that index, so it is not shown
        // twice.
        if (firstLoad && this.messages.size > 0) {
            for (m in messages) {
                var i = 0
                for (local in this.messages) {
                    if (local.isTheSame(m)) {
                        adapter?.removeDataAt(i)
                        break
                    }
                    i++
                }
            }
        }

        // The anchor goes first, so queryMessagesAround shows it at the top of the page.
        if (anchor != null) {
            messages.add(0, anchor)
        }

        // The merged list is only used by refreshAnchor; the page is added after the live messages
        // for QUERY_NEW and before them otherwise.
        val merged: MutableList<IMMessage> = ArrayList(this.messages)
        if (queryDirection == QueryDirectionEnum.QUERY_NEW) {
            merged.addAll(messages)
        } else {
            merged.addAll(0, messages)
        }

        adapter?.refreshAnchor(merged, true, firstLoad)
        if (queryDirection == QueryDirectionEnum.QUERY_OLD) {
            adapter?.prependData(messages)
        } else {
            adapter?.addData(messages)
        }
        // The first load runs onMessagesUpdated; later loads with an anchor run onAnchorMessage
        // instead.
        if (firstLoad) {
            onMessagesUpdated()
        } else if (anchor != null) {
            onAnchorMessage(anchor)
        }
        firstLoad = false
    }

    open fun onAnchorMessage(anchor: IMMessage) {

    }

    /**
     * With no messages, an empty message at the current time is used, so the query starts from
     * now. Otherwise the first message (QUERY_OLD) or the last one (QUERY_NEW) is fetched again by
     * uuid, which may give null.
     */
    private val anchorMessage: IMMessage?
        get() {
            if (messages.size == 0) {
                return MessageBuilder.createEmptyMessage(
                    sessionId,
                    sessionType,
                    System.currentTimeMillis()
                )
            }
            val position = if (queryDirection ===
                QueryDirectionEnum.QUERY_NEW
            ) messages.size - 1 else 0
            val anchor = messages[position]
            return NimMsgUtils.queryMessageByUuid(anchor.uuid)
        }

    fun fetchGiftLog(giftLogID: String) {
        // An empty id only logs; otherwise the gift record is requested over HTTP.
        if (TextUtils.isEmpty(giftLogID)) {
            LogUtils.d("$logTag -> no giftLogID")
            return
        }
        HttpUtil.requestGiftItemWithDefaults(this, giftLogID)
    }

    /**
     * Only outgoing messages are resent. A failed one is always resent; one in any other state is
     * resent unless it has a FileAttachment.
     */
    open fun resendIfNeeded(message: IMMessage) {
        if (message.direct == MsgDirectionEnum.Out) {
            if (message.status == MsgStatusEnum.fail) {
                resendMessage(message)
            } else {
                val attachment = message.attachment
                if (attachment !is FileAttachment) {
                    resendMessage(message)
                }
            }
        }
    }

    fun createTextMessage(content: String?): IMMessage {
        return MessageBuilder.createTextMessage(sessionId, sessionType, content)
    }

    fun registerObservers(register: Boolean) {
        // When not logged in nothing changes, including observingMessages, so a later call can
        // still register.
        if (NIMClient.getStatus() !== StatusCode.LOGINED) {
            LogUtils.d(String.format("%s -> registerObservers, nim not login", this))
            return
        }
        val service: MsgServiceObserve = NIMClient.getService(MsgServiceObserve::class.java)
        if (register) {
            if (observingMessages) {
                observingMessages = false
                service.observeReceiveMessage(incomingMessageObserver, true)
            }
        } else {
            if (!observingMessages) {
                observingMessages = true
                service.observeReceiveMessage(incomingMessageObserver, false)
            }
        }
    }

    /**
     * When not logged in a toast is shown and nothing is sent. A local copy is marked sending,
     * deleted and appended again, which moves it to the end of the list before the send. The
     * callbacks find the row again by uuid.
     */
    fun resendMessage(message: IMMessage) {
        if (NIMClient.getStatus() !== StatusCode.LOGINED) {
            LogUtils.d("${logTag} -> NIMClient.getStatus() is not login, return")
            showHostToast("操作失败，请重试！")
            return
        }
        val uuid = message.uuid
        val index = indexOfUuid(uuid)
        if (index >= 0 && index < messages.size) {
            val localMessage = messages[index]
            localMessage.status = MsgStatusEnum.sending
            // drop the failed copy and show it again as sending
            deleteIMMessage(localMessage)
            appendMessage(localMessage)
        }

        ChatMessageSender.sendMessageIfLoggedIn(
            message,
            object : IMMessageListener {
                override fun onIMMessageReceive(imMessage: IMMessage) {
                    LogUtils.d("$logTag -> resendMessage onSuccess")
                    val index = indexOfUuid(message.uuid)
                    val messageItem = adapter?.getItem(index) as IMMessage?
                    messageItem?.status = MsgStatusEnum.success
                    adapter?.notifyItemChanged(index)
                    onMessagesUpdated()
                }

                override fun onIMMessageStatus(imMessage: IMMessage, code: Int, errMsg: String) {
                    LogUtils.d("$logTag -> resendMessage onFailed code:$code")
                    val index = indexOfUuid(message.uuid)
                    var messageItem = adapter?.getItem(index) as IMMessage?
                    messageItem?.status = MsgStatusEnum.fail
                    LogUtils.d("$logTag -> resendMessage onFailed: index:$index")
                    // Codes 20012, 20003, 20002 and 20004 set the subtypes NO_FRIEND_RELATION,
                    // I_BLACK_HIM, HE_REJECT_ME and HE_BLACK_ME; any other code leaves only the
                    // fail status.
                    if (code == 20012) {
                        messageItem = adapter?.getItem(index) as IMMessage?
                        messageItem?.subtype = P2PMessageSubtype.NO_FRIEND_RELATION.value
                    } else when (code) {
                        20003 -> {
                            messageItem = adapter?.getItem(index) as IMMessage?
                            messageItem?.subtype = P2PMessageSubtype.I_BLACK_HIM.value
                        }

                        20002 -> {
                            messageItem = adapter?.getItem(index) as IMMessage?
                            messageItem?.subtype = P2PMessageSubtype.HE_REJECT_ME.value
                        }

                        20004 -> {
                            messageItem = adapter?.getItem(index) as IMMessage?
                            messageItem?.subtype = P2PMessageSubtype.HE_BLACK_ME.value
                        }
                    }
                    adapter?.notifyItemChanged(index)
                    onMessagesUpdated()
                }
            }
        )

    }

    override fun onViewReady() {
        super.onViewReady()

        // Reads the persisted unread flag before anything can clear it through resetNewMsgFlag.
        showUnreadHint = SharedPreferenceUtil.isFirstLoadMsg()

        addScrollListener()

        // Paired with the unregister in onDestroyView; the float listener is added and removed
        // only while float chat is enabled.
        EventBus.getDefault().register(this)

        if (SettingFloatBallFragment.isFloatChatEnabled()) {
            IMFloatController.getInstance().addListener(this)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        resetNewMsgFlag()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().unregister(this)

        if (SettingFloatBallFragment.isFloatChatEnabled()) {
            IMFloatController.getInstance().removeListener(this)
        }
        // Cached views belong to the destroyed view, so they are dropped here.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null lookups are cached, so an id that is missing is looked up again on the next
     * call.
     */
    override fun findViewCached(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = view?.findViewById<View>(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered once it
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMessage(eventMessage: EventMessage) {
        if (eventMessage.code == "EVENT_REFRESH_INVITE_PARTY_GAME") {
            (eventMessage.data as Pair<*, *>).let {
                val msgUuid = it.first as String
                val action = it.second as String
                adapter?.let { messageAdapter ->
                    for ((i, item) in messageAdapter.data.withIndex()) {
                        if (item == null || item.uuid != msgUuid) {
                            continue
                        }
                        val map: MutableMap<String, Any> = item.localExtension ?: HashMap()
                        when (action) {
                            "partyGameAgree" -> {
                                map["inviteGameStatus"] = 2
                            }

                            "partyGameRefuse" -> {
                                map["inviteGameStatus"] = 3
                            }

                            "partyGameExpire" -> {
                                map["inviteGameStatus"] = 0
                            }
                        }
                        item.localExtension = map
                        messageAdapter.notifyItemChanged(i)

                        NimMsgUtils.updateMessage(item)
                        return
                    }
                }
            }
        } else if (eventMessage.code == "EVENT_REFRESH_PERSONAL_CARD_EXCHANGE") {
            // The sticky event is removed so it is handled once. If messages or the adapter are
            // not ready yet, the update runs a single time after 1500 ms.
            EventBus.getDefault().removeStickyEvent(eventMessage)
            val run = Runnable {
                val pair = eventMessage.data as Pair<*, *>
                val msgUuid = pair.first as String
                val status = (pair.second as? AnonymityChatExchangeBean)?.status

                // Status 4 marks the exchange on an AnonymityChatFragment only the first time for
                // a uuid, so refreshCardExchange is not called again for the same card.
                if (status == 4) {
                    (this as? AnonymityChatFragment)?.let {
                        if (it.exchangeStatusMap[msgUuid] != true) {
                            it.exchangeStatusMap[msgUuid] = true
                            it.refreshCardExchange()
                        }
                    }
                }

                adapter?.let { messageAdapter ->
                    for ((i, item) in messageAdapter.data.withIndex()) {
                        if (item == null || item.uuid != msgUuid) {
                            continue
                        }
                        // A null status only refreshes and saves the row, leaving its extension as
                        // it is.
                        if (status != null) {
                            val map: MutableMap<String, Any> = item.localExtension ?: HashMap()
                            map["inviteGameStatus"] = status
                            item.localExtension = map
                        }
                        messageAdapter.notifyItemChanged(i)

                        NimMsgUtils.updateMessage(item)
                        return@Runnable
                    }
                }
            }
            if (messages.isNotEmpty() && adapter != null) {
                run.run()
            } else {
                handler.postDelayed(run, 1500)
            }
        } else if (eventMessage.code == "EVENT_REFRESH_ANIM_MSG_UUID") {
            (eventMessage.data as? String)?.let {
                // Added to the played set, so shownMsgRunnable never animates this message.
                mBlackRecordGift.add(it)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is SendGiftEvent) {
            // Routing uses only the session type, not sessionId: Team goes to group and family
            // chats, ChatRoom to world chat, and P2P to private chat.
            when (messageEvent.sessionTypeEnum) {
                SessionTypeEnum.Team -> {
                    if (this is GroupChatFragment) {
                        appendMessage(messageEvent.imMessage)
                    }
                    if(this is FamilyChatFragment) {
                        appendMessage(messageEvent.imMessage)
                    }
                }
                SessionTypeEnum.ChatRoom -> {
                    if (this is WorldChatFragment) {
                        appendMessage(messageEvent.imMessage)
                    }
                }

                SessionTypeEnum.P2P -> {
                    if (this is P2PChatFragment) {
                        appendMessage(messageEvent.imMessage)
                    }

                }
                else ->{
                    Log.e(logTag, "unknown SendGiftEvent")
                }
            }

        } else if (messageEvent is OutfitUpdateEvent) {
            // The check on context matters because both helpers call requireContext when they are
            // first created.
            if (context != null) {
                mSendGiftHelper.updateData()
                mSendGiftToPersonHelper.updateData()
            }
        } else if (messageEvent is SendGiftToPersonEvent) {
            // Handled only by the fragment whose flagPersonal matches the event's from value, and
            // only when ActivityUtils.getTopActivity() returns this activity.
            if (messageEvent.from != flagPersonal || activity != ActivityUtils.getTopActivity()) {
                return
            }
            // Location and session are set on each event, since the same helper is shared by all
            // of them.
            mSendGiftToPersonHelper.mLoc = messageEvent.from
            mSendGiftToPersonHelper.mSessionId = sessionId

            mSendGiftToPersonHelper.targetUser = messageEvent.targetUser
            mSendGiftToPersonHelper.showGiftPopup()
        }
    }

    /**
     * Nothing happens when not logged in, and the adapter row stays. Otherwise the message is
     * deleted from local history and for this user on the server, and then removed from the
     * adapter.
     */
    fun deleteIMMessage(messageItem: IMMessage) {
        if (NIMClient.getStatus() !== StatusCode.LOGINED) {
            return
        }
        Log.i(logTag, "deleteIMMessage " + messageItem.dumpFields())
        val service: MsgService = NIMClient.getService(MsgService::class.java)
        service.deleteChattingHistory(messageItem, true)
        service.deleteMsgSelf(messageItem, null)
        adapter?.removeMessage(messageItem, true)
    }

    override fun onPause() {
        super.onPause()

        activity?.let {
            KeyboardUtils.hideSoftInput(it)
        }

    }

    /**
     * Removing the pending run before posting makes a burst of calls run the check once, 300 ms
     * after the last call.
     */
    fun postShownCheck() {
        handler.removeCallbacks(shownMsgRunnable)
        handler.postDelayed(shownMsgRunnable, delayMillis)
    }

    fun openGiftPanel() {
        mSendGiftHelper.showGiftPopup(fromIm = true)
    }

    /**
     * Push extras are added with no society. On success the message returned by the callback is
     * appended and afterSend runs, and any exception there is swallowed; a failure goes to
     * onSendFailed.
     */
    fun sendIMMessage(
        imMessage: IMMessage,
        afterSend: (() -> Unit)? = null
    ) {
        val s = ChatMessageSender
        s.applyPushExtras(imMessage, null)
        s.sendMessageIfLoggedIn(imMessage, object : IMMessageListener {
            override fun onIMMessageReceive(message: IMMessage) {
                try {
                    appendMessage(message)
                    afterSend?.invoke()
                } catch (e: Exception) {
                }
            }

            override fun onIMMessageStatus(message: IMMessage, errorCode: Int, errMsg: String) {
                onSendFailed(errorCode, errMsg)
            }
        })
    }

    /**
     * Unlike sendIMMessage, the success branch appends the locally built textMessage, not the
     * message from the callback, and has no afterSend.
     */
    fun sendTextMessage(
        textMsg: String, society: Society?,
        attachMsg: String? = null, giftItemBean: String? = null
    ) {
        val textMessage = createTextMessage(textMsg)
        val sender = ChatMessageSender
        sender.applyPushExtras(textMessage, society)
        textMessage.setCustomExtras(attachMsg, giftItemBean)
        sender.sendMessageIfLoggedIn(textMessage, object : IMMessageListener {
            override fun onIMMessageReceive(message: IMMessage) {
                try {
                    appendMessage(textMessage)
                } catch (e: Exception) {
                }
            }

            override fun onIMMessageStatus(message: IMMessage, errorCode: Int, errMsg: String) {
                onSendFailed(errorCode, errMsg)
            }
        })
    }

    open fun onSendFailed(err: Int, errMsg: String) {

    }

    open fun onMessagesAppended(imMessages: List<IMMessage>, atBottom: Boolean) {

    }

    /**
     * Empty by default; the mike list for mSendGiftHelper comes from here.
     */
    open fun getMikeList(): List<MikeListBean.MikeBean> {
        return arrayListOf()
    }

}

/*
 * Keeps the shared recent-session list behind the chat screens. It loads sessions from the NIM SDK
 * page by page, turns them into RecentContactEx rows in items and, on the first load, builds a
 * RecentContactAdapter with items. Every load, observer update and delete ends in
 * refreshContactList, which adds the system-notice rows, recomputes the shield and stranger flags,
 * adds or drops the game-baby row, sorts, and asks for missing user and group details. The public
 * handle and cache methods take HTTP responses and fold them into the same state. The paging
 * fields minUpdateTime, loadCompleted, msgLoaded and the follow and shield page counters are
 * shared between the requests and their callbacks. registerObservers(true) after NIM login
 * attaches the live change, status and delete observers, and registerObservers(false) detaches
 * them.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.QueryMySessionOption
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.RecentSessionList
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MessageCenterDetailActivity
import com.valvavia.sly.android.activity.MessageCenterSocietyActivity
import com.valvavia.sly.android.activity.RecentContactStrangerActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.nimmessage.RecentContactAdapter
import com.valvavia.sly.android.api.TeamCustomAttachment
import com.valvavia.sly.android.api.TeamGroupChatAttachment
import com.valvavia.sly.android.bean.MessageUnReadBean
import com.valvavia.sly.android.bean.NewMessageNotifyBean
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.bean.nimmessage.RecentContactEx
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.db.GroupChatDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.event.nim.RecentContactDeleteEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.parseMillis
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.MessageSessionUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.activity.ChatNoticsActivity
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.bean.im.FamilyBean
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.db.AnonymityInfoDbHelper
import com.valvavia.splay.android.event.im.FamilyChangedEvent
import com.valvavia.splay.android.event.im.IMPopupSwitchEvent
import com.valvavia.splay.android.fragment.im.FamilyChatFragment
import com.valvavia.splay.android.fragment.im.IMFragment
import com.valvavia.splay.android.popup.im.IMPopup
import com.valvavia.splay.android.util.Utils
import callback.ChatListListener
import callback.GenericDataListener
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.util.Date
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields
import com.valvavia.sly.android.util.JsonStringUtil.parseJsonField
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import com.valvavia.splay.android.util.Utils.fetchGroupType

/**
 * 会话列表 (基类)
 *
 */
abstract class BaseRecentContactFragment<VB : ViewBinding> : IMFragment<VB>() {

    /**
     * Set by every queryMySessionList reply: true when the page is empty or the SDK reports no
     * further page. The load-more listener and the stranger-list refill read it before asking for
     * an older page. It is volatile so that a write made in the SDK callback is visible to readers
     * on other threads.
     */
    @Volatile
    private var loadCompleted: Boolean = false
    var lastLoadTime: Long = 0

    /**
     * The smallest session updateTime seen across all loaded pages, with 0 meaning none yet. It is
     * passed as maxTimestamp for the next page, so each load-more asks for sessions older than the
     * oldest one already shown.
     */
    var minUpdateTime: Long = 0
    /**
     * Once true, requestAllRecentContacts returns at once and any requestRecentContacts call made
     * with isLoadMore returns without querying. It is set after a full query succeeds or after a
     * load-more page arrives.
     */
    var msgLoaded: Boolean = false
    /**
     * Null until the first onRecentContactsLoaded. That call creates the adapter with items, and
     * every later load appends rows to this adapter instead.
     */
    var adapter: RecentContactAdapter? = null
    /**
     * A three-step gate for setShieldState. refreshContactList resets it to null, and then
     * updateShieldFlags and updateTeamShieldTag each move it one step, null to false and then
     * false to true, but only when rows exist.
     */
    private var shieldState: Boolean? = null

    /**
     * The last reply to requestMySociety, null until one arrives. While it is non-null with
     * existSociety false, onRecentContactsLoaded deletes every Team session locally.
     */
    var mySociety: MySocietyBean? = null                   //我的社团
    /**
     * Set by requestFamilyInfo. During a load, a Team session whose cached type is FAMILY is
     * deleted unless this bean exists and its groupChatNo equals the session id.
     */
    var family: FamilyBean? = null                         //我的家族

    /**
     * The rows behind the list. The flag updates, sorting, system rows and observers all change
     * this list in place and then ask the adapter to refresh; it is also handed to the adapter
     * when the adapter is created.
     */
    val items: ArrayList<RecentContactEx> = ArrayList()
    /**
     * The Team row clicked last. handleMySocietyLoaded with requestId 1 compares its contact id
     * with the current society number and removes the row when they differ or the user has no
     * society.
     */
    private var selectedContact: RecentContactEx? = null        //当前点击的行数据

    private var queryDirection: QueryDirectionEnum = QueryDirectionEnum.QUERY_OLD
    /**
     * The limit used for each queryMySessionList page.
     */
    val pageSize: Int = 20

    /**
     * Group numbers still waiting for details, kept in insertion order. requestGroupChatList adds
     * keys and every received bean removes its own key, so whatever is left after a list reply
     * goes to getGroupChatInfo as one comma-joined string.
     */
    private val requestGroupChatNos: LinkedHashMap<String, GroupChatBean?> by lazy { LinkedHashMap() }   //需要请求详情的群
    /**
     * The raw SDK sessions from the latest query. onRecentContactsLoaded consumes them and sets
     * this back to null.
     */
    var pendingContacts: List<RecentContact>? = null
    /**
     * The current user's uid as text, read once on first use. If no user exists at that moment,
     * toString on the null uid yields the text null, and that value stays cached.
     */
    private val userIdSelf: String by lazy { AppUtil.getCurrentUser()?.uid.toString() }

    /**
     * NIM Team objects keyed by team id, filled only by queryAnonymityInfo. Group-type checks
     * during loads and changes read from this map, and an id that is missing from it gets queued
     * for that query.
     */
    val mTeams: HashMap<String, Team> by lazy { HashMap() }

    /**
     * Page counter and collected ids for the list fetched by requestFollowUids. updateShieldFlags
     * marks a P2P row as shielded when the row's uid is among followIds.
     */
    var followPage: Int = 1
    var followIds: MutableList<String> = mutableListOf()
    /**
     * Page counter and collected ids for requestShieldUids. handleShieldListLoaded appends each
     * page, and updateStrangerFlags treats every uid in shieldIds as not a stranger.
     */
    var shieldPage: Int = 1
    var shieldIds: MutableList<String> = mutableListOf()

    /**
     * Unread system notice beans. attachSysMessageInfo turns them into synthetic rows, and a click
     * on the combined notice row passes the filtered subset to the notice screen.
     */
    var systemNotices: MutableList<MessageUnReadBean.SystemNoticeBean> = mutableListOf()

    /**
     * 会话排序: "通知" 与游戏宝宝在前, 其次置顶会话, 再按时间降序
     */
    private val recentComparator = Comparator<RecentContactEx> { recent1, recent2 ->
        val isNotice1 = recent1.sysRecentContact?.id == "19999"
        val isNotice2 = recent2.sysRecentContact?.id == "19999"
        // A row goes first if it is the combined notice row (id 19999) and the other is not, or if
        // it is the game-baby row and the other is not. When one row is the notice and the other
        // is the game baby, the notice wins. For example, with recent1 the game baby and recent2
        // the notice, this branch returns 1, so recent1 sorts after recent2.
        if ((isNotice1 && !isNotice2) || (isGameBabyRecent(recent1) && !isGameBabyRecent(recent2))) {
            return@Comparator if (isNotice2 && isGameBabyRecent(recent1)) 1 else -1
        }
        // This mirrors the branch above for the case where only recent2 is special. With recent1
        // the notice and recent2 the game baby, the earlier branch already returned -1, so both
        // orders agree.
        if ((isNotice2 && !isNotice1) || (isGameBabyRecent(recent2) && !isGameBabyRecent(recent1))) {
            return@Comparator if (isNotice1 && isGameBabyRecent(recent2)) -1 else 1
        }

        // Pinned sessions come next, as the SDK reports them. Both lookups run on every comparison
        // and throw if either row has no recentContact.
        val isStickTop1 = NIMClient.getService(MsgService::class.java).isStickTopSession(recent1.recentContact!!.contactId, recent1.recentContact!!.sessionType)
        val isStickTop2 = NIMClient.getService(MsgService::class.java).isStickTopSession(recent2.recentContact!!.contactId, recent2.recentContact!!.sessionType)
        if (isStickTop1 != isStickTop2) {
            return@Comparator if (isStickTop1) -1 else 1
        }

        // 按时间降序排序（最近的消息排前面）
        val t = recent1.recentContact!!.time - recent2.recentContact!!.time
        // Later times sort first. For example, times 2000 and 1000 give t = 1000 and a result of
        // -1, which puts the 2000 row ahead; the sign of the difference is used rather than the
        // difference itself.
        if (t == 0L) 0 else if (t > 0) -1 else 1
    }

    private fun isGameBabyRecent(ex: RecentContactEx): Boolean {
        // Maps the contact id back to a uid and asks AppUtil whether that uid is a game baby. It
        // throws if the row has no recentContact.
        val uid = AppUtil.getUidFromNimName(ex.recentContact!!.contactId)
        return AppUtil.isGameBaby(uid)
    }

    /**
     * 查找 index
     *
     * @param sessionId   会话 ID
     * @param sessionType
     * @return
     */
    fun indexOfSession(sessionId: String, sessionType: SessionTypeEnum): Int {
        // A linear scan that must match both the contact id and the session type, because the same
        // id can appear under P2P and under Team. It returns -1 when nothing matches. The index is
        // a position in items and does not include the adapter's header rows.
        val size = items.size
        for (index in 0 until size) {
            val item = items[index]
            if (TextUtils.equals(item.recentContact!!.contactId, sessionId) && item.recentContact!!.sessionType == sessionType) {
                return index
            }
        }
        return -1
    }

    //筛选通知类型的系统消息
    fun filterSystemNotices(): List<MessageUnReadBean.SystemNoticeBean> {
        // Keeps only the beans with ids 10000, 10003, 10004 and 10005. These feed the combined
        // notice row built in attachSysMessageInfo and the list passed to the notice screen.
        return systemNotices.filter {
            it.id in listOf("10000", "10003", "10004", "10005")
        }.toList()
    }

    /**
     * 设置陌生人消息开关状态
     *
     * @param shieldState
     */
    private fun setShieldState(shieldState: Boolean?) {
        // Setting the same value does nothing. Only the change to true touches rows: every
        // isShield still null becomes false, so a row that neither updateShieldFlags nor a team
        // query marked reads as unshielded.
        if (this.shieldState == shieldState) return
        this.shieldState = shieldState
        if (shieldState == true) {
            for (item in items) {
                if (item.isShield == null) item.isShield = false
            }
            adapter?.scheduleRefresh()
        }
    }

    /**
     * 会话排序
     *
     * @param list
     */
    private fun sortRecentContacts(list: MutableList<RecentContactEx>) {
        if (list.isEmpty()) {
            return
        }

        list.sortWith(recentComparator)
    }

    /**
     * 更新系统消息
     *
     * @param bean
     */
    private fun updateSystemContact(bean: MessageUnReadBean.SystemNoticeBean) {
        // A system row's contact id is built from system_ plus the notice id and the logged-in NIM
        // account. Any existing row with that id is dropped first, so each notice id keeps at most
        // one row.
        val id = "system_" + bean.id
        val accId = AppUtil.buildNimUserName(id, (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?)?.account) ?: ""
        val existContact = items.find { it.recentContact!!.contactId == accId }
        existContact?.run {
            items.remove(this)
        }
        // A new row is made only when sendTime is non-blank. A blank time, or a parseMillis
        // failure caught below, leaves that notice with no row at all, since the old row was
        // already removed.
        bean.sendTime?.takeIf { it.isNotEmpty() }?.let {
            try {
                // The empty contact carries the notice's send time, which the comparator uses to
                // order the row among the others.
                val contact: RecentContact? =
                    NIMClient.getService(MsgService::class.java).createEmptyRecentContact(
                        accId, SessionTypeEnum.P2P, 0, it.parseMillis(), false
                    )
                contact?.let {
                    val ex = RecentContactEx()
                    ex.recentContact = it
                    ex.sysRecentContact = bean
                    items.add(ex)
                }
            } catch (ex: Exception) {
                Log.e(logTag, "updateRecentContact", ex)
            }
        }
    }

    /**
     * 请求我参与的群
     */
    fun requestGroupChatList(contactIds: List<String>?, loadingType: Int = 0) {
        // Each id is marked as pending with a null value before the list request; a repeated id
        // just overwrites its own entry.
        contactIds?.forEach {
            requestGroupChatNos[it] = null
        }
        HttpUtil.requestGroupChatList(this, loadingType)
    }

    /**
     * 处理群列表, 请求仍缺少的群详情
     *
     * @param item
     */
    fun handleGroupChatListLoaded(item: ResponseItem<List<GroupChatBean>>?, requestId: Int) {
        // Every group in the reply is struck from the pending map, and a dissolved group or one
        // without groupChatUserInfo has its session cleared. Any ids still pending are fetched in
        // a single getGroupChatInfo call that carries the same requestId. A null response skips
        // all of this but still schedules a refresh.
        item?.data?.let { data ->
            data.forEach { bean ->
                requestGroupChatNos.remove(bean.groupChatNo)
                if (bean.isDissolve == 1 || bean.groupChatUserInfo == null) {
                    MessageSessionUtil.clearSession(bean.groupChatNo)
                }
            }
            if (requestGroupChatNos.keys.size > 0) {
                HttpUtil.getGroupChatInfo(this, requestGroupChatNos.keys.joinToString(","), requestId)
            }
        }
        adapter?.scheduleRefresh()
    }

    /**
     * 缓存我参与的群
     *
     * @param item
     */
    fun cacheGroupChats(item: ResponseItem<List<GroupChatBean>>?, requestId: Int) {
        // Stamps every bean with the response ts and stores them all. It then runs the same
        // pending-map and dissolved-group pass as the list handler, without a follow-up request.
        item?.data?.let { data ->
            data.forEach { bean ->
                bean.lastUpdateTime = item.ts
            }
            GroupChatDBManager.getInstance()?.saveOrUpdateAll(data)
            data.forEach { bean ->
                requestGroupChatNos.remove(bean.groupChatNo)
                if (bean.isDissolve == 1 || bean.groupChatUserInfo == null) {
                    MessageSessionUtil.clearSession(bean.groupChatNo)
                }
            }
        }
        adapter?.scheduleRefresh()
    }

    fun handleMySocietyLoaded(item: ResponseItem<MySocietyBean>?, requestId: Int) {
        // mySociety is replaced even when the reply is null, which later counts as having no
        // society in both branches below.
        mySociety = item?.data
        // requestId 0: 清理不属于我的社团会话；1: 校验当前选中的社团会话
        when (requestId) {
            // Case 1 checks the clicked Team row. If the user has a society whose number differs
            // from the row's contact id, or has no society at all, a toast is shown and the row is
            // removed.
            1 -> {
                if (mySociety?.existSociety == true) {
                    selectedContact?.recentContact?.contactId?.let { contactId ->
                        if (contactId != mySociety?.societyInfoResult?.society?.societyNo) {
                            showHostToast("你已经不在该社团！")
                            selectedContact?.let { contact ->
                                removeContact(contact)
                            }
                        }
                    }
                } else {
                    showHostToast("你已经不在该社团！")
                    selectedContact?.let { contact ->
                        removeContact(contact)
                    }
                }
            }

            // Case 0 sweeps items. With a society, every Team row whose id is not the society
            // number is removed; without one, every Team row is removed. The rows are gathered
            // into a separate list first, so the loop over items has finished before any removal
            // starts.
            0 -> if (mySociety?.existSociety == true) {
                if (items.size > 0) {
                    val list = ArrayList<RecentContactEx>()
                    for (item in items) {
                        if (item.recentContact!!.sessionType == SessionTypeEnum.Team && item.recentContact!!.contactId != mySociety?.societyInfoResult?.society?.societyNo) {
                            list.add(item)
                        }
                    }
                    for (item in list) {
                        removeContact(item)
                    }
                }
            } else if (items.size > 0) {
                val list = ArrayList<RecentContactEx>()
                for (item in items) {
                    if (item.recentContact!!.sessionType == SessionTypeEnum.Team) {
                        list.add(item)
                    }
                }
                for (item in list) {
                    removeContact(item)
                }
            }
        }
    }

    /**
     * 分页追加 uid 列表, 全部取完后更新陌生人标签
     *
     * @param item
     */
    fun handleShieldListLoaded(item: ResponseItem<ShieldListBean>?) {
        // Pages are fetched one after another. Each reply appends its rows, and while shieldPage
        // is below totalPage the next page is requested. For example, with totalPage 3, pages 2
        // and 3 are requested, and then updateStrangerFlags runs once with all the ids. A null
        // reply stops the chain without updating any flags.
        item?.data?.let { data ->
            data.rows?.let {
                shieldIds.addAll(it)
            }
            if (shieldPage < data.totalPage) {
                shieldPage++
                requestShieldUids()
            } else {
                updateStrangerFlags()
            }
        }
    }

    /**
     * 更新我的社团
     *
     * @param item
     */
    fun cacheSocieties(item: ResponseItem<List<Society>>?) {
        // Each society is cached through UserInfoLoader, and the returned entry is handed to the
        // adapter one at a time. A refresh is scheduled only when the list is non-empty.
        item?.data?.let {
            if (it.size > 0) {
                for (society in it) {
                    adapter?.addContacts(listOf(UserInfoLoader.getInstance().cacheSociety(society)))
                }
                adapter?.scheduleRefresh()
            }
        }
    }

    /**
     * 更新每条标签
     */
    fun updateTeamShieldTag() {
        // Returns with no rows, before shieldState is touched, so the gate only advances when
        // there is something to flag.
        if (items.size <= 0) return
        for (indexedValue in items.withIndex()) {
            val contact = indexedValue.value
            if (contact.recentContact!!.sessionType == SessionTypeEnum.Team) {
                val teamId = contact.recentContact!!.contactId
                // This callback runs asynchronously, and only when NIM is logged in and the team
                // query returns a team. isShield is the inverse of the team's message-notify flag.
                queryTeamInfo(teamId, object : (Boolean) -> Unit {
                    override fun invoke(msgNotify: Boolean) {
                        contact.isShield = !msgNotify
                        shieldState?.let {
                            contact.isStranger = it
                        }
                        adapter?.scheduleRefresh()
                    }
                })
            }
        }

        // Moves shieldState one step: null becomes false and false becomes true, while true stays.
        // Inside refreshContactList this follows updateShieldFlags, so this second step is the one
        // that turns any leftover null isShield values into false.
        if (this.shieldState == null) {
            setShieldState(false)
        } else if (this.shieldState == false) {
            setShieldState(true)
        }
    }

    /**
     * 查询 nim 群信息
     *
     * @param teamId
     */
    private fun queryTeamInfo(teamId: String, callback: (Boolean) -> Unit) {
        // Without a NIM login the query is skipped and the callback never runs.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LogUtils.d("ClubSettingActivity -> GetNimTeamInfo:nim is not login, return")
            return
        }
        NIMClient.getService(TeamService::class.java).queryTeam(teamId)
            .setCallback(object : RequestCallbackWrapper<Team?>() {
                override fun onResult(
                    code: Int,
                    result: Team?, exception: Throwable?,
                ) {
                    // Only a non-null team reaches the callback; an error code or an empty result
                    // is dropped without any callback.
                    if (result != null) {
                        callback.invoke(result.isMsgNotify)
                    }
                }
            })
    }

    /**
     * 是否是系统消息
     *
     * @param dataBean
     * @return
     */
    private fun isSystemSessionRow(dataBean: RecentContactEx): Boolean {
        // True only for rows built by updateSystemContact: the id must be a system account and the
        // row must carry a notice bean. A system-account row without a bean is treated as an
        // ordinary session.
        val contactId = dataBean.recentContact!!.contactId
        return AppUtil.isSystemAccount(contactId) && dataBean.sysRecentContact != null
    }

    /**
     * 主线程执行ui更新
     *
     * @param index
     */
    protected fun notifyItemChangedOnUiThread(index: Int) {
        // Posts to the UI thread and adds the adapter's header count, because index is a position
        // in items. Nothing happens once the fragment has no activity.
        activity?.runOnUiThread {
            val headerCount = adapter?.headerLayoutCount ?: 0
            adapter?.notifyItemChanged(index + headerCount)
        }
    }

    /**
     * 注册 / 注销会话观察者
     */
    fun registerObservers(register: Boolean) {
        // Registering is skipped while not logged in; unregistering always runs.
        if (!register || NIMClient.getStatus() == StatusCode.LOGINED) {
            // All three observers are toggled together with the same flag, so a later call with
            // false undoes an earlier call with true.
            val service = NIMClient.getService(MsgServiceObserve::class.java)
            service.observeRecentContact(messageObserver, register)
            service.observeMsgStatus(messageStatusObserver, register)
            service.observeRecentContactDeleted(deleteObserver, register)
        } else {
            LogUtils.d("MessageCenterNewActivity, nim not login")
        }
    }

    /**
     * Debounces the family request. Each call cancels the pending runnable and reschedules it 100
     * ms later, so a burst of calls ends in one getMyFamily request.
     */
    protected fun postRefresh() {
        handler.removeCallbacks(requestFamilyInfoRunnable)
        handler.postDelayed(requestFamilyInfoRunnable, 100)
    }

    private val requestFamilyInfoRunnable = Runnable { requestFamilyInfo() }

    /**
     * Starting again from page 1 clears the ids from an earlier run; each request asks for a page
     * of 200.
     */
    protected fun requestFollowUids() {
        if (followPage == 1 && followIds.size > 0) {
            followIds.clear()
        }
        HttpUtil.getShieldUidList(this, 0, followPage, 200)
    }

    /**
     * Starting from page 1 clears shieldIds; handleShieldListLoaded then increments shieldPage and
     * calls this again for each later page.
     */
    protected fun requestShieldUids() {
        if (shieldPage == 1 && shieldIds.size > 0) {
            shieldIds.clear()
        }
        HttpUtil.fetchFollowUidList(this, 0, shieldPage, 200)
    }

    /**
     * 更新陌生人标签
     */
    private fun updateStrangerFlags() {
        // In stranger mode 0, every row starts as a stranger and is cleared if its cached profile
        // is valid with status 1, its uid is in shieldIds, it is a system account, or it is a game
        // baby. Any other mode marks every row as not a stranger.
        if (items.size <= 0) {
        } else {        //判断陌生人
            if (receiveStrangerMode() == 0) {
                for (item in items) {
                    item.isStranger = true //先标记为陌生人

                    //====>已关注的用户不是陌生人
                    val uidFromNimName = AppUtil.getUidFromNimName(item.recentContact!!.contactId)
                    // A uid that does not parse as a number looks up profile 0.
                    val cachedUserProfile = UserInfoLoader.getInstance().getCachedUser(uidFromNimName.toLongOrNull() ?: 0)
                    if (cachedUserProfile != null) {
                        if (cachedUserProfile.isValid && cachedUserProfile.status == 1) {
                            item.isStranger = false
                        }
                    }

                    //====>列表中的用户不是陌生人
                    for (shield in shieldIds) {
                        if (uidFromNimName == shield) {
                            item.isStranger = false
                            break
                        }
                    }

                    //====>系统账号
                    if (AppUtil.isSystemAccount(item.recentContact!!.contactId)) {
                        item.isStranger = false
                    }

                    //====>游戏宝宝:不是陌生人
                    if (AppUtil.isGameBaby(uidFromNimName)) {
                        item.isStranger = false
                    }
                }
            } else {
                for (item in items) {
                    item.isStranger = false
                }
            }
            adapter?.scheduleRefresh()
        }

        // refreshFilteredList runs even when there are no rows, so the subclass view is rebuilt
        // from an empty list too.
        refreshFilteredList()
    }

    abstract fun refreshFilteredList()

    /**
     * 非好友消息接收设置
     *
     * @return
     */
    private fun receiveStrangerMode(): Int {
        // Reads the notification settings stored as JSON. A null bean or a null field gives 0,
        // which is the mode that checks each row for strangers.
        val notifyBean = GsonUtils.fromJson(SharedPreferenceUtil.newMessageNotify, NewMessageNotifyBean::class.java)
        return notifyBean?.receiveStrangerMsg ?: 0
    }

    /**
     * 更新屏蔽标签
     */
    private fun updateShieldFlags() {
        // Marks a non-Team row as shielded when its uid appears in followIds. This method never
        // sets isShield back to false, so a row keeps a mark it got earlier.
        if (items.size <= 0) {
        } else {
            for (item in items) {
                if (item.recentContact!!.sessionType == SessionTypeEnum.Team) { //忽略群
                } else {
                    val uidFromNimName = AppUtil.getUidFromNimName(item.recentContact!!.contactId)
                    for (follow in followIds) {
                        if (uidFromNimName == follow) {
                            item.isShield = true
                            break
                        }
                    }
                }
            }

            // First step of the shieldState sequence: with rows present, null becomes false.
            // updateTeamShieldTag then takes the next step.
            if (this.shieldState == null) {
                setShieldState(false)
            } else if (this.shieldState == false) {
                setShieldState(true)
            }
        }
    }

    /**
     * 请求全部最近会话
     */
    open fun requestAllRecentContacts() {
        // Without a NIM login this posts DoNimLoginEvent and returns. Otherwise, unless msgLoaded
        // is already set, it queries all recent contacts in one call, passing
        // MsgTypeEnum.notification to queryRecentContacts.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LogUtils.d("MessageCenterNewActivity -> NIMClient.getStatus() is not login")
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            return
        }
        Log.i(logTag, "requestRecentContacts msgLoaded = $msgLoaded")
        if (msgLoaded) {
            return
        }
        NIMClient.getService(MsgService::class.java).queryRecentContacts(MsgTypeEnum.notification)
            .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                override fun onResult(code: Int, result: List<RecentContact>?, exception: Throwable?) {
                    Log.i(logTag, "queryRecentContacts onResult code = $code, recents = $result")
                    // Only a 200 code with a list is used. It sets msgLoaded, which stops later
                    // full queries and load-more calls, and then processes the list.
                    if (code == 200 && result != null) {
                        pendingContacts = result
                        msgLoaded = true
                        onRecentContactsLoaded()
                    }
                }
            })
    }

    /**
     * 请求最近会话
     *
     * @param minTime
     * @param maxTime
     * @param isLoadMore
     */
    fun requestRecentContacts(
        minTime: Long = 0L,
        maxTime: Long = 0L,
        isLoadMore: Boolean = false,
    ) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            return
        }

        // A load-more request is dropped once msgLoaded is set; a request without isLoadMore still
        // goes out.
        if (isLoadMore && msgLoaded) {
            return
        }
        // Values of 0 for minTime and maxTime are passed as they are. The load-more listener
        // passes minUpdateTime as maxTime, so each page reaches backwards in time.
        val option = QueryMySessionOption()
        option.minTimestamp = minTime
        option.maxTimestamp = maxTime
        option.limit = pageSize
        Log.i(logTag, "requestRecentContacts minTime=$minTime, maxTime=$maxTime. loadCompleted=$loadCompleted")
        NIMClient.getService(MsgService::class.java).queryMySessionList(option)
            .setCallback(object : RequestCallbackWrapper<RecentSessionList?>() {

                override fun onResult(
                    code: Int,
                    result: RecentSessionList?, exception: Throwable?,
                ) {
                    // loadCompleted is computed before the code check, so a failed call with a
                    // null result also counts as completed.
                    loadCompleted = result?.sessionList.isNullOrEmpty() || result?.hasMore() != true
                    if (code == 200 && result != null) {
                        val recents: MutableList<RecentContact> = mutableListOf()
                        for (session in result.sessionList) {
                            // minUpdateTime only ever decreases. For example, pages with times 900
                            // and then 700 after a value of 800 leave 700.
                            minUpdateTime = if (minUpdateTime == 0L) session.updateTime else Math.min(
                                minUpdateTime, session.updateTime
                            )
                            val recentContact = session.toRecentContact()
                            recents.add(recentContact)
                        }
                        pendingContacts = recents
                        // Only a call made with isLoadMore sets msgLoaded, which then blocks any
                        // later call made with isLoadMore.
                        if (isLoadMore) {
                            msgLoaded = true
                        }
                        onRecentContactsLoaded()
                    } else {
                        // On failure the load-more footer is closed only when no further page is
                        // expected. A successful page leaves the footer to onRecentContactsLoaded.
                        if (loadCompleted) {
                            adapter?.loadMoreModule?.loadMoreEnd(true)
                        }
                    }
                }
            })
    }

    fun onRecentContactsLoaded() {
        LogUtils.d("MessageCenterNewActivity -> onRecentContactsLoaded enter ${pendingContacts?.size}")
        val contacts: MutableList<RecentContactEx> = ArrayList()
        // With no adapter yet this is a first load, so items is emptied before the new rows are
        // added.
        if (adapter == null) {
            items.clear()
        }
        pendingContacts?.let {
            val contactIds: MutableList<String> = ArrayList()
            val anonymityChats: MutableList<String> = ArrayList()
            // A lazy sequence over the ids in items, evaluated again on each contains call, so it
            // reflects items as they are at the moment of each check.
            val exists = items.asSequence().map { item -> item.recentContact?.contactId }
            for (recentContact in it) {
                Log.i(logTag, "onRecentContactsLoaded recentContact = ${recentContact.contactId}, ${recentContact.attachment.dumpFields()}. ${recentContact.dumpFields()}")
                // System accounts and game-baby messages are skipped here. Their rows come from
                // attachSysMessageInfo and refreshContactList instead.
                if (!AppUtil.isSystemAccount(recentContact.contactId) && !isGameBabyContact(recentContact)) {
                    if (recentContact.sessionType == SessionTypeEnum.Team) {   //群组合法性校验
                        // A known mySociety with existSociety false deletes every Team session
                        // locally and skips it.
                        if (mySociety != null && mySociety!!.existSociety == false) {
                            LogUtils.d("MessageCenterNewActivity -> delRecentContact 1")
                            deleteRecentContactLocal(recentContact)
                            continue
                        }
                        // The session is deleted and skipped in two cases: when the cached team's
                        // type is FAMILY and either no family is known or the family has another
                        // group number; or when the type is ANONYMITY and the session has no
                        // recent message id.
                        if ((family == null || family!!.groupChatNo != recentContact.contactId) &&
                            Utils.getGroupType(mTeams[recentContact.contactId]) == Utils.GroupType.FAMILY || (Utils.getGroupType(mTeams[recentContact.contactId]) == Utils.GroupType.ANONYMITY && recentContact.recentMessageId.isBlankOrNull())) {
                            LogUtils.d("MessageCenterNewActivity -> delRecentContact 1")
                            deleteRecentContactLocal(recentContact)
                            continue
                        }
                        // A group missing from the local store is queued for a detail request only
                        // when the last attachment is a TeamGroupChatAttachment.
                        if (GroupChatDBManager.getInstance()?.findByGroupChatNo(recentContact.contactId) == null) {
                            if (recentContact.attachment is TeamGroupChatAttachment)
                                contactIds.add(recentContact.contactId)
                        }

                        // Teams that are not yet in mTeams are collected for queryAnonymityInfo,
                        // which fills the map and can later remove rows.
                        if (mTeams[recentContact.contactId] == null) {
                            anonymityChats.add(recentContact.contactId)
                        }
                    }
                    val recent = RecentContactEx()
                    recent.recentContact = recentContact
                    recent.mLocalAttr.team = mTeams[recentContact.contactId]

                    //去重
                    if (!exists.contains(recentContact.contactId)) {
                        // A row whose contact id is already in items is dropped, so a page that
                        // overlaps earlier ones adds nothing twice. This check ignores the session
                        // type.
                        contacts.add(recent)
                    }
                }
            }

            //====>请求群详情
            if (contactIds.size > 0) {
                requestGroupChatList(contactIds)
            }

            //群组类型请求
            if (anonymityChats.size > 0) {
                queryAnonymityInfo(anonymityChats)
            }

            // Cleared so that a repeated call without a new query skips this block and only
            // refreshes.
            pendingContacts = null

            // The limit passed to the adapter is 1 in MessageCenterFragment and 2 in every other
            // subclass.
            val limit: Int = if (this is MessageCenterFragment) 1 else 2

            // On the first load the rows become items and the adapter is created with its
            // listeners. On later loads the rows are appended to the adapter and the load-more
            // spinner is closed.
            if (adapter == null) {
                items.addAll(contacts)
                adapter = RecentContactAdapter(R.layout.item_recent_contact_list_dark, limit, items, R.color.white)
                adapter?.let { adapt ->
                    adapt.setFamilyBean(family)
                    adapt.setThemeMode(Theme.DARK.ordinal)
                    adapt.setHasStableIds(true)
                    adapt.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            val dataBean = this@BaseRecentContactFragment.adapter?.data?.get(position)
                            dataBean?.let {
                                // System rows open by notice id: 19999 is the combined notice row,
                                // 10002 the society helper, and any other id opens the detail
                                // screen for that notice's sender.
                                if (isSystemSessionRow(it)) {
                                    when (it.sysRecentContact?.id) {
                                        "19999" -> {       //通知
                                            // The filtered notice list is put into the in-memory
                                            // cache under system_notice_list before the notice
                                            // screen starts.
                                            CacheMemoryStaticUtils.put("system_notice_list", filterSystemNotices() as Serializable)
                                            ChatNoticsActivity.start(requireActivity())
                                            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "聊天", "系统通知")
                                        }

                                        "10002" -> {    //社团助手
                                            MessageCenterSocietyActivity.start(requireActivity())
                                        }

                                        else -> {
                                            it.sysRecentContact?.let { notice ->
                                                MessageCenterDetailActivity.start(requireActivity(), notice.sender)
                                            }
                                        }
                                    }
                                } else {
                                    if (it.recentContact!!.sessionType == SessionTypeEnum.P2P) {
                                        // In MessageCenterFragment, a stranger P2P row opens the
                                        // stranger list instead of the chat and passes both id
                                        // lists as JSON strings in the bundle.
                                        if (it.isStranger && this@BaseRecentContactFragment is MessageCenterFragment) {
                                            val shieldList: String = GsonUtils.toJson(shieldIds)
                                            val followList: String = GsonUtils.toJson(followIds)
                                            activity?.apply {
                                                val bundle = Bundle()
                                                bundle.putString("follow_list_string", shieldList)
                                                bundle.putString("shield_list_string", followList)
                                                RecentContactStrangerActivity.start(this, bundle)
                                            }
                                        } else {
                                            // Builds the chat target from the uid and, when a
                                            // cached profile exists, from that profile's name,
                                            // avatar and status.
                                            val userInfo = P2PUserInfo()
                                            userInfo.sly_userId = AppUtil.getUidFromNimName(it.recentContact!!.contactId)
                                            val uid = AppUtil.getUidFromNimName(it.recentContact!!.contactId)
                                            val info = UserInfoLoader.getInstance().getCachedUser(uid.toLongOrNull() ?: 0)
                                            info?.let { info ->
                                                userInfo.nickname = info.displayName
                                                userInfo.avatar = info.avatar
                                                userInfo.status = info.status
                                            }
                                            activity?.let { act ->
                                                if (userVisible) {
                                                    EventBus.getDefault().post(IMPopupSwitchEvent(IMPopup.Type.P2P, userInfo.sly_userId))
                                                } else {
                                                    P2PChatActivity.startWithUserInfo(act, userInfo)
                                                }
                                            }
                                        }
                                    } else if (it.recentContact!!.sessionType == SessionTypeEnum.Team) {      //群
                                        // The Team row is remembered so that, if its group type is
                                        // SOCIETY, requestMySociety(1) can check it in
                                        // handleMySocietyLoaded.
                                        selectedContact = it
                                        it.fetchGroupType() { groupType ->
                                            if (groupType == Utils.GroupType.SOCIETY) {
                                                requestMySociety(1)
                                            }
                                        }
                                    } else {
                                        LogUtils.d("未知点击")
                                    }
                                }
                            }
                        }
                    })
                    // The adapter's own callback removes the row through removeContact, so any
                    // subclass override applies here too.
                    adapt.setOnMyClickListener(object : GenericDataListener<RecentContactEx> {
                        override fun onDataEighth(dataBean: RecentContactEx) {
                            removeContact(dataBean)
                        }
                    })
                    if (activity is BaseActivity) {
                        (activity as BaseActivity).getEmptyView(R.drawable.ic_empty_find, "暂无会话列表")?.run {
                            adapt.setEmptyView(this)
                        }
                    }
                    // Load-more asks for the page older than minUpdateTime until loadCompleted is
                    // set. isLoadMore is false on this call, so msgLoaded does not stop these
                    // requests.
                    adapt.loadMoreModule.setOnLoadMoreListener {
                        if (loadCompleted) {
                            adapt.loadMoreModule.loadMoreEnd(true)
                        } else {
                            requestRecentContacts(0, minUpdateTime, false)
                        }
                    }
                }
                // initView runs only after the first adapter exists, so a subclass's initView sees
                // a non-null adapter.
                initView()
            } else {
                adapter?.let { adapt ->
                    adapt.loadMoreModule?.loadMoreComplete()
                    adapt.addData(contacts)
                }
            }
        }
        Log.i(logTag, "refreshContactList adapter = $adapter, ${contacts.size}")
        // The refresh runs on every call, including when there were no pending contacts.
        refreshContactList()
    }

    abstract override fun initView()

    /**
     * 请求我的社团
     * @param requestId 请求码
     */
    fun requestMySociety(requestId: Int = 0) {
        // The requestId comes back to handleMySocietyLoaded, where 0 sweeps all Team rows and 1
        // checks the clicked one.
        HttpUtil.getMySociety(this, requestId)
    }

    /**
     * Order matters here. System rows are added first so the flag passes see them.
     * setShieldState(null) resets the gate before updateShieldFlags and updateTeamShieldTag each
     * move it one step, and the stranger flags follow. Sorting comes after the game-baby row is
     * added or removed, so that row takes its place. clearShield false, used by the delete
     * observer, skips the user-info request.
     */
    fun refreshContactList(clearShield: Boolean = true) {
        attachSysMessageInfo()
        LogUtils.d("MessageCenterNewActivity, refreshContactList items.size=${items.size}")
        setShieldState(null)
        updateShieldFlags()
        updateTeamShieldTag()
        updateStrangerFlags()

        //======游戏宝宝======
        val gameBaby = items.find { item: RecentContactEx -> isGameBabyRecent(item) }
        when {
            // A game-baby row is added only when none exists, the current user is not a game baby,
            // and this is not the stranger list. The row gets the current time and isShield false,
            // and the comparator places it right after the notice row.
            gameBaby == null && !AppUtil.getGameBabyIds().contains(userIdSelf) && this !is RecentContactStrangerFragment -> {           //添加游戏宝宝
                val contact = NIMClient.getService(MsgService::class.java).createEmptyRecentContact(AppUtil.buildNimUserName(AppUtil.getGameBabyIds(), (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?)?.account), SessionTypeEnum.P2P, 0, System.currentTimeMillis(), false)
                contact?.let {
                    val ex = RecentContactEx()
                    ex.recentContact = it
                    ex.isShield = false
                    items.add(ex)
                }
            }

            this is RecentContactStrangerFragment -> {
                // The stranger list never shows the game baby. If that leaves it empty, the next
                // page older than minUpdateTime is requested, until the last page has come.
                items.removeAll { it -> isGameBabyRecent(it) }

                // 移除游戏宝宝后列表为空时继续加载
                if (items.isEmpty() && !loadCompleted) {
                    requestRecentContacts(0, minUpdateTime, false)
                }
            }
        }

        sortRecentContacts(items)
        adapter?.scheduleRefresh()

        if (clearShield) {
            requestMissingUserInfo()
        }
    }

    private fun isGameBabyContact(recentContact: RecentContact?): Boolean {
        // True only when the sender is a game baby, the current user is one too, and the content
        // equals AppUtil.getGameBabyInfo(). Such messages are skipped both during loads and in
        // change events.
        return AppUtil.getGameBabyIds().contains(AppUtil.getUidFromNimName(recentContact?.fromAccount)) && AppUtil.getGameBabyIds().contains(userIdSelf) && AppUtil.getGameBabyInfo() == recentContact?.content
    }

    /**
     * 添加系统消息到最近会话
     *
     * @param clear
     */
    fun attachSysMessageInfo(clear: Boolean = false) {
        // With no notices nothing changes, even when clear is true.
        if (systemNotices.isNotEmpty()) {
            // Notice 10001 gets a row of its own rather than joining the combined notice row.
            val sysSocietyNews = systemNotices.firstOrNull { it.id == "10001" }  //社团新消息
            sysSocietyNews?.let {
                updateSystemContact(it)
            }

            // The notice-type beans are folded into one row with id 19999. Their unread counts are
            // summed, and the time, title and sender come from the first bean after a descending
            // sort of sendTime as text. For example, beans with 2 and 3 unread give a row showing
            // 5.
            val notifications: List<MessageUnReadBean.SystemNoticeBean> = filterSystemNotices().sortedByDescending { it.sendTime }
            if (notifications.isNotEmpty()) { //通知
                val typeNotice = notifications.first()
                val summary = MessageUnReadBean.SystemNoticeBean()
                summary.id = "19999"
                summary.name = "通知"
                summary.unReadCount = notifications.sumOf { it.unReadCount }
                // When that bean has no time, the current time is used, so updateSystemContact
                // still creates the row.
                summary.sendTime = typeNotice.sendTime ?: TimeUtils.date2String(Date())
                summary.lastMsgTitle = typeNotice.lastMsgTitle
                summary.sender = typeNotice.sender
                updateSystemContact(summary)
            }

            // With clear set to true, the list is resorted and redrawn here. refreshContactList
            // calls this with false and sorts on its own afterwards.
            if (clear) {
                sortRecentContacts(items)
                adapter?.scheduleRefresh()
            }
        }
    }

    /**
     * 请求用户信息
     */
    fun requestMissingUserInfo() {
        // A valid cached profile goes straight to the adapter, while a missing or invalid one is
        // batched for fetching. A P2P row looks up its peer; a Team row looks up both the uid from
        // its contact id and the uid of its last sender.
        val uids: MutableList<String> = mutableListOf()
        var groupInfos = ""

        items.forEach {
            if (!isSystemSessionRow(it)) {
                if (it.recentContact!!.sessionType == SessionTypeEnum.P2P) {
                    val uid = AppUtil.getUidFromNimName(it.recentContact!!.contactId)
                    if (uid.isNotEmpty()) {
                        val info = UserInfoLoader.getInstance().getCachedUser(uid.toLongOrNull() ?: 0)
                        if (info == null || !info.isValid) {
                            uids.add(uid)
                        } else {
                            adapter?.addContacts(listOf(info))
                        }
                    }
                } else {
                    val uid = AppUtil.getUidFromNimName(it.recentContact!!.contactId)
                    if (uid.isNotEmpty()) {
                        val info = UserInfoLoader.getInstance().getCachedUser(uid.toLongOrNull() ?: 0)
                        if (info == null || !info.isValid) {
                            groupInfos += it.recentContact!!.contactId + ","
                        } else {
                            adapter?.addContacts(listOf(info))
                        }
                    }
                    val fromUid = AppUtil.getUidFromNimName(it.recentContact!!.fromAccount)
                    if (fromUid.isNotEmpty()) {
                        val info = UserInfoLoader.getInstance().getCachedUser(fromUid.toLongOrNull() ?: 0)
                        if (info == null || !info.isValid) {
                            uids.add(fromUid)
                        } else {
                            adapter?.addContacts(listOf(info))
                        }
                    }
                }
            }
            // Each row adds at most one uid to the batch, so the batch reaches exactly 100 and is
            // fetched and cleared. For example, 250 missing uids lead to fetches of 100, 100 and
            // then 50 below.
            if (uids.size == 100) {
                loadUsersByIds(uids)
                uids.clear()
            }
        }

        // Fetches whatever remains after the last full batch.
        if (uids.size > 0) {
            loadUsersByIds(uids)
            uids.clear()
        }
        // The groups of the rows not yet in the local store are asked for: their rows read name and member count from it.
        groupInfos.split(",").filter { it.isNotEmpty() && GroupChatDBManager.getInstance()?.findByGroupChatNo(it) == null }
            .takeIf { it.isNotEmpty() }?.let { requestGroupChatList(it) }
    }

    /**
     * Each returned profile is handed to the adapter as fetchUsers delivers the result.
     */
    private fun loadUsersByIds(uids: MutableList<String>) {
        UserInfoLoader.getInstance().fetchUsers(uids, object : ChatListListener {
            override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                result.forEach {
                    adapter?.addContacts(listOf(it))
                }
            }
        })
    }

    /**
     * 清空所有未读数
     */
    fun clearUnreadCount() {
        // Runs only with a NIM login; otherwise it just logs.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            NIMClient.getService(MsgService::class.java).clearAllUnreadCount()
        } else {
            LogUtils.d("MessageCenterNewActivity, nim not login")
        }
    }

    /**
     * 清除会话记录+会话
     *
     * @param recentContact
     */
    fun deleteRecentContactLocal(recentContact: RecentContact) {
        // Deletes the session and its history in the SDK, removes the row from the adapter when
        // the session is found in items, reports any unread count for HomeFragment, and deletes a
        // cached group stored under the same number. The index is looked up twice, once to test it
        // and once to remove the row.
        NIMClient.getService(MsgService::class.java).deleteRecentContact2(recentContact.contactId, recentContact.sessionType)
        NIMClient.getService(MsgService::class.java).clearChattingHistory(recentContact.contactId, recentContact.sessionType)
        if (indexOfSession(recentContact.contactId, recentContact.sessionType) >= 0) {
            adapter?.removeAt(indexOfSession(recentContact.contactId, recentContact.sessionType))
        }

        //===>若该会话为未读会话：更新首页红点
        if (recentContact.unreadCount > 0) {
            EventBus.getDefault().post(RecentContactDeleteEvent(HomeFragment::class.java, recentContact.unreadCount))
        }

        // This also runs for P2P sessions, with their contact id used as the group number.
        GroupChatDBManager.getInstance()?.deleteGroupChatByNo(recentContact.contactId)
    }

    /**
     * 删除会话, 子类可重写
     *
     * @param recentContactEx
     */
    open fun removeContact(recentContactEx: RecentContactEx) {
        // Throws if the row has no recentContact.
        deleteRecentContactLocal(recentContactEx.recentContact!!)
    }

    /**
     * 请求家族信息
     */
    private fun requestFamilyInfo() {
        // Stores the family from the reply and passes it to the adapter; this is reached through
        // the postRefresh debounce.
        GameStartRequester.getMyFamily(this) { familyBean ->
            family = familyBean.data
            adapter?.let {
                it.setFamilyBean(family)
                it.scheduleRefresh()
            }
        }
    }

    /**
     * 监听会话删除提示
     */
    private val deleteObserver: Observer<RecentContact> = Observer { recent ->
        LogUtils.d("MessageCenterNewActivity, deleteObserver enter")
        // A non-null contact removes the first row that matches by id and type, then refreshes
        // without requesting user info. A null contact clears every row.
        if (recent != null) {
            LogUtils.d("MessageCenterNewActivity, items.size=${items.size}")

            for (item: RecentContactEx in items) {
                if (TextUtils.equals(
                        item.recentContact!!.contactId, recent.contactId
                    ) && item.recentContact!!.sessionType == recent.sessionType
                ) {
                    LogUtils.d("MessageCenterNewActivity, " + recent.contactId)
                    items.remove(item)
                    refreshContactList(false)
                    // Leaving the loop right after the removal keeps it from continuing over the
                    // list it just changed.
                    break
                }
            }
        } else {
            LogUtils.d("MessageCenterNewActivity, deleteObserver clear contact list")
            items.clear()
            refreshContactList(false)
        }
    }

    /**
     * 监听最近联系人变化
     */
    private val messageObserver = Observer<List<RecentContact>> { recentContacts ->
        if (recentContacts != null && recentContacts.isNotEmpty()) {
            onRecentContactChanged(recentContacts)
        } else {
            LogUtils.d("MessageCenterNewActivity, recentContactObserver,recentContacts is null, return")
        }
    }

    /**
     * 监听消息状态
     */
    private val messageStatusObserver = Observer<IMMessage> { message ->
        LogUtils.d("MessageCenterNewActivity, messageStatusObserver enter")
        // On a status change, the session's row is found, its contact is replaced by a fresh SDK
        // query, and only that row is redrawn on the UI thread.
        if (message != null) {
            val sessionId = message.sessionId
            val sessionType = message.sessionType
            val index = indexOfSession(sessionId, sessionType)
            if (index in 0 until items.size) { //确保索引在范围 [0, items.size) 内
                LogUtils.d("MessageCenterNewActivity, messageStatusObserver, refreshViewHolderByIndex")
                val recent = NIMClient.getService(MsgService::class.java)
                    .queryRecentContact(sessionId, sessionType)
                recent?.let {
                    items[index].recentContact = it
                    notifyItemChangedOnUiThread(index)
                }
            }
        } else {
            LogUtils.d("MessageCenterNewActivity, messageStatusObserver, message is null, return")
        }
    }

    /**
     * 最近会话改变
     */
    private fun onRecentContactChanged(recentContacts: List<RecentContact>) {
        LogUtils.d("MessageCenterNewActivity, onRecentContactChanged size=" + recentContacts.size)
        var index: Int
        val contactIds: MutableList<String> = ArrayList()
        val anonymityChats: MutableList<String> = ArrayList()
        for (recentContact in recentContacts) {
            // System accounts and game-baby messages never become rows here.
            if (AppUtil.isSystemAccount(recentContact.contactId) || isGameBabyContact(recentContact)) continue
            Log.i(logTag, "onRecentContactChanged = ${recentContact.contactId}, ${recentContact.attachment.dumpFields()}. ${recentContact.dumpFields()}")
            val attachment = recentContact.attachment
            if (recentContact.sessionType == SessionTypeEnum.Team && recentContact.msgType == MsgTypeEnum.custom && attachment is TeamCustomAttachment) {
                // For TeamCustomAttachment subtypes 5000, 5001 and 5002, the recent message is
                // looked up by uuid and deleted from history, and the session is neither added nor
                // updated.
                if (attachment.subtype == 5000 || attachment.subtype == 5001 || attachment.subtype == 5002) {
                    LogUtils.d("onRecentContactChanged 2")
                    val deleteList = arrayListOf<String>()
                    deleteList.add(recentContact.recentMessageId)
                    var needDeleteList: MutableList<IMMessage>? = null
                    needDeleteList =
                        NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(deleteList)
                    if (needDeleteList != null && !needDeleteList.isEmpty()) {
                        LogUtils.d("onRecentContactChanged delete")
                        NIMClient.getService(MsgService::class.java)
                            .deleteChattingHistory(needDeleteList, false)
                    }
                    continue
                }
            }

            if (recentContact.sessionType == SessionTypeEnum.Team && recentContact.msgType == MsgTypeEnum.custom && attachment is TeamGroupChatAttachment) {
                // These three subtypes post FamilyChangedEvent; 8007 can also lead to the deletion
                // below.
                if (attachment.subtype == 8010 || attachment.subtype == 8007 || attachment.subtype == 8008) {
                    EventBus.getDefault().post(FamilyChangedEvent())
                }
                // For these TeamGroupChatAttachment subtypes, when the user id list does not
                // contain the current uid, the recent message is deleted and the session skipped.
                // When the uid is present, the session is handled as usual.
                if ((attachment.subtype == 7001 || attachment.subtype == 7007 || attachment.subtype == 8001 || attachment.subtype == 8007) && attachment.userIds != null) {
                    val userIds = attachment.userIds
                    if (!userIds.contains(AppUtil.getCurrentUser()?.uid?.toString() ?: "null")) {
                        LogUtils.d("onRecentContactChanged TeamGroupChatAttachment")
                        val deleteList = arrayListOf<String>()
                        deleteList.add(recentContact.recentMessageId)
                        var needDeleteList: MutableList<IMMessage>? = null
                        needDeleteList =
                            NIMClient.getService(MsgService::class.java)
                                .queryMessageListByUuidBlock(deleteList)
                        if (needDeleteList != null && !needDeleteList.isEmpty()) {
                            LogUtils.d("onRecentContactChanged TeamGroupChatAttachment delete")
                            NIMClient.getService(MsgService::class.java)
                                .deleteChattingHistory(needDeleteList, false)
                        }
                        continue
                    }
                }
            }

            // Team notification messages never change the list.
            if (recentContact.sessionType == SessionTypeEnum.Team && recentContact.msgType == MsgTypeEnum.notification) {
                LogUtils.d("onRecentContactChanged 3")
                continue
            }

            // A match needs both the id and the session type.
            index = -1
            for (i in items.indices) {
                val item = items[i]
                if (recentContact.contactId == item.recentContact?.contactId) {
                    if (recentContact.sessionType == item.recentContact?.sessionType) {
                        index = i
                        break
                    }
                }
            }

            //============>联动更新群信息
            if (recentContact.sessionType == SessionTypeEnum.Team) {
                val groupInfo = GroupChatDBManager.getInstance()?.findByGroupChatNo(recentContact.contactId)
                // A group missing from the local store is queued for details unless
                // FamilyChatFragment ignores the attachment's subtype.
                if (groupInfo == null && attachment is TeamGroupChatAttachment) {
                    if (!FamilyChatFragment.isIgnoredSubtype(attachment.subtype)) {
                        contactIds.add(recentContact.contactId)
                    }
                }

                if (mTeams[recentContact.contactId] == null) {
                    anonymityChats.add(recentContact.contactId)
                }
            }
            val contact = RecentContactEx()
            contact.recentContact = recentContact
            contact.mLocalAttr.team = mTeams[recentContact.contactId]

            // An existing row keeps its flags and local team and only takes the new contact; the
            // freshly built contact, with its cached team, is used only when appending.
            if (index >= 0) {
                items[index].recentContact = recentContact
            } else {
                items.add(contact)
            }
        }
        // The list is refreshed before the group and team requests go out, so their replies can
        // refresh it again.
        refreshContactList()

        if (contactIds.size > 0) {
            requestGroupChatList(contactIds)
        }

        if (anonymityChats.size > 0) {
            queryAnonymityInfo(anonymityChats)
        }
    }

    /**
     * 群组类型获取
     *
     * @param anonymityChats
     */
    fun queryAnonymityInfo(anonymityChats: List<String>) {
        // Fills mTeams from the SDK list, collects userAnonId and targetUserAnonId from each
        // team's server extension JSON, and removes anonymity Team rows that have no recent
        // message. It then asks AnonymityInfoDbHelper for those ids and redraws when it replies.
        Utils.queryTeamList(anonymityChats) { teamList ->
            val sets: MutableSet<String> = LinkedHashSet()
            teamList?.forEach { team ->
                mTeams[team.id] = team
                team.extServer?.run {
                    this.parseJsonField("userAnonId")?.let {
                        sets.add(it)
                    }
                    this.parseJsonField("targetUserAnonId")?.let {
                        sets.add(it)
                    }
                }
            }

            if (items.size > 0) {
                // Matching rows are gathered first and removed afterwards, so the loop over items
                // has finished before any removal starts.
                val list: MutableList<RecentContactEx> = ArrayList()
                for (contact in items) {
                    if (contact.recentContact!!.sessionType == SessionTypeEnum.Team && Utils.getGroupType(
                            mTeams[contact.recentContact!!.contactId]
                        ) == Utils.GroupType.ANONYMITY && contact.recentContact!!.recentMessageId.isBlankOrNull()
                    ) {
                        list.add(contact)
                    }
                }
                for (contact in list) {
                    removeContact(contact)
                }
            }

            AnonymityInfoDbHelper.requestDataByIdCodes(sets.toList()) {
                adapter?.scheduleRefresh()
            }
        }
    }
}

/*
 * Shows the signed-in user's society notifications in a paged list and lets them approve or reject
 * applications, vote on impeachments, delete one notice, clear all notices and toggle message
 * shielding for sessionId. reload resets paging and sends the list, my-society and shield-list
 * requests through HttpUtil; the replies arrive through the public on… methods, which fill
 * notifyItems, societyUsers and shieldUids. The first page's reply builds a new adapter over
 * notifyItems, and later pages append to that same list. User and society profiles are attached to
 * entities after the fact, as the cache lookups and batch fetches finish, and each attachment is
 * followed by a full refresh.
 */
package com.valvavia.sly.android.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import callback.ChatListListener
import callback.ClickListener
import callback.DebouncedClickListener
import callback.GenericDataListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SocietyNotifyAdapter
import com.valvavia.sly.android.bean.nimmessage.ShieldUidListBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.NotifyItem
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.bean.society.SocietyImpeachBean
import com.valvavia.sly.android.bean.society.SocietyNotifyBean
import com.valvavia.sly.android.bean.society.SocietyNotifyItemEntity
import com.valvavia.sly.android.databinding.ActivityMessageCenterDetailBinding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.CommonPopupCenter
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class MessageCenterSocietyActivity : VbBaseActivity<ActivityMessageCenterDetailBinding>() {
    /**
     * Stays null until the first page-1 reply arrives, so every earlier adapter?. call does
     * nothing.
     */
    private var adapter: SocietyNotifyAdapter? = null
    /**
     * Taken from the page-1 reply; requestList compares it with the adapter size to stop paging.
     */
    private var totalCount = 0
    /**
     * One-based page number sent with the next list request; reload resets it and updatePage moves
     * it forward.
     */
    private var page = 1
    private var pageSize = 20
    /**
     * Notification entities from every page loaded so far, cleared only when a page-1 reply
     * arrives.
     */
    private var notifyItems: MutableList<SocietyNotifyItemEntity> = ArrayList()
    /**
     * In-memory society profiles, matched by userid equal to the numeric societyNo;
     * markSocietyInvalid may add placeholder entries.
     */
    private var societyUsers: MutableList<UserProfileDBInfo> = ArrayList()
    private var sessionId: String = "10002"
    /**
     * Uids reported as shielded; membership of sessionId decides the menu labels and the shield
     * tag.
     */
    private var shieldUids: MutableList<String> = ArrayList()

    /**
     * Only the button with id ok_tv clears anything. Back press and outside taps are disabled, so
     * the popup closes only through its buttons.
     */
    private fun showClearDialog() {
        val commonPopupCenter = CommonPopupCenter(this,
            getString(R.string.message_clean_title),
            getString(R.string.message_clean_content), "取消", "确定")
        commonPopupCenter.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.ok_tv -> {
                        clearAllNotify()
                    }
                }
            }

        })
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(commonPopupCenter)
            .show()
    }

    /**
     * Set by onMySocietyLoaded. onNotifyLoaded hands the current value to a new adapter, so the
     * two replies may arrive in either order.
     */
    private var mySociety: MySocietyBean? = null

    /**
     * Cleared before the request so that onShieldListLoaded's addAll rebuilds the list instead of
     * appending to stale uids.
     */
    private fun loadShieldList() {
        shieldUids.clear()
        if (!TextUtils.isEmpty(sessionId)) {
            HttpUtil.getShieldedUids(this,
                0, sessionId)
        }
    }

    /**
     * Page 1 is always requested. A later page is skipped when the adapter already holds
     * totalCount items: with totalCount 35 and 35 items shown, the spinner stops and no request
     * goes out. When totalCount is 0 or no adapter exists yet, the request is sent anyway.
     */
    private fun requestList() {
        if (page == 1) {
            HttpUtil.loadSocietyMessages(
                this,
                page,
                pageSize,
                0
            )
        } else {
            if (totalCount > 0 && adapter != null) {
                if (adapter!!.data?.size == totalCount) {
                    viewBinding?.refreshLayout?.finishRefresh()
                    return
                }
            }
            HttpUtil.loadSocietyMessages(
                this,
                page,
                pageSize,
                0
            )
        }
    }

    /**
     * Scans the whole list and compares as Long; a non-numeric societyNo makes toLong throw
     * NumberFormatException.
     */
    private fun containsLocalSociety(societyNo: String): Boolean {
        var isContain: Boolean = false
        for (item in societyUsers) {
            if (item.userid == societyNo.toLong()) {
                isContain = true
            }
        }
        return isContain
    }

    /**
     * Returns the first entry whose userid equals the parsed societyNo, or null.
     */
    private fun findLocalSociety(societyNo: String): UserProfileDBInfo? {
        for (item in societyUsers) {
            if (item.userid == societyNo.toLong()) {
                return item
            }
        }
        return null
    }

    /**
     * An empty society number sends no request; appendNotifyItems calls this once per distinct
     * society in each page.
     */
    private fun requestSocietyInfo(societyNo: String) {
        if (TextUtils.isEmpty(societyNo)) {
            return
        }
        HttpUtil.getSocietyList(
            this,
            0,
            societyNo
        )
    }

    /**
     * The item child-click handler passes 1 for the approve button and 2 for reject, along with
     * the row position and REQUEST_CODE.
     */
    private fun requestApply(applyId: Int, approveStatus: Int, position: Int) {
        HttpUtil.reviewSocietyApply(
            this,
            applyId,
            approveStatus,
            position,
            REQUEST_CODE,
            0
        )
    }

    /**
     * Checks societyUsers first, then the UserInfoLoader cache; a cache hit is added to
     * societyUsers so the next lookup stays in memory.
     */
    private fun findSocietyUser(societyNo: String): UserProfileDBInfo? {
        if (containsLocalSociety(societyNo)) {
            LogUtils.d("MessageCenterSocietyActivity findInLocalSocietyList, return, societyNo:$societyNo")
            return findLocalSociety(societyNo)
        }
        val userProfileDBInfo = UserInfoLoader.getInstance().getCachedUser(societyNo.toLong())
        if (userProfileDBInfo != null) {
            LogUtils.d("MessageCenterSocietyActivity findSocietyUserDBInfo find in localdb, societyNo:$societyNo")
            societyUsers.add(userProfileDBInfo)
            return userProfileDBInfo
        }
        return null
    }

    /**
     * Reads only the local cache and never starts a network fetch; a null result means the uid
     * still has to be fetched.
     */
    private fun findUserInDb(uid: String): UserProfileDBInfo? {
        val userProfileDBInfo = UserInfoLoader.getInstance().getCachedUser(uid.toLong())
        if (userProfileDBInfo != null) {
            LogUtils.d("MessageCenterSocietyActivity find lin localdb, userid:$uid")
            return userProfileDBInfo
        }
        return null
    }

    /**
     * The leading 2 and the null entity match the clear-all branch of onApplyResult, while
     * executeDelete passes 1 and one entity.
     */
    private fun clearAllNotify() {
        HttpUtil.deleteMessage(
            this,
            2,
            null,
            3,
            2, null
        )
    }

    /**
     * Dispatches on the exact label text returned by the attach list, so these strings must match
     * the arrays in showMoreMenu character for character.
     */
    private fun handleMenuAction(msg: String) {
        when (msg) {
            "屏蔽消息" -> {
                HttpUtil.unshieldUser(
                    this,
                    0,
                    sessionId)
            }

            "取消屏蔽" -> {
                HttpUtil.shieldUser(
                    this,
                    0,
                    sessionId)
            }

            "清空全部" -> {
                showClearDialog()
            }
        }
    }

    override fun applyEvent() {
        viewBinding?.shareImage?.setOnClickListener { onBackPressed() }
        // Pull-to-refresh runs requestList with the current page instead of resetting it, so it
        // loads the next page.
        viewBinding?.refreshLayout?.setOnRefreshListener {
            requestList()
        }
        // Debounced so that rapid taps open only one menu popup.
        viewBinding?.moreImage?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showMoreMenu()
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showMoreMenu() {
        // The second label depends on whether sessionId is already shielded.
        val items = if (shieldUids.contains(sessionId)) {
            arrayOf("清空全部", "取消屏蔽") // 已屏蔽时显示
        } else {
            arrayOf("清空全部", "屏蔽消息") // 未屏蔽时显示
        }

        XPopup.Builder(this)
            .hasShadowBg(false)
            .atView(viewBinding?.moreImage)
            .offsetX(12)
            .offsetY(12)
            .asAttachList(items, null, { d, v ->
                handleMenuAction(v)
            }, R.layout.attach_room_list_view, R.layout.attach_room_list_item_view)
            .show()
    }

    /**
     * Stops the refresh spinner whatever code arrives, so a failed request does not leave it
     * spinning.
     */
    override fun end(code: Int) {
        super.end(code)
        viewBinding?.refreshLayout?.finishRefresh()
    }

    /**
     * Fills the empty-state image and text and then loads data.
     */
    override fun initData() {
        viewBinding?.actionText?.text = getString(R.string.society_notify)
        viewBinding?.backImage?.setImageResource(R.mipmap.message_society_no_data)
        viewBinding?.titleText?.text = "暂无社团通知"
        val layoutManager = LinearLayoutManager(this)
        // With reverseLayout the first list item sits at the bottom and later items stack above
        // it.
        layoutManager.reverseLayout = true
        viewBinding?.recyclerView?.layoutManager = layoutManager
        //recyclerView添加数据
        reload()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onMySocietyLoaded(it: ResponseItem<MySocietyBean>?) {
        mySociety = it?.data
        if (mySociety != null) {
            adapter?.updateMySociety(mySociety!!)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onNotifyLoaded(it: ResponseItem<SocietyNotifyBean?>?) {
        EventBus.getDefault().post(MessageNewReadEvent(MessageCenterNewFragment::class.java))
        EventBus.getDefault().post(MessageNewReadEvent(MessageCenterFragment::class.java))
        EventBus.getDefault().post(MessageNewReadEvent(MainActivity::class.java))
        val societyNotifyBean = it?.data
        // A page-1 reply replaces the adapter entirely, re-registering its listeners and
        // child-click ids; any other page only appends and refreshes.
        if (page == 1) {
            totalCount = societyNotifyBean?.totalCount!!
            notifyItems.clear()
            appendNotifyItems(societyNotifyBean.list)
            adapter = SocietyNotifyAdapter(notifyItems, mySociety)
            // Of the data callbacks, only onDataEighth acts here, deleting the given entity; the
            // others fall back to the defaults or do nothing.
            adapter?.setOnMyClickListener(object : GenericDataListener<SocietyNotifyItemEntity> {

                override fun onDataFirst(data: SocietyNotifyItemEntity) {
                    super.onDataFirst(data)
                }

                override fun onDataSecond(data: SocietyNotifyItemEntity) {
                    super.onDataSecond(data)
                }

                override fun onDataThird(data: SocietyNotifyItemEntity) {

                }

                override fun onDataFourth(data: SocietyNotifyItemEntity) {
                    super.onDataFourth(data)
                }

                override fun onDataFifth(data: SocietyNotifyItemEntity) {
                    super.onDataFifth(data)
                }

                override fun onDataSixth(data: SocietyNotifyItemEntity) {
                    super.onDataSixth(data)
                }

                override fun onDataSeventh(data: SocietyNotifyItemEntity) {
                    super.onDataSeventh(data)
                }

                override fun onDataEighth(data: SocietyNotifyItemEntity) {
                    executeDelete(data)
                }

                override fun onDataNinth(data: SocietyNotifyItemEntity) {
                    super.onDataNinth(data)
                }

                override fun onDataTenth(data: SocietyNotifyItemEntity) {
                    super.onDataTenth(data)
                }

                override fun onDataEleventh(data: SocietyNotifyItemEntity) {

                }

                override fun onDataTwelfth(data: SocietyNotifyItemEntity) {
                    super.onDataTwelfth(data)
                }

                override fun onDataThirteenth(data: SocietyNotifyItemEntity) {
                    super.onDataThirteenth(data)
                }

                override fun onStringFirst(data: String?) {
                    super.onStringFirst(data)
                }

                override fun onStringSecond(data: String) {
                    super.onStringSecond(data)
                }

                override fun onStringPair(url: String, link: String?) {
                }

            })

            adapter?.addChildClickViewIds(R.id.tv_request_reject, R.id.tv_request_ok)
            // The row is looked up by position in the adapter data; a stale position yields null
            // and the click is ignored.
            adapter?.setOnItemChildClickListener { adapter, view, position ->
                val item = (adapter as? SocietyNotifyAdapter)?.data?.getOrNull(position)
                item?.let {
                    when (view.id) {
                        R.id.tv_request_ok -> {
                            // msgType 16 sends an impeachment vote (1 for the ok button, 0 for
                            // reject); every other type goes through requestApply with 1 or 2.
                            if (it.notifyItem.msgType == 16) {
                                // 弹劾投票
                                HttpUtil.voteImpeach(this, item.notifyItem.applyId.toString(), 1, position)
                            } else {
                                // 处理申请
                                requestApply(item.notifyItem.applyId, 1, position)
                            }
                        }
                        R.id.tv_request_reject -> {
                            if (it.notifyItem.msgType == 16) {
                                // 弹劾投票
                                HttpUtil.voteImpeach(this, item.notifyItem.applyId.toString(), 0, position)
                            } else {
                                // 处理申请
                                requestApply(it.notifyItem.applyId, 2, position)
                            }
                        }
                    }
                }
            }
            // The empty view is re-evaluated only for page 1; appended pages cannot turn an empty
            // list into a filled one.
            viewBinding?.recyclerView?.adapter = adapter
            updateEmptyView()
        } else {
            appendNotifyItems(societyNotifyBean?.list)
            adapter?.notifyDataSetChanged()
        }
        // Runs after both branches, so the next refresh asks for the following page only if this
        // one came back full.
        updatePage()
    }

    /**
     * The 1 selects the single-item branch of onApplyResult, and the entity is passed along so
     * that it can be removed from the list.
     */
    private fun executeDelete(data: SocietyNotifyItemEntity) {
        HttpUtil.deleteMessage(
            this,
            1,
            null,
            3,
            2,
            data
        )
    }

    /**
     * Looks the tag up with findViewById instead of the view binding; it is visible only while
     * sessionId is in shieldUids.
     */
    private fun updateShieldTag() {
        if (shieldUids.contains(sessionId)) {
            findViewById<ImageView>(R.id.iv_message_shield_tag).visibility = android.view.View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_message_shield_tag).visibility = android.view.View.GONE
        }
    }

    fun onSocietySelected(societyNo: String) {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        //recyclerView添加数据
        reload()
    }

    /**
     * Resetting page first makes requestList take the page-1 branch, which in turn makes
     * onNotifyLoaded rebuild the adapter.
     */
    private fun reload() {
        page = 1
        requestList()
        HttpUtil.getMySociety(this, 0)

        loadShieldList()
        // The unread count is cleared only when a login account is cached in memory and the NIM
        // client reports LOGINED; otherwise reload ends after its three requests.
        if (CacheMemoryStaticUtils.get<Any>("nim_login_account") == null) {
            return;
        }
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            return
        }
        // The P2P account is built from sessionId and the cached login account; the cast assumes
        // the cached value is a LoginInfo.
        val accId: String = AppUtil.buildNimUserName(
            sessionId,
            (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo).account
        )
        NIMClient.getService(
            MsgService::class.java
        ).clearUnreadCount(accId, SessionTypeEnum.P2P)
    }

    /**
     * Example: two notices from society 5, each with changeUid 7 missing from the cache, send one
     * society request and queue userIds ["7"]. Cached profiles are attached at once, and missing
     * ones are fetched in one batch after the loop.
     */
    private fun appendNotifyItems(list: List<NotifyItem>?) {
        if (list != null) {
            // Local to this call, so a society seen on an earlier page is requested again when it
            // appears on a later page.
            var requestedSocietyNos = ArrayList<String>()
            val userIds = ArrayList<String>()

            // 1. 遍历通知列表，收集所有需要查询的用户ID
            list.forEach { notifyItem ->
                val societyNotifyItemEntity = SocietyNotifyItemEntity(notifyItem)

                // 每个社团只请求一次社团信息
                if (!requestedSocietyNos.contains(notifyItem.societyNo.toString())){
                    requestSocietyInfo(notifyItem.societyNo.toString())
                    requestedSocietyNos.add(notifyItem.societyNo.toString())
                }
                // 收集变更用户ID
                if (notifyItem.changeUid > 0) {
                    val cachedUser = findUserInDb(notifyItem.changeUid.toString())
                    if (cachedUser != null) {
                        societyNotifyItemEntity.notifyItem.changer_udbi = cachedUser
                    } else if (!userIds.contains(notifyItem.changeUid.toString())) {
                        userIds.add(notifyItem.changeUid.toString())
                    }
                }

                // 收集操作者ID
                if (notifyItem.operatorUid > 0) {
                    val cachedUser = findUserInDb(notifyItem.operatorUid.toString())
                    if (cachedUser != null) {
                        societyNotifyItemEntity.notifyItem.operator_udbi = cachedUser
                    } else if (!userIds.contains(notifyItem.operatorUid.toString())) {
                        userIds.add(notifyItem.operatorUid.toString())
                    }
                }

                // 收集活跃用户ID
                val userCount = notifyItem.societyReport?.activeUsers?.size ?: 0
                if (userCount > 0) {
                    notifyItem.societyReport?.activeUsers?.forEach { user ->
                        val userId = user.userId.toString()
                        if (findUserInDb(userId) == null && !userIds.contains(userId)) {
                            userIds.add(userId)
                        }
                    }
                }
                // Logs each entity before it is added to notifyItems.
                Log.d(getTAG(), "societyNotifyItemEntity=${societyNotifyItemEntity.dumpFields()}")
                notifyItems.add(societyNotifyItemEntity)
            }

            // 2. 批量查询本地缺失的用户信息
            if (userIds.size > 0) {
                // The callback ignores the returned list apart from logging its size. It re-reads
                // the cache for every entity in notifyItems, not only this page's, and fills just
                // the profiles that are still null.
                UserInfoLoader.getInstance().fetchUsers(userIds, object : ChatListListener {
                    override fun onChatListLoaded(localUsers: List<UserProfileDBInfo>) {
                        LogUtils.d("MessageCenterSocietyActivity OnQueryUserListener, result.size():${localUsers.size}")

                        notifyItems.forEach { entity ->
                            if (entity.notifyItem.changeUid > 0 && entity.notifyItem.changer_udbi == null) {
                                entity.notifyItem.changer_udbi = findUserInDb(entity.notifyItem.changeUid.toString())
                            }
                            if (entity.notifyItem.operatorUid > 0 && entity.notifyItem.operator_udbi == null) {
                                entity.notifyItem.operator_udbi = findUserInDb(entity.notifyItem.operatorUid.toString())
                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }
                })
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSocietyUser(societyUser: UserProfileDBInfo) {
        LogUtils.d("MessageCenterSocietyActivity updateDataList, societyNo:${societyUser.userid}")
        notifyItems.forEach {
            if (it.notifyItem.societyNo == societyUser.userid.toString() && it.notifyItem.society_udbi == null) {
                it.notifyItem.society_udbi = societyUser
            }
        }
        adapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onSocietyListLoaded(it: ResponseItem<List<Society>>?) {
        if (it?.data != null && it?.data!!.size > 0) {
            for (item in it.data!!) {
                var societyUser = findLocalSociety(item.societyNo!!)
                if (societyUser == null) {
                    societyUser = UserInfoLoader.getInstance().cacheSociety(item)
                    societyUsers.add(societyUser)

                    updateSocietyUser(societyUser)
                }
            }
        }
    }

    /**
     * 标记社团为失效
     * @param societyNo 社团号
     */
    fun markSocietyInvalid(societyNo: String) {
        var found = false
        for (user in societyUsers) {
            if (user.userid == societyNo.toLong()) {
                user.isValid = false
                found = true
            }
        }
        if (!found) {
            val invalidUser = UserProfileDBInfo()
            invalidUser.userid = societyNo.toLong()
            invalidUser.isValid = false
            societyUsers.add(invalidUser)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onShieldListLoaded(it: ResponseItem<ShieldUidListBean?>?) {
        val data = it?.data ?: return
        if(data.shieldUidList != null){
            shieldUids.addAll(data.shieldUidList!!)
        }
        updateShieldTag()
    }

    /**
     * The contains check keeps sessionId in the list at most once.
     */
    fun onShieldSuccess() {
        showToast("消息屏蔽成功", Toast.LENGTH_SHORT)
        if (!shieldUids.contains(sessionId)) {
            shieldUids.add(sessionId)
        }
        updateShieldTag()
    }

    fun onUnshieldSuccess() {
        showToast("取消屏蔽成功", Toast.LENGTH_SHORT)
        if (shieldUids.contains(sessionId)) {
            shieldUids.remove(sessionId)
        }
        updateShieldTag()
    }

    /**
     * The list is hidden only when adapter data exists and is empty; with no adapter the list
     * stays visible.
     */
    private fun updateEmptyView() {
        if (adapter?.data != null && adapter?.data?.size == 0) {
            viewBinding?.recyclerView?.visibility = View.GONE
            viewBinding?.refreshLayout?.visibility = View.GONE
            viewBinding?.emptyLayout?.visibility = View.VISIBLE
        } else {
            viewBinding?.recyclerView?.visibility = View.VISIBLE
            viewBinding?.refreshLayout?.visibility = View.VISIBLE
            viewBinding?.emptyLayout?.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onImpeachResult(
        it: ResponseItem<SocietyImpeachBean>?,
        code: Int,
        position: Int
    ) {
        if (it?.code == 0) {
            // 成功，更新状态
            val notifyItem = adapter?.data?.get(position)?.notifyItem
            notifyItem?.applyStatus = if (code == 0) 2 else code
        } else if (it?.code == 140754 ||it?.code == 140755) {
            val notifyItem = adapter?.data?.get(position)?.notifyItem
            notifyItem?.applyStatus = 3
        } else if(!it?.message.isBlankOrNull()) {
            GameToast.showUnusualToast(it?.message)
        }
        adapter?.notifyItemChanged(position)
    }

    /**
     * 更新申请状态并刷新指定位置的item
     * @param applyStatus 更新后的申请状态
     * @param position 需要刷新的item位置
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateApplyStatus(applyStatus: Int, position: Int) {
        adapter?.data?.get(position)?.notifyItem?.applyStatus = applyStatus
        adapter?.notifyItemChanged(position)
    }

    /**
     * Example: code 140034 sets status 2 on the first notice whose applyId matches; codes other
     * than the two listed map to 3, and a missing applyId changes nothing.
     */
    fun updateApplyStatusByCode(applyId: Int, code: Int, msg: String?) {
        // 按错误码映射申请状态
        val newStatus = when (code) {
            140033 -> 1
            140034 -> 2
            else -> 3
        }
        for (item in notifyItems) {
            if (item.notifyItem.applyId == applyId) {
                item.notifyItem.applyStatus = newStatus
                break
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * @param type 1 删除单条通知，2 清空全部通知
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onApplyResult(
        type: Int,
        socIeTyNotifyItemEntity: SocietyNotifyItemEntity?
    ) {
        EventBus.getDefault().post(MessageNewReadEvent(MessageCenterNewFragment::class.java))
        EventBus.getDefault().post(MessageNewReadEvent(MessageCenterFragment::class.java))
        when (type) {
            1 -> {
                // Removal is by equality with the given entity. If the list becomes empty, page 1
                // is requested again, and that reply rebuilds the adapter and empty view.
                socIeTyNotifyItemEntity?.let {
                    adapter?.data?.remove(it)
                    adapter?.notifyDataSetChanged()
                    if (adapter?.data != null && adapter?.data?.size == 0) {
                        page = 1
                        requestList()
                    }
                }
            }
            // Clears locally without a new request and switches to the empty view at once.
            2 -> {
                adapter?.data?.clear()
                adapter?.notifyDataSetChanged()
                updateEmptyView()
            }
        }
    }

    /**
     * Inflates into the container given by the base class, attaching to it immediately.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityMessageCenterDetailBinding {
        return ActivityMessageCenterDetailBinding.inflate(inflater, container, true)
    }

    /**
     * Advances only when the adapter holds exactly pageSize times page items. On page 2, 40 items
     * move it to page 3, while 35 items keep it at 2.
     */
    private fun updatePage() {
        if (adapter?.data?.size == pageSize * page) {
            page++
        }
    }

    /**
     * REQUEST_CODE is sent with application reviews, and start launches the screen with no extras.
     */
    companion object {
        private const val REQUEST_CODE = 0x102
        fun start(activity: Activity) {
            val intent = Intent(activity, MessageCenterSocietyActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

/*
 * Shows the message list for one sender category chosen by the sender int in the launching intent,
 * and lets the user page through it, copy, delete or clear messages and shield the category.
 * setupTitleForSender reads the sender type and sets the title and sessionId. It then resets
 * paging and starts three requests through HttpUtil: the message page, clearing the unread count
 * and loading the shield list. The public methods onMessagesLoaded, onShieldListLoaded,
 * onShieldSuccess, onUnshieldSuccess and onMessageActionResult apply the results. They share page,
 * totalCount, messageAdapter, sessionId and shieldUidList, so setupTitleForSender must run before
 * any list or shield request.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MessageListAdapter
import com.valvavia.sly.android.bean.MessageServiceListBean
import com.valvavia.sly.android.bean.nimmessage.ShieldUidListBean
import com.valvavia.sly.android.dialog.CommonPopupCenter
import com.valvavia.sly.android.event.ClearHistoryEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.event.UpdateShieldListEvent
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.activity.SystemMessageSettingActivity
import com.valvavia.splay.android.fragment.im.chat.GroupChatListFragment
import callback.GenericDataListener
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

class MessageCenterDetailActivity : BaseActivity() {

    /**
     * Page number for the next list request. It is reset to 1 by setupTitleForSender, by error for
     * ids 11 and 22, and when a delete empties the list. Only onMessagesLoaded advances it,
     * through nextPage.
     */
    private var page = 1
    private var pageSize = 20
    private var messageAdapter: MessageListAdapter? = null
    /**
     * Taken only from the first page's response. loadMessages compares the adapter size with it to
     * decide when paging stops.
     */
    private var totalCount = 0
    /**
     * Set from senderType in setupTitleForSender. It is the key for shield requests and for
     * membership in shieldUidList, and it stays empty for an unmatched sender type on a fresh
     * screen.
     */
    private var sessionId: String = ""

    /**
     * Cleared before each shield-list request and refilled by onShieldListLoaded. It is also
     * edited locally on shield or unshield success; updateShieldTag and showMoreMenu read it.
     */
    private var shieldUidList: MutableList<String> = mutableListOf()

    /**
     * Defaults to 1 when the extra is missing. It selects the title, sessionId and unread-clear
     * id, and it is passed to the list and delete requests and to the adapter.
     */
    private var senderType = 1

    override fun applyEvent() {
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            onBackPressed()
            finish()
        }

        // Each pull calls loadMessages with the current page. After the first response that page
        // is already advanced, so pulling appends the next page rather than reloading.
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            loadMessages()
        }

        findViewById<ImageView>(R.id.iv_message_nav_more)?.setOnClickListener {
            SystemMessageSettingActivity.start(this, sessionId)
        }
    }

    /**清空全部前的确认弹窗**/
    private fun showClearHistoryDialog() {
        // Button labels mean cancel and confirm; only the confirm view id is acted on below.
        val commonPopupCenter = CommonPopupCenter(
            this,
            getString(R.string.message_clean_title),
            getString(R.string.message_clean_content),
            "取消",
            "确定"
        )

        commonPopupCenter.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Any view id other than ok_tv is ignored here, so cancelling sends no request.
                when (view?.id) {
                    R.id.ok_tv -> {//清空按钮点击

                        clearHistory()
                    }
                }
            }
        })

        // Back press and outside taps cannot dismiss the popup, so the user has to pick a button.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(commonPopupCenter)
            .show()
    }

    private fun clearHistory() {
        // Uses the same delete call as a single message, but with 2 and no message. This matches
        // the clear-all value documented on onMessageActionResult.
        HttpUtil.deleteMessage(this, 2, null, senderType, 2, null)
    }

    private fun loadMessages() {
        // Page 1 is always requested. Later pages stop once the adapter holds totalCount items;
        // for example, with totalCount 45 and pageSize 20, after three pages the adapter has 45
        // and page 4 is never requested. If totalCount is 0, paging is never stopped by this
        // check.
        if (page == 1) {
            HttpUtil.getMessageList(this, page, pageSize, senderType, 0)
        } else {
            if (totalCount > 0 && messageAdapter?.data?.size == totalCount) {
                // No request goes out on this path, so the refresh spinner is stopped here instead
                // of in end().
                findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()

                // Disabling refresh and marking no more data blocks further pulls; the footer
                // marks the end of the list.
                findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableRefresh(false)

                findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setNoMoreData(true)
                messageAdapter?.setFooterView(
                    LayoutInflater.from(this).inflate(R.layout.message_list_footer_view, null)
                )
                return
            }
            HttpUtil.getMessageList(this, page, pageSize, senderType, 0)
        }
    }

    /**
     * Only called after a response with data is handled, so a null response leaves page unchanged
     * and the next pull retries the same page.
     */
    private fun nextPage() {
        page += 1
    }

    override fun initData() {
        // Reverse layout draws the first adapter item at the bottom, so the list is anchored to
        // the bottom edge.
        val layoutManager = LinearLayoutManager(this).apply {
            reverseLayout = true
        }

        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = layoutManager

        // This call also fires the first list, unread and shield requests, so the initial load
        // depends on it.
        setupTitleForSender()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets setupTitleForSender read the new sender extra instead
        // of the one the activity was created with.
        setIntent(intent)
        setupTitleForSender()
    }

    override fun isLoadingEnable(requestId: Int): Boolean {

        // True only for request id 2.
        return requestId == 2
    }

    fun setupTitleForSender() {
        // Resetting to 1 makes the next response build a new adapter for the new sender type
        // instead of appending to the old list.
        page = 1

        senderType = intent.getIntExtra(EXTRA_SENDER, 1)
        // Sender types other than 1, 2, 4, 5 and 6 leave the title and sessionId as they were.
        when (senderType) {
            1 -> {
                findViewById<TextView>(R.id.tv_title1)?.text =
                    resources.getString(R.string.system_notify)
                findViewById<TextView>(R.id.tv_official_tag)?.visibility = View.GONE
                sessionId = "10000"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_title1)?.text =
                    resources.getString(R.string.lele)
                findViewById<TextView>(R.id.tv_title1)
                    ?.setTextColor(resources.getColor(R.color.colorAccent))
                findViewById<TextView>(R.id.tv_official_tag)?.visibility = View.VISIBLE
                sessionId = "10001"
            }
            4 -> {
                findViewById<TextView>(R.id.tv_title1)?.text =
                    resources.getString(R.string.system_announcement)
                findViewById<TextView>(R.id.tv_official_tag)?.visibility = View.GONE
                sessionId = "10003"
            }
            5 -> {
                findViewById<TextView>(R.id.tv_title1)?.text =
                    resources.getString(R.string.system_welfare)
                findViewById<TextView>(R.id.tv_official_tag)?.visibility = View.GONE
                sessionId = "10004"
            }
            6 -> {
                findViewById<TextView>(R.id.tv_title1)?.text =
                    resources.getString(R.string.system_report)
                findViewById<TextView>(R.id.tv_official_tag)?.visibility = View.GONE
                sessionId = "10005"
            }
        }

        /**类型改变, 数据变化**/
        loadMessages()
        clearUnreadMessages()
        loadShieldList()
    }

    /**
     * Both events are handled only when their activityClass is this class, so events aimed at
     * other screens are ignored.
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)

        if (messageEvent is UpdateShieldListEvent) {
            if (MessageCenterDetailActivity::class.java == messageEvent.activityClass) {
                loadShieldList()
            }
        } else if(messageEvent is ClearHistoryEvent) {
            if (MessageCenterDetailActivity::class.java == messageEvent.activityClass) {
                clearHistory()
            }
        }
    }

    private fun updateEmptyView() {
        // The empty view shows only for a size of exactly 0. A null adapter compares as null,
        // falls to the else branch and keeps the list visible.
        if (messageAdapter?.data?.size == 0) {
            findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.message_empty_view)?.visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.message_empty_view)?.visibility = View.GONE
        }
    }

    private fun loadShieldList() {
        // Cleared first so the response is not added to stale ids. When sessionId is empty,
        // nothing is requested and the list stays empty.
        shieldUidList.clear()
        if (!TextUtils.isEmpty(sessionId)) {
            HttpUtil.getShieldedUids(this, 0, sessionId)
        }
    }

    private fun clearUnreadMessages() {
        // Maps type 2 to 5, 4 to 10003, 5 to 10004 and 6 to 10005. Type 1 and any other type keep
        // 0.
        var senderId = 0
        when(this.senderType) {
            2 -> {
                senderId = 5
            }
            4 -> {
                senderId = 10003
            }
            5 -> {
                senderId = 10004
            }
            6 -> {
                senderId = 10005
            }
        }
        HttpUtil.clearUnreadMessage(this, senderId, 0)

        // Runs only when a login is cached; that cached value is cast to LoginInfo to get the
        // account.
        if (CacheMemoryStaticUtils.get<Any>("nim_login_account") != null) {
            //清除云信会话的未读数
            val userId = if(senderId == 1)
                "10000"
            else
                "10001"
            val accId = AppUtil.buildNimUserName(userId, (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo).account)
            // Clears the unread count of the P2P session whose account is built from userId and
            // the logged-in account.
            NIMClient.getService(MsgService::class.java).clearUnreadCount(accId, SessionTypeEnum.P2P)
        }
    }

    override fun end(requestId: Int) {
        super.end(requestId)
        // Stops the refresh spinner after every request id, whether it succeeded or not.
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
    }

    override fun error(t: Throwable?, requestId: Int) {
        // For request ids 11 and 22, the list restarts from page 1 before the base error handling
        // runs.
        if (requestId == 11
            || requestId == 22) {
            page = 1
            loadMessages()
        }
        super.error(t, requestId)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_message_center_detail
    }

    fun onShieldListLoaded(responseItem: ResponseItem<ShieldUidListBean>?) {
        // A response without data changes nothing, and the tag is not refreshed. Data with a null
        // id list still refreshes the tag.
        responseItem?.data?.also { data ->
            data.shieldUidList?.also {
                shieldUidList.addAll(it)
            }
            updateShieldTag()
        }
    }

    fun onMessagesLoaded(responseItem: ResponseItem<MessageServiceListBean>?) {
        // A null response returns before nextPage, so the same page is asked for again next time.
        if (responseItem?.data == null) return
        // The first page replaces any previous adapter and totalCount. Later pages only append
        // items.
        if (page == 1) {
            totalCount = responseItem.data?.totalCount ?: 0
            messageAdapter = MessageListAdapter(
                R.layout.item_view_message_list,
                responseItem.data?.list, senderType)
                .apply {
                    // Wires the adapter callbacks: a url and title open the web page and record a
                    // click, while the other callbacks copy, delete or open the tapped message.
                    setOnMyClickListener(
                        object : GenericDataListener<MessageServiceListBean.MessageList> {
                            override fun onStringPair(url: String, title: String?) {
                                WebViewActivity.start(
                                    this@MessageCenterDetailActivity,
                                    url, title
                                )

                                showMessageDialog(url)
                            }

                            override fun onDataEighth(dataBean: MessageServiceListBean.MessageList) {
                                onCopyClick(dataBean)
                            }

                            override fun onDataThird(dataBean: MessageServiceListBean.MessageList) {
                                deleteMessage(dataBean)
                            }

                            override fun onDataEleventh(dataBean: MessageServiceListBean.MessageList) {
                                handleMessageClick(dataBean)
                            }
                        })
                }

            findViewById<RecyclerView>(R.id.recycler_view)?.adapter = messageAdapter
            updateEmptyView()

            nextPage()
        } else {
            // A later page with a null list adds nothing, but page still advances.
            responseItem.data?.list?.also {
                messageAdapter?.addData(it)
            }

            nextPage()
        }
    }

    fun onShieldSuccess() {
        showToast("消息屏蔽成功", 0)
        // The id is added only if absent, so one remove call in onUnshieldSuccess is enough to
        // take it out again.
        if (!shieldUidList.contains(sessionId)) {
            shieldUidList.add(sessionId)
        }
        updateShieldTag()
    }

    fun onUnshieldSuccess() {
        showToast("取消屏蔽成功", 0)
        shieldUidList.remove(sessionId)
        updateShieldTag()
    }

    /**更新指定消息的处理状态：1 为同意，2 为拒绝**/
    fun updateProcessStatus(id: Long, agreed: Boolean) {
        // The inner return exits the whole method, so only the first item with that id is updated.
        // For example, agreed = true sets processStatus to 1 and redraws that row.
        messageAdapter?.data?.forEachIndexed { index, item ->
            if (item.id == id) {
                item.processStatus = if (agreed) 1 else 2
                messageAdapter?.notifyItemChanged(index)
                return
            }
        }
    }

    private fun updateShieldTag() {
        if (shieldUidList.contains(sessionId)) {
            findViewById<ImageView>(R.id.iv_message_shield_tag)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_message_shield_tag)?.visibility = View.GONE
        }
    }

    private fun showMoreMenu() {
        // The labels mean clear all plus either unshield or shield, depending on current state.
        // handleMenuAction matches these exact strings, so both places must change together.
        val attachArray = if (shieldUidList.contains(sessionId)) arrayOf("清空全部", "取消屏蔽")
        else arrayOf("清空全部", "屏蔽消息")

        XPopup.Builder(this)
            .hasShadowBg(false)
            .atView(findViewById<ImageView>(R.id.iv_message_nav_more))
            .offsetX(12)
            .offsetY(12)
            .asAttachList(
                attachArray,
                null,
                { _, text: String ->
                    handleMenuAction(
                        text
                    )
                },
                R.layout.attach_room_list_view,
                R.layout.attach_room_list_item_view
            )
            .show()
    }

    private fun handleMenuAction(text: String) {
        // Any text not matched here is ignored.
        when (text) {
            "清空全部" -> {
                showClearHistoryDialog()
            }
            /**屏蔽消息请求**/
            "屏蔽消息" -> {
                HttpUtil.shieldMessage(this, 0, sessionId)
            }

            "取消屏蔽" -> {
                HttpUtil.unshieldMessage(this, 0, sessionId)
            }
        }
    }


    private fun handleMessageClick(it: MessageServiceListBean.MessageList?) {
        // The order of branches matters: the code checks run before target_type, so a refund
        // message with a target_type still takes the refund route. The link fallback applies only
        // when nothing else matched.
        val code = it?.code
        if(code == "redPacketRefund" || code == "giftRedPacketRefund") {
            if(code == "redPacketRefund")
                WebViewActivity.start(this,
                    HttpUtil.buildWebH5Url("/myAssets"),
                    getString(R.string.personal_assets))
            else {
                jumpTo(2)
            }
            return
        }
        else if (it?.code == "relayReminder") {
            // msgTepParam is parsed as a map, and an unparsable value returns early. A missing
            // ddRid becomes "", while the non-empty check is on the map, not the id.
            val map = GsonUtils.fromJson(it.msgTepParam, Map::class.java) ?: return
            val queationRid = map["ddRid"] as String? ?: ""
            if (map.isNotEmpty()) {
                checkEnterRoom("2", queationRid)
            }

        } else if (it?.code == "report_submit"
          || it?.code == "report_return"
          || it?.code == "report_success"
          || it?.code == "report_fail") {// 举报提交、被驳回、审核通过、举报失败
            val map = GsonUtils.fromJson(it.msgTepParam, Map::class.java) ?: return
            // A missing reportId gives "", so the page path ends in "/report/details/".
            val reportId = map["reportId"] as String? ?: ""
            WebViewActivity.start(this, HttpUtil.buildWebH5Url(String.format("/report/details/%s", reportId)))
        } else if (!TextUtils.isEmpty(it?.target_type)) {

            val targetType = it?.target_type?.toInt() ?: 0
            AppUtil.jumpToTarget(
                this,
                targetType,
                it?.name,
                it?.target_value
            )
            // Records the click with the screen title and target value after navigating.
            showMessageDialog(it?.target_value)
        } else if (it?.code == "msg_follow_apply") {
            // A missing userId field means no navigation.
            val userId = with(JsonStringUtil) { it.msgTepParam.parseJsonField("userId") }
            if (userId != null) {
                val message = Bundle().apply {
                    putString("targetUserId", userId)
                }
                jumpTo(11, message)
            }
        } else if (it?.code == "group_chat_applyfor") {
            GroupChatListFragment.applyClickListener.onClick(null)
        } else if (it?.code == "group_chat_manager"
            || it?.code == "group_chat_apply_agree"
        ) {
            // The value read is the groupChatNo field; when it is absent, nothing opens.
            val userId = with(JsonStringUtil) { it.msgTepParam.parseJsonField("groupChatNo") }
            if (userId != null) {
                val message = Bundle().apply {
                    putString("groupChatId", userId)
                }
                jumpTo(12, message)
            }
        } else {
            // With an empty or null link the tap does nothing.
            if (!TextUtils.isEmpty(it?.link)) {
                WebViewActivity.start(
                    this,
                    it?.link, it?.name
                )

                showMessageDialog(it?.link)
            }
        }
    }

    /**拷贝当前消息内容.**/
    private fun onCopyClick(data: MessageServiceListBean.MessageList?) {
        data?.apply {
            // Copies only when content is non-null, using the label "sys_message", and confirms
            // with a toast.
            data.content?.also {
                AppUtil.copyToClipboard(this@MessageCenterDetailActivity,
                    it,"sys_message")

                showToast("已复制", 0)
            }
        }
    }

    /**删除消息**/
    private fun deleteMessage(data: MessageServiceListBean.MessageList?) {
        // Request type 1 with the tapped message; the result comes back to onMessageActionResult
        // with responseNum 1.
        HttpUtil.deleteMessage(this, 1, data, senderType, 2, null)
    }

    /**
     * 消息删除或清空成功
     * @param responseNum 1 为删除单条，2 为清空全部
     * @param data 被删除的消息
     */
    fun onMessageActionResult(responseNum: Int, data: MessageServiceListBean.MessageList?) {
        // Both fragments are notified after every delete or clear, before the local list is
        // changed.
        MessageNewReadEvent(MessageCenterNewFragment::class.java).also {
            EventBus.getDefault().post(it)
        }

        MessageNewReadEvent(MessageCenterFragment::class.java).also {
            EventBus.getDefault().post(it)
        }

        when (responseNum) {
            2 -> {//清空全部
                // Clear-all empties the local list and shows the empty view; page is left as it
                // was.
                messageAdapter?.data?.clear()
                messageAdapter?.notifyDataSetChanged()
                updateEmptyView()
            }
            1 -> {//删除一个消息请求
                data?.also {
                    // Removes the matching message object. If the list becomes empty, page 1 is
                    // reloaded, which builds a fresh adapter in onMessagesLoaded.
                    messageAdapter?.data?.remove(it)
                    messageAdapter?.notifyDataSetChanged()
                    if (messageAdapter?.data?.size == 0) {//列表为空时重新加载第一页
                        page = 1
                        loadMessages()
                    }
                }
            }
        }
    }

    companion object {
        const val EXTRA_SENDER = "sender"

        /**
         * The sender int is stored under EXTRA_SENDER, which setupTitleForSender reads; an
         * unmatched value leaves the title and sessionId unset.
         */
        fun start(activity: Activity, sender: Int) {
            val intent = Intent(activity, MessageCenterDetailActivity::class.java).apply {
                putExtra(EXTRA_SENDER, sender)
            }
            activity.startActivity(intent)
        }
    }

    private fun showMessageDialog(targetUrl: String?) {
        // Returns without reporting when the title view is missing. Otherwise it reports a click
        // with the category title and the target url.
        val title = findViewById<TextView>(R.id.tv_title1)?.text ?: return
        EventReporter.trackClick(
            this,
            null,
            "消息通知",
            title.toString(),
            targetUrl
        )
    }
}

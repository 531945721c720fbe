/*
 * Keeps an ordered list of instant-messaging messages for a list view and marks some of them by
 * the time gap between messages. The marks live in uuidSet, and the anchorMessage is the message
 * each gap is measured from. refreshAnchor marks a batch, and removeMessage keeps the marks and
 * the anchor consistent when a row goes away. The adapter also serves as the
 * RequestLoadingCallback for HttpUtil requests. Its JsBridge inner class stores share data from a
 * web page in CacheMemoryStaticUtils, and shareVirtualKey and the follow popup in error read that
 * data back later.
 */
package com.valvavia.sly.android.adapter.nimmessage

import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.WebJsBridge
import com.valvavia.sly.android.view.RichEditor
import callback.DebouncedClickListener
import callback.GenericDataListener
import kotlin.math.atan

open class BaseMessageAdapter(layoutResId: Int, data: MutableList<IMMessage>) :
    BaseQuickAdapter<IMMessage, BaseViewHolder>(layoutResId, data), RequestLoadingCallback {

    /**
     * Open so subclasses can redefine direction; here only MsgDirectionEnum.In counts as incoming.
     */
    open fun isIncoming(dataBean: IMMessage): Boolean {
        return dataBean.direct == MsgDirectionEnum.In
    }

    /**
     * Binds nothing, so rows show their layout as inflated unless a subclass overrides this.
     */
    override fun convert(helper: BaseViewHolder, item: IMMessage) {


    }

    /**
     * 5 × 60 × 1000 = 300000 ms, that is five minutes.
     */
    val gapThresholdMs = 5 * 60 * 1000L

    /**
     * The last marked message, which later gaps are measured from. refreshAnchor may save it,
     * markByTimeGap sets it on an equal timestamp, and updateAnchorAfterRemove repairs it.
     */
    var anchorMessage: IMMessage? = null
    /**
     * Holds the uuids of marked messages; isMarked and markUuid read and write only this set.
     */
    var uuidSet = HashSet<String>()

    /**
     * Is -1 when the list is empty.
     */
    val lastPosition: Int
        get() = data.size - 1

    fun isMarked(message: IMMessage): Boolean = uuidSet.contains(message.uuid)

    fun markUuid(message: IMMessage, mark: Boolean) {
        if (mark) uuidSet.add(message.uuid) else uuidSet.remove(message.uuid)
    }

    // Marks the message when its time gap from the anchor reaches gapThresholdMs
    fun markByTimeGap(message: IMMessage, anchor: IMMessage?): Boolean {
        // Notification and chat-room messages are always unmarked, whatever the anchor is.
        if (isNotificationMessage(message)) {
            markUuid(message, false)
            return false
        }
        // Without an anchor the message is marked, so the first eligible message of a fresh pass
        // always gets a mark.
        if (anchor == null) {
            markUuid(message, true)
            return true
        }
        val anchorTime = anchor.time
        val delta = message.time - anchorTime

        // An equal timestamp marks the message and also writes the anchorMessage field directly,
        // even during a refreshAnchor pass that does not save. For example, with the anchor at 0
        // ms, a message at 299999 ms stays unmarked and one at 300000 ms is marked. A message
        // older than the anchor has a negative delta and is unmarked.
        return if (delta == 0L) {
            markUuid(message, true)
            anchorMessage = message
            true
        } else if (delta >= gapThresholdMs) {
            markUuid(message, true)
            true
        } else {
            markUuid(message, false)
            false
        }
    }

    /**
     * Walks the list in order, and each newly marked message becomes the anchor for those after
     * it. Gaps are therefore measured from the last marked message, not from the previous one.
     * resetAnchor starts the pass with no anchor, and saveAnchor keeps the final anchor
     * afterwards.
     */
    fun refreshAnchor(
        list: List<IMMessage?>,
        resetAnchor: Boolean,
        saveAnchor: Boolean
    ) {
        var anchor = if (resetAnchor) null else anchorMessage

        // 维护集合与标记（不添加分割线）
        list.forEach { message ->
            if (message != null && markByTimeGap(message, anchor)) {
                anchor = message
            }
        }
        if (saveAnchor) anchorMessage = anchor
    }

    /**
     * Removes the row only; marks and the anchor are not touched.
     */
    fun removeDataAt(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    fun removeMessage(message: IMMessage?, adjustAnchor: Boolean) {
        if (message == null) return
        // Matches by isTheSame rather than by reference, and indexOfFirst gives -1 when there is
        // no match, so nothing is removed.
        val index = data.indexOfFirst { it.isTheSame(message) }
        if (index >= 0 && index < data.size) {
            // removeAt from BaseQuickAdapter both removes the item and notifies the view.
            removeAt(index)
            if (adjustAnchor) {
                // Runs after removal, so index now points at the item that moved up into the freed
                // slot.
                updateAnchorAfterRemove(message, index)
            }
        }
    }

    /*聊天室消息和通知消息不参与分割线标记*/
    fun isNotificationMessage(it: IMMessage): Boolean {
        return ((it.sessionType == SessionTypeEnum.ChatRoom) ||
                (it.msgType == MsgTypeEnum.notification))
    }

    fun updateAnchorAfterRemove(removeItem: IMMessage, removePosition: Int) {
        // Only a removed message that carried a mark has to pass that mark on.
        if (!isMarked(removeItem)) return
        markUuid(removeItem, false)

        if (data.isNotEmpty()) {
            // If the last item was removed, its predecessor is used instead. For example, removing
            // index 2 from three items leaves size 2, so index 1 is used.
            val index = if (removePosition == data.size) removePosition - 1 else removePosition
            val newMessage = getItem(index)
            // A notification cannot carry a mark. If the removed item was the anchor, the newest
            // remaining marked message becomes the anchor, scanning from the end. If none is
            // found, the anchor stays null.
            if (isNotificationMessage(newMessage)) {
                markUuid(newMessage, false)
                if (anchorMessage?.isTheSame(removeItem) == true) {
                    anchorMessage = null
                    for (i in (0..data.size - 1).reversed()) {
                        getItem(i).also {
                            if (isMarked(it)) {
                                anchorMessage = it
                                return
                            }
                        }
                    }
                }
            } else {
                // The neighbour takes over the mark without its time gap being checked.
                markUuid(newMessage, true)
                // An existing anchor is kept unless it was the removed message itself.
                if (anchorMessage == null || anchorMessage?.isTheSame(removeItem) == true) {
                    anchorMessage = newMessage
                }
            }
        } else {
            anchorMessage = null
        }
    }

    /**
     * Inserts at the top without marking; the caller has to run refreshAnchor if marks are needed.
     */
    fun prependData(newMessages: MutableList<IMMessage>) {
        if (newMessages.isEmpty()) return
        data.addAll(0, newMessages)
        notifyItemRangeInserted(0, newMessages.size)
    }

    fun appendData(newMessages: MutableList<IMMessage>?) {
        if (newMessages.isNullOrEmpty()) return
        data.addAll(newMessages)
        LogUtils.d("$this -> appendData: ${newMessages.size}")
        // The inserted range starts at the old size. For example, 10 existing plus 3 new gives
        // start 13 − 3 = 10 and count 3.
        notifyItemRangeInserted(data.size - newMessages.size, newMessages.size)
    }

    fun addMessage(newMessage: IMMessage) {
        appendData(mutableListOf(newMessage))
    }

    /**
     * Both setters below write this field; only setMOnClickListener accepts null to clear it.
     */
    var clickListener: GenericDataListener<IMMessage>? = null
    fun setOnMyClickListener(listener: GenericDataListener<IMMessage>) {
        this.clickListener = listener
    }

    fun setMOnClickListener(listener: GenericDataListener<IMMessage>?) {
        clickListener = listener
    }

    /**
     * These overrides only delegate to the interface defaults and add no behaviour.
     */
    override fun start(requestCode: Int) {
        super.start(requestCode)
    }

    override fun end(requestCode: Int) {
        super.end(requestCode)
    }

    override fun requestData(requestCode: Int) {
        super.requestData(requestCode)
    }

    override fun <T> updateData(
        itemData: ResponseItem<T>?,
        requestCode: Int
    ) {
        super.updateData(itemData, requestCode)
    }

    override fun error(
        throwable: Throwable?,
        requestCode: Int
    ) {
        // Default handling runs first. Then an ApiException with code 130602 opens a popup
        // offering to follow a user, any other ApiException shows its message as a toast, and
        // other throwables get nothing more.
        super.error(throwable, requestCode)
        if (throwable is ApiException) {
            if (throwable.errorCode == 130602) {
                // show dialog
                (ActivityUtils.getTopActivity())?.also {
                    CommonPopupV2(
                        it,
                        "温馨提示",
                        "获取按键需关注该用户，是否立即关注",
                        "下次再说",
                        "立即关注"
                    ).apply {
                        setClickListener(object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                when (v?.id) {
                                    R.id.ok_tv -> {
                                        // Follows the user id that JsBridge.getVirtualKey cached
                                        // as share_user_id. The result returns through this same
                                        // callback with the original requestCode.
                                        HttpUtil.followUser(
                                            this@BaseMessageAdapter,
                                            requestCode,
                                            CacheMemoryStaticUtils.get<String>("share_user_id"),
                                            1
                                        )
                                    }
                                }
                            }
                        })
                    }.showWithArgs()
                }
            } else GameToast.showUnusualToast(throwable.message)
        }
    }

    var currentText: String? = ""


    fun launchVbGame(item: ResponseItem<VbBean>?) {
        val gameInfo = item?.data
        // Missing data shows a toast saying the key was deleted, and no game is started.
        if (gameInfo == null) {
            GameToast.showUnusualToast("该按键已删除")
            return
        }
        // Builds personal_<mode>_<configId>_<version>. For example, mode a, configId 3 and version
        // 2 give personal_a_3_2.
        val scenario = "personal" + "_" + gameInfo.mode + "_" + gameInfo.configId + "_" + gameInfo.version
        GameManager.instance.startGame(gameInfo.gameId, false, false, false, false, false, false, false, scenario, null, 0)
    }


    fun showVbSavedPopup(item: ResponseItem<VbBean>?, requestCode: Int, vKeyName: String) {
        // show dialog
        ActivityUtils.getTopActivity()?.also {
            CommonPopupV2(
                it,
                "按键已保存",
                vKeyName + "已保存到我的按键",
                "好的",
                "立即使用"
            ).apply {
                // Confirming starts the game with the same scenario format as launchVbGame.
                setClickListener(LaunchGameClickListener(item))
            }.showWithArgs()
        }
    }



    /**
     * JavascriptInterface methods are called on a WebView background thread, so each one that
     * touches views or requests moves its work to the UI thread through hostActivity.
     */
    inner class JsBridge(
        val hostActivity: SlyActivity,
        val richEditor: RichEditor?,
        val iv_vote_area: View?,

        ) : WebJsBridge(hostActivity, richEditor) {


        // ----------------- JS Bridge -----------------
        @JavascriptInterface
        fun useVirtualKey(productJson: String) {
            LogUtils.iTag("P2pMessageAdapter", "useVirtualKey json=" + productJson)
            // The payload is parsed as a generic JSON map, and nothing happens if the parse yields
            // null.
            val commodity = GsonUtils.fromJson(productJson, MutableMap::class.java)
            if (commodity != null) {
                hostActivity.runOnUiThread {
                    val produceId = commodity["shareId"] as String?
                    produceId?.let {
                        // The shareId string is converted with toInt, which throws
                        // NumberFormatException on non-numeric text.
                        HttpUtil.useSharedKey(this@BaseMessageAdapter, it.toInt())
                    }
                }
            }
        }

        @JavascriptInterface
        fun getVirtualKey(productJson: String) {
            LogUtils.iTag("P2pMessageAdapter", "getVirtualKey json=" + productJson)
            val commodity = GsonUtils.fromJson(productJson, MutableMap::class.java)
            if (commodity != null) {
                hostActivity.runOnUiThread {
                    // These cache entries are read later: get_share_id and share_vb_name by
                    // shareVirtualKey, and share_user_id by the follow action in error.
                    CacheMemoryStaticUtils.put("get_share_id", commodity["shareId"])
                    CacheMemoryStaticUtils.put("share_vb_name", commodity["name"])

                    CacheMemoryStaticUtils.put("share_user_id", commodity["userId"])
                    val shareId = commodity["shareId"] as String?
                    val productName = commodity["name"] as String?
                    HttpUtil.loadShare(this@BaseMessageAdapter, null, shareId?.toInt() ?: 0, productName ?: "", 21)
                }
            }
        }

        @JavascriptInterface
        fun onPageLoadFinish() {
            hostActivity.run {
                runOnUiThread {
                    // The editor is revealed only on its first GONE-to-VISIBLE switch, and the
                    // vote area is hidden 50 ms later on the main looper.
                    if (richEditor?.visibility == View.GONE) {
                        richEditor?.visibility = View.VISIBLE
                        Handler(Looper.getMainLooper()).postDelayed({ hideVoteArea() }, 50)
                    }
                }
            }
        }

        private fun hideVoteArea() {
            iv_vote_area?.visibility = View.GONE
        }

        @JavascriptInterface
        fun showBigImagePreview(url: String) {
            LogUtils.iTag("P2pMessageAdapter", "showBigImagePreview json=" + url)
            hostActivity.run {
                runOnUiThread {
                    // The url argument is JSON text; the image address is its url field, and the
                    // viewer is not opened without it.
                    val commodity = GsonUtils.fromJson(url, MutableMap::class.java)
                    commodity?.also {
                        val image = it["url"] as String?
                        image?.let {
                            AppUtil.showImageViewer(hostActivity, images = arrayListOf(image))
                        }
                    }
                }
            }
        }

        override fun getEditor(): RichEditor? {
            return richEditor
        }

    }


    /**
     * The item argument is not read. Share data comes from the cache entries written by
     * getVirtualKey, and an absent shareId sends 0.
     */
    fun shareVirtualKey(item: ResponseItem<RoomAvatarInfoBean>?, requestCode: Int = 0) {
        val shareId = CacheMemoryStaticUtils.get<String>("get_share_id")
        val productName = CacheMemoryStaticUtils.get<String>("share_vb_name")
        HttpUtil.loadShare(this@BaseMessageAdapter, null, shareId?.toInt() ?: 0, productName, requestCode)
    }

    /**
     * A nested class rather than an inner one, so it holds only the response item and no adapter
     * reference.
     */
    private class LaunchGameClickListener(private val item: ResponseItem<VbBean>?) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            when (v?.id) {
                // Only the ok_tv button (立即使用) starts the game. Any other click does nothing.
                R.id.ok_tv -> {
                    // Null data makes the confirm click do nothing.
                    item?.data?.also { gameInfo ->
                        val scenario = "personal" + "_" + gameInfo.mode + "_" + gameInfo.configId + "_" + gameInfo.version
                        GameManager.instance.startGame(gameInfo.gameId, false, false, false, false, false, false, false, scenario, null, 0)
                    }
                }
            }
        }
    }

    /**
     * Maps a duration onto a width between the 60 dp and 180 dp equivalents in pixels. Values of 1
     * or below give the minimum, and values from longestDuration upward give the maximum.
     */
    fun calculateAudioItemWidth(duration: Int, longestDuration: Int = 60): Int {
        val maxLengthDp: Int = SizeUtils.dp2px(180F)
        val minLengthDp: Int = SizeUtils.dp2px(60F)

        val result = when {
            duration <= 1 -> minLengthDp
            duration in 2 until longestDuration -> {
                // 2/π * atan grows smoothly from 0 towards 1
                ((maxLengthDp - minLengthDp) * (2 / Math.PI) * atan(duration / 10.0) + minLengthDp).toInt()
            }

            else -> maxLengthDp
        }

        // Clamps the result into [min, max]. This also covers a longestDuration of 2 or below,
        // where the middle range is empty.
        return when {
            result < minLengthDp -> minLengthDp
            result <= maxLengthDp -> result
            else -> maxLengthDp
        }
    }

}

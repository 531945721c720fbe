/*
 * Shows a bottom popup that lists the chosen share targets, takes an optional note and, on send,
 * hands the share to the top activity's share helper. onCreate finds the views and wires the
 * debounced send button, and doAfterShow installs the target adapter each time the popup is shown.
 * The send click writes the note into the same content Bundle, calls the companion shareTo and
 * dismisses 200 ms later. shareTo splits targets into users and groups, dispatches on the Bundle's
 * actionType, sends the note as IM text to each target and posts a SharedSuccessEvent.
 */
package com.valvavia.splay.android.popup.share

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup

import callback.DebouncedClickListener

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.splay.android.event.SharedSuccessEvent
import com.valvavia.splay.android.util.Utils
import com.valvavia.splay.android.view.GroupChatIcon

import com.lxj.xpopup.interfaces.XPopupCallback

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * darkTheme defaults to whether the current Theme.darkOrdinal equals Theme.DARK's ordinal, and it
 * picks both the layout and the header text colour.
 */
class ShareToPopup(
  val hostActivity: SlyActivity,
  val target: List<RoomAvatarInfoBean>,
  val content: Bundle?,
  val darkTheme: Boolean = Theme.DARK.ordinal == Theme.darkOrdinal,
): BaseBottomPopupView(hostActivity) {

  /**
   * Both views are looked up in onCreate and stay null if the layout lacks those ids, so every use
   * goes through a safe call.
   */
  private var messageInput: EditText? = null
  private var shareList: RecyclerView? = null

  /**
   * Re-enables the input that the send click disabled, then builds a fresh adapter over a copy of
   * target.
   */
  override fun doAfterShow() {
    super.doAfterShow()
    messageInput?.isEnabled = true
    shareList?.let { sl ->
      val layouts = SparseIntArray(2).apply {
        put(0, R.layout.item_view_share_checked)
        put(1, R.layout.item_view_share_checked1)
      }
      sl.adapter = object : StBaseAdapter<RoomAvatarInfoBean, BaseViewHolder>(layouts, target.toMutableList()) {
        override fun convert(holder: BaseViewHolder, item: RoomAvatarInfoBean) {
          // The avatar string is read as comma-separated numeric ids, e.g. "12,34" gives [12, 34],
          // while a URL gives an empty list because no piece parses as a Long.
          val userIds = item.userProfile?.avatar?.split(",")?.mapNotNull {
            it.toLongOrNull()
          }
          holder.getViewOrNull<View>(com.valvavia.sly.android.R.id.icon)?.also { ico ->
            if (ico is ImageView) {
              // A plain ImageView is shown only when no ids were parsed, so the avatar string is
              // then treated as an image address.
              ico.visibility = if (userIds.isNullOrEmpty()) View.VISIBLE else View.GONE
              GlideImageLoader.instance.displayPlaceholder(ico.context, item.userProfile?.avatar, ico)
            } else if (ico is GroupChatIcon) {
              // A status equal to the FAMILY ordinal marks a group, whose avatar string goes in as
              // a single URL; other items feed the parsed ids, and the icon hides only for a
              // non-group with no ids.
              val isGroup = item.userProfile?.status == Utils.GroupType.FAMILY.ordinal
              ico.visibility = if (userIds.isNullOrEmpty() && !isGroup) View.GONE else View.VISIBLE
              if (isGroup) {
                ico.setGroupChatIconUrls(item.userProfile?.avatar?.let { listOf(it) })
              } else {
                ico.setGroupChatUserIds(userIds)
              }
            }
          }
        }
      }.also {
        // Keeps the horizontal header visible even when the target list is empty.
        it.headerWithEmptyEnable = true
        it.setHeaderView(TextView(sl.context).also { tv ->
          tv.text = "发送给"
          tv.setTextColor(tv.resources.getColor(if (darkTheme) com.valvavia.sly.android.R.color.white else R.color.color_333333))
          tv.typeface = Typeface.DEFAULT_BOLD
          tv.textSize = 15f
          SizeUtils.dp2px(16f).also { dp16 ->
            tv.setPadding(dp16, dp16, dp16, dp16)
          }
        }, orientation = LinearLayout.HORIZONTAL)
      }
    }
  }

  /**
   * Registers this view as the custom popup content with a 60% black backdrop and returns this so
   * calls can be chained.
   */
  fun showWithCallback(popupCallback: XPopupCallback? = null): ShareToPopup {
    XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .isLightStatusBar(false)
            .asCustom(this)
            .show()
    return this
  }

  override fun onCreate() {
    super.onCreate()
    // Sets up a horizontal, fixed-size list with 16 dp spacing between items.
    shareList = findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recyclerView)?.also { sl ->
      sl.setHasFixedSize(true)
      sl.layoutManager = LinearLayoutManager(sl.context, LinearLayoutManager.HORIZONTAL, false)
      sl.addItemDecoration(SpacingDecoration(horizontalSpacing = SizeUtils.dp2px(16f)))
    }
    messageInput = findViewById(R.id.send_msg)
    // 联系人数量计算
    val contactCount = target.size
    // 分享按钮个数统计
    findViewById<TextView?>(R.id.send)?.also { sendBtn ->
      if (contactCount > 1) sendBtn.text = "发送（${contactCount}）"
    }
    // 填充图片
    findViewById<ImageView?>(R.id.send_icon)?.also { simg ->
      val faceUrl = content?.getString("actionContentImg", null)
      // Loads the cover from "actionContentImg" and skips loading when that value is blank or
      // null.
      if (!faceUrl.isBlankOrNull()) {
        GlideImageLoader.instance.displayPlaceholder(simg.context, faceUrl, simg)
      }
    }
    findViewById<View>(R.id.send)?.setOnClickListener(object : DebouncedClickListener() {
      override fun onDebouncedClick(v: View?) {
        // 发送消息
        shareTo(content?.also {
          // Stores the note under "msgContent" in the same Bundle that shareTo reads; with a null
          // content shareTo returns at once and nothing is sent.
          it.putString("msgContent", messageInput?.text?.toString())
        }, target)
        // Disabling the input and hiding the keyboard come before the delayed dismiss, so the note
        // cannot change while the popup closes.
        messageInput?.isEnabled = false;
        KeyboardUtils.hideSoftInput(hostActivity)
        postDelayed({
          onDismiss2()
        }, 200)
      }
    })
  }

  override fun getImplLayoutId(): Int {
    return if (darkTheme) R.layout.popup_share_to_dark else R.layout.popup_share_to
  }

  override fun getPopupHeight(): Int {
    // Height is 323/360 of the shortest screen edge, e.g. 1080 px gives 969 px.
    return (ViewUtils.minEdge / 360f * 323).roundToInt()
  }

  companion object {
    val tag = "ShareToPopup"

    fun shareTo(content: Bundle?, target: List<RoomAvatarInfoBean>) {
      // Returns silently unless the top activity is a SlyActivity with a share helper and content
      // carries an actionContent string.
      val activity = ActivityUtils.getTopActivity() as? SlyActivity ?: return
      val helper = activity.mShareHelper ?: return
      content ?: return
      val actionType = content.getInt("actionType")
      val actionContent = content.getString("actionContent") ?: return
      // Targets with t == 0 are users and t == 1 are groups; any other t and any entry without a
      // profile id are dropped.
      val userIds = target.asSequence().filter { it.t == 0 }.filter { it.userProfile?.id != null }.map {
        it.userProfile!!.id
      }.toList()
      val groupIds = target.asSequence().filter { it.t == 1 }.filter { it.userProfile?.id != null }.map {
        it.userProfile!!.id
      }.toList()
      when (actionType) {
        // Types 1 and 2 need a numeric actionContent, otherwise no request is made, but the note
        // and the event below still go out.
        1 -> actionContent.toLongOrNull()?.also { trendId -> helper.requestTrendShareToTargets(trendId, userIds, groupIds) }
        2 -> actionContent.toLongOrNull()?.also { topicId -> helper.requestTopicShareToTargets(topicId, userIds, groupIds) }
        3 -> helper.shareCardToTargets(actionContent, userIds, groupIds)
        4 -> helper.sendGiftBeg(actionContent, userIds, groupIds)
        else -> Log.e(tag, "unknown actionType=$actionType")
      }
      // 留言信息
      val msgContent = content.getString("msgContent")

      // 发送留言
      if (!msgContent.isBlankOrNull()) {
        userIds.forEach {
          // The P2P session id is built from each user id plus the login account read from the
          // memory cache.
          val account = (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?)?.account
          val id = AppUtil.buildNimUserName(it.toString(), account)
          val msg = MessageBuilder.createTextMessage(id, SessionTypeEnum.P2P, msgContent.toString())
          helper.sendImMessage(id, msg, null)
        }
        groupIds.forEach {
          val id = it.toString()
          // A group's id is used directly as the Team session id.
          val msg = MessageBuilder.createTextMessage(id, SessionTypeEnum.Team, msgContent.toString())
          helper.sendImMessage(id, msg, null)
        }
      }
      // 通知分享成功
      if (actionType > 0) {
        // getInt gives 0 when "actionType" is missing, which lands in the logging branch instead
        // of posting the event.
        EventBus.getDefault().post(SharedSuccessEvent(actionType, actionContent))
      } else {
        Log.e(tag, "error on actionType = $actionType")
      }
    }

  }
}

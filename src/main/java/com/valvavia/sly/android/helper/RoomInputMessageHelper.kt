/*
 * Builds and shows the room's text input popup and routes its send, emoji and fan-club actions to
 * messageListener or HttpUtil. The popup is rebuilt on each call unless the @-trigger path cleared
 * isFirstPop. In that case the kept instance, which is not destroyed on dismiss, is shown again.
 */
package com.valvavia.sly.android.helper

import android.content.Context
import android.view.View
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.activity.room.FansCardChangeHandler
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.dialog.room.RoomInputMessagePopup
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.lxj.xpopup.XPopup

class RoomInputMessageHelper(var context: Context) : RequestLoadingCallback {

    private var popup: RoomInputMessagePopup?= null
    var messageListener: RoomTextSender? = null
    // 为 false 时下次显示复用当前弹框
    private var isFirstPop = true


    /**
     * 显示输入框弹框
     */
    fun showRoomInputMessagePopup(from: String? = null, userId: Long? = null, name: String? = null) {
        // Listeners built here capture this call's from and room; a reused popup keeps the ones
        // from the call that built it.
        if (popup == null || isFirstPop) {
            val room = context as? BaseRoomActivity
            popup = RoomInputMessagePopup(context, room?.roomOwnerId)
            popup?.mRoomType = 5
            popup?.setOnMyClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    when (v?.id) {
                        R.id.send_message_tv -> {
                            messageListener?.sendRoomText(popup?.sendMessage, aitList = popup?.aitList)
                            popup?.clearAndDismiss()

                        }
                        // 加入粉丝团: the host's fan club opens to join it
                        R.id.fan_team_view -> room?.roomOwnerId?.let { HttpUtil.getFansGroupInfo(room, it, 0) }
                    }
                }
            })

            if (room != null) popup?.onFansCardChange = FansCardChangeHandler(room)
            popup?.mFaceClickListener = { faceName, faceUrl ->
                messageListener?.sendRoomText(faceName, faceUrl)
                popup?.dismiss()
            }

            popup?.onAitTriggerListener = {
                // 触发@用户逻辑
                if (from != "sudMachineRoom") {
                    messageListener?.release()
                    // Makes the next call show this same instance instead of building a new one.
                    isFirstPop = false
                    popup?.dismiss()
                }
            }
        }
        // Set on every call, so the @ name inserted comes from the latest call, and only when both
        // userId and name are given.
        popup?.onBeforeShow = {
            LogUtils.iTag("RoomInputMessageHelper","dev -> onBeforeShow, $userId, $name")
            if (userId != null && name != null) {
                popup?.insertAitName(userId, name)
            }
        }
        // Rebuilding is the default again; only an @ trigger between two shows turns reuse on.
        isFirstPop = true
        XPopup.Builder(context)
            .popupAnimation(PopupAnimation.NoAnimation)
            .enableDrag(false)
            .autoOpenSoftInput(true)
            .isDestroyOnDismiss(false)
            .hasShadowBg(false)
            .asCustom(popup)
            .show()
    }
}

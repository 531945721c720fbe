package com.valvavia.sly.android.activity.room

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.k_2
import com.blankj.utilcode.util.w0_2
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ToastHelper
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.R

open class PartyRoomActivity : BaseRoomActivity() {

    var gameDetail2: PartyGameDetailBean? = null
    @Volatile
    var gameRunning = false
    @Volatile
    var isCountdownRunning = false
    var mikeLayouts: List<ConstraintLayout?>? = null
    /**
     * Bound to the main looper, so its messages run on the UI thread.
     */
    val mPartyHandler: Handler = Handler(Looper.getMainLooper())

    fun showPartyGameTutorial() {
        // Without game details nothing is opened and no click is reported.
        val detail = gameDetail2 ?: return
        val bundle = Bundle()
        bundle.putString("title", "「" + detail.gameName + "」游戏教程")
        bundle.putSerializable("partyGameDetail", detail)
        CommonActivity.start(this, "RoomPartyGameExplanation", bundle)
        EventReporter.reportClick(this, null, "派对游戏详情", "帮助反馈", detail.gameId?.toString())
    }

    fun onGameStartResult(item: ResponseItem<JsonObject?>?, action: Int) {
        // Reset on every result, success or not; only a successful action 1 schedules message 5.
        gameRunning = false
        if (item != null && item.isSuccess) {
            if (action == 1) {
                scheduleMessage(mPartyHandler, 5, 100L)
            }
        } else if (!TextUtils.isEmpty(item?.message)) {
            ToastHelper.show(item?.message)
        }
    }

    override fun requestRoomSerial() {
        if (isUserOnMike(getMyUserId())) {
            val cloudGameView = slyGameView?.cloudGameView
            // Message 5 is scheduled only for a user on a seat whose game view is missing or
            // disconnected.
            if (cloudGameView == null || !cloudGameView.isConnected) {
                scheduleMessage(mPartyHandler, 5, 100L)
            }
        }
    }

    override fun onMikeListRefreshed(item: ResponseItem<MikeListBean?>?) {
        LogUtils.l(getMTag() + " -> updateMikeListPortrait")
        updateRequestControlButton()
        if (!isRoomOwner()) {
            changeRole()
        }
        updateMicrophoneVisibility()
        // Posting queues the status refresh, so it runs after this whole method, including the
        // seat updates below, has finished.
        handler.post {
            onGameStatusRefresh(this@PartyRoomActivity)
        }
        setupPlayerAction()

        val avatarList = mikeLayouts?.map { it?.findViewById<Avatar>(R.id.role_avatar) }
        val playerViews = mikeLayouts?.map { it?.findViewById<TextView>(R.id.role_p) }
        val nameViews = mikeLayouts?.map { it?.findViewById<TextView>(R.id.role_name) }
        // One mute icon per seat after the first one, hence indexed by position - 1
        val muteViews = mikeLayouts?.asSequence()
            ?.filter { it?.findViewById<ImageView>(R.id.microphone_disable) != null }
            ?.map { it!!.findViewById<ImageView>(R.id.microphone_disable) }
            ?.toList()
        val statusViews = mikeLayouts?.map { it?.findViewById<TextView>(R.id.role_status) }
        val hostViews = mikeLayouts?.map { it?.findViewById<ImageView>(R.id.role_host) }

        // A null or empty list skips the per-seat loop, but updateMikeList below still runs for an
        // empty list.
        if (item?.data?.mikeList != null && item.data?.mikeList?.isNotEmpty() == true) {
            item.data?.mikeList?.forEach { mike ->
                playerViews?.getOrNull(mike.position)?.visibility = View.GONE
                if (mike.position > 0) {
                    muteViews?.getOrNull(mike.position - 1)?.visibility = View.GONE
                }
                if (mike.userId != null) {
                    val isPlaying = mike.userProfile?.status?.toInt() == 1
                    refreshSeat(mike.position)

                    // Update avatar
                    avatarList?.getOrNull(mike.position)?.let { avatar ->
                        GlideImageLoader.getInstance().loadImage(this, mike.avatar, avatar.getChildView(256) as ImageView?, R.mipmap.room_party_position_empty)
                        // The frame is reapplied only when the tag on child 512 differs from the
                        // seat's frame, so repeated refreshes of an unchanged seat skip the
                        // reload.
                        if (avatar.getChildView(512)?.tag != mike.userProfile?.avatarFrame) {
                            avatar.setAvatarFrame(mike.userProfile?.avatarFrame, mike.userProfile?.status, 0)
                        }
                        // The border width is 1 when isOpenVoice is anything other than 1, and 0
                        // otherwise.
                        avatar.setBorder(avatar.resources.getColor(R.color.room_mike_head_bord_color), w0_2.b(
                            ((if (mike.isOpenVoice != 1) 1 else 0)).toFloat()
                        ))
                    }

                    // Update name, preferring the user's remark
                    var nickname = mike.nickname
                    // With a null nickname the name view keeps its previous text, and no remark is
                    // looked up.
                    if (nickname != null) {
                        val remarkInfo = RemarkDBManager.getInstance()?.getRemarkInfo(mike.userId ?: 0L)
                        // A remark replaces the nickname only when it is non-empty.
                        if (!remarkInfo?.remark.isNullOrEmpty()) {
                            nickname = remarkInfo?.remark!!
                        }
                        nameViews?.getOrNull(mike.position)?.let { nameView ->
                            SpanUtils
                                .with(nameView)
                                .a(nickname)
                                .G(AppUtil.getMemberNameColor(applicationContext, mike.userProfile?.member, if (isPlaying) 4 else 1, R.color.room_mike_name))
                                .p()
                        }
                    }

                    // Update player designation
                    if (mike.type != null && !mike.type!!.startsWith("0") && getPlayerCount() > 1) {
                        // Hidden for every seat above and shown again only when the type does not
                        // start with "0" and there is more than one player; type "2" shows "2P".
                        playerViews?.getOrNull(mike.position)?.visibility = View.VISIBLE
                        playerViews?.getOrNull(mike.position)?.text = "${mike.type}P"
                    }

                    // Update mute status
                    if (mike.isBanVoice == 1) {
                        // For seat 0 the index is -1, so getOrNull returns null and no icon is
                        // shown.
                        muteViews?.getOrNull(mike.position - 1)?.visibility = View.VISIBLE
                        // Only a ban on the logged-in user's own voice switches the local
                        // microphone off; this requires a logged-in user.
                        if (isVoiceBanned(AppUtil.getLoginUser()?.uid!!)) {
                            switchRoomMicrophone(false)
                        }
                    }

                    // Update host indicator
                    hostViews?.getOrNull(mike.position)?.visibility = if (isRoomOwner(mike.userId)) View.VISIBLE else View.GONE

                    // Update ready status
                    statusViews?.getOrNull(mike.position)?.let { statusView ->
                        when {
                            // The owner never shows "ready", even with readyStatus 1, but
                            // readyStatus 2 shows "in game" for any seat.
                            mike.readyStatus == 1 && !isRoomOwner(mike.userId) -> {
                                statusView.visibility = View.VISIBLE
                                statusView.isSelected = true
                                statusView.isActivated = false
                                statusView.text = "已准备"
                            }
                            mike.readyStatus == 2 -> {
                                statusView.visibility = View.VISIBLE
                                statusView.isSelected = false
                                statusView.isActivated = true
                                statusView.text = "游戏中"
                            }
                            else -> {
                                statusView.visibility = View.GONE
                                statusView.isSelected = false
                                statusView.isActivated = false
                            }
                        }
                    }
                } else {
                    // Reset mike view when no user
                    avatarList?.getOrNull(mike.position)?.let { avatar ->
                        avatar.setBorder(null, w0_2.b(0f))
                        (avatar.getChildView(256) as ImageView?)?.setImageResource(
                            if (mike.status == 1) R.mipmap.room_party_position_lock
                            else R.mipmap.room_party_position_empty
                        )
                        avatar.getChildView(512)?.let { wave ->
                            wave.tag = null
                            wave.visibility = View.INVISIBLE
                        }
                    }
                    // Seat labels are 1-based, so position 0 reads "1号位".
                    nameViews?.getOrNull(mike.position)?.text = "${mike.position + 1}号位"
                    hostViews?.getOrNull(mike.position)?.visibility = View.GONE
                    statusViews?.getOrNull(mike.position)?.visibility = View.GONE
                    (getMikeViews()?.getOrNull(mike.position) as? AnimViewWrapper)?.visibility = View.GONE
                }
            }
        }

        item?.data?.mikeList?.let { updateMikeList(it) }
        updatePartyState()
        scheduleMessage(mPartyHandler, 1)

        if (canTakeMike(getMyUserId())) {
            if (intent?.getBundleExtra("args")?.getBoolean("invite_play", false) == true ||
                k_2.c("KET_PARTY_GAME_ENTER") == "true") {
                // The invite flag and the stored key are removed after the click, so later
                // refreshes don't re-enter the game automatically.
                findViewById<View>(R.id.party_status)?.callOnClick()
                intent?.getBundleExtra("args")?.remove("invite_play")
                k_2.n("KET_PARTY_GAME_ENTER")
            }
        }

        if (isCountdownRunning) {
            // Cleared before sending, so only the first refresh after a countdown posts message 9,
            // which carries the seat's id as arg1.
            isCountdownRunning = false
            findMikeByUserId(getMyUserId())?.let { mike ->
                val handler = mPartyHandler
                sendDelayedMessage(handler, handler.obtainMessage(9, mike.id, 0), 100L, false)
            }
        }
        scheduleMessage(mPartyHandler, 13, 1000L)
    }
}

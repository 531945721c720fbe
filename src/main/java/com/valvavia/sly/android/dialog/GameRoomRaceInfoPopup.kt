/*
 * Shows a race room's info popup. onCreate reads the room name, open time and lock flag from args,
 * then either shows the name with a lock icon or starts a once-per-second timer that posts a
 * live-duration label back through the handler. refreshMikeList takes the score and mike list,
 * labels the two teams relative to the current user, shows the score and fills four seat slots
 * from list positions 2 to 5. Clicks go first to the parent's handling and then to the listener
 * set by setOnMyClickListener2. onDestroy stops the timer and drops pending handler posts.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.core.view.isVisible
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.TimeUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import callback.DebouncedClickListener
import java.util.Timer
import java.util.TimerTask

/**
 *     比赛房间信息弹窗
 */
class GameRoomRaceInfoPopup(
    context: Context,
    isHost: Boolean,
    private val raceType: Int = 1,
    val hasControl: Boolean = false,
    val args: Bundle? = null
) : GameRoomInfoPopupV2(context, isHost, raceType) {

    /**
     * Created on the constructing thread so work done on the timer thread can post UI updates back
     * to it; onDestroy removes anything still queued.
     */
    private val handler = Handler()
    /**
     * Null until onCreate starts the duration ticker; the null check there keeps a repeated
     * onCreate from starting a second timer, and onDestroy cancels it and resets it to null.
     */
    private var refreshTimer: Timer? = null
    private var clickListener2: DebouncedClickListener? = null
    /**
     * Used by showPopup only when the caller passes no callback.
     */
    var mPopupCallback: XPopupCallback? = null


    /**
     * 刷新麦位信息、红蓝方标识和比分
     */
    fun refreshMikeList(matchScore: Pair<Int, Int>?, isHost: Boolean, data: MutableList<MikeListBean.MikeBean>?) {
        val userId = AppUtil.getCurrentUser()?.uid
        // Seats at list positions 2 and 3 form the red team, and 4 and 5 the blue team. If uid is
        // null, a missing seat or a seat without a user also compares equal.
        val isSelfRedTeam = (data?.getOrNull(2)?.userId == userId || data?.getOrNull(3)?.userId == userId)
        val isSelfBlueTeam = (data?.getOrNull(4)?.userId == userId || data?.getOrNull(5)?.userId == userId)
        //1.刷新队伍信息
        findViewById<TextView>(android.R.id.text1)?.text = when {
            isSelfRedTeam -> "我方"
            isSelfBlueTeam -> "对方"
            else -> "红方"
        }
        findViewById<TextView>(android.R.id.text2)?.text = when {
            isSelfBlueTeam -> "我方"
            !isSelfRedTeam -> "蓝方"
            else -> "对方"
        }
        //2.比分信息
        findViewById<TextView>(R.id.room_race_score)?.text = "${matchScore?.first ?: 0}:${matchScore?.second ?: 0}"
        //3.按钮显示
        findViewById<TextView>(R.id.room_race_exchange_role)?.isVisible = isHost
        (activity as? RaceRoomActivity)?.updateActionButtons(this, isHost)

        //4.4个麦位
        val avatars = listOf<ImageView>(
            findViewById(R.id.room_race_mike_0_avatar),
            findViewById(R.id.room_race_mike_1_avatar),
            findViewById(R.id.room_race_mike_2_avatar),
            findViewById(R.id.room_race_mike_3_avatar)
        )
        val buttons = listOf<TextView>(
            findViewById(R.id.room_race_mike_0_role),
            findViewById(R.id.room_race_mike_1_role),
            findViewById(R.id.room_race_mike_2_role),
            findViewById(R.id.room_race_mike_3_role)
        )
        val nicks = listOf<TextView>(
            findViewById(R.id.room_race_mike_0_name),
            findViewById(R.id.room_race_mike_1_name),
            findViewById(R.id.room_race_mike_2_name),
            findViewById(R.id.room_race_mike_3_name)
        )
        val bans = listOf<ImageView>(
            findViewById(R.id.room_race_mike_0_microphone),
            findViewById(R.id.room_race_mike_1_microphone),
            findViewById(R.id.room_race_mike_2_microphone),
            findViewById(R.id.room_race_mike_3_microphone)
        )
        // Slot index 0..3 maps to list position index+2, so slot 0 shows position 2 and slot 3
        // shows position 5; a missing bean leaves the slot on its defaults.
        avatars.forEachIndexed { index, avatar ->
            val bean = data?.getOrNull(index + 2)
            // A null or empty avatar URL falls back to the bundled placeholder drawable.
            if (TextUtils.isEmpty(bean?.avatar)) {
                avatar.setImageResource(R.drawable.ic_room_race_avatar)
            } else {
                GlideImageLoader.instance.displayPlaceholder(activity, bean?.avatar, avatar)
            }

            buttons.getOrNull(index)?.apply {
                // A missing or non-numeric type becomes -1 and hides the badge. For type "2" the
                // badge shows; with raceType 3 it reads 2P, while with raceType 1 it shows only
                // the controller icon.
                val role = bean?.type?.toIntOrNull() ?: -1
                this.isVisible = (role > 0)
                if (raceType > 1) {
                    setBackgroundResource(R.drawable.shape_room_game_role)
                    text = "${bean?.type}P"
                } else {
                    setBackgroundResource(R.drawable.st_ic_game_controller)
                    text = ""
                }
            }
            val displayName = RemarkDBManager.getInstance()?.getDisplayName(
                bean?.userId,
                bean?.nickname
            )
            // Falls back to a 1-based seat label when no display name comes back, e.g. slot index
            // 2 reads 3号位.
            nicks.getOrNull(index)?.text = displayName ?: "${index + 1}号位"
            // The mic-off icon shows only when isBanVoice returns 1.
            bans.getOrNull(index)?.isVisible = bean?.isBanVoice() == 1
            // Avatar taps go through onClick, so they reach both the parent's handling and
            // clickListener2.
            avatar.setOnClickListener(this)
        }

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Runs after the parent's handling; with no listener set, nothing extra happens.
        clickListener2?.onClick(v)
    }

    override fun onCreate() {
        super.onCreate()
        val roomName: String? = args?.getString("roomName")
        var openTime: String? = args?.getString("openTime")
        val isLocked: Boolean = args?.getBoolean("isLocked") ?: false

        // An empty room name switches the header from the name and lock icon to a running
        // live-duration label.
        if (TextUtils.isEmpty(roomName)) {
            findViewById<View>(R.id.iv_room_lock)?.isVisible = false
            if (refreshTimer == null) {
                refreshTimer = Timer()
                // First tick runs immediately (delay 0), then one every 1000 ms.
                refreshTimer?.scheduleAtFixedRate(
                    object : TimerTask() {
                        override fun run() {
                            // With no open time in args, the first tick stores the current time,
                            // so the label counts from when the timer started; later ticks reuse
                            // the captured value.
                            if (TextUtils.isEmpty(openTime)) {
                                openTime = TimeUtil.formatTime(System.currentTimeMillis())
                            }
                            val startTime = TimeUtil.parseTime(openTime)
                            // The TimerTask runs on the timer's own thread, so the text update is
                            // posted to the handler's thread.
                            handler.post {
                                findViewById<TextView>(R.id.room_iv_time)?.text =
                                    "直播时长：" + TimeUtil.formatDuration(System.currentTimeMillis() - startTime)
                            }
                        }
                    },
                    0,
                    1000
                )//定时器
            }
        } else {
            findViewById<TextView>(R.id.room_iv_time)?.text = roomName
            findViewById<View>(R.id.iv_room_lock)?.isVisible = isLocked
        }
        // The role-play entry shows only when the popup was built with hasControl.
        findViewById<TextView>(R.id.room_race_role_play)?.apply {
            isVisible = hasControl
            setOnClickListener(this@GameRoomRaceInfoPopup)
        }
        findViewById<TextView>(R.id.room_race_exchange_role)?.setOnClickListener(this)
        findViewById<View>(R.id.room_race_action)?.setOnClickListener(this)
        findViewById<TextView>(R.id.room_race_current_role)?.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first stops new ticks; clearing the handler then drops label updates that
        // were already posted.
        refreshTimer?.cancel()
        refreshTimer = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * An explicit listener takes precedence over mPopupCallback. The popup is destroyed on
     * dismiss, so the timer cleanup in onDestroy runs each time it closes.
     */
    override fun showPopup(listener: XPopupCallback?) {
        XPopup.Builder(context)
            .setPopupCallback(listener ?: mPopupCallback)
            .isDestroyOnDismiss(true)
            .popupAnimation(PopupAnimation.ScrollAlphaFromLeft)
            .hasShadowBg(true)
            .asCustom(this)
            .show()
    }

    fun setOnMyClickListener2(listener: DebouncedClickListener?) {
        clickListener2 = listener
    }

    override fun getImplLayoutId() = R.layout.popup_game_room_race_info

}

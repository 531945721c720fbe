/*
 * Renders a chat message inviting the user to a party game, keeping its status text, countdown and
 * buttons in line with the status stored in the message's local extension. bindMessage loads the
 * logo and label, stores the message, then calls refreshInviteStatus; for a pending invite (status
 * 1) it first fetches server time. A pending invite that is under 60 seconds old and still the
 * latest one for its uuid gets a one-second countdown timer. That timer's finish rebinds the
 * message. Detaching cancels a running timer and flags the view to rebind from the stored message
 * on the next attach.
 */
package com.valvavia.sly.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewGameInviteMsgBinding
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.thirdgame.utils.ThirdGameConfig
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.sly.android.util.PartyGameInviteUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.DurationUtil
import com.valvavia.sly.android.util.RequestLoadingCallback

class PartyGameInviteMsgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    /**
     * timerRunning tracks whether countDownTimer has been started; startCountdown uses it to avoid
     * a second start, and detach uses it to decide whether to resume.
     */
    private var countDownTimer: CountDownTimer? = null
    private var timerRunning: Boolean = false
    /**
     * Set only when a detach interrupted a running countdown; cleared again on the next attach.
     */
    private var resumeOnAttach: Boolean = false
    private var inviteUuid: String? = null
    private var message: IMMessage? = null
    /**
     * Server time in milliseconds, written by the bindMessage callback and compared with
     * message.time to measure how long the invite has been out.
     */
    private var msgTime = 0L
    private val viewBinding = ViewGameInviteMsgBinding.inflate(LayoutInflater.from(context), this, true)

    private val mAppUserUid by lazy {
        // Computed once on first use and then kept; falls back to an empty string when there is no
        // current user.
        AppUtil.instance.getCurrentUser()?.uid?.toString() ?: ""
    }
    private fun refreshInviteStatus() {
        val message = this.message ?: return
        // A missing extension becomes an empty map, so the status reads as null and falls to the
        // final else branch, shown as expired.
        val localExtension = message.localExtension ?: hashMapOf()
        val inviteGameStatus = localExtension["inviteGameStatus"]
        // True when this device's user sent the invite; it picks the waiting button over the
        // accept and decline group, and the wording for a rejection.
        val isCurUser = AppUtil.instance.getUidFromNimName(message.fromAccount) == mAppUserUid
        // Text size, progress and both overlays are reset first so a rebound view keeps nothing
        // from the previous status.
        viewBinding.leftTime.setTextSize(Dimension.SP, 12f)
        viewBinding.progressBar.setProgress(60f, false)
        viewBinding.unableView.visibility = GONE
        viewBinding.notSupport.visibility = GONE
        if (inviteGameStatus == 1) {
            // Elapsed time on the server clock: a server time 20000 ms after message.time gives
            // 20000, inside the 60000 ms window.
            val timeDiff = msgTime - message.time
            val inviteGameUuid = PartyGameInviteUtil.loadLastInviteUuid(inviteUuid)
            // Both checks must pass: a newer invite stored under the same uuid supersedes this
            // message even before its time runs out.
            if (timeDiff < INVITE_TIMEOUT_MILLIS && message.uuid == inviteGameUuid) {
                viewBinding.leftTime.setTextSize(Dimension.SP, 16f)
                // Remaining time is converted to seconds, one second is added, and the result goes
                // back to milliseconds. With 40000 ms left and millisToSeconds giving 40, this is
                // (40 + 1) * 1000 = 41000 ms.
                val leftTime =
                    (DurationUtil.millisToSeconds(INVITE_TIMEOUT_MILLIS - timeDiff) + 1) * 1000
                startCountdown(leftTime, message, inviteUuid)
                if (isCurUser) {
                    showStatusButton()
                    viewBinding.statusButton.text = "等待对方同意"
                    disableWaitButton()
                } else {
                    showInviteButtons()
                }
            } else {
                // Stores the expiry as status 0 in the message, so later binds skip the
                // server-time request and land in the final else branch.
                localExtension["inviteGameStatus"] = 0
                message.localExtension = localExtension
                NimMsgUtils.updateMessage(message)
                viewBinding.leftTime.text = "已失效"
                viewBinding.statusButton.text = "再次邀请"
                enableAgainButton()
                cancelTimer()
                showStatusButton()
                if (isCurUser) {
                    // Expiry is reported only for the sender, on the bind that turns status 1 into
                    // 0.
                    EventReporter.instance.trackClick(
                        ActivityUtils.getTopActivity(),
                        null,
                        "派对约玩",
                        "邀请",
                        "过期"
                    )
                }
            }
        } else if (inviteGameStatus == 2) {
            viewBinding.leftTime.text = "已同意"
            viewBinding.statusButton.text = "再次邀请"
            enableAgainButton()
            cancelTimer()
            showStatusButton()
        } else if (inviteGameStatus == 3) {
            viewBinding.leftTime.text = "已拒绝"
            viewBinding.statusButton.text = if (isCurUser) "对方已拒绝" else "我已拒绝"
            disableWaitButton()
            cancelTimer()
            showStatusButton()
        } else {
            viewBinding.leftTime.text = "已失效"
            viewBinding.statusButton.text = "再次邀请"
            enableAgainButton()
            cancelTimer()
            showStatusButton()
        }
        val attachment = message.attachment as PartyGameInviteAttachment
        // Applied after any status branch: the not-supported overlay appears when the associated
        // type is not 6, the game code is non-empty, and ThirdGameConfig does not list the code.
        if (attachment.associatedType != 6 && attachment.gameCode.isNotEmpty() && !ThirdGameConfig.isInGameCodes(
                attachment.gameCode
            )
        ) {
            viewBinding.unableView.visibility = VISIBLE
            viewBinding.notSupport.visibility = VISIBLE
        }
    }

    private fun showInviteButtons() {
        viewBinding.actionGroup.visibility = VISIBLE
        viewBinding.statusButton.visibility = GONE
    }

    private fun showStatusButton() {
        viewBinding.actionGroup.visibility = GONE
        viewBinding.statusButton.visibility = VISIBLE
    }

    /**
     * Used for the non-clickable states (waiting and rejected): no background, dimmed text and a
     * 12dp bottom margin, against 10dp in enableAgainButton.
     */
    private fun disableWaitButton() {
        viewBinding.statusButton.isEnabled = false
        viewBinding.statusButton.setBackgroundResource(0)
        viewBinding.statusButton.setTextColor(ContextCompat.getColor(context, R.color.white_50))
        viewBinding.statusButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = SizeUtils.dp2px(12f)
        }
    }

    private fun enableAgainButton() {
        viewBinding.statusButton.isEnabled = true
        viewBinding.statusButton.setBackgroundResource(R.drawable.shape_msg_invite_again)
        viewBinding.statusButton.setTextColor(ContextCompat.getColor(context, R.color.white))
        viewBinding.statusButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = SizeUtils.dp2px(10f)
        }
    }

    /**
     * Works when no timer exists. Nulling the reference makes the next startCountdown build a
     * timer with the new duration.
     */
    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        timerRunning = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebinds instead of resuming the old timer, so the remaining time is recomputed from a
        // fresh server time.
        if (resumeOnAttach) {
            resumeOnAttach = false
            message?.let { bindMessage(it, inviteUuid) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a running countdown is flagged; other statuses show fixed text and have nothing to
        // resume.
        if (timerRunning) {
            cancelTimer()
            resumeOnAttach = true
        }
    }

    private fun startCountdown(time: Long, message: IMMessage, uuid: String?) {
        if (timerRunning) return
        // Because cancelTimer always clears the reference, a timer is normally built here with the
        // current duration rather than reused.
        if (countDownTimer == null) {
            countDownTimer = InviteCountDownTimer(time, this, message, uuid)
        }
        countDownTimer?.start()
        timerRunning = true
    }

    fun bindMessage(message: IMMessage, uuid: String?) {
        // Stops any timer left from an earlier bind, including when the timer's own onFinish calls
        // back into this method.
        cancelTimer()
        val attachment = (message.attachment as PartyGameInviteAttachment)
        // A query in the logo URL is replaced by a fixed size: "a.png?x=1" becomes
        // "a.png?width=800&height=800".
        if (attachment.gameLogo.contains("?")) {
            GlideImageLoader.instance.displayPlaceholder(
                context,
                attachment.gameLogo.split("?")[0] + "?width=800&height=800",
                viewBinding.gameLogo
            )
        } else {
            GlideImageLoader.instance.displayPlaceholder(context, attachment.gameLogo, viewBinding.gameLogo)
        }
        viewBinding.hintText.text = PartyGameInviteUtil.buildInviteLabel(attachment)
        this.message = message
        inviteUuid = uuid
        val status = (message.localExtension ?: hashMapOf())["inviteGameStatus"]
        // Only pending invites need server time; the callback stores it in msgTime and then
        // refreshes the status, with this view passed as the RequestLoadingCallback.
        if (status == 1) {
            // 获取服务器时间：
            GameStartRequester.getServerTime(this) {
                msgTime = it
                refreshInviteStatus()
            }
        } else {
            refreshInviteStatus()
        }
    }

    private class InviteCountDownTimer(
        millisInFuture: Long, private val view: PartyGameInviteMsgView,
        private val message: IMMessage, private val uuid: String?
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Seconds are truncated, so 40999 ms left shows "40s".
            val sec = (millisUntilFinished / 1000).toInt()
            @SuppressLint("SetTextI18n") val text = String.format("%ss", sec)
            view.viewBinding.leftTime.text = text
            // Progress is elapsed seconds out of 60: 40 seconds left gives 20.
            view.viewBinding.progressBar.setProgress((INVITE_TIMEOUT_MILLIS / 1000 - sec).toInt(), false)
        }

        override fun onFinish() {
            // Rebinding fetches server time again; by then the invite is normally past 60 seconds
            // and is marked expired.
            view.bindMessage(message, uuid)
        }
    }


    companion object {
        /**
         * Invite lifetime shared by the expiry check, the countdown length and the progress scale.
         */
        private const val INVITE_TIMEOUT_MILLIS: Long = 60 * 1000

    }
}

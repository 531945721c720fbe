/*
 * Shows one red packet in a full-screen popup whose layout depends on redPacketsInfo.status: an
 * empty result, a grab screen with a countdown, or the record already received. On the grab
 * screen, a main-thread handler counts redPacketsInfo.duration down once per second and swaps the
 * grab button image. The grab click reads that same shared duration and does nothing but show a
 * toast until it reaches 0. Then it plays a press animation followed by a Lottie burst and sends
 * the open request tagged REQUEST_OPEN_RED. onOpenRedPacketSuccess and error turn the reply into
 * the result layout, a listener call or a toast, and onDismiss clears pending countdown ticks.
 */
package com.valvavia.sly.android.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import callback.ChatListListener
import callback.DebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.RedPacketsDetailActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.bean.FanTeamInfoBean
import com.valvavia.sly.android.bean.OpenRedBean
import com.valvavia.sly.android.bean.RedPacketsInfo
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.event.RefreshRoomInfoEvent
import com.valvavia.sly.android.event.RefreshRoomRedPacketsEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import org.greenrobot.eventbus.EventBus

@SuppressLint("ViewConstructor")
class ReceiveRedPacketsPopup(
    context: Context,
    private val redPacketsInfo: RedPacketsInfo,
    private val hostUserId: Long?
) : FullScreenPopupView(context), RequestLoadingCallback {
    // Ticks the grab countdown once per second until the red packet can be opened
    private val countdownHandler = @SuppressLint("HandlerLeak")
    /**
     * Each tick either finishes the countdown or shows the remaining time, decrements it and
     * schedules the next tick. Example: duration 3 shows 3, 2, 1 at one-second steps; the fourth
     * tick, about 3 s after the first, sees 0, hides the countdown and shows the method's button.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_COUNTDOWN -> {
                    if (redPacketsInfo.duration <= 0) {
                        val countdown = findViewById<TextView>(R.id.grab_rp_countdown)
                        countdown.visibility = View.GONE
                        // A getMethod outside 0–3 leaves the button image as it was: the empty
                        // image if the countdown ran, or the layout's image if duration started at
                        // 0 or below.
                        when (redPacketsInfo.getMethod) {
                            0 -> grabButton?.setImageResource(R.drawable.receive_grab_btn)
                            1 -> grabButton?.setImageResource(R.drawable.receive_gz_btn)
                            2 -> grabButton?.setImageResource(R.drawable.receive_fst_btn)
                            3 -> grabButton?.setImageResource(R.drawable.receive_dm_btn)
                        }
                    } else {
                        val countdown = findViewById<TextView>(R.id.grab_rp_countdown)
                        countdown.visibility = View.VISIBLE
                        countdown.text = AppUtil.formatClock(redPacketsInfo.duration)
                        grabButton?.setImageResource(R.drawable.receive_empty_btn)

                        // This mutates the RedPacketsInfo object passed in, and the grab click
                        // checks the same field, so the click is refused until this reaches 0.
                        redPacketsInfo.duration -= 1
                        sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000)
                    }
                }
            }
        }
    }
    /**
     * Set by the caller. onMessage fires on a grab when getMethod is 3, and onRedPacketEnded fires
     * when the open request fails with error code 140536.
     */
    var mOnOpenRedPacketsListener: OpenRedPacketsListener? = null

    /**
     * Stays null until onCreate looks it up, which is why the handler and clickGrabButton use safe
     * calls.
     */
    private var grabButton: ImageView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_receive_red_packets
    }

    override fun onCreate() {
        super.onCreate()

        // A null sender id is looked up as user 0.
        showSenderInfo(redPacketsInfo.userId ?: 0)

        grabButton = findViewById(R.id.grab_rp_btn)

        val rpBgImg = findViewById<ImageView>(R.id.rp_bg_img)
        // A status other than 0, 1 or 2 sets no background or section, but the click listeners
        // below are still attached.
        when (redPacketsInfo.status) {
            // Status 0 shows the result frame with the no-packet text instead of a prize.
            0 -> {
                rpBgImg.setImageResource(R.drawable.receive_success_01)
                findViewById<View>(R.id.result_fl).visibility = View.VISIBLE
                findViewById<TextView>(R.id.no_rp_tv).visibility = View.VISIBLE

                slideInResult()
            }
            // 待领取
            1 -> {
                rpBgImg.setImageResource(R.drawable.receive_red_bg)
                findViewById<View>(R.id.grab_rp_ll).visibility = View.VISIBLE
                val grabDes = findViewById<TextView>(R.id.grab_rp_info)
                when (redPacketsInfo.getMethod) {
                    0 -> {
                        grabDes.visibility = View.INVISIBLE
                    }
                    1 -> {
                        // Reuses showSenderInfo with type 1, so the host's display name goes into
                        // grab_rp_info rather than the sender views. It does nothing when no host
                        // id was given.
                        if (hostUserId != null) {
                            showSenderInfo(hostUserId, 1)
                        }
                    }
                    2 -> {
                        // This only requests the host's fan team info; showFanTeamInfo is the
                        // method here that writes such a result into grab_rp_info.
                        loadHostInfo()
                    }
                    3 -> {
                        grabDes.text = "发送弹幕：${redPacketsInfo.msg}"
                    }
                }

                // The countdown starts only for status 1; the other states never post a tick.
                countdownHandler.sendEmptyMessage(MSG_COUNTDOWN)
            }
            2 -> {
                rpBgImg.setImageResource(R.drawable.receive_success_01)
                findViewById<View>(R.id.result_fl).visibility = View.VISIBLE
                // Record type 1 shows a gift image and type 2 shows a value; any other type, or a
                // null record, leaves only the bare result frame.
                val isGiftRecord = redPacketsInfo.record?.type == 1
                if (isGiftRecord) {
                    val giftRpImg = findViewById<ImageView>(R.id.gift_rp_img)
                    giftRpImg.visibility = View.VISIBLE
                    GlideImageLoader.instance.displayPlaceholder(
                        giftRpImg.context,
                        redPacketsInfo.record!!.image,
                        giftRpImg
                    )
                } else if (redPacketsInfo.record?.type == 2) {
                    findViewById<View>(R.id.ayb_rp_ll).visibility = View.VISIBLE
                    // record cannot be null here because the type check above matched a non-null
                    // record.
                    findViewById<TextView>(R.id.ayb_rp_money).text = redPacketsInfo.record!!.valX.toString()
                }

                slideInResult()
            }
        }

        grabButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // A positive duration means the countdown is still running.
                if (redPacketsInfo.duration > 0) {
                    GameToast.showUnusualToast("请在倒计时结束后抢红包~")
                } else {
                    val redId = redPacketsInfo.redId
                    // Without a redId, the click does nothing: no animation and no request.
                    if (redId != null) {
                        playScaleAnimation(v)
                        requestOpenRedPacket(redId.toInt())
                        // The message is handed to the listener right after the request is sent,
                        // without waiting for the open result.
                        if (redPacketsInfo.getMethod == 3) {
                            mOnOpenRedPacketsListener?.onMessage(redPacketsInfo.msg)
                        }
                    }
                }
            }
        })
        findViewById<View>(R.id.receive_success_detail).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (redPacketsInfo.redId != null) {
                    // Requires the popup's context to be a SlyActivity. The popup is dismissed
                    // whether or not a detail page was opened.
                    RedPacketsDetailActivity.start(context as SlyActivity, redPacketsInfo.redId!!.toInt())
                }
                dismiss()
            }
        })

        findViewById<View>(R.id.close_rp_img).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismiss()
            }
        })
    }

    fun loadHostInfo() {
        if (hostUserId != null) {
            HttpUtil.getFanTeamInfo(this, hostUserId)
        }
    }

    /**
     * type 0 fills both sender avatars and nicknames; type 1 only writes the follow-host text into
     * grab_rp_info. The display name comes from RemarkDBManager, given the cached user's id and
     * its own display name.
     */
    fun showSenderInfo(userId: Long, type: Int = 0) {
        val userInfo = UserInfoLoader.getInstance().getCachedUser(userId)
        var remarkName = RemarkDBManager.getInstance()
            ?.getDisplayName(userInfo?.userid, userInfo?.getDisplayName())
        if (userInfo != null) {
            if (type == 1) {
                findViewById<TextView>(R.id.grab_rp_info).text = "关注主播：${remarkName}"
            } else {
                GlideImageLoader.instance
                    .displayPlaceholder(context, userInfo.avatar, findViewById(R.id.sender_head_01))
                GlideImageLoader.instance
                    .displayPlaceholder(context, userInfo.avatar, findViewById(R.id.sender_head_02))

                findViewById<TextView>(R.id.sender_nick_01).text = "【$remarkName】的红包"
                findViewById<TextView>(R.id.sender_nick_02).text = "【$remarkName】的红包"
            }
        } else {
            // On a cache miss the user is fetched and this method runs again with the same userId
            // and type.
            UserInfoLoader.getInstance().fetchUsers(mutableListOf("${userId}"),
                object : ChatListListener {
                    override fun onChatListLoaded(userInfos: List<UserProfileDBInfo>) {
                        showSenderInfo(userId, type)
                    }
                })
        }
    }

    /**
     * Pulses the view's scale 1.0 → 0.8 → 1.0 over 200 ms with an overshoot. When the pulse ends,
     * it shows and plays the grab_bg_anim Lottie view, and GrabAnimListener hides that view when
     * its animation finishes.
     */
    private fun playScaleAnimation(v: View?) {
        val scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.8f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.8f, 1.0f)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.interpolator = OvershootInterpolator()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                val view: LottieAnimationView = findViewById(R.id.grab_bg_anim)
                view.visibility = View.VISIBLE
                view.playAnimation()
                view.addAnimatorListener(GrabAnimListener(view))
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
    }

    private fun requestOpenRedPacket(redId: Int) {
        // REQUEST_OPEN_RED lets error tell failures of this request apart from other requests.
        HttpUtil.openRed(this, redId, REQUEST_OPEN_RED)
    }

    /**
     * Slides receive_success_fl along Y from an offset equal to the popup's width back to 0 over
     * 300 ms. For example, a width of 1080 starts it 1080 px down.
     */
    fun slideInResult() {
        val slideAnimation = ObjectAnimator.ofFloat(
            findViewById<View>(R.id.receive_success_fl),
            "translationY",
            this@ReceiveRedPacketsPopup.width
                .toFloat(), 0f
        )
        slideAnimation.duration = 300
        slideAnimation.interpolator = DecelerateInterpolator()
        slideAnimation.start()
    }

    /**
     * Outside touches and the back key are ignored, so the popup closes only through dismiss, and
     * it is destroyed once dismissed.
     */
    fun showPopup() {
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(this)
            .show()
    }

    /**
     * A null response or null data changes nothing in the popup.
     */
    fun onOpenRedPacketSuccess(groupEntity: ResponseItem<OpenRedBean>?) {
        if (groupEntity?.data != null) {
            val openRedBean = groupEntity.data!!

            // Room red-packet refresh events go to all four room activity classes, since the popup
            // does not know which room hosts it.
            EventBus.getDefault().post(RefreshRoomRedPacketsEvent(RoomDetailActivityV2::class.java))
            EventBus.getDefault().post(RefreshRoomRedPacketsEvent(RaceRoomActivity::class.java))
            EventBus.getDefault().post(RefreshRoomRedPacketsEvent(PkRoomActivity::class.java))
            EventBus.getDefault().post(RefreshRoomRedPacketsEvent(PartyRoomActivity::class.java))

            // A grab by method 1 also asks the rooms to refresh their room info.
            when (redPacketsInfo.getMethod) {
                1 -> {
                    EventBus.getDefault().post(RefreshRoomInfoEvent(RoomDetailActivityV2::class.java))
                    EventBus.getDefault().post(RefreshRoomInfoEvent(RaceRoomActivity::class.java))
                    EventBus.getDefault().post(RefreshRoomInfoEvent(PkRoomActivity::class.java))
                    EventBus.getDefault().post(RefreshRoomInfoEvent(PartyRoomActivity::class.java))
                }
            }

            // Replaces the grab section with the result frame. A bean type of 1 shows the gift
            // image, and any other type shows valX as the amount.
            findViewById<View>(R.id.grab_rp_ll).visibility = View.GONE
            findViewById<ImageView>(R.id.rp_bg_img).setImageResource(R.drawable.receive_success_01)
            findViewById<View>(R.id.result_fl).visibility = View.VISIBLE
            if (openRedBean.type == 1) {
                val giftRpImg = findViewById<ImageView>(R.id.gift_rp_img)
                giftRpImg.visibility = View.VISIBLE
                GlideImageLoader.instance.displayPlaceholder(
                    giftRpImg.context,
                    openRedBean.image,
                    giftRpImg
                )
            } else {
                findViewById<View>(R.id.ayb_rp_ll).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ayb_rp_money).text = openRedBean.valX.toString()
            }

            slideInResult()
        }
    }

    /**
     * Only failures of the open request are handled, and only ApiException ones; other errors are
     * dropped silently.
     */
    override fun error(e: Throwable?, requestCode: Int) {
        when (requestCode) {
            REQUEST_OPEN_RED -> {
                if (e is ApiException) {
                    when (e.errorCode) {
                        // Refreshes the rooms' red packets and shows the same no-packet result as
                        // status 0.
                        140535 -> {
                            EventBus.getDefault().post(RefreshRoomRedPacketsEvent(RoomDetailActivityV2::class.java))
                            EventBus.getDefault().post(RefreshRoomRedPacketsEvent(RaceRoomActivity::class.java))
                            EventBus.getDefault().post(RefreshRoomRedPacketsEvent(PkRoomActivity::class.java))
                            EventBus.getDefault().post(RefreshRoomRedPacketsEvent(PartyRoomActivity::class.java))

                            findViewById<View>(R.id.grab_rp_ll).visibility = View.GONE
                            findViewById<ImageView>(R.id.rp_bg_img).setImageResource(R.drawable.receive_success_01)
                            findViewById<View>(R.id.result_fl).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.no_rp_tv).visibility = View.VISIBLE
                            slideInResult()
                        }
                        140536 -> {
                            // The popup stays open; what happens next is left to the listener, and
                            // nothing is done if none is set.
                            mOnOpenRedPacketsListener?.onRedPacketEnded()
                        }
                        else -> {
                            // Any other API error code is shown to the user as a toast with the
                            // exception's message.
                            GameToast.showUnusualToast(e.message)
                        }
                    }
                }
            }
        }
    }

    override fun onDismiss() {
        // Removes every pending countdown tick so the handler stops touching this popup's views
        // after dismissal.
        countdownHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs the same debounced grab path as a user tap, including the countdown check. Before
     * onCreate, grabButton is null and this does nothing.
     */
    fun clickGrabButton() {
        grabButton?.performClick()
    }

    fun showFanTeamInfo(result: ResponseItem<FanTeamInfoBean>?) {
        val grabDes = findViewById<TextView>(R.id.grab_rp_info)
        // Overwrites grab_rp_info with the fans card from the result, which may be null.
        grabDes.text = "加入粉丝团：${result?.data?.fansCard}"
    }

    interface OpenRedPacketsListener {
        /**
         * Receives redPacketsInfo.msg when a method-3 packet is grabbed.
         */
        fun onMessage(msg: String?)
        fun onRedPacketEnded()
    }

    companion object {
        /**
         * The countdown handler acts only on messages with this what value.
         */
        const val MSG_COUNTDOWN = 1
        const val REQUEST_OPEN_RED = 17
    }
}

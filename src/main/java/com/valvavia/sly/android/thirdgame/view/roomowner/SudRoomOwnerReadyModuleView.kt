/*
 * Abstract ready bar for room-owner mode: a subclass supplies three ImageViews and their sizing,
 * and this class loads their images from ResourceCache, binds their clicks and switches the ready
 * button between five states. Nothing is loaded or bound until setRoomId is called. A ready-button
 * tap either forwards to RoomReadyCallback or sends a ready or unready request through
 * PartyGameApi, and this view receives request errors as the RequestLoadingCallback. Stand-up and
 * cancel-ready share one throttle. After three taps, a further tap is refused unless 6000 ms have
 * passed since lastClickTime.
 */
package com.valvavia.sly.android.thirdgame.view.roomowner

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.PartyGameApi
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback

/**
 * 房主模式准备页布局
 */
abstract class SudRoomOwnerReadyModuleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RequestLoadingCallback {


    /**
     * Chooses both the ready button's action and its image; it changes only through
     * setReadyViewType.
     */
    private var readyViewType: ReadyViewType = ReadyViewType.SIT_AND_READY

    /**
     * While this is null, callback taps do nothing, and ready requests are skipped because the
     * seat position defaults to 0.
     */
    var roomReadyCallback: RoomReadyCallback? = null

    /**
     * Used as the ResourceCache key; before setRoomId it is null, and roomId.toString() then
     * yields the text "null".
     */
    private var roomId: String? = null
    /**
     * clickCount and lastClickTime are shared by stand-up, cancel-ready and guardedAction.
     * lastClickTime is set by sit-and-ready and ready taps and by each stand-up or cancel-ready tap
     * that passes the 6000 ms check.
     */
    private var clickCount: Int = 0
    private var lastClickTime: Long = 0

    /**
     * Only ApiException messages are shown; other failures, including a null throwable, produce no
     * toast, and requestId is not read.
     */
    override fun error(throwable: Throwable?, requestId: Int) {
        if (throwable is ApiException) {
            GameToast.showUnusualToast(throwable.message)
        }
    }

    /**
     * Loads images, sizes the buttons, then binds clicks; calling it again reloads the images and
     * replaces the listeners.
     */
    fun setRoomId(roomId: Long) {
        this.roomId = roomId.toString()
        loadButtonImages()
        layoutButtons()
        bindClicks()
    }

    private fun bindClicks() {
        getInviteButton().setOnClickListener {
            //邀请玩家
            roomReadyCallback?.onInvite()
        }
        getReadyButton().setOnClickListener {
            onReadyAction()
        }
        // Example: a ready tap sets lastClickTime at t=0, and three stand-up taps pass and raise
        // clickCount to 3. A fourth tap at 4 s is refused. A tap at 7 s passes, resets clickCount
        // to 0 and sets lastClickTime to 7 s.
        getStandUpButton().setOnClickListener {
            //起立
            if (clickCount >= 3) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 6000) {
                    GameToast.showPlainToast("操作频繁，请稍后再试～")
                } else {
                    clickCount = 0
                    lastClickTime = SystemClock.elapsedRealtime()
                    roomReadyCallback?.onStandUp()
                }
            } else {
                // Under three taps the action runs with no time check and lastClickTime is left
                // unchanged.
                roomReadyCallback?.onStandUp()
                clickCount++
            }
        }
    }

    private fun onReadyAction() {
        when (readyViewType) {
            ReadyViewType.SIT_AND_READY -> {
                // Recording this tap starts the 6000 ms window that a fourth stand-up or
                // cancel-ready tap is checked against.
                lastClickTime = SystemClock.elapsedRealtime()
                roomReadyCallback?.onSitAndReady()
                //坐下就准备
            }

            ReadyViewType.READY -> {
                lastClickTime = SystemClock.elapsedRealtime()
                readyRequest()
            }

            ReadyViewType.CANCEL_READY -> {
                // Same throttle as stand-up, written with early returns instead of an else branch.
                if (clickCount >= 3) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 6000) {
                        GameToast.showPlainToast("操作频繁，请稍后再试～")
                        return
                    }
                    clickCount = 0
                    lastClickTime = SystemClock.elapsedRealtime()
                    cancelReadyRequest()
                    return
                }
                cancelReadyRequest()
                clickCount++
            }

            ReadyViewType.START_GAME -> {
                roomReadyCallback?.onStartGame()
                //开始游戏
            }

            ReadyViewType.SIT_AND_READY_UNABLE -> {
                //坐下不可点击
            }
        }
    }

    /**
     * 防止按键太频繁
     */
    fun guardedAction(action: () -> Unit) {
        // Checks only the time since lastClickTime, not clickCount; on success it resets
        // clickCount and leaves lastClickTime unchanged.
        if (SystemClock.elapsedRealtime() - lastClickTime < 6000) {
            GameToast.showPlainToast("操作频繁，请稍后再试～")
            return
        }
        clickCount = 0
        action()
    }


    /**
     * When a file is not cached, null is passed to setImageURI; the ready button starts with the
     * sit-and-ready image, matching the default readyViewType.
     */
    private fun loadButtonImages() {
        getInviteButton().setImageURI(
            ResourceCache.findCachedFile(roomId.toString(), "btn_invite")
                ?.let { Uri.fromFile(it) })
        getReadyButton().setImageURI(
            ResourceCache.findCachedFile(roomId.toString(), "btn_seat_and_ready")
                ?.let { Uri.fromFile(it) })
        getStandUpButton().setImageURI(
            ResourceCache.findCachedFile(roomId.toString(), "btn_stand_up")
                ?.let { Uri.fromFile(it) })
    }

    private fun cancelReadyRequest() {
        // Only a seat position above 0 is sent; 0, a negative value or a missing callback sends
        // nothing.
        val position = roomReadyCallback?.getSeatIndex() ?: 0
        if (position > 0) {
            PartyGameApi.unReadyMike(this, position)
        }
    }

    private fun readyRequest() {
        val position = roomReadyCallback?.getSeatIndex() ?: 0
        if (position > 0) {
            PartyGameApi.readyMike(this, position)
        }
    }

    //根据准备状态切换准备按钮
    fun onReadyStatusChanged(readyStatus: Int) {
        // Only 1 counts as ready; any other value, 0 included, shows the plain ready state.
        if (readyStatus == 1) {
            setReadyViewType(ReadyViewType.CANCEL_READY)
        } else {
            setReadyViewType(ReadyViewType.READY)
        }
    }

    fun setReadyViewType(type: ReadyViewType) {
        // The state is stored before the image swap so that later taps use it; stand-up is hidden
        // only in the two sit-and-ready states.
        readyViewType = type
        when (readyViewType) {
            ReadyViewType.SIT_AND_READY -> {
                //坐下就准备
                getReadyButton().setImageURI(
                    ResourceCache.findCachedFile(
                        roomId.toString(),
                        "btn_seat_and_ready"
                    )?.let { Uri.fromFile(it) })
                getStandUpButton().visibility = View.GONE
            }

            ReadyViewType.READY -> {
                getReadyButton().setImageURI(
                    ResourceCache.findCachedFile(
                        roomId.toString(), "btn_ready"
                    )?.let { Uri.fromFile(it) })
                getStandUpButton().visibility = View.VISIBLE
            }

            ReadyViewType.CANCEL_READY -> {
                //已准备，取消准备
                getReadyButton().setImageURI(
                    ResourceCache.findCachedFile(
                        roomId.toString(),
                        "btn_cancel_ready"
                    )?.let { Uri.fromFile(it) })
                getStandUpButton().visibility = View.VISIBLE
            }

            ReadyViewType.START_GAME -> {
                //开始游戏
                getReadyButton().setImageURI(
                    ResourceCache.findCachedFile(
                        roomId.toString(),
                        "btn_start_game"
                    )?.let { Uri.fromFile(it) })
                getStandUpButton().visibility = View.VISIBLE
            }

            ReadyViewType.SIT_AND_READY_UNABLE -> {
                //坐下就准备不可点
                getReadyButton().setImageURI(
                    ResourceCache.findCachedFile(
                        roomId.toString(),
                        "btn_seat_full"
                    )?.let { Uri.fromFile(it) })
                getStandUpButton().visibility = View.GONE
            }
        }
    }

    /**
     * 调整按钮尺寸
     */
    abstract fun layoutButtons()

    abstract fun getInviteButton(): ImageView

    abstract fun getReadyButton(): ImageView

    abstract fun getStandUpButton(): ImageView


    /**
     * getSeatIndex must return a positive position, or readyRequest and cancelReadyRequest send
     * nothing.
     */
    interface RoomReadyCallback {
        //获取本地麦位信息
        fun getSeatIndex(): Int

        //起立
        fun onStandUp()

        //坐下就准备
        fun onSitAndReady()

        //开始游戏
        fun onStartGame()

        //邀请
        fun onInvite()
    }

}

/*
 * A centered popup for entering a red and a blue score, each adjusted with its own minus and plus
 * buttons and read back through `getScore`. The two `update*Score` methods are the single path
 * that keeps the stored value, its text and its buttons' enabled state in step. Starting scores
 * come from the Bundle. While attached to a window the popup is registered on the default
 * EventBus. A `RaceRoomStatusChangedEvent` either overwrites both scores or dismisses the popup.
 */
package com.valvavia.sly.android.dialog.room

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.room.RaceRoomStatusChangedEvent
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.lxj.xpopup.interfaces.XPopupCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class RoomRaceScorePopup : BaseCenterPopupView, RequestLoadingCallback {
    constructor(hostActivity: SlyActivity, args: Bundle? = null) : super(hostActivity, true) {
        this.hostActivity = hostActivity
        this.args = args
    }

    val hostActivity: SlyActivity
    val args: Bundle?

    private var redScore = 0
    private var redScoreText: TextView? = null
    private var redMinusButton: View? = null
    private var redPlusButton: View? = null

    private var blueScore = 0
    private var blueScoreText: TextView? = null
    private var blueMinusButton: View? = null
    private var bluePlusButton: View? = null

    /**
     * Minus is disabled at 0 and plus at `Int.MAX_VALUE`, so clicks cannot push the score below
     * zero or overflow it. For example, a score of 1 minus one click gives 0, which disables
     * minus.
     */
    private fun updateRedScore(score: Int) {
        redScore = score
        redScoreText?.text = score.toString()
        redMinusButton?.isEnabled = score > 0
        redPlusButton?.isEnabled = score < Int.MAX_VALUE
    }

    private fun updateBlueScore(score: Int) {
        blueScore = score
        blueScoreText?.text = score.toString()
        blueMinusButton?.isEnabled = score > 0
        bluePlusButton?.isEnabled = score < Int.MAX_VALUE
    }

    /**
     * Registration here is paired with unregistration in `onDetachedFromWindow`; EventBus rejects
     * a second register of the same object.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    /**
     * Unlike `RoomRacePopup`, outside-touch and back-press dismissal are left at the builder's
     * defaults.
     */
    fun showWithCallback(popupCallback: XPopupCallback? = null): RoomRaceScorePopup {
        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .enableDrag(false)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .isLightStatusBar(false)
            .asCustom(this@RoomRaceScorePopup)
            .show()
        return this
    }

    override fun onCreate() {
        super.onCreate()
        // These calls run before the views are looked up, so on the first `onCreate` they only set
        // the score fields. The lookups below apply the text and enabled state. A missing key
        // reads as 0, and a null Bundle falls back to 0.
        updateRedScore(args?.getInt("redScore") ?: 0)
        updateBlueScore(args?.getInt("blueScore") ?: 0)

        redMinusButton = findViewById<View>(R.id.room_race_red_score_minus)?.also {
            it.isEnabled = redScore > 0
            it.setOnClickListener(this@RoomRaceScorePopup::onRedMinusClicked)
        }
        redPlusButton = findViewById<View>(R.id.room_race_red_score_plus)?.also {
            it.isEnabled = redScore < Int.MAX_VALUE
            it.setOnClickListener(this@RoomRaceScorePopup::onRedPlusClicked)
        }
        // The red score is shown in `text1` and the blue score in `text3` of the app's own ids.
        redScoreText = findViewById<TextView>(R.id.text1)?.also {
            it.text = redScore.toString()
        }

        blueMinusButton = findViewById<View>(R.id.room_race_blue_score_minus)?.also {
            it.isEnabled = blueScore > 0
            it.setOnClickListener(this@RoomRaceScorePopup::onBlueMinusClicked)
        }
        bluePlusButton = findViewById<View>(R.id.room_race_blue_score_plus)?.also {
            it.isEnabled = blueScore < Int.MAX_VALUE
            it.setOnClickListener(this@RoomRaceScorePopup::onBluePlusClicked)
        }
        blueScoreText = findViewById<TextView>(R.id.text3)?.also {
            it.text = blueScore.toString()
        }

        // No and yes share the popup as listener; the score is taken from `getScore`, not from
        // these views.
        findViewById<View>(R.id.room_race_no)?.apply {
            setOnClickListener(this@RoomRaceScorePopup)
        }
        findViewById<View>(R.id.room_race_yes)?.apply {
            setOnClickListener(this@RoomRaceScorePopup)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * This is reachable only while the score is above 0, so the result stays at zero or above.
     */
    private fun onRedMinusClicked(view: View) {
        updateRedScore(redScore - 1)
    }

    /**
     * Plus is disabled at `Int.MAX_VALUE`, so this addition cannot wrap around.
     */
    private fun onRedPlusClicked(view: View) {
        updateRedScore(redScore + 1)
    }

    private fun onBlueMinusClicked(view: View) {
        updateBlueScore(blueScore - 1)
    }

    private fun onBluePlusClicked(view: View) {
        updateBlueScore(blueScore + 1)
    }

    override fun getImplLayoutId(): Int =
        if (args?.getBoolean("dark") == true) {
            R.layout.popup_room_race_score_dark
        } else {
            R.layout.popup_room_race_score
        }

    override fun getPopupWidth(): Int =
        SizeUtils.dp2px(320f)

    override fun getPopupHeight(): Int = SizeUtils.dp2px(317f)

    /**
     * Returns (red, blue), reflecting both user clicks and scores pushed by status events.
     */
    fun getScore(): Pair<Int, Int> = Pair(redScore, blueScore)

    /**
     * MAIN delivery runs this handler on the UI thread, which the view updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent) {
            is RaceRoomStatusChangedEvent -> {
                // Events without `raceDetail` are ignored, and a null score from the event is
                // shown as 0.
                messageEvent.raceDetail?.let { bean ->
                    // Statuses 0 and 1 keep the popup open and refresh the scores; any other status closes it
                    when (bean.status) {
                        0, 1 -> {
                            updateRedScore(bean.redScore ?: 0)
                            updateBlueScore(bean.blueScore ?: 0)
                        }
                        else -> {
                            dismiss()
                            return
                        }
                    }
                }
            }
        }
    }
}

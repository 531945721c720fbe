/*
 * Shows a centred countdown dialog that asks whether to enter a game, with an optional gift image
 * and a background chosen by a fast-type code. onCreate casts the context to an activity, fills in
 * the texts and starts the countdown through initView, wires up the three clickable views and
 * applies the background. Every click goes to the external listener and then dismisses the dialog.
 * Dismissing cancels the activity's notification through GameManager. The countdown dismisses the
 * dialog itself when it runs out, the timer is cancelled on destroy, and detaching from the window
 * reports onClosed to mPopCallback.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import callback.ClickListener
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader

class WaitConnectPopup(
    context: Context,
    private val mUnlockSeconds: Long,
    private val gameName: String,
    private var isfast: Int
) : CenterPopupView(context), View.OnClickListener {
    private var clickListener: ClickListener? = null
    private var activity: AppCompatActivity? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by the caller. It is told about closing whichever way the popup went away.
     */
    var mPopCallback: PopupCallback? = null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_connect_view
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    /**
     * A null bean hides the whole gift row. Otherwise the row is shown and its image is loaded
     * with a placeholder.
     */
    private fun updateGiftView(bean: SectionImageBean.SectionBean?) {
        if (null != bean) {
            findViewById<LinearLayout>(R.id.tv_gift_top).visibility = VISIBLE
            GlideImageLoader.instance.displayPlaceholder(
                context,
                bean.image,
                findViewById<ImageView>(R.id.tv_gift_image)
            )
        } else {
            findViewById<LinearLayout>(R.id.tv_gift_top).visibility = GONE
        }
    }

    fun showGift(bean: SectionImageBean.SectionBean?) {
        // View.post defers the update to the UI thread's queue, so it runs after any pending
        // layout and can be requested from outside the UI thread.
        post { updateGiftView(bean) }
    }

    override fun dismiss() {
        // activity is only assigned in onCreate, so a dismiss before creation skips the
        // notification cancel.
        activity?.let { GameManager.getInstance().cancelNotification(it) }
        super.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops later ticks or onFinish from touching views or dismissing
        // after destruction.
        countDownTimer?.cancel()
    }

    fun initView() {
        if (!TextUtils.isEmpty(gameName)) {
            findViewById<TextView>(R.id.tv_game_name).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_game_name).text = gameName
        } else {
            findViewById<TextView>(R.id.tv_game_name).visibility = GONE
        }
        val bean = GameFloatBallManager.getInstance().gameFloatBean
        val ddRid = bean?.onlineRoom?.ddRid
        // The message warns that entering the game leaves the room only when the floating-ball
        // bean has a non-empty online room id and that room's gameType is 3. A null bean, an empty
        // id or any other type gives the plain ready prompt.
        if (!TextUtils.isEmpty(ddRid)) {
            var gameRoom = if (bean?.onlineRoom?.gameType == 3) true else false
            if (!gameRoom) {
                gameRoom =
                    if (bean?.onlineRoom?.gameType == 3) true else false
                if (!gameRoom) {
                    findViewById<TextView>(R.id.tv_game_message).text = "准备就绪，进入游戏？"
                } else {
                    findViewById<TextView>(R.id.tv_game_message).text = "准备就绪，进入游戏后会退出房间"
                }
            } else {
                findViewById<TextView>(R.id.tv_game_message).text = "准备就绪，进入游戏后会退出房间"
            }
        } else {
            findViewById<TextView>(R.id.tv_game_message).text = "准备就绪，进入游戏？"
        }

        // Total time is mUnlockSeconds seconds, with one tick per second. A value of 0 finishes at
        // once and goes straight to onFinish.
        countDownTimer = object : CountDownTimer(mUnlockSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                SpanUtils.with(findViewById<TextView>(R.id.connect_time))
                    .append(String.format("%d ", millisUntilFinished / 1000 + 1))
                    .setForegroundColor(Color.parseColor("#F56F28"))
                    .append("秒后自动放弃").create()
            }

            override fun onFinish() {
                // The isShow check avoids dismissing a popup that has already been closed some
                // other way.
                if (isShow)
                    dismiss()
            }
        }.start()
    }

    /**
     * Codes 1 to 6 show tv_game_space and pick their own background image. Code 0, or any other
     * value, hides it and uses the default drawable. The code is stored in isfast, and any
     * exception, for example when views are not yet inflated, is printed and swallowed.
     */
    fun applyFastBackground(fastType: Int) {
        try {
            this.isfast = fastType
            if (fastType == 0) {
                findViewById<TextView>(R.id.tv_game_space).visibility = GONE
                findViewById<LinearLayout>(R.id.tv_game_bg).background =
                    resources.getDrawable(R.drawable.bg_fast_in_success)
            } else {
                findViewById<TextView>(R.id.tv_game_space).visibility = VISIBLE
                when (fastType) {
                    1 -> findViewById<LinearLayout>(R.id.tv_game_bg).background =
                        resources.getDrawable(R.mipmap.fast_card_alert_success)

                    2 -> findViewById<LinearLayout>(R.id.tv_game_bg).background =
                        resources.getDrawable(R.mipmap.fast_tianyi_alert_success)

                    3 -> findViewById<LinearLayout>(R.id.tv_game_bg).background =
                        resources.getDrawable(R.mipmap.fast_sort_alert_svip)

                    4 -> findViewById<LinearLayout>(R.id.tv_game_bg).background =
                        resources.getDrawable(R.mipmap.fast_sort_alert_vip)

                    5 -> findViewById<LinearLayout>(R.id.tv_game_bg).background =
                        resources.getDrawable(R.mipmap.fast_sort_alert_night)

                    6 -> findViewById<LinearLayout>(R.id.tv_game_bg).background =
                        resources.getDrawable(R.mipmap.fast_sort_alert_day)

                    else -> {
                        findViewById<TextView>(R.id.tv_game_space).visibility = GONE
                        findViewById<LinearLayout>(R.id.tv_game_bg).background =
                            resources.getDrawable(R.drawable.bg_fast_in_success)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cancel button, the confirm button and the gift row all share this handler, so the
     * listener has to tell them apart by view id. Every one of them dismisses the dialog.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // This throws ClassCastException if the popup was built with a context that is not an
        // AppCompatActivity.
        activity = context as AppCompatActivity
        initView()
        findViewById<TextView>(R.id.cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.sure).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tv_gift_top).setOnClickListener(this)
        // This reapplies isfast, which holds either the constructor value or the value from an
        // earlier applyFastBackground call.
        applyFastBackground(isfast)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Fires on every detach, whether the popup closed by button, by timeout or by the library.
        mPopCallback?.onClosed()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }

    interface PopupCallback {
        fun onClosed()
    }
}

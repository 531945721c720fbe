/*
 * A centered dialog that shows an optional title, message, cancel button and ok button, hiding
 * each view whose text is null or empty. Both buttons pass the tap to an optional ClickListener
 * and then close the dialog. When countDownSeconds is positive, a timer rewrites the countdown
 * label about once a second and, if the dialog is still showing at the end, notifies the
 * CountDownListener and closes it. Subclasses can override applySpan to restyle the message when
 * useSpan is set.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

/**
 * Tick length in milliseconds for the countdown timer.
 */
private const val INTERVAL = 1000L

open class GamePopup(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val cancelText: String?,
    private val okText: String?,
    private val countDownSeconds: Long = 0,
    private val countDownMessage: String = "",
    private val useSpan: Boolean = false
) :
    CenterPopupView(context), View.OnClickListener {

    private var onCountDownListener: CountDownListener? = null
    private var onMyClickListener: ClickListener? = null

    /**
     * Both buttons share this handler, so the listener must inspect v to tell them apart, and the
     * dialog always closes after the callback.
     */
    override fun onClick(v: View?) {
        if (onMyClickListener != null) {
            onMyClickListener!!.onClick(v)
        }
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        var title_tv = findViewById<TextView>(R.id.title_tv)
        var message_tv = findViewById<TextView>(R.id.message_tv)
        var cancel_tv = findViewById<TextView>(R.id.cancel_tv)
        var ok_tv = findViewById<TextView>(R.id.ok_tv)
        var countdown_tv = findViewById<TextView>(R.id.countdown_tv)
        if (TextUtils.isEmpty(title)) {
            title_tv.visibility = View.GONE
        } else {
            title_tv.visibility = View.VISIBLE
            title_tv.text = title
        }
        if (TextUtils.isEmpty(message)) {
            message_tv.visibility = View.GONE
        } else {
            message_tv.visibility = View.VISIBLE
            message_tv.text = message
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancel_tv.visibility = View.GONE
        } else {
            cancel_tv.visibility = View.VISIBLE
            cancel_tv.text = cancelText
        }
        if (TextUtils.isEmpty(okText)) {
            ok_tv.visibility = View.GONE
        } else {
            ok_tv.visibility = View.VISIBLE
            ok_tv.text = okText
        }
        if (countDownSeconds > 0) {
            countdown_tv.visibility = View.VISIBLE
            // For example, 5 seconds gives total = 5000 ms, and the first tick arrives with just
            // under 5000 left, say 4995, shown as 4995 / 1000 + 1 = 5.
            val total: Long = countDownSeconds * 1000
            object : CountDownTimer(total, INTERVAL) {
                override fun onFinish() {
                    // Only acts while the dialog is shown, so a dialog closed by a button tap
                    // fires no countdown callback.
                    if (isShow) {
                        onCountDownListener?.onCountDownEnd()
                        dismiss()
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (isShow) {
                        // Remaining seconds, rounded up, highlighted before the message
                        SpanUtils.with(countdown_tv)
                            .append(String.format("%d ", millisUntilFinished / 1000 + 1))
                            .setForegroundColor(Color.parseColor("#F56F28"))
                            .append(countDownMessage)
                            .create()
                    } else {
                        // Stops the timer once the dialog is hidden, so it no longer updates a
                        // view that is gone.
                        cancel()
                    }
                }
            }.start()
        }
        cancel_tv.setOnClickListener(this)
        ok_tv.setOnClickListener(this)
        // Runs after the texts are set, so an override sees the message already assigned, and the
        // default forces the message visible even when it is empty.
        if (useSpan) {
            applySpan(message_tv)
        }
    }

    open fun applySpan(messageTv: TextView) {
        messageTv.visibility = View.VISIBLE
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_game
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    /**
     * The listener is read only when the timer finishes, so it can be set after onCreate as long
     * as the countdown has not ended.
     */
    fun setOnCountDownListener(onCountDownListener: CountDownListener) {
        this.onCountDownListener = onCountDownListener
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.onMyClickListener = onClickListener
    }

    interface CountDownListener{
        fun onCountDownEnd()
    }

}

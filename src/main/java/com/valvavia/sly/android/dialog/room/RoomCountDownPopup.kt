/*
 * A centered dialog that counts down mUnlockSeconds, showing the seconds left and a message. When
 * time runs out while it is still shown, it calls the registered ClickListener with null and
 * dismisses itself. Title, button texts and message can be replaced through the args keys "title",
 * "okContent", "cancelContent" and "content". Both buttons pass the click to the listener before
 * the base class handles it.
 */
package com.valvavia.sly.android.dialog.room

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.DismissReceiver
import callback.ClickListener
import com.lxj.xpopup.interfaces.XPopupCallback

class RoomCountDownPopup(val hostActivity: SlyActivity,
                         private val mUnlockSeconds:Long, private val args: Bundle? = null) : BaseCenterPopupView(hostActivity, true) {

    private val viewCache = mutableMapOf<Int, View>()


    private var clickListener: ClickListener? = null
    private var appActivity: AppCompatActivity? = null

    //倒计时时间 单位毫秒
    var mCountDownMs: Long = -1

    /**
     * The listener runs before the base class's own click handling.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        super.onClick(v)
    }

    /**
     * Converts seconds to milliseconds and ticks every second. For example, 5 seconds gives a 5000
     * ms timer.
     */
    fun initView() {
        val totalSeconds = (mUnlockSeconds * 1000)

        object : CountDownTimer(totalSeconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Once the popup is hidden, the timer cancels itself and resets mCountDownMs to
                // -1, so onFinish never fires for a closed popup.
                if (!isShow) {
                    mCountDownMs = -1
                    this.cancel()
                } else {
                    mCountDownMs = millisUntilFinished
                    // Shows the remaining time rounded up: 4998 ms gives 4 + 1 = 5, so the first
                    // tick shows the full count.
                    SpanUtils.with(findCachedViewById(R.id.connect_time) as TextView?)
                        .append(String.format("%d ", (millisUntilFinished / 1000) + 1))
                        .setForegroundColor(Color.parseColor("#F56F28"))
                        .append(if (args?.containsKey("content") == true) args.getString("content") ?: "" else "秒后自动退出房间")
                        .create();
                }
            }

            // The listener gets null here, which lets it tell a timeout apart from a button click.
            override fun onFinish() {
                if (isShow) {
                    clickListener?.onClick(null)
                    this@RoomCountDownPopup.dismiss()
                }
            }
        }.start()
    }

    override fun onCreate() {
        super.onCreate()
        mDismissReceiver = DismissReceiver(this, hostActivity,
            hostActivity.getString(R.string.st_permission_action_dismiss_room_pk_popup))

        appActivity = hostActivity
        // Keys missing from args set the text to null.
        args?.run {
            (findCachedViewById(R.id.title) as? TextView)?.text = getString("title")
            (findCachedViewById(R.id.sure) as? TextView)?.text = getString("okContent")
            (findCachedViewById(R.id.cancel) as? TextView)?.text = getString("cancelContent")
        }
        initView()
        // Both buttons must exist in the layout, or these lookups throw.
        findCachedViewById(R.id.cancel)!!.setOnClickListener(this)
        findCachedViewById(R.id.sure)!!.setOnClickListener(this)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }

    override fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // 存入缓存
            if (view != null) viewCache[id] = view
        }
        return view
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_countdown_view
    }
    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    /**
     * Back press and outside touches cannot close the dialog, so only the buttons or the timer end
     * it. The method returns this for chaining.
     */
    fun showWithCallback(callback: XPopupCallback?=null): RoomCountDownPopup {
        XPopup.Builder(hostActivity)
            .setPopupCallback(callback)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
        return this
    }
}

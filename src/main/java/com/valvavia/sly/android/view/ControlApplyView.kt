/*
 * Shows a temporary control-request prompt at the bottom centre of the host activity's content
 * frame and reports a tap on any of its buttons to a listener. Creating the object inflates and
 * attaches the prompt, wires its buttons and schedules its removal after five seconds.
 */
package com.valvavia.sly.android.view

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import callback.GenericClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.ControlApplyListBean

/**
 * The message is shown as given, people chooses between one and two answer buttons, and
 * controlApplyBean is echoed back in each result.
 */
class ControlApplyView(
    private var activity: Activity,
    private val message: String,
    private val people: Int,
    val controlApplyBean: ControlApplyListBean
) :
    View.OnClickListener {
    private var rootLayout: FrameLayout? = null
    private var dialogView: View? = null
    var resultListener: GenericClickListener<Pair<ControlApplyListBean, Int>>? = null

    init {
        //显示控制申请弹窗
        show()
        // Must follow show(): the buttons are looked up in the view that show() inflates, and
        // dialogView is null before that.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        dialogView?.findViewById<TextView>(R.id.nrc_no)?.setOnClickListener(this)
        dialogView?.findViewById<TextView>(R.id.nrc_yes_z)?.setOnClickListener(this)
        dialogView?.findViewById<TextView>(R.id.nrc_yes_f)?.setOnClickListener(this)
    }

    private fun show() {
        rootLayout = activity.findViewById<FrameLayout>(android.R.id.content)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        dialogView = inflater.inflate(R.layout.notify_request_control, null)
        val messageView = dialogView?.findViewById<TextView>(R.id.nrc_text)
        messageView?.text = message
        // For people above 1 both answer buttons get their own labels and the second is made
        // visible; for 1 or less the first becomes a single agree button and the second is hidden.
        if (people > 1) {
            dialogView?.findViewById<TextView>(R.id.nrc_yes_z)?.apply {
                text = resources.getString(R.string.relay_room_1p)
            }
            dialogView?.findViewById<TextView>(R.id.nrc_yes_f)?.apply {
                text = resources.getString(R.string.relay_room_2p)
                visibility = View.VISIBLE
            }
        } else {
            dialogView?.findViewById<TextView>(R.id.nrc_yes_z)
                ?.apply {
                    setTextColor(resources.getColor(R.color.room_control_agree))
                    text = resources.getString(R.string.relay_room_agree)
                    setBackgroundResource(R.drawable.shape_nrc_yes)
                }
            dialogView?.findViewById<TextView>(R.id.nrc_yes_f)?.apply {
                visibility = View.GONE
            }
        }
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = activity.resources.getDimensionPixelOffset(R.dimen.fb_top_margin)
        }
        rootLayout?.addView(dialogView, params)
        // Removes the prompt 5000 ms after it is shown, whether or not a button was tapped first.
        dialogView?.postDelayed({
            dismissView()
        }, 5000)
    }

    override fun onClick(v: View?) {
        // Every button sends the same pair with -1, so the listener can tell them apart only by
        // the id of v.
        resultListener?.onDataClick(v, Pair(controlApplyBean, -1))
        dialogView?.let {
            rootLayout?.removeView(it)
        }
    }

    private fun dismissView() {
        dialogView?.let {
            rootLayout?.removeView(it)
        }
    }

    fun setOnResultListener(resultListener: GenericClickListener<Pair<ControlApplyListBean, Int>>?) {
        this.resultListener = resultListener
    }
}

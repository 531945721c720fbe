/*
 * Lets the user pick a mic-mute duration for one user and hands the choice to the click listener.
 * Six duration views map to seconds from 180 to 10800. onCreate labels each one via timeFormat,
 * marks the first as selected and wires their clicks. Confirming tags the clicked view with
 * "userId,seconds", forwards it to mClickFastListener and then dismisses.
 */
package com.valvavia.sly.android.dialog.room

import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView

/**
 *
 * 麦上禁麦设置弹窗
 *
 * user_id,seconds
 */
class RoomMikeMutePopup(
    val hostActivity: SlyActivity,
    val item: Pair<Long, String>
) : BaseCenterPopupView(hostActivity, false) {

    /**
     * Keys are view ids and values are seconds. The first entry is also the default selection in
     * onCreate and in selectedMuteTimeId.
     */
    private val mMuteTimes by lazy {
        mapOf(
            R.id.room_mute_time_0 to 180,
            R.id.room_mute_time_1 to 900,
            R.id.room_mute_time_2 to 1800,
            R.id.room_mute_time_3 to 3600,
            R.id.room_mute_time_4 to 7200,
            R.id.room_mute_time_5 to 10800,
        )
    }
    private var selectedMuteTimeId = R.id.room_mute_time_0

    /**
     * Clears the selection on every duration view, then selects the clicked one and remembers its
     * id for confirm.
     */
    private fun onMuteTimeClick(it: Map.Entry<Int, Int>, view: View) {
        val selectRes = it.key
        mMuteTimes.keys.forEach {
            findViewById<TextView>(it)?.apply {
                isSelected = false
            }
        }
        view.isSelected = true
        selectedMuteTimeId = selectRes
    }

    /**
     * Falls back to 180 seconds if the selected id has no entry in the map.
     */
    private fun onConfirmClick(view: View) {
        // 确定
        view.setTag(Int.MAX_VALUE, "${item.first},${mMuteTimes[selectedMuteTimeId]?:180}")
        mClickFastListener?.onClick(view)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Only whole hours or minutes are returned and remainders are dropped. For example, 900 gives
     * "15分钟", 5400 gives "1小时", and anything under 60 gives "0分钟".
     */
    fun timeFormat(sec: Int): String {
        var h = 0
        var m = 0
        var s = 0

        when {

            sec >= 3600 -> {
                h = sec / 3600
                m = (sec % 3600) / 60
                s = sec % 60
            }

            sec >= 60 -> {
                m = sec / 60
                s = sec % 60
            }

            else -> {
                s = sec
            }

        }

        return if (h == 0)
            "$m"+"分钟" else "$h"+"小时"
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_mike_mute
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.room_mike_mute_name)?.let {
            it.text = "禁麦 ${item.second}"
        }

        mMuteTimes.forEach {
            findViewById<TextView>(it.key)?.let { view ->
                view.text = timeFormat(it.value)
                view.setOnClickListener { view0 ->
                    onMuteTimeClick(
                        it, view0
                    )
                }
                if (view.id == R.id.room_mute_time_0) {
                    view.isSelected = true
                }
            }
        }

        findViewById<TextView>(R.id.room_mike_mute_cancel)?.let {
            it.setOnClickListener(this::onCancelClick)
        }

        findViewById<TextView>(R.id.room_mike_mute_ok)?.let {
            it.setOnClickListener(this::onConfirmClick)
        }
    }

    /**
     * Shows this popup through XPopup with a 200 ms animation.
     */
    fun showPopup() {
        com.lxj.xpopup.XPopup.Builder(hostActivity).animationDuration(200)
            .asCustom(this).show()
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }
}

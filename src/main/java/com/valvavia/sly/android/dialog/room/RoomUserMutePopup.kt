/*
 * Lets the viewer pick how long to mute one user, given as a pair of id and display name. Six
 * option buttons map to lengths in seconds, are labelled with formatDuration and behave as a
 * single choice that starts on the first option. OK writes "id,seconds" into its own tag, passes
 * the view to mClickFastListener and then dismisses.
 */
package com.valvavia.sly.android.dialog.room

import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.lxj.xpopup.XPopup

class RoomUserMutePopup(val hostActivity: SlyActivity, val item: Pair<Long, String?>) : BaseCenterPopupView(hostActivity, false) {

    /**
     * Starts on the first option, which matches the button pre-selected in onCreate.
     */
    private var selectedTimeId = R.id.room_mute_time_0

    /**
     * Maps each layout id to a mute length in seconds: 180, 900, 1800, 3600, 7200 and 10800.
     */
    private val mMuteTimes by lazy {
        mapOf<Int, Int>(
                R.id.room_mute_time_0 to 3 * 60,
                R.id.room_mute_time_1 to 15 * 60,
                R.id.room_mute_time_2 to 30 * 60,
                R.id.room_mute_time_3 to 60 * 60,
                R.id.room_mute_time_4 to 120 * 60,
                R.id.room_mute_time_5 to 180 * 60
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_user_mute
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun onCreate() {
        super.onCreate()
        val title = findViewById<TextView>(R.id.room_user_mute_name)
        title?.text = "禁言 ${item.second}"

        mMuteTimes.forEach { entry ->
            val timeButton = findViewById<TextView>(entry.key)
            timeButton?.let {
                it.text = formatDuration(entry.value)
                it.setOnClickListener {
                    // Clears every option before marking the tapped one, so only one stays
                    // selected.
                    mMuteTimes.keys.forEach {
                        findViewById<TextView>(it)?.isSelected = false
                    }
                    it.isSelected = true
                    selectedTimeId = entry.key
                }
                if (it.id == R.id.room_mute_time_0) {
                    it.isSelected = true
                }
            }

        }

        val cancelView = findViewById<TextView>(R.id.room_user_mute_cancel)
        cancelView?.setOnClickListener {
            dismiss()
        }

        val okView = findViewById<TextView>(R.id.room_user_mute_ok)
        okView?.setOnClickListener {
            // For example, user 42 with the 15-minute option gives "42,900"; an id with no entry
            // falls back to 180 seconds.
            it.setTag(Int.MAX_VALUE, "${item.first},${mMuteTimes[selectedTimeId] ?: 3 * 60}")
            // The view is forwarded before dismiss so the listener can read the tag; if no
            // listener was set, the choice is dropped.
            mClickFastListener?.onClick(it)
            dismiss()
        }
    }

    /**
     * Labels whole minutes below an hour and whole hours from an hour up, dropping remainders: 900
     * gives "15分钟", 7200 gives "2小时", 5400 gives "1小时" and 30 gives "0分钟".
     */
    fun formatDuration(sec: Int): String {
        var hours = 0L
        var mins = 0L
        var seconds = sec.toLong()

        if (seconds >= 3600) {
            hours = seconds / 3600
            mins = seconds % 3600 / 60
            seconds = (sec % 60).toLong()
        } else if (seconds >= 60) {
            mins = seconds / 60
            seconds = (sec % 60).toLong()
        }

        return if (hours == 0L) "${mins}分钟" else "${hours}小时"
    }

    fun showPopup() {
        XPopup.Builder(hostActivity)
                .animationDuration(200)
                .asCustom(this).show()
    }
}

/*
 * Birthday date-time picker that picks its layout from a dark flag, which defaults to the host
 * activity's theme. Its light-theme hook first runs the base styling and then overrides it with a
 * themed background, a white cancel button, a theme-colored confirm button, and grey outer text
 * with white centered text on each of the six year-to-second wheels.
 */
package com.valvavia.splay.android.popup.personal

import android.widget.TextView
import com.contrarywind.view.WheelView
import com.lxj.xpopupext.popup.TimePickerPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity

/**
 * darkTheme is read once, at construction, so later theme changes do not switch the layout.
 */
class BirthdayTimePickerPopup(val hostActivity: SlyActivity, private val darkTheme: Boolean = hostActivity.isDarkTheme()) :
    TimePickerPopup(hostActivity) {

    override fun getImplLayoutId(): Int {
        return if (darkTheme) R.layout.popup_birthday_time_picker_dark else R.layout.popup_birthday_time_picker
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun applyLightTheme() {
        // The base styling runs first, so every override below replaces it.
        super.applyLightTheme()
        popupImplView.setBackgroundResource(R.drawable.bg_shape_12_34344a)

        (findViewById<TextView?>(R.id.btnCancel))?.setTextColor(resources.getColor(com.valvavia.sly.android.R.color.white))
        (findViewById<TextView?>(R.id.btnConfirm))?.setTextColor(resources.getColor(R.color.colorTextTheme))

        // Every wheel uses this pair of colors: grey for rows above and below the selection, white
        // for the selected row.
        val outColor = resources.getColor(R.color.color_999999)
        val centerColor = resources.getColor(com.valvavia.sly.android.R.color.white)
        (findViewById<WheelView?>(R.id.year))?.apply {
            setTextColorOut(outColor)
            setTextColorCenter(centerColor)
        }
        (findViewById<WheelView?>(R.id.month))?.apply {
            setTextColorOut(outColor)
            setTextColorCenter(centerColor)
        }
        (findViewById<WheelView?>(R.id.day))?.apply {
            setTextColorOut(outColor)
            setTextColorCenter(centerColor)
        }
        (findViewById<WheelView?>(R.id.hour))?.apply {
            setTextColorOut(outColor)
            setTextColorCenter(centerColor)
        }
        (findViewById<WheelView?>(R.id.min))?.apply {
            setTextColorOut(outColor)
            setTextColorCenter(centerColor)
        }
        (findViewById<WheelView?>(R.id.second))?.apply {
            setTextColorOut(outColor)
            setTextColorCenter(centerColor)
        }
    }
}

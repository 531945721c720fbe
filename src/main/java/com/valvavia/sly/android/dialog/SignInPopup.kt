/*
 * Shows a seven-day sign-in dialog built from a SignBean. onCreate looks up the seven repeated day
 * rows, fills in their award and ordinal labels, and works out how many sign-ins have already been
 * made. Days before that count are disabled, and if today's sign-in is still open, the next day is
 * selected and wired to this popup's onClick. Clicks on the sign button, the info text, the close
 * button and any enabled day all go through onClick. onClick passes them to myClickListener and
 * then dismisses the popup, except for the info text. The listener must be set before the user
 * clicks, or clicks only dismiss.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SignBean

class SignInPopup(context: Context, signBean: SignBean?) : CenterPopupView(context), View.OnClickListener {

    /**
     * Receives every click routed through onClick before the popup dismisses; if it is left null,
     * clicks only dismiss the popup, or do nothing for sign_info.
     */
    var myClickListener: ClickListener? = null
    /**
     * May be null; onCreate then matches no when branch, so no day row is enabled or disabled.
     */
    private val signBean: SignBean? = signBean

    override fun getImplLayoutId(): Int {
        return R.layout.popup_sign_in
    }

    /**
     * Caps the centered popup's width at a fixed dimension resource instead of a size taken from
     * the screen.
     */
    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.sign_in_popup_width)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.myClickListener = onClickListener
    }

    /**
     * Clears the enabled state of a past day's container, icon and hour label; no click listener
     * is attached, so the row stays inert.
     */
    fun disableItem(layout: LinearLayout, icon: ImageView, hour: TextView) {
        layout.isEnabled = false
        icon.isEnabled = false
        hour.isEnabled = false
    }

    /**
     * Marks the single claimable day: the container becomes selected (not enabled), the ordinal
     * label is enabled, and the container sends its clicks to onClick, which passes them on and
     * dismisses the popup.
     */
    fun enableItem(layout: LinearLayout, times: TextView) {
        layout.isSelected = true
        times.isEnabled = true
        layout.setOnClickListener(this)
    }

    /**
     * Passes v to the listener first, so it can read the view id before dismiss() runs; sign_info
     * returns early and keeps the popup open, while every other registered view closes it.
     */
    override fun onClick(v: View?) {
        myClickListener?.apply {
            onClick(v)
        }
        v?.apply {
            if (id == R.id.sign_info) {
                return
            }
        }
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // Each day row is an included layout that reuses the same child ids, so every child lookup
        // goes through the row's own id (item_01 to item_07) to reach that row's views and not the
        // first match in the popup.
        val itemLL01 = findViewById<View>(R.id.item_01).findViewById<LinearLayout>(R.id.item_ll)
        val itemIcon01 = findViewById<View>(R.id.item_01).findViewById<ImageView>(R.id.item_icon)
        val itemHour01 = findViewById<View>(R.id.item_01).findViewById<TextView>(R.id.item_hour)
        val itemTimes01 = findViewById<View>(R.id.item_01).findViewById<TextView>(R.id.item_times)

        val itemLL02 = findViewById<View>(R.id.item_02).findViewById<LinearLayout>(R.id.item_ll)
        val itemIcon02 = findViewById<View>(R.id.item_02).findViewById<ImageView>(R.id.item_icon)
        val itemHour02 = findViewById<View>(R.id.item_02).findViewById<TextView>(R.id.item_hour)
        val itemTimes02 = findViewById<View>(R.id.item_02).findViewById<TextView>(R.id.item_times)

        val itemLL03 = findViewById<View>(R.id.item_03).findViewById<LinearLayout>(R.id.item_ll)
        val itemIcon03 = findViewById<View>(R.id.item_03).findViewById<ImageView>(R.id.item_icon)
        val itemHour03 = findViewById<View>(R.id.item_03).findViewById<TextView>(R.id.item_hour)
        val itemTimes03 = findViewById<View>(R.id.item_03).findViewById<TextView>(R.id.item_times)

        val itemLL04 = findViewById<View>(R.id.item_04).findViewById<LinearLayout>(R.id.item_ll)
        val itemIcon04 = findViewById<View>(R.id.item_04).findViewById<ImageView>(R.id.item_icon)
        val itemHour04 = findViewById<View>(R.id.item_04).findViewById<TextView>(R.id.item_hour)
        val itemTimes04 = findViewById<View>(R.id.item_04).findViewById<TextView>(R.id.item_times)

        val itemLL05 = findViewById<View>(R.id.item_05).findViewById<LinearLayout>(R.id.item_ll)
        val itemIcon05 = findViewById<View>(R.id.item_05).findViewById<ImageView>(R.id.item_icon)
        val itemHour05 = findViewById<View>(R.id.item_05).findViewById<TextView>(R.id.item_hour)
        val itemTimes05 = findViewById<View>(R.id.item_05).findViewById<TextView>(R.id.item_times)

        val itemLL06 = findViewById<View>(R.id.item_06).findViewById<LinearLayout>(R.id.item_ll)
        val itemIcon06 = findViewById<View>(R.id.item_06).findViewById<ImageView>(R.id.item_icon)
        val itemHour06 = findViewById<View>(R.id.item_06).findViewById<TextView>(R.id.item_hour)
        val itemTimes06 = findViewById<View>(R.id.item_06).findViewById<TextView>(R.id.item_times)

        val itemLL07 = findViewById<View>(R.id.item_07).findViewById<LinearLayout>(R.id.item_ll)
        val itemIcon07 = findViewById<View>(R.id.item_07).findViewById<ImageView>(R.id.item_icon)
        val itemHour07 = findViewById<View>(R.id.item_07).findViewById<TextView>(R.id.item_hour)
        val itemTimes07 = findViewById<View>(R.id.item_07).findViewById<TextView>(R.id.item_times)

        val signImg = findViewById<ImageView>(R.id.sign_img)

        // Days one to six show singleAward and day seven shows continuityAward; replace removes
        // ".0", so 2.0 becomes "2小时" while 1.5 stays "1.5小时".
        itemHour01.text = "${signBean?.singleAward}小时".replace(".0", "")
        itemHour02.text = "${signBean?.singleAward}小时".replace(".0", "")
        itemHour03.text = "${signBean?.singleAward}小时".replace(".0", "")
        itemHour04.text = "${signBean?.singleAward}小时".replace(".0", "")
        itemHour05.text = "${signBean?.singleAward}小时".replace(".0", "")
        itemHour06.text = "${signBean?.singleAward}小时".replace(".0", "")
        itemHour07.text = "${signBean?.continuityAward}小时".replace(".0", "")

        itemTimes01.text = "第一次"
        itemTimes02.text = "第二次"
        itemTimes03.text = "第三次"
        itemTimes04.text = "第四次"
        itemTimes05.text = "第五次"
        itemTimes06.text = "第六次"
        itemTimes07.text = "第七次"

        // Only the seventh day gets its own selector drawable; the other six keep the icon set in
        // the layout.
        itemIcon07.setImageResource(R.drawable.sign_in_7_selector)

        // Number of sign-ins already made, derived from the earned time and the per-sign-in award
        val signTimes = signBean?.signInTimes?.div(signBean?.singleAward!!)?.toInt()

        // For example, signInTimes 4.5 and singleAward 1.5 give 3, so days one to three are
        // disabled and, if isSignIn is false, day four becomes claimable. A null result, or any
        // count outside 0 to 7, matches no branch and leaves every row as the layout defines it.
        when (signTimes) {
            // No sign-in has been made yet, so day one is enabled without checking isSignIn,
            // unlike every later branch.
            0 -> {
                enableItem(itemLL01, itemTimes01)
            }

            1 -> {
                disableItem(itemLL01, itemIcon01, itemHour01)
                if (signBean?.isSignIn == false) {
                    enableItem(itemLL02, itemTimes02)
                }
            }

            2 -> {
                disableItem(itemLL01, itemIcon01, itemHour01)
                disableItem(itemLL02, itemIcon02, itemHour02)
                if (signBean?.isSignIn == false) {
                    enableItem(itemLL03, itemTimes03)
                }
            }

            3 -> {
                disableItem(itemLL01, itemIcon01, itemHour01)
                disableItem(itemLL02, itemIcon02, itemHour02)
                disableItem(itemLL03, itemIcon03, itemHour03)
                if (signBean?.isSignIn == false) {
                    enableItem(itemLL04, itemTimes04)
                }
            }

            4 -> {
                disableItem(itemLL01, itemIcon01, itemHour01)
                disableItem(itemLL02, itemIcon02, itemHour02)
                disableItem(itemLL03, itemIcon03, itemHour03)
                disableItem(itemLL04, itemIcon04, itemHour04)
                if (signBean?.isSignIn == false) {
                    enableItem(itemLL05, itemTimes05)
                }
            }

            5 -> {
                disableItem(itemLL01, itemIcon01, itemHour01)
                disableItem(itemLL02, itemIcon02, itemHour02)
                disableItem(itemLL03, itemIcon03, itemHour03)
                disableItem(itemLL04, itemIcon04, itemHour04)
                disableItem(itemLL05, itemIcon05, itemHour05)
                if (signBean?.isSignIn == false) {
                    enableItem(itemLL06, itemTimes06)
                }
            }

            6 -> {
                disableItem(itemLL01, itemIcon01, itemHour01)
                disableItem(itemLL02, itemIcon02, itemHour02)
                disableItem(itemLL03, itemIcon03, itemHour03)
                disableItem(itemLL04, itemIcon04, itemHour04)
                disableItem(itemLL05, itemIcon05, itemHour05)
                disableItem(itemLL06, itemIcon06, itemHour06)
                if (signBean?.isSignIn == false) {
                    enableItem(itemLL07, itemTimes07)
                }
            }

            // All seven days are used, so every row is disabled and none is enabled, whatever
            // isSignIn holds.
            7 -> {
                disableItem(itemLL01, itemIcon01, itemHour01)
                disableItem(itemLL02, itemIcon02, itemHour02)
                disableItem(itemLL03, itemIcon03, itemHour03)
                disableItem(itemLL04, itemIcon04, itemHour04)
                disableItem(itemLL05, itemIcon05, itemHour05)
                disableItem(itemLL06, itemIcon06, itemHour06)
                disableItem(itemLL07, itemIcon07, itemHour07)
            }
        }

        // A null signBean or an unknown isSignIn leaves the button enabled. After today's sign-in,
        // the sign button is disabled, so the listener set on it below never fires.
        if (signBean?.isSignIn == true) {
            signImg.isEnabled = false
        }

        // These three views are registered after all row state is set; of them, sign_info is the
        // only one that onClick keeps the popup open for.
        findViewById<TextView>(R.id.sign_info).setOnClickListener(this)
        signImg.setOnClickListener(this)
        findViewById<ImageView>(R.id.sign_close).setOnClickListener(this)
    }
}

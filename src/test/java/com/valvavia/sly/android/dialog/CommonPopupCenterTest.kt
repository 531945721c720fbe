/*
 * Checks one CommonPopupCenter shown through an XPopup builder under Robolectric. The builder's
 * SimpleCallback appends "show" and "dismiss" to a list, so the test can assert both that the
 * callbacks fired and the order they fired in. The main looper is idled after showing and again
 * after the click, and only then is the list read. Clicking the ok view must do two things: report
 * its id to the ClickListener and dismiss the popup.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.valvavia.sly.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The popup builder most screens rest on: shown over the activity with its options, callbacks, dismiss. */
@RunWith(RobolectricTestRunner::class)
class CommonPopupCenterTest {

    @Test
    fun showsOverTheActivityAndDismissesOnClick() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        var clicked: Int? = null
        // The third text is empty, and the test expects that to leave cancel_tv GONE; the fourth,
        // "OK", is the confirm text.
        val popup = CommonPopupCenter(activity, "Title", "Message", "", "OK")
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                clicked = v?.id
            }
        })
        // Touching outside cannot dismiss, so the only dismiss the list can record is the one the
        // ok click causes.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {
                    events += "show"
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    events += "dismiss"
                }
            })
            .asCustom(popup)
            .show()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("show"), events)
        assertEquals("Title", popup.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals(View.GONE, popup.findViewById<View>(R.id.cancel_tv).visibility)
        assertTrue(popup.isShow)

        // Idling after the click lets onDismiss land before the event list and isShow are
        // compared.
        popup.findViewById<View>(R.id.ok_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.ok_tv, clicked)
        assertEquals(listOf("show", "dismiss"), events)
        assertFalse(popup.isShow)
    }
}

package com.valvavia.sly.android.activity.im

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.social.StandIn
import com.valvavia.splay.android.activity.ContactsActivity
import com.valvavia.splay.android.event.InsertAtUserEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J80: the mention picker hands the chosen friends back. */
@RunWith(RobolectricTestRunner::class)
class PickersTest {
    private var picked: Set<Long>? = null

    @Subscribe
    fun onInsert(event: InsertAtUserEvent) {
        picked = event.atUserSet.toSet()
    }

    @Before
    fun start() {
        StandIn.start()
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        StandIn.stop()
    }

    @Test
    fun mentionPickerHandsBackTheChosenFriends() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContactsActivity.start(caller, ContactsActivity.TYPE_FOLLOW)
        val picker = Robolectric.buildActivity(ContactsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = picker.findViewById<ViewGroup>(R.id.fragment_container).findViewById<RecyclerView>(R.id.recycler_view)
        StandIn.await { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        StandIn.click(list.getChildAt(0))
        StandIn.click(list.getChildAt(1))
        StandIn.await { "选好了(2)" in StandIn.texts(picker.window.decorView) }
        StandIn.click(picker.findViewById(R.id.tv_confirm))
        assertEquals(setOf(20002L, 30001L), picked)
        assert(picker.isFinishing)
    }
}

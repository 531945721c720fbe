package com.valvavia.sly.android.activity

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The main shell shows its four tabs and switches the page when a tab is picked. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun showsTheFourTabsAndSwitchesPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = find(activity.window.decorView, BottomNavigationView::class.java)!!
        assertEquals(listOf("首页", "消息", "社区", "我的"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        assertTrue(activity.supportFragmentManager.findFragmentByTag("tab_0")!!.isVisible)

        nav.selectedItemId = 3
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("tab_3")!!.isVisible)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}

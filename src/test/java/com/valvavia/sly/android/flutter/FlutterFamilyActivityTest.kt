package com.valvavia.sly.android.flutter

import android.content.Intent
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Flutter pages: the family page runs its own engine on the requested route, hands the route and its
 * arguments to the Flutter page (the engine stand-in), and releases the engine when it closes.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterFamilyActivityTest {
    @Test
    fun familyPageRunsItsRouteOnItsOwnEngineAndReleasesIt() {
        val intent = Intent()
            .putExtra(FlutterFamilyActivity.KEY_ROUTE_URL, FlutterFamilyActivity.ROUTE_FAMILY_HOME)
            .putExtra(FlutterFamilyActivity.KEY_FAM_NO, "F100")
        val page = Robolectric.buildActivity(FlutterFamilyActivity::class.java, intent).setup()
        val fragment = page.get().flutterFragment!!
        val engineId = fragment.arguments!!.getString("cached_engine_id")!!
        val engine = FlutterEngineCache.getInstance().get(engineId)!!
        assertEquals(FlutterFamilyActivity.ROUTE_FAMILY_HOME, engine.initialRoute)
        assertEquals("F100", fragment.arguments!!.getString(FlutterFamilyActivity.KEY_FAM_NO))
        assertTrue(fragment.isAdded)

        page.pause().stop().destroy()
        assertTrue(engine.isDestroyed)
        assertFalse(FlutterEngineCache.getInstance().contains(engineId))
    }
}

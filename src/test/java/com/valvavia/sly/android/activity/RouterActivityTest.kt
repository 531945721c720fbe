package com.valvavia.sly.android.activity

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.activity.login.LoginPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Deep links: gamehub://route?Dyaction=... opens the linked screen behind the main shell. */
@RunWith(RobolectricTestRunner::class)
class RouterActivityTest {
    /**
     * Dyaction picks the target screen and PostID the post to show.
     */
    private val postLink = Uri.parse("gamehub://route?Dyaction=post&PostID=5")

    @Before
    fun mainShellRuns() {
        // The main shell is built before each test, as the screen routed activities open over.
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @Test
    fun postLinkOpensThePost() {
        // A non-empty token makes the router treat the user as signed in.
        SharedPreferenceUtil.token = "t"
        val next = route(postLink)
        assertEquals(TrendDetailActivity::class.java.name, next.component!!.className)
        // PostID 5 from the link is passed on as the long extra trend_id.
        assertEquals(5L, next.getLongExtra("trend_id", 0))
    }

    @Test
    fun signedOutLinkIsKeptForAfterLogin() {
        // With an empty token the router sends the user to phone login instead of the post.
        SharedPreferenceUtil.token = ""
        assertEquals(LoginPhoneActivity::class.java.name, route(postLink).component!!.className)
        // The link is stored in memory under router_activity_uri so it can be opened after login.
        assertEquals(postLink, CacheMemoryStaticUtils.get<Uri>("router_activity_uri"))
    }

    @Test
    fun roomLinkOfAnotherUserSystemGoesBackToTheMainShell() {
        SharedPreferenceUtil.token = "t"
        // A room link opens MainActivity instead of a room screen.
        val router = Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("gamehub://route?Dyaction=room&RoomID=880001"))).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(router).nextStartedActivity?.component?.className)
        // The router finishes itself once it has sent the user on.
        assertTrue(router.isFinishing)
    }

    /**
     * Returns the first activity the router started, or null if it started none.
     */
    private fun route(uri: Uri): Intent {
        val router = Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        return shadowOf(router).nextStartedActivity
    }
}

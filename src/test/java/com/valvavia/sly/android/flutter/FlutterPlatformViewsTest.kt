package com.valvavia.sly.android.flutter

import app.platform.view.GiftViewCache
import com.google.gson.JsonParser
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.jsbridge.BridgeWebView
import com.valvavia.sly.android.flutter.view.GiftBannerAnimationView
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.view.GiftAnimPlayView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A Flutter page's engine carries the app's platform views; the Dart side asks for a gift banner, a gift
 * animation view and a game web view and gets them; a gift given meanwhile plays on the page's banner.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterPlatformViewsTest {
    @Test
    fun voiceRoomPageGetsTheGiftViewsItAsksFor() {
        val page = StandInFront.launch(FlutterVoiceRoomActivity::class.java) { FlutterVoiceRoomActivity.launch(it, "/meow_star") }
        val engine = page.flutterFragment!!.flutterEngine!!
        val registry = engine.platformViewRegistry

        val banner = registry.createView(page, "plugins.flutter.io/gift_banner_anim_platform_view", 7, null)!!
        assertTrue(banner.view is GiftBannerAnimationView)
        assertSame(banner.view, GiftViewCache.getInstance().bannerViews[7])
        val anim = registry.createView(page, "plugins.flutter.io/gift_anim_play_platform_view", 8, null)!!
        assertTrue(anim.view is GiftAnimPlayView)
        assertSame(anim.view, GiftViewCache.getInstance().latestAnimView())
        val web = registry.createView(page, "plugins.flutter.io/web_platform_view", 9, null)!!
        assertTrue(web.view is BridgeWebView)

        // A gift message reaches a chat's gift helper (which has no banner of its own): the page's banner shows it.
        StandInFront.start()
        try {
            SendGiftHelper(page).notifyShowGiftAnimation(JsonParser.parseString(
                """{"goodsItemId":31,"giftName":"玫瑰","giftNum":2,"giver":{"id":10001,"displayName":"测试玩家"},"receiverIds":[20002]}"""
            ).asJsonObject, true)
            StandInFront.await { (banner.view as GiftBannerAnimationView).rewardLayout!!.childCount > 0 }
        } finally {
            StandInFront.stop()
        }

        // Flutter drops the views: the cache lets go of them.
        banner.dispose()
        anim.dispose()
        web.dispose()
        assertNull(GiftViewCache.getInstance().bannerViews[7])
        assertFalse(GiftViewCache.getInstance().animViews.containsKey(8))
    }
}

/*
 * Checks that AppPackageReceiver turns package-added and package-removed broadcasts into
 * EventMessage posts on the default EventBus. The test subscribes itself and calls onReceive
 * directly with two intents. It then compares the messages it collected, in order, with the
 * expected code and data pairs. Unregistering in finally removes this instance from the shared bus
 * even when the assertion fails.
 */
package com.valvavia.sly.android.common

import android.content.Intent
import android.net.Uri
import com.valvavia.sly.android.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Package installs and removals reach the game screens as EventBus messages. */
@RunWith(RobolectricTestRunner::class)
class AppPackageReceiverTest {
    private val received = mutableListOf<EventMessage>()

    /**
     * With the default ThreadMode.POSTING, EventBus calls this on the posting thread, so each
     * message is already in the list when onReceive returns.
     */
    @Subscribe
    fun onEventMessage(message: EventMessage) {
        received += message
    }

    @Test
    fun installAndRemovalAreAnnounced() {
        EventBus.getDefault().register(this)
        try {
            val app = RuntimeEnvironment.getApplication()
            AppPackageReceiver().onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")))
            AppPackageReceiver().onReceive(app, Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")))
            assertEquals(
                listOf(
                    EventMessage("EVENT_PACKAGE_ADDED", "package:com.example.game"),
                    EventMessage("EVENT_PACKAGE_REMOVED", "package:com.example.game")
                ),
                received
            )
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}

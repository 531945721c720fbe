/*
 * Robolectric creates the manifest's application before each test, so the first test only inspects
 * what start-up has already done, while the second builds MainActivity to trigger its own work.
 * Both look the workers up in WorkManager by a tag equal to the worker's class name.
 */
package com.valvavia.sly.android

import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.sdk.manager.SdkManager
import com.valvavia.sly.android.work.workers.ClearRoomVideosCacheWork
import com.valvavia.sly.android.work.workers.MyDataRequirementWork
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** What the app's start joins: the cloud-game SDK, the cache cleaner, and the main shell's data-requirement worker. */
@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    @Test
    fun startInitialisesTheCloudGameSdkAndEnqueuesTheCacheCleaner() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertSame(app, SdkManager.appContext)
        assertTrue(enqueued(ClearRoomVideosCacheWork::class.java))
    }

    @Test
    fun mainShellEnqueuesTheDataRequirementWorker() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(enqueued(MyDataRequirementWork::class.java))
    }

    /**
     * Asks WorkManager for the work tagged with the class name and waits up to StandIn.WAIT_MS for
     * the answer. It is true when any work, in any state, has that tag, and the get throws if the
     * answer does not come in time.
     */
    private fun enqueued(worker: Class<out ListenableWorker>): Boolean =
        WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosByTag(worker.name).get(com.valvavia.sly.android.social.StandIn.WAIT_MS, TimeUnit.MILLISECONDS).isNotEmpty()
}

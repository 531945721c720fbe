/*
 * Before each test this signs in, clears the stored public key and wipes the account database,
 * then stores one account for game 101. The tests walk from the list to AddAccountActivity to
 * ChoosePlatformGameActivity by taking each intent started for a result. They build the page from
 * that intent and hand the result back with receiveResult, because pages built separately pass no
 * results on their own. stop wipes the database again and signs out.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SelectGameAdapter
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.db.MyAccountDBManager
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.valvavia.sly.android.social.StandIn.click as tap
import com.valvavia.sly.android.social.StandIn.row
import com.valvavia.sly.android.social.StandIn.texts
import com.valvavia.sly.android.social.StandIn.find

/** The number assistant lists the user's game accounts; one is added for a picked game and one removed. */
@RunWith(RobolectricTestRunner::class)
class AssistantActivityTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
        // With the key empty, the first add tap must fetch it, and the add test relies on that
        // two-tap sequence.
        SharedPreferenceUtil.accountPublic = ""
        val db = MyAccountDBManager.getInstance()!!
        // Every stored account is deleted so the list shows only the one stored below, and a null
        // list from findAllAccounts skips the loop.
        db.findAllAccounts()?.forEach { db.deleteAccountById(it.id) }
        // The account the user stored earlier on this device.
        db.saveAccount(MyAccountDBInfo().apply {
            gameId = 101L; gameName = "星海远航"; accountName = "captain_01"; accountPassword = "c2VhbGVk"
            passwordLength = 6; accountRemark = "主号"; type = 1
        })
    }

    @After
    fun stop() {
        // Nothing is deleted when no database instance is returned.
        MyAccountDBManager.getInstance()?.let { db -> db.findAllAccounts()?.forEach { db.deleteAccountById(it.id) } }
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun addsAnAccountForAPickedGameAndRemovesOne() {
        val list = StandInFront.launch(AssistantActivity::class.java) { AssistantActivity.start(it) }
        assertTrue(texts(list.window.decorView).contains("captain_01"))

        tap(list.findViewById(R.id.add_account_fl))
        // The same intent is used both to build the add page and as the key when the result is
        // handed back.
        val toAdd = shadowOf(list).nextStartedActivityForResult
        val add = Robolectric.buildActivity(AddAccountActivity::class.java, toAdd.intent).setup().get()
        // The first visit asks for consent to the assistant's terms.
        tap(find(add.window.decorView) { it.id == R.id.ok_tv && it.isShown }!!)

        // Adding before a game is picked is refused.
        tap(add.findViewById(R.id.tv_add))
        // Tapping add with no game picked gives this toast.
        assertEquals("请选择游戏/游戏平台", toast())

        tap(add.findViewById(R.id.tv_game))
        val toPick = shadowOf(add).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ChoosePlatformGameActivity::class.java, toPick.intent).setup().get()
        // The games follow the platforms the server config names (when the app has it): the user scrolls down to them.
        val games = picker.findViewById<RecyclerView>(R.id.recycler_view)
        // The three games have to be loaded before scrolling; the last row's label can only be
        // found once that row is bound, which is why the test waits for it.
        await { (games.adapter as? SelectGameAdapter)?.data?.size == 3 }
        games.scrollToPosition(games.adapter!!.itemCount - 1)
        await { find(picker.window.decorView) { it is TextView && it.text == "Iron Valley" } != null }
        // row() goes up from the label to its row, and tapping the row picks the game and finishes
        // the picker.
        tap(row(find(picker.window.decorView) { it is TextView && it.text == "Iron Valley" }!!))
        assertTrue(picker.isFinishing)
        // The picker's result intent is handed to the add page as its result, which fills in the
        // game name.
        shadowOf(add).receiveResult(toPick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("Iron Valley", add.findViewById<TextView>(R.id.tv_game).text.toString())

        add.findViewById<EditText>(R.id.et_account).setText("valley_rider")
        add.findViewById<EditText>(R.id.et_psw).setText("Secret88")
        // The first tap fetches the server's public key; the password is stored only encrypted with it.
        tap(add.findViewById(R.id.tv_add))
        // The first tap only fetched the key, so the second tap is the one that saves the account
        // and finishes the page.
        await { SharedPreferenceUtil.accountPublic.contains("publicKey") }
        tap(add.findViewById(R.id.tv_add))
        assertTrue(add.isFinishing)
        // The saved account is looked up by 102L, the game id that the picked game gives it.
        val saved = MyAccountDBManager.getInstance()!!.findAccount(102L, "valley_rider")
        assertNotNull(saved)
        // The stored length 8 matches "Secret88", while the stored password is neither empty nor
        // the plain text.
        assertEquals(8, saved!!.passwordLength)
        assertNotEquals("Secret88", saved.accountPassword)
        assertTrue(saved.accountPassword.isNotEmpty())

        shadowOf(list).receiveResult(toAdd.intent, Activity.RESULT_OK, shadowOf(add).resultIntent)
        // Idling the main looper lets the list refresh with the result before its texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(list.window.decorView).containsAll(listOf("captain_01", "valley_rider")))

        val captain = row(find(list.window.decorView) { it is TextView && it.text == "captain_01" }!!)
        tap(captain.findViewById(R.id.item_delete))
        // Delete asks for a confirmation first; after confirming, the account is gone from both
        // the database and the list, and only valley_rider is left.
        tap(find(list.window.decorView) { it.id == R.id.ok_tv && it.isShown }!!)
        assertEquals(listOf("valley_rider"), MyAccountDBManager.getInstance()!!.findAllAccounts()!!.map { it.accountName })
        assertTrue(!texts(list.window.decorView).contains("captain_01"))
    }

    @Test
    fun editsASavedAccountsRemark() {
        val list = StandInFront.launch(AssistantActivity::class.java) { AssistantActivity.start(it) }
        val captain = row(find(list.window.decorView) { it is TextView && it.text == "captain_01" }!!)
        tap(captain.findViewById(R.id.item_edit))
        // The edit screen opens once the game's detail is in.
        await { shadowOf(list).peekNextStartedActivityForResult()?.intent?.component?.className == AddAccountActivity::class.java.name }
        val toEdit = shadowOf(list).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(AddAccountActivity::class.java, toEdit).setup().get()

        edit.findViewById<EditText>(R.id.et_account).setText("captain_01")
        edit.findViewById<EditText>(R.id.et_remark).setText("小号")
        tap(edit.findViewById(R.id.tv_add))
        assertTrue(edit.isFinishing)
        // Saving the edit updates the existing record for game 101 and captain_01 rather than
        // storing a new one.
        assertEquals("小号", MyAccountDBManager.getInstance()!!.findAccount(101L, "captain_01")!!.accountRemark)
    }

    /**
     * Returns the first non-empty text on the latest toast's view, or null when no toast has been
     * shown.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.let { texts(it) }?.firstOrNull { it.isNotEmpty() }
}

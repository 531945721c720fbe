/*
 * Robolectric tests of search as reached from the main page's community tab. Each test signs in,
 * opens MainActivity on the community tab, waits for the search icon and taps it. It then builds
 * SearchActivity from the intent that the main page recorded and fires the keyboard's search
 * action on the typed keyword. Results are read either from the adapters of the result fragments
 * or from shown text. StandIn.start and StandIn.stop bracket every test.
 */
package com.valvavia.sly.android.activity.search

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.fragment.search.SearchAllResultFragment
import com.valvavia.sly.android.fragment.search.SearchGameResultFragment
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Area L: search. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun searchingAKeywordListsTheMatchingUsersAndSocieties() {
        // Signed in, the community tab's search icon opens the search page.
        StandInFront.signIn("13800000001", "Test1234")
        // toCommunity = true opens the tab that holds iv_search, and the next line waits because
        // that icon is not shown right away.
        val main = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toCommunity = true) }
        StandIn.await { main.findViewById<View>(R.id.iv_search)?.isShown == true }
        StandIn.click(main.findViewById(R.id.iv_search))
        // nextStartedActivity takes the intent the tap recorded. setup then takes the page through
        // create, start and resume, so its viewBinding exists.
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The page offers the hot words.
        StandIn.await { StandIn.shown(activity, "Iron Valley") != null }
        val input = activity.viewBinding!!.searchInput
        // Setting the text does not search by itself. The editor action below does, in the same
        // way the keyboard's search key would.
        input.setText("star")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // The lookup walks from the first SearchAllResultFragment to the list with the given id
        // and then to its BaseQuickAdapter data. A missing step at any point yields an empty list,
        // so await keeps polling instead of failing while the results load.
        fun items(id: Int) = activity.supportFragmentManager.fragments.filterIsInstance<SearchAllResultFragment>()
            .firstOrNull()?.view?.findViewById<RecyclerView>(id)?.adapter.let { it as? BaseQuickAdapter<*, *> }?.data.orEmpty()
        // Items are cast to UserProfile here and to Society on the next line, so the lists must
        // hold those types.
        StandIn.await { items(R.id.user_list).any { (it as UserProfile).displayName == "小岛" } }
        StandIn.await { items(R.id.society_list).any { (it as Society).name == "星光社" } }
    }

    @Test
    fun searchingAZonesNameListsTheZonesUnderAll() {
        StandInFront.signIn("13800000001", "Test1234")
        val main = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toCommunity = true) }
        StandIn.await { main.findViewById<View>(R.id.iv_search)?.isShown == true }
        StandIn.click(main.findViewById(R.id.iv_search))
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // A zone-name keyword. The zone shows up as shown text in the all-results page, so no
        // adapter is read here.
        activity.viewBinding!!.searchInput.setText("开黑")
        activity.viewBinding!!.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The zones the stand-in finds show in the all-results page's group list.
        StandIn.await { StandIn.shown(activity, "开黑车队") != null }
    }

    @Test
    fun searchingAGamesNameListsItUnderAllAndGames() {
        StandInFront.signIn("13800000001", "Test1234")
        val main = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toCommunity = true) }
        StandIn.await { main.findViewById<View>(R.id.iv_search)?.isShown == true }
        StandIn.click(main.findViewById(R.id.iv_search))
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        activity.viewBinding!!.searchInput.setText("星海远航")
        activity.viewBinding!!.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Selecting tab 1 makes the games page come into being, so both result pages can be read
        // below.
        activity.viewBinding!!.tabLayout.getTabAt(1)!!.select()

        // This is the same lookup as items, except that it matches the fragment by class and maps
        // every item to a GameLibraryBean.DataBean name.
        fun names(type: Class<*>, id: Int) = activity.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) }?.view
            ?.findViewById<RecyclerView>(id)?.adapter.let { it as? BaseQuickAdapter<*, *> }?.data.orEmpty().map { (it as GameLibraryBean.DataBean).name }
        // The one game must appear both under all results and on the games page.
        StandIn.await { "星海远航" in names(SearchAllResultFragment::class.java, R.id.game_list) }
        StandIn.await { "星海远航" in names(SearchGameResultFragment::class.java, R.id.rv_game_list) }
    }

    @Test
    fun theResultTabsReadTheirKinds() {
        StandInFront.signIn("13800000001", "Test1234")
        val main = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toCommunity = true) }
        StandIn.await { main.findViewById<View>(R.id.iv_search)?.isShown == true }
        StandIn.click(main.findViewById(R.id.iv_search))
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        activity.viewBinding!!.searchInput.setText("star")
        activity.viewBinding!!.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val tabs = activity.viewBinding!!.tabLayout
        // Each of the six kind words must be a shown TextView inside the tab layout. The check
        // covers presence only, not the order of the tabs.
        StandIn.await { listOf("全部", "游戏", "房间", "社团", "用户", "群组").all { word -> StandIn.find(tabs) { it is android.widget.TextView && it.text.toString() == word && it.isShown } != null } }
    }
}

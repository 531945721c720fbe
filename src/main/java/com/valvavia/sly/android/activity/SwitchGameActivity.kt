/*
 * Lets the user pick a game, from tabs built per game tag or through a search page, and reports
 * the outcome to the caller. The tags are loaded in initData and turned into pages behind a
 * leading "All" tab, and a failed load shows a retry view. When search returns OK, the in-memory
 * "room_switch_game" flag decides the path. Without the flag, the screen finishes at once with
 * RESULT_OK. With it, picking the game already running just closes the screen, and any other pick
 * asks for confirmation and then calls switchRoomGame.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.GameTagBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.StartRoomSwitchGameEvent
import com.valvavia.sly.android.fragment.SwitchGameTagFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

class SwitchGameActivity : BaseActivity() {

    /**
     * All page fragments are built up front, one per tag in list order, and createFragment hands
     * back the same instance. A null tag list gives zero pages, and the start mode comes from the
     * activity's intent, defaulting to 0.
     */
    inner class MyViewPager2Adapter(
        gameTags: List<GameTagBean>?,
        activity: BaseActivity
    ) : FragmentStateAdapter(activity) {

        val fragments: MutableList<Fragment> = mutableListOf()

        init {
            fragments.clear()
            gameTags?.forEach { gameTag ->
                fragments.add(SwitchGameTagFragment.newInstance(gameTag.id.toInt(), intent.getIntExtra(startModeKey, 0)))
            }
        }

        override fun createFragment(position: Int): Fragment = fragments[position]

        override fun getItemCount(): Int = fragments.size

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_switch_game
    }

    fun onTagsLoaded(item: ResponseItem<MutableList<GameTagBean>>?) {

        // Hides the no-network frame that an earlier error made visible.
        findViewById<FrameLayout>(R.id.no_network_ll).visibility = View.GONE

        // With id -1, page 0 is created as SwitchGameTagFragment.newInstance(-1, mode).
        val gameTag = GameTagBean()
        gameTag.name = "全部"
        gameTag.id = -1

        // The response list is changed in place, so the pages and the tab titles below both see
        // the "All" tag at index 0. A null item or null data gives no pages and no titles.
        item?.data?.add(0, gameTag)

        val viewPager2Adapter = MyViewPager2Adapter(item?.data, this)
        findViewById<ViewPager2>(R.id.view_pager_old).adapter = viewPager2Adapter

        findViewById<TabLayout>(R.id.tab).setTabIndicatorFullWidth(false)

        TabLayoutMediator(
            findViewById(R.id.tab),
            findViewById(R.id.view_pager_old)
        ) { tab, position ->

            tab.text = item?.data?.run {
                get(position)?.name
            }

        }.attach()

    }

    override fun applyEvent() {

        findViewById<TextView>(R.id.search_tv).setOnClickListener { openSearch(it) }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClicked(it) }

    }

    override fun error(e: Throwable?, code: Int) {
        super.error(e, code)

        // Every error shows the frame again and adds a retry view whose tap reruns loadGameTags. A
        // later success hides the frame in onTagsLoaded.
        findViewById<FrameLayout>(R.id.no_network_ll).let {
            it.visibility = View.VISIBLE
            it.addView(
                getEmptyView(R.mipmap.no_network,
                    resources.getString(R.string.load_error_text),
                    "点击重试",
                    object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            loadGameTags()
                        }
                    }), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

    }

    fun openSearch(v: View) {

        // 4098: request code of the search page
        SwitchGameSearchActivity.start(this, 4098, intent.getIntExtra(startModeKey, 0))

    }

    fun onBackClicked(v: View) {

        onBackPressed()

    }

    override fun initData() {

        // Stops ViewPager2 from saving and restoring its pages, so a recreated screen shows only
        // the pages rebuilt from a fresh tag request.
        findViewById<ViewPager2>(R.id.view_pager_old).setSaveEnabled(false)

        loadGameTags()

    }

    fun loadGameTags() {

        HttpUtil.getGameTagList(this)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 4098 is the search page's code, which is not switchGameRequestCode (0x1001, that is
        // 4097).
        if (requestCode == 4098 && resultCode == Activity.RESULT_OK) {

            setResultEx()

        }

    }

    fun setResultEx() {

        // A missing flag reads as false, which skips the room logic.
        val isSwitch = CacheMemoryStaticUtils.get("room_switch_game", false)

        if (isSwitch) {

            val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean

            // 选中二级入口数据
            val selectedItem = CacheMemoryStaticUtils.get("SWITCH_GAME_SEARCH_ITEM") as GameLibraryBean.DataBean?

            // 是否选中当前正在开黑的游戏
            selectedItem?.let {

                // True only when an online room has a non-null gameId equal to the picked id. For
                // example, room gameId 12 and pick 12 finish with no result and no event.
                val isCurrent = if (gameFloatBean == null || gameFloatBean.onlineRoom == null) {
                    false
                } else {
                    gameFloatBean.onlineRoom.gameId != null && gameFloatBean.onlineRoom.gameId == selectedItem.id
                }

                if (isCurrent) {
                    finish()
                    return
                }

            }

            object : CommonPopupV2(
                this,
                "切换游戏",
                "", "取消", "确认", true
            ) {

                override fun applySpan(messageTv: TextView) {
                    super.applySpan(messageTv)

                    SpanUtils.with(messageTv)
                        .append("当前正在运行")
                        .append(" ${gameFloatBean?.onlineRoom?.gameName}，")
                        .setForegroundColor(Color.parseColor("#F56F28"))
                        .append("确定要退出并切换新游戏吗？")
                        .create()

                }

            }.apply {

                setClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {

                        // Only ok_tv (确认) is handled here, so any other button leaves this screen
                        // open.
                        when (v?.id) {

                            // An empty room id and game id 0 are used when the room or the cached
                            // pick is missing. The pick is read from the cache again at tap time.
                            R.id.ok_tv -> {

                                // 退出room

                                HttpUtil.switchRoomGame(
                                    this@SwitchGameActivity,
                                    gameFloatBean?.onlineRoom?.ddRid ?: "",
                                    (CacheMemoryStaticUtils.get("SWITCH_GAME_SEARCH_ITEM") as GameLibraryBean.DataBean?)?.id ?: 0L
                                )


                            }

                        }

                    }

                })

            }.showWithArgs()

        } else {

            finishWithResult()

        }

    }

    fun onSwitchResult(item: ResponseItem<JsonObject>?) {

        // Finishes with a result whatever the response holds; item is not inspected.
        finishWithResult()

    }

    fun finishWithResult() {

        // The event is posted and RESULT_OK is set before the screen leaves, because a result set
        // after finishing would not reach the caller.
        EventBus.getDefault().post(StartRoomSwitchGameEvent(BaseActivity::class.java))
        setResult(Activity.RESULT_OK)
        onBackPressed()
        finish()

    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing the flag means a later launch returns RESULT_OK directly unless the flag is set
        // again.
        CacheMemoryStaticUtils.remove("room_switch_game")

    }

    companion object {

        const val switchGameRequestCode = 0x1001

        const val startModeKey = "start_mode"

        /**
         * The mode goes into the intent under startModeKey, and the pages and the search page read
         * it back with a default of 0.
         */
        fun start(
            activity: Activity,
            startMode: Int? = 0
        ) {
            Intent(activity, SwitchGameActivity::class.java).apply {
                putExtra(startModeKey, startMode)
            }.also {
                activity.startActivityForResult(it, switchGameRequestCode)
            }
        }
    }

}

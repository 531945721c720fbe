/*
 * Lets the user name a room and pick a game before starting a relay. initData sets up a horizontal
 * game list and requests room parameters. handleRoomParamResponse fills in the name and builds the
 * game adapter on success, or shows a popup or toast for other codes. A game is picked either by
 * tapping the list or through SwitchGameActivity, whose choice arrives via the memory cache under
 * SEARCH_ITEM_KEY in onActivityResult. The start button checks the name and passes the selected
 * game id to performStartRelay, which either creates the room over HTTP or caches the name and
 * launches the game.
 */
package com.valvavia.sly.android.activity.room

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.SwitchGameActivity
import com.valvavia.sly.android.adapter.room.RoomParamAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.room.RoomParamBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.event.FinishActivityEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshStartGameButtonEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.util.GameToast

import callback.DebouncedClickListener

import org.greenrobot.eventbus.EventBus

class CreateRoomActivityV2 : com.valvavia.sly.android.activity.BaseActivity() {

    /**
     * Null until the first code-0 params response builds it; every later use goes through ?. so
     * taps and picks made before then do nothing.
     */
    private var roomParamAdapter: RoomParamAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_create_room_v2
    }

    override fun initData() {
        setUpToolbar(showIconBack = false)

        // Set before requestRoomParams so the adapter attached later in handleRoomParamResponse
        // shows its games in one horizontal row.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        requestRoomParams()
    }

    override fun applyEvent() {
        (findViewById<ImageView>(R.id.iv_back)).setOnClickListener{ this.onBackClick(it)}
        val etRoomName = findViewById<EditText>(R.id.et_room_name)
        etRoomName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Shows the clear icon only while the field has text; setText also triggers this, so
            // the server-provided name and onCleanClick update the icon too.
            override fun afterTextChanged(s: Editable?) {
                if (android.text.TextUtils.isEmpty(etRoomName.text.toString())) {
                    findViewById<ImageView>(R.id.iv_clean).visibility = View.GONE
                } else if (!android.text.TextUtils.isEmpty(etRoomName.text.toString())) {
                    findViewById<ImageView>(R.id.iv_clean).visibility = View.VISIBLE
                }
            }
        })

        findViewById<ImageView>(R.id.iv_clean).setOnClickListener { this.onCleanClick(it) }
        findViewById<TextView>(R.id.tv_switch).setOnClickListener{ this.onSwitchGameClick(it) }

        findViewById<Button>(R.id.start_relay).setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                // Checks run in order: an empty name toasts a prompt, then a name with any of \ /
                // : * ? " < > | ; is rejected, and only then is the selected game used.
                if (TextUtils.isEmpty(etRoomName.text.toString())) {
                    showToast("请输入房间名称！")
                    return
                }
                if (TimeUtil.containsSpecialChar(etRoomName.text.toString())) {
                    showToast("房间名称中不能包含\\ / : * ? \" < > | ;特殊字符")
                    return
                }
                // With no adapter, an empty list or a selected item without an id, the click does
                // nothing.
                roomParamAdapter?.let {
                    if ((it.data?.size ?: 0) > 0) {
                        val position = it.getSelectedPosition()
                        val bean = it.getItem(position)
                        bean?.id?.let { id ->
                            performStartRelay(id)
                        }
                    }
                }

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK result for request 4097 that left an item in the cache under
        // SEARCH_ITEM_KEY leads to performSelectGame, which reads and clears that entry.
        if (requestCode == 4097 &&
            resultCode == RESULT_OK
        ) {
            val dataBean = CacheMemoryStaticUtils.get<Any>(SEARCH_ITEM_KEY)
            if (dataBean != null) {
                performSelectGame()
            }
        }
    }

    /**
     * True only for LOADING_REQUEST_ID, which createRoom passes; requestRoomParams uses
     * REQUEST_ID_ROOM, so it gets false.
     */
    override fun isLoadingEnable(requestId: Int): Boolean = requestId == LOADING_REQUEST_ID


    /**
     * Both event types are ignored unless their activityClass is exactly this class.
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshStartGameButtonEvent) {
            if (CreateRoomActivityV2::class.java == messageEvent.activityClass) {
                val enable: Boolean = messageEvent.stateEnabled
                findViewById<Button>(R.id.start_relay).isEnabled = enable
            }
        } else if (messageEvent is FinishActivityEvent) {
            if (CreateRoomActivityV2::class.java == messageEvent.activityClass) {
                finish()
            }
        }
    }

    //离开页面时通知恢复开始按钮为可点击
    override fun onStop() {
        super.onStop()
        // If this screen is still subscribed, onMessageEvent picks up this event and re-enables
        // its own start button as well.
        EventBus.getDefault().post(RefreshStartGameButtonEvent(CreateRoomActivityV2::class.java, true))
    }

    private fun onBackClick(view: View) {
        super.back()
    }

    private fun onCleanClick(view: View) {
        findViewById<EditText>(R.id.et_room_name).setText("")
    }

    private fun onSwitchGameClick(view: View) {
        SwitchGameActivity.start(this)
    }

    /**
     * 请求房间参数
     */
    fun requestRoomParams() {
        // REQUEST_ID_ROOM tags this call; the response is handled by handleRoomParamResponse.
        HttpUtil.getRoomParams(this, -1L, 2, REQUEST_ID_ROOM)
    }

    fun handleRoomParamResponse(response: ResponseItem<RoomParamBean>) {
        when(response.code) {
            0 -> {
                //房间名称
                if (!TextUtils.isEmpty(response.data?.roomName)) {
                    findViewById<EditText>(R.id.et_room_name).setText(response.data?.roomName)
                }

                //游戏列表
                var gameDataList: MutableList<RoomParamBean.DataBean>? = response.data?.games
                roomParamAdapter = RoomParamAdapter(R.layout.room_param_item_view, gameDataList)
                // Selection starts at index 0, so with at least one game the first one is
                // preselected and its name is shown right away.
                roomParamAdapter?.setSelectedPosition(0)
                val gameCount = response.data?.games?.size!!
                if (gameCount > 0) {
                    findViewById<LinearLayout>(R.id.ll_choose_game).visibility = View.VISIBLE
                    updateChooseName()
                } else {
                    findViewById<LinearLayout>(R.id.ll_choose_game).visibility = View.GONE
                }

                //recyclerView设置
                roomParamAdapter?.setOnItemClickListener { adapter, view, position ->
                    handleItemClick(adapter, view, position)
                }
                findViewById<RecyclerView>(R.id.recycler_view).adapter = roomParamAdapter
            }
            // These codes, like the two cases below, act on the current top activity, which may
            // not be this screen; here nothing is shown unless that activity is a SlyActivity.
            20156, 20157 -> {
                val topActivity = ActivityUtils.getTopActivity()
                if (topActivity is SlyActivity) {
                    val activity: SlyActivity = topActivity
                    activity.showFaceCertifyPopup(response.code, "gameRelay")
                }
            }
            20150 -> {    // 未认证
                val topActivity: Activity = ActivityUtils.getTopActivity()
                RealNameAuthPopup(topActivity).showWithCallback()
            }

            20151, 20152, 20153 -> {
                val topActivity = ActivityUtils.getTopActivity()
                val minorPopup = MinorPopup(
                    topActivity,
                    0,
                    response.data?.msg,
                    response.data?.remark
                )
                // Clicking the popup closes this screen, not the top activity it was shown on.
                minorPopup.mClickFastListener = object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        finish()
                    }
                }
                minorPopup.showWithCallbacks()
            }

            else -> {
                GameToast.showUnusualToast(response.message)
            }
        }
    }

    /**
     * 根据索引来看是否需要更新名字
     */
    fun updateChooseName() {
        // Writes the selected item's name into tv_choose_name, and skips the update when the
        // selected position is negative.
        if (roomParamAdapter?.getSelectedPosition()!! >= 0) {
            findViewById<TextView>(R.id.tv_choose_name).text = roomParamAdapter?.data?.get(roomParamAdapter?.getSelectedPosition()!!)?.name
        }
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val timeMillis = System.currentTimeMillis()
        // Throttles selection to one change per second: with lastClickTime 5000, a click at 5600
        // is ignored and one at 6000 is accepted; the first click always passes because
        // lastClickTime starts at 0.
        if (timeMillis - lastClickTime >= 1000) {
            lastClickTime = timeMillis
            roomParamAdapter?.setSelectedPosition(position)
            updateChooseName()
            roomParamAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Time of the last accepted list click in milliseconds, used only by handleItemClick.
     */
    private var lastClickTime: Long = 0L

    /**
     * 应用从切换游戏页选取的游戏
     */
    fun performSelectGame() {
        LogUtils.d("CreateRoomActivityV2 -> performSelectGame, get " + SEARCH_ITEM_KEY)
        val dataBean: GameLibraryBean.DataBean =
            CacheMemoryStaticUtils.get(SEARCH_ITEM_KEY) as GameLibraryBean.DataBean
        // Removed right after reading, so a later result cannot apply the same pick again.
        CacheMemoryStaticUtils.remove(SEARCH_ITEM_KEY)

        val gameDataBean = RoomParamBean.DataBean()
        gameDataBean.id = dataBean.id    //游戏id
        gameDataBean.logo = dataBean.logo    //游戏logo
        gameDataBean.image = dataBean.image      //游戏图片
        gameDataBean.name = dataBean.name    //游戏名称

        // When the adapter is null or empty the pick is dropped, even though the cache entry has
        // already been removed.
        roomParamAdapter?.let {
            //列表中已有该游戏则选中，否则插入到首位并选中
            if ((it.data?.size ?: 0) > 0) {
                var hasFound = false
                // The loop does not stop at the first match, so if several items share the id the
                // last one ends up selected; with ids [7, 9], picking 9 selects index 1.
                for (item in it.data) {
                    if (item.id == gameDataBean.id) {
                        val indexOf = it.data.indexOf(item)
                        it.setSelectedPosition(indexOf)
                        hasFound = true
                    }
                }
                // With ids [7, 9], picking 4 gives [4, 7, 9] with index 0 selected.
                if (!hasFound) {
                    it.addData(0, gameDataBean)
                    it.setSelectedPosition(0)
                }

                updateChooseName()
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * 开始接力：该游戏已在线时直接创建房间，否则启动游戏
     * @param gameId 游戏id
     */
    fun performStartRelay(gameId: Long) {
        LogUtils.d("CreateRoomActivityV2 -> performStartRelay, enter")
        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
        // The room is created directly only when the float ball reports an online game with this
        // same id. Otherwise the typed name goes to CacheMemoryStaticUtils under "room_name" and the game is
        // launched.
        if (gameFloatBean?.onlineGame?.isHasGameOnline == true &&
            gameFloatBean.onlineGame?.gameId == gameId) {
            createRoom(gameId)
            return
        }
        // Both values are put in the cache before startGame runs, so they are already stored when
        // the launch proceeds.
        CacheMemoryStaticUtils.put("room_name", findViewById<EditText>(R.id.et_room_name).getText().toString())
        CacheMemoryStaticUtils.put("start_mode", 2)
        GameManager.getInstance().startGame(gameId, false, false, false, false, true, false, false, null, null, 0)
    }

    /**
     * 创建房间
     * @param gameId 游戏id
     */
    fun createRoom(gameId: Long) {
        // Only the game id and the typed name vary between calls; LOADING_REQUEST_ID makes
        // isLoadingEnable return true for this request.
        HttpUtil.createRoom(
            this,
            gameId,
            0,
            2,
            findViewById<EditText>(R.id.et_room_name).text.toString(),
            "",
            true,
            0,
            requestId = LOADING_REQUEST_ID
        )
    }

    companion object {
        fun start(activity: Activity) {
            val starter = Intent(activity, CreateRoomActivityV2::class.java)
            activity.startActivity(starter)
        }

        /**
         * Request ids identify responses; only LOADING_REQUEST_ID turns on loading in
         * isLoadingEnable.
         */
        const val LOADING_REQUEST_ID = 5
        const val REQUEST_ID_ROOM = 3
        /**
         * Cache key that the switch-game result is read from in onActivityResult and
         * performSelectGame.
         */
        const val SEARCH_ITEM_KEY = "SWITCH_GAME_SEARCH_ITEM"
    }

}

/*
 * Shows a bottom sheet listing team-up rooms in a two-column grid, loading the list from the
 * server unless a response with data was passed in. The user can open a filter popup, load a
 * filtered list, or join a room. Filter choices are read from the in-memory cache keys
 * "multi_choose_game" and "multi_choose_room_mode" and are removed on dismiss. Requests pass this
 * popup as the RequestLoadingCallback and end with 0 for the plain list or 1 for the filtered
 * query; those are the ids bindData and isLoadingEnable test, and only id 1 shows a loading
 * dialog.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.dssp.DsspRoom
import com.valvavia.sly.android.bean.room.GroupBlackBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.sly.android.util.DebugLog

class GroupBlackPopup(val hostActivity: Activity, val response: ResponseItem<GroupBlackBean>?):
    BottomPopupView(hostActivity),
    RequestLoadingCallback,View.OnClickListener{

    /**
     * Last bound data; its visibility value is sent with every filtered query.
     */
    private var groupBlackBean: GroupBlackBean? = null

    /**
     * Most recently created filter popup, which refreshConfigPopup forwards to.
     */
    private var configPopup: GroupBlackConfigPopup? = null

    /**
     * Created on the first bindData; later bindings only replace its rows.
     */
    private var roomAdapter: RoomRelayListAdapter? = null

    /**
     * Created in start and replaced by the result of dismissDelayed in end.
     */
    var mLoadingDialog: LoadingDialog? = null


    override fun doAfterShow() {
        super.doAfterShow()
        EventReporter.instance.trackClickEvent(hostActivity,null,"pto_teamup","show","组队开黑列表",null)
    }

    /**
     * Memo of views by id; only non-null lookups are stored, so a missing view is searched for
     * again on each call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * Empties the memo so every later lookup goes back to findViewById.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_group_black_main
    }

    override fun onCreate() {
        super.onCreate()

        // These casts are non-null, so a layout without these ids throws here.
        val iv_filter = getCachedView(R.id.iv_gb_filter) as ImageView
        val tv_more = getCachedView(R.id.more) as DrawableText

        iv_filter.setOnClickListener(this)
        tv_more.setOnClickListener(this)

        val recyclerView = getCachedView(R.id.recycler_view) as RecyclerView?

        recyclerView?.layoutManager = GridLayoutManager(context, 2)

        // Preloaded data is bound as request 0, which gives the empty state its "open room"
        // button.
        if (response?.data == null) {
            requestWithParams()
        }else {
            bindData(response, 0)
        }
    }


    /**
     * Does nothing when item or its data is null. The first call builds the adapter and its click
     * handler; later calls only swap the rows. The empty view is chosen by requestId.
     */
    fun bindData(item:ResponseItem<GroupBlackBean>?,requestId: Int){
        item?.data?.run {
            groupBlackBean = this
            if (roomAdapter == null) {
                roomAdapter =
                    RoomRelayListAdapter(R.layout.item_view_room_relay_list, rows)
                roomAdapter!!.setOnItemClickListener { _, v, position ->
                    val currentTime = System.currentTimeMillis()
                    // A click less than 1000 ms after the last one is dropped: clicks at 5000 and
                    // 5600 ms give 600 < 1000, so the second is ignored.
                    if (currentTime - lastClickTime < 1000) return@setOnItemClickListener
                    lastClickTime = currentTime
                    joinRoom(roomAdapter!!.data[position] as RoomRelayListBean.Rows)
                    // The tracked property is DsspRoom as JSON, with room_id set only when the
                    // row's ddRid is non-null.
                    val dssp = DsspRoom()
                    val roomItem = roomAdapter?.data?.get(position) as RoomRelayListBean.Rows?
                    roomItem?.ddRid?.let {
                        dssp.room_id = it
                    }
                    val property = GsonUtils.toJson(dssp)
                    EventReporter.instance.trackClickEvent(
                        hostActivity,
                        v,
                        "pto_teamup",
                        "click",
                        "房间点击",
                        property
                    )
                }

                val recyclerView = getCachedView(R.id.recycler_view) as RecyclerView?

                recyclerView?.adapter = roomAdapter
            } else {
                //设置新数据
                roomAdapter!!.setNewInstance(rows)
            }

            //设置空态
            if (requestId==0) {
                (context as? BaseActivity)?.run {
                    // For the plain list, the empty view's button tries to resume or start a game
                    // and then closes this sheet.
                    val emptyView =
                        getEmptyView(R.mipmap.room_record_empty, "暂无匹配房间\n开启房间，和好友一起玩吧~", "开启房间", object : DebouncedClickListener(){
                            override fun onDebouncedClick(v: View?) {
                                rejoinOnlineGame()
                                dismiss()
                            }
                        },2)
                    emptyView?.run {
                        roomAdapter?.setEmptyView(this)
                    }
                }
            }else{
                (context as BaseActivity).getEmptyView(R.mipmap.room_record_empty, "暂未搜索到匹配的房间\n请重新搜索", null, null,2)?.run {
                    // Any other request id shows a no-results view without an action button.
                    roomAdapter?.setEmptyView(this)
                }
            }
        }
    }


    /**
     * Sends the filter state as a query with id 1, so a loading dialog appears.
     */
    fun requestBlackList(){
        val theme = CacheMemoryStaticUtils.get("multi_choose_room_mode") as String?
        val list = CacheMemoryStaticUtils.get("multi_choose_game") as ArrayList<GameLibraryBean.DataBean>?

        var mTagIds:String = ""
        // Joins the game ids with commas and no trailing comma: ids 3, 7, 9 give "3,7,9". A null
        // or empty list leaves "".
        when{
            list?.size?:0 >0-> list?.forEachIndexed { index, dataBean ->
                mTagIds = if (index == list.lastIndex)  "$mTagIds${dataBean.id}" else  "$mTagIds${dataBean.id},"
            }
        }
        HttpUtil.queryGroupBlackRelay(this,mTagIds,theme,groupBlackBean?.visibility,1)
    }

    /**
     * Request id 0, so no loading dialog is shown. Both filters default to null.
     */
    fun requestWithParams(params:String?=null,themeId:String?=null) {
        HttpUtil.requestGroupBlackList(this,params,null,themeId,0)
    }

    /**
     * Any earlier dialog is dismissed first, so at most one is referenced at a time.
     */
    override fun start(requestId: Int) {
        DebugLog.log("GroupBlackPopup-->start($requestId)-->$this")
        if (isLoadingEnable(requestId) && !(context as BaseActivity).isFinishing) {
            mLoadingDialog?.run { dismiss() }
            mLoadingDialog = LoadingDialog.create(context as BaseActivity)
            LogUtils.d("GroupBlackPopup-->start2($requestId)-->$mLoadingDialog")
        }
    }

    override fun end(requestId: Int) {
        LogUtils.d("GroupBlackPopup-->end($requestId)-->$this")
        if (isLoadingEnable(requestId) && !(context as BaseActivity).isFinishing) {
            LogUtils.d("GroupBlackPopup-->end($requestId)-->$mLoadingDialog")
            // The field keeps whatever dismissDelayed returns, which may be null.
            mLoadingDialog = mLoadingDialog?.dismissDelayed(true)
        }
    }

    /**
     * true: 执行start end 回调
     * false: 不执行start end回调
     *
     * @param requestId
     * @return
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        // Only the filtered query (id 1) gets start and end handling.
        when (requestId) {
            1 -> return true
        }
        return false
    }


    /**
     * Shared by every item click, so the 1000 ms window spans different rows.
     */
    private var lastClickTime:Long=0

    /**
     * Without a token this only starts login and returns, skipping entry and tracking.
     */
    fun joinRoom(rows:RoomRelayListBean.Rows){
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            //没有登录过，需要先登录
            (context as BaseActivity).oneLoginRequestToken()
            return
        }

        (context as? BaseActivity)?.run {
            // Entry is checked on the UI thread with mode "2" and the row's ddRid.
            runOnUiThread { (this@GroupBlackPopup.context as BaseActivity).checkEnterRoom("2", rows.ddRid) }
        }

        EventReporter.instance.trackClick(ActivityUtils.getTopActivity(),null,"房间位置","一起玩-组队开黑",rows.ddRid)

    }


    /**
     * Filter icon opens the filter popup; "more" reloads using the current cached filters.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == R.id.iv_gb_filter -> {
                showConfigPopup()
                EventReporter.instance.trackClickEvent(hostActivity,v,"pto_teamup","click","高级筛选",null)
            }

            v?.id == R.id.more -> {
                requestBlackList()
            }
        }
    }

    /**
     * A new filter popup is built on every call, and the builder destroys it on dismiss.
     */
    fun showConfigPopup(){
        if (context != null) {
            configPopup = GroupBlackConfigPopup(context as BaseActivity)
            XPopup.Builder((context as BaseActivity))
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .enableDrag(false)
                .asCustom(configPopup).show()
        }
    }

    override fun onDismiss() {
        DebugLog.log("GroupBlackPopup-->onDismiss")
        // The keys are removed before the parent's dismiss handling, so the next list starts
        // unfiltered.
        CacheMemoryStaticUtils.remove("multi_choose_game")
        CacheMemoryStaticUtils.remove("multi_choose_room_mode")
        super.onDismiss()
    }

    /**
     * Toggles the filter indicator from the cached filters, then reloads the filtered list.
     */
    fun updateFilterState(){

        val theme = CacheMemoryStaticUtils.get("multi_choose_room_mode") as String?
        val list = CacheMemoryStaticUtils.get("multi_choose_game") as ArrayList<GameLibraryBean.DataBean>?

        val iv_red_dot = getCachedView(R.id.iv_red_dot) as ImageView
        val tv_more = getCachedView(R.id.more) as DrawableText

        // Parsed as (size ?: 0) <= 0: a null theme with an empty or null list hides the red dot
        // and shows "more". Any set filter does the reverse.
        if (TextUtils.isEmpty(theme) && list?.size ?: 0 <= 0 ) {
            iv_red_dot.visibility = GONE
            tv_more.visibility = VISIBLE
        }else {
            iv_red_dot.visibility = VISIBLE
            tv_more.visibility = INVISIBLE
        }

        requestBlackList()
    }

    /**
     * No-op until a filter popup has been shown.
     */
    fun refreshConfigPopup(){
        configPopup?.run {
            refreshGameList()
        }
    }

    /**
     * Without a token this starts login. Otherwise it picks a path from the float-ball state:
     * online flag plus status 5 with a room id re-enters that room; with no room id, or in any
     * other state, it sends action 263.
     */
    private fun rejoinOnlineGame() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            //没有登录过，需要先登录
            (context as BaseActivity).oneLoginRequestToken()
        } else {
            val instance: GameFloatBallManager = GameFloatBallManager.getInstance()
            val bean: GameFloatBean? = instance.gameFloatBean
            if (bean?.onlineGame?.isHasGameOnline == true && bean.onlineGame?.status == 5) {
                if (TextUtils.isEmpty(bean.onlineRoom?.ddRid)) {
                    if (context != null) {
                        GameManager.getInstance().sendGameAction(action = 263);
                    }
                } else {
                    // A game running on Android goes through room login with mode "2"; otherwise
                    // GameManager enters the game or room.
                    if (instance.isGameOnAndroid()) {
                        (context as BaseActivity).requestRoomLogin(
                            "2",
                            bean.onlineRoom?.ddRid
                        );
                    } else {
                        GameManager.getInstance().enterGameOrRoom();
                    }
                }
            } else {
                if (context != null) {
                    GameManager.getInstance().sendGameAction(action = 263);
                }
            }
        }

    }
}

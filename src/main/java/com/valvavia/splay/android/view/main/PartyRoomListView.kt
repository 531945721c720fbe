/*
 * Shows a list of popular party rooms and lets the user open the full list, search for a room by
 * id, enter a room or open a host's personal page. initView wires the click handlers and then asks
 * HttpUtil for the first page of rooms. updatePartyRoomList takes a room list response, loads the
 * hosts' profiles and only then builds a fresh adapter. enterRoomFromSearch, handleEnterRoomError
 * and jumpToGameAfterEnter each take the result of an enter or search request and act on it. Every
 * action resolves its activity through ActivityUtils.getTopActivity() rather than the view's own
 * context, so nothing happens when that activity has the wrong type.
 */
package com.valvavia.splay.android.view.main

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import callback.DebouncedClickListener
import callback.GenericClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.gson.internal.LinkedTreeMap
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PartyRoomListActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.game.PartyRoomListBean
import com.valvavia.sly.android.bean.room.RoomPartyEnterBean
import com.valvavia.sly.android.bean.room.RoomPartySearchBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.MainViewPartyRoomListBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.SearchPartyRoomPopup
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.VbFrameLayout
import com.valvavia.splay.android.adapter.home.PartyRoomListAdapter

/*
 * 热门派对房
 */
class PartyRoomListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VbFrameLayout<MainViewPartyRoomListBinding>(context, attrs) {
    /**
     * The handlers and list setup are in place before the request goes out, so a fast response
     * finds the list already configured.
     */
    override fun initView() {
        mTag = "PartyRoomListView"
        initViews()
        requestPartyRoomList()
    }

    fun initViews() {
        bindLifecycle()
        viewBinding?.apply {
            rvPartyRoomList.apply {
                // A one-span GridLayoutManager gives a single-column list, and with nested
                // scrolling off the list does not scroll on its own inside a scrolling parent.
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                layoutManager = GridLayoutManager(context, 1)
            }
        }

        viewBinding?.apply {
            tvViewMore.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    // If there is no top activity, nothing opens, but the click is still reported
                    // on the next step.
                    ActivityUtils.getTopActivity()?.apply {
                        val bundle = Bundle()
                        bundle.putString("title", viewBinding?.tvTitle?.text.toString())
                        PartyRoomListActivity.start(this,bundle)
                    }
                    EventReporter
                        .trackClick(ActivityUtils.getTopActivity(), null, "派对主页", "热门派对房", "查看更多")
                }
            })
        }
        viewBinding?.apply {
            etSearch.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    ActivityUtils.getTopActivity()?.apply {
                        SearchPartyRoomPopup(this).apply {
                            mClickFastListener = object : DebouncedClickListener() {
                                override fun onDebouncedClick(view: View?) {
                                    // Only the ok_tv button starts a lookup, and other clicks sent
                                    // to this listener are ignored.
                                    if (view?.id == R.id.ok_tv) {
                                        // A null input skips the request; otherwise the same input
                                        // string is used for the info lookup and for the later
                                        // enter or find call.
                                        getInput()?.apply {
                                            HttpUtil.getRoomPartyGameInfo(
                                                this@PartyRoomListView,
                                                this
                                            ) {
                                                // Type 6 rooms must pass preCheckAuth before
                                                // entering; all other types go through
                                                // findPartyRoomWithSource.
                                                if (it.gameAssociatedType == 6) {
                                                    // enterPartyRoom runs only inside the preCheckAuth
                                                    // callback, so the room is entered only after that
                                                    // check calls back.
                                                    GameStartRequester
                                                        .preCheckAuth(this@PartyRoomListView, 279) {
                                                            HttpUtil.enterPartyRoom(this@PartyRoomListView, this)
                                                        }
                                                } else {
                                                    HttpUtil.findPartyRoomWithSource(
                                                        this@PartyRoomListView,
                                                        this
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The listener is assigned before the popup is shown, so the first tap
                            // on ok_tv is already handled.
                            showWithCallback()
                        }
                    }


                    EventReporter
                        .trackClick(ActivityUtils.getTopActivity(), null, "派对主页", "热门派对房", "搜索房间")
                }
            })
        }
    }

    fun requestPartyRoomList() {
        // Always requests page 1 with 20 rows; no other page is requested in this view.
        HttpUtil.getPartyRoomList(this@PartyRoomListView, 1, 20)
    }

    fun updatePartyRoomList(it: ResponseItem<PartyRoomListBean>?) {
        // A null response, data or rows list falls through to the run branch, which hides the
        // whole view.
        it?.data?.rows?.let { rows ->
            showLoading()
            // The host ids of all rows are collected so that every host profile is loaded in one
            // batch before any row is shown.
            val ids = rows.map { it.tempHownerId }
            val idList = ids.toMutableList()
            // With no token, only the V1 profile version is requested; a signed-in user gets ALL.
            val version = if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                ProfileVersion.V1
            } else {
                ProfileVersion.ALL
            }
            // The adapter is built only in this callback, so until the profiles arrive the list
            // keeps whatever adapter it had before.
            UserProfileUtil.getInstance().loadProfilesById(
                idList, forceRefresh = true, version = version
            ) {
                viewBinding?.rvPartyRoomList?.apply {
                    // Each update creates a new adapter that replaces the old one, holding a
                    // mutable copy of rows.
                    val adapter = PartyRoomListAdapter(
                        R.layout.item_view_main_party_room_list, rows.toMutableList()
                    )
                    adapter.setOnItemClickListener { adapter, _, position ->
                        val currentActivity = ActivityUtils.getTopActivity()
                        // Taps do nothing unless the top activity is a BaseActivity.
                        if (currentActivity is BaseActivity) {
                            val data =
                                (adapter as PartyRoomListAdapter).data[position] as PartyRoomListBean.PartyRoomListRowBean
                            val gameId = data.gameId
                            val ddRid = data.ddRid
                            // With no token, the login flow starts instead of entering the room;
                            // the tracking event below fires either way.
                            if(TextUtils.isEmpty(SharedPreferenceUtil.token)){
                                currentActivity.oneLoginRequestToken()
                            }else{
                                // The row's game id is stored under the party_game_id key before
                                // checkEnterRoom is called.
                                CacheMemoryStaticUtils.put("party_game_id", gameId.toString())
                                currentActivity.checkEnterRoom("32", ddRid)
                            }
                            EventReporter
                                .trackClick(ActivityUtils.getTopActivity(), null, "派对主页", "热门派对房", ddRid)
                        }
                    }
                    // The avatar id has to be registered as a child click view, or the child click
                    // listener below never fires for it.
                    adapter.addChildClickViewIds(R.id.avatar)
                    adapter.setOnItemChildClickListener { adapter, view, position ->
                        val currentActivity:SlyActivity? = ActivityUtils.getTopActivity() as? BaseActivity
                        currentActivity?.apply {
                            if(TextUtils.isEmpty(SharedPreferenceUtil.token)){
                                currentActivity.oneLoginRequestToken()
                            }else{
                                PersonalPageActivity.start(
                                    this,
                                    (adapter.data.getOrNull(position) as PartyRoomListBean.PartyRoomListRowBean?)?.tempHownerId.toString()
                                )
                            }
                        }
                    }
                    this.adapter = adapter
                }
            }
            // Visibility is set right away from the row count, before the profile callback runs,
            // and an empty rows list hides the view.
            val lastSize = rows.size
            setVisibility(if (lastSize <= 0) View.GONE else View.VISIBLE)
        } ?: run {
            setVisibility(View.GONE)
        }
    }

    /**
     * The title set here is also the text passed as title to the full list screen by tvViewMore.
     */
    fun setTitle(title : String?){
        viewBinding?.apply {
            tvTitle?.text = title
        }
    }

    /*
     * 从搜索派对房间页面跳转
     */
    fun enterRoomFromSearch(
        bean: ResponseItem<RoomPartySearchBean>?, roomId: String, from: String? = null, i: Int
    ) {
        // Returns silently when the top activity is not a SlyActivity; a response that is not a
        // success also does nothing.
        val activity = ActivityUtils.getTopActivity() as? SlyActivity ?: return
        if (bean?.isSuccess == true) {
            activity.closeDialog()
            val gameFloatBean =
                GameFloatBallManager.getInstance().gameFloatBean
            val floatRoomId = gameFloatBean?.onlineRoom?.ddRid
            // The room is entered directly, with no conflict check, when it matches the floating
            // ball's online room or when from is "1". For example, roomId "123" with a floating
            // ddRid of "123" calls checkEnterRoom("32", "123").
            if (TextUtils.equals(roomId, floatRoomId) || TextUtils.equals(from, "1")) {
                (activity as? BaseActivity)?.checkEnterRoom("32", roomId)
            } else {
                // If the user confirms in the conflict flow, the listener repeats
                // findPartyRoomWithSource with from = "1", the value that takes the direct branch
                // above.
                val result = GameManager.getInstance().checkPlayConflict(
                    3, null, null,
                    clickListener = object : GenericClickListener<Any>() {
                        override fun onDataClick(view: View?, obj: Any?) {
                            HttpUtil.findPartyRoomWithSource(this@PartyRoomListView, roomId, from = "1")
                        }
                    })
                // The first element of the pair is read as a Boolean. When it is false and the
                // response has a ddRid, the room from the response is entered.
                val handled = result.first as Boolean
                if (!handled && bean?.data?.ddRid != null) {
                    val ddRidValue = bean.data?.ddRid ?: return
                    // The ddRid is converted to a Long and back to text, so a value such as
                    // "00123" becomes "123", and a value that is not a number throws
                    // NumberFormatException.
                    val ddRidLong = ddRidValue.toLong()
                    (activity as? BaseActivity)?.checkEnterRoom("32", ddRidLong.toString())
                }
            }
        }
    }

    /*
     * 处理进入房间错误
    */
    fun handleEnterRoomError(t: Throwable?, roomId: String) {
        // A null throwable, or one that is not an ApiException, is ignored.
        t?.let {
            if (it is ApiException) {
                // Any other error code shows its message as a toast, and only when the message is
                // not empty.
                when (it.errorCode) {
                    // Both codes open the face certification popup, with the code and "gameRoom"
                    // as the source.
                    20156, 20157 -> (ActivityUtils.getTopActivity() as? SlyActivity)?.showFaceCertifyPopup(
                        it.errorCode, "gameRoom"
                    )

                    20151, 20152, 20153 -> {
                        val data = it.data
                        // Gson produces a LinkedTreeMap for an untyped JSON object. If data has
                        // any other shape, the remark is null and the popup shows only the
                        // message.
                        val dataMap = data as? LinkedTreeMap<*, *>
                        MinorPopup(
                            ActivityUtils.getTopActivity(), 0, it.message,
                            dataMap?.get("remark")?.toString()
                        ).showWithCallbacks()
                    }

                    130203, 132163 -> {
                        // The error message goes into the conflict dialog as errorContent, and
                        // confirming it retries the room with from = "1".
                        GameManager.getInstance().checkPlayConflict(
                            Int.MAX_VALUE, null, args = Bundle().apply {
                                putString("errorContent", it.message)
                            }, clickListener = object : GenericClickListener<Any>() {
                                override fun onDataClick(view: View?, obj: Any?) {
                                    HttpUtil.findPartyRoomWithSource(this@PartyRoomListView, roomId, from = "1")
                                }
                            }
                        )
                    }

                    else -> if (!TextUtils.isEmpty(it.message)) {
                        GameToast.showPlainToast(it.message)
                    }
                }
            }
        }
    }

    fun jumpToGameAfterEnter(bean: ResponseItem<RoomPartyEnterBean>?) {
        val activity: SlyActivity? = ActivityUtils.getTopActivity() as? SlyActivity
        activity?.apply {
            // The fixed id 100004 is the destination passed to jumpTo, and the game id from the
            // response goes into the bundle, falling back to 0 when it is missing.
            val gameId = 100004
            val bundle = Bundle().apply {
                putLong("game_id", bean?.data?.gameId ?: 0L)
            }
            this.jumpTo(gameId, bundle)
        }
    }

    /**
     * Supplies the concrete binding that the base layout exposes as viewBinding.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater, container: ViewGroup, attachToParent: Boolean
    ): MainViewPartyRoomListBinding {
        return MainViewPartyRoomListBinding.inflate(inflater, container, attachToParent)
    }

}

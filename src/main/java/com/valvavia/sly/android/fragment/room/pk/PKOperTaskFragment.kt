/*
 * Shows the PK room task list and turns taps on a task's receive view into sign-in or reward-claim
 * requests. Data enters through GameStartRequester.getRbTasks, and the task list response comes
 * back to updateTasks. updateTasks counts claimable tasks for resultCallback and rebuilds the
 * adapter. onTaskReceived and onSignInResult both refetch the list, and onTaskReceived also shows
 * the rewards in a popup. Between onViewReady and onDestroy the fragment is registered on
 * EventBus, and a RefreshUIEvent naming this class also triggers a refetch.
 */
package com.valvavia.sly.android.fragment.room.pk

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.adapter.room.pk.DTTasksAdapter
import com.valvavia.sly.android.bean.room.RoomPKMineBoxBean
import com.valvavia.sly.android.bean.room.RoomPKTasksBean
import com.valvavia.sly.android.bean.room.RoomPKTasksReceiveBean
import com.valvavia.sly.android.databinding.FragmentPkroomDtPortraitSubBinding
import com.valvavia.sly.android.dialog.room.RoomPkRewardBoxGotPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.util.GameToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.DebugLog

class PKOperTaskFragment : RoomPkBaseFragment<FragmentPkroomDtPortraitSubBinding>() {

    /**
     * Receives Pair(1, count) from each non-null task response, where count is the number of tasks
     * whose status is 1; when null, nobody is notified.
     */
    private var resultCallback: Consumer<Pair<Int, *>>? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        attachToRoot: Boolean
    ): FragmentPkroomDtPortraitSubBinding = FragmentPkroomDtPortraitSubBinding.inflate(inflater, container, attachToRoot)


    /**
     * Calls super first so getPortrait and getCurrentUserBelongToRed already return the new
     * values. It then updates root gravity and padding, the layout manager's orientation and the
     * adapter's flags. The top padding is pd / 2 * 3 with integer division: for pd = 12px it is
     * 18, but for pd = 5 it is 6. The bottom padding is pd in portrait and 0 otherwise.
     */
    override fun refreshUI(newPortrait: Boolean, newBelongToRed: Boolean) {
        super.refreshUI(newPortrait, newBelongToRed)
        binding?.root?.run {
            gravity = if (newPortrait) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
            val pd = SizeUtils.dp2px(4.0f)
            this.setPadding(pd, pd / 2 * 3, pd, if (newPortrait) pd else 0)
        }
        binding?.recyclerView?.run {
            // Before onViewReady installs a LinearLayoutManager this cast gives null, so only the
            // padding and gravity change.
            val linearLayoutManager = layoutManager as? LinearLayoutManager
            linearLayoutManager?.apply {
                // Portrait lays the tasks out horizontally, landscape vertically
                orientation = if (newPortrait) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL
                (adapter as? DTTasksAdapter)?.let {
                    it.portrait = newPortrait
                    it.landscape = newBelongToRed
                    // Both flags can change how every row binds, so all rows are redrawn rather
                    // than only changed items.
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Loads the task list once, as soon as data setup starts.
     */
    override fun initData() {
        requestRefresh()
    }
    fun requestRefresh() {
        GameStartRequester.getRbTasks(this, 0)
    }

    /**
     * A null item or null data changes nothing and does not call resultCallback. For statuses [0,
     * 1, 1, 2], taskReceivedCount is 2, so the callback gets Pair(1, 2).
     */
    fun updateTasks(item: ResponseItem<List<RoomPKTasksBean>>?) {
        item?.data?.let { result ->
            LogUtils.d(logTag, "updateGetTasks,size:" + result.size)
            var taskReceivedCount = 0
            result.forEach {
                if (it.status == 1) {
                    ++taskReceivedCount
                }
            }
            if (resultCallback != null) {
                resultCallback!!.accept(Pair(1, taskReceivedCount))
            }
            // Each response builds a fresh adapter, which replaces the old one, so the flags come
            // from the fragment's current state and not from the previous adapter.
            binding?.recyclerView?.run {
                DTTasksAdapter(R.layout.item_pkroom_tasks, result as MutableList<RoomPKTasksBean>).apply {
                    this@apply.portrait = this@PKOperTaskFragment.getPortrait()
                    this@apply.landscape = this@PKOperTaskFragment.getCurrentUserBelongToRed()
                    addChildClickViewIds(R.id.iv_task_receive)
                    // Fires only for R.id.iv_task_receive, the only id registered above. Status 0
                    // acts only when taskType is "warSign", and status 1 claims the reward by
                    // taskCode. Any other status does nothing.
                    setOnItemChildClickListener { baseAdapter, view, position ->
                        val taskItem = data[position] as RoomPKTasksBean
                        taskItem.let {
                            if (it.status == 0) {
                                if (it.taskType == "warSign") {
                                    GameStartRequester.signRb(this@PKOperTaskFragment, 0)
                                }
                            } else if (it.status == 1) {
                                GameStartRequester.receiveRbReward(this@PKOperTaskFragment, it.taskCode, 0)
                            }
                        }
                    }
                    adapter = this
                }
            }
        }
    }

    fun getResultCallback(): Consumer<Pair<Int, *>>? {
        return resultCallback
    }
    fun setResultCallback(resultCallback: Consumer<Pair<Int, *>>?) {
        this.resultCallback = resultCallback
    }

    /**
     * Refetches the list and posts a RefreshUIEvent naming PKOperMineFragment even when item or
     * its data is null. Points and experience are appended to the server's chests as extra entries
     * with nType 1 and 2. For example, point = 50 and exp = 0 add one entry: num 50, nType 1.
     */
    fun onTaskReceived(item: ResponseItem<RoomPKTasksReceiveBean>?) {
        requestRefresh()
        EventBus.getDefault().post(RefreshUIEvent(PKOperMineFragment::class.java))
        item?.data?.let {
            // A null chests list is replaced first, so the !! adds below cannot hit null.
            if (it.chests == null) {
                it.chests = ArrayList()
            }
            if (it.point > 0) {
                it.chests!!.add(RoomPKMineBoxBean().apply {
                    num = it.point
                    nType = 1
                })
            }
            if (it.exp > 0) {
                it.chests!!.add(RoomPKMineBoxBean().apply {
                    num = it.exp
                    nType = 2 // 经验值
                })
            }
            (activity as? SlyActivity)?.let { slyActivity ->
                val rewardPopup = RoomPkRewardBoxGotPopup(slyActivity,
                    Bundle().apply {
                        putString("prizeList", GsonUtils.toJson(it.chests))
                    })
                rewardPopup.show()
            }
            // When upgrade is set and the host is a PkRoomActivity, the room connection is
            // reopened through GameRoomApi.
            if (it.upgrade) {
                val pkRoomActivity = activity as? PkRoomActivity
                if (pkRoomActivity != null) {
                    GameRoomApi.instance.connectRoom(pkRoomActivity)
                }
            }
        }

    }

    /**
     * Shows the success toast without inspecting item, even when it is null, then reloads the
     * tasks.
     */
    fun onSignInResult(item: ResponseItem<JsonObject>?) {
        GameToast.showSuccessToast("签到成功")
        requestRefresh()
    }

    companion object {
        fun newInstance(): PKOperTaskFragment = PKOperTaskFragment()
    }

    /**
     * Installs the LinearLayoutManager before calling refreshUI, because refreshUI only adjusts an
     * existing one. The starting orientation matches getPortrait.
     */
    override fun onViewReady() {
        binding?.title?.visibility = View.GONE
        binding?.recyclerView?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context, if (getPortrait()) {
                RecyclerView.HORIZONTAL
            } else {
                RecyclerView.VERTICAL
            }, false)
        }
        refreshUI(getPortrait(), getCurrentUserBelongToRed())
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. The two calls bracket the window in which
        // onMessageEvent is called.
        EventBus.getDefault().register(this)
    }

    override fun onActivityCreatedExtra() {
    }


    /**
     * logTag is assigned before super.onCreate, so it is already set while the base class's
     * onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        logTag = "PKOperTaskFr"
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    override fun end(value: Int) {
        super.end(value)
    }

    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshUIEvent) {
            // Events naming any other class are ignored here.
            if (PKOperTaskFragment::class.java == messageEvent.activityClass) {
                DebugLog.log(logTag + " receive RefreshUIEvent")
                requestRefresh()
            }
        }
    }

}

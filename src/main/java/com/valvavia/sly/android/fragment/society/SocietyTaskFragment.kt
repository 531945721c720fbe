/*
 * Shows one society's task list and loads it in two steps. First it fetches the society's member
 * list so it can tell whether the current user is a manager, then it fetches the tasks.
 * requestData posts the member request with SocietyTaskCallback under code 327680. That response
 * reaches updateData, which stores mMembers and calls requestTasks. showTasks takes a task
 * response: it builds the adapter on its first run and only swaps the data afterwards. mSocietyNo,
 * read from the arguments in onViewReady, goes with both requests, and pull-to-refresh reloads
 * only the tasks, reusing the stored members.
 */
package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MineAccountSettingActivity
import com.valvavia.sly.android.activity.MinePersonSettingActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.society.ClubArchiveActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.SocietyTaskListAdapter
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.bean.society.SocietyTaskBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.event.SocietyInfoEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import callback.DataClickListener
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

class SocietyTaskFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {
    companion object Factory {
        /**
         * Arguments are attached only when non-null; without a "societyNo" entry, mSocietyNo stays
         * null, the member request omits that parameter and no task request is sent.
         */
        fun newInstance(args: Bundle? = null): SocietyTaskFragment {
            val f = SocietyTaskFragment()
            if (args != null) {
                f.arguments = args
            }
            return f
        }
    }

    /**
     * Society id from the "societyNo" argument; while null, requestTasks does nothing beyond the
     * base bookkeeping.
     */
    private var mSocietyNo: String? = null
    /**
     * Members from the latest member response, scanned by isManager. It is null before the first
     * response, after a failure, and when the response data is not a MutableList.
     */
    private var mMembers: List<SocietyMember>? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        requestData()
    }

    /**
     * Runs for whatever request code finished, so the refresh indicator stops after member and
     * task requests alike.
     */
    override fun end(code: Int) {
        super.end(code)
        binding?.refreshLayout?.finishRefresh()
    }

    private fun requestTasks() {
        // Calls the base version directly rather than the override, because the override would
        // send the member request again and loop back here through updateData.
        super.requestData(0)
        val societyNo = mSocietyNo
        if (societyNo != null) {
            HttpUtil.loadSocietyTaskList(this, societyNo)
        }
    }

    /**
     * Only the first call with no adapter builds the layout manager, the click handling and the
     * manager footer. Later calls just replace the task list, so a change in manager status after
     * the first build does not add or remove the footer. If the host is not a BaseActivity,
     * nothing is shown.
     */
    fun showTasks(responseItem: ResponseItem<SocietyTaskBean>?) {
        super.updateData(responseItem, 0)
        val activity = getActivity() as? BaseActivity ?: return
        val adapter = binding?.recyclerView?.getAdapter()
        if (adapter == null) {
            binding?.recyclerView?.setLayoutManager(
                LinearLayoutManager(
                    getContext(),
                    RecyclerView.VERTICAL,
                    false
                )
            )
            binding?.recyclerView?.setHasFixedSize(true)
            // Returns if the binding is gone; by then a layout manager may already be set without
            // an adapter.
            val rv: RecyclerView = binding?.recyclerView ?: return
            val data = responseItem?.data?.tasks
            val sa = SocietyTaskListAdapter(R.layout.item_view_society_task2, data).apply {
                // The !! throws if the activity returns no empty view.
                setEmptyView(activity.getEmptyView(R.mipmap.empty_icon, "暂无数据")!!)
                setClickListener(object : DataClickListener<SocietyTaskBean.TaskBean> {
                    override fun onDataClick(v: View?, data: SocietyTaskBean.TaskBean) {
                        // Only tasks with status 0 react to clicks. A null taskType becomes "" and
                        // matches no branch, so the click does nothing.
                        if (data.status == 0) {
                            when (data.taskType ?: "") {
                                "bindQq", "bindWx" -> {
                                    MineAccountSettingActivity.start(activity)
                                }
                                "userIdAuthed" -> {
                                    RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
                                }
                                "gameLive", "relayInteractive", "giveGift", "givePaidGift" -> {
                                    // Re-enters a running game room if there is one; otherwise
                                    // opens the main screen in live mode.
                                    if (GameFloatBallManager.getInstance().isRoomOnAndroid()) {
                                        GameFloatBallManager.getInstance().enterGameRoom()
                                    } else {
                                        MainActivity.start(activity, false, toLive = true)
                                    }
                                }
                                "barrageInteractive" -> {
                                    // join game
                                    if (GameFloatBallManager.getInstance().isRoomOnAndroid()) {
                                        GameFloatBallManager.getInstance().enterGameRoom()
                                    } else {
                                        // Same fallback game action 262 that joinOnlineGame sends
                                        // when it cannot join a room.
                                        GameManager.getInstance().sendGameAction(action = 262)
                                    }
                                }
                                "giveFlower" -> {
                                    MainActivity.start(activity, toLive = true)
                                    // Unlike the other branches that open MainActivity, this one
                                    // also closes the current activity.
                                    activity.finish()
                                }
                                "gamePlay", "share", "userStars",
                                "comment", "gameStart", "discuss",
                                "collectGame" -> {
                                    MainActivity.start(activity, false, true)
                                }
                                "upNickname", "upAvatar" -> {
                                    MinePersonSettingActivity.launch(activity)
                                }
                                "orderSuccess", "pay", "order" -> {
                                    WebViewActivity.start(activity, HttpUtil.buildCommonH5Url("/vipCenter"))
                                }
                                "societySign" -> {
                                    // Signs in with code 1; onSignInSuccess reloads the tasks only
                                    // for that code.
                                    HttpUtil.signSocietyTask(this@SocietyTaskFragment, 1)
                                }
                                "postAny" -> {
                                    SocietyMainActivity.start(activity, mSocietyNo)
                                }
                                "receiveGoldCoin", "gameRelay" -> {
                                    joinOnlineGame(activity)
                                }
                                "trialArchive" -> {
                                    ClubArchiveActivity.start(activity)
                                }
                            }
                        }
                    }
                })
            }
            // Decided from mMembers at build time, which updateData sets before requestTasks runs.
            if (isManager()) {
                val headView = LayoutInflater.from(context).inflate(R.layout.item_view_society_task_footer, null)
                val tvTaskDetail = headView.findViewById<View>(R.id.footer)
                tvTaskDetail?.let {
                    it.setOnClickListener {
                        // Opens the task detail page through CommonActivity2 under the key
                        // "SocietyTaskDetail"; societyNo is added only when known.
                        CommonActivity2.start(ActivityUtils.getTopActivity(), "SocietyTaskDetail", Bundle().apply {
                            putString("title", "今日社团任务详情")
                            if (mSocietyNo != null) {
                                putString("societyNo", mSocietyNo)
                            }
                        })
                    }
                }
                sa.setFooterView(headView)
            } else {
                // Removes any footer so that non-managers never see the detail link.
                sa.removeAllFooterView()
            }
            rv.adapter = sa
        } else {
            binding?.recyclerView?.getAdapter()?.let {
                (it as? SocietyTaskListAdapter)?.setNewInstance(responseItem?.data?.tasks)
            }
        }

    }

    /**
     * Returns true only when a member with the given user id has type 0 or 1. Example: members
     * {userId 5, type 2} and {userId 7, type 1}; uid 7 gives true, uid 5 gives false. It also
     * returns false when no user is logged in or mMembers is null.
     */
    private fun isManager(userId: Long? = AppUtil.getCurrentUser()?.uid): Boolean {
        mMembers?.let {
            for (m in it) {
                val userIdCurr = m.userId
                if (userId != null && userIdCurr == userId) {
                    when (m.type) {
                        0, 1 -> return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The toast and the SocietyInfoEvent happen for every code. The full member-then-task reload
     * runs only for code 1 with a non-empty mSocietyNo.
     */
    fun onSignInSuccess(responseItem: ResponseItem<JsonObject>?, code: Int) {
        showToastWithIcon("签到成功", R.mipmap.icon_tips_success)
        // 更新任务状态
        if (code == 1 && !TextUtils.isEmpty(mSocietyNo)) {
            requestData()
        }
        EventBus.getDefault().post(SocietyInfoEvent())
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Refresh skips the member request, so manager status is not re-checked on
        // pull-to-refresh.
        binding?.refreshLayout?.setOnRefreshListener { requestTasks() }
    }

    /**
     * Always sends manager=1, and sends societyNo only when it is set. The presence of a stored
     * token decides the logged-in flag given to RequestParams.build. Code 327680 is what lets
     * updateData recognise the response.
     */
    override fun requestData(code: Int) {
        super.requestData(code)
        val baseUrl = HttpUtil.buildApiUrl("/japi/social/society/member/list")
        val map = ArrayMap<String, String>(2)
        val societyNo = mSocietyNo
        if (societyNo != null) {
            map.put("societyNo", societyNo)
        }
        map.put("manager", "1")
        val params = HashMap<String, String>()
        params.putAll(map)
        Log.i("requestData", "onSuccess begin " + List::class.java)
        var logined = !TextUtils.isEmpty(SharedPreferenceUtil.token)
        val reqParams = RequestParams.build(params, logined)
        val callback = SocietyTaskCallback(this, 327680, baseUrl)
        HttpClient.post(baseUrl, reqParams, callback)
    }

    /**
     * Every code goes to the base class first. Only 327680 stores members and starts the task
     * request, so showTasks's own updateData call with code 0 does not chain further.
     */
    override fun <T> updateData(responseItem: ResponseItem<T>?, code: Int) {
        super.updateData(responseItem, code)
        if (code == 327680) {
            // An unchecked cast; data of any other type yields null, which isManager treats as
            // "not a manager".
            mMembers = responseItem?.data as? MutableList<SocietyMember>
            requestTasks()
        }
    }

    /**
     * Sends a member-list result to whichever known view type the target is, together with the
     * code it was created with. The first matching branch wins, so a target matching an earlier
     * type never reaches a later branch. Targets of unlisted types get nothing.
     */
    class SocietyTaskCallback(private val target: BaseView, private val code: Int,
                              private val url: String
    ) : ApiCallback<ResponseItem<List<SocietyMember>>>(target, code) {

        override fun onSuccess(
            responseItem: ResponseItem<List<SocietyMember>>?,
            target: BaseView?
        ) {
            Log.i("requestData", "onSuccess after " + List::class.java)
            // For this fragment, the VbBaseFragment branch calls updateData with code 327680.
            when (target) {
                is VbBaseActivity<*> -> {
                    target.updateData(responseItem, code)
                }
                is BaseSearchFragment<*> -> {
                    target.updateSearchRecommendation2(responseItem, code)
                }
                is InsertSocietyCardPopup -> {
                    target.setSocietyList(responseItem)
                }
                is HotSocietyView -> {
                    target.handleResponse(responseItem, code)
                }
                is SocietyPostBase -> {
                    target.onMemberLevelLoaded(responseItem, code)
                }
                is VbBaseFragment<*> -> {
                    target.updateData(responseItem, code)
                }
                is PersonMainActivity -> {
                    target.updateData(responseItem, code)
                }
                is RecommendHotSocietyView -> {
                    target.handleResponse(responseItem, code)
                }
                is RequestLoadingCallback -> target.updateData(responseItem, code)
            }
        }

        /**
         * On failure, only four target kinds receive a null result with the same code. For this
         * fragment that sets mMembers to null and still requests the tasks, so they load without
         * the manager footer.
         */
        override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
            super.onFailure(call, t)
            Log.i("requestData", "onFailure " + t?.message + ", url=" + url)
            when (target) {
                is VbBaseActivity<*> -> {
                    target.updateData<Any>(null, code)
                }
                is BaseSearchFragment<*> -> {
                    target.updateSearchRecommendation2<Any>(null, code)
                }
                is VbBaseFragment<*> -> {
                    target.updateData<List<SocietyMember>>(null, code)
                }
                is RequestLoadingCallback -> target.updateData<Any>(null, code)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "SocietyTaskFragment"
        // Read here; every request built after this point carries the value.
        mSocietyNo = arguments?.getString("societyNo")
        Log.i(logTag, "mSocietyNo= $mSocietyNo")
    }

    /**
     * Joins the online room only when an online game exists, has isHasGameOnline set, has status 5
     * and has a non-empty room id. Every other case sends game action 262. When the game is on
     * Android and activity is null, nothing happens.
     */
    private fun joinOnlineGame(activity: BaseActivity? = null) {
        var gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
        var onlineGame = gameFloatBean?.onlineGame
        if (gameFloatBean == null || onlineGame == null || !onlineGame.isHasGameOnline ||
            gameFloatBean.onlineGame?.status == null || gameFloatBean.onlineGame?.status != 5
        ) {
            GameManager.getInstance().sendGameAction(action = 262)
            return
        }
        // join room
        val onlineRoom = gameFloatBean.onlineRoom
        if (!onlineRoom?.ddRid.isNullOrEmpty()) {
            if (GameFloatBallManager.getInstance().isGameOnAndroid()) {
                if (activity != null) {
                    // Logs into the room with type "2" and the online room's id.
                    activity.requestRoomLogin("2", gameFloatBean.onlineRoom?.ddRid)
                }
            } else {
                GameManager.getInstance().showCrossScreenDialog(gameFloatBean, 262);
            }
        } else {
            // join game
            GameManager.getInstance().sendGameAction(action = 262)
        }
    }
}

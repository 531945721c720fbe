/*
 * Shared base for the search result fragments. It holds debounced click listeners for game, room,
 * society, user and group lists, plus open request and update hooks with a default page of 0 that
 * subclasses override. Most listeners first check the saved login token and request one-login when
 * it is empty. A society click stores the society number in the memory cache, sets joiningSociety
 * and calls HttpUtil.mySociety, and updateMySociety then decides which society screen to open.
 * Looked-up views are cached by id until onDestroyView clears them.
 */
package com.valvavia.sly.android.fragment.search

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.RecommendBean
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.SearchRoomBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.game.PartyRoomListBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.RecycleViewDivider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSearchFragment<VB : ViewBinding> : VbBaseFragment<VB>() {

    /**
     * Lazily built with context!!, so the first access must happen while the fragment is attached
     * or it throws. It is a 0.5dp white line with a 12dp margin.
     */
    val divider: RecycleViewDivider by lazy {
        RecycleViewDivider(
            context!!,
            LinearLayout.HORIZONTAL, SizeUtils.dp2px(0.5f),
            Color.WHITE
        ).apply {
            margin = SizeUtils.dp2px(12f)
        }
    }

    /**
     * Set before the mySociety request and cleared only in updateMySociety; while true, further
     * society clicks are ignored.
     */
    var joiningSociety = false

    var searchKeyword: String? = null

    /**
     * No-op hook for subclasses that react to a new search keyword.
     */
    open fun onSearchKeyword(searchWord: String?) {

    }

    /**
     * Volatile so reads on other threads see the latest value; the setter only stores it.
     */
    @Volatile
    var loading = false
        set(value) {
            field = value

        }


    /**
     * Request and update hooks are empty here; subclasses override them to load and show
     * recommendations and search results.
     */
    open fun requestSearchRecommendation(page: Int = 0) {


    }

    open fun <T> updateSearchRecommendation(resp: ResponseItem<T>?, page: Int = 0) {

    }

    open fun <T> updateSearchRecommendation2(resp: ResponseItem<T>?, page: Int = 0) {


    }


    open fun requestSearchData(page: Int = 0) {


    }

    open fun <T> updateSearchData(resp: ResponseItem<T>?, page: Int = 0) {

    }

    open fun <T> updateSearchData2(resp: ResponseItem<T>?, page: Int = 0) {


    }


    /**
     * Both game bean types lead to the same step: jumpTo(1) with associated_type and gameId, then
     * a click report carrying the game id as a string. Any other item type does nothing.
     */
    val gameItemClickListener = object : StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            // getItemOrNull gives null for an out-of-range position, so a stale click is dropped.
            val item = adapter.getItemOrNull(position) ?: return
            if (item is GameLibraryBean.DataBean) {
                (activity as? BaseActivity)?.jumpTo(1, Bundle().apply {
                    putInt("associated_type",item.associated_type)
                    putLong("gameId",item.id)
                })
                EventReporter.instance.trackClick(ActivityUtils.getTopActivity(),null,"搜索","游戏点击",item.id.toString())
            } else if (item is RecommendBean.GamesBean) {
                (activity as? BaseActivity)?.jumpTo(1, Bundle().apply {
                    putInt("associated_type",item.associated_type)
                    putLong("gameId",item.id)
                })
                EventReporter.instance.trackClick(ActivityUtils.getTopActivity(),null,"搜索","游戏点击",item.id.toString())
            }

        }
    }
    val roomItemClickListener = object : StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.data.getOrNull(position) ?: return
            val curActivity = activity as? BaseActivity ?: return
            // Without a token the activity is asked to start one-login, and the room is not
            // entered.
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                curActivity.oneLoginRequestToken()
                return
            }
            // Unknown item types map to "", and the isEmpty check below filters that out just as
            // it does a null room id.
            val roomId: String? = when (item) {
                is SearchRoomBean.DataBean -> item.dd_rid
                is RoomRelayListBean.Rows -> item.ddRid
                is PartyRoomListBean.PartyRoomListRowBean -> item.ddRid
                else -> ""
            }
            if (!TextUtils.isEmpty(roomId)) {
                // Posted to the UI thread before checkEnterRoom is called with the "32" source
                // code.
                curActivity.runOnUiThread {
                    curActivity.checkEnterRoom("32",roomId)
                }

            }
        }
    }


    //加入公会
    val societyItemClickListener = object : StBaseAdapter.DebouncedItemClickListener() {
        // The checks run in order: no activity, then no token (login request), then a join already
        // in progress.
        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (activity == null) {
                return
            } else if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
                return
            } else if (joiningSociety) {
                return
            }
            // Items in this adapter must be Society or null; any other non-null type makes this
            // cast throw.
            val societyBean = adapter.data.getOrNull(position) as Society? ?: return
            val unionNo = societyBean.societyNo ?: return

            // Saved under the key that updateMySociety reads back, since the request only carries
            // the fragment.
            CacheMemoryStaticUtils.put("search_societyNo", unionNo)
            joiningSociety = true
            // the result is delivered back through updateMySociety
            HttpUtil.mySociety(this@BaseSearchFragment)
        }
    }


    val userItemClickListener = object : StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (activity == null) {
                return
            }
            val item = adapter.data.getOrNull(position) ?: return
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else if (item is UserProfile) {
                PersonalPageActivity.start(activity!!, item.id.toString())
            } else {
                Log.e(TAG, "unknown type on mOnUserItemClickListener")
            }
        }
    }


    /**
     * Compares the user's own society with the clicked one. For example, clicked "A" and fetched
     * "A" opens SocietyMainActivity for "A". A fetched "B", or a null response, opens
     * SocietyDetailActivity for "A" and removes the cache key.
     */
    fun updateMySociety(resp: ResponseItem<MySocietyBean>?, page: Int = 0) {
        // Reset first so society clicks work again whatever the response holds.
        joiningSociety = false
        val societyNo = CacheMemoryStaticUtils.get("search_societyNo") as String?
        val fetchedSocietyNo = resp?.data?.societyInfoResult?.society?.societyNo

        // An empty fetched number, where the user is in no society or the data is missing, always
        // takes the detail branch.
        if (!TextUtils.isEmpty(fetchedSocietyNo) && TextUtils.equals(fetchedSocietyNo, societyNo)) {
            // 返回的是用户的已加入公会，则跳转到我的公会
            (activity as? BaseActivity)?.let { ay ->
                SocietyMainActivity.start(ay, fetchedSocietyNo!!)
            }

        } else {
            // 返回的不是用户的已加入公会，则跳转到公会详情

            (activity as? BaseActivity)?.let { ay ->
                SocietyDetailActivity.start(ay, societyNo)
            }
            // The key is removed only on this branch; after a match it stays in the cache until it
            // is overwritten.
            CacheMemoryStaticUtils.remove("search_societyNo")
        }
    }

    val groupItemClickListener = object : StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (activity == null) {
                return
            }
            val item = adapter.data.getOrNull(position) ?: return
            if (item is CommunityGroup) {
                CommunityGroupActivity.start(activity!!, item.id)
            } else {
                Log.e(TAG, "unknown type on mOnGroupItemClickListener")
            }
        }
    }

    /**
     * Handles child clicks in group rows. Only R.id.group_action sends a follow request, passing
     * the current followed state; null counts as not followed.
     */
    val childClickListener = object : OnItemChildClickListener {   //关注
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (activity == null) {
                return
            } else if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
                return
            }
            // Rows that are not CommunityGroup are ignored.
            val maybeUser = adapter.data.getOrNull(position) as? CommunityGroup ?: return
            when (view.id) {
                R.id.group_action -> {
                    HttpUtil.followGroup(this@BaseSearchFragment, maybeUser.id, maybeUser.followed == true)
                }
            }


        }

    }


    /**
     * Cleared after the view is destroyed so that findViewCached never returns views from a
     * destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Runs on the main thread for EventBus messages; empty unless overridden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(messageEvent: MessageEvent) {
    }


    /**
     * Maps view ids to views found in the current fragment view.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    override fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        // Only successful lookups are stored, so a missing id is searched again on every call. The
        // method returns null while there is no fragment view.
        if (view == null && getView() != null) {

            view = getView()!!.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }

        }
        return view
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        const val TAG = "BaseSearchFragment"
    }

}

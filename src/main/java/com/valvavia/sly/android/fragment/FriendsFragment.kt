/*
 * Shows the user's friends as a list grouped under letter headings, with a side letter index that
 * scrolls to each group. Loading starts from initData, pull-to-refresh or the search box, all of
 * which call requestData. The response is passed to updateFollowData, which loads the profiles it
 * needs and then has populateList build the grouped rows for the adapter. Tapping a row opens a
 * private chat, the avatar opens the person's page, and the follow button either follows them or
 * shows more actions. The lazily built adapter and the items and sectionLetters lists are shared
 * by these steps.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import callback.RoomAvatarListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.FollowsAndFansActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.FollowsListAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.databinding.FragmentFriendsRecyclerViewBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.PinyinUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.LetterView
import com.valvavia.splay.android.activity.im.P2PChatActivity

class FriendsFragment : VbBaseFragment<FragmentFriendsRecyclerViewBinding>() {

    /**
     * Current search text, sent with every request; when it is non-empty and the result has no
     * rows, the empty-search stub is shown instead of the list.
     */
    private var keyword=""
    /**
     * Flattened adapter rows: one title bean before each letter group, then that group's friends;
     * only assigned in populateList.
     */
    private lateinit var items: ArrayList<RoomAvatarInfoBean>
    /**
     * Group letters in the order they first appear in the sorted list, passed to letterView; "#"
     * appears at most once.
     */
    private lateinit var sectionLetters: ArrayList<String>

    /**
     * If the friend has a non-empty ddRid, their nickname and id are saved to shared preferences
     * before checkEnterRoom is called; otherwise a positive gameId opens the game page, and any
     * other bean does nothing.
     */
    private val itemListener = object : RoomAvatarListener{
        override fun onAvatarEdit(dataBean: RoomAvatarInfoBean) {
            if(!dataBean.ddRid.isNullOrEmpty()){
                //房间
                SharedPreferenceUtil.followsNickNameCurrent = dataBean.userProfile?.displayName
                SharedPreferenceUtil.followsIdCurrent = dataBean.followerId.toString()
                (activity as BaseActivity).checkEnterRoom("2",dataBean.ddRid)
            }else if(dataBean.gameId>0){
                //游戏
                GameDetailActivity.start(activity as BaseActivity,dataBean.gameId)
            }
        }
    }

    /**
     * View type 0 uses the friend row layout and type 1 uses the letter title layout, matching the
     * itemType values that populateList gives its beans.
     */
    private val followsAdapter by lazy {
        val itemsLayout: SparseIntArray? = SparseIntArray()
        itemsLayout?.put(0,R.layout.item_view_follows_list)
        itemsLayout?.put(1,R.layout.item_view_friends_title_character)
        FollowsListAdapter(itemsLayout!!,null).apply {
            pageMode = 1
            setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener(){
                override fun onDebouncedItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // getOrNull ignores a stale position, and only type 0 rows open a chat, so
                    // tapping a title row does nothing.
                    data.getOrNull(position)?.let { bean->
                        if(bean.itemType == 0){
                            val p2PUserInfo = P2PUserInfo()
                            // A missing profile id becomes an empty string instead of null.
                            p2PUserInfo.sly_userId = bean.userProfile?.id?.toString() ?: ""
                            p2PUserInfo.nickname = bean.userProfile?.displayName
                            p2PUserInfo.avatar = bean.userProfile?.avatar
                            p2PUserInfo.status = bean.userProfile?.status
                            P2PChatActivity.startWithUserInfo(requireActivity(), p2PUserInfo)
                        }
                    }
                }
            })
            addChildClickViewIds(R.id.avatar,R.id.tv_follow_btn)
            setOnItemChildClickListener(object : StBaseAdapter.DebouncedItemChildClickListener(){
                override fun onDebouncedItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    when(view.id){
                        R.id.avatar->{
                            PersonalPageActivity.start(activity as BaseActivity, targetUserId = data[position].followerId.toString())
                        }
                        R.id.tv_follow_btn->{
                            val bean = data[position]

                            // Relation 0 or 1 sends a follow request; any other value opens the
                            // host's action menu for that bean. Both branches cast the host to
                            // FollowsAndFansActivity.
                            if(bean.relation!=0 && bean.relation!=1){
                                (activity as FollowsAndFansActivity).showItemActions(bean)
                            }else{
                                HttpUtil.followUser(activity as FollowsAndFansActivity,1,bean.followerId.toString(),1)
                            }

                        }
                    }
                }
            })
            setOnMyClickListener(itemListener)
        }
    }

    /**
     * Stops the pull-to-refresh spinner once the base class has finished handling the action.
     */
    override fun end(action: Int) {
        super.end(action)
        binding?.refreshLayout?.finishRefresh()
    }


    /**
     * Each bean's sort name is its remark if set, otherwise the cached profile's displayName. Its
     * pinyin's first character, in upper case, becomes the group letter, and anything outside A–Z
     * becomes "#". After sorting, a title bean is added whenever a new letter appears. For
     * example, sorted letters B, B, D, # give rows [title B, b1, b2, title D, d, title #, x].
     */
    private fun populateList(dataList: MutableList<RoomAvatarInfoBean>) {
        for (i in dataList.indices) {
            val profile = UserProfileUtil.getInstance().getCachedProfile(dataList[i].followerId, ProfileVersion.ALL)
            val name = if(dataList[i].remark.isNullOrEmpty()){profile?.displayName}else{dataList[i].remark}
            dataList[i].pinyin = PinyinUtil.toPinyin(name)
            dataList[i].firstLetter = dataList[i].pinyin.substring(0, 1).uppercase()
            if (!("[A-Z]".toRegex().matches(dataList[i].firstLetter))) {
                dataList[i].firstLetter = "#"
            }
        }
        // Uses the beans' own ordering, so groups only stay together if that ordering keeps equal
        // letters next to each other.
        dataList.sort()

        //解析数据源
        items = ArrayList()
        sectionLetters = ArrayList()
        for (i in dataList.indices) {
            val firstLetter = dataList[i].firstLetter
            if (!sectionLetters.contains(firstLetter)) {
                // The hashCode of a one-character string equals its character code, so 65..90
                // matches "A" to "Z", while "#" (35) goes to the else branch.
                if (firstLetter.hashCode() in 65..90) {
                    sectionLetters.add(firstLetter)
                    val titleBean = RoomAvatarInfoBean(StBaseAdapter.Type.TITLE.ordinal)
                    titleBean.itemDes = firstLetter
                    items.add(titleBean)
                } else {
                    if (!sectionLetters.contains("#")) {
                        sectionLetters.add("#")
                        val titleBean = RoomAvatarInfoBean(StBaseAdapter.Type.TITLE.ordinal)
                        titleBean.itemDes = "#"
                        items.add(titleBean)
                    }
                }
            }
            items.add(dataList[i])
        }
        // The letter index is shown only when at least one group exists, so an empty result hides
        // it.
        if(sectionLetters.size>0){
            //有数据才确定显示字母列表
            binding?.letterView?.apply {
                visibility = View.VISIBLE
                setLetters(sectionLetters)
            }
        }else{
            binding?.letterView?.visibility = View.GONE
        }

        // Replaces the whole adapter list rather than appending to it.
        followsAdapter.setList(items)

    }

    /**
     * The base class handles the response first. populateList reads profiles from the cache, so it
     * runs inside the loadProfilesById callback, after the profiles for every returned followerId
     * have been loaded.
     */
    fun updateFollowData(data: ResponseItem<RoomFollowFanListBean>?, type: Int) {
        super.updateData(data, type)
        if(keyword.isNotEmpty() && data?.data?.rows?.isEmpty() == true){
            binding?.viewStub?.visibility = View.VISIBLE
            binding?.recyclerView?.visibility = View.GONE
        }else{
            binding?.viewStub?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.VISIBLE
            // If there are no rows, an empty id list is used.
            val profileList = data?.data?.rows?.map { it.followerId }?.toMutableList() ?: ArrayList<Long>()
            UserProfileUtil.getInstance().loadProfilesById(profileList, forceRefresh = false, _checkValid = true, version = ProfileVersion.ALL) {
                data?.data?.rows?.let { populateList(it) }
                // The search box is shown once the list has data; nothing here hides it again.
                val mShowSearch =
                    (binding?.searchUserView?.visibility == View.GONE && followsAdapter.data.isNotEmpty())
                if (mShowSearch) binding?.searchUserView?.visibility = View.VISIBLE

                // The empty view is set only when the host is a BaseActivity and returns a view.
                with(activity as? BaseActivity){
                    if (this != null) {
                        val emptyView = getEmptyView(R.mipmap.follows_fans_no_data, "暂无好友")
                        if (emptyView != null) {
                            followsAdapter.setEmptyView(emptyView)
                        }
                    }
                }
            }
        }
    }


    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Pull-to-refresh and typing in the search box both reload the list; the search callback
        // stores the new keyword first so that the request carries it.
        binding?.refreshLayout?.setOnRefreshListener { refreshData() }
        binding?.searchUserView?.doAfterTextChanged = {
            keyword = it
            refreshData()
        }

    }

    override fun requestData(sequence: Int) {
        super.requestData(sequence)
        // The whole list comes from this single request, together with the current keyword; this
        // fragment does no paging.
        HttpUtil.requestFollowFanList(this,0,1,500,"",0,keyword,"3")
    }

    override fun onViewReady() {
        logTag = "FriendsFragment"

        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = followsAdapter
        }

        binding?.letterView?.setCharacterListener(object : LetterView.CharacterListener{
            // Scrolls so that the title row whose itemDes matches the chosen letter sits at the
            // top of the list.
            override fun onCharacterSelected(character: String?) {
                (binding?.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    followsAdapter.findPositionByDes(character),0)
            }

            override fun onCharacterReleased() {

            }
        })
    }


    /**
     * Every refresh uses sequence 1.
     */
    fun refreshData(){
        requestData(1)
    }



    companion object Factory{
        /**
         * followerId is stored in the arguments only when it is non-null; nothing in this class
         * reads it back.
         */
        fun newInstance(followerId: String?=null): FriendsFragment {
            val args = Bundle()
            if(followerId != null){
                args.putString("followerId",followerId)
            }
            val fragment = FriendsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentFriendsRecyclerViewBinding {
        return FragmentFriendsRecyclerViewBinding.inflate(inflater,container,attachToRoot)
    }

    /**
     * Maps a view id to a view already found in the current view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Called from onDestroyView so that views from a destroyed hierarchy are not returned after
     * the view is recreated.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    fun reload(){
        refreshData()
    }

    /**
     * A lookup that finds nothing is not cached, so it is repeated on the next call.
     */
    override fun findViewCached(viewId: Int): View? {
        return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Starts the first load.
     */
    override fun initData() {
        refreshData()
    }


}

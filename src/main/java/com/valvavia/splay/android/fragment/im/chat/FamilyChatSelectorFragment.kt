/*
 * Shows a selectable list of people for one family group chat and sends the chosen user ids to the
 * server to create a chat, invite members, remove members, or add or remove managers. The mode
 * read from the arguments in initView picks both the list source and the action. Create and invite
 * fetch the follow list through requestData and updateData into handleContact, while the other
 * three build the list from groupChat's member entries. Every list path then keeps only users
 * whose system info reports userSystem 2 before handing rows to mAdapter. Taps in either list go
 * through toggleItem, then updateCheck and syncCheckState, and mCheckList's keys are what the
 * action requests send. initView must run before mAdapter is first touched, and initData starts
 * loading only once the current user's family matches groupChatId.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.databinding.FragmentGroupChatSelectorBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.PinyinUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.LetterView
import com.valvavia.splay.android.adapter.share.ShareFriendsAdapter
import com.valvavia.splay.android.bean.im.FamilyBean
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.event.im.GroupChatInfoChangeEvent
import com.valvavia.splay.android.fragment.chat.BaseGroupChatFragment
import base.HttpClient
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class FamilyChatSelectorFragment : BaseGroupChatFragment<FragmentGroupChatSelectorBinding>() {

    companion object {

        /**
         * Argument key holding the mode as an Int; initView reads it and falls back to
         * MODE_CREATE.
         */
        const val KEY_TYPE = "type"

        const val KEY_LIST = "list"

        /**
         * Both list codes make requestData fetch the follow list, but only code 2 skips
         * super.requestData; reloadPage defaults to code 1.
         */
        const val REQUEST_INTERCEPT_REMOVE_MEMBER_LIST = 1

        const val REQUEST_INTERCEPT_INVITE_MEMBER_LIST = 2

        /**
         * Action codes sit well apart from the list codes 1 and 2, so the when blocks in
         * requestData and updateData give each one its own branch.
         */
        const val REQUEST_CREATE_GROUP = 65536

        const val REQUEST_INVITE_MEMBERS = 131072

        const val REQUEST_REMOVE_MEMBERS = 262144

        const val REQUEST_ADD_MANAGERS = 524288

        const val REQUEST_REMOVE_MANAGERS = 1048576

        /**
         * Mode values match the Int stored under KEY_TYPE. Any other value falls into the create
         * branches of the when blocks, except the checkedDes click handler, which has no else
         * branch and does nothing for it.
         */
        private const val MODE_CREATE = 0

        private const val MODE_INVITE = 1

        private const val MODE_REMOVE_MEMBER = 2

        private const val MODE_ADD_MANAGER = 3

        private const val MODE_REMOVE_MANAGER = 4

        /**
         * Arguments are replaced only when extra is given, so create() with no Bundle leaves them
         * unset; initView then falls back to MODE_CREATE and a null groupChatId.
         */
        fun create(extra: Bundle? = null) =
            FamilyChatSelectorFragment().apply {
                if (extra != null) {
                    arguments = extra
                }
            }

        @Deprecated(message = "use 创建")
        fun deprecatedCreate() {
        }

    }

    /**
     * Set from getMyFamily in initData. In invite mode its memberList is replaced with the fetched
     * members, and handleContact uses that list to leave existing members out.
     */
    var family: FamilyBean? = null

    /**
     * mCheckAdapter also reads this once, when it is built, to choose its empty-view prompt.
     */
    var mode = MODE_CREATE

    /**
     * Each loader rebuilds this as a new ArrayList before rows reach mAdapter; the system-info
     * callbacks filter whatever it holds when they run.
     */
    var listItems: MutableList<RoomAvatarInfoBean>? = null

    /**
     * This adapter is built lazily, the first time mAdapter is touched. initView sets mode before
     * assigning the adapter to the list, so the mode-dependent settings below see the right mode.
     * In invite mode, initData recomputes maxSelect once the family loads. Otherwise maxSelect,
     * multiple and the layouts are fixed from then on, and later changes to groupChat do not
     * recompute them.
     */
    val mAdapter by lazy {
        // View type 0 maps to the person row and type 1 to the letter title row. Each uses its
        // dark layout when theme equals Theme.DARK's ordinal.
        val layoutArray = SparseIntArray().apply {
            put(
                0,
                if (theme == Theme.DARK.ordinal)
                    R.layout.item_view_select_friends_dark
                else
                    R.layout.item_view_select_friends
            )

            put(
                1,
                if (theme == Theme.DARK.ordinal)
                    R.layout.item_view_friends_title_character_dark
                else
                    R.layout.item_view_friends_title_character
            )
        }

        ShareFriendsAdapter(layoutArray, null).apply {
            this.theme = this@FamilyChatSelectorFragment.theme
            this.setHasStableIds(true)

            // Members already taking a slot are subtracted from the selectable limit
            val maxCount = if (mode != MODE_ADD_MANAGER && mode != MODE_REMOVE_MANAGER) {
                family?.maximumMemberCount ?: SharedPreferenceUtil.sizeGroupChatMax
            } else {
                10
            }

            // Both remove modes count no slot as used, so the whole limit is selectable there.
            val usedCount = when (mode) {
                MODE_INVITE -> family?.memberList?.size ?: 1
                MODE_REMOVE_MEMBER -> 0
                MODE_ADD_MANAGER -> groupChat?.groupChatUserList?.filter { u -> u.identity == 1 }?.size ?: 0
                MODE_REMOVE_MANAGER -> 0
                else -> 1
            }

            // Example: invite with maximumMemberCount 50 and 12 known members gives 50 - 12 = 38;
            // add-manager with 3 entries of identity 1 gives 10 - 3 = 7; create gives the limit
            // minus 1.
            this.maxSelect = maxCount - usedCount

            // Only the two remove modes turn multiple off; the other three modes allow several
            // picks.
            this.multiple = mode != MODE_REMOVE_MEMBER && mode != MODE_REMOVE_MANAGER

            // mCheckList is the map assigned here; updateCheck, syncCheckState and the action
            // branches of requestData all read mCheckList.
            this.selected = mCheckList

            this.checkEnabled = true

            actionVisible = false

            // A row is ignored only when its profile's valid flag is explicitly false; a null
            // profile or a null flag still toggles.
            this.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItemOrNull(position) as? RoomAvatarInfoBean ?: return@setOnItemClickListener

                Log.i(logTag, "adapter checked = ${item.userProfile?.valid}")
                if (item.userProfile?.valid == false) {
                    return@setOnItemClickListener
                }

                (adapter as? ShareFriendsAdapter)?.toggleItem(item)
                // updateCheck rebuilds the checked strip from mCheckList first, and syncCheckState
                // then refreshes the rows whose check mark no longer matches it.
                updateCheck()
                syncCheckState()
            }
        }
    }

    /**
     * Horizontal strip of the people currently checked. Only updateCheck fills it.
     */
    private val mCheckAdapter by lazy {
        object : BaseQuickAdapter<RoomAvatarInfoBean, BaseViewHolder>(R.layout.item_share_check) {

            override fun convert(holder: BaseViewHolder, item: RoomAvatarInfoBean) {
                // Rows without a profile are left unbound.
                val userProfile = item.userProfile ?: return

                // The name goes through RemarkDBManager.getDisplayName with the profile's id and
                // name, the same lookup handleContact uses before sorting.
                holder.setText(
                    R.id.txt_name,
                    RemarkDBManager.getInstance()?.getDisplayName(userProfile.id, userProfile.displayName)
                )
            }
        }.apply {
            // The empty view is a plain TextView whose prompt depends on the mode at build time;
            // BaseQuickAdapter shows it while the checked list is empty.
            setEmptyView(TextView(this@FamilyChatSelectorFragment.context).apply {
                text = when (mode) {
                    MODE_INVITE -> "请选择需要邀请的好友"
                    MODE_REMOVE_MEMBER -> "请选择需要移除的群成员"
                    MODE_ADD_MANAGER -> "请选择需要新增的管理员"
                    MODE_REMOVE_MANAGER -> "请选择需要移除的管理员"
                    else -> "请选择需要群聊的好友"
                }

                setTextColor(resources.getColor(R.color.color_999999))
                textSize = 15f
            })

            // Tapping a chip toggles the same item in mAdapter, so a pick can be undone from the
            // strip. The same invalid-profile guard applies here.
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItemOrNull(position) as? RoomAvatarInfoBean ?: return@setOnItemClickListener

                Log.i(logTag, "checkAdapter checked = ${item.userProfile?.valid}")
                if (item.userProfile?.valid == false) {
                    return@setOnItemClickListener
                }

                mAdapter.toggleItem(item)
                updateCheck()
                syncCheckState()
            }

        }
    }

    /**
     * Selection keyed by user id string. The keys iterate in insertion order, and that is the
     * order in which requestData joins ids.
     */
    val mCheckList = LinkedHashMap<String, RoomAvatarInfoBean>()

    /**
     * Letters for the side index bar, built by handleContact. '#' covers any first letter outside
     * A to Z.
     */
    private var letters: ArrayList<String>? = null

    /**
     * Set from the search box. A blank value turns off keyword filtering in the member loaders.
     */
    private var searchKeyword = ""

    /**
     * In this file only reloadPage writes this. handleContact replaces the list when it is 1 and
     * appends otherwise.
     */
    var page = 1


    /**
     * The default code 1 goes through super.requestData; the refresh listener passes code 2, which
     * skips it.
     */
    fun reloadPage(requestCode: Int = 1) {
        page = 1
        requestData(requestCode)
    }

    /**
     * Lists the group members the current user may remove, judged by the current user's own
     * identity in groupChatUserList.
     */
    fun getCurrentViewDataDel() {
        // The user's own entry is the one whose userId equals groupChatUserInfo's userId. The
        // result is null when no entry matches or groupChat is null.
        val selfIdentity = groupChat?.let { chat ->
            chat.groupChatUserList
                ?.asSequence()
                ?.filter {
                    it.userId == chat.groupChatUserInfo?.userId
                }
                ?.map {
                    it.identity
                }
                ?.firstOrNull()
        }

        // Identity 2 may pick anyone not of identity 2, and identity 1 anyone of neither 1 nor 2.
        // Any other identity gets an empty list, because its filter rejects every entry. Example:
        // entries of identities 2, 1, 0, 0 give 3 ids to an identity-2 user and 2 ids to an
        // identity-1 user.
        val userIds = when (selfIdentity) {
            2 -> {
                groupChat
                    ?.groupChatUserList
                    ?.asSequence()
                    ?.filter {
                        it.identity != 2
                    }
                    ?.map {
                        it.userId
                    }
            }
            1 -> {
                groupChat
                    ?.groupChatUserList
                    ?.asSequence()
                    ?.filter {
                        it.identity != 1 && it.identity != 2
                    }
                    ?.map {
                        it.userId
                    }
            }
            else -> {
                groupChat
                    ?.groupChatUserList
                    ?.asSequence()
                    ?.filter {
                        false
                    }
                    ?.map {
                        it.userId
                    }
            }
        }?.toList()

        // A null groupChat or member list leaves userIds null, so nothing is loaded.
        if (userIds != null) {
            // Profiles are loaded with forceRefresh. Each id gets a new UserProfile, and copyFrom
            // receives the matching record from userDBInfos, or null when none matched.
            UserProfileUtil.getInstance().loadProfilesById(userIds, forceRefresh = true) { userDBInfos ->

                listItems = ArrayList()
                userIds.forEach { userId ->
                    RoomAvatarInfoBean().apply {
                        UserProfile().apply {
                            copyFrom(userDBInfos.find { u -> u.userid == userId })
                            userProfile = this
                        }

                        // return@forEach ends only this id's lambda, working as a continue. A
                        // blank keyword keeps every row. Otherwise a row stays when its id text
                        // equals the keyword exactly or its display name contains it, so keyword
                        // 12 matches id 12 but not id 123 unless the name contains 12.
                        val keyword = searchKeyword
                        if (keyword.isBlankOrNull()) {
                            listItems?.add(this)
                            return@forEach
                        }

                        if (!TextUtils.equals(userProfile?.id?.toString(), keyword) &&
                            userProfile?.displayName?.contains(keyword) != true
                        ) {
                            return@forEach
                        }

                        listItems?.add(this)
                    }
                }

                // mapNotNull skips rows without a profile id, and the rest are comma joined, for
                // example 5,9,12.
                val userIdsString = listItems?.mapNotNull { bean ->
                    bean.userProfile?.id
                }?.joinToString(",")

                // Only users whose system info reports userSystem 2 are shown. If the call returns
                // null, the filter keeps nothing and the list is emptied.
                HttpUtil.getUserSystemInfo(this, userIdsString, { infos ->
                    val systemIds = infos
                        ?.filter {
                            it.userSystem == 2
                        }
                        ?.map {
                            it.id
                        }

                    mAdapter.setList(listItems?.filter {
                        systemIds != null && systemIds.contains(it.userProfile?.id)
                    })
                })

                // The refresh finishes as soon as the system-info call is issued, before its
                // callback fills the list.
                binding?.refreshLayout?.finishRefresh()
            }
        }
    }

    /**
     * Lists members of neither identity 1 nor identity 2 as candidates for promotion, using the
     * same keyword and userSystem filters as getCurrentViewDataDel.
     */
    fun getCurrentViewDataManagerAdd() {
        // Rows are cleared first, so the old candidates are gone while profiles and system info
        // load.
        mAdapter.setList(null)

        val userIds = groupChat
            ?.groupChatUserList
            ?.asSequence()
            ?.filter {
                it.identity != 1 && it.identity != 2
            }
            ?.map {
                it.userId
            }
            ?.toList()

        if (userIds != null) {
            UserProfileUtil.getInstance().loadProfilesById(userIds, forceRefresh = true) { userDBInfos ->

                listItems = ArrayList()
                userIds.forEach { userId ->
                    RoomAvatarInfoBean().apply {
                        UserProfile().apply {
                            copyFrom(userDBInfos.find { u -> u.userid == userId })
                            userProfile = this
                        }

                        val keyword = searchKeyword
                        if (keyword.isBlankOrNull()) {
                            listItems?.add(this)
                            return@forEach
                        }

                        if (!TextUtils.equals(userProfile?.id?.toString(), keyword) &&
                            userProfile?.displayName?.contains(keyword) != true
                        ) {
                            return@forEach
                        }

                        listItems?.add(this)
                    }
                }

                val userIdsString = listItems?.mapNotNull { bean ->
                    bean.userProfile?.id
                }?.joinToString(",")

                HttpUtil.getUserSystemInfo(this, userIdsString, { infos ->
                    val systemIds = infos
                        ?.filter {
                            it.userSystem == 2
                        }
                        ?.map {
                            it.id
                        }

                    mAdapter.setList(listItems?.filter {
                        systemIds != null && systemIds.contains(it.userProfile?.id)
                    })
                })

                binding?.refreshLayout?.finishRefresh()
            }
        }
    }

    /**
     * Lists only members of identity 1, the ones a manager removal can pick. Clearing and
     * filtering work as in getCurrentViewDataManagerAdd.
     */
    fun getCurrentViewDataManagerDel() {
        mAdapter.setList(null)

        val userIds = groupChat
            ?.groupChatUserList
            ?.asSequence()
            ?.filter {
                it.identity == 1
            }
            ?.map {
                it.userId
            }
            ?.toList()

        if (userIds != null) {
            UserProfileUtil.getInstance().loadProfilesById(userIds, forceRefresh = true) { userDBInfos ->

                listItems = ArrayList()
                userIds.forEach { userId ->
                    RoomAvatarInfoBean().apply {
                        UserProfile().apply {
                            copyFrom(userDBInfos.find { u -> u.userid == userId })
                            userProfile = this
                        }

                        val keyword = searchKeyword
                        if (keyword.isBlankOrNull()) {
                            listItems?.add(this)
                            return@forEach
                        }

                        if (!TextUtils.equals(userProfile?.id?.toString(), keyword) &&
                            userProfile?.displayName?.contains(keyword) != true
                        ) {
                            return@forEach
                        }

                        listItems?.add(this)
                    }
                }

                val userIdsString = listItems?.mapNotNull { bean ->
                    bean.userProfile?.id
                }?.joinToString(",")

                HttpUtil.getUserSystemInfo(this, userIdsString, { infos ->
                    val systemIds = infos
                        ?.filter {
                            it.userSystem == 2
                        }
                        ?.map {
                            it.id
                        }

                    mAdapter.setList(listItems?.filter {
                        systemIds != null && systemIds.contains(it.userProfile?.id)
                    })
                })

                binding?.refreshLayout?.finishRefresh()
            }
        }
    }

    /**
     * Turns follow rows into an alphabetical list with letter titles, leaving out existing family
     * members, then shows only those that pass the userSystem check.
     */
    fun handleContact(list: List<RoomAvatarInfoBean>) {
        // Null when the family or its memberList is unknown, in which case no one is excluded.
        val memberIds = family
            ?.memberList
            ?.mapNotNull {
                it.userId
            }
            ?.toMutableList()

        // Rows are matched to members by followerId, and rows without a profile are dropped.
        val friendList = list
            .asSequence()
            .filter {
                it.userProfile != null &&
                        (memberIds == null || !memberIds.contains(it.followerId))
            }
            .toMutableList()

        // Each row gets the pinyin of its remark-aware display name. The first character of the
        // pinyin, uppercased, becomes firstLetter, and anything outside A to Z, such as a digit,
        // becomes #.
        for (index in friendList.indices) {
            val name = RemarkDBManager.getInstance()
                ?.getDisplayName(
                    friendList[index].followerId,
                    friendList[index].userProfile?.displayName
                )
            friendList[index].pinyin = PinyinUtil.toPinyin(name)
            friendList[index].firstLetter = friendList[index].pinyin.substring(0, 1).uppercase()
            val firstLetter = friendList[index].firstLetter
            val regex = Regex(pattern = "[A-Z]")

            if (!regex.matches(firstLetter)) {
                friendList[index].firstLetter = "#"
            }
        }

        // sort() uses RoomAvatarInfoBean's own ordering. The pass below inserts a title before the
        // first row of each new letter.
        friendList.sort()


        listItems = ArrayList()
        letters = ArrayList()
        for (index in friendList.indices) {
            val firstLetter = friendList[index].firstLetter

            // A one-character string's hashCode is its character code, so 65..90 is exactly A to
            // Z. All other letters share a single # title, added once. Example: letters B, B, #, D
            // give titles B, #, D, each placed before the first row with that letter.
            if (!letters!!.contains(firstLetter)) {
                if (firstLetter.hashCode() in 65..90) {
                    letters!!.add(firstLetter)
                    listItems?.add(
                        RoomAvatarInfoBean(StBaseAdapter.Type.TITLE.ordinal).apply {
                            itemDes = firstLetter
                        }
                    )
                } else {
                    if (!letters!!.contains("#")) {

                        letters!!.add("#")
                        listItems?.add(
                            RoomAvatarInfoBean(StBaseAdapter.Type.TITLE.ordinal).apply {
                                itemDes = "#"
                            }
                        )
                    }
                }
            }
            listItems?.add(friendList[index])
        }

        mAdapter.userIds = memberIds


        val userIdsString = listItems?.mapNotNull { bean ->
            bean.userProfile?.id
        }?.joinToString(",")

        // The same userSystem 2 filter as the member loaders applies here. Page 1 replaces the
        // adapter data, and any other page appends to it.
        HttpUtil.getUserSystemInfo(this, userIdsString, { profiles ->
            val adapterData = profiles
                ?.filter {
                    it.userSystem == 2
                }
                ?.map {
                    it.id
                }

            val filteredList = listItems?.filter {
                adapterData != null && adapterData.contains(it.userProfile?.id)
            }

            if (page == 1) {
                mAdapter.setList(filteredList)
            } else {
                if (filteredList != null) {
                    mAdapter.addData(filteredList)
                }
            }


            // The empty view is created only once, from the hosting BaseActivity. Its text depends
            // on whether a keyword is active at that moment, and later searches do not rewrite it.
            if (!mAdapter.hasEmptyView()) {
                val activity = (activity as? BaseActivity) ?: return@getUserSystemInfo

                val favoritesTipString =
                    if (searchKeyword.isBlankOrNull())
                        "暂无好友，快去添加更多好友吧~"
                    else
                        resources.getString(R.string.str_search_empty_text)

                activity
                    .getEmptyView(R.drawable.ic_empty_find, favoritesTipString)
                    ?.apply view@{

                        mAdapter.setEmptyView(this)

                        // Margins are 16dp on three sides and 80dp at the bottom, for example 48
                        // px and 240 px at density 3.
                        val params = layoutParams as? ViewGroup.MarginLayoutParams
                        val px16 = SizeUtils.dp2px(16f)
                        params?.setMargins(px16, px16, px16, px16 * 5)
                        layoutParams = params
                    }
            }

        })

        // letters is built from the full sorted list before the system-info callback runs. The bar
        // is hidden when that list has no rows.
        if (letters!!.size > 0) {
            binding?.letterView?.apply {
                visibility = View.VISIBLE
                setLetters(letters)
            }
        } else {
            binding?.letterView?.visibility = View.GONE
        }
    }

    /**
     * Notifies only the rows whose membership in mCheckList differs from their localChecked flag.
     * Positions are shifted by headerLayoutCount because adapter positions include header views.
     */
    private fun syncCheckState() {
        val data = mAdapter.data
        data.forEachIndexed { index, item ->
            if (mCheckList.containsKey(item.userProfile?.id.toString()) != item.localChecked) {
                mAdapter.notifyItemChanged(index + mAdapter.headerLayoutCount)
            }
        }
    }

    /**
     * Only entries still flagged localChecked are shown and counted. Example: invite mode with 3
     * checked entries enables the button and labels it with the invite prefix followed by (3);
     * with 0 entries the button is disabled.
     */
    private fun updateCheck() {
        val checked = mCheckList.values
            .asSequence()
            .filter {
                it.localChecked
            }
            .toList()

        Log.i(logTag, "checked = ${checked.map { it.userProfile?.displayName }.joinToString(",")}")
        mCheckAdapter.setList(checked)

        binding?.checkedDes?.let {
            it.isEnabled = checked.isNotEmpty()
            it.text = StringBuilder()
                .append(when (mode) {
                    MODE_INVITE -> {
                        "邀请"
                    }

                    MODE_REMOVE_MEMBER -> {
                        "移出"
                    }

                    MODE_ADD_MANAGER -> {
                        "新增"
                    }

                    MODE_REMOVE_MANAGER -> {
                        "移除"
                    }

                    else -> {
                        "群聊"
                    }
                })
                .append('(')
                .append(checked.size)
                .append(')')
                .toString()
        }
    }


    /**
     * Stops the pull-to-refresh indicator whenever a request ends, on top of the base handling.
     */
    override fun end(requestCode: Int) {
        super.end(requestCode)
        binding?.refreshLayout?.finishRefresh()
    }

    /**
     * Passes a null response to updateData, so its failure branch and super.updateData run for
     * this request code.
     */
    override fun error(exception: Throwable?, requestCode: Int) {
        super.error(exception, requestCode)
        updateData<Any>(null, requestCode)
    }

    override fun applyEvent() {
        super.applyEvent()
        // Pull to refresh reloads the source that matches the mode; create and invite fetch the
        // follow list again with code 2.
        binding?.refreshLayout?.setOnRefreshListener {
            when (mode) {
                MODE_REMOVE_MEMBER -> {
                    getCurrentViewDataDel()
                }

                MODE_ADD_MANAGER -> {
                    getCurrentViewDataManagerAdd()
                }

                MODE_REMOVE_MANAGER -> {
                    getCurrentViewDataManagerDel()
                }

                else -> {
                    reloadPage(REQUEST_INTERCEPT_INVITE_MEMBER_LIST)
                }
            }
        }

        binding?.searchUserView?.apply {
            setDarkMode(theme == Theme.DARK.ordinal)

            // Every change in the search box reruns initData, so the family, its members and the
            // list are all fetched again with the new keyword.
            this.doAfterTextChanged = { keyword ->
                searchKeyword = keyword

                initData()
            }
        }

        // Maps the mode to its action request code; requestData reads the selection from
        // mCheckList when it runs.
        binding?.checkedDes?.setOnClickListener {
            when (mode) {
                MODE_CREATE -> {
                    requestData(REQUEST_CREATE_GROUP)
                }

                MODE_INVITE -> {
                    requestData(REQUEST_INVITE_MEMBERS)
                }

                MODE_REMOVE_MEMBER -> {
                    requestData(REQUEST_REMOVE_MEMBERS)
                }

                MODE_ADD_MANAGER -> {
                    requestData(REQUEST_ADD_MANAGERS)
                }

                MODE_REMOVE_MANAGER -> {
                    requestData(REQUEST_REMOVE_MANAGERS)
                }
            }
        }
    }

    /**
     * List code 2 skips super.requestData; every other code, including list code 1, calls it
     * first.
     */
    override fun requestData(requestCode: Int) {
        if (requestCode != REQUEST_INTERCEPT_INVITE_MEMBER_LIST) {
            super.requestData(requestCode)
        }

        when (requestCode) {
            REQUEST_INTERCEPT_REMOVE_MEMBER_LIST, REQUEST_INTERCEPT_INVITE_MEMBER_LIST -> {
                if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    // Both list codes fetch page 1 with 500 rows, type 3 and the current keyword,
                    // and only when a token is stored; the page field is not passed.
                    HttpUtil.getFollowFanList(this, requestCode, 1, 500, "", keyword = searchKeyword, type = "3")
                }
            }

            REQUEST_CREATE_GROUP -> {

                val url = HttpUtil.buildApiUrl("/japi/social/groupchat/create")
                val params = ArrayMap<String, Any?>()

                // Blank keys are dropped and the rest are comma joined, so keys 7, blank, 9 give
                // 7,9. Each action branch below builds its ids the same way.
                val inviteIds = mCheckList.keys
                    .asSequence()
                    .filter {
                        !it.isBlankOrNull()
                    }
                    .joinToString(",")

                params.put("inviterUserIds", inviteIds)

                Log.i("requestData", "onSuccess begin ${GroupChatBean::class.java}")
                // The boolean tells RequestParams.build whether a token is stored. Success goes to
                // updateData and failure to error, both with this request code.
                HttpClient.post(
                    url,
                    RequestParams.build(
                        HashMap<String, Any?>().apply {
                            putAll(params)
                        },
                        !TextUtils.isEmpty(SharedPreferenceUtil.token)
                    ),
                    object : HttpClient.Callback<GroupChatBean> {
                        override fun onSuccess(response: ResponseItem<GroupChatBean>?) {
                            updateData(response, requestCode)
                        }

                        override fun onFailure(e: Throwable?) {
                            error(e, requestCode)
                        }
                    }
                )
            }

            REQUEST_INVITE_MEMBERS -> {

                val inviteIds = mCheckList.keys
                    .asSequence()
                    .filter {
                        !it.isBlankOrNull()
                    }
                    .joinToString(",")

                // Invite does not go through updateData. Its callback posts
                // GroupChatInfoChangeEvent and closes the activity on success, and otherwise shows
                // a toast with any non-blank server message.
                GameStartRequester.inviteFamilyMembers(this, groupChatNo = groupChatId, userIds = inviteIds) { response ->
                    val isSuccess = response != null && response.isSuccess

                    if (isSuccess) {
                        EventBus.getDefault().post(GroupChatInfoChangeEvent())
                        activity?.finish()
                    } else if (!response?.message.isBlankOrNull()) {
                        GameToast.showUnusualToast(response?.message)
                    }
                }
            }

            REQUEST_REMOVE_MEMBERS -> {
                // Removal posts groupChatNo with the joined userIds and reports through updateData
                // and error, as create does.
                val url = HttpUtil.buildApiUrl("/japi/social/groupchat/user/remove")

                val params = ArrayMap<String, Any?>()
                params.put("groupChatNo", groupChatId)

                val inviteIds = mCheckList.keys
                    .asSequence()
                    .filter {
                        !it.isBlankOrNull()
                    }
                    .joinToString(",")

                params.put("userIds", inviteIds)

                Log.i("requestData", "onSuccess begin ${JsonObject::class.java}")
                HttpClient.post(
                    url,
                    RequestParams.build(
                        HashMap<String, Any?>().apply {
                            putAll(params)
                        },
                        !TextUtils.isEmpty(SharedPreferenceUtil.token)
                    ),
                    object : HttpClient.Callback<JsonObject> {
                        override fun onSuccess(response: ResponseItem<JsonObject>?) {
                            updateData(response, requestCode)
                        }

                        override fun onFailure(e: Throwable?) {
                            error(e, requestCode)
                        }
                    }
                )
            }

            REQUEST_ADD_MANAGERS -> {

                val inviteIds = mCheckList.keys
                    .asSequence()
                    .filter {
                        !it.isBlankOrNull()
                    }
                    .joinToString(",")

                // Manager changes are sent only when groupChatId is set. The flag is "1" for the
                // add branch and "-1" for the remove branch, and requestCode is passed along with
                // it.
                groupChatId?.also { chatId ->
                    HttpUtil.setGroupChatManager(this, chatId, "1", inviteIds, requestCode)
                }
            }

            REQUEST_REMOVE_MANAGERS -> {
                val inviteIds = mCheckList.keys
                    .asSequence()
                    .filter {
                        !it.isBlankOrNull()
                    }
                    .joinToString(",")

                groupChatId?.also { chatId ->
                    HttpUtil.setGroupChatManager(this, chatId, "-1", inviteIds, requestCode)
                }
            }
        }

    }

    /**
     * Successful results are routed by request code, and a failed or null response only shows a
     * toast with its non-blank message. super.updateData runs last in every case except a create
     * success whose data is not a GroupChatBean, which returns early.
     */
    override fun <T> updateData(response: ResponseItem<T>?, requestCode: Int) {
        Log.i(logTag, "updateData requestCode=$requestCode")

        if (response != null && response.isSuccess) {
            when (requestCode) {
                REQUEST_INTERCEPT_REMOVE_MEMBER_LIST, REQUEST_INTERCEPT_INVITE_MEMBER_LIST -> {

                    // Clears the list and keeps only rows with a valid profile, then reloads those
                    // profiles by followerId so names are fresh before handleContact sorts them.
                    val data = response.data as? RoomFollowFanListBean

                    mAdapter.setList(null)

                    val followerList = data
                        ?.rows
                        ?.filter {
                            it.userProfile?.valid == true
                        }
                        ?.toMutableList()

                    val listId =
                        followerList
                            ?.map {
                                it.followerId
                            }
                            ?.toMutableList()
                            ?: ArrayList()

                    UserProfileUtil.getInstance().loadProfilesById(
                        listId,
                        forceRefresh = true
                    ) { profiles ->

                        profiles.forEach { profilesItem ->
                            followerList?.forEach { bean ->
                                if (profilesItem.userid == bean.followerId) {
                                    // Each loaded profile is copied into every row with the same
                                    // followerId.
                                    bean.userProfile?.copyFrom(profilesItem)
                                }
                            }
                        }

                        followerList?.let {
                            handleContact(it)
                        }
                    }

                }


                REQUEST_CREATE_GROUP -> {
                    // Opens the new chat by its groupChatNo, then closes this screen.
                    val bean = response.data as? GroupChatBean ?: return
                    jumpToChat(bean.groupChatNo)
                    activity?.finish()
                }

                REQUEST_INVITE_MEMBERS, REQUEST_REMOVE_MEMBERS -> {
                    // Invite and remove results notify listeners through GroupChatInfoChangeEvent
                    // before the screen closes.
                    EventBus.getDefault().post(GroupChatInfoChangeEvent())
                    activity?.finish()
                }

                REQUEST_ADD_MANAGERS, REQUEST_REMOVE_MANAGERS -> {
                    activity?.finish()
                }
            }
        } else if (!response?.message.isBlankOrNull()) {
            GameToast.showUnusualToast(response?.message)
        }


        super.updateData(response, requestCode)
    }

    override fun initView() {
        super.initView()

        // logTag, mode and groupChatId are all set before the RecyclerView setup below builds
        // mAdapter.
        logTag = "GroupChatSelectFrag"
        mode = arguments?.getInt(KEY_TYPE, MODE_CREATE) ?: MODE_CREATE
        groupChatId = arguments?.getString("groupChatId")

        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Rows get 15dp of space above them, except title rows and views with no
                    // adapter position. At density 3 that is (45 + 0.5).toInt() = 45 px.
                    val itemPosition = parent.getChildAdapterPosition(view)
                    if (itemPosition == RecyclerView.NO_POSITION) return
                    val viewType = parent.adapter?.getItemViewType(itemPosition)
                    if (viewType == StBaseAdapter.Type.TITLE.ordinal) return
                    outRect.top = (15 * this@apply.resources.displayMetrics.density + 0.5f).toInt()
                }
            })
            // Predictive item animations are off and the item animator is removed, so
            // notifyItemChanged calls redraw rows with no change animation.
            layoutManager = object : LinearLayoutManager(context) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return false
                }
            }
            itemAnimator = null
            adapter = mAdapter
        }


        binding?.letterView?.setCharacterListener(object : LetterView.CharacterListener {
            override fun onCharacterSelected(character: String?) {
                // Scrolls the row returned for the chosen letter to the top of the list, with
                // offset 0.
                val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(
                    mAdapter.getPositionForCharacter(character),
                    0
                )
            }

            override fun onCharacterReleased() {
            }
        })

        // The checked strip scrolls horizontally. Assigning mCheckAdapter here builds it, after
        // the mode has been set.
        binding?.checkedList?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mCheckAdapter
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupChatSelectorBinding {
        return FragmentGroupChatSelectorBinding.inflate(inflater, container, attachToRoot)
    }


    /**
     * Loads the user's family first. The list loads only when that family's groupChatNo equals
     * groupChatId; otherwise a toast shows the server message, or the service_error string when
     * that message is blank.
     */
    override fun initData() {
        GameStartRequester.getMyFamily(this) { response ->
            family = response?.data

            if (family != null && family?.groupChatNo == groupChatId) {
                GameStartRequester.getFamilyMembers(this, family?.famNo.toString()) {
                    // Example: a limit of 40 with 25 fetched members leaves 15 selectable, and a
                    // null member list counts as 1.
                    if (mode == MODE_INVITE) {
                        family?.memberList = it?.data
                        mAdapter.maxSelect = (family?.maximumMemberCount ?: SharedPreferenceUtil.sizeGroupChatMax) -
                                (family?.memberList?.size ?: 1)
                    }
                    // In every mode the list loads only after the member fetch returns, so in
                    // invite mode handleContact excludes members using the freshly fetched list.
                    when (mode) {
                        MODE_REMOVE_MEMBER -> getCurrentViewDataDel()
                        MODE_ADD_MANAGER -> getCurrentViewDataManagerAdd()
                        MODE_REMOVE_MANAGER -> getCurrentViewDataManagerDel()
                        else -> reloadPage()
                    }
                }
            } else {
                val message = if (!response?.message.isBlankOrNull()) {
                    response?.message
                } else {
                    resources.getString(R.string.service_error)
                }

                GameToast.showUnusualToast(message)
            }
        }
    }

}

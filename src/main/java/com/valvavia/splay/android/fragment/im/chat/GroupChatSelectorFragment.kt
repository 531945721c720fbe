/*
 * Lets the user pick people for one group-chat action chosen by the "type" argument: creating a
 * chat (0), inviting (1), removing members (2), adding admins (3) or removing admins (4). For
 * types 0 and 1, the follow list is fetched over HTTP, handled in updateData and turned by
 * handleContact into rows grouped under letter titles. For types 2 to 4, the rows come from the
 * member list inside the parsed groupChat bean. Every path then sends the listed ids to
 * getUserSystemInfo and shows only the rows whose ids come back with userSystem 2. Both adapters
 * share mCheckList as the selection, so each tap runs toggleItem, updateCheck and
 * refreshCheckedState in that order. The confirm button posts the selected ids with a request code
 * from the companion, and updateData closes the activity on success.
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
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.databinding.FragmentGroupChatSelectorBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.PinyinUtil
import com.valvavia.sly.android.view.LetterView
import com.valvavia.splay.android.adapter.share.ShareFriendsAdapter
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.event.im.GroupChatInfoChangeEvent
import com.valvavia.splay.android.fragment.chat.BaseGroupChatFragment
import base.HttpClient
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 群聊选择好友页面
 */
class GroupChatSelectorFragment : BaseGroupChatFragment<FragmentGroupChatSelectorBinding>() {

    /**
     * Builds the fragment and holds the argument keys and the request codes that pass through
     * requestData and come back into updateData.
     */
    companion object SelectorFactory {
        /**
         * The bundle is attached only when it is non-null. A call with no argument leaves
         * arguments null, so initView falls back to type 0 with no group data.
         */
        fun newInstance(bundle: Bundle? = null): GroupChatSelectorFragment {
            return GroupChatSelectorFragment().apply {
                if (bundle != null) {
                    arguments = bundle
                }
            }
        }

        const val ARG_TYPE = "type"
        const val ARG_LIST = "list"
        const val TYPE_INVITE = 1
        // 移除群成员
        const val TYPE_REMOVE_MEMBER = 2
        /**
         * The action codes are single bits from 1 shl 16 (65536) to 1 shl 20 (1048576), so they
         * never collide with the list-loading codes 1 and 2 handled in the same when blocks.
         */
        const val REQUEST_CREATE = 1 shl 16
        const val REQUEST_INVITE = 1 shl 17
        // 移除群成员
        const val REQUEST_REMOVE_MEMBER = 1 shl 18
        // 新增管理员
        const val REQUEST_ADD_ADMIN = 1 shl 19
        // 移除管理员
        const val REQUEST_REMOVE_ADMIN = 1 shl 20
    }

    /**
     * Selected users keyed by id string, kept in the order they were picked. mAdapter receives
     * this same map as its selected set, so the list, the strip and the button all read one shared
     * state. Its keys, joined with commas, are the ids sent by every confirm request.
     */
    val mCheckList: LinkedHashMap<String, RoomAvatarInfoBean> = LinkedHashMap()
    /**
     * Search text set by the search view. Types 0 and 1 send it to the server, while types 2 to 4
     * filter their member list locally against it.
     */
    private var keyword: String = ""
    var page = 1
    /**
     * Rows built by the latest load, including title rows for types 0 and 1. The user-system
     * callbacks filter this list before handing it to the adapter.
     */
    var contactList: MutableList<RoomAvatarInfoBean>? = null
    // 需要请求的类型
    // 0 建群，1 邀请好友，2 移除群成员，3 新增管理员，4 移除管理员
    private var type = 0
    /**
     * Letters that got a title row in handleContact, in the order first seen. It feeds the side
     * LetterView and decides whether that view is shown.
     */
    private var letterIndex: ArrayList<String>? = null

    /**
     * Horizontal strip of chosen users. Because it is lazy, it reads type on first use, which
     * happens in initView after type has been set.
     */
    private val mCheckAdapter by lazy {
        object :
            BaseQuickAdapter<RoomAvatarInfoBean, BaseViewHolder>(com.valvavia.sly.android.R.layout.item_view_share_checked) {
            override fun convert(
                holder: BaseViewHolder,
                item: RoomAvatarInfoBean
            ) {
            }
        }.apply {
            // The hint shown while nothing is chosen follows the action type; for example, type 3
            // asks for the admins to add.
            setEmptyView(TextView(this@GroupChatSelectorFragment.context).apply {
                text = when (type) {
                    TYPE_INVITE -> "请选择需要邀请的好友"
                    TYPE_REMOVE_MEMBER -> "请选择需要移除的群成员"
                    3 -> "请选择需要新增的管理员"
                    4 -> "请选择需要移除的管理员"
                    else -> "请选择需要群聊的好友"
                }
                setTextColor(resources.getColor(com.valvavia.sly.android.R.color.color_999999))
                this.textSize = 15f
            })
            // Tapping a chosen user in the strip toggles that user in the main adapter, which
            // deselects it. It then runs the same two refresh steps as a tap in the main list.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItemOrNull(position) as? RoomAvatarInfoBean
                    ?: return@setOnItemClickListener
                Log.i(
                    logTag,
                    "checkAdapter checked = ${item.userProfile?.valid}"
                )
                // Users whose profile is marked invalid cannot be toggled from either list.
                if (item.userProfile?.valid == false) return@setOnItemClickListener
                mAdapter.toggleItem(item)
                updateCheck()
                refreshCheckedState()
            }
        }
    }

    /**
     * Main list adapter. The lazy block reads theme, type and groupChat, so it must not be touched
     * before initView has parsed the arguments. View type 0 is a user row and view type 1 is a
     * letter title row, each with a dark-theme layout variant.
     */
    val mAdapter by lazy {
        val array = SparseIntArray()
        array.put(
            0,
            if (theme == Theme.DARK.ordinal) com.valvavia.sly.android.R.layout.item_view_select_friends_dark
            else com.valvavia.sly.android.R.layout.item_view_select_friends
        )
        array.put(
            1,
            if (theme == Theme.DARK.ordinal) com.valvavia.sly.android.R.layout.item_view_friends_title_character_dark
            else com.valvavia.sly.android.R.layout.item_view_friends_title_character
        )
        ShareFriendsAdapter(array, null).apply {
            theme = this@GroupChatSelectorFragment.theme
            setHasStableIds(true)
            // Limit on picks: 10 for admin actions, otherwise the configured group size, minus the
            // slots already taken. With a group maximum of 500, inviting into a chat whose id list
            // has 20 entries allows 480. Adding admins when 3 members have identity 1 allows 7.
            // Creating a chat allows the maximum minus 1.
            maxSelect =
                (if (type == 3 || type == 4) 10 else SharedPreferenceUtil.sizeGroupChatMax) - when (type) {
                    TYPE_INVITE -> groupChat?.groupUserIdList?.size ?: 1
                    TYPE_REMOVE_MEMBER -> 0
                    3 -> groupChat?.groupChatUserList?.count { it.identity == 1 }
                        ?: 0
                    4 -> 0
                    else -> 1
                }
            // Turned off only for removing members and removing admins.
            multiple = type != TYPE_REMOVE_MEMBER && type != 4
            // Passes the fragment's own map rather than a new one, so toggleItem works on
            // mCheckList directly.
            selected = this@GroupChatSelectorFragment.mCheckList
            checkEnabled = true
            actionVisible = false
            // After toggling, the strip and button are rebuilt from mCheckList, then the rows
            // whose check state no longer matches are redrawn.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItemOrNull(position) as? RoomAvatarInfoBean
                    ?: return@setOnItemClickListener
                Log.i(
                    logTag,
                    "adapter checked = ${item.userProfile?.valid}"
                )
                if (item.userProfile?.valid == false) return@setOnItemClickListener
                (adapter as? ShareFriendsAdapter)?.toggleItem(item)
                updateCheck()
                refreshCheckedState()
            }
        }
    }

    /**
     * Pull-to-refresh entry. Types 2 to 4 rebuild from the group data, while types 0 and 1 reload
     * with code 2, which skips the base-class request handling in requestData.
     */
    private fun refresh() {
        when (type) {
            TYPE_REMOVE_MEMBER -> getCurrentViewDataDel()
            3 -> getCurrentViewDataManagerAdd()
            4 -> getCurrentViewDataManagerDel()
            // 2 为下拉刷新的请求码
            else -> reloadData(2)
        }
    }

    /**
     * Maps the current type to its action request code. The button is enabled only when
     * updateCheck has found at least one selection, and a type outside 0 to 4 sends nothing.
     */
    private fun confirm(view: View) {
        when (type) {
            0 -> {
                requestData(REQUEST_CREATE)
            }
            TYPE_INVITE -> {
                requestData(REQUEST_INVITE)
            }
            TYPE_REMOVE_MEMBER -> {
                requestData(REQUEST_REMOVE_MEMBER)
            }
            3 -> {
                requestData(REQUEST_ADD_ADMIN)
            }
            4 -> {
                requestData(REQUEST_REMOVE_ADMIN)
            }
        }
    }

    override fun initView() {
        super.initView()
        logTag = "GroupChatSelectFrag"
        // Type must be read before mAdapter and mCheckAdapter are first used below, because both
        // capture it when they are created.
        type = arguments?.getInt(ARG_TYPE, 0) ?: 0
        groupChatId = arguments?.getString("groupChatId")
        // A missing or malformed "groupChatDetail" string leaves groupChat null instead of
        // throwing. The member-based loaders then do nothing, and the invite limit subtracts 1.
        groupChat = try {
            GsonUtils.fromJson(arguments?.getString("groupChatDetail"), GroupChatBean::class.java)
        } catch (e: Exception) {
            null
        }
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            })
            // Predictive animations and the item animator are both off, so list updates redraw in
            // place without animated moves.
            layoutManager = object : LinearLayoutManager(context) {
                override fun supportsPredictiveItemAnimations(): Boolean = false
            }
            itemAnimator = null
            adapter = mAdapter
        }
        // Tapping a letter scrolls the position the adapter reports for that letter to the top of
        // the list.
        binding?.letterView?.setCharacterListener(object :
            LetterView.CharacterListener {
            override fun onCharacterSelected(character: String?) {
                (binding?.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    mAdapter.getPositionForCharacter(character),
                    0
                )
            }

            override fun onCharacterReleased() {
            }
        })
        binding?.checkedList?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = mCheckAdapter
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        // The spinner is stopped by end once an HTTP request finishes, or by the member loaders
        // right after they send their user-system query.
        binding?.refreshLayout?.setOnRefreshListener {
            refresh()
        }
        binding?.searchUserView?.apply {
            setDarkMode(theme == Theme.DARK.ordinal)
            // Every text change stores the keyword and reloads through initData, so a search
            // replaces the list rather than adding to it.
            doAfterTextChanged = {
                keyword = it
                initData()
            }
        }
        // The confirm button sends the action for the current type with the ids in mCheckList.
        binding?.checkedDes?.setOnClickListener {
            confirm(it)
        }
    }

    /**
     * Used for the first load and for searches. It matches refresh, except that types 0 and 1 use
     * request code 1, which also runs the base request handling.
     */
    override fun initData() {
        when (type) {
            TYPE_REMOVE_MEMBER -> getCurrentViewDataDel()
            3 -> getCurrentViewDataManagerAdd()
            4 -> getCurrentViewDataManagerDel()
            else -> {
                reloadData()
            }
        }
    }

    /**
     * Resets page to 1, which makes handleContact replace the list instead of appending to it.
     */
    private fun reloadData(requestCode: Int = 1) {
        page = 1
        requestData(requestCode)
    }

    /**
     * Handles both list loads and actions. Codes 1 and 2 fetch the follow list, and the action
     * codes post the current selection.
     */
    override fun requestData(requestCode: Int) {
        // 下拉刷新不走父类的请求处理
        if (requestCode != 2) {
            // Code 2 comes only from pull-to-refresh.
            super.requestData(requestCode)
        }
        when (requestCode) {
            1, 2 -> {
                // Without a stored token, no list request is sent and so no reply arrives. The
                // request asks for page 1 with 500 rows and type "3", passing the current keyword.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    HttpUtil.getFollowFanList(
                        this,
                        requestCode,
                        1,
                        500,
                        "",
                        keyword = keyword,
                        type = "3"
                    )
                }
            }
            REQUEST_CREATE -> {
                val url = HttpUtil.buildApiUrl("/japi/social/groupchat/create")
                val map = ArrayMap<String, Any?>()
                // Blank keys are dropped before joining; for example, selected ids "12" and "34"
                // become "12,34".
                map["inviterUserIds"] =
                    mCheckList.keys.filter { !it.isBlankOrNull() }.joinToString(",")
                // The ArrayMap is copied into a HashMap before RequestParams.build. Its second
                // argument says whether a token is stored.
                val params = HashMap<String, Any?>()
                params.putAll(map)
                Log.i("requestData", "onSuccess begin ${GroupChatBean::class.java}")
                // The reply goes to ChatInfoCallback with this request code, and a GroupChatBean
                // in a successful reply leads to jumpToChat in updateData.
                HttpClient.post(
                    url,
                    RequestParams.build(
                        params,
                        !TextUtils.isEmpty(SharedPreferenceUtil.token)
                    ),
                    ChatInfoCallback(this, requestCode, url)
                )
            }
            // Invite posts the chat number with the selected ids. On success, updateData posts a
            // group-info change event and closes the page.
            REQUEST_INVITE -> {
                val url = HttpUtil.buildApiUrl("/japi/social/groupchat/user/invite")
                val map = ArrayMap<String, Any?>()
                map["groupChatNo"] = groupChatId
                map["userIds"] =
                    mCheckList.keys.filter { !it.isBlankOrNull() }.joinToString(",")
                val params = HashMap<String, Any?>()
                params.putAll(map)
                Log.i("requestData", "onSuccess begin ${JsonObject::class.java}")
                HttpClient.post(
                    url,
                    RequestParams.build(
                        params,
                        !TextUtils.isEmpty(SharedPreferenceUtil.token)
                    ),
                    ChatJsonCallback(this, requestCode, url)
                )
            }
            // Removal sends the same parameters as invite but uses a different endpoint and
            // callback. Success is handled the same way as invite.
            REQUEST_REMOVE_MEMBER -> {
                val url = HttpUtil.buildApiUrl("/japi/social/groupchat/user/remove")
                val map = ArrayMap<String, Any?>()
                map["groupChatNo"] = groupChatId
                map["userIds"] =
                    mCheckList.keys.filter { !it.isBlankOrNull() }.joinToString(",")
                val params = HashMap<String, Any?>()
                params.putAll(map)
                Log.i("requestData", "onSuccess begin ${JsonObject::class.java}")
                HttpClient.post(
                    url,
                    RequestParams.build(
                        params,
                        !TextUtils.isEmpty(SharedPreferenceUtil.token)
                    ),
                    JsonObjectCallback(this, requestCode, url)
                )
            }
            // Admin changes go through setGroupChatManager, with "1" to add and "-1" to remove.
            // Nothing is sent when groupChatId is null.
            REQUEST_ADD_ADMIN -> {
                groupChatId?.let { chatId ->
                    HttpUtil.setGroupChatManager(
                        this,
                        chatId,
                        "1",
                        mCheckList.keys.filter { !it.isBlankOrNull() }.joinToString(","),
                        requestCode
                    )
                }
            }
            REQUEST_REMOVE_ADMIN -> {
                groupChatId?.let { chatId ->
                    HttpUtil.setGroupChatManager(
                        this,
                        chatId,
                        "-1",
                        mCheckList.keys.filter { !it.isBlankOrNull() }.joinToString(","),
                        requestCode
                    )
                }
            }
        }
    }

    /**
     * Turns follow rows into the alphabetical list for types 0 and 1. It drops users already in
     * the group, gives each user a first letter, sorts, inserts a title row before each new
     * letter, and asks which ids belong to user system 2 before showing them. It is called from
     * updateData after the profiles for these ids have loaded.
     */
    internal fun handleContact(list: List<RoomAvatarInfoBean>) {
        val groupUserIdList = groupChat?.groupUserIdList
        val friendList = list.asSequence().filter {
            groupUserIdList?.contains(it.followerId) != true
        }.toMutableList()
        for (i in friendList.indices) {
            val name =
                RemarkDBManager.getInstance()
                    ?.getDisplayName(friendList[i].followerId, friendList[i].userProfile?.displayName)
            // The name is the remark from RemarkDBManager when one exists, with the profile
            // display name passed as the fallback. It is then converted to pinyin.
            friendList[i].pinyin = PinyinUtil.toPinyin(name)
            friendList[i].firstLetter = friendList[i].pinyin.substring(0, 1).uppercase(Locale.ROOT)
            // Only a single uppercase A to Z is kept. For example, pinyin "li" gives "L", while
            // pinyin starting with a digit or symbol gives "#".
            if (!Regex("[A-Z]").matches(friendList[i].firstLetter)) {
                friendList[i].firstLetter = "#"
            }
        }
        // Sorted with the bean's own comparison before title rows are added in the loop below.
        friendList.sort()
        contactList = ArrayList()
        letterIndex = ArrayList()
        // Builds contactList in one pass: a title row is inserted the first time a letter appears,
        // followed by the user row. For example, sorted letters A, A, B, # give A-title, user,
        // user, B-title, user, #-title, user.
        for (i in friendList.indices) {
            val firstLetter = friendList[i].firstLetter
            if (!letterIndex!!.contains(firstLetter)) {
                // 英文字母开头
                if (firstLetter[0].code >= 65 && firstLetter[0].code <= 90) {
                    letterIndex!!.add(firstLetter)
                    contactList?.add(RoomAvatarInfoBean(StBaseAdapter.Type.TITLE.ordinal).apply {
                        this.itemDes = firstLetter
                    })
                } else {
                    // Every non-letter first letter has already been turned into "#", so all such
                    // users share one "#" title.
                    if (!letterIndex!!.contains("#")) {
                        letterIndex!!.add("#")
                        contactList?.add(RoomAvatarInfoBean(StBaseAdapter.Type.TITLE.ordinal).apply {
                            this.itemDes = "#"
                        })
                    }
                }
            }
            contactList?.add(friendList[i])
        }
        // The adapter receives the current member ids of the group.
        mAdapter.userIds = groupUserIdList
        // Ids of all rows that have a profile are sent to getUserSystemInfo. The list then shows
        // only rows whose profile id comes back with userSystem 2.
        val idStr = contactList?.mapNotNull { it.userProfile?.id }?.joinToString(",")
        HttpUtil.getUserSystemInfo(this, idStr,
            callback = {
                val ids = it?.filter { it.userSystem == 2 }
                    ?.map { it.id }
                if (page == 1) {
                    // Page 1 replaces the list and any other page appends. reloadData is the only
                    // place shown that sets page, and it always sets it to 1.
                    mAdapter.setList(contactList?.filter { ids?.contains(it.userProfile?.id) == true })
                } else {
                    contactList?.filter { ids?.contains(it.userProfile?.id) == true }
                        ?.let { mAdapter.addData(it) }
                }
                if (!mAdapter.hasEmptyView()) {
                    (activity as? BaseActivity)?.getEmptyView(
                        com.valvavia.sly.android.R.drawable.ic_empty_find,
                        if (keyword.isBlankOrNull()) "暂无好友，快去添加更多好友吧~" else resources.getString(com.valvavia.sly.android.R.string.str_search_empty_text)
                    )?.let {
                        // The empty view is created once per adapter, so its text reflects whether
                        // a keyword was set at that moment. Its margins are 16dp on three sides
                        // and 80dp, five times that, at the bottom.
                        mAdapter.setEmptyView(it)
                        val params = it.layoutParams as? ViewGroup.MarginLayoutParams
                        val margin = ConvertUtils.dp2px(16f)
                        params?.setMargins(
                            margin,
                            margin,
                            margin,
                            margin * 5
                        )
                        it.layoutParams = params
                    }

                }
            })
        // The letter bar is updated synchronously from letterIndex, before the user-system reply
        // filters the rows.
        if (letterIndex!!.size > 0) {
            binding?.letterView?.apply {
                visibility = View.VISIBLE
                setLetters(letterIndex)
            }
        } else {
            binding?.letterView?.visibility = View.GONE
        }
    }

    /**
     * Redraws only the rows whose presence in mCheckList differs from their localChecked flag.
     * Positions are shifted by the header count so they match adapter positions.
     */
    fun refreshCheckedState() {
        mAdapter.let { adapter ->
            adapter.data.forEachIndexed { index, item ->
                val checked = mCheckList.containsKey(item.userProfile?.id.toString())
                if (checked != item.localChecked) {
                    adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                }
            }
        }
    }

    /**
     * Rebuilds the chosen strip from the mCheckList values whose localChecked is true, then
     * relabels the confirm button. For example, three users picked for an invite read "邀请(3)". The
     * button is disabled while nothing is selected.
     */
    fun updateCheck() {
        val selectedList = mCheckList.values.asSequence()
            .filter { it.localChecked }
            .toList()
        Log.i(logTag, "checked = ${selectedList.map { it.userProfile?.displayName }.joinToString(",")}")
        mCheckAdapter.setList(selectedList)
        binding?.checkedDes?.let { des ->
            des.isEnabled = selectedList.isNotEmpty()
            des.text =
                "${
                    when (type) {
                        TYPE_INVITE -> "邀请"
                        TYPE_REMOVE_MEMBER -> "移出"
                        3 -> "新增"
                        4 -> "移除"
                        else -> "群聊"
                    }
                }${"(${selectedList.size})"}"
        }
    }

    /**
     * Loads removable members for type 2. The first member in list order with identity 1 or 2
     * decides the set: identity 2 lists identity-1 members, identity 1 lists identity-0 members,
     * and when neither is present every member is listed.
     */
    private fun getCurrentViewDataDel() {
        val selfIdentity =
            groupChat?.let { bean ->
                bean.groupChatUserList?.asSequence()?.filter { it.identity == 1 || it.identity == 2 }
                    ?.map { it.identity }
                    ?.firstOrNull()
            }
        val userIds = when (selfIdentity) {
            2 -> {
                groupChat?.groupChatUserList?.asSequence()?.filter { it.identity == 1 }?.map { it.userId }
            }
            1 -> {
                groupChat?.groupChatUserList?.asSequence()?.filter { it.identity == 0 }?.map { it.userId }
            }
            else -> {
                groupChat?.groupChatUserList?.asSequence()?.filter { it.identity != 2 }?.map { it.userId }
            }
        }?.toList()
        if (userIds != null) {
            // Profiles are loaded fresh for the ids, and each id gets a new row filled by copyFrom
            // from the matching loaded profile. With a keyword, a row is kept only if its id
            // equals the keyword or its display name contains it, which is case-sensitive.
            UserProfileUtil.getInstance().loadProfilesById(userIds, forceRefresh = true) { userDBInfos ->
                contactList = ArrayList()
                userIds.forEach { uid ->
                    val bean = RoomAvatarInfoBean()
                    bean.userProfile =
                        UserProfile().apply { copyFrom(userDBInfos.firstOrNull { it.userid == uid }) }
                    if (keyword.isBlankOrNull()) {
                        contactList?.add(bean)
                    } else if (TextUtils.equals(
                            bean.userProfile?.id?.toString(),
                            keyword
                        ) || bean.userProfile?.displayName?.contains(keyword) == true
                    ) {
                        contactList?.add(bean)
                    }
                }
                val idStr = contactList?.mapNotNull { it.userProfile?.id }?.joinToString(",")
                // Uses the same userSystem 2 filter as handleContact, but the list is always
                // replaced, never appended.
                HttpUtil.getUserSystemInfo(this, idStr, {
                    val ids = it?.filter { it.userSystem == 2 }?.map { it.id }
                    mAdapter.setList(contactList?.filter { ids?.contains(it.userProfile?.id) == true })
                })
                // The spinner stops as soon as the query is sent, not when its reply arrives.
                binding?.refreshLayout?.finishRefresh()
            }
        }
    }

    /**
     * Loads candidates for type 3, which are members with identity 0. They are built, filtered by
     * keyword and by user system the same way as in getCurrentViewDataDel.
     */
    private fun getCurrentViewDataManagerAdd() {
        // Clearing first stops old rows from staying on screen while the profiles load.
        mAdapter.setList(null)
        val userIds = groupChat?.groupChatUserList?.asSequence()?.filter { it.identity == 0 }
            ?.map { it.userId }
            ?.toList()
        if (userIds != null) {
            UserProfileUtil.getInstance().loadProfilesById(userIds, forceRefresh = true) { userDBInfos ->
                contactList = ArrayList()
                userIds.forEach { uid ->
                    val bean = RoomAvatarInfoBean()
                    bean.userProfile =
                        UserProfile().apply { copyFrom(userDBInfos.firstOrNull { it.userid == uid }) }
                    if (keyword.isBlankOrNull()) {
                        contactList?.add(bean)
                    } else if (TextUtils.equals(
                            bean.userProfile?.id?.toString(),
                            keyword
                        ) || bean.userProfile?.displayName?.contains(keyword) == true
                    ) {
                        contactList?.add(bean)
                    }
                }
                val idStr = contactList?.mapNotNull { it.userProfile?.id }?.joinToString(",")
                HttpUtil.getUserSystemInfo(this, idStr, {
                    val ids = it?.filter { it.userSystem == 2 }?.map { it.id }
                    mAdapter.setList(contactList?.filter { ids?.contains(it.userProfile?.id) == true })
                })
                binding?.refreshLayout?.finishRefresh()
            }
        }
    }

    /**
     * Loads candidates for type 4, which are members with identity 1. They are built and filtered
     * like the other member loaders.
     */
    private fun getCurrentViewDataManagerDel() {
        mAdapter.setList(null)
        val userIds = groupChat?.groupChatUserList?.asSequence()?.filter { it.identity == 1 }
            ?.map { it.userId }
            ?.toList()
        if (userIds != null) {
            UserProfileUtil.getInstance().loadProfilesById(userIds, forceRefresh = true) { userDBInfos ->
                contactList = ArrayList()
                userIds.forEach { uid ->
                    val bean = RoomAvatarInfoBean()
                    bean.userProfile =
                        UserProfile().apply { copyFrom(userDBInfos.firstOrNull { it.userid == uid }) }
                    if (keyword.isBlankOrNull()) {
                        contactList?.add(bean)
                    } else if (TextUtils.equals(
                            bean.userProfile?.id?.toString(),
                            keyword
                        ) || bean.userProfile?.displayName?.contains(keyword) == true
                    ) {
                        contactList?.add(bean)
                    }
                }
                val idStr = contactList?.mapNotNull { it.userProfile?.id }?.joinToString(",")
                HttpUtil.getUserSystemInfo(this, idStr, {
                    val ids = it?.filter { it.userSystem == 2 }?.map { it.id }
                    mAdapter.setList(contactList?.filter { ids?.contains(it.userProfile?.id) == true })
                })
                binding?.refreshLayout?.finishRefresh()
            }
        }
    }

    /**
     * Handles every reply, including failures that error routes here with a null item. After the
     * switch, super.updateData always runs, except when a create reply carries no GroupChatBean.
     */
    override fun <T> updateData(
        item: ResponseItem<T>?,
        requestCode: Int
    ) {
        Log.i(logTag, "updateData requestCode=$requestCode")
        if (item?.isSuccess() == true) {
            when (requestCode) {
                1, 2 -> {
                    val data = item.data as? RoomFollowFanListBean
                    // List codes clear the rows and keep only follow rows whose profile is valid.
                    // They then load fresh profiles for those follower ids before handleContact
                    // builds the list.
                    mAdapter.setList(null)
                    val nestList = data?.rows?.filter { it.userProfile?.valid == true }?.toMutableList()
                    val ids = nestList?.map {
                        it.followerId
                    }?.toMutableList() ?: ArrayList()
                    // handleContact runs only after the profile load completes. If the reply has
                    // no rows, nothing is rebuilt and the list stays empty.
                    UserProfileUtil.getInstance().loadProfilesById(ids, forceRefresh = true) { users ->
                        nestList?.let { handleContact(it) }
                    }
                }
                // Invite and removal post a GroupChatInfoChangeEvent on the default EventBus, then
                // close the activity.
                REQUEST_INVITE, REQUEST_REMOVE_MEMBER -> {
                    EventBus.getDefault().post(GroupChatInfoChangeEvent())
                    activity?.finish()
                }
                REQUEST_CREATE -> {
                    // A reply without a GroupChatBean returns here, which leaves the page open and
                    // skips super.updateData.
                    val chatBean = item.data as? GroupChatBean ?: return
                    // 跳转聊天页
                    jumpToChat(chatBean.groupChatNo)
                    activity?.finish()
                }
                REQUEST_ADD_ADMIN, REQUEST_REMOVE_ADMIN -> {
                    activity?.finish()
                }
            }
        } else if (!item?.message.isBlankOrNull()) {
            // A failed reply that carries a message shows it as a toast.
            GameToast.showUnusualToast(item?.message)
        }
        super.updateData(item, requestCode)
    }

    /**
     * Runs after each HTTP request ends, whatever its code, and stops the pull-to-refresh spinner.
     */
    override fun end(requestCode: Int) {
        super.end(requestCode)
        binding?.refreshLayout?.finishRefresh()
    }

    override fun error(throwable: Throwable?, requestCode: Int) {
        super.error(throwable, requestCode)
        // Routes network failures through updateData with a null item, so they take the failure
        // branch and still reach super.updateData.
        updateData<Any>(null, requestCode)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupChatSelectorBinding {
        return FragmentGroupChatSelectorBinding.inflate(inflater, container, attachToRoot)
    }
}

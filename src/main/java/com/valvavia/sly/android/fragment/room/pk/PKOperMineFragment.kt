/*
 * Shows the current user's own PK room panel: profile and win/loss stats, a list of reward boxes,
 * and a list of skill and item cards. refreshData fires the user, box, profile and card requests
 * with the fragment as receiver, and the update methods fill the views from the responses; a
 * RefreshUIEvent aimed at this class repeats that cycle. Tapping a box opens an open-box popup
 * whose dismissal reloads everything. Tapping a card goes through sendGift, which may first show a
 * summon confirmation that SummonClickListener completes through selectedCard. refreshUI switches
 * the styling between portrait and landscape, and the two update*View methods restyle the lists to
 * match.
 */
package com.valvavia.sly.android.fragment.room.pk

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.pk.DTGroupCardAdapter
import com.valvavia.sly.android.adapter.room.pk.PKMineBoxAdapter
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.room.RoomPKMineBoxBean
import com.valvavia.sly.android.bean.room.RoomPKMineUserBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentPkroomMineBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.dialog.room.RoomPkActionPopup
import com.valvavia.sly.android.dialog.room.RoomPkOpenBoxPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.listener.OnClickFastListener
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import callback.DataClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class PKOperMineFragment :
    RoomPkBaseFragment<FragmentPkroomMineBinding>() {

    /**
     * Receives Pair(2, total box count) from updateMineBoxList; no other key is sent from this
     * class.
     */
    var resultCallback: Consumer<Pair<Int, Any?>>? = null
    /**
     * Set only when sendGift defers to the summon popup. SummonClickListener later sends this card
     * rather than the card it was built with, so it must be assigned before the confirm button can
     * be pressed.
     */
    var selectedCard: MyCardListBean.CardList? = null    //选中的卡片

    /**
     * Rebuilds the box list, keeping only boxes with num > 0. A null response or null data returns
     * before any view or callback is touched. Example: nums 2, 0, 3 keep two boxes with a total of
     * 5, which is reported through resultCallback and shown as text.
     */
    fun updateMineBoxList(userBox: ResponseItem<List<RoomPKMineBoxBean>>?) {
        val data = userBox?.data ?: return
        val boxes = mutableListOf<RoomPKMineBoxBean>()
        for (box in data) {
            //只显示数量大于0的
            if (box.num > 0) {
                boxes.add(box)
            }
        }

        LogUtils.d(logTag, "updateMineBoxList,size:${boxes.size}")

        var mBoxCount = 0     //宝箱总数
        for (box in boxes) {
            if (box.num > 0) {
                mBoxCount += box.num
            }
        }
        resultCallback?.accept(
            Pair(
                2, mBoxCount
            )
        )

        binding?.let { binding ->
            if (mBoxCount > 0) {
                binding.v.text = "$mBoxCount"
            } else {
                binding.v.text = "0"
            }

            binding.r.let { recyclerView ->
                val boxAdapter = PKMineBoxAdapter(R.layout.item_pkroom_mine_box, boxes)
                boxAdapter.portrait = getPortrait()
                boxAdapter.addChildClickViewIds(R.id.ll_item)
                boxAdapter.setOnItemChildClickListener(object :
                    StBaseAdapter.DebouncedItemChildClickListener() {
                    override fun onDebouncedItemChildClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val bundle = Bundle()
                        bundle.putString("content", "恭喜获得") //奖励内容
                        // Reads the adapter's current data at the tapped position, so the code and
                        // count passed to the popup match the row tapped.
                        bundle.putString("code", boxAdapter.data[position].code) //奖励类型
                        bundle.putString(
                            "total_boxs",
                            boxAdapter.data[position].num.toString()
                        ) //该宝箱的数量

                        (activity as? SlyActivity)?.let { activity ->
                            RoomPkOpenBoxPopup(activity, bundle).showPopup(PopupDismissListener(this@PKOperMineFragment))
                        }
                    }
                })
                recyclerView.adapter = boxAdapter
            }
            // Must run after the adapter is attached, because it picks the layout manager and
            // empty view from the adapter found on the list.
            updateMineBoxView()
        }
    }


    /**
     * Avatar and name go through loadUserAvatar, which may fill them later. The points value is
     * read from the app's current user, not from this response.
     */
    fun updateUserInfo(userItem: ResponseItem<RoomPKMineUserBean>?) {
        val data = userItem?.data ?: return
        loadUserAvatar(
            binding?.s, binding?.w, data.userId
        )
        binding?.let {
            it.f.text = AppUtil.getCurrentUser()?.point.toString()
            it.e.text = data.exp.toString()
            it.p.text = AppUtil.formatLevel(data.level)
            it.p.setBackgroundResource(AppUtil.levelBackground(data.level))
            it.x.text = formatCount(data.winCunt)
            it.t.text = formatCount(data.failCunt)
        }
    }

    /**
     * Caps displayed counts: 1000 becomes "999+", while 999 stays "999".
     */
    fun formatCount(count: Int): String {
        return if (count > 999) "999+" else count.toString()
    }

    /**
     * A null response, null data or null list shows a count of 0 and passes null to the adapter.
     * Otherwise the count is the sum of positive remain values; for example, remains 4, 0, 1 give
     * 5. Both paths end by restyling the card list.
     */
    fun updateCardList(cards: ResponseItem<MyCardListBean>?) {
        var mGoodsCount = 0
        if (cards?.data?.data == null) {
            LogUtils.d(logTag, "updateSectionGoods,data is null")
            updateGoodsCount(0)
            updateCardAdapter(null)
        } else {
            cards.data?.data?.let { data ->
                LogUtils.d(logTag, "updateSectionGoods,size:${data.size}")
                for (card in data) {
                    if (card.remain > 0) {
                        mGoodsCount += card.remain
                    }
                }
                updateGoodsCount(mGoodsCount)
                updateCardAdapter(data)
            }
        }
        updateCardView()
    }

    /**
     * Zero and negative totals are both shown as "0".
     */
    private fun updateGoodsCount(mCount: Int) {
        if (mCount <= 0) {
            LogUtils.d(logTag, "updateSectionGoods,data is null")
            binding?.u?.text = "0"
        } else {
            binding?.u?.text = "$mCount"
        }
    }

    /**
     * The response's JSON is stored as the saved user before the points text is refreshed from the
     * current user. The portrait fragment is told to refresh even when the response carries no
     * data.
     */
    fun onUserInfoResponse(response: ResponseItem<JsonObject>?, type: Int) {
        response?.data?.let { data ->
            SharedPreferenceUtil.user = data.toString()
            binding?.let {
                it.f.text = AppUtil.getCurrentUser()?.point.toString()
            }
        }

        EventBus.getDefault().post(RefreshUIEvent(PKOperDTPortraitFragment::class.java))
    }

    /**
     * Most styling follows getPortrait(), while the visibility of o and l follows the
     * orientationLandscape argument.
     */
    override fun refreshUI(orientationLandscape: Boolean, isLandscapeRed: Boolean) {
        super.refreshUI(orientationLandscape, isLandscapeRed)
        binding?.let { binding ->
            if (getPortrait()) {
                binding.root.setBackgroundResource(R.drawable.shape_pk_oper_dt_darkblue)
                binding.root.setPadding(
                    0,
                    SizeUtils.dp2px(4f),
                    0,
                    SizeUtils.dp2px(4f)
                )

                ViewUtils.setMargins(
                    binding.root,
                    start = SizeUtils.dp2px(4f),
                    end = SizeUtils.dp2px(4f),
                )

                // attachViewToGroup empties the target group before adding, so anything else in it
                // is dropped. The move is skipped when the view already sits at index 0 there.
                attachViewToGroup(binding.d, binding.g)
                binding.d.orientation = LinearLayout.HORIZONTAL

            } else {
                // Resource id 0 clears the background.
                binding.root.setBackgroundResource(0)

                binding.root.setPadding(
                    0, 0, 0, 0
                )

                ViewUtils.setMargins(
                    binding.root,
                    start = 0,
                    end = 0,
                )

                attachViewToGroup(binding.d, binding.n)
                binding.d.orientation = LinearLayout.VERTICAL
            }

            binding.o.visibility = if (orientationLandscape) View.VISIBLE else View.GONE

            binding.j.let {
                // Portrait gives a 163dp minimum width; landscape resets it to 0 so the view can
                // shrink.
                it.minimumWidth = if (getPortrait()) SizeUtils.dp2px(163f) else 0
                ViewUtils.setMargins(
                    it,
                    SizeUtils.dp2px(if (getPortrait()) 4f else 0f),
                    SizeUtils.dp2px(if (getPortrait()) 0f else 2f),
                )
                it.setBackgroundResource(if (getPortrait()) R.mipmap.pk_room_rb_user_bg else 0)
            }

            ViewUtils.setMargins(
                binding.b,
                SizeUtils.dp2px(if (getPortrait()) 9f else 3f),
                if (getPortrait()) SizeUtils.dp2px(3.5f) else 0,
                0,
                if (getPortrait()) SizeUtils.dp2px(3.5f) else 0,
            )

            binding.c.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (getPortrait()) 12f else 10f)

            //宝箱数量
            binding.v.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (getPortrait()) 10f else 8f)

            // Re-applied here because the box list's layout manager, padding and empty view depend
            // on the orientation.
            updateMineBoxView()

            binding.i.let {
                // 230dp here, against 163dp above, in portrait.
                it.minimumWidth = if (getPortrait()) SizeUtils.dp2px(230f) else 0

                ViewUtils.setMargins(
                    it,
                    SizeUtils.dp2px(if (getPortrait()) 4f else 0f),
                    SizeUtils.dp2px(if (getPortrait()) 0f else 2f),
                )
                it.setBackgroundResource(if (getPortrait()) R.mipmap.pk_room_rb_user_bg else 0)
            }

            ViewUtils.setMargins(
                binding.k,
                SizeUtils.dp2px(if (getPortrait()) 9f else 3f),
                if (getPortrait()) SizeUtils.dp2px(3.5f) else 0,
                0,
                if (getPortrait()) SizeUtils.dp2px(3.5f) else 0,
            )

            binding.m.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (getPortrait()) 12f else 10f)

            //道具卡数量
            binding.u.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (getPortrait()) 10f else 8f)

            binding.l.visibility = if (orientationLandscape) View.VISIBLE else View.GONE


            // Same reason as the box list: the card list's styling depends on the orientation.
            updateCardView()

        }
    }

    /**
     * Uses the cached profile when UserInfoLoader has one. Otherwise it requests the profile and
     * lets AvatarLookupCallback fill the same views later. Any exception from the lookup is
     * swallowed, leaving the views as they were.
     */
    private fun loadUserAvatar(
        avatar: RoundedImageView?,
        nameView: TextView?,
        userId: Long
    ) {
        try {
            val dbManager: UserInfoLoader = UserInfoLoader.getInstance()
            val userInfo = dbManager.getCachedUser(userId)
            if (userInfo != null) {
                activity?.let {
                    GlideImageLoader.instance.displayPlaceholder(
                        it,
                        userInfo.avatar,
                        avatar,
                        R.drawable.place_holder_avatar
                    )
                }

                val displayName = RemarkDBManager.getInstance()?.getDisplayName(
                    userInfo.userid,
                    userInfo.displayName
                )
                nameView?.text = displayName
            } else {
                dbManager.fetchUsers(
                    listOf(
                        userId.toString()
                    ),
                    AvatarLookupCallback(userId, this@PKOperMineFragment, nameView, avatar)
                )
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the tag is already set while the base call runs.
        logTag = "PKOperMineFr"
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Pairs with the register call in onViewReady.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only a RefreshUIEvent whose activityClass is this fragment's class triggers a reload;
        // events for sibling fragments are ignored.
        if (event is RefreshUIEvent) {
            if (PKOperMineFragment::class.java == event.activityClass) {
                LogUtils.d(logTag, "receive RefreshUIEvent")
                refreshData()
            }
        }
    }

    /**
     * Fires four separate requests with this fragment as receiver: the user, the box list, the
     * user's own info and the card list.
     */
    fun refreshData() {
        GameStartRequester.run {
            getRbUser(this@PKOperMineFragment, 0)
            getRbBoxList(this@PKOperMineFragment, 0)
        }

        HttpUtil.requestMyInfo(this, 0)

        requestMineData()
    }

    /**
     * Sends a card only while the host PkRoomActivity reports the user is in a battle. Magic and
     * goods cards may first show the summon popup; any other goods_type is sent at once.
     */
    private fun sendGift(card: MyCardListBean.CardList) {
        try {
            val mPkRoomActivity: PkRoomActivity? = activity as? PkRoomActivity

            LogUtils.d(logTag, "sendGift enter")
            if (mPkRoomActivity == null || !mPkRoomActivity.isCurrentUserPkGaming()) {
                //对战未开始时提示
                GameToast.showUnusualToast("对战尚未开始，请稍后再试~")
                return
            }

            //本局是否已选择不再提示召唤弹窗
            var isShowSummonComponentDialog = true
            // The popup is suppressed when the cached serial key already equals this round's
            // rbSerial. SummonClickListener stores that value when the popup's check box is
            // ticked.
            val cacheUtilsNS = DTReleaseMagicSubFragment.serialKey
            val nianSerialSimple = CacheMemoryStaticUtils.get<Any>(cacheUtilsNS)
            if (nianSerialSimple != null && nianSerialSimple == mPkRoomActivity.rbSerial) {
                isShowSummonComponentDialog = false
            }
            val cacheUtilsJ = DTReleaseMagicSubFragment.jifenKey
            // True only when the jifenKey cache holds a value that differs from rbSerial; an empty
            // cache or a match means no popup. Example: with rbSerial "A", an empty serialKey and
            // jifenKey "B", the popup is shown; with jifenKey "A", the card is sent directly.
            val mSummonComponentRemindToday =
                !(CacheMemoryStaticUtils.get<Any>(cacheUtilsJ) == null || CacheMemoryStaticUtils.get<Any>(cacheUtilsJ) == mPkRoomActivity.rbSerial)
            if (card.goods_type == TYPE_MAGIC_CARD) {
                if (isShowSummonComponentDialog && mSummonComponentRemindToday) {
                    showSummonPopup(card)
                    selectedCard = card
                    return
                }
            } else if (card.goods_type == TYPE_GOODS_CARD) {
                // Reset so the magic-card result does not carry over. Goods cards follow the same
                // rules with their own room serial and ddid keys.
                isShowSummonComponentDialog = true
                val cacheDDIDNS = DTGoodsSubFragment.getRoomSerialKey()
                val sendDiceSerialSimple = CacheMemoryStaticUtils.get<Any>(cacheDDIDNS)
                if (sendDiceSerialSimple != null) {
                    if (sendDiceSerialSimple == mPkRoomActivity.rbSerial) {
                        isShowSummonComponentDialog = false
                    }
                }
                val cacheDDIDKey = DTGoodsSubFragment.getRoomDdidKey()
                val mSendDiceRemindToday =
                    !(CacheMemoryStaticUtils.get<Any>(cacheDDIDKey) == null || CacheMemoryStaticUtils.get<Any>(cacheDDIDKey) == mPkRoomActivity.rbSerial)
                if (isShowSummonComponentDialog && mSendDiceRemindToday) {
                    showSummonPopup(card)
                    selectedCard = card
                    return
                }
            }
            // Reached only when no popup is needed.
            HttpUtil.sendCardGift(
                this,
                card,
                mPkRoomActivity.getRoomSerial(),
                mPkRoomActivity.chatRoomId
            )
        } catch (e: Exception) {
            // Failures are only logged.
            LogUtils.d(logTag, "sendGift exception:${e.message}")
        }
    }

    /**
     * The adapter is created once along with its click listener. Later calls swap in the new list
     * with setNewInstance, so the same adapter and listener stay attached.
     */
    private fun updateCardAdapter(data: MutableList<MyCardListBean.CardList>?) {
        binding?.let { binding ->
            if (binding.q.adapter == null) {
                binding.q?.let { recyclerView ->
                    var adapter = DTGroupCardAdapter(R.layout.item_dt_goods_mine, data)
                    adapter.portrait = getPortrait()
                    adapter.setDataClickListener(object : DataClickListener<MyCardListBean.CardList> {
                        override fun onDataClick(
                            v: View?,
                            dataBean: MyCardListBean.CardList
                        ) {
                            sendGift(dataBean)
                        }
                    })
                    recyclerView.adapter = adapter
                }
            } else {
                (binding.q?.adapter as? DTGroupCardAdapter)?.setNewInstance(data)
            }
        }
    }

    /**
     * Builds the confirmation popup's arguments. The icon is added only when getSoldierLogo
     * returns a non-blank value, both button flags are 1, and clicks go to SummonClickListener.
     */
    private fun showSummonPopup(responseCard: MyCardListBean.CardList) {
        (activity as? PkRoomActivity)?.let { activity ->
            val bundle = Bundle()
            bundle.putString("title", responseCard.goods_title)
            if (responseCard.goods_type == TYPE_MAGIC_CARD) {
                bundle.putString("content", "确认召唤此技能吗？")
            } else if (responseCard.goods_type == TYPE_GOODS_CARD) {
                bundle.putString("content", "确认召唤此技能吗？")
            }

            val iconUrl = AppUtil.getSoldierLogo(
                responseCard.face_value, getCurrentUserBelongToRed(), getPortrait(), responseCard.goods_image
            )
            if (iconUrl.isBlankOrNull().not()) {
                bundle.putString("iconUrl", iconUrl)
            }
            bundle.putInt("buttonLeft", 1)
            bundle.putInt("buttonRight", 1)

            val popup = RoomPkActionPopup(
                activity, 1, bundle
            )
            popup.mClickFastListener = (
                SummonClickListener(popup, responseCard, activity, this)
            )
            popup.showWithCallback()
        }
    }

    /**
     * The lists keep a fixed size and the layout is styled before data arrives. The EventBus
     * registration here is undone in onDestroy.
     */
    override fun onViewReady() {
        binding?.r?.setHasFixedSize(true)
        binding?.q?.setHasFixedSize(true)
        refreshUI(getPortrait(), getCurrentUserBelongToRed())

        EventBus.getDefault().register(this)
    }

    /**
     * Moves child into parent at index and drops every other view in parent. Nothing happens when
     * either is null, or when the child already sits at that index in that parent. Example: a
     * child under another group is removed from there and becomes parent's only child.
     */
    private fun attachViewToGroup(
        child: View?,
        parent: ViewGroup?,
        index: Int = 0,
        params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    ) {
        child ?: return
        parent ?: return

        val childGroup = (child.parent as ViewGroup?)
        //如果不是同一个父亲或位置不是同一个位置则进行替换
        if (!(childGroup == parent && childGroup.indexOfChild(child) == index)) {
            //移除child parent
            childGroup?.removeView(child)
            //移除所有parent的内部View
            parent.removeAllViews()
            //重新将其添加进去
            parent.addView(child, index, params)
        }
    }

    /**
     * Landscape with at least one box uses a three-column grid; portrait or an empty list uses a
     * horizontal row. When no PKMineBoxAdapter is attached yet, only the background, layout
     * manager, margin and padding change.
     */
    private fun updateMineBoxView() {
        binding?.r?.let {
            it.setBackgroundResource(if (getPortrait()) 0 else R.drawable.bg_reward_box_container)
            val adapter = it.adapter as? PKMineBoxAdapter
            it.layoutManager =
                if (!getPortrait() && (adapter?.data?.isNotEmpty() == true)) GridLayoutManager(
                    it.context,
                    3
                ) else LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)

            ViewUtils.setMargin(it, SizeUtils.dp2px(if (getPortrait()) 4f else 0f))
            val padding = if (getPortrait()) 0 else SizeUtils.dp2px(3f)
            it.setPadding(padding, padding, padding, padding)

            adapter?.let { adapter ->
                adapter.portrait = getPortrait()
                adapter.landscape = getCurrentUserBelongToRed()
                // A fresh empty view is inflated on each call without a parent, so its width is
                // set explicitly: 227dp in portrait, 122dp otherwise. Its icon, color, size and
                // text follow the portrait flag set just above.
                val emptyView = LayoutInflater.from(it.context)
                    .inflate(R.layout.item_view_room_pk_empty, null)
                adapter.setEmptyView(emptyView)
                ViewUtils.setWidth(emptyView, SizeUtils.dp2px(if (adapter.portrait) 227f else 122f))

                emptyView?.findViewById<ImageView>(R.id.empty_icon)?.let {
                    it.setImageResource(if (adapter.portrait) R.mipmap.pk_mine_empty else R.drawable.pk_mine_empty_landscape)
                }
                emptyView?.findViewById<TextView>(R.id.empty_des)?.let {
                    it.setTextColor(it.resources.getColor(if (adapter.portrait) R.color.color_4d3b69 else R.color.white))
                    it.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, if (adapter.portrait) 12f else 8f
                    )
                    it.text = "暂无宝箱"
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Called after a card is used. The sibling fragments refresh, then the matching card's remain
     * drops by one; at 0 or below the row is removed, otherwise its remain and progress are
     * redrawn. A card not found in the adapter only triggers the sibling refresh and restyle.
     * Example: with remains 1 and 3, using the first card removes it and the total becomes 3.
     */
    fun onCardActivated(cardBean: MyCardListBean.CardList) {
        EventBus.getDefault().post(RefreshUIEvent(DTReleaseMagicSubFragment::class.java))
        EventBus.getDefault().post(RefreshUIEvent(DTGoodsSubFragment::class.java))
        binding?.q?.adapter?.let { adapter ->
            (adapter as? DTGroupCardAdapter)?.getItemPosition(cardBean)?.takeIf {
                it >= 0
            }?.let {
                LogUtils.d(logTag, "updateCardActivate:position:$it")

                val dtCardAdapter = (adapter as DTGroupCardAdapter)
                // Progress starts before the count changes; for a card that stays in the list, it
                // is started again after updateRemain.
                dtCardAdapter.startProgress(it)
                val oldBean = dtCardAdapter.getItem(it)

                // oldBean and getItem(it) are the same item, so this decrements it in place.
                dtCardAdapter.getItem(it).remain = oldBean.remain - 1
                if (dtCardAdapter.getItem(it).remain <= 0) {
                    dtCardAdapter.removeAt(it)
                    dtCardAdapter.notifyItemRemoved(it)
                } else {
                    dtCardAdapter.updateRemain(it)
                    dtCardAdapter.startProgress(it)
                }

                //重新计算剩余数量
                var mCount = 0
                // The total is recounted from the adapter's data rather than adjusted, so it
                // matches the list after any removal.
                for (card in dtCardAdapter.data) {
                    if (card.remain > 0) {
                        mCount += card.remain
                    }
                }
                updateGoodsCount(mCount)
            }
        }

        updateCardView()
    }

    /**
     * Same as updateMineBoxView except for the fixed left padding and the empty text.
     */
    private fun updateCardView() {
        binding?.q?.let {
            it.setBackgroundResource(if (getPortrait()) 0 else R.drawable.bg_reward_box_container)
            val adapter = it.adapter as? DTGroupCardAdapter
            it.layoutManager =
                if (!getPortrait() && (adapter?.data?.isNotEmpty() == true)) GridLayoutManager(
                    it.context,
                    3
                ) else LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)

            ViewUtils.setMargin(it, SizeUtils.dp2px(if (getPortrait()) 4f else 0f))
            // 5dp left padding in both orientations; the other sides are 0 in portrait and 3dp in
            // landscape.
            val paddingLeft = SizeUtils.dp2px(5f)
            val padding = if (getPortrait()) 0 else SizeUtils.dp2px(3f)
            it.setPadding(paddingLeft, padding, padding, padding)

            adapter?.let { adapter ->
                adapter.portrait = getPortrait()
                adapter.landscape = getCurrentUserBelongToRed()
                val emptyView = LayoutInflater.from(it.context)
                    .inflate(R.layout.item_view_room_pk_empty, null)
                adapter.setEmptyView(emptyView)
                ViewUtils.setWidth(emptyView, SizeUtils.dp2px(if (adapter.portrait) 227f else 122f))

                emptyView?.findViewById<ImageView>(R.id.empty_icon)?.let {
                    it.setImageResource(if (adapter.portrait) R.mipmap.pk_mine_empty else R.drawable.pk_mine_empty_landscape)
                }
                emptyView?.findViewById<TextView>(R.id.empty_des)?.let {
                    it.setTextColor(it.resources.getColor(if (adapter.portrait) R.color.color_4d3b69 else R.color.white))
                    it.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, if (adapter.portrait) 12f else 8f
                    )
                    it.text = "暂无道具卡"
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentPkroomMineBinding = FragmentPkroomMineBinding.inflate(inflater, container, attachToRoot)

    override fun onActivityCreatedExtra() {
        binding?.h?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                activity?.let {
                    CommonActivity.start(it, "RoomPkRecord")
                }
            }

        })
    }

    private fun requestMineData() {
        // Requests both card types in one call as a comma-separated list.
        HttpUtil.getCardGroupList(this, "${TYPE_MAGIC_CARD},${TYPE_GOODS_CARD}", 1, 200, 0)
    }

    /**
     * The first load uses the same path as a refresh event.
     */
    override fun initData() {
        refreshData()
    }

    companion object {
        /**
         * These two values decide which summon rules sendGift, showSummonPopup and
         * SummonClickListener apply.
         */
        const val TYPE_MAGIC_CARD = 35       //技能类
        const val TYPE_GOODS_CARD = 36       //道具类

        fun newInstance(): PKOperMineFragment {
            return PKOperMineFragment()
        }

        /**
         * Accessors used by SummonClickListener.
         */
        fun getGoodsTypeMagic(): Int = TYPE_MAGIC_CARD
        fun getGoodsTypeGoods(): Int = TYPE_GOODS_CARD

    }
}

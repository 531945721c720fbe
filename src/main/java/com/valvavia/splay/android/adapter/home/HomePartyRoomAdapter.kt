/*
 * Binds party-room rows for a home list. Each bind works out a game code, builds that game's
 * colours, drawables and logo URL from a cached JSON config, and fills the name, status, mic count
 * and avatar views. The code comes from the first localGameCode entry found in the room's game
 * name, or from its gameCode if none is found. The room tag and the mic avatars load
 * asynchronously. Before writing, each callback checks that the view's tag still holds the same
 * bean, since rows are recycled. One lazily built item decoration is shared by every row's inner
 * avatar list.
 */
package com.valvavia.splay.android.adapter.home

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.common.AnimatedImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.flutter.bean.GameCode
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.gifview.CenteredGifSpan
import com.valvavia.splay.android.bean.home.HomePartyRoomListBean
import com.valvavia.splay.android.bean.home.PartyRoomGameConfig
import config.DictConfigProvider

class HomePartyRoomAdapter(data: MutableList<HomePartyRoomListBean.HomePartyRoomBean>?) :
    BaseMultiItemQuickAdapter<HomePartyRoomListBean.HomePartyRoomBean, BaseViewHolder>(data),
    LoadMoreModule {

    /**
     * These are pixel sizes converted from dp on first use. They set the tag image's bounds: a box
     * 54dp wide and 14dp high, shifted 2dp to the right.
     */
    private val FACE_SPACE_SIZE by lazy { SizeUtils.dp2px(2f) }
    private val FACE_HEIGHT_SIZE by lazy { SizeUtils.dp2px(14f) }
    private val FACE_WIDTH_SIZE by lazy { SizeUtils.dp2px(54f) }

    /**
     * This is parsed once, on the first bind, from the cached string under key_party_game_config.
     * Later changes to that cache entry are not seen. createGameConfig parses this map's value for
     * a game code again as its own map.
     */
    private val allGameConfig by lazy { AppUtil.instance.parseJsonMap(CacheDoubleStaticUtils.getString("key_party_game_config")) }

    val TAG = "HomePartyRoomAdapter"

    /**
     * Both view types use the same layout, so the type value makes no difference to how a row is
     * built here.
     */
    init {
        addItemType(0, R.layout.item_view_home_party_room_list)
        addItemType(1, R.layout.item_view_home_party_room_list)
    }

    /**
     * Each call builds new drawables, so rows never share a drawable instance. Every colour lookup
     * falls back to a fixed colour when the game has no config or lacks that key. A colour string
     * that is present but malformed makes Color.parseColor throw. The logo URL is the base URL
     * followed by code/home_room_list_icon_code.png?version=resVersion. For example, code abc with
     * no resVersion ends in abc/home_room_list_icon_abc.png?version=0.
     */
    private fun createGameConfig(codeByItem: String? = null): PartyRoomGameConfig {
        Log.i(TAG, "getDecoration code=$codeByItem")
        val itemConfig = AppUtil.instance.parseJsonMap(allGameConfig?.get(codeByItem))

        val backgroundDrawable = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(
                Color.parseColor(
                    itemConfig?.get("backgroundStartColor") ?: "#1A6F6729"
                ), Color.parseColor(itemConfig?.get("backgroundStartColor") ?: "#48806F31")
            )
        ).apply {
            shape = GradientDrawable.RECTANGLE
            gradientType = GradientDrawable.LINEAR_GRADIENT
            cornerRadius = context.resources.getDimension(R.dimen.dp_8)
        }

        val gameNameBackgroundColor = Color.parseColor(
            itemConfig?.get("gameNameBackgroundColor") ?: "#1AFFF6E2"
        )
        val gameNameBackgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = context.resources.getDimension(R.dimen.dp_11)
            setColor(gameNameBackgroundColor)
        }
        val textColor = Color.parseColor(itemConfig?.get("gameNameTextColor") ?: "#FEEA87")

        val gameLogoUrl =
            DictConfigProvider.instance.getResourceBaseUrl() + codeByItem + "/home_room_list_icon_${codeByItem}.png?version=${itemConfig?.get("resVersion") ?: "0"}"

        return PartyRoomGameConfig(
            backgroundDrawable,
            gameNameBackgroundDrawable,
            textColor,
            gameLogoUrl
        )
    }

    override fun convert(holder: BaseViewHolder, dataBean: HomePartyRoomListBean.HomePartyRoomBean) {
        // This is a substring match on the game name, and the order of localGameCode decides which
        // entry wins. gameCode is used only when no entry matches or gameName is null.
        val codeByItem = localGameCode.firstOrNull { cc ->
            dataBean.gameName?.contains(cc) == true
        } ?: dataBean.gameCode

        val gameConfig = createGameConfig(codeByItem)

        val tvGameName = holder.getViewOrNull<TextView>(R.id.room_game_name)
        if (tvGameName != null) {
            tvGameName.setTextColor(gameConfig.gameNameTextColor)
            tvGameName.text = dataBean.gameName
        }

        val roomStatusIconView = holder.getViewOrNull<View>(R.id.room_status_logo)
        if (roomStatusIconView != null) {
            // Only status 2 counts as playing. Every other value, including unknown ones, shows
            // the ready icon, and the same test picks the status text below.
            roomStatusIconView.setBackgroundResource(if (dataBean.status == 2) R.drawable.ic_room_status_playing else R.drawable.ic_room_status_ready)
        }

        val roomStatusTextView = holder.getViewOrNull<TextView>(R.id.room_status)
        if (roomStatusTextView != null) {
            roomStatusTextView.text = if (dataBean.status == 2) "游戏中" else "准备中"
        }

        val itemView = holder.getViewOrNull<View>(R.id.room_decoration)
        if (itemView != null) {
            itemView.background = gameConfig.backgroundDrawable
        }

        val iv_background = holder.getView<ImageView>(R.id.iv_background)
        GlideImageLoader.instance.displayPlaceholder(context, gameConfig.gameLogoUrl, iv_background, 0)


        val ll_living_main = holder.getViewOrNull<LinearLayout>(R.id.ll_living_main)
        if (ll_living_main != null) {
            ll_living_main.background = gameConfig.gameNameBackgroundDrawable
        }


        // Both branches set visibility because a recycled row may still carry the previous room's
        // setting.
        if (dataBean.gameCode == GameCode.chatFriend.code){
            val room_status_lay = holder.getViewOrNull<ViewGroup>(R.id.room_status_lay)
            if (room_status_lay != null) {
                room_status_lay.visibility = View.GONE
            }
        }else{
            val room_status_lay = holder.getViewOrNull<ViewGroup>(R.id.room_status_lay)
            if (room_status_lay != null) {
                room_status_lay.visibility = View.VISIBLE
            }
        }
        val textView = holder.getViewOrNull<TextView>(R.id.tv_username2)
        textView?.run {
            val ssb = SpannableStringBuilder()
            val setTagUrl = dataBean.tagImg?.let { listOf(it) }
            // Without a tag the text is set at once. With a tag the name shows at once and the
            // tag image joins it when the asynchronous load ends, if the row still shows this room.
            tag = dataBean
            if (setTagUrl == null) {
                ssb.append(dataBean.roomName)
                this.setText(ssb)
            } else {
                this.setText(dataBean.roomName)
                val count = setTagUrl.size
                var loadCount = 0
                setTagUrl.forEachIndexed { index, value ->
                    AnimatedImageLoader.loadGifOrDrawable(context, value, { drawable ->
                        if (this.tag !== dataBean) return@loadGifOrDrawable
                        drawable?.run {
                            bounds =
                                Rect(FACE_SPACE_SIZE, 0, FACE_SPACE_SIZE + FACE_WIDTH_SIZE, FACE_HEIGHT_SIZE)
                            // The index digit is a placeholder character that the span at [index,
                            // index+1) draws over. With the single tag, index is 0, so the image
                            // covers the first character.
                            ssb.append(index.toString())
                            val imageSpan = CenteredGifSpan(drawable)
                            imageSpan.spacing = 0
                            ssb.setSpan(
                                imageSpan,
                                index,
                                index + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        // The count goes up even when the drawable is null, so the room name is
                        // still appended once every load has answered. With one tag, count is 1,
                        // and the first answer produces the image (if any), a space, then the room
                        // name.
                        loadCount += 1
                        if (loadCount >= count) {
                            ssb.append(" ")
                            ssb.append(dataBean.roomName)
                            this.setText(ssb)
                        }
                    })
                }
            }
        }

        val sctMikerUerCount = holder.getViewOrNull<TextView>(R.id.tv_mike_count)
        if (sctMikerUerCount != null) {
            // A null list counts as zero. With two uids and a mikeTotal of 8, the row reads 2 and
            // /8.
            val size = dataBean.mikeUids?.size ?: 0
            sctMikerUerCount.text = size.toString()
        }

        val sctMikerUerTotal = holder.getViewOrNull<TextView>(R.id.tv_mike_total)
        if (sctMikerUerTotal != null) {
            var size = dataBean.mikeTotal
            sctMikerUerTotal.text = "/$size"
        }

        val mMikeRecyclerView = holder.getViewOrNull<RecyclerView>(R.id.mike_recycler_view)
        if (mMikeRecyclerView != null) {
            // This setup runs only on the first bind of this inner list, and later binds reuse its
            // adapter. Removing the shared decoration before adding it keeps it from being
            // attached twice.
            if (mMikeRecyclerView.adapter == null) {
                mMikeRecyclerView.adapter = UserAvatarAdapter()
                mMikeRecyclerView.setHasFixedSize(true)
                mMikeRecyclerView.layoutManager = LinearLayoutManager(
                    mMikeRecyclerView.context,
                    LinearLayoutManager.HORIZONTAL, false
                )
                mMikeRecyclerView.removeItemDecoration(mItemDecoration)
                mMikeRecyclerView.addItemDecoration(mItemDecoration)
            }

            val userAvatarAdapter = mMikeRecyclerView.adapter as? UserAvatarAdapter
            // The tag is set on every bind, before the profile request, so the callback can tell
            // whether the row still shows this room.
            mMikeRecyclerView.tag = dataBean
            val mikeUids = dataBean.mikeUids
            // A null or empty list hides the avatar list and sends no request. The adapter keeps
            // its earlier items, but they are not visible.
            if (mikeUids == null || mikeUids.isEmpty()) {
                mMikeRecyclerView.visibility = View.GONE
            } else {
                mMikeRecyclerView.visibility = View.VISIBLE
                // At most three avatars are requested: five uids give the first three, and two
                // uids give both.
                val takeOne = mikeUids.take(mikeUids.size.coerceAtMost(3)).toMutableList()
                UserProfileUtil.getInstance()
                    .loadProfilesById(takeOne, version = ProfileVersion.V1) { profiles ->
                        // A row recycled for another room meanwhile keeps that room's avatars.
                        if (mMikeRecyclerView.tag !== dataBean) return@loadProfilesById
                        // Each returned profile becomes an anonymous item whose itemDes holds that
                        // profile's avatar, in the order the profiles are delivered. setList then
                        // replaces whatever the inner adapter showed before.
                        val mMikeUsrs = mutableListOf<StBaseAdapter.AdapterItem>()
                        profiles.forEach {
                            mMikeUsrs.add(object : StBaseAdapter.AdapterItem() {}.apply {
                                itemDes = it.avatar
                            })
                        }
                        userAvatarAdapter?.setList(mMikeUsrs)
                    }
            }
        }
    }

    /**
     * One instance serves every row's avatar list. Each avatar after the first gets a negative
     * left offset, so neighbouring avatars overlap by 2dp.
     */
    private val mItemDecoration by lazy {
        val spacing = -SizeUtils.dp2px(2f) // -2dp对应的像素值
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // 第一个item不设置左边距，其他item设置-2dp间距
                outRect.left = if (position == 0) 0 else spacing
                outRect.top = 0
                outRect.right = 0
                outRect.bottom = 0
            }
        }
    }

    /**
     * convert matches these by substring against the room's game name, and the first hit becomes
     * the code passed to createGameConfig. An entry's colours and logo therefore come from the
     * cached config under that same string.
     */
    private val localGameCode = listOf(
        "胡闹厨房",
        "巨击大乱斗",
        "你说我猜",
        "火柴人",
        "双人成行",
        "基佬大乱斗",
        "超级兔子",
        "五子棋"
    )
}

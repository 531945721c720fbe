/*
 * Fills one list item per room row with game and avatar images, text, lock, label, mic counts, up
 * to five mic avatars and a red-packet animation, then adjusts sizing by layoutType. convert first
 * calls checkSpecialUser, which answers from cached user data or starts an asynchronous fetch
 * whose callback may recolour the name and show the status view later. Because holders are
 * recycled, that callback checks view tags so it only touches views still bound to the same user.
 * Views are looked up with getViewOrNull, so layouts lacking some ids still bind.
 */
package com.valvavia.sly.android.adapter.room

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.ChatListListener
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils

/**
 * layoutType 1 adjusts item margins, 2 resizes the item by ratios, and any other value leaves the
 * inflated layout unchanged.
 */
class RoomRelayListAdapter(
    layoutResId: Int,
    data: MutableList<RoomRelayListBean.Rows>?,
    private val layoutType: Int = 0
) : StBaseAdapter<RoomRelayListBean.Rows, BaseViewHolder>(layoutResId, data) {

    /**
     * Five avatar slots; slot i shows the i-th mic entry after the row's own user is filtered out,
     * so entries beyond the fifth are never shown.
     */
    private val mikeIds: List<Int> by lazy {
        listOf(
            R.id.item_mike_0,
            R.id.item_mike_1,
            R.id.item_mike_2,
            R.id.item_mike_3,
            R.id.item_mike_4
        )
    }

    override fun convert(holder: BaseViewHolder, data: RoomRelayListBean.Rows) {
        // A null result covers three cases: no cached user while a fetch is pending, an empty
        // token, or a caught exception. All three are treated as not special for now.
        val isSpecialUsger =
            checkSpecialUser(holder.getViewOrNull(R.id.special_user_status), holder.getViewOrNull(R.id.item_icon_name), data.userId.toLong()) ?: false

        GlideImageLoader.instance.displayPlaceholder(
            ctx = context, path = data.gameSrc, view = holder.getView(R.id.item_game_image),
            placeholder = R.drawable.ic_community_default_v2
        )

        GlideImageLoader.instance.displayPlaceholder(
            ctx = context, path = data.avatar, view = holder.getView(R.id.item_icon_image)
        )
        holder.getViewOrNull<TextView>(R.id.item_game_name)?.text = data.gameName
        holder.getViewOrNull<TextView>(R.id.item_game_count)?.text = AppUtil.formatLargeCount(data.hot)
        holder.getViewOrNull<TextView>(R.id.item_room_name)?.text = data.roomName
        // The lock shows only when hasPwd is exactly 1.
        holder.getViewOrNull<View>(R.id.item_lock)?.visibility = if (data.hasPwd == 1) View.VISIBLE else View.GONE
        // 昵称
        holder.getViewOrNull<TextView>(R.id.item_icon_name)?.apply {
            val remark = RemarkDBManager.getInstance()
            text = remark?.getDisplayName(data.userId.toLongOrNull(), data.nickname)
            setTextColor(context.resources.getColor(when {
                isSpecialUsger -> R.color.special_user_color
                else -> R.color.font_color_hit_room
            }))
        }
        holder.getViewOrNull<TextView>(R.id.special_user_status)?.visibility = if (isSpecialUsger) View.VISIBLE else View.GONE
        holder.getViewOrNull<ImageView>(R.id.room_mode_img)?.apply {
            setImageResource(
                when (data.gameMode) {
                    16 -> R.drawable.icon_room_race
                    4 -> R.drawable.icon_room_help
                    else -> R.drawable.icon_room_relay
                }
            )
        }
        holder.getViewOrNull<ImageView>(R.id.room_show_img)?.apply {
            // isShow drives two views in opposite ways. With 0, this image shows and the label is
            // hidden. With 1, the image hides and the label may show. With 2, both may show.
            visibility = if (data.isShow != 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        if (!TextUtils.isEmpty(data.label) && data.isShow != 0) {
            holder.getViewOrNull<TextView>(R.id.tv_room_label)?.visibility = View.VISIBLE
            holder.getViewOrNull<TextView>(R.id.tv_room_label)?.text = data.label
            // A label background is loaded only when labelBackground is non-empty.
            if (!TextUtils.isEmpty(data.labelBackground)){
                GlideImageLoader.instance.displayNinePatch(ctx = context, path = data.labelBackground,
                    view = holder.getView(R.id.tv_room_label))
            }
        } else {
            holder.getViewOrNull<TextView>(R.id.tv_room_label)?.visibility = View.GONE
        }
        // 麦位数量、麦位头像
        if (data.mikeCunt != null) {
            holder.getViewOrNull<LinearLayout>(R.id.item_mike_count_view)?.visibility = View.VISIBLE
            holder.getViewOrNull<TextView>(R.id.item_mike_count_free)?.text = data.mikeCunt?.mikeFree.toString()
            holder.getViewOrNull<TextView>(R.id.item_mike_count_total)?.text = "/${data.mikeCunt?.mikeTotal}"
        } else {
            holder.getViewOrNull<LinearLayout>(R.id.item_mike_count_view)?.visibility = View.GONE
        }

        mikeIds.forEachIndexed { index, viewId ->
            holder.getViewOrNull<ImageView>(viewId)?.apply {
                // 自己不显示
                var mikeList = data.mikeList?.filter {
                   !TextUtils.equals(data.userId, it.userId)
                }
                val avatarUrl = mikeList?.getOrNull(index)?.avatar
                // An entry with no avatar hides its own slot rather than shifting later avatars
                // forward.
                if (TextUtils.isEmpty(avatarUrl)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    GlideImageLoader.instance.displayPlaceholder(
                            context,
                            avatarUrl,
                            this)

                }
            }
        }
        // Uses the unfiltered list, owner included: entries with a non-empty userId, then "/",
        // then entries with status 0. E.g. {u1, status 1}, {"", 0}, {u2, 0} gives "2/2".
        holder.getViewOrNull<TextView>(R.id.item_index_des)?.text = buildString {
            // 当前人数
            append(data.mikeList?.filter { !TextUtils.isEmpty(it.userId) }?.size ?: 0)
            append("/")
            append(data.mikeList?.filter { it.status == 0 }?.size ?: 0)
        }

        // Stores the room id as a Pair on the item view under a fixed integer tag key, for code
        // that reads the tag later.
        holder.itemView.setTag(2147483646, Pair("roomId", data.ddRid))
        // For layoutType 1, only position 0 gets a 12dp start margin and every other position gets
        // 0. The end margin is 12dp for every position.
        if (layoutType == 1) {
            with(holder.getView<LinearLayout>(R.id.ll_room_item).layoutParams as RecyclerView.LayoutParams) {
                if (holder.bindingAdapterPosition == 0) {
                    marginStart = SizeUtils.dp2px(12.0f)
                } else {
                    marginStart = 0
                }
                if (holder.bindingAdapterPosition == itemCount - 1) {
                    marginEnd = SizeUtils.dp2px(12.0f)
                } else {
                    marginEnd = SizeUtils.dp2px(12.0f)
                }
                // Assigning layoutParams back makes the view apply the changed margins.
                holder.getView<LinearLayout>(R.id.ll_room_item).layoutParams = this
            }
        } else if (layoutType == 2){
            // For layoutType 2, the item and its icon container share the first ratio and
            // ViewUtils.minEdge, but the last factor differs: 1.0 versus 0.5582822.
            holder.getViewOrNull<View>(R.id.ll_room_item)?.also {
                with(ViewUtils) {
                    setSizeByDoubleRatio(it, 0.45277777f, ViewUtils.minEdge, 1.0f)
                }
            }
            holder.getViewOrNull<View>(R.id.icon_container)?.also {
                with(ViewUtils) {
                    setSizeByDoubleRatio(it, 0.45277777f, ViewUtils.minEdge, 0.5582822f)
                }
            }
        }
        // 红包
        
        holder.getViewOrNull<SimpleDraweeView>(R.id.rp_img)?.apply {
            // The red-packet animation plays only when isExistsRedPackets is true; otherwise the
            // view is hidden.
            if (data.isExistsRedPackets) {
                visibility = View.VISIBLE
                AnimUtil.playFromResId(this, R.drawable.room_list_rp)
            } else {
                visibility = View.GONE
            }

        }

    }

    /**
     * Tags both views with userId before any lookup, so a later callback can tell whether a view
     * was rebound. A cached user yields status == 1. Without a cache, a fetch starts only when a
     * token is stored, and the method returns null.
     */
    fun checkSpecialUser(status: View?, name: TextView?, userId: Long): Boolean? {
        status?.setTag(R.id.special_user_status, userId)
        name?.setTag(R.id.item_icon_name, userId)
        try {
            val user = UserInfoLoader.getInstance().getCachedUser(userId)
            if (user != null) {
                return user.status == 1
            } else {
                if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    UserInfoLoader.getInstance().fetchUsers(
                        listOf(userId.toString()),
                        object : ChatListListener {
                            override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                                // Only the first fetched profile counts; an empty result means not
                                // special.
                                val specialUser = result.getOrNull(0)?.status == 1
                                // Each view is updated only if its tag still equals this userId,
                                // so a holder rebound to another row is left untouched.
                                status?.takeIf { it.getTag(R.id.special_user_status) == userId }?.visibility = if (specialUser) View.VISIBLE else View.GONE
                                name?.takeIf { it.getTag(R.id.item_icon_name) == userId }?.let { it.setTextColor(it.context.resources.getColor(when {
                                    specialUser -> R.color.special_user_color
                                    else -> R.color.font_color_hit_room
                                })) }
                            }
                        }
                    )
                }
            }
        } catch (e: Exception) {

        }
        return null
    }
}

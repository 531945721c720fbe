/*
 * Binds rows of a user list where each row shows a cached profile (avatar, name or remark, badges,
 * intro or current room) together with a checkbox and an action button. Selection lives in the
 * caller-supplied `selected` map, keyed by the user id as a string; `toggleItem` edits that map
 * within `maxSelect` and refreshes rows, and `convert` reads it back, along with `userIds`, to set
 * each checkbox and the row's enabled state. Profile data comes from `UserProfileUtil`'s cache at
 * bind time and again when a row is attached. Since `selected` starts null, it must be assigned
 * before toggling, or every tap leaves rows unchecked.
 */
package com.valvavia.splay.android.adapter.share

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import callback.RoomAvatarListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel

class ShareFriendsAdapter : StBaseAdapter<RoomAvatarInfoBean, BaseViewHolder> {

    /**
     * The list is copied into a new mutable list, so later changes to the caller's list are not
     * seen; a null list stays null.
     */
    constructor(layoutResId: Int, data: List<RoomAvatarInfoBean>?) : super(layoutResId, data?.toMutableList())

    // selected items keyed by user id
    var selected: MutableMap<String, RoomAvatarInfoBean>? = null

    /**
     * When true, a toggle redraws the whole list, and `convert` greys out unchecked rows once
     * `selectedCount` reaches `maxSelect`.
     */
    var multiple = false

    /**
     * A value of 1 picks the dark backgrounds, button styles and name colour; any other value
     * picks the day ones.
     */
    var theme = 0

    var actionVisible = false

    /**
     * Used only when it has at least two entries: the first is the label while the row is still
     * shareable and the second once it is not.
     */
    var btnTexts: List<String>? = null

    constructor(layouts: SparseIntArray, data: List<RoomAvatarInfoBean>?) : super(layouts, data?.toMutableList())

    /**
     * The index goes straight into `data` with no header offset, and an index out of range throws.
     */
    fun toggleItemAt(itemIndex: Int) {
        val itemData = data[itemIndex]
        toggleItem(itemData)
    }

    /**
     * Ids listed here show as checked in `convert`, but they are not in `selected`, so they do not
     * count toward `selectedCount` or `maxSelect`.
     */
    var userIds: List<Long>? = null

    fun toggleItem(itemData: RoomAvatarInfoBean) {
        // A row without a profile gets the key "null", so all such rows share one entry.
        val key = itemData.userProfile?.id.toString()
        if (selected?.containsKey(key) == true) {
            selected?.remove(key)
        } else {
            // The limit is checked only when adding. With `maxSelect` 20 and 20 keys held, the
            // 21st tap shows a toast and returns before `localChecked` is touched.
            if ((selected?.keys?.size?:0) >= maxSelect) {
                GameToast.showUnusualToast("最多选中" + maxSelect + "人")
                return
            }
            selected?.put(key, itemData)
        }
        // The pickers count the checked rows as soon as a tap returns, before the rows are bound again.
        itemData.localChecked = selected?.containsKey(key) == true
        // In multiple mode `notifyDataSetChanged` runs once per row. In single mode only rows with
        // the same id are refreshed, at their index in `data`.
        var i = 0
        for (data1 in data) {
            if (multiple) {
                notifyDataSetChanged()
            } else if (data1.userProfile?.id == itemData.userProfile?.id) {
                notifyItemChanged(i)
            }
            i++
        }
    }

    override fun convert(holder: BaseViewHolder, item: RoomAvatarInfoBean) {
        // 设置follow title
        val followTitleView = holder.getViewOrNull<TextView>(R.id.follows_title)
        followTitleView?.text = item.itemDes
        // Uses id 0 when the row has no profile, and the result may be null, so most fields below
        // use null-safe fallbacks.
        val avatarInfo = UserProfileUtil.getInstance().getCachedProfile(item.userProfile?.id ?: 0L, ProfileVersion.ALL)
        val isSVip = avatarInfo?.status == 1
        if (checkEnabled) {
            val checkBox = holder.getViewOrNull<CheckBox>(R.id.check_box)
            checkBox?.run {
                isClickable = false
                isVisible = true
                ViewUtils.setMargin(
                    this, SizeUtils.dp2px(14f)
                )
                // A row counts as checked if it is in `selected` or preset through `userIds`.
                val checked =
                    (selected?.containsKey(item.userProfile?.id.toString()) == true
                            || userIds?.contains(item.userProfile?.id) == true)
                isChecked = checked
                item.localChecked = isChecked
            }
            // `&&` binds tighter than `||`, so a society member is always disabled. For example, a
            // row that is available, locally enabled, valid and unchecked, in multiple mode with
            // `selectedCount` 20 and `maxSelect` 20, is disabled and drawn at 0.5 alpha.
            var enable = item.available && item.localEnable
            if (enable && avatarInfo?.isValid == false || item.isSocietyMember) {
                enable = false
            } else {
                if (item.available) {
                    if (multiple && !item.localChecked && selectedCount >= maxSelect) {
                        enable = false
                    }
                } else {
                    enable = false
                }
            }

            holder.itemView.run {
                alpha = if (enable) 1.0f else 0.5f
                isEnabled = enable
            }
        } else {
            // Invisible rather than gone, so the row keeps the checkbox's width while the margin
            // drops to 0.
            val checkBox = holder.getViewOrNull<CheckBox>(R.id.check_box)
            checkBox?.run {
                isInvisible = true
                ViewUtils.setMargin(
                    this, 0
                )
            }
        }
        holder.itemView.setBackgroundResource(
            if (theme == 1) R.color.transparent
            else com.valvavia.sly.android.R.color.white)
        val view = holder.getViewOrNull<TextView>(R.id.action_btn)
        view?.run {
            isVisible = actionVisible
            val context = context
            setBackgroundResource(
                if (theme == 1) R.drawable.selector_shop_popup_btn_status_0_dark
                else R.drawable.shape_person_other_btn_bg2_day
            )
            setTextColor(
                AppCompatResources.getColorStateList(
                    context,
                    if (theme == 1) R.color.selector_choose_dark else R.color.selector_invite
                )
            )
            // Uses the same society-member rule as the row, but ignores `available` and the
            // selection limit.
            isEnabled = item.localEnable && !item.isSocietyMember
            // Falls back to the built-in labels when `btnTexts` is null, empty or has only one
            // entry.
            if (btnTexts.isNullOrEmpty()) {
                text = if (item.localEnable) "分享" else "已分享"
            } else {
                if (btnTexts?.size!! >= 2) {
                    text = if (item.localEnable) {
                        btnTexts?.getOrNull(0)
                    } else {
                        btnTexts?.getOrNull(1)
                    }
                } else {
                    text = if (item.localEnable) "分享" else "已分享"
                }
            }
        }
        // A profile status of 1 marks the SVIP case, which also hides the member and growth badges
        // below.
        holder.getViewOrNull<View>(R.id.vip_icon)?.isVisible = isSVip
        val avatarImage = holder.getViewOrNull<Avatar>(R.id.avatar)
        GlideImageLoader.instance.displayPlaceholder(context, avatarInfo?.avatar,
            avatarImage?.getChildView(256) as ImageView?)
        avatarImage?.tag = avatarInfo?.avatarFrame
        if (!TextUtils.equals(avatarImage?.tag?.toString(), avatarInfo?.avatarFrame) && avatarImage != null) {
            avatarImage.setAvatarFrame(avatarInfo?.avatarFrame, avatarInfo?.status)
        }

        // The name row is filled only when the cached profile has a display name; a non-empty
        // remark from the local remark database replaces it.
        var title = avatarInfo?.displayName
        title?.let {
            var remarkInfo: RemarkDBInfo? = null
            remarkInfo = RemarkDBManager.getInstance()?.findByUserId(item.userProfile?.id ?: 0)
            var remark = remarkInfo?.remark
            if (remark.isNullOrEmpty().not()) {
                title = remark ?: ""
            }
            val titleView = holder.getViewOrNull<TextView>(R.id.iv_title)
            titleView?.run {
                SpanUtils.with(this).append(title)
                    .setForegroundColor(
                        AppUtil.getMemberTextColor(
                            context, avatarInfo?.member, if (isSVip) 4 else 1,
                            if (theme == 1) {
                                com.valvavia.sly.android.R.color.white
                            } else {
                                R.color.font_color_medium
                            }
                        )
                    )
                    .create()
            }
        }

        val contentView = holder.getViewOrNull<TextView>(R.id.iv_content)
        // Stays -1 when there is no cached profile, which keeps the growth badge hidden.
        var level = -1
        if (avatarInfo?.isValid == true) {
            contentView?.isVisible = true
            contentView?.text = avatarInfo?.intro ?: ""

            var userGender = holder.getViewOrNull<ImageView>(R.id.user_gender)
            // Gender 1 and 2 get their icons; any other value hides the view, so a recycled row
            // does not keep an old icon.
            if (avatarInfo.gender == 1) {
                userGender?.isVisible = true
                userGender?.setImageResource(R.drawable.ic_man_dark)
            } else if (avatarInfo.gender == 2) {
                userGender?.isVisible = true
                userGender?.setImageResource(R.drawable.ic_women_dark)
            } else {
                userGender?.isVisible = false
            }

            var member = avatarInfo.member ?: ""
            val userMember = holder.getViewOrNull<ImageView>(R.id.user_member)
            // "vip" and "tyschvip" map to level 1, "hvip", "vvip" and "tyvip" map to level 2, and
            // anything else hides the badge. The badge is also hidden for SVIP users.
            userMember?.run {
                isVisible = isSVip.not()
                if (member.equals("vip", true)) {
                    setImageLevel(1)
                } else if (member.equals("hvip", true) || member.equals("vvip", true)) {
                    setImageLevel(2)
                } else if (member.equals("tyvip", true)) {
                    setImageLevel(2)
                } else if (member.equals("tyschvip", true)) {
                    setImageLevel(1)
                } else {
                    setImageLevel(0)
                    isVisible = false
                }
            }

            var ivRoomView = holder.getViewOrNull<LinearLayout>(R.id.iv_room_view)

            // The room line appears when the row has a room id or a game id above 0, and it then
            // takes the place of the intro text.
            if ((TextUtils.isEmpty(item.ddRid) && item.gameId <= 0) || ivRoomView == null) {
                ivRoomView?.isVisible = false
            } else {
                ivRoomView.isVisible = true
                contentView?.isVisible = false
                var roomInfo = ""
                val mode = item.mode
                // Mode 32 shows only the room name in brackets; other modes put the game name in
                // brackets before the room name.
                if (mode != null && mode == 32) {
                    roomInfo = "「" + item.roomName + "」"
                } else {
                    roomInfo = "「" + item.gameName + "」" + item.roomName
                }

                val roomName = holder.getViewOrNull<TextView>(R.id.iv_room_name)
                roomName?.text = roomInfo
                val livingView = holder.getViewOrNull<LottieAnimationView>(R.id.iv_room_living)
                livingView?.run {
                    // A room id picks the room animation; a game-only row gets the game one. Both
                    // loop forever.
                    if (!TextUtils.isEmpty(item.ddRid)) {
                        setAnimation(R.raw.lottie_living_room)
                    } else {
                        setAnimation(R.raw.lottie_living_game)
                    }
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
                ivRoomView.setOnClickListener { v ->
                    // ignore repeated clicks within one second
                    val currentTime = System.currentTimeMillis()
                    // `lastClickTime` is one adapter field, so a click on any row blocks clicks on
                    // every row for one second.
                    if (currentTime - lastClickTime < 1000) return@setOnClickListener
                    lastClickTime = currentTime
                    // Nothing happens without a listener; the click is tracked only for rows that
                    // have a room id.
                    if (myClickListener != null) {
                        myClickListener?.onAvatarEdit(item)
                        if (TextUtils.isEmpty(item.ddRid) == false) {
                            EventReporter
                                .trackClick(
                                    ActivityUtils.getTopActivity(), null, "房间位置",
                                    "关注/粉丝列表", item.ddRid
                                )
                        }
                    }
                }
            }
        } else {
            // Rows without a valid profile show neither intro nor room, so recycled views do not
            // keep stale text.
            contentView?.isVisible = false
            var ivRoomView = holder.getViewOrNull<LinearLayout>(R.id.iv_room_view)
            ivRoomView?.isVisible = false
        }

        if (avatarInfo != null) {
            level = avatarInfo.simpleGrowthLevel
        }
        holder.getViewOrNull<UserGrowthLevel>(R.id.vg_layout)?.let { vgLayout->
            if(level >= 0 && !isSVip && avatarInfo?.isValid!!) {
                vgLayout.isVisible = true
                vgLayout.setImageLevel(level)
            } else {
                vgLayout.isVisible = false
            }
        }
    }

    private var myClickListener: RoomAvatarListener? = null

    fun setOnMyClickListener(listener: RoomAvatarListener) {
        this.myClickListener = listener
    }

    /**
     * Returns the first `data` index whose `itemDes` equals the argument, or -1. The index does
     * not include header rows.
     */
    fun getPositionForCharacter(character: String?): Int {
        for (i in 0 until data.size) {
            val locationChar = data[i].itemDes
            if (locationChar == character) {
                return i
            }
        }
        return -1
    }

    /**
     * Only `selected` is cleared; ids in `userIds` still show as checked after the redraw.
     */
    fun clearSelected() {
        selected?.clear()
        notifyDataSetChanged()
    }

    private var lastClickTime = 0L
    /**
     * Upper bound on `selected` entries enforced by `toggleItem`, and by `convert` in multiple
     * mode.
     */
    var maxSelect = 20

    /**
     * Applies the avatar frame from the cache each time a row is attached to the window.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val avatarImage = holder.getViewOrNull<Avatar>(R.id.avatar)
        avatarImage?.run {
            // Subtracts the header count to map the adapter position to `data`; `getOrNull`
            // returns null for a position of -1 or one past the end.
            val itemData = data.getOrNull(holder.bindingAdapterPosition - headerLayoutCount)
            if (itemData != null) {
                val uid = itemData.userProfile?.id
                // 从缓存获取头像信息
                val avatarInfo = UserProfileUtil.getInstance().getCachedProfile(uid ?: 0, ProfileVersion.ALL)
                setAvatarFrame(avatarInfo?.avatarFrame, avatarInfo?.status)
            }
        }
    }

    /**
     * When false, checkboxes are hidden and the row's alpha and enabled state are left unchanged.
     */
    var checkEnabled = true

    /**
     * Size of the map only, or 0 when it is null.
     */
    val selectedCount: Int
        get() {
            val size = selected?.size
            return size ?: 0
        }

    /**
     * A new list of the selected beans in the map's iteration order, or null while `selected` is
     * null.
     */
    val selectedItems: List<RoomAvatarInfoBean>?
        get() = selected?.values?.toList()
}

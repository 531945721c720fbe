/*
 * Shows a centered user card for a room member, filled from a RoomAvatarInfoBean with name, level,
 * avatar frame and a subscribe action that is hidden on the viewer's own card. The caller sets the
 * public fields, above all the ids, the game id and the click listeners, before showCard. onCreate
 * then hands the action listener to three views and fills the layout through refresh. For a
 * positive game id it also requests the party game detail, passing the popup as the request
 * callback. bindPartyGameDetail takes such a response and shows or hides the game row, and refresh
 * can be called again to re-fill the card with a new bean.
 */
package com.valvavia.splay.android.popup.personal

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import callback.DataClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomUserStatusBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.widget.Avatar

/**
 * 用户资料卡
 */
@SuppressLint("ViewConstructor")
class UserCardPopup(context: Context, var location: Location, var avatarInfo: RoomAvatarInfoBean?) :
    CenterPopupView(context), RequestLoadingCallback {

    /**
     * ROOM is the only location the card has.
     */
    enum class Location {
        ROOM
    }

    /**
     * refresh compares this with mUserIdSelf to decide whether the subscribe view shows.
     */
    var mUserIdTarget: Long? = null
    var mUserIdSelf: Long? = null
    var mUserIdHost: Long? = null
    var mRoomType: Int? = null
    var mRoomMode: Int? = null
    var mTargetUserOnMike: Boolean = false
    var mTargetUserMikeId: Int = -1
    var mFullScreen: Boolean? = null
    var mTargetUserIsBlack: Boolean = false
    var mRoomDDID: String? = null
    /**
     * Read once in onCreate; setting it after the popup is created starts no request.
     */
    var mGameId: Long? = null
    var mSelfIsRoomSuper: Boolean = false
    var mTargetUserIsRoomSuper: Boolean = false
    var currentUserStatus: RoomUserStatusBean? = null
    var associatedType: Int? = null
    var gameCode: String? = null
    var playingGame: Boolean = false
    var mOnClickListener: DataClickListener<MikeListBean.MikeBean>? = null
    /**
     * Read only in onCreate, so it must be set before showCard; a listener set later is never
     * attached to the action views.
     */
    var mActionOnClickListener: DebouncedClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_user_card
    }

    /**
     * Lets the card grow up to the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        // The action buttons are handled by the presenter that opened the card.
        findViewById<View>(R.id.action_sendGift)?.setOnClickListener(mActionOnClickListener)
        findViewById<View>(R.id.action_container)?.setOnClickListener(mActionOnClickListener)
        findViewById<View>(R.id.room_subscribe)?.setOnClickListener(mActionOnClickListener)
        // Fills the views from the bean passed to the constructor, which may be null.
        refresh(avatarInfo)
        // The played game is shown only when the room has one.
        val gameId = mGameId
        // A null, zero or negative id sends no request and leaves the game row as the layout
        // defines it.
        if (gameId != null && gameId > 0) {
            HttpUtil.getPartyGameDetail(this, gameId.toString())
        }
    }

    /**
     * 重新填充布局
     */
    fun refresh(bean: RoomAvatarInfoBean?) {
        avatarInfo = bean
        val userProfile = bean?.userProfile
        findViewById<TextView>(R.id.avatar_text)?.text = userProfile?.displayName ?: ""
        // A null bean or level shows "0".
        findViewById<TextView>(R.id.level_text)?.text = (bean?.level ?: 0).toString()
        findViewById<Avatar>(R.id.avatar)?.setAvatarFrame(userProfile?.avatarFrame, userProfile?.status)
        // Target 5 and self 5 hides it, and target 5 with self 7 shows it; a null target always
        // shows it, even when self is null too.
        findViewById<TextView>(R.id.room_subscribe)?.visibility =
            if (mUserIdTarget != null && mUserIdTarget == mUserIdSelf) View.GONE else View.VISIBLE
    }

    fun bindPartyGameDetail(response: ResponseItem<PartyGameDetailBean>?) {
        val detail = response?.data
        // Without the game row in the layout the response is ignored.
        val gameLayout = findViewById<View>(R.id.user_game_layout) ?: return
        // A null response and a response without data both hide the row.
        if (detail == null) {
            gameLayout.visibility = View.GONE
            return
        }
        gameLayout.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.user_game_icon)?.let {
            // Glide loads the logo bound to the icon view's lifecycle; a null logo loads nothing.
            Glide.with(it).load(detail.gameLogo).into(it)
        }
    }

    /**
     * 显示弹窗，返回当前弹窗
     */
    fun showCard(): UserCardPopup {
        // Shadowed background, no shift for the keyboard; a tap outside or the back key dismisses
        // the card.
        XPopup.Builder(context)
            .hasShadowBg(true)
            .moveUpToKeyboard(false)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(this)
            .show()
        // Returns the same instance so the caller can keep calling refresh on it.
        return this
    }
}

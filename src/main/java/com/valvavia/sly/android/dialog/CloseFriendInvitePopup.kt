/*
 * A centered dialog that shows a relationship invitation between the current user and
 * `userProfile`, where `faceValue` 1 to 6 selects the relationship's background, wording and
 * linking animation. `isReceiver` and `status` decide whether the bottom shows action buttons or a
 * status line, and `isInviteSelf` swaps the two avatars and the sentence form. For relationship
 * types 5 and 6 on the sending side, a two-option role row is shown. Taps on that row are stored
 * in `selectedItem` for the caller to read through `getMShipReverse`. Every other tap is forwarded
 * to the `ClickListener` registered through `setOnMyClickListener`, and on the receiver side the
 * dialog then dismisses itself.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.webp.WebPDrawable
import callback.ClickListener
import com.lxj.xpopup.XPopup

class CloseFriendInvitePopup(
    context: Context,
    private val faceValue: Int,
    private val userProfile: UserProfile?,
    private val reverse: Int = -1,
    private val isReceiver: Boolean = false,
    private val status: Int = 0,
    private val isInviteSelf: Boolean = false,
) : CenterPopupView(context), View.OnClickListener {

    /**
     * -2 means no role has been tapped; 0 and 1 stand for `item_01` and `item_02`.
     */
    private var selectedItem = -2

    private var clickListener: ClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_close_friend_invite
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.popup_close_friend_invite_width)
    }

    /**
     * Tall for any receiver; for a sender, normal height for types 1 to 4 and tall otherwise. For
     * example, a sender with `faceValue` 6 gets `_h`, which leaves room for the role row.
     */
    override fun getMaxHeight(): Int {
        return if(isReceiver){
            resources.getDimensionPixelSize(R.dimen.popup_close_friend_invite_height_h)
        }else{
            if(faceValue<=4){
                resources.getDimensionPixelSize(R.dimen.popup_close_friend_invite_height_n)
            }else{
                resources.getDimensionPixelSize(R.dimen.popup_close_friend_invite_height_h)
            }
        }

    }

    /**
     * Returns -2 if the sender never tapped a role, so callers can tell that nothing was chosen.
     */
    fun getMShipReverse(): Int {
        return selectedItem
    }

    /**
     * Clearing both items before selecting one keeps at most one role highlighted.
     */
    fun clearItemSelection() {
        findViewById<TextView>(R.id.item_01).isSelected = false
        findViewById<TextView>(R.id.item_02).isSelected = false
    }

    /** Plays the start animation for the link type once, then switches to its looping animation. */
    private fun setUpLinkAnim(svgaImageView: ImageView?, linkType: Int) {
        // Each known link type has a start and a loop drawable; any other type leaves both at 0,
        // and the check below then skips the animation.
        var startRawId: Int
        var loopRawId: Int
        when (linkType) {
            1 -> {
                startRawId = R.drawable.ic_intimate_friend_start
                loopRawId = R.drawable.ic_intimate_friend_loop
            }

            2 -> {
                startRawId = R.drawable.ic_intimate_cp_start
                loopRawId = R.drawable.ic_intimate_cp_loop
            }

            3 -> {
                startRawId = R.drawable.ic_intimate_brother_start
                loopRawId = R.drawable.ic_intimate_brother_loop
            }

            4 -> {
                startRawId = R.drawable.ic_intimate_ladybro_start
                loopRawId = R.drawable.ic_intimate_ladybro_loop
            }

            5 -> {
                startRawId = R.drawable.ic_intimate_confidant_start
                loopRawId = R.drawable.ic_intimate_confidant_loop
            }

            6 -> {
                startRawId = R.drawable.ic_intimate_mentorship_start
                loopRawId = R.drawable.ic_intimate_mentorship_loop
            }

            else -> {
                startRawId = 0
                loopRawId = 0
            }
        }
        if (startRawId != 0 || loopRawId != 0) {
            if (svgaImageView != null) {
                val wping = WebPDrawable.fromResource(context, startRawId)
                // The start animation is limited to one loop, and its end callback swaps in the
                // loop drawable with a loop limit of -1.
                wping.setLoopLimit(1)
                wping.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        val drawableLoop = WebPDrawable.fromResource(context, loopRawId)
                        drawableLoop.setLoopLimit(-1)
                        svgaImageView.setImageDrawable(drawableLoop)
                    }
                })
                // The callback is registered before the drawable is set on the view, so the end
                // event that triggers the swap is not missed.
                svgaImageView.setImageDrawable(wping)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_01 -> {
                clearItemSelection()
                findViewById<TextView>(R.id.item_01).isSelected = true
                selectedItem = 0
            }

            R.id.item_02 -> {
                clearItemSelection()
                findViewById<TextView>(R.id.item_02).isSelected = true
                selectedItem = 1
            }

            else -> {
                // Cancel, OK, the small icon and cancel-invite all land here, and the listener
                // tells them apart by view id. A receiver's dialog closes itself, while a sender's
                // dialog stays open for the caller to handle.
                clickListener?.onClick(v)
                if(isReceiver){
                    dismiss()
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val rootLL = findViewById<LinearLayout>(R.id.root_ll)
        val receiverAvatarIV = findViewById<ImageView>(R.id.receiver_avatar)
        val bothConnectIMG = findViewById<ImageView>(R.id.both_connect_img)
        val giverAvatarIV = findViewById<ImageView>(R.id.giver_avatar)
        val itemLL = findViewById<LinearLayout>(R.id.item_ll)
        val item01TV = findViewById<TextView>(R.id.item_01)
        val item02TV = findViewById<TextView>(R.id.item_02)
        val messageTV = findViewById<TextView>(R.id.message_tv)
        val cancelTV = findViewById<TextView>(R.id.cancel_tv)
        val okTV = findViewById<TextView>(R.id.ok_tv)
        val smallIconIV = findViewById<ImageView>(R.id.small_icon)
        val btnLL = findViewById<LinearLayout>(R.id.btn_ll)
        val statusLL = findViewById<LinearLayout>(R.id.status_ll)
        val statusTV = findViewById<TextView>(R.id.status_tv)
        val cancelInviteTV = findViewById<TextView>(R.id.cancel_invite_tv)

        // When the invite is the user's own, the current user sits in the giver slot and the other
        // user in the receiver slot; otherwise the slots are swapped.
        if (isInviteSelf) {
            GlideImageLoader.instance.displayPlaceholder(context,AppUtil.getCurrentUser()?.avatar,giverAvatarIV,R.drawable.place_holder_avatar)
            GlideImageLoader.instance.displayPlaceholder(context,userProfile?.avatar,receiverAvatarIV,R.drawable.place_holder_avatar)
        } else {
            GlideImageLoader.instance.displayPlaceholder(context,AppUtil.getCurrentUser()?.avatar,receiverAvatarIV,R.drawable.place_holder_avatar)
            GlideImageLoader.instance.displayPlaceholder(context,userProfile?.avatar,giverAvatarIV,R.drawable.place_holder_avatar)
        }
        // A non-empty remark replaces the display name. A null profile gives an empty name and a
        // remark lookup with id 0.
        var displayName = userProfile?.displayName ?: ""
        val remarkDBInfo =
            RemarkDBManager.getInstance()?.findByUserId(userProfile?.id ?: 0L)
        if (!remarkDBInfo?.remark.isNullOrEmpty()) {
            displayName = remarkDBInfo?.remark!!
        }
        val spanUtil =
            SpanUtils.with(messageTV)
        // A receiver of someone else's invite reads "<name> 想成为你的 <relation>"; every other case
        // reads "你想成为 <name> 的 <relation>".
        if (isReceiver) {
            smallIconIV.visibility = View.VISIBLE
            if(isInviteSelf){
                spanUtil.append("你想成为 ").append(displayName).setForegroundColor(Color.parseColor("#000000")).setBold().append(" 的 ")
            }else{
                spanUtil.append(displayName).setForegroundColor(Color.parseColor("#000000")).setBold().append(" 想成为你的 ")
            }
        } else {
            smallIconIV.visibility = View.GONE
            spanUtil.append("你想成为 ").append(displayName).setForegroundColor(Color.parseColor("#000000")).setBold().append(" 的 ")
        }
        // Types 1 to 4 append a fixed relation word. For types 5 and 6, a receiver gets the first
        // word when `reverse` is 0 and the second word for any other value, while a sender gets
        // the role row instead of a word. Any other `faceValue` appends nothing and sets no
        // background.
        when (faceValue) {
            1 -> {
                rootLL.setBackgroundResource(R.drawable.cfi_hy_bg)
                spanUtil.append("好友").setForegroundColor(Color.parseColor("#973AFF")).setBold()
            }

            2 -> {
                rootLL.setBackgroundResource(R.drawable.cfi_cp_bg)
                spanUtil.append("CP").setForegroundColor(Color.parseColor("#FF3D60")).setBold()
            }

            3 -> {
                rootLL.setBackgroundResource(R.drawable.cfi_brother_bg)
                spanUtil.append("兄弟").setForegroundColor(Color.parseColor("#FF7E10")).setBold()
            }

            4 -> {
                rootLL.setBackgroundResource(R.drawable.cfi_ladybro_bg)
                spanUtil.append("闺蜜").setForegroundColor(Color.parseColor("#FF3D60")).setBold()
            }

            5 -> {
                rootLL.setBackgroundResource(R.drawable.cfi_confidant_bg)
                if (isReceiver) {
                    spanUtil.append(if (reverse == 0) "蓝颜" else "红颜")
                        .setForegroundColor(Color.parseColor("#C475FF")).setBold()
                } else {
                    itemLL.visibility = View.VISIBLE
                    item01TV.text = "蓝颜"
                    item02TV.text = "红颜"
                }
            }

            6 -> {
                rootLL.setBackgroundResource(R.drawable.cfi_mentorship_bg)
                if (isReceiver) {
                    spanUtil.append(if (reverse == 0) "师父" else "徒弟").setForegroundColor(Color.parseColor("#00C4DC"))
                        .setBold()
                } else {
                    itemLL.visibility = View.VISIBLE
                    item01TV.text = "师父"
                    item02TV.text = "徒弟"
                }
            }

        }
        setUpLinkAnim(bothConnectIMG, faceValue)
        // Only senders of types 1 to 4 end with a question suffix; for example, `faceValue` 2
        // gives "你想成为 <name> 的 CP 吗", while types 5 and 6 end after "的 ".
        if (!isReceiver) {
            if (faceValue <= 4) {
                spanUtil.append(" 吗")
            }
        }
        // The built spans are applied to `messageTV` only here, so every append must come before
        // this call.
        spanUtil.create()



        // Status 0 is pending: the inviter sees "等待对方同意" with cancel-invite, and the invitee sees
        // reject and accept buttons. Status 1 is accepted, 2 is rejected and 3 is expired, each
        // shown without buttons. Any other value leaves the layout's default visibility.
        if (isReceiver) {
            when (status) {
                0 -> {
                    if (isInviteSelf) {
                        btnLL.visibility = View.GONE
                        statusLL.visibility = View.VISIBLE
                        cancelInviteTV.visibility = View.VISIBLE
                        statusTV.text = "等待对方同意"
                    } else {
                        btnLL.visibility = View.VISIBLE
                        statusLL.visibility = View.GONE
                        cancelTV.text = "拒绝"
                        okTV.text = "同意"
                    }
                }

                2 -> {
                    btnLL.visibility = View.GONE
                    statusLL.visibility = View.VISIBLE
                    cancelInviteTV.visibility = View.GONE
                    statusTV.text = if (isInviteSelf) "对方已拒绝" else "已拒绝"
                }

                1 -> {
                    btnLL.visibility = View.GONE
                    statusLL.visibility = View.VISIBLE
                    cancelInviteTV.visibility = View.GONE
                    statusTV.text = if (isInviteSelf) "对方已同意" else "已同意"
                }

                3 -> {
                    btnLL.visibility = View.GONE
                    statusLL.visibility = View.VISIBLE
                    cancelInviteTV.visibility = View.GONE
                    statusTV.text = "已失效"
                }
            }
        } else {
            // Senders always get cancel and confirm buttons, whatever `status` is.
            btnLL.visibility = View.VISIBLE
            statusLL.visibility = View.GONE
            cancelTV.text = "取消"
            okTV.text = "确定"
        }
        // Every clickable view routes to `onClick`, which dispatches by view id.
        item01TV.setOnClickListener(this)
        item02TV.setOnClickListener(this)
        cancelTV.setOnClickListener(this)
        okTV.setOnClickListener(this)
        smallIconIV.setOnClickListener(this)
        cancelInviteTV.setOnClickListener(this)
    }

    /**
     * Unlike a receiver's tap on a button, back press and outside touches also dismiss the dialog
     * here without notifying the listener.
     */
    fun showPopup() {
        XPopup.Builder(context)
            .isDarkTheme(false)
            .autoFocusEditText(false)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .asCustom(this)
            .show()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }
}

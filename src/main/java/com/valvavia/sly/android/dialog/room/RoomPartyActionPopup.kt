/*
 * Shows a centred party-game room dialog whose `type` picks the title icon, message, buttons and
 * an optional countdown. `onCreate` skins each view with images from `PartyGameResController` for
 * the current `mPartyGameDetail`. Clicks come back through `onClick`. For types 3 and 5 a
 * one-second timer rewrites the message and, when it runs out, reports to `mOnContinueListener`
 * and dismisses the popup.
 */
package com.valvavia.sly.android.dialog.room

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.controller.PartyGameResController
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.dialog.NoOperationPopup
import com.valvavia.sly.android.util.ViewUtils
import kotlin.math.roundToInt
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback

/** type：1 邀请坐下，2 确认站起，3 长时间无操作倒计时，4 已自动站起，5 游戏已退出倒计时，其他为退出游戏确认 */
class RoomPartyActionPopup(val hostActivity: SlyActivity, val type: Int, args: Bundle?=null) :
    BaseCenterPopupView(hostActivity) {

    /**
     * Read only in `onCreate` to look up image files, so it must be set before the popup is shown.
     */
    var mPartyGameDetail: PartyGameDetailBean? = null

    /**
     * Seconds before an idle player is stood up (type 3); this sets the timer length and the
     * starting text.
     */
    private var idleTimeoutSeconds = 120
    /**
     * Seconds shown and counted for type 5.
     */
    private var exitTimeoutSeconds = 30

    fun showWithCallback(callback: XPopupCallback? = null): RoomPartyActionPopup {
        // `isDestroyOnDismiss(false)` keeps this instance usable after dismiss, and the popup
        // returns itself for chaining.
        XPopup.Builder(hostActivity)
            .isDestroyOnDismiss(false)
            .setPopupCallback(callback)
            .asCustom(this)
            .show()
        return this
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The action view is only made visible for types 3 and 4. Its continue event is raised
        // only for types 3 and 5.
        if (v?.id == R.id.action) {
            if (type == 3 || type == 5) {
                mOnContinueListener?.onContinue()
            }
        }
    }

    /**
     * `onContinue` fires when the action is tapped, and `onDismiss` fires when the countdown ends
     * while shown.
     */
    var mOnContinueListener: NoOperationPopup.ContinueListener? = null

    /**
     * Kept so the timer's ticks can rewrite the message after `onCreate`.
     */
    private var contentText: TextView? = null

    override fun onCreate() {
        super.onCreate()

        findViewById<View>(R.id.bg_popup_room_party_action)?.let { view ->
            PartyGameResController.getImageFile(mPartyGameDetail, view.id)?.path?.let {
                // If no image file is found, the background stays as the layout defines it.
                view.background = BitmapDrawable.createFromPath(it)
            }
        }

        findViewById<ImageView>(R.id.title)?.let { img ->
            ViewUtils.setSizeByDoubleRatio(img, 0.42777777f, ViewUtils.minEdge, 0.24675325f)
            val iconRes = when (type) {
                1 -> R.id.ic_popup_room_party_sitdown
                2 -> R.id.ic_popup_room_party_standup
                3, 4 -> R.id.ic_popup_room_party_standby

                5 -> R.id.ic_popup_room_party_ts

                else -> R.id.ic_popup_room_party_exit
            }
            // A missing file gives a null URI, so the view is left without an image.
            img.setImageURI(PartyGameResController.getImageFile(mPartyGameDetail, iconRes)?.let { return@let Uri.fromFile(it) })
        }

        findViewById<TextView>(R.id.content)?.let { tv ->
            contentText = tv

            val str = when (type) {
                1 -> "邀请你坐下游戏，快来一起玩吧~"
                2 -> "站起后会下麦，你将会变为游客，\n确定要站起吗？"
                3 -> "检测到你长时间没有操作\n${idleTimeoutSeconds} 秒后你将会自动站起"
                4 -> "检测到你长时间没有操作\n已自动站起"
                5 -> "检测到你的游戏已退出\n${exitTimeoutSeconds} 秒后将自动为你结束当前游戏"

                else -> "确定要退出当前派对游戏吗？"
            }
            // Types 3 and 5 show this static text only until the first tick replaces it with the
            // highlighted count.
            tv.text = str
        }

        findViewById<ImageView>(R.id.balk)?.let { img ->
            img.visibility = if (type == 3 || type == 4) View.INVISIBLE else View.VISIBLE
            ViewUtils.setSizeByDoubleRatio(img, 0.32222223f, ViewUtils.minEdge, 0.36206895f)
            val iconRes = when (type) {
                1 -> R.id.ic_popup_room_party_reject

                // Types 2, 3, 4 and every other type share the continue icon.
                5 -> R.id.ic_popup_room_party_game_continue_play

                else -> R.id.ic_popup_room_party_continue
            }
            img.setImageURI(PartyGameResController.getImageFile(mPartyGameDetail, iconRes)?.let { return@let Uri.fromFile(it) })

            img.setOnClickListener(this)
        }
        findViewById<ImageView>(R.id.ok)?.let { img ->
            img.visibility = if (type == 3 || type == 4) View.INVISIBLE else View.VISIBLE
            ViewUtils.setSizeByDoubleRatio(img, 0.32222223f, ViewUtils.minEdge, 0.36206895f)
            val iconRes = when (type) {
                1 -> R.id.ic_popup_room_party_agree
                2 -> R.id.ic_popup_room_party_standup_ok
                5 -> R.id.ic_popup_room_party_game_over
                else -> R.id.ic_popup_room_party_exit_ok
            }
            img.setImageURI(PartyGameResController.getImageFile(mPartyGameDetail, iconRes)?.let { return@let Uri.fromFile(it) })

            img.setOnClickListener(this)
        }
        findViewById<ImageView>(R.id.action)?.let { img ->
            img.visibility = if (type == 3 || type == 4) View.VISIBLE else View.INVISIBLE
            ViewUtils.setSizeByDoubleRatio(img, 0.32222223f, ViewUtils.minEdge, 0.36206895f)
            val iconRes = when (type) {
                // Type 3 gets the continue icon and type 4 the acknowledge icon, since the action
                // view is only visible for those two.
                3 -> R.id.ic_popup_room_party_standby_continue
                else -> R.id.ic_popup_room_party_standby_ok
            }
            img.setImageURI(PartyGameResController.getImageFile(mPartyGameDetail, iconRes)?.let { return@let Uri.fromFile(it) })

            img.setOnClickListener(this)
        }

        // The timer is not stored; it stops itself by cancelling on the first tick after the popup
        // stops showing.
        if (type == 3 || type == 5) {
            val timeout = if (type == 3) idleTimeoutSeconds else exitTimeoutSeconds
            object : CountDownTimer(1000L * timeout, 1000) {
                override fun onFinish() {
                    // Guarded so a timer finishing after the popup is already closed neither
                    // notifies nor dismisses twice.
                    if (isShow) {
                        mOnContinueListener?.onDismiss()
                        dismiss()
                    }
                }

                override fun onTick(time: Long) {
                    if (isShow) {
                        contentText?.let { tv ->
                            SpanUtils.with(tv)
                                .append(if (type == 3) "检测到你长时间没有操作" else "检测到你的游戏已退出").appendLine()
                                .append("${time / 1000 + 1}").setForegroundColor(resources.getColor(R.color.colorAccent)).setFontSize(20, true)
                                .append(if (type == 3) " 秒后你将会自动站起" else " 秒后将自动为你结束当前游戏")
                                .create()
                        }
                    } else {
                        cancel()
                    }
                }
            }.start()
        }
    }

    /** The seat an owner's menu acts on. */
    var target: com.valvavia.sly.android.bean.room.MikeListBean.MikeBean? = null

    /** The same menu tapped again while it shows: acts as its confirm button. */
    fun onClick(type: Int) {
        // Sends the ok view to `onClick(View)`. That method's own branch only reacts to the action
        // view, so any response comes from the base class.
        if (type == this.type) onClick(findViewById<View>(R.id.ok))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_party_action
    }

    override fun getPopupHeight(): Int {
        // Keeps a 300:226 aspect: a width of 900 gives a height of 678.
        return (getPopupWidth() * 226.0f / 300.0f).roundToInt()
    }

    override fun getPopupWidth(): Int {
        // Scales 300 units of a 360-unit short edge: a 1080 px short edge gives 900 px.
        return (ViewUtils.minEdge / 360.0f * 300.0f).roundToInt()
    }

    companion object {
        // The party room's role menus: an empty seat offers to sit down (1), a seated player to stand up (2);
        // the other roles are "other" types, shown as the exit-game confirm.
        const val MikeEmpty = 1
        /**
         * Shares the value 1 with `MikeEmpty`, so it also selects the sit-down branch.
         */
        const val P_MikeEmpty_RoleGame = 1
        const val P_Ready = 2
        /**
         * Values 6 to 12 match no `when` branch in `onCreate`, so they fall to the exit-game icons
         * and text.
         */
        const val P_Gaming = 6
        const val P_Game_Loading = 7
        const val Owner = 8
        const val Owner_Mike = 9
        const val Owner_SystemMike = 10
        const val Owner_EmptyMike = 11
        const val Audience = 12
    }
}

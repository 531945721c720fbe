/*
 * Shows a centered dialog that Back and outside taps do not close, in which the host picks which
 * occupied seats get game control. onCreate maps four avatar views to seat entries 2 to 5 of
 * mMikeList. It draws each avatar and role label, and lets taps toggle that seat's userId in
 * mSelectedUserIds. The confirm button checks that some seat past index 1 holds a user, then that
 * the selection is neither empty nor larger than mMaxSize, and only then hands the click to the
 * popup's own onClick. mMikeList and mMaxSize must be set before the popup is created, because
 * onCreate reads them.
 */
package com.valvavia.sly.android.dialog.room

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.lxj.xpopup.interfaces.XPopupCallback
import callback.DebouncedClickListener

/**
 * 房间-赛事中控麦位弹窗
 */
class RoomRaceMikeControllerPopup(val hostActivity: SlyActivity, val dark: Boolean = false) :
    BaseCenterPopupView(hostActivity, true), RequestLoadingCallback {

    // 麦位信息
    var mMikeList: List<MikeListBean.MikeBean>? = null
    /**
     * User IDs of the tapped seats, filled only by avatar taps; a set, so one user counts once
     * however often the seat is toggled.
     */
    val mSelectedUserIds: MutableSet<Long> by lazy { mutableSetOf() }
    /**
     * Caps how many seats may be confirmed, and also picks the label style: 1 or less shows a
     * controller icon, more shows "NP" text.
     */
    var mMaxSize: Int = 1

    /**
     * The popup is kept after dismissal (isDestroyOnDismiss false), so the same instance and its
     * selection can be shown again; returns itself for chaining.
     */
    fun showPopup(popupCallback: XPopupCallback? = null): RoomRaceMikeControllerPopup {
        hostActivity.let {
            XPopup.Builder(it)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(popupCallback)
                .isDestroyOnDismiss(false)
                .shadowBgColor(resources.getColor(R.color.black_60))
                .enableDrag(false)
                .asCustom(this)
                .show()
        }
        return this
    }

    public override fun getImplLayoutId(): Int =
        if (dark) R.layout.popup_room_race_mike_controller_dark else R.layout.popup_room_race_mike_controller

    public override fun getPopupHeight(): Int = SizeUtils.dp2px(303f)

    public override fun getPopupWidth(): Int = SizeUtils.dp2px(320f)

    public override fun onCreate() {
        super.onCreate()
        // Read once in onCreate, so mMaxSize must already hold its final value.
        findViewById<TextView>(R.id.room_race_controller_des)?.text =
            "当前游戏最多可分配控制权：${mMaxSize}个"
        val imageList = arrayListOf<ImageView>(
            findViewById(R.id.room_race_controller_avatar1),
            findViewById(R.id.room_race_controller_avatar2),
            findViewById(R.id.room_race_controller_avatar3),
            findViewById(R.id.room_race_controller_avatar4)
        )
        val textList = arrayListOf<TextView>(
            findViewById(R.id.room_race_controller_level1),
            findViewById(R.id.room_race_controller_level2),
            findViewById(R.id.room_race_controller_level3),
            findViewById(R.id.room_race_controller_level4)
        )
        imageList.forEachIndexed { index, view ->
            GlideImageLoader.instance
                .displayPlaceholder(
                    hostActivity,
                    mMikeList?.getOrNull(index + 2)?.avatar,
                    view,
                    R.drawable.ic_room_race_avatar
                )
            // 麦位类型标签
            textList.getOrNull(index)?.let {
                // A missing entry or a type that is not a number becomes -1 and hides the label;
                // for example type "2" shows "2P" when mMaxSize is above 1.
                val type = mMikeList?.getOrNull(index + 2)?.type?.toIntOrNull() ?: -1
                it.isVisible = type > 0

                if (mMaxSize <= 1) {
                    it.setBackgroundResource(R.drawable.st_ic_game_controller)
                    it.text = ""
                } else {
                    it.setBackgroundResource(R.drawable.shape_room_game_role)
                    it.text = "${mMikeList?.getOrNull(index + 2)?.type}P"
                }
            }
            // 麦位用户点击事件
            mMikeList?.getOrNull(index + 2)?.userId?.let { userId ->
                view?.setOnClickListener { view ->
                    view.isSelected = !view.isSelected
                    // The view's selected state is flipped first, so the set always mirrors what
                    // is highlighted; a second tap removes the user again.
                    if (view.isSelected) {
                        mSelectedUserIds.add(userId)
                    } else {
                        mSelectedUserIds.remove(userId)
                    }
                }
            }
        }
        // 取消按钮
        findViewById<View>(R.id.room_race_no)?.setOnClickListener(this)
        // 确定按钮
        findViewById<View>(R.id.room_race_yes)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Checks run in order: no seated participant, then nothing chosen, then too many;
                // with mMaxSize 2 and three seats chosen the third toast appears.
                if (hasNoParticipants()) {
                    GameToast.showUnusualToast("无参赛人员")
                } else {
                    if (mSelectedUserIds.isEmpty()) {
                        GameToast.showUnusualToast("请选择麦位")
                    } else if (mSelectedUserIds.size > mMaxSize) {
                        GameToast.showUnusualToast("当前游戏最多可分配控制权${mMaxSize}个")
                    } else {
                        // Passed on to the popup's shared click handler only when every check passes.
                        this@RoomRaceMikeControllerPopup.onClick(v)
                    }
                }
            }
        })
    }

    /**
     * Returns false on the first entry past index 1 whose userId is above 0; a null or empty list,
     * or users only in seats 0 and 1, give true. It scans every entry past index 1, not just the
     * four shown.
     */
    private fun hasNoParticipants(): Boolean {
        // 检查下标大于1的麦位是否有参赛人员
        mMikeList?.forEachIndexed { index, bean ->
            if ((bean.userId ?: 0L) > 0L && index > 1) {
                return false
            }
        }
        return true
    }


}

/*
 * Shows a centered dialog that Back and outside taps do not close, in which one empty seat is
 * picked for targetUserId. onCreate maps four avatar views to seat entries 2 to 5 of mMikeList and
 * draws their avatars and role labels. Only seats with no userId get a tap handler, which makes
 * that avatar the single selected one and stores the choice in selectedPos. The confirm button
 * requires a selection and checks again that the chosen seat is empty in mMikeList. Only then does
 * it hand the click to the popup's own onClick; callers read the choice through getPos.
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
 * 房间-赛事屏显麦位弹窗
 */
class RoomRaceMikePopup(
    val hostActivity: SlyActivity,
    val targetUserId: Long?,
    val dark: Boolean = false
) : BaseCenterPopupView(hostActivity, true), RequestLoadingCallback {

    // 麦位信息
    var mMikeList: List<MikeListBean.MikeBean>? = null
    /**
     * Player count that picks the label style; null is treated as 1, which shows the controller
     * icon instead of "NP" text.
     */
    var mGamePeople: Int? = null

    /**
     * First is targetUserId, or 0 when it is null; second is the index into mMikeList, not the
     * avatar position.
     */
    private var selectedPos: Pair<Long, Int>? = null

    /**
     * Stays null until an empty seat is tapped.
     */
    fun getPos(): Pair<Long, Int>? = selectedPos

    fun showPopup(popupCallback: XPopupCallback? = null): RoomRaceMikePopup {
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
        if (dark) R.layout.popup_room_race_mike_dark else R.layout.popup_room_race_mike

    public override fun getPopupHeight(): Int = SizeUtils.dp2px(264f)

    public override fun getPopupWidth(): Int = SizeUtils.dp2px(320f)

    public override fun onCreate() {
        super.onCreate()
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
                // A missing entry or a type that is not a number becomes -1 and hides the label.
                val type = mMikeList?.getOrNull(index + 2)?.type?.toIntOrNull() ?: -1
                it.isVisible = type > 0

                if ((mGamePeople ?: 1) <= 1) {
                    it.setBackgroundResource(R.drawable.st_ic_game_controller)
                    it.text = ""
                } else {
                    it.setBackgroundResource(R.drawable.shape_room_game_role)
                    it.text = "${mMikeList?.getOrNull(index + 2)?.type}P"
                }
            }
            // 空麦位点击事件
            mMikeList?.getOrNull(index + 2)?.userId ?: let {
                view?.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        // Clearing all four avatars first keeps at most one highlighted, matching
                        // the single value in selectedPos.
                        imageList.forEach {
                            it?.isSelected = false
                        }
                        view?.isSelected = true

                        // Avatar index 1 stores list index 3, the same index the confirm check
                        // reads.
                        selectedPos = (targetUserId ?: 0L) to (index + 2)
                    }
                })

            }
        }
        // 取消按钮
        findViewById<View>(R.id.room_race_no)?.setOnClickListener(this)
        // 确定按钮
        findViewById<View>(R.id.room_race_yes)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (selectedPos == null) {
                    GameToast.showUnusualToast("请选择麦位")
                } else {
                    // 被选中的麦位是否已经被占位
                    val hasUsed = mMikeList?.getOrNull(selectedPos!!.second)?.userId != null
                    if (hasUsed) {
                        GameToast.showUnusualToast("当前麦位已满，看看其他麦位吧~")
                    } else {
                        this@RoomRaceMikePopup.onClick(v)
                    }
                }
            }
        })
    }

}

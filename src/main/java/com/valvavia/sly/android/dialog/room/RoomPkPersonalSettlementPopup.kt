/*
 * Shows a round-settlement popup whose look depends on a win flag from args: background, title
 * wording and colours, a contribution value and a horizontal row of prizes with a positive count.
 * The caller sets args at construction and calls showWithCallback, which shows the popup through
 * XPopup with outside-touch dismissal turned off; XPopup then runs onCreate. The popup is
 * ViewUtils.minEdge tall and 300/360 of that wide. The public showing flag is ORed into isShow and
 * cleared in beforeDismiss.
 */
package com.valvavia.sly.android.dialog.room

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.room.PrizeAdapter
import com.valvavia.sly.android.bean.room.Prize
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.util.ViewUtils
import com.lxj.xpopup.interfaces.XPopupCallback
import kotlin.math.roundToInt

class RoomPkPersonalSettlementPopup(
    val hostActivity: SlyActivity,
    val args: Bundle? = null,
) : BaseFullScreenPopupView(hostActivity) {
    var rbSerial: String? = null

    fun showWithCallback(popupCallback: XPopupCallback? = null): RoomPkPersonalSettlementPopup {
        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .dismissOnTouchOutside(false)
            .shadowBgColor(resources.getColor(R.color.black_80))
            .asCustom(this)
            .show()
        return this
    }

    /**
     * False when args is null or the isWinner key is absent, since Bundle.getBoolean defaults to
     * false.
     */
    fun isWinner(): Boolean = args?.getBoolean("isWinner") ?: false

    override fun onCreate() {
        super.onCreate()
        val isWin = isWinner()

        // The container takes the popup's own size and a background chosen by the win flag.
        findViewById<View>(R.id.container)?.also { view ->
            ViewUtils.setSize(view, popupHeight, popupWidth)
            view.setBackgroundResource(
                when {
                    isWin -> R.drawable.ic_room_pk_personal_win
                    else -> R.drawable.ic_room_pk_personal_lost
                }
            )
        }
        findViewById<TextView>(R.id.ic_room_pk_personal_title)?.also { view ->
            view.text = "我方本轮${if (isWin) "获胜" else "失败"}，获得奖励"
            view.setTextColor(
                Color.parseColor(
                    when {
                        isWin -> "#FFFFFAB1"
                        else -> "#FFDFEFFF"
                    }
                )
            )
            view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                // The title sits 21/72 of the popup height from the top. For example, a height of
                // 720 gives a margin of 210 px.
                it.topMargin = (popupHeight * (21f / 72f)).roundToInt()
            }
        }
        findViewById<TextView>(R.id.ic_room_pk_personal_value)?.also { view ->
            view.text = "我本场贡献值：${args?.getInt("value")}"
            view.setBackgroundResource(
                when {
                    isWin -> R.drawable.ic_room_pk_personal_win_value
                    else -> R.drawable.ic_room_pk_personal_lost_value
                }
            )
            view.setTextColor(
                Color.parseColor(
                    when {
                        isWin -> "#FFFFE6A6"
                        else -> "#FFDFEFFF"
                    }
                )
            )
        }
        findViewById<RecyclerView>(R.id.ic_room_pk_personal_reward)?.also { view ->
            view.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            view.setHasFixedSize(true)
            // Every item gets 20dp on the left, and the last item also gets 20dp on the right.
            val spacing = SizeUtils.dp2px(20f)
            // Guards against adding a second decoration if onCreate runs again on the same view,
            // which would double the spacing.
            if (view.itemDecorationCount < 1) {
                view.addItemDecoration(
                    object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            itemView: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            val position = view.getChildAdapterPosition(itemView)
                            outRect.set(
                                spacing,
                                0,
                                if (position == (parent.adapter?.itemCount ?: 0) - 1) {
                                    spacing
                                } else {
                                    0
                                },
                                0
                            )
                        }
                    }
                )
            }

            // A parse error is treated as no list, which hides the row.
            val prizeList = try {
                args?.getString("prizeList").let {
                    GsonUtils.fromJson<List<Prize>>(it, object : TypeToken<List<Prize>>() {}.type)
                }
            } catch (e: Exception) {
                null
            }
            if (prizeList.isNullOrEmpty()) {
                view.isVisible = false
            } else {
                view.isVisible = true
                // Visibility is decided before this filter, so a list whose items all have num 0
                // leaves the row visible but with no items.
                val adapterPrizeList = prizeList
                    .filter { it.num > 0 }
                    .toMutableList()
                val adapter = PrizeAdapter(R.layout.item_view_reward_box, adapterPrizeList)
                // winState is set before the adapter is attached, so the first bind already uses
                // it.
                adapter.winState = isWin
                view.adapter = adapter
            }
        }
        findViewById<ImageView>(R.id.ic_room_pk_got)?.also { view ->
            view.setOnClickListener(this)
        }
    }

    /**
     * When true, isShow reports the popup as shown even if XPopup does not; beforeDismiss resets
     * it.
     */
    var showing = false

    override fun isShow(): Boolean = super.isShow() || showing

    override fun beforeDismiss() {
        super.beforeDismiss()
        showing = false
    }

    override fun getImplLayoutId(): Int = R.layout.popup_room_pk_personal_settlement

    /**
     * The height is the min edge in every orientation, unlike the level-up popup, which fills the
     * parent in portrait.
     */
    override fun getPopupHeight(): Int = ViewUtils.minEdge

    /**
     * Height is the min edge and width is 300/360 of it. For example, a min edge of 1080 gives a
     * width of 900 px.
     */
    override fun getPopupWidth(): Int = (ViewUtils.minEdge / 360f * 300f).roundToInt()
}

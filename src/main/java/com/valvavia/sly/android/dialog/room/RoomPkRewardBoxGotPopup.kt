/*
 * Shows a full-screen popup that lists PK reward prizes passed in as a JSON string in the args
 * bundle. showPopup builds an XPopup with a dark shadow and hands it this view. When the popup is
 * created, onCreate reads the "prizeList" key, parses it into RoomPKMineBoxBean items and binds
 * them to a horizontal RecyclerView; the list is hidden when nothing usable arrives. Each row
 * picks an icon by the item's nType and code and shows its count. The ic_room_pk_got image sends
 * its clicks to the popup itself, and the popup's size is fixed in dp.
 */
package com.valvavia.sly.android.dialog.room

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.RoomPKMineBoxBean
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.util.DismissReceiver
import com.lxj.xpopup.interfaces.XPopupCallback

class RoomPkRewardBoxGotPopup(
    val hostActivity: SlyActivity,
    val args: Bundle? = null,
) : BaseFullScreenPopupView(hostActivity) {
    /**
     * Returns this popup so the caller can keep a reference after showing it.
     */
    fun showPopup(popupCallback: XPopupCallback? = null): RoomPkRewardBoxGotPopup{
        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .shadowBgColor(resources.getColor(R.color.black_80))
            .asCustom(this)
            .show()

        return this
    }

    override fun getImplLayoutId(): Int = R.layout.popup_room_pk_reward_box_got

    override fun onCreate() {
        super.onCreate()


        val dismissBy = hostActivity.getString(R.string.st_permission_action_dismiss_room_pk_popup)
        // Stores a DismissReceiver, built from this popup, the host activity and a string
        // resource, in the inherited mDismissReceiver field before any prize data is read.
        mDismissReceiver = DismissReceiver(this, hostActivity, dismissBy)


        findViewById<RecyclerView>(R.id.ic_room_pk_level_up_reward)?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false))
            val spacing = SizeUtils.dp2px(10f)
            recyclerView.addItemDecoration(object: RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = recyclerView.getChildAdapterPosition(view)
                    val itemCount = parent.adapter?.itemCount ?: 0

                    // Every item gets spacing on its left, and only the last item also gets it on
                    // its right; with 3 items and 10dp, each gap and both outer edges come out at
                    // 10dp, with no doubled gap.
                    outRect.set(
                        spacing, 0,
                        when (position) {
                            itemCount - 1 -> spacing
                            else -> 0
                        }, 0
                    )
                }
            })



            val prizeListJson = args?.getString("prizeList")
            // Any parse exception becomes null, so a missing or malformed prizeList ends on the
            // same hidden-list path as an empty one.
            val prizeList = try {
                GsonUtils.fromJson<List<RoomPKMineBoxBean>?>(prizeListJson, PrizeListTypeToken().type)
            } catch (e: Exception) {
                null
            }

            if (prizeList.isNullOrEmpty()) {
                recyclerView.visibility = View.GONE
            }else {
                recyclerView.visibility = View.VISIBLE
                recyclerView.setAdapter(object : StBaseAdapter<RoomPKMineBoxBean, BaseViewHolder>(R.layout.item_view_reward_box, prizeList?.toMutableList()) {
                    override fun convert(holder: BaseViewHolder, item: RoomPKMineBoxBean) {
                        // An nType outside 0 to 2 sets no image and leaves the view as it was.
                        when (item.nType) {
                            0 -> {// 宝箱
                                // Box icons run in reverse order of code: "1" gives box_3 and "3"
                                // gives box_1, and any other code gives the plain box.
                                holder.getViewOrNull<ImageView>(R.id.reward_box)?.setImageResource(when(item.code){
                                    "1" -> R.drawable.ic_room_pk_reward_box_3
                                    "2" -> R.drawable.ic_room_pk_reward_box_2
                                    "3" -> R.drawable.ic_room_pk_reward_box_1
                                    else -> R.drawable.ic_room_pk_reward_box
                                })
                            }
                            1 -> { // 星意瓜
                                holder.getViewOrNull<ImageView>(R.id.reward_box)?.setImageResource(R.drawable.ic_asset_xyg)
                            }
                            2 -> { // 经验
                                holder.getViewOrNull<ImageView>(R.id.reward_box)?.setImageResource(R.mipmap.pk_task_exp_value)
                            }
                        }

                        holder.getViewOrNull<TextView>(R.id.reward_box_size)?.run {
                            // For example, num 5 shows "x5"; the label is made visible each time a
                            // row is bound.
                            text = "x${item.num}"
                            visibility = View.VISIBLE
                        }
                    }
                })
            }
        }



        findViewById<ImageView>(R.id.ic_room_pk_got)?.setOnClickListener(this)
    }

    /**
     * Max width equals the popup width, so the popup stays at 300dp by 256dp.
     */
    override fun getMaxWidth(): Int = popupWidth
    override fun getPopupWidth(): Int = SizeUtils.dp2px(300f)
    override fun getPopupHeight(): Int = SizeUtils.dp2px(256f)
}

/*
 * Binds one reservation row: cover image, name, reserve count, up to three tags in a horizontal
 * nested list, a reserve button and a membership badge. Only the button of an unreserved row
 * reacts to clicks. Its clicks are debounced to one per 1000 ms across all rows of this adapter
 * instance and passed as onReserveClick to the listener from setOnMyClickListener. Views are
 * recycled, so each branch sets the button's text, color, background and click listener again
 * rather than relying on earlier state.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ReserveListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.NewGameReserveBean
import com.valvavia.sly.android.common.GlideImageLoader

/*
 *  游戏预约 内部列表adapter
 */
class HomeReserveListAdapter constructor(
        @LayoutRes layoutResId: Int,
        data: MutableList<NewGameReserveBean.ReserveBean>?
) : BaseQuickAdapter<NewGameReserveBean.ReserveBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * 自己的点击接口
     */
    private var myClickListener: ReserveListener? = null

    /**
     * 时间戳
     */
    private var lastClickTime: Long = 0
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: NewGameReserveBean.ReserveBean) {
        GlideImageLoader.instance.displayPlaceholder(
            context,
            dataBean.image,
            baseViewHolder.getView(R.id.item_game_img)
        )
        baseViewHolder.setText(R.id.item_name, dataBean.name)
        baseViewHolder.setText(R.id.reserve_count, dataBean.reserveCount.toString())

        // TextUtils.isEmpty is true for both null and "". INVISIBLE, unlike GONE, keeps the tag
        // list's space, so rows with and without tags lay out alike.
        if (TextUtils.isEmpty(dataBean.tagNames)) {
            val recyclerView = baseViewHolder.getView<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
            recyclerView.visibility = View.INVISIBLE
        } else {
            val recyclerView = baseViewHolder.getView<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
            recyclerView.visibility = View.VISIBLE
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(
                    recyclerView.context,
                    RecyclerView.HORIZONTAL, false
            )
            // Empty pieces are kept, so "a,,b" gives three tags, one of them empty.
            var tagArray: List<String>? = dataBean.tagNames?.split(",")?.toList()
            // Longer lists are cut to their first three entries. For example, "a,b,c,d,e" yields
            // five pieces and shows a, b and c.
            if ((tagArray?.size?:0) > 3) {
                tagArray = tagArray?.subList(0, 3)
            }
            val adapter = TagAdapter(R.layout.tag_item_view, tagArray, R.drawable.tag_bg_shape, recyclerView.resources.getColor(R.color.font_color_hit))
            recyclerView.adapter = adapter
        }

        val reserveBtn = baseViewHolder.getView<TextView>(R.id.item_reserve_btn)
        // Only reserveStatus 1 shows the finished state. Any other value, including unknown ones,
        // gets the active button.
        if (dataBean.reserveStatus == 1) {
            reserveBtn.text = "已预约"
            reserveBtn.setTextColor(context.resources.getColor(R.color.sign_plan_gray_color))
            reserveBtn.setBackgroundResource(R.drawable.shape_reserve_finish_btn)
            // Removing the listener is needed because a recycled view may still carry the click
            // handler bound for an earlier unreserved row.
            reserveBtn.setOnClickListener(null)
            reserveBtn.isClickable = false
        } else {
            reserveBtn.text = "预约"
            reserveBtn.setTextColor(context.resources.getColor(R.color.white))
            reserveBtn.setBackgroundResource(R.drawable.bg_button_rank_shape)
            // On Android, setOnClickListener makes the view clickable again, which undoes the
            // isClickable = false left by a reserved row that used this view before.
            reserveBtn.setOnClickListener(View.OnClickListener { v: View? ->
                // 1000毫秒内重复点击不响应
                val currentClickTime = System.currentTimeMillis()
                // This timer belongs to this inner adapter alone. Each group's adapter keeps its
                // own, separate from the header adapter's timer.
                if (currentClickTime - lastClickTime < 1000) {
                    return@OnClickListener
                }
                lastClickTime = currentClickTime
                if (myClickListener != null && dataBean != null) {
                    // The lambda captures the dataBean of this bind, and rebinding replaces the
                    // lambda, so a click always reports the row currently shown.
                    myClickListener?.onReserveClick(dataBean)
                }
            })
        }
        val ivVip = baseViewHolder.getView<ImageView>(R.id.iv_vip)
        // "vvip" and "hvip" share one badge. Null or any other value hides the badge.
        when(dataBean.memberType) {
            "vvip", "hvip" -> {
                ivVip.visibility = View.VISIBLE
                ivVip.setImageResource(R.drawable.icon_vvip_54)
            }
            "vip" -> {
                ivVip.visibility = View.VISIBLE
                ivVip.setImageResource(R.drawable.icon_vip_54)
            }
            else -> {
                ivVip.visibility = View.GONE
            }
        }
    }

    fun setOnMyClickListener(onClickListener: ReserveListener) {
        myClickListener = onClickListener
    }
}

/*
 * Binds one mine-box entry to a small tile whose tile, container and icon sizes follow the
 * isPortrait flag. The icon loads from the bean's logo through a placeholder loader. A count label
 * appears only for positive counts, and a fixed Chinese name is picked from the box code.
 */
package com.valvavia.sly.android.adapter.room.pk

import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.RoomPKMineBoxBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.ViewUtils

/**
 * PK战争宝箱-x(数量)
 * */
class PKMineBoxAdapter(layoutResId: Int, data: MutableList<RoomPKMineBoxBean>?)
    : RoomPkBaseAdapter<RoomPKMineBoxBean, BaseViewHolder>(layoutResId, data){
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RoomPKMineBoxBean) {
        baseViewHolder.itemView?.let {
            // Portrait tiles are 70×52dp and landscape tiles are 50×38dp. Each tile gets an end
            // margin of 5dp or 4dp to space the row.
            ViewUtils.setSize(it, SizeUtils.dp2px(if (isPortrait()) 70f else 50f), SizeUtils.dp2px(if (isPortrait()) 52f else 38f))
            with(ViewUtils) {
                setMargins(it, end = SizeUtils.dp2px(if(isPortrait()) 5f else 4f))
            }
        }
        baseViewHolder.getViewOrNull<FrameLayout>(R.id.rv_soldier_contaier)?.run {
            ViewUtils.setMargins(this, SizeUtils.dp2px(if (isPortrait()) 4f else 2f), SizeUtils.dp2px(if (isPortrait()) 3f else 2f), SizeUtils.dp2px(if (isPortrait()) 4f else 2f), 0)
        }
        val boxView = baseViewHolder.getViewOrNull<ImageView>(R.id.iv_box)
        // The icon is square, 36dp in portrait and 28dp in landscape, and its image comes from
        // dataBean.logo.
        ViewUtils.setSize(boxView, SizeUtils.dp2px(if (isPortrait()) 36f else 28f), SizeUtils.dp2px(if (isPortrait()) 36f else 28f))
        GlideImageLoader.instance.displayPlaceholder(context, dataBean.logo, boxView)
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_box_num)?.run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if(isPortrait()) 10f else 6f)
            // A count of 0 or less hides the number, so an empty box shows only its icon and name.
            if (dataBean.num > 0) {
                text = dataBean.num.toString()
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_box_name)?.run {
            setPadding(0, SizeUtils.dp2px(if(isPortrait()) 3f else 1.5f), 0, SizeUtils.dp2px(if(isPortrait()) 3f else 1.5f))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if(isPortrait()) 10f else 8f)
            // Only the codes "1", "2" and "3" map to names. Any other code, null included, sets no
            // text here.
            if (dataBean.code == "1") {
                text = "青铜宝箱"
            } else if (dataBean.code == "2") {
                text = "钻石宝箱"
            } else if (dataBean.code == "3") {
                text = "荣耀宝箱"
            }
        }
    }
}

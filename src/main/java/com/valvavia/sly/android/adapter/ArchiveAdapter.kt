/*
 * Binds save-file entries to list rows, with each row's look coming from three bean fields. The
 * in-use flag picks reload or load styling. The file name is split into date and time when it
 * parses. The type picks a label, a color and which of the save and load areas show. For the
 * manual type, a share number held in an in-memory cache is compared with the one given to this
 * adapter, so the save area appears only for the share currently in use.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.text.TextUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.bean.GameFileBean

/**
 * shareNo defaults to an empty string, which equals the cache's empty default when no current
 * share number is stored, so manual saves then show the save area.
 */
class ArchiveAdapter(layoutId: Int, data: MutableList<GameFileBean>?, val shareNo: String? = "") :
    BaseQuickAdapter<GameFileBean, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder, item: GameFileBean) {
        // A use value other than 1, including any unset value, gets the plain load styling and
        // hides the in-use marker.
        if (item.use == 1) {
            holder.setBackgroundResource(R.id.gl_item_ll, R.drawable.gl_item_selected_new)
            holder.setImageResource(R.id.load_icon, R.drawable.icon_gl_reload)
            holder.setText(R.id.load_tv, "重载")
            holder.setGone(R.id.gl_use_img, false)
        } else {
            holder.setBackgroundResource(R.id.gl_item_ll, R.drawable.shape_gl_item_bg)
            holder.setImageResource(R.id.load_icon, R.drawable.icon_gl_load)
            holder.setText(R.id.load_tv, "载入")
            holder.setGone(R.id.gl_use_img, true)
        }
        // The file name doubles as the timestamp; when it does not match the pattern the parse
        // yields null and the raw name is shown, with the time view made invisible rather than
        // gone so it keeps its layout space.
        val date = TimeUtils.string2Date(item.fileName, "yyyy-MM-dd HH:mm")
        if (date == null) {
            holder.setText(R.id.gl_date_tv, item.fileName)
            holder.setVisible(R.id.gl_time_tv, false)
        } else {
            holder.setText(R.id.gl_date_tv, TimeUtils.date2String(date, "yyyy-MM-dd"))
            holder.setText(R.id.gl_time_tv, TimeUtils.date2String(date, "HH:mm"))
            holder.setVisible(R.id.gl_time_tv, true)
        }
        // A type outside 1 to 4 matches no branch, so the label, color and both layouts keep
        // whatever this recycled holder showed for the item bound to it before.
        when (item.type) {
            // 存档类型
            1 -> {
                holder.setText(R.id.gl_type_tv, "自动")
                holder.setTextColor(R.id.gl_type_tv, Color.parseColor("#F57F36"))
                holder.setGone(R.id.gl_save_layout, true)
                holder.setGone(R.id.gl_load_layout, false)
            }

            2 -> {
                holder.setText(R.id.gl_type_tv, "手动")
                holder.setTextColor(R.id.gl_type_tv, Color.parseColor("#57BEFF"))
                if (TextUtils.equals(CacheMemoryStaticUtils.get("current_use_share_no", ""), shareNo)) {
                    holder.setGone(R.id.gl_save_layout, false)
                } else {
                    holder.setGone(R.id.gl_save_layout, true)
                }
                // A manual save with an id of zero or less hides the load area, so it offers no
                // load action.
                if (item.id <= 0) {
                    holder.setGone(R.id.gl_load_layout, true)
                } else {
                    holder.setGone(R.id.gl_load_layout, false)
                }
            }

            3 -> {
                holder.setText(R.id.gl_type_tv, "临时")
                holder.setTextColor(R.id.gl_type_tv, Color.parseColor("#57FAF0"))
                holder.setGone(R.id.gl_save_layout, true)
                holder.setGone(R.id.gl_load_layout, false)
            }

            4 -> {
                holder.setText(R.id.gl_type_tv, "共享")
                holder.setTextColor(R.id.gl_type_tv, Color.parseColor("#BB72FF"))
                holder.setGone(R.id.gl_save_layout, true)
                holder.setGone(R.id.gl_load_layout, false)
            }
        }
    }
}

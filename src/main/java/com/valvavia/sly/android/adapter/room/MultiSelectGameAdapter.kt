/*
 * Binds game rows with a logo, a name and a checkbox icon, and offers helpers that count, list or
 * reset the check flags kept on the beans themselves. convert sets the icon from check first. When
 * showCover is set, the cover view appears and the icon is replaced by a third state, whatever
 * check says.
 */
package com.valvavia.sly.android.adapter.room

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.common.GlideImageLoader

class MultiSelectGameAdapter (layoutResId: Int, data: MutableList<GameLibraryBean.DataBean>?) : BaseQuickAdapter<GameLibraryBean.DataBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: GameLibraryBean.DataBean) {
        if (!TextUtils.isEmpty(dataBean.logo)){
            // Only logos starting with "http" are loaded through Glide; any other non-empty value
            // gets the same placeholder as an empty logo.
            if (dataBean.logo?.startsWith("http") == true){
                GlideImageLoader.instance.displayPlaceholder(context, dataBean.logo, baseViewHolder.getView(R.id.riv_logo))
            }else{
                baseViewHolder.getView<ImageView>(R.id.riv_logo).setImageDrawable(context.getDrawable(R.mipmap.place_holder))
            }
        }else{
            baseViewHolder.getView<ImageView>(R.id.riv_logo).setImageDrawable(context.getDrawable(R.mipmap.place_holder))
        }
        baseViewHolder.setText(R.id.item_name, dataBean.name)
        if (dataBean.check){
            baseViewHolder.getView<ImageView>(R.id.iv_check_box).setImageDrawable(context.getDrawable(R.drawable.icon_checkbox_s))
        }else{
            baseViewHolder.getView<ImageView>(R.id.iv_check_box).setImageDrawable(context.getDrawable(R.drawable.icon_checkbox_n))
        }
        // This branch runs after the checked or unchecked icon is set, so its icon wins.
        if (dataBean.showCover){
            baseViewHolder.getView<View>(R.id.v_cover).visibility = View.VISIBLE
            baseViewHolder.getView<ImageView>(R.id.iv_check_box).setImageDrawable(context.getDrawable(R.drawable.icon_checkbox_g))
        }else{
            baseViewHolder.getView<View>(R.id.v_cover).visibility = View.GONE
        }
    }

    fun getCheckedCount(): Int {
        return data.count { it.check }
    }

    fun getCheckedItems(): List<GameLibraryBean.DataBean>{
        // Builds a new list, but the beans in it are the adapter's own objects, so changing them
        // changes the adapter's data.
        return data.filter { it.check }
    }

    fun clearChecked(){
        // On an empty list nothing is refreshed. Otherwise the whole list is rebound, even if no
        // item was checked.
        if (data.isNotEmpty()) {
            for (item in data){
                if (item.check) {
                    item.check = false
                }
            }
            notifyDataSetChanged()
        }
    }
}

/*
 * Binds home top-entry items to a row with a name, an icon and an optional badge driven by the
 * item's des value. The icon comes from a numeric drawable resource id or a webp url. The badge
 * view's type in the row layout chooses how it renders: a TextView becomes a dot or a text label,
 * a SimpleDraweeView shows an animated or static image, and any other view is only shown or
 * hidden. The secondary constructor wraps a single layout id into the type-to-layout map under the
 * default type.
 */
package com.valvavia.splay.android.adapter.home

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.text.isDigitsOnly
import androidx.core.view.isVisible
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.AnimatedImageLoader
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.bean.home.MainTopBean
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class HomeActionAdapter(
    layoutResId: SparseIntArray = SparseIntArray(),
    data: MutableList<MainTopBean>?
) : StBaseAdapter<MainTopBean, BaseViewHolder>(
    layoutResId,
    data
) {

    constructor(@LayoutRes layoutResId: Int, data: MutableList<MainTopBean>? = null)
            : this(SparseIntArray().apply { put(StBaseAdapter.Type.DEFAULT.ordinal, layoutResId) }, data)

    public override fun convert(holder: BaseViewHolder, item: MainTopBean) {
        // The badge is enabled only when des is true or a non-blank string. Null and other types
        // give false, so des = false or "" hides the badge.
        val enable = when (item.des) {
            is Boolean -> (item.des as? Boolean) == true
            is String -> !(item.des as? String).isBlankOrNull()
            else -> false
        }
        // Elevation follows the badge, so only items with a badge are raised.
        holder.itemView.elevation = if (enable) 1f else 0f

        val des = holder.getViewOrNull<View>(R.id.des)
        if (des is TextView) {
            des.isVisible = enable
            // Boolean 只显示空白标记，其余显示文字
            if (item.des is Boolean) {
                // A fixed 8dp square with empty text makes a dot. The else branch resets size and
                // padding because holders are recycled between items.
                val size = SizeUtils.dp2px(8f)
                ViewUtils.setSize(des, size, size)
                des.setPadding(SizeUtils.dp2px(4f), 0, SizeUtils.dp2px(4f), 0)
                des.text = ""
            } else {
                ViewUtils.setSize(des, WRAP_CONTENT, WRAP_CONTENT)
                des.setPadding(SizeUtils.dp2px(4f), SizeUtils.dp2px(2f), SizeUtils.dp2px(4f), SizeUtils.dp2px(2f))
                des.text = item.des?.toString()
            }
        } else if (des is SimpleDraweeView) {
            des.isVisible = enable
            // Only an item whose name equals the activity label string gets the 17dp animated
            // badge. Other names get the static new badge.
            if (TextUtils.equals(des.resources.getString(R.string.main_top_activity), item.name)) {
                val size = SizeUtils.dp2px(17f)
                ViewUtils.setSize(des, size, size)
                ViewUtils.setMargins(des, top = -SizeUtils.dp2px(5f), end = -SizeUtils.dp2px(2f))
                AnimUtil.playFromResId(des, R.drawable.ic_main_top_activity_get)
            } else {
                ViewUtils.setSize(des, WRAP_CONTENT, WRAP_CONTENT)
                ViewUtils.setMargins(des, top = -SizeUtils.dp2px(1f), end = -SizeUtils.dp2px(3f))
                des.setImageResource(R.drawable.ic_main_top_new)
            }
        } else if (des != null) {
            des.isVisible = enable
        }

        holder.getViewOrNull<TextView>(R.id.name)?.text = item.name
        holder.getViewOrNull<ImageView>(com.valvavia.sly.android.R.id.icon)?.apply {
            // A url made only of digits is treated as a drawable resource id, so "2131230851" is
            // passed as that Int. isDigitsOnly is also true for an empty string, but toIntOrNull
            // returns null there, so no image is set.
            if (item.url?.isDigitsOnly() == true) {
                item.url?.toIntOrNull()?.let { setImageResource(it) }
            } else {
                item.url?.let { AnimatedImageLoader.loadWebp(context, it, imageView = this) }
            }
        }
    }
}

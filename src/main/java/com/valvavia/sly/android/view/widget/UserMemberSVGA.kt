/*
 * Drawee view that plays an animated WebP for level 2 and otherwise shows the member_level_list
 * drawable at the given level.
 */
package com.valvavia.sly.android.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.AnimUtil

class UserMemberSVGA @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleDraweeView(context, attrs) {

    val SIZE_14 by lazy { SizeUtils.dp2px(14f) }
    val SIZE_16 by lazy { SizeUtils.dp2px(16f) }

    @SuppressLint("ResourceType")
    override fun setImageLevel(level: Int) {
        if (level == 2) {
            AnimUtil.playFromResId(this, R.drawable.icon_senior_member_webp)
        } else {
            // Releases the animation controller before showing the static drawable; super then
            // picks the level-list entry for this level.
            AnimUtil.releaseController(this)
            setImageResource(R.drawable.member_level_list)
            super.setImageLevel(level)
        }
    }
}

/*
 * Stacks a fixed number of circular avatar images in a RelativeLayout, each shifted right by
 * overlapOffset so that they overlap. Size, border, offset, count and stacking order are read from
 * styled attributes once in init, and every image view is built there. setAvatarList later loads
 * URLs into those views with Glide and shows only as many as there are URLs. The whole view stays
 * GONE until setAvatarList is first called.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.view.CircleImageView

class AvatarOverlapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var avatarSize: Float = 0.toFloat() // 头像大小
    private var borderWidth: Float = 0.toFloat() // 边框宽度
    private var borderColor: Int = 0 // 边框颜色
    private var overlapOffset: Float = 0.toFloat() // 头像重叠的偏移量
    private var avatarCount: Int = 0 // 头像数量
    private var stackOrder: Int = 0 // 堆叠顺序（0: 向右堆叠，1: 向左堆叠）

    /**
     * Kept in creation order whatever the child order is, so entry i always has left margin
     * overlapOffset * i.
     */
    private var avatarViews: ArrayList<CircleImageView> = ArrayList()

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AvatarOverlapView)
        // Attributes are read by literal index: 2 is size, 0 is border width, 1 is border color, 3
        // is offset, 4 is count and 5 is stack order.
        avatarSize =
            attributes.getDimension(2, SizeUtils.dp2px(24f).toFloat())
        borderWidth = attributes.getDimension(
            0,
            SizeUtils.dp2px(1f).toFloat()
        )
        borderColor = attributes.getColor(1, -0x1)
        overlapOffset = attributes.getDimension(
            3,
            SizeUtils.dp2px(16f).toFloat()
        )
        avatarCount = attributes.getInteger(4, 3)
        stackOrder = attributes.getInteger(5, 0)
        attributes.recycle()

        // 初始化头像及其布局参数
        populateAvatarViews()
    }

    private fun populateAvatarViews() {
        for (i in 0 until avatarCount) {
            val circleImageView = CircleImageView(context)
            circleImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LayoutParams(avatarSize.toInt(), avatarSize.toInt())
            // With the defaults of 24dp size and 16dp offset, three avatars get margins of 0, 16
            // and 32dp, so the row spans 56dp.
            params.leftMargin = (overlapOffset * i).toInt()
            circleImageView.setBorderWidth(borderWidth.toInt())
            circleImageView.setBorderColor(borderColor)
            // 判断是否需要向左重叠
            if (stackOrder == 0) {
                // Appending puts each later avatar above the previous one in drawing order, while
                // inserting at index 0 puts the first avatar on top.
                addView(circleImageView, i, params)
            } else {
                addView(circleImageView, 0, params)
            }
            avatarViews.add(circleImageView)
        }
        visibility = GONE
    }

    private fun loadAvatar(url: String, circleImageView: ImageView) {
        Glide.with(context)
            .load(url)
            .placeholder(R.mipmap.place_holder)
            .error(R.mipmap.place_holder)
            .into(circleImageView)
    }

    fun setAvatarList(avatars: List<String>) {
        // Extra URLs beyond the number of views are ignored.
        if (avatars.size > avatarViews.size) {
            avatarViews.forEachIndexed { index, avatarView ->
                loadAvatar(avatars[index], avatarView)
                avatarView.visibility = VISIBLE
            }
        } else {
            // Views without a URL are hidden. An empty list hides every avatar but still makes the
            // container visible.
            avatarViews.forEachIndexed { index, avatarView ->
                if (index < avatars.size) {
                    loadAvatar(avatars[index], avatarView)
                    avatarView.visibility = VISIBLE
                } else
                    avatarView.visibility = GONE
            }
        }
        visibility = VISIBLE
    }

}

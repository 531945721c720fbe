/*
 * A ConstraintLayout that shows up to four avatar images for a group chat and clips itself to a
 * round outline. After inflation it collects four child ImageViews, and each measure pass sets
 * gaps between them in proportion to its width. Callers pass URLs, user ids or a GroupChatBean.
 * Each path hides unused slots, stores each slot's URL in its tag and loads the image when the tag
 * is null or differs. Attach, layout and measure passes reload every tagged slot, and iconViews
 * stays null until onFinishInflate, so until then the setters only log and load nothing.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.bean.im.GroupChatBean

import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

class GroupChatIcon @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val TAG = "GroupChatIcon"

    /**
     * Slot order matters: index i is shown when fewer than i+1 images are missing, and onMeasure
     * gives each index its own margins.
     */
    private var iconViews: List<ImageView>? = null

    /**
     * The source is the URL kept in each tag, so slots set earlier are requested again on attach,
     * layout and measure; slots with no tag are left unchanged.
     */
    private fun loadImages() {
        iconViews?.forEach {
            it?.let { imageView ->
                if (imageView.tag != null) {
                    GlideImageLoader.instance.displayPlaceholder(context, imageView.tag?.toString(), imageView)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadImages()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        iconViews = listOf(
            findViewById<ImageView>(R.id.icon0),
            findViewById<ImageView>(R.id.icon1),
            findViewById<ImageView>(R.id.icon2),
            findViewById<ImageView>(R.id.icon3)
        )

        outlineProvider = RoundOutlineProvider()
        clipToOutline = true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        loadImages()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Gap between the avatars, scaled with the icon width but never below 0.5dp
        val padding =
            (measuredWidth * 1.0f / 40 * 2).roundToInt().coerceAtLeast(SizeUtils.dp2px(0.5f))

        // For example, a 120px wide icon gives 120/40*2 = 6px. Slot 0 gets no margin, slot 1 a
        // start margin, slot 2 start and top margins, and slot 3 end and top margins.
        iconViews?.getOrNull(1)?.let { imageView ->
            ViewUtils.setMargins(imageView, start = padding)
        }
        iconViews?.getOrNull(2)?.let { imageView ->
            ViewUtils.setMargins(imageView, start = padding, top = padding)
        }
        iconViews?.getOrNull(3)?.let { imageView ->
            ViewUtils.setMargins(imageView, end = padding, top = padding)
        }

        loadImages()
    }

    class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The corner radius is half the width, which gives a circle when the view is square.
            Rect(0, 0, view.width, view.height).let { rect ->
                outline.setRoundRect(rect, rect.width() / 2.0f)
            }
        }
    }

    /**
     * A null list leaves visibility and images as they were. With two URLs, blankIconCount is 2,
     * so slots 0 and 1 are shown and slots 2 and 3 are gone. With six URLs, only the first four
     * are used.
     */
    fun setGroupChatIconUrls(list: List<String?>?) {
        if (list == null) {
            return
        }

        val blankIconCount = max(0, 4 - list.size)
        iconViews?.forEachIndexed { index, imageView ->
            imageView?.visibility =
                if (index < 4 - blankIconCount) View.VISIBLE else View.GONE
        }

        list.take(4 - blankIconCount).forEachIndexed { index, s ->
            val imageView = iconViews?.getOrNull(index)
            val url = list.getOrNull(index)
            Log.i(TAG, "setGroupChatIconUrls $s, $url. ${imageView?.tag}")
            // When the tag already equals the URL, the loader is not called again for that slot.
            if (imageView == null || imageView.tag == null || !TextUtils.equals(
                    imageView.tag?.toString(), url
                )
            ) {
                imageView?.tag = url
                GlideImageLoader.instance.displayPlaceholder(context, url, imageView)
            }
        }
    }

    fun setGroupChatUserIds(list: List<Long>?) {
        if (list == null) {
            return
        }

        val blankIconCount = max(0, 4 - list.size)
        iconViews?.forEachIndexed { index, imageView ->
            imageView?.visibility =
                if (index < 4 - blankIconCount) View.VISIBLE else View.GONE
        }

        // The trimmed list shadows the parameter, so the callback only walks the ids that have a
        // visible slot.
        val list = list.take(4 - blankIconCount)
        UserProfileUtil.getInstance().loadProfilesById(list, callback = {
            list.forEachIndexed { index, i ->
                val userProfile = it.firstOrNull { it.userid == i }
                val url = userProfile?.avatar

                val imageView = iconViews?.getOrNull(index)
                Log.i(TAG, "setGroupChatUserIds $i, $url. ${imageView?.tag}")
                if (imageView == null || imageView.tag == null || !TextUtils.equals(
                        imageView.tag?.toString(), url
                    )
                ) {
                    imageView?.tag = url
                    GlideImageLoader.instance.displayPlaceholder(context, url, imageView)
                }
            }
        })
    }

    fun setGroupChatUserIds(bean: GroupChatBean?) {
        // If the group is dissolved or has no groupChatUserInfo, the ids come from the local
        // comma-separated string, and entries that are not numbers are dropped, so "12,a,34" gives
        // [12, 34]. A null bean ends with a null list, which the overload ignores.
        var groupUserIdList = bean?.groupUserIdList
        if (bean?.isDissolve == 1 || bean?.groupChatUserInfo == null) {
            // Member ids stored locally as a comma separated string
            groupUserIdList = bean?.localGroupChatInfo?.groupUserIdList
                ?.split(",")
                ?.mapNotNull { it.toLongOrNull() }
                ?.toMutableList()
        }
        if (groupUserIdList.isNullOrEmpty()) {
            // Fall back to the group owner's avatar
            groupUserIdList = bean?.owner?.let { listOf(it) }
        }
        Log.i(TAG, "setGroupChatUserIds ${bean?.groupName}: ${groupUserIdList?.size}. ${bean?.groupUserIdList}")
        setGroupChatUserIds(groupUserIdList)
    }
}

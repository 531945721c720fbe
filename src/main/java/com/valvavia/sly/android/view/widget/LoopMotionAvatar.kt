/*
 * Shows a row of overlapping circular avatars from a list of image URLs and, when the list is
 * longer than the visible count, cycles through it in a loop. setAvatarList builds one more child
 * than is visible, keeps the extra one hidden, and tags each child with its slot. Each animator
 * run slides every slot right by one step, fading the last visible avatar out and the hidden one
 * in at the front. When a run ends, the slots are recomputed from translationX, the view that left
 * gets the next image by offset, and the animator starts again until stopAnimation is called for a
 * new list or on detach.
 */
package com.valvavia.sly.android.view.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import de.hdodenhof.circleimageview.CircleImageView

class LoopMotionAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var avatarSize = 0
    private var avatarOverlap = 0
    private var maxShowCount = 0
    /**
     * Count of finished cycles; it is added to maxShowCount to pick the image for the view that
     * re-enters, wrapped by the list size.
     */
    private var offset = 0
    private var animator: ValueAnimator? = null
    /**
     * Holds views found by getCachedView by id until clearViewCache is called.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private var avatarList: List<String> = emptyList()

    fun setAvatarList(list: List<String>) {
        avatarList = list
        val needCount = getRealShowCount()
        // Views left from a longer list than this one are removed, so none shows a stale avatar.
        if (childCount > needCount + 1) removeViews(needCount + 1, childCount - needCount - 1)
        // Builds slots 0 through needCount, one more than is shown; e.g. maxShowCount 4 with 6
        // URLs gives five children, and slot 4 is hidden with alpha 0 while already holding image
        // 4.
        for (i in 0..needCount) {
            if (i >= childCount) {
                createAvatarView().apply {
                    setAvatarPosition(i, this)
                    loadAvatarImage(i, this)
                    addView(this, i, LayoutParams(avatarSize, avatarSize))
                }
            } else {
                getChildAt(i).apply {
                    setAvatarPosition(i, this)
                    loadAvatarImage(i, this)
                }
            }
        }
        // The old animator is dropped so a new list starts from a fresh run, which happens only
        // when there are more URLs than visible slots.
        stopAnimation()
        if (avatarList.size > maxShowCount) startAnimation()
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.LoopMotionAvatar).apply {
            // Sizes are read in pixels, with defaults of 30 px size, 22 px step and 4 visible
            // avatars.
            avatarSize = getDimension(0, 30f).toInt()
            avatarOverlap = getDimension(2, 22f).toInt()
            maxShowCount = getInt(1, 4)
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is forced to the first avatar plus one step per further visible one, e.g. 30 + 4 ×
        // 22 = 118 px, whatever width the parent offers.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                avatarSize + getRealShowCount() * avatarOverlap,
                MeasureSpec.EXACTLY
            ),
            heightMeasureSpec
        )
    }

    private fun getRealShowCount(): Int {
        return maxShowCount.coerceAtMost(avatarList.size)
    }

    private fun createAvatarView(): CircleImageView {
        return CircleImageView(context).apply {
            borderWidth = SizeUtils.dp2px(1f)
            borderColor = Color.WHITE
        }
    }

    private fun setAvatarPosition(position: Int, view: View) {
        view.apply {
            setTag(R.id.avatar_position, position)
            // Lower slots get a higher z, so the leftmost avatar draws on top of those it
            // overlaps.
            z = (-position).toFloat()
            translationX = position * avatarOverlap.toFloat()
            alpha = if (position < getRealShowCount()) 1f else 0f // 高于最大数的头像暂时隐藏
        }
    }

    private fun loadAvatarImage(position: Int, view: View) {
        // Wraps the index around the list, e.g. index 6 in a 6-item list shows image 0; an empty
        // list passes a null URL.
        val listPosition = if (avatarList.isEmpty()) position else position % avatarList.size
        GlideImageLoader.instance.displayPlaceholder(context, avatarList.getOrNull(listPosition), view as? ImageView, R.mipmap.place_holder)
    }

    /**
     * 开始滚动动画，移动一个头像位置，如果后面还有其余头像更换图片。
     * 滚动完成后，重新进行了布局，变更了所有图片的位置和前后关系
     */
    private fun startAnimation() {
        // The same animator is reused for every cycle, since onAnimationEnd calls back here; each
        // run waits 800 ms and then moves for 800 ms.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 800L
                startDelay = 800L
                addUpdateListener {
                    updateAvatarPositions(it)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // offset is raised before relayout so the view that left loads the next
                        // image, not the one it just showed.
                        offset++
                        relayoutAvatars()
                        startAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            }
        }
        animator?.start()
    }

    /**
     * 动态更新所有头像的位置
     *
     * 场景一：对于倒数第二个的头像（向右移动一个位置 + 淡出效果）
     * 场景二：对于倒数第一个的头像（移到最前面 + 淡入效果）
     * 场景三：其余头像（均向右移动一个位置）
     */
    private fun updateAvatarPositions(animation: ValueAnimator) {
        val animationValue = animation.animatedValue as Float
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children without a slot tag are left untouched.
            val originPos = child.getAvatarPosition() ?: continue

            when {
                // 场景1：即将被移出的最后一个头像（淡出）
                originPos == maxShowCount - 1 -> {
                    child.alpha = 1 - animationValue
                    // Slides to the next slot, e.g. slot 3 with a 22 px step goes from 66 to 88 px
                    // as the value runs from 0 to 1.
                    child.translationX = originPos * avatarOverlap + avatarOverlap * animationValue
                }

                // 场景2：新增的头像（淡入）
                originPos == maxShowCount -> {
                    child.alpha = animationValue
                    // 放到最前面
                    child.translationX = 0f
                    // z of 1 puts it above the former slot 0, whose z is 0.
                    child.z = 1f
                }

                // 场景3：常规平移的头像
                else -> {
                    child.alpha = 1f // 显式保持 alpha 不变
                    child.translationX = originPos * avatarOverlap + avatarOverlap * animationValue
                }
            }
        }
    }

    /**
     * 重新布局，处理所有头像图片发生变化的情况
     */
    private fun relayoutAvatars() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Slots come from where each view ended: the faded view sits at maxShowCount steps,
            // the faded-in one at 0, and the others one step further right.
            val position = (child.translationX.toInt() / avatarOverlap)
            if (position == maxShowCount) {
                // 更新新增的最后一个头像图片
                val avatarPosition = maxShowCount + offset
                // E.g. with 4 visible and 6 URLs, offset is 1 after the first run, so the view
                // that faded out takes image 5, then image 0 after the next run.
                loadAvatarImage(avatarPosition, child)
            }
            // This also resets alpha and z, so the view now at maxShowCount stays hidden and the
            // new front view drops back to z 0.
            setAvatarPosition(position, child)
        }
    }

    /**
     * 暂停和恢复动画
     */
    fun pauseAnimation() {
        // Both calls do nothing when no animator exists.
        animator?.pause()
    }

    fun resumeAnimation() {
        animator?.resume()
    }

    private fun stopAnimation() {
        // Listeners go first because cancel also fires onAnimationEnd, which would otherwise raise
        // offset and start the loop again.
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
    }

    private fun View.getAvatarPosition() = getTag(R.id.avatar_position) as? Int

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // A missing id makes getCachedView return null without caching anything, so a later
            // call searches again.
            findViewById(id) ?: return null
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }
}

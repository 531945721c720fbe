/*
 * Builds the shark room's seat row once from the loaded mike list and animates the seats in and
 * out horizontally. onMikeBeansLoaded creates one MicBean per list entry, then registers each
 * child of leftLayout and, when the list has more than three entries, each child of rightLayout as
 * a SharkRoomMicItemView. Clicks on right-layout children are offset by 3, so that layout's first
 * child maps to seat index 3. slideOutSeats and resetSeatPositions stagger each child by 100 ms
 * per position.
 */
package com.valvavia.sly.android.thirdgame.view.shark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.socialgame.MikeRespBean
import com.valvavia.sly.android.databinding.ViewSharkRoomMicBinding
import com.valvavia.sly.android.dialog.MikeActionPopup
import com.valvavia.sly.android.extend.getScreenWidth
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.MicBean
import com.valvavia.sly.android.thirdgame.dialog.CompactBarDialog
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerMicModuleView
import com.valvavia.sly.android.util.RequestLoadingCallback
import androidx.core.view.children

/**
 * 鲨鱼房间麦位视图容器
 */
class SharkRoomMicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SudRoomOwnerMicModuleView<SharkRoomMicItemView>(context, attrs, defStyleAttr), RequestLoadingCallback {
    
    /**
     * Same lazy id-to-view map as the item view, overridden from the base module.
     */
    override val viewCache = mutableMapOf<Int, View>()
    
    override fun clearViewCache() {
        viewCache.clear()
    }
    
    override fun findCachedViewById(id: Int): View? {
        // Only non-null lookups are cached.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
    
    private val binding = ViewSharkRoomMicBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    override fun onMikeBeansLoaded(mikeList: List<MikeRespBean>) {
        // Once mic views are registered, later deliveries are ignored, so a changed seat count
        // after the first load is not reflected.
        if (mMicViews.size > 0) return

        // An empty list hides both layouts and creates no beans.
        if (mikeList.size <= 0) {
            // 隐藏左右布局
            binding.leftLayout.visibility = View.GONE
            binding.rightLayout.visibility = View.GONE
            return
        }
        
        // Only the list's size is used here; each bean starts at defaults with micIndex set to its
        // position.
        mikeList.forEachIndexed { index, _ ->
            val micBean: BaseMicBean = MicBean().apply {
                micIndex = index
            }
            mMicBeanList.add(micBean)
        }

        // 初始化左侧布局（最多3个位置）
        binding.leftLayout.children.forEachIndexed { index, view ->
            view.setOnClickListener {
                onLeftSeatClick(index, it)
            }
            // Each child must contain a view with id iv_kick, or calling setOnClickListener on the
            // null result throws.
            view.findViewById<View>(R.id.iv_kick).setOnClickListener {
                onLeftKickClick(index, it)
            }
            // Each child must be a SharkRoomMicItemView; left children are added first, so they
            // take the first positions in registration order.
            addMicView(view as SharkRoomMicItemView)
        }

        // 如果有第4个及以上的麦位，初始化右侧布局
        if (mikeList.size > 3) {
            // Every right-layout child is registered, not just those needed beyond three, e.g. a
            // list of 5 still registers all right children.
            binding.rightLayout.visibility = View.VISIBLE
            binding.rightLayout.children.forEachIndexed { index, view ->
                view.setOnClickListener {
                    onRightSeatClick(index, it)
                }
                view.findViewById<View>(R.id.iv_kick).setOnClickListener {
                    onRightKickClick(index, it)
                }
                addMicView(view as SharkRoomMicItemView)
            }
        } else {
            binding.rightLayout.visibility = View.GONE
        }
    }

    /**
     * 重置麦位位置
     */
    fun resetSeatPositions() {
        // Child i starts i * 100 ms later, e.g. the third child starts at 200 ms and settles at
        // 500 ms.
        binding.leftLayout.children.forEachIndexed { index, view ->
            postDelayed({
                view.animate()
                    .translationX(0f)
                    .setDuration(300)
                    .start()
            }, index * 100L)
        }

        binding.rightLayout.children.forEachIndexed { index, view ->
            postDelayed({
                view.animate()
                    .translationX(0f)
                    .setDuration(300)
                    .start()
            }, index * 100L)
        }
    }

    /**
     * 麦位滑出动画
     */
    fun slideOutSeats() {
        binding.leftLayout.children.forEachIndexed { index, view ->
            postDelayed({
                // Left seats move off by a full screen width to the left, right seats by the same
                // amount to the right.
                view.animate()
                    .translationX(-getScreenWidth().toFloat())
                    .setDuration(300)
                    .start()
            }, index * 100L)
        }

        binding.rightLayout.children.forEachIndexed { index, view ->
            postDelayed({
                view.animate()
                    .translationX(getScreenWidth().toFloat())
                    .setDuration(300)
                    .start()
            }, index * 100L)
        }
    }

    override fun createMicActionPopup(): MikeActionPopup {
        // Seat actions use the compact bar dialog.
        return CompactBarDialog(context)
    }

    private fun onLeftSeatClick(index: Int, view: View) {
        // Left indices pass through unchanged.
        onMicItemClick(index)
    }

    private fun onLeftKickClick(index: Int, view: View) {
        // The kick button is routed to inviteMicUser with the same seat index.
        inviteMicUser(index)
    }

    private fun onRightSeatClick(index: Int, view: View) {
        // Right child 0 becomes seat 3.
        onMicItemClick(index + 3)
    }

    private fun onRightKickClick(index: Int, view: View) {
        inviteMicUser(index + 3)
    }
}

/*
 * Shows a full-screen level-up popup that plays a one-shot animation and lays out a level label,
 * optional content text, a horizontal prize row and a confirm button, scaling every size by an
 * orientation-based ratio. The caller passes values in the args Bundle, then calls
 * showWithCallback, which hands the popup to XPopup; XPopup then runs onCreate. onCreate ends by
 * posting a RefreshUIEvent on the default EventBus. onDestroy stops the animation, and the nested
 * listener puts a still image behind the animation view near the last frames, on completion or on
 * failure. The popup fills the parent in portrait and is a min-edge square otherwise.
 */
package com.valvavia.sly.android.dialog.room

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.Prize
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.fragment.room.pk.DTPortraitSubFragment
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.ViewUtils
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.lxj.xpopup.interfaces.XPopupCallback
import org.greenrobot.eventbus.EventBus

/**
 * PK等级提升
 **/
class RoomPkLevelUpPopup(
    val hostActivity: SlyActivity,
    val args: Bundle? = null,
) : BaseFullScreenPopupView(hostActivity) {
    var rbSerial: String? = null

    /**
     * Registers this view with XPopup as a custom popup with the given callback and the black_80
     * shadow colour, shows it, and returns this for chaining. Args must already be set at
     * construction, because the layout is filled from them in onCreate.
     */
    fun showWithCallback(popupCallback: XPopupCallback? = null): RoomPkLevelUpPopup {
        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .shadowBgColor(resources.getColor(R.color.black_80))
            .asCustom(this)
            .show()
        return this
    }

    /**
     * Kept only so onDestroy can stop playback; it stays null if the layout has no
     * android.R.id.icon AnimView.
     */
    private var animView: AnimView? = null

    override fun onCreate() {
        super.onCreate()
        val orientation = resources.configuration.orientation
        // In portrait every size below uses its base value. In landscape they all scale by the min
        // edge over SizeUtils.dp2px(440f). For example, a min edge half that size gives a ratio of 0.5, so
        // the 360 animation box becomes SizeUtils.dp2px(180f).
        val ratio = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            1f
        } else {
            ViewUtils.minEdge * 1f / SizeUtils.dp2px(440f)
        }
        // The animation view is a square of 360dp times ratio, so it is 360dp in portrait.
        findViewById<AnimView>(android.R.id.icon)?.also { view ->
            ViewUtils.setSize(view, SizeUtils.dp2px(360f * ratio), SizeUtils.dp2px(360f * ratio))
            animView = view
            val config = Bundle().apply {
                putInt("loopCount", 1)
            }
            AnimUtil.playRawResource(view, R.raw.av_pk_level_up, AnimListener(view), config)
        }
        findViewById<TextView>(R.id.level)?.also { view ->
            view.text = "LV${args?.getInt("currentLevel") ?: 1}"
            view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.topMargin = SizeUtils.dp2px(209f * ratio)
            }
        }
        findViewById<TextView>(R.id.content)?.also { view ->
            view.isVisible = args?.containsKey("content") ?: false
            view.text = args?.getString("content")
            view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.topMargin = SizeUtils.dp2px(270f * ratio)
            }
        }
        findViewById<RecyclerView>(R.id.ic_room_pk_level_up_reward)?.also { view ->
            view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.topMargin = SizeUtils.dp2px(13f * ratio)
            }
            // Only the bottom padding scales with ratio; the item spacing below uses a fixed 10dp.
            view.setPadding(0, 0, 0, SizeUtils.dp2px(8 * ratio))
            view.setHasFixedSize(true)
            view.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            val margin = SizeUtils.dp2px(10f)
            view.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemView: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every item gets the margin on its left, and the last item also gets it on
                    // its right, so the gaps stay even. For example, with 3 items the row reads
                    // margin, item, margin, item, margin, item, margin.
                    val position = view.getChildAdapterPosition(itemView)
                    outRect.set(
                        margin,
                        0,
                        if (position == (parent.adapter?.itemCount ?: 0) - 1) {
                            margin
                        } else {
                            0
                        },
                        0
                    )
                }
            })
            // A JSON parse failure is caught and treated like a missing list, so bad data hides
            // the prize row instead of crashing onCreate.
            val prizeList = try {
                args?.getString("prizeList").let {
                    GsonUtils.fromJson<List<Prize>>(it, object : TypeToken<List<Prize>>() {}.type)
                }
            } catch (e: Exception) {
                null
            }
            if (prizeList.isNullOrEmpty()) {
                view.isVisible = false
            } else {
                view.isVisible = true
                // Each Prize is bound to item_view_reward_box, with the parsed list copied into a
                // mutable list for the adapter.
                view.adapter = object : StBaseAdapter<Prize, BaseViewHolder>(
                    R.layout.item_view_reward_box, prizeList?.toMutableList()
                ) {
                    override fun convert(holder: BaseViewHolder, item: Prize) {
                        // The image is loaded from item.code, and ic_room_pk_reward_box serves as
                        // the placeholder.
                        holder.getViewOrNull<ImageView>(R.id.reward_box)?.also { view ->
                            GlideImageLoader.instance.displayPlaceholder(
                                view.context,
                                item.code,
                                view,
                                R.drawable.ic_room_pk_reward_box
                            )
                        }
                        holder.getViewOrNull<TextView>(R.id.reward_box_size)?.also { view ->
                            view.text = "x${item.num}"
                            // The count text is filled in, but the view stays hidden for every
                            // item.
                            view.isVisible = false
                        }
                    }
                }
            }
        }
        // Clicks on the confirm image go to this popup as the listener, and its top margin is 32dp
        // times ratio.
        findViewById<ImageView>(R.id.ic_room_pk_yes)?.also { view ->
            view.setOnClickListener(this)
            view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.topMargin = SizeUtils.dp2px(32f * ratio)
            }
        }
        // Posted once per onCreate, after all views are set up, with DTPortraitSubFragment as the
        // event's class argument.
        EventBus.getDefault().post(RefreshUIEvent(DTPortraitSubFragment::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation so it does not go on rendering after the popup is destroyed.
        animView?.stopPlay()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_pk_level_up
    }

    override fun getPopupHeight(): Int {
        // In landscape both dimensions equal ViewUtils.minEdge, so the popup is a square matching
        // the ratio base used in onCreate.
        return when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> ViewGroup.LayoutParams.MATCH_PARENT
            else -> ViewUtils.minEdge
        }
    }

    override fun getPopupWidth(): Int {
        return when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> ViewGroup.LayoutParams.MATCH_PARENT
            else -> ViewUtils.minEdge
        }
    }

    /**
     * Swaps in the ic_pk_level_up still behind the AnimView, so an image remains once playback
     * ends or fails.
     */
    private class AnimListener(private val view: AnimView) :
        AnimUtil.NoOpAnimListener() {

        override fun onVideoRender(frame: Int, config: AnimConfig?) {
            val ac = config ?: return
            // The still is applied on each of the last frames. For example, with 100 total frames
            // it is set from frame 91 on, and a null config skips it.
            if (frame > ac.totalFrames - 10) {
                // view.post queues the background change onto the view's UI thread.
                view.post { applyRenderBackground(view) }
            }
        }

        fun applyRenderBackground(target: AnimView) {
            target.setBackgroundResource(R.drawable.ic_pk_level_up)
        }

        override fun onVideoComplete() {
            view.post { applyCompleteBackground(view) }
        }

        fun applyCompleteBackground(target: AnimView) {
            target.setBackgroundResource(R.drawable.ic_pk_level_up)
        }

        /**
         * A failed playback still shows the same image, so the popup never ends up blank.
         */
        override fun onFailed(errorType: Int, errorMsg: String?) {
            view.post { applyFailedBackground(view) }
        }

        fun applyFailedBackground(target: AnimView) {
            target.setBackgroundResource(R.drawable.ic_pk_level_up)
        }
    }
}

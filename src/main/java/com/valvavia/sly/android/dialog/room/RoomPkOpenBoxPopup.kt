/*
 * Shows a full-screen popup for opening PK treasure boxes of one tier, read from the "code" and
 * "total_boxs" strings in args. onCreate runs once: it sets isPortrait and aspectRatio, lays out
 * and scales the views for the orientation, shows the tier's closed-box still image, and sets up
 * the open-one and open-all buttons. Those buttons send a request through
 * GameStartRequester.openRbBox, with this popup passed as the first argument. updateMineBoxOpen
 * takes a reward response. If the response has rewards, it plays the opening animation through
 * showBoxFrame(false) and fills a grid with them. OpenBoxAnimListener later swaps the animation
 * for a static last frame and reveals the after-open title and bottom layout.
 */
package com.valvavia.sly.android.dialog.room

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.OpenBoxBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.fragment.room.pk.PKOperMineFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.DismissReceiver
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.ViewUtils
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

/**
 * 房间内开宝箱
 */
class RoomPkOpenBoxPopup(
    val hostActivity: SlyActivity,
    val args: Bundle? = null
) :
    BaseFullScreenPopupView(hostActivity), RequestLoadingCallback {
    /**
     * Stays null until showBoxFrame(false) finds the AnimView, so the stopPlay calls in onDestroy
     * and showBoxFrame do nothing before the first opening.
     */
    private var animView: AnimView? = null
    private var bottomBeforeOpenLayout: LinearLayout? = null
    private var bottomAfterOpenLayout: LinearLayout? = null
    /**
     * Static image that stands in for the animation: the closed box before opening, and the
     * animation's final frame after it ends.
     */
    private var lastFrameImage: ImageView? = null
    private var openBoxTitleImage: ImageView? = null
    private var bottomFrameLayout: FrameLayout? = null
    // 是否是竖屏
    private var isPortrait = true
    // 这个图片设计是基于竖屏的，如果是横屏则要进行缩放，这个变量用来计算缩放因子
    private var aspectRatio = 0.5f

    override fun onCreate() {
        super.onCreate()
        mDismissReceiver =
            DismissReceiver(this, hostActivity, hostActivity.getString(R.string.st_permission_action_dismiss_room_pk_box_popup))
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Computed once per popup; getPopupWidth and getPopupHeight read the orientation again,
        // but these layout values are not recomputed.
        aspectRatio =
            if (isPortrait) 1f else ViewUtils.minEdge.toFloat() / SizeUtils.dp2px(440f)
        LogUtils.d("RoomPkOpenBoxPopup,  aspectRatio:" + aspectRatio + ", screen_width:" + ViewUtils.minEdge)

        bottomBeforeOpenLayout = findViewById(R.id.ll_bottom_before_open)
        bottomAfterOpenLayout = findViewById(R.id.ll_bottom_after_open)
        lastFrameImage = findViewById(R.id.iv_last_frame)
        openBoxTitleImage = findViewById(R.id.iv_open_box_title)
        bottomFrameLayout = findViewById(R.id.fl_bottom)
        // INVISIBLE rather than GONE keeps the layout's space reserved, so nothing shifts when the
        // listener reveals it once the animation passes 60%.
        bottomAfterOpenLayout?.visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.fl_animview)?.let {
            LogUtils.d("RoomPkOpenBoxPopup,  fl_animview")
            if (!isPortrait) {
                it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = SizeUtils.dp2px(-95f)
                }
            } else {
                it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = SizeUtils.dp2px(40f)
                }
            }
            // The animation container is a square of 360dp times aspectRatio: 360dp in portrait,
            // smaller in landscape.
            ViewUtils.setSize(it, SizeUtils.dp2px(aspectRatio * 360f), SizeUtils.dp2px(aspectRatio * 360f))
        }
        // Must come after the view lookups above, because it writes to lastFrameImage. With true,
        // it only shows the tier's closed-box ("b") still image and plays nothing.
        showBoxFrame(true)
        openBoxTitleImage?.let {
            if (isPortrait) {
                // 说明是竖屏
                it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = SizeUtils.dp2px(100f)
                }
            } else {
                it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = SizeUtils.dp2px(110f)
                }
            }
        }
        findViewById<ImageView>(R.id.ic_room_pk_yes)?.let {
            if (isPortrait) {
                // 说明是竖屏
                it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = SizeUtils.dp2px(50f)
                }
            } else {
                it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = SizeUtils.dp2px(13f)
                }
            }
            // The confirm image and both cancel images pass their clicks to this popup itself, not
            // to a separate listener.
            it.setOnClickListener(this)
        }

        bottomFrameLayout?.let {
            if (!isPortrait) {
                it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // A negative margin pulls the bottom area up over the animation square, for
                    // example -30dp at ratio 0.667. bringToFront then makes it draw above the
                    // overlapped views in landscape.
                    topMargin = SizeUtils.dp2px(aspectRatio * -45f)
                }
                it.bringToFront()
            } else {
                it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = SizeUtils.dp2px(aspectRatio * -60f)
                }
            }
        }
        findViewById<TextView>(R.id.tv_congralution_got)?.let {
            // The congratulation text shows only when args holds a "content" key; if that key maps
            // to null, the view is visible with empty text.
            it.visibility = if (args?.containsKey("content") == true) View.VISIBLE else View.GONE
            it.text = args?.getString("content")
        }

        // Only one of the two cancel images is visible, chosen by orientation; both get the same
        // click target below.
        if (isPortrait) {
            findViewById<ImageView>(R.id.iv_cancel_x).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_cancel_x_2).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_cancel_x).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_cancel_x_2).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_cancel_x)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_cancel_x_2)?.setOnClickListener(this)

        // 宝箱个数
        val buttonsLayout = findViewById<LinearLayout>(R.id.ll_button_area)
        val openOne = findViewById<ImageView>(R.id.iv_open_one)
        val openAll = findViewById<ImageView>(R.id.iv_open_ten_all)

        // Both strings must be non-empty. Otherwise the buttons, remaining-count text and title
        // level keep whatever the layout defines.
        if (!TextUtils.isEmpty(args?.getString("code"))
            && !TextUtils.isEmpty(args?.getString("total_boxs"))
        ) {
            val type: String? = args?.getString("code")
            val total_boxs: String? = args?.getString("total_boxs")
            // A non-empty value that is not an integer makes parseInt throw NumberFormatException
            // here, inside onCreate.
            val total = Integer.parseInt(total_boxs!!)
            LogUtils.d("RoomPkOpenBoxPopup,  total_boxs:" + total)

            // For example, 12 boxes shows the "ten" image on openAll, 5 shows the "all" image, 1
            // hides openAll, and 0 or a negative count hides the whole button area.
            if (total > 1) {
                // 多个
                if (total >= 10) {
                    openAll.setImageResource(R.mipmap.ic_open_box_ten)
                } else {
                    openAll.setImageResource(R.mipmap.ic_open_box_all)
                }
            } else if (total == 1) {
                // 一个
                openAll.visibility = View.GONE
                openOne.setImageResource(R.mipmap.ic_open_box)
            } else {
                // 0 个，按钮区域全都不显示
                buttonsLayout.visibility = View.GONE
            }

            // Tier codes: "2" is diamond, "3" is glory, and any other value falls back to bronze.
            // The same mapping picks the title image level and the animation resources in
            // showBoxFrame.
            if (type != null) {
                // 2，钻石、3，荣耀，其余为青铜
                when (type) {
                    "2" -> {
                        findViewById<TextView>(R.id.tv_remain_num).setText("钻石宝箱剩余：" + total + "个")
                        findViewById<ImageView>(R.id.iv_open_box_title).setImageLevel(2)
                    }
                    "3" -> {
                        findViewById<TextView>(R.id.tv_remain_num).setText("荣耀宝箱剩余：" + total + "个")
                        findViewById<ImageView>(R.id.iv_open_box_title).setImageLevel(3)
                    }
                    else -> {
                        findViewById<TextView>(R.id.tv_remain_num).setText("青铜宝箱剩余：" + total + "个")
                        findViewById<ImageView>(R.id.iv_open_box_title).setImageLevel(1)
                    }
                }
            }
        }

        // Both click handlers read args again on every click instead of using the values captured
        // above, so they repeat the emptiness checks.
        openOne.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (TextUtils.isEmpty(args?.getString("code"))
                    || TextUtils.isEmpty(args?.getString("total_boxs"))
                ) {
                    return
                }
                val type: String? = args?.getString("code")
                if (type != null) {
                    openBox(type, 1)
                }
            }
        })

        openAll.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (TextUtils.isEmpty(args?.getString("code"))
                    || TextUtils.isEmpty(args?.getString("total_boxs"))
                ) {
                    return
                }

                val type: String? = args?.getString("code")
                // Open-all asks for at most 10 boxes: 25 remaining sends 10, 7 sends 7. args is
                // never updated after opening, so later clicks use the original count.
                val total_boxs = Integer.parseInt(args?.getString("total_boxs")!!)
                if (type != null) {
                    if (total_boxs >= 10) {
                        openBox(type, 10)
                    } else {
                        openBox(type, total_boxs)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any animation still playing when the popup is torn down.
        animView?.stopPlay()
    }

    /**
     * dismissOnTouchOutside(false) means a tap outside does not close the popup. Returns this so
     * the caller can keep the reference.
     */
    fun showPopup(callback: XPopupCallback? = null): RoomPkOpenBoxPopup {
        XPopup.Builder(hostActivity)
            .setPopupCallback(callback)
            .shadowBgColor(resources.getColor(R.color.black_80))
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
        return this
    }

    /**
     * true shows the closed-box still image; false hides the pre-open bottom layout and plays the
     * tier's "after" animation. It always stops current playback and hides lastFrameImage first,
     * and does nothing more if args or "code" is null.
     */
    private fun showBoxFrame(showFrame: Boolean) {
        animView?.stopPlay()
        lastFrameImage?.visibility = View.GONE
        args?.let {
            it.getString("code")?.let { code: String ->
                val lastFrameResId: Int
                if (showFrame) {
                    lastFrameResId =
                        if (code == "2") R.mipmap.pk_open_zsbox_b_last_frame
                        else if (code == "3") R.mipmap.pk_open_rybox_b_last_frame
                        else R.mipmap.pk_open_qtbox_b_last_frame
                    lastFrameImage?.visibility = View.VISIBLE
                    lastFrameImage?.setImageResource(lastFrameResId)
                } else {
                    // In portrait only, the bottom area is pulled up by 10dp times aspectRatio,
                    // which is -10dp since the ratio is 1 there.
                    bottomFrameLayout?.let { bottom_box_frame ->
                        if (isPortrait) {
                            bottom_box_frame.layoutParams =
                                (bottom_box_frame.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                    topMargin = SizeUtils.dp2px(aspectRatio * -10f)
                                }
                        }
                    }
                    bottomBeforeOpenLayout?.visibility = View.GONE
                    val playingResId: Int
                    if (code == "2") {
                        playingResId = R.raw.av_pk_box_zuanshi_after
                        lastFrameResId = R.mipmap.pk_open_zsbox_a_last_frame
                    } else if (code == "3") {
                        playingResId = R.raw.av_pk_box_rongyao_after
                        lastFrameResId = R.mipmap.pk_open_rybox_a_last_frame
                    } else {
                        playingResId = R.raw.av_pk_box_qtong_after
                        lastFrameResId = R.mipmap.pk_open_qtbox_a_last_frame
                    }

                    // The animation view is found by android.R.id.icon. The bundle asks AnimUtil
                    // for a single loop, so the completion callback marks the end of the opening.
                    findViewById<AnimView>(android.R.id.icon)?.let { animView ->
                        animView.visibility = View.VISIBLE
                        this.animView = animView
                        val bundle = Bundle()
                        bundle.putInt("loopCount", 1)
                        AnimUtil.playRawResource(
                            animView,
                            playingResId,
                            OpenBoxAnimListener(animView, this, lastFrameResId, showFrame),
                            bundle
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends the tier code and the number of boxes to open, with this popup as the first argument.
     */
    private fun openBox(code: String, total_boxs: Int) {
        GameStartRequester.openRbBox(this, code, total_boxs)
    }

    /**
     * Holds the popup and view directly and routes every UI change through view.post, so the
     * changes run on the view's main thread. Only showBoxFrame(false) creates it in this code, so
     * showFrame is false for every listener built here.
     */
    private class OpenBoxAnimListener(
        private val view: AnimView,
        private val popup: RoomPkOpenBoxPopup,
        private val lastFrame: Int,
        private val showFrame: Boolean
    ) : AnimUtil.NoOpAnimListener() {

        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            if (config == null) return
            // Integer percent of progress. With 100 frames, frame 96 gives 96 and passes the 95
            // check, while frame 61 passes only the 60 check. Each later frame posts again, so
            // both helpers run repeatedly; they only set the same visibility and images.
            if (frameIndex * 100 / config.totalFrames > 95) {
                // 接近结尾时换成最后一帧的静态图片
                view.post {
                    showLastFrame(view, popup, lastFrame)
                }
            }
            if (frameIndex * 100 / config.totalFrames > 60) {
                view.post {
                    showOpenBoxTop(showFrame, popup)
                }
            }
        }

        /**
         * Failure ends in the same state as completion: the animation is hidden, the last frame is
         * shown, and for an opening the after-open title and bottom layout appear.
         */
        override fun onFailed(errorType: Int, errorMsg: String?) {
            view.post { finishOnFailed(view, popup, lastFrame, showFrame) }
        }

        override fun onVideoComplete() {
            view.post { finishOnComplete(view, popup, lastFrame, showFrame) }
        }

        companion object {
            private fun showLastFrame(view: AnimView, popup: RoomPkOpenBoxPopup, lastFrame: Int) {
                view.visibility = View.GONE
                popup.lastFrameImage?.let {
                    it.visibility = View.VISIBLE
                    it.setImageResource(lastFrame)
                }
            }

            private fun showOpenBoxTop(showFrame: Boolean, popup: RoomPkOpenBoxPopup) {
                // The after-open title image and reward area are shown only for an opening run,
                // never for the static closed-box state.
                if (!showFrame) {
                    popup.openBoxTitleImage?.setImageResource(R.mipmap.open_box_top)
                    popup.bottomAfterOpenLayout?.visibility = View.VISIBLE
                }
            }

            private fun finishOnComplete(
                view: AnimView,
                popup: RoomPkOpenBoxPopup,
                lastFrame: Int,
                showFrame: Boolean
            ) {
                view.visibility = View.GONE
                popup.lastFrameImage?.let {
                    it.visibility = View.VISIBLE
                    it.setImageResource(lastFrame)
                }
                if (!showFrame) {
                    popup.openBoxTitleImage?.setImageResource(R.mipmap.open_box_top)
                    popup.bottomAfterOpenLayout?.visibility = View.VISIBLE
                }
            }

            private fun finishOnFailed(
                view: AnimView,
                popup: RoomPkOpenBoxPopup,
                lastFrame: Int,
                showFrame: Boolean
            ) {
                view.visibility = View.GONE
                popup.lastFrameImage?.let {
                    it.visibility = View.VISIBLE
                    it.setImageResource(lastFrame)
                }
                if (!showFrame) {
                    popup.openBoxTitleImage?.setImageResource(R.mipmap.open_box_top)
                    popup.bottomAfterOpenLayout?.visibility = View.VISIBLE
                }
            }

        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_pk_open_box
    }

    /**
     * 高度即定义
     */
    override fun getPopupHeight(): Int {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the popup fills the screen in
        // portrait. Landscape uses a minEdge-sized side, and together with getPopupWidth this
        // gives a square.
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) -1 else ViewUtils.minEdge
    }

    /**
     * 宽度即定义
     */
    override fun getPopupWidth(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) -1 else ViewUtils.minEdge
    }

    /**
     * 开宝箱返回我的开箱信息
     */
    fun updateMineBoxOpen(rep: ResponseItem<List<OpenBoxBean>>?) {
        // 显示盒子列表
        val data = rep?.data ?: return
        // A null response or null data returns without any UI change.
        val size = data.size
        // An empty reward list skips the animation. It posts a RefreshUIEvent carrying
        // PKOperMineFragment's class so that the fragment can update, and leaves the popup as it
        // is.
        if (size <= 0) {
            // 刷新界面
            // 通知需要添加到的 fragment 中，显示UI，
            val event = RefreshUIEvent(PKOperMineFragment::class.java)
            EventBus.getDefault().post(event)
            return
        }
        // 显示开箱子动画
        showBoxFrame(false)
        findViewById<RecyclerView>(R.id.ic_room_pk_level_up_reward)?.let { recyclerViewRewards ->
            // 这个用来设置每个item的间距
            val margin = SizeUtils.dp2px(10f)
            recyclerViewRewards.let {
                it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = SizeUtils.dp2px(aspectRatio * 13f)
                }
                // setHasFixedSize tells RecyclerView that adapter changes do not change this
                // view's own size.
                it.setHasFixedSize(true)

                // A new decoration is added on each call to this method. Each one adds a 10dp left
                // offset to every item and a 10dp right offset to the last item only.
                it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position = recyclerViewRewards.getChildAdapterPosition(view)
                        // itemCount falls back to 0 when no adapter is set, so no item counts as
                        // last and none gets the right offset.
                        val itemCount = parent.adapter?.itemCount ?: 0
                        outRect.set(
                            margin,
                            0,
                            if (position == itemCount - 1) margin else 0,
                            0
                        )
                    }
                })
                // Each cell loads the reward logo through GlideImageLoader with the box drawable
                // as placeholder, and shows the count as "x" plus num.
                val rewardAdapter = object : StBaseAdapter<OpenBoxBean, BaseViewHolder>(
                    R.layout.item_view_reward_box,
                    data.toMutableList()
                ) {
                    override fun convert(holder: BaseViewHolder, item: OpenBoxBean) {
                        val rewardBox = holder.getViewOrNull<ImageView>(R.id.reward_box)
                        rewardBox?.let {
                            GlideImageLoader.instance.displayPlaceholder(
                                it.context,
                                item.logo,
                                it,
                                R.drawable.ic_room_pk_reward_box
                            )
                        }
                        val rewardBoxSize = holder.getViewOrNull<TextView>(R.id.reward_box_size)
                        rewardBoxSize?.let {
                            it.text = "x" + item.num
                            it.visibility = View.VISIBLE
                        }
                    }
                }
                if (data.isEmpty()) {
                    recyclerViewRewards.visibility = View.GONE
                } else {
                    recyclerViewRewards.visibility = View.VISIBLE
                    if (isPortrait) {
                        // The number of grid columns is capped at 4 in portrait and 8 in
                        // landscape. For example, 2 rewards give 2 columns, and 9 rewards in
                        // portrait give 4 columns over 3 rows.
                        val count = Math.min(4, size)
                        val accumulateLayoutManager =
                            GridLayoutManager(recyclerViewRewards.context, count)
                        recyclerViewRewards.layoutManager = accumulateLayoutManager
                    } else {
                        val count = Math.min(8, size)
                        val accumulateLayoutManager =
                            GridLayoutManager(recyclerViewRewards.context, count)
                        recyclerViewRewards.layoutManager = accumulateLayoutManager
                    }
                    // The adapter is attached after the layout manager, so the first layout uses
                    // the chosen column count.
                    recyclerViewRewards.adapter = rewardAdapter
                }
            }
        }
    }
}

/*
 * Shows a bottom popup for a user waiting in a game queue: their position, a strip of usable
 * cards, and a recommendation area that mixes relay-room videos with mini games. The host context,
 * either BaseActivity or BaseStartGameActivity, supplies the data. beforeShow asks it for cards
 * and the first page of rooms, and the update methods below take the results and redraw the
 * matching views. onCreate defers the first build with post, so the sort UI, recommend list and
 * click handlers are set up only once the view tree exists. Callers write fast, sort and gameId,
 * and refreshSortInfo rebuilds the queue look only when fast or gameId differ from lastFast and
 * lastGameId, the values updateSortUi last drew.
 */
package com.valvavia.sly.android.dialog

import com.valvavia.sly.android.util.StringUtil
import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.MiniGameBean
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.PreSortBean
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.player.VideoPlayer
import com.valvavia.sly.android.view.webp.WebPDrawable
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject
import kotlin.math.min

class FastInBottomPopup(context: Context): BaseBottomPopupView(context, false) {

    /**
     * One entry of mRecommendAdapter. type picks the layout from the SparseIntArray built in init,
     * where 0 is the mini game item and 1 is the room relay item. target is the payload the click
     * listener switches on: a room row, a MiniGameBean or a SectionGameBean.Game.
     */
    class RecommendItem(type: Int = StBaseAdapter.Type.DEFAULT.ordinal, val target: Any): StBaseAdapter.AdapterItem(type)

    var cardListBean : MyCardListBean? = null
    /**
     * Queue mode that selects the look in updateSortUi. 1 hides the card strip; 2, 3, 5 and 6 each
     * get their own label, animation and background; 4 gets the last member variant; any other
     * value keeps the plain queue look. refreshRecommendArea also hides the room list when this is
     * 1 or 2.
     */
    var fast = 0
    /**
     * Written as plain text into tv_sort_value on every refreshSortInfo.
     */
    var sort: Long = 0
    var fastPreSort: Int = 0
    /**
     * Room requests are skipped while this is zero or negative.
     */
    var gameId: Long = 0
    /**
     * Snapshot taken in updateSortUi. refreshSortInfo compares it, together with lastFast, against
     * the current values to decide whether to rebuild.
     */
    private var lastGameId: Long = 0
    private var lastFast: Int = 0
    /**
     * Created on the first updateMiniGame and kept afterwards, so later calls replace its list
     * with setList instead of attaching a new adapter.
     */
    private val mH5GameAdapter: H5GameRecommendAdapter by lazy {
        H5GameRecommendAdapter(R.layout.item_popup_fast_mini_game, null)
    }
    /**
     * Attached to fast_in_recommend in initRecommendArea, so a horizontal fling settles with one
     * card snapped to the centre.
     */
    val mLinearSnapHelper: LinearSnapHelper = LinearSnapHelper()

    /**
     * Zero-based page of relay rooms. onCreate and beforeShow reset it, and load-more raises it.
     * updateVideos treats 0 as a fresh first page.
     */
    var roomPage = 0
    /**
     * Total reported by the last updateVideos. Load-more stops once the adapter holds at least
     * this many items.
     */
    var roomTotal = 0
    /**
     * Last non-null pre-sort result, stored with waitNum already formatted.
     */
    var mPreSortBean : PreSortBean?=null

    /**
     * Multi-type adapter behind fast_in_recommend. updateSortUi attaches it, and updateVideos and
     * hideH5GameArea change its data.
     */
    internal val mRecommendAdapter: StBaseAdapter<RecommendItem, BaseViewHolder>

    init {
        // Maps RecommendItem.type to a layout. Every item added must use 0 or 1, and updateVideos
        // always adds rooms as 1.
        val layoutSet = SparseIntArray(2)
        layoutSet.put(0, R.layout.item_popup_fast_mini_game)
        layoutSet.put(1, R.layout.item_popup_room_relay)
        mRecommendAdapter = object : StBaseAdapter<RecommendItem, BaseViewHolder>(layoutSet, mutableListOf()) {
            override fun convert(holder: BaseViewHolder, item: RecommendItem) {
            }
        }.apply {
            // Fires when the list is scrolled to its end. For example, with roomTotal 12 and 12
            // items it ends loading with true; with 10 items it moves to the next page and
            // requests it.
            loadMoreModule.setOnLoadMoreListener {
                if (data.size >= roomTotal) {
                    loadMoreModule.loadMoreEnd(true)
                } else {
                    // Must be raised before requestRelayRooms, because that method reads roomPage
                    // when it builds the request.
                    roomPage++
                    requestRelayRooms()
                }
            }
            // Dispatches on the payload type. Each of the three branches ends by dismissing the
            // popup, while a target of any other type does nothing.
            setOnItemClickListener { _, view, position ->
                val target = data[position].target
                if (target is RoomRelayListBean.Rows) {
                    // Uses the current top activity rather than this popup's context. If it is
                    // neither of the two known types, no room is entered, but the click is still
                    // tracked and the popup still closes.
                    val topActivity = ActivityUtils.getTopActivity()
                    when (topActivity) {
                        is BaseActivity -> {
                            topActivity.checkEnterRoom("2", target.ddRid)
                        }
                        is BaseStartGameActivity -> {
                            topActivity.checkEnterRoom("2", target.ddRid)
                        }
                    }
                    EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "房间位置", "排队页面", target.ddRid)
                    dismiss()
                } else if (target is MiniGameBean) {
                    // This branch and the SectionGameBean.Game branch start the game the same way
                    // and send the same event. Only the field that holds the id differs.
                    val gameId = target.gameId
                    GameManager.getInstance().startH5Game(gameId, 2)
                    dismiss()
                    // The event is built after dismiss and passes the clicked item view along to
                    // the reporter.
                    JSONObject().apply {
                        put("category", "小游戏")
                        put("action", "click")
                        put("label", "随机小游戏启动")
                        put("value", JSONObject().apply {
                            put("game_code", gameId.toString())
                            put("turnover", EventReporter.getMiniGameLabel(gameId))
                        })
                    }.let {
                        EventReporter.reportEvent(json = it, view = view)
                    }
                } else if (target is SectionGameBean.Game) {
                    val gameId = target.id
                    GameManager.getInstance().startH5Game(gameId, 2)
                    dismiss()
                    JSONObject().apply {
                        put("category", "小游戏")
                        put("action", "click")
                        put("label", "随机小游戏启动")
                        put("value", JSONObject().apply {
                            put("game_code", gameId.toString())
                            put("turnover", EventReporter.getMiniGameLabel(gameId))
                        })
                    }.let {
                        EventReporter.reportEvent(json = it, view = view)
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "FastInBottomPopup"
    }

    /**
     * Rebuilds the card strip from cardListBean. The layout depends on total (over 0 means cards,
     * otherwise the no-card layout). The items depend on data: an empty or null list becomes one
     * blank CardList, so the no-card layout still draws a single cell. A "more" footer is added
     * only when total is above 3. For example, total 5 with 3 items gives the card layout, 3 cells
     * and a footer.
     */
    fun setCardData(){
        val isViewCard = (cardListBean?.total?:0) > 3
        val footerView = if (isViewCard) {
            LayoutInflater.from(context).inflate(R.layout.item_popup_fast_in_card_footer, null, false).apply {
                // Footer clicks go to onClick below, which dismisses the popup unless the clicked
                // id is btn_use or fast_in_card_more_tip.
                setOnClickListener(this@FastInBottomPopup)
            }
        } else {
            null
        }
        (findViewById<View>(R.id.ll_not_fast_area) as? RecyclerView)?.let { recyclerView ->
            recyclerView.visibility = View.VISIBLE
            // A new layout manager and a new adapter are installed on every call, so nothing from
            // the previous strip is kept.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.setHasFixedSize(true)
            Log.i(TAG, "totalCount = ${cardListBean?.total ?: 0}, ${cardListBean?.data}")
            val layoutId = if ((cardListBean?.total?:0) > 0) {
                R.layout.item_popup_fast_in_card
            } else {
                R.layout.item_popup_fast_in_no_card
            }
            val cardList = if ((cardListBean?.data?.size ?: 0) > 0) { cardListBean?.data } else { mutableListOf(MyCardListBean.CardList()) }
            recyclerView.adapter = object : StBaseAdapter<MyCardListBean.CardList, BaseViewHolder>(layoutId, cardList) {
                override fun convert(holder: BaseViewHolder, item: MyCardListBean.CardList) {
                    // Routed to onClick, which keeps the popup open for btn_use.
                    holder.getViewOrNull<View>(R.id.btn_use)?.setOnClickListener(this@FastInBottomPopup)
                }
            }.apply {
                if (footerView != null) {
                    setFooterView(footerView, orientation = LinearLayout.HORIZONTAL)
                    // Margins are applied only if the footer's params are MarginLayoutParams.
                    // Otherwise the footer keeps its default spacing.
                    val layoutParams = footerView.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.rightMargin = SizeUtils.dp2px(12f)
                        layoutParams.topMargin = SizeUtils.dp2px(4f)
                    }
                }
            }
        }
    }

    /**
     * Asks the host activity for relay rooms of gameId at roomPage. It does nothing when gameId is
     * not positive or the context is neither known activity type.
     */
    fun requestRelayRooms() {
        if (gameId <= 0) return
        if (context is BaseActivity) {
            (context as? BaseActivity)?.requestRelayRooms(gameId, roomPage)
        } else if (context is BaseStartGameActivity) {
            (context as? BaseStartGameActivity)?.requestRelayRooms(gameId, roomPage)
        }
    }


    /**
     * The popup ignores outside touches and the back key, so it closes only through the dismiss
     * calls in onClick and the item click listener.
     */
    fun showPopup(activity: Activity) {
        com.lxj.xpopup.XPopup.Builder(activity).shadowBgColor(Int.MIN_VALUE).animationDuration(100).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(this).show()
    }
    /**
     * Stores the cards and redraws the strip unless fast is 1, where the strip stays hidden. It
     * then asks the host for the channel size, passing the card total (0 when null) and the cached
     * "supplier" value, which defaults to 1.
     */
    fun updateCard(cardListBean: MyCardListBean?){
        this.cardListBean = cardListBean
        if (fast != 1) {
            setCardData()
        }
        if (context is BaseActivity) {
            (context as BaseActivity).requestGameChannelSize(this.cardListBean?.total ?: 0, CacheMemoryStaticUtils.get("supplier", 1).toInt())
        } else if (context is BaseStartGameActivity) {
            (context as BaseStartGameActivity).requestGameChannelSize(this.cardListBean?.total ?: 0, CacheMemoryStaticUtils.get("supplier", 1).toInt())
        }
    }

    /**
     * A null result is ignored. The displayed position is preSort + 1, shown as "99+" above 99:
     * preSort 98 gives "99", and preSort 99 gives "99+".
     */
    fun updateFastInsertSort(preSort: PreSortBean?) {
        Log.i(TAG, "$preSort")
        if (preSort == null) return
        val sort = preSort.preSort + 1
        preSort.waitNum = if (sort > 99) "99+" else sort.toString()
        mPreSortBean = preSort
        // The card strip shows only when the result is a fast one and the popup is not already in
        // mode 1. In every other case it is hidden.
        if(preSort.isFast != 0 && fast != 1){
            findViewById<View>(R.id.ll_not_fast_area)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.ll_not_fast_area)?.adapter?.notifyDataSetChanged()
        }else{
            findViewById<View>(R.id.ll_not_fast_area)?.visibility = View.GONE
        }
    }

    /**
     * A non-empty list swaps the room panel for the game grid, and an empty list brings the rooms
     * back. In both cases the enter icon is hidden. The recommend area is then re-laid out and an
     * appearance event is sent.
     */
    fun updateMiniGame(miniGameBean: List<SectionGameBean.Game>, isReplace: Boolean = true){
        Log.d(TAG,"updateMiniGame")
        if (miniGameBean.size > 0){
            findViewById<LinearLayout>(R.id.fast_in_rooms)?.visibility = View.GONE
            findViewById<FrameLayout>(R.id.fast_in_h5_games)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.h5_game_recommend_enter)?.visibility =  View.GONE
            findViewById<RecyclerView>(R.id.h5_game_recommend)?.let { recyclerView ->
                recyclerView.setHasFixedSize(true)
                // Uses one column per game, up to 4. For example, 3 games give 3 columns, and 7
                // games give 4 columns over two rows. The span is never 0, because this branch
                // runs only for a non-empty list.
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, min(miniGameBean.size, 4))
                mH5GameAdapter.setList(miniGameBean)
                // Attached only once; later calls reuse the attachment and only swap the data.
                if (recyclerView.adapter == null) {
                    recyclerView.adapter =  mH5GameAdapter
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.fast_in_rooms)?.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fast_in_h5_games)?.visibility = View.GONE
            findViewById<ImageView>(R.id.h5_game_recommend_enter)?.visibility =  View.GONE
        }
        refreshRecommendArea()
        reportMiniGameShow(isReplace)
    }

    /**
     * 移除小游戏推荐并隐藏小游戏区域
     */
    fun hideH5GameArea() {
        // Drops the first entry only when it is a MiniGameBean, matching updateVideos, which keeps
        // such an entry at index 0.
        if (mRecommendAdapter.data.getOrNull(0)?.target is MiniGameBean) {
            mRecommendAdapter.removeAt(0)
        }
        findViewById<FrameLayout>(R.id.fast_in_h5_games)?.visibility =  View.GONE
        findViewById<ImageView>(R.id.h5_game_recommend_enter)?.visibility =  View.GONE
    }

    /**
     * Page 0 or below replaces the list and later pages append. Each row is added as type 1. The
     * autoplay check is then rescheduled 1.5 s later, and any pending one is removed first so only
     * one runs.
     */
    fun updateVideos(rows: List<RoomRelayListBean.Rows>?, total: Int) {
        roomTotal = total
        Log.i(TAG, "updateVideos mPage=${roomPage}, total=$total")
        // Marks the current load as finished so the load-more listener can fire again.
        mRecommendAdapter.loadMoreModule.loadMoreComplete()
        if (roomPage <= 0) {
            // 首页刷新时保留小游戏推荐
            val miniGameRecommend = mRecommendAdapter.data.getOrNull(0)?.let {
                if (it.target is MiniGameBean) it else null
            }
            mRecommendAdapter.data.clear()
            // Notifies the adapter after clearing and before re-adding the kept mini game entry.
            mRecommendAdapter.notifyDataSetChanged()
            miniGameRecommend?.let {
                mRecommendAdapter.addData(it)
            }
        }
        rows?.forEach {
            Log.i(TAG, it.ddRid)
            mRecommendAdapter.addData(RecommendItem(1, it))
        }
        refreshRecommendArea()
        removeCallbacks(refreshRunnable)
        postDelayed(refreshRunnable, 1500)
    }

    /**
     * Autoplays the card at adapter position 0, muted, but only while the lifecycle is at least
     * STARTED. If position 0 is not laid out, for example after scrolling past it, nothing plays.
     * A player that is already playing, or that has an empty URL, is left alone.
     */
    private val refreshRunnable = Runnable {
        Log.i(TAG, "lifecycle.currentState = ${lifecycle.currentState}")
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@Runnable
        val layoutManager = findViewById<RecyclerView>(R.id.fast_in_recommend)?.layoutManager as? LinearLayoutManager
        // Mute is set before any playback can start.
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true)
        layoutManager?.findViewByPosition(0)?.let { itemView ->
            GSYVideoType.setShowType(4)
            itemView.findViewById<VideoPlayer>(R.id.video_player)?.let {
                if (!it.isInPlayingState && !StringUtil.isEmpty(it.videoUrl)) {
                    it.startPlayLogic()
                }
            }
        }
    }

    /**
     * 更新排队信息处理
     */
    fun updateSortUi(){
        // With no current user only the recommend adapter is attached, and lastGameId and lastFast
        // stay unchanged. Otherwise those two values are recorded first and the views are restyled
        // for the current fast. Any exception is printed and swallowed, which can leave the views
        // partly restyled.
        try {
            val user = AppUtil.getCurrentUser()
            if(user != null){
                lastGameId = gameId
                lastFast = fast
                // Mode 1 hides both the card strip and ll_tianyi_area, switches to white text and
                // the fast animation, and hides the game logo.
                if(fast == 1){
                    findViewById<RelativeLayout>(R.id.ll_tianyi_area)?.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.ll_not_fast_area)?.visibility = View.GONE
                    findViewById<TextView>(R.id.ll_is_fast_ining_text)?.setTextColor(resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.ll_is_fast_ining_text)?.text = "已享速进通道"
                    findViewById<LinearLayout>(R.id.ll_is_fast_ining_new)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_sort_type)?.text = "速进队列"
                    findViewById<ImageView>(R.id.iv_down)?.setImageResource(R.mipmap.icon_sort_down)
                    findViewById<Button>(R.id.btn_leave_sort)?.setTextColor(resources.getColor(R.color.white))
                    findViewById<Button>(R.id.btn_leave_sort)?.setBackgroundResource(R.drawable.shape_fast_sort_btn_bg)
                    findViewById<TextView>(R.id.iv_center_message)?.setTextColor(resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.tv_sort_type)?.setTextColor(resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.tv_sort_value)?.setTextColor(resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.tv_sort_value_text)?.setTextColor(resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.tv_sort_value_text_two)?.setTextColor(resources.getColor(R.color.white))
                    findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view)?.setAnimation(R.raw.lottie_sort_animation_fast)
                    findViewById<ImageView>(R.id.sort_img)?.visibility = View.GONE
                    findViewById<CircleImageView>(R.id.game_img)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.iv_fast_view_bg)?.setBackgroundResource(R.mipmap.fast_sort_bg_fastin)
                    findViewById<TextView>(R.id.iv_fast_view_title)?.setTextColor(resources.getColor(R.color.fast_in_alert_title_color))
                }else{
                    // Supplies the game logo for the branches below. A null bean or logo is passed
                    // straight to the image loader.
                    val sortData = GameFloatBallManager.getInstance().gameFloatBean
                    findViewById<ImageView>(R.id.iv_down)?.setImageResource(R.mipmap.icon_sort_down_gray)
                    findViewById<RecyclerView>(R.id.ll_not_fast_area)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_is_fast_ining_new)?.visibility = View.GONE
                    findViewById<TextView>(R.id.iv_center_message)?.setTextColor(resources.getColor(R.color.font_color_hit))
                    findViewById<Button>(R.id.btn_leave_sort)?.setTextColor(resources.getColor(R.color.font_color_hit))
                    findViewById<Button>(R.id.btn_leave_sort)?.setBackgroundResource(R.drawable.shape_leave_sort_bg)
                    findViewById<TextView>(R.id.iv_fast_view_title)?.setTextColor(resources.getColor(R.color.black))
                    // Mode 2 keeps the card strip hidden, shows the fast-in banner with its own
                    // text colour, and hides ll_tianyi_area.
                    if(fast == 2){
                        //天翼
                        findViewById<RecyclerView>(R.id.ll_not_fast_area)?.visibility = View.GONE
                        findViewById<TextView>(R.id.ll_is_fast_ining_text)?.text =  "已享天翼速进通道"
                        findViewById<TextView>(R.id.ll_is_fast_ining_text)?.setTextColor(resources.getColor(R.color.fast_in_color))
                        findViewById<LinearLayout>(R.id.ll_is_fast_ining_new)?.visibility = View.VISIBLE
                        findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view)?.setAnimation(R.raw.lottie_sort_animation_tianyi)
                        findViewById<ImageView>(R.id.sort_img)?.setImageResource(R.drawable.tianyi_sort_img)
                        findViewById<CircleImageView>(R.id.game_img)?.visibility = View.VISIBLE
                        GlideImageLoader.instance.displayPlaceholder(context,sortData?.onlineGame?.gameLogo,findViewById<CircleImageView>(R.id.game_img))
                        findViewById<LinearLayout>(R.id.iv_fast_view_bg)?.setBackgroundResource(R.mipmap.fast_sort_bg_tianyi)
                        findViewById<RelativeLayout>(R.id.ll_tianyi_area)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tv_sort_type)?.text = "天翼队列"
                    }else{
                        // Every mode other than 1 and 2 starts from the plain queue look. Modes 3,
                        // 5, 6 and 4 then overwrite the label, animation, image and background,
                        // and values such as 0 keep the plain look.
                        findViewById<RecyclerView>(R.id.ll_not_fast_area)?.adapter?.notifyDataSetChanged()
                        findViewById<TextView>(R.id.tv_sort_type)?.text = "普通队列"
                        findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view)?.setAnimation(R.raw.lottie_sort_animation_df)
                        findViewById<ImageView>(R.id.sort_img)?.setImageResource(R.drawable.df_sort_img)
                        findViewById<CircleImageView>(R.id.game_img)?.visibility = View.VISIBLE
                        GlideImageLoader.instance.displayPlaceholder(context,sortData?.onlineGame?.gameLogo,findViewById<CircleImageView>(R.id.game_img))
                        findViewById<LinearLayout>(R.id.iv_fast_view_bg)?.setBackgroundResource(R.mipmap.fast_in_popup_bg)
                        // Within this group, 4 is the only value that reaches the final else.
                        if(fast == 3 || fast == 4 || fast ==5 || fast == 6){
                            if(fast ==3){
                                findViewById<TextView>(R.id.tv_sort_type)?.text = "高级会员队列"
                                findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view)?.setAnimation(R.raw.lottie_sort_animation_svip)
                                findViewById<ImageView>(R.id.sort_img)?.setImageResource(R.drawable.svip_sort_img)
                                findViewById<CircleImageView>(R.id.game_img)?.visibility = View.VISIBLE
                                GlideImageLoader.instance.displayPlaceholder(context,sortData?.onlineGame?.gameLogo,findViewById<CircleImageView>(R.id.game_img))
                                findViewById<LinearLayout>(R.id.iv_fast_view_bg)?.setBackgroundResource(R.mipmap.fast_sort_bg_svip)
                            }else if(fast ==5){
                                findViewById<TextView>(R.id.tv_sort_type)?.text = "包夜畅玩队列"
                                findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view)?.setAnimation(R.raw.lottie_sort_animation_night)
                                findViewById<ImageView>(R.id.sort_img)?.setImageResource(R.drawable.night_sort_img)
                                findViewById<CircleImageView>(R.id.game_img)?.visibility = View.VISIBLE
                                GlideImageLoader.instance.displayPlaceholder(context,sortData?.onlineGame?.gameLogo,findViewById<CircleImageView>(R.id.game_img))
                                findViewById<LinearLayout>(R.id.iv_fast_view_bg)?.setBackgroundResource(R.mipmap.fast_sort_bg_night)
                            }else if(fast ==6){
                                findViewById<TextView>(R.id.tv_sort_type)?.text = "包日畅玩队列"
                                findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view)?.setAnimation(R.raw.lottie_sort_animation_day)
                                findViewById<ImageView>(R.id.sort_img)?.setImageResource(R.drawable.day_sort_img)
                                findViewById<CircleImageView>(R.id.game_img)?.visibility = View.VISIBLE
                                GlideImageLoader.instance.displayPlaceholder(context,sortData?.onlineGame?.gameLogo,findViewById<CircleImageView>(R.id.game_img))
                                findViewById<LinearLayout>(R.id.iv_fast_view_bg)?.setBackgroundResource(R.mipmap.fast_sort_bg_day)
                            }else{
                                findViewById<TextView>(R.id.tv_sort_type)?.text = "会员队列"
                                findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view)?.setAnimation(R.raw.lottie_sort_animation_vip)
                                findViewById<ImageView>(R.id.sort_img)?.setImageResource(R.drawable.vip_sort_img)
                                findViewById<CircleImageView>(R.id.game_img)?.visibility = View.VISIBLE
                                GlideImageLoader.instance.displayPlaceholder(context,sortData?.onlineGame?.gameLogo,findViewById<CircleImageView>(R.id.game_img))
                                findViewById<LinearLayout>(R.id.iv_fast_view_bg)?.setBackgroundResource(R.mipmap.fast_sort_bg_vip)
                            }
                        }
                        // ll_tianyi_area is shown only when AppUtil.isVipUsing accepts the user's
                        // member_info.using, and only in this branch.
                        if(AppUtil.isVipUsing(user.member_info?.using)){
                            findViewById<RelativeLayout>(R.id.ll_tianyi_area)?.visibility = View.VISIBLE
                        }else{
                            findViewById<RelativeLayout>(R.id.ll_tianyi_area)?.visibility = View.GONE
                        }
                        // Rebuilds the strip with a new adapter after the old one was notified
                        // above.
                        setCardData()
                    }
                }
                // A repeat count of -1 makes Lottie loop indefinitely. It is set after
                // setAnimation in every branch and before play.
                findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view)?.repeatCount = -1
                findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view)?.playAnimation()
            }
            // Attached on every call, even when there is no current user.
            findViewById<RecyclerView>(R.id.fast_in_recommend)?.adapter = mRecommendAdapter

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_fast_in
    }


    /**
     * Resetting roomPage means the next updateVideos replaces the room list. The host is then
     * asked for cards and for the first room page.
     */
    override fun beforeShow() {
        super.beforeShow()
        roomPage = 0
        if (context is BaseActivity) {
            (context as? BaseActivity)?.getMyCardListData(3)
        } else if (context is BaseStartGameActivity) {
            (context as? BaseStartGameActivity)?.getMyCardListData(3)
        }
        requestRelayRooms()

        GameFloatBallManager.getInstance().updateWithThrottle(4099)
    }

    /**
     * btn_leave_sort also notifies GameFloatBallManager. Any id other than btn_use and
     * fast_in_card_more_tip dismisses the popup, including a null view.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.btn_leave_sort) {
            GameFloatBallManager.getInstance().clickMiniGame()
        }
        // 使用卡片或查看更多卡片时不关闭弹窗
        if (v?.id != R.id.btn_use && v?.id != R.id.fast_in_card_more_tip) {
            dismiss()
        }
    }

    /**
     * The posted block runs in this order. updateSortUi records lastGameId and lastFast and
     * attaches the adapter. refreshSortInfo then sets the number and usually skips a second
     * rebuild, because the values now match. initRecommendArea sets the layout manager. Finally,
     * any cached mini games are shown with isReplace false.
     */
    override fun onCreate() {
        super.onCreate()
        roomPage = 0
        post {
            updateSortUi()
            refreshSortInfo()
            initRecommendArea()
            GameFloatBallManager.getInstance().miniGames?.let {
                updateMiniGame(it, false)
            }
            findViewById<ImageView>(R.id.iv_down).setOnClickListener(this)
            findViewById<Button>(R.id.btn_leave_sort).setOnClickListener(this)
            findViewById<Button>(R.id.btn_tianyi_use).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.fast_in_gift_top).setOnClickListener(this)
            // The enter icon and the close button toggle between the game panel and the room
            // panel, and each hides one while showing the other.
            findViewById<ImageView>(R.id.h5_game_recommend_enter)?.setOnClickListener {
                findViewById<ImageView>(R.id.h5_game_recommend_enter)?.visibility = View.GONE
                findViewById<FrameLayout>(R.id.fast_in_h5_games)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.fast_in_rooms)?.visibility = View.GONE
            }
            findViewById<ImageView>(R.id.h5_game_recommend_close)?.setOnClickListener {
                // Closing shows the enter icon with an animated WebP drawable, so the games can be
                // reopened.
                findViewById<ImageView>(R.id.h5_game_recommend_enter)?.setImageDrawable(WebPDrawable.fromResource(context, R.drawable.ic_fast_in_h5_game))
                findViewById<ImageView>(R.id.h5_game_recommend_enter)?.visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fast_in_h5_games)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.fast_in_rooms)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Releases the video player in each item view still attached to the list.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<RecyclerView>(R.id.fast_in_recommend)?.let {
            for (view in it.children) {
                view.findViewById<VideoPlayer>(R.id.video_player)?.let {
                    it.releasePlayer()
                }
            }
        }
    }

    /**
     * Collects the ids of the manager's cached mini games into a set, so duplicates collapse, and
     * joins them with ", ". For example, ids 7, 9, 7 become "7, 9". The event is sent even when
     * the set is empty.
     */
    fun reportMiniGameShow(isReplace: Boolean) {
        JSONObject().apply {
            put("category", "小游戏")
            put("action", "log")
            put("label", "随机小游戏_出现")
            put("value", JSONObject().apply {
                val ids = mutableSetOf<String>()
                GameFloatBallManager.getInstance().miniGames?.forEach {
                    ids.add(it.id.toString())
                }
                put("game_code", ids.joinToString())
            })
        }.let {
            EventReporter.reportEvent(it)
        }
    }

    /**
     * Posted so it can run before or after the layout exists. A null gift sets INVISIBLE rather
     * than GONE, so the banner keeps its space.
     */
    fun showGiftBanner(gift: SectionImageBean.SectionBean?) {
        post {
            if (gift != null) {
                findViewById<LinearLayout>(R.id.fast_in_gift_top)?.visibility = View.VISIBLE
                GlideImageLoader.instance.displayPlaceholder(context,gift.image,findViewById<ImageView>(R.id.fast_in_gift_image))
            } else {
                findViewById<LinearLayout>(R.id.fast_in_gift_top)?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Posted, and evaluated in order, because each step reads visibilities set by the step before.
     * The game panel background depends on whether rooms also exist. The room list shows only when
     * it has items and fast is neither 1 nor 2. The outer area shows when either panel is visible.
     * The spacer fast_in_space shows only when the outer area is hidden.
     */
    fun refreshRecommendArea() {
        post {
            if ((GameFloatBallManager.getInstance().miniGames?.size ?: 0) > 0) {
                if (mRecommendAdapter.data.size > 0) {
                    findViewById<FrameLayout>(R.id.fast_in_h5_games)?.setBackgroundResource(R.drawable.bg_fast_in_h5_game_1)
                    findViewById<ImageView>(R.id.h5_game_recommend_close)?.visibility = View.VISIBLE
                } else {
                    findViewById<FrameLayout>(R.id.fast_in_h5_games)?.setBackgroundResource(R.drawable.bg_fast_in_h5_game_2)
                    findViewById<ImageView>(R.id.h5_game_recommend_close)?.visibility = View.GONE
                }
            }
            // 只有一个直播，则左右居中
            val isSingle = mRecommendAdapter.data.size == 1

            findViewById<RecyclerView>(R.id.fast_in_recommend)?.let {
                (it.layoutParams as? LinearLayout.LayoutParams)?.let { itParams ->
                    if (isSingle) {
                        itParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        itParams.gravity = Gravity.CENTER_HORIZONTAL
                    } else {
                        itParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        itParams.gravity = Gravity.NO_GRAVITY
                    }
                    // Reassigned so the new width and gravity trigger a layout pass.
                    it.layoutParams = itParams
                }
                it.visibility = if (mRecommendAdapter.data.size > 0 && fast != 1 && fast != 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            findViewById<FrameLayout>(R.id.fast_in_recommend_area)?.let {
                val hasRecommend = findViewById<RecyclerView>(R.id.fast_in_recommend)?.visibility == View.VISIBLE ||
                        findViewById<FrameLayout>(R.id.fast_in_h5_games)?.visibility == View.VISIBLE
                it.visibility = if (hasRecommend) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            findViewById<View>(R.id.fast_in_space)?.let {
                val isRecommendShow = findViewById<FrameLayout>(R.id.fast_in_recommend_area)?.visibility == View.VISIBLE
                it.visibility = if (isRecommendShow) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            Log.i(TAG, "updateRecommendArea ${findViewById<RecyclerView>(R.id.fast_in_recommend)?.visibility == View.VISIBLE}")
        }
    }

    /**
     * Always rewrites the position number. It rebuilds the queue look and the recommend area only
     * when gameId or fast changed since the last updateSortUi, for example when fast goes from 0
     * to 1.
     */
    fun refreshSortInfo() {
        post {
            findViewById<TextView>(R.id.tv_sort_value)?.text = sort.toString()
            if (gameId != lastGameId || fast != lastFast) {
                updateSortUi()
                refreshRecommendArea()
            }
        }
    }

    /**
     * Sets up the horizontal room list once, in onCreate, before any videos arrive.
     */
    fun initRecommendArea() {
        findViewById<RecyclerView>(R.id.fast_in_recommend)?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)

            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.isNestedScrollingEnabled = false
            mLinearSnapHelper.attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 停止滚动后重新尝试播放视频
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // When scrolling stops, the pending 1.5 s autoplay is replaced with an
                        // immediate check.
                        removeCallbacks(refreshRunnable)
                        post(refreshRunnable)
                    }
                }
            })
        }
    }

    /**
     * Binds each game's logo and name. Views missing from the item layout are skipped through
     * getViewOrNull.
     */
    class H5GameRecommendAdapter(layoutResId: Int, data: MutableList<SectionGameBean.Game>?) : StBaseAdapter<SectionGameBean.Game, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: SectionGameBean.Game) {
            GlideImageLoader.instance.displayPlaceholder(context,item.logo,holder.getViewOrNull<ImageView>(R.id.mini_game_image))
            holder.getViewOrNull<TextView>(R.id.mini_game_name)?.text = item.name
        }
    }
}

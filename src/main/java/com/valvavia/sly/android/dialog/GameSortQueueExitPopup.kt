/*
 * Shows a centered exit popup that fills its title, message, button and section labels from the
 * Bundle given at construction. It then shows either a coupon reminder or a row of recommended H5
 * games. requestExitCoupon asks HttpUtil for coupon data when "exitGame" is set. Otherwise, or
 * when updateCoupon finds nothing to show, requestH5GameRecommend asks HttpUtil for a section box.
 * onCouponLoaded and setRecommendGames accept those responses and feed updateCoupon and
 * showRecommendGames, each of which shows the popup if it is not already showing. sectionKey is
 * the shared flag between the request and reuse paths, and beforeDismiss resets it.
 */
package com.valvavia.sly.android.dialog

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.H5GameCouponBean
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.EventReporter
import org.json.JSONObject
import kotlin.math.min

class GameSortQueueExitPopup(val hostActivity: SlyActivity, val args: Bundle? = null)
    : BaseCenterPopupView(hostActivity), RequestLoadingCallback {

    companion object {
        const val TAG = "GameSortQueueExit"
    }

    /**
     * Read only by updateCoupon; while null, updateCoupon finds nothing to show and falls through
     * to the game recommendation path.
     */
    var coupon : H5GameCouponBean? = null
    /**
     * Last loaded recommendation list, kept across showings so showRecommendGames can rebuild the
     * grid without another request.
     */
    var games: List<SectionGameBean.Game>? = null
    /**
     * Doubles as a request marker: empty means no section request has been made yet, otherwise
     * requestH5GameRecommend reuses games.
     */
    var sectionKey: String? = null

    /**
     * The three controls are looked up once in onCreate and may stay null if the layout lacks
     * them, so every later use goes through a safe call.
     */
    private var cancelButton : Button? = null
    private var okButton : Button? = null
    private var closeButton : ImageView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_game_sort_queue_exit;
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        // Clearing the marker makes the next requestH5GameRecommend fetch the section again
        // instead of reusing games.
        sectionKey = null
    }

    override fun onCreate() {
        super.onCreate()

        // Each view lookup and each Bundle key is optional; a missing view or key leaves the text
        // from the layout unchanged.
        var textView = findViewById<TextView>(R.id.title_tv)
        if (null != textView) {
            args?.getString("title")?.let {
                textView.text = it
            }
        }
        textView = findViewById(R.id.message_tv)
        if (null != textView) {
            args?.getString("message")?.let {
                textView.text = it
            }
        }
        var button = findViewById<Button>(R.id.cancel_button)
        if (null != button) {
            args?.getString("cancelMsg")?.let {
                button.text = it
            }
        }
        cancelButton = button
        button = findViewById(R.id.ok_button)
        if (null != button) {
            args?.getString("okMsg")?.let {
                button.text = it
            }
        }
        okButton = button
        textView = findViewById(R.id.h5_game_recommend_title)
        if (null != textView) {
            args?.getString("recommendTitle")?.let {
                textView.text = it
            }
        }
        closeButton = findViewById(R.id.close_button)
        // All three buttons report to this popup itself as their click listener.
        cancelButton?.setOnClickListener(this@GameSortQueueExitPopup)
        okButton?.setOnClickListener(this@GameSortQueueExitPopup)
        closeButton?.setOnClickListener(this@GameSortQueueExitPopup)
        // Runs once at creation; while coupon is still null it finds nothing to show and goes on
        // to request game recommendations.
        updateCoupon()
    }

    /**
     * Holds the instance lock, so concurrent callers check and set sectionKey one at a time and
     * only the first issues a load.
     */
    @Synchronized
    fun requestH5GameRecommend() {
        Log.i(TAG, "requestH5GameRecommend")

        // First call picks the key from args, or the default when args is null or lacks
        // "sectionKey", and requests it; later calls reuse the stored games.
        if (TextUtils.isEmpty(sectionKey)) {
            sectionKey = args?.getString("sectionKey") ?: "game_queue_and_exit_recommend"
            HttpUtil.loadSectionBox(this, arrayOf(sectionKey!!), 0)
        } else {
            showRecommendGames()
        }
    }

    fun showRecommendGames() {
        games?.let { list ->
            val recommends = ArrayList<SectionGameBean.Game>();
            // Drops the game whose id equals args "gameId". Bundle.getLong yields 0 for a missing
            // key, so without that key only games with id 0 are dropped. With args null nothing is
            // filtered.
            var filteredList = list.filter {
                args?.run{
                    it.id != getLong("gameId")
                } ?: true
            }
            // At most four games: six loaded with one excluded leaves five, and four are kept.
            recommends.addAll(filteredList.take(4))

            val layout = findViewById<FrameLayout?>(R.id.queue_exit_h5_games)
            if (layout != null) {
                // An empty result hides the whole section while the popup is still shown below.
                if (recommends.size > 0) {
                    layout.visibility = View.VISIBLE
                } else {
                    layout.visibility = View.GONE
                }

                if (layout.visibility != View.GONE) {
                    val recyclerView = layout.findViewById<RecyclerView?>(R.id.h5_game_recommend);
                    if (recyclerView != null) {
                        recyclerView.setHasFixedSize(true);
                        // Columns equal the game count capped at 4, so three games give one row of
                        // three. The section is hidden when the count is 0, so the span is never 0
                        // here.
                        val layoutManager = GridLayoutManager(recyclerView.context, min(recommends.size, 4));
                        recyclerView.setLayoutManager(layoutManager);

                        // 添加点击监听器
                        val adapter = FastInBottomPopup.H5GameRecommendAdapter(
                            R.layout.item_view_h5_game_exit, recommends
                        );
                        // This path uses RecommendItemClickListener2; the deprecated path uses
                        // RecommendItemClickListener.
                        adapter.setOnItemClickListener(RecommendItemClickListener2(adapter, recyclerView, this))
                        recyclerView.adapter = adapter;
                    }
                }
            }
        }
        // Reached even when games is null or the list ends up empty, so the popup can appear with
        // only its text.
        if (!isShow()) {
            this@GameSortQueueExitPopup.showPopup()
        }
    }

    /**
     * The parameter shadows the constructor's args, and the calls in this class pass none. That
     * leaves a light status bar and dismissal by outside touch and by back press.
     */
    fun showPopup(args: Bundle? = null) {
        XPopup.Builder(context)
            .isLightStatusBar(args?.getBoolean("needLightSB", true) ?: true)
            .dismissOnTouchOutside(!(args != null && args.getBoolean("disableTouchOutside")))
            .dismissOnBackPressed(!(args != null && args.getBoolean("disableOnBackPressed")))
            .asCustom(this)
            .show()
    }

    fun updateCoupon() {
        Log.i(TAG, "miniGame: updateCoupon")
        var success = false
        // Branches are tried in order: unused with a positive amount, unused alone, available with
        // a positive amount, available alone. An amount that does not parse counts as 0. So
        // unused=2 with unused_amount "abc" takes the second branch, and unused=2 with "5.5" takes
        // the first.
        if (coupon != null) {
            var content = findViewById<TextView>(R.id.content)
            if (content != null) {
                if (coupon!!.unused > 0 && (coupon!!.unused_amount?.toFloatOrNull() ?: 0f) > 0f) {
                    SpanUtils.with(content).append("你还有 ").append("${coupon!!.unused}")
                        .setForegroundColor(content.context.resources.getColor(R.color.colorAccent))
                        .append(" 张优惠券待使用，最高可减 ").append("${coupon!!.unused_amount}")
                        .setForegroundColor(content.context.resources.getColor(R.color.colorAccent)).append(" 元").create()
                    success = true
                } else if (coupon!!.unused > 0) {
                    SpanUtils.with(content).append("你还有 ").append("${coupon!!.unused}")
                        .setForegroundColor(content.context.resources.getColor(R.color.colorAccent))
                        .append(" 张优惠券待使用")
                        .create()
                    success = true
                } else if (coupon!!.available > 0 && (coupon!!.available_amount?.toFloatOrNull() ?: 0f) > 0f) {
                    SpanUtils.with(content).append("你还有 ").append("${coupon!!.available}")
                        .setForegroundColor(content.context.resources.getColor(R.color.colorAccent))
                        .append(" 张优惠券待领取，最高可减 ").append("${coupon!!.available_amount}")
                        .setForegroundColor(content.context.resources.getColor(R.color.colorAccent)).append(" 元").create()
                    success = true
                } else if (coupon!!.available > 0) {
                    SpanUtils.with(content).append("你还有 ").append("${coupon!!.available}")
                        .setForegroundColor(content.context.resources.getColor(R.color.colorAccent))
                        .append(" 张优惠券待领取")
                        .create()
                    success = true
                }
                // With unused and available both 0 no branch matches, the line is hidden and
                // success stays false.
                content.visibility = if (success) View.VISIBLE else View.GONE
            }
        }
        // Success needs both a coupon and the content view; otherwise the recommendation path
        // takes over.
        if (success) {
            closeButton?.visibility = View.VISIBLE
            // Turns the cancel button into a jump, marking it with a plain tag and storing the
            // unused count as a string under the Int.MAX_VALUE key.
            cancelButton?.run {
                text = "去看看"
                tag = "jumpToH5GameFloat"
                setTag(Int.MAX_VALUE, "${coupon?.unused}")
            }
            if (!isShow())  {
                this@GameSortQueueExitPopup.showPopup()
            }
        } else {
            requestH5GameRecommend()
        }
    }

    /**
     * A null response or null data clears coupon, which sends updateCoupon down the recommendation
     * path.
     */
    fun onCouponLoaded(response: ResponseItem<H5GameCouponBean>?) {
        Log.i(TAG, "miniGame: updateCoupon=${response?.data}")
        coupon = response?.data
        updateCoupon()
    }

    fun requestExitCoupon() {
        // A missing key reads as false, skipping the coupon request entirely.
        var exitGame = args?.getBoolean("exitGame") ?: false
        if (exitGame) {
            HttpUtil.getExitCoupon(this)
        } else {
            requestH5GameRecommend()
        }
    }

    @Deprecated("")
    fun updateMiniGameRecommend(sectionKey: String, response: ResponseItem<SectionGameBean>?, related: Int) {
        Log.i(TAG, "miniGame: updateMiniGameRecommend=$sectionKey, ${response?.data?.games?.size}")

        response?.data?.let {
            val recommends = ArrayList<SectionGameBean.Game>();

            it.games?.let { list ->
                recommends.addAll(list.filter { game ->
                    game.associated_type == 2
                }.take(4))
            }

            val layout = findViewById<FrameLayout?>(R.id.queue_exit_h5_games)
            if (layout != null) {
                if (recommends.size > 0) {
                    layout.visibility = View.VISIBLE
                } else {
                    layout.visibility = View.GONE
                }

                if (layout.visibility != View.GONE) {
                    val recyclerView = layout.findViewById<RecyclerView?>(R.id.h5_game_recommend);
                    if (recyclerView != null) {
                        recyclerView.setHasFixedSize(true);
                        val layoutManager = GridLayoutManager(recyclerView.context, min(recommends.size, 4));
                        recyclerView.setLayoutManager(layoutManager);

                        // 添加点击监听器
                        val adapter = FastInBottomPopup.H5GameRecommendAdapter(
                            R.layout.item_view_h5_game_exit, recommends
                        );
                        adapter.setOnItemClickListener(RecommendItemClickListener(adapter, recyclerView, this))
                        recyclerView.adapter = adapter;
                    }
                }
            }
        }
    }

    /**
     * Stores the list before showing it. A null response clears games, and showRecommendGames then
     * leaves the grid as it was but still shows the popup.
     */
    fun setRecommendGames(sectionKey: String, response: ResponseItem<List<SectionGameBean.Game>>?, related: Int) {
        Log.i(TAG, "miniGame: updateMiniGameRecommend2=$sectionKey, ${response?.data?.size}")

        games = response?.data
        showRecommendGames()
    }

    /**
     * Item clicks pass the debounce in StBaseAdapter.DebouncedItemClickListener before reaching
     * onDebouncedItemClick, which launches the picked game and closes this popup.
     */
    private class RecommendItemClickListener2(val recommendAdapter: FastInBottomPopup.H5GameRecommendAdapter, val recyclerView: RecyclerView, val popup: GameSortQueueExitPopup) : StBaseAdapter.DebouncedItemClickListener() {
        private fun finishActivity(activity: WebViewActivity) {
            activity.finish()
        }

        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // A stale or out-of-range position is ignored without starting anything.
            val game = recommendAdapter.data.getOrNull(position) ?: return

            val gameId: Long = game.id
            // Starts the game by id with mode 2, the same value both listeners pass.
            GameManager.getInstance().startH5Game(gameId, 2)

            // 随机小游戏启动后，延迟关闭小游戏容器页
            val activity = ActivityUtils.getTopActivity()
            // The top activity is closed only if it is a WebViewActivity whose intent "title"
            // extra equals the st_mini_game string.
            if (activity is WebViewActivity
                && TextUtils.equals(activity.intent?.getStringExtra("title"),
                    recyclerView.context.getString(R.string.st_mini_game))) {
                // The finish is posted on that window's decor view and runs 1000 ms later, after
                // the game start call has returned.
                activity.window?.decorView?.postDelayed({
                        finishActivity(activity)
                    }, 1000)
            }

            // The popup is dismissed before the event is built, and the clicked view is still
            // passed to the reporter.
            popup.dismiss()

            // 随机小游戏相关埋点
            val event = JSONObject()
            event.put("category", "小游戏")
            event.put("action", "click")
            event.put("label", "随机小游戏启动")
            // Nested payload: the game id as a string plus the label EventReporter gives for that
            // id.
            val value = JSONObject()
            value.put("game_code", "$gameId")
            value.put("turnover", EventReporter.getMiniGameLabel(gameId))
            event.put("value", value)
            EventReporter.reportEvent(json = event, view = view)
        }
    }

    /**
     * Same launch, close, dismiss and report steps as RecommendItemClickListener2, serving
     * updateMiniGameRecommend's adapter.
     */
    private class RecommendItemClickListener(val recommendAdapter: FastInBottomPopup.H5GameRecommendAdapter, val recyclerView: RecyclerView, val popup: GameSortQueueExitPopup) : StBaseAdapter.DebouncedItemClickListener() {
        private fun finishActivity(activity: WebViewActivity) {
            activity.finish()
        }

        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val response = recommendAdapter.data.getOrNull(position) ?: return

            val game = response
            val gameId: Long = game.id
            GameManager.getInstance().startH5Game(gameId, 2)

            // 随机小游戏启动后，延迟关闭小游戏容器页
            val activity = ActivityUtils.getTopActivity()
            if (activity is WebViewActivity
                && TextUtils.equals(activity.intent?.getStringExtra("title"),
                    recyclerView.context.getString(R.string.st_mini_game))) {
                activity.window?.decorView?.postDelayed({
                    finishActivity(activity)
                }, 1000)
            }

            popup.dismiss()

            // 随机小游戏相关埋点
            val event = JSONObject()
            event.put("category", "小游戏")
            event.put("action", "click")
            event.put("label", "随机小游戏启动")
            val value = JSONObject()
            value.put("game_code", "$gameId")
            value.put("turnover", EventReporter.getMiniGameLabel(gameId))
            event.put("value", value)
            EventReporter.reportEvent(json = event, view = view)
        }
    }


    /**
     * Maps a resource id to its view; only views that were found are stored, so a missing id is
     * searched again on each call.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun findCachedViewById(resId: Int): View? {
        var view: View? = viewCache[resId]
        if (view == null) {
            view = findViewById<View>(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }


    override fun clearViews() {
        // After clearing, every lookup goes back to findViewById and refills the cache.
        viewCache.clear()
    }

}

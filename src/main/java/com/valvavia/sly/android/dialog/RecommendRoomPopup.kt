/*
 * Centered popup that shows rooms recommended for a scene push and lets the user enter one.
 * onCreate wires the close button, sets the in-memory flag game_scene_is_show for game-scene
 * pushes and requests rooms using the push's config; showRoomList renders the returned list.
 * Choosing a room asks the top activity to join it, dismisses the popup and reports two click
 * events. onDismiss clears the flag and stores the dismissal time under the push id, so the flag
 * exists only while a game-scene popup is showing.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.adapter.room.RoomRecommendListAdapter
import com.valvavia.sly.android.bean.PushConfig
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.ScenePushBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import callback.ClickListener

/**
 * 推荐房间弹窗
 */
class RecommendRoomPopup(
    context: Context,
    private val scenePushBean: ScenePushBean,
    private val gameId: Long?,
) : CenterPopupView(context), View.OnClickListener, RequestLoadingCallback {
    
    // 缓存findViewById结果
    private val viewCache = mutableMapOf<Int, View>()
    
    /**
     * Told about close-button clicks before the popup dismisses.
     */
    private var clickListener: ClickListener? = null
    
    override fun onCreate() {
        super.onCreate()
        
        // 关闭按钮
        findViewById<View>(R.id.item_close).setOnClickListener(this)
        
        // 标记游戏场景弹窗显示
        if (scenePushBean.gameScene) {
            // Set here and removed in onDismiss, so the flag marks an open game-scene popup.
            CacheMemoryUtils.getInstance().put("game_scene_is_show", true)
        }

        requestRecommendRooms()
    }

    /**
     * Only the close button routes here; the listener is notified first, then the popup closes.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }
    
    override fun onDismiss() {
        super.onDismiss()
        
        // 清除游戏场景弹窗显示标记
        if (scenePushBean.gameScene) {
            CacheMemoryUtils.getInstance().remove("game_scene_is_show")
        }
        
        // Recorded on every dismissal, whatever closed the popup, keyed by the push id.
        SharedPreferenceUtil.setShowAdImageTime(scenePushBean.id, System.currentTimeMillis())
    }

    fun showPopup() {
        // Back press and outside taps are disabled, so closing takes the close button or a room
        // pick.
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_recommend_room
    }

    override fun getMaxHeight(): Int {
        return resources.getDimensionPixelSize(R.dimen.popup_recommend_room_height);
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.popup_ad_image_width);
    }

    private fun requestRecommendRooms() {
        // Without pushConfig no request is made and the list is never filled.
        if (scenePushBean.pushConfig != null) {
            // pushConfig holds JSON; a missing roomRec is sent as 0 and missing
            // roomUserSectionKeys as an empty string.
            val bean: PushConfig = GsonUtils.fromJson(scenePushBean.pushConfig, PushConfig::class.java)
            HttpUtil.pushRelayRecommendWithDefaults(
                this,
                gameId = gameId,
                roomRec = bean.roomRec?.toInt() ?: 0,
                roomUserSectionKeys = bean.roomUserSectionKeys ?: ""
            )
        }
    }

    fun showRoomList(item: ResponseItem<List<RoomRelayListBean.Rows>>?) {
        val recyclerView: RecyclerView? = findViewById(com.valvavia.sly.android.R.id.recycler_view)
        // Each call builds a new layout manager and adapter, replacing any earlier list.
        recyclerView?.run {
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(context)

            val adapter = RoomRecommendListAdapter(
                R.layout.item_recommend_room_view,
                item?.data?.toMutableList()
            )
            adapter.setOnItemClickListener { _, view, position ->
                val rows = adapter.data[position]
                val activity = ActivityUtils.getTopActivity()
                // Joining depends on the top activity's type; any other activity gets no join
                // call, yet the popup still closes and both events are reported.
                if (activity is BaseActivity) {
                    activity.requestRoomLogin("2", rows.ddRid)
                } else if (activity is BaseStartGameActivity) {
                    activity.enterRoom("2", rows.ddRid)
                }
                dismiss()

                //埋点
                EventReporter.trackClick(activity, view, "游戏退出推荐", "banner资源点击", rows.ddRid)
                // This report reads the top activity again, after dismiss has already run.
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "房间位置", "游戏退出弹窗-房间推荐", rows.ddRid)
            }

            this.adapter = adapter
        }
    }

    /**
     * 清理资源
     */
    fun dismissViewCache() {
        viewCache.clear()
    }

    /**
     * 优化的findViewById方法，带缓存
     */
    fun findCachedViewById(viewId: Int): View? {
        // Only found views are cached; an id that yields null is looked up again on the next call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    fun setOnMyClickListener(listener: ClickListener) {
        this.clickListener = listener
    }
}

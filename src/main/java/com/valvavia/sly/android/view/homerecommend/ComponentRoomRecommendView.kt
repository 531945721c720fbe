package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.databinding.ComponentRoomRecommendViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.VbFrameLayout
import callback.DebouncedClickListener
import kotlin.math.roundToInt

/**
 * 房间推荐
 */
class ComponentRoomRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<ComponentRoomRecommendViewBinding>(context, attrs) {

    private val mItemDecoration by lazy { GridSpacingDecoration() }
    private var lastRefreshTime: Long = 0
    private val refreshMessageWhat = 0x10000
    private val refreshIntervalMs = 2*60* 1000L
    private var offset = 0
    private val mH by lazy { RefreshHandler(this, Looper.getMainLooper()) }
    private var roomRelayRows: List<RoomRelayListBean.Rows>? = null
    private fun getData(): List<RoomRelayListBean.Rows>? {
        var data: List<RoomRelayListBean.Rows>? = null
        val start = offset
        val end = start + 4
        roomRelayRows?.let {
            if (it.isNotEmpty() && start < end && start < it.size && end>0) {
                data = it.subList(if (start < 0) 0 else start, if (end > it.size) it.size else end)
            }

        }
        offset += 4
        return data
    }

    private class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val lm = parent.layoutManager as? GridLayoutManager ?: return
            val spanCount = lm.spanCount
            if (spanCount == 1){
                return
            }
            val rvWidth = parent.measuredWidth - parent.paddingStart - parent.paddingEnd

            val cellSize = (ViewUtils.minEdge * 0.45277777f).roundToInt()


            val space = (rvWidth - cellSize * spanCount) / (spanCount - 1)
            val target = rvWidth / spanCount - cellSize
            val spacing = space - target


            // Every column after the first is offset to the left by the computed spacing
            val spanSizeLookup = lm.spanSizeLookup
            val adapterPosition = parent.getChildAdapterPosition(view)
            val spanIndex = spanSizeLookup.getSpanIndex(adapterPosition, spanCount)
            if (spanIndex != 0) {
                outRect.left = spacing
                outRect.right = 0
            }
        }
    }

    private class RefreshHandler(private val view: ComponentRoomRecommendView, looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == view.refreshMessageWhat) {
                removeMessages(view.refreshMessageWhat)
                val rect = Rect()
                val parent = view.parent as? ViewGroup
                parent?.getHitRect(rect)
                if (view.isShown && !rect.isEmpty && view.getLocalVisibleRect(rect)) {
                    view.lastRefreshTime = System.currentTimeMillis()
                    Log.i(view.mTag, "vis to see see at ${view.lastRefreshTime}")
                    view.requestRoomRelayList()
                    view.scheduleRefresh(true)
                }
            }
        }
    }

    fun scheduleRefresh(enable: Boolean, delayMillis: Long = refreshIntervalMs) {
        if (enable) {
            mH.sendEmptyMessageDelayed(refreshMessageWhat, delayMillis)
        } else {
            mH.removeCallbacksAndMessages(null)
        }
    }

    fun setRoomRelayListData(item: ResponseItem<List<RoomRelayListBean.Rows>>?) {
        try {
            this.roomRelayRows = item?.data
            bindAdapter()
        } catch (e: Exception) {
            Log.e("VbFrameLayout", "updateRoomRelayListData", e)
        }
    }

    fun requestRoomRelayList() {
        offset = 0
        HttpUtil.getRoomRelayList(this, 1, 1)
        lastRefreshTime = System.currentTimeMillis()
    }

    override fun initView() {
        bindLifecycle()
        viewBinding?.refreshText?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                startRefreshAnimation()
                if (offset >= (roomRelayRows?.size ?: 20)) {
                    requestRoomRelayList()
                } else {
                    bindAdapter()
                }
            }
        })
        viewBinding?.ivIcon?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                val activity = ActivityUtils.getTopActivity()?:return
                val bundle = Bundle().apply {
                    putString("bundle_tab_name", resources.getString(R.string.tab_relay))
                }
                MainActivity.start(activity, showConsult = true, bundle = bundle)
            }
        })
        viewBinding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 2)
        }
        requestRoomRelayList()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleRefresh(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scheduleRefresh(false)
    }

    fun bindAdapter(){
        val data = getData()
        Log.i("VbFrameLayout", "bindAdapter ${data?.size}")
        if (data == null || data.isNullOrEmpty()) {
            visibility = GONE
            viewBinding?.root?.let { it.visibility = INVISIBLE }
        } else {
            visibility = VISIBLE
            showLoading()
            viewBinding?.root?.let { it.visibility = VISIBLE }
            viewBinding?.recyclerView?.let { rv ->
                rv.removeItemDecoration(mItemDecoration)
                rv.addItemDecoration(mItemDecoration)
                val adapter = rv.adapter
                if (adapter == null) {
                    RoomRelayListAdapter(R.layout.item_view_component_room_recommend, data.toMutableList(), 2).apply {
                        setOnItemClickListener(RoomItemClickListener(this))
                        rv.adapter = this
                    }
                } else {
                    (adapter as? RoomRelayListAdapter)?.setNewInstance(data.toMutableList())
                }
            }
        }
    }

    private fun startRefreshAnimation() {
        viewBinding?.ivRefresh?.let {
            it.animate().rotation(360f).setDuration(600L).withEndAction {
                resetRotation(it)
            }.start()
        }
    }

    private fun resetRotation(view: AppCompatImageView){
        view.rotation = 0f
    }

    // Resumes or stops the periodic refresh; resumes at once when the last refresh is older than the interval
    override fun setLoading(loading: Boolean) {
        val elapsed = System.currentTimeMillis() - lastRefreshTime
        scheduleRefresh(loading, if (elapsed >= refreshIntervalMs) 0L else refreshIntervalMs)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): ComponentRoomRecommendViewBinding {
        mTag = "ComponentRoomRecommend"
        return ComponentRoomRecommendViewBinding.inflate(inflater, container, attachToParent)
    }

    class RoomItemClickListener(
        private val roomAdapter: RoomRelayListAdapter
    ) : StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                activity.oneLoginRequestToken()
            } else {
                activity.runOnUiThread {
                    val data = roomAdapter.data[position]
                    activity.checkEnterRoom("2", data.ddRid)
                    AppUtil.reportClick(activity, "", data.ddRid, "room")
                    EventReporter.trackClick(activity, null, "", "", data.ddRid)
                }
            }
        }
    }


    fun setTitle(title: String?) {
        viewBinding?.tvTitle?.text = title
    }
}

/*
 * Shows recommended rooms in a two-column grid, four at a time, from a list fetched through
 * HttpUtil. requestRooms resets the page offset and sends the request. onRoomsLoaded stores the
 * returned list, binds the first page and, until the refresh button has been tapped, reports to
 * canShowPopupCallback whether any rooms came back. Each read of the data property returns the
 * next page and advances the offset, so the refresh button either shows the next page or fetches
 * the list again once the pages run out.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.bean.PushConfig
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.databinding.ViewRecommendHotRoomBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import callback.DebouncedClickListener
import kotlin.math.roundToInt

class RecommendHotRoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    VbFrameLayout<ViewRecommendHotRoomBinding>(context, attrs) {
    private val itemDecoration by lazy { RoomItemDecoration() }
    private var offset = 0
    /**
     * Full fetched list; the grid only ever shows a slice of it.
     */
    private var rooms: MutableList<RoomRelayListBean.Rows>? = null
    private var pushConfig: PushConfig? = null

    // 手动点过换一批之后，不再弹出气泡提醒
    private var popupSuppressed: Boolean = false

    var gameId: Long? = null
    var canShowPopupCallback: ((Boolean) -> Unit)? = null

    override fun initView() {
        initViews()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ViewRecommendHotRoomBinding {
        return ViewRecommendHotRoomBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Reading this has a side effect: offset grows by four on every read, even when null is
     * returned. With 10 rooms at offset 8 it returns items 8 to 9, end being clamped from 12 to
     * 10, and leaves offset at 12.
     */
    private val data: MutableList<RoomRelayListBean.Rows>?
        get() {
            val pageSize = 4
            var end = offset + pageSize
            val data = if (rooms.isNullOrEmpty() || offset >= end || offset >= rooms!!.size || end <= 0) null
            else {
                val start = if (offset < 0) 0 else offset
                end = if (end > rooms!!.size) rooms!!.size else end
                rooms!!.subList(start, end)
            }
            offset += pageSize
            return data
        }

    fun onRoomsLoaded(it: ResponseItem<MutableList<RoomRelayListBean.Rows>>?) {

        // Any exception from binding is swallowed, so a bad response leaves the view as it was.
        try {
            // 直接更新数据
            rooms = it?.data
            bindRooms()

            // 检测
            if(!popupSuppressed){
                // 通知外层控制台气泡弹框
                canShowPopupCallback?.invoke( !rooms.isNullOrEmpty() )
            }
        }catch (e: Exception) {
        }
    }

    // 热门房间
    fun bindRooms() {
        val data = this.data
        // An empty page hides the whole view rather than showing an empty grid.
        if (data.isNullOrEmpty()) {
            visibility = GONE
            viewBinding?.root?.visibility = View.INVISIBLE
        } else {
            visibility = VISIBLE
            showLoading()
            viewBinding?.root?.visibility = View.VISIBLE
            viewBinding?.rvRoom?.apply {
                // Removing first keeps repeated binds from stacking the same decoration and
                // doubling its offsets.
                removeItemDecoration(itemDecoration)
                addItemDecoration(itemDecoration)
                // The adapter and its click listener are made once, and later pages only swap its
                // data.
                if (null == adapter) {
                    RoomRelayListAdapter(
                        R.layout.item_view_component_room_recommend,
                        data,
                        2
                    ).let {
                        it.setOnItemClickListener(ItemClickListener(it))
                        adapter = it
                    }
                } else {
                    (adapter as? RoomRelayListAdapter)?.setNewInstance(data)
                }
            }
        }
    }

    // 请求房间
    fun requestRooms(_pushConfig: PushConfig?) {
        pushConfig = _pushConfig
        // Resetting here makes the first bind after the response start at the first page.
        offset = 0
        // A missing config falls back to zero and an empty key string.
        val roomRec = pushConfig?.roomRec?.toInt() ?: 0
        val roomUsersKeys = pushConfig?.roomUserSectionKeys ?: ""
        HttpUtil.pushRelayRecommendWithDefaults(this, 1, gameId, roomRec, roomUsersKeys, 20)
    }

    private fun initViews() {
        showLoading()
        viewBinding?.tvRefresh?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // After a manual refresh, onRoomsLoaded no longer calls canShowPopupCallback.
                popupSuppressed = true
                animateRotation()
                // With 10 rooms the offset goes 4, 8, 12 over three taps; the tap at 12 refetches
                // instead of binding an empty page. If no list is loaded, 20 is the threshold.
                if (offset >= (rooms?.size ?: 20)) {
                    requestRooms(pushConfig)
                } else {
                    bindRooms()
                }
            }
        })
        viewBinding?.rvRoom?.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 2)

        }
    }

    private fun animateRotation() {
        viewBinding?.ivRefresh?.let { imageView ->
            imageView.animate().rotation(360f).setDuration(600).withEndAction {
                resetRotation(imageView)
            }.start()
        }
    }

    private fun resetRotation(imageView: ImageView) {
        imageView.rotation = 0f
    }

    class ItemClickListener(private val roomAdapter: RoomRelayListAdapter) :
        StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            with(ActivityUtils.getTopActivity()) {
                // Clicks do nothing unless the top activity is a BaseActivity.
                if (this !is BaseActivity) return
                // Without a saved token, the login flow starts instead of opening the room.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                    return
                }
                runOnUiThread { openRoom(this, roomAdapter, position) }
            }
        }

        private fun openRoom(aty: BaseActivity, thisApply: RoomRelayListAdapter, i: Int) {
            // The position indexes the adapter's current page, not the full list.
            aty.checkEnterRoom("2", (thisApply.data[i] as RoomRelayListBean.Rows).ddRid)
        }

    }

    /**
     * 修改ItemDecoration
     */
    private class RoomItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
            val spanCount = layoutManager.spanCount
            // A single column needs no spacing.
            if (spanCount == 1) {
                return
            }
            val dataWidth = parent.measuredWidth - parent.paddingStart - parent.paddingEnd
            val itemWidth = (ViewUtils.minEdge * 0.45277777f).roundToInt()
            val spanIndex =
                layoutManager.spanSizeLookup.getSpanIndex(parent.getChildAdapterPosition(view), spanCount)
            // The first column keeps its default placement, and each later column is shifted so
            // the outer items meet the padded edges. With a data width of 1000, item width 450 and
            // two columns, the gap is 100 and intervalStart is 50. The second item moves 50 to the
            // right, from 500 to 550, leaving a 100 gap after the first item, which ends at 450.
            if (spanIndex != 0) {
                val gap = (dataWidth - itemWidth * spanCount) / (spanCount - 1)
                val intervalStart = dataWidth / spanCount - itemWidth
                outRect.left = gap - intervalStart
                outRect.right = 0
            }
        }
    }



}

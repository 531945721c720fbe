/*
 * Builds a bottom popup that shows a four-column grid of room actions for a BaseRoomActivity and
 * sends each tap back to that activity. The item list is built lazily, from isRoomManager() and
 * roomType, when the adapter is first created in onCreate. So roomType must be assigned before the
 * popup is created, or its value is ignored. A tap is routed by comparing the item's description
 * with the same string resources used to build the list, then the popup closes.
 */
package com.valvavia.sly.android.dialog.room

import android.util.Log
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BlackListActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.EventReporter

class RoomMoreOperationPopup(val hostActivity: BaseRoomActivity) : BaseBottomPopupView(hostActivity, true) {

    companion object {
        const val TAG = "RoomMoreOperationPopup"
    }

    /**
     * Read only once, when mData is first built; changing it afterwards does not change the shown
     * items.
     */
    var roomType = 0

    /**
     * Managers get setting (unless roomType is 4 or 1), special effect, share, contact and
     * blacklist; everyone else gets special effect, share, report and contact, in that order.
     */
    private val mData: List<RoomOperation> by lazy {
        ArrayList<RoomOperation>().apply {
            if (hostActivity.isRoomManager()) {
                // 房间类型为 4 或 1 时不显示房间设置
                if (roomType != 4 && roomType != 1) {
                    RoomOperation(R.drawable.ic_room_setting).apply {
                        itemDes = resources.getString(R.string.room_setting)
                    }.let {
                        add(it)
                    }
                }
                RoomOperation(R.drawable.ic_room_special_effect).apply {
                    itemDes = resources.getString(R.string.room_special_effect)
                }.let {
                    add(it)
                }
                RoomOperation(R.drawable.ic_room_share).apply {
                    itemDes = resources.getString(R.string.room_share)
                }.let {
                    add(it)
                }
                RoomOperation(R.drawable.ic_room_contact).apply {
                    itemDes = resources.getString(R.string.room_contact)
                }.let {
                    add(it)
                }
                RoomOperation(R.drawable.ic_room_blacklist).apply {
                    itemDes = resources.getString(R.string.room_blacklist)
                }.let {
                    add(it)
                }
            } else {
                RoomOperation(R.drawable.ic_room_special_effect).apply {
                    itemDes = resources.getString(R.string.room_special_effect)
                }.let {
                    add(it)
                }
                RoomOperation(R.drawable.ic_room_share).apply {
                    itemDes = resources.getString(R.string.room_share)
                }.let {
                    add(it)
                }
                RoomOperation(R.drawable.ic_room_report).apply {
                    itemDes = resources.getString(R.string.room_report)
                }.let {
                    add(it)
                }
                RoomOperation(R.drawable.ic_room_contact).apply {
                    itemDes = resources.getString(R.string.room_contact)
                }.let {
                    add(it)
                }
            }
        }
    }

    /**
     * Created on first access from onCreate, which is the moment mData, and so roomType, is fixed.
     */
    private val mAdapter: RoomOperationAdapter by lazy {
        RoomOperationAdapter(mData).apply {
            setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // For a position outside the list this is null, so the handler returns early
                    // without tracking or dismissing.
                    val item = adapter.getItemOrNull(position)
                    val itemDes: String?
                    if (item is RoomOperation) {
                        itemDes = item.itemDes
                    } else {
                        return
                    }
                    // Dispatch matches on the localized text rather than the icon, so each of
                    // these strings must stay distinct; if two resources resolved to the same
                    // text, the earlier branch would win. A null itemDes matches no resource
                    // string and falls to else.
                    when (itemDes) {
                        resources.getString(R.string.room_setting) -> {
                            hostActivity.showEditRoomPopup()
                            EventReporter.trackClick(hostActivity, null, "接力房", "更多功能", "房间设置")
                        }
                        resources.getString(R.string.room_share) -> {
                            // 分享
                            hostActivity.requestRoomDetail()
                            EventReporter.trackClick(hostActivity, null, "接力房", "更多功能", "分享")
                        }
                        resources.getString(R.string.room_contact) -> {
                            // 联系客服
                            HttpUtil.openCustomerService(hostActivity)
                            EventReporter.trackClick(hostActivity, null, "接力房", "更多功能", "联系客服")
                        }
                        resources.getString(R.string.room_blacklist) -> {
                            // 房间黑名单
                            EventReporter.trackClick(hostActivity, null, "接力房", "更多功能", "黑名单")
                            BlackListActivity.start(hostActivity, true)
                        }
                        resources.getString(R.string.room_report) -> {
                            EventReporter.trackClick(hostActivity, null, "接力房", "更多功能", "举报")
                            // With no chat room id the click is still tracked, but no report popup
                            // opens.
                            hostActivity.chatRoomId?.let {
                                hostActivity.showReportPopup(1, it, 1)
                            }
                        }
                        resources.getString(R.string.room_special_effect) -> {
                            // 房间特效
                            hostActivity.showSpecialEffectPopup()
                            EventReporter.trackClick(hostActivity, null, "接力房", "更多功能", "房间特效")
                        }
                        else -> {
                            Log.e(TAG, "unknown click on $itemDes")
                        }
                    }
                    // Reached after every branch, including the unknown one, so any handled tap
                    // closes the popup.
                    onDismiss2()
                }
            })
        }
    }

    override fun getPopupHeight(): Int {
        // Managers get more height because their list can need a second grid row: for example,
        // five items in four columns need two rows, while four items fit in one. A manager with
        // roomType 4 or 1 has only four items but still gets the taller height.
        val height = if (hostActivity.isRoomManager()) {
                SizeUtils.dp2px(230f)
            } else {
                SizeUtils.dp2px(160f)
            }
        LogUtils.d("RoomMoreOperationPopup -> height:$height")
        return height
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_more_operation
    }

    override fun onCreate() {
        super.onCreate()
        // If the layout lacks this view, the grid is never set up and the popup shows empty
        // without an error.
        findViewById<RecyclerView>(R.id.popup_room_operations)?.apply {
            // Only the left edge is padded, by 36dp; the other sides are 0.
            setPadding(SizeUtils.dp2px(36f), 0, 0, 0)
            // Four columns per row, which sets how many rows the item counts above need.
            layoutManager = GridLayoutManager(hostActivity, 4)
            adapter = mAdapter
        }
    }

    /**
     * Only icon is in the primary constructor, so data-class equality and hashCode ignore the
     * description assigned after construction.
     */
    data class RoomOperation(@DrawableRes val icon: Int) : StBaseAdapter.AdapterItem()
}

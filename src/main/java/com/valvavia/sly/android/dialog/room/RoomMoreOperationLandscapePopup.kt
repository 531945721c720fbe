/*
 * Shows a full-screen landscape popup of room actions as a four-column icon grid, built for the
 * hosting room activity. The item list is built lazily once, the first time the adapter is read in
 * onCreate, from the host's manager status and roomType. A click finds the item's action by
 * comparing its label text with string resources. It then runs the matching host action, reports a
 * click event and calls onDismiss2.
 */
package com.valvavia.sly.android.dialog.room

import android.util.Log
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BlackListActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.EventReporter

class RoomMoreOperationLandscapePopup(val hostActivity: BaseRoomActivity) :
    BaseFullScreenPopupView(hostActivity, true) {

    companion object {
        const val TAG = "RoomMoreOperationPopup"
    }

    /**
     * Read only when mData is first evaluated, so set it before the popup is created; later
     * changes do not alter the list.
     */
    var roomType = 0

    /**
     * Only the icon is a constructor property, so equality ignores the label; itemDes is assigned
     * afterwards through apply.
     */
    data class RoomOperation(@DrawableRes val icon: Int) : StBaseAdapter.AdapterItem()

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.popup_room_operations)?.also {
            // Pads the left edge only, by 36dp converted to pixels.
            it.setPadding(SizeUtils.dp2px(36f), 0, 0, 0)
            // With four columns, a manager in a room type other than 1 or 4 gets five items, laid
            // out as one row of four and one row of one.
            it.layoutManager = GridLayoutManager(hostActivity, 4)
            // Reading mAdapter here builds mData, which fixes the list from roomType at this
            // moment.
            it.adapter = mAdapter
        }

        findViewById<View>(R.id.popup_close).setOnClickListener {
            dismiss()
        }
    }

    // Room managers get the settings and blacklist entries; other users get the report entry instead.
    private val mData by lazy {
        mutableListOf<RoomOperation>().apply {
            if (hostActivity.isRoomManager()) {
                // Room types 1 and 4 drop the settings entry, so a manager in type 1 sees four
                // items: effects, share, contact and blacklist.
                if(roomType != 4&&roomType != 1) {
                    add(RoomOperation(R.drawable.ic_room_setting).apply {
                        itemDes = resources.getString(R.string.room_setting)
                    })
                }
                add(RoomOperation(R.drawable.ic_room_special_effect).apply {
                    itemDes = resources.getString(R.string.room_special_effect)
                })
                add(RoomOperation(R.drawable.ic_room_share).apply {
                    itemDes = resources.getString(R.string.room_share)
                })
                add(RoomOperation(R.drawable.ic_room_contact).apply {
                    itemDes = resources.getString(R.string.room_contact)
                })
                add(RoomOperation(R.drawable.ic_room_blacklist).apply {
                    itemDes = resources.getString(R.string.room_blacklist)
                })
            } else {
                // For non-managers, report comes before contact, so positions differ between the
                // two lists.
                add(RoomOperation(R.drawable.ic_room_special_effect).apply {
                    itemDes = resources.getString(R.string.room_special_effect)
                })
                add(RoomOperation(R.drawable.ic_room_share).apply {
                    itemDes = resources.getString(R.string.room_share)
                })
                add(RoomOperation(R.drawable.ic_room_report).apply {
                    itemDes = resources.getString(R.string.room_report)
                })
                add(RoomOperation(R.drawable.ic_room_contact).apply {
                    itemDes = resources.getString(R.string.room_contact)
                })
            }
        }
    }

    private val mAdapter by lazy {
        OperationAdapter(mData).also {
            it.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(
                    adapter: BaseQuickAdapter<*, *>, view: View, position: Int
                ) {
                    // A position with no item, or an item that is not a RoomOperation, ends the
                    // click with no action and no dismiss.
                    val clickedItem = adapter.getItemOrNull(position) as? RoomOperation ?: return
                    clickedItem.also { item ->
                        val itemDesc = item.itemDes
                        // Actions are matched by label text, so each of these strings must differ
                        // from the others, or the earlier branch takes the click.
                        if (itemDesc == resources.getString(R.string.room_setting)) {
                            hostActivity.showEditRoomPopup()
                            EventReporter.trackClick(
                                hostActivity, null, "接力房", "更多功能", "房间设置"
                            )
                        } else if (itemDesc == resources.getString(R.string.room_share)) {
                            hostActivity.requestRoomDetail()
                            EventReporter.trackClick(
                                hostActivity, null, "接力房", "更多功能", "分享"
                            )
                        } else if (itemDesc == resources.getString(R.string.room_contact)) {
                            HttpUtil.contactCustomerService(hostActivity)
                            EventReporter.trackClick(
                                hostActivity, null, "接力房", "更多功能", "联系客服"
                            )
                        } else if (itemDesc == resources.getString(R.string.room_blacklist)) {
                            EventReporter.trackClick(
                                hostActivity, null, "接力房", "更多功能", "黑名单"
                            )
                            BlackListActivity.start(hostActivity, true)
                        } else if (itemDesc == resources.getString(R.string.room_report)) {
                            EventReporter.trackClick(
                                hostActivity, null, "接力房", "更多功能", "举报"
                            )
                            // The game view is destroyed before the report popup, even when
                            // chatRoomId is null and no report popup appears.
                            hostActivity.slyGameView?.getCloudGameView()?.destroyGame()
                            hostActivity.chatRoomId?.also {
                                hostActivity.showReportPopup(1, it, 1)
                            }
                        } else if (itemDesc == resources.getString(R.string.room_special_effect)) {
                            hostActivity.showSpecialEffectPopup()
                            EventReporter.trackClick(
                                hostActivity, null, "接力房", "更多功能", "房间特效"
                            )
                        } else {
                            // Logged under the adapter's own tag
                            Log.e(TAG, "unknown click on $itemDesc")
                        }

                        // Runs after every branch, including the unknown-label case.
                        onDismiss2()
                    }
                }
            })
        }
    }

    fun showPopup() {
        // Slides in from the left and does not shift up for the keyboard.
        XPopup.Builder(context).popupAnimation(PopupAnimation.ScrollAlphaFromLeft)
            .moveUpToKeyboard(false).isViewMode(true).asCustom(this).show()
    }

    /**
     * Supplies the landscape layout that must contain popup_room_operations and popup_close.
     */
    override fun getImplLayoutId(): Int = R.layout.popup_room_more_operation_h
}

/*
 * A centered dialog for handing room control to players. It lists ControlSwitchBean entries
 * horizontally, lets the user pick among them, and reports the choice through the base class's
 * click listener. With type 1 the list is single-select and is first filtered by controlType;
 * other types allow several picks and show the whole list. Set target and controlType before the
 * dialog is created, because onCreate reads both, then call showPopup.
 */
package com.valvavia.sly.android.dialog.room

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.GameToast

/**
 * @ClassName: 房间内控制权限切换
 **/
class RoomControlSwitchPopup(
    val hostActivity: BaseStartGameActivity,
    val type: Int = 1,
    val controlList: List<ControlSwitchBean>?,
) : BaseCenterPopupView(hostActivity, false) {

    private val viewCache = mutableMapOf<Int, View>()
    private var userRecyclerView : RecyclerView? = null

    /**
     * first becomes the prefix of the OK tag, and second is shown as the target's name; onCreate
     * reads it only once.
     */
    var target: Pair<Long, String>? = null
    /**
     * Reads selection from controlList rather than the adapter's list. This works because filter
     * and toMutableList copy the list but keep the same bean objects, so toggles made in the
     * adapter show here. Selected entries with a null userId are skipped.
     */
    private fun getUserIds() : MutableList<Long> {
        val value = mutableListOf<Long>()
       controlList?.forEach {
           if(it.isSelected) it.userId?.let { id -> value.add(id) }
       }
        return value
    }

    /**
     * "1" limits the single-select list to entries with handleKey 1, and "2" to handleKey above 1.
     * Any other value, null included, keeps every entry.
     */
    var controlType: String? = null

    private fun onUserItemClick(
        adapter: BaseQuickAdapter<ControlSwitchBean, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        // In single-select mode a list of zero or one entries ignores taps, so the preselected
        // first entry cannot be cleared.
        if(type == 1 && adapter.data.size <= 1) return
        val userBean = adapter.data.getOrNull(position) ?: return
        // Tapping toggles the entry, so in single-select mode tapping the already selected entry
        // leaves nothing selected.
        userBean.isSelected = !userBean.isSelected
        //单选
        if(type == 1) {
            adapter.data.forEach{
                if(it != userBean ) it.isSelected = false
            }
        }
        adapter.notifyDataSetChanged()
        // OK stays enabled only while at least one id is selected.
        findViewById<Button>(R.id.room_control_ok)?.run {
            isEnabled = getUserIds().isNotEmpty()
        }
    }

    fun showPopup() {
        XPopup.Builder(hostActivity)
            .animationDuration(200)
            .asCustom(this)
            .show()
    }

    private fun onOkClick(view: View) {
        val userIds = getUserIds()
        if(userIds.isEmpty()) {
            GameToast.showUnusualToast("请最少选中一个玩家")
            return
        }
        // The result is stored under tag key Int.MAX_VALUE as the target id, a colon, then the
        // comma-joined user ids. For example, target 7 with users 3 and 5 selected gives "7:3,5".
        view.setTag(Int.MAX_VALUE, "${target?.first}:" + userIds.joinToString(","))
        // The listener reads the tag from this same view, so the tag must be set before the call.
        mClickFastListener?.onClick(view)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.room_game_control_hint)?.run {
            text = resources.getString(R.string.room_game_control_hint, "")
        }
        findViewById<TextView>(R.id.room_user_target)?.run {
            text = target?.second
        }
        userRecyclerView = findViewById<RecyclerView>(R.id.room_users)?.apply {
            layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)

            // 单选时按控制类型过滤可选玩家
            var value =  if(type == 1) controlList?.filter {
                when {
                    TextUtils.equals("1", controlType) -> it.handleKey == 1
                    TextUtils.equals("2", controlType) -> it.handleKey > 1
                    else -> true
                }
            }?.toMutableList() else controlList
            // Preselects the first shown entry by mutating the shared bean, so getUserIds includes
            // it even before any tap.
            value?.getOrNull(0)?.isSelected = true
            adapter = object : StBaseAdapter<ControlSwitchBean, BaseViewHolder>(R.layout.item_view_room_control,
                data = value?.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: ControlSwitchBean) {
                    holder.getViewOrNull<TextView>(R.id.room_control_user_role)?.apply {
                        when {
                            // A positive handleKey shows a badge: "2P" for handleKey 2 when people
                            // is above 1, otherwise a controller icon with no text. A handleKey of
                            // zero or less hides the badge.
                            item.handleKey > 0 -> {
                                if (item.people > 1) {
                                    setBackgroundResource(R.drawable.shape_room_game_role)
                                    text = "${item.handleKey}P"
                                } else {
                                    setBackgroundResource(R.drawable.st_ic_game_controller)
                                    text = ""
                                }
                                visibility = View.VISIBLE
                            }
                            else -> visibility = View.GONE
                        }
                    }

                    holder.getViewOrNull<ImageView>(R.id.room_control_selected_mark)?.apply {
                        visibility = if(item.isSelected) View.VISIBLE else View.GONE
                    }
                    holder.getViewOrNull<ImageView>(R.id.room_control_user_avatar)?.apply {
                        GlideImageLoader.instance.displayPlaceholder(hostActivity, item.avatar, this)
                    }
                    holder.getViewOrNull<TextView>(R.id.room_control_user_name)?.apply {
                        text = item.userName
                    }
                }
            }.apply {
                // Passes the adapter itself, so the click handler works on the shown, possibly
                // filtered, data.
                setOnItemClickListener { _, view, position ->
                    onUserItemClick(this, view, position)
                }
            }
        }
        findViewById<Button>(R.id.room_control_cancel)?.setOnClickListener(::onCancelClick)
        findViewById<Button>(R.id.room_control_ok)?.setOnClickListener(::onOkClick)
    }

    override fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // 存入缓存
            if (view != null) viewCache[id] = view
        }
        return view
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun getImplLayoutId(): Int {
        // Single-select mode uses its own layout; both layouts must contain the ids that onCreate
        // looks up.
        return if(type == 1) R.layout.dialog_room_control_switch_1 else R.layout.dialog_room_control_switch
    }

    override fun getMaxWidth(): Int {
        return SizeUtils.dp2px(288f)
    }
}

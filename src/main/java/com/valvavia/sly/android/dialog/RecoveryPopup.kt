/*
 * A centered popup that shows an optional title and message, a horizontal list of game controls
 * the player can select, and optional cancel and confirm buttons. onCreate binds the views, hides
 * each text view whose string is null or empty, and builds a GameControlAdapter from a new list
 * holding the supplied controls. On confirm it collects the userId of every selected entry, joins
 * them with commas and hands the string to the listener registered through
 * setOnRecoveryGameControlListener, then dismisses.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameControlAdapter
import com.valvavia.sly.android.bean.GameControl
import com.valvavia.sly.android.util.GameToast

/**
 * 玩家选择
 * */
@Deprecated(message = "use RoomControlSwitchPopup")
class RecoveryPopup(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val cancelText: String?,
    private val okText: String?,
    private val gameControls: List<GameControl>?,
    private val isMultiple: Boolean = true,
    private val roomModel: Int? = null
) : CenterPopupView(context) {


    /**
     * Stays null until setOnRecoveryGameControlListener is called; a confirm click then still
     * dismisses, but nobody receives the selection.
     */
    private var listener: OnGameControlSelectedListener? = null

    override fun onCreate() {
        super.onCreate()
        val titleTv: TextView = findViewById(R.id.title_tv)
        val messageTv: TextView = findViewById(R.id.message_tv)
        val cancelTv: TextView = findViewById(R.id.cancel_tv)
        val okTv: TextView = findViewById(R.id.ok_tv)
        val recyclerView: RecyclerView =
            findViewById(com.valvavia.sly.android.R.id.recycler_view)

        if (TextUtils.isEmpty(title)) {
            titleTv.visibility = View.GONE
        } else {
            titleTv.visibility = View.VISIBLE
            titleTv.text = title
        }
        if (TextUtils.isEmpty(message)) {
            messageTv.visibility = View.GONE
        } else {
            messageTv.visibility = View.VISIBLE
            messageTv.text = message
        }

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // With exactly one control it is preselected before the adapter copies the list, so
        // confirm can succeed without any tap.
        if (gameControls?.size == 1)
            gameControls?.get(0)?.isSelected = true
        val adapter = GameControlAdapter(
            R.layout.recovery_gp_item_view,
            gameControls?.toMutableList(),
            isMultiple,
            roomModel
        )

        // Every accepted tap only passes its position to the adapter through lastPosition.
        adapter.setOnItemClickListener { _, _, position ->
            // a lone player in multiple mode cannot be toggled
            if (adapter.data.size == 1 && isMultiple)
                return@setOnItemClickListener
            adapter.lastPosition = position
        }
        recyclerView.adapter = adapter
        if (TextUtils.isEmpty(cancelText)) {
            cancelTv.visibility = View.GONE
        } else {
            cancelTv.visibility = View.VISIBLE
            cancelTv.text = cancelText
        }

        if (TextUtils.isEmpty(okText)) {
            okTv.visibility = View.GONE
        } else {
            okTv.visibility = View.VISIBLE
            okTv.text = okText
        }

        cancelTv.setOnClickListener {
            dismiss()
        }

        okTv.setOnClickListener {
            // Keeps adapter order, e.g. selected userIds 12 and 34 give "12,34".
            val arrayListOf = arrayListOf<Long>()
            adapter.data.forEach {
                if (it.isSelected)
                    arrayListOf.add(it.userId)
            }
            // With nothing selected a toast is shown, the listener is not called and the popup
            // stays open.
            if (arrayListOf.size == 0) {
                GameToast.showUnusualToast("请最少选中一个玩家")
                return@setOnClickListener
            }
            listener?.onSelected(TextUtils.join(",", arrayListOf))
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int = R.layout.popup_recovery_view
    /**
     * Caps the popup width at a dimension resource, converted to pixels.
     */
    override fun getMaxWidth() = resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)


    fun setOnRecoveryGameControlListener(onClickListener: OnGameControlSelectedListener) {
        this.listener = onClickListener
    }


    interface OnGameControlSelectedListener {
        fun onSelected(value: String)
    }


}

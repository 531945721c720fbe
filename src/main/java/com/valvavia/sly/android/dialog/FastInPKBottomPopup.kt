/*
 * Bottom popup shown while the user waits in a PK game queue. showPopup turns off touch-outside,
 * back and drag dismissal, so it closes through its two buttons, a failed state check in
 * updateSortInfo, or a direct dismiss call. On creation it wires the buttons, starts the queue
 * animation and fills in queue position and wait time from GameFloatBallManager's current bean;
 * updateSortInfo can be called again to refresh or close it.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.XPopup

import com.facebook.drawee.view.SimpleDraweeView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.util.AnimUtil

import callback.DebouncedClickListener

import kotlin.math.ceil

/**
 * 说明：PK快速进入游戏弹窗
 */
class FastInPKBottomPopup(hostActivity: Activity) : BaseBottomPopupView(hostActivity, false) {

    private val activity: Activity

    init {
        this.activity = hostActivity
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared after super.dismiss so GameManager no longer holds this instance as the open PK
        // popup.
        GameManager.getInstance().fastInPKPopup = null
    }

    private fun leaveSortQueue() {
        // Closes this popup before asking the host activity to show its leave-queue popup.
        dismiss()
        if (activity is BaseActivity) {
            (activity as BaseActivity).showLeaveSortPopup(true)
        } else if (activity is BaseStartGameActivity) {
            (activity as BaseActivity).showLeaveSortPopup(true)
        }
    }

    fun initViews() {
        findViewById<TextView>(R.id.iv_pk_leave)?.run { // 离开队列
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    leaveSortQueue()
                }
            })
        }

        findViewById<ImageView>(R.id.iv_pk_down)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    dismiss()
                }
            })
        }

        AnimUtil.playFromResId(
            findViewById<SimpleDraweeView>(R.id.iv_pk_anim_img),
            R.drawable.room_pk_sort_animation
        )
    }

    fun showPopup() {
        XPopup.Builder(activity)
            .animationDuration(100)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .enableDrag(false)
            .asCustom(this)
            .show()
    }


    fun updateSortInfo() {
        var bean = GameFloatBallManager.getInstance().gameFloatBean
        // Any failed check closes the popup: no bean, no online game, a client type other than
        // "android", a gameMode other than 8, or a status other than 1.
        if (bean == null || bean.onlineGame?.isHasGameOnline != true || !TextUtils.equals(
                bean.onlineGame?.clientType,
                "android"
            )
            || bean.onlineGame?.gameMode != 8
            || bean.onlineGame?.status != 1
        ) {
            dismiss()
            return
        }

        findViewById<TextView>(R.id.iv_sort_count)?.run {
            // 前面排队人数
            text = "${bean.onlineGame?.sort}"
        }

        findViewById<TextView>(R.id.iv_sort_time)?.run {
            // 预计等待分钟
            text =
                ceil((bean.onlineGame?.expectWaitDuration ?: 60) * 1.0 / 60).toInt().toString()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Buttons are wired before updateSortInfo, which may dismiss at once if the queue state no
        // longer matches.
        initViews()
        updateSortInfo()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_pk_fast_in
    }
}

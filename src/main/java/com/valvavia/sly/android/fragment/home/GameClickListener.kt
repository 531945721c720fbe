/*
 * Start-button listener for the floating game bar that reads the fragment's dataItem at click
 * time, so it always uses the latest response; a missing game makes the click do nothing.
 */
package com.valvavia.sly.android.fragment.home

import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.util.EventReporter

import callback.DebouncedClickListener

/**
 * 安利墙游戏开始
 */
class GameClickListener(private val al: AlWallDetailFragment) :
    DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        al.dataItem?.game?.let {
            GameManager.getInstance().startGame(it.id, false, false, false, false, false, false, false, null, null, 0)
            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "主页层", "安利墙", it.id.toString())
        }
    }
}

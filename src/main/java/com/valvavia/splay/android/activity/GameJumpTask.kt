/*
 * A Runnable that applies a game jump in ShopActivity. A positive gameId switches currentType to
 * the PROPS tab. The first cached sub tab with a matching gameId becomes currentSubType.
 * setCurrentPosition then applies the change without forcing, so it does nothing if that page and
 * sub tab are already shown.
 */
package com.valvavia.splay.android.activity

import android.util.Log

class GameJumpTask(private val gameId: Long?, private val activity: ShopActivity) : Runnable {

    override fun run() {
        // 传递了游戏id时，切换到道具页签
        if ((gameId ?: 0) > 0) {
            activity.currentType = ShopActivity.HeaderType.PROPS.title
        }
        // 查找到道具的二级，选中
        Log.i(activity.mTag, "jumpToGameById ${gameId}， ${activity.subListMap[activity.currentType]}")
        activity.subListMap[activity.currentType]?.filter { it.gameId == gameId }
            ?.firstOrNull()?.let { curr ->
                curr.name?.let { activity.currentSubType = it }
            }
        activity.setCurrentPosition(
            activity.findTypeIndex(),
            false, false
        )
    }
}

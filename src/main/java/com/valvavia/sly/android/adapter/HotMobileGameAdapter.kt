/*
 * Shows games with a logo, a title and a download status button, and keeps those buttons in step
 * with download progress. convert draws the button from the download entity stored on the item.
 * onDownloadUpdate stores each incoming entity on the matching items and redraws the buttons of
 * visible rows directly, without any notify call. Rows that are not visible pick up the stored
 * entity when convert binds them later. Logo and button taps are registered as child clicks, so
 * they reach the adapter's child-click listener.
 */
package com.valvavia.sly.android.adapter

import com.arialyy.aria.core.download.DownloadEntity
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.bean.GamePushBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.helper.GameDownloadHelper
import com.valvavia.sly.android.view.LoadStatusButton

class HotMobileGameAdapter(layoutResId: Int) : BaseQuickAdapter<GamePushBean, BaseViewHolder>(layoutResId) {

    init {
        addChildClickViewIds(R.id.iv_game_logo, R.id.load_status_btn)
    }

    override fun convert(holder: BaseViewHolder, item: GamePushBean) {
        GlideImageLoader.instance.displayPlaceholder(context, item.logo, holder.getView(R.id.iv_game_logo))
        holder.setText(R.id.tv_game_title, item.name)

        if (item.downloadEntity == null) {
            holder.getView<LoadStatusButton>(R.id.load_status_btn).reset()
        } else {
            // The entity's str field is parsed as JSON into GameInfoExt. Any parse exception
            // passes null instead of failing the bind.
            holder.getView<LoadStatusButton>(R.id.load_status_btn).updateStatus(
                item.downloadEntity!!.state,
                item.downloadEntity!!.percent,
                try {
                    GsonUtils.fromJson(item.downloadEntity!!.str, GameInfoExt::class.java)
                } catch (e: Exception) {
                    null
                }
            )
        }
    }

    fun onDownloadUpdate(entity: DownloadEntity?) {
        if (entity == null) {
            return
        }
        // An item matches if it holds an entity with the same download id, or if the game info
        // decoded from the entity has this item's id. Every matching item is updated, not just the
        // first.
        data.forEachIndexed { index, gamePushBean ->
            if (gamePushBean.downloadEntity?.id == entity.id || GameDownloadHelper.run { entity.toGameInfo() }?.gameId == gamePushBean.id) {
                // 状态为7时清除下载实体
                gamePushBean.downloadEntity = if (entity.state == 7) null else entity
                // findViewHolderForAdapterPosition returns null for rows that are not laid out.
                // For those rows only the stored entity changes here.
                recyclerView.findViewHolderForAdapterPosition(index)?.itemView?.run {
                    findViewById<LoadStatusButton>(R.id.load_status_btn)?.run {
                        // 刷新可见条目的下载按钮状态
                        if (gamePushBean.downloadEntity == null) {
                            reset()
                        } else {
                            updateStatus(
                                gamePushBean.downloadEntity!!.state,
                                gamePushBean.downloadEntity!!.percent,
                                try {
                                    GsonUtils.fromJson(gamePushBean.downloadEntity?.str, GameInfoExt::class.java)
                                } catch (e: Exception) {
                                    null
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
